package com.app.tadbirsoft.personal_accounting.classes;

import java.math.BigDecimal;

/**
 * A person's display title, detail code and summed amount.
 */
public class PersonSummary {
    public String title;
    public String code;
    public BigDecimal amount;
}
