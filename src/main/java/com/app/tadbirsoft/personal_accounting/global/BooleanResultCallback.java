/*
 * Callback that hands back a single boolean result through onResult.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface BooleanResultCallback {
    void onResult(boolean result);
}
