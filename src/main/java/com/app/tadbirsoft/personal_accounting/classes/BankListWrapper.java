package com.app.tadbirsoft.personal_accounting.classes;

import java.util.ArrayList;

public class BankListWrapper {
    /**
     * The field name differs from the annotation string; the element type lets Gson build BankEntry
     * rows.
     */
    @com.google.gson.annotations.SerializedName("BankList")
    public ArrayList<BankEntry> Banks;
}
