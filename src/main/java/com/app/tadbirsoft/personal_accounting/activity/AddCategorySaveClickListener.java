/*
 * Validates the category title, then adds a new category account or updates the one being edited
 * in the accounts database. For a new item, the code is the current maximum code under the parent
 * plus one, and a range check for income and outcome groups can refuse it. On success the handler
 * shows a message and posts AddCategoryFinishRunnable, which closes the activity two seconds
 * later. Once the database has been opened, the finally block closes it on every exit.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import app.database.AccountsDatabase;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.UUID;

/**
 * internal class
 * save category
 */
class AddCategorySaveClickListener implements View.OnClickListener {
    /**
     * Package-private so AddCategoryFinishRunnable can reach the activity and finish it.
     */
    final AddCategoryActivity activity;

    AddCategorySaveClickListener(AddCategoryActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any check, so it closes even when validation fails.
        AddCategoryActivity.hideKeyboard(Global.currentActivity, view);

        // Declared outside the try so finally can close it if an exception comes after it is
        // opened.
        AccountsDatabase db = null;
        try {
            // Only an exactly empty title is rejected; a title made of spaces passes.
            if(activity.titleEdit.getText().toString().equals("")) {
                // shake the title field and show the error on it
                EditText titleEdit = activity.titleEdit;
                String error = activity.getResources().getString(R.string.message_title_not_entered);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                titleEdit.setError(error);
                titleEdit.startAnimation(shake);
                return;
            }
            // get max code
            db = new AccountsDatabase(Global.appContext);
            // A null maximum code stops the save with the global error and posts
            // AddCategorySaveErrorFinishRunnable after one second.
            String maxCode = db.getMaxAccountCode("2", activity.parentCode);
            if(maxCode == null) {
                String msg = Global.appContext.getResources().getString(R.string.error_global);
                activity.showAlert(msg);
                new Handler().postDelayed(new AddCategorySaveErrorFinishRunnable(this), 1000);
                return;
            }
            // increment max code
            int newCode = Integer.parseInt(maxCode) + 1;
            // Example: a maximum of "609" gives 610, which is moved to 611, while "615" gives 616
            // unchanged. A non-numeric maximum makes parseInt throw, which ends in the catch.
            if(newCode == 610) newCode = 611;
            // check code range limits of the parent group
            if(!activity.editMode && Global.getGroupCode(activity.parentCode).equals(Global.getIncomePrefix())) {
                // Only new items are range-checked. Under the income prefix, a maximum of "699"
                // gives 700, so the constraint message is shown and nothing is saved.
                if(newCode > 699) {
                    String msg = Global.appContext.getResources().getString(R.string.alert_acc_code_number_constraint);
                    activity.showMessageDialog(msg);
                    return;
                }
            }
            // The same check applies to the outcome prefix with a limit of 799; for example, a
            // maximum of "799" gives 800, which is refused.
            if(!activity.editMode && Global.getGroupCode(activity.parentCode).equals(Global.getOutcomePrefix())) {
                if(newCode > 799) {
                    String msg = Global.appContext.getResources().getString(R.string.alert_acc_code_number_constraint);
                    activity.showMessageDialog(msg);
                    return;
                }
            }
            // build the account item
            AccountInfo item = new AccountInfo();
            // A new item gets a random UUID id, the computed code stored in Name, and a Level
            // parsed as a byte from the database's maximum sequence. A sequence above 127
            // therefore throws and reaches the catch.
            if(!activity.editMode) {
                item.Id = UUID.randomUUID().toString();
                item.Name = String.valueOf(newCode);
                item.Level = Byte.parseByte(String.valueOf(db.getMaxSequence()));
            }
            else {
                // Edit mode reloads the stored account by its code, so fields not set below keep
                // their saved values. A missing account stops the save with the global error.
                item = db.getAccountByCode(activity.accountCode);
                if(item == null) {
                    String msg = Global.appContext.getResources().getString(R.string.error_global);
                    activity.showAlert(msg);
                    return;
                }
            }
            // The title text goes to Code, the image URI to Color and the chosen color to Owner,
            // and Kind is always 2. A null imageUri throws here and ends in the catch.
            item.Code = activity.titleEdit.getText().toString();
            item.Color = activity.imageUri.toString();
            item.Description = activity.descEdit.getText().toString();
            item.Kind = (byte) 2;
            item.Owner = activity.colorValue;
            if(activity.editMode) // update selected account
                db.updateAccount(item);
            else
                db.addAccount(item);

            // Closed and set to null before the success message, so finally does not close it a
            // second time.
            db.close();
            db = null;

            activity.showAlert(Global.appContext.getResources().getString(R.string.message_successful));

            // The finish is delayed by two seconds so the success alert can be seen before the
            // activity closes.
            new Handler().postDelayed(new AddCategoryFinishRunnable(this), 2000);
        }
        catch(Exception ex) { ex.getMessage(); activity.showAlert(Global.appContext.getResources().getString(R.string.error_global)); }
        finally { if(db != null) db.close(); }
    }
}
