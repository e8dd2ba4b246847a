/*
 * Draws one account cell in the settings grid and changes its shown state. bind sets the selection
 * overlay from Visible, hides the menu icon for items without an Id, attaches a fresh
 * SquareItemClickListener, writes Code as the title, picks the background from Owner and loads the
 * icon from the URI string in Color. toggleSelection, called from the popup menu, flips Visible on
 * the same AccountInfo object, saves it through AccountsDatabase and redraws the overlay, so the
 * next bind of that item agrees with what is shown.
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

class SquareSettingHolder {
    public TextView titleText;
    public ImageView iconImage;
    /**
     * Anchor for the popup that SquareItemClickListener opens.
     */
    public ImageView menuImage;
    /**
     * Carries the Owner-based background; the click listener also sets its layout direction to
     * right-to-left.
     */
    public RelativeLayout rootLayout;
    /**
     * Both the tap target for the whole cell and the overlay that marks hidden items.
     */
    public ViewGroup selectedLayout;

    SquareSettingHolder(View convertView, EmptyHolder noHolder) {
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.layoutMain);
        selectedLayout = (ViewGroup) convertView.findViewById(R.id.layoutSelectedShow);
        menuImage = (ImageView) convertView.findViewById(R.id.imgMenu);
        titleText = (TextView) convertView.findViewById(R.id.lblTitle);
        iconImage = (ImageView) convertView.findViewById(R.id.imgIcon);
    }

    /**
     * The flag is changed on the caller's object before the database write, so the list model
     * holds the new value and a later bind draws the same overlay. Each call opens its own
     * AccountsDatabase and closes it after the single update.
     */
    public void toggleSelection(AccountInfo item){

        try{
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
            if (item.Visible) {
                item.Visible = false;
            } else {
                item.Visible = true;
            }
            accountsDatabase.updateVisibility(item);
            accountsDatabase.close();

            if (item.Visible) {
                // Resource 0 clears the background, leaving visible items without the overlay.
                selectedLayout.setBackgroundResource(0);
            } else {
                selectedLayout.setBackgroundResource(R.drawable.transback_selection);
            }
        }catch (Exception ex){ex.getMessage();}

    }

    public void bind(AccountInfo item, int position){
        try{
            if (item.Visible) {
                selectedLayout.setBackgroundResource(0);
            } else {
                selectedLayout.setBackgroundResource(R.drawable.transback_selection);
            }

            // INVISIBLE keeps the icon's space, so cells with and without an Id line up the same.
            if (item.Id == null) {
                menuImage.setVisibility(View.INVISIBLE);
            } else {
                menuImage.setVisibility(View.VISIBLE);
            }

            // A new listener each bind, because recycled cells must open the menu for the item and
            // position now shown, not the earlier one.
            selectedLayout.setOnClickListener(new SquareItemClickListener(this, item, position));
            titleText.setText(item.Code);
            titleText.setTypeface(Typeface.SANS_SERIF);
            // "1" to "28" pick the numbered square drawables; any other text goes to default, and
            // a null Owner throws here so the outer catch skips the background and icon.
            switch (item.Owner) {
                case "1":
                    rootLayout.setBackgroundResource(R.drawable.square_1);
                    break;
                case "2":
                    rootLayout.setBackgroundResource(R.drawable.square_2);
                    break;
                case "3":
                    rootLayout.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    rootLayout.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    rootLayout.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    rootLayout.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    rootLayout.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    rootLayout.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    rootLayout.setBackgroundResource(R.drawable.square_9);
                    break;
                case "10":
                    rootLayout.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    rootLayout.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    rootLayout.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    rootLayout.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    rootLayout.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    rootLayout.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    rootLayout.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    rootLayout.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    rootLayout.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    rootLayout.setBackgroundResource(R.drawable.square_19);
                    break;
                case "20":
                    rootLayout.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    rootLayout.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    rootLayout.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    rootLayout.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    rootLayout.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    rootLayout.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    rootLayout.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    rootLayout.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    rootLayout.setBackgroundResource(R.drawable.square_28);
                    break;
                default:
                    // a negative value is a custom ARGB colour
                    try{
                        // For example "-16" is negative and tints square with -16, while "0", "29"
                        // or a non-number such as "abc" fall back to square_1.
                        int ownerColor = Integer.parseInt(item.Owner);
                        if(ownerColor < 0){
                            rootLayout.setBackgroundResource(R.drawable.square);
                            // mutate gives this view its own copy of the drawable's state, so
                            // setting the colour does not recolour other cells that load the same
                            // square resource.
                            GradientDrawable shape =  (GradientDrawable) rootLayout.getBackground().mutate();
                            shape.setColor(Integer.parseInt(item.Owner));
                        }else{
                            rootLayout.setBackgroundResource(R.drawable.square_1);
                        }
                    }catch (Exception ex){
                        ex.getMessage();
                        rootLayout.setBackgroundResource(R.drawable.square_1);
                    }

                    break;
            }

            // Color holds an icon URI string, parsed and handed straight to the ImageView.
            Uri iconUri = Uri.parse(item.Color);
            iconImage.setImageURI(iconUri);
        }catch (Exception ex){ex.getMessage();}

    }
}
