/*
 * Plain data holder for one bank SMS, with flags for whether it was processed or ignored, and both
 * flags start false.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class BankSmsItem {
    public String Id;
    public String Sender;
    public String Body;
    public String Date;
    public String Amount;
    public String Title;

    public Byte Type;
    public boolean Processed;
    public boolean Ignored;

    public String Category;
    public String Account;
    public String Note;
}
