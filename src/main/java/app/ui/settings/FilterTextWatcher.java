/*
 * Live account search: each text change shows the cancel panel, queries the database with the
 * current filter text, stores the result in the fragment's static itemList and rebinds the grid to
 * it.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

class FilterTextWatcher implements TextWatcher {
    final ViewGroup cancelPanel;
    final EditText filterText;
    final GridView gridView;
    FilterTextWatcher(BankExpenseSettingFragment fragment, ViewGroup cancelPanel,
                      EditText filterText, GridView gridView){
        this.cancelPanel = cancelPanel;
        this.filterText = filterText;
        this.gridView = gridView;
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,int count) {
        cancelPanel.setVisibility(View.VISIBLE);
        AccountsDatabase db = new AccountsDatabase(Global.context);
        // Every keystroke runs a new database query. The text is read from filterText rather than
        // from s, so the two agree only while the watcher is attached to that field.
        BankExpenseSettingFragment.itemList = db.searchAccounts("2", Global.getOutcomePrefix(),filterText.getText().toString());
        db.close();
        SquareAdapter adapter = new SquareAdapter(BankExpenseSettingFragment.itemList);
        gridView.setAdapter(adapter);
    }
}
