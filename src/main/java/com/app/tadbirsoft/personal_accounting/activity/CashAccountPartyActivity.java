/*
 * An Android screen for one cash account (a wallet or a card) that lists its operations for a
 * chosen period with debit, credit and balance totals, and lets the user record, edit, delete or
 * reverse an income or an outcome against a chosen party account. onCreate binds views and
 * listeners, then loadFromIntent either opens the list for a "DetailCode" extra or loads an
 * "OperationId" for editing. onResume reapplies Global.periodType and reloads.
 * buildOperationFromForm turns the form into a TransactionDetails, and saveOperation stores it and
 * copies or deletes the attached image named after the operation's Title. The selected period is
 * shared through Global.fromDate and Global.toDate.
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
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.ExcelReportTask;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.OperationAdapter;
import app.ui.adapter.SquareGridAdapter;
import app.listener.BillMessageStatusListener;
import app.util.Utils;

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

/**
 * An OperationAdapter receives this activity as its third argument. onItemAction handles the
 * "AlertOpening", "Delete" and "Edit" actions by row position in the operations list.
 */
public class CashAccountPartyActivity extends AppCompatActivity implements BillMessageStatusListener {
    /**
     * Static, so it can be reached through the class name, as exportExcel's catch does. Each
     * showProgress call replaces it with a new dialog.
     */
    public static ProgressDialog progressDialog;
    /**
     * partyDetail and partyAccount hold the counterparty for the form. partyAccount is a
     * WalletInfo looked up by detail code, and partyDetail is the AccountInfo found from that
     * wallet's Time value. Both are static, so every instance of this activity shares them and
     * their values outlive the instance.
     */
    static AccountInfo partyDetail;
    static WalletInfo partyAccount;
    /**
     * Read by buildOperationFromForm only when partyAccount is null. Its Title and Sender are then
     * written where partyAccount's Count and Name would otherwise go.
     */
    static BankSmsItem defaultParty;
    /**
     * The account this screen is about. cashAccount.Count is the key for the totals, the list, the
     * suggestions, the opening balance and the export, so loadCashAccount must have run before any
     * of those. cashAccountDetail is its AccountInfo, looked up from cashAccount.Time.
     */
    static AccountInfo cashAccountDetail;
    static WalletInfo cashAccount;
    /**
     * Rebuilt each time showAccountSelectionDialog opens. Only the list for the current listMode
     * is filled from the database; the other stays empty.
     */
    static List personList;
    static List accountList;
    /**
     * Set to true by loadOperationToForm whenever an operation is copied into the form. No method
     * in this class sets it back to false.
     */
    static boolean operationLoaded;
    ViewGroup layoutCurrentDay;
    TextView lblCurrentDay;
    CheckBox chkCurrentDay;
    ViewGroup layoutCurrentWeek;
    TextView lblCurrentWeek;
    CheckBox chkCurrentWeek;
    ViewGroup layoutCurrentMonth;
    TextView lblCurrentMonth;
    CheckBox chkCurrentMonth;
    ViewGroup layoutCurrentYear;
    TextView lblCurrentYear;
    CheckBox chkCurrentYear;
    ViewGroup layoutSelectDate;
    TextView lblSelectDate;
    CheckBox chkSelectDate;
    EditText accountDetailEdit;
    AlertDialog messageDialog;
    /**
     * Read by saveOperation. When it is true and no imagePath is set, the operation's stored image
     * file is removed.
     */
    boolean deleteImage = false;
    /**
     * Byte limits for a picked image. A file at or above maxFileSize gets the too-large alert. A
     * file at or above warnFileSize but below the maximum gets a hint to use a smaller or cropped
     * image.
     */
    public long maxFileSize = 11000000L;
    public long warnFileSize = 5000000L;
    /**
     * Chooses the tab that showAccountSelectionDialog fills: 1 fills the accounts grid, 2 the
     * persons grid, and any other value fills neither.
     */
    int listMode = 1;
    /**
     * String totals as returned by getAccountTotal. loadOperationsForPeriod checks balanceSum for
     * "0" and for a "-" sign to choose its colour and layout.
     */
    String creditorSum = "";
    String debtorSum = "";
    String balanceSum = "";
    /**
     * True when currentOperation came from the database. buildOperationFromForm then reuses that
     * object and keeps its stored Source/Reference or Account/Note side, and saveOperation calls
     * updateOperation instead of insertOperation.
     */
    boolean editing = false;
    /**
     * The operation being edited or built. It stays null on a fresh list-mode screen until
     * buildOperationFromForm or an "Edit" action fills it.
     */
    TransactionDetails currentOperation = null;
    private ImageView accountDetailImage;
    private TextView accountDetailLabel;
    private ImageView reverseOperationImage;
    Dialog selectionDialog;
    private ArrayList operations;
    private OperationAdapter operationAdapter;
    /**
     * 0 is list mode with Save and Remove hidden, 1 is the income form set by showIncomeMode, and
     * 2 is the outcome form set by showOutcomeMode. buildOperationFromForm and the message
     * builders treat any value other than 1 or 2 as their non-income or non-outcome branch.
     */
    private byte operationType = 0;
    private TextView lblAccountBalance;
    private TextView lblSelectedDate;
    private TextView txtAccountBalance;
    private TextView lblSumCashDebtor;
    private TextView lblSumCashCreditor;
    private TextView txtSumCashDebtor;
    private TextView txtSumCashCreditor;
    private ViewGroup layoutCashFlow;
    private TextView lblTitle;
    private ViewGroup layoutTitle;
    private ViewGroup layoutOperation;
    private ListView lstOperations;
    private ViewGroup layoutBalanceUntilFromDate;
    private TextView lblBalanceUntilFromDate;
    private TextView txtSumDebtorUntilFromDate;
    private TextView txtSumCreditorUntilFromDate;
    private TextView txtAccountBalanceUntilFromDate;
    private ViewGroup layoutTop;
    private ViewGroup layoutRight;
    private ViewGroup layoutLeft;
    private ImageView imgTiny;
    EditText edtPrice;
    private AutoCompleteTextView autoCTxtDesc;
    private ImageView imgMsgDesc;
    EditText edtDate;
    EditText edtTime;
    private ViewGroup layoutExcelOutput;
    private ViewGroup layoutSave;
    private ViewGroup layoutClose;
    ImageView attachImage;
    ImageView attachViewImage;
    /**
     * imageName is the base name of the attachment file and, on insert, also the operation's
     * Title. imagePath is the file to copy from, which is a gallery path or an existing
     * attachment. imageUri is the target file under Global.imageFolderPath.
     */
    String imageName;
    public String imageFileName;
    String imagePath;
    private Uri pickedUri;
    private Uri imageUri;
    private ViewGroup layoutRemove;
    private ViewGroup layoutCashDebtor;
    private ViewGroup layoutCashCreditor;
    private ViewGroup layoutReports;
    private TextView lblCashDebtor;
    private TextView lblCashCreditor;
    private TextView lblReports;
    ViewGroup layoutAllPeriod;
    CheckBox chkAllPeriod;
    TextView lblAll;

    /**
     * Refreshes the range label, the three totals, the balance, the opening-balance panel and the
     * operation list for a period key such as "All" or "CurrentMonth". Keys other than "All" rely
     * on Global.fromDate and Global.toDate being set already, normally by applyPeriodFilter called
     * with the same key just before.
     */
    public void loadOperationsForPeriod(String _pType) {
        try {

            resetSoftInputMode();
            // For "All" the range label is blanked and the opening-balance panel hidden, because
            // there is no start date to measure from.
            if (_pType.equals("All")) {
                this.lblSelectedDate.setText("");
                layoutBalanceUntilFromDate.setVisibility(View.GONE);
            } else {
                layoutBalanceUntilFromDate.setVisibility(View.VISIBLE);
                // A one-day range shows just that date, with the today title in front when it is
                // the current date. A longer range shows both ends with their from/to captions.
                if (Global.fromDate.equals(Global.toDate)) {
                    if (Global.fromDate.equals(PersianDateUtils.currentDate()))
                        this.lblSelectedDate.setText(Global.getTodayTitle() + " " + Global.fromDate);
                    else
                        this.lblSelectedDate.setText(Global.fromDate);
                } else {
                    String stbFromDate = getString(R.string.from_date) + " " + Global.fromDate;
                    String rangeText = stbFromDate + "   " + getString(R.string.to_date) + " " + Global.toDate;
                    this.lblSelectedDate.setText(rangeText);
                }
            }


            AccountingDatabase db = new AccountingDatabase(Global.context);
            operations = new ArrayList<TransactionDetails>();

            SystemSettingsDbHelper dbSettings = new SystemSettingsDbHelper(Global.context);
            SystemSettings settings = dbSettings.getSettings();
            // When no settings row exists, the totals default to the account's whole history and
            // not to the selected period.
            boolean useRemainUntilDate = true;
            if (settings != null)
                useRemainUntilDate = settings.UseRemainUntilDate;
            // When UseRemainUntilDate is on, the three header totals cover all time and
            // updateBalance shows the position before the period separately. When it is off, the
            // totals are limited to the period and updateBalance hides its panel.
            if (useRemainUntilDate) {
                creditorSum = db.getAccountTotal("creditor", cashAccount.Count, "All", "", "");
                debtorSum = db.getAccountTotal("debtor", cashAccount.Count, "All", "", "");
                balanceSum = db.getAccountTotal("sum", cashAccount.Count, "All", "", "");
            } else {
                creditorSum = db.getAccountTotal("creditor", cashAccount.Count, _pType, Global.fromDate, Global.toDate);
                debtorSum = db.getAccountTotal("debtor", cashAccount.Count, _pType, Global.fromDate, Global.toDate);
                balanceSum = db.getAccountTotal("sum", cashAccount.Count, _pType, Global.fromDate, Global.toDate);
            }
            this.txtSumCashCreditor.setText(Global.formatPrice(creditorSum));
            this.txtSumCashDebtor.setText(Global.formatPrice(debtorSum));
            String balanceText = "0";

            // Zero is grey. A negative value keeps its digits and moves the sign to the end, so
            // "-1500" becomes formatPrice("1500") + " -" in red. A positive value is green.
            if (balanceSum.equals("0")) {
                txtAccountBalance.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                if (balanceSum.contains("-")) {
                    txtAccountBalance.setTextColor(getResources().getColor(R.color.text_red));
                    balanceText = Global.formatPrice(balanceSum.replace("-", "")) + " -";
                } else {
                    txtAccountBalance.setTextColor(getResources().getColor(R.color.text_green));
                    balanceText = Global.formatPrice(balanceSum);
                }
            }
            this.txtAccountBalance.setText(balanceText);
            // The list itself is always limited to the period, whichever range the totals above
            // cover.
            operations = db.getOperationsByDetailDesc(cashAccount.Count, _pType, Global.fromDate, Global.toDate);
            db.close();
            // A null result becomes an empty list, so updateBalance and the adapter both see size
            // 0 and not null.
            if (operations == null)
                operations = new ArrayList<TransactionDetails>();
            // updateBalance must run after operations is filled, because it hides its panel when
            // the list is empty.
            updateBalance(useRemainUntilDate);
            // A new adapter is built on every reload. Row callbacks come back to onItemAction with
            // positions into this same operations list.
            operationAdapter = new OperationAdapter(operations, cashAccount.Count, this);
            operationAdapter.notifyDataSetChanged();
            lstOperations.setAdapter(operationAdapter);

            // Keep the previous scroll position of the list
            View v = lstOperations.getChildAt(0);
            // _top is the first visible row's offset inside the list padding. A stored
            // Global.selectedPosition of -1 means no position is restored.
            int _top = (v == null) ? 0 : (v.getTop() - lstOperations.getPaddingTop());
            if (Global.selectedPosition != -1)
                lstOperations.setSelectionFromTop(Global.selectedPosition, _top);

        } catch (Exception ex) {
            // Any failure is dropped here, and the views keep whatever was set before the
            // exception.
            ex.getMessage();
        }
    }

    /**
     * Ticks exactly one period checkbox and writes the matching Global.fromDate and Global.toDate.
     * Every preset ends at the current date. Dates are slash-separated year/month/day strings,
     * read by character position elsewhere.
     */
    public void applyPeriodFilter(String _period) {
        try {
            switch (_period) {
                case "CurrentDay":
                    clearPeriodChecks();
                    this.chkCurrentDay.setChecked(true);
                    Global.fromDate = Global.getCurrentDate();
                    Global.toDate = PersianDateUtils.currentDate();
                    break;
                case "CurrentWeek":
                    clearPeriodChecks();
                    this.chkCurrentWeek.setChecked(true);
                    // daysSinceWeekStart is negated so that cal.add moves back to the first day of
                    // the week. For example, 3 days since the start gives -3, and the date three
                    // days ago is formatted as fromDate.
                    int remainDays = Global.daysSinceWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, remainDays);
                    Global.fromDate = PersianDateUtils.formatSlashed(cal.getTime());
                    Global.toDate = PersianDateUtils.currentDate();
                    break;

                case "CurrentMonth":
                    clearPeriodChecks();
                    this.chkCurrentMonth.setChecked(true);
                    // Keeps the year and month and sets day 01, so "1399/05/12" becomes
                    // "1399/05/01".
                    Global.fromDate = Global.getCurrentDate().substring(0, 7) + "/01";
                    Global.toDate = PersianDateUtils.currentDate();
                    break;
                case "CurrentYear":
                    clearPeriodChecks();
                    this.chkCurrentYear.setChecked(true);
                    // Keeps the first five characters (year and slash) and appends "01/01", so
                    // "1399/05/12" becomes "1399/01/01".
                    Global.fromDate = Global.getCurrentDate().substring(0, 5) + "01/01";
                    Global.toDate = PersianDateUtils.currentDate();
                    break;
                case "All":
                    clearPeriodChecks();
                    this.chkAllPeriod.setChecked(true);
                    // Empty dates mean no limit. updateBalance and exportExcel both check fromDate
                    // against "" to detect this case.
                    Global.fromDate = "";
                    Global.toDate = "";
                    break;
                // The empty key is the custom-range choice. It only ticks its checkbox and leaves
                // the dates that the range picker set. A key that matches no case changes nothing.
                case "":
                    clearPeriodChecks();
                    this.chkSelectDate.setChecked(true);
                    break;
            }

        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * Opens a from/to range dialog with a day, month and year picker for each end. Each end is
     * seeded from Global.fromDate or Global.toDate, or from today when that value is empty.
     * Applying the range is left to the OK listener.
     */
    public void showDatePickerDialog() {
        try {
            Dialog dlgDate = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dlgDate.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgDate.setContentView(R.layout.dialog_date_picker_);
            dlgDate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            String stbFrom = Global.getCurrentDate();
            String stbTo = PersianDateUtils.currentDate();
            // Only non-empty globals override the today defaults, so after "All" both ends open on
            // the current date.
            if (!Global.fromDate.equals("")) {
                stbFrom = Global.fromDate;
            }
            if (!Global.toDate.equals("")) {
                stbTo = Global.toDate;
            }

            NumberPicker dayPicker1 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker1);
            setPickerDivider(dayPicker1);
            dayPicker1.setMinValue(1);
            dayPicker1.setMaxValue(31);
            // Dates are read by position: characters 0–3 are the year, 5–6 the month and 8–9 the
            // day. So "1399/05/12" gives year 1399, month 5 and day 12. A shorter string throws,
            // and the dialog is not shown.
            dayPicker1.setValue(Integer.parseInt(stbFrom.substring(8, 10)));

            NumberPicker monthPicker1 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker2);
            setPickerDivider(monthPicker1);
            monthPicker1.setMinValue(1);
            monthPicker1.setMaxValue(12);
            monthPicker1.setValue(Integer.parseInt(stbFrom.substring(5, 7)));

            NumberPicker yearPicker1 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker3);
            setPickerDivider(yearPicker1);
            // Year pickers are fixed to 1390–1420 at both ends of the range and in
            // showDateTimePicker.
            yearPicker1.setMinValue(1390);
            yearPicker1.setMaxValue(1420);
            yearPicker1.setValue(Integer.parseInt(stbFrom.substring(0, 4)));
            yearPicker1.setOnValueChangedListener(new JalaliYearPickerListener(this, yearPicker1));
            monthPicker1.setOnValueChangedListener(new MonthLengthListener(this, yearPicker1, dayPicker1));
            yearPicker1.setOnValueChangedListener(new DayLimitValueListener(this, monthPicker1, dayPicker1));

            NumberPicker dayPicker2 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker4);
            setPickerDivider(dayPicker2);
            dayPicker2.setMinValue(1);
            dayPicker2.setMaxValue(31);
            dayPicker2.setValue(Integer.parseInt(stbTo.substring(8, 10)));

            NumberPicker monthPicker2 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker5);
            setPickerDivider(monthPicker2);
            monthPicker2.setMinValue(1);
            monthPicker2.setMaxValue(12);
            monthPicker2.setValue(Integer.parseInt(stbTo.substring(5, 7)));

            NumberPicker yearPicker2 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker6);
            setPickerDivider(yearPicker2);
            yearPicker2.setMinValue(1390);
            yearPicker2.setMaxValue(1420);
            yearPicker2.setValue(Integer.parseInt(stbTo.substring(0, 4)));
            yearPicker2.setOnValueChangedListener(new YearPickerValueListener(this, yearPicker2));
            monthPicker2.setOnValueChangedListener(new CashAccountDayPickerListener(this, yearPicker2, dayPicker2));
            yearPicker2.setOnValueChangedListener(new CashAccountMonthPickerListener(this, monthPicker2, dayPicker2));

            Button btnOk = (Button) dlgDate.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The OK listener receives the dialog and all six pickers, in month, day, year order
            // for the from end and then the to end.
            btnOk.setOnClickListener(new CashAccountPartyDateRangeListener(this, dlgDate, monthPicker1, dayPicker1, yearPicker1, monthPicker2, dayPicker2, yearPicker2));


            Button btnCancel = (Button) dlgDate.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new ClearPartyDialogListener(this, dlgDate));

            dlgDate.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Global.currentActivity points at this instance from here on, and onResume sets it again
        // on each return.
        super.onCreate(savedInstanceState);
        Global.currentActivity = this;
        try {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The typeface override runs before the layout is inflated. The labels below are then
            // set to Typeface.MONOSPACE or Typeface.SANS_SERIF explicitly.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE",
                    "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_cash_account_party);
            lblTitle = (TextView) this.findViewById(R.id.lblTitle);
            imgTiny = (ImageView) this.findViewById(R.id.imgTiny);
            layoutTitle = (ViewGroup) this.findViewById(R.id.layoutTitle);
            layoutTitle.setOnClickListener(new CashAccountPartyCreateListener(this));
            lblSumCashCreditor = (TextView) this.findViewById(R.id.lblSumCashCreditor);
            // The header texts are built as HTML so that <br/> puts the outcome or income note on
            // a second line.
            String _stbOutcome = this.getResources().getString(R.string.sum_cash_credit)
                    + " <br/>(" + this.getResources().getString(R.string.cash_account_outcome) + ")";
            lblSumCashCreditor.setText(Html.fromHtml(_stbOutcome));
            txtSumCashCreditor = (TextView) this.findViewById(R.id.txtSumCashCreditor);
            txtSumCashDebtor = (TextView) this.findViewById(R.id.txtSumCashDebtor);
            lblSumCashDebtor = (TextView) this.findViewById(R.id.lblSumCashDebtor);
            String _stbIncome = this.getResources().getString(R.string.sum_cash_debit)
                    + " <br/>(" + this.getResources().getString(R.string.cash_account_income) + ")";
            lblSumCashDebtor.setText(Html.fromHtml(_stbIncome));
            lblAccountBalance = (TextView) this.findViewById(R.id.lblAccountBalance);
            txtAccountBalance = (TextView) this.findViewById(R.id.txtAccountBalance);
            layoutBalanceUntilFromDate = (ViewGroup) this.findViewById(R.id.layoutBalanceUntilFromDate);
            lblBalanceUntilFromDate = (TextView) this.findViewById(R.id.lblBalanceUntilFromDate);
            txtSumDebtorUntilFromDate = (TextView) this.findViewById(R.id.txtSumDebtorUntilFromDate);
            txtSumCreditorUntilFromDate = (TextView) this.findViewById(R.id.txtSumCreditorUntilFromDate);
            txtAccountBalanceUntilFromDate = (TextView) this.findViewById(R.id.txtAccountBalanceUntilFromDate);
            lblSelectedDate = (TextView) this.findViewById(R.id.lblSelectedDate);
            layoutOperation = (ViewGroup) this.findViewById(R.id.layoutOperation);
            layoutCashFlow = (ViewGroup) this.findViewById(R.id.layoutCashFlow);
            lstOperations = (ListView) this.findViewById(R.id.lstOperations);
            lblCashDebtor = (TextView) this.findViewById(R.id.lblCashDebtor);
            lblCashCreditor = (TextView) this.findViewById(R.id.lblCashCreditor);
            lblReports = (TextView) this.findViewById(R.id.lblReports);

            // The tab labels use the same two-line HTML form, pairing debtor with income and
            // creditor with outcome.
            lblCashDebtor.setText(Html.fromHtml(this.getResources().getString(R.string.debtor)
                    + "<br/>(" + this.getResources().getString(R.string.cash_account_income) + ")"));
            lblCashCreditor.setText(Html.fromHtml(this.getResources().getString(R.string.creditor)
                    + "<br/>(" + this.getResources().getString(R.string.cash_account_outcome) + ")"));


            layoutCashDebtor = (ViewGroup) this.findViewById(R.id.layoutCashDebtor);
            layoutCashCreditor = (ViewGroup) this.findViewById(R.id.layoutCashCreditor);
            layoutReports = (ViewGroup) this.findViewById(R.id.layoutReports);

            layoutCashDebtor.setOnClickListener(new ShowKeyboardClickListener(this));
            layoutCashCreditor.setOnClickListener(new CashAccountCreditorClickListener(this));
            layoutReports.setOnClickListener(new CashAccountPartyRefreshListener(this));

            layoutTop = (ViewGroup) this.findViewById(R.id.layoutTop);
            layoutTop.setOnClickListener(new CashAccountRefreshListener(this));
            layoutRight = (ViewGroup) this.findViewById(R.id.layoutRight);
            layoutRight.setOnClickListener(new ClearPartyClickListener(this));
            layoutLeft = (ViewGroup) this.findViewById(R.id.layoutLeft);
            layoutLeft.setOnClickListener(new CashAccountPartyClickListener(this));
            attachImage = (ImageView) this.findViewById(R.id.imgAttach);
            attachImage.setOnClickListener(new FilePickerClickListener(this));
            attachViewImage = (ImageView) this.findViewById(R.id.imgAttachView);
            attachViewImage.setOnClickListener(new CashAccountPartyFileListener(this));
            imgMsgDesc = (ImageView) this.findViewById(R.id.imgMsgDesc);
            imgMsgDesc.setOnClickListener(new CashSmsSendClickListener(this));
            autoCTxtDesc = (AutoCompleteTextView) this.findViewById(R.id.autoCTxtDesc);

            // The form opens on today's date and the current time in HH:mm. resetForm repeats this
            // for each new entry.
            edtDate = (EditText) this.findViewById(R.id.edtDate);
            String stbToday = PersianDateUtils.currentDate();
            edtDate.setText(stbToday);
            edtDate.setOnClickListener(new CashAccountPartyDateEditClickListener(this));
            edtTime = (EditText) this.findViewById(R.id.edtTime);
            Date dateNow = new Date();
            SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
            String stbTime = TIME_FORMAT.format(dateNow);
            edtTime.setText(stbTime);
            edtTime.setOnClickListener(new CashAccountSaveListener(this));
            edtPrice = (EditText) this.findViewById(R.id.edtPrice);
            edtPrice.addTextChangedListener(new AmountTextWatcher(this));
            layoutExcelOutput = (ViewGroup) this.findViewById(R.id.layoutExcelOutput);
            layoutExcelOutput.setOnClickListener(new CashPartyExportClickListener(this));
            layoutSave = (ViewGroup) this.findViewById(R.id.layoutSave);
            layoutSave.setOnClickListener(new SaveOperationClickListener(this));
            layoutClose = (ViewGroup) this.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new CashAccountPartyCloseScreenListener(this));
            layoutRemove = (ViewGroup) this.findViewById(R.id.layoutRemove);
            // The visibility chosen here is overwritten by the next block, which looks only at
            // operationType.
            if (currentOperation != null)
                layoutRemove.setVisibility(View.VISIBLE);
            else
                layoutRemove.setVisibility(View.INVISIBLE);

            // On a fresh instance operationType is still 0, so both Remove and Save start hidden.
            // loadFromIntent, the mode methods and loadOperationToForm change this later.
            if (operationType == 0) {
                layoutRemove.setVisibility(View.INVISIBLE);
                layoutSave.setVisibility(View.INVISIBLE);
            } else {
                layoutRemove.setVisibility(View.VISIBLE);
                layoutSave.setVisibility(View.VISIBLE);
            }
            layoutRemove.setOnClickListener(new CashAccountPartyRemoveClickListener(this));

            // Six checkboxes act as one choice. clearPeriodChecks unticks them all before
            // applyPeriodFilter ticks one.
            chkAllPeriod = (CheckBox) this.findViewById(R.id.chkAll);
            chkCurrentDay = (CheckBox) this.findViewById(R.id.chkCurrentDay);
            chkCurrentWeek = (CheckBox) this.findViewById(R.id.chkCurrentWeek);
            chkCurrentMonth = (CheckBox) this.findViewById(R.id.chkCurrentMonth);
            chkCurrentYear = (CheckBox) this.findViewById(R.id.chkCurrentYear);

            chkSelectDate = (CheckBox) this.findViewById(R.id.chkSelectDate);

            layoutAllPeriod = (ViewGroup) this.findViewById(R.id.layoutAll);
            layoutAllPeriod.setOnClickListener(new CashAccountAllListener(this));

            layoutCurrentDay = (ViewGroup) this.findViewById(R.id.layoutCurrentDay);
            layoutCurrentDay.setOnClickListener(new CashAccountCurrentDayListener(this));

            layoutCurrentWeek = (ViewGroup) this.findViewById(R.id.layoutCurrentWeek);
            layoutCurrentWeek.setOnClickListener(new CurrentWeekClickListener(this));

            layoutCurrentMonth = (ViewGroup) this.findViewById(R.id.layoutCurrentMonth);
            layoutCurrentMonth.setOnClickListener(new CurrentMonthClickListener(this));

            layoutCurrentYear = (ViewGroup) this.findViewById(R.id.layoutCurrentYear);
            layoutCurrentYear.setOnClickListener(new CurrentYearClickListener(this));

            layoutSelectDate = (ViewGroup) this.findViewById(R.id.layoutSelectDate);
            layoutSelectDate.setOnClickListener(new ClearFilterClickListener(this));

            reverseOperationImage = (ImageView) this.findViewById(R.id.imgReverseOperation);
            reverseOperationImage.setOnClickListener(new CashAccountPartyReverseClickListener(this));

            accountDetailLabel = (TextView) this.findViewById(R.id.lblChooseAccountDetailParty);
            accountDetailImage = (ImageView) this.findViewById(R.id.imgChooseAccountDetailParty);
            accountDetailEdit = (EditText) this.findViewById(R.id.edtAccountDetailParty);

            accountDetailEdit.setOnClickListener(new CashAccountPartyActionListener(this));
            accountDetailImage.setOnClickListener(new CashAccountPartyChooseAccountIconListener(this));
            // loadFromIntent loads cashAccount, so it must stay before loadDescriptionSuggestions,
            // which queries by cashAccount.Count.
            loadFromIntent();

            lblTitle.setTypeface(Typeface.MONOSPACE);
            autoCTxtDesc.setTypeface(Typeface.MONOSPACE);
            lblAccountBalance.setTypeface(Typeface.MONOSPACE);
            lblSelectedDate.setTypeface(Typeface.MONOSPACE);
            txtAccountBalance.setTypeface(Typeface.SANS_SERIF);
            lblSumCashDebtor.setTypeface(Typeface.SANS_SERIF);
            txtSumCashDebtor.setTypeface(Typeface.SANS_SERIF);
            txtSumCashCreditor.setTypeface(Typeface.SANS_SERIF);
            lblSumCashCreditor.setTypeface(Typeface.SANS_SERIF);
            lblCashDebtor.setTypeface(Typeface.MONOSPACE);
            lblCashCreditor.setTypeface(Typeface.MONOSPACE);
            lblBalanceUntilFromDate.setTypeface(Typeface.MONOSPACE);
            txtSumDebtorUntilFromDate.setTypeface(Typeface.SANS_SERIF);
            txtSumCreditorUntilFromDate.setTypeface(Typeface.SANS_SERIF);
            txtAccountBalanceUntilFromDate.setTypeface(Typeface.SANS_SERIF);
            lblReports.setTypeface(Typeface.MONOSPACE);
            lblAll = (TextView) this.findViewById(R.id.lblAll);
            lblCurrentDay = (TextView) this.findViewById(R.id.lblCurrentDay);
            lblCurrentWeek = (TextView) this.findViewById(R.id.lblCurrentWeek);
            lblCurrentMonth = (TextView) this.findViewById(R.id.lblCurrentMonth);
            lblCurrentYear = (TextView) this.findViewById(R.id.lblCurrentYear);
            lblSelectDate = (TextView) this.findViewById(R.id.lblSelectDate);
            lblAll.setTypeface(Typeface.MONOSPACE);
            lblCurrentDay.setTypeface(Typeface.MONOSPACE);
            lblCurrentWeek.setTypeface(Typeface.MONOSPACE);
            lblCurrentMonth.setTypeface(Typeface.MONOSPACE);
            lblCurrentYear.setTypeface(Typeface.MONOSPACE);
            lblSelectDate.setTypeface(Typeface.MONOSPACE);
            // Suggestions are loaded once here. New descriptions saved later appear only after
            // this method runs again.
            loadDescriptionSuggestions();

            Global.initialize();

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Builds the report file name and starts ExcelReportTask. Its arguments are passed in this
     * order: file name, from date, to date, detail code and title. The result is handled by
     * CashAccountExcelSaveCallback, which also gets the file name.
     */
    void exportExcel(String stbFrom, String stbTo, String detailCode, String title) {

        try {

            String stbFileName = "person_report_" + Global.getReportCode() + "_";
            // With no start date the name carries today's date. Otherwise it carries both ends of
            // the range, for example "..._1399/01/01_1399/01/31.xls" before the slashes are
            // removed.
            if (stbFrom.equals(""))
                stbFileName += PersianDateUtils.currentDate().replace("/", "") + ".xls";
            else
                stbFileName += stbFrom + "_" + stbTo + ".xls";

            // Removes every remaining slash, so the example above becomes
            // "..._13990101_13990131.xls".
            stbFileName = stbFileName.replace("/", "");

            new ExcelReportTask(new CashAccountExcelSaveCallback(this, stbFileName))
                    .execute(new String[]{stbFileName, stbFrom, stbTo, detailCode, title});
        } catch (Exception ex) {
            ex.getMessage();
            // The spinner from showProgress is not cancelable by the user, so it is dismissed here
            // before the error alert appears.
            if (CashAccountPartyActivity.progressDialog != null)
                CashAccountPartyActivity.progressDialog.dismiss();
            showAlert(Global.context.getResources().getString(R.string.error_saving_excel_file));
        }

    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column, swaps
     * both attach icons to match, and checks the file size against the two limits.
     */
    private void handleImagePicked(Intent data) {

        try {


            // A null intent or a null URI ends the method with no change to the icons or paths.
            pickedUri = (data == null) ? null : data.getData();
            if (pickedUri != null) {
                String[] columns = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(pickedUri, columns, null, null, null);
                cursor.moveToFirst();

                String imgPath = cursor.getString(cursor.getColumnIndex(columns[0]));
                cursor.close();
                // imagePath becomes the copy source that saveOperation later writes to imageUri.
                imagePath = imgPath;
                File selectedFile = (imgPath == null) ? new File("") : new File(imgPath);

                // A found path shows the attached icon and a confirmation message. A null path
                // resets both icons to the plain attach image.
                if (imgPath != null) {
                    Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                    this.attachImage.setImageURI(attachUri);
                    this.attachViewImage.setImageURI(attachUri);
                    showMessage(Global.context.getResources().getString(R.string.message_selected_image_attached),
                            Global.context.getResources().getString(R.string.system_message));
                } else {
                    Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    this.attachImage.setImageURI(attachUri);
                    this.attachViewImage.setImageURI(attachUri);
                }

                // Size rule example: a 6,000,000-byte file is below the 11,000,000 limit but
                // reaches the 5,000,000 warning, so only the smaller-image hint is shown. These
                // checks only show alerts, and imagePath keeps the picked path in every case.
                long length = selectedFile.length();
                if (length >= this.maxFileSize) {
                    showAlert(Global.context.getResources().getString(R.string.error_file_too_large));

                } else {
                    if (length >= warnFileSize) {
                        showAlert(Global.context.getResources().getString(R.string.message_best_image_size_less_than_5MB)
                                + "\n " + Global.context.getResources().getString(R.string.message_for_reduce_should_be_crop_image));
                    }
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    // Replaces the selection divider drawable of the picker through reflection
    private void setPickerDivider(NumberPicker picker) {
        try {
            // Searches NumberPicker's declared fields by name. If no field has that name, the loop
            // ends and the picker keeps its default divider.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Failures while setting the field are swallowed, which leaves the default
                        // divider in place.
                        pf.set(picker, getResources().getDrawable(R.drawable.titleback));
                    } catch (IllegalArgumentException e) {
                        e.getMessage();
                    } catch (Resources.NotFoundException e) {
                        e.getMessage();
                    } catch (IllegalAccessException e) {
                        e.getMessage();
                    }
                    // Stops at the first match, because only one field has that name.
                    break;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Copies src into dst through file channels, in one transferFrom call of src's full size
     * starting at position 0. A missing src returns without touching dst, and dst is created when
     * it does not exist. Failures are swallowed, so callers get no signal that the copy failed.
     */
    private static void copyFile(File src, File dst) {
        try {
            if (!src.exists())
                return;
            if (!dst.exists())
                dst.createNewFile();
            FileChannel inChannel = new FileInputStream(src).getChannel();
            FileChannel outChannel = new FileOutputStream(dst).getChannel();
            if (inChannel != null && outChannel != null)
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        } catch (IOException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard using the application window token of the given view, so any view
     * inside the target window can be passed.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Prepares the target file Global.imageFolderPath/imageName.png and launches a chooser for
     * ACTION_PICK with request code 276. onActivityResult routes that code to handleImagePicked.
     */
    final void pickImage() {
        try {
            File sdPath = new File(Global.imageFolderPath);
            // Creates the image folder if needed, so the later copy in saveOperation has a
            // directory to write into.
            sdPath.mkdirs();
            // An existing imageName is reused so the attachment keeps its name. When it is unset,
            // an edited operation uses its Title and a new one gets a random UUID.
            if (imageName == null) {
                if (editing)
                    imageName = currentOperation.Title;
                else
                    imageName = UUID.randomUUID().toString();
            }
            imageFileName = imageName + ".png";
            imageUri = Uri.fromFile(new File(sdPath, imageFileName));

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            // The target is passed as EXTRA_OUTPUT, but saveOperation still copies imagePath onto
            // imageUri itself.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, Global.context.getResources().getString(R.string.choose_action)), 276);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Unticks all six period checkboxes so that the caller can tick exactly one.
     */
    private void clearPeriodChecks() {

        this.chkAllPeriod.setChecked(false);
        this.chkCurrentDay.setChecked(false);
        this.chkCurrentWeek.setChecked(false);
        this.chkCurrentMonth.setChecked(false);
        this.chkCurrentYear.setChecked(false);
        this.chkSelectDate.setChecked(false);

    }

    /**
     * Loads the party wallet by detail code, then its AccountInfo by the wallet's Time value, and
     * shows the wallet name in the party field. The empty objects created first are replaced by
     * the query results.
     */
    public void loadPartyAccount(String _detailCode) {
        try {
            AccountDatabase db = new AccountDatabase(Global.context);
            partyAccount = new WalletInfo();
            partyAccount = db.getByDetailCode(_detailCode);
            db.close();
            AccountsDatabase dba = new AccountsDatabase(Global.context);
            partyDetail = new AccountInfo();
            partyDetail = dba.getAccountByCode(partyAccount.Time);
            dba.close();
            this.accountDetailEdit.setText(partyAccount.Name);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Copies currentOperation into the form and works out its attachment state. With no current
     * operation it only clears imageName.
     */
    public void loadOperationToForm() {
        try {
            // Save and Remove follow operationType, so callers set operationType before calling
            // this method.
            if (operationType == 0) {
                this.layoutRemove.setVisibility(View.INVISIBLE);
                this.layoutSave.setVisibility(View.INVISIBLE);
            } else {
                this.layoutRemove.setVisibility(View.VISIBLE);
                this.layoutSave.setVisibility(View.VISIBLE);
            }
            resetSoftInputMode();
            if (currentOperation != null) {
                operationLoaded = true;
                this.edtPrice.setText(Global.formatPrice(currentOperation.Amount.toString()));
                // Date is stored as eight digits and split back into year/month/day, so "13990512"
                // becomes "1399/05/12".
                this.edtDate.setText(currentOperation.Date.substring(0, 4) + "/"
                        + currentOperation.Date.substring(4, 6) + "/"
                        + currentOperation.Date.substring(6, 8));
                this.edtTime.setText(currentOperation.Time);
                this.autoCTxtDesc.setText(currentOperation.Category);
                // A non-empty Code shows the view-SMS icon and moves the attachment to the
                // view-only image, hiding the picker icon. An empty Code shows the picker icon and
                // hides the message icon.
                boolean _existMsg = currentOperation.Code != null && !currentOperation.Code.equals("");
                if (_existMsg) {
                    this.imgMsgDesc.setVisibility(View.VISIBLE);
                    Uri smsUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_view_sms");
                    this.imgMsgDesc.setImageURI(smsUri);
                    this.attachImage.setVisibility(View.GONE);
                    this.attachViewImage.setVisibility(View.VISIBLE);
                    Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    this.attachViewImage.setImageURI(attachUri);

                    // The attachment is looked up as Global.imageFolderPath/Title.png. If it is
                    // missing, imageName becomes Title so a later pick saves under that name. If
                    // it exists, imagePath and imageUri come from the same string, which
                    // saveOperation treats as nothing to copy.
                    imagePath = Global.imageFolderPath + "/" + currentOperation.Title + ".png";


                    Uri parseUri = Uri.parse(imagePath);
                    File f = new File(parseUri.getPath());
                    if (!f.exists()) {
                        imagePath = null;
                        imageUri = null;
                        imageName = currentOperation.Title;
                    } else {
                        imageUri = Uri.parse(imagePath);
                        this.attachViewImage.setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached"));
                        imageName = null;
                    }
                } else {
                    this.attachImage.setVisibility(View.VISIBLE);
                    this.attachViewImage.setVisibility(View.GONE);
                    this.imgMsgDesc.setVisibility(View.GONE);
                    Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    this.attachImage.setImageURI(attachUri);

                    // Same lookup as the message branch above, but the found state is drawn on the
                    // picker icon instead of the view-only icon.
                    imagePath = Global.imageFolderPath + "/" + currentOperation.Title + ".png";


                    Uri parseUri = Uri.parse(imagePath);
                    File f = new File(parseUri.getPath());
                    if (!f.exists()) {
                        imagePath = null;
                        imageUri = null;
                        imageName = currentOperation.Title;
                    } else {
                        imageUri = Uri.parse(imagePath);
                        this.attachImage.setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached"));
                        imageName = null;
                    }


                }

                // Field placement mirrors buildOperationFromForm. For an outcome (2) the cash
                // account name is in Tag and the party in Destination, and for an income the
                // reverse. So for operations written there, the title shows the cash account and
                // the party field shows the counterparty.
                if (operationType == 2) {
                    this.lblTitle.setText(currentOperation.Tag);
                    accountDetailEdit.setText(currentOperation.Destination);
                } else {
                    this.lblTitle.setText(currentOperation.Destination);
                    accountDetailEdit.setText(currentOperation.Tag);
                }


            } else
                imageName = null;
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Clears the form for a new entry and picks a fresh UUID as imageName, which becomes the new
     * operation's Title on insert.
     */
    public void resetForm() {
        try {
            imageName = UUID.randomUUID().toString();
            imageUri = null;
            imagePath = null;
            layoutExcelOutput.setVisibility(View.GONE);
            // Remove is always hidden for a new entry. Save is shown only when a mode (1 or 2) is
            // active.
            this.layoutRemove.setVisibility(View.INVISIBLE);
            if (operationType == 0) {
                this.layoutSave.setVisibility(View.INVISIBLE);
            } else {
                this.layoutSave.setVisibility(View.VISIBLE);
            }
            String stbDate = Global.getCurrentDate();
            edtPrice.setText("");
            autoCTxtDesc.setText("");
            imgMsgDesc.setVisibility(View.GONE);
            Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            attachImage.setImageURI(attachUri);
            attachViewImage.setVisibility(View.GONE);
            edtDate.setText(stbDate);
            // The date field's click listener is replaced here, so it differs from the one
            // onCreate attached.
            edtDate.setOnClickListener(new CashAccountSubmitListener(this));
            Date dateNow = new Date();
            SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
            String stbTime = TIME_FORMAT.format(dateNow);
            edtTime.setText(stbTime);
            edtTime.setOnClickListener(new CashAccountSaveListener(this));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Returns to list mode: operationType becomes 0, the Excel button is shown, Save and Remove
     * are hidden, and the period is reset to "All" before reloading. The Reports tab is drawn as
     * selected, with a light background and grey text, and the two form tabs as unselected.
     */
    public void showOperationList() {
        try {


            resetSoftInputMode();
            operationType = 0;
            edtPrice.setText("");

            layoutExcelOutput.setVisibility(View.VISIBLE);

            this.layoutSave.setVisibility(View.INVISIBLE);
            this.layoutRemove.setVisibility(View.INVISIBLE);

            // applyPeriodFilter("All") clears Global.fromDate and Global.toDate before the reload,
            // so updateBalance hides its opening-balance panel.
            applyPeriodFilter("All");
            loadOperationsForPeriod("All");

            layoutOperation.setVisibility(View.GONE);
            layoutCashFlow.setVisibility(View.VISIBLE);

            lblReports.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            layoutReports.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));

            lblCashCreditor.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutCashCreditor.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

            lblCashDebtor.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutCashDebtor.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a dialog with an accounts grid and a persons grid, and fills only the one chosen by
     * listMode. Item clicks go to the two grid listeners, and the toggle listeners receive both
     * grids and both tab layouts.
     */
    void showAccountSelectionDialog() {
        try {


            this.selectionDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            this.selectionDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            this.selectionDialog.setContentView(R.layout.fragment_account_party_selection);
            final DynamicGridView lstAccounts = (DynamicGridView) this.selectionDialog.findViewById(R.id.grdAccountDetails);
            final GridView lstPersons = (GridView) this.selectionDialog.findViewById(R.id.grdPersons);
            final ViewGroup layoutSearch = (ViewGroup) this.selectionDialog.findViewById(R.id.layoutSearch);
            final ViewGroup layoutPersons = (ViewGroup) this.selectionDialog.findViewById(R.id.layoutPersons);
            final ViewGroup layoutCashAccounts = (ViewGroup) this.selectionDialog.findViewById(R.id.layoutCashAccounts);
            // The search bar and the clear-filter button stay hidden in this dialog.
            layoutSearch.setVisibility(View.GONE);
            layoutPersons.setOnClickListener(new ActiveAccountsToggleListener(this, layoutPersons, layoutCashAccounts, layoutSearch, lstAccounts, lstPersons));
            layoutCashAccounts.setOnClickListener(new ActiveAccountsTabClickListener(this, layoutPersons, layoutCashAccounts, layoutSearch, lstPersons, lstAccounts));
            EditText edtSearch = (EditText) this.selectionDialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);


            ViewGroup layoutClearFilter = (ViewGroup) this.selectionDialog.findViewById(R.id.layoutClear);
            layoutClearFilter.setVisibility(View.GONE);

            AccountDatabase db = new AccountDatabase(Global.context);
            PersonDatabase dbp = new PersonDatabase(Global.context);
            accountList = new ArrayList<AccountInfo>();
            personList = new ArrayList<String>();


            // Mode 1 draws the right tab as selected and shows active accounts from
            // getFilteredAccounts("Active", "").
            if (listMode == 1) {
                layoutPersons.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_left));
                layoutCashAccounts.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_right_selected));
                layoutSearch.setVisibility(View.GONE);
                lstPersons.setVisibility(View.GONE);
                lstAccounts.setVisibility(View.VISIBLE);

                accountList = db.getFilteredAccounts("Active", "");
                // A null query result becomes an empty list so the adapter gets a list.
                if (accountList == null)
                    accountList = new ArrayList<AccountInfo>();

                lstAccounts.setAdapter(new CardGridAdapter(Global.context, accountList, 1));
                db.close();
            }
            // Mode 2 draws the left tab as selected and shows active persons, with both extra
            // filters empty.
            if (listMode == 2) {
                layoutPersons.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_left_selected));
                layoutCashAccounts.setBackground(Global.context.getResources().getDrawable(R.drawable.toggle_back_right));
                layoutSearch.setVisibility(View.GONE);
                lstAccounts.setVisibility(View.GONE);
                lstPersons.setVisibility(View.VISIBLE);

                personList = dbp.filterPersons("Active", "", "");
                if (personList == null)
                    personList = new ArrayList<String>();

                lstPersons.setAdapter(new SquareGridAdapter(personList));
                dbp.close();
            }
            // Item listeners are attached to both grids, whichever one was filled.
            lstAccounts.setOnItemClickListener(new CashAccountPartyItemClickListener(this));
            lstPersons.setOnItemClickListener(new CashAccountPartySelectListener(this));
            this.selectionDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Warns that an operation matching the one being saved already exists. It shows that
     * operation's date, time, amount, party and description and asks whether to insert again.
     * setCancelable(false) means only the buttons or the close area can dismiss it.
     */
    void showOperationExistsAlert(TransactionDetails operation) {
        try {
            Dialog dlgOperationExist = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgOperationExist.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgOperationExist.setContentView(R.layout.dialog_message_long);
            dlgOperationExist.setCancelable(false);
            ViewGroup btn = (ViewGroup) dlgOperationExist.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountDismissListener(this, dlgOperationExist));
            TextView txtTitle = (TextView) dlgOperationExist.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dlgOperationExist.findViewById(R.id.txtMessage);
            String stbMessage = Global.context.getResources().getString(R.string.alert_the_operation_already_is_exist);
            // Line breaks are written as the two characters backslash and n, then swapped for
            // <br/> before Html.fromHtml, because HTML rendering ignores plain newlines.
            stbMessage += "\\n\\n" + Global.context.getResources().getString(R.string.time) + " : " + Global.formatDate(operation.Date);
            stbMessage += " " + operation.Time;
            stbMessage += "\\n" + Global.context.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(operation.Amount));
            stbMessage += "\\n";
            // The party shown follows the placement in buildOperationFromForm: Destination for an
            // outcome (2), Tag otherwise.
            if (operationType == 2)
                stbMessage += Global.context.getResources().getString(R.string.pay_) + " : " + operation.Destination;
            else
                stbMessage += Global.context.getResources().getString(R.string.take_) + " : " + operation.Tag;
            stbMessage += "\\n" + Global.context.getResources().getString(R.string.description) + " : " + operation.Category;
            stbMessage += "\\n\\n" + Global.context.getResources().getString(R.string.alert_inserted_again);
            stbMessage += "\\n\\n";
            Spanned htmlMessage = Html.fromHtml(stbMessage.replace("\\n", "<br/>"));
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(htmlMessage);

            Button btnYes = (Button) dlgOperationExist.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CashAccountPartyDuplicateSaveClickListener(this, dlgOperationExist));
            Button btnNo = (Button) dlgOperationExist.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CashAccountPartyDismissListener(this, dlgOperationExist));


            dlgOperationExist.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Loads the operation by id and asks for confirmation with a summary of its direction,
     * parties, description and amount. Yes hands the loaded operation to the delete listener.
     */
    void confirmDelete(final String _operationGuid) {
        try {
            Dialog dlgDelete = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgDelete.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgDelete.setContentView(R.layout.dialog_message);

            ViewGroup btn = (ViewGroup) dlgDelete.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountPartyDeleteDialogCloseListener(this, dlgDelete));

            TextView txtTitle = (TextView) dlgDelete.findViewById(R.id.txtMessageTitle);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));
            txtTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = (TextView) dlgDelete.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            String stbMessage = Global.context.getResources().getString(R.string.alert_delete_item);
            AccountingDatabase db = new AccountingDatabase(Global.context);
            // The id passed in is the operation's Title, as onItemAction supplies it.
            TransactionDetails operation = db.findById(_operationGuid);
            db.close();

            stbMessage += "\\n";
            // Direction wording: a Source starting with the outcome prefix gives the outcome line
            // with Reference. Otherwise, an Account starting with the income prefix, or equal to
            // the property account code, gives the income line with Note, and a Source equal to
            // the property code gives the outcome line. If none of these match, no direction line
            // is added.
            if (!operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {

                if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {

                    stbMessage += Global.context.getResources().getString(R.string.income) + " " + operation.Note;
                    stbMessage += "\\n";
                    stbMessage += Global.context.getResources().getString(R.string.to_account);
                } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                    stbMessage += Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                    stbMessage += "\\n";
                    stbMessage += Global.context.getResources().getString(R.string.from_account);
                } else if (operation.Account.equals(Global.getPropertyAccountCode())) {
                    stbMessage += Global.context.getResources().getString(R.string.income) + " " + operation.Note;
                    stbMessage += "\\n";
                    stbMessage += Global.context.getResources().getString(R.string.to_account);
                }

            } else {
                stbMessage += Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                stbMessage += "\\n";
                stbMessage += Global.context.getResources().getString(R.string.from_account);
            }

            // The Tag and Destination lines are added only when Owner or Extra, respectively, is
            // non-empty.
            if (operation.Owner != null && !operation.Owner.equals("")) {
                stbMessage += "\\n" + operation.Tag;
            }
            if (operation.Extra != null && !operation.Extra.equals("")) {
                stbMessage += "\\n" + operation.Destination;
            }
            stbMessage += " ";
            stbMessage += "\\n" + getResources().getString(R.string.description) + " : " + operation.Category + " ";
            stbMessage += "\\n" + getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(operation.Amount));

            stbMessage = stbMessage.replace("\\n", "<br/>");
            Spanned htmlMessage = Html.fromHtml(stbMessage);
            txtMessage.setText(htmlMessage);
            Button btnYes = (Button) dlgDelete.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            // The operation loaded above is passed on, so the delete acts on the same record shown
            // in the message.
            btnYes.setOnClickListener(new CashAccountPartyDeleteClickListener(this, dlgDelete, operation));
            Button btnNo = (Button) dlgDelete.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CashAccountPartyCancelClickListener(this, dlgDelete));

            dlgDelete.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Explains how to delete an attachment in a dialog that cannot be cancelled. Yes and No are
     * relabelled Cancel and Delete, and the listeners are attached by button id, not by label.
     */
    void showDeleteHint() {
        try {
            Dialog dlgDelete = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgDelete.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgDelete.setContentView(R.layout.dialog_message);
            dlgDelete.setCancelable(false);
            ViewGroup btn = (ViewGroup) dlgDelete.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountPartyDismissClickListener(this, dlgDelete));

            TextView txtTitle = (TextView) dlgDelete.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dlgDelete.findViewById(R.id.txtMessage);
            String stbMessage = Global.context.getResources().getString(R.string.message_for_delete_click_remove_and_then_ok_transaction);

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(stbMessage));
            Button btnCancel = (Button) dlgDelete.findViewById(R.id.btnYes);
            btnCancel.setText(Global.context.getResources().getString(R.string.cancel));
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new CashAccountPartyDeleteHintCancelListener(this, dlgDelete));

            Button btnDelete = (Button) dlgDelete.findViewById(R.id.btnNo);
            btnDelete.setText(Global.context.getResources().getString(R.string.delete));
            btnDelete.setTypeface(Typeface.MONOSPACE);
            btnDelete.setOnClickListener(new CashAccountPartyImageResetListener(this, dlgDelete));

            dlgDelete.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Asks whether to reverse the current operation. The title uses the SMS text string, and Yes
     * and No go to their listeners together with the dialog.
     */
    void confirmReverse() {
        try {
            Dialog dlgReverse = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgReverse.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgReverse.setContentView(R.layout.dialog_message_short);

            ViewGroup btn = (ViewGroup) dlgReverse.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountCancelListener(this, dlgReverse));

            TextView txtTitle = (TextView) dlgReverse.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.sms_text));

            TextView txtMessage = (TextView) dlgReverse.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            String stbMessage = Global.context.getResources().getString(R.string.alert_do_you_want_reverse_operation);

            txtMessage.setText(stbMessage);

            Button btnYes = (Button) dlgReverse.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CashAccountPartyConfirmListener(this, dlgReverse));

            Button btnNo = (Button) dlgReverse.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CashAccountPartyDialogCloseListener(this, dlgReverse));

            dlgReverse.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Opens a combined date and time dialog seeded from date and time strings, with the current
     * values shown in its title. Applying the choice is left to the OK listener.
     */
    public void showDateTimePicker(String date, String time) {
        try {
            Dialog dlgDate = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dlgDate.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgDate.setContentView(R.layout.dialog_date_time_picker);
            TextView txtTitle = (TextView) dlgDate.findViewById(R.id.lblTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(date + "   " + time);

            // Variable names do not follow layout ids. numberPicker2 and numberPicker3 are hour
            // and minute on ids numberPicker4 and numberPicker5. numberPicker4, 5 and 6 are year,
            // month and day on ids numberPicker1, 2 and 3.
            NumberPicker numberPicker2 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker4);
            setPickerDivider(numberPicker2);
            numberPicker2.setMinValue(0);
            numberPicker2.setMaxValue(23);
            // time must be in HH:mm form, so "08:45" gives hour 8 and minute 45. date is read by
            // position as in showDatePickerDialog.
            numberPicker2.setValue(Integer.parseInt(time.substring(0, 2)));

            NumberPicker numberPicker3 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker5);
            setPickerDivider(numberPicker3);
            numberPicker3.setMinValue(0);
            numberPicker3.setMaxValue(59);
            numberPicker3.setValue(Integer.parseInt(time.substring(3, 5)));

            NumberPicker numberPicker4 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker1);
            setPickerDivider(numberPicker4);
            numberPicker4.setMinValue(1390);
            numberPicker4.setMaxValue(1420);
            numberPicker4.setValue(Integer.parseInt(date.substring(0, 4)));
            numberPicker4.setOnValueChangedListener(new CashAccountYearPickerListener(this, numberPicker4));

            NumberPicker numberPicker5 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker2);
            setPickerDivider(numberPicker5);
            numberPicker5.setMinValue(1);
            numberPicker5.setMaxValue(12);
            numberPicker5.setValue(Integer.parseInt(date.substring(5, 7)));

            NumberPicker numberPicker6 = (NumberPicker) dlgDate.findViewById(R.id.numberPicker3);
            setPickerDivider(numberPicker6);
            numberPicker6.setMinValue(1);
            numberPicker6.setMaxValue(31);
            numberPicker6.setValue(Integer.parseInt(date.substring(8, 10)));
            numberPicker5.setOnValueChangedListener(new CashDayPickerListener(this, numberPicker4, numberPicker6));
            numberPicker4.setOnValueChangedListener(new CashDayPicker2Listener(this, numberPicker5, numberPicker6));

            Button btnOk = (Button) dlgDate.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setText(Global.context.getResources().getString(R.string.ok));
            // The OK listener receives month, day, year, hour and minute pickers, in that order.
            btnOk.setOnClickListener(new DateTimePickerConfirmListener(this, dlgDate, numberPicker5, numberPicker6, numberPicker4, numberPicker2, numberPicker3));

            Button btnCancel = (Button) dlgDate.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setText(Global.context.getResources().getString(R.string.cancel));
            btnCancel.setOnClickListener(new ConfirmCashPartyClickListener(this, dlgDate));

            dlgDate.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills currentOperation from the form and the loaded accounts and returns true. It returns
     * false after showing an alert when the party is the cash account itself, or when any step
     * throws, for example on an unparsable amount.
     */
    public boolean buildOperationFromForm() {

        try {

            // A new operation starts at Level 1, and focus moves to the price field. An edited one
            // keeps its loaded object and id.
            if (!editing) {
                currentOperation = new TransactionDetails();
                currentOperation.Level = 1;
                this.edtPrice.requestFocus();
            }
            try {
                // A party wallet with the same Count as the cash account is rejected, the alert is
                // shown, and nothing is built. Errors inside this check are ignored and building
                // continues.
                if (cashAccount != null && partyAccount != null && cashAccount.Count.equals(partyAccount.Count)) {
                    showAlert(this.getResources().getString(R.string.alert_invalid_account_party));
                    return false;
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Income (1): the party's detail fills Account/Note, the party wallet fills Owner/Tag,
            // and the cash account fills Extra/Destination, plus Source/Reference on insert. Any
            // other operationType mirrors this, with the cash account on the Owner/Account side
            // and the party on the Extra/Source side.
            if (operationType == 1) {
                currentOperation.Account = partyDetail.Name;
                currentOperation.Note = partyDetail.Code;
                // When no party wallet was chosen, defaultParty's Title and Sender fill the
                // party side instead.
                currentOperation.Owner = partyAccount == null ? defaultParty.Title : partyAccount.Count;
                currentOperation.Tag = partyAccount == null ? defaultParty.Sender : partyAccount.Name;

                // When editing, Source/Reference keep their stored values, and only new operations
                // take the cash detail here.
                if (!editing) {
                    currentOperation.Source = cashAccountDetail.Name;
                    currentOperation.Reference = cashAccountDetail.Code;
                }
                currentOperation.Extra = cashAccount.Count;
                currentOperation.Destination = cashAccount.Name;

            } else {

                // Mirror of the income rule: when editing, Account/Note keep their stored values.
                if (!editing) {
                    currentOperation.Account = cashAccountDetail.Name;
                    currentOperation.Note = cashAccountDetail.Code;
                }
                currentOperation.Owner = cashAccount.Count;
                currentOperation.Tag = cashAccount.Name;

                currentOperation.Source = partyDetail.Name;
                currentOperation.Reference = partyDetail.Code;
                currentOperation.Extra = partyAccount == null ? defaultParty.Title : partyAccount.Count;
                currentOperation.Destination = partyAccount == null ? defaultParty.Sender : partyAccount.Name;
            }

            // Double and single quotes are removed from the description, so rent "May" becomes
            // rent May.
            currentOperation.Category = autoCTxtDesc.getText().toString().replace("\"", "");
            currentOperation.Category = currentOperation.Category.replace("'", "");

            // Slashes are dropped to store the eight-digit form that loadOperationToForm splits
            // again.
            currentOperation.Date = edtDate.getText().toString().replace("/", "");
            currentOperation.Time = edtTime.getText().toString();
            // The price_seperator string is removed before BigDecimal parses the amount. Empty or
            // non-numeric text throws, and the catch shows error_global and returns false.
            String result2 = edtPrice.getText().toString()
                    .replace(Global.context.getResources().getString(R.string.price_seperator), "");
            currentOperation.Amount = new BigDecimal(result2);
            return true;
        } catch (Exception ex) {
            ex.getMessage();
            showAlert(Global.context.getResources().getString(R.string.error_global));
            return false;
        }

    }


    /**
     * Asks the window to keep the soft keyboard hidden. The list and form loaders call this first.
     */
    public void resetSoftInputMode() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows the current attachment with edit and delete buttons. With no imagePath it shows a
     * not-found message instead, and the built dialog is never shown.
     */
    void showImageDialog() {
        try {
            Dialog dlgImage = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgImage.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgImage.setContentView(R.layout.dialog_img_operation);

            ViewGroup btnClose = (ViewGroup) dlgImage.findViewById(R.id.layoutClose);
            btnClose.setOnClickListener(new CashAccountAttachClickListener(this, dlgImage));

            ImageView imgMain = (ImageView) dlgImage.findViewById(R.id.img);
            imgMain.setOnClickListener(new CashAccountViewImageClickListener(this));

            if (imagePath == null) {
                showMessage(Global.context.getResources().getString(R.string.message_selected_image_not_found)
                        , Global.context.getResources().getString(R.string.system_message));
                return;
            } else {
                imgMain.setImageURI(Uri.parse(imagePath));
            }

            TextView txtTitle = (TextView) dlgImage.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);

            Button btnEdit = (Button) dlgImage.findViewById(R.id.btnEdit);
            btnEdit.setTypeface(Typeface.MONOSPACE);
            btnEdit.setOnClickListener(new CashAccountPartyResetListener(this, dlgImage));
            Button btnDelete = (Button) dlgImage.findViewById(R.id.btnDelete);
            btnDelete.setTypeface(Typeface.MONOSPACE);
            btnDelete.setOnClickListener(new CashAccountPartyImageDeleteClickListener(this, dlgImage));

            dlgImage.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the description box with past descriptions for this cash account. With a threshold of
     * 1, matches appear after the first typed character.
     */
    void loadDescriptionSuggestions() {
        try {


            List<String> suggestions = new ArrayList<String>();

            AccountingDatabase db = new AccountingDatabase(Global.context);

            // Needs cashAccount to be loaded. Without it the call throws and the box gets no
            // suggestions.
            suggestions = db.listDescriptionsByDetail(cashAccount.Count);
            db.close();

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions);
            this.autoCTxtDesc.setAdapter(adapter);
            this.autoCTxtDesc.setThreshold(1);
            this.autoCTxtDesc.clearFocus();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onItemAction(String guid, String action, int position) {
        try {
            if (action.equals("AlertOpening")) {
                String stbSystemTitle = Global.context.getResources().getString(R.string.system_message);
                showMessage(Global.context.getResources().getString(R.string.alert_for_editing_opening_operation_go_to_account_editing), stbSystemTitle);
            } else if (action.equals("Delete")) {
                // The row's Title is passed as the id that confirmDelete loads with findById.
                confirmDelete(((TransactionDetails) operations.get(position)).Title);
            } else if (action.equals("Edit")) {
                // position indexes operations, the same list given to the adapter in
                // loadOperationsForPeriod.
                currentOperation = (TransactionDetails) operations.get(position);
                // An operation whose Owner is the cash account opens as an outcome (2), matching
                // where buildOperationFromForm puts outcomes, and its party comes from Extra and
                // Source. Otherwise it opens as an income (1), with the party from Owner and
                // Account.
                if (cashAccount.Count.equals(currentOperation.Owner)) {
                    AccountDatabase db = new AccountDatabase(Global.context);
                    partyAccount = db.getByDetailCode(currentOperation.Extra);
                    db.close();
                    AccountsDatabase dba = new AccountsDatabase(Global.context);
                    partyDetail = dba.getAccountByCode(currentOperation.Source);
                    dba.close();
                    operationType = 2;
                    editing = true;
                    // loadOperationToForm reads operationType to show Save and Remove, so
                    // operationType and editing are set first. The mode method then recolours the
                    // tabs.
                    loadOperationToForm();
                    showOutcomeMode();
                } else {
                    AccountDatabase db = new AccountDatabase(Global.context);
                    partyAccount = db.getByDetailCode(currentOperation.Owner);
                    db.close();
                    AccountsDatabase dba = new AccountsDatabase(Global.context);
                    partyDetail = dba.getAccountByCode(currentOperation.Account);
                    dba.close();
                    operationType = 1;
                    editing = true;
                    loadOperationToForm();
                    showIncomeMode();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a one-button message dialog. Backslash-n pairs in message become HTML line breaks, and
     * the No button is hidden.
     */
    void showMessage(String message, String title) {
        try {
            Dialog dlgMessage = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgMessage.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgMessage.setContentView(R.layout.dialog_message);
            ViewGroup btn = (ViewGroup) dlgMessage.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountPartyCloseListener(this, dlgMessage));
            TextView txtTitle = (TextView) dlgMessage.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(title);

            TextView txtMessage = (TextView) dlgMessage.findViewById(R.id.txtMessage);
            message = message.replace("\\n", "<br/>");
            Spanned htmlMessage = Html.fromHtml(message);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(htmlMessage);

            Button btnYes = (Button) dlgMessage.findViewById(R.id.btnYes);
            btnYes.setText(Global.context.getResources().getString(R.string.close_));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CashAccountPartyMessageCloseButtonListener(this, dlgMessage));

            Button btnNo = (Button) dlgMessage.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);


            dlgMessage.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a share dialog for an exported file with view, share and close buttons. The same file
     * is passed to the view and share listeners.
     */
    void showShareDialog(String message, File file) {
        try {
            Dialog dlgShare = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgShare.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgShare.setContentView(R.layout.dialog_message_via_share);
            ViewGroup btn = (ViewGroup) dlgShare.findViewById(R.id.layoutClose);
            btn.setOnClickListener(new CashAccountShareDialogHeaderCloseListener(this, dlgShare));
            TextView txtTitle = (TextView) dlgShare.findViewById(R.id.txtMessageTitle);
            txtTitle.setText(Global.context.getResources().getString(R.string.share));
            txtTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = (TextView) dlgShare.findViewById(R.id.txtMessage);

            message = message.replace("\\n", "<br/>");
            Spanned htmlMessage = Html.fromHtml(message);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(htmlMessage);

            TextView txtHint = (TextView) dlgShare.findViewById(R.id.txtHint);
            String stbHint = Global.context.getResources().getString(R.string.save_in_cloud_drive_desc_2);
            txtHint.setTypeface(Typeface.MONOSPACE);
            txtHint.setText(Html.fromHtml(stbHint));

            Button btnView = (Button) dlgShare.findViewById(R.id.btnYes);
            btnView.setTypeface(Typeface.MONOSPACE);
            btnView.setText(getResources().getString(R.string.view));
            btnView.setOnClickListener(new CashAccountExportListener(this, dlgShare, file));

            Button btnShare = (Button) dlgShare.findViewById(R.id.btnShare);
            btnShare.setText(Global.context.getResources().getString(R.string.share));
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setTypeface(Typeface.MONOSPACE);
            btnShare.setOnClickListener(new CashAccountFileShareListener(this, dlgShare, file));

            Button btnNo = (Button) dlgShare.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(getResources().getString(R.string.close));
            btnNo.setOnClickListener(new CashAccountShareDialogCloseButtonListener(this, dlgShare));

            dlgShare.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Inserts or updates currentOperation, then syncs the attachment file and returns to the full
     * list. Any failure shows the error_global toast.
     */
    public void saveOperation() {
        try {

            AccountingDatabase db = new AccountingDatabase(Global.context);

            // On insert the operation's Title is set from imageName, which is also the base name
            // of the attached image file (imageName + ".png"). loadOperationToForm and the
            // deleteImage branch below find the picture as Global.imageFolderPath/Title.png, so both names
            // have to stay in step.
            if (!editing) {
                currentOperation.Title = imageName;
                db.insertOperation(currentOperation);
            } else {
                db.updateOperation(currentOperation);
            }
            // The database is closed before the file work, so a failed copy does not leave it
            // open.
            db.close();
            // A copy happens only when imagePath points somewhere other than the target imageUri.
            // After loadOperationToForm finds an existing attachment, both are built from the same
            // string, so nothing is copied. After a new pick, imagePath is the gallery file and
            // imageUri the file under Global.imageFolderPath.
            if (imagePath != null) {
                if (!imagePath.equals(imageUri.toString()))
                    copyFile(new File(imagePath), new File(imageUri.getPath()));
            } else {
                // deleteImage only acts when no image path is set. If imageUri was cleared, the
                // target is rebuilt from Title. For example, Title "abc" gives Global.imageFolderPath +
                // "/abc.png".
                if (deleteImage) {
                    if (imageUri == null)
                        imageUri = Uri.parse(Global.imageFolderPath + "/" + currentOperation.Title + ".png");
                    File f = new File(imageUri.getPath());
                    if (f.exists())
                        f.delete();
                }

            }
            // After saving, the screen reloads the "All" period, so the new or changed row and the
            // totals appear.
            showOperationList();

        } catch (Exception ex) {
            ex.getMessage();
            Utils.showToast(Global.context, R.string.error_global, Global.context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Each call replaces messageDialog with a new cancelable alert that shows the given text.
     */
    void showAlert(String alert) {
        try {

            this.messageDialog = new AlertDialog.Builder(this).create();
            messageDialog.setMessage(alert);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a spinner that the user cannot cancel. It stays until code dismisses it through
     * progressDialog, for example in exportExcel's catch.
     */
    @SuppressWarnings("deprecation")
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 276 (from pickImage) is handled. Cancelled
        // picks change nothing.
        if (resultCode == RESULT_OK)
            if (requestCode == 276) {
                try {
                    handleImagePicked(data);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Handles permission answers by request code. Code 1 starts the Excel export for the current
     * Global range, and code 2 starts the image pick or shows a storage-denied alert. A denied
     * code 1 does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                try {
                    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        showProgress(Global.context.getResources().getString(R.string.message_processing));
                        // The spinner is shown before the export starts, so the export path is
                        // responsible for dismissing it.
                        exportExcel(Global.fromDate, Global.toDate, cashAccount.Count, cashAccount.Name);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }

                break;
            }
            case 2: {
                try {
                    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        pickImage();
                    } else {
                        showAlert(Global.context.getResources().getString(R.string.permission_denied_to_write_your_external_storage));
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Each return to the foreground reapplies Global.periodType and reloads, so this runs
     * after the "All" load in onCreate and replaces it.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        try {
            // Reapplies the saved period key, so the screen shows the same filter after returning
            // from another screen.
            super.onResume();
            applyPeriodFilter(Global.periodType);
            loadOperationsForPeriod(Global.periodType);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Switches to the outcome form: operationType 2, the list and Excel button hidden, the debtor
     * and reports tabs drawn unselected while the creditor tab is highlighted. The party caption
     * and hint change to the outcome wording, and the price field gets a red background.
     */
    public void showOutcomeMode() {
        try {
            operationType = 2;
            layoutExcelOutput.setVisibility(View.GONE);
            layoutOperation.setVisibility(View.VISIBLE);
            layoutCashFlow.setVisibility(View.GONE);

            lblCashCreditor.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            layoutCashCreditor.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));

            lblCashDebtor.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutCashDebtor.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

            lblReports.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutReports.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));


            accountDetailLabel.setText(Global.context.getResources().getString(R.string.outcome_agent));
            accountDetailEdit.setHint(Global.context.getResources().getString(R.string.choose_outcome_agent));
            this.edtPrice.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Switches to the income form: operationType 1, the debtor tab highlighted, the creditor and
     * reports tabs drawn unselected, income wording on the party caption, and a green price
     * background.
     */
    public void showIncomeMode() {
        try {
            operationType = 1;
            layoutExcelOutput.setVisibility(View.GONE);
            layoutOperation.setVisibility(View.VISIBLE);
            layoutCashFlow.setVisibility(View.GONE);
            lblCashDebtor.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            layoutCashDebtor.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));

            lblCashCreditor.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutCashCreditor.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));


            lblReports.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutReports.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

            accountDetailLabel.setText(Global.context.getResources().getString(R.string.income_agent));
            accountDetailEdit.setHint(Global.context.getResources().getString(R.string.choose_income_agent));
            this.edtPrice.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows the debit, credit and balance before Global.fromDate. The panel is hidden when the
     * setting is off, when the list is empty, when fromDate is empty, or when both earlier sums
     * are zero.
     */
    public void updateBalance(boolean useRemainUntilDate) {
        try {
            if (!useRemainUntilDate){
                this.layoutBalanceUntilFromDate.setVisibility(View.GONE);
                return;
            }

            if (operations.size() == 0){
                this.layoutBalanceUntilFromDate.setVisibility(View.GONE);
                return;
            }
            if (!Global.fromDate.equals("")) {

                this.layoutBalanceUntilFromDate.setVisibility(View.VISIBLE);
                AccountingDatabase db = new AccountingDatabase(Global.context);
                BigDecimal creditorSumUntilFromDate = BigDecimal.ZERO;
                BigDecimal debtorSumUntilFromDate = BigDecimal.ZERO;
                // Sums strictly before the period start give the position the period opens with.
                debtorSumUntilFromDate = db.getDebitDetailBalanceBefore(cashAccount.Count, Global.fromDate);
                creditorSumUntilFromDate = db.getCreditDetailBalanceBefore(cashAccount.Count, Global.fromDate);


                db.close();
                if (debtorSumUntilFromDate.compareTo(BigDecimal.ZERO) == 0
                        && creditorSumUntilFromDate.compareTo(BigDecimal.ZERO) == 0) {
                    this.layoutBalanceUntilFromDate.setVisibility(View.GONE);
                    return;
                }
                // toBigInteger drops any fraction before formatting, so 1200.75 is shown as 1200.
                this.txtSumDebtorUntilFromDate.setText(Global.formatPrice(debtorSumUntilFromDate.toBigInteger().toString()));
                this.txtSumCreditorUntilFromDate.setText(Global.formatPrice(creditorSumUntilFromDate.toBigInteger().toString()));
                // Balance is debit minus credit, truncated toward zero. For example, debit 1200.75
                // and credit 2000 give -799.25, which becomes "-799" and is shown in red as
                // formatPrice("799") + " -".
                String balanceText = debtorSumUntilFromDate.subtract(creditorSumUntilFromDate)
                        .toBigInteger().toString();
                if (balanceText.equals("0")) {
                    txtAccountBalanceUntilFromDate.setTextColor(getResources().getColor(R.color.text_light));
                } else {
                    if (balanceText.contains("-")) {
                        txtAccountBalanceUntilFromDate.setTextColor(getResources().getColor(R.color.text_red));
                        balanceText = Global.formatPrice(balanceText.replace("-", "")) + " -";
                    } else {
                        txtAccountBalanceUntilFromDate.setTextColor(getResources().getColor(R.color.text_green));
                        balanceText = Global.formatPrice(balanceText);
                    }
                }

                // The caption names the start date the sums run up to.
                String stbShowBalanceUntilDate = Global.context.getResources().getString(R.string.balance_until_date) + " " + Global.fromDate;
                this.lblBalanceUntilFromDate.setText(stbShowBalanceUntilDate);
                this.txtAccountBalanceUntilFromDate.setText(balanceText);

            } else
                this.layoutBalanceUntilFromDate.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Reads the launch extras. With a "DetailCode" it opens the list for that account over "All".
     * Otherwise it loads the "OperationId" record and opens it as an outcome for editing. With no
     * extras nothing is loaded.
     */
    public void loadFromIntent(){
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String detailCode  = bundle.getString("DetailCode");
                if (detailCode != null) {
                    // loadCashAccount runs before the list load because the totals and list
                    // queries read cashAccount.Count.
                    loadCashAccount(detailCode);
                    operationType = 0;
                    applyPeriodFilter("All");
                    loadOperationsForPeriod("All");
                } else {
                    // The record's Owner names the cash account and Extra the party, the placement
                    // buildOperationFromForm uses for outcomes.
                    String operationId = bundle.getString("OperationId");
                    currentOperation = new TransactionDetails();
                    AccountingDatabase db = new AccountingDatabase(Global.context);
                    currentOperation = db.findById(operationId);
                    db.close();
                    operationType = 2;
                    loadCashAccount(currentOperation.Owner);
                    loadPartyAccount(currentOperation.Extra);
                    this.lblTitle.setText(currentOperation.Tag);
                    accountDetailEdit.setText(currentOperation.Destination);
                    // editing must be true before later saves so that saveOperation updates this
                    // record instead of inserting a copy.
                    editing = true;
                    loadOperationToForm();
                    showOutcomeMode();
                }

            }

        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Loads the cash wallet by detail code and its AccountInfo by the wallet's Time value. It then
     * sets the title and the small icon: the wallet icon for Type 1, the card icon for any other
     * type.
     */
    public void loadCashAccount(String _detailCode) {

        try {
            AccountDatabase db = new AccountDatabase(Global.context);
            cashAccount = new WalletInfo();
            cashAccount = db.getByDetailCode(_detailCode);
            db.close();
            AccountsDatabase dba = new AccountsDatabase(Global.context);
            cashAccountDetail = new AccountInfo();
            cashAccountDetail = dba.getAccountByCode(cashAccount.Time);
            dba.close();

            if (cashAccount.Type == 1)
                imgTiny.setImageResource(R.drawable.tiny_wallet);
            else
                imgTiny.setImageResource(R.drawable.tiny_credit_card);
            this.lblTitle.setText(cashAccount.Name);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
