/*
 * Fills one account card: its name, a balance line, a last-operation line, a picture, and a
 * background chosen by owner. An account whose Count is empty is treated as the create-new card.
 * That card hides its menu icon, shows hint texts in place of a balance and date, and gets no
 * long-click listener. For every other account, bind queries AccountingDatabase twice, once for
 * the balance and once for the last operation date. Every card gets an AccountClickListener for
 * taps.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountCardHolder {
    public RelativeLayout root;
    public TextView title, desc, date;
    public ImageView image, menu;

    /**
     * Only the card's views are looked up; the adapter and SpareHolder arguments are not used.
     */
    CashAccountCardHolder(AccountGridAdapter adapter, View view, SpareHolder spare) {

        root = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        title = (TextView) view.findViewById(R.id.lblTitle);
        desc = (TextView) view.findViewById(R.id.lblDesc);
        date = (TextView) view.findViewById(R.id.lblDate);
        image = (ImageView) view.findViewById(R.id.img);
        menu = (ImageView) view.findViewById(R.id.imgMenu);

    }

    public void bind(final WalletInfo account, final int position) {
        try {
            // The tap listener is set on every card, including the create-new one, so that card
            // responds to taps but not to long presses.
            root.setOnClickListener(new AccountClickListener(this, position, account));
            // Count must not be null. A null Count throws at this point, and the outer catch
            // leaves every view with its previous content.
            if (account.Count.equals("")) {
                menu.setVisibility(View.INVISIBLE);
            } else {
                menu.setVisibility(View.VISIBLE);
            }
            title.setTypeface(Typeface.MONOSPACE);
            desc.setTypeface(Typeface.MONOSPACE);

            title.setText(account.Name);
            if (account.Count.equals("")) {
                title.setTextColor(Global.appContext.getResources().getColor(R.color.text_light));
            } else {
                title.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
            }

            if (account.Count.equals("")) {
                desc.setText(Global.appContext.getResources().getString(R.string.create_new_bank_account_or_wallet_or_cash_box));
                desc.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
            } else {
                try {
                    // The balance comes back as a string whose sign is a leading "-". "0" is shown
                    // gray exactly as it is. "2500" is shown green after formatPrice. "-2500" is
                    // shown red: the "-" is removed, the amount is formatted, and " -" is added at
                    // the end.
                    String cash = new AccountingDatabase(Global.appContext).getDetailBalance(account.Time, account.Count);
                    if (cash.equals("0")) {
                        desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
                        cash = "0";
                    } else {
                        if (cash.indexOf("-") == -1) {
                            desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_green));
                            cash = Global.formatPrice(cash);
                        } else {
                            desc.setTextColor(Global.appContext.getResources().getColor(R.color.text_red));
                            cash = cash.replace("-", "");
                            cash = Global.formatPrice(cash) + " -";
                        }
                    }
                    desc.setText(Global.appContext.getResources().getString(R.string.account_balance_) + cash);
                } catch (Exception e) {
                    // When the balance lookup or its formatting throws, only the description is
                    // cleared; the date line below is still filled.
                    desc.setText("");
                    e.getMessage();
                }
            }
            if (account.Count.equals("")) {
                date.setText(Global.appContext.getResources().getString(R.string.by_long_click_you_can_active_or_inactive_accounts));
                date.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
            } else {
                String lastDate = (new AccountingDatabase(Global.appContext)).findLastDateByDetail(account.Count);
                // a 1390 date stands for the first balance
                if (lastDate.contains("1390") || lastDate.contains(Global.normalize("1390"))) {
                    date.setText(Global.appContext.getResources().getString(R.string.last_operation) + Global.appContext.getResources().getString(R.string.first_balance_));
                } else {
                    date.setText(Global.appContext.getResources().getString(R.string.last_operation_date) + lastDate);
                }
                date.setTextColor(Global.appContext.getResources().getColor(R.color.text_gray));
            }

            if (account.ImageUri == null) {
                // The account object itself gets the empty string, so the change stays on the item
                // held by the adapter. An empty value then selects the wallet drawable.
                account.ImageUri = "";
            }
            Uri im;
            if (account.ImageUri.equals("")) {
                im = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet");
            } else {
                im = Uri.parse(account.ImageUri);
            }
            image.setImageURI(im);
            String role = account.Owner;
            // Owner "1" and "4" each have their own background, and every other value gets
            // square_14. A null Owner makes the switch throw, and the catch then skips the layout
            // direction and long-click steps.
            switch (role) {
                case "1":
                    root.setBackgroundResource(R.drawable.square_1);
                    break;
                case "4":
                    root.setBackgroundResource(R.drawable.square_4);
                    break;
                default:
                    root.setBackgroundResource(R.drawable.square_14);
                    break;
            }
            root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            final AccountLongClickListener longPress = new AccountLongClickListener(this, account, position);
            if (account.Count.equals("")) {
                // Setting null clears a long-click listener that a reused card view may still hold
                // from an earlier account.
                root.setOnLongClickListener(null);
            } else {
                root.setOnLongClickListener(longPress);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
