/*
 * Plain data holder for a payment record, with the price held as text in Price and as a BigDecimal
 * in PriceNum.
 */
package com.app.tadbirsoft.personal_accounting.classes;

import java.math.BigDecimal;

public class UserPayments {
    public String Id;
    public String Desc;
    public String Price;
    public String Date;
    public String Time;
    public String MobilePhone;
    public int Status;
    public int LocalAutoKey;
    public String BazaarJsonPayInfo = "";

    public BigDecimal PriceNum;
}
