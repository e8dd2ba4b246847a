/*
 * Fills a search-result row from one TransactionDetails: a date-time line, a formatted amount, a
 * title chosen from the account codes involved, the category as description, and a click handler
 * on the delete area. The title comes from the first matching rule in a fixed order, so that order
 * decides the label when several rules apply.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchOperationViewHolder {
    public TextView dateTime, title, description, price;
    public ViewGroup layout;

    public SearchOperationViewHolder(View view) {
        layout = view.findViewById(R.id.layoutDelete);
        ViewGroup layout2 = view.findViewById(R.id.layoutMain);
        dateTime = view.findViewById(R.id.lblDateTime);
        title = view.findViewById(R.id.lblTitle);
        description = view.findViewById(R.id.lblDesc);
        price = view.findViewById(R.id.lblPrice);
    }

    public void bind(TransactionDetails detail) {
        try {
            dateTime.setText(detail.Time);
            dateTime.setTypeface(Typeface.SANS_SERIF);

            // For a date containing 1390, in raw or Global.normalize form, the line is blank for
            // the opening account and shows formatted date plus time otherwise. Any other date
            // always shows date plus time.
            if (detail.Date.contains("1390") || detail.Date.contains(Global.normalize("1390"))) {
                if (detail.Account.equals(Global.getOpeningAccountCode())) dateTime.setText("");
                else dateTime.setText(Global.formatDate(detail.Date) + " " + detail.Time);
            } else
                dateTime.setText(Global.formatDate(detail.Date) + " " + detail.Time);
            price.setText(Global.formatPrice(detail.Amount.toString()));
            price.setTypeface(Typeface.SANS_SERIF);
            title.setTypeface(Typeface.MONOSPACE);

            description.setTypeface(Typeface.MONOSPACE);
            // Example: an Account equal to the property code with a Source starting with the
            // outcome prefix is labelled as a sale of assets, because this check runs first.
            if (detail.Account.equals(Global.getPropertyAccountCode())) {
                title.setText(Global.context.getResources().getString(R.string.sales_of_assets));
            } else if (detail.Source.equals(Global.getPropertyAccountCode())) {
                title.setText(Global.context.getResources().getString(R.string.buy_assets));
            } else if (detail.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                title.setText(Global.context.getResources().getString(R.string.outcome) + " " + detail.Reference);
            } else if (detail.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                title.setText(Global.context.getResources().getString(R.string.income) + " " + detail.Note);
            } else if (detail.Account.equals(Global.getOpeningAccountCode())) {
                title.setText("");
            } else if (detail.Account.equals(Global.getReceivablesAccountCode())) {
                title.setText(Global.context.getResources().getString(R.string.take_) + " " + detail.Tag);
            } else if (detail.Source.equals(Global.getReceivablesAccountCode())) {
                title.setText(Global.context.getResources().getString(R.string.pay_) + " " + detail.Destination);
            } else
                title.setText(Global.context.getResources().getString(R.string.internal));
            description.setText(detail.Category);

            // A new listener gets this holder and the current detail on each bind, so a recycled
            // row acts on its own record.
            layout.setOnClickListener(new SearchOperationDeleteClickListener(this, detail));
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
