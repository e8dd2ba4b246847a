/*
 * Gson reads the JSON key TadbirMessageList into a raw, untyped list.
 */
package com.app.tadbirsoft.personal_accounting.classes;

import java.util.ArrayList;

public class MessagesList {
    @com.google.gson.annotations.SerializedName("TadbirMessageList")
    public ArrayList TadbirMessageList;
}
