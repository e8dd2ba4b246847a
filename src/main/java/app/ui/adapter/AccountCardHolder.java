/*
 * Binds a WalletInfo to one card view: name, balance line, last operation date, image and
 * background. The balance and date come from two queries on a new AccountingDatabase, keyed by the
 * wallet's Time and Count. An empty Count skips both queries and shows a prompt text instead. The
 * balance sign picks the text colour, and the Owner value picks the card background.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class AccountCardHolder {
    public TextView title;
    public TextView desc;
    public TextView date;
    public ImageView image;
    public ImageView menuButton;
    public RelativeLayout root;

    /**
     * Looks up the card's child views once, from the inflated card layout; the adapter and
     * placeholder arguments are not stored.
     */
    AccountCardHolder(CardGridAdapter cardGridAdapter, View view, Placeholder placeholder) {
        this.root = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        this.title = (TextView) view.findViewById(R.id.lblTitle);
        this.desc = (TextView) view.findViewById(R.id.lblDesc);
        this.date = (TextView) view.findViewById(R.id.lblDate);
        this.image = (ImageView) view.findViewById(R.id.img);
        this.menuButton = (ImageView) view.findViewById(R.id.imgMenu);
    }

    public void bind(final WalletInfo item) {
        // Stays "0" when the balance is exactly "0", so the text reads the balance label followed
        // by 0 in gray.
        String amount_value = "0";
        try {
            // Hides the menu button but keeps its space in the layout.
            this.menuButton.setVisibility(View.INVISIBLE);
            this.title.setTypeface(Typeface.MONOSPACE);
            this.desc.setTypeface(Typeface.MONOSPACE);
            this.title.setText(item.Name);
            // An empty Count stands for a card with no detail account yet: no balance query, a
            // prompt to create one, and a blank date below.
            if (!item.Count.equals("")) {
                String detailBalance;
                try {
                    // Opens a new database helper on every bind. A thrown query or format error
                    // only clears the balance text and leaves the rest of the card to be filled.
                    detailBalance = new AccountingDatabase(Global.context).getDetailBalance(item.Time, item.Count);
                    if (detailBalance.equals("0")) {
                        this.desc.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
                    } else if (detailBalance.indexOf("-") != -1) {
                        this.desc.setTextColor(Global.context.getResources().getColor(R.color.text_red));
                        amount_value = Global.formatPrice(detailBalance.replace("-", "")) + " -";
                    } else {
                        this.desc.setTextColor(Global.context.getResources().getColor(R.color.text_green));
                        amount_value = Global.formatPrice(detailBalance);
                    }
                    this.desc.setText(Global.context.getResources().getString(R.string.account_balance_) + amount_value);
                } catch (Exception e) {
                    detailBalance = e.getMessage();
                    this.desc.setText("");
                }
            } else {
                this.desc.setText(Global.context.getResources().getString(R.string.create_new_bank_account_or_wallet_or_cash_box));
            }
            if (item.Count.equals("")) {
                this.date.setText("");
            } else {
                // Another new database helper, used to append the latest operation date for this
                // Count after the label.
                String lastDate = new AccountingDatabase(Global.context).findLastDateByDetail(item.Count);
                this.date.setText(Global.context.getResources().getString(R.string.last_operation_date) + lastDate);
            }
            // A null ImageUri passes null, which clears any image left from a recycled card.
            this.image.setImageURI(item.ImageUri == null ? null : Uri.parse(item.ImageUri));
            // Only Owner "1" and "4" have their own squares; every other value, including unknown
            // ones, falls back to square_14.
            switch (item.Owner) {
                case "1":
                    this.root.setBackgroundResource(R.drawable.square_1);
                    break;
                case "4":
                    this.root.setBackgroundResource(R.drawable.square_4);
                    break;
                default:
                    this.root.setBackgroundResource(R.drawable.square_14);
                    break;
            }
        } catch (Exception e2) {
            amount_value = e2.getMessage();
        }
    }
}
