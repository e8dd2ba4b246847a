/*
 * Caches the views of one transaction list row and binds a record to them. It shows a date, a
 * formatted amount, a description and a background colour chosen from the record's Account and
 * Source codes, and it adds click handlers for the row body and its delete area. Description and
 * colour come from an ordered chain of checks in which the first match wins. Rows labelled
 * internal read OperationAdapter.selectedAccount to choose red or green.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationViewHolder {
    public ViewGroup layoutMain;
    public ViewGroup layoutDelete;
    public TextView dateLabel;
    public TextView descLabel;
    public TextView priceLabel;

    public OperationViewHolder(View view) {
        layoutDelete = (ViewGroup) view.findViewById(R.id.layoutDelete);
        layoutMain = (ViewGroup) view.findViewById(R.id.layoutMain);
        dateLabel = (TextView) view.findViewById(R.id.lblDate);
        descLabel = (TextView) view.findViewById(R.id.lblDesc);
        priceLabel = (TextView) view.findViewById(R.id.lblPrice);

    }

    /**
     * Listeners are attached again on every bind, first. A recycled view would otherwise still act
     * on the previous row's operation.
     */
    public void bind(TransactionDetails operation, int position) {
        try {
            layoutMain.setOnClickListener(new OperationItemClickListener(this, position, operation));
            layoutDelete.setOnClickListener(new OperationRowDeleteClickListener(this, operation, position));
            // The date is blank only when both hold: the date contains the literal 1390 in plain
            // or normalized form, and Account is the opening code. All other records show
            // Global.formatDate.
            if (!(operation.Date.contains("1390") || operation.Date.contains(Global.normalize("1390"))) || !operation.Account.equals(Global.getOpeningAccountCode()))
                dateLabel.setText(Global.formatDate(operation.Date));
            else dateLabel.setText("");
            dateLabel.setTypeface(Typeface.SANS_SERIF);

            priceLabel.setText(Global.formatPrice(operation.Amount.toString()));
            priceLabel.setTypeface(Typeface.SANS_SERIF);
            descLabel.setTypeface(Typeface.MONOSPACE);
            // The property checks come before the prefix checks, so a record whose Source is the
            // property code shows buy assets in red even if its Account starts with the income
            // prefix.
            if (operation.Account.equals(Global.getPropertyAccountCode())) {
                descLabel.setText(Global.context.getResources().getString(R.string.sales_of_assets));
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back));
            } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                descLabel.setText(Global.context.getResources().getString(R.string.buy_assets));
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.red_light_back));
            } else if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                descLabel.setText(Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference);
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.red_light_back));
            } else if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                descLabel.setText(Global.context.getResources().getString(R.string.income) + " " + operation.Note);
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back));
            } else if (operation.Account.equals(Global.getOpeningAccountCode())) {
                descLabel.setText("");
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back));
            } else if (operation.Account.equals(Global.getReceivablesAccountCode())) {
                descLabel.setText(Global.context.getResources().getString(R.string.take_) + " " + operation.Tag);
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back));
            } else if (operation.Source.equals(Global.getReceivablesAccountCode())) {
                descLabel.setText(Global.context.getResources().getString(R.string.pay_) + " " + operation.Destination);
                layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.red_light_back));
            } else {
                // Records matching none of the codes above are labelled internal. With a selected
                // account, records owned by it turn red and the others green; with none, the
                // default background is used.
                descLabel.setText(Global.context.getResources().getString(R.string.internal));
                if (!(OperationAdapter.selectedAccount.equals(""))) {
                    if (OperationAdapter.selectedAccount.equals(operation.Owner))
                        layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.red_light_back));
                    else
                        layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back));
                } else {
                    layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
                }
            }
            // A non-empty Category is put in front of the description. The added space counts
            // toward the 32-character limit, so a 31-character category stays whole, while a
            // 40-character one becomes its first 28 characters plus "...". trim removes the added
            // space when nothing was cut.
            if (operation.Category.length() > 0) {
                String desc = operation.Category + " ";
                if (desc.length() > 32) desc = desc.substring(0, 28) + "...";
                descLabel.setText(desc.trim() + "-" + descLabel.getText().toString());
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
