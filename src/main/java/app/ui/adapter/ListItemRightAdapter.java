/*
 * Shows BalanceItem rows from adapter_list_item_right, each drawn by a ListItemRightHolder kept in
 * the row's tag. getView inflates only when no recycled view is given and rebinds the holder on
 * every call; any exception leaves the view returned as it stood, null if inflation failed.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class ListItemRightAdapter extends ArrayAdapter {

    public ListItemRightAdapter(ArrayList<BalanceItem> dataSet) {
        super(Global.context, R.layout.adapter_list_item_right, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            BalanceItem dataModel = (BalanceItem) getItem(position);
            ListItemRightHolder viewHolder;

            if (convertView == null) {
                // Inflated against parent without attaching, so the list adds the row itself.
                convertView = Global.inflater.inflate(R.layout.adapter_list_item_right, parent, false);
                viewHolder = new ListItemRightHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListItemRightHolder) convertView.getTag();
            }
            viewHolder.bind(dataModel);
        }catch (Exception ex){ex.getMessage();}


        return convertView;
    }

}
