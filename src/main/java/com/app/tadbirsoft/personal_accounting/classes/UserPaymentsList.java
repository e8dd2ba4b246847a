/*
 * Gson maps the JSON key UserBillingList onto UserPaymentList, a raw untyped list.
 */
package com.app.tadbirsoft.personal_accounting.classes;

import java.util.ArrayList;

public class UserPaymentsList {
    @com.google.gson.annotations.SerializedName("UserBillingList")
    public ArrayList UserPaymentList;
}
