/*
 * Shows a details dialog for the clicked row of the operation status list. The row's operation is
 * sorted into a titled kind by its Source and Account codes. An HTML text is then built from its
 * fields, date, time, integer amount, unit and category, and shown in a right-to-left dialog with
 * a close listener. Failures while building the text or the dialog are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.math.BigDecimal;

/**
 * Displays formatted transaction details for a selected operation row.
 */
class OperationStatusItemClickListener implements AdapterView.OnItemClickListener {

    final ManageOperationStatusActivity activity;

    OperationStatusItemClickListener(ManageOperationStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransactionDetails item = activity.operations.get(position);
        String message = "";
        String title;
        // The checks run in order and the first match wins: Source starting with the outcome
        // prefix, Account starting with the income prefix, Account equal to the receivables code,
        // then Source equal to it, Account equal to the opening code, and otherwise internal. An
        // empty Source or Account makes substring throw here, outside any try.
        if (item.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
            // Outcome text leaves out Destination, and income text below leaves out Tag; the other
            // kinds show Reference, Destination, Note and Tag.
            message = item.Reference + " <br/> " + item.Note + "_" + item.Tag;
            title = Global.appContext.getResources().getString(R.string.outcome);
        } else if (item.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
            message = item.Reference + "_" + item.Destination + " <br/> " + item.Note;
            title = Global.appContext.getResources().getString(R.string.income);
        } else if (item.Account.equals(Global.getReceivablesAccountCode())) {
            message = item.Reference + "_" + item.Destination + " <br/> " + item.Note + "_" + item.Tag;
            title = Global.appContext.getResources().getString(R.string.take_);
        } else if (item.Source.equals(Global.getReceivablesAccountCode())) {
            message = item.Reference + "_" + item.Destination + " <br/> " + item.Note + "_" + item.Tag;
            title = Global.appContext.getResources().getString(R.string.pay_);
        } else if (item.Account.equals(Global.getOpeningAccountCode())) {
            message = item.Reference + "_" + item.Destination + " <br/> " + item.Note + "_" + item.Tag;
            title = Global.appContext.getResources().getString(R.string.opening_account);
        } else {
            message = item.Reference + "_" + item.Destination + " <br/> " + item.Note + "_" + item.Tag;
            title = Global.appContext.getResources().getString(R.string.internal);
        }
        BigDecimal amount = item.Amount;
        int type = item.Type;
        String dateTime = item.Date + " " + item.Time;
        String category = item.Category;
        String details = "";
        try {
            String amountText = amount.toString();
            // Only the integer part of the amount is shown
            String integerText = amountText.indexOf(".") != -1 ? amountText.substring(0, amountText.indexOf(".")) : amountText;
            details = message + " <br/> ";
            // For an amount of 1500.75, only 1500 reaches formatPrice.
            details = details + dateTime + " <br/> " + Global.appContext.getResources().getString(R.string.price) + " " + Global.formatPrice(integerText) + "  ";
            // Type 0 adds the rial unit, type 1 adds the toman unit, and any other type adds no
            // unit.
            if (type == 0) {
                details = details + activity.getResources().getString(R.string.setting_monetary_unit_rial);
            } else if (type == 1) {
                details = details + activity.getResources().getString(R.string.setting_monetary_unit_toman);
            }
            details = details + " <br/> " + category;
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // The layout direction of the whole dialog is forced right to left.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_info_long);
            ((ViewGroup) dialog.findViewById(R.id.layoutClose)).setOnClickListener(new DismissOperationStatusDialogClickListener(activity, dialog));
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(title);
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            // Literal backslash-n sequences in the text become <br/> before HTML parsing, so every
            // part of the details shows on its own line.
            messageView.setText(Html.fromHtml(details.replace("\\n", "<br/>")));
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
