/*
 * Supplies person cards to a DynamicGridView, one per BankSmsItem, using the same pattern as the
 * account grid. A PersonCardHolder is created with each newly inflated card and kept in its tag,
 * recycled views reuse it, and bind runs on every call. The controller given to the constructor is
 * stored statically and replaces any earlier one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.listener.BillMessageStatusListener;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridAdapterBase;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;

import java.util.List;

public class PersonGridAdapter extends DynamicGridAdapterBase {
    static BillMessageStatusListener operationController;

    public PersonGridAdapter(Context context, List<?> items, int columnCount, BillMessageStatusListener operationController) {
        super(context, items, columnCount);
        PersonGridAdapter.operationController = operationController;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonCardHolder holder;
        try {
            if (convertView != null) {
                holder = (PersonCardHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_card, null);
                try {
                    int colWidth = ((DynamicGridView) parent).getColumnWidth();
                    // Card height is the column width over 3.3, truncated, so a 660-pixel column
                    // gives 200. If the parent is not a DynamicGridView, the cast throws and
                    // sizing is skipped, but the card is still bound and returned.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(colWidth, (int) (float) (colWidth / 3.3)));
                } catch (Exception e) {
                    e.getMessage();
                }
                holder = new PersonCardHolder(this, convertView, null);
                convertView.setTag(holder);
            }
            holder.bind((BankSmsItem) getItem(position), position);
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

}
