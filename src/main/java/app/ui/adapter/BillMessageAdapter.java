/*
 * Feeds a list of BillMessage rows to a ListView, inflating adapter_bill_message_history and
 * sizing each new row to almost the list's full height. A BillViewHolder is kept in each row's
 * tag, so recycled rows skip the view lookups and are just rebound. The two listeners passed in
 * are stored in static fields, so the most recently built adapter sets them for every row, and
 * DeleteClickListener reads billHandler from here.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.listener.BillMessageStatusListener;
import app.listener.ItemActionListener;

import java.util.ArrayList;

public class BillMessageAdapter extends ArrayAdapter {
    /**
     * Static, so these are shared by all instances and overwritten by each constructor call.
     */
    static BillMessageStatusListener clickHandler;
    static ItemActionListener billHandler;

    public BillMessageAdapter(ArrayList data, BillMessageStatusListener data2, ItemActionListener data3) {
        super(Global.context, R.layout.adapter_bill_message_history, data);
        clickHandler = data2;
        billHandler = data3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            BillMessage bill = (BillMessage) getItem(position);
            BillViewHolder holder;
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_bill_message_history, parent, false);

                try {
                    // Only freshly inflated rows get this size: a list 1000 px tall gives rows 920
                    // px tall (1000 minus 80). If the parent is not a ListView, the cast throws
                    // and the inflated layout keeps its own params.
                    int width = ((ListView) parent).getWidth();
                    int height = ((ListView) parent).getHeight();
                    convertView.setLayoutParams(new AbsListView.LayoutParams(width, height - (int) (height * 0.08)));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                holder = new BillViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BillViewHolder) convertView.getTag();
            }
            holder.bind(bill, position);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return convertView;
    }
}
