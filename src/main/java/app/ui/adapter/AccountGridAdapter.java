/*
 * Supplies the card views of a DynamicGridView, one per WalletInfo item, reusing recycled views
 * through a CashAccountCardHolder kept in each view's tag. getView inflates and sizes a card only
 * when no recycled view is offered, and then rebinds the holder to the item at the requested
 * position on every call. The two listeners given to the constructor go into static fields, so
 * every instance shares them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.listener.BillMessageStatusListener;
import app.listener.ItemActionListener;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridAdapterBase;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;

import java.util.List;

public class AccountGridAdapter extends DynamicGridAdapterBase {
    /**
     * Static, so each new adapter overwrites this field and actionListener for all instances, and
     * the most recently constructed adapter's listeners apply everywhere.
     */
    static BillMessageStatusListener accountController;
    static ItemActionListener actionListener;

    public AccountGridAdapter(Context context, List<?> items, int columnCount, BillMessageStatusListener accountController, ItemActionListener click) {
        super(context, items, columnCount);
        AccountGridAdapter.accountController = accountController;
        actionListener = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashAccountCardHolder holder;
        try {
            if (convertView != null) {
                holder = (CashAccountCardHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_card, null);
                try {
                    int colWidth = ((DynamicGridView) parent).getColumnWidth();
                    // Height is the column width divided by 3.3 and truncated: a 330-pixel column
                    // gives 100, a 300-pixel column gives 90.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(colWidth, (int) (float) (colWidth / 3.3)));
                } catch (Exception e) {
                    e.getMessage();
                }
                holder = new CashAccountCardHolder(this, convertView, null);
                convertView.setTag(holder);
            }
            holder.bind((WalletInfo) getItem(position), position);
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }
}
