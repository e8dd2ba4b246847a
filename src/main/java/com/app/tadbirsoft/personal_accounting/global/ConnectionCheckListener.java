/*
 * Callback that receives ConnectionCheckTask's result: "OK", "BAD_REQUEST", or null.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface ConnectionCheckListener {
    void onConnectionChecked(String result);
}
