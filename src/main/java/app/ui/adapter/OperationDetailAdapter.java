package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class OperationDetailAdapter extends ArrayAdapter {
    public OperationDetailAdapter(ArrayList allOperation) {
        super(Global.context, R.layout.adapter_operation_details, allOperation);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {

            TransactionDetails operation = (TransactionDetails) getItem(position);

            OperationDetailViewHolder viewManager;
            // A null view means there is no row to recycle; otherwise the holder stored in the tag
            // saves repeating the findViewById lookups.
            if (view == null) {
                view = Global.inflater.inflate(R.layout.adapter_operation_details, parent, false);
                viewManager = new OperationDetailViewHolder(view);
                view.setTag(viewManager);
            } else {
                viewManager = (OperationDetailViewHolder) view.getTag();
            }
            viewManager.bind(operation);
        } catch (Exception e) {
            e.getMessage();
        }
        return view;

    }


}
