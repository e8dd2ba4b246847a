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

/**
 * ArrayAdapter of AccountInfo cells for a GridView. Each cell is bound through a SquareHolder kept
 * in the view tag.
 */
public class CategoryPickerSquareAdapter extends ArrayAdapter {

    public CategoryPickerSquareAdapter(List items) {
        super(Global.context, R.layout.adapter_square, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            AccountInfo accountInfo = (AccountInfo) getItem(position);
            SquareHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null root drops the layout's own root size. The params set
                // below, or the grid's defaults, apply instead.
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.adapter_square, null);
                try {
                    // item is one column wide and 1/18 taller than wide
                    int w = ((GridView) parent).getColumnWidth();
                    // w is divided as a double and then truncated. For example, w = 180 gives h =
                    // 10 and a 180 x 190 cell, while any w below 18 gives h = 0.
                    int h = (int) ((double) (w * 1) / (double) 18);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, w + h);
                    convertView.setLayoutParams(params);
                }
                catch (Exception ex)
                {
                    ex.getMessage();
                }
                viewHolder = new SquareHolder(convertView,null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SquareHolder) convertView.getTag();
            }
            viewHolder.bind(accountInfo);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return convertView;
    }

}
