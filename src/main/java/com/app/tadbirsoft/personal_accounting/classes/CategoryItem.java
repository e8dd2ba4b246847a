/*
 * Plain data holder for a category's name, type, code and description.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class CategoryItem {
    public String Name;
    public Byte Type;
    public String Code;
    public String Description;
}
