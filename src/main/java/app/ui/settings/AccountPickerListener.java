/*
 * Handles a tap in the account selection list. It hides the keyboard, takes the tapped account
 * from the fragment's shared selection list and writes it to either the outcome or the income edit
 * field and the matching default-account setting, then closes the picker dialog.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountPickerListener implements android.widget.AdapterView.OnItemClickListener {


    /**
     * True sends the choice to the outcome field and setting, false to the income ones.
     */
    final boolean outcome;
    final Dialog dialog;

    final GlobalSettingsFragment owner;

    AccountPickerListener(GlobalSettingsFragment x, boolean isOutcome, Dialog d){
        owner = x;
        outcome = isOutcome;
        dialog = d;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, final View view, int position, long id) {
        GlobalSettingsFragment.hideKeyboard(Global.currentActivity, view);
        // position indexes GlobalSettingsFragment.selectionItems, so that list must hold the
        // dialog's items in the same order.
        AccountInfo ai = (AccountInfo)GlobalSettingsFragment.selectionItems.get(position);
        if(outcome) {
            owner.outcomeAccountEdit.setText(ai.Code);
            Global.systemSettings.DefaultOutcomeAccCode = ai.Name;
        }
        else {
            owner.incomeAccountEdit.setText(ai.Code);
            Global.systemSettings.DefaultIncomeAccCode = ai.Name;
        }

        dialog.dismiss();
    }
}
