/*
 * Binds an AccountInfo to one list row: Code as title, Description as subtitle, a background
 * picked from Owner, and an image loaded from the URI string in Color. The constructor resolves
 * the child views once, and AccountAdapter reuses the holder through the row's tag. Owner is
 * matched as a string against "1" through "28", each mapped to its own square drawable. A negative
 * numeric Owner is used directly as an ARGB colour on a plain square, and anything else gets
 * square_1.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;

class AccountHolder {
    public TextView title;
    public TextView desc;
    public ImageView image;
    public ViewGroup layout;

    /**
     * Resolves the row's child views once, from the adapter_account layout inflated by
     * AccountAdapter.
     */
    public AccountHolder(View view) {
        this.layout = (ViewGroup) view.findViewById(R.id.layoutMain);
        this.title = (TextView) view.findViewById(R.id.lblTitle);
        this.desc = (TextView) view.findViewById(R.id.lblDesc);
        this.image = (ImageView) view.findViewById(R.id.img);
    }

    public void bind(AccountInfo item) {
        try {
            this.title.setText(item.Code);
            this.title.setTypeface(Typeface.MONOSPACE);
            this.desc.setText(item.Description);
            this.desc.setTypeface(Typeface.MONOSPACE);
            // String matching means an Owner like "01" or " 1" hits none of these cases and is
            // handled by the default branch.
            switch (item.Owner) {
                case "1":
                    this.layout.setBackgroundResource(R.drawable.square_1);
                    break;
                case "10":
                    this.layout.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    this.layout.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    this.layout.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    this.layout.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    this.layout.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    this.layout.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    this.layout.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    this.layout.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    this.layout.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    this.layout.setBackgroundResource(R.drawable.square_19);
                    break;
                case "2":
                    this.layout.setBackgroundResource(R.drawable.square_2);
                    break;
                case "20":
                    this.layout.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    this.layout.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    this.layout.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    this.layout.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    this.layout.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    this.layout.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    this.layout.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    this.layout.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    this.layout.setBackgroundResource(R.drawable.square_28);
                    break;
                case "3":
                    this.layout.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    this.layout.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    this.layout.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    this.layout.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    this.layout.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    this.layout.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    this.layout.setBackgroundResource(R.drawable.square_9);
                    break;
                default:
                    // negative values are custom colors
                    try {
                        // Owner is parsed once for the test and again for the colour. A
                        // non-numeric value throws NumberFormatException, which is caught, and the
                        // row falls through to square_1.
                        if (Integer.parseInt(item.Owner) < 0) {
                            this.layout.setBackgroundResource(R.drawable.square);
                            ((GradientDrawable) this.layout.getBackground().mutate()).setColor(Integer.parseInt(item.Owner));
                            // This break leaves the switch from inside the try, which skips the
                            // square_1 fallback below.
                            break;
                        }
                    } catch (Exception e) {
                        String msg = e.getMessage();
                    }
                    // Reached for zero, positive values outside 1–28, and unparseable Owner
                    // values.
                    this.layout.setBackgroundResource(R.drawable.square_1);
                    break;
            }
            // Color holds an image URI string rather than a colour; a failure here is swallowed by
            // the outer catch.
            this.image.setImageURI(Uri.parse(item.Color));
        } catch (Exception e2) {
            String msg = e2.getMessage();
        }
    }
}
