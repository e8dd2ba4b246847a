/*
 * Clears the category search box and shows the whole category set again. Accounts are reloaded
 * from AccountsDatabase, filtered by the first character of the current accountCode, stored in the
 * shared static categories list and bound to the grid through a new adapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.ui.adapter.CategoryPickerSquareAdapter;
import app.database.AccountsDatabase;

// Class for clearing the search text and reloading the category grid
class FilterOperationsSearchClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;
    final EditText text;
    final GridView grid;
    final ViewGroup group;

    FilterOperationsSearchClickListener(FilterOperationsActivity activity, EditText text, GridView grid, ViewGroup group) {
        this.activity = activity;
        this.text = text;
        this.grid = grid;
        this.group = group;
    }

    /**
     * Clears the search, reloads the full grid and hides the clear button and keyboard.
     */
    @Override
    public void onClick(View view) {
        text.setText("");
        AccountsDatabase db = new AccountsDatabase(Global.appContext);
        // accountCode must be non-empty here, because substring(0, 1) throws otherwise and nothing
        // catches it.
        FilterOperationsActivity.categories = db.getVisibleAccountsExcludingDefaults("2", FilterOperationsActivity.accountCode.substring(0, 1));
        // A null result becomes an empty list, so the adapter and later position lookups always
        // receive a list.
        if (FilterOperationsActivity.categories == null)
            FilterOperationsActivity.categories = new ArrayList<>();
        CategoryPickerSquareAdapter adapter = new CategoryPickerSquareAdapter(FilterOperationsActivity.categories);
        grid.setAdapter(adapter);
        group.setVisibility(View.GONE);
        FilterOperationsActivity.hideKeyboard(activity, text);
    }
}
