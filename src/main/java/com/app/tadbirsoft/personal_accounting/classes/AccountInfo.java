/*
 * Plain data holder for an account, and new instances start visible with Level 0.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class AccountInfo {
    public String Id;
    public String Name;
    public String Description;
    public boolean Visible = true;
    public Byte Kind;

    public String Code;
    public String Owner;
    public String Color;
    public Byte Status;
    public Byte Level = 0;
}
