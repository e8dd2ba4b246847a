/*
 * Caches a square tile's layout and icon views and paints the tile background from a colour code
 * string. The codes "1" to "28" pick the matching preset square drawables, and a negative number
 * tints the plain square with SquareIconAdapter.colorIndex. Any other input falls back to
 * square_1.
 */
package app.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tadbirsoft.personal_accounting.R;

class SquareIconHolder {
    public ViewGroup layout;
    public ImageView icon;

    SquareIconHolder(View convertView, SquareHolderStub stub) {
        layout = convertView.findViewById(R.id.layoutMain);
        icon = convertView.findViewById(R.id.imgIcon);
    }

    /**
     * Takes the colour code as text, as SquareIconAdapter produces it from its int. Each call
     * replaces the tile's background, so a recycled tile needs no reset.
     */
    public void setBackgroundFor(String color) {
        try {
            // A string switch matches exact text, so "01" or " 7" miss the presets and go to
            // default.
            switch (color) {
                case "1":
                    // Each preset case sets a fixed drawable and breaks, so it never reaches the
                    // tint path or the fallback.
                    layout.setBackgroundResource(R.drawable.square_1);
                    break;
                case "2":
                    layout.setBackgroundResource(R.drawable.square_2);
                    break;
                case "3":
                    layout.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    layout.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    layout.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    layout.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    layout.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    layout.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    layout.setBackgroundResource(R.drawable.square_9);
                    break;
                case "10":
                    layout.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    layout.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    layout.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    layout.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    layout.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    layout.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    layout.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    layout.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    layout.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    layout.setBackgroundResource(R.drawable.square_19);
                    break;
                case "20":
                    layout.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    layout.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    layout.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    layout.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    layout.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    layout.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    layout.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    layout.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    layout.setBackgroundResource(R.drawable.square_28);
                    break;
                // Reached for every code other than the exact strings "1" to "28".
                default:
                    try {
                        // Parsing happens only for codes outside the presets. "-5" gives -5 and
                        // takes the tint path, "0" or "29" are non-negative and fall through, and
                        // non-numbers throw into the catch.
                        int index = Integer.parseInt(color);
                        if (index < 0) {
                            layout.setBackgroundResource(R.drawable.square);
                            // mutate() gives this view its own drawable state, so tinting it does
                            // not recolour other views that use the same square resource.
                            GradientDrawable myGrad = (GradientDrawable)layout.getBackground().mutate();
                            // The colour applied is the adapter's static value, not the parsed
                            // index; the two agree when the code came from that same field.
                            myGrad.setColor(SquareIconAdapter.colorIndex);
                            // break leaves the switch here and skips the square_1 fallback below.
                            break;
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                    // anything else, including a failed custom colour, falls back to the first square
                    layout.setBackgroundResource(R.drawable.square_1);
                    break;
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
