/*
 * Drives one screen for entering, editing and reviewing income and expense operations against a
 * single account, plus buying and selling assets. A launching intent chooses the account and, when
 * it names an existing operation, preloads it for editing. It then flows from initFromIntent
 * through prepareNewOperation or loadOperationDetails, and setupOperationView derives
 * operationType. collectOperation and saveOperation write the operation back, and showReportsTab
 * and loadOperations fill the report list using date bounds kept in Global. The current account,
 * detail account, person and cash account live in static fields that dialogs, report queries and
 * the save path all read. Most methods catch every exception and stop at the failing step without
 * telling the user.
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

import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.FilteredOperationAdapter;
import app.ui.adapter.SquareAdapter;
import app.ui.adapter.SquareGridAdapter;
import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.listener.ItemActionListener;
import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.ExcelBackupTask;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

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
 * Implements ItemActionListener so that a row action in the report list reaches onItemAction with
 * that operation's id. The many listener objects built below each receive this activity, so they
 * can call back into the package-private methods and fields declared here.
 */
public class AccountActivity extends AppCompatActivity implements ItemActionListener
{

    /**
     * The view fields are bound once in onCreate by findViewById. The methods below dereference
     * them without null checks, so they work only after onCreate has reached the matching
     * assignment.
     */
    private TextView lblTitle;
    private ViewGroup layoutOperation;
    private ViewGroup layoutTitle;
    private ViewGroup layoutEntryTab;
    private TextView lblEntry;
    private TextView lblReports;
    private ViewGroup layoutReportsTab;
    private ViewGroup layoutReports;
    private TextView lblSum;
    private TextView txtSum;
    private ViewGroup layoutSum;
    private ViewGroup layoutTop;
    private ViewGroup layoutRight;
    private ViewGroup layoutLeft;
    private ViewGroup layoutType;
    private EditText edtType;
    private TextView lblEx;
    ImageView imgAttach;
    ImageView imgAttachView;
    EditText edtDate;
    EditText edtTime;
    EditText edtPrice;
    EditText edtPriceCal;
    private ImageView imgCalculator;
    private ViewGroup layoutPrice;
    /**
     * Unlike the other view fields this one is bound only inside showCalculator, not in onCreate.
     * It stays null until the calculator is first opened, which is why onBackPressed checks it for
     * null before reading its visibility.
     */
    ViewGroup layoutKeyboard;
    /**
     * Description field whose suggestion adapter refreshDescriptionSuggestions rebuilds from
     * earlier descriptions for the current account; collectOperation copies its text into
     * transaction.Category.
     */
    private AutoCompleteTextView autoCTxtDesc;
    private ImageView imgMsgDesc;
    private ListView lstOperations;
    /**
     * Recreated on every loadOperations call around the freshly queried operations list, then set
     * on lstOperations.
     */
    private FilteredOperationAdapter operationAdapter;
    private ViewGroup layoutExcelOutput;
    private ViewGroup layoutSave;
    private ViewGroup layoutClose;
    private ViewGroup layoutRemove;
    private TextView lblSelectedDate;

    /**
     * Static, so the selected person outlives this activity instance. When it is non-null,
     * collectOperation takes the party code and name from it (Title and Sender) instead of from
     * selectedCashAccount.
     */
    static  BankSmsItem selectedParty;
    /**
     * Main account of the screen. setupOperationView compares its Name with the Global asset codes
     * and its first character with the income and outcome prefixes to choose operationType; for
     * asset operations it is replaced by the property account.
     */
    static AccountInfo selectedAccount;
    /**
     * Account on the other side of the operation. collectOperation writes it to Source/Reference
     * for types 2 and 4 and to Account/Note for types 1 and 3.
     */
    static AccountInfo selectedDetailAccount;
    /**
     * Cash account used as the party when selectedParty is null. prepareNewOperation loads the
     * default one from system settings; the loaders set it to null whenever a person is chosen
     * instead.
     */
    static WalletInfo selectedCashAccount;
    /**
     * Raw list of operations for the current filter, rebuilt by loadOperations and never left null
     * after it runs.
     */
    ArrayList operations;
    /**
     * Filled by showPartySelectionDialog with the active persons or active cash accounts,
     * depending on partyTab, and handed to the grid adapters there.
     */
    static List personList;
     static List accountDetailList;
     /**
      * Accounts offered by showCategorySelectionDialog, chosen by the income or outcome prefix
      * that matches operationType.
      */
     static  List selectionList;
     /**
      * Set true by loadOperationDetails once an existing transaction has been put into the form.
      */
     static boolean hasOperation;
    static boolean isPriceFormatting;
    /**
     * Static so it can be dismissed outside the method that created it: showProgressDialog assigns
     * it and the failure path of exportExcel dismisses it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Target file for the attachment inside Global.imageFolderPath, named after attachmentId plus
     * ".png". saveOperation copies into it and deletes it.
     */
    private Uri attachmentFileUri;
    /**
     * Base name of the attachment file. prepareNewOperation sets a new UUID, and saveOperation
     * stores it in transaction.Title for inserts, so every saved operation can find its image as
     * Title + ".png".
     */
    String attachmentId;
    public String attachmentFileName;
    private Uri attachmentUri;
    /**
     * Source path of the picked image, read from the MediaStore DATA column in
     * handleAttachmentResult. For an existing operation it equals the target path, which
     * saveOperation takes to mean there is nothing to copy.
     */
    String attachmentPath;
    /**
     * Byte limits compared with File.length() in handleAttachmentResult. A picked file of
     * 11,000,000 bytes or more gets the too-large error; one of 5,000,000 bytes or more gets the
     * size warning.
     */
    public long maxFileSize = 11000000;
    public long warnFileSize = 5000000;
    private ImageView imgTiny;
    TextView lblAll;
    TextView lblCurrentDay;
    TextView lblCurrentWeek;
    TextView lblCurrentMonth;
    TextView lblCurrentYear;
    TextView lblSelectDate;
    private TextView lblChooseAccountDetailParty;
    private ImageView imgChooseParty;
    EditText edtAccountParty;
    AlertDialog messageDialog;
    CheckBox chkAll;
    CheckBox chkCurrentDay;
    CheckBox chkCurrentWeek;
    CheckBox chkCurrentMonth;
    CheckBox chkCurrentYear;
    CheckBox chkSelectDate;
    ViewGroup layoutAll;
    ViewGroup layoutCurrentDay;
    ViewGroup layoutCurrentWeek;
    ViewGroup layoutCurrentMonth;
    ViewGroup layoutCurrentYear;
    ViewGroup layoutSelectDate;
    /**
     * Which grid showPartySelectionDialog fills: 1 loads active cash accounts, 2 loads active
     * persons, and any other value leaves both grids empty.
     */
    int partyTab = 1;
    /**
     * Kind of operation: 1 outcome, 2 income, 3 buying assets, 4 selling assets. Types 1 and 3
     * share one field layout and green colours, while 2 and 4 share the mirrored layout and red
     * colours.
     */
    int operationType;
    /**
     * Operation being edited or built. loadOperationDetails reads it into the form,
     * collectOperation fills it from the form, and saveOperation inserts or updates it.
     */
    TransactionDetails transaction = null;
    String sumValue = "";
    /**
     * Chooses insert or update in saveOperation and whether collectOperation starts from a new
     * TransactionDetails. loadOperationDetails sets it to true.
     */
    boolean isEditMode = false;
    /**
     * Localized "outcome: " or "income: " text that setupOperationView puts in front of the
     * account name in the title and type fields.
     */
    String typePrefix = "";
    /**
     * 1 while the entry form is showing, 0 while the reports tab is showing. onCreate reads it to
     * decide whether the save and remove buttons are visible.
     */
    private byte operationMode = 0;
     /**
      * When true and no new image path is pending, saveOperation deletes the attachment file for
      * the saved operation.
      */
     boolean deleteAttachmentOnSave = false;


    /**
     * Reverses showCalculator. It slides the key panel down by its own height, re-enables the
     * inputs that were locked, and swaps the calculator price field back for the normal one.
     */
    public void hideCalculator()
    {
        // Translates from 0 to the panel height on the Y axis, so the panel moves down out of view
        // over 500 ms. setFillAfter keeps the last frame, and the visibility becomes GONE straight
        // after the animation starts.
        TranslateAnimation a = new TranslateAnimation(0, 0, 0, layoutKeyboard.getHeight());
        a.setDuration(500);
        a.setFillAfter(true);
        layoutKeyboard.startAnimation(a);
        layoutKeyboard.setVisibility(View.GONE);


        // These are the same five inputs showCalculator disables, so that no other field can be
        // edited while the calculator keys are up.
        autoCTxtDesc.setEnabled(true);
        edtAccountParty.setEnabled(true);
        imgChooseParty.setEnabled(true);
        edtDate.setEnabled(true);
        edtTime.setEnabled(true);

        edtPrice.setVisibility(View.VISIBLE);

        // Only one of the two price fields is visible at a time. edtPriceCal is shown only while
        // the calculator is open.
        edtPriceCal.setVisibility(View.GONE);
        setCalculatorVisible(false);

    }

    /**
     * Sets up the form from the launching intent. The "AccountId" extra chooses selectedAccount.
     * The "OperationId" extra together with "OperationType" loads an existing transaction and
     * fills in the detail account and party. The view is then configured, and the transaction's
     * values are copied into the fields.
     */
    public void initFromIntent()
    {
        try
        {
            // The entry form is reset first, so selection, attachment id and default cash account
            // are in a new state before any extras overwrite them.
            operationMode = 1;
            prepareNewOperation();
            Bundle extras = getIntent().getExtras();
            // Placeholder account that stays in place only when no "AccountId" extra is present.
            selectedAccount = new AccountInfo();
            if (extras != null) {
                typePrefix = "";
                if(extras.getString("AccountId")!=null)
                {
                    AccountsDatabase accountsDB = new AccountsDatabase(Global.context);
                    selectedAccount  = accountsDB.getAccountById(extras.getString("AccountId"));

                }
                if(extras.getString("OperationId")!=null)
                {
                    AccountingDatabase accountingDB = new AccountingDatabase(Global.context);
                    transaction = new TransactionDetails();
                    // The type is taken from the extra here, but setupOperationView, called
                    // further down, may set it again from the account prefix or asset codes.
                    operationType = extras.getInt("OperationType");

                    AccountsDatabase accountsDB = new AccountsDatabase(Global.context);
                    AccountsDatabase detailAccountsDB;
                    AccountDatabase accountDB;
                    PersonDatabase personDB;
                    // Types 1 and 3 read the transaction with side flag false. Here Source holds
                    // the main account, Account holds the detail account and Owner holds the
                    // party's detail code, which is the layout collectOperation writes for these
                    // types.
                    if(operationType==1)
                    {
                        transaction=accountingDB.findByAccountSide (extras.getString("OperationId"),false);
                        selectedAccount = accountsDB.getAccountByCode(transaction.Source);

                        detailAccountsDB = new AccountsDatabase(Global.context);
                        personDB = new PersonDatabase(Global.context);
                        accountDB = new AccountDatabase(Global.context);
                        selectedDetailAccount = detailAccountsDB.getAccountByCode(transaction.Account);
                        // When the detail account equals Global's receivables code, the party is a
                        // person looked up by detail code. Otherwise it is a cash account. Either
                        // way its display name goes into edtAccountParty.
                        if(transaction.Account.equals(Global.getReceivablesAccountCode())) {
                            selectedCashAccount=null;
                            selectedParty = personDB.getPersonByDetailCode(transaction.Owner);
                            edtAccountParty.setText(selectedParty.Sender);
                        }
                        else {
                            selectedCashAccount = accountDB.getByDetailCode(transaction.Owner);
                            edtAccountParty.setText(selectedCashAccount.Name);
                        }
                    }
                    else if(operationType==2)
                    {
                        // Types 2 and 4 use the mirrored layout with side flag true: Account is
                        // the main account, Source the detail account and Extra the party's detail
                        // code.
                        transaction=accountingDB.findByAccountSide (extras.getString("OperationId"),true);
                        selectedAccount = accountsDB.getAccountByCode(transaction.Account);

                        detailAccountsDB = new AccountsDatabase(Global.context);
                        personDB = new PersonDatabase(Global.context);
                        selectedDetailAccount = detailAccountsDB.getAccountByCode(transaction.Source);
                        accountDB = new AccountDatabase(Global.context);
                        // Same person-or-cash decision as above, but tested on Source, because
                        // income operations keep the detail account there.
                        if(transaction.Source.equals(Global.getReceivablesAccountCode())) {
                            selectedCashAccount=null;
                                selectedParty = personDB.getPersonByDetailCode(transaction.Extra);
                                edtAccountParty.setText(selectedParty.Sender);
                        }
                        else {
                            selectedCashAccount = accountDB.getByDetailCode(transaction.Extra);
                            edtAccountParty.setText(selectedCashAccount.Name);
                        }
                    }
                    if(operationType==3)
                    {
                        // Asset purchase reads the same fields as type 1, with the main account
                        // from Source and the party code from Owner.
                        transaction=accountingDB.findByAccountSide (extras.getString("OperationId"),false);
                        selectedAccount  = accountsDB.getAccountByCode(transaction.Source);
                        accountsDB = new AccountsDatabase(Global.context);
                        selectedDetailAccount = accountsDB.getAccountByCode(transaction.Account);
                        accountDB = new AccountDatabase(Global.context);
                        personDB = new PersonDatabase(Global.context);
                        if(transaction.Account.equals(Global.getReceivablesAccountCode()))
                        {
                            selectedCashAccount=null;
                            selectedParty = personDB.getPersonByDetailCode( transaction.Owner);
                            edtAccountParty.setText( selectedParty.Sender);
                        }
                        else
                        {
                            selectedCashAccount = accountDB.getByDetailCode(transaction.Owner);
                            edtAccountParty.setText( selectedCashAccount.Name);
                        }
                    }
                    else if(operationType==4)
                    {
                        // Asset sale reads the same fields as type 2, with the main account from
                        // Account and the party code from Extra.
                        transaction=accountingDB.findByAccountSide (extras.getString("OperationId"),true);
                        selectedAccount  = accountsDB.getAccountByCode(transaction.Account);
                        accountsDB = new AccountsDatabase(Global.context);
                        selectedDetailAccount = accountsDB.getAccountByCode(transaction.Source);
                        accountDB = new AccountDatabase(Global.context);
                        personDB = new PersonDatabase(Global.context);
                        if(transaction.Source.equals(Global.getReceivablesAccountCode()))
                        {
                            selectedCashAccount=null;
                            selectedParty = personDB.getPersonByDetailCode( transaction.Extra);
                              edtAccountParty.setText( selectedParty.Sender);
                        }
                        else
                        {
                            selectedCashAccount = accountDB.getByDetailCode(transaction.Extra);
                            edtAccountParty.setText(  selectedCashAccount.Name);
                        }
                    }


                    accountingDB.close();
                    accountsDB.close();

                }

                // Runs only when extras exist. It derives operationType, the title and the colours
                // from selectedAccount, which must be set by now.
                setupOperationView();
            }
            // Only an operation loaded through "OperationId" reaches this call; a new operation
            // keeps the values prepareNewOperation wrote.
            if(transaction!=null)
                loadOperationDetails();
        }
        catch (Exception e)
        {
            e.getMessage();

        }


    }

    /**
     * Puts the fields of transaction into the form and switches to edit mode with remove, save and
     * the type row visible. It also decides, from whether a stored image exists, how the
     * attachment fields are set for a later pick or save.
     */
    public void loadOperationDetails()
    {
        try
        {
            isEditMode = true;
            operationMode = 1;
            layoutRemove.setVisibility(View.VISIBLE);
            layoutSave.setVisibility(View.VISIBLE);
            layoutType.setVisibility(View.VISIBLE);
            setSoftInputHidden();
            if(transaction!=null)
            {
                hasOperation = true;
                // Amount is a BigDecimal. Its plain string goes through Global.formatPrice before
                // display, and collectOperation later strips the separator again.
                edtPrice.setText(Global.formatPrice(transaction.Amount.toString()));
                // Stored dates have no slashes. The eight characters are cut at 4 and 6 and
                // rejoined, so "12345678" shows as "1234/56/78". A stored date shorter than eight
                // characters throws here, and the catch ends the method.
                edtDate.setText(transaction.Date.substring(0,4)+"/"+transaction.Date.substring(4,6)+"/"+transaction.Date.substring(6,8));
                edtTime.setText(transaction.Time);
                autoCTxtDesc.setText(transaction.Category);
                // The message icon appears only when the transaction has a non-empty Code;
                // prepareNewOperation hides it again for new entries.
                if(transaction.Code!=null && !transaction.Code.equals(""))
                    imgMsgDesc.setVisibility(View.VISIBLE);

                // Attachment images are named after transaction.Title, matching the Title =
                // attachmentId rule in saveOperation.
                attachmentPath = Global.imageFolderPath + "/" + transaction.Title + ".png";
                imgAttach.setVisibility(View.GONE);
                imgAttachView.setVisibility(View.VISIBLE);
                Uri imagePath = Uri.parse(attachmentPath);
                // If the image exists, attachmentFileUri gets the same string as attachmentPath,
                // so saveOperation finds them equal and skips the copy. attachmentId becomes null,
                // so openImageChooser falls back to transaction.Title. If the image is missing,
                // attachmentId is set to Title directly and both paths are cleared.
                if(new File(imagePath.getPath()).exists())
                {
                    attachmentFileUri = Uri.parse(attachmentPath);
                    Uri attached = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                    imgAttachView.setImageURI(attached);
                    attachmentId = null;
                }
                else
                {
                    Uri attach = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    imgAttachView.setImageURI(attach);
                    attachmentId = transaction.Title;
                    attachmentPath = null;
                    attachmentFileUri = null;
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }


    /**
     * Applies one of the named report periods. It ticks the matching checkbox after clearing all
     * of them, and writes Global.fromDate and Global.toDate, which loadOperations and
     * showDatePickerDialog read later.
     */
    public void applyDateFilter(String period)
    {
        try
        {

            // Stored before the switch, so even a value that matches no case is passed on to the
            // database queries in loadOperations.
            Global.periodType = period;
            switch (period)
            {

                // The empty period marks a user-chosen range. Only the checkbox changes here; the
                // bounds are left as whatever was already in Global.
                case "" :
                    uncheckAllFilters();
                    chkSelectDate.setChecked(true);
                    break;

                case "CurrentDay" :
                    uncheckAllFilters();
                    chkCurrentDay.setChecked(true);
                    // A single-day range: both bounds describe today, and loadOperations then
                    // shows the today title when fromDate equals PersianDateUtils.currentDate().
                    Global.fromDate = Global.getCurrentDate();
                    Global.toDate =   PersianDateUtils.currentDate();
                    break;

                case "All":
                    uncheckAllFilters();
                    chkAll.setChecked(true);
                    // Empty bounds mean no date limit. showDatePickerDialog replaces empty values
                    // with today, and loadOperations clears the range label for "All".
                    Global.fromDate = "";
                    Global.toDate = "";
                    break;

                case "CurrentWeek"  :
                    uncheckAllFilters();
                    chkCurrentWeek.setChecked(true);

                    // daysSinceWeekStart is negated and added to today in the Calendar. If it
                    // returns 3, the start date is three days back. That start is then formatted
                    // with slashes as fromDate.
                    int weekDays = Global.daysSinceWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, weekDays);

                    Global.fromDate = PersianDateUtils.formatSlashed(cal.getTime());
                    Global.toDate = PersianDateUtils.currentDate();
                    break;

                case "CurrentMonth"  :
                    uncheckAllFilters();
                    chkCurrentMonth.setChecked(true);
                    // Keeps "yyyy/MM" from the current slashed date and appends "/01", so
                    // "1234/56/78" gives "1234/56/01".
                    Global.fromDate = Global.getCurrentDate().substring(0,7) + "/01" ;
                    Global.toDate =  PersianDateUtils.currentDate();
                    break;

                case "CurrentYear"  :
                    uncheckAllFilters();
                    chkCurrentYear.setChecked(true);
                    // Keeps the first five characters, "yyyy/", and appends "01/01", so
                    // "1234/56/78" becomes "1234/01/01".
                    Global.fromDate = Global.getCurrentDate().substring(0,5) + "01/01";
                    Global.toDate =  PersianDateUtils.currentDate();
                    break;

            }
        }
        catch (Exception e)
        {
        e.getMessage();
        }
    }

    /**
     * Opens the on-screen calculator. It binds and slides up the key panel, moves the digits of
     * the price into edtPriceCal, locks the other inputs, and attaches a handler to each key.
     */
    public void showCalculator()
    {
        try
        {

            // This is the only place layoutKeyboard is assigned, so hideCalculator works only
            // after this method has run once.
            layoutKeyboard = (ViewGroup)findViewById(R.id.layoutKeyboard);
            // Forced left-to-right so that the digit and operator keys keep their order inside the
            // right-to-left window set in onCreate.
            layoutKeyboard.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Starts one panel height below its resting place and moves to 0 over 500 ms, sliding
            // the panel up into view.
            TranslateAnimation a = new TranslateAnimation(0, 0, layoutKeyboard.getHeight(), 0);
            a.setDuration(500);
            a.setFillAfter(true);

            layoutKeyboard.startAnimation(a);
            layoutKeyboard.setVisibility(View.VISIBLE);
            setCalculatorVisible(true);
            TextView lblClear = (TextView)findViewById(R.id.lblClear);
            lblClear.setTypeface(Typeface.createFromAsset(Global.context.getAssets(),"fonts/awesome.ttf"));

            edtPriceCal.setVisibility(View.VISIBLE);
            edtPrice.setVisibility(View.GONE);

            // Only digits are copied into the calculator field, so formatted text such as "1,250"
            // becomes "1250".
            edtPriceCal.setText(edtPrice.getText().toString().replaceAll("[^0-9]", ""));


            autoCTxtDesc.setEnabled(false);
            edtAccountParty.setEnabled(false);
            imgChooseParty.setEnabled(false);
            edtDate.setEnabled(false);
            edtTime.setEnabled(false);



            // Handlers are set again each time the calculator opens. A View keeps only one click
            // listener and one long-click listener, so reopening replaces them rather than adding
            // more.
            ViewGroup layoutClear =   ((ViewGroup)findViewById(R.id.layoutClear));
            layoutClear.setOnClickListener(new BackspaceClickListener(this));
            layoutClear.setOnLongClickListener(new AccountClearLongClickListener(this));
            TextView lblEquals = (TextView)findViewById(R.id.lblEquals);
            lblEquals.setTypeface(Typeface.SERIF);
            ViewGroup layoutEquals = (ViewGroup)findViewById(R.id.layoutEquals);
            layoutEquals.setOnClickListener(new CalculateResultListener(this));

            TextView lblOne = (TextView)findViewById(R.id.lblOne);
            lblOne.setTypeface(Typeface.SERIF);
            ViewGroup layoutOne = (ViewGroup)findViewById(R.id.layoutOne);


            layoutOne.setOnClickListener(new CalculatorDigitOneListener(this));
            TextView lblTwo = (TextView)findViewById(R.id.lblTwo);
            lblTwo.setTypeface(Typeface.SERIF);
            ViewGroup layoutTwo = (ViewGroup)findViewById(R.id.layoutTwo);
            layoutTwo.setOnClickListener(new AccountDigit2ClickListener(this));
            TextView lblThree = (TextView)findViewById(R.id.lblThree);
            lblThree.setTypeface(Typeface.SERIF);
            ViewGroup layoutThree = (ViewGroup)findViewById(R.id.layoutThree);
            layoutThree.setOnClickListener(new AccountDigit3ClickListener(this));

            TextView lbFour = (TextView)findViewById(R.id.lblFour);
            lbFour.setTypeface(Typeface.SERIF);
            ViewGroup layoutFour = (ViewGroup)findViewById(R.id.layoutFour);
            layoutFour.setOnClickListener(new AccountDigit4ClickListener(this));
            TextView lblFive = (TextView)findViewById(R.id.lblFive);
            lblFive.setTypeface(Typeface.SERIF);
            ViewGroup layoutFive = (ViewGroup)findViewById(R.id.layoutFive);
            layoutFive.setOnClickListener(new AccountDigitFiveListener(this));
            TextView lblSix = (TextView)findViewById(R.id.lblSix);
            lblSix.setTypeface(Typeface.SERIF);
            ViewGroup layoutSix = (ViewGroup)findViewById(R.id.layoutSix);
            layoutSix.setOnClickListener(new AccountDigitSixListener(this));

            TextView lblSeven = (TextView)findViewById(R.id.lblSeven);
            lblSeven.setTypeface(Typeface.SERIF);
            ViewGroup layoutSeven = (ViewGroup)findViewById(R.id.layoutSeven);
            layoutSeven.setOnClickListener(new Digit7ClickListener(this));
            TextView lblEight = (TextView)findViewById(R.id.lblEight);
            lblEight.setTypeface(Typeface.SERIF);
            ViewGroup layoutEight = (ViewGroup)findViewById(R.id.layoutEight);
            layoutEight.setOnClickListener(new AccountDigit8ClickListener(this));
            TextView lblNine = (TextView)findViewById(R.id.lblNine);
            lblNine.setTypeface(Typeface.SERIF);
            ViewGroup layoutNine = (ViewGroup)findViewById(R.id.layoutNine);
            layoutNine.setOnClickListener(new AccountKeypad9Listener(this));

            TextView lblZero = (TextView)findViewById(R.id.lblZero);
            lblZero.setTypeface(Typeface.SERIF);
            ViewGroup  layoutZero = (ViewGroup)findViewById(R.id.layoutZero);
            // The zero key has separate click and long-click handlers, each constructed with this
            // activity.
            layoutZero.setOnClickListener(new AccountClearClickListener(this));
            layoutZero.setOnLongClickListener(new AccountAppendThousandsLongClickListener(this));

            TextView lblPlus = (TextView)findViewById(R.id.lblPlus);
            lblPlus.setTypeface(Typeface.SERIF);
            ViewGroup layoutPlus = (ViewGroup)findViewById(R.id.layoutPlus);
            layoutPlus.setOnClickListener(new AccountAddOperatorListener(this));
            TextView lblMinus = (TextView)findViewById(R.id.lblMinus);
            lblMinus.setTypeface(Typeface.SERIF);
            ViewGroup layoutMinus = (ViewGroup)findViewById(R.id.layoutMinus);
            layoutMinus.setOnClickListener(new CalculatorMinusClickListener(this));

            TextView lblMultiply = (TextView)findViewById(R.id.lblMultiply);
            lblMultiply.setTypeface(Typeface.SERIF);
            ViewGroup layoutMultiply = (ViewGroup)findViewById(R.id.layoutMultiply);
            layoutMultiply.setOnClickListener(new CalculatorMultiplyClickListener(this));
            TextView lblDivision = (TextView)findViewById(R.id.lblDivision);
            lblDivision.setTypeface(Typeface.SERIF);
            ViewGroup layoutDivision = (ViewGroup)findViewById(R.id.layoutDivision);
            layoutDivision.setOnClickListener(new CalculatorDivideClickListener(this));

        }
        catch (Exception e)
        {
            e.getMessage();

        }
    }

        /**
         * Binds every view, applies fonts and the right-to-left layout, attaches handlers, sets
         * today's date and the current time as defaults, then configures the form from the intent
         * through initFromIntent.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before the try block, so Global sees this activity as current even when the rest of
        // setup fails; onResume sets it again.
        Global.currentActivity = this;
        try
        {
            // The whole window is laid out right to left; the calculator panel and the category
            // dialog override this with left-to-right.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // The MONOSPACE and SERIF typefaces are overridden app-wide before the layout is
            // inflated. Every later setTypeface(Typeface.MONOSPACE) or SERIF call in this class
            // therefore uses these asset fonts.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            TypefaceUtils.overrideTypeface(getApplicationContext(), "SERIF", "fonts/times.ttf");
            setContentView(R.layout.activity_account);
            lblTitle = (TextView)findViewById(R.id.lblTitle);

            layoutTitle = (ViewGroup)findViewById(R.id.layoutTitle);
                layoutTitle.setOnClickListener(new AccountAddPersonClickListener(this));

            layoutEntryTab = (ViewGroup)findViewById(R.id.layoutEntryTab);
            lblEntry = (TextView)findViewById(R.id.lblEntry);

            layoutReportsTab = (ViewGroup)findViewById(R.id.layoutReportsTab);
            lblReports = (TextView)findViewById(R.id.lblReports);

            layoutSum = (ViewGroup)findViewById(R.id.layoutSum);
            lblSum = (TextView)findViewById(R.id.lblSum);
                lblSum.setTypeface(Typeface.MONOSPACE);
            txtSum = (TextView)findViewById(R.id.txtSum);
            layoutOperation = (ViewGroup)findViewById(R.id.layoutOperation);

            layoutReports = (ViewGroup)findViewById(R.id.layoutReports);
            lstOperations = (ListView)findViewById(R.id.lstOperations);
            lblSelectedDate= (TextView)findViewById(R.id.lblSelectedDate);


            layoutEntryTab.setOnClickListener(new AccountNewListener(this));
            layoutReportsTab.setOnClickListener(new AccountRefreshClickListener(this));



            layoutTop = (ViewGroup)findViewById(R.id.layoutTop);
                layoutTop.setOnClickListener(new TopClickListener(this));

            layoutRight = (ViewGroup)findViewById(R.id.layoutRight);
                layoutRight.setOnClickListener(new AccountResetPriceListener(this));

            layoutLeft = (ViewGroup)findViewById(R.id.layoutLeft);
                layoutLeft.setOnClickListener(new AccountExportClickListener(this));

            layoutType = (ViewGroup)findViewById(R.id.layoutType);
                layoutType.setOnClickListener(new TypeClickListener(this));

            edtType = (EditText)findViewById(R.id.edtType);
                edtType.setOnClickListener(new TypeClickListener(this));


            imgAttach = (ImageView)findViewById(R.id.imgAttach);
                imgAttach.setOnClickListener(new AccountFilePickListener(this));
            imgAttachView = (ImageView)findViewById(R.id.imgAttachView);
            imgAttachView.setOnClickListener(new AccountFileOpenListener(this));

            imgMsgDesc = (ImageView)findViewById(R.id.imgMsgDesc);
            imgMsgDesc.setOnClickListener(new AccountSearchClickListener(this));

            autoCTxtDesc = (AutoCompleteTextView)findViewById(R.id.autoCTxtDesc);
            imgTiny = (ImageView)findViewById(R.id.imgTiny);
            lblEx = (TextView)findViewById(R.id.lblEx);

            edtDate = (EditText)findViewById(R.id.edtDate);
            // New entries default to today's slashed date and the current time.
            // prepareNewOperation writes the same defaults again whenever the form is reset.
            String today =  PersianDateUtils.currentDate();
            edtDate.setText(today);
            edtDate.setOnClickListener(new AccountSubmitButtonListener(this));
            edtTime =  (EditText)findViewById(R.id.edtTime);

            Date c = new Date();
            // "HH:mm" is the same format showDateTimePicker expects, cutting the hour at 0–2 and
            // the minute at 3–5.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String formattedTime = df.format(c);

            edtTime.setText(formattedTime);
            edtTime.setOnClickListener(new AccountSaveClickListener(this));

            edtPrice = (EditText)findViewById(R.id.edtPrice);
                edtPrice.setTypeface(Typeface.SERIF);
                edtPrice.addTextChangedListener(new AccountPriceWatcher(this));

            imgCalculator = (ImageView)findViewById(R.id.imgCalculator);
            imgCalculator.setOnClickListener(new RefreshAccountClickListener(this));

            layoutPrice = (ViewGroup)findViewById(R.id.layoutPrice);


            edtPriceCal = (EditText)findViewById(R.id.edtPriceCal);
            edtPriceCal.setTypeface(Typeface.SERIF);

            layoutExcelOutput= (ViewGroup)findViewById(R.id.layoutExcelOutput);
            layoutExcelOutput.setOnClickListener(new ExportClickListener(this));

            layoutSave= (ViewGroup)findViewById(R.id.layoutSave);
            layoutSave.setOnClickListener(new AccountSaveWithDuplicateCheckClickListener(this));

            layoutClose= (ViewGroup)findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountFinishListener(this));


            layoutRemove= (ViewGroup)findViewById(R.id.layoutRemove);
            if(transaction!=null)
                layoutRemove.setVisibility(View.VISIBLE);
            else
                layoutRemove.setVisibility(View.INVISIBLE);

            // operationMode is still its field default of 0 here, so save and remove start hidden.
            // initFromIntent, called below, shows them again through prepareNewOperation and
            // loadOperationDetails.
            if(operationMode==0) {
                layoutRemove.setVisibility(View.INVISIBLE);
                layoutSave.setVisibility(View.INVISIBLE);
            }else{
                layoutRemove.setVisibility(View.VISIBLE);
                layoutSave.setVisibility(View.VISIBLE);
            }

            layoutRemove.setOnClickListener(new AccountSelectionListener(this));


            // The filter checkboxes must be bound before any call to applyDateFilter, which sets
            // them without null checks.
            chkAll = (CheckBox)findViewById(R.id.chkAll);
            chkCurrentDay = (CheckBox)findViewById(R.id.chkCurrentDay);
            chkCurrentWeek = (CheckBox)findViewById(R.id.chkCurrentWeek);
            chkCurrentMonth = (CheckBox)findViewById(R.id.chkCurrentMonth);
            chkCurrentYear= (CheckBox)findViewById(R.id.chkCurrentYear);
            chkSelectDate = (CheckBox)findViewById(R.id.chkSelectDate);

            layoutAll = (ViewGroup)findViewById(R.id.layoutAll);
            layoutAll.setOnClickListener(new AccountFilterAllClickListener(this));
            layoutCurrentDay= (ViewGroup)findViewById(R.id.layoutCurrentDay);
            layoutCurrentDay.setOnClickListener(new AccountTodayListener(this));
            layoutCurrentWeek = (ViewGroup)findViewById(R.id.layoutCurrentWeek);
            layoutCurrentWeek.setOnClickListener(new AccountWeekListener(this));
            layoutCurrentMonth = (ViewGroup)findViewById(R.id.layoutCurrentMonth);
            layoutCurrentMonth.setOnClickListener(new AccountCurrentMonthFilterClickListener(this));
            layoutCurrentYear= (ViewGroup)findViewById(R.id.layoutCurrentYear);
            layoutCurrentYear.setOnClickListener(new AccountCurrentYearFilterClickListener(this));
            layoutSelectDate = (ViewGroup)findViewById(R.id.layoutSelectDate);
                layoutSelectDate.setOnClickListener(new AccountResetFilterClickListener(this));

            lblChooseAccountDetailParty =(TextView)findViewById(R.id.lblChooseAccountDetailParty);
            imgChooseParty =(ImageView) findViewById(R.id.imgChooseAccountDetailParty);
            edtAccountParty = (EditText)findViewById(R.id.edtAccountDetailParty);
            edtAccountParty.setOnClickListener(new AccountShowPartyDialogClickListener(this));
            imgChooseParty.setOnClickListener(new AccountActionClickListener(this));
            lblChooseAccountDetailParty.setTypeface(Typeface.MONOSPACE);
            edtAccountParty.setTypeface(Typeface.MONOSPACE);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            edtType.setTypeface(Typeface.MONOSPACE);
            autoCTxtDesc.setTypeface(Typeface.MONOSPACE);
            lblSelectedDate.setTypeface(Typeface.MONOSPACE);

            lblSum.setTypeface(Typeface.SANS_SERIF);
            txtSum.setTypeface(Typeface.SANS_SERIF);
            lblReports.setTypeface(Typeface.MONOSPACE);
            lblAll = (TextView)findViewById(R.id.lblAll);
            lblCurrentDay = (TextView)findViewById(R.id.lblCurrentDay);
            lblCurrentWeek = (TextView)findViewById(R.id.lblCurrentWeek);
            lblCurrentMonth = (TextView)findViewById(R.id.lblCurrentMonth);
            lblCurrentYear = (TextView)findViewById(R.id.lblCurrentYear);
            lblSelectDate = (TextView)findViewById(R.id.lblSelectDate);
            lblAll.setTypeface(Typeface.MONOSPACE);
            lblCurrentDay.setTypeface(Typeface.MONOSPACE);
            lblCurrentWeek.setTypeface(Typeface.MONOSPACE);
            lblCurrentMonth.setTypeface(Typeface.MONOSPACE);
            lblCurrentYear.setTypeface(Typeface.MONOSPACE);
            lblSelectDate.setTypeface(Typeface.MONOSPACE);


            // Must come after every findViewById above, because prepareNewOperation,
            // setupOperationView and loadOperationDetails all write into these views.
            initFromIntent();
            // Builds the description suggestions for selectedAccount, which initFromIntent has set
            // by now.
            refreshDescriptionSuggestions();



            Global.initialize();


        }
        catch (Exception e)
        {
          e.getMessage();
        }
    }


    /**
     * Sets a drawable as the picker's selection divider by reflection. It looks through
     * NumberPicker's declared fields for one named "mSelectionDivider", makes it accessible and
     * assigns the drawable. If no field has that name, the picker is left as it was.
     */
    private  void setDividerDrawable(NumberPicker picker){
        try {
            // Replaces the picker's selection divider through reflection
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);

                        try {
                            pf.set(picker, getResources().getDrawable(R.drawable.titleback));
                        } catch (IllegalArgumentException e) {
                            e.getMessage();
                        } catch (Resources.NotFoundException e) {
                            e.getMessage();
                        } catch (IllegalAccessException e) {
                            e.getMessage();
                        }

                    // Stops at the first field whose name matches, after the assignment has been
                    // tried.
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }


    /**
     * Derives operationType, the title prefix, the description hint, the icon and the price
     * colours from selectedAccount. The asset branch handles buying and selling of assets; the
     * other branch reads the first character of the account's Name against the outcome and income
     * prefixes.
     */
    void setupOperationView()
    {
        try
            {
            // Matching the property, buy-assets or sales-assets code from Global puts the screen
            // into asset mode.
            if(selectedAccount.Name.equals(Global.getPropertyAccountCode()) || selectedAccount.Name.equals (Global.getBuyAssetsAccountCode()) ||  selectedAccount.Name.equals (Global.getSalesOfAssetsAccountCode()) )
            {
                // Only the buy and sales codes set the type. A plain property-account match keeps
                // the operationType that was already there, such as the one from the intent extra.
                if (selectedAccount.Name.equals (Global.getBuyAssetsAccountCode()))
                    operationType=3;
                if (selectedAccount.Name.equals (Global.getSalesOfAssetsAccountCode()))
                    operationType=4;

                if(operationType==3)
                {
                    typePrefix = (  (getResources().getString(R.string.outcome) + ": "));
                    edtType.setText( Global.context.getResources().getString(R.string.buy_assets));
                    lblTitle.setText(typePrefix + Global.context.getResources().getString(R.string.buy_assets));
                    lblChooseAccountDetailParty.setText(Global.context.getResources().getString(R.string.from_account));
                    Uri homeBuy = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/assets");
                    imgTiny.setImageURI(homeBuy);

                    String exText = Global.formatText(Global.context.getResources().getString(R.string.outcome_buy_assets_desc));
                    autoCTxtDesc.setHint(exText);
                    lblEx.setText(exText);


                }
                if(operationType==4)
                {
                    typePrefix = (  (getResources().getString(R.string.income) + ": "));
                    edtType.setText( Global.context.getResources().getString(R.string.sales_of_assets));
                    lblTitle.setText(typePrefix + Global.context.getResources().getString(R.string.sales_of_assets));
                    lblChooseAccountDetailParty.setText(Global.context.getResources().getString(R.string.to_account));
                    Uri homeSale = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/house_sale");
                    imgTiny.setImageURI(homeSale);

                    String exText = Global.formatText(Global.context.getResources().getString(R.string.income_sales_of_assets_desc));
                    autoCTxtDesc.setHint( exText);
                    lblEx.setText(exText);
                }

                // After the title and hint are set, the main account becomes the property account
                // in every asset case. collectOperation therefore posts types 3 and 4 against that
                // account.
                selectedAccount = new AccountsDatabase(Global.context).getAccountByCode(Global.getPropertyAccountCode());
            }
            else
            {
                // Only the first character counts. A Name starting with the outcome prefix gives
                // type 1 and one starting with the income prefix gives type 2. With neither, both
                // operationType and typePrefix keep their previous values.
                if(selectedAccount.Name.substring(0,1).equals(Global.getOutcomePrefix())) //outcome
                {
                    operationType=  1;
                    typePrefix = (  (getResources().getString(R.string.outcome) + ": "));
                    lblChooseAccountDetailParty.setText(Global.context.getResources().getString(R.string.from_account));

                }
                else
                    if( selectedAccount.Name.substring(0,1).equals(Global.getIncomePrefix()) ) //income
                    {
                        operationType = 2;
                        typePrefix =(  (getResources().getString(R.string.income) + ": "));
                        lblChooseAccountDetailParty.setText(Global.context.getResources().getString(R.string.to_account));
                    }



                String exText = getResources().getString(R.string.description)+" : "+ selectedAccount.Description;
                autoCTxtDesc.setHint( exText);
                lblEx.setText( selectedAccount.Description);

                    lblTitle.setText(typePrefix +  selectedAccount.Code);
                    edtType.setText( typePrefix +  selectedAccount.Code);
                // A null Color is normalised to an empty string so the next test can call equals.
                // A non-empty value is parsed as a URI and shown as the account icon.
                if( selectedAccount.Color==null)
                     selectedAccount.Color="";

                if(!selectedAccount.Color.equals("")) {
                    Uri homeImagePath = Uri.parse(selectedAccount.Color);
                    imgTiny.setImageURI(homeImagePath);
                }

            }

            // Types 1 and 3 get green price and total backgrounds; every other type, including an
            // unset 0, gets red. loadAccountFields repeats this same rule.
            if(operationType!=1 && operationType!=3)
            {
                edtPrice.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
                edtPriceCal.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
                layoutPrice.setBackgroundColor( getResources().getColor(R.color.red_light_back_));
                layoutSum.setBackgroundColor(getResources().getColor(R.color.red_light_back));
            }
            else
            {
                edtPrice.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
                edtPriceCal.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
                layoutPrice.setBackgroundColor( getResources().getColor(R.color.light_green_back_not_trans));
                layoutSum.setBackgroundColor( getResources().getColor(R.color.green_light_back));
            }
            // Suggestions are rebuilt here because selectedAccount may have just been replaced
            // with the property account.
            refreshDescriptionSuggestions();
        }
        catch (Exception e)
        {
            e.getMessage();
        }



    }

    /**
     * Clears all six period checkboxes so that each case in applyDateFilter leaves exactly one of
     * them ticked.
     */
    private void uncheckAllFilters()
    {
        chkAll.setChecked(false);
        chkCurrentDay.setChecked(false);
        chkCurrentWeek.setChecked(false);
        chkCurrentMonth.setChecked(false);
        chkCurrentYear.setChecked(false);
        chkSelectDate.setChecked(false);
    }



    /**
     * Shows a dialog with six number pickers holding the day, month and year of the report range's
     * start and end. It starts from Global.fromDate and Global.toDate when they are set, and from
     * today otherwise. The OK handler receives every picker.
     */
    public void showDatePickerDialog()
    {
        try
        {
            final Dialog dialog = new Dialog(this,R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_date_picker_);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Defaults come from two sources, Global.getCurrentDate for the start and
            // PersianDateUtils.currentDate for the end. Either default is replaced by the stored
            // bound only when that bound is non-empty, which is not the case after "All".
            String fdate = Global.getCurrentDate();
            String tdate =  PersianDateUtils.currentDate();

            if(!Global.fromDate.equals(""))
                fdate = Global.fromDate;
            if(!Global.toDate.equals(""))
                tdate = Global.toDate;

            NumberPicker pickerFromDay = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
            setDividerDrawable(pickerFromDay);
            pickerFromDay.setMinValue(1);
            pickerFromDay.setMaxValue(31);
            // Bounds are expected as "yyyy/MM/dd". Characters 8–10 hold the day, 5–7 the month and
            // 0–4 the year, so "…/05/06" gives month 5 and day 6. Text of any other shape makes
            // parseInt or substring throw, and the catch means no dialog is shown.
            pickerFromDay.setValue(Integer.parseInt(fdate.substring(8,10)));

            NumberPicker pickerFromMonth = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
            setDividerDrawable(pickerFromMonth);
            pickerFromMonth.setMinValue(1);
            pickerFromMonth.setMaxValue(12);
            pickerFromMonth.setValue(Integer.parseInt(fdate.substring(5,7)));

            NumberPicker pickerFromYear = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
            setDividerDrawable(pickerFromYear);
            // The year picker accepts only 1390 through 1420, the same range as the year picker in
            // showDateTimePicker.
            pickerFromYear.setMinValue(1390);
            pickerFromYear.setMaxValue(1420);
            pickerFromYear.setValue(Integer.parseInt(fdate.substring(0,4)));
            // Each value-change handler is given the picker or pickers it works with, so changing
            // the year or month can change the related day picker.
            pickerFromYear.setOnValueChangedListener( new AccountFromYearRangeClampListener(this,pickerFromYear));
            pickerFromMonth.setOnValueChangedListener(new AccountDatePickerListener(this,pickerFromYear,pickerFromDay));
            pickerFromYear.setOnValueChangedListener(new YearLeapDayRangeListener(this,pickerFromMonth,pickerFromDay));



            NumberPicker pickerToDay = (NumberPicker) dialog.findViewById(R.id.numberPicker4);
            setDividerDrawable(pickerToDay);
            pickerToDay.setMinValue(1);
            pickerToDay.setMaxValue(31);
            pickerToDay.setValue(Integer.parseInt(tdate.substring(8,10)));



            NumberPicker pickerToMonth = (NumberPicker) dialog.findViewById(R.id.numberPicker5);
            setDividerDrawable(pickerToMonth);
            pickerToMonth.setMinValue(1);
            pickerToMonth.setMaxValue(12);
            pickerToMonth.setValue(Integer.parseInt(tdate.substring(5,7)));


            NumberPicker pickerToYear = (NumberPicker) dialog.findViewById(R.id.numberPicker6);
            setDividerDrawable(pickerToYear);
            pickerToYear.setMinValue(1390);
            pickerToYear.setMaxValue(1420);
            pickerToYear.setValue(Integer.parseInt(tdate.substring(0,4)));

            pickerToYear.setOnValueChangedListener( new AccountPickerListener(this,pickerToYear));
            pickerToMonth. setOnValueChangedListener(new MonthDayRangeListener(this,pickerToYear,pickerToDay));
            pickerToYear.setOnValueChangedListener(new YearLeapDayRangeListener(this,pickerToMonth,pickerToDay));


            //Dialog buttons
            Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The OK handler is given all six pickers in the order from-month, from-day,
            // from-year, then to-month, to-day, to-year.
            btnOk.setOnClickListener(new DatePickerConfirmListener(this,dialog,pickerFromMonth,pickerFromDay,pickerFromYear,pickerToMonth,pickerToDay,pickerToYear));
            Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new AccountDialogOkListener(this,dialog));


            dialog.show();
        }
        catch (Exception e)
        {
        e.getMessage();
        }
    }





    /**
     * Builds an .xls file name from the report code and the date bounds, then runs ExcelBackupTask
     * in the background. The task gets the file name, the range, the account code and the title,
     * and ExcelSaveCallback is told the same file name.
     */
    void exportExcel(String startDate,String endDate,String  accountCode,String  title)
    {
        try
        {
            // With no start date the name ends in today's date without slashes. Otherwise it ends
            // in start and end joined by "_", and all slashes are then removed, so bounds
            // "1234/01/02" and "1234/03/04" give "account_report_<code>_12340102_12340304.xls".
            String referenceCode = "account_report_"+Global.getReportCode()+"_";
            String fileName = startDate.equals("") ?referenceCode+ PersianDateUtils.currentDate().replace("/","")+".xls":referenceCode+startDate+"_"+endDate+".xls";
            fileName = fileName.replace("/","");
            ExcelBackupTask backupTask = new ExcelBackupTask(new ExcelSaveCallback(this,fileName));
            // The parameter order here is the order ExcelBackupTask receives its String arguments:
            // name, start, end, account code, title.
            backupTask.execute(new String[]{fileName,startDate,endDate,accountCode,title});

        }
        catch(Exception e)
        {
            e.getMessage();
            // A progress dialog may already be up from onRequestPermissionsResult, so it is
            // dismissed before the error dialog appears.
            if(progressDialog!=null)
                progressDialog.dismiss();
            showErrorDialog(Global.context.getResources().getString(R.string.error_saving_excel_file));

        }
    }





    /**
     * Resets the entry tab for a new operation. It makes a new attachment id, clears price and
     * description, sets today's date and the current time, shows the entry panel instead of the
     * reports, and picks the default cash account from system settings as the party.
     */
    public void prepareNewOperation()
    {
        try
        {

            setSoftInputHidden();
            // Every new operation gets a fresh UUID. saveOperation copies it into
            // transaction.Title, and the attachment is later stored and found under that name.
            attachmentId = UUID.randomUUID().toString();
            attachmentFileUri = null;
            attachmentUri=null;
            attachmentPath=null;

            imgAttach.setVisibility(View.VISIBLE);
            Uri attach = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            imgAttach.setImageURI(attach);
            imgAttachView.setVisibility(View.GONE);

            // Entry mode: save is visible but remove stays hidden until loadOperationDetails shows
            // it for an existing operation.
            operationMode = 1;
            layoutExcelOutput.setVisibility(View.GONE);
            layoutOperation.setVisibility(View.VISIBLE);
            layoutReports.setVisibility(View.GONE);
            lblEntry.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            layoutEntryTab.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            lblReports.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutReportsTab.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));
            layoutRemove.setVisibility(View.INVISIBLE);
            layoutSave.setVisibility(View.VISIBLE);
            layoutType.setVisibility(View.GONE);
            String strDate =  PersianDateUtils.currentDate();

            edtPrice.setText("");
            autoCTxtDesc.setText("");
            imgMsgDesc.setVisibility(View.GONE);
            edtDate.setText(strDate);
            edtDate.setOnClickListener(new AccountSubmitClickListener(this));

            Date c = new Date();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String formattedTime = df.format(c);

            edtTime.setText(formattedTime);
            edtTime.setOnClickListener(new AccountSaveClickListener(this));

            // selectedParty is cleared so that collectOperation uses the cash account. The detail
            // account is looked up by the cash account's Time value. If no default exists,
            // selectedCashAccount is null, the next line throws, and the catch leaves the rest
            // unset.
            AccountDatabase accountDB = new AccountDatabase(Global.context);
            selectedParty = null;
            selectedCashAccount =  accountDB.getByDetailCode(new SystemSettingsDbHelper(Global.context).getSettings().DefaultCashAccDetail);
            selectedDetailAccount = new AccountsDatabase(Global.context).getAccountByCode(selectedCashAccount.Time);
            edtAccountParty.setText(selectedCashAccount.Name);
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }


    /**
     * Fills the reports tab for the given period. It writes the range label, queries the total and
     * the operation list for the account or asset type using Global's bounds, binds a new adapter,
     * and scrolls back to Global.selectedPosition when one is stored.
     */
    public void loadOperations(String period)
    {
        try
        {

            setSoftInputHidden();
            String rangeText = "";
            // Label rules: "All" clears it. Two different bounds show "from … to …". Equal bounds
            // show only the date, with the today title in front when that date is today.
            if(period.equals("All"))
                lblSelectedDate.setText("");
            else{
                if(!Global.fromDate.equals(Global.toDate)) {
                    rangeText = getString(R.string.from_date) + " " + Global.fromDate;
                    rangeText = rangeText+"   "+ getString(R.string.to_date) + " " + Global.toDate;
                    lblSelectedDate.setText(rangeText);
                }
                else
                {
                    if(Global.fromDate.equals(  PersianDateUtils.currentDate()))
                        lblSelectedDate.setText(Global.getTodayTitle()+" "+Global.fromDate);
                    else
                        lblSelectedDate.setText(Global.fromDate);

                }
            }

            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            operations = new ArrayList();

            // Asset purchase and sale use account-wide queries with flag false and true, matching
            // the side flags initFromIntent uses for types 3 and 4. Every other type is summed by
            // selectedAccount.Name with an empty last filter.
            if(operationType==3)
            {
                sumValue =   accountingDatabase.getTotalPriceByAccount(false,Global.periodType,Global.fromDate,Global.toDate);
            }else if(operationType==4){
                sumValue =   accountingDatabase.getTotalPriceByAccount(true,Global.periodType,Global.fromDate,Global.toDate);
            }
            else
                sumValue =   accountingDatabase.getAccountBalanceByDescription(selectedAccount.Name,Global.periodType,Global.fromDate,Global.toDate,"");

            txtSum.setText(sumValue);

            if(operationType==3)
            {
                operations = accountingDatabase.getOperationsByAccount(false,Global.periodType,Global.fromDate,Global.toDate);
            }else if(operationType==4){
                operations = accountingDatabase.getOperationsByAccount(true,Global.periodType,Global.fromDate,Global.toDate);
            }
            else
                operations = accountingDatabase.getOperationsByAccounts(selectedAccount.Name,Global.periodType,Global.fromDate,Global.toDate,"");
            accountingDatabase.close();

            // A null result becomes an empty list, so the adapter always gets a list to work with.
            if(operations==null)
                operations = new ArrayList();

            operationAdapter = new FilteredOperationAdapter(operations,this);
            operationAdapter.notifyDataSetChanged();
            lstOperations.setAdapter(operationAdapter);

            lstOperations.setOnItemClickListener(new AccountItemClickListener(this));
            View v = lstOperations.getChildAt(0);
            // The pixel offset of the first visible row is kept, so restoring Global.selectedPosition
            // scrolls back to the same spot. It is 0 when the list has no children.
            int top = (v == null) ? 0 : (v.getTop() - lstOperations.getPaddingTop());
            // -1 means no stored position. Otherwise that row is placed at the offset the current
            // first child had, or at the top when the list has no children yet.
            if(Global.selectedPosition != -1) {
                lstOperations.setSelectionFromTop(Global.selectedPosition, top);
            }
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Handles the picked image. It reads its file path through the MediaStore DATA column,
     * switches the attachment icons to the attached image, confirms with a message, and then
     * checks the file size against the two limits.
     */
    private void handleAttachmentResult(Intent data)
    {
        try
        {

            // A null intent or one with no data URI ends the method without changing
            // attachmentPath.
            attachmentUri = data == null ? null : data.getData();
            if (attachmentUri != null)
            {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(attachmentUri, filePathColumn, null, null, null);
                // The path is read from the first row. A null cursor or an empty one makes these
                // calls throw, which is caught below.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                attachmentPath = cursor.getString(columnIndex);
                File fImg = new File(attachmentPath);
                if(attachmentPath!=null )
                {
                    Uri homeImagePath = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                    imgAttach.setImageURI(homeImagePath);
                    imgAttachView.setImageURI(homeImagePath);
                    showMessageDialog(Global.context.getResources().getString(R.string.message_selected_image_attached), Global.context.getResources().getString(R.string.system_message));

                }
                else
                {
                    Uri homeImagePath = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    imgAttach.setImageURI(homeImagePath);
                    imgAttachView.setImageURI(homeImagePath);
                }

                // The checks come after the icon and path have already been set. A 12,000,000-byte
                // file gets the too-large error, while a 6,000,000-byte file passes the first
                // check and gets the size warning.
                if(fImg.length()>=maxFileSize)
                {
                    showErrorDialog(Global.context.getResources().getString(R.string.error_file_too_large));
                    return;
                }
                if(fImg.length()>=warnFileSize)
                {
                    showErrorDialog(Global.context.getResources().getString(R.string.message_best_image_size_less_than_5MB)+"\n "+Global.context.getResources().getString(R.string.message_for_reduce_should_be_crop_image));
                    return;
                }

            }
        }
        catch(Exception e)
        {
          e.getMessage();
        }


    }


/**
 * Plays the bundled beep sound once through a new MediaPlayer created on Global.context.
 */
public static  void playBeep()
{
    MediaPlayer mPlayer2= MediaPlayer.create(Global.context, R.raw.beep);
    mPlayer2.start();
}


    /**
     * Hides the soft keyboard by passing the given view's application window token to
     * InputMethodManager.
     */
    public static void hideKeyboard(AppCompatActivity activity,View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view
                .getApplicationWindowToken(), 0);
    }


    /**
     * Copies src over dst through file channels in one transferFrom of src's full size. It creates
     * dst when it is missing and returns without doing anything when src does not exist; IO errors
     * end it without a message.
     */
    private static void copyFile(File src, File dst) {
        try
        {
            if (!src.exists())
                return;
            if (!dst.exists()) {
                dst.createNewFile();
            }

            FileChannel inChannel = new FileInputStream(src).getChannel();
            FileChannel outChannel = new FileOutputStream(dst).getChannel();
            if (outChannel != null && inChannel != null)
                outChannel.transferFrom(inChannel, 0, inChannel.size());

            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
        catch (IOException e)
        {
            e.getMessage();
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }


    /**
     * Prepares the target file for an attachment and opens a chooser for picking an image. The
     * result comes back to onActivityResult with request code 278, and from there to
     * handleAttachmentResult.
     */
    final void openImageChooser()
    {
        try
        {
            // The image folder is created on first use, so that the Uri built below points into an
            // existing directory.
            File pictureDir = new File(Global.imageFolderPath);
            if (!pictureDir.exists())
                pictureDir.mkdirs();
            // A null id, which loadOperationDetails leaves when an image already exists, falls
            // back to the transaction's Title in edit mode. The new file then has the same name as
            // the old one. Outside edit mode a fresh UUID is used.
            if(attachmentId==null){
                attachmentId =  isEditMode? transaction.Title :  UUID.randomUUID().toString();
            }
            attachmentFileName = attachmentId+".png";
            File appImgFile = new File(pictureDir, attachmentFileName);
            attachmentFileUri = Uri.fromFile(appImgFile);

            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            // The target Uri travels as EXTRA_OUTPUT, and the read and write grant flags are added
            // to the pick intent.
            galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentFileUri);

            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            galleryIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(galleryIntent, Global.context.getResources().getString(R.string.choose_action));

            // 278 is the request code onActivityResult matches before handing the result to
            // handleAttachmentResult.
            startActivityForResult(chooserIntent, 278);

        }
        catch(Exception e)
        {
         e.getMessage();
        }


    }


    /**
     * Shows or hides all sixteen calculator key containers together. It looks each one up by id on
     * every call instead of keeping fields.
     */
    void setCalculatorVisible(boolean val)
    {
        try
        {
            ViewGroup layoutClear =   ((ViewGroup)findViewById(R.id.layoutClear));
            ViewGroup layoutEquals = (ViewGroup)findViewById(R.id.layoutEquals);
            ViewGroup layoutMinus = (ViewGroup)findViewById(R.id.layoutMinus);
            ViewGroup  layoutZero = (ViewGroup)findViewById(R.id.layoutZero);
            ViewGroup layoutSeven = (ViewGroup)findViewById(R.id.layoutSeven);
            ViewGroup layoutEight = (ViewGroup)findViewById(R.id.layoutEight);
            ViewGroup layoutNine = (ViewGroup)findViewById(R.id.layoutNine);
            ViewGroup layoutPlus = (ViewGroup)findViewById(R.id.layoutPlus);
            ViewGroup layoutFour = (ViewGroup)findViewById(R.id.layoutFour);
            ViewGroup layoutFive = (ViewGroup)findViewById(R.id.layoutFive);
            ViewGroup layoutSix = (ViewGroup)findViewById(R.id.layoutSix);
            ViewGroup layoutDivision = (ViewGroup)findViewById(R.id.layoutDivision);
            ViewGroup layoutOne = (ViewGroup)findViewById(R.id.layoutOne);
            ViewGroup layoutTwo = (ViewGroup)findViewById(R.id.layoutTwo);
            ViewGroup layoutThree = (ViewGroup)findViewById(R.id.layoutThree);
            ViewGroup layoutMultiply = (ViewGroup)findViewById(R.id.layoutMultiply);

            if(val)
            {
                layoutOne.setVisibility(View.VISIBLE);
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.VISIBLE);
                layoutMultiply.setVisibility(View.VISIBLE);

                layoutFour.setVisibility(View.VISIBLE);
                layoutFive.setVisibility(View.VISIBLE);
                layoutSix.setVisibility(View.VISIBLE);
                layoutDivision.setVisibility(View.VISIBLE);

                layoutSeven.setVisibility(View.VISIBLE);
                layoutEight.setVisibility(View.VISIBLE);
                layoutNine.setVisibility(View.VISIBLE);
                layoutPlus.setVisibility(View.VISIBLE);

                layoutClear.setVisibility(View.VISIBLE);
                layoutEquals.setVisibility(View.VISIBLE);
                layoutMinus.setVisibility(View.VISIBLE);
                layoutZero.setVisibility(View.VISIBLE);
            }
            else
            {
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                layoutMultiply.setVisibility(View.GONE);

                layoutFour.setVisibility(View.GONE);
                layoutFive.setVisibility(View.GONE);
                layoutSix.setVisibility(View.GONE);
                layoutDivision.setVisibility(View.GONE);

                layoutSeven.setVisibility(View.GONE);
                layoutEight.setVisibility(View.GONE);
                layoutNine.setVisibility(View.GONE);
                layoutPlus.setVisibility(View.GONE);

                layoutClear.setVisibility(View.GONE);
                layoutEquals.setVisibility(View.GONE);
                layoutMinus.setVisibility(View.GONE);
                layoutZero.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
          e.getMessage();
        }
    }

    /**
     * Switches to the reports tab. It clears the price, shows the Excel export button, hides save
     * and remove, swaps the tab colours, and loads the whole history by applying "All" before
     * calling loadOperations("All").
     */
    public void showReportsTab()
    {
        try
        {

            setSoftInputHidden();
            operationMode = 0;
            edtPrice.setText("");

            layoutExcelOutput.setVisibility(View.VISIBLE);
            layoutSave.setVisibility(View.INVISIBLE);
            layoutRemove.setVisibility(View.INVISIBLE);
            layoutOperation.setVisibility(View.GONE);
            layoutReports.setVisibility(View.VISIBLE);
            lblReports.setTextColor(Global.context.getResources().getColor(R.color.text_gray));
            layoutReportsTab.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            lblEntry.setTextColor(Global.context.getResources().getColor(R.color.text_white));
            layoutEntryTab.setBackgroundColor(Global.context.getResources().getColor(R.color.title_back));

            // applyDateFilter must come first, because loadOperations reads Global.periodType,
            // fromDate and toDate, which that call sets.
            applyDateFilter("All");
            loadOperations("All");
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }



    /**
     * Opens the party picker. Depending on partyTab it shows a grid of active cash accounts or a
     * grid of active persons. The tab headers and both grids go to toggle handlers, and each grid
     * gets a handler that receives the dialog.
     */
    void showPartySelectionDialog()
    {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.fragment_account_party_selection);


            DynamicGridView grdAccountDetails = (DynamicGridView) dialog.findViewById(R.id.grdAccountDetails);
            GridView grdPersons = (GridView) dialog.findViewById(R.id.grdPersons);
            ViewGroup layoutSearch = (ViewGroup) dialog.findViewById(R.id.layoutSearch);
            ViewGroup layoutPersons = (ViewGroup) dialog.findViewById(R.id.layoutPersons);
            ViewGroup layoutCashAccounts = (ViewGroup) dialog.findViewById(R.id.layoutCashAccounts);

            layoutSearch.setVisibility(View.GONE);
            layoutPersons.setOnClickListener(new AccountToggleListener(this,layoutPersons,layoutCashAccounts,layoutSearch,grdAccountDetails,grdPersons));
            layoutCashAccounts.setOnClickListener(new AccountShowListListener(this,layoutPersons,layoutCashAccounts,layoutSearch,grdPersons,grdAccountDetails));
            EditText edtSearchKey = (EditText) dialog.findViewById(R.id.edtSearch);
            edtSearchKey.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup) dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);

            AccountDatabase accountDatabase = new AccountDatabase(Global.context);
            PersonDatabase personDatabase = new PersonDatabase(Global.context);
            accountDetailList = new ArrayList();
            personList = new ArrayList();

            // Tab 1 highlights the right-hand toggle and fills the card grid from
            // getFilteredAccounts("Active", ""), with a null result replaced by an empty list.
            if(partyTab==1){
                        layoutPersons.setBackground( Global.context.getResources().getDrawable(R.drawable.toggle_back_left));
                        layoutCashAccounts.setBackground( Global.context.getResources().getDrawable(R.drawable.toggle_back_right_selected));
                        layoutSearch.setVisibility(View.GONE);
                        grdPersons.setVisibility(View.GONE);
                        grdAccountDetails.setVisibility(View.VISIBLE);

                        accountDetailList = accountDatabase.getFilteredAccounts("Active", "");
                        if(accountDetailList==null)
                            accountDetailList = new ArrayList<>();
                        grdAccountDetails.setAdapter(new CardGridAdapter(Global.context, accountDetailList, 1));
                        accountDatabase.close();
                    }

                    // Tab 2 highlights the left-hand toggle and fills the person grid from
                    // filterPersons("Active", "", ""), with the same null-to-empty rule.
                    if(partyTab==2){
                        layoutPersons.setBackground( Global.context.getResources().getDrawable(R.drawable.toggle_back_left_selected));
                        layoutCashAccounts.setBackground( Global.context.getResources().getDrawable(R.drawable.toggle_back_right));
                        layoutSearch.setVisibility(View.GONE);
                        grdAccountDetails.setVisibility(View.GONE);
                        grdPersons.setVisibility(View.VISIBLE);

                        personList = personDatabase.filterPersons("Active", "", "");
                        if(personList==null)
                            personList = new ArrayList();
                        grdPersons.setAdapter(new SquareGridAdapter(personList));
                        personDatabase.close();
                    }

            grdAccountDetails.setOnItemClickListener(new AccountPartyCashAccountItemClickListener(this,dialog));
            grdPersons.setOnItemClickListener(new AccountPartyPersonItemClickListener(this,dialog));
            dialog.show();
        }
        catch(Exception e)
        {
            e.getMessage();
            // Any failure while building the dialog ends in the general error toast instead of a
            // dialog.
            Utils.showToast(Global.context, R.string.error_global, Global.context, Toast.LENGTH_SHORT);
        }


    }


    /**
     * Shows a dialog that cannot be cancelled. It says an operation with these values already
     * exists and lists its account, party, description and price as HTML. The yes and no buttons
     * each get their own handler together with the dialog.
     */
    void showDuplicateOperationDialog(TransactionDetails operationDetails)
    {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message_long);
            dialog.setCancelable(false);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountDuplicateDialogCloseClickListener(this, dialog));
            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(Global.context.getResources().getString(R.string.system_message));
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);

            String exText = Global.context.getResources().getString(R.string.alert_the_operation_already_is_exist);
            String accountSubject = "";
            String party = "";
            // For types 1 and 3 collectOperation puts the account text in Reference and the party
            // name in Tag. For types 2 and 4 they are in Note and Destination. These branches read
            // the matching pair.
            if(operationType==1 || operationType==3 )
            {
                accountSubject =  Global.context.getResources().getString(R.string.outcome);
                accountSubject = accountSubject+" "+operationDetails.Reference;
                party =  Global.context.getResources().getString(R.string.from_account);
                party = party+" "+operationDetails.Tag;

            }
            if(operationType==2 || operationType==4 )
            {
                accountSubject = Global.context.getResources().getString(R.string.income);
                accountSubject = accountSubject+" "+operationDetails.Note;
                party = Global.context.getResources().getString(R.string.to_account);
                party = party+" "+operationDetails.Destination;
            }
            // Html.fromHtml turns the <br/> tags into line breaks, so the message keeps its line
            // layout in the TextView.
            exText = exText+"<br/><br/>";
            exText = exText+accountSubject+" ";
            exText = exText+"<br/>"+party+" ";
                exText = exText+"<br/>"+getResources().getString(R.string.description)+" : "+ operationDetails.Category+" ";
                exText = exText+"<br/>"+getResources().getString(R.string.price)+" : "+ Global.formatPrice(String.valueOf(operationDetails.Amount));
                exText = exText+"<br/><br/>"+Global.context.getResources().getString(R.string.alert_inserted_again);
                exText = exText+"<br/><br/>";
                lblMessage.setTypeface(Typeface.MONOSPACE);
                lblMessage.setText(Html.fromHtml(exText));

                Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
                btnYes.setTypeface(Typeface.MONOSPACE);
                btnYes.setOnClickListener(new AccountRetryListener(this, dialog));
                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setTypeface(Typeface.MONOSPACE);
                btnNo.setOnClickListener(new AccountDuplicateDialogNoClickListener(this, dialog));
                dialog.show();
            }
            catch(Exception e)
            {
                e.getMessage();
            }

        }

    /**
     * Loads the operation by id and shows a confirmation listing its account, party, description
     * and price. The yes handler receives the loaded TransactionDetails to remove.
     */
    void showDeleteOperationDialog(String operationId)
    {
        try
        {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountCancelListener(this, dialog));
            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            lblTitle.setText(Global.context.getResources().getString(R.string.system_message));
            lblTitle.setTypeface(Typeface.MONOSPACE);
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);
                lblMessage.setTypeface(Typeface.MONOSPACE);
            String exText = Global.context.getResources().getString(R.string.alert_delete_item);
            AccountingDatabase accountingDB = new AccountingDatabase(Global.context);
            // The operation is fetched again by id instead of using this.transaction, so it works
            // for any row in the report list.
            TransactionDetails operationDetails = accountingDB.findById(operationId);
            accountingDB.close();
            String accountSubject = "";
            String party = "";
            // Same field choice as in showDuplicateOperationDialog: Reference and Tag for types 1
            // and 3, Note and Destination for types 2 and 4.
            if(operationType==1 || operationType==3 )
            {
                accountSubject =  Global.context.getResources().getString(R.string.outcome);
                accountSubject = accountSubject+" "+operationDetails.Reference;
                party =  Global.context.getResources().getString(R.string.from_account);
                party = party+" "+operationDetails.Tag;

            }
            if(operationType==2 || operationType==4 )
            {
                accountSubject = Global.context.getResources().getString(R.string.income);
                accountSubject = accountSubject+" "+operationDetails.Note;
                party = Global.context.getResources().getString(R.string.to_account);
                party = party+" "+operationDetails.Destination;
            }
            exText = exText+"<br/><br/>";
            exText = exText+accountSubject+" ";
            exText = exText+"<br/>"+party+" ";
            exText = exText+"<br/>"+getResources().getString(R.string.description)+" : "+ operationDetails.Category+" ";
            exText = exText+"<br/>"+getResources().getString(R.string.price)+" : "+ Global.formatPrice(String.valueOf(operationDetails.Amount));
                lblMessage.setText(Html.fromHtml(exText));

                Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
                btnYes.setTypeface(Typeface.MONOSPACE);
                btnYes.setOnClickListener(new AccountDeleteListener(this, dialog,operationDetails));
                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setTypeface(Typeface.MONOSPACE);
                btnNo.setOnClickListener(new AccountDismissDialogListener(this, dialog));
                dialog.show();
            }
            catch(Exception e)
            {
                e.getMessage();
            }



  }



    /**
     * Shows a non-cancellable message explaining how to delete an operation, with its two buttons
     * given new labels.
     */
    void showRemoveOperationDialog()
    {

        try
        {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(false);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountRemoveHelpDialogCloseListener(this, dialog));
            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
                lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(Global.context.getResources().getString(R.string.system_message));
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);
            String exText =Global.context.getResources().getString(R.string.message_for_delete_click_remove_and_then_ok_transaction);
            lblMessage.setTypeface(Typeface.MONOSPACE);
            lblMessage.setText(Html.fromHtml(exText));

            Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
               // The labels are set against the ids: btnYes reads as cancel and btnNo reads as
               // delete. Each keeps the handler attached to its id here.
               btnYes.setText(Global.context.getResources().getString(R.string.cancel));
                 btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new AccountRemoveHelpDialogCancelListener(this, dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                 btnNo.setText(Global.context.getResources().getString(R.string.delete));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new AccountAttachListener(this, dialog));
            dialog.show();
        }
        catch(Exception e)
        {
           e.getMessage();
        }
    }



    /**
     * Shows pickers for the year, month, day, hour and minute, started from the given "yyyy/MM/dd"
     * date and "HH:mm" time. The OK handler receives all five pickers.
     */
    public void showDateTimePicker(String date,String time)
    {
        try
        {
            final Dialog dialog = new Dialog(this,R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_date_time_picker);
            //Capture our View elements
            TextView lblTitle = (TextView)dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            String title = date+"   "+time;
            lblTitle.setText(title);


            NumberPicker pickerHour = (NumberPicker) dialog.findViewById(R.id.numberPicker4);
            setDividerDrawable(pickerHour);
            pickerHour.setMinValue(0);
            pickerHour.setMaxValue(23);
            // The time is cut at fixed positions, so "09:05" gives hour 9 and minute 5. Text
            // shorter than five characters throws, and the catch means no dialog is shown.
            pickerHour.setValue(Integer.parseInt(time.substring(0,2)));
            NumberPicker pickerMinute = (NumberPicker) dialog.findViewById(R.id.numberPicker5);
            setDividerDrawable(pickerMinute);
            pickerMinute.setMinValue(0);
            pickerMinute.setMaxValue(59);
            pickerMinute.setValue(Integer.parseInt(time.substring(3,5)));


            NumberPicker pickerYear = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
            setDividerDrawable(pickerYear);
            // Same 1390–1420 year range as the report date picker. Months run 1–12 and days 1–31
            // until a value-change handler narrows them.
            pickerYear.setMinValue(1390);
            pickerYear.setMaxValue(1420);
            pickerYear.setValue(Integer.parseInt(date.substring(0,4)));
            pickerYear.setOnValueChangedListener( new AccountPickerListener(this,pickerYear));

            NumberPicker pickerMonth = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
            setDividerDrawable(pickerMonth);
            pickerMonth.setMinValue(1);
            pickerMonth.setMaxValue(12);
            pickerMonth.setValue(Integer.parseInt(date.substring(5,7)));

            NumberPicker pickerDay = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
            setDividerDrawable(pickerDay);
            pickerDay.setMinValue(1);
            pickerDay.setMaxValue(31);
            pickerDay.setValue(Integer.parseInt(date.substring(8,10)));

            pickerMonth.setOnValueChangedListener(new AccountDateTimeMonthDayLimitListener(this,pickerYear,pickerDay));
            pickerYear.setOnValueChangedListener(new MonthDayPickerListener(this,pickerMonth,pickerDay));


            //Dialog buttons
            Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
                btnOk.setTypeface(Typeface.MONOSPACE);
                btnOk.setText(Global.context.getResources().getString(R.string.ok));

            btnOk.setOnClickListener(new DateTimePickerOkListener(this,dialog,pickerMonth,pickerDay,pickerYear,pickerHour,pickerMinute));

            Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setText(Global.context.getResources().getString(R.string.cancel));
            btnCancel.setOnClickListener(new AccountDismissListener(this,dialog));


            dialog.show();
        }
        catch(Exception e)
        {
            e.getMessage();
        }


    }





    /**
     * Builds the operation from the form and the static selections. The main account and the other
     * side are placed in mirrored fields according to operationType. Then the description, date,
     * time and amount are copied from the inputs. saveOperation relies on transaction being
     * complete after this.
     */
    public void collectOperation()
    {

        try
        {
            // In edit mode the loaded transaction is updated in place, keeping its id and Title. A
            // new one starts at Level 1.
            if(!isEditMode) {
                transaction = new TransactionDetails();
                transaction.Level = 1;
                edtPrice.requestFocus();
            }

            // Income and asset sale (every type except 1 and 3): the main account goes in
            // Account/Note, the other side in Source/Reference, the party in Extra/Destination,
            // and Owner/Tag are cleared. initFromIntent and loadAccountFields read this same
            // layout back.
            if( operationType!=1 && operationType!=3)
            {
                transaction.Account =  selectedAccount.Name;
                transaction.Note =  selectedAccount.Code;
                transaction.Owner = null;
                transaction.Tag = null;
                transaction.Source =  selectedDetailAccount.Name;
                transaction.Reference =  selectedDetailAccount.Code;

                // With no person chosen the cash account is the party. Its Count value is stored
                // as the party code and its Name as the display text.
                if( selectedParty==null)
                {
                    transaction.Extra =  selectedCashAccount.Count;
                    transaction.Destination = selectedCashAccount.Name;

                }
                else {
                    transaction.Extra =  selectedParty.Title;
                    transaction.Destination = selectedParty.Sender;

                }
            }
            else
            {
                // Outcome and asset purchase use the mirror image: the other side in Account/Note,
                // the party in Owner/Tag, the main account in Source/Reference, and
                // Extra/Destination cleared.
                transaction.Account =  selectedDetailAccount.Name;
                transaction.Note = selectedDetailAccount.Code;
                if( selectedParty==null)
                {
                    transaction.Owner =  selectedCashAccount.Count;
                    transaction.Tag =  selectedCashAccount.Name;
                }
                else
                {
                    transaction.Owner =  selectedParty.Title;
                    transaction.Tag =  selectedParty.Sender;
                }

                transaction.Source =  selectedAccount.Name;
                transaction.Reference =  selectedAccount.Code;
                transaction.Extra = null;
                transaction.Destination = null;
            }


            // Both kinds of quote are removed from the description, so 'He said "hi"' is stored as
            // 'He said hi'.
            transaction.Category =  autoCTxtDesc.getText().toString().replace("\"", "");
            transaction.Category =  transaction.Category.replace("'", "");

            // Slashes are removed to get the stored form, so "1234/56/78" becomes "12345678",
            // which loadOperationDetails splits again at positions 4 and 6.
            transaction.Date =  edtDate.getText().toString().replace("/", "");
            transaction.Time =  edtTime.getText().toString();
            // Only the localized separator is removed before parsing. Digits alone, such as
            // "1250000", parse to that BigDecimal. Empty text or any other leftover character
            // makes BigDecimal throw, which ends here with the error toast.
            transaction.Amount = new BigDecimal( edtPrice.getText().toString().replace( Global.context.getResources().getString(R.string.price_seperator)  , ""));

        }
        catch(Exception e)
        {
            e.getMessage();
            Utils.showToast(Global.context,R.string.error_global,Global.context, Toast.LENGTH_SHORT);

        }

    }



    /**
     * Asks the window to keep the soft keyboard hidden. Tab switches and form resets call it
     * before changing views.
     */
    public void setSoftInputHidden()
    {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Callback from the report list: the given operation id opens the delete confirmation for that
     * operation.
     */
    @Override
    public void onItemAction(String  id)
    {
        try
        {
            showDeleteOperationDialog(id);
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }



    /**
     * Shows the attached image with handlers for closing, opening, editing and deleting. When no
     * attachment path is set, it shows a not-found message instead and the dialog is never shown.
     */
    void showAttachmentDialog()
    {
        try
        {

            final Dialog dialog = new Dialog(AccountActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_img_operation);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountAttachClickListener(this, dialog));
            ImageView imgSrc = (ImageView)dialog.findViewById(R.id.img);
            imgSrc.setOnClickListener(new AccountOpenAttachmentListener(this));
            // This check comes after the close and image handlers are attached but before the
            // image is loaded, so a missing path gives only the message.
            if(attachmentPath==null)
            {
                showMessageDialog(Global.context.getResources().getString(R.string.message_selected_image_not_found), Global.context.getResources().getString(R.string.system_message));
                return;
            }
            Uri imageUri= Uri.parse(attachmentPath);
            imgSrc.setImageURI(imageUri);

            TextView txtTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);

            Button btnEdit =  (Button) dialog.findViewById(R.id.btnEdit);
            btnEdit.setTypeface(Typeface.MONOSPACE);
            btnEdit.setOnClickListener(new AttachmentEditListener(this,dialog));


            Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
            btnDelete.setTypeface(Typeface.MONOSPACE);

            btnDelete.setOnClickListener(new DismissDialogListener(AccountActivity.this, dialog));
            dialog.show();
        }
        catch(Exception e)
        {
           e.getMessage();
        }

    }


    /**
     * Rebuilds selectedAccount, selectedDetailAccount and the party from the fields of transaction
     * for the current operationType, using the same field layout as initFromIntent. It then
     * applies the green or red price colours.
     */
    void loadAccountFields()
    {
        try
        {
            AccountsDatabase accountsDB = new AccountsDatabase(Global.context);

            AccountDatabase accountDB;
            PersonDatabase personDB;

            // For type 1 selectedAccount stays as it is, and only the detail account and the party
            // are read back, through Account and Owner.
            if(operationType==1)
            {
                personDB = new PersonDatabase(Global.context);
                accountDB = new AccountDatabase(Global.context);
                selectedDetailAccount = accountsDB.getAccountByCode(transaction.Account);
                if(transaction.Account.equals(Global.getReceivablesAccountCode())) {
                    selectedCashAccount=null;
                    selectedParty = personDB.getPersonByDetailCode(transaction.Owner);
                    edtAccountParty.setText(selectedParty.Sender);
                }
                else {
                    selectedCashAccount = accountDB.getByDetailCode(transaction.Owner);
                    edtAccountParty.setText(selectedCashAccount.Name);
                }
            }
            else if(operationType==2)
            {

                selectedAccount = accountsDB.getAccountByCode(transaction.Account);
                personDB = new PersonDatabase(Global.context);
                selectedDetailAccount = accountsDB.getAccountByCode(transaction.Source);
                accountDB = new AccountDatabase(Global.context);
                if(transaction.Source.equals(Global.getReceivablesAccountCode())) {
                    selectedCashAccount=null;
                    selectedParty = personDB.getPersonByDetailCode(transaction.Extra);
                    edtAccountParty.setText(selectedParty.Sender);
                }
                else {
                    selectedCashAccount = accountDB.getByDetailCode(transaction.Extra);
                    edtAccountParty.setText(selectedCashAccount.Name);
                }
            }

            // Types 3 and 4 rebuild selectedAccount too, from Source or Account, as initFromIntent
            // does for the same types.
            if(operationType==3)
            {
                selectedAccount = accountsDB.getAccountByCode(transaction.Source);
                accountsDB = new AccountsDatabase(Global.context);
                selectedDetailAccount = accountsDB.getAccountByCode(transaction.Account);
                accountDB = new AccountDatabase(Global.context);
                personDB = new PersonDatabase(Global.context);
                if(transaction.Account.equals(Global.getReceivablesAccountCode()))
                {
                    selectedCashAccount=null;
                    selectedParty = personDB.getPersonByDetailCode( transaction.Owner);
                    edtAccountParty.setText( selectedParty.Sender);
                }
                else
                {
                    selectedCashAccount = accountDB.getByDetailCode(transaction.Owner);
                    edtAccountParty.setText( selectedCashAccount.Name);
                }
            }
            else if(operationType==4)
            {
                selectedAccount = accountsDB.getAccountByCode(transaction.Account);
                accountsDB = new AccountsDatabase(Global.context);
                selectedDetailAccount = accountsDB.getAccountByCode(transaction.Source);
                accountDB = new AccountDatabase(Global.context);
                personDB = new PersonDatabase(Global.context);
                if(transaction.Source.equals(Global.getReceivablesAccountCode()))
                {
                    selectedCashAccount=null;
                    selectedParty = personDB.getPersonByDetailCode( transaction.Extra);
                    edtAccountParty.setText( selectedParty.Sender);
                }
                else
                {
                    selectedCashAccount = accountDB.getByDetailCode(transaction.Extra);
                    edtAccountParty.setText(  selectedCashAccount.Name);
                }
            }



            accountsDB.close();

            // Same colour rule as setupOperationView: green only for types 1 and 3.
            if(operationType!=1 && operationType!=3)
            {
                edtPrice.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
                edtPriceCal.setBackgroundColor(getResources().getColor(R.color.red_light_back_));
                layoutPrice.setBackgroundColor(getResources().getColor(R.color.red_light_back_) );

                layoutSum.setBackgroundColor(getResources().getColor(R.color.red_light_back));

            }
            else
            {
                edtPrice.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
                edtPriceCal.setBackgroundColor(getResources().getColor(R.color.light_green_back_not_trans));
                layoutPrice.setBackgroundColor( getResources().getColor(R.color.light_green_back_not_trans));
                layoutSum.setBackgroundColor(getResources().getColor(R.color.green_light_back) );

            }
        }
        catch(Exception e)
        {
         e.getMessage();
        }
    }



    /**
     * Loads the earlier descriptions for selectedAccount.Name into the autocomplete adapter.
     * Suggestions start from the first typed character, and focus is cleared so the list does not
     * open straight away.
     */
    void refreshDescriptionSuggestions()
    {
        try
        {
            List<String> spinnerArray =  new ArrayList<>();

            List lst = new AccountingDatabase(Global.context).listDescriptionsByAccount(selectedAccount.Name);

            ArrayAdapter adapter =
                    new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lst);


            autoCTxtDesc.setAdapter(adapter);
            autoCTxtDesc.setThreshold(1);
            autoCTxtDesc.clearFocus();

        }
        catch(Exception e)
        {
            e.getMessage();
        }

    }




    /**
     * Shows the given SMS text in a message dialog with one close button; the second button is
     * hidden.
     */
    void showSmsDialog(String smsText)
    {
        try
        {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountDialogCloseListener(this, dialog));

            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
              lblTitle.setText( Global.context.getResources().getString(R.string.sms_text));
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);
                lblMessage.setTypeface(Typeface.MONOSPACE);
            String exText = smsText;
                // The text may contain a backslash followed by n as two literal characters. These
                // become <br/> before Html.fromHtml, so such text shows real line breaks.
                lblMessage.setText(Html.fromHtml(exText.replace("\\n","<br/>")));

            Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
                btnYes.setText( Global.context.getResources().getString(R.string.close_));
                btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new AccountCloseDialogListener(this, dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setVisibility(View.GONE);
            dialog.show();
        }
        catch(Exception e)
        {
            e.getMessage();
        }

    }


    /**
     * General message dialog with a caller-given title, using the same backslash-n to <br/> rule
     * as showSmsDialog, and a single close button.
     */
    void showMessageDialog(String message,String title)
    {
        try
        {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountMessageDialogCloseListener(this, dialog));
            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(title);
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);
                lblMessage.setTypeface(Typeface.MONOSPACE);
            String exText =message;
            lblMessage.setText(Html.fromHtml(exText.replace("\\n","<br/>")));

            Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
                 btnYes.setText( Global.context.getResources().getString(R.string.close_));
                btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new AccountDialogCancelListener(this, dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                 btnNo.setVisibility(View.GONE);
            dialog.show();
        }
        catch(Exception e)
        {
          e.getMessage();
        }

    }


    /**
     * Offers the exported file through three buttons, view, share and close. The view and share
     * handlers each receive the dialog and the file; a fixed hint about cloud storage is shown as
     * HTML.
     */
    void showShareDialog(String message,File file)
    {
        try
        {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message_via_share);
            ViewGroup layoutClose = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AccountDialogDismissListener(this, dialog));
            TextView lblTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
                lblTitle.setText( Global.context.getResources().getString(R.string.share));
            lblTitle.setTypeface(Typeface.MONOSPACE);
            TextView lblMessage = (TextView)dialog.findViewById(R.id.txtMessage);
            String exText =message;
            lblMessage.setTypeface(Typeface.MONOSPACE);
            lblMessage.setText(Html.fromHtml(exText.replace("\\n","<br/>")));
            TextView lblHint = (TextView)dialog.findViewById(R.id.txtHint);
                String hint = Global.context.getResources().getString(R.string.save_in_cloud_drive_desc_2);
            lblHint.setTypeface(Typeface.MONOSPACE);
                lblHint.setText(Html.fromHtml(hint));
            Button btnYes =  (Button) dialog.findViewById(R.id.btnYes);
                  btnYes.setTypeface(Typeface.MONOSPACE);
                 btnYes.setText(getResources().getString(R.string.view));
            btnYes.setOnClickListener(new AccountOpenExcelListener(this, dialog,file));
            Button btnShare =  (Button) dialog.findViewById(R.id.btnShare);
            btnShare.setText( Global.context.getResources().getString(R.string.share));
            btnShare.setVisibility(View.VISIBLE);
                btnShare.setTypeface(Typeface.MONOSPACE);
            btnShare.setOnClickListener(new OpenFileClickListener(this, dialog,file));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setTypeface(Typeface.MONOSPACE);
               btnNo.setText( getResources().getString(R.string.close));
            btnNo.setOnClickListener(new AccountDialogDismissClickListener(this, dialog));
            dialog.show();
        }
        catch(Exception e)
        {
            e.getMessage();
        }

    }

/**
 * Writes transaction to the database: an insert when new, an update when editing. It then copies
 * or deletes the attachment file and returns to the reports tab, which reloads the list.
 * collectOperation must run first, since this method only stores what is already in transaction.
 */
public void saveOperation()
{

    try
    {
        AccountingDatabase operationDB =new AccountingDatabase(Global.context);
    // Only inserts stamp Title with attachmentId. An update keeps the original Title, so an edited
    // operation's image name stays the same.
    if(!isEditMode ){
            transaction.Title = attachmentId;
        operationDB.insertOperation(transaction);
        }
    else
            operationDB.updateOperation(transaction);

    operationDB.close();

    // A picked image whose path differs from the target is copied into the app folder as <id>.png.
    // An existing stored image has an equal path, so it is not copied onto itself.
    if(attachmentPath!=null){
        if(!attachmentPath.equals(attachmentFileUri.toString())) {
            copyFile(new File(attachmentPath), new File(attachmentFileUri.getPath()));
        }
    }
    else
        if(deleteAttachmentOnSave){
            if (attachmentFileUri == null){
                attachmentFileUri = Uri.parse(Global.imageFolderPath + "/" + transaction.Title + ".png");
            }

            File fdelete = new File(attachmentFileUri.getPath());
            if (fdelete.exists())
                fdelete.delete();
        }


    // Runs only when every step above succeeds. Any exception shows the error toast and the form
    // stays open.
    showReportsTab();
    }
    catch (Exception e)
    {
    e.getMessage();
        Utils.showToast(Global.context,R.string.error_global,Global.context, Toast.LENGTH_SHORT);

    }
}







    /**
     * Plain cancelable AlertDialog holding only the message text. Its reference is kept in
     * messageDialog.
     */
    void showErrorDialog(String msg)
    {
        try
        {
            messageDialog = new AlertDialog.Builder(this).create();
            messageDialog.setMessage(msg);
            messageDialog.setCancelable(true);
            messageDialog.show();
        }
        catch (Exception e)
        {
            e.getMessage();
        }


    }

    /**
     * Only successful results with request code 278, the code openImageChooser uses, are handled;
     * all other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
        {
            if(requestCode==278)
            {
                try
                {
                    handleAttachmentResult(data);
                }
                catch (Exception e)
                {
                   e.getMessage();
                }
            }

        }
    }


    /**
     * Back closes the calculator first when it is visible. Otherwise it finishes the activity.
     * layoutKeyboard is null until showCalculator has run.
     */
    @Override
    public void onBackPressed() {
        if(layoutKeyboard!=null && layoutKeyboard.getVisibility()==View.VISIBLE)
            hideCalculator();
        else
            finish();

    }

    /**
     * Continues the action that needed a permission. Request 1 shows a progress dialog and exports
     * the current range for selectedAccount to Excel. Request 2 opens the image chooser, or shows
     * the storage-permission error when the permission is refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            case 1: //Excel file
                // An empty grantResults array counts as refused, so nothing is exported.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    showProgressDialog(Global.context.getResources().getString(R.string.message_processing)) ;
                    exportExcel(Global.fromDate,Global.toDate,selectedAccount.Name,selectedAccount.Code);

                }
                break;

            case 2: //    Send gallery image

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openImageChooser();
                else
                    showErrorDialog(Global.context.getResources().getString(R.string.permission_denied_to_write_your_external_storage));
                break;

        }

    }



    @Override
    protected void onResume() {

        // Global.currentActivity is set again on each resume, so Global points back to this screen
        // after another activity has been in front.
        Global.currentActivity = this;

        super.onResume();


    }

    /**
     * Shows a spinner that cannot be cancelled and keeps it in the static progressDialog, so that
     * exportExcel's failure path can dismiss it.
     */
    void showProgressDialog(String message)
    {
        try
        {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage (message);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
        catch(Exception e)
        {
            e.getMessage();
        }


    }



    /**
     * Shows a searchable grid of accounts: income-prefixed ones for types 2 and 4,
     * outcome-prefixed ones otherwise. The grid, the search field and the clear button all get
     * handlers, and selecting an item is handled together with the dialog.
     */
    void showCategorySelectionDialog() {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // This dialog is laid out left to right, unlike the right-to-left dialogs elsewhere in
            // the class.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog.setContentView(R.layout.fragment_selection);
            GridView grd = (GridView) dialog.findViewById(R.id.gridView);
            AccountsDatabase ad = new AccountsDatabase(Global.context);
            // Every type except 1 and 3 lists accounts with the income prefix, so types 2 and 4
            // and an unset 0 all get income accounts. Both calls pass "2" as the first argument.
            selectionList = operationType!=1 && operationType!=3 ? ad.getVisibleAccountsByPrefix("2", Global.getIncomePrefix()) : ad.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
            ad.close();
            if (selectionList == null)
                selectionList = new ArrayList();


            grd.setAdapter(new SquareAdapter(selectionList));

            EditText edtSearchKey = (EditText) dialog.findViewById(R.id.edtSearch);
            edtSearchKey.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup) dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearchKey.addTextChangedListener(new AccountSearchWatcher(this, layoutClear, grd));
            layoutClear.setOnClickListener(new AccountLoadClickListener(this, edtSearchKey, grd, layoutClear));


            grd.setOnItemClickListener(new AccountOperationTypeItemClickListener(this, dialog));
            try {
                final float scale = getResources().getDisplayMetrics().density;
                // The padding is 10 dp converted to pixels and rounded by adding 0.5 before the
                // int cast. A density of 2.0 gives 20.5, which becomes 20 px; a density of 1.5
                // gives 15.5, which becomes 15 px.
                int padding = (int) (10 * scale + 0.5f);
                grd.setPadding(padding, padding, padding, padding);
            } catch (Exception e) {
              e.getMessage();
            }
            dialog.show();
        }
        catch (Exception e)
        {
           e.getMessage();
        }
    }

}
