/*
 * Fills one row of a person's operation list with a date, a short description, an amount and a
 * background colour. The description comes from the first case that matches in an ordered chain,
 * which compares Source and Account with prefixes and account codes from Global. The colour
 * depends on whether the row is a receivable and on which side PersonOperationAdapter.personId
 * stands. Any exception inside bind is caught, and the views not yet set keep what they held.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PersonOperationViewHolder {
    public ViewGroup root;
    public TextView date;
    public TextView description;
    public TextView price;

    public PersonOperationViewHolder(View v) {
        root = (ViewGroup) v.findViewById(R.id.layoutMain);
        date = (TextView) v.findViewById(R.id.lblDate);
        description = (TextView) v.findViewById(R.id.lblDesc);
        price = (TextView) v.findViewById(R.id.lblPrice);
    }

    public void bind(TransactionDetails details) {
        try {

            date.setTypeface(Typeface.SANS_SERIF);
            // a 1390 date stands for the first balance and is not shown
            if (details.Date.contains("1390") || details.Date.contains(Global.normalize("1390"))) {
                date.setText("");
            } else {
                // The first two characters of Date are dropped, and characters 2–3, 4–5 and 6–7
                // are joined with slashes. A Date shorter than 8 characters throws here, and the
                // description and amount are then left unset.
                date.setText(details.Date.substring(2, 4) + "/" + details.Date.substring(4, 6) + "/" + details.Date.substring(6, 8));
            }

            description.setTypeface(Typeface.MONOSPACE);

            String eventDetails = "";
            // Cases are tried in order and the first match wins. For example, a row whose Source
            // has the outcome prefix is labelled outcome even if its Account also has the income
            // prefix. An empty Source throws at substring(0, 1).
            if (details.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {

                eventDetails = Global.appContext.getResources().getString(R.string.outcome) + " " + details.Reference + " " + details.Category;
            } else if (details.Account.substring(0, 1).equals(Global.getIncomePrefix())) {

                eventDetails = Global.appContext.getResources().getString(R.string.income) + " " + details.Note + " " + details.Category;
            } else if (details.Source.equals(Global.getPropertyAccountCode())) {

                eventDetails = Global.appContext.getResources().getString(R.string.outcome) + " " + details.Reference + " " + details.Category;
            } else if (details.Account.equals(Global.getPropertyAccountCode())) {

                eventDetails = Global.appContext.getResources().getString(R.string.income) + " " + details.Note + " " + details.Category;
            } else if (details.Account.equals(Global.getOpeningAccountCode()) || details.Source.equals(Global.getOpeningAccountCode()) || !details.Category.equals("")) {
                eventDetails = details.Category;
            } else if (details.Account.equals(Global.getReceivablesAccountCode()) && details.Source.equals(Global.getReceivablesAccountCode())) {

                // When both Account and Source are receivables, the person's side decides the
                // label. If Owner is the person, the row reads "pay" with the Destination;
                // otherwise it reads "take" with the Tag.
                if (details.Owner.equals(PersonOperationAdapter.personId)) {
                    eventDetails = Global.appContext.getResources().getString(R.string.pay_) + " " + details.Destination;
                } else {
                    eventDetails = Global.appContext.getResources().getString(R.string.take_) + " " + details.Tag;
                }
            } else if (details.Account.equals(Global.getReceivablesAccountCode())) {
                eventDetails = Global.appContext.getResources().getString(R.string.take_) + " " + details.Tag;
            } else if (details.Source.equals(Global.getReceivablesAccountCode())) {
                eventDetails = Global.appContext.getResources().getString(R.string.pay_) + " " + details.Destination;
            }

            if (eventDetails.length() > 0) {
                // Only text longer than 32 characters is cut. A 40-character description becomes
                // its first 28 characters plus "...", which is 31 characters. Texts of 29 to 32
                // characters stay whole.
                if (eventDetails.length() > 32) {
                    eventDetails = eventDetails.substring(0, 28) + "...";
                }
                description.setText(eventDetails);
            } else {
                description.setText("");
            }

            //set amount
            price.setTypeface(Typeface.SANS_SERIF);
            price.setText(Global.formatPrice(details.Amount.toString()));

            // For a receivable Source, the row is green when the person is the Extra and red
            // otherwise. For a receivable Account, the row is red when the person is the Owner and
            // green otherwise. All other rows get the default colour.
            if (details.Source.equals(Global.getReceivablesAccountCode())) {
                if (PersonOperationAdapter.personId.equals(details.Extra)) {
                    root.setBackgroundColor(Global.appContext.getResources().getColor(R.color.green_light_back));
                } else {
                    root.setBackgroundColor(Global.appContext.getResources().getColor(R.color.red_light_back));
                }
            } else if (details.Account.equals(Global.getReceivablesAccountCode())) {
                if (PersonOperationAdapter.personId.equals(details.Owner)) {
                    root.setBackgroundColor(Global.appContext.getResources().getColor(R.color.red_light_back));
                } else {
                    root.setBackgroundColor(Global.appContext.getResources().getColor(R.color.green_light_back));
                }
            } else {
                root.setBackgroundColor(Global.appContext.getResources().getColor(R.color.default_light_back));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

}
