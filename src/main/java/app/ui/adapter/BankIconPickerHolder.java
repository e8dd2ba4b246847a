/*
 * Keeps the views of one square picker cell and fills them for a bank icon. The cell gets a green
 * border, the icon from its Uri, a hidden menu, and a gray monospace title taken from
 * BankIconPickerAdapter.titles at the same position.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BankIconPickerHolder {
    public ViewGroup layout;
    public ImageView icon;
    public ViewGroup menu;
    public TextView title;

    /**
     * Only the four views of the adapter_square layout are looked up here; the second argument
     * plays no part.
     */
    BankIconPickerHolder(View convertView, EmptyMarker stub) {
        menu = convertView.findViewById(R.id.layoutMenu);
        layout = convertView.findViewById(R.id.layoutMain);
        title = convertView.findViewById(R.id.lblTitle);
        icon = convertView.findViewById(R.id.imgIcon);
    }

    public void bind(Uri iconUri, int position) {
        try {
            layout.setBackgroundResource(R.drawable.border_green);
            icon.setImageURI(iconUri);
            menu.setVisibility(View.GONE);
            title.setTextColor(Global.context.getResources().getColor(R.color.text_gray_mid));
            // If position is past the end of titles, get throws and the catch skips only the
            // typeface, because the border, icon, menu and colour are already set by then.
            title.setText((CharSequence) BankIconPickerAdapter.titles.get(position));
            title.setTypeface(Typeface.MONOSPACE);
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
