/*
 * Switches the counterparty screen to its people view when the left toggle is pressed. It gives
 * the left toggle the selected background, shows the plain GridView instead of the
 * DynamicGridView, and refills CounterPartyActivity.personList from PersonDatabase.
 * ArchivedTabClickListener is its counterpart: it writes listMode and swaps the same views the
 * other way.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import app.database.PersonDatabase;
import app.ui.adapter.SquareGridAdapter;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

import java.util.ArrayList;

class ActiveTabClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    final ViewGroup rightToggle;
    final ViewGroup leftToggle;
    final ViewGroup panelLayout;
    final DynamicGridView dynamicGrid;
    final GridView grid;

    ActiveTabClickListener(CounterPartyActivity activity,
                           ViewGroup leftToggle,
                           ViewGroup rightToggle,
                           ViewGroup panelLayout,
                           DynamicGridView dynamicGrid,
                           GridView grid) {
        this.activity = activity;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.panelLayout = panelLayout;
        this.dynamicGrid = dynamicGrid;
        this.grid = grid;
    }

    @Override
    public void onClick(View view) {
        // listMode 2 records the people view, and ArchivedTabClickListener sets 1 for the account
        // card view.
        activity.listMode = 2;
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left_selected, leftToggle);
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right, rightToggle);
        panelLayout.setVisibility(View.GONE);
        dynamicGrid.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);

        PersonDatabase personDb = new PersonDatabase(Global.appContext);
        CounterPartyActivity.personList = new ArrayList<>();
        CounterPartyActivity.personList = personDb.filterPersons("Active", "", "");
        // A null result from filterPersons is replaced by an empty list, so the adapter always
        // receives a list and the grid simply shows no cells.
        if (CounterPartyActivity.personList == null) {
            CounterPartyActivity.personList = new ArrayList<>();
        }
        // The adapter is built from the freshly loaded list and replaces whatever adapter the grid
        // had.
        SquareGridAdapter adapter = new SquareGridAdapter(CounterPartyActivity.personList);
        grid.setAdapter(adapter);
        personDb.close();
    }
}
