/*
 * Binds an AccountInfo to a square tile. The constructor resolves the tile's views once, and bind
 * hides the menu image, shows the Code field as the title, picks a background from the Owner
 * string and loads the icon from the Color string. Owner values "1" to "28" map to fixed
 * drawables. Any other string that parses to a negative number is used as the fill colour of a
 * plain square drawable, and everything else falls back to square_1.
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

class SquareHolder {
    public ViewGroup mainLayout;
    public TextView titleLabel;
    public ImageView menuImage;
    public ImageView iconImage;

    /**
     * voidObj is never read, and CategoryPickerSquareAdapter passes null.
     */
    SquareHolder(final View itemView, SquareHolderMarker voidObj) {
        ViewGroup menuLayout = (ViewGroup) itemView.findViewById(R.id.layoutMenu);
        menuImage = (ImageView) itemView.findViewById(R.id.imgMenu);
        // The layout is cast to RelativeLayout although the field is declared as ViewGroup. Any
        // other root type throws ClassCastException here, in the constructor, where nothing
        // catches it.
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.layoutMain);
        titleLabel = (TextView) itemView.findViewById(R.id.lblTitle);
        iconImage = (ImageView) itemView.findViewById(R.id.imgIcon);

    }

    /**
     * A null accountInfo fails after the menu image is hidden. A null Owner fails after the title
     * is set, because a switch on a null String throws NullPointerException. In both cases the
     * outer catch leaves the background and icon from the previous bind.
     */
    public void bind(AccountInfo accountInfo) {
        try {
            menuImage.setVisibility(View.INVISIBLE);
            titleLabel.setText(accountInfo.Code);
            titleLabel.setTypeface(Typeface.SANS_SERIF);
            // Matching is on the exact string, so "01" and " 1" both miss case "1" and go through
            // default. There "01" parses to 1 and gets square_1, while " 1" fails to parse and
            // also gets square_1.
            switch (accountInfo.Owner) {
                case "1":
                    mainLayout.setBackgroundResource(R.drawable.square_1);
                    break;
                case "2":
                    mainLayout.setBackgroundResource(R.drawable.square_2);
                    break;
                case "3":
                    mainLayout.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    mainLayout.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    mainLayout.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    mainLayout.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    mainLayout.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    mainLayout.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    mainLayout.setBackgroundResource(R.drawable.square_9);
                    break;
                case "10":
                    mainLayout.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    mainLayout.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    mainLayout.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    mainLayout.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    mainLayout.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    mainLayout.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    mainLayout.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    mainLayout.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    mainLayout.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    mainLayout.setBackgroundResource(R.drawable.square_19);
                    break;
                case "20":
                    mainLayout.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    mainLayout.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    mainLayout.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    mainLayout.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    mainLayout.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    mainLayout.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    mainLayout.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    mainLayout.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    mainLayout.setBackgroundResource(R.drawable.square_28);
                    break;
                default: {
                    // a negative value is a custom colour for the square
                    try
                    {
                        // Example: Owner "-65536" parses to -65536, which as an ARGB int is
                        // 0xFFFF0000, opaque red. "0", "29" and any other non-negative number give
                        // square_1, and non-numeric text throws NumberFormatException and also
                        // lands on square_1.
                        int ownerColor=Integer.parseInt(accountInfo.Owner);
                        if(ownerColor<0) {
                            mainLayout.setBackgroundResource(R.drawable.square);
                            // mutate gives this view its own drawable state, so setColor does not
                            // tint other views loaded from the same square resource. If the
                            // drawable is not a GradientDrawable, the cast throws and the inner
                            // catch falls back to square_1.
                            GradientDrawable gd = (GradientDrawable)mainLayout.getBackground().mutate();
                            gd.setColor(Integer.parseInt(accountInfo.Owner));
                        }
                        else
                            mainLayout.setBackgroundResource(R.drawable.square_1);
                    }
                    catch (Exception ex)
                    {
                        ex.getMessage();
                        mainLayout.setBackgroundResource(R.drawable.square_1);

                    }

                    break;
                }
            }

            // The Color field is used as the icon's image URI rather than as a colour value.
            Uri mUri = Uri.parse(accountInfo.Color);
            iconImage.setImageURI(mUri);
        } catch (Exception ex) {
            // Exceptions are discarded, so a tile that fails part-way keeps whatever the earlier
            // steps of this bind already set.
            ex.getMessage();
        }

    }
}
