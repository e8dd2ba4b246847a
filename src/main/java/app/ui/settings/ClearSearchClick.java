/*
 * Resets the account search when its view is clicked. The box is emptied, every visible account
 * for the chosen prefix is reloaded into the static GlobalSettingsFragment.selectionItems, the
 * grid is rebound, the result layout is hidden and the keyboard is dismissed.
 */
package app.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ClearSearchClick implements View.OnClickListener {
   final EditText searchBox;

   final boolean useIncomePrefix;

   final GridView resultGrid;

   final ViewGroup resultLayout;

   ClearSearchClick(app.ui.settings.GlobalSettingsFragment fragment, EditText searchBox, boolean useIncomePrefix,
                    GridView resultGrid, ViewGroup resultLayout) {
      this.searchBox = searchBox;
      this.useIncomePrefix = useIncomePrefix;
      this.resultGrid = resultGrid;
      this.resultLayout = resultLayout;
   }

   @Override
   public void onClick(View v) {
      // If a BillSearchWatcher is attached to searchBox, setText fires it at once; the reload and
      // the GONE below run after it, so they replace its filtered list and hidden state.
      searchBox.setText("");
      AccountsDatabase db = new AccountsDatabase(Global.appContext);
      GlobalSettingsFragment.selectionItems = db.getVisibleAccountsByPrefix("2",
              useIncomePrefix ? Global.getIncomePrefix() : Global.getOutcomePrefix());
      db.close();
      SquareAdapter adpApp = new SquareAdapter(GlobalSettingsFragment.selectionItems);
      resultGrid.setAdapter(adpApp);
      resultLayout.setVisibility(View.GONE);
      GlobalSettingsFragment.hideKeyboard(Global.currentActivity, searchBox);
   }
}
