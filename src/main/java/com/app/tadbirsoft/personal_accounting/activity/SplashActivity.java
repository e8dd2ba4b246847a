package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankEntry;
import com.app.tadbirsoft.personal_accounting.classes.CategoryItem;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BankDatabase;
import app.database.BankSmsPatternDbHelper;
import app.database.PersonDatabase;
import app.database.SmsPatternDbHelper;
import app.database.SystemSettingsDbHelper;
import shared.utils.resources.text.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Startup screen. On a first run it seeds folders, accounts, categories, banks and SMS patterns.
 * On later runs it repairs missing or empty databases and repopulates accounts when needed. Unless
 * opened in view mode, it then posts StartMainActivityRunnable after a delay.
 */
public class SplashActivity extends AppCompatActivity {

    public ViewGroup mainLayout;
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * Static, so every instance shares it, and it holds the activity that created it until it is
     * replaced.
     */
    public static ProgressDialog progressDialog;
    public TextView siteLabel;
    public TextView telegramIdLabel;
    public TextView telegramChannelLabel;
    public TextView versionLabel;
    /**
     * True when the launching intent carries Mode = "ViewMode".
     */
    boolean viewMode = false;

    /**
     * Writes a full default settings row and mirrors the start date, end date and period into
     * Global.
     */
    public void saveDefaultSettings() {

        try {
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(this);
            SystemSettings settings = new SystemSettings();
            // Keeps the first five characters of the current date and appends 01/01. If the date
            // is in yyyy/MM/dd form, those five characters are the year and its separator, so the
            // default range starts on the first day of the current year.
            settings.FromDate = Global.getCurrentDate().substring(0, 5) + "01/01";
            settings.SelectedPeriod = "CurrentYear";
            settings.GlobalReminder = false;
            settings.GlobalReminder_Time = null;
            settings.Password = null;
            settings.DefaultColor = null;
            settings.RegisteredPhoneNumber = "";
            settings.ReadSMSBank = false;
            settings.MonetaryUnit = -1;
            settings.ShowNotification = true;
            settings.SoundNotification = true;
            settings.BackupReminderDays = 3; // 3 Days
            settings.LastBackupCheckedDate = PersianDateUtils.currentDate();
            settings.NecessaryChanges = 1;
            settings.LastCheckedDate = Global.getCurrentDateTime();
            settings.NextCheckDate = Global.getCurrentDateTime();
            db.saveSettings(settings);
            db.close();
            Global.fromDate = settings.FromDate;
            Global.toDate = PersianDateUtils.currentDate();
            Global.selectedPeriod = settings.SelectedPeriod;
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Adds one pattern row per entry of sms_bank_key_password_list. Each row has type 1, name
     * Password, an empty regex, and the entry as its text. Every row opens and closes the writable
     * database on its own. A row that fails is skipped while the rest are still inserted. An empty
     * array inserts nothing.
     */
    public void insertDefaultSmsPatterns() {

        try {
            List<String> keys = new ArrayList<String>();
            keys = Arrays.asList(getResources().getStringArray(R.array.sms_bank_key_password_list));
            BankSmsPatternDbHelper dbHelper = new BankSmsPatternDbHelper(this);
            for (int i = 0; i < keys.size(); i++) {
                String id = UUID.randomUUID().toString();
                String keyPassword = keys.get(i);
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    if (id == null || id.equals(""))
                        id = UUID.randomUUID().toString();
                    values.put(" Id", Global.normalize(id));
                    values.put(" PatternType", Global.normalize(String.valueOf(1)));
                    values.put(" PatternName", Global.normalize("Password"));
                    values.put(" PatternRegex", Global.normalize(""));
                    values.put(" PatternText", Global.normalize(keyPassword));
                    db.insert("BankSMSPattern", null, values);
                    db.close();
                } catch (Exception ex) {
                    String str = ex.getMessage();
                }
            }
            dbHelper.close();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Each step has its own try, so a failure in one does not stop the later ones. The order is
     * bill keys, banks, bank SMS patterns, settings, loadGlobalSettings, then the code counter.
     * Banks and bank SMS patterns are reseeded when the file exists but the table is empty.
     * SMSPattern.db is seeded only when the file is missing.
     */
    public void initializeDatabases() {

        try {
            try {
                if (!databaseExists("SMSPattern.db")) {
                    insertSmsBillKeys();
                }
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

            try {
                if (!databaseExists("Banks.db")) {
                    insertBanks();
                } else {
                    try {
                        BankDatabase db = new BankDatabase(this);
                        List<BankEntry> banks = new ArrayList<BankEntry>();
                        banks = db.getAllBanks();
                        if (banks == null)
                            banks = new ArrayList<BankEntry>();
                        // insertBanks checks for an empty table itself, so an extra call here
                        // would add nothing.
                        if (banks.size() == 0)
                            insertBanks();
                    } catch (Exception ex) {
                        String str = ex.getMessage();
                    }
                }
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

            try {
                if (!databaseExists("BankSMSPattern.db")) {
                    insertDefaultSmsPatterns();
                } else {
                    try {
                        BankSmsPatternDbHelper db = new BankSmsPatternDbHelper(this);
                        List<?> patterns = new ArrayList<Object>();
                        patterns = db.getAllPatterns();
                        if (patterns == null)
                            patterns = new ArrayList<Object>();
                        if (patterns.size() == 0)
                            insertDefaultSmsPatterns();
                    } catch (Exception ex) {
                        String str = ex.getMessage();
                    }
                }
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

            // Without a settings file, Global.createDefaultSettings takes over and nothing is read
            // here.
            if (!databaseExists("SystemSettings.db")) {
                Global.createDefaultSettings();
            } else {
                try {
                    SystemSettingsDbHelper db = new SystemSettingsDbHelper(this);
                    SystemSettings settings = db.getSettings();
                    if (settings == null)
                        saveDefaultSettings();
                    Global.fromDate = settings.FromDate;
                    Global.toDate = PersianDateUtils.currentDate();
                    Global.selectedPeriod = settings.SelectedPeriod;
                    Global.registeredPhoneNumber = settings.RegisteredPhoneNumber;
                    Global.registeredGMail = settings.RegisteredGMail;
                    // An empty period together with an empty start date means no range was chosen,
                    // so CurrentYear is written back to the database.
                    if (Global.selectedPeriod.equals("") && Global.fromDate.equals("")) {
                        db.setSelectedPeriod("CurrentYear");
                    }
                    db.close();
                } catch (Exception ex) {
                    // Any failure reading settings leaves the period at CurrentYear.
                    Global.selectedPeriod = "CurrentYear";
                }
            }

            // Runs whatever the settings branch did.
            Global.loadGlobalSettings();

            try {
                updateNextCodeCounter();
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Rebuilds the chart of accounts when isPopulated is false. The wallet is added first, then
     * root accounts are deleted, and groups and default accounts are re-added before
     * finalizeAccounts. Groups go in before the default accounts, as in initializeAppData. Only
     * assignDetailCodes has its own guard. Any other exception dismisses the progress dialog and
     * shows the message as a toast. Income and expense categories are not inserted here.
     */
    public void populateDatabases() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            db.createTables();
            AccountsDatabase accountsDatabase = new AccountsDatabase(this);
            insertWalletAccount();
            accountsDatabase.deleteRootAccounts();
            insertAccountGroups();
            createDefaultAccounts();
            accountsDatabase.finalizeAccounts();
            try {
                PersonDatabase personDatabase = new PersonDatabase(this);
                personDatabase.assignDetailCodes();
            } catch (Exception ex) {
                String str = ex.getMessage();
            }
            accountsDatabase.close();

            PersonDatabase personDatabase = new PersonDatabase(this);
            personDatabase.updateDebtorDetailCodes();
            personDatabase.updateCreditorDetailCodes();
            personDatabase.close();

            AccountingDatabase accountingDatabase = new AccountingDatabase(this);
            accountingDatabase.updateAccountTitles();
            accountingDatabase.close();
        } catch (Exception ex) {
            if (progressDialog != null)
                progressDialog.dismiss();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate and all view setup share this try. An exception there skips the database
        // work and the delayed start entirely, for example getPackageInfo throwing
        // NameNotFoundException.
        try {
            super.onCreate(savedInstanceState);
            // Forces left-to-right layout on the window whatever the device locale.
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.LTR);
            // Runs before setContentView and before the setTypeface(Typeface.MONOSPACE) calls
            // below.
            TypefaceUtils.overrideTypeface(this, "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_splash);

            ((TextView) findViewById(R.id.lblTadbir)).setTypeface(Typeface.MONOSPACE);
            ((TextView) findViewById(R.id.lblTadbirText)).setTypeface(Typeface.MONOSPACE);

            handler = new Handler();
            siteLabel = ((TextView) findViewById(R.id.lblSite));
            siteLabel.setTypeface(Typeface.SERIF);
            siteLabel.setOnClickListener(new SplashVisitWebsiteListener(this));

            ((TextView) findViewById(R.id.lblMail)).setTypeface(Typeface.SERIF);
            ((TextView) findViewById(R.id.lblAddress)).setTypeface(Typeface.MONOSPACE);
            ((TextView) findViewById(R.id.txtAddress1)).setTypeface(Typeface.MONOSPACE);
            ((TextView) findViewById(R.id.txtAddress2)).setTypeface(Typeface.MONOSPACE);

            ((TextView) findViewById(R.id.lblOnlineSupport)).setTypeface(Typeface.MONOSPACE);
            telegramIdLabel = ((TextView) findViewById(R.id.lblTelegramId));
            telegramIdLabel.setTypeface(Typeface.SERIF);
            telegramIdLabel.setOnClickListener(new TelegramOpenClickListener(this));

            ((TextView) findViewById(R.id.lblTrainingChannel)).setTypeface(Typeface.MONOSPACE);
            telegramChannelLabel = ((TextView) findViewById(R.id.lblTelegramChannel));
            telegramChannelLabel.setTypeface(Typeface.SERIF);
            telegramChannelLabel.setOnClickListener(new TelegramClickListener(this));

            versionLabel = ((TextView) findViewById(R.id.txtVersionName));
            versionLabel.setTypeface(Typeface.MONOSPACE);
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionLabel.setText(getResources().getString(R.string.version_app) + "   " + info.versionName);

            hideRunnable = new StartMainActivityRunnable(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getString("Mode") != null) {
                if (extras.getString("Mode").equals("ViewMode")) {
                    viewMode = true;
                }
            }
            // View mode skips every database step and the delayed start. The screen then closes
            // only through the layout tap listener or back.
            if (!viewMode) {
                boolean populated = false;
                Exception error = null;
                try {
                    // A first run seeds everything and never sets populated, so the longer delay
                    // below applies. Later runs repair the databases and repopulate only when
                    // isPopulated reports false or throws.
                    if (isFirstRun()) {
                        showWaitingDialog();
                        initializeAppData();
                    } else {
                        initializeDatabases();
                        try {
                            AccountsDatabase accountsDatabase = new AccountsDatabase(this);
                            // A failing check counts as not populated, which triggers
                            // populateDatabases.
                            populated = accountsDatabase.isPopulated();
                            accountsDatabase.close();
                        } catch (Exception ex) {
                            String str = ex.getMessage();
                            populated = false;
                        }
                        if (!populated) {
                            showWaitingDialog();
                            populateDatabases();
                        }
                    }
                } catch (Exception ex) {
                    error = ex;
                    populated = false;
                }
                // error is set only by exceptions that escape the called methods, and most of them
                // catch their own. The progress dialog is dismissed before the error dialog is
                // shown, and again if building that dialog fails.
                if (error != null) {
                    String errorMessage = error.getMessage();
                    try {
                        android.support.v7.app.t dlg = new android.support.v7.app.s(this).a();
                        dlg.d(Html.fromHtml(errorMessage));
                        dlg.setCancelable(true);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        dlg.show();
                    } catch (Exception ex) {
                        String str = ex.getMessage();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }
                // Data that had to be prepared keeps the splash screen up longer
                if (populated) {
                    // The delay is 2000 ms when the accounts were already populated and 5 * 1000 =
                    // 5000 ms otherwise, first runs included.
                    handler.postDelayed(hideRunnable, 2000);
                } else {
                    handler.postDelayed(hideRunnable, 5 * 1000);
                }
            }
            mainLayout = (ViewGroup) findViewById(R.id.mainLayout);
            // The tap listener is attached in both modes, after the delayed start was posted.
            mainLayout.setOnClickListener(new SplashFinishListener(this));
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * True when Accounting.db is missing, or when it exists and hasAccounts reports false or
     * throws. Only an exception from the outer check returns false, which sends startup down the
     * repair path instead of the full seeding.
     */
    public boolean isFirstRun() {

        try {
            // Moves database files stored without the .db extension to their expected names
            databaseExists("Persons.db");
            databaseExists("BankMessages.db");
            databaseExists("Messaging.db");
        } catch (Exception ex) {
            String str = ex.getMessage();
        }

        // Defaults to a first run; only an existing database with accounts clears it.
        boolean result = true;

        try {
            if (databaseExists("Accounting.db")) {
                boolean hasAccounts = false;
                AccountsDatabase db;
                try {
                    db = new AccountsDatabase(this);
                    hasAccounts = db.hasAccounts();
                    db.close();
                } catch (Exception ex) {
                    String str = ex.getMessage();
                    hasAccounts = false;
                }
                if (hasAccounts) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            String str = ex.getMessage();
            result = false;
        }

        return result;
    }

    /**
     * Adds eleven type 2 accounts with no sort order or icon and report flag 0. The groups from
     * insertAccountGroups are type 1. An exception stops the remaining accounts.
     */
    public void createDefaultAccounts() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo cashAccount = new AccountInfo();
            cashAccount.type = (byte) 2;
            cashAccount.code = Global.getCashAccountCode();
            cashAccount.title = Global.getCashAccountTitle();
            cashAccount.sortOrder = null;
            cashAccount.iconUri = null;
            cashAccount.reportFlag = (byte) 0;
            db.addAccount(cashAccount);

            AccountInfo bankAccount = new AccountInfo();
            bankAccount.type = (byte) 2;
            bankAccount.code = Global.getBankAccountCode();
            bankAccount.title = getResources().getString(R.string.acc_code_title_bank_accounts);
            bankAccount.sortOrder = null;
            bankAccount.iconUri = null;
            bankAccount.reportFlag = (byte) 0;
            db.addAccount(bankAccount);

            AccountInfo accountsReceivableAccount = new AccountInfo();
            accountsReceivableAccount.type = (byte) 2;
            accountsReceivableAccount.code = Global.getReceivablesAccountCode();
            accountsReceivableAccount.title = Global.getReceivablesAccountTitle();
            accountsReceivableAccount.sortOrder = null;
            accountsReceivableAccount.iconUri = null;
            accountsReceivableAccount.reportFlag = (byte) 0;
            db.addAccount(accountsReceivableAccount);

            AccountInfo goldCoinAccount = new AccountInfo();
            goldCoinAccount.type = (byte) 2;
            goldCoinAccount.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_gold_coin));
            goldCoinAccount.title = getResources().getString(R.string.acc_code_title_gold_coin);
            goldCoinAccount.sortOrder = null;
            goldCoinAccount.iconUri = null;
            goldCoinAccount.reportFlag = (byte) 0;
            db.addAccount(goldCoinAccount);

            AccountInfo currencyAccount = new AccountInfo();
            currencyAccount.type = (byte) 2;
            currencyAccount.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_currency));
            currencyAccount.title = getResources().getString(R.string.acc_code_title_currency);
            currencyAccount.sortOrder = null;
            currencyAccount.iconUri = null;
            currencyAccount.reportFlag = (byte) 0;
            db.addAccount(currencyAccount);

            AccountInfo goldAccount = new AccountInfo();
            goldAccount.type = (byte) 2;
            goldAccount.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_gold));
            goldAccount.title = getResources().getString(R.string.acc_code_title_gold);
            goldAccount.sortOrder = null;
            goldAccount.iconUri = null;
            goldAccount.reportFlag = (byte) 0;
            db.addAccount(goldAccount);

            AccountInfo propertyAccount = new AccountInfo();
            propertyAccount.type = (byte) 2;
            propertyAccount.code = Global.getPropertyAccountCode();
            propertyAccount.title = getResources().getString(R.string.acc_code_title_property);
            propertyAccount.sortOrder = null;
            propertyAccount.iconUri = null;
            propertyAccount.reportFlag = (byte) 0;
            db.addAccount(propertyAccount);

            AccountInfo listedSecurityAccount = new AccountInfo();
            listedSecurityAccount.type = (byte) 2;
            listedSecurityAccount.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_listed_security));
            listedSecurityAccount.title = getResources().getString(R.string.acc_code_title_listed_security);
            listedSecurityAccount.sortOrder = null;
            listedSecurityAccount.iconUri = null;
            listedSecurityAccount.reportFlag = (byte) 0;
            db.addAccount(listedSecurityAccount);

            AccountInfo accountsPayableAccount = new AccountInfo();
            accountsPayableAccount.type = (byte) 2;
            accountsPayableAccount.code = Global.getCreditorsAccountCode();
            accountsPayableAccount.title = getResources().getString(R.string.acc_code_title_creditors);
            accountsPayableAccount.sortOrder = null;
            accountsPayableAccount.iconUri = null;
            accountsPayableAccount.reportFlag = (byte) 0;
            db.addAccount(accountsPayableAccount);

            AccountInfo shortTermLoansAccount = new AccountInfo();
            shortTermLoansAccount.type = (byte) 2;
            shortTermLoansAccount.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_loans));
            shortTermLoansAccount.title = getResources().getString(R.string.acc_code_title_listed_security);
            shortTermLoansAccount.sortOrder = null;
            shortTermLoansAccount.iconUri = null;
            shortTermLoansAccount.reportFlag = (byte) 0;
            db.addAccount(shortTermLoansAccount);

            AccountInfo accountsPayableAccount2 = new AccountInfo();
            accountsPayableAccount2.type = (byte) 2;
            accountsPayableAccount2.code = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_capital));
            accountsPayableAccount2.title = getResources().getString(R.string.acc_code_title_capital);
            accountsPayableAccount2.sortOrder = null;
            accountsPayableAccount2.iconUri = null;
            accountsPayableAccount2.reportFlag = (byte) 0;
            db.addAccount(accountsPayableAccount2);

            AccountInfo accountsPayableAccount3 = new AccountInfo();
            accountsPayableAccount3.type = (byte) 2;
            accountsPayableAccount3.code = Global.getOpeningAccountCode();
            accountsPayableAccount3.title = getResources().getString(R.string.acc_code_title_opening_account);
            accountsPayableAccount3.sortOrder = null;
            accountsPayableAccount3.iconUri = null;
            accountsPayableAccount3.reportFlag = (byte) 0;
            db.addAccount(accountsPayableAccount3);

        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Static and built on Global.appContext, which must be set before this runs. Any existing bank
     * makes it return at once, so calling it again never duplicates rows. The banks array drives
     * the loop. icons_bank, banks_en, banks_url and bank_sender are read at the same index, so
     * each must be at least as long. If one is shorter, the loop throws part way and the banks
     * saved so far remain. Later calls then see a non-empty table and add nothing more.
     */
    public static void insertBanks() {

        try {

            BankDatabase db = new BankDatabase(Global.appContext);
            List<BankEntry> banks = new ArrayList<BankEntry>();
            banks = db.getAllBanks();
            if (banks == null)
                banks = new ArrayList<BankEntry>();
            if (banks.size() > 0)
                return;

            ArrayList<Uri> logoUris = new ArrayList<Uri>();
            TypedArray typedArray = Global.appContext.getResources().obtainTypedArray(R.array.icons_bank);
            for (int i = 0; i < typedArray.length(); i++) {
                // An entry that is not a resource yields -1, which is passed on to getResourceUri
                // unchanged.
                logoUris.add(Global.getResourceUri(typedArray.getResourceId(i, -1)));
            }
            List<String> bankNames = new ArrayList<String>();
            bankNames = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks));
            List<String> bankNames_EN = new ArrayList<String>();
            bankNames_EN = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks_en));
            List<String> bankUrls = new ArrayList<String>();
            bankUrls = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks_url));
            List<String> senderNumbers = new ArrayList<String>();
            senderNumbers = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.bank_sender));
            for (int i = 0; i < bankNames.size(); i++) {
                BankEntry bank = new BankEntry();
                bank.id = UUID.randomUUID().toString();
                bank.name = bankNames.get(i);
                bank.englishName = bankNames_EN.get(i);
                bank.url = bankUrls.get(i);
                bank.logoUri = logoUris.get(i).toString();
                // Keeps only ASCII letters, digits and spaces, then trims: "+12-34 56" becomes
                // "1234 56".
                bank.senderNumber = senderNumbers.get(i).replaceAll("[^A-Za-z0-9 ]", "").trim();
                db.saveBank(bank);
            }
            db.close();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * One CategoryItem is reused for all ten rows, pairing sms_bill_key_10..19 with
     * sms_bill_key_20..29, so insertSmsPattern must use its fields during the call. The first
     * failure stops the remaining inserts and the close.
     */
    public void insertSmsBillKeys() {

        try {
            SmsPatternDbHelper smsPatternDbHelper = new SmsPatternDbHelper(this);
            CategoryItem smsPattern = new CategoryItem();
            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_10);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_20);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_11);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_21);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_12);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_22);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_13);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_23);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_14);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_24);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_15);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_25);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_16);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_26);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_17);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_27);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_18);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_28);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.type = (byte) 1;
            smsPattern.firstKey = getResources().getString(R.string.sms_bill_key_19);
            smsPattern.secondKey = getResources().getString(R.string.sms_bill_key_29);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPatternDbHelper.close();

        } catch (Exception ex) {
            String str = ex.getMessage();
        }

    }

    /**
     * Folder creation failures are ignored. Groups go in before the default accounts and the
     * categories. Every called method catches its own exceptions, so one failing step does not
     * stop the later ones.
     */
    public void initializeAppData() {

        try {
            try {
                new File(Global.appFolderPath).mkdirs();
                new File(Global.backupFolderPath).mkdirs();
                new File(Global.exportFolderPath).mkdirs();
            } catch (Exception ex) {
                String exStr = ex.getMessage();
            }

            insertAccountGroups();
            createDefaultAccounts();
            insertIncomeCategories();
            insertOutcomeCategories();
            insertWalletAccount();
            insertBanks();
            insertSmsBillKeys();
            insertDefaultSmsPatterns();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * The wallet takes the cash account code, so it shares one code with the cash account from
     * createDefaultAccounts.
     */
    public void insertWalletAccount() {

        try {
            AccountDatabase accountDatabase = new AccountDatabase(this);
            WalletInfo wallet = new WalletInfo();
            wallet.type = (byte) 1;
            wallet.code = Global.getCashAccountCode();
            wallet.title = Global.getWalletTitle();
            wallet.description = Global.getWalletDescription();
            wallet.note = null;
            // The URI spells out the package name, so it has to match the installed package for
            // the drawable to resolve.
            wallet.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet").toString();
            wallet.status = (byte) 0;
            accountDatabase.addWallet(wallet);
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Returns true when either dbName or the same name without ".db" exists. In the second case
     * the file is renamed to dbName as a side effect, so callers may call this only for that move.
     * replace removes every ".db" in the name, not just the suffix, so a name should contain it
     * only once.
     */
    public boolean databaseExists(String dbName) {

        File databaseFile = getDatabasePath(dbName);
        boolean dbExists = databaseFile.exists();

        if (!dbExists && dbName.endsWith(".db")) {
            File oldFile = getDatabasePath(dbName.replace(".db", ""));
            dbExists = oldFile.exists();
            if (dbExists) {
                // A database stored without the .db extension gets its expected name
                oldFile.renameTo(databaseFile);
            }
        }

        return dbExists;
    }

    /**
     * Valid ids are 1..27. Any other id returns an AccountInfo whose title, icon and description
     * stay unset, and insertOutcomeCategories would then fail on title.equals. A null Byte throws
     * when the switch unboxes it. The icon URIs spell out the package name and must match it.
     */
    public AccountInfo buildOutcomeCategory(Byte categoryId) {

        AccountInfo result = new AccountInfo();

        switch (categoryId) {
            case 1:
                result.title = ResourceHelper.getString(this, R.string.supermarket);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/food").toString();
                result.description = getResources().getString(R.string.outcome_supermarket_desc);
                break;
            case 2:
                result.title = ResourceHelper.getString(this, R.string.fruits_and_vegetables);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/vegetables").toString();
                result.description = getResources().getString(R.string.outcome_vegetables_desc);
                break;
            case 3:
                result.title = ResourceHelper.getString(this, R.string.protein_substances);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/butcher").toString();
                result.description = getResources().getString(R.string.outcome_protein_substances_desc);
                break;
            case 4:
                result.title = ResourceHelper.getString(this, R.string.traffic);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/traffic").toString();
                result.description = getResources().getString(R.string.outcome_traffic_desc);
                break;
            case 5:
                result.title = ResourceHelper.getString(this, R.string.cosmetic);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/cosmetics").toString();
                result.description = getResources().getString(R.string.outcome_cosmetic_desc);
                break;
            case 6:
                result.title = ResourceHelper.getString(this, R.string.house);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/home").toString();
                result.description = getResources().getString(R.string.outcome_home_desc);
                break;
            case 7:
                result.title = ResourceHelper.getString(this, R.string.education);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/education").toString();
                result.description = getResources().getString(R.string.outcome_education_desc);
                break;
            case 8:
                result.title = ResourceHelper.getString(this, R.string.bills);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bills").toString();
                result.description = getResources().getString(R.string.outcome_bills_desc);
                break;
            case 9:
                result.title = ResourceHelper.getString(this, R.string.clothes);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/clothes").toString();
                result.description = getResources().getString(R.string.outcome_clothes_desc);
                break;
            case 10:
                result.title = ResourceHelper.getString(this, R.string.cure);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/drugs").toString();
                result.description = getResources().getString(R.string.outcome_cure_desc);
                break;
            case 11:
                result.title = ResourceHelper.getString(this, R.string.car);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/car").toString();
                result.description = getResources().getString(R.string.outcome_car_desc);
                break;
            case 12:
                result.title = ResourceHelper.getString(this, R.string.consumer_goods);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/kitchen_utensils").toString();
                result.description = getResources().getString(R.string.outcome_consumer_goods_desc);
                break;
            case 13:
                result.title = ResourceHelper.getString(this, R.string.fun_sport);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/fun").toString();
                result.description = getResources().getString(R.string.outcome_fun_desc);
                break;
            case 14:
                result.title = ResourceHelper.getString(this, R.string.restaurant);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/restaurant").toString();
                result.description = getResources().getString(R.string.outcome_restaurant_desc);
                break;
            case 15:
                result.title = ResourceHelper.getString(this, R.string.travel);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/travel").toString();
                result.description = getResources().getString(R.string.outcome_travel_desc);
                break;
            case 16:
                result.title = ResourceHelper.getString(this, R.string.internet);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/internet").toString();
                result.description = getResources().getString(R.string.outcome_internet_desc);
                break;
            case 17:
                result.title = ResourceHelper.getString(this, R.string.money_in_pocket);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet").toString();
                result.description = getResources().getString(R.string.outcome_money_in_pocket_desc);
                break;
            case 18:
                result.title = ResourceHelper.getString(this, R.string.gift);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/giftbox").toString();
                result.description = getResources().getString(R.string.outcome_gift_desc);
                break;
            case 19:
                result.title = ResourceHelper.getString(this, R.string.payment);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/card_payment").toString();
                result.description = getResources().getString(R.string.outcome_payment_desc);
                break;
            case 20:
                result.title = ResourceHelper.getString(this, R.string.buy_assets);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/assets").toString();
                result.description = getResources().getString(R.string.outcome_buy_assets_desc);
                break;
            case 21:
                result.title = ResourceHelper.getString(this, R.string.appliance_repair);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/repairs").toString();
                result.description = getResources().getString(R.string.outcome_repairs_desc);
                break;
            case 22:
                result.title = ResourceHelper.getString(this, R.string.wage);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/hand_payment").toString();
                result.description = getResources().getString(R.string.outcome_hand_payment_desc);
                break;
            case 23:
                result.title = ResourceHelper.getString(this, R.string.charity);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/charity").toString();
                result.description = getResources().getString(R.string.outcome_charity_desc);
                break;
            case 24:
                result.title = ResourceHelper.getString(this, R.string.bank_expense);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bank_interest").toString();
                result.description = getResources().getString(R.string.outcome_bank_expense_desc);
                break;
            case 25:
                result.title = ResourceHelper.getString(this, R.string.other_outcome);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/other_expenses").toString();
                result.description = getResources().getString(R.string.outcome_other_outcome_desc);
                break;
            case 26:
                result.title = ResourceHelper.getString(this, R.string.party);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/party").toString();
                result.description = "";
                break;
            case 27:
                result.title = ResourceHelper.getString(this, R.string.saving_money);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/savings_box").toString();
                result.description = "";
                break;
        }

        return result;
    }

    /**
     * Valid ids are 1..10. Cases 2, 4, 5, 6 and 9 set no description, so those entries keep
     * whatever a new AccountInfo starts with. Case 10 sets the description to empty text.
     */
    public AccountInfo buildIncomeCategory(Byte categoryId) {

        AccountInfo result = new AccountInfo();

        switch (categoryId) {
            case 1:
                result.title = ResourceHelper.getString(this, R.string.salary);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/money_bag").toString();
                result.description = getResources().getString(R.string.income_salary_desc);
                break;
            case 2:
                result.title = ResourceHelper.getString(this, R.string.wage);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/hand_money").toString();
                break;
            case 3:
                result.title = ResourceHelper.getString(this, R.string.cash);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/cash").toString();
                result.description = getResources().getString(R.string.income_cash_desc);
                break;
            case 4:
                result.title = ResourceHelper.getString(this, R.string.subsidy);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/subsidy").toString();
                break;
            case 5:
                result.title = ResourceHelper.getString(this, R.string.bank_profit);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bank_profit").toString();
                break;
            case 6:
                result.title = ResourceHelper.getString(this, R.string.tenement);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/house_rent").toString();
                break;
            case 7:
                result.title = ResourceHelper.getString(this, R.string.gift);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/giftbox").toString();
                result.description = getResources().getString(R.string.income_reward_desc);
                break;
            case 8:
                result.title = ResourceHelper.getString(this, R.string.sales_of_assets);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/house_sale").toString();
                result.description = getResources().getString(R.string.income_sales_of_assets_desc);
                break;
            case 9:
                result.title = ResourceHelper.getString(this, R.string.other_income);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/money_bags").toString();
                break;
            case 10:
                result.title = ResourceHelper.getString(this, R.string.loan);
                result.iconUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/loan").toString();
                result.description = "";
                break;
        }

        return result;
    }

    /**
     * Not cancellable, so it stays until code dismisses it. It is kept in the static field so
     * populateDatabases and the error path in onCreate can do that. The two messages are joined
     * with an HTML line break.
     */
    void showWaitingDialog() {

        try {
            progressDialog = new ProgressDialog(this);
            String message = getResources().getString(R.string.message_waiting_until_app_is_ready) + " <br/> ";
            message = message + getResources().getString(R.string.message_waiting_please);
            progressDialog.setMessage(Html.fromHtml(message));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (viewMode)
                finish();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Publishes this activity as Global.currentActivity each time it returns to the foreground.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        super.onResume();
    }

    /**
     * Checks that code 610 still belongs to the loan category, which insertIncomeCategories
     * creates for id 10 ("6" + 10). If the normalized title differs from the loan string, the
     * highest code from getMaxAccountCode("2", "6") is incremented and handed to remapAccountCode,
     * skipping 610. A maximum of 612 gives 613, and a maximum of 609 gives 610 and then 611. Any
     * exception here also skips normalizeAccountCodes, including a non-numeric maximum that makes
     * Integer.parseInt throw.
     */
    public void updateNextCodeCounter() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo loanAccount = db.getAccountByCode("610");
            String accountTitle = Global.normalize(loanAccount.title);
            if (!accountTitle.equals(Global.normalize(getResources().getString(R.string.loan)))) {
                String str = db.getMaxAccountCode("2", "6");
                int newNumber = Integer.parseInt(str);
                newNumber++;
                // Never hands out 610, the code the loan income category gets.
                if (newNumber == 610)
                    newNumber++;
                db = new AccountsDatabase(this);
                db.remapAccountCode(String.valueOf(newNumber));
            }

            db = new AccountsDatabase(this);
            db.normalizeAccountCodes();
            db.close();

        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    /**
     * Adds six type 1 group accounts with codes taken from string resources. Both startup paths
     * insert them before createDefaultAccounts.
     */
    public void insertAccountGroups() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo groupCurrentAssets = new AccountInfo();
            groupCurrentAssets.type = (byte) 1;
            groupCurrentAssets.code = Global.normalize(getResources().getString(R.string.acc_group_current_assets));
            groupCurrentAssets.title = getResources().getString(R.string.acc_group_title_current_assets);
            groupCurrentAssets.sortOrder = null;
            groupCurrentAssets.iconUri = null;
            groupCurrentAssets.reportFlag = (byte) 0;
            db.addAccount(groupCurrentAssets);

            AccountInfo groupNoncurrentAssets = new AccountInfo();
            groupNoncurrentAssets.type = (byte) 1;
            groupNoncurrentAssets.code = Global.normalize(getResources().getString(R.string.acc_group_noncurrent_assets));
            groupNoncurrentAssets.title = getResources().getString(R.string.acc_group_title_noncurrent_assets);
            groupNoncurrentAssets.sortOrder = null;
            groupNoncurrentAssets.iconUri = null;
            groupNoncurrentAssets.reportFlag = (byte) 0;
            db.addAccount(groupNoncurrentAssets);

            AccountInfo groupAccountsReceivable = new AccountInfo();
            groupAccountsReceivable.type = (byte) 1;
            groupAccountsReceivable.code = Global.normalize(getResources().getString(R.string.acc_group_debits));
            groupAccountsReceivable.title = getResources().getString(R.string.acc_group_title_debits);
            groupAccountsReceivable.sortOrder = null;
            groupAccountsReceivable.iconUri = null;
            groupAccountsReceivable.reportFlag = (byte) 0;
            db.addAccount(groupAccountsReceivable);

            AccountInfo groupAccountsPayable = new AccountInfo();
            groupAccountsPayable.type = (byte) 1;
            groupAccountsPayable.code = Global.normalize(getResources().getString(R.string.acc_group_capital));
            groupAccountsPayable.title = getResources().getString(R.string.acc_group_title_capital);
            groupAccountsPayable.sortOrder = null;
            groupAccountsPayable.iconUri = null;
            groupAccountsPayable.reportFlag = (byte) 0;
            db.addAccount(groupAccountsPayable);

            AccountInfo groupIncomes = new AccountInfo();
            groupIncomes.type = (byte) 1;
            groupIncomes.code = Global.normalize(getResources().getString(R.string.acc_group_incomes));
            groupIncomes.title = getResources().getString(R.string.acc_group_title_incomes);
            groupIncomes.sortOrder = null;
            groupIncomes.iconUri = null;
            groupIncomes.reportFlag = (byte) 0;
            db.addAccount(groupIncomes);

            AccountInfo groupOutcomes = new AccountInfo();
            groupOutcomes.type = (byte) 1;
            groupOutcomes.code = Global.normalize(getResources().getString(R.string.acc_group_outcomes));
            groupOutcomes.title = getResources().getString(R.string.acc_group_title_outcomes);
            groupOutcomes.sortOrder = null;
            groupOutcomes.iconUri = null;
            groupOutcomes.reportFlag = (byte) 0;
            db.addAccount(groupOutcomes);

            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    public void insertOutcomeCategories() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo category = null;
            // id runs 1..27 and is cast back to byte each step. Codes are always three digits: 1
            // gives "70" + 1 = "701", 9 gives "709", 10 gives "7" + 10 = "710", and 27 gives
            // "727". sortOrder is the id as text, "1" to "27".
            for (Byte id = (byte) 1; id < 28; id = (byte) (id + 1)) {
                category = buildOutcomeCategory(id);
                category.type = (byte) 2;
                category.code = id < 10 ? Global.normalize("70" + id) : Global.normalize("7" + id);
                category.sortOrder = String.valueOf(id);
                // The flag is chosen by comparing titles, not ids. It marks case 25 only while
                // ResourceHelper.getString and getResources().getString return the same text for
                // other_outcome.
                category.reportFlag = category.title.equals(getResources().getString(R.string.other_outcome)) ? (byte) 30 : (byte) 0;
                db.addAccount(category);
            }
            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    public void insertIncomeCategories() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo category = null;
            // Income ids 1..10 give codes "601" to "609", and id 10 gives "6" + 10 = "610".
            // updateNextCodeCounter relies on 610 being the loan category built for id 10.
            for (Byte id = (byte) 1; id < 11; id = (byte) (id + 1)) {
                category = buildIncomeCategory(id);
                category.type = (byte) 2;
                category.code = id < 10 ? Global.normalize("60" + id) : Global.normalize("6" + id);
                // Byte plus int yields an int, so sortOrder runs from "7" for id 1 to "16" for id
                // 10.
                category.sortOrder = String.valueOf(id + 6);
                // This uses the same title comparison as the outcome loop. Flag 20 lands on case 9
                // only when both resource lookups give the same other_income text.
                category.reportFlag = category.title.equals(getResources().getString(R.string.other_income)) ? (byte) 20 : (byte) 0;
                db.addAccount(category);
            }
            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }
}
