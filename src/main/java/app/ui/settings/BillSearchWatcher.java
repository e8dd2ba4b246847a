/*
 * Re-runs an account search on every keystroke in searchBox and shows the matches in resultGrid.
 * onTextChanged reveals resultLayout, opens an AccountsDatabase, queries it with the box's current
 * text and closes it again, then binds the results through a fresh SquareAdapter; the other two
 * TextWatcher callbacks do nothing. The results share the static
 * GlobalSettingsFragment.selectionItems with ClearSearchClick, so whichever of the two ran last
 * decides what that list holds.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BillSearchWatcher implements TextWatcher {
   final ViewGroup resultLayout;

   final boolean useIncomePrefix;

   final EditText searchBox;

   final GridView resultGrid;

   BillSearchWatcher(app.ui.settings.GlobalSettingsFragment fragment, ViewGroup resultLayout, boolean useIncomePrefix, EditText searchBox, GridView resultGrid) {
      this.resultLayout = resultLayout;
      this.useIncomePrefix = useIncomePrefix;
      this.searchBox = searchBox;
      this.resultGrid = resultGrid;
   }

   @Override
   public void afterTextChanged(Editable arg0) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
                                 int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before,
                             int count) {
      // The layout is shown before the query runs, so it stays visible even when the search finds
      // nothing.
      resultLayout.setVisibility(View.VISIBLE);
      // A separate database object is opened and closed for each text change.
      AccountsDatabase acdb = new AccountsDatabase(Global.appContext);
      // Results go into the static GlobalSettingsFragment.selectionItems, which ClearSearchClick
      // also overwrites. useIncomePrefix picks the key passed to the query.
      GlobalSettingsFragment.selectionItems = acdb.searchAccounts("2",
              useIncomePrefix ? Global.getIncomePrefix() : Global.getOutcomePrefix(), searchBox.getText().toString());
      acdb.close();
      SquareAdapter adpApp = new SquareAdapter(GlobalSettingsFragment.selectionItems);
      resultGrid.setAdapter(adpApp);
   }
}
