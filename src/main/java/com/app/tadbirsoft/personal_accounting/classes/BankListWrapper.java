package com.app.tadbirsoft.personal_accounting.classes;

import java.util.ArrayList;

public class BankListWrapper {
    /**
     * The field name differs from the annotation string; the list is raw, so elements need casts.
     */
    @c.c.b.K.b_2("BankList")
    public ArrayList Banks;
}
