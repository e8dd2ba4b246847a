/*
 * Turns one stored bank SMS into an accounting transaction. loadFromIntent picks the message named
 * by the launching intent. It shows the text, amount, date and time, preselects a default
 * category, and calls selectBankAccount to choose the receiving account. The picker dialogs and
 * onResume fill a set of static selection fields: toAccount, fromAccount, selectedParty and
 * selectedCategory. saveOperation reads those fields and transactionType to build a
 * TransactionDetails, checks for duplicates, and inserts it. It then copies any attached image,
 * marks the message, cancels its notification and closes the screen after a short delay. Because
 * the selection state is static, every instance shares it, so loadFromIntent clears it before
 * loading a new message.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.ListTagHandler;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.SquareAdapter;
import app.ui.adapter.SquareGridAdapter;
import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BankSmsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity screen for one bank SMS. onCreate and onResume both store the instance in
 * Global.currentActivity. Almost every method wraps its work in a catch-all that discards the
 * exception, so a failure part way through leaves the screen partly filled rather than crashing.
 */
public class ManageBankSMSActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Holds the dialog most recently built by showAlert. Each call replaces it with a new dialog,
     * so only the latest one is kept here.
     */
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * The message being managed. It stays null until loadFromIntent replaces it with a database
     * record, and most methods below read its fields without a null check, so they must run after
     * a message is loaded.
     */
    BankMessage bankSms = null;

    /**
     * Random UUID text made by pickImage the first time it runs and reused on later picks.
     * saveOperation writes it to the operation Title and then looks the operation up by that value
     * to confirm the insert.
     */
    private String imageName;
    /**
     * File system path read from the picked image's "_data" column. It is null until an image is
     * picked. saveOperation copies from it and showImageDialog displays it.
     */
    String imagePath;
    /**
     * imageName plus ".png", the file name used inside Global.imageFolderPath.
     */
    public String imageFileName;
    /**
     * Content Uri returned by the image picker; handleImagePicked queries it for the file path.
     */
    Uri selectedImageUri;
    /**
     * File Uri of the destination for the attached image. pickImage sets it, and saveOperation
     * copies the picked file there unless the two paths already match.
     */
    Uri imageUri;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult, so the
     * two must stay equal.
     */
    private final static int GALLERY_REQUEST = 278;
    /**
     * Sizes in bytes checked by handleImagePicked. A file of 11,000,000 bytes or more gets the
     * too-large alert.
     */
    public long maxFileSize = 11000000;
    /**
     * A file of 5,000,000 bytes or more, but under maxFileSize, gets a suggestion to crop. For
     * example, 6,000,000 bytes shows only that suggestion.
     */
    public long warnFileSize = 5000000;

    /**
     * Accounts listed by the account picker dialogs, with a "create new" placeholder inserted at
     * index 0. onResume compares its size with a stored count to decide whether a new account was
     * added.
     */
    static List<WalletInfo> accountList = null;
    /**
     * Categories listed by the category pickers. showCategoryPicker appends a "new" entry at the
     * end, so its size is one more than the number of stored categories shown.
     */
    static List categoryList = null;
    /**
     * Person chosen for transaction types that need a party. saveOperation reads its Sender and
     * Title.
     */
    static BankSmsItem selectedParty = null;
    /**
     * Category chosen for income or outcome. saveOperation uses its Name and Code, and
     * setupDescriptionSuggestions queries by its Name.
     */
    static AccountInfo selectedCategory = null;
    /**
     * Second account used only by the two-account transaction types 7 and 8, where it is compared
     * with toAccount by Count.
     */
    static WalletInfo fromAccount = null;
    /**
     * People listed by showPartyAccountPicker, with an empty placeholder at index 0.
     */
    static List partyList = null;
    /**
     * Receiving bank or cash account chosen by selectBankAccount. Its Type of 1 selects the cash
     * group code in saveOperation; any other Type selects the bank group code.
     */
    static WalletInfo toAccount = null;

    /**
     * onResume acts on each of these flags only when the matching selection is still null. It
     * clears the flag before trying, so one flag leads to at most one automatic load.
     */
    static boolean pendingAccountLoad = false;
    static boolean pendingPartyLoad = false;
    static boolean pendingCategoryLoad = false;

    /**
     * Set to true when loadFromIntent puts the message's own amount into the price field.
     */
    static boolean priceFromRecord = false;

    /**
     * Detail code of the default cash account, read from settings in onCreate. selectBankAccount
     * falls back to it when no bank account can be matched.
     */
    static String cashAccountCode = "";

    TextView smsLabel;
    TextView partyLabel;
    TextView accDetailLabel;
    private EditText chooseAccDetailEdit;
    EditText accPartyEdit;
    private EditText chooseAccPartyEdit;
    EditText accDetailEdit;
    Spinner actionSpinner;
    private AutoCompleteTextView descriptionEdit;
    EditText priceEdit;
    EditText dateEdit;
    EditText timeEdit;
    ViewGroup accDetailLayout;
    ViewGroup typeLayout;
    ViewGroup titleLayout;
    ViewGroup topLayout;
    ViewGroup rightLayout;
    ViewGroup leftLayout;
    ViewGroup dateTimeLayout;
    ViewGroup closeLayout;
    ViewGroup saveLayout;
    ViewGroup removeLayout;
    EditText edtType;
    ImageView attachImage;
    ImageView expenseImage;

    EditText expenseOutcomeEdit;
    AccountInfo bankExpenseCategory;

    /**
     * loadFromIntent sets this to true right before each setSelection it makes on the spinner.
     */
    boolean selectionReset = true;
    /**
     * Chooses how saveOperation maps the selections onto the operation. Types 1, 3 and 5 credit
     * toAccount; types 2, 4 and 6 debit it; 7 and 8 move money between fromAccount and toAccount.
     * loadFromIntent sets 1 or 2 when it applies a default outcome or income category.
     */
    static int transactionType;
    /**
     * Transaction built fresh by each saveOperation call and inserted into the accounting
     * database.
     */
    TransactionDetails operation = null;
    /**
     * Optional second line of the transaction. When it is non-null, saveOperation fills its
     * account, date and time fields and inserts both lines through insertOperationHeader.
     */
    TransactionDetails secondOperation = null;
    // Set when the user confirms saving a duplicate, so saveOperation skips the check.
    boolean duplicateConfirmed = false;
    /**
     * Delay in milliseconds before the activity closes when no message is found.
     */
    int delayMs = 2000;

    /**
     * Binds every view and listener, reads the default cash account code, loads the message from
     * the intent, then sets up description suggestions. All steps share one try block, so an
     * exception stops the rest of the setup without any message to the user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.currentActivity = this;

        try {
            // Right-to-left direction is set on the window before the layout is inflated, so the
            // views are laid out with it.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Runs before setContentView, so the views inflated below are created after the
            // typeface override.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(com.app.tadbirsoft.personal_accounting.R.layout.activity_manage_bank_sms);

            smsLabel = (TextView)findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblBankSMS);
            typeLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutType);
            accDetailLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutAccDetail);
            edtType = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtType);
            dateEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtDate);
            timeEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtTime);
            descriptionEdit = (AutoCompleteTextView)findViewById(com.app.tadbirsoft.personal_accounting.R.id.autoCTxtDesc);
            attachImage = (ImageView) findViewById(com.app.tadbirsoft.personal_accounting.R.id.imgAttach);
            // Default attach icon. handleImagePicked swaps it for the btn_attached drawable once a
            // path is found.
            Uri uriAttach = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            attachImage.setImageURI(uriAttach);
            attachImage.setOnClickListener(new FileChooserListener(this));
            priceEdit = (EditText)findViewById(R.id.edtPrice);
            priceEdit.addTextChangedListener(new ManageBankSmsPriceTextWatcher(this));
            expenseImage = (ImageView) findViewById(com.app.tadbirsoft.personal_accounting.R.id.imgBankExpense);
            Uri uriExpense = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_expense");
            expenseImage.setImageURI(uriExpense);
            expenseImage.setOnClickListener(new ManageBankSmsFilePickListener(this));
            chooseAccPartyEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtChooseAccDetailParty);
            chooseAccPartyEdit.setOnClickListener(new ManageBankSmsClickListener(this));
            accPartyEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtAccDetailParty);
            accPartyEdit.setOnClickListener(new ManageBankSMSRefreshListener(this));
            partyLabel = (TextView)findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblChooseAccDetailParty);
            chooseAccDetailEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtChooseAccDetail);
            chooseAccDetailEdit.setOnClickListener(new ManageBankSMSRunClickListener(this));
            accDetailEdit = (EditText)findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtAccDetail);
            accDetailEdit.setOnClickListener(new ManageBankSmsFromAccountClickListener(this));
            accDetailLabel = (TextView)findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblChooseAccDetail);
            actionSpinner = (Spinner) findViewById(com.app.tadbirsoft.personal_accounting.R.id.spinnerChooseAction);
            // Spinner positions are read by number throughout this class: 0 goes with an outcome
            // category, 1 with an income category, 2 and 3 with a person, and 4 with a second
            // account. The entries in list_action_bank_sms must keep that order.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Global.context, com.app.tadbirsoft.personal_accounting.R.array.list_action_bank_sms, com.app.tadbirsoft.personal_accounting.R.layout.spinner_item_);
            adapter.setDropDownViewResource(com.app.tadbirsoft.personal_accounting.R.layout.spinner_list_);
            actionSpinner.setAdapter(adapter);
            actionSpinner.setSelection(0);
            actionSpinner.setOnItemSelectedListener(new ManageBankSMSTypeSelectedListener(this));
            edtType.setOnClickListener(new ManageBankSmsActionClickListener(this));
            typeLayout.setOnClickListener(new ManageBankSMSActionListener(this));
            titleLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutTitle);
            titleLayout.setOnClickListener(new ManageBankSMSClickListener(this));
            topLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutTop);
            topLayout.setOnClickListener(new ManageBankSmsTopAreaHideKeyboardListener(this));
            rightLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutRight);
            rightLayout.setOnClickListener(new ManageBankSmsRightAreaHideKeyboardListener(this));
            leftLayout = (ViewGroup) findViewById( com.app.tadbirsoft.personal_accounting.R.id.layoutLeft);
            leftLayout.setOnClickListener(new ManageBankSMSHelpClickListener(this));
            dateEdit.setOnClickListener(new ManageBankSMSPatternClickListener(this));
            timeEdit.setOnClickListener(new ManageBankSMSSubmitListener(this));
            dateTimeLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutDateTime);
            dateTimeLayout.setOnClickListener(new ManageBankSMSConfirmListener(this));
            closeLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            closeLayout.setOnClickListener(new ManageBankSmsDoneClickListener(this));
            saveLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutSave);
            saveLayout.setOnClickListener(new ManageBankSmsSaveListener(this));
            removeLayout = (ViewGroup) findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutRemove);
            removeLayout.setOnClickListener(new SendBankSmsClickListener(this));
            accDetailLabel.setTypeface(Typeface.MONOSPACE);
            smsLabel.setTypeface(Typeface.SANS_SERIF);
            descriptionEdit.setTypeface(Typeface.MONOSPACE);
            priceEdit.setTypeface(Typeface.SERIF);

            // Settings are opened, read once and closed here. The static cashAccountCode must be
            // set before loadFromIntent, because selectBankAccount uses it.
            SystemSettingsDbHelper settingsHelper = new SystemSettingsDbHelper(Global.context);
            ManageBankSMSActivity.cashAccountCode = settingsHelper.getSettings().DefaultCashAccDetail;
            settingsHelper.close();
            // Must come after all views are bound, because it writes the message text, price,
            // date, time and selections into them.
            this.loadFromIntent();

            // try to get the description list from the database
            this.setupDescriptionSuggestions();
            // Runs after the message and suggestions are loaded.
            Global.initialize();
        }catch(Exception ex){
            ex.getMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST) {
            try {
                this.handleImagePicked(data);
            }catch(Exception ex){
                ex.getMessage();
            }
        }
    }

    @Override
    protected void onResume(){
        Global.currentActivity = this;
        try {
            // This block runs whatever the spinner position is, and fills toAccount. It clears
            // pendingAccountLoad, so the position 4 block below sees the flag still set only when
            // toAccount was already chosen.
            if (ManageBankSMSActivity.pendingAccountLoad && ManageBankSMSActivity.toAccount == null) {
                ManageBankSMSActivity.pendingAccountLoad = false;
                boolean success = false;
                AccountDatabase dbHelper = new AccountDatabase(Global.context);
                // The comparison uses the list size from the last picker, placeholder entry
                // included, so a count that has not reached that size is treated as nothing new
                // added.
                if (dbHelper.countByType(0) >= ManageBankSMSActivity.accountList.size()) {
                    WalletInfo account = dbHelper.getLastAccount();

                    if (account != null) {
                        ManageBankSMSActivity.toAccount = account;
                        accPartyEdit.setText(account.Name);
                        success = true;
                    }
                }

                dbHelper.close();
                // A null newest account or a count that has not grown both lead back to the
                // picker, so the user still has to choose.
                if (!success) {
                    this.showBankAccountPicker();
                }
            }

            if (this.actionSpinner.getSelectedItemPosition() == 4) {
                // Position 4 is the two-account mode. This fills fromAccount and shows its name in
                // accDetailEdit.
                if (ManageBankSMSActivity.pendingAccountLoad && ManageBankSMSActivity.fromAccount == null) {
                    ManageBankSMSActivity.pendingAccountLoad = false;
                    boolean success = false;
                    AccountDatabase dbHelper = new AccountDatabase(Global.context);
                    if (dbHelper.countByType(0) >= accountList.size()) {
                        WalletInfo account = dbHelper.getLastAccount();

                        if (account != null) {
                            ManageBankSMSActivity.fromAccount = account;
                            accDetailEdit.setText(account.Name);
                            success = true;
                        }
                    }

                    dbHelper.close();
                    if (!success) {
                        this.showBankAccountPicker();
                    }
                }
            } else if (this.actionSpinner.getSelectedItemPosition() == 2 || this.actionSpinner.getSelectedItemPosition() == 3) {
                // Positions 2 and 3 need a person. Here pendingPartyLoad is cleared inside the
                // check, and the newest person is read without any count comparison.
                if (ManageBankSMSActivity.pendingPartyLoad && selectedParty == null) {
                    boolean success = false;
                    ManageBankSMSActivity.pendingPartyLoad = false;
                    PersonDatabase dbHelper = new PersonDatabase(Global.context);
                    BankSmsItem person = dbHelper.getLastPerson();
                    dbHelper.close();
                    if (person != null) {
                        // The last person is accepted only if its key equals the current Persian
                        // date, "_", and one of the receivables, cash or bank account codes. On a
                        // match the category becomes the person group account.
                        boolean isAddedToday = person.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getReceivablesAccountCode());
                        if (!isAddedToday) {
                            isAddedToday = person.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getCashAccountCode());
                        }

                        if (!isAddedToday) {
                            isAddedToday = person.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getBankAccountCode());
                        }

                        if (isAddedToday) {
                            AccountsDatabase adbHelper = new AccountsDatabase(Global.context);
                            selectedCategory = adbHelper.getAccountByCode(Global.getReceivablesAccountCode());
                            adbHelper.close();
                            selectedParty = person;
                            edtType.setText(person.Sender);
                            success = true;
                        }
                    }

                    // A missing person, or one whose key does not match today's pattern, reopens
                    // the person picker.
                    if (!success) {
                        this.showPartyAccountPicker();
                    }
                }
            } else if ((this.actionSpinner.getSelectedItemPosition() == 0 || this.actionSpinner.getSelectedItemPosition() == 1) && pendingCategoryLoad && selectedCategory == null) {
                ManageBankSMSActivity.pendingCategoryLoad = false;
                boolean success = false;
                AccountsDatabase dbHelper = new AccountsDatabase(Global.context);
                int categoryCount;
                if (this.actionSpinner.getSelectedItemPosition() == 1) {
                    categoryCount = dbHelper.countVisibleAccounts("2", Global.getIncomePrefix());
                } else {
                    categoryCount = dbHelper.countVisibleAccounts("2", Global.getOutcomePrefix());
                }

                // categoryList includes the appended "new" entry. For example, 6 stored categories
                // gave a list of 7, so the count must reach 7 before the newest category is taken.
                if (categoryCount >= categoryList.size()) {
                    AccountInfo category = dbHelper.getLastAccount();
                    if (category != null) {
                        selectedCategory = category;
                        edtType.setText(category.Code);
                        success = true;
                    }
                }

                dbHelper.close();
                if (!success) {
                    this.showCategoryPicker();
                }
            }
        }catch (Exception ex){
           ex.getMessage();
        }
        // Placed after the try/catch, so the superclass call is reached even when the work above
        // throws.
        super.onResume();
    }

    /**
     * Back closes the screen directly without saving the selections.
     */
    @Override
    public void onBackPressed(){
       this.finish();

    }

    /**
     * Loads the message named by the intent extras, checked in priority order. NOTIFY_ID is both
     * the record id and the notification id to cancel. BankSMS loads the newest unmanaged message,
     * and its value is not read. BankSMSID loads by id and turns on id-based parsing. It then
     * fills the text, price, date and time, applies the default category for outcome or income,
     * and chooses the bank account. With no extras at all, the screen closes at once.
     */
    private void loadFromIntent() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // Passed to Global.parseBankMessage. It is true only on the BankSMSID path.
                boolean searchById = false;
                // a new message starts with no selection left from an earlier one
                toAccount = null; fromAccount = null; selectedParty = null; selectedCategory = null;
                BankSmsDatabase dbHelper = new BankSmsDatabase(Global.context);
                this.bankSms = new BankMessage();
                String notifyId = bundle.getString("NOTIFY_ID");
                if (notifyId != null) {
                    // Parsed before the lookup. A non-numeric NOTIFY_ID throws here, and the outer
                    // catch skips the rest of the loading.
                    int cancelId = Integer.parseInt(notifyId);
                    if(bundle.getString("NOTIFY_ID") != null) {
                        this.bankSms = dbHelper.getById(bundle.getString("NOTIFY_ID"));
                        NotificationManager manager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
                        // The notification is cancelled as soon as the message is opened from it,
                        // before anything is saved.
                        manager.cancel(cancelId);
                    }
                }else if(bundle.getString("BankSMS") != null){
                    this.bankSms = dbHelper.getNewestUnmanaged();
                }else if(bundle.getString("BankSMSID") != null){
                    this.bankSms = dbHelper.getById(bundle.getString("BankSMSID"));
                    searchById = true;
                }
                dbHelper.close();

                // With no message to manage, an alert is shown and ManageBankSMSFinishRunnable is
                // posted to run after delayMs, 2000 ms by default.
                if (this.bankSms == null) {
                    this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_all_bank_operation_are_managed));
                    ManageBankSMSFinishRunnable runner = new ManageBankSMSFinishRunnable(this);
                    Handler handler = new Handler();
                    handler.postDelayed(runner, (long)this.delayMs);
                }

                // The text is run through formatSmsText so its line breaks become HTML breaks or
                // wide spaces before Html.fromHtml renders it.
                String bankSmsBody = this.formatSmsText(this.bankSms.smsText);
                this.smsLabel.setText(Html.fromHtml(bankSmsBody));
                // Runs before any of the message fields below are read.
                Global.parseBankMessage(this.bankSms, searchById);
                // The amount is put in the price field unless suggestAmountMatches reports that it
                // appears only as the balance.
                if (this.suggestAmountMatches()) {
                    priceFromRecord = true;
                    priceEdit.setText(Global.formatPrice(bankSms.price));
                }
                // smsDate is used only at exactly 10 characters, the yyyy/MM/dd form that
                // the date picker slices. smsTime is used only at 5 characters (HH:mm).
                // Otherwise the raw fields are shown.
                if (this.bankSms.smsDate.length() == 10) {
                    this.dateEdit.setText(this.bankSms.smsDate);
                } else {
                    this.dateEdit.setText(this.bankSms.receivedDate);
                }

                if (this.bankSms.smsTime.length() == 5) {
                    this.timeEdit.setText(this.bankSms.smsTime);
                } else {
                    this.timeEdit.setText(this.bankSms.receivedTime);
                }

                // Settings are read again here to get the default income and outcome category
                // codes.
                SystemSettingsDbHelper dbHelper2 = new SystemSettingsDbHelper(Global.context);
                SystemSettings settings = dbHelper2.getSettings();
                dbHelper2.close();
                // The message's operationType is compared with the localized "outcome" and
                // "income" strings, so it must hold one of them exactly for a default to apply.
                if (this.bankSms.operationType.equals(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.outcome))) {
                    this.expenseImage.setVisibility(View.VISIBLE);
                    this.partyLabel.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.from_account));
                    this.selectionReset = true;
                    this.actionSpinner.setSelection(0);
                    boolean defaultSet = false;
                    // A default is used only when the code is non-empty and the account lookup
                    // finds it. Otherwise the category is cleared and the field shows the "choose"
                    // hint.
                    if (settings != null && !settings.DefaultOutcomeAccCode.equals("")) {
                        AccountsDatabase adbHelper = new AccountsDatabase(Global.context);
                        selectedCategory = adbHelper.getAccountByCode(settings.DefaultOutcomeAccCode);
                        adbHelper.close();
                        if (selectedCategory != null) {
                            defaultSet = true;
                            // Type 1 makes saveOperation credit toAccount and use the category as
                            // the source.
                            transactionType = 1;
                            this.edtType.setText(selectedCategory.Code);
                        }
                    }

                    if (!defaultSet) {
                        selectedCategory = null;
                        this.edtType.setHint(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.choose_outcome_type));
                        this.edtType.setText("");
                    }
                } else if (this.bankSms.operationType.equals(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.income))) {
                    this.expenseImage.setVisibility(View.GONE);
                    this.partyLabel.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.to_account));
                    this.selectionReset = true;
                    // Income hides the bank expense icon and selects spinner position 1.
                    this.actionSpinner.setSelection(1);
                    boolean defaultSet = false;
                    if (settings != null && !settings.DefaultIncomeAccCode.equals("")) {
                        AccountsDatabase adbHelper = new AccountsDatabase(Global.context);
                        selectedCategory = adbHelper.getAccountByCode(settings.DefaultIncomeAccCode);
                        adbHelper.close();
                        if (selectedCategory != null) {
                            defaultSet = true;
                            // Type 2 makes saveOperation put the category on the account side and
                            // toAccount on the source side.
                            transactionType = 2;
                            this.edtType.setText(selectedCategory.Code);
                        }
                    }

                    if (!defaultSet) {
                        selectedCategory = null;
                        this.edtType.setHint(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.choose_income_type));
                        this.edtType.setText("");
                    }
                } else {
                    // Neither outcome nor income: the spinner goes to position 0, and
                    // selectedCategory stays null from the reset above.
                    this.actionSpinner.setSelection(0);
                }

                // selectBankAccount must set toAccount before its name is shown on the next line.
                this.selectBankAccount();
                this.accPartyEdit.setText(ManageBankSMSActivity.toAccount.Name);
            } else {
                // A launch with no extras has nothing to manage, so the screen closes.
                this.finish();
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Chooses toAccount for the message. First it matches the message's bankName against the banks
     * string array. If no bank matches, it falls back to the cash or default bank account. If one
     * does, it finds stored accounts that use that bank's icon: none means cash, one means that
     * account. With several, it reads an account or card number from the text and matches it
     * against each account's Code or Color. If nothing matches, it falls back to the default bank
     * or cash account.
     */
    public void selectBankAccount() {
        TypedArray iconArray = null;
        AccountDatabase dbHelper = null;
        try {
            List bankNameList = new ArrayList();
            // Entry i of banks must pair with entry i of icons_bank, because the matched index is
            // used to read the icon resource.
            bankNameList = Arrays.asList(this.getResources().getStringArray(com.app.tadbirsoft.personal_accounting.R.array.banks));
            iconArray = this.getResources().obtainTypedArray(com.app.tadbirsoft.personal_accounting.R.array.icons_bank);
            dbHelper = new AccountDatabase(Global.context);
            // The default cash account is loaded to find which bank name, if any, appears in its
            // own name.
            WalletInfo cashAccount = dbHelper.getByDetailCode(ManageBankSMSActivity.cashAccountCode);
            int bankIndex = -1;
            int cashIndex = -1;

            int index;
            // The loop does not stop at a match, so when several names match, the last index wins.
            for(index = 0; index < bankNameList.size(); ++index) {
                // Three tests are tried. Does the message name contain the list name? Does it
                // contain the list name with the localized "bank" word removed? Does the message
                // name, with that word removed, fall inside the list name? For example, if the
                // list entry is the "bank" word followed by Alpha and the message names only
                // Alpha, the second test matches.
                if (this.bankSms.bankName.contains((CharSequence)bankNameList.get(index)) || this.bankSms.bankName.contains(((String)bankNameList.get(index)).replace(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.bank), "").trim()) || this.bankSms.bankName.replace(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.bank), "").trim().contains((CharSequence)bankNameList.get(index))) {
                    bankIndex = index;
                }

                if (cashAccount != null && cashAccount.Name.contains((CharSequence)bankNameList.get(index))) {
                    cashIndex = index;
                }
            }

            if (bankIndex == -1) {
                // No bank recognized. When the cash account's name contains none of the bank
                // names, cashIndex stays -1 and the cash account is used; otherwise the default
                // bank account detail is used.
                ManageBankSMSActivity.toAccount = dbHelper.getByDetailCode(cashIndex == -1 ? ManageBankSMSActivity.cashAccountCode : Global.defaultBankAccDetail());
                return;
            }
            // The icon resource id is turned into the same Uri string that accounts store as their
            // image, so accounts are matched by icon rather than by name.
            int iconId = iconArray.getResourceId(bankIndex, -1);
            List iconAccounts = dbHelper.getAccountsByImage(Global.getResourceUri(iconId).toString());
            if (iconAccounts == null) {
                iconAccounts = new ArrayList();
            }

            // No stored account uses this bank's icon, so the cash account is used.
            if (iconAccounts.size() == 0) {
                ManageBankSMSActivity.toAccount = dbHelper.getByDetailCode(ManageBankSMSActivity.cashAccountCode);
                return;
            }

            if (iconAccounts.size() == 1) {
                ManageBankSMSActivity.toAccount = (WalletInfo)iconAccounts.get(0);
                return;
            }

            String bankAccountName = "BankAccountNo";
            String cardNoName = "AccessCardNo";
            // Newlines become spaces, colons are removed, and masking characters become spaces, so
            // a masked number keeps only its visible digit groups. For example, "1234xxxx5678"
            // becomes "1234    5678".
            String sms = Global.normalizeText(this.bankSms.smsText).replace("\n", " ").replace(":", "").replace("x", " ").replace("*", " ");
            // Each localized phrase that introduces an account number is replaced with the marker
            // word BankAccountNo, so one pattern can find the number. Keys 14 and 15 are replaced
            // only when a space comes before them.
            sms = sms.replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_0), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_1), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_2), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_3), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_4), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_5), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_6), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_7), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_8), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_9), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_10), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_11), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_12), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_13), " " + bankAccountName).replace(" " + Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_14), " " + bankAccountName).replace(" " + Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_15), " " + bankAccountName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_key_16), " " + bankAccountName);
            // The same is done for phrases that introduce a card number, using the marker
            // AccessCardNo.
            sms = sms.replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_card_key_1), " " + cardNoName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_card_key_2), " " + cardNoName).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.sms_bank_account_card_key_3), " " + cardNoName);
            // Matches the marker, optional spaces, then digit runs that may be joined by "/", "."
            // or "-", followed by whitespace. For example, "BankAccountNo 12-345-6 " matches, and
            // stripping non-digits leaves "123456". A run must hold at least two digits.
            Pattern accountPattern = Pattern.compile(bankAccountName + "\\s*(\\d+[/\\.-]*\\d+)+\\s");
            Pattern cardPattern = Pattern.compile(cardNoName + "\\s*(\\d+[/\\.-]*\\d+)+\\s");
            Matcher accountMatcher = accountPattern.matcher(sms);
            Matcher matchCard = cardPattern.matcher(sms);
            String foundAccount = "";
            if (accountMatcher.find()) {
                // group(0) also holds the marker word, but keeping only the digits removes it.
                foundAccount = accountMatcher.group(0).replaceAll("[^0-9]", "");
            }

            String foundCard = "";
            if (matchCard.find()) {
                foundCard = matchCard.group(0).replaceAll("[^0-9]", "");
            }

            // An account number takes priority over a card number. The comparison works in either
            // direction, so a partial number such as "4567" matches a stored Code "0112344567".
            // When several accounts match, the last one in the list wins.
            if (!foundAccount.equals("")) {
                for(index = 0; index < iconAccounts.size(); ++index) {
                    if (((WalletInfo)iconAccounts.get(index)).Code.contains(foundAccount) || foundAccount.contains(((WalletInfo)iconAccounts.get(index)).Code)) {
                        ManageBankSMSActivity.toAccount = (WalletInfo)iconAccounts.get(index);
                    }
                }
            } else if (!foundCard.equals("")) {
                for(index = 0; index < iconAccounts.size(); ++index) {
                    // Cards are matched against the account's Color field. The non-empty check on
                    // the reverse test stops an empty Color from matching every card, since every
                    // string contains the empty string.
                    if (((WalletInfo)iconAccounts.get(index)).Color.contains(foundCard) || !((WalletInfo)iconAccounts.get(index)).Color.equals("") && foundCard.contains(((WalletInfo)iconAccounts.get(index)).Color)) {
                        ManageBankSMSActivity.toAccount = (WalletInfo)iconAccounts.get(index);
                    }
                }
            }

            if (ManageBankSMSActivity.toAccount != null) {
                return;
            }

            // No number matched. If the bank found in the message differs from the one in the cash
            // account's name, the default bank account is used; otherwise the cash account is
            // used.
            if (bankIndex != cashIndex) {
                ManageBankSMSActivity.toAccount = dbHelper.getByDetailCode(Global.defaultBankAccDetail());
            } else {
                ManageBankSMSActivity.toAccount = dbHelper.getByDetailCode(ManageBankSMSActivity.cashAccountCode);
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (iconArray != null) {
                iconArray.recycle();
            }
        }

    }

    /**
     * Guesses a bank fee from the text in the price field. monetaryUnit 0 uses the rial table, and
     * any other value uses the toman table. It first returns the first table entry that the text
     * ends with. For example, a rial price of "1،206،000" ends with "6،000", so "6،000" is
     * returned. With no table match, it falls back to a fixed-length tail of the text chosen by
     * the text's length. Lengths it does not handle, and empty text, give "".
     */
    String suggestAmount(int monetaryUnit) {
        try {
            // Each unit-0 entry is 2,400 above the one before: 6،000, 8،400 and so on up to
            // 39،600, 15 entries in all. Each entry in tomanPrices is the matching entry here
            // divided by ten. Keep both tables the same length and in the same order.
            String[] rialPrices = new String[]{"6،000", "8،400", "10،800", "13،200", "15،600", "18،000", "20،400", "22،800", "25،200", "27،600", "30،000", "32،400", "34،800", "37،200", "39،600"};
            String[] tomanPrices = new String[]{"600", "840", "1،080", "1،320", "1،560", "1،800", "2،040", "2،280", "2،520", "2،760", "3،000", "3،240", "3،480", "3،720", "3،960"};
            String val = this.priceEdit.getText().toString();
            String foundPrice;
            // Empty text skips the table search. None of the length cases below matches an empty
            // string, so the result is "".
            if (!val.equals("")) {
                int i;
                if (monetaryUnit == 0) {
                    for(i = 0; i < rialPrices.length; ++i) {
                        foundPrice = rialPrices[i];
                        if (val.endsWith(foundPrice)) {
                            return foundPrice;
                        }
                    }

                    // Rial text shorter than 10 characters with no table match gets no suggestion.
                    if (val.length() < 10) {
                        return "";
                    }
                } else {
                    for(i = 0; i < tomanPrices.length; ++i) {
                        foundPrice = tomanPrices[i];
                        if (val.endsWith(foundPrice)) {
                            return foundPrice;
                        }
                    }

                    if (val.length() < 9) {
                        return "";
                    }
                }
            }

            if (monetaryUnit == 0) {
                // Rial text of 10, 11 or 12 characters, separators included, returns its last 5, 6
                // or 7 characters. For example, "12،345،678" has 10 characters and gives "5،678".
                if (val.length() == 10) {
                    return val.substring(val.length() - 5);
                }

                if (val.length() == 11) {
                    return val.substring(val.length() - 6);
                }

                if (val.length() == 12) {
                    return val.substring(val.length() - 7);
                }
            } else {
                // Toman text of 9, 10 or 11 characters returns its last 3, 5 or 6 characters. For
                // example, "1،234،567" has 9 characters and gives "567".
                if (val.length() == 9) {
                    return val.substring(val.length() - 3);
                }

                if (val.length() == 10) {
                    return val.substring(val.length() - 5);
                }

                if (val.length() == 11) {
                    return val.substring(val.length() - 6);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return "";
   }

    /**
     * Stores the picked image's Uri and path, switches the attach icon, and checks the file size.
     * A null intent leaves the attachment untouched. When the path is found, a confirmation
     * message dialog is shown, and a size alert may appear as well.
     */
    private void handleImagePicked(Intent data) {
        try {
            this.selectedImageUri = data == null ? null : data.getData();
            if (this.selectedImageUri != null) {
                // "_data" is the MediaStore column that holds the file path for a content Uri.
                String[] pathArray = new String[]{"_data"};
                Cursor cursor = this.getContentResolver().query(this.selectedImageUri, pathArray, null, null, null);
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor.getColumnIndex(pathArray[0]));
                cursor.close();
                this.imagePath = imagePath;
                File img = new File(imagePath);
                if (imagePath != null) {
                    Uri uriAttach = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                    this.attachImage.setImageURI(uriAttach);
                    this.showMessage(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.message_selected_image_attached), Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.system_message));
                } else {
                    Uri uriAttach = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                    this.attachImage.setImageURI(uriAttach);
                }

                long fileSize = img.length();
                // The two limits are checked from the larger down, so a file over maxFileSize gets
                // only the too-large alert, never the crop suggestion as well.
                if (fileSize >= this.maxFileSize) {
                    this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.error_file_too_large));
                } else if (fileSize >= this.warnFileSize) {
                    this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.message_best_image_size_less_than_5MB) + "\n " + Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.message_for_reduce_should_be_crop_image));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Checks the input, then builds the operation and saves it. Only one check runs per call: an
     * empty price first; then, when typeLayout is hidden, both accounts; otherwise an empty type
     * field, with a message chosen by spinner position. After a duplicate check, it inserts the
     * operation, copies the image, confirms the row exists, marks the message, and closes the
     * screen after one second.
     */
    void saveOperation() {
        try {
            if (this.priceEdit.getText().toString().equals("")) {
                showFieldError(priceEdit, this.getResources().getString(R.string.message_price_not_entered));
                return;
            }else if (this.typeLayout.getVisibility() != View.VISIBLE) {
                if (ManageBankSMSActivity.fromAccount == null) {
                    showFieldError(accDetailEdit, Global.context.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }
                if (ManageBankSMSActivity.toAccount == null) {
                    showFieldError(accPartyEdit, Global.context.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }
            }else if (ManageBankSMSActivity.this.edtType.getText().toString().equals("")) {
                if (this.actionSpinner.getSelectedItemPosition() == 0) {
                    this.showAlert(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_choose_outcome_type));
                    return;
                } else if (this.actionSpinner.getSelectedItemPosition() == 1) {
                    this.showAlert(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_choose_income_type));
                    return;
                } else if (actionSpinner.getSelectedItemPosition() == 2 || actionSpinner.getSelectedItemPosition() == 3) {
                    this.showAlert(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_choose_person));
                    return;
                } else if (actionSpinner.getSelectedItemPosition() == 4) {
                    this.showAlert(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_choose_cash_account));
                    return;
                }
            }

            // A transfer between the same account is refused. Accounts are compared by their Count
            // field.
            if ((transactionType == 7 || transactionType == 8) && ManageBankSMSActivity.fromAccount.Count.equals(ManageBankSMSActivity.toAccount.Count)) {
                this.showAlert(this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_invalid_account_party));
                return;
            }

            this.operation = new TransactionDetails();
            if (transactionType != 2 && transactionType != 4 && transactionType != 6) {
                // Types 1, 3 and 5 credit toAccount. Account and Note become the cash or bank
                // group, chosen by toAccount.Type, and Tag and Owner hold the account's own name
                // and Count. For example, type 1 with a cash toAccount named Wallet gives the cash
                // group code, Tag "Wallet", and Source set to the category Name.
                if (transactionType == 1 || transactionType == 3 || transactionType == 5) {
                    if (toAccount.Type == 1) {
                        this.operation.Account = Global.getCashAccountCode();
                        this.operation.Note = Global.getCashAccountTitle();
                    } else {
                        this.operation.Account = Global.getBankAccountCode();
                        this.operation.Note = Global.getBankAccountTitle();
                    }

                    this.operation.Tag = toAccount.Name;
                    this.operation.Owner = toAccount.Count;
                    // Type 5 uses the receivables group as its source and records the person in
                    // Destination and Extra. Types 1 and 3 use the category and leave Destination
                    // and Extra null.
                    if (transactionType != 1 && transactionType != 3) {
                        this.operation.Source = Global.getReceivablesAccountCode();
                        this.operation.Reference = Global.getReceivablesAccountTitle();
                        this.operation.Destination = selectedParty.Sender;
                        this.operation.Extra = selectedParty.Title;
                    } else {
                        this.operation.Source = selectedCategory.Name;
                        this.operation.Reference = selectedCategory.Code;
                        this.operation.Destination = null;
                        this.operation.Extra = null;
                    }
                } else if (transactionType == 7) {
                    if (toAccount.Type == 1) {
                        this.operation.Account = Global.getCashAccountCode();
                        this.operation.Note = Global.getCashAccountTitle();
                    } else {
                        this.operation.Account = Global.getBankAccountCode();
                        this.operation.Note = Global.getBankAccountTitle();
                    }

                    this.operation.Tag = toAccount.Name;
                    this.operation.Owner = toAccount.Count;
                    if (fromAccount.Type == 1) {
                        this.operation.Source = Global.getCashAccountCode();
                        this.operation.Reference = Global.getCashAccountTitle();
                    } else {
                        this.operation.Source = Global.getBankAccountCode();
                        this.operation.Reference = Global.getBankAccountTitle();
                    }

                    this.operation.Destination = fromAccount.Name;
                    this.operation.Extra = fromAccount.Count;
                } else if (transactionType == 8) {
                    if (fromAccount.Type == 1) {
                        this.operation.Account = Global.getCashAccountCode();
                        this.operation.Note = Global.getCashAccountTitle();
                    } else {
                        this.operation.Account = Global.getBankAccountCode();
                        this.operation.Note = Global.getBankAccountTitle();
                    }

                    this.operation.Tag = fromAccount.Name;
                    this.operation.Owner = fromAccount.Count;
                    if (toAccount.Type == 1) {
                        this.operation.Source = Global.getCashAccountCode();
                        this.operation.Reference = Global.getCashAccountTitle();
                    } else {
                        this.operation.Source = Global.getBankAccountCode();
                        this.operation.Reference = Global.getBankAccountTitle();
                    }

                    this.operation.Destination = toAccount.Name;
                    this.operation.Extra = toAccount.Count;
                }
            } else {
                // Types 2 and 4 put the category on the account side with no Tag or Owner. Type 6
                // puts the receivables group and the person there instead. In all three, toAccount
                // is the source.
                if (transactionType == 2 || transactionType == 4) {
                    this.operation.Account = selectedCategory.Name;
                    this.operation.Note = selectedCategory.Code;
                    this.operation.Tag = null;
                    this.operation.Owner = null;
                } else {
                    this.operation.Account = Global.getReceivablesAccountCode();
                    this.operation.Note = Global.getReceivablesAccountTitle();
                    this.operation.Tag = selectedParty.Sender;
                    this.operation.Owner = selectedParty.Title;
                }

                if (toAccount.Type == 1) {
                    this.operation.Source = Global.getCashAccountCode();
                    this.operation.Reference = Global.getCashAccountTitle();
                } else {
                    this.operation.Source = Global.getBankAccountCode();
                    this.operation.Reference = Global.getBankAccountTitle();
                }

                this.operation.Destination = toAccount.Name;
                this.operation.Extra = toAccount.Count;
            }

            // The price text loses every price_seperator character before parsing. With a comma
            // separator, for example, "1,250,000" becomes 1250000. Any other non-digit text makes
            // BigDecimal throw, and the outer catch shows the global error toast.
            this.operation.Amount = new BigDecimal(this.priceEdit.getText().toString().replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.price_seperator), ""));
            // Double and single quotes are removed from the description.
            this.operation.Category = this.descriptionEdit.getText().toString().replace("\"", "");
            this.operation.Category = this.operation.Category.replace("'", "");
            // Slashes are removed from the date, so yyyy/MM/dd is stored as yyyyMMdd. Time is
            // stored as shown.
            this.operation.Date = this.dateEdit.getText().toString().replace("/", "");
            this.operation.Time = this.timeEdit.getText().toString();
            this.operation.Level = 2;
            // The full message text is stored in Code, tying the transaction back to the message
            // it came from.
            this.operation.Code = this.bankSms.smsText;
            if (this.secondOperation != null) {
                // The second line always goes to the bank group and to toAccount, whatever
                // toAccount's Type is.
                this.secondOperation.Account = Global.getBankAccountCode();
                this.secondOperation.Note = Global.getBankAccountTitle();
                this.secondOperation.Owner = toAccount.Count;
                this.secondOperation.Tag = toAccount.Name;
                this.secondOperation.Date = this.dateEdit.getText().toString().replace("/", "");
                this.secondOperation.Time = this.timeEdit.getText().toString();
                this.secondOperation.Level = 2;
                this.secondOperation.Code = this.bankSms.smsText;
            }

            AccountingDatabase dbHelper = new AccountingDatabase(Global.context);
            ArrayList<TransactionDetails> list = new ArrayList();
            // Looks for existing operations matching the one just built. Unless duplicateConfirmed
            // is set, the first match is shown in a warning and the save stops here, with nothing
            // written.
            ArrayList<TransactionDetails> duplicateList = dbHelper.findOperations(this.operation);
            if (duplicateList == null) {
                duplicateList = new ArrayList();
            }

            if (duplicateList.size() > 0 && !this.duplicateConfirmed) {
                dbHelper.close();
                this.showDuplicateWarning(duplicateList.get(0), true);
                return;
            }

            // Title is set after the duplicate check and before the insert, so the lookup by Title
            // below can find the new row.
            this.operation.Title = this.imageName;
            if (this.secondOperation == null) {
                dbHelper.insertOperation(this.operation);
            } else {
                int result = dbHelper.insertOperationHeader(this.operation, this.secondOperation);
                // insertOperationHeader returning 0 is treated as failure. The save stops with the
                // global error alert before the image is copied or the message marked.
                if (result == 0) {
                    dbHelper.close();
                    this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.error_global));
                    return;
                }
            }

            try {
                // The image is copied only when a file was picked and its path differs from the
                // destination. A copy failure is caught here and does not stop the rest of the
                // save.
                if (this.imagePath != null && !this.imagePath.equals(this.imageUri.toString())) {
                    File src = new File(this.imagePath);
                    File des = new File(this.imageUri.getPath());
                    copyFile(src, des);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }

            // The saved row is read back by its Title. If it is not found, the user is told the
            // data was not inserted, and the message is left unmarked.
            if (dbHelper.findById(this.operation.Title) == null) {
                dbHelper.close();
                this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_your_data_not_inserted_contact_with_tadbir));
                return;
            }

            try {
                BankSmsDatabase bankSmsDatabase = new BankSmsDatabase(Global.context);
                // The message is marked by its id before the notification is cancelled. An id
                // that is not numeric skips only the cancel.
                bankSmsDatabase.markIgnoredByKey(String.valueOf(this.bankSms.id));
                bankSmsDatabase.close();
                // Parsed after the message is marked, so a non-numeric id skips only the
                // notification cancel.
                int cancelId = Integer.parseInt(this.bankSms.id);

                try {
                    NotificationManager manager = (NotificationManager)Global.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(cancelId);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }

            dbHelper.close();
            this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.message_successful));
            // The success alert stays visible for 1000 ms before ManageBankSmsFinishRunnable runs.
            ManageBankSmsFinishRunnable runner = new ManageBankSmsFinishRunnable(this);
            Handler handler = new Handler();
            handler.postDelayed(runner, 1000L);
        } catch (Exception ex) {
            ex.getMessage();
            Context context = Global.context;
            // Any exception during the save ends it with a short global error toast, and nothing
            // after the failing step runs.
            Utils.showToast(context, com.app.tadbirsoft.personal_accounting.R.string.error_global, context, Toast.LENGTH_SHORT);
        }
    }

    // Replaces the number picker's selection divider drawable via reflection
    private void styleNumberPicker(NumberPicker picker) {
        try {
            // The loop stops at the first declared field named mSelectionDivider. If that field is
            // absent, the picker keeps its own divider and nothing is reported.
            for (Field field : NumberPicker.class.getDeclaredFields()) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        field.set(picker, this.getResources().getDrawable(com.app.tadbirsoft.personal_accounting.R.drawable.titleback));
                        return;
                    } catch (IllegalArgumentException ex) {
                        ex.getMessage();
                        return;
                    } catch (Resources.NotFoundException ex) {
                        ex.getMessage();
                        return;
                    } catch (IllegalAccessException ex) {
                        ex.getMessage();
                        return;
                    }
                }
            }
            return;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Copies the whole source file into the destination, creating the destination if needed. A
     * missing source returns without doing anything. Any I/O error is discarded, so callers cannot
     * tell whether the copy happened.
     */
    private static void copyFile(File source, File destination) {
        try {
            if (!source.exists()) {
                return;
            }
            if (!destination.exists()) {
                destination.createNewFile();
            }
            FileChannel sourceChannel = new FileInputStream(source).getChannel();
            // Opening a FileOutputStream truncates any existing destination, so the copy replaces
            // the old file rather than appending to it.
            FileChannel destinationChannel = new FileOutputStream(destination).getChannel();
            if (destinationChannel != null && sourceChannel != null) {
                destinationChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
            }
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (destinationChannel != null) {
                destinationChannel.close();
            }
        } catch (IOException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. Any view attached to that
     * window will do.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Opens a searchable grid of bank accounts, the result of getAccountsByType(2, true). A
     * "create new bank account" card is placed first, and
     * ManageBankSmsBankAccountItemClickListener handles taps. The list is kept in the static
     * accountList, so onResume can later compare counts against its size.
     */
    void showBankAccountPicker() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.fragment_selection_card);
            DynamicGridView gvSelection = (DynamicGridView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.gridView);
            EditText edtSearch = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new BankSmsSearchTextWatcher(this, layoutClear, gvSelection));
            layoutClear.setOnClickListener(new BankSmsClearClickListener(this, edtSearch, gvSelection, layoutClear));
            AccountDatabase dbHelper = new AccountDatabase(Global.context);
            accountList = new ArrayList();
            accountList = dbHelper.getAccountsByType(2, true);
            if (accountList == null) {
                accountList = new ArrayList();
            }

            // Placeholder card with a null Id and an empty Count, so it cannot be mistaken for a
            // stored account. Owner is set to "4".
            WalletInfo accRecord = new WalletInfo();
            accRecord.Count = "";
            accRecord.Id = null;
            accRecord.Name = Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.create_new_bank_account);
            accRecord.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_bank_account").toString();
            accRecord.Owner = "4";
            accRecord.Active = true;
            accountList.add(0, accRecord);
            CardGridAdapter adpTarget = new CardGridAdapter(Global.context, accountList, 1);
            gvSelection.setAdapter(adpTarget);
            dbHelper.close();
            gvSelection.setOnItemClickListener(new ManageBankSmsBankAccountItemClickListener(this, dlgTarget));

            try {
                // Converts 10 dp to pixels, rounding to the nearest whole pixel. For example, a
                // density of 2.0 gives (int)(20.5) = 20.
                float scale = this.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int)(10.0F * scale + 0.5F);
                gvSelection.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } catch (Exception ex) {
                ex.getMessage();
            }

            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Same dialog as showBankAccountPicker, but it lists all active accounts from
     * getFilteredAccounts and uses a different item click listener.
     */
    void showAccountPicker() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.fragment_selection_card);
            DynamicGridView gvSelection = (DynamicGridView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.gridView);
            EditText edtSearch = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new BankSmsSearchWatcher(this, layoutClear, gvSelection));
            layoutClear.setOnClickListener(new ClearBankSmsSearchListener(this, edtSearch, gvSelection, layoutClear));
            AccountDatabase dbHelper = new AccountDatabase(Global.context);
            accountList = new ArrayList();
            accountList = dbHelper.getFilteredAccounts("Active", "");
            if (accountList == null) {
                accountList = new ArrayList();
            }

            WalletInfo accRecord = new WalletInfo();
            accRecord.Count = "";
            accRecord.Id = null;
            accRecord.Name = Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.create_new_bank_account);
            accRecord.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_bank_account").toString();
            accRecord.Owner = "4";
            accRecord.Active = true;
            accountList.add(0, accRecord);
            CardGridAdapter adpTarget = new CardGridAdapter(Global.context, accountList, 1);
            gvSelection.setAdapter(adpTarget);
            dbHelper.close();
            gvSelection.setOnItemClickListener(new ManageBankSmsItemClickListener(this, dlgTarget));

            try {
                float scale = this.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int)(10.0F * scale + 0.5F);
                gvSelection.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } catch (Exception ex) {
                ex.getMessage();
            }

            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Opens a searchable grid of active people, with an empty placeholder entry first, for spinner
     * positions 2 and 3. This dialog is laid out left to right, unlike the account pickers.
     */
    void showPartyAccountPicker() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.fragment_selection);
            GridView gvSelection = (GridView)dlgTarget.findViewById(R.id.gridView);
            EditText edtSearch = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new ManageBankSmsPartySearchTextWatcher(this, layoutClear, edtSearch, gvSelection));
            layoutClear.setOnClickListener(new ResetBankSmsClickListener(this, edtSearch, gvSelection, layoutClear));
            PersonDatabase dbHelper = new PersonDatabase(Global.context);
            partyList = new ArrayList();
            partyList = dbHelper.filterPersons("Active", "", "");
            if (partyList == null) {
                partyList = new ArrayList();
            }

            dbHelper.close();
            // Placeholder with empty Account, Body and Sender, placed at index 0.
            BankSmsItem accRecord = new BankSmsItem();
            accRecord.Account = "";
            accRecord.Body = "";
            accRecord.Sender = "";
            partyList.add(0, accRecord);
            SquareGridAdapter adpTarget = new SquareGridAdapter(partyList);
            gvSelection.setAdapter(adpTarget);
            gvSelection.setOnItemClickListener(new AccountGridItemClick(this, dlgTarget));

            try {
                float scale = this.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int)(10.0F * scale + 0.5F);
                gvSelection.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } catch (Exception ex) {
                ex.getMessage();
            }

            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Opens a searchable grid of income categories when spinner position 1 is selected, and of
     * outcome categories otherwise. A "new" entry is appended after them. Its size feeds
     * onResume's count comparison.
     */
    void showCategoryPicker() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.fragment_selection);
            GridView gvSelection = (GridView)dlgTarget.findViewById(R.id.gridView);
            EditText edtSearch = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new ManageBankSmsTextWatcher(this, layoutClear, edtSearch, gvSelection));
            layoutClear.setOnClickListener(new ManageBankSmsRefreshListener(this, edtSearch, gvSelection, layoutClear));
            AccountsDatabase dbHelper = new AccountsDatabase(Global.context);
            categoryList = new ArrayList();
            categoryList = actionSpinner.getSelectedItemPosition() == 1 ? dbHelper.getAccountsByPrefix("2", Global.getIncomePrefix()) : dbHelper.getAccountsByPrefix("2", Global.getOutcomePrefix());
            if (categoryList == null) {
                categoryList = new ArrayList();
            }

            dbHelper.close();
            AccountInfo catObj = new AccountInfo();
            catObj.Id = null;
            catObj.Code = Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.new_);
            catObj.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            catObj.Owner = "4";
            // The "new" entry's Level is one past the list size. For example, 7 categories give
            // Level 8. With 127 or more categories, Byte.valueOf throws and the catch skips
            // showing the dialog.
            catObj.Level = Byte.valueOf(String.valueOf(categoryList.size() + 1));
            categoryList.add(categoryList.size(), catObj);
            SquareAdapter adpTarget = new SquareAdapter(categoryList);
            gvSelection.setAdapter(adpTarget);
            gvSelection.setOnItemClickListener(new ManageBankSmsCategoryItemClickListener(this, dlgTarget));

            try {
                float scale = this.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int)(10.0F * scale + 0.5F);
                gvSelection.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } catch (Exception ex) {
                ex.getMessage();
            }

            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Opens a searchable grid of outcome categories only, with no "new" entry, for choosing the
     * bank expense category. ManageBankSMSItemSelectListener handles taps.
     */
    void showBankCategoryPicker() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.fragment_selection);
            GridView gvSelection = (GridView)dlgTarget.findViewById(R.id.gridView);
            EditText edtSearch = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new ManageBankSMSTextWatcher(this, layoutClear, edtSearch, gvSelection));
            layoutClear.setOnClickListener(new BankSmsSearchClickListener(this, edtSearch, gvSelection, layoutClear));
            AccountsDatabase dbHelper = new AccountsDatabase(Global.context);
            categoryList = new ArrayList();
            categoryList = dbHelper.getAccountsByPrefix("2", Global.getOutcomePrefix());
            if (categoryList == null) {
                categoryList = new ArrayList();
            }

            dbHelper.close();
            SquareAdapter adpTarget = new SquareAdapter(categoryList);
            gvSelection.setAdapter(adpTarget);
            gvSelection.setOnItemClickListener(new ManageBankSMSItemSelectListener(this, dlgTarget));

            try {
                float scale = this.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int)(10.0F * scale + 0.5F);
                gvSelection.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } catch (Exception ex) {
                ex.getMessage();
            }

            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Asks the user to confirm deleting the item with the given code. Yes passes the code to
     * DeleteBankSmsListener; No and the close area both just dismiss the dialog.
     */
    void confirmDelete(final String itemCode) {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            layoutClose.setOnClickListener(new ManageBankSmsDeleteDialogCloseListener(this, dlgTarget));
            TextView txtMessageTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.system_message));
            TextView txtMessage = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_delete_item));
            Button btnYes = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new DeleteBankSmsListener(this, dlgTarget, itemCode));
            Button btnNo = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new ManageBankSmsDeleteDialogCloseListener(this, dlgTarget));
            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Shows a one-button message dialog with the given title. The No button is hidden and Yes is
     * relabelled Close.
     */
    void showMessage(String message, String title) {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            layoutClose.setOnClickListener(new ManageBankSmsMessageDialogCloseListener(this, dlgTarget));
            TextView txtMessageTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(title);
            TextView txtMessage = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            // Replaces the two-character sequence backslash-n, not a real newline, with an HTML
            // break before rendering.
            txtMessage.setText(Html.fromHtml(message.replace("\\n", "<br/>")));
            Button btnYes = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnYes);
            btnYes.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.close_));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new ManageBankSmsDismissClickListener(this, dlgTarget));
            Button btnNo = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnNo);
            btnNo.setVisibility(View.GONE);
            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Builds a new cancelable AlertDialog with no buttons each time, so it is dismissed by tapping
     * outside it or pressing back.
     */
    void showAlert(String message) {
        try {
            this.alertDialog = (new android.support.v7.app.AlertDialog.Builder(this)).create();
            this.alertDialog.setMessage(message);
            this.alertDialog.setCancelable(true);
            this.alertDialog.show();
        }catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Opens number pickers for hour, minute, year, month and day, starting from the given strings.
     * time must be at least "HH:mm" and date at least "yyyy/MM/dd", because fixed positions are
     * sliced. For example, "09:45" gives hour 9 and minute 45. A shorter or non-numeric string
     * throws, and the dialog is not shown.
     */
    public void showDateTimePicker(String date, String time) {
        try {
            Dialog dlgTarget = new Dialog(this, com.app.tadbirsoft.personal_accounting.R.style.TadbirTheme_AppCompat_Dialog);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_date_time_picker);
            TextView lblTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            NumberPicker npHour = (NumberPicker)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.numberPicker4);
            styleNumberPicker(npHour);
            npHour.setMinValue(0);
            npHour.setMaxValue(23);
            npHour.setValue(Integer.parseInt(time.substring(0, 2)));
            NumberPicker npMinutes = (NumberPicker)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.numberPicker5);
            styleNumberPicker(npMinutes);
            npMinutes.setMinValue(0);
            npMinutes.setMaxValue(59);
            npMinutes.setValue(Integer.parseInt(time.substring(3, 5)));
            NumberPicker npYear = (NumberPicker)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.numberPicker1);
            styleNumberPicker(npYear);
            // Years are limited to 1390 to 1420. A date outside that range cannot be set exactly.
            npYear.setMinValue(1390);
            npYear.setMaxValue(1420);
            npYear.setValue(Integer.parseInt(date.substring(0, 4)));
            NumberPicker npMonth = (NumberPicker)dlgTarget.findViewById(R.id.numberPicker2);
            npYear.setOnValueChangedListener(new ManageBankYearPickerListener(this, npYear));
            styleNumberPicker(npMonth);
            npMonth.setMinValue(1);
            npMonth.setMaxValue(12);
            npMonth.setValue(Integer.parseInt(date.substring(5, 7)));
            NumberPicker npDay = (NumberPicker)dlgTarget.findViewById(R.id.numberPicker3);
            styleNumberPicker(npDay);
            npDay.setMinValue(1);
            // Day starts with 31 as its maximum. The month and year listeners are given the day
            // picker so they can change that range.
            npDay.setMaxValue(31);
            npDay.setValue(Integer.parseInt(date.substring(8, 10)));
            npMonth.setOnValueChangedListener(new ManageBankMonthPickerListener(this, npDay));
            npYear.setOnValueChangedListener(new ManageBankSMSDayPickerListener(this, npMonth, npDay));
            Button btnOk = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.ok));
            btnOk.setOnClickListener(new DateTimeConfirmClickListener(this, dlgTarget, npMonth, npDay, npYear, npHour, npMinutes));
            Button btnCancel = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.cancel));
            btnCancel.setOnClickListener(new ManageBankSMSDismissClickListener(this, dlgTarget));
            dlgTarget.show();
        }catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Shows the attached image with edit and delete buttons. If no image path is stored, it shows
     * a "not found" message instead and never opens this dialog.
     */
    void showImageDialog() {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_img_operation);
            ViewGroup layoutClose = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            layoutClose.setOnClickListener(new ManageBankSmsImageDialogCloseListener(this, dlgTarget));
            ImageView img = (ImageView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.img);
            img.setOnClickListener(new ManageBankSmsViewImageClickListener(this));
            if (this.imagePath == null) {
                this.showMessage(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.message_selected_image_not_found), Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.system_message));
                return;
            }

            img.setImageURI(Uri.parse(this.imagePath));
            TextView txtMessageTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            Button btnEdit = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnEdit);
            btnEdit.setTypeface(Typeface.MONOSPACE);
            btnEdit.setOnClickListener(new ManageBankSmsConfirmListener(this, dlgTarget));
            Button btnDelete = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnDelete);
            btnDelete.setTypeface(Typeface.MONOSPACE);
            btnDelete.setOnClickListener(new ManageBankSmsResetImageListener(this, dlgTarget));
            dlgTarget.show();
        }catch(Exception ex){
            ex.getMessage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the storage permission request. Once it is granted, the picker opens
        // straight away.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.pickImage();
            } else {
                this.showAlert(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.permission_denied_to_write_your_external_storage));
            }
        }

    }

    /**
     * Makes sure the image folder exists, fixes the destination file name, and opens a chooser for
     * picking an image.
     */
    final void pickImage() {
        try {
            File root = new File(Global.imageFolderPath);
            root.mkdirs();
            // The UUID is made only once per activity instance, so picking again reuses the same
            // destination file name.
            if(this.imageName == null){
                this.imageName = UUID.randomUUID().toString();
            }
            this.imageFileName = this.imageName + ".png";
            File fileDest = new File(root, imageFileName);
            this.imageUri = Uri.fromFile(fileDest);
            Intent gallIntent = new Intent();
            gallIntent.setType("image/*");
            gallIntent.setAction(Intent.ACTION_PICK);
            // The destination Uri goes in EXTRA_OUTPUT, and read and write grants are added for
            // the receiving app.
            gallIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            gallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // GALLERY_REQUEST is the request code onActivityResult checks for.
            this.startActivityForResult(Intent.createChooser(gallIntent, Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.choose_action)), GALLERY_REQUEST);
        }catch(Exception ex){
            ex.getMessage();
        }

    }

    /**
     * Dialog for also saving the bank fee as an outcome. The fee is found in this order:
     * suggestAmount; then the default fee from settings, divided by ten for monetary unit 1; then
     * 600 for toman or 6،000 for rial. The category is the default bank expense code from
     * settings, or else the outcome account whose description matches the bank_expense string.
     */
    void showBankExpenseDialog() {
        try {
            Dialog dlgTarget = new Dialog(this, com.app.tadbirsoft.personal_accounting.R.style.TadbirTheme_AppCompat_Dialog);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_bank_expense);
            TextView lblTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.save_as_bank_expense_outcome));
            TextView lblMessage = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.lblMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);

            try {
                List strMsgList = new ArrayList();
                Spanned bankExpenseMsg = null;
                strMsgList = Arrays.asList(this.getResources().getStringArray(com.app.tadbirsoft.personal_accounting.R.array.bank_expense_msg));
                // The bank_expense_msg lines are turned into an HTML list, and ListTagHandler
                // renders the list tags.
                bankExpenseMsg = Html.fromHtml(Global.toHtmlList(strMsgList), null, new ListTagHandler());
                lblMessage.setText(bankExpenseMsg);
            } catch (Exception ex) {
                ex.getMessage();
            }

            EditText edtOutcomeForBankExpenseLabel = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeForBankExpenseLabel);
            edtOutcomeForBankExpenseLabel.setTypeface(Typeface.MONOSPACE);
            edtOutcomeForBankExpenseLabel.setOnClickListener(new BankSmsActionClickListener(this));
            this.expenseOutcomeEdit = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeForBankExpense);
            this.expenseOutcomeEdit.setTypeface(Typeface.MONOSPACE);
            this.expenseOutcomeEdit.setOnClickListener(new BankSmsRetryClickListener(this));
            EditText edtOutcomeBankExpensePriceLabel = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeBankExpensePriceLabel);
            edtOutcomeBankExpensePriceLabel.setTypeface(Typeface.MONOSPACE);
            EditText edtOutcomeBankExpensePrice = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeBankExpensePrice);
            edtOutcomeBankExpensePrice.setTypeface(Typeface.MONOSPACE);
            edtOutcomeBankExpensePrice.addTextChangedListener(new AmountFormatWatcher(this, edtOutcomeBankExpensePrice));
            EditText edtOutcomeBankExpenseDescLabel = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeBankExpenseDescLabel);
            edtOutcomeBankExpenseDescLabel.setTypeface(Typeface.MONOSPACE);
            EditText edtOutcomeBankExpenseDesc = (EditText)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.edtOutcomeBankExpenseDesc);
            edtOutcomeBankExpenseDesc.setTypeface(Typeface.MONOSPACE);
            CheckBox chkSaveOutcomeBankExpense = (CheckBox)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.chkSaveOutcomeBankExpense);
            chkSaveOutcomeBankExpense.setTypeface(Typeface.MONOSPACE);
            CheckBox chkSubtractFromMainPrice = (CheckBox)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.chkSubtractFromMainPrice);
            chkSubtractFromMainPrice.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClose = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            ViewGroup layoutSave = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutSave);
            layoutClose.setOnClickListener(new BankSmsClearListener(this, dlgTarget));
            SystemSettingsDbHelper dbHelper = new SystemSettingsDbHelper(Global.context);
            SystemSettings settings = dbHelper.getSettings();
            dbHelper.close();
            String bankFee = this.suggestAmount(settings.MonetaryUnit);
            if (bankFee == null) {
                bankFee = "";
            }

            if (bankFee.equals("")) {
                // A null or zero default fee is skipped.
                if (settings.DefaultPriceForBankExpense != null && settings.DefaultPriceForBankExpense.compareTo(BigDecimal.ZERO) != 0) {
                    if (settings.MonetaryUnit == 1) {
                        // For example, a default of 12000 with unit 1 becomes 1200.00000, and
                        // toBigInteger turns it into "1200" before formatting.
                        BigDecimal tomanAmount = settings.DefaultPriceForBankExpense.divide(BigDecimal.TEN, 5, BigDecimal.ROUND_HALF_UP);
                        String fieldVal = tomanAmount.toBigInteger().toString();
                        bankFee = Global.formatPrice(fieldVal);
                    } else {
                        String fieldVal = settings.DefaultPriceForBankExpense.toBigInteger().toString();
                        bankFee = Global.formatPrice(fieldVal);
                    }
                }

                if (bankFee.equals("")) {
                    if (settings.MonetaryUnit == 1) {
                        bankFee = "600";
                    } else {
                        bankFee = "6،000";
                    }
                }
            }

            edtOutcomeBankExpensePrice.setText(bankFee);
            AccountsDatabase adbHelper = new AccountsDatabase(Global.context);
            this.bankExpenseCategory = null;
            // The configured code is tried first. The description lookup below runs only when that
            // code is empty or has no account.
            if (settings.DefaultOutcomeForBankExpense != null && !settings.DefaultOutcomeForBankExpense.equals("")) {
                this.bankExpenseCategory = adbHelper.getAccountByCode(settings.DefaultOutcomeForBankExpense);
                if (this.bankExpenseCategory != null) {
                    this.expenseOutcomeEdit.setText(this.bankExpenseCategory.Code);
                }
            }

            if (this.bankExpenseCategory == null) {
                this.bankExpenseCategory = adbHelper.getAccountByDescription(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.bank_expense), Global.getOutcomePrefix());
                if (this.bankExpenseCategory != null) {
                    this.expenseOutcomeEdit.setText(this.bankExpenseCategory.Code);
                }
            }

            adbHelper.close();
            // The save listener receives both checkboxes and both fields, so the save reads what
            // the user entered when it is pressed, not at setup time.
            layoutSave.setOnClickListener(new BankSmsSaveClickListener(this, chkSaveOutcomeBankExpense, edtOutcomeBankExpensePrice, edtOutcomeBankExpenseDesc, chkSubtractFromMainPrice, dlgTarget));
            dlgTarget.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Warns that a matching operation already exists, showing its date, time, amount and
     * description. The dialog cannot be cancelled by back or by tapping outside; it closes only
     * through its buttons. Yes passes isBankSms to SaveBankSmsClickListener.
     */
    void showDuplicateWarning(TransactionDetails operation, boolean isBankSms) {
        try {
            Dialog dlgTarget = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlgTarget.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlgTarget.setContentView(com.app.tadbirsoft.personal_accounting.R.layout.dialog_message);
            dlgTarget.setCancelable(false);
            ViewGroup layoutClose = (ViewGroup)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.layoutClose);
            layoutClose.setOnClickListener(new ManageBankSmsDialogCloseListener(this, dlgTarget));
            TextView txtMessageTitle = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.system_message));
            TextView txtMessage = (TextView)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.txtMessage);
            // The message is built with two-character backslash-n markers and turned into HTML
            // breaks just before rendering.
            String message = "\\n" + Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_the_operation_already_is_exist);
            message = message + "\\n\\n" + Global.formatDate(operation.Date);
            message = message + " " + operation.Time;
            message = message + "   " + Global.context.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(operation.Amount));
            message = message + "\\n";
            message = message + Global.context.getResources().getString(R.string.description) + " : " + operation.Category;
            message = message + "\\n\\n" + Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.alert_inserted_again);
            message = message + "\\n\\n";
            message = message.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));
            Button btnYes = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new SaveBankSmsClickListener(this, dlgTarget, isBankSms));
            Button btnNo = (Button)dlgTarget.findViewById(com.app.tadbirsoft.personal_accounting.R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new ManageBankSmsDismissListener(this, dlgTarget));
            dlgTarget.show();
        }catch(Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Fills the description field with earlier descriptions recorded under selectedCategory's
     * Name. onCreate calls it after loadFromIntent, so the default category is set if one exists.
     * With no category, the lookup throws, the database is still closed by the finally, and the
     * field gets no suggestions.
     */
    void setupDescriptionSuggestions() {
        try {
            List descriptions = new ArrayList();
            AccountingDatabase dbHelper = new AccountingDatabase(Global.context);
            try {
                descriptions = dbHelper.listDescriptionsByAccount(selectedCategory.Name);
            } finally {
                dbHelper.close();
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, descriptions);
            descriptionEdit.setAdapter(adapter);
            // Suggestions start after one typed character.
            descriptionEdit.setThreshold(1);
            descriptionEdit.clearFocus();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows the error text on the field and plays the shake animation on it.
     */
    public void showFieldError(EditText editText, String message) {
        Animation shake = AnimationUtils.loadAnimation(this, com.app.tadbirsoft.personal_accounting.R.anim.shake);
        editText.setError(message);
        editText.startAnimation(shake);
    }

    // Line breaks alternately become an HTML break and a wide space
    public String formatSmsText(String text) {
        // Newlines are replaced one at a time from the left, so the first becomes an HTML break,
        // the second a three-space gap, and so on. For example, "A\nB\nC" becomes "A<br/>B   C".
        // The loop ends once no newline is left.
        String result = Utils.concat(text, " ");

        try {
            int numberOfMatch = 0;
            while (true) {
                int newlineIndex = result.indexOf("\n");
                if (newlineIndex == -1) {
                    break;
                }

                String matched = null;
                String replace = null;
                numberOfMatch += 1;
                if (numberOfMatch % 2 == 0) {
                    matched = result.substring(newlineIndex, newlineIndex + 1);
                    replace = "   ";
                } else {
                    matched = result.substring(newlineIndex, newlineIndex + 1);
                    replace = "<br/>";
                }

                result = result.replaceFirst(matched, replace);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return result;
    }

    /**
     * Reports whether the message's amount should go into the price field. It returns false only
     * when the formatted amount appears right after a balance keyword and nowhere else in the
     * text. Spaces, newlines and colons are removed first, and both balance keywords become the
     * word "remain". For example, if the amount 50,000 appears only as "remain50,000", the result
     * is false. An exception gives true.
     */
    public boolean suggestAmountMatches() {
        try {
            String sms = Global.normalizeText(this.bankSms.smsText).replace("\n", " ").replace(":", "").replace(" ", "");
            String remainKeyword = this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.check_str_account_balance_1);
            sms = sms.replace(remainKeyword, "remain");
            remainKeyword = this.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.check_str_account_balance_2);
            sms = sms.replace(remainKeyword, "remain");
            // The amount is formatted, and its separators are turned into commas so it matches the
            // form the text is assumed to use.
            String amountText = Global.formatPrice(this.bankSms.price).replace(Global.context.getResources().getString(com.app.tadbirsoft.personal_accounting.R.string.price_seperator), ",");
            if (sms.contains("remain" + amountText)) {
                String remainder = sms.replace("remain" + amountText, "");
                if (!remainder.contains(amountText)) {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return true;
    }

}
