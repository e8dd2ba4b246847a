/*
 * Reruns a person search on each text change and shows the results in a grid. The matches from
 * PersonDatabase.searchPersons for the search field's text replace the static
 * ManageBankSMSActivity.partyList. A blank BankSmsItem is put in front, and a new
 * SquareGridAdapter over that list is set on resultGrid.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.database.PersonDatabase;
import app.ui.adapter.SquareGridAdapter;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

class ManageBankSmsPartySearchTextWatcher implements TextWatcher {
    final ViewGroup container;

    final EditText searchField;

    final GridView resultGrid;

    ManageBankSmsPartySearchTextWatcher(ManageBankSMSActivity activity, ViewGroup container, EditText searchField, GridView resultGrid) {
        this.container = container;
        this.searchField = searchField;
        this.resultGrid = resultGrid;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The clear button is shown on every change, even when the text becomes empty.
        this.container.setVisibility(View.VISIBLE);
        PersonDatabase personDatabase = new PersonDatabase(Global.appContext);
        ManageBankSMSActivity.partyList = new ArrayList<>();
        ManageBankSMSActivity.partyList = personDatabase.searchPersons(this.searchField.getText().toString());
        // A null search result becomes an empty list, so the blank entry below can still be
        // inserted.
        if (ManageBankSMSActivity.partyList == null)
            ManageBankSMSActivity.partyList = new ArrayList<>();
        personDatabase.close();
        BankSmsItem emptyItem = new BankSmsItem();
        emptyItem.Amount = "";
        emptyItem.Body = "";
        emptyItem.Sender = "";
        // Index 0 always holds the blank item with empty Amount, Body and Sender, so the grid has
        // at least one cell even when nothing matches.
        ManageBankSMSActivity.partyList.add(0, emptyItem);
        SquareGridAdapter squareGridAdapter = new SquareGridAdapter(ManageBankSMSActivity.partyList);
        this.resultGrid.setAdapter(squareGridAdapter);
    }
}
