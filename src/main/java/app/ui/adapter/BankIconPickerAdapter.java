/*
 * Shows a grid of bank icons, each with a title under it, for picking an icon. The adapter's items
 * are icon Uris. The matching titles sit in a static list that BankIconPickerHolder reads by the
 * same position, so the two lists must line up index for index. getView inflates a square cell
 * only for a new view, keeps a holder in the view's tag, and binds the icon and title on every
 * call.
 */
package app.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class BankIconPickerAdapter extends ArrayAdapter {

    /**
     * This list is static, so every instance and BankIconPickerHolder use the titles from the latest
     * constructor.
     */
    static List titles;

    /**
     * The icon list becomes the adapter's item list. titles needs an entry at every icon position,
     * because bind looks titles up by the icon's index.
     */
    public BankIconPickerAdapter(List iconUris, List titles) {
        super(Global.context, R.layout.adapter_square, iconUris);
        this.titles = titles;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            Uri iconUri = (Uri) getItem(position);
            BankIconPickerHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square, null);

                try {
                    // The height is the column width plus an eighteenth of it, using integer
                    // division. For example, a 180-pixel column gives 1*180/18 = 10, so the cell
                    // is 180 by 190.
                    int columnWidth = ((GridView) parent).getColumnWidth();
                    convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, 1 * columnWidth / 18 + columnWidth));
                } catch (Exception e) {
                    String message = e.getMessage();
                }
                // A holder is made only for a freshly inflated cell. A recycled cell reuses the
                // holder in its tag, so the views are looked up once per cell.
                holder = new BankIconPickerHolder(convertView, null);
                convertView.setTag(holder);
            } else
                holder = (BankIconPickerHolder) convertView.getTag();

            holder.bind(iconUri, position);
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return convertView;
    }

}
