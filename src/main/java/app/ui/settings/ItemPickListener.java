/*
 * Handles a tap in the account-picking dialog. It hides the keyboard, shows the chosen account's
 * Code in the fragment's outcome field, stores its Name as the default outcome for bank expenses,
 * and closes the dialog.
 */
package app.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ItemPickListener implements AdapterView.OnItemClickListener {
    final BankExpenseSettingFragment host;
    final Dialog dialog;
    ItemPickListener(BankExpenseSettingFragment host, Dialog dialog){
        this.host = host;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        InputMethodManager imm = (InputMethodManager) Global.currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

        // position indexes the static itemList, which the search listeners replace together with
        // the grid's adapter, so the two stay aligned.
        AccountInfo selected = (AccountInfo) BankExpenseSettingFragment.itemList.get(position);
        host.outcomeEdit.setText(selected.Code);
        Global.systemSettings.DefaultOutcomeForBankExpense = selected.Name;
        dialog.dismiss();



    }
}
