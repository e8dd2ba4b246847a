/*
 * Clears the search input and rebuilds the grid from the database's active persons, with one blank
 * BankSmsItem placed first. The static ManageBankSMSActivity.partyList is replaced, so any other
 * code that reads it sees the new list. The container view is then hidden and the keyboard closed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.ui.adapter.SquareGridAdapter;
import app.database.PersonDatabase;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

class ResetBankSmsClickListener implements View.OnClickListener {
    final EditText input;
    final GridView list;
    final ViewGroup container;
    final ManageBankSMSActivity activity;

    ResetBankSmsClickListener(ManageBankSMSActivity receiver, EditText in, GridView l, ViewGroup con) {
        activity = receiver;
        input = in;
        list = l;
        container = con;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
        PersonDatabase db = new PersonDatabase(Global.context);
        ManageBankSMSActivity.partyList = new ArrayList<>();
        ManageBankSMSActivity.partyList = db.filterPersons("Active", "", "");
        // A null result becomes an empty list, so the add at index 0 below cannot throw.
        if (ManageBankSMSActivity.partyList == null)
            ManageBankSMSActivity.partyList = new ArrayList<>();
        db.close();
        BankSmsItem partyItem = new BankSmsItem();
        partyItem.Amount = "";
        partyItem.Body = "";
        partyItem.Sender = "";
        // Index 0 puts the blank item ahead of every loaded row, so the grid always has at least
        // one entry.
        ManageBankSMSActivity.partyList.add(0, partyItem);
        SquareGridAdapter adapter = new SquareGridAdapter(ManageBankSMSActivity.partyList);
        list.setAdapter(adapter);
        container.setVisibility(View.GONE);
        ManageBankSMSActivity.hideKeyboard(activity, input);
    }
}
