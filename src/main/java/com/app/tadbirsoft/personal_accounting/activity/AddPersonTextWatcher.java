/*
 * Fills AddPersonActivity's name field from the number typed in telInput. It first looks the
 * number up in contacts through Global.getContactName. If that returns an empty string, it uses
 * the name stored for the number in PersonDatabase, or an empty name if there is none. The static
 * contactsReady flag lets one text change pass without a lookup.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.database.PersonDatabase;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AddPersonTextWatcher implements TextWatcher {
    final AddPersonActivity activity;

    AddPersonTextWatcher(AddPersonActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        try {
            if (AddPersonActivity.contactsReady) {
                // The flag is cleared as it is read, so only the one change after it was set is
                // skipped, and later edits are looked up again.
                AddPersonActivity.contactsReady = false;
                return;
            }
            // When the number field is disabled, no lookup happens and the name field is left
            // unchanged.
            if (this.activity.telInput.isEnabled()) {
                String selected = Global.getContactName("", this.activity.telInput.getText().toString());
                if (selected.equals("")) {
                    // Not found in contacts: fall back to the name stored for this number
                    String tel = this.activity.telInput.getText().toString();
                    String storedName = "";
                    try {
                        PersonDatabase DB = new PersonDatabase(Global.appContext);
                        BankSmsItem item = DB.getPersonByCode(tel);
                        DB.close();
                        if (item != null) {
                            storedName = item.Sender;
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // If the database read failed or found nothing, storedName is still empty, so
                    // the name field is cleared.
                    selected = storedName;
                }
                this.activity.nameInput.setText(selected);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
