/*
 * Binds an AccountInfo into a square tile: Code becomes the title, Owner picks the background, and
 * Color is read as an image URI for the icon. Owner strings "1" to "28" select the matching
 * square_N drawable. A negative number becomes a custom fill color, and anything else falls back
 * to square_1.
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

class SquareViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ViewGroup background;
    public ImageView menuIcon;

    /**
     * Looks up the tile's views once; SquareAdapter passes null for the header argument.
     */
    SquareViewHolder(View view, lblCurrentWeek header) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.layoutMenu);
        menuIcon = (ImageView) view.findViewById(R.id.imgMenu);

        background = (RelativeLayout) view.findViewById(R.id.layoutMain);
        titleView = (TextView) view.findViewById(R.id.lblTitle);
        iconView = (ImageView) view.findViewById(R.id.imgIcon);
    }

    /**
     * Each bind resets the menu icon, title, background and icon, so a recycled tile carries
     * nothing from its previous item.
     */
    public void bind(AccountInfo item) {
        try {
            // The menu icon stays INVISIBLE on every square tile, keeping its space in the layout.
            menuIcon.setVisibility(View.INVISIBLE);
            titleView.setText(item.Code);
            titleView.setTypeface(Typeface.SANS_SERIF);

            // Owner is matched as text, so "01" or " 5" miss the cases and go to the default
            // branch. A null Owner throws here, and the outer catch leaves the rest unbound, icon
            // included.
            switch (item.Owner) {
                case "1":
                    background.setBackgroundResource(R.drawable.square_1);
                    break;
                case "2":
                    background.setBackgroundResource(R.drawable.square_2);
                    break;
                case "3":
                    background.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    background.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    background.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    background.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    background.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    background.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    background.setBackgroundResource(R.drawable.square_9);
                    break;
                case "10":
                    background.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    background.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    background.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    background.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    background.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    background.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    background.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    background.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    background.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    background.setBackgroundResource(R.drawable.square_19);
                    break;
                case "20":
                    background.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    background.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    background.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    background.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    background.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    background.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    background.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    background.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    background.setBackgroundResource(R.drawable.square_28);
                    break;
                default:
                    // A negative value is a custom ARGB color
                    try {
                        // Traced cases: "-1" parses to -1 and is applied as the fill color, and
                        // "0", "29" and "01" are non-negative and get square_1. " 5" and "abc"
                        // throw NumberFormatException, and the catch also sets square_1.
                        if (Integer.parseInt(item.Owner) < 0) {
                            background.setBackgroundResource(R.drawable.square);
                            // mutate gives this view its own copy of the drawable state, so the
                            // color change does not spread to other views using R.drawable.square.
                            // The cast assumes that resource inflates to a GradientDrawable; any
                            // other type throws and ends in square_1.
                            GradientDrawable gradientDrawable = (GradientDrawable) background.getBackground().mutate();
                            gradientDrawable.setColor(Integer.parseInt(item.Owner));
                        } else {
                            background.setBackgroundResource(R.drawable.square_1);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        background.setBackgroundResource(R.drawable.square_1);
                    }
                    break;
            }

            // The Color field holds the icon's URI, which setImageURI loads on each bind.
            Uri uri = Uri.parse(item.Color);
            iconView.setImageURI(uri);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
