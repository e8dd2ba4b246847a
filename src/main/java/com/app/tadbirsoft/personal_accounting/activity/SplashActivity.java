/*
 * Shows a splash screen with contact labels and the app version and, on a normal launch, prepares
 * the app's SQLite data before a delayed runnable moves on. onCreate asks isFirstRun, which is
 * true unless Accounting.db exists and already has accounts. A first run shows the waiting dialog
 * and seeds everything through initializeAppData. A later run goes through initializeDatabases to
 * refill empty stores and load settings into Global, then calls populateDatabases when the
 * accounts lack details. The static progressDialog is shared between showWaitingDialog and the
 * error paths that dismiss it, and databaseExists renames extensionless database files as a side
 * effect of checking them.
 */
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
import app.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Most methods here catch Exception, keep only its message in a local variable and return
 * normally, so a failure inside one of them does not reach its caller and the caller goes on to
 * its next step. populateDatabases reports a failure with a toast, and onCreate shows an alert
 * only for an exception that escapes the calls it makes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Root view of the splash layout. Its click handler, SplashFinishListener, is attached in both
     * normal and view mode.
     */
    public ViewGroup mainLayout;
    /**
     * Created in onCreate on the main thread, so hideRunnable posted to it runs there after the
     * chosen delay.
     */
    private Handler handler;
    /**
     * StartMainActivityRunnable bound to this activity. It is posted only when viewMode is false.
     */
    private Runnable hideRunnable;
    /**
     * Static, so it is shared by every SplashActivity instance and stays null until
     * showWaitingDialog first runs. Every dismiss call in this class checks it for null first.
     */
    public static ProgressDialog progressDialog;
    /**
     * These labels are looked up in onCreate. The first three get click listeners built with this
     * activity, and versionLabel shows the version text.
     */
    public TextView siteLabel;
    public TextView telegramIdLabel;
    public TextView telegramChannelLabel;
    public TextView versionLabel;
    /**
     * Set only from the "Mode" intent extra. When true, onCreate skips all data work and never
     * posts hideRunnable, and a back press also calls finish.
     */
    boolean viewMode = false;

    /**
     * Writes a fresh settings row with the defaults below. Once saveSettings and close return
     * without throwing, it copies the period fields into Global. initializeDatabases calls it when
     * the settings store exists but getSettings returns null.
     */
    public void saveDefaultSettings() {

        try {
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(this);
            SystemSettings settings = new SystemSettings();
            // Keeps the first five characters of the current date and appends "01/01". For a
            // "YYYY/MM/DD" string those characters are the year and its slash, so the period
            // starts on the first day of the current year, which matches SelectedPeriod
            // "CurrentYear".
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
            settings.LastCheckedDate = Global.currentDateStamp();
            settings.NextCheckDate = Global.currentDateStamp();
            // The settings row is saved and the helper closed before Global is touched, so a throw
            // from either leaves Global unchanged.
            db.saveSettings(settings);
            db.close();
            Global.fromDate = settings.FromDate;
            // Global.toDate is set to today rather than read from the settings, and
            // initializeDatabases does the same when it loads stored settings.
            Global.toDate = PersianDateUtils.currentDate();
            Global.periodType = settings.SelectedPeriod;
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Seeds the BankSMSPattern table with one row per entry of the sms_bank_key_password_list
     * array. Each row gets a new UUID, PatternType "1", PatternName "Password", an empty regex and
     * the entry as PatternText. Each row has its own try, so one failed insert does not stop the
     * others.
     */
    public void insertDefaultSmsPatterns() {

        try {
            List<String> keys = new ArrayList<String>();
            // Arrays.asList gives a fixed-size list backed by the resource array, and it replaces
            // the empty ArrayList created first.
            keys = Arrays.asList(getResources().getStringArray(R.array.sms_bank_key_password_list));
            BankSmsPatternDbHelper dbHelper = new BankSmsPatternDbHelper(this);
            for (int i = 0; i < keys.size(); i++) {
                String id = UUID.randomUUID().toString();
                String keyPassword = keys.get(i);
                try {
                    // The writable database is fetched and closed once per row, while the helper
                    // itself stays open until the loop ends.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    if (id == null || id.equals(""))
                        id = UUID.randomUUID().toString();
                    values.put(" Id", Global.normalize(id));
                    // Every value passes through Global.normalize before insertion, and the
                    // numeric type is written as the string "1".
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
            // The helper is closed once, after all rows have been tried.
            dbHelper.close();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Checks each store in a fixed order: SMS bill keys, banks, bank SMS patterns, then system
     * settings, followed by Global.loadGlobalSettings and the account code counter. A store is
     * seeded when its file is missing or, for banks and bank SMS patterns, when the file exists
     * but has no rows.
     */
    public void initializeDatabases() {

        try {
            try {
                // SMSPattern.db is seeded only when the file is missing. Unlike the two stores
                // below, an existing but empty file is left as it is.
                if (!databaseExists("SMSPattern.db")) {
                    insertSmsBillKeys();
                }
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

            try {
                // A missing file and an empty bank list both lead to insertBanks, which checks for
                // existing rows again before adding any.
                if (!databaseExists("Banks.db")) {
                    insertBanks();
                } else {
                    try {
                        BankDatabase db = new BankDatabase(this);
                        List<BankEntry> banks = new ArrayList<BankEntry>();
                        banks = db.getAllBanks();
                        db.close();
                        // A null list from getAllBanks counts as empty, so the banks are seeded.
                        if (banks == null)
                            banks = new ArrayList<BankEntry>();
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
                        // Only the size of the list is used, so the element type is left open.
                        List<?> patterns = new ArrayList<Object>();
                        patterns = db.getAllPatterns();
                        db.close();
                        // A null pattern list counts as empty, just as a null bank list does, and
                        // leads to insertDefaultSmsPatterns.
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

            // A missing settings file is handled by Global.createDefaultSettings rather than by
            // saveDefaultSettings.
            if (!databaseExists("SystemSettings.db")) {
                Global.createDefaultSettings();
            } else {
                try {
                    SystemSettingsDbHelper db = new SystemSettingsDbHelper(this);
                    SystemSettings settings = db.getSettings();
                    // With no stored row, saveDefaultSettings writes one through its own helper
                    // and the row is then read back through this one. If that read still gives
                    // null, reading FromDate throws and the catch below falls back to
                    // "CurrentYear".
                    if (settings == null) {
                        saveDefaultSettings();
                        settings = db.getSettings();
                    }
                    Global.fromDate = settings.FromDate;
                    Global.toDate = PersianDateUtils.currentDate();
                    Global.periodType = settings.SelectedPeriod;
                    Global.registeredPhoneNumber = settings.RegisteredPhoneNumber;
                    Global.registeredGMail = settings.RegisteredGMail;
                    // "CurrentYear" is stored only when both the period and the start date are
                    // empty. Global.periodType keeps the empty value set just above.
                    if (Global.periodType.equals("") && Global.fromDate.equals("")) {
                        db.setSelectedPeriod("CurrentYear");
                    }
                    db.close();
                } catch (Exception ex) {
                    // Any failure in this block, such as a null period or start date reaching
                    // equals, leaves Global.periodType as "CurrentYear".
                    Global.periodType = "CurrentYear";
                }
            }

            // Runs on both branches, after the Global fields above have been set from the
            // settings.
            Global.loadGlobalSettings();

            try {
                // Runs after the settings are loaded. updateNextCodeCounter also has its own catch
                // inside.
                updateNextCodeCounter();
            } catch (Exception ex) {
                String str = ex.getMessage();
            }

        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Fills in the accounts data for a store whose accounts lack details. It creates tables, adds
     * the wallet, deletes root accounts, adds the six groups and twelve default accounts, and
     * updates legacy codes. It then assigns person detail codes and refreshes account titles.
     * onCreate calls it only on a run that is not the first, when hasAccountDetails is false or
     * throws.
     */
    public void populateDatabases() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            // createTables runs on a separate instance, which is closed before the next instance
            // is opened for the remaining steps.
            db.createTables();
            db.close();
            AccountsDatabase accountsDatabase = new AccountsDatabase(this);
            insertWalletAccount();
            // The wallet is added before deleteRootAccounts runs, and the groups and default
            // accounts are added after it.
            accountsDatabase.deleteRootAccounts();
            insertAccountGroups();
            createDefaultAccounts();
            accountsDatabase.updateLegacyAccountCodes();
            // assignDetailCodes has its own catch, so a failure there still lets the debtor,
            // creditor and title updates below run.
            try {
                PersonDatabase personDatabase = new PersonDatabase(this);
                personDatabase.assignDetailCodes();
                personDatabase.close();
            } catch (Exception ex) {
                String str = ex.getMessage();
            }
            accountsDatabase.close();

            // A new PersonDatabase is opened for the debtor and creditor code updates after the
            // accounts store has been closed.
            PersonDatabase personDatabase = new PersonDatabase(this);
            personDatabase.updateDebtorDetailCodes();
            personDatabase.updateCreditorDetailCodes();
            personDatabase.close();

            // Account titles are refreshed last, after the account codes and person detail codes
            // have been updated.
            AccountingDatabase accountingDatabase = new AccountingDatabase(this);
            accountingDatabase.updateAccountTitles();
            accountingDatabase.close();
        } catch (Exception ex) {
            // A failure outside the inner catch skips every later step, closes the waiting dialog
            // if one exists, and shows the exception message as a short toast.
            if (progressDialog != null)
                progressDialog.dismiss();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the splash UI, reads the mode, prepares data unless in view mode, and posts
     * hideRunnable with a delay. The suppressed deprecation warning covers calls such as
     * Html.fromHtml with a single string argument.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // super.onCreate sits inside the try, so any exception in this method is swallowed by
            // the outer catch and the rest of the setup is skipped.
            super.onCreate(savedInstanceState);
            // Forces left-to-right layout for the whole window regardless of the device locale.
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.LTR);
            // Called before setContentView and before any label below is given Typeface.MONOSPACE.
            TypefaceUtils.overrideTypeface(this, "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_splash);

            ((TextView) findViewById(R.id.lblTadbir)).setTypeface(Typeface.MONOSPACE);
            ((TextView) findViewById(R.id.lblTadbirText)).setTypeface(Typeface.MONOSPACE);

            // The no-argument Handler binds to the looper of the calling thread, here the main
            // thread.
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
            // getPackageInfo can throw NameNotFoundException. That would land in the outer catch
            // and skip everything after it, including posting hideRunnable.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version line is the version_app string, three spaces and the package's
            // versionName.
            versionLabel.setText(getResources().getString(R.string.version_app) + "   " + info.versionName);

            // Built before the mode check, though only normal mode posts it.
            hideRunnable = new StartMainActivityRunnable(this);
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle, a missing "Mode" key or any value other than "ViewMode"
            // leaves viewMode false.
            if (extras != null && extras.getString("Mode") != null) {
                if (extras.getString("Mode").equals("ViewMode")) {
                    viewMode = true;
                }
            }
            if (!viewMode) {
                boolean populated = false;
                Exception error = null;
                try {
                    // The first-run path never sets populated, so it always ends with the longer
                    // delay.
                    if (isFirstRun()) {
                        showWaitingDialog();
                        initializeAppData();
                    } else {
                        initializeDatabases();
                        try {
                            AccountsDatabase accountsDatabase = new AccountsDatabase(this);
                            // hasAccountDetails decides whether populateDatabases runs, and an
                            // exception here is treated like missing details.
                            populated = accountsDatabase.hasAccountDetails();
                            accountsDatabase.close();
                        } catch (Exception ex) {
                            String str = ex.getMessage();
                            populated = false;
                        }
                        // The waiting dialog exists before populateDatabases runs, which lets that
                        // method's catch dismiss it on failure.
                        if (!populated) {
                            showWaitingDialog();
                            populateDatabases();
                        }
                    }
                } catch (Exception ex) {
                    error = ex;
                    populated = false;
                }
                // This branch runs only if an exception escapes the calls above. Its message is
                // rendered as HTML in a cancelable alert with no buttons, shown after the waiting
                // dialog is closed.
                if (error != null) {
                    String errorMessage = error.getMessage();
                    try {
                        android.support.v7.app.AlertDialog dlg = new android.support.v7.app.AlertDialog.Builder(this).create();
                        dlg.setMessage(Html.fromHtml(errorMessage));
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
                    // populated is true only on a run that is not the first and whose accounts
                    // already had details. In that case the delay is 2000 ms, and otherwise it is
                    // 5 × 1000 = 5000 ms.
                    handler.postDelayed(hideRunnable, 2000);
                } else {
                    handler.postDelayed(hideRunnable, 5 * 1000);
                }
            }
            // Reached in view mode too, so a tap on the layout is handled by SplashFinishListener
            // in both modes.
            mainLayout = (ViewGroup) findViewById(R.id.mainLayout);
            mainLayout.setOnClickListener(new SplashFinishListener(this));
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Returns true unless Accounting.db exists and its accounts store reports accounts. Before
     * that, it calls databaseExists on three other names only for the renaming side effect and
     * ignores their results.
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

        // Starts true, so a missing Accounting.db means a first run.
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
                    // A failing hasAccounts check leaves result true, which sends onCreate into
                    // the full first-run seeding.
                    hasAccounts = false;
                }
                if (hasAccounts) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            String str = ex.getMessage();
            // An exception from the outer check instead counts as not a first run, which sends
            // onCreate to initializeDatabases.
            result = false;
        }

        return result;
    }

    /**
     * Adds twelve type 2 accounts with no sort order or icon and report flag 0. The groups from
     * insertAccountGroups are type 1. An exception stops the remaining accounts.
     */
    public void createDefaultAccounts() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            // In each entry below, Name is set from a code value (a Global getter ending in Code
            // or an acc_code string resource) and Code is set from a title value.
            AccountInfo cashAccount = new AccountInfo();
            cashAccount.Kind = (byte) 2;
            cashAccount.Name = Global.getCashAccountCode();
            cashAccount.Code = Global.getCashAccountTitle();
            cashAccount.Owner = null;
            cashAccount.Color = null;
            cashAccount.Status = (byte) 0;
            db.addAccount(cashAccount);

            AccountInfo bankAccount = new AccountInfo();
            bankAccount.Kind = (byte) 2;
            bankAccount.Name = Global.getBankAccountCode();
            bankAccount.Code = getResources().getString(R.string.acc_code_title_bank_accounts);
            bankAccount.Owner = null;
            bankAccount.Color = null;
            bankAccount.Status = (byte) 0;
            db.addAccount(bankAccount);

            AccountInfo accountsReceivableAccount = new AccountInfo();
            accountsReceivableAccount.Kind = (byte) 2;
            accountsReceivableAccount.Name = Global.getReceivablesAccountCode();
            accountsReceivableAccount.Code = Global.getReceivablesAccountTitle();
            accountsReceivableAccount.Owner = null;
            accountsReceivableAccount.Color = null;
            accountsReceivableAccount.Status = (byte) 0;
            db.addAccount(accountsReceivableAccount);

            AccountInfo goldCoinAccount = new AccountInfo();
            goldCoinAccount.Kind = (byte) 2;
            // Codes read straight from resources pass through Global.normalize, while the Global
            // getters' values are stored as returned. Titles are not normalized in this method.
            goldCoinAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_gold_coin));
            goldCoinAccount.Code = getResources().getString(R.string.acc_code_title_gold_coin);
            goldCoinAccount.Owner = null;
            goldCoinAccount.Color = null;
            goldCoinAccount.Status = (byte) 0;
            db.addAccount(goldCoinAccount);

            AccountInfo currencyAccount = new AccountInfo();
            currencyAccount.Kind = (byte) 2;
            currencyAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_currency));
            currencyAccount.Code = getResources().getString(R.string.acc_code_title_currency);
            currencyAccount.Owner = null;
            currencyAccount.Color = null;
            currencyAccount.Status = (byte) 0;
            db.addAccount(currencyAccount);

            AccountInfo goldAccount = new AccountInfo();
            goldAccount.Kind = (byte) 2;
            goldAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_gold));
            goldAccount.Code = getResources().getString(R.string.acc_code_title_gold);
            goldAccount.Owner = null;
            goldAccount.Color = null;
            goldAccount.Status = (byte) 0;
            db.addAccount(goldAccount);

            AccountInfo propertyAccount = new AccountInfo();
            propertyAccount.Kind = (byte) 2;
            propertyAccount.Name = Global.getPropertyAccountCode();
            propertyAccount.Code = getResources().getString(R.string.acc_code_title_property);
            propertyAccount.Owner = null;
            propertyAccount.Color = null;
            propertyAccount.Status = (byte) 0;
            db.addAccount(propertyAccount);

            AccountInfo listedSecurityAccount = new AccountInfo();
            listedSecurityAccount.Kind = (byte) 2;
            listedSecurityAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_listed_security));
            listedSecurityAccount.Code = getResources().getString(R.string.acc_code_title_listed_security);
            listedSecurityAccount.Owner = null;
            listedSecurityAccount.Color = null;
            listedSecurityAccount.Status = (byte) 0;
            db.addAccount(listedSecurityAccount);

            AccountInfo accountsPayableAccount = new AccountInfo();
            accountsPayableAccount.Kind = (byte) 2;
            accountsPayableAccount.Name = Global.getCreditorsAccountCode();
            accountsPayableAccount.Code = getResources().getString(R.string.acc_code_title_creditors);
            accountsPayableAccount.Owner = null;
            accountsPayableAccount.Color = null;
            accountsPayableAccount.Status = (byte) 0;
            db.addAccount(accountsPayableAccount);

            AccountInfo shortTermLoansAccount = new AccountInfo();
            shortTermLoansAccount.Kind = (byte) 2;
            shortTermLoansAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_loans));
            shortTermLoansAccount.Code = getResources().getString(R.string.acc_code_title_loans);
            shortTermLoansAccount.Owner = null;
            shortTermLoansAccount.Color = null;
            shortTermLoansAccount.Status = (byte) 0;
            db.addAccount(shortTermLoansAccount);

            AccountInfo capitalAccount = new AccountInfo();
            capitalAccount.Kind = (byte) 2;
            capitalAccount.Name = Global.normalize(Global.appContext.getResources().getString(R.string.acc_code_capital));
            capitalAccount.Code = getResources().getString(R.string.acc_code_title_capital);
            capitalAccount.Owner = null;
            capitalAccount.Color = null;
            capitalAccount.Status = (byte) 0;
            db.addAccount(capitalAccount);

            AccountInfo openingAccount = new AccountInfo();
            openingAccount.Kind = (byte) 2;
            openingAccount.Name = Global.getOpeningAccountCode();
            openingAccount.Code = getResources().getString(R.string.acc_code_title_opening_account);
            openingAccount.Owner = null;
            openingAccount.Color = null;
            openingAccount.Status = (byte) 0;
            db.addAccount(openingAccount);
            // Closed only after all twelve accounts have been added.
            db.close();

        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Static and based on Global.appContext, so it runs without an activity instance. It returns
     * early when the bank store already has any row, so calling it again adds nothing.
     */
    public static void insertBanks() {

        try {

            BankDatabase db = new BankDatabase(Global.appContext);
            List<BankEntry> banks = new ArrayList<BankEntry>();
            banks = db.getAllBanks();
            if (banks == null)
                banks = new ArrayList<BankEntry>();
            // Closes the store before the early return.
            if (banks.size() > 0) {
                db.close();
                return;
            }

            ArrayList<Uri> logoUris = new ArrayList<Uri>();
            // Each entry of icons_bank becomes a resource URI. getResourceId falls back to -1 for
            // an entry that is not a resource, and recycle releases the TypedArray once it has
            // been read.
            TypedArray typedArray = Global.appContext.getResources().obtainTypedArray(R.array.icons_bank);
            for (int i = 0; i < typedArray.length(); i++) {
                logoUris.add(Global.getResourceUri(typedArray.getResourceId(i, -1)));
            }
            typedArray.recycle();
            List<String> bankNames = new ArrayList<String>();
            bankNames = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks));
            List<String> bankNames_EN = new ArrayList<String>();
            bankNames_EN = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks_en));
            List<String> bankUrls = new ArrayList<String>();
            bankUrls = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.banks_url));
            List<String> senderNumbers = new ArrayList<String>();
            senderNumbers = Arrays.asList(Global.appContext.getResources().getStringArray(R.array.bank_sender));
            // The loop is driven by the banks array, and entry i of the English names, URLs,
            // senders and logos is paired with it. Those arrays need at least as many entries, or
            // get(i) throws and the catch keeps only the banks saved so far.
            for (int i = 0; i < bankNames.size(); i++) {
                BankEntry bank = new BankEntry();
                bank.id = UUID.randomUUID().toString();
                bank.bankNameFa = bankNames.get(i);
                bank.bankNameEn = bankNames_EN.get(i);
                bank.bankUrl = bankUrls.get(i);
                bank.bankIcon = logoUris.get(i).toString();
                // Drops every character that is not an ASCII letter, digit or space, then trims:
                // "+12-34 " becomes "1234 " and then "1234".
                bank.sender = senderNumbers.get(i).replaceAll("[^A-Za-z0-9 ]", "").trim();
                db.saveBank(bank);
            }
            db.close();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Inserts ten bill-key patterns, each with Type 1, pairing key 10 as Code with key 20 as
     * Description, up to key 19 with key 29. The same CategoryItem is overwritten before each
     * insert, and a throw stops the remaining keys.
     */
    public void insertSmsBillKeys() {

        try {
            SmsPatternDbHelper smsPatternDbHelper = new SmsPatternDbHelper(this);
            CategoryItem smsPattern = new CategoryItem();
            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_10);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_20);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_11);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_21);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_12);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_22);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_13);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_23);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_14);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_24);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_15);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_25);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_16);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_26);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_17);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_27);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_18);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_28);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            smsPattern.Type = (byte) 1;
            smsPattern.Code = getResources().getString(R.string.sms_bill_key_19);
            smsPattern.Description = getResources().getString(R.string.sms_bill_key_29);
            smsPatternDbHelper.insertSmsPattern(smsPattern);

            // Closed after the tenth insert.
            smsPatternDbHelper.close();

        } catch (Exception ex) {
            String str = ex.getMessage();
        }

    }

    /**
     * Seeds a new install. It creates the folders first, then adds the groups, default accounts,
     * income and outcome categories, wallet, banks, bill keys and bank SMS patterns. Each seeding
     * method catches its own exceptions, so a failed step does not stop the later ones. The groups
     * go in before the default accounts, in the same order populateDatabases uses.
     */
    public void initializeAppData() {

        try {
            try {
                // mkdirs returns false rather than throwing when a folder already exists or cannot
                // be made, so this catch covers only other errors, such as a null path.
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
     * Adds one wallet record through AccountDatabase, a different helper from the AccountsDatabase
     * used elsewhere in this class. Time takes the cash account code and Count takes the default
     * detail code. Both initializeAppData and populateDatabases call it.
     */
    public void insertWalletAccount() {

        try {
            AccountDatabase accountDatabase = new AccountDatabase(this);
            WalletInfo wallet = new WalletInfo();
            wallet.Type = (byte) 1;
            wallet.Time = Global.getCashAccountCode();
            wallet.Count = Global.getDefaultDetailCode();
            wallet.Name = Global.getWalletTitle();
            wallet.Description = Global.getWalletDescription();
            wallet.Note = null;
            // The icon is stored as the string form of an android.resource URI that names the
            // wallet drawable in this package.
            wallet.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet").toString();
            wallet.Kind = (byte) 0;
            accountDatabase.addAccount(wallet);
            accountDatabase.close();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * Returns whether dbName exists in the app's database folder. For a missing name ending in
     * ".db", it also checks the same name with ".db" removed, so "Banks.db" falls back to "Banks".
     * If that file exists, it is renamed to the expected name.
     */
    public boolean databaseExists(String dbName) {

        File databaseFile = getDatabasePath(dbName);
        boolean dbExists = databaseFile.exists();

        if (!dbExists && dbName.endsWith(".db")) {
            // replace removes every occurrence of ".db", not only the ending, and for the names
            // used in this class that is just the suffix.
            File oldFile = getDatabasePath(dbName.replace(".db", ""));
            dbExists = oldFile.exists();
            if (dbExists) {
                // A database stored without the .db extension gets its expected name
                oldFile.renameTo(databaseFile);
            }
        }

        // The result reflects whether either file existed, and the renameTo outcome does not
        // change it.
        return dbExists;
    }

    /**
     * Maps an outcome id from 1 to 27 to a new AccountInfo. Code gets a localized title, Color an
     * android.resource URI for the icon, and Description a resource text. Any other id matches no
     * case and returns the new object as constructed, and a null id throws when the switch unboxes
     * it.
     */
    public AccountInfo buildOutcomeCategory(Byte categoryId) {

        AccountInfo result = new AccountInfo();

        switch (categoryId) {
            case 1:
                result.Code = Utils.getLocalizedString(this, R.string.supermarket);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/food").toString();
                result.Description = getResources().getString(R.string.outcome_supermarket_desc);
                break;
            case 2:
                result.Code = Utils.getLocalizedString(this, R.string.fruits_and_vegetables);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/vegetables").toString();
                result.Description = getResources().getString(R.string.outcome_vegetables_desc);
                break;
            case 3:
                result.Code = Utils.getLocalizedString(this, R.string.protein_substances);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/butcher").toString();
                result.Description = getResources().getString(R.string.outcome_protein_substances_desc);
                break;
            case 4:
                result.Code = Utils.getLocalizedString(this, R.string.traffic);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/traffic").toString();
                result.Description = getResources().getString(R.string.outcome_traffic_desc);
                break;
            case 5:
                result.Code = Utils.getLocalizedString(this, R.string.cosmetic);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/cosmetics").toString();
                result.Description = getResources().getString(R.string.outcome_cosmetic_desc);
                break;
            case 6:
                result.Code = Utils.getLocalizedString(this, R.string.house);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/home").toString();
                result.Description = getResources().getString(R.string.outcome_home_desc);
                break;
            case 7:
                result.Code = Utils.getLocalizedString(this, R.string.education);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/education").toString();
                result.Description = getResources().getString(R.string.outcome_education_desc);
                break;
            case 8:
                result.Code = Utils.getLocalizedString(this, R.string.bills);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bills").toString();
                result.Description = getResources().getString(R.string.outcome_bills_desc);
                break;
            case 9:
                result.Code = Utils.getLocalizedString(this, R.string.clothes);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/clothes").toString();
                result.Description = getResources().getString(R.string.outcome_clothes_desc);
                break;
            case 10:
                result.Code = Utils.getLocalizedString(this, R.string.cure);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/drugs").toString();
                result.Description = getResources().getString(R.string.outcome_cure_desc);
                break;
            case 11:
                result.Code = Utils.getLocalizedString(this, R.string.car);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/car").toString();
                result.Description = getResources().getString(R.string.outcome_car_desc);
                break;
            case 12:
                result.Code = Utils.getLocalizedString(this, R.string.consumer_goods);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/kitchen_utensils").toString();
                result.Description = getResources().getString(R.string.outcome_consumer_goods_desc);
                break;
            case 13:
                result.Code = Utils.getLocalizedString(this, R.string.fun_sport);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/fun").toString();
                result.Description = getResources().getString(R.string.outcome_fun_desc);
                break;
            case 14:
                result.Code = Utils.getLocalizedString(this, R.string.restaurant);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/restaurant").toString();
                result.Description = getResources().getString(R.string.outcome_restaurant_desc);
                break;
            case 15:
                result.Code = Utils.getLocalizedString(this, R.string.travel);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/travel").toString();
                result.Description = getResources().getString(R.string.outcome_travel_desc);
                break;
            case 16:
                result.Code = Utils.getLocalizedString(this, R.string.internet);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/internet").toString();
                result.Description = getResources().getString(R.string.outcome_internet_desc);
                break;
            case 17:
                result.Code = Utils.getLocalizedString(this, R.string.money_in_pocket);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet").toString();
                result.Description = getResources().getString(R.string.outcome_money_in_pocket_desc);
                break;
            case 18:
                result.Code = Utils.getLocalizedString(this, R.string.gift);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/giftbox").toString();
                result.Description = getResources().getString(R.string.outcome_gift_desc);
                break;
            case 19:
                result.Code = Utils.getLocalizedString(this, R.string.payment);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/card_payment").toString();
                result.Description = getResources().getString(R.string.outcome_payment_desc);
                break;
            case 20:
                result.Code = Utils.getLocalizedString(this, R.string.buy_assets);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/assets").toString();
                result.Description = getResources().getString(R.string.outcome_buy_assets_desc);
                break;
            case 21:
                result.Code = Utils.getLocalizedString(this, R.string.appliance_repair);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/repairs").toString();
                result.Description = getResources().getString(R.string.outcome_repairs_desc);
                break;
            case 22:
                result.Code = Utils.getLocalizedString(this, R.string.wage);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/hand_payment").toString();
                result.Description = getResources().getString(R.string.outcome_hand_payment_desc);
                break;
            case 23:
                result.Code = Utils.getLocalizedString(this, R.string.charity);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/charity").toString();
                result.Description = getResources().getString(R.string.outcome_charity_desc);
                break;
            case 24:
                result.Code = Utils.getLocalizedString(this, R.string.bank_expense);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bank_interest").toString();
                result.Description = getResources().getString(R.string.outcome_bank_expense_desc);
                break;
            case 25:
                result.Code = Utils.getLocalizedString(this, R.string.other_outcome);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/other_expenses").toString();
                result.Description = getResources().getString(R.string.outcome_other_outcome_desc);
                break;
            case 26:
                result.Code = Utils.getLocalizedString(this, R.string.party);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/party").toString();
                // Ids 26 and 27 get an empty description instead of a resource string.
                result.Description = "";
                break;
            case 27:
                result.Code = Utils.getLocalizedString(this, R.string.saving_money);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/savings_box").toString();
                result.Description = "";
                break;
        }

        return result;
    }

    /**
     * Maps an income id from 1 to 10 the same way. Ids 2, 4, 5, 6 and 9 set no Description, so it
     * keeps the value AccountInfo was constructed with.
     */
    public AccountInfo buildIncomeCategory(Byte categoryId) {

        AccountInfo result = new AccountInfo();

        switch (categoryId) {
            case 1:
                result.Code = Utils.getLocalizedString(this, R.string.salary);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/money_bag").toString();
                result.Description = getResources().getString(R.string.income_salary_desc);
                break;
            case 2:
                result.Code = Utils.getLocalizedString(this, R.string.wage);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/hand_money").toString();
                break;
            case 3:
                result.Code = Utils.getLocalizedString(this, R.string.cash);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/cash").toString();
                result.Description = getResources().getString(R.string.income_cash_desc);
                break;
            case 4:
                result.Code = Utils.getLocalizedString(this, R.string.subsidy);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/subsidy").toString();
                break;
            case 5:
                result.Code = Utils.getLocalizedString(this, R.string.bank_profit);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bank_profit").toString();
                break;
            case 6:
                result.Code = Utils.getLocalizedString(this, R.string.tenement);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/house_rent").toString();
                break;
            case 7:
                result.Code = Utils.getLocalizedString(this, R.string.gift);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/giftbox").toString();
                result.Description = getResources().getString(R.string.income_reward_desc);
                break;
            case 8:
                result.Code = Utils.getLocalizedString(this, R.string.sales_of_assets);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/house_sale").toString();
                result.Description = getResources().getString(R.string.income_sales_of_assets_desc);
                break;
            case 9:
                result.Code = Utils.getLocalizedString(this, R.string.other_income);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/money_bags").toString();
                break;
            case 10:
                result.Code = Utils.getLocalizedString(this, R.string.loan);
                result.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/loan").toString();
                result.Description = "";
                break;
        }

        return result;
    }

    /**
     * Replaces the static progressDialog with a new spinner that cannot be cancelled, so only a
     * dismiss call closes it. The two message strings are joined with "<br/>", which Html.fromHtml
     * turns into a line break.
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

    /**
     * The default back handling runs first, and in view mode finish is also called.
     */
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
     * Global.currentActivity is set before super.onResume, so it points at this splash screen
     * while it is in front.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        super.onResume();
    }

    /**
     * Checks whether account code 610 still holds the loan title and, if it does not, passes the
     * next free code to remapAccountCode, then calls normalizeAccountCodes. Code 610 is the Name
     * that insertIncomeCategories gives id 10, the loan category.
     */
    public void updateNextCodeCounter() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            // If getAccountByCode returns null, reading Code throws and the catch skips all later
            // steps, normalizeAccountCodes included.
            AccountInfo loanAccount = db.getAccountByCode("610");
            String accountTitle = Global.normalize(loanAccount.Code);
            // Both sides pass through Global.normalize, so the match is made on normalized text.
            if (!accountTitle.equals(Global.normalize(getResources().getString(R.string.loan)))) {
                // The highest code is parsed and incremented, and 610 is skipped: a maximum of
                // "609" gives 610 and then 611, while "612" gives 613. A null or non-numeric
                // result makes parseInt throw into the catch.
                String str = db.getMaxAccountCode("2", "6");
                int newNumber = Integer.parseInt(str);
                newNumber++;
                if (newNumber == 610)
                    newNumber++;
                // The store is closed and reopened before the remap and again before
                // normalizeAccountCodes, so each step starts on a fresh instance.
                db.close();
                db = new AccountsDatabase(this);
                db.remapAccountCode(String.valueOf(newNumber));
            }

            db.close();
            db = new AccountsDatabase(this);
            db.normalizeAccountCodes();
            db.close();

        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    /**
     * Adds the six top-level groups with Kind 1, each Name normalized from an acc_group string and
     * Code set to the matching title. createDefaultAccounts later adds Kind 2 accounts. A throw
     * stops the remaining groups.
     */
    public void insertAccountGroups() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo groupCurrentAssets = new AccountInfo();
            groupCurrentAssets.Kind = (byte) 1;
            groupCurrentAssets.Name = Global.normalize(getResources().getString(R.string.acc_group_current_assets));
            groupCurrentAssets.Code = getResources().getString(R.string.acc_group_title_current_assets);
            groupCurrentAssets.Owner = null;
            groupCurrentAssets.Color = null;
            groupCurrentAssets.Status = (byte) 0;
            db.addAccount(groupCurrentAssets);

            AccountInfo groupNoncurrentAssets = new AccountInfo();
            groupNoncurrentAssets.Kind = (byte) 1;
            groupNoncurrentAssets.Name = Global.normalize(getResources().getString(R.string.acc_group_noncurrent_assets));
            groupNoncurrentAssets.Code = getResources().getString(R.string.acc_group_title_noncurrent_assets);
            groupNoncurrentAssets.Owner = null;
            groupNoncurrentAssets.Color = null;
            groupNoncurrentAssets.Status = (byte) 0;
            db.addAccount(groupNoncurrentAssets);

            AccountInfo groupAccountsReceivable = new AccountInfo();
            groupAccountsReceivable.Kind = (byte) 1;
            groupAccountsReceivable.Name = Global.normalize(getResources().getString(R.string.acc_group_debits));
            groupAccountsReceivable.Code = getResources().getString(R.string.acc_group_title_debits);
            groupAccountsReceivable.Owner = null;
            groupAccountsReceivable.Color = null;
            groupAccountsReceivable.Status = (byte) 0;
            db.addAccount(groupAccountsReceivable);

            AccountInfo groupAccountsPayable = new AccountInfo();
            groupAccountsPayable.Kind = (byte) 1;
            groupAccountsPayable.Name = Global.normalize(getResources().getString(R.string.acc_group_capital));
            groupAccountsPayable.Code = getResources().getString(R.string.acc_group_title_capital);
            groupAccountsPayable.Owner = null;
            groupAccountsPayable.Color = null;
            groupAccountsPayable.Status = (byte) 0;
            db.addAccount(groupAccountsPayable);

            AccountInfo groupIncomes = new AccountInfo();
            groupIncomes.Kind = (byte) 1;
            groupIncomes.Name = Global.normalize(getResources().getString(R.string.acc_group_incomes));
            groupIncomes.Code = getResources().getString(R.string.acc_group_title_incomes);
            groupIncomes.Owner = null;
            groupIncomes.Color = null;
            groupIncomes.Status = (byte) 0;
            db.addAccount(groupIncomes);

            AccountInfo groupOutcomes = new AccountInfo();
            groupOutcomes.Kind = (byte) 1;
            groupOutcomes.Name = Global.normalize(getResources().getString(R.string.acc_group_outcomes));
            groupOutcomes.Code = getResources().getString(R.string.acc_group_title_outcomes);
            groupOutcomes.Owner = null;
            groupOutcomes.Color = null;
            groupOutcomes.Status = (byte) 0;
            db.addAccount(groupOutcomes);

            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    /**
     * Adds outcome categories 1 to 27 with Kind 2. buildOutcomeCategory supplies title, icon and
     * description, and the loop fills in the rest. A throw from addAccount stops the remaining
     * categories.
     */
    public void insertOutcomeCategories() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo category = null;
            // id runs 1..27 and is cast back to byte each step. Codes are always three digits: 1
            // gives "70" + 1 = "701", 9 gives "709", 10 gives "7" + 10 = "710", and 27 gives
            // "727". Owner is the id as text, "1" to "27".
            for (Byte id = (byte) 1; id < 28; id = (byte) (id + 1)) {
                // The object from buildOutcomeCategory keeps its Code, Color and Description, and
                // only Kind, Name, Owner and Status are set in this loop.
                category = buildOutcomeCategory(id);
                category.Kind = (byte) 2;
                category.Name = id < 10 ? Global.normalize("70" + id) : Global.normalize("7" + id);
                category.Owner = String.valueOf(id);
                // The flag is chosen by comparing titles, not ids. It marks case 25 only while
                // Utils.getLocalizedString and getResources().getString return the same text for
                // other_outcome.
                category.Status = category.Code.equals(getResources().getString(R.string.other_outcome)) ? (byte) 30 : (byte) 0;
                db.addAccount(category);
            }
            // One store serves all 27 inserts and is closed after the loop.
            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }

    /**
     * Adds income categories 1 to 10 with Kind 2 and codes "601" to "609", then "6" + 10 = "610".
     * That last code, the loan category, is the one updateNextCodeCounter looks up.
     */
    public void insertIncomeCategories() {

        try {
            AccountsDatabase db = new AccountsDatabase(this);
            AccountInfo category = null;
            for (Byte id = (byte) 1; id < 11; id = (byte) (id + 1)) {
                category = buildIncomeCategory(id);
                category.Kind = (byte) 2;
                // Ids below 10 get "60" in front and id 10 gets "6", so every code stays three
                // digits, from "601" to "610".
                category.Name = id < 10 ? Global.normalize("60" + id) : Global.normalize("6" + id);
                // Byte plus int yields an int, so Owner runs from "7" for id 1 to "16" for id
                // 10.
                category.Owner = String.valueOf(id + 6);
                // Uses the same title comparison as the outcome loop, so id 9, other_income, gets
                // 20 only when both string lookups return the same text.
                category.Status = category.Code.equals(getResources().getString(R.string.other_income)) ? (byte) 20 : (byte) 0;
                db.addAccount(category);
            }
            // Closed once, after all ten categories have been added.
            db.close();
        } catch (Exception ex) {
            String exStr = ex.getMessage();
        }
    }
}
