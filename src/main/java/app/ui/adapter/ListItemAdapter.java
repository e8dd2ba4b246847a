/*
 * Shows BalanceItem rows from adapter_list_item through ListItemHolder, with a per-adapter choice
 * of whether each row's gap area is shown. Because the holder reads that choice from a static, the
 * value is also kept per instance and copied back before every bind.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class ListItemAdapter extends ArrayAdapter {
    /**
     * This flag is static and read by ListItemHolder.bind. Each adapter sets it to its own value
     * just before binding a row.
     */
    static boolean showGap = true;

    /**
     * Per-instance copy of the gap setting, fixed at construction.
     */
    private final boolean showGapForList;

    public ListItemAdapter(ArrayList<BalanceItem> dataSet,boolean show) {
        super(Global.context, R.layout.adapter_list_item, dataSet);
        showGap = show;
        showGapForList = show;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            BalanceItem dataModel = (BalanceItem) getItem(position);
            ListItemHolder viewHolder;

            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_list_item, parent, false);
                viewHolder = new ListItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListItemHolder) convertView.getTag();
            }
            // Without this reset, rows would follow whichever ListItemAdapter was constructed
            // last, not this list's own setting.
            showGap = showGapForList;
            viewHolder.bind(dataModel);
        }catch (Exception ex){ex.getMessage();}


        return convertView;
    }

}
