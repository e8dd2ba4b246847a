/*
 * Lays out AccountInfo items as grid cells from adapter_square_setting, each bound by an
 * ItemViewHolder kept in the cell's tag. A new cell is sized from the GridView's column width, and
 * the given BillMessageStatusListener is kept in a static field.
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

import app.listener.BillMessageStatusListener;

public class SquareSettingAdapter extends ArrayAdapter {
    /**
     * Static, so each new adapter overwrites the listener held by earlier ones.
     */
    static BillMessageStatusListener controller;

    public SquareSettingAdapter(List<AccountInfo> dataSet, BillMessageStatusListener con) {
        super(Global.context, R.layout.adapter_square_setting, dataSet);
        controller = con;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AccountInfo dataModel = (AccountInfo) getItem(position);
            final ItemViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with no parent, so the layout's own root size is not applied; the
                // params set below give the cell its size.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square_setting, null);


                try {
                    // cell is as wide as the column and 1/18 taller
                    int columnWidth = ((GridView) parent).getColumnWidth();
                    // Integer division: a 180-pixel column gives 10 extra, so the cell is 180 by
                    // 190; columns under 18 pixels get none.
                    int extraHeight = columnWidth / 18;
                    convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth + extraHeight));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                viewHolder = new ItemViewHolder(convertView, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.bind(dataModel, position);
            return convertView;

        } catch (Exception ex) {
            ex.getMessage();
        }
        return convertView;
    }
}
