/*
 * Lists BillMessage items, with each item sized to fill the whole list, and binds each one with a
 * BillMessageHolder together with its position. The ItemActionListener given to the constructor
 * goes into a static field that the row click listeners read. For example,
 * BillMessageDeleteClickListener passes the bill id to it, so every row action reaches the
 * listener of the adapter built last.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.listener.ItemActionListener;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class SmsBillMessageAdapter extends ArrayAdapter {
    static ItemActionListener listener;

    public SmsBillMessageAdapter(ArrayList items, ItemActionListener cb) {
        super(Global.context, R.layout.adapter_bill_message, items);
        // Each new adapter replaces the shared listener, including for rows of adapters built
        // earlier.
        listener = cb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            BillMessage billMsg = (BillMessage) getItem(position);
            BillMessageHolder viewHolder;
            if (convertView == null) {
                // Passing the parent with false resolves the layout's parameters against the list
                // without attaching the view; the size set below then replaces them.
                convertView = Global.inflater.inflate(R.layout.adapter_bill_message, parent, false);
                try {
                    // each item fills the whole list
                    int w = ((ListView) parent).getWidth();
                    // These are the list's current size. Before the list has been laid out, both
                    // values are 0.
                    int h = ((ListView) parent).getHeight();
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, h);
                    convertView.setLayoutParams(params);
                }
                catch (Exception ex)
                {
                    ex.getMessage();
                }
                viewHolder = new BillMessageHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BillMessageHolder) convertView.getTag();
            }
            // The position goes to bind so the row's click listeners can record which row was
            // acted on.
            viewHolder.bind(billMsg,position);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return convertView;
    }

}
