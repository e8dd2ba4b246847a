/*
 * Fills one transaction status row from a TransactionDetails. Version adds an outcome label before
 * Reference (1) or an income label before Note (2). Date, Time, Category and the formatted Amount
 * fill the date, description and price fields. Sequence 1–5 picks the row's background colour.
 * OperationStatusAdapter creates one holder per inflated view and calls bind each time the view is
 * reused.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationStatusHolder {
    public TextView date;
    public TextView account;
    public TextView accountDetail;
    public TextView accountParty;
    public TextView accountDetailParty;
    public TextView price;
    public TextView desc;
    public ViewGroup layoutMain;

    /**
     * Looks up every field once, from the adapter_operation_status layout.
     */
    public OperationStatusHolder(View view) {
        this.layoutMain = (ViewGroup) view.findViewById(R.id.layoutMain);
        this.date = (TextView) view.findViewById(R.id.lblDate);
        this.account = (TextView) view.findViewById(R.id.lblAccount);
        this.accountDetail = (TextView) view.findViewById(R.id.lblAccountDetail);
        this.accountParty = (TextView) view.findViewById(R.id.lblAccountParty);
        this.accountDetailParty = (TextView) view.findViewById(R.id.lblAccountDetailParty);
        this.price = (TextView) view.findViewById(R.id.lblPrice);
        this.desc = (TextView) view.findViewById(R.id.lblDesc);
    }

    public void bind(TransactionDetails item) {
        // Only read after the switch assigns a colour; the default case returns before using it.
        int back_color = 0;
        try {
            // Version 1 labels the Reference side, and Version 2 labels the Note side below; any
            // other Version shows both sides without labels.
            if (item.Version == 1) {
                this.account.setText(Global.context.getResources().getString(R.string.outcome_key_for_excel) + " " + item.Reference);
            }else{
                this.account.setText(item.Reference);
            }
            this.accountDetail.setText(item.Destination);

            if (item.Version == 2) {
                this.accountParty.setText(Global.context.getResources().getString(R.string.income_key_for_excel) + " " + item.Note);
            }else{
                this.accountParty.setText(item.Note);
            }


            this.accountDetailParty.setText(item.Tag);

            this.account.setTypeface(Typeface.MONOSPACE);
            this.accountDetail.setTypeface(Typeface.MONOSPACE);
            this.accountParty.setTypeface(Typeface.MONOSPACE);
            this.accountDetailParty.setTypeface(Typeface.MONOSPACE);
            // Date needs at least 8 characters, e.g. "12345678" shows "34/56/78"; a shorter one
            // throws and the row's date, price and description are cleared with the default background.
            this.date.setText(item.Date.substring(2, 4) + "/" + item.Date.substring(4, 6) + "/" + item.Date.substring(6, 8) + " " + item.Time);
            this.date.setTypeface(Typeface.SANS_SERIF);
            this.desc.setText(item.Category);
            this.desc.setTypeface(Typeface.MONOSPACE);
            this.price.setTypeface(Typeface.SANS_SERIF);
            // A null Amount throws here and goes through the catch.
            this.price.setText(Global.formatPrice(item.Amount.toString()));
            // Any Sequence outside 1–5 returns without setting a background, so the view keeps the
            // colour from its previous binding.
            switch (item.Sequence) {
                case 1:
                    back_color = Global.context.getResources().getColor(R.color.default_list_item_back);
                    break;
                case 2:
                    back_color = Global.context.getResources().getColor(R.color.status_orange_light_back);
                    break;
                case 3:
                    back_color = Global.context.getResources().getColor(R.color.status_red_light_back);
                    break;
                case 4:
                    back_color = Global.context.getResources().getColor(R.color.status_violet_light_back);
                    break;
                case 5:
                    back_color = Global.context.getResources().getColor(R.color.status_blue_light_back);
                    break;
                default:
                    return;
            }
            this.layoutMain.setBackgroundColor(back_color);
        } catch (Exception e) {
            String msg = e.getMessage();
            this.date.setText("");
            this.price.setText("");
            this.desc.setText("");
            this.layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.default_list_item_back));
        }
    }
}
