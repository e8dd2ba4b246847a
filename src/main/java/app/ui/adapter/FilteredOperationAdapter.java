/*
 * Shows TransactionDetails rows in adapter_filtered_operation views, each drawn by a
 * FilteredOperationHolder that stays in the row's tag across recycling. The constructor also
 * stores the given ItemActionListener in a static field shared within the package, which the row
 * delete handling reads.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.listener.ItemActionListener;

public class FilteredOperationAdapter extends ArrayAdapter {
    /**
     * Static so FilteredOperationDeleteClickListener can reach it. Each new adapter replaces it, so deletes from
     * any list go to the latest listener.
     */
    static ItemActionListener callback;

    public FilteredOperationAdapter(ArrayList<TransactionDetails> dataSet, ItemActionListener c) {
        super(Global.context, R.layout.adapter_filtered_operation, dataSet);
        callback = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            TransactionDetails dataModel = (TransactionDetails) getItem(position);
            FilteredOperationHolder viewHolder;

            // Only a fresh row needs findViewById lookups; a recycled one brings its holder back
            // through getTag and is simply rebound to the item at this position, so a row never
            // keeps the data of the item it showed before.
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_filtered_operation, parent, false);
                viewHolder = new FilteredOperationHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FilteredOperationHolder) convertView.getTag();
            }
            viewHolder.bind(dataModel);
        }catch (Exception ex){ex.getMessage();}


        return convertView;
    }

}
