/*
 * Plain data holder for one report row, and Count starts at 0.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class ReportItem {
    public String Name;
    public String Unit;
    public int Count;
    public String Code;
    public String Label;
}
