/*
 * Feeds AccountInfo items to a GridView as tiles inflated from adapter_square_dialog. Each tile is
 * bound through a SquareViewHolder stored in the view's tag for reuse.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class SquareAdapter extends ArrayAdapter {

    public SquareAdapter(List data) {
        super(Global.context, R.layout.adapter_square_dialog, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AccountInfo item = (AccountInfo) getItem(position);
            SquareViewHolder holder;

            if (convertView == null) {
                // The view is inflated without a parent, so the XML root's layout params are
                // dropped and the explicit params below supply the tile size.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square_dialog, null);
                // Item height is the column width plus an eighteenth of it.
                try {
                    int colWidth = ((GridView) parent).getColumnWidth();
                    // With a 360 px column the tile is 360 by 380, since 360 / 18 = 20. Integer
                    // division means columns under 18 px get no extra height. If the parent is not
                    // a GridView, the cast throws and no params are set.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(colWidth, colWidth * 1 / 1 + colWidth / 18));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                holder = new SquareViewHolder(convertView, null);
                convertView.setTag(holder);
            } else {
                holder = (SquareViewHolder) convertView.getTag();
            }
            holder.bind(item);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return convertView;
    }
}
