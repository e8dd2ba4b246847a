/*
 * Fills a two-line list row from a NameCodeItem: Code goes in the main text, and Symbol and
 * Description are joined by one space in the second line, so "A" and "B" show as "A B".
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.NameCodeItem;

class ListItemViewHolder {

    public TextView listItemText;
    public TextView dateText;

    public ListItemViewHolder(View rowView) {
        listItemText = (TextView) rowView.findViewById(R.id.lblListItem);
        dateText = (TextView) rowView.findViewById(R.id.lblDate);
    }

    public void bind(NameCodeItem item) {
        try {
            listItemText.setText(item.Code);
            String date = item.Symbol + " " + item.Description;
            dateText.setText(date);
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }
}
