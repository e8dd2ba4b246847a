/*
 * Validates the name and phone inputs of the add-person screen, then adds a new person, asks about
 * a number already saved under another name, or saves directly. PersonDatabase is searched by
 * phone first and by name second.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.PersonDatabase;

// Class for handling person save
class AddPersonValidateAndSaveListener implements View.OnClickListener {
    final AddPersonActivity activity;

    AddPersonValidateAndSaveListener(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddPersonActivity.hideKeyboard(Global.currentActivity, v);
        try {
            String name, phone;
            // Only this emptiness test trims; the name is later used exactly as typed, spaces
            // included.
            if (activity.nameInput.getText().toString().trim().equals("") || activity.telInput.getText().toString().trim().equals("")) {
                activity.showAlert(Global.appContext.getResources().getString(R.string.alert_person_info_must_be_filled));
                // The alert is closed by a DialogDismissRunnable posted after activity.delayMillis
                // on a Handler for the current thread.
                DialogDismissRunnable runnable = new DialogDismissRunnable(this);
                new Handler().postDelayed(runnable, activity.delayMillis);
                return;
            }
            name = activity.nameInput.getText().toString();
            // Spaces and hyphens are stripped before lookup, so "12-34 56" is searched as
            // "123456".
            phone = activity.telInput.getText().toString().replace(" ", "").replace("-", "");
            PersonDatabase db = new PersonDatabase(Global.appContext);
            BankSmsItem item = db.getPersonByCode(phone);
            if (item == null) {
                // A new phone number is still refused when another person already has this name;
                // the name field shakes and shows the error.
                int count = db.countPersonsByName(name);
                if (count > 0) {
                    EditText text = activity.nameInput;
                    String message = Global.appContext.getResources().getString(R.string.message_the_name_already_exist);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    text.setError(message);
                    text.startAnimation(animation);
                    return;
                }
                activity.addPerson(name, phone);
            } else {
                // The number exists under a different name, so the user is asked whether to save
                // it under the new name.
                if (!name.equals(item.Sender)) {
                    String msg = Global.appContext.getResources().getString(R.string.alert_the_number_already_exist_with_other_name) + "\\n" + Global.appContext.getResources().getString(R.string.do_you_want_save_it_with_other_name);
                    activity.showMessageDialog(msg);
                } else {
                    // Both the number and the name match a stored person.
                    activity.savePerson(true);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
