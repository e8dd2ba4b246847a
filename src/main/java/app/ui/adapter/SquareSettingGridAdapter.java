/*
 * Lays out AccountInfo items as grid cells from adapter_square_setting, each drawn by a
 * SquareSettingHolder kept in the cell's tag and rebound on every getView. The listener passed in
 * is kept statically, and the cells' menu handling sends Remove, and Edit for reserved groups, to
 * it.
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

public class SquareSettingGridAdapter extends ArrayAdapter {
    /**
     * Overwritten by each new adapter.
     */
    static BillMessageStatusListener controller;

    public SquareSettingGridAdapter(List<AccountInfo> dataSet, BillMessageStatusListener con) {
        super(Global.context, R.layout.adapter_square_setting, dataSet);
        controller = con;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AccountInfo dataModel = (AccountInfo) getItem(position);
            final SquareSettingHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square_setting, null);
                try {
                    // cell is as wide as the column and 1/18 taller
                    int columnWidth = ((GridView) parent).getColumnWidth();
                    // With integer division a 216-pixel column adds 12, giving a 216 by 228 cell.
                    int extraHeight = columnWidth / 18;
                    convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth + extraHeight));
                } catch (Exception ex) {
                    // If parent is not a GridView the cast throws and the cell keeps no explicit
                    // size, but is still bound.
                    ex.getMessage();
                }

                viewHolder = new SquareSettingHolder(convertView, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SquareSettingHolder) convertView.getTag();
            }
            viewHolder.bind(dataModel, position);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return convertView;
    }
}
