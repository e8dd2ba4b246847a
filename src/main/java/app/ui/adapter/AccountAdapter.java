/*
 * Adapts a list of AccountInfo rows to list rows built from the adapter_account layout. Each row
 * view keeps an AccountHolder in its tag, and getView passes the row's item to that holder's bind.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class AccountAdapter extends ArrayAdapter {
    public AccountAdapter(List<AccountInfo> data) {
        super(Global.context, R.layout.adapter_account, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AccountHolder holder;
            AccountInfo rowItem = (AccountInfo) getItem(position);
            // Only a fresh view is inflated and given a holder. A recycled view brings its holder
            // back through the tag, so the findViewById lookups run once per view rather than once
            // per row.
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_account, parent, false);
                holder = new AccountHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AccountHolder) convertView.getTag();
            }
            // Any failure in lookup or binding is swallowed here, and the view is returned as it
            // stands.
            holder.bind(rowItem);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        return convertView;
    }
}
