/*
 * Shows the operations recorded against one account, filtered by a period held in Global and by a
 * search text, with a balance summary below them. onCreate binds the views and hands click and
 * text events to small listener objects, each built with this activity. It also checks the box
 * that matches Global.periodType, reads the account code and title from the intent and sets
 * accountKind. refresh runs from onCreate and again from onResume; it reads Global.periodType,
 * Global.fromDate and Global.toDate, queries AccountingDatabase for the rows and the balance, and
 * rebuilds the list adapter. Dialogs let the user pick a category, pick a custom date range, or
 * confirm deleting an operation reported through onItemAction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountingDatabase;
import app.util.Utils;
import app.database.AccountsDatabase;
import app.ui.adapter.FilteredOperationAdapter;
import app.ui.adapter.SquareAdapter;
import app.listener.ItemActionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemActionListener, whose onItemAction turns a reported operation id into a delete
 * confirmation dialog.
 */
public class FilterOperationsActivity extends AppCompatActivity implements ItemActionListener{

    TextView titleText;
    TextView dateText;
    ViewGroup closeLayout;
    ListView operationsList;
    /**
     * These three views are public, unlike most views here, so code outside the class can read or
     * change the category box, the search box and its clear button.
     */
    public EditText categoryEdit;
    public EditText filterEdit;
    public ViewGroup clearLayout;

    /**
     * Static, so the code and title outlive this instance: when a later launch carries no extras,
     * onCreate, refresh and showCategoryDialog use the values from the previous launch.
     */
    public static String accountCode;
    public static String accountTitle = "";

    /**
     * Rows returned by getOperationsByAccounts; each refresh replaces the list rather than
     * appending to it.
     */
    ArrayList operations;
    FilteredOperationAdapter operationsAdapter;

    ViewGroup allLayout;
    CheckBox allCheck;
    TextView allText;

    ViewGroup currentDayLayout;
    CheckBox currentDayCheck;
    TextView currentDayText;

    ViewGroup currentWeekLayout;
    CheckBox currentWeekCheck;
    TextView currentWeekText;

    ViewGroup currentMonthLayout;
    CheckBox currentMonthCheck;
    TextView currentMonthText;

    ViewGroup currentYearLayout;
    CheckBox currentYearCheck;
    TextView currentYearText;

    ViewGroup selectDateLayout;
    CheckBox selectDateCheck;
    TextView selectDateText;

    ViewGroup sumLayout;
    TextView sumAllLabel;
    TextView sumText;

    /**
     * Static list of the categories last loaded by showCategoryDialog, which hands it to the
     * grid's SquareAdapter.
     */
    static List categories;
    /**
     * 0 for the property account, 1 when the code starts with the outcome prefix, 2 otherwise; it
     * chooses the summary background colour.
     */
    int accountKind = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            // Forces right-to-left layout for the whole window before the content view is set.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The labels below are all set to Typeface.MONOSPACE, the name passed here together
            // with the bundled font file.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_filter_operations);
            titleText = (TextView)findViewById(R.id.lblTitle);
            dateText = (TextView)findViewById(R.id.lblDateShow);
            ViewGroup l = (ViewGroup)findViewById(R.id.layoutTitle);
            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            // Each listener gets this activity so it can call back into it; close, item tap,
            // category dialog, clear and search behaviour all live in those listener classes.
            closeLayout.setOnClickListener(new FinishFilterOperationsClickListener(this));
            operationsList = (ListView) findViewById(R.id.lstOperation);
            operationsList.setOnItemClickListener(new FilterOperationItemListener(this));
            categoryEdit = (EditText) findViewById(R.id.edtCategory);
            categoryEdit.setOnClickListener(new FilterShowCategoryDialogClickListener(this));
            clearLayout = (ViewGroup) findViewById(R.id.layoutClear);
            // The search clear button starts hidden.
            clearLayout.setVisibility(View.GONE);
            clearLayout.setOnClickListener(new FilterClearSearchClickListener(this));
            filterEdit = (EditText)findViewById(R.id.edtFilter);
            filterEdit.addTextChangedListener(new FilterSearchTextWatcher(this));
            filterEdit.setOnEditorActionListener(new FilterSearchEditorActionListener(this));
            allCheck = (CheckBox)findViewById(R.id.chkAll);
            allText = (TextView)findViewById(R.id.lblAll);
            currentDayCheck = (CheckBox)findViewById(R.id.chkCurrentDay);
            currentDayText = (TextView)findViewById(R.id.lblCurrentDay);
            currentWeekCheck = (CheckBox)findViewById(R.id.chkCurrentWeek);
            currentWeekText = (TextView)findViewById(R.id.lblCurrentWeek);
            currentMonthCheck = (CheckBox)findViewById(R.id.chkCurrentMonth);
            currentMonthText = (TextView)findViewById(R.id.lblCurrentMonth);
            currentYearCheck = (CheckBox)findViewById(R.id.chkCurrentYear);
            currentYearText = (TextView)findViewById(R.id.lblCurrentYear);
            selectDateCheck = (CheckBox)findViewById(R.id.chkSelectDate);
            selectDateText =(TextView)findViewById(R.id.lblSelectDate);
            allLayout = (ViewGroup)findViewById(R.id.layoutAll);
            allLayout.setOnClickListener(new FilterResetListener(this));
            currentDayLayout = (ViewGroup)findViewById(R.id.layoutCurrentDay);
            currentDayLayout.setOnClickListener(new FilterCurrentDayClickListener(this));
            currentWeekLayout = (ViewGroup)findViewById(R.id.layoutCurrentWeek);
            currentWeekLayout.setOnClickListener(new FilterCurrentWeekClickListener(this));
            currentMonthLayout = (ViewGroup)findViewById(R.id.layoutCurrentMonth);
            currentMonthLayout.setOnClickListener(new FilterOperationsCurrentMonthListener(this));
            currentYearLayout = (ViewGroup)findViewById(R.id.layoutCurrentYear);
            currentYearLayout.setOnClickListener(new FilterResetClickListener(this));
            selectDateLayout = (ViewGroup)findViewById(R.id.layoutSelectDate);
            selectDateLayout.setOnClickListener(new FilterOperationsResetClickListener(this));
            sumLayout = (ViewGroup)findViewById(R.id.layoutSum);
            ViewGroup gapLayout = (ViewGroup)findViewById(R.id.layoutGap);
            sumText = (TextView)findViewById(R.id.txtSumAll);
            sumAllLabel = (TextView)findViewById(R.id.lblSumAll);

            // Checks the period box that matches Global.periodType, and an empty type stands for a
            // custom range, which checks selectDate. A value that matches no case leaves the boxes
            // in their layout state.
            switch (Global.periodType) {
                case "All":
                    clearFilterChecks();
                    allCheck.setChecked(true);
                    break;
                case "CurrentDay":
                    clearFilterChecks();
                    currentDayCheck.setChecked(true);
                    break;
                case "CurrentWeek":
                    clearFilterChecks();
                    currentWeekCheck.setChecked(true);
                    break;
                case "CurrentMonth":
                    clearFilterChecks();
                    currentMonthCheck.setChecked(true);
                    break;
                case "CurrentYear":
                    clearFilterChecks();
                    currentYearCheck.setChecked(true);
                    break;
                case "":
                    clearFilterChecks();
                    selectDateCheck.setChecked(true);
            }
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                accountCode = extras.getString("AccCode");
                accountTitle = extras.getString("AccTitle");
            }
            // The property account hides the category box, shows a fixed title and leaves
            // accountKind at 0. For any other account, the first character picks outcome (1) or
            // income (2) and the prefix for the box text.
            if(accountCode.equals(Global.getPropertyAccountCode()))
            {
                categoryEdit.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(Global.appContext.getResources().getString(R.string.acc_code_title_property));
            }
            else
            {
                categoryEdit.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                String prefix;
                if(accountCode.substring(0, 1).equals(Global.getOutcomePrefix())) {
                    prefix = Global.appContext.getResources().getString(R.string.outcome) + " ";
                    accountKind = 1;
                }
                else {
                    prefix = Global.appContext.getResources().getString(R.string.income) + " ";
                    accountKind = 2;
                }
                categoryEdit.setText(prefix + accountTitle);
            }
            // Outcome accounts get the green background and income accounts the red one; for kind
            // 0, refresh chooses the colour from the sign of the balance.
            if(accountKind == 1)sumLayout.setBackgroundColor(getResources().getColor(R.color.green_light_back));
            else if(accountKind == 2)sumLayout.setBackgroundColor(getResources().getColor(R.color.red_light_back));
            titleText.setTypeface(Typeface.MONOSPACE);
            dateText.setTypeface(Typeface.MONOSPACE);
            // Only the property account gets here, and its category box was hidden above.
            if(accountKind == 0) categoryEdit.setText(accountTitle);
            categoryEdit.setTypeface(Typeface.MONOSPACE);
            allText.setTypeface(Typeface.MONOSPACE);
            currentDayText.setTypeface(Typeface.MONOSPACE);
            currentMonthText.setTypeface(Typeface.MONOSPACE);
            currentWeekText.setTypeface(Typeface.MONOSPACE);
            currentYearText.setTypeface(Typeface.MONOSPACE);
            selectDateText.setTypeface(Typeface.MONOSPACE);
            sumText.setTypeface(Typeface.SANS_SERIF);
            sumAllLabel.setTypeface(Typeface.MONOSPACE);
            // Focus goes to the search box while the soft keyboard is hidden, so typed input lands
            // there.
            filterEdit.requestFocus();
            hideKeyboard(FilterOperationsActivity.this, filterEdit);
            // Position 0 makes the first refresh show the list from its top.
            Global.selectedPosition = 0;
            refresh();
        }
        catch (Exception ex)
        {
            // A failure anywhere in setup is swallowed, and every step after it is skipped.
            ex.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // Records this activity in Global before refreshing. Because refresh also runs here on
        // every resume, the list loads twice at creation: once from onCreate and once here.
        Global.currentActivity = this;
        refresh();
        super.onResume();
    }

    /**
     * Rebuilds the header date, the list and the balance from the current Global period and the
     * search text; each call builds a new adapter, so it can be called repeatedly.
     */
    public void refresh()
    {
        try
        {
            // The header has three forms: empty for All; from-date and to-date labels when the two
            // dates differ; and a single date when they match, prefixed by the today title if that
            // date equals PersianDateUtils.currentDate().
            if(Global.periodType.equals("All")) dateText.setText("");
            else if(!Global.fromDate.equals(Global.toDate))
                dateText.setText(
                        getString(R.string.from_date) + " " +
                                Global.fromDate +
                                "   "
                                + getString(R.string.to_date) + " " +

                                Global.toDate);
            else
            {
                if(Global.fromDate.equals(PersianDateUtils.currentDate()))
                    dateText.setText(Global.getTodayTitle() + " " +
                            Global.fromDate);
                else dateText.setText(Global.fromDate);
            }
            operations = new ArrayList();
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            // The search text is trimmed and then passed through Global.normalizeText, and the
            // same value goes to both queries, so the list and the balance use one filter.
            String search = Global.normalizeText(filterEdit.getText().toString().trim());
            operations = db.getOperationsByAccounts(accountCode, Global.periodType, Global.fromDate, Global.toDate, search);
            // A null result becomes an empty list, so the adapter always receives a list.
            if(operations == null) operations = new ArrayList();
            operationsAdapter = new FilteredOperationAdapter(operations, FilterOperationsActivity.this);
            operationsAdapter.notifyDataSetChanged();
            operationsList.setAdapter(operationsAdapter);
            // The balance comes back as text. For the property account, a '-' anywhere in it turns
            // the background red; otherwise it is green.
            String summary = db.getAccountBalanceByDescription(accountCode, Global.periodType, Global.fromDate, Global.toDate, search);
            if(accountKind == 0) {
                if(summary.contains("-")) sumLayout.setBackgroundColor(getResources().getColor(R.color.red_light_back));
                else sumLayout.setBackgroundColor(getResources().getColor(R.color.green_light_back));
            }
            sumText.setText(summary);

            // Keeps the scroll offset. top is the first attached row's distance below the list's
            // top padding, or 0 when no row is attached, and Global.selectedPosition is placed at
            // that offset unless it is -1. A row at top 40 with padding 8 gives an offset of 32.
            ListView lv = this.operationsList;
            View v = lv.getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop() - lv.getPaddingTop());

            if(Global.selectedPosition != -1) {
                lv.setSelectionFromTop(Global.selectedPosition, top);
            }

        }
        catch (Exception ex)
        {
            ex.getMessage();
            // Besides swallowing the exception, shows a short generic error toast.
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens a grid of categories of the same kind as the current account. The grid's item listener
     * receives the dialog and the income or outcome title prefix.
     */
    void showCategoryDialog()
    {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // The dialog lays out left-to-right, unlike the activity window.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog.setContentView(R.layout.fragment_selection);
            GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
            String title = "";
            AccountsDatabase adb = new AccountsDatabase(Global.appContext);
            // An outcome-prefixed accountCode loads outcome accounts; every other code, the
            // property account included, loads income accounts.
            if(accountCode.substring(0, 1).equals(Global.getOutcomePrefix())) {
                categories = adb.getVisibleAccountsExcludingDefaults("2", Global.getOutcomePrefix());
                title = Global.appContext.getResources().getString(R.string.outcome) + " ";
            } else {
                categories = adb.getVisibleAccountsExcludingDefaults("2", Global.getIncomePrefix());
                title = Global.appContext.getResources().getString(R.string.income) + " ";
            }
            if(categories == null) categories = new ArrayList();
            gridView.setAdapter(new SquareAdapter(categories));
            EditText edtSearch =(EditText)dialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            // This local clear button belongs to the dialog's search box and hides the field of
            // the same name inside this method.
            final ViewGroup clearLayout =(ViewGroup)dialog.findViewById(R.id.layoutClear);
            clearLayout.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new FilterOperationsSearchTextWatcher(this, clearLayout, edtSearch, gridView));
            clearLayout.setOnClickListener(new FilterOperationsSearchClickListener(this, edtSearch, gridView, clearLayout));
            final String finalTitle1 = title;
            gridView.setOnItemClickListener(new FilterOperationsItemClickListener(this, dialog, finalTitle1));
            try
            {
                // Converts 10 dp to pixels, rounding to the nearest whole pixel: at density 1.5,
                // 10 * 1.5 + 0.5 = 15.5 becomes 15, and at density 2.0 it becomes 20.
                int dpVlaue = 10; // margin in dips
                float d = getResources().getDisplayMetrics().density;
                int margin = (int)(dpVlaue * d + 0.5f);
                gridView.setPadding(margin,margin,margin, margin);
            }
            catch (Exception ex)
            {
                // A padding failure is caught here so the dialog is still shown.
                ex.getMessage();
            }
            dialog.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Shows a from/to range picker made of six NumberPickers, a day, month and year for each side,
     * with OK and Cancel buttons wired to listener objects.
     */
    public void showDatePicker() {
        try
        {
            final Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_date_picker_);
            // Keeps the soft keyboard hidden while the number pickers are in use.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Starts from Global.getDefaultFromDate() and today's date, and switches to
            // Global.fromDate and Global.toDate when those are non-empty.
            String fromPersian = Global.getDefaultFromDate();
            String toPersian = PersianDateUtils.currentDate();
            if(!Global.fromDate.equals("")) fromPersian = Global.fromDate;
            if(!Global.toDate.equals("")) toPersian = Global.toDate;

            final NumberPicker np1 = (NumberPicker)dialog.findViewById(R.id.numberPicker1);
            setPickerDivider(np1);
            np1.setMinValue(1);
            np1.setMaxValue(31);
            // Dates are read by position: characters 0-3 give the year, 5-6 the month and 8-9 the
            // day. Each string therefore needs at least ten characters with digits in those
            // places, or parseInt throws and the dialog is not shown.
            np1.setValue(Integer.parseInt(fromPersian.substring(8, 10)));
            final NumberPicker np2 = (NumberPicker)dialog.findViewById(R.id.numberPicker2);
            setPickerDivider(np2);
            np2.setMinValue(1);
            np2.setMaxValue(12);
            np2.setValue(Integer.parseInt(fromPersian.substring(5,7)));

            final NumberPicker np3 = (NumberPicker)dialog.findViewById(R.id.numberPicker3);
            setPickerDivider(np3);
            // Years are limited to the range 1390 through 1420.
            np3.setMinValue(1390);
            np3.setMaxValue(1420);
            np3.setValue(Integer.parseInt(fromPersian.substring(0, 4)));
            np3.setOnValueChangedListener(new YearPickerListener(this, np3));

            // The month and year listeners each receive the day picker along with the other picker
            // from the same side.
            np2.setOnValueChangedListener(new FilterDayPickerListener(this, np3, np1));
            np3.setOnValueChangedListener(new FilterFromYearLeapDayLimitListener(this, np2, np1));

            // The to side repeats the same setup on np4, np5 and np6.
            final NumberPicker np4 = (NumberPicker)dialog.findViewById(R.id.numberPicker4);
            setPickerDivider( np4);
            np4.setMinValue(1);
            np4.setMaxValue(31);
            np4.setValue(Integer.parseInt(toPersian.substring(8, 10)));
            final NumberPicker np5 = (NumberPicker)dialog.findViewById(R.id.numberPicker5);
            setPickerDivider(np5);
            np5.setMinValue(1);
            np5.setMaxValue(12);
            np5.setValue(Integer.parseInt(toPersian.substring(5, 7)));

            final NumberPicker np6 = (NumberPicker)dialog.findViewById(R.id.numberPicker6);
            setPickerDivider( np6);
            np6.setMinValue(1390);
            np6.setMaxValue(1420);
            np6.setValue(Integer.parseInt(toPersian.substring(0, 4)));
            np6.setOnValueChangedListener(new PersianYearPickerListener(this, np6));

            np5.setOnValueChangedListener(new DayPickerValueListener(this, np6, np4));
            np6.setOnValueChangedListener(new FilterToYearLeapDayLimitListener(this, np5, np4));

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The OK listener gets the dialog and the pickers in month, day, year order, the from
            // side first and then the to side.
            btnOk.setOnClickListener(new FilterDateApplyListener(this, dialog, np2, np1, np3, np5, np4, np6));

            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new FilterDateDialogCancelClickListener(this, dialog));
            dialog.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Unchecks all six period boxes, so a caller can then check exactly one.
     */
    private void clearFilterChecks()
    {
        allCheck.setChecked(false);
        currentDayCheck.setChecked(false);
        currentWeekCheck.setChecked(false);
        currentMonthCheck.setChecked(false);
        currentYearCheck.setChecked(false);
        selectDateCheck.setChecked(false);
    }

    @Override
    public void onItemAction(String id) {
        try {
            showDeleteConfirm(id);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads the operation by id and shows its kind, account text, optional extra lines and amount.
     * The yes listener receives the loaded TransactionDetails.
     */
    void showDeleteConfirm(final String id)
    {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup closeButton = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            closeButton.setOnClickListener(new FilterOperationsCancelListener(this, dialog));
            TextView titleView = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(Global.appContext.getResources().getString(R.string.system_message));
            TextView messageView = (TextView)dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            String message = Global.appContext.getResources().getString(R.string.alert_delete_item);
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            final TransactionDetails td = db.findById(id);
            String title = "";
            // The title depends on the Source and Account codes. When Source lacks the outcome
            // prefix, an income-prefixed or property Account gives the income form with Note, and
            // a property Source gives the outcome form with Reference. When Source has the prefix,
            // both branches give the outcome form with Reference. If no branch matches, the title
            // stays empty.
            if(!td.Source.substring(0, 1).equals(Global.getOutcomePrefix()))
            {
                if(td.Account.substring(0, 1).equals(Global.getIncomePrefix()))
                    title = Global.appContext.getResources().getString(R.string.income) + " " + td.Note + "\\n" + Global.appContext.getResources().getString(R.string.to_account);

                else if(td.Source.equals(Global.getPropertyAccountCode()))
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + td.Reference + "\\n" + Global.appContext.getResources().getString(R.string.from_account);

                else if(td.Account.equals(Global.getPropertyAccountCode()))
                    title = Global.appContext.getResources().getString(R.string.income) + " " + td.Note + "\\n" + Global.appContext.getResources().getString(R.string.to_account);

            }
            else
            {
                if(td.Account.equals(Global.getPropertyAccountCode()))
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + td.Reference + "\\n" + Global.appContext.getResources().getString(R.string.from_account);

                else if(td.Source.substring(0,1).equals(Global.getOutcomePrefix()))
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + td.Reference + "\\n" + Global.appContext.getResources().getString(R.string.from_account);
            }
            // Tag is appended only when Owner is non-empty, and Destination only when Extra is
            // non-empty.
            if(td.Owner != null && !td.Owner.equals(""))
                title = title + "\\n" + td.Tag;
            if(td.Extra != null && !td.Extra.equals(""))
                title = title + "\\n" + td.Destination;
            // Each \\n here is a literal backslash followed by n, not a newline; the replace below
            // turns each one into <br/> so that Html.fromHtml renders separate lines.
            message = message + "\\n" + title + " ";
            // The amount is turned into a string and passed through Global.formatPrice before it
            // is shown.
            message = message + "\\n" + Global.appContext.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(td.Amount)) ;
            messageView.setText(Html.fromHtml(message.replace("\\n", "<br/>")));

            Button btnYes = (Button)dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            // The yes listener gets the loaded operation object itself, not just its id.
            btnYes.setOnClickListener(new FilterOperationsDeleteListener(FilterOperationsActivity.this, dialog, td));
            Button btnNo = (Button)dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new FilterOperationsDismissListener(this, dialog));
            dialog.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Swaps a NumberPicker's selection divider drawable by writing its private mSelectionDivider
     * field through reflection. If no field has that name, the loop ends with no change, and any
     * exception is swallowed.
     */
    private void setPickerDivider(NumberPicker np)
    {
        try
        {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields)
            {
                if (pf.getName().equals("mSelectionDivider"))
                {
                    pf.setAccessible(true);
                    try
                    {
                        pf.set(np, getResources().getDrawable(R.drawable.titleback));
                    }
                    catch (IllegalArgumentException e) {
                        e.getMessage();
                    } catch (Resources.NotFoundException e) {
                        e.getMessage();
                    } catch (IllegalAccessException e) {
                        e.getMessage();
                    }
                    // Stops at the first field with that name.
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Static helper that closes the soft keyboard for the window the view is attached to; flag 0
     * adds no extra hide conditions.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}
