/*
 * Searches accounts as the user types. On each text change it shows the clear panel and queries
 * accounts under the income or outcome prefix picked by the action spinner for the current text.
 * It stores the result in the shared categoryList and gives it to the grid through a new
 * SquareAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;
import app.ui.adapter.SquareAdapter;
import app.database.AccountsDatabase;

import java.util.ArrayList;

class ManageBankSmsTextWatcher
    implements TextWatcher
{
    final ManageBankSMSActivity activity;
    final GridView grid;
    final ViewGroup group;
    final EditText text;

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The clear button is shown on every keystroke, including when the text is
        // cleared.
        group.setVisibility(View.VISIBLE);
        AccountsDatabase database = new AccountsDatabase(Global.appContext);
        // Reads the EditText rather than the charsequence argument; a database is opened and
        // closed on every keystroke.
        ManageBankSMSActivity.categoryList = database.searchAccounts("2",
                activity.actionSpinner.getSelectedItemPosition() == 1 ? Global.getIncomePrefix() : Global.getOutcomePrefix(),
                text.getText().toString());
        database.close();
        // Null becomes an empty list, so a search with no result shows an empty grid.
        if(ManageBankSMSActivity.categoryList == null)
        {
            ManageBankSMSActivity.categoryList = new ArrayList();
        }
        SquareAdapter adapter = new SquareAdapter(ManageBankSMSActivity.categoryList);
        grid.setAdapter(adapter);
    }

    ManageBankSmsTextWatcher(ManageBankSMSActivity managebanksmsactivity, ViewGroup viewgroup, EditText edittext, GridView gridview)
    {

        this.activity = managebanksmsactivity;
        group = viewgroup;
        text = edittext;
        grid = gridview;
    }
}
