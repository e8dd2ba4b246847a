/*
 * Binds one bill SMS message to a list row. The constructor looks up the row's child views once.
 * bind then colours the row, fills in the date and message text, sets monospace fonts, and
 * attaches four click listeners, each given this holder, the row position and the message. The
 * colours come from the message's managed status and bill type number, and mobile bills are split
 * further by text found in the message body. Resources are read through the static Global.context,
 * so it must be set before bind runs.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BillMessageHolder {
    public TextView dateLabel;
    public TextView textLabel;
    public Button saveButton;
    public Button deleteButton;
    public Button historyButton;
    public ViewGroup mainLayout;
    public ViewGroup mainLayout2;
    /**
     * Views are resolved by id from the inflated row. If the layout lacks one of these ids, that
     * field stays null, and a later bind fails at that view's first use and ends in the catch.
     */
    public BillMessageHolder(View itemView) {
        mainLayout = (ViewGroup) itemView.findViewById(R.id.layoutMain);
        mainLayout2= (ViewGroup) itemView.findViewById(R.id.layoutMain2);
        dateLabel = (TextView) itemView.findViewById(R.id.lblDate);
        textLabel = (TextView) itemView.findViewById(R.id.lblText);
        saveButton = (Button) itemView.findViewById(R.id.btnSave);
        deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
        historyButton = (Button) itemView.findViewById(R.id.btnHistory);
    }

    /**
     * Can be called again on a reused row, because both backgrounds, both texts and all four
     * listeners are overwritten each time. Only an exception part-way through leaves values from
     * the previous message in place.
     */
    public void bind(BillMessage billMsg, int position)
    {
        try {
            // status 0 gets the highlighted background
            if(billMsg.managedStatus==0)
                mainLayout2.setBackgroundColor(Global.context.getResources().getColor(R.color.trans_colored_adapter_back));
            else
                mainLayout2.setBackgroundColor(Global.context.getResources().getColor(R.color.trans_default_adapter_back));
            // Type numbers 0 to 6, 8 and 9 have their own drawable. Type 7, negative numbers and
            // anything above 9 reach the default light background.
            switch (billMsg.billTypeNumber)
            {
                case 0:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_life_insurance);
                    break;
                }
                case 1:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_water);
                    break;
                }
                case 2:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_electricity);
                    break;
                }
                case 3:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_gas);
                    break;
                }
                case 4:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_tci);
                    break;
                }
                // The operator checks run in order and stop at the first match, so a text that
                // names two operators gets the drawable of the first one checked. A text that
                // matches none gets the same default light background as the switch default.
                case 5:
                {
                    // mobile bill: background is chosen by the operator named in the text
                    if (billMsg.smsText.contains(Global.context.getResources().getString(R.string.operator_mci)) ||
                            billMsg.smsText.contains(Global.context.getResources().getString(R.string.sms_bill_keys_my_mci)) ||
                            billMsg.smsText.contains("mci.ir"))
                        mainLayout.setBackgroundResource(R.drawable.adapter_back_mci);
                    else if (billMsg.smsText.contains(Global.context.getResources().getString(R.string.operator_mtn)) ||
                            billMsg.smsText.contains(Global.context.getResources().getString(R.string.sms_bill_keys_my_irancell)) ||
                            billMsg.smsText.contains("irancell.ir") || billMsg.smsText.contains("Irancell.ir"))
                        mainLayout.setBackgroundResource(R.drawable.adapter_back_mtn);
                    else if (billMsg.smsText.contains(Global.context.getResources().getString(R.string.operator_rightel)) ||
                            billMsg.smsText.contains("rightel.ir") ||
                            billMsg.smsText.contains(Global.context.getResources().getString(R.string.sms_bill_keys_my_rightel)))
                        mainLayout.setBackgroundResource(R.drawable.adapter_back_rightel);
                    else
                        mainLayout.setBackgroundResource(R.drawable.default_light_back);
                    break;
                }

                case 6:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_municipality);
                    break;
                }
                case 8:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_tax);
                    break;
                }
                case 9:
                {
                    mainLayout.setBackgroundResource(R.drawable.adapter_back_traffic_police);
                    break;
                }
                default:
                {
                    mainLayout.setBackgroundResource(R.drawable.default_light_back);
                    break;
                }
            }
            // For a label string "X", a formatted date "D" and a time "T", the row shows "X D -
            // T". The time is appended as stored, while only the date goes through
            // Global.formatDate.
            dateLabel.setText(Global.context.getResources().getString(R.string.received_sms_date) +" " + Global.formatDate(billMsg.receivedDate) + " - " + billMsg.receivedTime);

            textLabel.setText(billMsg.smsText);
            textLabel.setTypeface(Typeface.MONOSPACE);
            saveButton.setTypeface(Typeface.MONOSPACE);
            deleteButton.setTypeface(Typeface.MONOSPACE);
            historyButton.setTypeface(Typeface.MONOSPACE);
            // New listener objects are built on every bind and capture the current position and
            // message, so after the row is recycled a click reports the item bound most recently.
            mainLayout.setOnClickListener(new BillMessagePayClickListener(this, position,billMsg));
            saveButton.setOnClickListener(new PayBillItemClickListener(this, position,billMsg));
            deleteButton.setOnClickListener(new BillMessageDeleteClickListener(this, position,billMsg));
            historyButton.setOnClickListener(new BillHistoryClickListener(this, position,billMsg));
        }
        catch (Exception ex)
        {
            // Any exception in binding is discarded. Views set before the failing step keep their
            // new values, and later ones keep what the previous bind gave them.
            ex.getMessage();
        }

    }

}
