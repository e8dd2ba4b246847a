/*
 * Adapts TransactionDetails rows to views from the adapter_operation_status layout. An
 * OperationStatusHolder is created once per inflated view and kept in its tag. getView binds the
 * holder to the item at the row's position.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class OperationStatusAdapter extends ArrayAdapter {
    public OperationStatusAdapter(List<TransactionDetails> data) {
        super(Global.context, R.layout.adapter_operation_status, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            OperationStatusHolder holder;
            TransactionDetails rowItem = (TransactionDetails) getItem(position);
            // Recycled views skip inflation and reuse their stored holder; only new views pay for
            // the findViewById calls.
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_operation_status, parent, false);
                holder = new OperationStatusHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OperationStatusHolder) convertView.getTag();
            }
            // Exceptions from lookup or binding are swallowed, and whatever view exists is
            // returned.
            holder.bind(rowItem);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        return convertView;
    }
}
