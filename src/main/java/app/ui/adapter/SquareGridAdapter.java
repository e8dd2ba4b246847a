/*
 * Shows a list of BankSmsItem entries as square cells of a GridView, using the adapter_square
 * layout and a PersonViewHolder stored as each cell's tag. New cells are sized from the grid's
 * column width, and every call then passes the item and its position to the holder's bind.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class SquareGridAdapter extends ArrayAdapter<BankSmsItem> {

    public SquareGridAdapter(List<BankSmsItem> messages) {
        super(Global.appContext, R.layout.adapter_square, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            BankSmsItem msgItem = getItem(position);
            PersonViewHolder viewHolder ;
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_square,parent,false);
                // The parent must be a GridView; otherwise the cast throws before a holder is
                // made, and the outer catch returns the cell untagged. Height is the width plus
                // width/18 by integer division, so 180 becomes 190.
                GridView mGridView = (GridView) parent;
                final Integer colWidth = mGridView.getColumnWidth();
                final Integer intHeight = colWidth + ((colWidth * 1) / 18);
                GridView.LayoutParams params = new GridView.LayoutParams(colWidth, intHeight);
                convertView.setLayoutParams(params);

                viewHolder = new PersonViewHolder(convertView, null);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (PersonViewHolder) convertView.getTag();

            viewHolder.bind(msgItem,position);
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return convertView;
    }
}
