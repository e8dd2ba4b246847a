/*
 * Holds the views of one square tile and fills them from an AccountInfo. Code becomes the title,
 * Owner picks the tile background, and Color is read as an image URI for the icon. The constructor
 * looks the views up once, and bind runs again on every reuse, so it sets each view's state
 * afresh.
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

class DynamicSquareHolder {

    public ImageView menuImage;
    public TextView title;
    public ImageView icon;
    public ViewGroup mainLayout = null;

    DynamicSquareHolder(DynamicSquareAdapter adapter, View rowView, GridMarker token) {

        final ViewGroup layoutMenu = (ViewGroup) rowView.findViewById(R.id.layoutMenu);
        menuImage = (ImageView) rowView.findViewById(R.id.imgMenu);
        mainLayout = (RelativeLayout)rowView.findViewById(R.id.layoutMain);
        title = (TextView) rowView.findViewById(R.id.lblTitle);
        // Monospace lasts only until the first bind, which switches the title to sans-serif.
        title.setTypeface(Typeface.MONOSPACE);
        icon = (ImageView) rowView.findViewById(R.id.imgIcon);
    }

    public void bind(AccountInfo item) {
        try {
            title.setText(item.Code);
            title.setTypeface(Typeface.SANS_SERIF);

            // "1".."28" select a preset background; a negative number is an ARGB color
            switch (item.Owner) {
                // Matching is on the exact string, so "01" misses these cases and reaches the
                // default branch, where it parses to 1 and gets square_1. A null Owner makes the
                // switch throw, and the outer catch then skips the icon and menu steps.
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
                        // Text that is not a whole int, such as "abc", throws here and ends in
                        // square_1 in the catch. Zero and positive values outside the cases above
                        // also get square_1.
                        int color = Integer.parseInt(item.Owner);
                        if (color<0) {
                            // The plain square drawable is set first and then mutated, so the
                            // tint, for example -16777216 (0xFF000000) as ARGB, changes only this
                            // tile's copy and not other tiles built from the same resource. If the
                            // background is not a GradientDrawable, the cast throws and the catch
                            // falls back to square_1.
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
            // Color holds a URI string for the icon image rather than a color. The menu image is
            // always hidden on these tiles.
            Uri uri = Uri.parse(item.Color);
            icon.setImageURI(uri);
            menuImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }
}
