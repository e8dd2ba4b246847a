/*
 * Screen for one counterparty's ledger. It lists that person's operations for a chosen period with
 * debit, credit and balance totals, and lets the user record or edit a pay or take operation
 * against a cash account detail or another person. onCreate binds the views and calls
 * loadFromIntent, which loads the person and, by the OperationType extra, opens report mode (0),
 * pay mode (1) or take mode (2), with the form filled from a stored operation or started blank.
 * onResume then reapplies Global.periodType through selectPeriod and loadOperations, which share
 * the period through Global.fromDate and Global.toDate. fillOperation copies the form into the
 * operation field, and saveOperation inserts or updates it, copies or deletes the image named
 * after operation.Title, and returns to report mode.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import com.app.tadbirsoft.personal_accounting.global.ExcelReportTask;
import com.app.tadbirsoft.personal_accounting.R;
import app.util.Utils;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.AccountDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.adapter.PersonOperationAdapter;
import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.SquareGridAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CounterPartyActivity extends AppCompatActivity {

    /**
     * Static, so one dialog is shared by every instance; showProgress replaces it on each call,
     * and exportExcel dismisses it when starting the report fails.
     */
    public static ProgressDialog progressDialog;

    /**
     * Account on the side of an operation opposite the person's account. loadAccount sets it to
     * the person account, and loadFromIntent or initNewOperation then overwrite it; fillOperation
     * reads its Name and Code.
     */
    static AccountInfo cashAccount;

    /**
     * Account detail chosen as the counter side. When loadFromIntent sets it, it sets
     * selectedParty to null, and the reverse also holds; fillOperation treats a null selectedParty
     * as meaning this one is in use.
     */
    static WalletInfo selectedAccount;

    /**
     * Person rows for the picker grid. showAccountSelectionDialog refills this on each opening
     * when listMode is 2, and uses an empty list when the query returns null.
     */
    static List personList;

    /**
     * Active account details for the picker grid. showAccountSelectionDialog refills this when
     * listMode is 1; like personList it is static, so every instance of the activity sees the same
     * list.
     */
    static List accountDetailList;

    // set while the form is being filled from an existing operation
    static boolean isFillingForm;

    private ViewGroup titleLayout;

    private TextView accountBalanceLabel;

    private TextView accountBalanceText;

    /**
     * Pay-off badge. loadOperations hides it when the balance text is exactly "0" and gives it a
     * green or red background from the balance's sign.
     */
    TextView payOffLabel;

    /**
     * Row for the balance before Global.fromDate. updateBalanceUntilDate decides its visibility,
     * and loadOperations hides it in "All" mode.
     */
    private ViewGroup balanceUntilDateLayout;

    private TextView balanceUntilDateLabel;

    private TextView debtorSumUntilDateText;

    private TextView creditorSumUntilDateText;

    private TextView balanceUntilDateText;

    private ViewGroup operationLayout;

    private TextView selectedDateLabel;

    private ListView operationList;

    private ViewGroup payLayout;

    private ViewGroup takeLayout;

    private TextView payLabel;

    private TextView takeLabel;

    private TextView reportsLabel;

    private ViewGroup reportsLayout;

    private ViewGroup topLayout;

    private ViewGroup rightLayout;

    private ViewGroup leftLayout;

    ImageView attachImage;

    private TextView titleLabel;

    ImageView attachViewImage;

    private ImageView descMessageImage;

    EditText accountEdit;

    AutoCompleteTextView descriptionEdit;

    EditText dateEdit;

    EditText timeEdit;

    /**
     * Formatted amount that fillOperation parses. showKeyboard hides it behind priceCalcEdit, and
     * hideKeyboardPanel shows it again.
     */
    EditText priceEdit;

    /**
     * Digits-only copy of the price, shown only while the calculator panel is open.
     */
    EditText priceCalcEdit;

    private ImageView calculatorImage;

    private ViewGroup excelOutputLayout;

    private ViewGroup priceLayout;

    private ViewGroup saveLayout;

    private ViewGroup removeLayout;

    private ViewGroup closeLayout;

    private TextView cashDebtorLabel;

    private TextView cashDebtorText;

    private TextView cashCreditorLabel;

    private TextView cashCreditorText;

    /**
     * The six period checkboxes act as one choice: selectPeriod clears all of them through
     * uncheckAllPeriods before it checks one.
     */
    CheckBox allCheck;

    CheckBox currentDayCheck;

    CheckBox currentWeekCheck;

    CheckBox currentMonthCheck;

    CheckBox currentYearCheck;

    CheckBox selectDateCheck;

    private ImageView reverseImage;

    private TextView accountLabel;

    TextView allLabel;

    TextView currentDayLabel;

    TextView currentWeekLabel;

    TextView currentMonthLabel;

    TextView currentYearLabel;

    TextView selectDateLabel;

    ViewGroup allLayout;

    ViewGroup currentDayLayout;

    ViewGroup currentWeekLayout;

    ViewGroup currentMonthLayout;

    ViewGroup currentYearLayout;

    ViewGroup selectDateLayout;

    ViewGroup payOffLayout;

    private ImageView accountPickImage;

    private ViewGroup cashFlowLayout;

    /**
     * Null until showKeyboard looks it up, which is why onBackPressed checks for null;
     * hideKeyboardPanel dereferences it without a check, so it expects showKeyboard to have run
     * first.
     */
    ViewGroup keyboardLayout;

    /**
     * Set by pickImage to imageBaseName plus ".png", the file name the chosen image is stored
     * under.
     */
    public String imageFileName;

    /**
     * Read only by saveOperation here: when true and no imagePath is set, saveOperation deletes
     * the operation's stored image file.
     */
    boolean imageDeleted = false;

    /**
     * Picks of at least 11,000,000 bytes raise a too-large alert, and handleImagePick returns
     * before the size warning.
     */
    public long maxFileSize = 11000000L; // bytes

    /**
     * Picks of at least 5,000,000 bytes but under maxFileSize get a warning only; for example, a
     * 6,000,000-byte file warns, and a 12,000,000-byte file is reported as too large.
     */
    public long bestFileSize = 5000000L; // bytes

    private Uri pickedUri;

    /**
     * Destination of the attached image inside Global.imageFolderPath. pickImage sets it from
     * imageFileName, and fillFormFromOperation sets it to an existing stored file. saveOperation
     * copies into it or deletes it.
     */
    private Uri imageUri;

    /**
     * 0 is the report view, 1 pay and 2 take; showPayMode, showTakeMode and resetForm set these
     * values, and fillOperation picks its field mapping from them.
     */
    private byte operationType = 0;

    /**
     * File-system path of the current image, either the picked gallery file or the stored copy.
     * null means no image; showImageDialog and saveOperation branch on that.
     */
    String imagePath;

    /**
     * Stem of the image file name. pickImage creates one when it is null, and saveOperation stores
     * it in operation.Title on insert, so a saved operation later finds its image as Title plus
     * ".png".
     */
    String imageBaseName;

    /**
     * 1 shows the account-detail grid in showAccountSelectionDialog, 2 the person grid; other
     * values show neither list filled.
     */
    int listMode = 1;

    /**
     * Person chosen as the counter side, the alternative to selectedAccount. Its Title goes into
     * the detail-code fields and its Sender into the name fields of the operation.
     */
    BankSmsItem selectedParty;

    /**
     * Owner of this ledger. Title is the detail code passed to every query on this screen, and
     * Sender is the name shown in the title bar.
     */
    BankSmsItem selectedPerson;

    /**
     * Holds the most recent dialog created by showAlert.
     */
    AlertDialog messageDialog;

    private PersonOperationAdapter operationAdapter;

    /**
     * Rows for the current period, as returned by listByDetailAndPeriod; loadOperations replaces a
     * null result with an empty list.
     */
    ArrayList operations;

    /**
     * Formatted totals from the database. They keep the last successful values if a later
     * loadOperations throws.
     */
    String totalCreditor = "", totalDebtor = "", totalBalance = "";

    /**
     * True when the form shows a stored operation. fillOperation then reuses the operation object
     * instead of creating one, and saveOperation updates instead of inserting.
     */
    boolean isEditing = false;

    /**
     * Operation being edited or built. It is loaded by loadFromIntent, replaced by fillOperation
     * for new entries, and written by saveOperation.
     */
    TransactionDetails operation = null;

    /**
     * The first back press closes the calculator panel if it is open and keeps the screen, and
     * only a later press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (keyboardLayout != null && keyboardLayout.getVisibility() == View.VISIBLE) {
            hideKeyboardPanel();
            return;
        }
        finish();
    }

    /**
     * Refreshes the header for period, the totals and the operation list for selectedPerson.
     * period is one of the selectPeriod keys, and any value other than "All" is passed to the
     * database together with Global.fromDate and Global.toDate. Any exception is caught, and the
     * views keep what they already showed.
     */
    public void loadOperations(String period) {
        try {
            // Stays "0" when the balance is zero, so the label then shows a plain 0 without an
            // indicator.
            String balanceText = "0";
            hideSoftInput();
            int topOffset = 0;
            // "All" has no date range, so the date label is cleared and the balance-before-date
            // row is hidden.
            if (period.equals("All")) {
                selectedDateLabel.setText("");
                balanceUntilDateLayout.setVisibility(View.GONE);
            } else {
                balanceUntilDateLayout.setVisibility(View.VISIBLE);
                // A one-day range shows a single date, prefixed with the today title when it is
                // the current date; otherwise the label shows the from date and the to date.
                if (Global.fromDate.equals(Global.toDate)) {
                    if (Global.fromDate.equals(PersianDateUtils.currentDate()))
                        selectedDateLabel.setText(Global.getTodayTitle() + " " + Global.fromDate);
                    else
                        selectedDateLabel.setText(Global.fromDate);
                } else {
                    String text = getString(R.string.from_date) + " " + Global.fromDate;
                    text += "   " + getString(R.string.to_date) + " " + Global.toDate;
                    selectedDateLabel.setText(text);
                }
            }

            final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            operations = new ArrayList<TransactionDetails>();
            // Without a stored settings row, showBalance stays true.
            SystemSettings settings = new SystemSettingsDbHelper(Global.context).getSettings();
            boolean showBalance = true;
            if (settings != null) {
                showBalance = settings.UseRemainUntilDate;
            }
            // With UseRemainUntilDate on, the totals and balance cover the person's whole history
            // whatever the period, and updateBalanceUntilDate adds the balance before fromDate.
            // With it off, the totals cover only the selected period.
            if (showBalance) {
                Global.getReceivablesAccountCode();
                totalCreditor = accountingDatabase.getFilteredTotal(true, "All", "", "", selectedPerson.Title);
                Global.getReceivablesAccountCode();
                totalDebtor = accountingDatabase.getFilteredTotal(false, "All", "", "", selectedPerson.Title);
                totalBalance = accountingDatabase.getDetailBalance(selectedPerson.Title, "All", "", "");
            } else {
                Global.getReceivablesAccountCode();
                totalCreditor = accountingDatabase.getFilteredTotal(true, period, Global.fromDate, Global.toDate, selectedPerson.Title);
                Global.getReceivablesAccountCode();
                totalDebtor = accountingDatabase.getFilteredTotal(false, period, Global.fromDate, Global.toDate, selectedPerson.Title);
                totalBalance = accountingDatabase.getDetailBalance(selectedPerson.Title, period, Global.fromDate, Global.toDate);
            }

            cashCreditorText.setText(totalCreditor);
            cashDebtorText.setText(totalDebtor);

            // The balance comes back as a signed string, so its sign and zero-ness are tested on
            // the text rather than on a number.
            if (totalBalance.equals("0")) {
                payOffLabel.setVisibility(View.INVISIBLE);
                accountBalanceText.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                payOffLabel.setVisibility(View.VISIBLE);
                // A leading minus means debtor: the badge and text turn green, and the sign is
                // dropped before formatting, so "-25000" shows formatPrice("25000") followed by
                // the debtor indicator. A positive value turns red and gets the creditor
                // indicator.
                if (totalBalance.indexOf("-") != -1) {
                    payOffLabel.setBackgroundResource(R.drawable.btn_green);
                    accountBalanceText.setTextColor(getResources().getColor(R.color.text_green));
                    balanceText = Global.formatPrice(totalBalance.replace("-", ""));
                    balanceText += " " + getResources().getString(R.string.indicator_debtor);
                } else {
                    payOffLabel.setBackgroundResource(R.drawable.btn_red);
                    accountBalanceText.setTextColor(getResources().getColor(R.color.text_red));
                    balanceText = Global.formatPrice(totalBalance);
                    balanceText += " " + getResources().getString(R.string.indicator_creditor);
                }
            }
            accountBalanceText.setText(balanceText);

            // The list itself follows the selected period even when the totals above cover all
            // history.
            operations = accountingDatabase.listByDetailAndPeriod(selectedPerson.Title, period, Global.fromDate, Global.toDate);
            accountingDatabase.close();
            // Guarantees a list, so the adapter and the size check in updateBalanceUntilDate can
            // run on an empty result.
            if (operations == null) operations = new ArrayList<TransactionDetails>();
            updateBalanceUntilDate(showBalance);

            // A new adapter is built on each load, and the click listener is attached again with
            // it.
            operationAdapter = new PersonOperationAdapter(operations, selectedPerson.Title);
            operationAdapter.notifyDataSetChanged();
            operationList.setAdapter(operationAdapter);
            operationList.setOnItemClickListener(new CounterPartyOperationItemClickListener(this));
            // Measures the first visible row's top so the list can return to
            // Global.selectedPosition at the same offset; -1 means no stored position, and the
            // list then starts at the top.
            View v = operationList.getChildAt(0);
            if (v != null) {
                topOffset = v.getTop() - operationList.getPaddingTop();
            }
            if (Global.selectedPosition != -1)
                operationList.setSelectionFromTop(Global.selectedPosition, topOffset);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Checks the box for periodType and sets Global.fromDate and Global.toDate to match. "" checks
     * only the custom-date box and leaves the dates unchanged. An unknown key changes nothing. It
     * does not reload, so callers follow it with loadOperations.
     */
    public void selectPeriod(String periodType) {

        try {
            switch (periodType) {
                case "All": {
                    uncheckAllPeriods();
                    allCheck.setChecked(true);
                    // Empty dates mean no range; updateBalanceUntilDate and showDatePickerDialog
                    // both test for "".
                    Global.fromDate = "";
                    Global.toDate = "";
                }
                break;
                case "": {
                    uncheckAllPeriods();
                    selectDateCheck.setChecked(true);
                }
                break;
                case "CurrentDay": {
                    uncheckAllPeriods();
                    currentDayCheck.setChecked(true);
                    // Both ends are today's date in slashed form, giving a one-day range.
                    Global.fromDate = Global.getCurrentDate();
                    Global.toDate = PersianDateUtils.currentDate();

                }
                break;
                case "CurrentWeek": {
                    uncheckAllPeriods();
                    currentWeekCheck.setChecked(true);
                    // Moves back from now by daysSinceWeekStart days; with 3, fromDate is the
                    // date three days earlier.
                    int addDays = Global.daysSinceWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, addDays);
                    Global.fromDate = PersianDateUtils.formatSlashed(cal.getTime());
                    Global.toDate = PersianDateUtils.currentDate();
                }
                break;
                case "CurrentMonth": {
                    uncheckAllPeriods();
                    currentMonthCheck.setChecked(true);
                    // Keeps the "yyyy/MM" prefix of today's date and appends "/01", so the range
                    // runs from the first of this month to today.
                    Global.fromDate = Global.getCurrentDate().substring(0, 7) + "/01";
                    Global.toDate = PersianDateUtils.currentDate();
                }
                break;
                case "CurrentYear": {
                    uncheckAllPeriods();
                    currentYearCheck.setChecked(true);
                    // Keeps "yyyy/" and appends "01/01", so the range starts on the first day of
                    // the current year.
                    Global.fromDate = Global.getCurrentDate().substring(0, 5) + "01/01";
                    Global.toDate = PersianDateUtils.currentDate();
                }
                break;
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Opens the calculator panel in place of the soft keyboard. The panel slides up by its own
     * height over 500 ms, with fillAfter keeping it at the end position. It then swaps in
     * priceCalcEdit, locks the other inputs and binds every key. Each call sets the listeners
     * again, and any failure is caught.
     */
    public void showKeyboard() {
        try {

            keyboardLayout = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutKeyboard);
            keyboardLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            TranslateAnimation animate = new TranslateAnimation(0, 0, keyboardLayout.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            keyboardLayout.startAnimation(animate);
            keyboardLayout.setVisibility(View.VISIBLE);
            // The keys are set to GONE while the panel is closed, so the panel must be made
            // visible and its keys must be made visible as well.
            setKeypadVisible(true);


            Typeface font = Typeface.createFromAsset(Global.context.getAssets(), "fonts/awesome.ttf");
            TextView clearLabel = (TextView) findViewById(R.id.lblClear);
            clearLabel.setTypeface(font);

            priceCalcEdit.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(View.GONE);
            // Seeds the calculator with digits only; a formatted amount such as 12,500 becomes
            // 12500.
            priceCalcEdit.setText(priceEdit.getText().toString().replaceAll("[^0-9]", ""));

            // These inputs stay disabled until hideKeyboardPanel enables them again, so only the
            // keypad edits the price while the panel is open.
            descriptionEdit.setEnabled(false);
            accountEdit.setEnabled(false);
            accountPickImage.setEnabled(false);
            reverseImage.setEnabled(false);
            dateEdit.setEnabled(false);
            timeEdit.setEnabled(false);

            ViewGroup backspaceButton = (ViewGroup) findViewById(R.id.layoutClear);
            // A short press on the clear key removes input, and a long press has its own listener
            // that clears it.
            backspaceButton.setOnClickListener(new BackspaceListener(this));
            backspaceButton.setOnLongClickListener(new ClearInputLongClickListener(this));

            TextView resultLabel = (TextView) findViewById(R.id.lblEquals);
            resultLabel.setTypeface(Typeface.SERIF);
            ViewGroup resultButton = (ViewGroup) findViewById(R.id.layoutEquals);
            resultButton.setOnClickListener(new CounterPartyEvaluateListener(this));


            TextView oneLabel = (TextView) findViewById(R.id.lblOne);
            oneLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonOne = (ViewGroup) findViewById(R.id.layoutOne);
            buttonOne.setOnClickListener(new CounterPartyDigit1ClickListener(this));


            TextView twoLabel = (TextView) findViewById(R.id.lblTwo);
            twoLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonTwo = (ViewGroup) findViewById(R.id.layoutTwo);
            buttonTwo.setOnClickListener(new CounterPartyDigitTwoListener(this));

            TextView threeLabel = (TextView) findViewById(R.id.lblThree);
            threeLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonThree = (ViewGroup) findViewById(R.id.layoutThree);
            buttonThree.setOnClickListener(new CounterPartyDigitThreeListener(this));


            TextView fourLabel = (TextView) findViewById(R.id.lblFour);
            fourLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonFour = (ViewGroup) findViewById(R.id.layoutFour);
            buttonFour.setOnClickListener(new Digit4ClickListener(this));

            TextView fiveLabel = (TextView) findViewById(R.id.lblFive);
            fiveLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonFive = (ViewGroup) findViewById(R.id.layoutFive);
            buttonFive.setOnClickListener(new CounterPartyDigit5ClickListener(this));


            TextView sixLabel = (TextView) findViewById(R.id.lblSix);
            sixLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonSix = (ViewGroup) findViewById(R.id.layoutSix);
            buttonSix.setOnClickListener(new CounterPartyDigit6ClickListener(this));


            TextView sevenLabel = (TextView) findViewById(R.id.lblSeven);
            sevenLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonSeven = (ViewGroup) findViewById(R.id.layoutSeven);
            buttonSeven.setOnClickListener(new CounterPartyKeypad7Listener(this));

            TextView eightLabel = (TextView) findViewById(R.id.lblEight);
            eightLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonEight = (ViewGroup) findViewById(R.id.layoutEight);
            buttonEight.setOnClickListener(new KeypadEightClickListener(this));

            TextView nineLabel = (TextView) findViewById(R.id.lblNine);
            nineLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonNine = (ViewGroup) findViewById(R.id.layoutNine);
            buttonNine.setOnClickListener(new KeypadNineClickListener(this));

            TextView zeroLabel = (TextView) findViewById(R.id.lblZero);
            zeroLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonZero = (ViewGroup) findViewById(R.id.layoutZero);
            // The zero key also has a long-press listener separate from its tap.
            buttonZero.setOnClickListener(new CounterPartyAppendZeroListener(this));
            buttonZero.setOnLongClickListener(new CounterPartyAppendThousandsListener(this));


            TextView plusLabel = (TextView) findViewById(R.id.lblPlus);
            plusLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonPlus = (ViewGroup) findViewById(R.id.layoutPlus);
            buttonPlus.setOnClickListener(new CalculatorPlusClickListener(this));


            TextView minusLabel = (TextView) findViewById(R.id.lblMinus);
            minusLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonMinus = (ViewGroup) findViewById(R.id.layoutMinus);
            buttonMinus.setOnClickListener(new CounterPartyCalcMinusClickListener(this));

            TextView multiplyLabel = (TextView) findViewById(R.id.lblMultiply);
            multiplyLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonMultiply = (ViewGroup) findViewById(R.id.layoutMultiply);
            buttonMultiply.setOnClickListener(new CalcMultiplyClickListener(this));


            TextView divideLabel = (TextView) findViewById(R.id.lblDivision);
            divideLabel.setTypeface(Typeface.SERIF);
            ViewGroup buttonDivide = (ViewGroup) findViewById(R.id.layoutDivision);
            buttonDivide.setOnClickListener(new CounterPartyDivideClickListener(this));

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts an asynchronous Excel report for one person and period. The file name is
     * "person_report_" plus the report code, then either today's date without slashes (when
     * beginDate is empty) or begin_end, with ".xls" appended. The parameter order fileName,
     * beginDate, endDate, accountRef, accountTitle is what ExcelReportTask receives.
     */
    void exportExcel(String beginDate, String endDate, String accountRef, String accountTitle) {
        try {
            String fileName = "person_report_" + Global.getReportCode() + "_";
            if (beginDate.equals("")) {
                fileName += PersianDateUtils.currentDate().replace("/", "") + ".xls";
            } else {
                fileName += beginDate + "_" + endDate + ".xls";
            }
            // Strips any slashes left in the range part, so a begin date in yyyy/MM/dd form
            // produces only digits and underscores in the name.
            fileName = fileName.replace("/", "");
            ExcelReportTask excelTask = new ExcelReportTask(new CounterPartyExcelCallback(this, fileName));
            String params[] = {fileName, beginDate, endDate, accountRef, accountTitle};
            excelTask.execute(params);
        } catch (Exception ex) {
            ex.getMessage();
            // The caller shows the progress dialog before calling this, so a failure here must
            // dismiss it before reporting the error.
            if (progressDialog != null)
                progressDialog.dismiss();
            showAlert(Global.context.getResources().getString(R.string.error_saving_excel_file));
        }
    }

    /**
     * Opens a two-date range picker with six NumberPickers. Each date starts from Global.fromDate
     * or Global.toDate, or from today when that value is empty. The OK listener receives all six
     * pickers to build the new range, and Cancel only closes the dialog.
     */
    public void showDatePickerDialog() {
        try {
            Dialog pickerDialog = new Dialog(CounterPartyActivity.this,
                    R.style.TadbirTheme_AppCompat_Dialog);
            pickerDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            pickerDialog.setContentView(R.layout.dialog_date_picker_);
            pickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            String fromDate = Global.getCurrentDate();
            String toDate = PersianDateUtils.currentDate();
            if (!Global.fromDate.equals("")) {
                fromDate = Global.fromDate;
            }
            if (!Global.toDate.equals("")) {
                toDate = Global.toDate;
            }
            NumberPicker fromDayPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker1);
            setPickerDivider(fromDayPicker);
            fromDayPicker.setMinValue(1);
            fromDayPicker.setMaxValue(31);
            // Dates are "yyyy/MM/dd": characters 0-4 give the year, 5-7 the month and 8-10 the
            // day, which Integer.parseInt reads with leading zeros allowed.
            fromDayPicker.setValue(Integer.parseInt(fromDate.substring(8, 10)));
            NumberPicker fromMonthPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker2);
            setPickerDivider(fromMonthPicker);
            fromMonthPicker.setMinValue(1);
            fromMonthPicker.setMaxValue(12);
            fromMonthPicker.setValue(Integer.parseInt(fromDate.substring(5, 7)));
            NumberPicker fromYearPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker3);
            setPickerDivider(fromYearPicker);
            // The year wheel is limited to 1390 through 1420.
            fromYearPicker.setMinValue(1390);
            fromYearPicker.setMaxValue(1420);
            fromYearPicker.setValue(Integer.parseInt(fromDate.substring(0, 4)));
            fromYearPicker.setOnValueChangedListener(new CounterPartyYearPickerListener(this, fromYearPicker));
            // The month listener receives the year and day pickers, so a month change can act on
            // the day wheel.
            fromMonthPicker.setOnValueChangedListener(new CounterPartyFromMonthDayLimitListener(this, fromYearPicker, fromDayPicker));
            fromYearPicker.setOnValueChangedListener(new CounterPartyMonthPickerListener(this, fromMonthPicker, fromDayPicker));
            NumberPicker toDayPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker4);
            setPickerDivider(toDayPicker);
            toDayPicker.setMinValue(1);
            toDayPicker.setMaxValue(31);
            toDayPicker.setValue(Integer.parseInt(toDate.substring(8, 10)));
            NumberPicker toMonthPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker5);
            setPickerDivider(toMonthPicker);
            toMonthPicker.setMinValue(1);
            toMonthPicker.setMaxValue(12);
            toMonthPicker.setValue(Integer.parseInt(toDate.substring(5, 7)));
            NumberPicker toYearPicker = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker6);
            setPickerDivider(toYearPicker);
            toYearPicker.setMinValue(1390);
            toYearPicker.setMaxValue(1420);
            toYearPicker.setValue(Integer.parseInt(toDate.substring(0, 4)));
            toYearPicker.setOnValueChangedListener(new CounterPartyToYearRangeListener(this, toYearPicker));
            toMonthPicker.setOnValueChangedListener(new CounterPartyToMonthDayLimitListener(this, toYearPicker, toDayPicker));
            toYearPicker.setOnValueChangedListener(new CounterPartyMonthPickerListener(this, toMonthPicker, toDayPicker));
            Button btnOk = (Button) pickerDialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // Pickers are passed in the order month, day, year for the from date, then the same
            // order for the to date.
            btnOk.setOnClickListener(new CounterPartyDatePickerClickListener(this, pickerDialog, fromMonthPicker, fromDayPicker,
                    fromYearPicker, toMonthPicker, toDayPicker, toYearPicker));
            Button btnCancel = (Button) pickerDialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new CounterPartyConfirmClickListener(this, pickerDialog));
            pickerDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Reads the intent extras that choose the person and the mode. PersonId or PersonDetailCode
     * selects selectedPerson. OperationType picks the mode, and because getInt returns 0 when that
     * extra is absent, report mode is the default. OperationId is looked up with findById, and a
     * null result means a new entry. Any exception is caught.
     */
    public void loadFromIntent() {
        try {
            Bundle extras;
            extras = getIntent().getExtras();
            if (extras != null) {
                String personId = extras.getString("PersonId");
                String personDetailCode = extras.getString("PersonDetailCode");
                extras.getString("PersonName");
                if (personId != null) {
                    try {
                        final PersonDatabase personDatabase = new PersonDatabase(Global.context);
                        selectedPerson = new BankSmsItem();
                        selectedPerson = personDatabase.getPersonById(personId);
                        personDatabase.close();
                        // Shows the person's Sender value in the title bar.
                        titleLabel.setText(selectedPerson.Sender);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else if (personDetailCode != null) {
                    loadAccount(personDetailCode);
                }
                // A local copy read from the extras; each case below writes the field through
                // this.operationType.
                int operationType = extras.getInt("OperationType");
                String id = extras.getString("OperationId");
                extras.getString("UntilDate");
                operation = new TransactionDetails();
                final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
                operation = accountingDatabase.findById(id);
                accountingDatabase.close();

                switch (operationType) {

                    // Pay mode. fillOperation stores a pay operation with the person's detail code
                    // in Extra and the counter side in Account and Owner, so those same fields are
                    // read back here.
                    case 1: {
                        this.operationType = 1;
                        if (operation != null) {
                            // loadAccount also sets cashAccount to the person account, so it must
                            // run before the line below, which replaces cashAccount with the
                            // operation's own account.
                            loadAccount(operation.Extra);
                            final AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
                            final AccountDatabase accountDatabase = new AccountDatabase(Global.context);
                            final PersonDatabase personDatabase = new PersonDatabase(Global.context);
                            cashAccount = accountsDatabase.getAccountByCode(operation.Account);
                            // When the counter account is the person account, Owner names another
                            // person; otherwise it names an account detail. Exactly one of
                            // selectedParty and selectedAccount is left non-null.
                            if (operation.Account.equals(Global.getReceivablesAccountCode())) {
                                selectedParty = personDatabase.getPersonByDetailCode(operation.Owner);
                                selectedAccount = null;
                            } else {
                                selectedAccount = accountDatabase.getByDetailCode(operation.Owner);
                                selectedParty = null;
                            }
                            accountDatabase.close();
                            personDatabase.close();
                        }
                        // A found operation switches to editing and fills the form; none starts a
                        // blank entry, which also selects the default cash account detail.
                        if (operation != null) {
                            isEditing = true;
                            fillFormFromOperation();
                        } else {
                            isEditing = false;
                            initNewOperation();
                        }
                        showPayMode();
                        break;
                    }
                    // Take mode mirrors pay mode. fillOperation puts the person in Owner and the
                    // counter side in Source and Extra for take operations.
                    case 2: {
                        this.operationType = 2;
                        if (operation != null) {
                            loadAccount(operation.Owner);
                            final AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
                            final AccountDatabase accountDatabase = new AccountDatabase(Global.context);
                            final PersonDatabase personDatabase = new PersonDatabase(Global.context);
                            cashAccount = accountsDatabase.getAccountByCode(operation.Source);
                            if (operation.Source.equals(Global.getReceivablesAccountCode())) {
                                selectedParty = personDatabase.getPersonByDetailCode(operation.Extra);
                                selectedAccount = null;
                            } else {
                                selectedAccount = accountDatabase.getByDetailCode(operation.Extra);
                                selectedParty = null;
                            }
                            accountDatabase.close();
                            personDatabase.close();
                        }
                        if (operation != null) {
                            isEditing = true;
                            fillFormFromOperation();
                        } else {
                            isEditing = false;
                            initNewOperation();
                        }

                        showTakeMode();
                        break;
                    }
                    // Report mode. onResume runs after onCreate and reapplies Global.periodType,
                    // which replaces this "All" selection.
                    case 0: {
                        this.operationType = 0;
                        selectPeriod("All");
                        loadOperations("All");
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Resolves the picked content URI to a file path through MediaStore's DATA column, switches
     * the attach icons to their attached state when a path is found, and then checks the file size
     * against maxFileSize and bestFileSize. A null intent or URI does nothing.
     */
    private void handleImagePick(Intent data) {
        try {
            pickedUri = data == null ? null : data.getData();
            if (pickedUri != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(pickedUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
                File file = new File(imagePath);
                if (imagePath != null) {
                    Uri attachedIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                    attachImage.setImageURI(attachedIcon);
                    attachViewImage.setImageURI(attachedIcon);
                    showMessage(Global.context.getResources().getString(R.string.message_selected_image_attached), Global.context.getResources().getString(R.string.system_message));
                } else {
                    Uri attachIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    attachImage.setImageURI(attachIcon);
                    attachViewImage.setImageURI(attachIcon);
                }
                long bytes = file.length();
                if (bytes >= maxFileSize) {
                    showAlert(Global.context.getResources().getString(R.string.error_file_too_large));
                    return;
                }
                if (bytes >= bestFileSize) {
                    showAlert(Global.context.getResources().getString(R.string.message_best_image_size_less_than_5MB) + "\n " + Global.context.getResources().getString(R.string.message_for_reduce_should_be_crop_image));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Replaces the selection divider drawable of a NumberPicker by finding its declared field
     * named mSelectionDivider through reflection. If no field has that name, the loop ends and the
     * picker keeps its default look.
     */
    private void setPickerDivider(NumberPicker picker) {
        try {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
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
                    // Only one field can match, so the loop stops after the first.
                    break;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Creates a new MediaPlayer for the beep resource on each call and starts it.
     */
    public static void playBeep() {
        MediaPlayer mp = MediaPlayer.create(Global.context, R.raw.beep);
        mp.start();
    }

    /**
     * Copies a file's whole content through FileChannel.transferFrom, starting at position 0 for
     * source.size() bytes. A missing source returns without doing anything, and the destination is
     * created if absent.
     */
    private static void copyFile(File sourceFile, File destFile) {
        try {
            if (!sourceFile.exists()) {
                return;
            }
            if (!destFile.exists())
                destFile.createNewFile();
            FileChannel source = null;
            FileChannel destination = null;
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        } catch (IOException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Launches a chooser for picking an image, with the target file already named. The base name
     * is reused if one is set; otherwise it is operation.Title when editing, which keeps the
     * stored file name, or a new random UUID. The result comes back to onActivityResult under the
     * same request code.
     */
    final void pickImage() {
        try {
            File outFile = new File(Global.imageFolderPath);
            // Creates the image folder, and any missing parent folders, before a file inside it is
            // referenced.
            outFile.mkdirs();

            if (imageBaseName == null) {
                if (isEditing)
                    imageBaseName = operation.Title;
                else
                    imageBaseName = UUID.randomUUID().toString();
            }
            imageFileName = imageBaseName + ".png";
            File file = new File(outFile, imageFileName);
            imageUri = Uri.fromFile(file);
            final Intent chooserIntent = new Intent();
            chooserIntent.setType("image/*");
            chooserIntent.setAction(Intent.ACTION_PICK);
            chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent intent = Intent.createChooser(chooserIntent, Global.context.getResources().getString(R.string.choose_action));
            final int SELECT_PHOTO = 4*69;
            startActivityForResult(intent, SELECT_PHOTO);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Handles only a successful result carrying the request code that pickImage used; other
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 4 * 69) {
            try {
                handleImagePick(data);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Clears every period checkbox, so that selectPeriod can check exactly one.
     */
    private void uncheckAllPeriods() {
        allCheck.setChecked(false);
        currentDayCheck.setChecked(false);
        currentWeekCheck.setChecked(false);
        currentMonthCheck.setChecked(false);
        currentYearCheck.setChecked(false);
        selectDateCheck.setChecked(false);
    }

    /**
     * Loads the person with the given detail code into selectedPerson and shows their name. It
     * also sets cashAccount to the person account, which callers that need another account replace
     * afterwards. An exception leaves the earlier selectedPerson in place.
     */
    public void loadAccount(String owner) {
        try {
            final PersonDatabase personDatabase = new PersonDatabase(Global.context);
            selectedPerson = new BankSmsItem();
            selectedPerson = personDatabase.getPersonByDetailCode(owner);
            personDatabase.close();
            final AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
            cashAccount = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());

            String detailCode = selectedPerson.Title;
            String title = selectedPerson.Sender;
            titleLabel.setText(title);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Switches to the entry form for paying this person. The pay tab gets the light background
     * with gray text, the other tabs use the title colors, and the price area turns green.
     */
    public void showPayMode() {
        try {
            operationType = 1;
            excelOutputLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            cashFlowLayout.setVisibility(View.GONE);
            accountLabel.setText(Global.context.getResources().getString(R.string.pay_agent));
            payLabel.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            payLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            takeLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            takeLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            reportsLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            reportsLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            priceEdit.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
            priceCalcEdit.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
            priceLayout.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Looks up all sixteen calculator keys on each call and sets each to VISIBLE or GONE together,
     * so the panel never shows only part of the keypad.
     */
    void setKeypadVisible(boolean visibility) {
        try {

            ViewGroup zeroButton, plusButton, equalButton, clearButton, nineButton, eightButton, sevenButton, minusButton, sixButton, fiveButton, fourButton, multiplyButton, divideButton, threeButton, twoButton, oneButton;


            clearButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutClear);
            equalButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutEquals);
            minusButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutMinus);
            plusButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutPlus);
            zeroButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutZero);

            sevenButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutSeven);
            eightButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutEight);
            nineButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutNine);

            fourButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutFour);
            fiveButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutFive);
            sixButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutSix);
            divideButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutDivision);


            oneButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutOne);
            twoButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutTwo);
            threeButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutThree);
            multiplyButton = (ViewGroup) CounterPartyActivity.this.findViewById(R.id.layoutMultiply);

            if (visibility) {
                oneButton.setVisibility(View.VISIBLE);
                twoButton.setVisibility(View.VISIBLE);
                threeButton.setVisibility(View.VISIBLE);
                multiplyButton.setVisibility(View.VISIBLE);

                fourButton.setVisibility(View.VISIBLE);
                fiveButton.setVisibility(View.VISIBLE);
                sixButton.setVisibility(View.VISIBLE);
                divideButton.setVisibility(View.VISIBLE);

                sevenButton.setVisibility(View.VISIBLE);
                eightButton.setVisibility(View.VISIBLE);
                nineButton.setVisibility(View.VISIBLE);
                plusButton.setVisibility(View.VISIBLE);

                clearButton.setVisibility(View.VISIBLE);
                equalButton.setVisibility(View.VISIBLE);
                minusButton.setVisibility(View.VISIBLE);
                zeroButton.setVisibility(View.VISIBLE);
            } else {
                oneButton.setVisibility(View.GONE);
                twoButton.setVisibility(View.GONE);
                threeButton.setVisibility(View.GONE);
                multiplyButton.setVisibility(View.GONE);

                fourButton.setVisibility(View.GONE);
                fiveButton.setVisibility(View.GONE);
                sixButton.setVisibility(View.GONE);
                divideButton.setVisibility(View.GONE);

                sevenButton.setVisibility(View.GONE);
                eightButton.setVisibility(View.GONE);
                nineButton.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);

                clearButton.setVisibility(View.GONE);
                equalButton.setVisibility(View.GONE);
                minusButton.setVisibility(View.GONE);
                zeroButton.setVisibility(View.GONE);
            }


        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Returns to report mode. The price is cleared, the form is hidden in favor of the cash-flow
     * view, the export button is shown, and the list reloads with the "All" period; the reports
     * tab becomes the highlighted one.
     */
    public void resetForm() {
        try {
            hideSoftInput();
            operationType = 0;
            priceEdit.setText("");
            excelOutputLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.INVISIBLE);
            removeLayout.setVisibility(View.INVISIBLE);
            selectPeriod("All");
            loadOperations("All");
            operationLayout.setVisibility(View.GONE);
            cashFlowLayout.setVisibility(View.VISIBLE);
            reportsLabel.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            reportsLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            takeLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            takeLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            payLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            payLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Switches to the entry form for taking from this person. It mirrors showPayMode with the take
     * tab highlighted and a red price area.
     */
    public void showTakeMode() {
        try {
            operationType = 2;
            excelOutputLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            cashFlowLayout.setVisibility(View.GONE);
            accountLabel.setText(Global.context.getResources().getString(R.string.take_agent));
            takeLabel.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            takeLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            payLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            payLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            reportsLabel.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            reportsLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            priceEdit.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
            priceCalcEdit.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
            priceLayout.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Opens the picker for the counter side. Its two tabs switch between active account details
     * (listMode 1) and active persons (listMode 2), and the tab listeners receive both grids and
     * the search row. Each grid's item listener gets the dialog, so it can close the dialog after
     * a choice.
     */
    void showAccountSelectionDialog() {
        try {
            Dialog dialogPicker = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogPicker.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialogPicker.setContentView(R.layout.fragment_account_party_selection);
            final DynamicGridView listDetails = (DynamicGridView) dialogPicker.findViewById(R.id.grdAccountDetails);
            GridView listPersons = (GridView) dialogPicker.findViewById(R.id.grdPersons);
            ViewGroup searchLayout = (ViewGroup) dialogPicker.findViewById(R.id.layoutSearch);
            ViewGroup personLayout = (ViewGroup) dialogPicker.findViewById(R.id.layoutPersons);
            ViewGroup accountLayout = (ViewGroup) dialogPicker.findViewById(R.id.layoutCashAccounts);

            searchLayout.setVisibility(View.GONE);
            personLayout.setOnClickListener(new ActiveTabClickListener(this, personLayout, accountLayout, searchLayout, listDetails, listPersons));
            accountLayout.setOnClickListener(new ArchivedTabClickListener(this, personLayout, accountLayout, searchLayout, listPersons, listDetails));


            EditText searchEdit = (EditText) dialogPicker.findViewById(R.id.edtSearch);
            searchEdit.setTypeface(Typeface.MONOSPACE);
            dialogPicker.findViewById(R.id.layoutClear).setVisibility(View.GONE);
            final AccountDatabase accountDatabase = new AccountDatabase(Global.context);
            final PersonDatabase personDatabase = new PersonDatabase(Global.context);
            accountDetailList = new ArrayList<>();
            personList = new ArrayList<>();

            if (listMode == 1) {
                // The selected drawable goes on the accounts tab, matching the grid shown in this
                // mode.
                personLayout.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_left));
                accountLayout.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_right_selected));
                searchLayout.setVisibility(View.GONE);
                listPersons.setVisibility(View.GONE);
                listDetails.setVisibility(View.VISIBLE);
                accountDetailList = accountDatabase.getFilteredAccounts("Active", "");
                if (accountDetailList == null) {
                    accountDetailList = new ArrayList<>();
                }
                CardGridAdapter wa = new CardGridAdapter(Global.context, accountDetailList, 1);
                listDetails.setAdapter(wa);
                accountDatabase.close();
            }
            if (listMode == 2) {
                personLayout.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_left_selected));
                accountLayout.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_right));
                searchLayout.setVisibility(View.GONE);
                listDetails.setVisibility(View.GONE);
                listPersons.setVisibility(View.VISIBLE);
                personList = personDatabase.filterPersons("Active", "", "");
                if (personList == null) {
                    personList = new ArrayList<>();
                }
                SquareGridAdapter wa = new SquareGridAdapter(personList);
                listPersons.setAdapter(wa);
                personDatabase.close();
            }
            listDetails.setOnItemClickListener(new CounterPartyItemClickListener(this, dialogPicker));

            listPersons.setOnItemClickListener(new CounterPartyItemSelectListener(this, dialogPicker));
            dialogPicker.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Warns that a matching operation already exists and shows its date, time, amount, person and
     * description. The dialog cannot be cancelled, so the user must use its yes, no or close
     * control. Yes and No have their own listeners.
     */
    void showDuplicateAlert(TransactionDetails operation) {
        try {

            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message_long);
            messageDialog.setCancelable(false);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyDialogDismissListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            // The literal two-character sequence backslash-n is used as a line marker and becomes
            // <br/> before Html.fromHtml, which ignores plain newlines.
            String msg = Global.context.getResources().getString(R.string.alert_the_operation_already_is_exist) + "\\n\\n";
            msg += Global.context.getResources().getString(R.string.time) + " : " + Global.formatDate(operation.Date);
            msg += " " + operation.Time;
            msg += "\\n" + Global.context.getResources().getString(R.string.price) + " : ";
            msg += Global.formatPrice(String.valueOf(operation.Amount));
            msg += "\\n";
            // For pay the person's name sits in Destination, and for take it sits in Tag (see
            // fillOperation), so both branches show the person.
            if (operationType == 1)
                msg += Global.context.getResources().getString(R.string.pay_) + " : " + operation.Destination;
            else
                msg += Global.context.getResources().getString(R.string.take_) + " : " + operation.Tag;

            msg += "\\n" + Global.context.getResources().getString(R.string.description) + " : " + operation.Category;
            msg += "\\n\\n" + Global.context.getResources().getString(R.string.alert_inserted_again);
            msg += "\\n\\n";
            msg = msg.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartyDialogConfirmListener(this, messageDialog));

            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CounterPartyDuplicateAlertNoListener(this, messageDialog));
            messageDialog.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Confirms deletion of the operation with the given id. The operation is read fresh from the
     * database, and the object is passed to the Yes listener. If findById returns null, the field
     * access throws, the catch runs and no dialog appears.
     */
    void showDeleteConfirm(String Id) {
        try {
            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyCancelListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setText(Global.context.getResources().getString(R.string.system_message));
            titleText.setTypeface(Typeface.MONOSPACE);
            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);

            String msg = Global.context.getResources().getString(R.string.alert_delete_item);

            final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            TransactionDetails operation = accountingDatabase.findById(Id);
            accountingDatabase.close();
            String title = "";
            // Extra is checked second, so when both Owner and Extra are filled the title is
            // Destination.
            if (operation.Owner != null && !operation.Owner.equals(""))
                title = operation.Tag;
            if (operation.Extra != null && !operation.Extra.equals(""))
                title = operation.Destination;
            msg += "\\n" + title + " ";
            msg += "\\n" + getResources().getString(R.string.description) + " : " + operation.Category + " ";
            msg += "\\n" + getResources().getString(R.string.price) + " : ";
            msg += Global.formatPrice(String.valueOf(operation.Amount));
            msg = msg.replace("\\n", "<br/>");
            txtMessage.setText(Html.fromHtml(msg));
            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartyDeleteConfirmListener(this, messageDialog, operation));
            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CounterPartyDialogCancelListener(this, messageDialog));
            messageDialog.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Tells the user how to delete, and offers a cancel and a delete choice. The layout's yes
     * button is relabeled cancel and its no button delete, so their positions carry the opposite
     * roles to their ids.
     */
    void showDeleteInfo() {
        try {
            String msg;
            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message);
            messageDialog.setCancelable(false);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyCancelListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            msg = Global.context.getResources().getString(R.string.message_for_delete_click_remove_and_then_ok_transaction);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setText(Global.context.getResources().getString(R.string.cancel));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartyDialogCloseListener(this, messageDialog));

            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setText(Global.context.getResources().getString(R.string.delete));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CounterPartyPhotoResetListener(this, messageDialog));
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Asks whether to reverse the operation. Yes goes to its own listener, and both No and the
     * close icon only dismiss the dialog.
     */
    void showReverseConfirm() {
        try {

            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message_short);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyDismissListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(Global.context.getResources().getString(R.string.sms_text));
            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Global.context.getResources().getString(R.string.alert_do_you_want_reverse_operation));
            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartySaveListener(this, messageDialog));
            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CounterPartyDismissListener(this, messageDialog));
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Opens a combined date and time picker that starts from the given "yyyy/MM/dd" date and
     * "HH:mm" time. The OK listener receives the pickers in the order month, day, year, hour,
     * minute.
     */
    public void showDateTimePicker(String date, String time) {
        try {
            Dialog pickerDialog = new Dialog(CounterPartyActivity.this,
                    R.style.TadbirTheme_AppCompat_Dialog);
            pickerDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            pickerDialog.setContentView(R.layout.dialog_date_time_picker);
            TextView lblTitle = (TextView) pickerDialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(date + "   " + time);
            NumberPicker picker4 = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker4);
            setPickerDivider(picker4);
            picker4.setMinValue(0);
            picker4.setMaxValue(23);
            // Characters 0-2 of the time give the hour and 3-5 the minute; for "09:45" the wheels
            // start at 9 and 45.
            int value = Integer.parseInt(time.substring(0, 2));
            picker4.setValue(value);
            NumberPicker picker5 = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker5);
            setPickerDivider(picker5);
            picker5.setMinValue(0);
            picker5.setMaxValue(59);
            value = Integer.parseInt(time.substring(3, 5));
            picker5.setValue(value);

            NumberPicker picker1 = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker1);
            setPickerDivider(picker1);
            picker1.setMinValue(1390);
            picker1.setMaxValue(1420);
            value = Integer.parseInt(date.substring(0, 4));
            picker1.setValue(value);
            picker1.setOnValueChangedListener(new DialogYearPickerListener(this, picker1));
            NumberPicker picker2 = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker2);
            setPickerDivider(picker2);
            picker2.setMinValue(1);
            picker2.setMaxValue(12);
            value = Integer.parseInt(date.substring(5, 7));
            picker2.setValue(value);
            NumberPicker picker3 = (NumberPicker) pickerDialog.findViewById(R.id.numberPicker3);
            setPickerDivider(picker3);
            picker3.setMinValue(1);
            picker3.setMaxValue(31);
            value = Integer.parseInt(date.substring(8, 10));
            picker3.setValue(value);
            // The month listener receives the year and day pickers, so the day wheel can follow
            // month changes.
            picker2.setOnValueChangedListener(new CounterPartyDatePickerListener(this, picker1, picker3));
            picker1.setOnValueChangedListener(new DayLimitListener(this, picker2, picker3));

            Button btnOk = (Button) pickerDialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setText(Global.context.getResources().getString(R.string.ok));
            btnOk.setOnClickListener(new CounterPartyDateTimeConfirmListener(this, pickerDialog, picker2, picker3, picker1, picker4, picker5));
            Button btnCancel = (Button) pickerDialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setText(Global.context.getResources().getString(R.string.cancel));
            btnCancel.setOnClickListener(new CounterPartyConfirmListener(this, pickerDialog));
            pickerDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Copies the form into the operation field. A new entry gets a fresh object with Level 1,
     * while an edit overwrites the loaded one. Pay and take mirror each other: the person sits in
     * Extra and Destination for pay and in Owner and Tag for take, with the cash or counter side
     * in the remaining slots. Any failure, such as an unparsable amount, is caught and shows the
     * generic error toast.
     */
    public void fillOperation() {
        try {
            final AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
            // personsAccount always comes from the person account code. The cashAccount field holds
            // whatever loadFromIntent, loadAccount or initNewOperation last set.
            AccountInfo personsAccount = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());
            accountsDatabase.close();
            if (!isEditing) {
                operation = new TransactionDetails();
                operation.Level = 1;
                priceEdit.requestFocus();
            }
            if (operationType == 1) {
                // Name and Code are split across two fields, Account and Note here, and Source and
                // Reference for the other side.
                operation.Account = cashAccount.Name;
                operation.Note = cashAccount.Code;
                // selectedParty and selectedAccount are expected to be mutually exclusive. With no
                // party, selectedAccount.Count goes where a party's Title would go.
                if (selectedParty == null) {
                    operation.Owner = selectedAccount.Count;
                    operation.Tag = selectedAccount.Name;
                } else {
                    operation.Owner = selectedParty.Title;
                    operation.Tag = selectedParty.Sender;
                }
                operation.Source = personsAccount.Name;
                operation.Reference = personsAccount.Code;
                operation.Extra = selectedPerson.Title;
                operation.Destination = selectedPerson.Sender;
            } else {
                operation.Account = personsAccount.Name;
                operation.Note = personsAccount.Code;
                operation.Owner = selectedPerson.Title;
                operation.Tag = selectedPerson.Sender;
                operation.Source = cashAccount.Name;
                operation.Reference = cashAccount.Code;
                if (selectedParty == null) {
                    operation.Extra = selectedAccount.Count;
                    operation.Destination = selectedAccount.Name;
                } else {
                    operation.Extra = selectedParty.Title;
                    operation.Destination = selectedParty.Sender;
                }
            }

            // Both kinds of quote are removed from the description; `it's "ok"` is stored as `its
            // ok`.
            operation.Category = descriptionEdit.getText().toString().replace("\"", "");
            operation.Category = operation.Category.replace("'", "");
            // Stored as eight digits with no slashes; fillFormFromOperation splits it at positions
            // 4 and 6 to restore "yyyy/MM/dd".
            operation.Date = dateEdit.getText().toString().replace("/", "");
            operation.Time = timeEdit.getText().toString();
            // Removes the grouping separator before parsing. An empty or non-numeric price throws
            // NumberFormatException, which the catch turns into the error toast.
            operation.Amount = new BigDecimal(priceEdit.getText().toString().replace(Global.context.getResources().getString(R.string.price_seperator), ""));
        } catch (Exception ex) {

            ex.getMessage();
            Utils.showToast(Global.context, R.string.error_global, Global.context, Toast.LENGTH_SHORT);

        }
    }

    /**
     * Sets the window's soft-input state to hidden rather than hiding it through
     * InputMethodManager.
     */
    public void hideSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows the attached image with edit and delete buttons. With no imagePath, a not-found
     * message is shown instead and this dialog is never opened.
     */
    void showImageDialog() {
        try {
            Dialog dialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_img_operation);
            ViewGroup closeLayout = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new AttachImageClickListener(this, dialog));
            ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
            imageView.setOnClickListener(new OpenImageClickListener(this));
            if (imagePath == null) {
                showMessage(Global.context.getResources().getString(R.string.message_selected_image_not_found), Global.context.getResources().getString(R.string.system_message));
                return;
            }
            imageView.setImageURI(Uri.parse(imagePath));
            TextView header = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            header.setTypeface(Typeface.MONOSPACE);
            Button btnEdit = (Button) dialog.findViewById(R.id.btnEdit);
            btnEdit.setTypeface(Typeface.MONOSPACE);
            btnEdit.setOnClickListener(new CounterPartyResetClickListener(this, dialog));
            Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
            btnDelete.setTypeface(Typeface.MONOSPACE);
            btnDelete.setOnClickListener(new CounterPartyDismissClickListener(this, dialog));
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the description autocomplete with earlier descriptions for this person. A threshold of
     * 1 shows suggestions after the first typed character, and clearFocus keeps the field from
     * taking focus when the screen opens.
     */
    void loadDescriptionSuggestions() {
        try {
            List<String> descriptions = new ArrayList<String>();
            final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            descriptions = accountingDatabase.listDescriptionsByDetail(selectedPerson.Title);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptions);
            descriptionEdit.setAdapter(adapter);
            descriptionEdit.setThreshold(1);
            descriptionEdit.clearFocus();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a message text in a dialog with a single close button; backslash-n markers become line
     * breaks before the HTML is rendered.
     */
    void showSmsDialog(String message) {
        try {
            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartySmsDialogCloseIconListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(Global.context.getResources().getString(R.string.sms_text));

            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            message = message.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));
            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setText(Global.context.getResources().getString(R.string.close_));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartySmsDialogCloseButtonListener(this, messageDialog));
            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Continues the action that waited for a permission. Code 1 shows progress and exports the
     * Excel report for the current range and person. Code 2 opens the image picker, or alerts when
     * the permission is refused. Only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showProgress(Global.context.getResources().getString(R.string.message_processing));
                    exportExcel(Global.fromDate, Global.toDate, selectedPerson.Title, selectedPerson.Sender);
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    showAlert(Global.context.getResources().getString(R.string.permission_denied_to_write_your_external_storage));
                }
            }
        }
    }

    /**
     * Binds every view and listener, then calls loadFromIntent to pick the person and mode. The
     * description suggestions are loaded after that because they need selectedPerson.
     * Global.currentActivity is set before anything else, and Global.initialize runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.currentActivity = this;
        try {
            // Sets the whole window right-to-left.
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The MONOSPACE and SERIF typefaces that the views below use are passed to
            // TypefaceUtils.overrideTypeface with font files from the assets.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            TypefaceUtils.overrideTypeface(getApplicationContext(), "SERIF", "fonts/times.ttf");
            setContentView(R.layout.activity_counter_party);
            titleLabel = (TextView) findViewById(R.id.lblTitle);

            titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new CounterPartyAddPersonClickListener(this));

            cashCreditorLabel = (TextView) findViewById(R.id.lblSumCashCreditor);
            // Two resource strings are joined with <br/> and rendered as HTML so the label spans
            // two lines.
            String baseTitle = getResources().getString(R.string.sum_cash_credit) + " <br/> " + getResources().getString(R.string.take_title_);
            cashCreditorLabel.setText(Html.fromHtml(baseTitle));
            cashCreditorText = (TextView) findViewById(R.id.txtSumCashCreditor);
            cashDebtorText = (TextView) findViewById(R.id.txtSumCashDebtor);
            cashDebtorLabel = (TextView) findViewById(R.id.lblSumCashDebtor);
            baseTitle = getResources().getString(R.string.sum_cash_debit) + " <br/> " + getResources().getString(R.string.pay_title_);
            cashDebtorLabel.setText(Html.fromHtml(baseTitle));

            accountBalanceLabel = (TextView) findViewById(R.id.lblAccountBalance);
            accountBalanceText = (TextView) findViewById(R.id.txtAccountBalance);
            selectedDateLabel = (TextView) findViewById(R.id.lblSelectedDate);
            payOffLabel = (TextView) findViewById(R.id.lblPayOff);
            payOffLayout = (ViewGroup) findViewById(R.id.layoutPayOff);
            payOffLayout.setOnClickListener(new CounterPartyToggleListener(this));

            balanceUntilDateLayout = (ViewGroup) findViewById(R.id.layoutBalanceUntilFromDate);
            balanceUntilDateLabel = (TextView) findViewById(R.id.lblBalanceUntilFromDate);
            debtorSumUntilDateText = (TextView) findViewById(R.id.txtSumDebtorUntilFromDate);
            creditorSumUntilDateText = (TextView) findViewById(R.id.txtSumCreditorUntilFromDate);
            balanceUntilDateText = (TextView) findViewById(R.id.txtAccountBalanceUntilFromDate);

            operationLayout = (ViewGroup) findViewById(R.id.layoutOperation);
            cashFlowLayout = (ViewGroup) findViewById(R.id.layoutCashFlow);


            operationList = (ListView) findViewById(R.id.lstOperations);
            payLabel = (TextView) findViewById(R.id.lblPay);
            String lblTitle = getResources().getString(R.string.debtor) + "<br/>" + getResources().getString(R.string.pay_title_);
            payLabel.setText(Html.fromHtml(lblTitle));
            takeLabel = (TextView) findViewById(R.id.lblTake);
            lblTitle = getResources().getString(R.string.creditor) + "<br/>" + getResources().getString(R.string.take_title_);
            takeLabel.setText(Html.fromHtml(lblTitle));

            reportsLabel = (TextView) findViewById(R.id.lblReports);
            payLayout = (ViewGroup) findViewById(R.id.layoutPay);
            takeLayout = (ViewGroup) findViewById(R.id.layoutTake);
            reportsLayout = (ViewGroup) findViewById(R.id.layoutReports);
            payLayout.setOnClickListener(new CounterPartyAddClickListener(this));
            takeLayout.setOnClickListener(new CounterPartyNewEntryClickListener(this));
            reportsLayout.setOnClickListener(new CounterPartyRefreshClickListener(this));
            topLayout = (ViewGroup) findViewById(R.id.layoutTop);
            topLayout.setOnClickListener(new CounterPartyPickerClickListener(this));
            rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new CounterPartyActionClickListener(this));
            leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new CounterPartyOpenClickListener(this));
            attachImage = (ImageView) findViewById(R.id.imgAttach);
            attachImage.setOnClickListener(new CounterPartyFilePickListener(this));
            attachViewImage = (ImageView) findViewById(R.id.imgAttachView);
            attachViewImage.setOnClickListener(new FilePickClickListener(this));
            descMessageImage = (ImageView) findViewById(R.id.imgMsgDesc);
            descMessageImage.setOnClickListener(new CounterPartyShowSmsClickListener(this));
            descriptionEdit = (AutoCompleteTextView) findViewById(R.id.autoCTxtDesc);
            dateEdit = (EditText) findViewById(R.id.edtDate);
            String dateString = Global.getCurrentDate();
            // The form starts on today's date and the current time; initNewOperation seeds them
            // again with its own listeners.
            dateEdit.setText(dateString);

            dateEdit.setOnClickListener(new CounterPartySearchClickListener(this));
            timeEdit = (EditText) findViewById(R.id.edtTime);
            Date now = new Date();
            // "HH:mm" is a 24-hour clock, matching the hour range 0 through 23 and the substring
            // positions used by showDateTimePicker.
            String timeString = new SimpleDateFormat("HH:mm").format(now);
            timeEdit.setText(timeString);
            timeEdit.setOnClickListener(new CounterPartyTimeFieldClickListener(this));
            priceEdit = (EditText) findViewById(R.id.edtPrice);
            priceEdit.setTypeface(Typeface.SERIF);
            priceEdit.addTextChangedListener(new CounterPartyPriceWatcher(this));
            priceLayout = (ViewGroup) findViewById(R.id.layoutPrice);
            calculatorImage = (ImageView) findViewById(R.id.imgCalculator);
            calculatorImage.setOnClickListener(new CounterPartyClickListener(this));
            priceCalcEdit = (EditText) findViewById(R.id.edtPriceCal);
            priceCalcEdit.setTypeface(Typeface.SERIF);
            excelOutputLayout = (ViewGroup) findViewById(R.id.layoutExcelOutput);
            excelOutputLayout.setOnClickListener(new CounterPartySyncClickListener(this));
            saveLayout = (ViewGroup) findViewById(R.id.layoutSave);
            saveLayout.setOnClickListener(new CounterPartyAddListener(this));
            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyCloseScreenClickListener(this));
            removeLayout = (ViewGroup) findViewById(R.id.layoutRemove);
            // On a new instance, operation is still null and operationType is 0 at this point, so
            // both buttons start hidden; loadFromIntent later shows them through
            // fillFormFromOperation or initNewOperation.
            if (operation != null) {
                removeLayout.setVisibility(View.VISIBLE);
            } else {
                removeLayout.setVisibility(View.INVISIBLE);
            }
            if (operationType == 0) {
                removeLayout.setVisibility(View.INVISIBLE);
                saveLayout.setVisibility(View.INVISIBLE);
            } else {
                removeLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
            }
            removeLayout.setOnClickListener(new PartySelectClickListener(this));
            allCheck = (CheckBox) findViewById(R.id.chkAll);
            currentDayCheck = (CheckBox) findViewById(R.id.chkCurrentDay);
            currentWeekCheck = (CheckBox) findViewById(R.id.chkCurrentWeek);
            currentMonthCheck = (CheckBox) findViewById(R.id.chkCurrentMonth);
            currentYearCheck = (CheckBox) findViewById(R.id.chkCurrentYear);
            selectDateCheck = (CheckBox) findViewById(R.id.chkSelectDate);
            allLayout = (ViewGroup) findViewById(R.id.layoutAll);
            allLayout.setOnClickListener(new CounterPartyShowAllClickListener(this));

            currentDayLayout = (ViewGroup) findViewById(R.id.layoutCurrentDay);
            currentDayLayout.setOnClickListener(new CounterPartyTodayClickListener(this));
            currentWeekLayout = (ViewGroup) findViewById(R.id.layoutCurrentWeek);
            currentWeekLayout.setOnClickListener(new CounterPartyWeekClickListener(this));
            currentMonthLayout = (ViewGroup) findViewById(R.id.layoutCurrentMonth);
            currentMonthLayout.setOnClickListener(new CounterPartyMonthClickListener(this));
            currentYearLayout = (ViewGroup) findViewById(R.id.layoutCurrentYear);
            currentYearLayout.setOnClickListener(new CounterPartyCurrentYearListener(this));
            selectDateLayout = (ViewGroup) findViewById(R.id.layoutSelectDate);
            selectDateLayout.setOnClickListener(new CounterPartyClearListener(this));
            reverseImage = (ImageView) findViewById(R.id.imgReverseOperation);
            reverseImage.setOnClickListener(new CounterPartyPrimaryClickListener(this));
            accountLabel = (TextView) findViewById(R.id.lblChooseAccountDetailParty);

            accountPickImage = (ImageView) findViewById(R.id.imgChooseAccountDetailParty);
            accountEdit = (EditText) findViewById(R.id.edtAccountDetailParty);
            accountEdit.setOnClickListener(new CounterPartyAccountSelectClickListener(this));

            accountPickImage.setOnClickListener(new CounterPartyTryListener(this));
            // Must follow the view lookups above, because the modes it opens write to those views.
            loadFromIntent();

            accountLabel.setTypeface(Typeface.MONOSPACE);
            accountEdit.setTypeface(Typeface.MONOSPACE);
            titleLabel.setTypeface(Typeface.MONOSPACE);
            descriptionEdit.setTypeface(Typeface.MONOSPACE);

            accountBalanceLabel.setTypeface(Typeface.MONOSPACE);
            payOffLabel.setTypeface(Typeface.MONOSPACE);
            selectedDateLabel.setTypeface(Typeface.MONOSPACE);

            accountBalanceText.setTypeface(Typeface.SANS_SERIF);
            cashDebtorLabel.setTypeface(Typeface.SANS_SERIF);
            cashDebtorText.setTypeface(Typeface.SANS_SERIF);
            cashCreditorText.setTypeface(Typeface.SANS_SERIF);
            cashCreditorLabel.setTypeface(Typeface.SANS_SERIF);

            balanceUntilDateLabel.setTypeface(Typeface.MONOSPACE);
            debtorSumUntilDateText.setTypeface(Typeface.SANS_SERIF);
            creditorSumUntilDateText.setTypeface(Typeface.SANS_SERIF);
            balanceUntilDateText.setTypeface(Typeface.SANS_SERIF);

            payLabel.setTypeface(Typeface.MONOSPACE);
            takeLabel.setTypeface(Typeface.MONOSPACE);
            reportsLabel.setTypeface(Typeface.MONOSPACE);

            allLabel = (TextView) findViewById(R.id.lblAll);
            currentDayLabel = (TextView) findViewById(R.id.lblCurrentDay);
            currentWeekLabel = (TextView) findViewById(R.id.lblCurrentWeek);
            currentMonthLabel = (TextView) findViewById(R.id.lblCurrentMonth);
            currentYearLabel = (TextView) findViewById(R.id.lblCurrentYear);
            selectDateLabel = (TextView) findViewById(R.id.lblSelectDate);


            allLabel.setTypeface(Typeface.MONOSPACE);
            currentDayLabel.setTypeface(Typeface.MONOSPACE);
            currentWeekLabel.setTypeface(Typeface.MONOSPACE);
            currentMonthLabel.setTypeface(Typeface.MONOSPACE);
            currentYearLabel.setTypeface(Typeface.MONOSPACE);
            selectDateLabel.setTypeface(Typeface.MONOSPACE);
            loadDescriptionSuggestions();
            Global.initialize();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Runs after onCreate and on each return to the screen, reapplying the stored period and
     * reloading the list so changes made elsewhere appear.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        try {
            super.onResume();
            selectPeriod(Global.periodType);
            loadOperations(Global.periodType);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a message with the given title and a single close button; backslash-n markers in the
     * message become line breaks.
     */
    void showMessage(String message, String title) {
        try {
            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyCloseDialogListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(title);

            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            message = message.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));
            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setText(Global.context.getResources().getString(R.string.close_));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CounterPartyCancelDialogListener(this, messageDialog));
            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Offers to view or share the given file, passing it to the view and share listeners; the hint
     * text is a fixed resource string.
     */
    void showShareDialog(String message, File file) {
        try {

            Dialog messageDialog = new Dialog(CounterPartyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            messageDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            messageDialog.setContentView(R.layout.dialog_message_via_share);
            ViewGroup closeLayout = (ViewGroup) messageDialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CounterPartyShareDialogCloseIconListener(this, messageDialog));
            TextView titleText = (TextView) messageDialog.findViewById(R.id.txtMessageTitle);
            titleText.setText(Global.context.getResources().getString(R.string.share));
            titleText.setTypeface(Typeface.MONOSPACE);
            TextView txtMessage = (TextView) messageDialog.findViewById(R.id.txtMessage);
            message = message.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));
            TextView hintTxt = (TextView) messageDialog.findViewById(R.id.txtHint);
            String hint;
            hint = Global.context.getResources().getString(R.string.save_in_cloud_drive_desc_2);
            hintTxt.setTypeface(Typeface.MONOSPACE);
            hintTxt.setText(Html.fromHtml(hint));
            Button btnYes = (Button) messageDialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setText(getResources().getString(R.string.view));
            btnYes.setOnClickListener(new CounterPartyFileOpenClickListener(this, messageDialog, file));
            Button btnShare = (Button) messageDialog.findViewById(R.id.btnShare);
            btnShare.setText(Global.context.getResources().getString(R.string.share));
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setTypeface(Typeface.MONOSPACE);
            btnShare.setOnClickListener(new CounterPartyFileShareClickListener(this, messageDialog, file));
            Button btnNo = (Button) messageDialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(getResources().getString(R.string.close));
            btnNo.setOnClickListener(new CounterPartyShareDialogCloseButtonListener(this, messageDialog));
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Writes the operation and then syncs its image file. An insert stores imageBaseName in Title
     * first, so the image is named after the row. Afterwards the picked file is copied into
     * imageUri, or the stored file is deleted when imageDeleted is set and no path remains.
     * resetForm then returns to report mode. Any failure shows the generic error toast.
     */
    public void saveOperation() {
        try {
            final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            if (!isEditing) {
                operation.Title = imageBaseName;
                accountingDatabase.insertOperation(operation);
            } else
                accountingDatabase.updateOperation(operation);
            accountingDatabase.close();
            if (imagePath != null) {
                // An existing stored image sets imagePath to the same text that imageUri was
                // parsed from, so nothing is copied. A newly picked gallery file has a different
                // path and is copied to the destination that pickImage chose.
                if (!imagePath.equals(imageUri.toString()))
                    copyFile(new File(imagePath), new File(imageUri.getPath()));
            } else if (imageDeleted) {

                // When no destination was chosen, the stored file name is rebuilt from the folder
                // and Title.
                if (imageUri == null)
                    imageUri = Uri.parse(Global.imageFolderPath + "/" + operation.Title + ".png");

                File f = new File(imageUri.getPath());
                if (f.exists())
                    f.delete();
            }
            resetForm();

        } catch (Exception ex) {
            ex.getMessage();
            Utils.showToast(Global.context, R.string.error_global, Global.context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A plain cancellable alert that outside taps can close; it is kept in messageDialog.
     */
    void showAlert(String message) {
        try {
            messageDialog = new AlertDialog.Builder(this).create();
            messageDialog.setMessage(message);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Reverses showKeyboard. The panel slides down by its own height over 500 ms, the other inputs
     * are enabled again, priceEdit replaces priceCalcEdit, and the keys are set to GONE.
     */
    public void hideKeyboardPanel() {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, keyboardLayout.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        keyboardLayout.startAnimation(animate);
        keyboardLayout.setVisibility(View.GONE);
        descriptionEdit.setEnabled(true);
        accountEdit.setEnabled(true);
        accountPickImage.setEnabled(true);
        reverseImage.setEnabled(true);
        dateEdit.setEnabled(true);
        timeEdit.setEnabled(true);
        priceEdit.setVisibility(View.VISIBLE);
        priceCalcEdit.setVisibility(View.GONE);
        setKeypadVisible(false);
    }

    /**
     * Shows a spinner that the user cannot cancel and stores it in the static progressDialog, so
     * whichever code finishes the work can dismiss it.
     */
    void showProgress(String message) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the row with the person's debit and credit before Global.fromDate and the resulting
     * balance. The row is hidden when the setting is off, when the period has no operations, when
     * there is no from date, or when both sums are zero.
     */
    public void updateBalanceUntilDate(boolean showBalance) {
        try {

            if (!showBalance) {
                balanceUntilDateLayout.setVisibility(View.GONE);
                return;
            }
            if (operations.size() == 0) {
                balanceUntilDateLayout.setVisibility(View.GONE);
                return;
            }
            if (!Global.fromDate.equals("")) {
                balanceUntilDateLayout.setVisibility(View.VISIBLE);
            } else {
                balanceUntilDateLayout.setVisibility(View.GONE);
                return;
            }
            final AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            BigDecimal credit = BigDecimal.ZERO;
            BigDecimal debit = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;

            debit = accountingDatabase.getDebitDetailBalanceBefore(selectedPerson.Title, Global.fromDate);
            credit = accountingDatabase.getCreditDetailBalanceBefore(selectedPerson.Title, Global.fromDate);

            accountingDatabase.close();

            if (debit.compareTo(BigDecimal.ZERO) == 0
                    && credit.compareTo(BigDecimal.ZERO) == 0) {
                balanceUntilDateLayout.setVisibility(View.GONE);
                return;
            }
            String text = "";
            // toBigInteger drops any fraction before formatting, so 1500.75 is shown as
            // formatPrice("1500").
            debtorSumUntilDateText.setText(Global.formatPrice(debit.toBigInteger().toString()));
            creditorSumUntilDateText.setText(Global.formatPrice(credit.toBigInteger().toString()));


            // Balance is debit minus credit; with debit 300000 and credit 500000 the text is
            // "-200000", which shows in red as formatPrice("200000") followed by the creditor
            // indicator.
            balance = debit.subtract(credit);
            text = balance.toBigInteger().toString();
            if (text.equals("0"))
                balanceUntilDateText.setTextColor(getResources().getColor(R.color.text_light));
            else if (text.contains("-")) {
                balanceUntilDateText.setTextColor(getResources().getColor(R.color.text_red));
                text = Global.formatPrice(text.replace("-", ""));
                text += Global.context.getResources().getString(R.string.indicator_creditor);
            } else {
                balanceUntilDateText.setTextColor(getResources().getColor(R.color.text_green));
                text = Global.formatPrice(text);
                text += Global.context.getResources().getString(R.string.indicator_debtor);
            }
            String title = Global.context.getResources().getString(R.string.balance_until_date) + " " + Global.fromDate;

            balanceUntilDateLabel.setText(title);
            balanceUntilDateText.setText(text);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Loads the operation into the form for editing and shows save and remove instead of export.
     * The image slot is tied to the file named after operation.Title in the image folder. Any
     * exception is caught.
     */
    public void fillFormFromOperation() {
        try {

            excelOutputLayout.setVisibility(View.GONE);
            removeLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
            if (operation != null) {
                // Raised before priceEdit's text is changed.
                isFillingForm = true;
                priceEdit.setText(Global.formatPrice(operation.Amount.toString()));
                // Turns the stored "yyyyMMdd" date back into "yyyy/MM/dd".
                dateEdit.setText(operation.Date.substring(0, 4) + "/" + operation.Date.substring(4, 6) + "/" + operation.Date.substring(6, 8));
                timeEdit.setText(operation.Time);
                descriptionEdit.setText(operation.Category);

                // An operation with a Code gets the message icon, and its image uses
                // attachViewImage; one without a Code uses attachImage.
                boolean noMessage = (operation.Code == null || operation.Code.equals(""));
                if (!noMessage) {
                    descMessageImage.setVisibility(View.VISIBLE);
                    Uri moreIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_view_sms");
                    descMessageImage.setImageURI(moreIcon);
                    attachImage.setVisibility(View.GONE);
                    attachViewImage.setVisibility(View.VISIBLE);
                    Uri attachIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    attachViewImage.setImageURI(attachIcon);
                    imagePath = Global.imageFolderPath + "/" + operation.Title + ".png";
                    imageUri = Uri.parse(imagePath);
                    // With no stored file, the path is cleared and Title becomes the base name, so
                    // a newly picked image is saved under the same name. With a file, the path
                    // stays set and the base name is cleared.
                    if (!new File(imageUri.getPath()).exists()) {
                        imagePath = null;
                        imageUri = null;
                        imageBaseName = operation.Title;

                    } else {
                        Uri attachedIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                        attachViewImage.setImageURI(attachedIcon);
                        imageBaseName = null;
                    }
                } else {
                    attachImage.setVisibility(View.VISIBLE);
                    attachViewImage.setVisibility(View.GONE);
                    descMessageImage.setVisibility(View.GONE);
                    Uri attachIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    attachImage.setImageURI(attachIcon);
                    imagePath = Global.imageFolderPath + "/" + operation.Title + ".png";
                    imageUri = Uri.parse(imagePath);
                    if (!new File(imageUri.getPath()).exists()) {
                        imagePath = null;
                        imageUri = null;
                        imageBaseName = operation.Title;
                    } else {
                        Uri attachedIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                        attachImage.setImageURI(attachedIcon);
                        imageBaseName = null;
                    }
                }
                // Shows the account detail's name when one was chosen; otherwise selectedParty
                // supplies the name.
                if (selectedAccount != null)
                    accountEdit.setText(selectedAccount.Name);
                else
                    accountEdit.setText(selectedParty.Sender);

                // Shows the person's name: fillOperation puts it in Destination for pay and in Tag
                // for take.
                if (operationType == 1)
                    titleLabel.setText(operation.Destination);
                else
                    titleLabel.setText(operation.Tag);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Prepares a blank entry. The image gets a new random base name and no destination, the date
     * and time become now with the new-form listeners, and the counter side becomes the default
     * cash account detail named in the settings. Any exception is caught.
     */
    public void initNewOperation() {
        try {
            imageBaseName = UUID.randomUUID().toString();
            imageUri = null;
            removeLayout.setVisibility(View.INVISIBLE);
            // Report mode keeps the export button; pay and take modes show save instead.
            if (operationType == 0) {
                excelOutputLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.INVISIBLE);
            } else {
                excelOutputLayout.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            }
            String dateString = Global.getCurrentDate();

            priceEdit.setText("");
            descriptionEdit.setText("");
            descMessageImage.setVisibility(View.GONE);
            Uri attachIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            attachImage.setImageURI(attachIcon);
            attachViewImage.setVisibility(View.GONE);
            dateEdit.setText(dateString);

            dateEdit.setOnClickListener(new CounterPartyNewFormDateClickListener(this));

            Date now = new Date();
            String timeString = new SimpleDateFormat("HH:mm").format(now);
            timeEdit.setText(timeString);
            timeEdit.setOnClickListener(new CounterPartyNewFormTimeClickListener(this));

            final AccountDatabase accountDatabase = new AccountDatabase(Global.context);
            final SystemSettingsDbHelper settingsDbHelper = new SystemSettingsDbHelper(Global.context);

            SystemSettings settings = settingsDbHelper.getSettings();
            String code = settings.DefaultCashAccDetail;
            // DefaultCashAccDetail selects the default account detail, and cashAccount is then
            // looked up through that record's Time value.
            selectedAccount = accountDatabase.getByDetailCode(code);
            final AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
            cashAccount = accountsDatabase.getAccountByCode(selectedAccount.Time);
            accountEdit.setText(selectedAccount.Name);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
