package com.app.tadbirsoft.personal_accounting.classes;

/**
 * One row of the Banks table; the fields follow its column order after LocalAutoKey.
 */
public class BankEntry {
    public String id;
    public String bankNameEn;
    public String bankNameFa;
    public String bankUrl;
    public String bankIcon;
    public String sender;
    public String pricePatternRegex;
    public String datePatternRegex;
    public String dynamicPasswordPatternRegex;
}
