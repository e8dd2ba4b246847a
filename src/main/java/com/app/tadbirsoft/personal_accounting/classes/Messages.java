/*
 * Plain data holder for one message record, and its int fields MsgType, Status and LocalAutoKey
 * start at 0.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class Messages {
    public String Id;
    public String Date;
    public String Time;
    public String Title;
    public String NextCheckDate;
    public String Text;
    public int MsgType;
    public int Status;
    public int LocalAutoKey;
}
