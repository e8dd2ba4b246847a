/*
 * Supplies square tiles for a DynamicGridView, one for each AccountInfo in the list handed to the
 * base adapter. Each new tile is sized from the grid's column width and paired with a
 * DynamicSquareHolder kept as the view's tag. Every call, for a new or a recycled tile, then binds
 * the item at that position through the holder.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridAdapterBase;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;

import java.util.List;

public class DynamicSquareAdapter extends DynamicGridAdapterBase {

    public DynamicSquareAdapter(Context context, List<?> currentItems, int maxNumColumns) {
        super(context, currentItems, maxNumColumns);
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            DynamicSquareHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square, null);
                // Sizing has its own try, so a parent that is not a DynamicGridView only leaves
                // the default size, and the holder is still created and tagged.
                try {
                    DynamicGridView mGridView = (DynamicGridView) parent;
                    final Integer colWidth = mGridView.getColumnWidth();
                    // Height is the width plus one eighteenth of it, by integer division: a
                    // 180-pixel column gives 180 + 10 = 190, while a 17-pixel column stays 17.
                    final Integer intHeight = colWidth + ((colWidth * 1) / 18);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(colWidth, intHeight);
                    convertView.setLayoutParams(params);
                } catch (Exception e) {
                    String s = e.getMessage();
                }
                viewHolder = new DynamicSquareHolder(this, convertView, null);
                convertView.setTag(viewHolder);
            } else viewHolder = (DynamicSquareHolder) convertView.getTag();
            viewHolder.bind((AccountInfo) getItem(position));
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return convertView;
    }
}
