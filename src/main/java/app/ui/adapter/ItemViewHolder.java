/*
 * Holds the views of one account tile in a selectable grid and keeps the tile's look in step with
 * its AccountInfo. bind fills the title, background and icon, shows or hides a selection overlay
 * from the Visible flag, and attaches a fresh SquareClickListener carrying the item and position.
 * toggleSelection, reached from the popup menu, flips Visible, writes it to AccountsDatabase and
 * redraws the overlay the same way bind does, so a toggled tile and a rebound one look alike.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.AccountsDatabase;

class ItemViewHolder {

    public ImageView menuImage;
    public TextView title;
    public ImageView icon;
    public RelativeLayout mainLayout;
    public ViewGroup selectedLayout;

    ItemViewHolder(View rowView, HolderMarker token) {
        mainLayout = (RelativeLayout) rowView.findViewById(R.id.layoutMain);
        selectedLayout = (ViewGroup) rowView.findViewById(R.id.layoutSelectedShow);
        menuImage = (ImageView) rowView.findViewById(R.id.imgMenu);
        title = (TextView) rowView.findViewById(R.id.lblTitle);
        icon = (ImageView) rowView.findViewById(R.id.imgIcon);
    }

    public void toggleSelection(AccountInfo item) {
        try {
            // A database object is opened and closed on every toggle, so the holder keeps no
            // connection between calls.
            AccountsDatabase categoryDatabase = new AccountsDatabase(Global.appContext);
            // The flag is changed on the passed AccountInfo itself before updateVisibility stores
            // it, so later binds of that object show the new state.
            if (item.Visible)
                item.Visible = false;
            else
                item.Visible = true;
            categoryDatabase.updateVisibility(item);
            categoryDatabase.close();

            // Background 0 clears the overlay for visible items; hidden items are covered with
            // transback_selection.
            if (item.Visible)
                selectedLayout.setBackgroundResource(0);
            else
                selectedLayout.setBackgroundResource(R.drawable.transback_selection);

        } catch (Exception ex) {
            String s = ex.getMessage();
        }
    }

    public void bind(AccountInfo item, int itemPosition) {
        try {
            // The overlay is set on every bind because a recycled view may still show the previous
            // item's state.
            if (item.Visible)
                selectedLayout.setBackgroundResource(0);
            else
                selectedLayout.setBackgroundResource(R.drawable.transback_selection);

            // The same null-Id test in SquareClickListener decides between adding a category and
            // opening the popup.
            if (item.Id == null)  menuImage.setVisibility(View.INVISIBLE);
            else menuImage.setVisibility(View.VISIBLE);

            // A new listener on each bind makes a recycled view's clicks act on the item and
            // position it now shows.
            selectedLayout.setOnClickListener(new SquareClickListener(ItemViewHolder.this, item, itemPosition));

            title.setText(item.Code);
            title.setTypeface(Typeface.SANS_SERIF);
            // "1".."28" select a preset background; a negative number is an ARGB color
            switch (item.Owner) {
                // Only the exact strings "1" to "28" hit these cases; others are parsed in the
                // default branch, and a null Owner throws, leaving the icon unchanged.
                case "1":  mainLayout.setBackgroundResource(R.drawable.square_1);  break;
                case "2":  mainLayout.setBackgroundResource(R.drawable.square_2);  break;
                case "3":  mainLayout.setBackgroundResource(R.drawable.square_3);  break;
                case "4":  mainLayout.setBackgroundResource(R.drawable.square_4);  break;
                case "5":  mainLayout.setBackgroundResource(R.drawable.square_5);  break;
                case "6":  mainLayout.setBackgroundResource(R.drawable.square_6);  break;
                case "7":  mainLayout.setBackgroundResource(R.drawable.square_7);  break;
                case "8":  mainLayout.setBackgroundResource(R.drawable.square_8);  break;
                case "9":  mainLayout.setBackgroundResource(R.drawable.square_9);  break;
                case "10": mainLayout.setBackgroundResource(R.drawable.square_10); break;
                case "11": mainLayout.setBackgroundResource(R.drawable.square_11); break;
                case "12": mainLayout.setBackgroundResource(R.drawable.square_12); break;
                case "13": mainLayout.setBackgroundResource(R.drawable.square_13); break;
                case "14": mainLayout.setBackgroundResource(R.drawable.square_14); break;
                case "15": mainLayout.setBackgroundResource(R.drawable.square_15); break;
                case "16": mainLayout.setBackgroundResource(R.drawable.square_16); break;
                case "17": mainLayout.setBackgroundResource(R.drawable.square_17); break;
                case "18": mainLayout.setBackgroundResource(R.drawable.square_18); break;
                case "19": mainLayout.setBackgroundResource(R.drawable.square_19); break;
                case "20": mainLayout.setBackgroundResource(R.drawable.square_20); break;
                case "21": mainLayout.setBackgroundResource(R.drawable.square_21); break;
                case "22": mainLayout.setBackgroundResource(R.drawable.square_22); break;
                case "23": mainLayout.setBackgroundResource(R.drawable.square_23); break;
                case "24": mainLayout.setBackgroundResource(R.drawable.square_24); break;
                case "25": mainLayout.setBackgroundResource(R.drawable.square_25); break;
                case "26": mainLayout.setBackgroundResource(R.drawable.square_26); break;
                case "27": mainLayout.setBackgroundResource(R.drawable.square_27); break;
                case "28": mainLayout.setBackgroundResource(R.drawable.square_28); break;
                default: {
                    try {
                        // Text that is not an int, or an int of zero or more outside the cases
                        // above, ends with square_1; only a negative value is used as a color.
                        int color = Integer.parseInt(item.Owner);
                        if (color < 0) {
                            // mutate gives this tile its own drawable state, so setting the color
                            // does not tint other tiles built from the same resource.
                            mainLayout.setBackgroundResource(R.drawable.square);
                            ((GradientDrawable)mainLayout.getBackground().mutate()).setColor(color);
                        } else {
                            mainLayout.setBackgroundResource(R.drawable.square_1);
                        }
                    } catch (Exception ex) {
                        String s = ex.getMessage();
                        mainLayout.setBackgroundResource(R.drawable.square_1);
                    }
                }
            }
            Uri uri = Uri.parse(item.Color);
            icon.setImageURI(uri);
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

}
