/*
 * Feeds a list of NameCodeItem values into rows inflated from adapter_file_list_item, using the
 * shared context and inflater kept in Global. getView inflates a row only when no recycled view is
 * given, caches a ListItemViewHolder in the view's tag, and passes the item at the position to
 * that holder's bind.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.NameCodeItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {
    public FileListAdapter(List<NameCodeItem> dataSet) {
        super(Global.context, R.layout.adapter_file_list_item, dataSet);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            NameCodeItem dataModel = (NameCodeItem) getItem(position);
            ListItemViewHolder viewHolder;

            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_file_list_item, parent, false);
                viewHolder = new ListItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListItemViewHolder) convertView.getTag();
            }
            viewHolder.bind(dataModel);
        }catch (Exception ex){ex.getMessage();}
        // On any exception the view is returned as far as it got, which is null if inflation
        // itself failed.
        return convertView;
    }
}
