/*
 * Shows TransactionDetails rows in the adapter_operation_double layout. Each row's view gets a
 * TransactionViewHolder, which is bound with the item and its position. The constructor also
 * stores the caller's BillMessageStatusListener in a static field, so code in the package reads it
 * without a reference to the adapter.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.listener.BillMessageStatusListener;

import java.util.ArrayList;

/**
 * Shows TransactionDetails rows with the adapter_operation_double layout, one
 * TransactionViewHolder per row view.
 */
public class OperationDoubleAdapter extends ArrayAdapter {
    /**
     * Static, so each new adapter overwrites it. Every instance then shares the listener passed to
     * the most recent constructor.
     */
    static BillMessageStatusListener controller;

    public OperationDoubleAdapter(ArrayList<TransactionDetails> data, BillMessageStatusListener controller) {
        super(Global.context, R.layout.adapter_operation_double, data);
        OperationDoubleAdapter.controller = controller;
    }


    @Override
    public View getView(final int position,
                         View convertView,
                         final ViewGroup parent) {
        try {
            final TransactionDetails rowItem = (TransactionDetails) getItem(position);

            // check for reusable view
            if (convertView == null) {

                // Inflated against parent with attachToRoot false, so the layout params come from
                // the parent while the list stays in charge of adding the view.
                convertView = Global.inflater
                        .inflate(R.layout.adapter_operation_double, parent, false);
                TransactionViewHolder holder = new TransactionViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Read after both branches, so fresh and recycled views reach bind the same way. A
            // view whose tag is not a TransactionViewHolder throws, and the error is swallowed.
            TransactionViewHolder viewHolder = (TransactionViewHolder) convertView.getTag();
            viewHolder.bind(rowItem, position);

        }
        catch (Exception e){
            String msg = e.getMessage();
        }
        return convertView;
    }
}
