/*
 * Holds the views of one bill-message row and fills them from a BillMessage. It picks a background
 * by bill type and shows either the SMS text or text composed from the bill's fields, then a paid
 * or unknown status. When a bill is not yet recorded as paid, bind looks for a matching
 * transaction in AccountingDatabase. If one is found, it marks the bill paid and saves it through
 * BillSmsDatabase. Each bind also attaches fresh click listeners carrying the current position and
 * bill, which report back through Global and the adapter's static handler.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;
import app.database.BillSmsDatabase;

class BillViewHolder {
    public ViewGroup layoutStatus;
    public ViewGroup layoutMain;
    public TextView messageText;
    public TextView dateText;
    public TextView payDateText;
    public TextView statusText;
    public Button deleteButton;
    public Button okButton;
    public RadioButton payedRadio;
    public RadioButton unknownRadio;

    /**
     * Finds every child view once, so bind only has to set values each time the row is recycled.
     */
    public BillViewHolder(View view) {
        layoutStatus = (ViewGroup) view.findViewById(R.id.layoutStatus);
        layoutMain = (ViewGroup) view.findViewById(R.id.layoutMain);
        ViewGroup layoutMain2 = (ViewGroup) view.findViewById(R.id.layoutMain2);

        messageText = (TextView) view.findViewById(R.id.lblText);
        dateText = (TextView) view.findViewById(R.id.lblDate);
        payDateText = (TextView) view.findViewById(R.id.lblPayDate);
        statusText = (TextView) view.findViewById(R.id.lblStatus);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        okButton = (Button) view.findViewById(R.id.btnOk);
        payedRadio = (RadioButton) view.findViewById(R.id.rBtnPayed);
        unknownRadio = (RadioButton) view.findViewById(R.id.rBtnUnknown);
    }

    /**
     * Views whose state differs between rows are set on each call, so a recycled row keeps nothing
     * from its previous bill. An exception stops binding where it occurs and is caught here,
     * leaving the remaining views as they were.
     */
    public void bind(BillMessage bill, int position) {
        try {
            // Background by bill type
            switch (bill.billTypeNumber) {
                // Types 0-9 each pick their own background; type 7 and any other value get
                // default_light_back.
                case 0:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_life_insurance);
                    break;
                case 1:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_water);
                    break;
                case 2:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_electricity);
                    break;
                case 3:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_gas);
                    break;
                case 4:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_tci);
                    break;
                case 5:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_mci);
                    break;
                case 6:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_municipality);
                    break;
                case 7:
                    layoutMain.setBackgroundResource(R.drawable.default_light_back);
                    break;
                case 8:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_tax);
                    break;
                case 9:
                    layoutMain.setBackgroundResource(R.drawable.adapter_back_traffic_police);
                    break;
                default:
                    layoutMain.setBackgroundResource(R.drawable.default_light_back);
                    break;
            }

            // With no SMS text, a summary is composed from type, price, bill number and pay
            // number, ending with the system_generated_it_is_not_sms string. Html.fromHtml turns
            // each <br/> into a line break.
            if (!bill.smsText.equals("")) {
                messageText.setText(bill.smsText);
            } else {
                messageText.setText(Html.fromHtml(bill.billType
                        + " <br/> " + Global.context.getResources().getString(R.string.price) + " : "
                        + bill.price
                        + " <br/> " + Global.context.getResources().getString(R.string.bill_number) + " : "
                        + bill.billNumber
                        + " <br/> " + Global.context.getResources().getString(R.string.pay_number) + " : "
                        + bill.payNumber
                        + " <br/>  <br/>"
                        + Global.context.getResources().getString(R.string.system_generated_it_is_not_sms)));
            }

            messageText.setTypeface(Typeface.MONOSPACE);

            payDateText.setTypeface(Typeface.MONOSPACE);
            dateText.setTypeface(Typeface.MONOSPACE);
            statusText.setTypeface(Typeface.MONOSPACE);
            payedRadio.setTypeface(Typeface.MONOSPACE);
            unknownRadio.setTypeface(Typeface.MONOSPACE);

            dateText.setText(Global.context.getResources().getString(R.string.received_sms_date) + " " + bill.receivedTime + " - " + Global.formatDate(bill.receivedDate));
            // A bill counts as paid here only when managedStatus is 4 and a pay date exists.
            // Status 4 with an empty payDate still goes to the database lookup below.
            if (bill.managedStatus == 4 && !bill.payDate.equals("")) {
                payedRadio.setChecked(true);
                payDateText.setText(Global.context.getResources().getString(R.string.pay_date) + " " + bill.payTime + " - " + Global.formatDate(bill.payDate));
                layoutStatus.setBackgroundResource(R.drawable.border_green_);
            } else {
                // Binding does database work here. A transaction matched by findByTags turns the
                // bill into a paid one by copying its Date and Time and writing the change with
                // updateBill, so the next bind takes the branch above without a lookup. The
                // BillMessage held by the adapter is changed in place.
                AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
                TransactionDetails transactionDetails = accountingDatabase.findByTags(bill);
                if (transactionDetails != null) {
                    BillSmsDatabase db = new BillSmsDatabase(Global.context);
                    bill.managedStatus = 4;
                    bill.payDate = transactionDetails.Date;
                    bill.payTime = transactionDetails.Time;
                    db.updateBill(bill);
                    payedRadio.setChecked(true);
                    payDateText.setText(Global.context.getResources().getString(R.string.pay_date) + " " + bill.payTime + " - " + Global.formatDate(bill.payDate));
                    layoutStatus.setBackgroundResource(R.drawable.border_green_);
                } else {
                    // Clearing the pay date matters for recycled rows that last showed a paid
                    // bill.
                    payDateText.setText("");
                    unknownRadio.setChecked(true);
                    layoutStatus.setBackgroundResource(R.drawable.border_red_);
                }
            }

            // This runs after the status step, so a bill just matched above, now status 4, already
            // hides the pay button. Statuses up to 2 show it. For example, a status-4 bill with no
            // pay date and no match shows as unknown with the button hidden.
            if (bill.managedStatus > 2) {
                okButton.setVisibility(View.GONE);
            } else {
                okButton.setVisibility(View.VISIBLE);
            }

            // New listeners on every bind capture this row's position and bill. Reusing the old
            // ones would act on whichever bill the view showed before.
            payedRadio.setOnClickListener(new PayStatusClickListener(this, position, bill));

            unknownRadio.setOnClickListener(new UnknownStatusClickListener(this, position, bill));

            deleteButton.setOnClickListener(new DeleteClickListener(this, position, bill));

            okButton.setOnClickListener(new PayBillClickListener(this, position, bill));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
