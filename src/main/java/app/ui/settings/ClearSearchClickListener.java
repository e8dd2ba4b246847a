package app.ui.settings;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Clears the account search and restores the full list of active accounts.
 */
class ClearSearchClickListener implements View.OnClickListener {
    final GlobalSettingsFragment owner;
    final ViewGroup group;
    final EditText text;
    final DynamicGridView listView;

    ClearSearchClickListener(GlobalSettingsFragment owner, EditText text, DynamicGridView listView, ViewGroup group) {
        this.owner = owner;
        this.text = text;
        this.listView = listView;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // clear search text
        text.setText("");

        // load active accounts
        AccountDatabase accountDb = new AccountDatabase(Global.appContext);
        owner.activeAccounts = new ArrayList<>();
        owner.activeAccounts = accountDb.getFilteredAccounts("Active", "");
        // Same null handling as the search watcher, so the grid matches the unfiltered state.
        if (owner.activeAccounts == null)
            owner.activeAccounts = new ArrayList<>();

        CardGridAdapter adapter = new CardGridAdapter(Global.appContext, owner.activeAccounts, 1);

        // bind to layout
        listView.setAdapter(adapter);
        // Closed after binding; the clear button is hidden after setText, so any text listener
        // that shows it has already run.
        accountDb.close();

        // hide clear button
        group.setVisibility(View.GONE);

        // close keyboard
        GlobalSettingsFragment.hideKeyboard(Global.currentActivity, text);
    }
}
