/*
 * Dismisses the dialog and then opens the file given at construction through Global.openFile.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

/**
 * internal
 * open selected file
 */
class CounterPartyFileOpenClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final File file;

    CounterPartyFileOpenClickListener(CounterPartyActivity act, Dialog currentDialog, File file){
        this.dialog = currentDialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, even when opening the file then fails.
        this.dialog.dismiss();
        try {
            Global.openFile(this.file);
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
