/*
 * Callback that receives a single success flag when a save finishes.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface OnSaveListener
{
    void onResult(boolean result);
}
