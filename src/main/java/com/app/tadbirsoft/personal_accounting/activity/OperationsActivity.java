/*
 * Screen that lists one day's accounting operations, with that day's debtor, creditor and balance
 * totals. The day is kept in Global.operationsDate, which onCreate sets to today when it is empty.
 * onCreate wires the close area, the date label and the previous and next areas to helper
 * listeners. onResume registers this screen as Global.currentActivity and calls loadOperations,
 * which rebuilds the list and the totals from AccountingDatabase. Rows report edit or delete
 * through onItemAction, which opens the edit screen or the confirmation built by showDeleteDialog.
 * showDatePicker builds a year-month-day dialog whose buttons go to helper listeners.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import app.database.AccountingDatabase;
import app.ui.adapter.OperationDoubleAdapter;
import app.listener.BillMessageStatusListener;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OperationsActivity extends AppCompatActivity implements BillMessageStatusListener {
    /**
     * The labels and values for the day's debtor sum, creditor sum and balance; loadOperations
     * fills in the values.
     */
    TextView    sumCreditorLabel;
    TextView    sumCreditorText;
    TextView    sumDebtorLabel;
    TextView    sumDebtorText;
    TextView    remainLabel;
    TextView    remainText;
    /**
     * The adapter and operations are replaced on every loadOperations call. After a load,
     * operations is never null, because an empty list takes the place of a null query result.
     */
    OperationDoubleAdapter adapter;
    ListView    operationList;
    ArrayList operations;
    TextView dateLabel;
    /**
     * The tap areas for the previous day, closing the screen and the next day.
     */
    ViewGroup layoutLeft;
    ViewGroup layoutClose;
    ViewGroup layoutRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs outside the try block, so the activity is still created even when
        // the setup below fails.
        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed; views looked up after the failing line stay
        // null.
        try {
            // The RTL direction and the typeface override are applied before setContentView
            // inflates the layout. The override is called with MONOSPACE and a font asset, and
            // later lines set Typeface.MONOSPACE on each text view.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_operations);

            //----- Titlebar -----
            TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
            ViewGroup layoutTitle = (ViewGroup) findViewById(R.id.layoutTitle);

            layoutClose = (ViewGroup) findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new OperationsCloseListener(OperationsActivity.this));

            sumCreditorLabel = (TextView) findViewById(R.id.lblSumCreditor);
            sumCreditorText = (TextView) findViewById(R.id.txtSumCreditor);
            sumDebtorLabel = (TextView) findViewById(R.id.lblSumDebtor);
            sumDebtorText = (TextView) findViewById(R.id.txtSumDebtor);
            remainLabel = (TextView) findViewById(R.id.lblRemain);
            remainText = (TextView) findViewById(R.id.txtRemain);
            operationList = (ListView) findViewById(R.id.lstOperation);
            // An empty date means no day has been chosen yet, so today is shown.
            if (Global.operationsDate.equals("")) {
                Global.operationsDate = PersianDateUtils.currentDate();
            }
            // previous/next step from the shown day
            Global.dayOffset = Global.daysFromToday(Global.operationsDate);
            dateLabel = (TextView) findViewById(R.id.lblDate);
            dateLabel.setText(Global.operationsDate);
            dateLabel.setOnClickListener(new OperationsSearchClickListener(OperationsActivity.this));
            layoutRight = (ViewGroup) findViewById(R.id.layoutRight);
            layoutRight.setOnClickListener(new OperationsNextClickListener(OperationsActivity.this));
            layoutLeft = (ViewGroup) findViewById(R.id.layoutLeft);
            layoutLeft.setOnClickListener(new OperationsPreviousListener(OperationsActivity.this));

            lblTitle.setTypeface(Typeface.MONOSPACE);
            dateLabel.setTypeface(Typeface.MONOSPACE);
            sumCreditorLabel.setTypeface(Typeface.MONOSPACE);
            sumCreditorText.setTypeface(Typeface.MONOSPACE);
            sumDebtorLabel.setTypeface(Typeface.MONOSPACE);
            sumDebtorText.setTypeface(Typeface.MONOSPACE);
            remainLabel.setTypeface(Typeface.MONOSPACE);
            remainText.setTypeface(Typeface.MONOSPACE);
            // Starting at position 0 means the first loadOperations after creation scrolls the
            // list to the first row.
            Global.selectedPosition = 0;
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Uses reflection to find NumberPicker's private mSelectionDivider field and put the titleback
     * drawable in it. If the platform has no such field, the loop ends and nothing changes; any
     * error is swallowed.
     */
    private void applyPickerDivider(NumberPicker np) { // تعریف تصویر فاصله گذاری در number picker ها
        try {
            for (Field pf : NumberPicker.class.getDeclaredFields()) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        Drawable colorDrawable = getResources().getDrawable(R.drawable.titleback);
                        pf.set(np, colorDrawable);
                    } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                        e.getMessage();
                    }
                    // The loop stops at the first field with that name, whether or not setting it
                    // worked.
                    break;
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Hides the soft keyboard by passing the view's application window token to the
     * InputMethodManager with flags 0. Both arguments must be non-null.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Row action callback. The command "Edit" opens CashAccountPartyActivity for the operation,
     * and every other command opens the delete confirmation.
     */
    @Override
    public void onItemAction(String operationID, String command, int position) {
        try {
            // A null command throws here; the exception is caught, so nothing opens.
            if (command.equals("Edit")) { // اگر دستور ویرایش باشد ویرایش عملیات انجام می شود
                Intent intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
                // The extra is the operationID passed in by the row.
                intent.putExtra("OperationId", operationID);
                // The edit screen is started from Global.currentActivity, which onResume sets to
                // this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(intent);
            } else { // اگر دستور حذف باشد پنجره حذف عملیات نمایش داده می شود
                showDeleteDialog(operationID);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // Global.currentActivity is set before the load, and the load repeats on every resume, so
        // the list and totals reflect changes made on the edit screen once it returns here.
        Global.currentActivity = this;
        loadOperations();
        super.onResume();
    }
    /**
     * Builds a date-only picker preset from a date string: characters 0-3 are the year, 5-6 the
     * month and 8-9 the day, so 1402/07/15 presets 1402, 7 and 15. A shorter or non-numeric string
     * throws, the exception is swallowed, and no dialog appears.
     */
    public void showDatePicker(String Date) { // سفارشی سازی تقویم نمایش داده شده to show date picker dialog
        try {
            Dialog Dialog1 = new Dialog(OperationsActivity.this, R.style.TadbirTheme_AppCompat_Dialog);
            Dialog1.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL); //set direction
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            Dialog1.setContentView(R.layout.dialog_date_time_picker);
            Dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Global.initCalendar();

            final NumberPicker yearPicker = (NumberPicker) Dialog1.findViewById(R.id.numberPicker1);
            final NumberPicker monthPicker = (NumberPicker) Dialog1.findViewById(R.id.numberPicker2);
            final NumberPicker dayPicker = (NumberPicker) Dialog1.findViewById(R.id.numberPicker3);

            applyPickerDivider(dayPicker);
            // The day picker starts at a maximum of 31 whatever the preset month is; only a later
            // change of month or year through the attached listeners can lower it.
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            dayPicker.setValue(Integer.parseInt(Date.substring(8, 10)));

            applyPickerDivider(monthPicker);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(Integer.parseInt(Date.substring(5, 7)));

            applyPickerDivider(yearPicker);
            // The year picker allows only 1390 to 1420.
            yearPicker.setMinValue(1390);
            yearPicker.setMaxValue(1420);
            yearPicker.setValue(Integer.parseInt(Date.substring(0, 4)));

            yearPicker.setOnValueChangedListener(new OperationsYearRangeListener(OperationsActivity.this, yearPicker));
            monthPicker.setOnValueChangedListener(new OperationsMonthDayLimitListener(OperationsActivity.this, dayPicker));
            yearPicker.setOnValueChangedListener(new OperationsDatePickerListener(this, monthPicker, dayPicker));

            // The shared dialog layout also holds time pickers; hiding layoutTime makes this a
            // date-only dialog.
            ViewGroup timeLayout = (ViewGroup) Dialog1.findViewById(R.id.layoutTime);
            timeLayout.setVisibility(View.GONE);
            Button btnYes = (Button) Dialog1.findViewById(R.id.btnOk);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setText(Global.appContext.getResources().getString(R.string.ok));
            // The confirm listener gets the dialog and all three pickers, so it can read their
            // values when it is clicked rather than now.
            btnYes.setOnClickListener(new OperationsDateConfirmListener(this, Dialog1, monthPicker, dayPicker, yearPicker));

            Button btnNo = (Button) Dialog1.findViewById(R.id.btnCancel);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(Global.appContext.getResources().getString(R.string.cancel));
            btnNo.setOnClickListener(new OperationsDialogConfirmListener(OperationsActivity.this, Dialog1));
            Dialog1.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Rebuilds the list and the three totals for Global.operationsDate from a new
     * AccountingDatabase connection.
     */
    public void loadOperations() { // بارگذاری عملیات های موجود
        try {
            operations = new ArrayList();
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            // The query key is the date with its slashes removed, so 1402/07/15 is looked up as
            // 14020715.
            operations = db.getOperationsOnDate(Global.operationsDate.replace("/", ""));
            // A null result is replaced with an empty list, so the adapter and the totals still
            // run.
            if (operations == null)
                operations = new ArrayList();
            // رسم لیست و نمایش عملیات در لیست
            adapter = new OperationDoubleAdapter(operations, OperationsActivity.this);
            adapter.notifyDataSetChanged();
            operationList.setAdapter(adapter);
            // محاسبه میزان پرداختی
            String singleTransfer = db.getSumOfPrices(true, false, "", Global.getPropertyAccountCode(), "", Global.operationsDate, Global.operationsDate);
            String singleOutcome = db.getSumOfPrices(true, false, Global.getOutcomePrefix(), "", "", Global.operationsDate, Global.operationsDate);
            BigDecimal TurnoverAmount = db.getTurnoverOnDate(Global.operationsDate);
            // getSumOfPrices returns grouped text, so the price separator is removed before
            // BigDecimal parses the digits.
            BigDecimal debitorAmount = new BigDecimal(singleOutcome.replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            debitorAmount = debitorAmount.add(new BigDecimal(singleTransfer.replace(Global.appContext.getResources().getString(R.string.price_seperator), "")));
            debitorAmount = debitorAmount.add(TurnoverAmount);
            sumDebtorText.setText(Global.formatPrice(debitorAmount.toString()));
            // محاسبه میزان دریافتی
            String singleTransferIn = db.getSumOfPrices(true, true, "", Global.getPropertyAccountCode(), "", Global.operationsDate, Global.operationsDate);
            String singleIncome = db.getSumOfPrices(true, true, Global.getIncomePrefix(), "", "", Global.operationsDate, Global.operationsDate);
            BigDecimal creditorAmount = new BigDecimal(singleIncome.replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            creditorAmount = creditorAmount.add(new BigDecimal(singleTransferIn.replace(Global.appContext.getResources().getString(R.string.price_seperator), "")));
            // Turnover is added to both the creditor and the debtor totals, so it cancels out of
            // the balance.
            creditorAmount = creditorAmount.add(TurnoverAmount);
            sumCreditorText.setText(Global.formatPrice(creditorAmount.toString()));
            // محاسبه تراز عملیات
            String remainAmount = debitorAmount.subtract(creditorAmount).toString();
            if (remainAmount.equals("0")) {
                remainText.setTextColor(this.getResources().getColor(R.color.text_gray));
                remainText.setText("0");
            } else {
                if (remainAmount.indexOf(".") != -1)
                    remainAmount = remainAmount.substring(0, remainAmount.indexOf("."));
                if (remainAmount.indexOf("-") == -1)
                    remainText.setTextColor(this.getResources().getColor(R.color.text_green));
                else {
                    remainText.setTextColor(this.getResources().getColor(R.color.text_red));
                    remainAmount = remainAmount.replace("-", "");
                }
                remainText.setText(Global.formatPrice(remainAmount));
            }
            db.close();
            // بازگرداندن موقعیت اسکرول لیست
            View v = operationList.getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop() - operationList
                    .getPaddingTop());

            // A value of -1 means there is no position to restore.
            if (Global.selectedPosition != -1) operationList.setSelectionFromTop(Global.selectedPosition, top);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // پنجره حذف عملیات انتخاب شده
    void showDeleteDialog(String operationID) {
        // Builds the delete confirmation from the stored operation. The message holds the generic
        // alert, an income or outcome line, optional extra lines and the formatted amount. Yes
        // passes the operation to the delete listener, and No or the close area dismisses the
        // dialog.
        try {
            Dialog myDialog;
            myDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            myDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            myDialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup) myDialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new OperationsDismissClickListener(OperationsActivity.this, myDialog));

            TextView lblTitle = (TextView) myDialog.findViewById(R.id.txtMessageTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView lblMessage = (TextView) myDialog.findViewById(R.id.txtMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);
            String txt = Global.appContext.getResources().getString(R.string.alert_delete_item);
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            // If findById returns null, the field reads below throw; the exception is caught and
            // no dialog is shown.
            TransactionDetails operation = db.findById(operationID);

            // The connection is closed right after the lookup, because only this single record is
            // needed.
            db.close();

            String additionalTxt = "";
            // The first character of a code is compared with the type prefixes. An outcome source
            // always gets the expense wording. Otherwise the wording depends on whether the
            // account is income or whether the source or account is the property account, and none is
            // added if nothing matches.
            if (!operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                    // اگر حساب عملیات از نوع درآمد باشد، لفظ دریافت درج می شود
                    additionalTxt = Global.appContext.getResources().getString(R.string.income) + " " + operation.Note;
                    additionalTxt += "\\n" + Global.appContext.getResources().getString(R.string.to_account);
                } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                    // اگر مبدا عملیات حساب دارایی باشد، لفظ هزینه درج می شود
                    additionalTxt += Global.appContext.getResources().getString(R.string.outcome) + " " + operation.Reference;
                    additionalTxt += "\\n" + Global.appContext.getResources().getString(R.string.from_account);
                } else if (operation.Account.equals(Global.getPropertyAccountCode())) {
                    // اگر حساب عملیات حساب دارایی باشد، لفظ دریافت درج می شود
                    additionalTxt = Global.appContext.getResources().getString(R.string.income) + " " + operation.Note;
                    additionalTxt += "\\n" + Global.appContext.getResources().getString(R.string.to_account);
                }
            } else {
                // اگر مبدا عملیات از نوع هزینه باشد، لفظ هزینه درج می شود
                additionalTxt = Global.appContext.getResources().getString(R.string.outcome) + " " + operation.Reference;
                additionalTxt += "\\n" + Global.appContext.getResources().getString(R.string.from_account);
            }
            if (operation.Owner != null) {
                if (!operation.Owner.equals("")) additionalTxt += "\\n" + operation.Tag;
            }
            if (operation.Extra != null) {
                if (!operation.Extra.equals("")) additionalTxt += "\\n" + operation.Destination;
            }
            // The lines are joined with a literal backslash-n sequence, which is then replaced
            // with <br/> so that Html.fromHtml shows line breaks; "alert\nIncome" becomes
            // "alert<br/>Income".
            txt = txt + "\\n" + additionalTxt;
            txt = txt + "\\n" + Global.appContext.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(operation.Amount));
            txt = txt.replace("\\n", "<br/>");
            lblMessage.setText(Html.fromHtml(txt));

            Button btnYes = (Button) myDialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            // Yes receives the loaded operation object, not just its id.
            btnYes.setOnClickListener(new OperationsDeleteConfirmListener(OperationsActivity.this, myDialog, operation));

            Button btnNo = (Button) myDialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            // No uses a different dismiss listener class from the close area, and both are given
            // this dialog.
            btnNo.setOnClickListener(new OperationsDismissListener(OperationsActivity.this, myDialog));

            myDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
