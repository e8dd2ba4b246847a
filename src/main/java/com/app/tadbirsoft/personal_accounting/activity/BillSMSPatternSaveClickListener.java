/*
 * Click handler that validates the bill number and pay number pattern fields and stores them as a
 * new SMSPattern row. The row gets a random UUID id and an SMS type of 1, and the activity's list
 * is reloaded afterwards. Validation stops at the first empty field and marks it with an error
 * message and a shake animation. A failed insert is swallowed but the list is still reloaded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SmsPatternDbHelper;

import java.util.UUID;

class BillSMSPatternSaveClickListener implements View.OnClickListener {
    final BillSMSPatternActivity activity;

    BillSMSPatternSaveClickListener(BillSMSPatternActivity billsmspatternactivity) {
        super();
        activity = billsmspatternactivity;
    }

    @Override
    public void onClick(View view) {
        String billNumberPattern;
        Byte smsType;
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        BillSMSPatternActivity.hideKeyboard(Global.currentActivity, view);
        try {
            // The bill number is checked first, so when both fields are empty only it is flagged.
            if (activity.billNumberEdit.getText().toString().equals("")) {
                EditText edittext = activity.billNumberEdit;
                String message = Global.appContext.getResources().getString(R.string.error_edit_text_is_empty);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                edittext.setError(message);
                edittext.startAnimation(animation);
                // Returning here skips opening the database entirely.
                return;
            }
            if (activity.payNumberEdit.getText().toString().equals("")) {
                EditText edittext = activity.payNumberEdit;
                String message = Global.appContext.getResources().getString(R.string.error_edit_text_is_empty);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                edittext.setError(message);
                edittext.startAnimation(animation);
                return;
            }
            // A new helper is made on each click, using the application context rather than the
            // activity.
            SQLiteOpenHelper smspatterndbhelper = new SmsPatternDbHelper(Global.appContext);
            // Type 1 is stored as the text "1" once it has passed through String.valueOf.
            smsType = (byte) 1;
            billNumberPattern = activity.billNumberEdit.getText().toString();
            String payNumberPattern = activity.payNumberEdit.getText().toString();
            try {
                // getWritableDatabase can throw, which the inner catch handles without aborting
                // the reload below.
                SQLiteDatabase sqlitedatabase = smspatterndbhelper.getWritableDatabase();
                ContentValues contentvalues = new ContentValues();
                String id = UUID.randomUUID().toString();
                if (id.equals("")) {
                    id = UUID.randomUUID().toString();
                }
                // Every value, including the generated id and the type, goes through
                // Global.normalize before insert.
                contentvalues.put(" Id", Global.normalize(id));
                contentvalues.put(" SMSType", Global.normalize(String.valueOf(smsType)));
                contentvalues.put(" BillNumberPattern", Global.normalize(billNumberPattern));
                contentvalues.put(" PayNumberPattern", Global.normalize(payNumberPattern));
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the result
                // is not checked.
                sqlitedatabase.insert("SMSPattern", null, contentvalues);
                sqlitedatabase.close();
            } catch (Exception e) {
                e.getMessage();
            }
            activity.loadPatterns();
            return;
        } catch (Exception e) {
            // Errors from validation or from loadPatterns are discarded here.
            e.getMessage();
        }
    }
}
