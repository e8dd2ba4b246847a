/*
 * Lists the accounts that match the text in a search box, refilling the list from AccountsDatabase
 * each time loadAccounts runs. onCreate builds the right-to-left layout, attaches listener objects
 * to the close, clear, list and search views, then loads once. onResume records this activity in
 * Global.currentActivity and loads again. The intent extra OperationType decides whether accounts
 * with the outcome prefix or the income prefix are searched. Exceptions in onCreate and
 * loadAccounts are caught, which leaves the list unchanged.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountsDatabase;
import app.ui.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAccountActivity extends android.support.v7.app.AppCompatActivity {

    public EditText searchEdit;
    ListView accountList;
    AccountAdapter adapter;
    ViewGroup closeLayout;
    public ViewGroup clearLayout;
    List accounts;
    /**
     * Stays 1 when the intent has no extras. A value of 1 searches outcome accounts and any other
     * value searches income accounts.
     */
    int operationType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try{

            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_search_accounts);

            ViewGroup layoutCategories = (ViewGroup)findViewById(R.id.layoutTitle);

            closeLayout = (ViewGroup)findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new SearchAccountCloseListener(this));

            accountList = (ListView)findViewById(R.id.lstAccount);
            accountList.setOnItemClickListener( new SearchAccountItemClickListener(this));

            clearLayout = (ViewGroup)findViewById(R.id.layoutClear);
            clearLayout.setVisibility(View.GONE);
            clearLayout.setOnClickListener(new SearchAccountClearListener(this));

            searchEdit = (EditText)findViewById(R.id.edtSearch);
            searchEdit.addTextChangedListener(new SearchTextWatcher(this));

            searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

            // searchEdit must already be assigned here, because loadAccounts reads its text.
            loadAccounts();

        }catch (Exception e){
            String m = e.getMessage();
        }

    }

    @Override
    protected void onResume() {
        Global.currentActivity = this;
        loadAccounts();
        super.onResume();
    }


    public void loadAccounts(){
        try {
            accounts = new ArrayList();

            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);

            // The key is trimmed and normalized here, and slashes are removed from it only when it
            // is passed to the query.
            String key = Global.normalizeText(searchEdit.getText().toString().trim());
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // If extras exist but lack OperationType, getInt returns 0, which takes the income
                // branch below.
                operationType = extras.getInt("OperationType");
            }
            if(operationType == 1)
                accounts = accountsDatabase.searchAccounts("2", Global.getOutcomePrefix(), key.replace("/", ""));
            else
                accounts = accountsDatabase.searchAccounts("2", Global.getIncomePrefix(), key.replace("/", ""));

            accountsDatabase.close();
            // A null result becomes an empty list, so the adapter is always built over a list.
            if(accounts == null)
                accounts = new ArrayList();

            // Each load builds a new adapter instead of updating the old one.
            adapter = new AccountAdapter(accounts);
            adapter.notifyDataSetChanged();

            accountList.setAdapter(adapter);
        } catch (Exception ex) {
            String m = ex.getMessage();
        }
    }



}
