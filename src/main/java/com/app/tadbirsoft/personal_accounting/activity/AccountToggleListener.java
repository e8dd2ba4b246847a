/*
 * Switches the account screen to its suggestion tab. It records tab 2 in activity.partyTab, marks
 * the left toggle as selected and the right as not, hides the filter and the result grid, and
 * shows the suggestion grid. It then fills the static AccountActivity.personList from
 * PersonDatabase and binds a new SquareGridAdapter built from that list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.util.Utils;
import app.ui.adapter.SquareGridAdapter;
import app.database.PersonDatabase;

class AccountToggleListener implements View.OnClickListener {
    final AccountActivity activity;
    final ViewGroup suggestionContainer;
    final ViewGroup resultContainer;
    final ViewGroup filterContainer;
    final DynamicGridView resultGrid;
    final GridView suggestionGrid;

    AccountToggleListener(AccountActivity activity, ViewGroup suggestionContainer, ViewGroup resultContainer, ViewGroup opencheque_filter, DynamicGridView resultGrid, GridView suggestionGrid) {
        this.activity = activity;
        this.suggestionContainer = suggestionContainer;
        this.resultContainer = resultContainer;
        this.filterContainer = opencheque_filter;
        this.resultGrid = resultGrid;
        this.suggestionGrid = suggestionGrid;
    }

    public void onClick(View view) {
        activity.partyTab = 2;
        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_left_selected, suggestionContainer);
        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_right, resultContainer);
        filterContainer.setVisibility(View.GONE);
        resultGrid.setVisibility(View.GONE);
        suggestionGrid.setVisibility(View.VISIBLE);

        PersonDatabase loc_dbPerson = new PersonDatabase(Global.context);
        AccountActivity.personList = new ArrayList<>();
        // The static list is replaced by whatever filterPersons returns for status "Active" with
        // two empty filters.
        AccountActivity.personList = loc_dbPerson.filterPersons("Active", "", "");
        // A null result becomes an empty list, so the adapter always gets a list and the grid
        // simply shows nothing.
        if (AccountActivity.personList == null) {
            AccountActivity.personList = new ArrayList<>();
        }
        SquareGridAdapter square = new SquareGridAdapter(AccountActivity.personList);
        suggestionGrid.setAdapter(square);
        // The database is closed only after the adapter is set, by which time the query has
        // already returned its list.
        loc_dbPerson.close();
    }
}
