/*
 * Supplies list rows for transaction records, reusing each row's OperationViewHolder through the
 * view tag and letting that holder fill the labels and click handlers. The constructor also stores
 * the selected account and the action listener in static fields that OperationViewHolder and
 * OperationItemClickListener read. Because those fields are static, the values from the most
 * recently built adapter apply to every row.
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

public class OperationAdapter extends ArrayAdapter {
    /**
     * Shared by all instances; an empty string means no account is selected, which gives rows
     * labelled internal the default background.
     */
    static String selectedAccount = "";
    static BillMessageStatusListener listener;
    public OperationAdapter(ArrayList allOperation, String selectedAccount, BillMessageStatusListener activity) {
        super(Global.context, R.layout.adapter_operation, allOperation);
       listener=activity;
        OperationAdapter.selectedAccount=selectedAccount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {

            TransactionDetails operation = (TransactionDetails) getItem(position);

            OperationViewHolder viewManager;
            if (view == null) {
                view = Global.inflater.inflate(R.layout.adapter_operation, parent, false);
                viewManager = new OperationViewHolder(view);
                view.setTag(viewManager);
            } else {
                viewManager = (OperationViewHolder) view.getTag();
            }
            viewManager.bind(operation, position);
        } catch (Exception e) {
            e.getMessage();
        }
        return view;

    }


}
