/*
 * Plain data holder for a wallet. The wallet-save listener puts the new code in Count and the cash
 * account code in Time, and new instances start active and unlocked.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class WalletInfo {
    public String Id;
    public String Time;
    public String Count;
    public Byte Type;
    public String Code;
    public String Owner;
    public String Color;
    public String Tag;
    public Byte Status;
    public String Name;
    public String Note;
    public String ImageUri;
    public Byte Visibility = 0;
    public String Date = "";
    public boolean Active = true;
    public boolean Locked = false;
    public Byte Kind = 0;
    public String Description = "";
}
