/*
 * Searches recorded operations by text, by a source filter type and by a date range, and offers
 * deletion of a single operation after confirmation. The range (fromDate, toDate) and filterType
 * are static fields; onCreate resets them to all sources and to a range from the first day of the
 * current year through today. reloadOperations is the refresh path: it updates the date label,
 * queries AccountingDatabase by search key or by filter and dates, rebinds the list and scrolls to
 * Global.selectedPosition. selectFilter and onResume both call it. onItemAction opens a delete
 * confirmation that is built from the stored transaction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

import app.database.AccountingDatabase;
import app.ui.adapter.SearchOperationAdapter;
import app.listener.ItemActionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SearchOperationsActivity extends android.support.v7.app.AppCompatActivity implements ItemActionListener {
    ListView operationList;
    SearchOperationAdapter operationsAdapter;
    public EditText searchEdit;
    ViewGroup closeLayout;
    public ViewGroup clearLayout;
    /**
     * Rebuilt on every reload and handed to a new adapter.
     */
    ArrayList operations;

    //Filters
    CheckBox allCheckBox;
    /**
     * One checkbox per filter type. selectFilter unchecks all of them and then checks the box for
     * the chosen type.
     */
    CheckBox manualCheckBox;
    CheckBox unknownCheckBox;
    CheckBox smsBankCheckBox;
    CheckBox smsBillCheckBox;
    CheckBox readExcelCheckBox;

    /**
     * Each filter row layout, rather than its checkbox, receives the click listener attached in
     * onCreate.
     */
    ViewGroup allLayout;
    ViewGroup manualLayout;
    ViewGroup unknownLayout;
    ViewGroup smsBankLayout;
    ViewGroup smsBillLayout;
    ViewGroup readExcelLayout;

    TextView allLabel;
    TextView manualLabel;
    TextView unknownLabel;
    TextView smsBankLabel;
    TextView smsBillLabel;
    TextView readExcelLabel;

    TextView filterDateLabel;
    ImageView filterDateImage;
    ImageView clearFilterDateImage;

    /**
     * Dates are strings with the year in characters 0-3, the month in 5-6 and the day in 8-9,
     * which is the layout showDatePicker parses. Being static, they outlive any single instance
     * until onCreate resets them.
     */
    static String fromDate = "";
    static String toDate = "";
    /**
     * -1 means all sources. Types 0, 1, 2, 3 and 5 each map to one checkbox in selectFilter, and
     * the value is passed to both database queries.
     */
    static int filterType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // Forces right-to-left layout before the content view is inflated.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_search_operations);

            ViewGroup filterDateLayout = (ViewGroup)findViewById(R.id.layoutFilterDate);
            filterDateLabel = (TextView)findViewById(R.id.lblFilterDate);
            filterDateLabel.setTypeface(Typeface.MONOSPACE);
            filterDateImage = (ImageView)findViewById(R.id.imgFilterDate);
            filterDateImage.setOnClickListener(new SearchOperationsRefreshClickListener(this));
            filterDateLabel.setOnClickListener(new SearchOperationsListener(this));
            clearFilterDateImage = (ImageView)findViewById(R.id.imgClearFilterDate);
            clearFilterDateImage.setOnClickListener(new ResetSearchOperationsClickListener(this));


            ViewGroup layoutCategories = (ViewGroup) findViewById(R.id.layoutTitle);

            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new FinishSearchOperationsClickListener(this));

            operationList = (ListView) findViewById(R.id.lstOperation);
            operationList.setOnItemClickListener(new SearchResultClickListener(this));

            clearLayout = (ViewGroup) findViewById(R.id.layoutClear);
            clearLayout.setVisibility(View.GONE);
            clearLayout.setOnClickListener(new SearchClearListener(this));

            searchEdit = (EditText) findViewById(R.id.edtSearch);
            searchEdit.addTextChangedListener(new SearchOperationsTextWatcher(this));

            searchEdit.setOnEditorActionListener( new SearchOperationsEditorActionListener(this));

            allCheckBox = (CheckBox)findViewById(R.id.chkAll);
            manualCheckBox  = (CheckBox)findViewById(R.id.chkManual);
            unknownCheckBox = (CheckBox)findViewById(R.id.chkUnknown);
            smsBankCheckBox = (CheckBox)findViewById(R.id.chkSmsBank);
            smsBillCheckBox = (CheckBox)findViewById(R.id.chkSmsBill);
            readExcelCheckBox = (CheckBox)findViewById(R.id.chkReadExcel);

            readExcelLayout = (ViewGroup)findViewById(R.id.layoutReadExcel);
            smsBankLayout = (ViewGroup)findViewById(R.id.layoutSmsBank);
            manualLayout = (ViewGroup)findViewById(R.id.layoutManual);
            allLayout = (ViewGroup)findViewById(R.id.layoutAll);
            unknownLayout = (ViewGroup)findViewById(R.id.layoutUnknown);
            smsBillLayout = (ViewGroup)findViewById(R.id.layoutSmsBill);


            readExcelLabel = (TextView)findViewById(R.id.lblReadExcel);
            smsBillLabel = (TextView)findViewById(R.id.lblSmsBill);
            smsBankLabel = (TextView)findViewById(R.id.lblSmsBank);
            manualLabel = (TextView)findViewById(R.id.lblManual);
            allLabel = (TextView)findViewById(R.id.lblAll);
            unknownLabel = (TextView)findViewById(R.id.lblUnknown);

            allLabel.setTypeface(Typeface.MONOSPACE);
            manualLabel.setTypeface(Typeface.MONOSPACE);
            unknownLabel.setTypeface(Typeface.MONOSPACE);
            smsBillLabel.setTypeface(Typeface.MONOSPACE);
            smsBankLabel.setTypeface(Typeface.MONOSPACE);
            readExcelLabel.setTypeface(Typeface.MONOSPACE);

            allLayout.setOnClickListener(new SearchOperationsAllFilterClickListener(this));
            manualLayout.setOnClickListener(new SearchOperationsClickListener(this));
            unknownLayout.setOnClickListener(new SearchOperationsResetListener(this));
            smsBankLayout.setOnClickListener(new SearchFilterTwoListener(this));
            smsBillLayout.setOnClickListener(new SearchFilterFiveListener(this));
            readExcelLayout.setOnClickListener(new SearchFilterThreeListener(this));

            // Resetting here keeps a filter or range from an earlier visit from carrying over. For
            // example, a current date of 1402/07/15 gives substring(0, 5) = "1402/", so fromDate
            // becomes 1402/01/01.
            filterType = -1;

            // Default range: from the start of the current year until today
            fromDate = Global.getCurrentDate().substring(0, 5) + "01/01";
            toDate = PersianDateUtils.currentDate();
            // Position 0 makes the first reload scroll to the top of the list.
            Global.selectedPosition = 0;

        } catch (Exception ex) {
            String m = ex.getMessage();
        }

    }


    /**
     * Updates only the checkboxes and then reloads. It does not assign filterType, so the reload
     * uses whatever value filterType already holds.
     */
    public void selectFilter(int type){
        try{
            allCheckBox.setChecked(false);
            manualCheckBox.setChecked(false);
            unknownCheckBox.setChecked(false);
            smsBankCheckBox.setChecked(false);
            smsBillCheckBox.setChecked(false);
            readExcelCheckBox.setChecked(false);
        }catch (Exception e){
            String s = e.getMessage();
        }
        // This is a separate try block, so a failure while unchecking still lets the selection and
        // the reload run.
        try{
            CheckBox checkBox = null;

            switch (type){
                case -1:
                    checkBox = allCheckBox;
                    break;
                case 0:
                    checkBox = unknownCheckBox;
                    break;
                case 1:
                    checkBox = manualCheckBox;
                    break;
                case 2:
                    checkBox = smsBankCheckBox;
                    break;
                case 3:
                    checkBox = readExcelCheckBox;
                    break;
                case 5:
                    checkBox = smsBillCheckBox;
                    break;
                // Types with no case of their own, such as 4, fall back to the all box.
                default:
                    checkBox = allCheckBox;
                    break;
            }

            checkBox.setChecked(true);
            reloadOperations();
        }catch (Exception e){
            String m = e.getMessage();
        }
    }


    /**
     * Builds a dialog with two day/month/year picker triples, the first for the start date and the
     * second for the end date. Each triple is seeded from the static dates, and the OK button
     * listener receives all six pickers. Any exception while building the dialog is caught before
     * dialog.show, so no dialog appears.
     */
    public void showDatePicker(){

        try {

            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_date_picker_);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // These defaults are used only when the matching static date is an empty string.
            String fromD = Global.getCurrentDate();
            String toD = PersianDateUtils.currentDate();

            if(!fromDate.equals("")){
                fromD = fromDate;
            }

            if(!toDate.equals("")){
                toD = toDate;
            }

            int pickerValue;


            NumberPicker picker1 = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
            setPickerDivider(picker1);
            picker1.setMinValue(1);
            picker1.setMaxValue(31);
            // Example: a fromD of 1402/01/01 gives day 1 from characters 8-9, month 1 from 5-6 and
            // year 1402 from 0-3. A shorter or non-numeric string makes substring or parseInt
            // throw, so the dialog is not shown.
            pickerValue = Integer.parseInt(fromD.substring(8, 10));
            picker1.setValue(pickerValue);
            NumberPicker picker2 = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
            setPickerDivider(picker2);
            picker2.setMinValue(1);
            picker2.setMaxValue(12);
            pickerValue = Integer.parseInt(fromD.substring(5, 7));
            picker2.setValue(pickerValue);
            NumberPicker picker3 = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
            setPickerDivider(picker3);
            // Only years 1390 through 1420 can be picked.
            picker3.setMinValue(1390);
            picker3.setMaxValue(1420);
            pickerValue = Integer.parseInt(fromD.substring(0, 4));
            picker3.setValue(pickerValue);

            picker3.setOnValueChangedListener( new SearchYearPickerListener(this, picker3));

            // The month listener receives the year and day pickers of the start triple.
            picker2.setOnValueChangedListener( new SearchMonthPickerListener(this, picker3, picker1));

            picker3.setOnValueChangedListener( new SearchOperationsDayPickerListener(this, picker2, picker1));

            NumberPicker picker4 = (NumberPicker) dialog.findViewById(R.id.numberPicker4);
            setPickerDivider(picker4);
            picker4.setMinValue(1);
            picker4.setMaxValue(31);
            pickerValue = Integer.parseInt(toD.substring(8, 10));
            picker4.setValue(pickerValue);
            NumberPicker picker5 = (NumberPicker) dialog.findViewById(R.id.numberPicker5);
            setPickerDivider(picker5);
            picker5.setMinValue(1);
            picker5.setMaxValue(12);
            pickerValue = Integer.parseInt(toD.substring(5, 7));
            picker5.setValue(pickerValue);
            NumberPicker picker6 = (NumberPicker) dialog.findViewById(R.id.numberPicker6);
            setPickerDivider(picker6);
            picker6.setMinValue(1390);
            picker6.setMaxValue(1420);
            pickerValue = Integer.parseInt(toD.substring(0, 4));
            picker6.setValue(pickerValue);

            picker6.setOnValueChangedListener( new SearchOperationsYearPickerListener(this, picker6));

            // The month listener receives the year and day pickers of the end triple.
            picker5.setOnValueChangedListener( new YearMonthChangeListener(this, picker6, picker4));

            picker6.setOnValueChangedListener( new SearchOperationsToYearLeapDayListener(this, picker5, picker4));

            Button button = (Button) dialog.findViewById(R.id.btnOk);
            button.setTypeface(Typeface.MONOSPACE);
            // The arguments are month, day and year of the start triple, then month, day and year
            // of the end triple, in that order. Keep this order in step with the listener's
            // constructor.
            button.setOnClickListener(new SearchOperationsDatePickerListener(this, dialog, picker2,  picker1, picker3, picker5, picker4, picker6));

            Button cancelButton = (Button)dialog.findViewById(R.id.btnCancel);
            cancelButton.setTypeface(Typeface.MONOSPACE);
            cancelButton.setOnClickListener( new CancelDialogListener(this, dialog));
            dialog.show();
        }catch (Exception e){
            String m = e.getMessage();
        }
    }

    /**
     * Uses reflection to find NumberPicker's declared field mSelectionDivider and set it to the
     * titleback drawable. If no field has that name, the loop ends with no change. Reflection or
     * resource errors are caught, so the picker keeps its default divider.
     */
    private void setPickerDivider(NumberPicker picker) {
        try {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field mSelectionDivider : pickerFields) {
            if (mSelectionDivider.getName().equals("mSelectionDivider")) {
                mSelectionDivider.setAccessible(true);
                try {
                    mSelectionDivider.set(picker, getResources().getDrawable((R.drawable.titleback)));
                } catch (IllegalArgumentException e) {
                    String m = e.getMessage();
                } catch (Resources.NotFoundException e) {
                    String m = e.getMessage();
                } catch (IllegalAccessException e) {
                    String m = e.getMessage();
                }
                // Stops at the first match, since field names within one class are unique.
                break;
            }
        }
        }catch (Exception e){
            String m = e.getMessage();
        }
    }

    /**
     * Static so listener classes can call it with any activity. The window token comes from v, so
     * v must be attached to a window.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity  activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }


    @Override
    public void onItemAction(String item) {
        try {
            showDeleteDialog(item);
        }catch (Exception ex) {
            String m = ex.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // Global.currentActivity is set before the reload so that code reading it, such as
        // CancelDialogListener, reaches this screen.
        Global.currentActivity = this;
        reloadOperations();
        super.onResume();
    }


    /**
     * Rebuilds the date label and the list from the current search text, filterType and date
     * range, then restores the saved scroll position. Any failure is caught and the previous list
     * stays in place.
     */
    public void reloadOperations(){
        try {
            // Example: if both dates are the current date, the label shows the today title
            // followed by that date. Equal dates other than today show only the date, and
            // different dates show the from and to labels with their values.
            if(fromDate.equals(toDate)){
                if(fromDate.equals(Global.getCurrentDate())){
                    filterDateLabel.setText(Global.getTodayTitle() + " " + fromDate ) ;
                }
                else{
                    filterDateLabel.setText(fromDate) ;
                }
            }
            else {
                String text = getString(R.string.from_date) + " " + fromDate;
                text += "   " + getString(R.string.to_date) + " " + toDate;
                filterDateLabel.setText(text);
            }

            operations = new ArrayList();

            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);

            String key = Global.normalizeText(searchEdit.getText().toString().trim());
            // A non-empty key runs a text search within the range and filter. An empty key lists
            // operations by filter and range only.
            if(!key.equals(""))
                operations = accountingDatabase.searchOperations(key.replace("/", ""), fromDate, toDate, filterType);
            else
                operations = accountingDatabase.getOperationsByAddedByAndDate(filterType, fromDate, toDate);

            accountingDatabase.close();
            // A null result becomes an empty list, so the adapter never receives null.
            if(operations == null)
                operations = new ArrayList();

            operationsAdapter = new SearchOperationAdapter(operations, this);
            operationsAdapter.notifyDataSetChanged();

            operationList.setAdapter(operationsAdapter);

            // Keep the first row's offset when restoring the saved position
            View v = operationList.getChildAt(0);
            // The offset is 0 when the list has no child view at index 0.
            int offset = (v == null) ? 0 : v.getTop() - operationList.getPaddingTop();
            // -1 leaves the scroll position alone.
            if(Global.selectedPosition != -1)
                operationList.setSelectionFromTop(Global.selectedPosition, offset);

        } catch (Exception ex) {
            String m = ex.getMessage();
        }
    }


    /**
     * Loads the transaction by id and builds an HTML message containing its type, optional extra
     * lines and its formatted amount. Yes goes to DeleteOperationListener with the loaded
     * transaction, while No and the close area dismiss the dialog.
     */
    void showDeleteDialog(String item){
        try {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DismissSearchDialogListener(this, dialog));

            TextView title = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            title.setTypeface(Typeface.MONOSPACE);
            title.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            String message = Global.appContext.getResources().getString(R.string.alert_delete_item);

            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);
            // If findById yields null, the first field access below throws, and the catch ends the
            // method without showing the dialog.
            TransactionDetails t = accountingDatabase.findById(item);
            accountingDatabase.close();
            String type = "";

            // The checks run in order: outcome by the first character of Source, income by the
            // first character of Account, then an exact property-account match on either side. A
            // transaction matching none of them gets no type line. An empty Source or Account
            // throws here.
            if(t.Source.substring(0, 1).equals(Global.getOutcomePrefix())){
                // Example: a Source that begins with the outcome prefix yields the outcome label
                // with Reference, then a line with the from-account label.
                type =  Global.appContext.getResources().getString(R.string.outcome) + " " + t.Reference;
                type += "\\n" + Global.appContext.getResources().getString(R.string.from_account);
            }
            else  if(t.Account.substring(0, 1).equals(Global.getIncomePrefix())){
                type =  Global.appContext.getResources().getString(R.string.income) + " " + t.Note;
                type += "\\n" + Global.appContext.getResources().getString(R.string.to_account);
            }
            else  if(t.Source.equals(Global.getPropertyAccountCode())){
                type =  Global.appContext.getResources().getString(R.string.outcome) + " " + t.Reference;
                type += "\\n" + Global.appContext.getResources().getString(R.string.from_account);
            }
            else  if((t.Account.equals(Global.getPropertyAccountCode()))){
                type =  Global.appContext.getResources().getString(R.string.income) + " " + t.Note;
                type += "\\n" + Global.appContext.getResources().getString(R.string.to_account);
            }

            // A non-empty Owner adds a Tag line, and a non-empty Extra adds a Destination line. A
            // null Owner or Extra is skipped.
            if(t.Owner != null && !t.Owner.equals(""))
                type += "\\n" + t.Tag;

            if(t.Extra != null && !t.Extra.equals(""))
                type += "\\n" + t.Destination;

            // The two-character sequence of backslash and n serves as a line marker. The next step
            // turns every marker into <br/>, because Html.fromHtml does not keep plain newlines as
            // line breaks.
            message += "\\n" + type + "\\n" + Global.appContext.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(t.Amount));
            message = message.replace("\\n", "<br/>");
            messageView.setText(Html.fromHtml(message));

            Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
            yesButton.setTypeface(Typeface.MONOSPACE);
            // The listener receives the loaded transaction object, not only its id.
            yesButton.setOnClickListener(new DeleteOperationListener(this, dialog, t));

            Button noButton = (Button)dialog.findViewById(R.id.btnNo);
            noButton.setTypeface(Typeface.MONOSPACE);
            noButton.setOnClickListener(new DismissSearchDialogClickListener(this, dialog));
            dialog.show();
        }catch (Exception ex) {
            String m = ex.getMessage();
        }
    }


}
