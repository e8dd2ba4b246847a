/*
 * Clears the category search: it empties the search text, reloads the visible accounts under the
 * income or outcome prefix chosen by the action spinner, puts them in the grid, hides the clear
 * panel and closes the keyboard.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;
import app.ui.adapter.SquareAdapter;
import app.database.AccountsDatabase;

import java.util.ArrayList;

class ManageBankSmsRefreshListener
    implements android.view.View.OnClickListener
{
    final ManageBankSMSActivity activity;
    final GridView grid;
    final ViewGroup group;
    final EditText text;

    @Override
    public void onClick(View view)
    {
        text.setText("");
        AccountsDatabase database = new AccountsDatabase(Global.appContext);
        // Spinner position 1 picks the income prefix; every other position, including 0, picks the
        // outcome prefix.
        ManageBankSMSActivity.categoryList = database.getVisibleAccountsByPrefix("2",
                activity.actionSpinner.getSelectedItemPosition() == 1 ? Global.getIncomePrefix() : Global.getOutcomePrefix());
        database.close();
        // A null result is replaced by an empty list, so the adapter and later readers of
        // categoryList always get a list.
        if(ManageBankSMSActivity.categoryList == null)
        {
            ManageBankSMSActivity.categoryList = new ArrayList();
        }
        SquareAdapter adapter = new SquareAdapter(ManageBankSMSActivity.categoryList);
        grid.setAdapter(adapter);
        // The panel stops taking layout space, unlike INVISIBLE.
        group.setVisibility(View.GONE);
        ManageBankSMSActivity.hideKeyboard(activity, text);
    }

    ManageBankSmsRefreshListener(ManageBankSMSActivity managebanksmsactivity, EditText edittext, GridView gridview, ViewGroup viewgroup)
    {

        this.activity = managebanksmsactivity;
        text = edittext;
        grid = gridview;
        group = viewgroup;
    }
}
