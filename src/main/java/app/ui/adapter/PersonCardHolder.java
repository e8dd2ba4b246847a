/*
 * Holds the views of one person card and fills them from a BankSmsItem. An item with an empty Body
 * is drawn as a "new" placeholder card with fixed texts, a hidden menu icon and no long press. Any
 * other item shows Sender as its title, plus a balance and a last-operation date read from
 * AccountingDatabase by its Title, and a picture from the URI in Amount. PersonGridAdapter creates
 * one holder per inflated view and calls bind on every getView, so both branches set the texts,
 * colours, image, background and menu visibility themselves.
 */
package app.ui.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class PersonCardHolder {
    public RelativeLayout root;
    public TextView title, desc, date;
    public ImageView image, menu;

    PersonCardHolder(PersonGridAdapter adapter, View view, SpareHolderTwo spare) {

        root = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        title = (TextView) view.findViewById(R.id.lblTitle);
        desc = (TextView) view.findViewById(R.id.lblDesc);
        date = (TextView) view.findViewById(R.id.lblDate);
        image = (ImageView) view.findViewById(R.id.img);
        menu = (ImageView) view.findViewById(R.id.imgMenu);

    }

    public void bind(final BankSmsItem account, final int position) {

        try {
            // The click listener is attached for both kinds of card, placeholder included, and is
            // replaced on each bind so a recycled view acts on the current item and position.
            root.setOnClickListener(new OperationClickListener(this, position, account));
            if (account.Body.equals("")) {
                menu.setVisibility(View.INVISIBLE);
                image.setImageDrawable(Global.appContext.getResources().getDrawable(R.drawable.add_person));
                root.setBackgroundResource(R.drawable.square_4);
                title.setText(Global.appContext.getResources().getString(R.string.new_));
                title.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
                desc.setText(Global.appContext.getResources().getString(R.string.create_new_account_for_person));
                desc.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
                date.setText(Global.appContext.getResources().getString(R.string.by_long_click_you_can_active_or_inactive_accounts));
                date.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
            } else {

                menu.setVisibility(View.VISIBLE);
                title.setText(account.Sender);
                title.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
                date.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
                try {
                    // The balance is looked up by Title with the other three arguments empty. The
                    // returned string decides the colour and label below, and exactly "0" is shown
                    // gray with no label.
                    String cash = new AccountingDatabase(Global.appContext).getDetailBalance(account.Title, "", "", "");
                    if (cash.equals("0")) {
                        desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
                        cash = "0";
                    } else {
                        // A value with no minus sign is shown red with the creditor label. A
                        // negative one is shown green with its sign removed and the debtor label,
                        // so "-1500" becomes the formatted 1500 followed by the debtor text.
                        if (cash.indexOf("-") == -1) {
                            desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_red));
                            cash = Global.formatPrice(cash) + " " + Global.appContext.getResources().getString(R.string.indicator_creditor);
                        } else {
                            desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_green));
                            cash = cash.replace("-", "");
                            cash = Global.formatPrice(cash) + " " + Global.appContext.getResources().getString(R.string.indicator_debtor);
                        }
                    }
                    desc.setText(Global.appContext.getResources().getString(R.string.account_balance_) + cash);
                } catch (Exception e) {
                    // If the lookup or formatting throws, the balance line is blanked so a
                    // recycled card does not keep the previous person's balance.
                    desc.setText("");
                    e.getMessage();
                }

                // Same first-balance check as on account cards, but the lookup key here is
                // Title.
                String lastDate = (new AccountingDatabase(Global.appContext)).findLastDateByDetail(account.Title);
                // a 1390 date stands for the first balance
                if (lastDate.contains("1390") || lastDate.contains(Global.normalize("1390"))) {
                    date.setText(Global.appContext.getResources().getString(R.string.last_operation) + Global.appContext.getResources().getString(R.string.first_balance_));
                } else {
                    date.setText(Global.appContext.getResources().getString(R.string.last_operation_date) + lastDate);
                }
                root.setBackgroundResource(R.drawable.square_10);
                // Fallback picture used whenever Amount is null, empty or unusable, or when
                // checking it throws.
                Uri defaultImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/person");
                try {
                    if (account.Amount != null) {
                        if (!account.Amount.equals("")) {
                            Uri im = Uri.parse(account.Amount);
                            // A URI containing "contact" is shown only if READ_CONTACTS is
                            // granted. Otherwise the URI's path must name an existing file, and if
                            // neither holds, the default picture is used.
                            if ((account.Amount.contains("contact") && ContextCompat.checkSelfPermission(Global.appContext, Manifest.permission.READ_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED) || new File(im.getPath()).exists()) {
                                image.setImageURI(im);
                            } else {
                                image.setImageURI(defaultImageUri);
                            }
                        } else {
                            image.setImageURI(defaultImageUri);
                        }
                    } else {
                        image.setImageURI(defaultImageUri);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception, such as a URI whose path is null reaching the File
                    // constructor, also falls back to the default picture.
                    image.setImageURI(defaultImageUri);
                }
            }
            // Right-to-left layout is applied on every bind, for both kinds of card.
            root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            final PersonLongClickListener longPress = new PersonLongClickListener(this, account, position);
            if (account.Body.equals("")) {
                // The placeholder gets an explicit null so that a recycled view that last showed a
                // person drops that person's long-press menu.
                root.setOnLongClickListener(null);
            } else {
                root.setOnLongClickListener(longPress);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
