/*
 * List adapter that shows TransactionDetails search results in adapter_search_operation rows.
 * getView creates and tags a SearchOperationViewHolder for new rows and reuses the tagged one for
 * recycled rows. The holder binds the operation at that position, which also attaches the row's
 * delete-area handler.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listener.ItemActionListener;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class SearchOperationAdapter extends ArrayAdapter {
    static ItemActionListener callback;

    public SearchOperationAdapter(ArrayList bankOperations, ItemActionListener listener) {
        super(Global.context, R.layout.adapter_search_operation, bankOperations);
        // The listener is stored in a static field, so the latest adapter's listener is the one
        // every instance sees.
        callback = listener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            TransactionDetails operation = (TransactionDetails) getItem(position);
            SearchOperationViewHolder holder;

            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_search_operation, parent, false);
                holder = new SearchOperationViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (SearchOperationViewHolder) convertView.getTag();

            holder.bind(operation);
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return convertView;
    }

}
