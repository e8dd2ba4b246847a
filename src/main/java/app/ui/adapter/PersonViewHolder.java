/*
 * Binds a BankSmsItem into a person tile. The first tile may be an add-person tile, and the others
 * show the sender with either a contact photo or a placeholder. In this tile, the item's Amount
 * field carries the image URI and Sender carries the title.
 */
package app.ui.adapter;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PersonViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ViewGroup background;
    public ImageView menuIcon;

    /**
     * The monospace typeface set here lasts only until bind shows a regular tile, which switches
     * the title to sans-serif.
     */
    PersonViewHolder(View view, PersonHeaderKey header) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.layoutMenu);
        menuIcon = (ImageView) view.findViewById(R.id.imgMenu);

        background = (RelativeLayout) view.findViewById(R.id.layoutMain);
        titleView = (TextView) view.findViewById(R.id.lblTitle);
        titleView.setTypeface(Typeface.MONOSPACE);
        iconView = (ImageView) view.findViewById(R.id.imgIcon);
    }

    public void bind(BankSmsItem item, int position) {
        try {
            // The icon is hidden first and then made INVISIBLE for the add tile. So the add tile
            // keeps the icon's space, while regular tiles collapse it.
            menuIcon.setVisibility(View.GONE);
            // The add tile appears only at position 0 with an empty Body. A non-empty Body at
            // position 0 binds as a regular tile.
            if (position == 0 && item.Body.equals("")) {
                menuIcon.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                iconView.setImageDrawable(Global.context.getResources().getDrawable(R.drawable.add_person));
                background.setBackgroundResource(R.drawable.square_4);
            } else {
                titleView.setText(item.Sender);
                // Visibility is restored because a recycled add tile had its title set to GONE.
                titleView.setVisibility(View.VISIBLE);
                titleView.setTypeface(Typeface.SANS_SERIF);
                background.setBackgroundResource(R.drawable.square_1);

                if (item.Amount == null) {
                    iconView.setImageDrawable(Global.context.getResources().getDrawable(R.drawable.person));
                } else {
                    if (item.Amount.equals("")) {
                        iconView.setImageDrawable(Global.context.getResources().getDrawable(R.drawable.person));
                    } else {
                        // A URI string is loaded only if it contains "contact" and READ_CONTACTS
                        // is granted, since reading a contacts URI without that permission fails.
                        // Every other case, including a null or empty Amount, shows the person
                        // placeholder.
                        if (item.Amount.contains("contact") &&
                                android.support.v4.content.ContextCompat.checkSelfPermission(Global.context, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            Uri uri = Uri.parse(item.Amount);
                            iconView.setImageURI(uri);
                        } else {
                            iconView.setImageDrawable(Global.context.getResources().getDrawable(R.drawable.person));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
