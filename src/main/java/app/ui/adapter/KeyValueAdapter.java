/*
 * List adapter that shows NamedRank items in rows inflated from adapter_key_value. getView reuses
 * a recycled row when it gets one, takes that row's KeyValueViewHolder from the view tag, and has
 * the holder fill the row from the item at that position.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.NamedRank;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class KeyValueAdapter extends ArrayAdapter {

    public KeyValueAdapter(List rankItems) {
        super(Global.context, R.layout.adapter_key_value, rankItems);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            NamedRank item = (NamedRank) getItem(position);
            KeyValueViewHolder holder;

            // A row is inflated and tagged with its holder only once, so recycled rows skip the
            // view lookups.
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_key_value, parent, false);
                holder = new KeyValueViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (KeyValueViewHolder) convertView.getTag();

            holder.bind(item);
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return convertView;
    }

}
