/*
 * Plain data holder that pairs a name, address and code with a BigDecimal balance.
 */
package com.app.tadbirsoft.personal_accounting.classes;

import java.math.BigDecimal;

public class BalanceItem {
    public String Name;
    public String Address;

    public String Code;
    public BigDecimal Balance;
}
