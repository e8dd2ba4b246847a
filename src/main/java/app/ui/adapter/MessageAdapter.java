/*
 * List adapter that renders BankMessage items in adapter_message rows. getView inflates a row and
 * attaches a MessageViewHolder once, reuses that holder on recycled rows, and passes the message
 * and its position to the holder, which also wires the row's buttons.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listener.ItemActionListener;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter {

    static ItemActionListener callback;

    public MessageAdapter(ArrayList arrayList, ItemActionListener listener) {
        super(Global.context, R.layout.adapter_message, arrayList);
        // callback is static, so each new MessageAdapter replaces the listener for every instance.
        callback = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            BankMessage message = (BankMessage) getItem(position);
            MessageViewHolder holder;

            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_message, parent, false);
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (MessageViewHolder) convertView.getTag();

            // The position is passed on so the click listeners built in bind hold the current row
            // index.
            holder.bind(message, position);
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return convertView;
    }
}
