package com.app.tadbirsoft.personal_accounting.classes;

/**
 * One row of the BillSMS table. managedStatus and billTypeNumber start at 0, the strings null.
 */
public class BillMessage {
    public String id;
    public String smsText;
    public String smsSender;
    public String receivedDate;
    public String receivedTime;
    public int managedStatus;
    public String periodName;
    public String billType;
    public int billTypeNumber;
    public String billNumber;
    public String payNumber;
    public String previousDebt;
    public String price;
    public String paymentDeadlines;
    public String smsDate;
    public String smsTime;
    public String payDate;
    public String payTime;
}
