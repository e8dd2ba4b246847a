/*
 * Resets the account search: it clears the filter text, reloads the full list from the database,
 * rebinds the grid to it, then hides the cancel panel and the soft keyboard.
 */
package app.ui.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

/**
 * Empties the filter and restores the visible type-"2" outcome accounts, then hides the cancel panel and
 * the keyboard.
 */
class ClearSearchListener implements View.OnClickListener {
    final EditText filterText;
    final GridView gridView;
    final ViewGroup cancelPanel;
    ClearSearchListener(BankExpenseSettingFragment fragment, EditText filterText, GridView gridView, ViewGroup cancelPanel){
        this.filterText = filterText;
        this.gridView = gridView;
        this.cancelPanel = cancelPanel;
    }
    @Override
    public void onClick(View view) {
        // A text watcher attached to this field fires synchronously here, so the list reload and
        // panel hiding below run after it and take effect last.
        filterText.setText("");
        AccountsDatabase db = new AccountsDatabase(Global.context);
        // itemList is a static field of BankExpenseSettingFragment, and the adapter is built from
        // this same list, so position lookups elsewhere match what the grid shows.
        BankExpenseSettingFragment.itemList = db.getVisibleAccountsByPrefix("2",Global.getOutcomePrefix());
        db.close();
        SquareAdapter adapter = new SquareAdapter(BankExpenseSettingFragment.itemList);
        gridView.setAdapter(adapter);
        cancelPanel.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) Global.currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(filterText.getApplicationWindowToken(), 0);
    }
}
