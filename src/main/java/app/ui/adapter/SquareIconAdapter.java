/*
 * Grid adapter that shows icon URIs on coloured square tiles. The constructor stores the colour
 * code in a static field that SquareIconHolder also reads. getView sizes new tiles from the grid's
 * column width and reuses holders on recycled tiles, then applies the shared colour code and the
 * URI to every tile.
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

public class SquareIconAdapter extends ArrayAdapter {
    /**
     * The field is static, so each constructor call overwrites it for all adapters, and
     * SquareIconHolder reads it directly for custom colours.
     */
    static int colorIndex;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            Uri iconUri = (Uri) getItem(position);
            SquareIconHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_square_, null);

                try {
                    // The cast fails if the parent is not a GridView, and the tile then keeps its
                    // inflated layout params.
                    int columnWidth = ((GridView) parent).getColumnWidth();
                    // Same sizing as BankIconPickerAdapter: height = width + width/18, so 180 px wide
                    // gives 190 px tall.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, 1 * columnWidth / 18 + columnWidth));
                } catch (Exception e) {
                    String message = e.getMessage();
                }
                holder = new SquareIconHolder(convertView, null);
                convertView.setTag(holder);
            } else
                holder = (SquareIconHolder) convertView.getTag();

            try {
                // The int is turned into a string so that 1 to 28 pick a preset square and a
                // negative value picks the tinted square.
                holder.setBackgroundFor(""+colorIndex);
                holder.icon.setImageURI(iconUri);
            } catch (Exception e) {
                String message = e.getMessage();
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return convertView;
    }

    public SquareIconAdapter(List iconUris, int colorIndex) {
        super(Global.context, R.layout.adapter_square_, iconUris);
        this.colorIndex = colorIndex;
    }

}
