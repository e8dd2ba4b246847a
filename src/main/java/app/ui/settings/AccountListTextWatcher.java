/*
 * Filters the owner's active accounts by the search text on every keystroke. Each change shows the
 * clear-button group, reloads the active accounts from AccountDatabase, drops those whose Name
 * lacks the text and rebinds the grid with a new CardGridAdapter. The filtered list is stored in
 * owner.activeAccounts, which DefaultAccountItemClickListener indexes by position.
 */
package app.ui.settings;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Reloads the active account list when the search text changes
 */
class AccountListTextWatcher implements TextWatcher {
    final DynamicGridView list;
    final ViewGroup group;
    final GlobalSettingsFragment owner;

    AccountListTextWatcher(GlobalSettingsFragment owner, ViewGroup group, DynamicGridView list) {
        this.owner = owner;
        this.group = group;
        this.list = list;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * The loop that filters runs from the last index down, so remove(i) never shifts an entry that
     * has not been checked yet. String.contains is case-sensitive, and an empty search keeps every
     * account because any string contains the empty sequence.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // display clear button
        group.setVisibility(View.VISIBLE);

        // reload active accounts
        AccountDatabase accountDb = new AccountDatabase(Global.appContext);
        owner.activeAccounts = new ArrayList<>();
        owner.activeAccounts = accountDb.getFilteredAccounts("Active", "");
        // A null result becomes an empty list.
        if (owner.activeAccounts == null)
            owner.activeAccounts = new ArrayList<>();
        // keep only the accounts whose name holds the search text
        for (int i = owner.activeAccounts.size() - 1; i >= 0; i--)
            if (!owner.activeAccounts.get(i).Name.contains(s))
                owner.activeAccounts.remove(i);

        CardGridAdapter adapter = new CardGridAdapter(Global.appContext, owner.activeAccounts, 1);

        list.setAdapter(adapter);
        accountDb.close();
    }
}
