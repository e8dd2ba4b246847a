/*
 * Caches the views of a key-value row and fills them from a NamedRank, using Rank to decide
 * whether the key line is shown and what it says.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.NamedRank;
import com.app.tadbirsoft.personal_accounting.global.Global;

class KeyValueViewHolder {
    public TextView key, value, label;
    public ViewGroup layout;

    public KeyValueViewHolder(View convertView) {
        ViewGroup layout2 = convertView.findViewById(R.id.layoutContent);
        layout = convertView.findViewById(R.id.layoutKey);
        label = convertView.findViewById(R.id.lblLabel);
        key = convertView.findViewById(R.id.lblKey);
        value = convertView.findViewById(R.id.lblValue);
    }

    public void bind(NamedRank item) {
        try {
            key.setTypeface(Typeface.MONOSPACE);
            value.setTypeface(Typeface.MONOSPACE);
            label.setTypeface(Typeface.MONOSPACE);
            label.setText(Global.context.getResources().getString(R.string.bill_number));
            // Rank 0 shows the key line with a placeholder, ranks up to 3 (negatives included)
            // hide it, and higher ranks show the item's Code. For example, Rank 2 hides the line
            // and Rank 5 shows Code.
            if (item.Rank == 0) {
                // Every branch sets visibility because a recycled row may still carry the previous
                // item's state.
                layout.setVisibility(View.VISIBLE);
                key.setText(" ??? ");
            } else if (item.Rank <= 3) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                key.setText(item.Code);
            }
            value.setText(item.Name);
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
