/*
 * Switches the pay bill screen to its left tab. It sets accountType to 1, marks the left toggle
 * selected and the right one unselected, and hides the panel and the dynamic grid. It then shows
 * the result grid, filled with persons from the database. The loaded list is stored in the static
 * PayBillActivity.personList.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.ui.adapter.SquareGridAdapter;
import app.database.PersonDatabase;
import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Selects the left tab, shows the result grid and fills it with active persons.
 */
class PayBillTabListener implements View.OnClickListener {



    final PayBillActivity activity;
    final ViewGroup leftToggle;
    final ViewGroup rightToggle;
    final ViewGroup panel;
    final DynamicGridView dynamicGrid;
    final GridView resultGrid;

    PayBillTabListener(PayBillActivity activity, ViewGroup leftToggle, ViewGroup rightToggle, ViewGroup panel, DynamicGridView dynamicGrid, GridView resultGrid) {
        this.activity = activity;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.panel = panel;
        this.dynamicGrid = dynamicGrid;
        this.resultGrid = resultGrid;
    }

    @Override
    public void onClick(View view) {
        activity.accountType = 1;
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left_selected, leftToggle);
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right, rightToggle);
        panel.setVisibility(View.GONE);
        dynamicGrid.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);
        PersonDatabase personDatabase = new PersonDatabase(Global.appContext);
        PayBillActivity.personList = new ArrayList<>();
        // filterPersons is given Active and two empty strings. Its result replaces the fresh
        // ArrayList assigned just before, and a null result becomes an empty list.
        PayBillActivity.personList = personDatabase.filterPersons("Active", "", "");
        if (PayBillActivity.personList == null) PayBillActivity.personList = new ArrayList<>();
        SquareGridAdapter adapter = new SquareGridAdapter(PayBillActivity.personList);
        resultGrid.setAdapter(adapter);
        // The database is closed after the adapter is set; the adapter holds the list, not the
        // database.
        personDatabase.close();
    }
}
