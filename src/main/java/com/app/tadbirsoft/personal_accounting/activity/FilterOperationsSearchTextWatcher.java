/*
 * Text watcher for a category search box. On every change it shows the clear button, queries the
 * accounts database with the typed text and replaces the result grid's adapter. Results are stored
 * in the static FilterOperationsActivity.categories list, so the activity reads the same list that
 * backs the grid.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.ui.adapter.CategoryPickerSquareAdapter;
import app.database.AccountsDatabase;

import java.util.ArrayList;

class FilterOperationsSearchTextWatcher implements TextWatcher {
    final ViewGroup clearButton;
    final EditText inputEdit;
    final GridView resultGrid;
    
    /**
     * The activity argument is not stored; only the three views are kept.
     */
    FilterOperationsSearchTextWatcher(FilterOperationsActivity filteroperationsactivity, ViewGroup viewgroup, EditText edittext, GridView gridview) {
        super();
        clearButton = viewgroup;
        inputEdit = edittext;
        resultGrid = gridview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The clear button appears as soon as typing starts.
        clearButton.setVisibility(View.VISIBLE);
        // Only the first character of accountCode is passed, so it must be non-empty or substring
        // throws; a null result becomes an empty list.
        FilterOperationsActivity.categories = new AccountsDatabase(Global.appContext).searchAccountsExcludingDefaults("2", FilterOperationsActivity.accountCode.substring(0, 1), inputEdit.getText().toString());
        if(FilterOperationsActivity.categories == null)
            FilterOperationsActivity.categories = new ArrayList<>();
        // A new adapter is built on each keystroke, so the grid always reflects the latest query
        // and never a stale list.
        CategoryPickerSquareAdapter adapter = new CategoryPickerSquareAdapter(FilterOperationsActivity.categories);
        resultGrid.setAdapter(adapter);
    }
}
