/*
 * Shows a cash-flow report for a chosen period: four outflow sections, four inflow sections, and
 * totals for incomes, outflows and their difference. onCreate sets right-to-left layout and
 * inflates the screen, then initViews looks up every view, attaches a listener built with this
 * activity to each header, list and filter row, ticks the checkbox matching Global.periodType and
 * loads the report. reloadReport reads the period and dates shared through Global, fills each
 * section's sum label and list from AccountingDatabase, then parses those sum labels back into
 * BigDecimal to build the three totals. selectSection expands one section and collapses the rest.
 * showDatePicker and showOperationDetails open dialogs whose listeners are handed this activity
 * and the dialog, and onResume reloads the report each time the screen returns.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.adapter.ListItemRightAdapter;
import app.ui.adapter.OperationDetailAdapter;
import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Each report section owns one header layout, icon, title, sum label, ListView, adapter and item
 * list. The lists and adapters are rebuilt by every reloadReport call, and the views are looked up
 * once in initViews.
 */
public class CashFlowReportActivity extends AppCompatActivity {

    /**
     * Footer labels and values for total incomes, total outflows and their difference.
     * reloadReport writes the values and initViews sets their typeface.
     */
    TextView grandTotalLabel, allOutcomesLabel, allIncomesLabel;
    /**
     * Labels of the six period-filter rows, used only to set their typeface.
     */
    TextView allLabel, dayLabel, weekLabel, monthLabel, yearLabel, selectDateLabel;
    TextView grandTotalValue, allOutcomesValue, allIncomesValue;
    TextView titleLabel, reportDateLabel, outcomesTitle, outcomePersonTitle, paymentsTitle,
            buyAssetsTitle, loanTitle, incomesTitle, personIncomesTitle, saleAssetsTitle;
    /**
     * Per-section sum labels. reloadReport writes them first and then reads them back to compute
     * the footer totals, so their text must stay a number once the price separator is removed.
     */
    TextView outcomesSum, outcomePersonSum, paymentsSum,
            buyAssetsSum, loanIncomesSum, incomesSum, personIncomesSum, saleAssetsSum;
    ListView outcomesList, outcomePersonList, paymentsList, buyAssetsList,
            loanList, incomesList, personIncomesList, saleAssetsList;
    ImageView outcomesIcon, incomesIcon, outcomePersonIcon, personIncomesIcon,
            paymentsIcon, saleAssetsIcon, buyAssetsIcon, loanIcon;
    ViewGroup incomesLayout, outcomesLayout, outcomePersonLayout, personIncomesLayout,
            buyAssetsLayout, saleAssetsLayout, loanLayout, paymentsLayout;
    ViewGroup allLayout, dayLayout, weekLayout, monthLayout, yearLayout, selectDateLayout;
    /**
     * Period-filter checkboxes. clearChecks plus a single setChecked(true) keeps only one of them
     * ticked.
     */
    CheckBox allCheck, dayCheck, weekCheck, monthCheck, yearCheck, selectDateCheck;
    ListItemRightAdapter outcomesAdapter, incomesAdapter, outcomePersonAdapter,
            personIncomesAdapter, buyAssetsAdapter, saleAssetsAdapter, paymentsAdapter,
            loanAdapter;
    /**
     * Items behind each section's adapter, replaced with a fresh list on every reload. An empty
     * list stands in when a query returns null.
     */
    ArrayList<BalanceItem> outcomes, incomes, outcomePersonItems, personIncomes,
            buyAssetsItems, payments, loanIncomes, saleAssetIncomes;
    /**
     * Raw list of operations for the detail dialog, replaced on each showOperationDetails call.
     */
    ArrayList operations;

    //region ###Lifecycle###

    @Override
    public void onBackPressed() {
        // Ends the activity directly without any extra back-stack handling.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Set on the decor view before setContentView, so the views inflated into it default
            // to right-to-left layout.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // Runs before the layout is inflated and before any label below is given
            // Typeface.MONOSPACE, so whatever this call does to that name is in place by then.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_cash_flow_report);

            ViewGroup closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            // The close row gets its own listener, constructed with this activity.
            closeLayout.setOnClickListener(new CashFlowCloseClickListener(this));

            // Must come after setContentView, since every findViewById inside needs the inflated
            // layout. Any exception in this block is caught, so the activity stays open with
            // whatever was set up before the failure.
            initViews();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // Publishes this activity through shared Global state before the report is redrawn.
        Global.currentActivity = CashFlowReportActivity.this;
        super.onResume();
        // Runs after onCreate and on every return to the screen. It re-reads the report using
        // Global.toDate as the end date, so changes made elsewhere show up.
        reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

    //endregion

    //region ###Initialize###

    private void initViews() {
        try {
            titleLabel = (TextView) findViewById(R.id.lblTitle);
            reportDateLabel = (TextView) findViewById(R.id.lblReportDate);

            float scale = getResources().getDisplayMetrics().density;
            // Converts 40dp to pixels, with +0.5 rounding to nearest. At density 2.0 this gives
            // 40*2+0.5 = 80.5, truncated to 80 px.
            int pixels = (int) (40 * scale + 0.5f);

            outcomesList = (ListView) findViewById(R.id.lstOutcomes);
            // The right padding (start side in RTL) indents list rows under their section header.
            outcomesList.setPadding(0, 0, pixels, 0);
            // Each list and header gets its own listener class, always constructed with this
            // activity.
            outcomesList.setOnItemClickListener(new CashFlowReportItemClickListener(CashFlowReportActivity.this));
            outcomesIcon = (ImageView) findViewById(R.id.imgOutcomes);
            outcomesTitle = (TextView) findViewById(R.id.lblOutcomes);
            outcomesTitle.setText(getResources().getString(R.string.cash_for_outcome));
            outcomesSum = (TextView) findViewById(R.id.lblSumOutcomes);
            outcomesLayout = (ViewGroup) findViewById(R.id.layoutOutcomes);
            // Tapping the header row is what hands control to the section's listener, here the
            // outcomes header.
            outcomesLayout.setOnClickListener(new CashFlowToggleListener(CashFlowReportActivity.this));

            outcomePersonList = (ListView) findViewById(R.id.lstOutcome_Person);
            outcomePersonList.setPadding(0, 0, pixels, 0);
            outcomePersonList.setOnItemClickListener(new CashFlowItemClickListener(CashFlowReportActivity.this));
            outcomePersonIcon = (ImageView) findViewById(R.id.imgOutcome_Person);
            outcomePersonTitle = (TextView) findViewById(R.id.lblOutcome_Person);
            outcomePersonTitle.setText(getResources().getString(R.string.cash_for_person));
            outcomePersonSum = (TextView) findViewById(R.id.lblSumOutcome_Person);
            outcomePersonLayout = (ViewGroup) findViewById(R.id.layoutOutcome_Person);
            outcomePersonLayout.setOnClickListener(new CashFlowReportToggleListener(CashFlowReportActivity.this));

            buyAssetsIcon = (ImageView) findViewById(R.id.imgOutcome_BuyAssets);
            buyAssetsTitle = (TextView) findViewById(R.id.lblOutcome_BuyAssets);
            buyAssetsTitle.setText(getResources().getString(R.string.cash_for_buy_assets));
            buyAssetsSum = (TextView) findViewById(R.id.lblSumOutcome_BuyAssets);
            buyAssetsLayout = (ViewGroup) findViewById(R.id.layoutOutcome_BuyAssets);
            buyAssetsLayout.setOnClickListener(new CashFlowBuyAssetsToggleListener(CashFlowReportActivity.this));
            buyAssetsList = (ListView) findViewById(R.id.lstOutcome_BuyAssets);
            buyAssetsList.setPadding(0, 0, pixels, 0);
            // The buy-assets views are looked up in a different order than the other sections, but
            // each still gets an icon, title, sum, layout and list.
            buyAssetsList.setOnItemClickListener(new CashFlowBuyAssetsItemClickListener(CashFlowReportActivity.this));

            paymentsIcon = (ImageView) findViewById(R.id.imgOutcome_Payments);
            paymentsTitle = (TextView) findViewById(R.id.lblOutcome_Payments);
            paymentsTitle.setText(getResources().getString(R.string.cash_for_payments));
            paymentsSum = (TextView) findViewById(R.id.lblSumOutcome_Payments);
            paymentsLayout = (ViewGroup) findViewById(R.id.layoutOutcome_Payments);
            paymentsLayout.setOnClickListener(new CashFlowToggleClickListener(CashFlowReportActivity.this));
            paymentsList = (ListView) findViewById(R.id.lstOutcome_Payments);
            paymentsList.setPadding(0, 0, pixels, 0);
            paymentsList.setOnItemClickListener(new CashFlowPaymentsItemClickListener(CashFlowReportActivity.this));

            incomesList = (ListView) findViewById(R.id.lstIncomes);
            incomesList.setPadding(0, 0, pixels, 0);
            incomesList.setOnItemClickListener(new CashFlowReportItemListener(CashFlowReportActivity.this));
            incomesIcon = (ImageView) findViewById(R.id.imgIncomes);
            incomesTitle = (TextView) findViewById(R.id.lblIncomes);
            incomesTitle.setText(getResources().getString(R.string.cash_from_income));
            incomesSum = (TextView) findViewById(R.id.lblSumIncomes);
            incomesLayout = (ViewGroup) findViewById(R.id.layoutIncomes);
            incomesLayout.setOnClickListener(new CashFlowIncomesToggleClickListener(CashFlowReportActivity.this));

            personIncomesList = (ListView) findViewById(R.id.lstIncomes_Person);
            personIncomesList.setPadding(0, 0, pixels, 0);
            personIncomesList.setOnItemClickListener(new CashFlowPersonIncomeItemClickListener(CashFlowReportActivity.this));
            personIncomesIcon = (ImageView) findViewById(R.id.imgIncomes_Person);
            personIncomesTitle = (TextView) findViewById(R.id.lblIncomes_Person);
            personIncomesTitle.setText(getResources().getString(R.string.cash_from_person));
            personIncomesSum = (TextView) findViewById(R.id.lblSumIncomes_Person);
            personIncomesLayout = (ViewGroup) findViewById(R.id.layoutIncomes_Person);
            personIncomesLayout.setOnClickListener(new CashFlowPersonIncomesToggleListener(CashFlowReportActivity.this));

            saleAssetsList = (ListView) findViewById(R.id.lstIncomes_SaleAssets);
            saleAssetsList.setPadding(0, 0, pixels, 0);
            saleAssetsList.setOnItemClickListener(new CashFlowSaleAssetsItemClickListener(CashFlowReportActivity.this));
            saleAssetsIcon = (ImageView) findViewById(R.id.imgIncomes_SaleAssets);
            saleAssetsTitle = (TextView) findViewById(R.id.lblIncomes_SaleAssets);
            saleAssetsTitle.setText(getResources().getString(R.string.cash_from_sales_of_assets));
            saleAssetsSum = (TextView) findViewById(R.id.lblSumIncomes_SaleAssets);
            saleAssetsLayout = (ViewGroup) findViewById(R.id.layoutIncomes_SaleAssets);
            saleAssetsLayout.setOnClickListener(new ToggleVisibilityClickListener(CashFlowReportActivity.this));

            loanList = (ListView) findViewById(R.id.lstIncomes_loan);
            loanList.setPadding(0, 0, pixels, 0);
            loanList.setOnItemClickListener(new CashFlowLoanIncomeItemClickListener(CashFlowReportActivity.this));
            loanIcon = (ImageView) findViewById(R.id.imgIncomes_loan);
            loanTitle = (TextView) findViewById(R.id.lblIncomes_loan);
            loanTitle.setText(getResources().getString(R.string.cash_from_loan));
            loanIncomesSum = (TextView) findViewById(R.id.lblSumIncomes_loan);
            loanLayout = (ViewGroup) findViewById(R.id.layoutIncomes_loan);
            loanLayout.setOnClickListener(new CashFlowReportToggleClickListener(CashFlowReportActivity.this));

            // Six filter checkboxes, each paired with a clickable row layout below. The rows, not
            // the checkboxes, carry the click listeners.
            allCheck = (CheckBox) findViewById(R.id.chkAll);
            dayCheck = (CheckBox) findViewById(R.id.chkCurrentDay);
            weekCheck = (CheckBox) findViewById(R.id.chkCurrentWeek);
            monthCheck = (CheckBox) findViewById(R.id.chkCurrentMonth);
            yearCheck = (CheckBox) findViewById(R.id.chkCurrentYear);
            selectDateCheck = (CheckBox) findViewById(R.id.chkSelectDate);
            allLayout = (ViewGroup) findViewById(R.id.layoutAll);
            // Filter rows receive this activity through their listeners, which can then call
            // reloadReport or showDatePicker on it.
            allLayout.setOnClickListener(new AllFlowFilterClickListener(this));
            dayLayout = (ViewGroup) findViewById(R.id.layoutCurrentDay);
            dayLayout.setOnClickListener(new CashFlowTodayClickListener(this));
            weekLayout = (ViewGroup) findViewById(R.id.layoutCurrentWeek);
            weekLayout.setOnClickListener(new CashFlowCurrentWeekListener(this));
            monthLayout = (ViewGroup) findViewById(R.id.layoutCurrentMonth);
            monthLayout.setOnClickListener(new CashFlowCurrentMonthListener(this));
            yearLayout = (ViewGroup) findViewById(R.id.layoutCurrentYear);
            yearLayout.setOnClickListener(new CashFlowCurrentYearListener(this));
            selectDateLayout = (ViewGroup) findViewById(R.id.layoutSelectDate);
            selectDateLayout.setOnClickListener(new CashFlowAllListener(this));

            allIncomesLabel = (TextView) findViewById(R.id.lblSumAllIncomes);
            allOutcomesLabel = (TextView) findViewById(R.id.lblSumAllOutcomes);
            grandTotalLabel = (TextView) findViewById(R.id.lblSumAll);

            allIncomesValue = (TextView) findViewById(R.id.txtSumAllIncomes);
            allOutcomesValue = (TextView) findViewById(R.id.txtSumAllOutcomes);
            grandTotalValue = (TextView) findViewById(R.id.txtSumAll);

            // an empty filter means a user-selected date range
            switch (Global.periodType) {
                case "":
                    clearChecks();
                    selectDateCheck.setChecked(true);
                    break;
                case "All":
                    clearChecks();
                    allCheck.setChecked(true);
                    break;
                case "CurrentDay":
                    clearChecks();
                    dayCheck.setChecked(true);
                    break;
                case "CurrentWeek":
                    clearChecks();
                    weekCheck.setChecked(true);
                    break;
                case "CurrentMonth":
                    clearChecks();
                    monthCheck.setChecked(true);
                    break;
                case "CurrentYear":
                    clearChecks();
                    yearCheck.setChecked(true);
                    break;
            }

            // First fill of the report during setup. It runs before the typefaces below, which
            // only restyle views already filled.
            reloadReport(Global.periodType, Global.fromDate, Global.fromDate);

            // Titles and footer text use MONOSPACE, and the per-section sums use SANS_SERIF.
            titleLabel.setTypeface(Typeface.MONOSPACE);
            reportDateLabel.setTypeface(Typeface.MONOSPACE);
            outcomesTitle.setTypeface(Typeface.MONOSPACE);
            outcomesSum.setTypeface(Typeface.SANS_SERIF);
            outcomePersonTitle.setTypeface(Typeface.MONOSPACE);
            outcomePersonSum.setTypeface(Typeface.SANS_SERIF);
            buyAssetsTitle.setTypeface(Typeface.MONOSPACE);
            buyAssetsSum.setTypeface(Typeface.SANS_SERIF);
            paymentsTitle.setTypeface(Typeface.MONOSPACE);
            paymentsSum.setTypeface(Typeface.SANS_SERIF);
            incomesTitle.setTypeface(Typeface.MONOSPACE);
            incomesSum.setTypeface(Typeface.SANS_SERIF);
            personIncomesTitle.setTypeface(Typeface.MONOSPACE);
            personIncomesSum.setTypeface(Typeface.SANS_SERIF);
            saleAssetsTitle.setTypeface(Typeface.MONOSPACE);
            saleAssetsSum.setTypeface(Typeface.SANS_SERIF);
            loanTitle.setTypeface(Typeface.MONOSPACE);
            loanIncomesSum.setTypeface(Typeface.SANS_SERIF);

            allLabel = (TextView) findViewById(R.id.lblAll);
            dayLabel = (TextView) findViewById(R.id.lblCurrentDay);
            weekLabel = (TextView) findViewById(R.id.lblCurrentWeek);
            monthLabel = (TextView) findViewById(R.id.lblCurrentMonth);
            yearLabel = (TextView) findViewById(R.id.lblCurrentYear);
            selectDateLabel = (TextView) findViewById(R.id.lblSelectDate);

            allLabel.setTypeface(Typeface.MONOSPACE);
            dayLabel.setTypeface(Typeface.MONOSPACE);
            weekLabel.setTypeface(Typeface.MONOSPACE);
            monthLabel.setTypeface(Typeface.MONOSPACE);
            yearLabel.setTypeface(Typeface.MONOSPACE);
            selectDateLabel.setTypeface(Typeface.MONOSPACE);

            allIncomesLabel.setTypeface(Typeface.MONOSPACE);
            allOutcomesLabel.setTypeface(Typeface.MONOSPACE);
            grandTotalLabel.setTypeface(Typeface.MONOSPACE);
            allIncomesValue.setTypeface(Typeface.MONOSPACE);
            allOutcomesValue.setTypeface(Typeface.MONOSPACE);
            grandTotalValue.setTypeface(Typeface.MONOSPACE);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Unticks all six filter checkboxes. Callers tick one afterwards to keep a single active
     * filter.
     */
    private void clearChecks() {
        allCheck.setChecked(false);
        dayCheck.setChecked(false);
        weekCheck.setChecked(false);
        monthCheck.setChecked(false);
        yearCheck.setChecked(false);
        selectDateCheck.setChecked(false);
    }

    //endregion

    //region ###Operations###

    //region ###Show###

    public void showDatePicker() {
        // Builds a dialog with two date pickers, one for the start of the range and one for the
        // end.
        try {
            final Dialog dialog = new Dialog(CashFlowReportActivity.this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_date_picker_);
            // Keeps the soft keyboard hidden when the dialog opens.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            //region init values
            String startDate = Global.getDefaultFromDate();
            // Global dates that are empty fall back to Global.getDefaultFromDate for the start and
            // today's date for the end.
            String endDate = PersianDateUtils.currentDate();
            if (!Global.fromDate.equals("")) {
                startDate = Global.fromDate;
            }
            if (!Global.toDate.equals("")) {
                endDate = Global.toDate;
            }
            //endregion

            final NumberPicker numberPickerDay1 = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
            hideDivider(numberPickerDay1);
            numberPickerDay1.setMinValue(1);
            // The day range opens as 1-31 whatever the month.
            numberPickerDay1.setMaxValue(31);
            // Dates are read by fixed positions: year is chars 0-4, month 5-7 and day 8-10. For
            // example, a 10-char date 1398?05?12 gives year 1398, month 5 and day 12. A shorter
            // string throws, which is caught, and the dialog is not shown.
            numberPickerDay1.setValue(Integer.parseInt(startDate.substring(8, 10)));

            final NumberPicker numberPickerMonth1 = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
            hideDivider(numberPickerMonth1);
            numberPickerMonth1.setMinValue(1);
            numberPickerMonth1.setMaxValue(12);
            numberPickerMonth1.setValue(Integer.parseInt(startDate.substring(5, 7)));

            final NumberPicker numberPickerYear1 = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
            hideDivider(numberPickerYear1);
            // Year choices are limited to 1390 through 1420, the same for both pickers.
            numberPickerYear1.setMinValue(1390);
            numberPickerYear1.setMaxValue(1420);
            numberPickerYear1.setValue(Integer.parseInt(startDate.substring(0, 4)));

            numberPickerYear1.setOnValueChangedListener(new CashFlowReportPickerListener(CashFlowReportActivity.this, numberPickerYear1));
            // The month picker's listener is given the year and day pickers of the same date, so
            // it can act on both when the month changes.
            numberPickerMonth1.setOnValueChangedListener(new CashFlowMonthValueListener(CashFlowReportActivity.this, numberPickerYear1, numberPickerDay1));
            numberPickerYear1.setOnValueChangedListener(new MonthChangeListener(CashFlowReportActivity.this, numberPickerMonth1, numberPickerDay1));

            final NumberPicker numberPickerDay2 = (NumberPicker) dialog.findViewById(R.id.numberPicker4);
            hideDivider(numberPickerDay2);
            numberPickerDay2.setMinValue(1);
            numberPickerDay2.setMaxValue(31);
            // The end date is split the same way as the start date, using the same character
            // positions.
            numberPickerDay2.setValue(Integer.parseInt(endDate.substring(8, 10)));

            final NumberPicker numberPickerMonth2 = (NumberPicker) dialog.findViewById(R.id.numberPicker5);
            hideDivider(numberPickerMonth2);
            numberPickerMonth2.setMinValue(1);
            numberPickerMonth2.setMaxValue(12);
            numberPickerMonth2.setValue(Integer.parseInt(endDate.substring(5, 7)));

            final NumberPicker numberPickerYear2 = (NumberPicker) dialog.findViewById(R.id.numberPicker6);
            hideDivider(numberPickerYear2);
            numberPickerYear2.setMinValue(1390);
            numberPickerYear2.setMaxValue(1420);
            numberPickerYear2.setValue(Integer.parseInt(endDate.substring(0, 4)));

            numberPickerYear2.setOnValueChangedListener(new ReportYearPickerListener(CashFlowReportActivity.this, numberPickerYear2));
            numberPickerMonth2.setOnValueChangedListener(new CashFlowMonthValueListener(CashFlowReportActivity.this, numberPickerYear2, numberPickerDay2));
            numberPickerYear2.setOnValueChangedListener(new MonthChangeListener(CashFlowReportActivity.this, numberPickerMonth2, numberPickerDay2));

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // OK receives the dialog and all six pickers, passed as month, day, year for the start
            // and then month, day, year for the end.
            btnOk.setOnClickListener(new DateRangeConfirmListener(CashFlowReportActivity.this,
                    dialog, numberPickerMonth1, numberPickerDay1, numberPickerYear1,
                    numberPickerMonth2, numberPickerDay2, numberPickerYear2));

            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            // Cancel only needs the dialog it belongs to.
            btnCancel.setOnClickListener(new DateRangeCancelListener(CashFlowReportActivity.this,
                    dialog));
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Lists the operations behind one report row. Mode picks the query: 2 and 6 use
     * queryOperations with false and true, and every other mode uses getOperationsByAccount. All
     * use the Global period and dates, so the details match the report on screen.
     */
    public void showOperationDetails(final int mode, final String id, final String title) {
        try {
            // Uses a translucent theme with no title bar instead of the app dialog style used by
            // the date picker.
            final Dialog dialog = new Dialog(CashFlowReportActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_operation_details);

            ViewGroup closeLayout = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CashFlowDismissListener(CashFlowReportActivity.this, dialog));

            TextView titleLabel = (TextView) dialog.findViewById(R.id.lblOpTitle);
            titleLabel.setTypeface(Typeface.MONOSPACE);
            titleLabel.setText(title);

            ListView listView = (ListView) dialog.findViewById(R.id.lstOperationDetails);
            // Starts empty so the field never holds the previous dialog's results while the query
            // runs.
            operations = new ArrayList();

            AccountingDatabase db = new AccountingDatabase(Global.appContext);

            if (mode == 2) {
                operations = db.queryOperations(false, id, Global.periodType, Global.fromDate, Global.toDate);
            } else if (mode == 6) {
                operations = db.queryOperations(true, id, Global.periodType, Global.fromDate, Global.toDate);
            } else {
                operations = db.getOperationsByAccount(false, id, Global.periodType, Global.fromDate, Global.toDate);
            }

            // The connection is closed right after the query, because the adapter works only from
            // the returned list.
            db.close();

            final OperationDetailAdapter adapter = new OperationDetailAdapter(operations);
            // Notified before being attached. Attaching it with setAdapter is what makes the list
            // read the data.
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            // Row taps get the dialog as well, so the listener can work with it.
            listView.setOnItemClickListener(new OperationItemClickListener(CashFlowReportActivity.this, dialog));
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //endregion

    //region ###Functions###

    final void reloadReport(String range, String startDate, String endDate) {
        // Opened once for all eight sections and closed in finally, so it is released even when a
        // query or parse throws.
        AccountingDatabase db = new AccountingDatabase(Global.appContext);

        try {
            if (range.equals("All")) {
                reportDateLabel.setText("");
            } else {
                if (startDate.equals(endDate)) {
                    if (startDate.equals(PersianDateUtils.currentDate())) {
                        reportDateLabel.setText(Global.getTodayTitle() + " " + Global.fromDate);
                    } else {
                        reportDateLabel.setText(Global.fromDate);
                    }
                } else {
                    String from = getString(R.string.from_date) + " " + Global.fromDate;
                    String rangeText = from + "   " + getString(R.string.to_date) + " " + Global.toDate;

                    reportDateLabel.setText(rangeText);
                }
            }

            //outcome total
            outcomesSum.setText(db.getSumOfPrices(false, false, Global.getOutcomePrefix(), Global.getOutcomePrefix(), range, startDate, endDate));
            // Outflow sections pass false as the second flag of getSumOfPrices, and inflow
            // sections pass true.
            outcomes = new ArrayList();

            ArrayList tempOutcome = db.getAccountTotals(false, Global.getOutcomePrefix(), Global.getOutcomePrefix(), range, startDate, endDate);

            // A null result becomes an empty list, so the adapter always gets a non-null list and
            // the section shows no rows.
            if (tempOutcome == null) {
                tempOutcome = new ArrayList();
            }

            outcomes = tempOutcome;
            outcomesAdapter = new ListItemRightAdapter(outcomes);
            outcomesAdapter.notifyDataSetChanged();
            outcomesList.setAdapter(outcomesAdapter);

            //person outcome total
            outcomePersonSum.setText(db.getSumOfPrices(false, false, "", Global.getReceivablesAccountCode(), range, startDate, endDate));
            outcomePersonItems = new ArrayList();

            // Person totals come from getPersonTotals, while the sum label uses the receivables
            // account code, so the header and the rows come from different queries.
            ArrayList tempOutcomePerson = db.getPersonTotals(false, false, range, startDate, endDate, null);

            if (tempOutcomePerson == null) {
                tempOutcomePerson = new ArrayList();
            }

            outcomePersonItems = tempOutcomePerson;
            outcomePersonAdapter = new ListItemRightAdapter(outcomePersonItems);
            outcomePersonAdapter.notifyDataSetChanged();
            outcomePersonList.setAdapter(outcomePersonAdapter);

            //buy assets total
            buyAssetsSum.setText(db.getSumOfPrices(false, false, "", Global.getPropertyAccountCode(), range, startDate, endDate));
            buyAssetsItems = new ArrayList();

            // Asset purchases list individual operations for the property account instead of
            // per-account totals.
            ArrayList tempBuyAssets = db.getAccountOperations(false, false, "", Global.getPropertyAccountCode(), range, startDate, endDate);
            if (tempBuyAssets == null) {
                tempBuyAssets = new ArrayList();
            }

            buyAssetsItems = tempBuyAssets;
            buyAssetsAdapter = new ListItemRightAdapter(buyAssetsItems);
            buyAssetsAdapter.notifyDataSetChanged();
            buyAssetsList.setAdapter(buyAssetsAdapter);

            //payments total
            paymentsSum.setText(db.getSumOfPrices(false, false, "", Global.getPaymentsAccountCode(), range, startDate, endDate));
            payments = new ArrayList();

            ArrayList temppayments = db.getAccountOperations(false, false, "", Global.getPaymentsAccountCode(), range, startDate, endDate);
            if (temppayments == null) {
                temppayments = new ArrayList();
            }

            payments = temppayments;
            paymentsAdapter = new ListItemRightAdapter(payments);
            paymentsAdapter.notifyDataSetChanged();
            paymentsList.setAdapter(paymentsAdapter);

            //income total
            incomesSum.setText(db.getSumOfPrices(false, true, Global.getIncomePrefix(), Global.getIncomePrefix(), range, startDate, endDate));
            incomes = new ArrayList();

            // Incomes use the income prefix, mirroring the outcome section, with true as the first
            // flag.
            ArrayList tempIncome = db.getAccountTotals(true, Global.getIncomePrefix(), Global.getIncomePrefix(), range, startDate, endDate);

            if (tempIncome == null) {
                tempIncome = new ArrayList();
            }

            incomes = tempIncome;
            incomesAdapter = new ListItemRightAdapter(incomes);
            incomesAdapter.notifyDataSetChanged();
            incomesList.setAdapter(incomesAdapter);

            //person income total
            personIncomesSum.setText(db.getSumOfPrices(false, true, "", Global.getReceivablesAccountCode(), range, startDate, endDate));
            personIncomes = new ArrayList();

            // Same query as the person outflow section but with the inflow flag set to true.
            ArrayList tempPersonIncome = db.getPersonTotals(false, true, range, startDate, endDate, null);
            if (tempPersonIncome == null) {
                tempPersonIncome = new ArrayList();
            }

            personIncomes = tempPersonIncome;
            personIncomesAdapter = new ListItemRightAdapter(personIncomes);
            personIncomesAdapter.notifyDataSetChanged();
            personIncomesList.setAdapter(personIncomesAdapter);

            //sale assets total
            saleAssetsSum.setText(db.getSumOfPrices(false, true, "", Global.getPropertyAccountCode(), range, startDate, endDate));
            saleAssetIncomes = new ArrayList();

            // Asset sales read the same property account as purchases, and only the inflow flag
            // differs.
            ArrayList tempSaleAssetsIncome = db.getAccountOperations(false, true, "", Global.getPropertyAccountCode(), range, startDate, endDate);
            if (tempSaleAssetsIncome == null) {
                tempSaleAssetsIncome = new ArrayList();
            }

            saleAssetIncomes = tempSaleAssetsIncome;
            saleAssetsAdapter = new ListItemRightAdapter(saleAssetIncomes);
            saleAssetsAdapter.notifyDataSetChanged();
            saleAssetsList.setAdapter(saleAssetsAdapter);

            //loan total
            loanIncomesSum.setText(db.getSumOfPrices(false, true, "", Global.getLoanAccountCode(), range, startDate, endDate));
            loanIncomes = new ArrayList();

            // Loan income lists the loan account's operations on the inflow side.
            ArrayList tempLoanIncome = db.getAccountOperations(false, true, "", Global.getLoanAccountCode(), range, startDate, endDate);
            if (tempLoanIncome == null) {
                tempLoanIncome = new ArrayList();
            }

            loanIncomes = tempLoanIncome;
            loanAdapter = new ListItemRightAdapter(loanIncomes);
            loanAdapter.notifyDataSetChanged();
            loanList.setAdapter(loanAdapter);

            // Footer totals are parsed back from the sum labels after stripping the
            // price-separator string. If the separator were a comma, "1,250,000" would become
            // 1250000. Any text that is still not a number throws NumberFormatException, which is
            // caught, so all three footer values keep their previous text.
            BigDecimal outcomesTotal = new BigDecimal(outcomesSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            outcomesTotal = outcomesTotal.add(new BigDecimal(outcomePersonSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), "")));

            BigDecimal buyAssetsTotal = new BigDecimal(buyAssetsSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            BigDecimal paymentsTotal = new BigDecimal(paymentsSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));

            // Total outflow is outcomes + person outflows + asset purchases + payments. For
            // example, 100 + 50 + 30 + 20 gives 200.
            outcomesTotal = outcomesTotal.add(buyAssetsTotal.add(paymentsTotal));
            allOutcomesValue.setText(Global.formatPrice(outcomesTotal.toString()));

            BigDecimal incomesTotal = new BigDecimal(incomesSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            BigDecimal personIncomeTotal = new BigDecimal(personIncomesSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            BigDecimal saleAssetsTotal = new BigDecimal(saleAssetsSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            BigDecimal loanIncomeTotal = new BigDecimal(loanIncomesSum.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));

            // Total inflow adds the four inflow sections the same way.
            incomesTotal = incomesTotal.add(personIncomeTotal).add(saleAssetsTotal.add(loanIncomeTotal));
            allIncomesValue.setText(Global.formatPrice(incomesTotal.toString()));

            // The difference is incomes minus outcomes.
            BigDecimal grandTotal = incomesTotal.subtract(outcomesTotal);
            String grandTotalText = grandTotal.toString();

            // Drops any fractional part by cutting the text at the point. For example, "-1500.75"
            // becomes "-1500" with no rounding.
            if (grandTotalText.indexOf(".") != -1) {
                grandTotalText = grandTotalText.substring(0, grandTotalText.indexOf("."));
            }

            // The sign is shown by color only. A non-negative difference is green; a negative one
            // is red and has its minus removed. For example, 1000 - 2500 = -1500 is shown in red
            // as 1500, formatted.
            if (grandTotalText.indexOf("-") == -1) {
                grandTotalValue.setTextColor(getResources().getColor(R.color.text_green));
            } else {
                grandTotalValue.setTextColor(getResources().getColor(R.color.text_red));
                grandTotalText = grandTotalText.replace("-", "");
            }

            grandTotalValue.setText(Global.formatPrice(grandTotalText));
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // Runs whether the refresh succeeded or threw.
            db.close();
        }
    }

    /**
     * Uses reflection to find NumberPicker's private field mSelectionDivider and sets it to the
     * R.drawable.titleback drawable. The loop stops at the first match. If no field has that name,
     * the picker is left unchanged.
     */
    private void hideDivider(NumberPicker picker) {
        try {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    // Needed because the field is private. Without it, set would throw
                    // IllegalAccessException, which is caught and ignored.
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, getResources().getDrawable(R.drawable.titleback));
                    } catch (IllegalArgumentException ex) {
                        ex.getMessage();
                    } catch (Resources.NotFoundException ex) {
                        ex.getMessage();
                    } catch (IllegalAccessException ex) {
                        ex.getMessage();
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, with no extra flags.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Shows one report section at a time. Every icon is reset to plus and every list to GONE
     * first, then the chosen id expands one: 1 outcomes, 2 person outflows, 3 asset purchases, 4
     * payments, 5 incomes, 6 person incomes, 7 asset sales, 8 loans. Any other id leaves
     * everything collapsed.
     */
    public void selectSection(int listId) {
        try {
            outcomesIcon.setImageResource(R.drawable.list_plus);
            outcomePersonIcon.setImageResource(R.drawable.list_plus);
            paymentsIcon.setImageResource(R.drawable.list_plus);
            buyAssetsIcon.setImageResource(R.drawable.list_plus);
            incomesIcon.setImageResource(R.drawable.list_plus);
            loanIcon.setImageResource(R.drawable.list_plus);
            personIncomesIcon.setImageResource(R.drawable.list_plus);
            saleAssetsIcon.setImageResource(R.drawable.list_plus);

            outcomesList.setVisibility(View.GONE);
            outcomePersonList.setVisibility(View.GONE);
            paymentsList.setVisibility(View.GONE);
            buyAssetsList.setVisibility(View.GONE);
            incomesList.setVisibility(View.GONE);
            loanList.setVisibility(View.GONE);
            personIncomesList.setVisibility(View.GONE);
            saleAssetsList.setVisibility(View.GONE);

            switch (listId) {
                // Id 0 leaves every section collapsed and returns.
                case 0:
                    loanList.setVisibility(View.GONE);
                    return;
                case 1:
                    // The expanded section's icon switches to minus, matching its list becoming
                    // visible.
                    outcomesIcon.setImageResource(R.drawable.list_minus);
                    outcomesList.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    outcomePersonIcon.setImageResource(R.drawable.list_minus);
                    outcomePersonList.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    buyAssetsIcon.setImageResource(R.drawable.list_minus);
                    buyAssetsList.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    paymentsIcon.setImageResource(R.drawable.list_minus);
                    paymentsList.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    incomesIcon.setImageResource(R.drawable.list_minus);
                    incomesList.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    personIncomesIcon.setImageResource(R.drawable.list_minus);
                    personIncomesList.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    saleAssetsIcon.setImageResource(R.drawable.list_minus);
                    saleAssetsList.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    loanIcon.setImageResource(R.drawable.list_minus);
                    loanList.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //endregion

    //endregion

}
