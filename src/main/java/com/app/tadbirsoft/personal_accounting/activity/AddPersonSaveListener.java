/*
 * Save handler for a dialog on the add-person screen: it dismisses the dialog, passes the phone
 * and name fields to PersonDatabase.updatePersonName, closes the database and then calls
 * savePerson(true) on the activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.PersonDatabase;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AddPersonSaveListener implements View.OnClickListener {
    private final AddPersonActivity activity;
    private final Dialog dialog;

    AddPersonSaveListener(AddPersonActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes even if the database work below throws.
        dialog.dismiss();
        try{
            PersonDatabase p = new PersonDatabase(Global.context);
            p.updatePersonName(activity.telInput.getText().toString(),activity.nameInput.getText().toString());
            p.close();
            activity.savePerson(true);
        }catch (Exception ex){
            ex.getMessage();
        }

    }
}
