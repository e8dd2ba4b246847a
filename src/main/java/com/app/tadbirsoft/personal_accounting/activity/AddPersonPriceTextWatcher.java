/*
 * Watches the creditor amount field and reformats it as a grouped price after each edit. A static
 * isUpdating flag, shared on AddPersonActivity, makes the next run of afterTextChanged return
 * early. This stops the watcher's own setText calls from reformatting again or looping. Editing
 * the creditor field also clears the debtor field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AddPersonPriceTextWatcher implements TextWatcher {
    final AddPersonActivity activity;
    
    AddPersonPriceTextWatcher(AddPersonActivity addpersonactivity) {
        super();
        activity = addpersonactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String s = "";
            // The flag is consumed here, so it skips exactly one run; the run that follows
            // reformats normally.
            if(AddPersonActivity.isUpdating) {
                AddPersonActivity.isUpdating = false;
                return;
            }
            if(!activity.debtorInput.getText().toString().equals("")) {
                // The flag is raised before the debtor field is cleared, so the next
                // afterTextChanged that reads it returns early and lowers it.
                AddPersonActivity.isUpdating = true;
                activity.debtorInput.setText("");
            }
            s = activity.creditorInput.getText().toString();
            if(s.equals("") || s == "")
                return;
            // Existing group separators are removed first, so formatPrice always receives bare
            // digits.
            s = s.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
            String s1;
            // A dot becomes "000" while that still fits 13 characters, and is otherwise dropped;
            // for example "12." has length 3, and 3 + 3 = 6, so it becomes "12000".
            if(s.length() + 3 <= 13)
                s1 = "000";
            else
                s1 = "";
            s = s.replace(".", s1);
            s1 = Global.formatPrice(s);
            // The flag is raised just before setText, because setText fires this watcher again.
            AddPersonActivity.isUpdating = true;
            activity.creditorInput.setText(s1);
            // Reformatting changes the text length, so the cursor is moved to the end explicitly.
            activity.creditorInput.setSelection(activity.creditorInput.getText().length());
            return;
        }  catch (Exception exception) {
            exception.getMessage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
