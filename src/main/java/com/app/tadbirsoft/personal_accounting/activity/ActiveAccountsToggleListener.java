/*
 * Click handler that switches the counterparty screen to its active-persons list. It marks the
 * left toggle selected and the right one unselected, and hides the content layout and the dynamic
 * grid. It then loads persons filtered as "Active" from PersonDatabase into the activity's static
 * personList and binds that list to the result grid through a SquareGridAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.PersonDatabase;
import app.ui.adapter.SquareGridAdapter;
import app.util.Utils;

import java.util.ArrayList;

class ActiveAccountsToggleListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final ViewGroup leftToggle;
    final ViewGroup rightToggle;
    final ViewGroup contentLayout;
    final DynamicGridView dynamicGrid;
    final GridView resultGrid;

    ActiveAccountsToggleListener(CashAccountPartyActivity activity, ViewGroup leftToggle, ViewGroup rightToggle, ViewGroup contentLayout, DynamicGridView dynamicGridView, GridView gridView) {
        this.activity = activity;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.contentLayout = contentLayout;
        dynamicGrid = dynamicGridView;
        resultGrid = gridView;
    }

    @Override
    public void onClick(View view) {
        // Sets listMode to 2 on the activity before the views change, so the activity's state
        // names this list as the one shown.
        activity.listMode = 2;
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left_selected, leftToggle);
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right, rightToggle);

        contentLayout.setVisibility(View.GONE);
        dynamicGrid.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);

        // لیست اشخاص از دیتابیس
        PersonDatabase db = new PersonDatabase(Global.appContext);
        CashAccountPartyActivity.personList = new ArrayList<>();

        CashAccountPartyActivity.personList = db.filterPersons("Active", "", "");
        // A null result from filterPersons becomes an empty list, so the adapter always gets a
        // list and the grid shows nothing instead of failing.
        if (CashAccountPartyActivity.personList == null) {
            CashAccountPartyActivity.personList = new ArrayList<>();
        }

        SquareGridAdapter adapter = new SquareGridAdapter(CashAccountPartyActivity.personList);
        resultGrid.setAdapter(adapter);

        // The database is closed only after the adapter has been built from the returned list.
        db.close();
    }
}
