/*
 * Shows a money summary screen with six sections (cash, property, incomes, outcomes, debt and
 * ask). Each section has a total and a list of balance rows read from AccountingDatabase for a
 * chosen reporting period. When the view is created, bindViews looks up the views and attaches
 * listeners. selectPeriod then turns the period name in Global.periodType into Global.fromDate and
 * Global.toDate, and loadReport fills every section from those dates; onResume repeats these two
 * steps. loadTotals fills the total texts first and returns whether all of them are short, which
 * both toggles the spacer layouts and is handed to each list adapter. A custom range is entered in
 * a date overlay built by showDatePicker; setPickerOpen disables the rest of the screen while the
 * overlay is open and reloads the report when it closes.
 */
package app.ui.settings;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import app.database.AccountingDatabase;
import app.ui.adapter.ListItemAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields have package access, so any class in app.ui.settings that is handed this fragment can
 * read them, including the listener objects built in bindViews and showDatePicker.
 */
public class SummaryFragment extends Fragment {


    /**
     * Each section (cash, property, incomes, outcomes, debt, ask) has an icon, a clickable header
     * layout, a list, a label, a sum view, a total text, a row list and an adapter.
     */
    ImageView cashIcon;
    ViewGroup cashLayout;
    ListView cashList;
    TextView cashLabel;
    TextView cashSum;
    /**
     * Filled by loadTotals and copied into cashSum by loadReport; every other section's sum text
     * follows the same path.
     */
    String cashSumText;
    /**
     * Replaced by a new list on each loadReport rather than appended to.
     */
    ArrayList<BalanceItem> cashItems;
    ListItemAdapter cashAdapter;
    /**
     * selectPeriod clears all six boxes before checking one, so they act as a single choice.
     */
    CheckBox allCheckBox;
    CheckBox currentDayCheckBox;
    CheckBox currentWeekCheckBox;
    CheckBox currentMonthCheckBox;
    CheckBox currentYearCheckBox;
    CheckBox selectDateCheckBox;
    ImageView propertyIcon;
    ViewGroup propertyLayout;
    ListView propertyList;
    TextView propertyLabel;
    TextView propertySum;
    String propertySumText;
    ArrayList<BalanceItem> propertyItems;
    ListItemAdapter propertyAdapter;
    ImageView incomesIcon;
    ViewGroup incomesLayout;
    ListView incomesList;
    TextView incomesLabel;
    TextView incomesSum;
    String incomesSumText;
    ArrayList incomesItems;
    ListItemAdapter incomesAdapter;
    ImageView outcomesIcon;
    ViewGroup outcomesLayout;
    ListView outcomesList;
    TextView outcomesLabel;
    TextView outcomesSum;
    String outcomesSumText;

    ArrayList outcomesItems;
    ListItemAdapter outcomesAdapter;
    ImageView debtIcon;
    ViewGroup debtLayout;
    ListView debtList;
    TextView debtLabel;
    TextView debtSum;
    String debtSumText;
    ArrayList<BalanceItem> debtItems;
    ListItemAdapter debtAdapter;
    ImageView askIcon;
    ViewGroup askLayout;
    ListView askList;
    TextView askLabel;
    TextView askSum;
    String askSumText;
    ArrayList askItems;
    ListItemAdapter askAdapter;
    Spinner reportTypeSpinner;
    TextView reportTypeLabel;
    TextView reportDateLabel;
    /**
     * Spacer layouts that loadTotals shows or hides together, depending on how long the totals
     * are.
     */
    ViewGroup gap0Layout;
    ViewGroup gap1Layout;
    ViewGroup gap2Layout;
    ViewGroup gap3Layout;
    ViewGroup gap4Layout;
    ViewGroup gap5Layout;
    /**
     * Set to right-to-left on every loadReport and onResume.
     */
    ViewGroup contentLayout;
    ViewGroup allLayout;
    ViewGroup currentDayLayout;
    ViewGroup currentWeekLayout;
    ViewGroup currentMonthLayout;
    ViewGroup currentYearLayout;
    ViewGroup selectDateLayout;
    /**
     * Overlay holding the two rows of date pickers; only setPickerOpen changes its visibility
     * after bindViews hides it.
     */
    ViewGroup dateDialogLayout;
    ViewGroup operationDetailsLayout;
    ViewGroup todayLayout, yesterdayLayout, incomeLayout, outcomeLayout, transferLayout, loanLayout;
    Button incomeButton, debtButton, loanButton, outcomeButton, transferButton;
    /**
     * These labels are looked up after the first report is loaded, and only their typeface is set.
     */
    TextView allLabel;
    TextView currentDayLabel;
    TextView currentWeekLabel;
    TextView currentMonthLabel;
    TextView currentYearLabel;
    TextView selectDateLabel;

    /**
     * Every caller in this class passes Global.periodType, Global.fromDate and Global.toDate,
     * which loadTotals also reads directly, so the totals and the rows describe the same range.
     * Cash, property, debt and ask use tDate only as a cut-off, while incomes and outcomes use
     * period, fDate and tDate.
     */
    void loadReport(String period, String fDate, String tDate){
        contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        AccountingDatabase db = new AccountingDatabase(Global.context);

        try{
            // Because of the dangling-else rule, the last else pairs with the first if. For any
            // period except All, the label shows a from/to range when the ends differ, the bare
            // date for a single day other than today, and the today title before the date when
            // both ends equal PersianDateUtils.currentDate(). All clears the label.
            if(!period.equals("All"))
                if(!fDate.equals(tDate))
                    reportDateLabel.setText(getResources().getString(R.string.from_date) + "   " + fDate + "   " + getResources().getString(R.string.to_date) + "   " + tDate);
                else if(!fDate.equals(PersianDateUtils.currentDate()))
                    reportDateLabel.setText(fDate);
                else reportDateLabel.setText(Global.getTodayTitle() +" " +fDate);
            else reportDateLabel.setText("");


            // Must run before the sum views are set, because it fills the sum text fields. Its
            // result is handed to every ListItemAdapter built below.
            boolean flag=loadTotals();


            cashSum.setText(cashSumText);

            cashItems=new ArrayList();
            // Cash rows are balances up to tDate. A null result is swapped for an empty list
            // below, so the adapter is never built over null.
            cashItems=db.getDetailBalances(tDate);

            if(cashItems==null){
                cashItems=new ArrayList();
            }

            cashAdapter=new ListItemAdapter(cashItems,flag);
            cashAdapter.notifyDataSetChanged();
            cashList.setAdapter(cashAdapter);



            propertySum.setText(propertySumText);

            // The property section has no row query of its own. It always shows exactly two built
            // rows under the property account code: bought assets from getBalanceUntilDate and
            // sales from getCreditTotal, both up to tDate.
            propertyItems=new ArrayList();

            BalanceItem item2=new BalanceItem();

            item2.Code=Global.getPropertyAccountCode();
            item2.Address= Global.context.getString(R.string.buy_assets);
            item2.Balance=db.getBalanceUntilDate(tDate);

            boolean buyAssetsZero=false;

            // compareTo is used because BigDecimal equals also compares scale: 0.00 equals ZERO is
            // false, while 0.00 compareTo ZERO is 0.
            if(item2.Balance.compareTo(BigDecimal.ZERO)==0) buyAssetsZero=true;

            propertyItems.add(item2);


            BalanceItem item3=new BalanceItem();

            item3.Code=Global.getPropertyAccountCode();
            item3.Address= Global.context.getString(R.string.sales_of_assets);
            item3.Balance=db.getCreditTotal(tDate);

            propertyItems.add(item3);

            if(propertyItems==null){
                propertyItems=new ArrayList();
            }

            propertyAdapter=new ListItemAdapter(propertyItems,flag);
            propertyAdapter.notifyDataSetChanged();
            propertyList.setAdapter(propertyAdapter);

            // Hide the property section when both asset totals are zero
            if(item3.Balance.compareTo(BigDecimal.ZERO)==0 && buyAssetsZero){

                propertyLayout.setVisibility(View.GONE);
                propertyList.setVisibility(View.GONE);
            }
            else propertyLayout.setVisibility(View.VISIBLE);



            incomesSum.setText(incomesSumText);

            incomesItems=new ArrayList();
            // Income rows are account totals under Global.getIncomePrefix() for the period;
            // outcomes below use the outcome prefix with the same period and dates.
            incomesItems=db.getAccountTotals(Global.getIncomePrefix(),period,fDate,tDate);

            if(incomesItems==null){
                incomesItems=new ArrayList();
            }

            incomesAdapter=new ListItemAdapter(incomesItems,flag);
            incomesAdapter.notifyDataSetChanged();
            incomesList.setAdapter(incomesAdapter);



            outcomesSum.setText(outcomesSumText);

            outcomesItems=new ArrayList();
            outcomesItems=db.getAccountTotals(Global.getOutcomePrefix(),period,fDate,tDate);

            if(outcomesItems==null){
                outcomesItems=new ArrayList();
            }

            outcomesAdapter=new ListItemAdapter(outcomesItems,flag);
            outcomesAdapter.notifyDataSetChanged();
            outcomesList.setAdapter(outcomesAdapter);



            debtSum.setText(debtSumText);

            debtItems=new ArrayList();
            // true asks getPersonBalances for the debt side, and false below asks for the ask
            // side, both as of tDate.
            debtItems=db.getPersonBalances(true,tDate);

            if(debtItems==null){
                debtItems=new ArrayList();
            }


            debtAdapter=new ListItemAdapter(debtItems,flag);
            debtAdapter.notifyDataSetChanged();
            debtList.setAdapter(debtAdapter);


            askSum.setText(askSumText);

            askItems=new ArrayList();
            askItems=db.getPersonBalances(false, tDate);

            if(askItems==null){
                askItems=new ArrayList();
            }


            askAdapter=new ListItemAdapter(askItems,flag);
            askAdapter.notifyDataSetChanged();
            askList.setAdapter(askAdapter);

            // One connection serves all six sections and is closed after the last query.
            db.close();

        }catch(Exception ex)
        {
            // A failure ends the rebuild at that point; sections not yet reached keep their
            // previous adapter and text.
            String msg=ex.getMessage();

        }
    }

    /**
     * Dates are strings of the form yyyy/MM/dd, as the substring offsets here and in
     * showDatePicker assume. A name that matches no case leaves both the checks and the dates
     * unchanged.
     */
    private void selectPeriod(String period){

        switch (period) {
            case "CurrentDay":
                clearPeriodChecks();
                currentDayCheckBox.setChecked(true);
                Global.fromDate = Global.getCurrentDate();
                Global.toDate = PersianDateUtils.currentDate();
                break;
            case "CurrentWeek":
                clearPeriodChecks();
                currentWeekCheckBox.setChecked(true);
                // Moves today back by daysSinceWeekStart days: with diff 3 the calendar is shifted
                // by -3, and that date, formatted with slashes, becomes fromDate.
                int diff=Global.daysSinceWeekStart();
                int offset=-1 * diff;
                Calendar cal=Calendar.getInstance();
                cal.setTime(new Date());
                cal.add(Calendar.DATE, offset);
                Global.fromDate = PersianDateUtils.formatSlashed(cal.getTime());
                Global.toDate = PersianDateUtils.currentDate();
                break;
            case "CurrentMonth":
                clearPeriodChecks();
                currentMonthCheckBox.setChecked(true);
                // Keeps the year and month (the first seven characters) and adds /01, so
                // 1400/05/17 becomes 1400/05/01.
                Global.fromDate = Global.getCurrentDate().substring(0, 7) + "/01";
                Global.toDate = PersianDateUtils.currentDate();
                break;
            case "CurrentYear":
                clearPeriodChecks();
                currentYearCheckBox.setChecked(true);
                // Keeps the year and its slash (the first five characters) and adds 01/01, so
                // 1400/05/17 becomes 1400/01/01.
                Global.fromDate = Global.getCurrentDate().substring(0, 5) + "01/01";
                Global.toDate = PersianDateUtils.currentDate();
                break;
            case "All":
                clearPeriodChecks();
                allCheckBox.setChecked(true);
                // Empty strings mean no range. showDatePicker shows today in their place, and
                // loadReport clears the date label for All.
                Global.fromDate = "";
                Global.toDate = "";
                break;
            // The custom-range case only moves the check; whatever range is already stored in
            // Global is kept.
            case "":
                clearPeriodChecks();
                selectDateCheckBox.setChecked(true);
                break;
        }

    }

    /**
     * Fills the two date rows from the stored range, or from today when a range end is empty.
     * numberPicker1-3 are start day/month/year and numberPicker4-6 are end day/month/year.
     */
    public void showDatePicker(View view){
        try {
            // Opening first disables the period rows, section headers and lists beneath the
            // overlay. If any step below throws, the catch closes the overlay again, which also
            // reloads the report.
            setPickerOpen(true);

            dateDialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            String startDate=Global.getCurrentDate();
            String endDate=PersianDateUtils.currentDate();

            if(!Global.fromDate.equals("")){
                startDate=Global.fromDate;
            }
            if(!Global.toDate.equals("")){
                endDate=Global.toDate;
            }

            NumberPicker np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
            applyPickerDivider(np1);
            np1.setMinValue(1);
            np1.setMaxValue(31);
            // The year is characters 0-4, the month 5-7 and the day 8-10, so 1400/05/17 gives the
            // pickers 17, 5 and 1400. A short or malformed date makes substring or parseInt throw,
            // which ends in the catch.
            np1.setValue(Integer.parseInt(startDate.substring(8, 10)));

            NumberPicker np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
            applyPickerDivider(np2);
            np2.setMinValue(1);
            np2.setMaxValue(12);
            np2.setValue(Integer.parseInt(startDate.substring(5, 7)));

            NumberPicker np3 = (NumberPicker) view.findViewById(R.id.numberPicker3);
            applyPickerDivider(np3);
            // Both year pickers are bounded to 1390 through 1420.
            np3.setMinValue(1390);
            np3.setMaxValue(1420);
            np3.setValue(Integer.parseInt(startDate.substring(0,4)));

            np3.setOnValueChangedListener(new YearPickerValueChangeListener(this,np3));

            // The start month picker's listener receives the start year and day pickers, and the
            // start year picker's listener receives the start month and day pickers.
            np2.setOnValueChangedListener(new MonthDayListener(this,np3,np1));
            np3.setOnValueChangedListener(new LeapDayListener(this,np2,np1));

            NumberPicker np4 = (NumberPicker) view.findViewById(R.id.numberPicker4);
            applyPickerDivider(np4);
            np4.setMinValue(1);
            np4.setMaxValue(31);
            np4.setValue(Integer.parseInt(endDate.substring(8, 10)));

            NumberPicker np5 = (NumberPicker) view.findViewById(R.id.numberPicker5);
            applyPickerDivider(np5);
            np5.setMinValue(1);
            np5.setMaxValue(12);
            np5.setValue(Integer.parseInt(endDate.substring(5, 7)));

            NumberPicker np6 = (NumberPicker) view.findViewById(R.id.numberPicker6);
            applyPickerDivider(np6);
            np6.setMinValue(1390);
            np6.setMaxValue(1420);
            np6.setValue(Integer.parseInt(endDate.substring(0,4)));

            np6.setOnValueChangedListener(new YearPickerListener(this,np6));

            // The end row is wired the same way as the start row, using pickers 4 to 6.
            np5.setOnValueChangedListener(new DatePickerMonthListener(this,np6,np4));
            np6.setOnValueChangedListener(new DayPickerListener(this,np5,np4));

            Button btnOk = (Button) view.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // Pickers are passed in month, day, year order, first for the start row and then for
            // the end row, followed by the root view.
            btnOk.setOnClickListener(new DateRangeConfirmListener(this,np2,np1,np3,np5,np4,np6,view));


            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new DismissKeyboardClickListener(this,view));

        }catch(Exception ex)
        {
            // Closing the overlay here re-enables the screen and reloads the report from the
            // unchanged Global range.
            String msg=ex.getMessage();
            setPickerOpen(false);

        }


    }

    /**
     * Looks up every view, sets up the report type spinner and gives each section header, list and
     * period row its listener, then applies the stored period and loads the report. A throw part
     * way skips all later steps, and the fields after that point stay unassigned.
     */
    private void bindViews(View view){
        try{

            operationDetailsLayout=(ViewGroup) view.findViewById(R.id.layoutOperationDetails);
            // Both overlays start hidden; only the date overlay is toggled later, by
            // setPickerOpen.
            operationDetailsLayout.setVisibility(View.GONE);

            dateDialogLayout=(ViewGroup) view.findViewById(R.id.layoutDateDialog);
            dateDialogLayout.setVisibility(View.GONE);

            contentLayout=(ViewGroup) view.findViewById(R.id.layoutContent);

            gap0Layout=(ViewGroup) view.findViewById(R.id.layoutGap_0);
            gap1Layout=(ViewGroup) view.findViewById(R.id.layoutGap_1);
            gap2Layout=(ViewGroup) view.findViewById(R.id.layoutGap_2);
            gap3Layout=(ViewGroup) view.findViewById(R.id.layoutGap_3);
            gap4Layout=(ViewGroup) view.findViewById(R.id.layoutGap_4);
            gap5Layout=(ViewGroup) view.findViewById(R.id.layoutGap_5);

            reportDateLabel=(TextView) view.findViewById(R.id.lblReportDate);

            reportTypeLabel=(TextView) view.findViewById(R.id.lblReportType);
            reportTypeLabel.setTypeface(Typeface.MONOSPACE);

            reportTypeSpinner=(Spinner)view.findViewById(R.id.spinnerReportType);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Global.context,
                    R.array.reports, R.layout.spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.spinner_list);
            // Apply the adapter to the spinner
            reportTypeSpinner.setAdapter(adapter);
            // onResume resets the spinner to the first report type again each time the fragment
            // returns.
            reportTypeSpinner.setSelection(0);

            reportTypeSpinner.setOnItemSelectedListener(new ReportTypeSelectedListener(this));

            // Converts 40 dp to pixels, rounding by adding 0.5 before truncating: density 2.0
            // gives 80.5, which becomes 80, and density 1.5 gives 60.5, which becomes 60. Each
            // list uses this value as its right padding.
            int rightPadding=(int) ((40*getResources().getDisplayMetrics().density) + 0.5f);

            cashList=(ListView)view.findViewById(R.id.lstCashAssets);
            cashList.setPadding(0,0,rightPadding,0);
            // Each section list and header gets its own listener class, each constructed with this
            // fragment.
            cashList.setOnItemClickListener(new CashPartyItemClickListener(this));


            cashIcon= (ImageView)view.findViewById(R.id.imgCashAssets);
            cashLabel=(TextView) view.findViewById(R.id.lblCashAssets);
            cashLabel.setText(Global.context.getResources().getString(R.string.cash_assets));


            cashSum=(TextView) view.findViewById(R.id.lblSumCashAssets);

            cashLayout=(ViewGroup) view.findViewById(R.id.layoutCashAssets);

            cashLayout.setOnClickListener(new ExpenseSectionToggleListener(this));

            propertyList=(ListView)view.findViewById(R.id.lstProperty);
            propertyList.setPadding(0,0,rightPadding,0);
            propertyList.setOnItemClickListener(new FilterAccountItemClickListener(this));


            propertyIcon=(ImageView)view.findViewById(R.id.imgProperty);
            propertyLabel=(TextView) view.findViewById(R.id.lblProperty);
            propertyLabel.setText(getResources().getString(R.string.acc_code_title_property));


            propertySum=(TextView) view.findViewById(R.id.lblSumProperty);

            propertyLayout=(ViewGroup) view.findViewById(R.id.layoutProperty);

            propertyLayout.setOnClickListener(new IncomeSectionToggleListener(this));



            outcomesList=(ListView)view.findViewById(R.id.lstOutcomes);
            outcomesList.setPadding(0,0,rightPadding,0);
            outcomesList.setOnItemClickListener(new FilterAccountClickListener(this));

            outcomesIcon=(ImageView)view.findViewById(R.id.imgOutcomes);
            outcomesLabel=(TextView) view.findViewById(R.id.lblOutcomes);
            outcomesLabel.setText(getResources().getString(R.string.outcomes));

            outcomesSum=(TextView) view.findViewById(R.id.lblSumOutcomes);

            outcomesLayout=(ViewGroup) view.findViewById(R.id.layoutOutcomes);

            outcomesLayout.setOnClickListener(new ExpandCollapseClickListener(this));


            incomesList=(ListView)view.findViewById(R.id.lstIncomes);
            incomesList.setPadding(0,0,rightPadding,0);
            incomesList.setOnItemClickListener(new AccountItemClickListener(this));


            incomesIcon=(ImageView)view.findViewById(R.id.imgIncomes);
            incomesLabel=(TextView) view.findViewById(R.id.lblIncomes);
            incomesLabel.setText(getResources().getString(R.string.incomes));

            incomesSum=(TextView) view.findViewById(R.id.lblSumIncomes);

            incomesLayout=(ViewGroup) view.findViewById(R.id.layoutIncomes);

            incomesLayout.setOnClickListener(new ExpandToggleListener(this));


            debtList=(ListView)view.findViewById(R.id.lstDebt);
            debtList.setPadding(0,0,rightPadding,0);
            debtList.setOnItemClickListener(new CounterPartyItemClickListener(this));


            debtIcon=(ImageView)view.findViewById(R.id.imgDebt);
            debtLabel=(TextView) view.findViewById(R.id.lblDebt);
            debtLabel.setText(getResources().getString(R.string.debt_));

            debtSum=(TextView) view.findViewById(R.id.lblSumDebt);

            debtLayout=(ViewGroup) view.findViewById(R.id.layoutDebt);

            debtLayout.setOnClickListener(new ExpandPanelClickListener(this));


            askList=(ListView)view.findViewById(R.id.lstAsk);
            askList.setPadding(0,0,rightPadding,0);
            askList.setOnItemClickListener(new SummaryAskPartyItemClickListener(this));


            askIcon=(ImageView)view.findViewById(R.id.imgAsk);
            askLabel=(TextView) view.findViewById(R.id.lblAsk);
            askLabel.setText(getResources().getString(R.string.ask_));

            askSum=(TextView) view.findViewById(R.id.lblSumAsk);

            askLayout=(ViewGroup) view.findViewById(R.id.layoutAsk);

            askLayout.setOnClickListener(new SummaryAskSectionToggleListener(this));



            allCheckBox=(CheckBox) view.findViewById(R.id.chkAll);
            currentDayCheckBox=(CheckBox)view.findViewById(R.id.chkCurrentDay);
            currentWeekCheckBox=(CheckBox)view.findViewById(R.id.chkCurrentWeek);
            currentMonthCheckBox=(CheckBox)view.findViewById(R.id.chkCurrentMonth);
            currentYearCheckBox=(CheckBox)view.findViewById(R.id.chkCurrentYear);
            selectDateCheckBox=(CheckBox)view.findViewById(R.id.chkSelectDate);


            allLayout=(ViewGroup) view.findViewById(R.id.layoutAll);

            allLayout.setOnClickListener(new ShowAllListener(this));

            currentDayLayout=(ViewGroup) view.findViewById(R.id.layoutCurrentDay);

            currentDayLayout.setOnClickListener(new CurrentDayFilterListener(this));


            currentWeekLayout=(ViewGroup) view.findViewById(R.id.layoutCurrentWeek);

            currentWeekLayout.setOnClickListener(new WeekFilterClickListener(this));

            currentMonthLayout=(ViewGroup) view.findViewById(R.id.layoutCurrentMonth);

            currentMonthLayout.setOnClickListener(new MonthFilterClickListener(this));

            currentYearLayout=(ViewGroup) view.findViewById(R.id.layoutCurrentYear);

            currentYearLayout.setOnClickListener(new YearFilterClickListener(this));

            selectDateLayout=(ViewGroup) view.findViewById(R.id.layoutSelectDate);

            // The custom-date row's listener also receives the root view, which is the view
            // showDatePicker searches for its pickers and buttons.
            selectDateLayout.setOnClickListener(new AllPeriodClickListener(this,view));


            // These two calls run only after the checkboxes and all section views above have been
            // found, because both use them.
            selectPeriod(Global.periodType);
            loadReport(Global.periodType, Global.fromDate, Global.toDate);

            // Giving the root view focus lets the key listener set below receive key events.
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            view.setOnKeyListener(new CloseOverlayKeyListener(this));

            reportDateLabel.setTypeface(Typeface.MONOSPACE);
            cashLabel.setTypeface(Typeface.MONOSPACE);
            cashSum.setTypeface(Typeface.SANS_SERIF);
            propertyLabel.setTypeface(Typeface.MONOSPACE);
            propertySum.setTypeface(Typeface.SANS_SERIF);
            incomesLabel.setTypeface(Typeface.MONOSPACE);
            incomesSum.setTypeface(Typeface.SANS_SERIF);
            outcomesLabel.setTypeface(Typeface.MONOSPACE);
            outcomesSum.setTypeface(Typeface.SANS_SERIF);
            debtLabel.setTypeface(Typeface.MONOSPACE);
            debtSum.setTypeface(Typeface.SANS_SERIF);
            askLabel.setTypeface(Typeface.MONOSPACE);
            askSum.setTypeface(Typeface.SANS_SERIF);

            allLabel=(TextView) view.findViewById(R.id.lblAll);
            currentDayLabel=(TextView) view.findViewById(R.id.lblCurrentDay);
            currentWeekLabel=(TextView) view.findViewById(R.id.lblCurrentWeek);
            currentMonthLabel=(TextView) view.findViewById(R.id.lblCurrentMonth);
            currentYearLabel=(TextView) view.findViewById(R.id.lblCurrentYear);
            selectDateLabel=(TextView) view.findViewById(R.id.lblSelectDate);

            allLabel.setTypeface(Typeface.MONOSPACE);
            currentDayLabel.setTypeface(Typeface.MONOSPACE);
            currentWeekLabel.setTypeface(Typeface.MONOSPACE);
            currentMonthLabel.setTypeface(Typeface.MONOSPACE);
            currentYearLabel.setTypeface(Typeface.MONOSPACE);
            selectDateLabel.setTypeface(Typeface.MONOSPACE);


        }catch(Exception ex)
        {
            String msg=ex.getMessage();

        }

    }


    // Replaces the picker's selection divider drawable through reflection
    private void applyPickerDivider(NumberPicker picker) {

        try {

            // Scans NumberPicker's declared fields for the one named mSelectionDivider, puts the
            // titleback drawable into it and stops at the first match. If no such field exists,
            // the picker is left unchanged.
            for (Field pf : NumberPicker.class.getDeclaredFields()) {
                if (pf.getName().equals("mSelectionDivider")) {
                    // Lets the write below go ahead even if the field is not public.
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, getResources().getDrawable(R.drawable.titleback));
                    } catch (IllegalArgumentException e) {
                        // A failed write is ignored and the picker keeps its own divider.
                        String msg=e.getMessage();

                    } catch (Resources.NotFoundException e) {
                        String msg=e.getMessage();

                    } catch (IllegalAccessException e) {
                        String msg=e.getMessage();

                    }
                    break;
                }
            }
        }catch(Exception ex)
        {
            String msg=ex.getMessage();
        }
    }

    /**
     * Unchecks all six period boxes; selectPeriod calls this in every case before checking exactly
     * one.
     */
    final void clearPeriodChecks(){
        allCheckBox.setChecked(false);
        currentDayCheckBox.setChecked(false);
        currentWeekCheckBox.setChecked(false);
        currentMonthCheckBox.setChecked(false);
        currentYearCheckBox.setChecked(false);
        selectDateCheckBox.setChecked(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the parent container to right-to-left layout direction before the layout is
        // inflated into it.
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Requested before the layout is inflated and before bindViews gives labels and buttons
        // Typeface.MONOSPACE.
        TypefaceUtils.overrideTypeface(Global.context, "MONOSPACE", "fonts/bkoodkbd.ttf");

        // With attachToRoot false the view is returned for the framework to attach, not added to
        // container here.
        View v = inflater.inflate(R.layout.fragment_four, container, false);
        try {

            // bindViews has its own catch, so this outer one only sees failures that escape it.
            bindViews(v);
            }catch(Exception ex){ String msg=ex.getMessage(); }
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on bindViews having assigned contentLayout and reportTypeSpinner. Re-applying
        // Global.periodType makes a period or range changed while the fragment was away show up
        // here.
        contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        reportTypeSpinner.setSelection(0);
        selectPeriod(Global.periodType);
        loadReport(Global.periodType,Global.fromDate,Global.toDate);

    }


    // Loads the section totals; the gap layouts are shown only when every total is short enough
    public boolean loadTotals(){
        try {

            // Property, cash, debt and ask totals are taken as of Global.toDate; incomes and
            // outcomes use periodType, fromDate and toDate.
            AccountingDatabase db = new AccountingDatabase(Global.context);

            propertySumText=db.getAccountBalance(Global.toDate);
            cashSumText=db.getAccountBalanceSum(Global.toDate);
            incomesSumText=db.getAccountTotal(Global.getIncomePrefix(),Global.periodType,Global.fromDate,Global.toDate);
            outcomesSumText=db.getAccountTotal(Global.getOutcomePrefix(), Global.periodType, Global.fromDate, Global.toDate);
            debtSumText=db.getPersonBalance(true, Global.toDate);
            askSumText=db.getPersonBalance(false, Global.toDate);

            db.close();

            boolean flag=true;

            // The limit is nine characters per total: 1,234,567 (9 characters) in every section
            // keeps the gaps, while 12,345,678 (10 characters) in any one section hides all six
            // gaps and returns false.
            if(propertySumText.length()<=9 && cashSumText.length()<=9 && incomesSumText.length()<=9 && outcomesSumText.length()<=9 && askSumText.length()<=9 && debtSumText.length()<=9){
                gap0Layout.setVisibility(View.VISIBLE);
                gap1Layout.setVisibility(View.VISIBLE);
                gap2Layout.setVisibility(View.VISIBLE);
                gap3Layout.setVisibility(View.VISIBLE);
                gap4Layout.setVisibility(View.VISIBLE);
                gap5Layout.setVisibility(View.VISIBLE);
            }
            else {
                gap0Layout.setVisibility(View.GONE);
                gap1Layout.setVisibility(View.GONE);
                gap2Layout.setVisibility(View.GONE);
                gap3Layout.setVisibility(View.GONE);
                gap4Layout.setVisibility(View.GONE);
                gap5Layout.setVisibility(View.GONE);
                flag=false;
            }

            return flag;

        }catch(Exception ex){ String msg=ex.getMessage(); }

        // Reached only after an exception; gap visibility is left as it was and true is returned.
        return true;

    }




    /**
     * true shows the date overlay and disables the six period rows, six section headers and six
     * lists, so their click listeners do not fire while it is up. false hides the overlay,
     * re-enables all eighteen and reloads the report from Global, so a range stored while it was
     * open is shown.
     */
    public void setPickerOpen(boolean flag){

        if(flag){
            dateDialogLayout.setVisibility(View.VISIBLE);

            allLayout.setEnabled(false);
            currentDayLayout.setEnabled(false);
            currentWeekLayout.setEnabled(false);
            currentMonthLayout.setEnabled(false);
            currentYearLayout.setEnabled(false);
            selectDateLayout.setEnabled(false);


            cashLayout.setEnabled(false);
            propertyLayout.setEnabled(false);
            incomesLayout.setEnabled(false);
            outcomesLayout.setEnabled(false);
            debtLayout.setEnabled(false);
            askLayout.setEnabled(false);


            cashList.setEnabled(false);
            propertyList.setEnabled(false);
            debtList.setEnabled(false);
            askList.setEnabled(false);
            incomesList.setEnabled(false);
            outcomesList.setEnabled(false);

        }
        else {

            dateDialogLayout.setVisibility(View.GONE);

            allLayout.setEnabled(true);
            currentDayLayout.setEnabled(true);
            currentWeekLayout.setEnabled(true);
            currentMonthLayout.setEnabled(true);
            currentYearLayout.setEnabled(true);
            selectDateLayout.setEnabled(true);


            cashLayout.setEnabled(true);
            propertyLayout.setEnabled(true);
            incomesLayout.setEnabled(true);
            outcomesLayout.setEnabled(true);
            debtLayout.setEnabled(true);
            askLayout.setEnabled(true);


            cashList.setEnabled(true);
            propertyList.setEnabled(true);
            debtList.setEnabled(true);
            askList.setEnabled(true);
            incomesList.setEnabled(true);
            outcomesList.setEnabled(true);

            // Only closing reloads the report; opening does not.
            loadReport(Global.periodType,Global.fromDate,Global.toDate);
        }

    }




    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }



}
