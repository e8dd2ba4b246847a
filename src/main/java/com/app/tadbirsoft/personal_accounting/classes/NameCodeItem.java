/*
 * Plain data holder for a name, description, code and symbol.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class NameCodeItem {
    public String Name;
    public String Description;

    public String Code;
    public String Symbol;
}
