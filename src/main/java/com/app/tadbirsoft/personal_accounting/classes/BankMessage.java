package com.app.tadbirsoft.personal_accounting.classes;

/**
 * One row of the BankSMS table. localAutoKey and managedStatus start at 0, the strings null.
 */
public class BankMessage {
    public int localAutoKey;
    public String id;
    public String smsText;
    public String smsSender;
    public String receivedDate;
    public String receivedTime;
    public int managedStatus;
    public String operationType;
    public String price;
    public String smsDate;
    public String smsTime;
    public String bankName;
    public String bankIcon;
}
