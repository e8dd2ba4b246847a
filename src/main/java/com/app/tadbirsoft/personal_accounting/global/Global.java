package com.app.tadbirsoft.personal_accounting.global;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.graphics.Typeface;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.SplashActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankEntry;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.classes.CategoryItem;
import com.app.tadbirsoft.personal_accounting.classes.Messages;
import com.app.tadbirsoft.personal_accounting.classes.MessagesList;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.google.gson.Gson;

import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BankSmsDatabase;
import app.database.BankSmsPatternDbHelper;
import app.database.BillSmsDatabase;
import app.database.MessageDatabase;
import app.database.SmsPatternDbHelper;
import app.database.SystemSettingsDbHelper;
import app.ui.settings.SmsBillFragment;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.ReportItem;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import app.database.BankDatabase;
import java.io.FileOutputStream;
import java.math.BigDecimal;

/**
 * The application class (named in the manifest). Holds the values shared by the screens and the
 * helpers they call. onCreate sets the application context, the inflater and the folders.
 */
public class Global extends Application {

    // the application context, under both names (an Activity is currentActivity)
    public static Context appContext;
    public static Context context;
    public static LayoutInflater inflater;

    public static String storageRootPath;
    public static String appFolderPath;
    public static String backupFolderPath;
    public static String exportFolderPath;
    public static String imageFolderPath;
    public static String tempFolderPath;

    // the foreground activity; activities set it in onCreate/onResume
    public static AppCompatActivity currentActivity;
    public static ProgressDialog progressDialog;
    // the phone/e-mail activation dialog
    public static Dialog activeDialog;

    public static SystemSettings systemSettings;
    public static boolean isAuthenticated = false;
    public static boolean fingerprintLogin = false;
    public static String registeredPhoneNumber = "";
    public static String registeredGMail = "";
    public static String pendingMobileNumber = "";
    public static String pendingEmail = "";
    public static String marketName = "bazaar";

    // report period: "" (date range), All, CurrentDay, CurrentWeek, CurrentMonth, CurrentYear
    public static String periodType = "";
    public static String fromDate = "";
    public static String toDate = "";

    // list/grid row written on a click and restored on reload; -1 = nothing to restore
    public static int selectedPosition = -1;

    // journal (operations) screen
    public static String operationsDate = "";
    public static String convertedSelectedDate = "";
    public static int operationsMode = 0;
    public static int dayOffset = 0;

    // a payment sent to the gateway, finished when the app comes back
    public static TransactionDetails pendingPayment;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        context = appContext;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        storageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        appFolderPath = storageRootPath + "/ledger";
        backupFolderPath = appFolderPath + "/backup";
        exportFolderPath = appFolderPath + "/excel";
        imageFolderPath = appFolderPath + "/ledger_images";
        tempFolderPath = appFolderPath + "/temp";
    }

    // server of the activation and message services; runs and tests may point it elsewhere
    public static String serverUrl = "https://api.finance.example/api/";

    // views of the open activation dialog (updateActivationDialog)
    static EditText activationInput;
    static TextView activationCountdown;
    static Button activationRetryButton;
    static CountDownTimer activationTimer;
    // true while the activation dialog works with the e-mail address
    static boolean emailActivation = false;

    // ---------------------------------------------------------------- dates

    /**
     * Today as a Jalali "yyyy/MM/dd".
     */
    public static String getCurrentDate() {
        return PersianDateUtils.currentDate();
    }

    /**
     * The time as "HHmmss", safe inside a file name.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Date part of the AddTime/EditTime stamps, Jalali "yyyyMMdd".
     */
    public static String currentDateStamp() {
        return PersianDateUtils.formatCompact(new Date());
    }

    /**
     * Time part of the AddTime/EditTime stamps, "HH:mm:ss".
     */
    public static String currentTimeStamp() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Days since the start of the Persian week (Saturday = 0 ... Friday = 6).
     */
    public static int daysSinceWeekStart() {
        return new PersianDate(new PersianDateUtils()).dayOfWeek;
    }

    /**
     * Jalali "yyyy/MM/dd" of today plus the given number of days.
     */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return PersianDateUtils.formatSlashed(calendar.getTime());
    }

    /**
     * SQL condition for the previous Persian week (Saturday to Friday) on a column holding
     * "yyyyMMdd" dates, e.g. "( Date>=14020301 AND  Date<=14020307)".
     */
    public static String getLastWeekCondition(String column) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -daysSinceWeekStart() - 7);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -daysSinceWeekStart() - 1);
        return "(" + column + ">=" + PersianDateUtils.formatCompact(start.getTime())
                + " AND " + column + "<=" + PersianDateUtils.formatCompact(end.getTime()) + ")";
    }

    /**
     * The word for today, put before the date in the report captions.
     */
    public static String getTodayTitle() {
        return appContext.getResources().getString(R.string.today);
    }

    /**
     * "yyyyMMdd" -> "yyyy/MM/dd". A date that already has slashes, or is not 8 digits long, is
     * returned as it is; null gives "".
     */
    public static String formatDate(String date) {
        if (date == null) return "";
        date = normalize(date).trim();
        if (date.length() == 8 && !date.contains("/"))
            return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
        return date;
    }

    /**
     * Year, month and day as "yyyy/MM/dd" (month and day padded).
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.ENGLISH, "%d/%02d/%02d", year, month, day);
    }

    /**
     * A date in a form that compares as text: Latin digits, no slashes ("yyyyMMdd").
     */
    public static String normalizeDate(String date) {
        if (date == null) return "";
        return normalize(date).replace("/", "").trim();
    }

    /**
     * Jalali leap year (the 33-year cycle: years whose remainder is 1, 5, 9, 13, 17, 22, 26 or 30).
     */
    public static boolean isLeapYear(int year) {
        int r = year % 33;
        return r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
    }

    /**
     * A tag for report file names: Jalali date and time, "yyyyMMdd_HHmmss".
     */
    public static String getReportCode() {
        return currentDateStamp() + "_" + getCurrentTime();
    }

    // ---------------------------------------------------------------- text and numbers

    /**
     * Text as it is stored and compared: Persian and Arabic digits become Latin digits, Arabic
     * Yeh and Kaf become the Persian letters. null gives "".
     */
    public static String normalize(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) ('0' + (c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + (c - '\u0660'));
            else if (c == '\u064A' || c == '\u0649') c = '\u06CC';
            else if (c == '\u0643') c = '\u06A9';
            sb.append(c);
        }
        return sb.toString();
    }

    public static String normalizeText(String text) {
        // the operation writers keep an empty side NULL: the reports ask "DetailCode IS NULL"
        if (text == null) return null;
        return normalize(text);
    }

    /**
     * The other spelling of a text (Arabic Yeh and Kaf), so a search finds both forms.
     */
    public static String toAlternateSpelling(String text) {
        if (text == null) return "";
        return text.replace('\u06CC', '\u064A').replace('\u06A9', '\u0643');
    }

    /**
     * A phone number as typed, with Latin digits and without spaces, dashes or brackets.
     */
    public static String normalizePhone(String phone) {
        return normalize(phone).replaceAll("[\\s\\-()]", "");
    }

    /**
     * Resource text shown as a hint: written line breaks ("\n") become real ones.
     */
    public static String formatText(String text) {
        if (text == null) return "";
        return text.replace("\\n", "\n");
    }

    /**
     * Groups the digits of an amount by thousands with R.string.price_seperator, e.g. "1250000"
     * -> "1,250,000" and "-12500.5" -> "-12,500.5". Separators already present are removed first.
     */
    public static String formatPrice(String amount) {
        if (amount == null) return "";
        String separator = appContext.getResources().getString(R.string.price_seperator);
        String s = normalize(amount).trim();
        if (!separator.equals("")) s = s.replace(separator, "");
        if (s.equals("")) return s;
        String sign = "";
        if (s.startsWith("-")) {
            sign = "-";
            s = s.substring(1);
        }
        String fraction = "";
        int dot = s.indexOf('.');
        if (dot >= 0) {
            fraction = s.substring(dot);
            s = s.substring(0, dot);
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
            if (++count % 3 == 0 && i > 0) sb.append(new StringBuilder(separator).reverse());
        }
        return sign + sb.reverse().toString() + fraction;
    }

    /**
     * A person as shown in lists: the name, then the code in brackets when there is one.
     */
    public static String formatPersonTitle(String name, String code) {
        if (name == null) name = "";
        if (code == null || code.equals("")) return name;
        return name + " (" + code + ")";
    }

    /**
     * The one hash of passwords and secret answers (set, change and check all use it):
     * SHA-256 of the UTF-8 text, lower-case hex.
     */
    public static String hashText(String text) {
        if (text == null) text = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            e.getMessage();
            return text;
        }
    }

    // ---------------------------------------------------------------- account codes

    static String res(int id) {
        return normalize(appContext.getResources().getString(id));
    }

    /** First character of the income categories (group code). */
    public static String getIncomePrefix() {
        return res(R.string.acc_group_incomes);
    }

    /** First character of the outcome (expense) categories (group code). */
    public static String getOutcomePrefix() {
        return res(R.string.acc_group_outcomes);
    }

    /** The cash account, parent of the wallets (type one details). */
    public static String getCashAccountCode() {
        return res(R.string.acc_code_cash);
    }

    public static String getCashAccountTitle() {
        return appContext.getResources().getString(R.string.acc_code_title_cash);
    }

    /** The default wallet: detail of the cash account. */
    public static String getDefaultDetailCode() {
        return res(R.string.acc_detail_code_wallet);
    }

    public static String getWalletTitle() {
        return appContext.getResources().getString(R.string.acc_detail_title_wallet);
    }

    public static String getWalletDescription() {
        return appContext.getResources().getString(R.string.acc_detail_description_wallet);
    }

    /** The bank accounts account, parent of the bank account details (type two). */
    public static String getBankAccountCode() {
        return res(R.string.acc_code_bank_accounts);
    }

    public static String getBankAccountTitle() {
        return appContext.getResources().getString(R.string.acc_code_title_bank_accounts);
    }

    /** Receivables (debtors): the account of the persons. */
    public static String getReceivablesAccountCode() {
        return res(R.string.acc_code_receivables);
    }

    public static String getReceivablesAccountTitle() {
        return appContext.getResources().getString(R.string.acc_code_title_receivables);
    }

    /** Creditors: persons the user owes. */
    public static String getCreditorsAccountCode() {
        return res(R.string.acc_code_creditors);
    }

    /** Property (assets bought and sold). */
    public static String getPropertyAccountCode() {
        return res(R.string.acc_code_property);
    }

    /** The two codes the property account had in older versions (merged into it). */
    public static String debitPropertyCode() {
        return res(R.string.acc_code_old_debit_property);
    }

    public static String creditPropertyCode() {
        return res(R.string.acc_code_old_credit_property);
    }

    /** The buy-assets outcome category (id 20) and the sales-of-assets income category (id 8). */
    public static String getBuyAssetsAccountCode() {
        return normalize(getOutcomePrefix() + "20");
    }

    public static String getSalesOfAssetsAccountCode() {
        return normalize(getIncomePrefix() + "08");
    }

    /** The opening-balance account, left out of turnover totals. */
    public static String getOpeningAccountCode() {
        return res(R.string.acc_code_opening_account);
    }

    public static String getOpeningAccountTitle() {
        return appContext.getResources().getString(R.string.acc_code_title_opening_account);
    }

    /** The loan income category ("610"); older versions may hold another account under it. */
    public static String getLoanAccountCode() {
        return normalize(getIncomePrefix() + "10");
    }

    // ---------------------------------------------------------------- settings and databases

    /**
     * Writes a default settings row (as SplashActivity.saveDefaultSettings does) and mirrors the
     * period into the report state.
     */
    public static void createDefaultSettings() {
        try {
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = new SystemSettings();
            settings.FromDate = getCurrentDate().substring(0, 5) + "01/01";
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
            settings.BackupReminderDays = 3;
            settings.LastBackupCheckedDate = PersianDateUtils.currentDate();
            settings.NecessaryChanges = 1;
            settings.LastCheckedDate = currentDateStamp();
            settings.NextCheckDate = currentDateStamp();
            db.saveSettings(settings);
            db.close();
            fromDate = settings.FromDate;
            toDate = PersianDateUtils.currentDate();
            periodType = settings.SelectedPeriod;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Reads the stored settings into systemSettings and the registered phone and Gmail. The
     * report period is set by whoever reads the settings at startup (SplashActivity).
     */
    public static void loadGlobalSettings() {
        try {
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = db.getSettings();
            db.close();
            if (settings == null) return;
            systemSettings = settings;
            registeredPhoneNumber = settings.RegisteredPhoneNumber == null ? "" : settings.RegisteredPhoneNumber;
            registeredGMail = settings.RegisteredGMail == null ? "" : settings.RegisteredGMail;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Called when a screen has built its views; makes sure the shared settings are loaded.
     */
    public static void initialize() {
        if (systemSettings == null) loadGlobalSettings();
    }

    /**
     * After data was replaced (import, restore): drops the cached settings and reads them again.
     */
    public static void reload() {
        systemSettings = null;
        selectedPosition = -1;
        loadGlobalSettings();
    }

    /**
     * True when the database file exists. A file stored without ".db" is renamed to dbName, as in
     * SplashActivity.databaseExists.
     */
    public static boolean databaseExists(String dbName) {
        File databaseFile = appContext.getDatabasePath(dbName);
        boolean dbExists = databaseFile.exists();
        if (!dbExists && dbName.endsWith(".db")) {
            File oldFile = appContext.getDatabasePath(dbName.replace(".db", ""));
            dbExists = oldFile.exists();
            if (dbExists) oldFile.renameTo(databaseFile);
        }
        return dbExists;
    }

    /**
     * Static twin of SplashActivity.initializeDatabases: seeds the SMS patterns, banks and
     * settings that are missing, then reads the settings. After the accounting database was
     * deleted, the splash screen is opened to seed the chart of accounts again.
     */
    public static void initializeDatabases() {
        try {
            if (!databaseExists("SMSPattern.db")) insertSmsPatterns();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            SplashActivity.insertBanks();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            BankSmsPatternDbHelper db = new BankSmsPatternDbHelper(appContext);
            List patterns = db.getAllPatterns();
            db.close();
            if (patterns == null || patterns.size() == 0) insertBankSmsPatterns();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = db.getSettings();
            db.close();
            if (settings == null) createDefaultSettings();
        } catch (Exception ex) {
            ex.getMessage();
        }
        loadGlobalSettings();
        if (!databaseExists("Accounting.db")) {
            try {
                Intent intent = new Intent(appContext, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * The ten bill-SMS key pairs sms_bill_key_10..19 with 20..29 (SplashActivity.insertSmsBillKeys).
     */
    public static void insertSmsPatterns() {
        try {
            SmsPatternDbHelper helper = new SmsPatternDbHelper(appContext);
            int[] firstKeys = {R.string.sms_bill_key_10, R.string.sms_bill_key_11, R.string.sms_bill_key_12,
                    R.string.sms_bill_key_13, R.string.sms_bill_key_14, R.string.sms_bill_key_15,
                    R.string.sms_bill_key_16, R.string.sms_bill_key_17, R.string.sms_bill_key_18, R.string.sms_bill_key_19};
            int[] secondKeys = {R.string.sms_bill_key_20, R.string.sms_bill_key_21, R.string.sms_bill_key_22,
                    R.string.sms_bill_key_23, R.string.sms_bill_key_24, R.string.sms_bill_key_25,
                    R.string.sms_bill_key_26, R.string.sms_bill_key_27, R.string.sms_bill_key_28, R.string.sms_bill_key_29};
            for (int i = 0; i < firstKeys.length; i++) {
                // Code goes to BillNumberPattern and Description to PayNumberPattern
                CategoryItem pattern = new CategoryItem();
                pattern.Name = UUID.randomUUID().toString();
                pattern.Type = (byte) 1;
                pattern.Code = appContext.getResources().getString(firstKeys[i]);
                pattern.Description = appContext.getResources().getString(secondKeys[i]);
                helper.insertSmsPattern(pattern);
            }
            helper.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * One "Password" pattern per sms_bank_key_password_list entry
     * (SplashActivity.insertDefaultSmsPatterns).
     */
    public static void insertBankSmsPatterns() {
        try {
            String[] keys = appContext.getResources().getStringArray(R.array.sms_bank_key_password_list);
            BankSmsPatternDbHelper helper = new BankSmsPatternDbHelper(appContext);
            for (String key : keys) {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(" Id", normalize(UUID.randomUUID().toString()));
                    values.put(" PatternType", normalize(String.valueOf(1)));
                    values.put(" PatternName", normalize("Password"));
                    values.put(" PatternRegex", normalize(""));
                    values.put(" PatternText", normalize(key));
                    db.insert("BankSMSPattern", null, values);
                    db.close();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            helper.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Opening a helper creates its tables when they are missing.
    static void openAndClose(SQLiteOpenHelper helper) {
        try {
            helper.getWritableDatabase();
            helper.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public static void ensureAccountsTables() {
        try {
            AccountsDatabase db = new AccountsDatabase(appContext);
            db.createTables();
            db.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public static void ensureAccountingDatabase() {
        openAndClose(new AccountingDatabase(appContext));
    }

    public static void ensureBillsTable() {
        openAndClose(new BillSmsDatabase(appContext));
    }

    public static void ensureSmsPatternTable() {
        openAndClose(new SmsPatternDbHelper(appContext));
    }

    public static void ensureNotificationsTable() {
        openAndClose(new MessageDatabase(appContext));
    }

    public static void ensureBankSmsTable() {
        openAndClose(new BankSmsDatabase(appContext));
    }

    // ---------------------------------------------------------------- files

    /**
     * A content Uri of the app's FileProvider for a file, to hand to other apps.
     */
    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(appContext, "com.app.tadbirsoft.personal_accounting.provider", file);
    }

    /**
     * android.resource://<package>/<type>/<name> of a resource id.
     */
    public static Uri getResourceUri(int resId) {
        android.content.res.Resources r = appContext.getResources();
        return Uri.parse(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + r.getResourcePackageName(resId) + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId));
    }

    /**
     * Opens an exported workbook in an app that shows Excel files.
     */
    public static void openFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getFileUri(file), "application/vnd.ms-excel");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showErrorToast(appContext.getResources().getString(R.string.error_global));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shares a file (e-mail, cloud drive, messengers).
     */
    public static void sendFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.ms-excel");
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            currentActivity.startActivity(Intent.createChooser(intent, appContext.getResources().getString(R.string.share)));
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(appContext, appContext.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the full backup workbook in the background (ReportExportTask without a date range);
     * BackupResultHandler reports it and may close the app.
     */
    public static void exportBackup(String fileName, boolean showDialog, boolean closeAppAfter) {
        try {
            showProgressDialog(appContext.getResources().getString(R.string.message_processing));
            new ReportExportTask(new BackupResultHandler(fileName, showDialog, closeAppAfter)).execute(fileName, null, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes the report workbook of a date range ("yyyy/MM/dd" each) into the export folder.
     */
    public static void createDateRangeReport(String from, String to) {
        try {
            String fileName = "report_" + from.replace("/", "") + "_" + to.replace("/", "") + ".xls";
            new ReportExportTask(new ExcelExportCallback(fileName)).execute(fileName, from, to);
        } catch (Exception e) {
            e.getMessage();
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    public static boolean isInternetAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Opens the app's page in the Bazaar store.
     */
    public static void launchExternalActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://details?id=" + appContext.getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        currentActivity.startActivity(intent);
    }

    // ---------------------------------------------------------------- dialogs and messages

    public static void hideKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows the error on the field and shakes it.
     */
    public static void showFieldError(EditText field, String message) {
        field.setError(message);
        field.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.shake));
    }

    /**
     * A message dialog over the current screen (dialog_message, one button).
     */
    public static void showMessage(String message) {
        showMessageDialog(appContext.getResources().getString(R.string.system_message), message);
    }

    static void showMessageDialog(String title, String message) {
        try {
            Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.findViewById(R.id.layoutClose).setOnClickListener(new DismissDialogClickListener(dialog));
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(title);
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            messageView.setText(Html.fromHtml(message.replace("\\n", "<br/>")));
            Button okButton = (Button) dialog.findViewById(R.id.btnYes);
            okButton.setTypeface(Typeface.MONOSPACE);
            okButton.setText(appContext.getResources().getString(R.string.ok));
            okButton.setOnClickListener(new DismissDialogListener(dialog));
            dialog.findViewById(R.id.btnNo).setVisibility(View.GONE);
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void showErrorToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A message about a saved file (dialog_message_via_share): view it, or share it when online.
     */
    public static void showResultWithFile(String message, String title, File file) {
        try {
            Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message_via_share);
            dialog.findViewById(R.id.layoutClose).setOnClickListener(new DismissDialogClickListener(dialog));
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(title);
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            messageView.setText(Html.fromHtml(message.replace("\\n", "<br/>")));
            TextView hintView = (TextView) dialog.findViewById(R.id.txtHint);
            hintView.setTypeface(Typeface.MONOSPACE);
            hintView.setText(Html.fromHtml(appContext.getResources().getString(R.string.save_in_cloud_drive_desc_2)));
            Button viewButton = (Button) dialog.findViewById(R.id.btnYes);
            viewButton.setTypeface(Typeface.MONOSPACE);
            viewButton.setText(appContext.getResources().getString(R.string.view));
            viewButton.setOnClickListener(new OpenFileListener(dialog, file));
            Button shareButton = (Button) dialog.findViewById(R.id.btnShare);
            shareButton.setTypeface(Typeface.MONOSPACE);
            shareButton.setText(appContext.getResources().getString(R.string.share));
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new OpenFileWithConnectionCheckListener(dialog, file));
            Button closeButton = (Button) dialog.findViewById(R.id.btnNo);
            closeButton.setTypeface(Typeface.MONOSPACE);
            closeButton.setText(appContext.getResources().getString(R.string.close));
            closeButton.setOnClickListener(new DialogDismissListener(dialog));
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Explains why SMS must be received and asks for the permission.
     */
    public static void showSmsPermissionDialog(boolean cancelable) {
        try {
            Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(cancelable);
            dialog.findViewById(R.id.layoutClose).setOnClickListener(new CancelDialogClickListener(dialog));
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(appContext.getResources().getString(R.string.system_message));
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            messageView.setText(appContext.getResources().getString(R.string.permission_denied_to_receive_sms));
            Button okButton = (Button) dialog.findViewById(R.id.btnYes);
            okButton.setTypeface(Typeface.MONOSPACE);
            okButton.setText(appContext.getResources().getString(R.string.ok));
            okButton.setOnClickListener(new RequestSmsPermissionClickListener(dialog));
            Button noButton = (Button) dialog.findViewById(R.id.btnNo);
            noButton.setTypeface(Typeface.MONOSPACE);
            noButton.setText(appContext.getResources().getString(R.string.cancel));
            noButton.setOnClickListener(new CancelDialogClickListener(dialog));
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a tab of the main screen.
     */
    public static void showTab(int tab) {
        try {
            if (currentActivity instanceof Main2Activity)
                ((Main2Activity) currentActivity).viewPager.setCurrentItem(tab);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // ---------------------------------------------------------------- server messages

    /**
     * Asks the server for new messages once the next check date has come (dates "yyyyMMdd");
     * MessagesResponseHandler saves and shows them.
     */
    public static void syncMessages(String phone, String lastCheckedDate, String nextCheckDate) {
        try {
            String today = currentDateStamp();
            String next = normalizeDate(nextCheckDate);
            if (!next.equals("") && today.compareTo(next) < 0) return;
            if (!isInternetAvailable()) return;
            String url = serverUrl + "Messages/GetMessages?mobile=" + Uri.encode(normalize(phone))
                    + "&lastCheckedDate=" + Uri.encode(normalizeDate(lastCheckedDate));
            new PageFetchTask(new MessagesResponseHandler()).execute(url);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores the received messages and moves the check dates: checked today, next check on the
     * latest NextCheckDate the messages carry (else tomorrow).
     */
    public static void saveMessages(MessagesList list) {
        try {
            Gson gson = new Gson();
            MessageDatabase db = new MessageDatabase(appContext);
            String next = "";
            for (Object item : list.TadbirMessageList) {
                // Gson fills the raw list with maps; they are read again as Messages.
                Messages message = item instanceof Messages ? (Messages) item : gson.fromJson(gson.toJson(item), Messages.class);
                db.saveMessage(message);
                String n = normalizeDate(message.NextCheckDate);
                if (n.compareTo(next) > 0) next = n;
            }
            db.close();
            if (next.equals("")) next = normalizeDate(getDateAfterDays(1));
            SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(appContext);
            settingsDb.setCheckDates(currentDateStamp(), next);
            settingsDb.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows the newest stored message; reading it (either button) removes it.
     */
    public static void showMessages() {
        try {
            MessageDatabase db = new MessageDatabase(appContext);
            Messages message = db.getLastMessage();
            db.close();
            if (message == null) {
                Toast.makeText(appContext, appContext.getResources().getString(R.string.alert_no_new_message), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.findViewById(R.id.layoutClose).setOnClickListener(new ExecuteDeleteClickListener(dialog, message.Id));
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(message.Title == null ? appContext.getResources().getString(R.string.system_message) : message.Title);
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            messageView.setText(Html.fromHtml(message.Text == null ? "" : message.Text.replace("\\n", "<br/>")));
            Button okButton = (Button) dialog.findViewById(R.id.btnYes);
            okButton.setTypeface(Typeface.MONOSPACE);
            okButton.setText(appContext.getResources().getString(R.string.ok));
            okButton.setOnClickListener(new ExecuteActionClickListener(dialog, message.Id));
            Button deleteButton = (Button) dialog.findViewById(R.id.btnNo);
            deleteButton.setTypeface(Typeface.MONOSPACE);
            deleteButton.setText(appContext.getResources().getString(R.string.delete));
            deleteButton.setOnClickListener(new ExecuteDeleteClickListener(dialog, message.Id));
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // ---------------------------------------------------------------- bank and bill SMS

    /**
     * A received SMS (SMSReceiver): a bank SMS of a known bank is stored for ManageBankSMS when
     * reading bank SMS is on (as BankMessagesActivity.syncBankSms does for the inbox); any other
     * SMS goes to the bill parser (SmsBillFragment.saveBill) when reading bill SMS is on.
     */
    public static void processSms(String body, String sender, SystemSettings settings) {
        if (body == null || sender == null || settings == null) return;
        try {
            String messageText = normalizeText(body.replace("* ", "").replace("*", ""));
            if (messageText.length() > 301) messageText = messageText.substring(0, 300) + "....";
            if (settings.ReadSMSBank != null && settings.ReadSMSBank) {
                BankEntry bank = detectBank(sender, messageText, settings.SpecialNumbers);
                if (bank != null && matchesAccountNo(messageText, settings.SpecialBankAccountNo, true, true)) {
                    BankSmsPatternDbHelper patternDb = new BankSmsPatternDbHelper(appContext);
                    List patterns = patternDb.getAllPatterns();
                    patternDb.close();
                    if (patterns == null) patterns = new ArrayList();
                    if (!settings.CheckSMSPasswordKey || !matchesAnyPattern(messageText, patterns)) {
                        BankSmsDatabase db = new BankSmsDatabase(appContext);
                        if (db.countBySmsText(messageText) == 0) {
                            BankMessage message = new BankMessage();
                            // numeric: ManageBankSMSActivity takes it as the notification id (NOTIFY_ID)
                            message.id = String.valueOf((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
                            message.smsText = messageText;
                            message.smsSender = sender;
                            message.receivedDate = PersianDateUtils.currentDate().replace("/", "");
                            message.receivedTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
                            message.bankName = bank.bankNameFa;
                            message.bankIcon = bank.bankIcon;
                            db.saveMessage(message);
                            if (settings.ShowNotification == null || settings.ShowNotification)
                                notifySms(Integer.parseInt(message.id), message.id, bank.bankNameFa, messageText,
                                        com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity.class,
                                        settings.SoundNotification == null || settings.SoundNotification);
                        }
                        db.close();
                        return;
                    }
                }
            }
            // the bill parser of the inbox import does the rest
            long received = System.currentTimeMillis();
            if (settings.ReadBillSMS != null && settings.ReadBillSMS && SmsBillFragment.saveBill(body, sender, received)
                    && (settings.ShowNotification == null || settings.ShowNotification))
                // the bill's id is its receive time; PayBillActivity opens it and cancels the notification by it
                notifySms((int) received, String.valueOf(received), appContext.getString(R.string.bill_sms), body,
                        com.app.tadbirsoft.personal_accounting.activity.PayBillActivity.class,
                        settings.SoundNotification == null || settings.SoundNotification);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A notification for a stored SMS; tapping it opens the screen with the SMS id (key) as
     * NOTIFY_ID; the screen cancels the notification by that id as an int.
     */
    static void notifySms(int id, String key, String title, String text, Class<?> screen, boolean sound) {
        android.app.NotificationManager manager = (android.app.NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            manager.createNotificationChannel(new android.app.NotificationChannel("sms", appContext.getString(R.string.bank_sms),
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(appContext, screen);
        intent.putExtra("NOTIFY_ID", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        android.app.PendingIntent pending = android.app.PendingIntent.getActivity(appContext, id, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(appContext, "sms")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text)
                .setContentIntent(pending).setAutoCancel(true);
        if (sound) builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
        manager.notify(id, builder.build());
    }

    // ---------------------------------------------------------------- registration / activation

    /**
     * Mode 1 (no phone and no Gmail registered): invites the user to register, once; "register"
     * opens the activation dialog (RegistrationConfirmListener), "later" goes on
     * (FirstRunClickListener).
     */
    public static void updateUserMode(int mode) {
        if (mode != 1) return;
        try {
            // asked once: either button records FirstRegistrationDate
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = db.getSettings();
            db.close();
            if (settings != null && settings.FirstRegistrationDate != null && !settings.FirstRegistrationDate.equals(""))
                return;
            Dialog dialog = new Dialog(currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.layoutClose).setOnClickListener(new FirstRunClickListener());
            TextView titleView = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleView.setTypeface(Typeface.MONOSPACE);
            titleView.setText(appContext.getResources().getString(R.string.registration));
            TextView messageView = (TextView) dialog.findViewById(R.id.txtMessage);
            messageView.setTypeface(Typeface.MONOSPACE);
            messageView.setText(appContext.getResources().getString(R.string.registration_desc));
            Button registerButton = (Button) dialog.findViewById(R.id.btnYes);
            registerButton.setTypeface(Typeface.MONOSPACE);
            registerButton.setText(appContext.getResources().getString(R.string.registration));
            registerButton.setOnClickListener(new RegistrationConfirmListener());
            Button laterButton = (Button) dialog.findViewById(R.id.btnNo);
            laterButton.setTypeface(Typeface.MONOSPACE);
            laterButton.setText(appContext.getResources().getString(R.string.later));
            laterButton.setOnClickListener(new FirstRunClickListener());
            activeDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The user chose to register: the phone page of the activation dialog.
     */
    public static void startRegistration() {
        emailActivation = false;
        openActivationDialog(1);
    }

    /**
     * Registration is done or put off: the settings are read again and the screen goes on.
     */
    public static void continueStartup() {
        if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();
        if (activationTimer != null) activationTimer.cancel();
        loadGlobalSettings();
    }

    /**
     * The activation dialog. Page 1: the mobile number (or, with emailActivation, the Gmail
     * user name and domain); page 2: the 5-digit code sent by SMS or e-mail, with a resend
     * button after a countdown.
     */
    public static void openActivationDialog(int page) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();
            if (activationTimer != null) activationTimer.cancel();
            // the code page checks whichever of the two is pending
            if (page == 2) emailActivation = pendingMobileNumber.equals("") && !pendingEmail.equals("");

            Activity activity = currentActivity;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setCancelable(true);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);

            TextView titleView = new TextView(activity);
            titleView.setTypeface(Typeface.MONOSPACE);
            layout.addView(titleView);

            EditText input = new EditText(activity);
            input.setTypeface(Typeface.MONOSPACE);
            layout.addView(input);

            Spinner domainSpinner = null;
            Button actionButton = new Button(activity);
            actionButton.setTypeface(Typeface.MONOSPACE);
            actionButton.setText(activity.getResources().getString(R.string.send));

            if (page == 1) {
                if (!emailActivation) {
                    titleView.setText(activity.getResources().getString(R.string.enter_mobile_number));
                    input.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                    layout.addView(actionButton);
                    actionButton.setOnClickListener(new PhoneSubmitListener(input, 1, actionButton));
                    // switches to the Gmail page
                    Button emailButton = new Button(activity);
                    emailButton.setTypeface(Typeface.MONOSPACE);
                    emailButton.setText(activity.getResources().getString(R.string.register_with_email));
                    emailButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            emailActivation = true;
                            openActivationDialog(1);
                        }
                    });
                    layout.addView(emailButton);
                } else {
                    titleView.setText(activity.getResources().getString(R.string.enter_email));
                    input.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | android.text.InputType.TYPE_CLASS_TEXT);
                    domainSpinner = new Spinner(activity);
                    android.widget.ArrayAdapter<String> domains = new android.widget.ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_dropdown_item, new String[]{"@gmail.com"});
                    domainSpinner.setAdapter(domains);
                    layout.addView(domainSpinner);
                    layout.addView(actionButton);
                    actionButton.setOnClickListener(new EntryConfirmClickListener(input, 1, actionButton, domainSpinner));
                }
            } else {
                titleView.setText(activity.getResources().getString(R.string.enter_activation_code));
                input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                layout.addView(actionButton);
                actionButton.setText(activity.getResources().getString(R.string.continuation));
                if (!emailActivation)
                    actionButton.setOnClickListener(new PhoneSubmitListener(input, 2, actionButton));
                else
                    actionButton.setOnClickListener(new EntryConfirmClickListener(input, 2, actionButton, null));

                TextView countdown = new TextView(activity);
                countdown.setTypeface(Typeface.MONOSPACE);
                layout.addView(countdown);
                Button retryButton = new Button(activity);
                retryButton.setTypeface(Typeface.MONOSPACE);
                retryButton.setText(activity.getResources().getString(R.string.resend_code));
                retryButton.setVisibility(View.GONE);
                layout.addView(retryButton);
                // the resend button hides itself while a new countdown runs
                Button unused = new Button(activity);
                ResendCountdownTimer timer = new ResendCountdownTimer(120000, 1000, countdown, retryButton, unused);
                if (!emailActivation) {
                    retryButton.setOnClickListener(new ResendClickListener(countdown, retryButton, unused, timer));
                } else {
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            sendEmailActivationCode();
                            v.setVisibility(View.GONE);
                            activationCountdown.setVisibility(View.VISIBLE);
                            activationTimer.start();
                        }
                    });
                }
                activationCountdown = countdown;
                activationRetryButton = retryButton;
                activationTimer = timer;
                timer.start();
            }
            activationInput = input;
            dialog.setContentView(layout);
            activeDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * State 3 (wrong code or no answer from the server): the code page is shown again, empty,
     * with the resend button.
     */
    public static void updateActivationDialog(int state) {
        if (state != 3) return;
        try {
            if (activeDialog == null || !activeDialog.isShowing() || activationRetryButton == null)
                openActivationDialog(2);
            if (activationInput != null) activationInput.setText("");
            if (activationTimer != null) activationTimer.cancel();
            if (activationCountdown != null) activationCountdown.setVisibility(View.INVISIBLE);
            if (activationRetryButton != null) activationRetryButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Entry from a combined form: the mobile number (isPhone) or the e-mail address.
     */
    public static void submitActivationInput(EditText phoneField, EditText emailField, String value, boolean isPhone) {
        EditText field = isPhone ? phoneField : emailField;
        String input = isPhone ? normalizePhone(value) : normalize(value).trim().toLowerCase();
        if (input.equals("")) {
            showFieldError(field, appContext.getResources().getString(R.string.error_edit_text_is_empty));
            return;
        }
        if (isPhone) {
            if (input.length() == 10 && !input.startsWith("0")) input = "0" + input;
            if (!Pattern.compile("^(0)?9\\d{9}$").matcher(input).find()) {
                showFieldError(field, appContext.getResources().getString(R.string.error_edit_text_not_valid_input));
                return;
            }
            emailActivation = false;
            pendingEmail = "";
            pendingMobileNumber = input;
            requestNewCode();
        } else {
            if (!input.contains("@")) input = input + "@gmail.com";
            emailActivation = true;
            pendingMobileNumber = "";
            pendingEmail = input;
            sendEmailActivationCode();
        }
        openActivationDialog(2);
    }

    /**
     * Asks the server to send an activation code by SMS to pendingMobileNumber.
     */
    public static void requestNewCode() {
        new ConnectionCheckTask(new ServerRequestErrorHandler())
                .execute(serverUrl + "Users/RequestActivationCode?mobile=" + Uri.encode(pendingMobileNumber));
    }

    /**
     * The same request again (resend button).
     */
    public static void requestActivationCode() {
        new ConnectionCheckTask(new ServerRequestErrorRetryHandler())
                .execute(serverUrl + "Users/RequestActivationCode?mobile=" + Uri.encode(pendingMobileNumber));
    }

    /**
     * Sends the SMS code to the server; MobileActivationResponseHandler registers the phone on OK.
     */
    public static void verifyCode(String code) {
        new ConnectionCheckTask(new MobileActivationResponseHandler())
                .execute(serverUrl + "Users/VerifyActivationCode?mobile=" + Uri.encode(pendingMobileNumber)
                        + "&code=" + Uri.encode(normalize(code)));
    }

    /**
     * Asks the server to e-mail an activation code to pendingEmail.
     */
    public static void sendEmailActivationCode() {
        new ConnectionCheckTask(new ServerRequestErrorHandler())
                .execute(serverUrl + "Users/RequestEmailActivationCode?email=" + Uri.encode(pendingEmail));
    }

    /**
     * Sends the e-mailed code; EmailActivationResponseHandler registers the Gmail on OK.
     */
    public static void verifyEmailCode(String code) {
        new ConnectionCheckTask(new EmailActivationResponseHandler())
                .execute(serverUrl + "Users/VerifyEmailActivationCode?email=" + Uri.encode(pendingEmail)
                        + "&code=" + Uri.encode(normalize(code)));
    }

    // ---- category and detail codes ----

    // first checking account: CreateBankAccountActivity numbers them from 2100
    public static String defaultBankAccDetail() { return normalize("2100"); }

    // the payment outcome category (splash id 19)
    public static String getPaymentsAccountCode() { return normalize(getOutcomePrefix() + "19"); }

    // the "money in pocket" outcome (bank -> wallet, id 17) and "cash" income (wallet -> bank, id 3)
    public static String getTransferInCode() { return normalize(getOutcomePrefix() + "17"); }
    public static String getTransferOutCode() { return normalize(getIncomePrefix() + "03"); }

    /**
     * An account code in the form the reserved codes and group codes are compared in: "6" stays
     * the income group, "720" the buy-assets category.
     */
    public static String getGroupCode(String code) {
        if (code == null) return "";
        return normalize(code.trim());
    }

    // ---- dates ----

    // the time of day "HH:mm", the form operation and SMS times have
    public static String currentTime() { return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date()); }

    /**
     * Start of the default report range: the first day of the current Persian year.
     */
    public static String getDefaultFromDate() {
        return getCurrentDate().substring(0, 5) + "01/01";
    }

    /**
     * "yyyy/MM/dd" to the "yyyyMMdd" form the operations are stored with.
     */
    public static String convertDate(String date) {
        if (date == null) return "";
        return normalize(date).replace("/", "");
    }

    /**
     * Makes sure the journal has a day before its date picker reads it.
     */
    public static void initCalendar() {
        if (operationsDate == null || operationsDate.length() < 10)
            operationsDate = getCurrentDate();
    }

    /**
     * Days from today to a Persian "yyyy/MM/dd" date: 0 today, -3 three days ago, 2 the day after
     * tomorrow. Dates more than about ten years away, or unreadable, give 0.
     */
    public static int daysFromToday(String date) {
        try {
            String target = normalize(date).trim();
            String today = PersianDateUtils.currentDate();
            if (target.equals(today)) return 0;
            int step = target.compareTo(today) < 0 ? -1 : 1;
            Calendar calendar = Calendar.getInstance();
            for (int days = step; Math.abs(days) <= 3700; days += step) {
                calendar.setTime(new Date());
                calendar.add(Calendar.DATE, days);
                // the first day at or past the target (a day the month does not have counts too)
                if (PersianDateUtils.formatSlashed(calendar.getTime()).compareTo(target) * step >= 0) return days;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return 0;
    }

    /**
     * "yyyyMMdd" (or "yyyy/MM/dd") as a short "yy/MM/dd".
     */
    public static String formatShortDate(String date) {
        if (date == null) return "";
        String digits = normalize(date).replaceAll("[^0-9]", "");
        if (digits.length() != 8) return date;
        return digits.substring(2, 4) + "/" + digits.substring(4, 6) + "/" + digits.substring(6, 8);
    }

    // ---- text and numbers ----

    /**
     * Calculator text to the form ExpressionEvaluator reads: Latin digits, * and / operators,
     * no separators or spaces, and a leading sign turned into "0-" / "0+".
     */
    public static String normalizeExpression(String expression) {
        if (expression == null) return "";
        String separator = appContext.getResources().getString(R.string.price_seperator);
        String result = normalize(expression);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '\u00D7') c = '*';
            else if (c == '\u00F7') c = '/';
            if (!separator.equals(String.valueOf(c)) && c != ',' && !Character.isWhitespace(c))
                builder.append(c);
        }
        result = builder.toString();
        if (result.startsWith("-") || result.startsWith("+")) result = "0" + result;
        return result;
    }

    /**
     * The items as an HTML list for Html.fromHtml with ListTagHandler.
     */
    public static String toHtmlList(List items) {
        StringBuilder builder = new StringBuilder("<ul>");
        if (items != null) {
            for (Object item : items) {
                builder.append("<li>").append(String.valueOf(item)).append("</li>");
            }
        }
        builder.append("</ul>");
        return builder.toString();
    }

    // ---- bills ----
    // An Iranian bill id ends with the service type digit and a check digit; a pay id ends with
    // the year digit, the two-digit period and two check digits, and starts with the amount in
    // thousands of rials.

    /**
     * Service type from the bill id's type digit: 1 water, 2 electricity, 3 gas, 4 telephone,
     * 5 mobile, 6 municipality, 8 tax, 9 traffic police, 0 or anything else "other".
     */
    public static int findBillTypeIndex(String smsText, String billNumber) {
        try {
            String digits = normalize(billNumber == null ? "" : billNumber).replaceAll("[^0-9]", "");
            if (digits.length() >= 6)
                return digits.charAt(digits.length() - 2) - '0';
        } catch (Exception ex) {
            ex.getMessage();
        }
        return 0;
    }

    /**
     * The bill's title: its service word and the bill id, e.g. "water 1234567890123".
     */
    public static String formatBillNumber(String smsText, String billNumber) {
        int word;
        switch (findBillTypeIndex(smsText, billNumber)) {
            case 1:
                word = R.string.bill_water;
                break;
            case 2:
                word = R.string.bill_electricity;
                break;
            case 3:
                word = R.string.bill_gas;
                break;
            case 4:
            case 5:
                word = R.string.bill_tel;
                break;
            default:
                word = R.string.bill_other;
                break;
        }
        String number = billNumber == null ? "" : billNumber.trim();
        return (appContext.getResources().getString(word) + " " + number).trim();
    }

    /**
     * The bill id found in a bill SMS body (after one of the bill-number labels of SMSPattern.db,
     * or else the first run of 6 to 13 digits); "" when there is none.
     */
    public static String formatBillCode(String smsText) {
        try {
            if (smsText == null) return "";
            String text = normalize(smsText).replace(":", "");
            SmsPatternDbHelper patternDb = new SmsPatternDbHelper(appContext);
            ArrayList patterns = patternDb.getPatternsByType("1");
            patternDb.close();
            if (patterns != null) {
                for (Object pattern : patterns) {
                    CategoryItem item = (CategoryItem) pattern;
                    if (item.Code != null && !item.Code.equals(""))
                        text = text.replace(item.Code, " BillNumber");
                }
            }
            Matcher matcher = Pattern.compile("BillNumber ?([0-9]{6,13})").matcher(text);
            if (matcher.find()) return matcher.group(1);
            matcher = Pattern.compile("[0-9]{6,13}").matcher(text);
            if (matcher.find()) return matcher.group(0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return "";
    }

    /**
     * The amount in rials a pay id carries (its leading digits times 1000), "0" when too short.
     */
    public static String getPayAmount(String payNumber) {
        String digits = normalize(payNumber == null ? "" : payNumber).replaceAll("[^0-9]", "");
        if (digits.length() <= 5) return "0";
        return new BigDecimal(digits.substring(0, digits.length() - 5)).multiply(BigDecimal.valueOf(1000)).toString();
    }

    /**
     * The period a pay id is for, as "<year digit>/<period>", e.g. "3/02"; "" when too short.
     */
    public static String getPayPeriod(String payNumber) {
        String digits = normalize(payNumber == null ? "" : payNumber).replaceAll("[^0-9]", "");
        if (digits.length() <= 5) return "";
        int length = digits.length();
        return digits.substring(length - 5, length - 4) + "/" + digits.substring(length - 4, length - 2);
    }

    /**
     * SystemSettings.SpecialBillNumber with the bill id added ("'n1','n2'" list, no duplicates).
     */
    public static String addSpecialBillNumber(String billNumber) {
        List<String> numbers = readSpecialBillNumbers();
        String number = normalize(billNumber == null ? "" : billNumber).trim();
        if (!number.equals("") && !numbers.contains(number)) numbers.add(number);
        return joinSpecialBillNumbers(numbers);
    }

    /**
     * SystemSettings.SpecialBillNumber without the bill id.
     */
    public static String removeSpecialBillNumber(String billNumber) {
        List<String> numbers = readSpecialBillNumbers();
        numbers.remove(normalize(billNumber == null ? "" : billNumber).trim());
        return joinSpecialBillNumbers(numbers);
    }

    private static List<String> readSpecialBillNumbers() {
        List<String> numbers = new ArrayList<>();
        try {
            SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = settingsDb.getSettings();
            settingsDb.close();
            if (settings != null && settings.SpecialBillNumber != null) {
                for (String part : settings.SpecialBillNumber.split(",")) {
                    String number = part.trim().replace("'", "").replace("\"", "");
                    if (!number.equals("") && !numbers.contains(number)) numbers.add(number);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return numbers;
    }

    private static String joinSpecialBillNumbers(List<String> numbers) {
        StringBuilder builder = new StringBuilder();
        for (String number : numbers) {
            if (builder.length() > 0) builder.append(",");
            builder.append("'").append(number).append("'");
        }
        return builder.toString();
    }

    // ---- bank SMS ----

    /**
     * The account number a bank SMS names after one of the account keywords (or, without one,
     * after a card keyword); "" when there is none.
     */
    public static String extractAccountNumber(String smsText) {
        try {
            if (smsText == null) return "";
            String accountMark = "BankAccountNo";
            String cardMark = "AccessCardNo";
            String sms = normalizeText(smsText).replace("\n", " ").replace(":", "").replace("x", " ").replace("*", " ") + " ";
            int[] accountKeys = {R.string.sms_bank_account_key_0, R.string.sms_bank_account_key_1, R.string.sms_bank_account_key_2,
                    R.string.sms_bank_account_key_3, R.string.sms_bank_account_key_4, R.string.sms_bank_account_key_5,
                    R.string.sms_bank_account_key_6, R.string.sms_bank_account_key_7, R.string.sms_bank_account_key_8,
                    R.string.sms_bank_account_key_9, R.string.sms_bank_account_key_10, R.string.sms_bank_account_key_11,
                    R.string.sms_bank_account_key_12, R.string.sms_bank_account_key_13, R.string.sms_bank_account_key_16};
            for (int key : accountKeys)
                sms = sms.replace(appContext.getResources().getString(key), " " + accountMark);
            sms = sms.replace(" " + appContext.getResources().getString(R.string.sms_bank_account_key_14), " " + accountMark)
                    .replace(" " + appContext.getResources().getString(R.string.sms_bank_account_key_15), " " + accountMark);
            int[] cardKeys = {R.string.sms_bank_account_card_key_1, R.string.sms_bank_account_card_key_2, R.string.sms_bank_account_card_key_3};
            for (int key : cardKeys)
                sms = sms.replace(appContext.getResources().getString(key), " " + cardMark);
            Matcher account = Pattern.compile(accountMark + "\\s*(\\d+[/\\.-]*\\d+)+\\s").matcher(sms);
            if (account.find()) return account.group(0).replaceAll("[^0-9]", "");
            Matcher card = Pattern.compile(cardMark + "\\s*(\\d+[/\\.-]*\\d+)+\\s").matcher(sms);
            if (card.find()) return card.group(0).replaceAll("[^0-9]", "");
        } catch (Exception ex) {
            ex.getMessage();
        }
        return "";
    }

    /**
     * The bank (Banks.db) that sent an SMS, found by sender number. A sender listed among the
     * special numbers is matched by the bank name in the text instead. Null when neither fits.
     */
    public static BankEntry detectBank(String sender, String text, String specialNumbers) {
        try {
            String from = normalizeText(sender == null ? "" : sender).replace(" ", "");
            String body = normalizeText(text == null ? "" : text);
            BankDatabase bankDb = new BankDatabase(appContext);
            List banks = bankDb.getAllBanks();
            bankDb.close();
            if (banks == null) banks = new ArrayList();
            BankEntry found = null;
            if (!from.equals("")) {
                for (Object item : banks) {
                    BankEntry bank = (BankEntry) item;
                    if (bank.sender == null) continue;
                    for (String number : bank.sender.split("[,;\\s]+")) {
                        number = normalizeText(number);
                        if (number.length() > 0 && (from.endsWith(number) || from.contains(number))) {
                            found = bank;
                            break;
                        }
                    }
                    if (found != null) break;
                }
            }
            if (found == null && specialNumbers != null && !from.equals("")) {
                String local = from.startsWith("+98") ? "0" + from.substring(3) : from;
                if (normalizeText(specialNumbers).contains(local)) {
                    for (Object item : banks) {
                        BankEntry bank = (BankEntry) item;
                        if (bank.bankNameFa != null && !bank.bankNameFa.equals("") && body.contains(bank.bankNameFa)) {
                            found = bank;
                            break;
                        }
                    }
                }
            }
            return found;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * True when the SMS names one of the user's account numbers (comma or space separated). An
     * empty list accepts every SMS when acceptWhenEmpty is set; partial lets a masked number in
     * the text match the end of a listed one.
     */
    public static boolean matchesAccountNo(String text, String accountNumbers, boolean acceptWhenEmpty, boolean partial) {
        if (accountNumbers == null || accountNumbers.trim().equals("")) return acceptWhenEmpty;
        String body = normalizeText(text == null ? "" : text);
        String found = extractAccountNumber(body);
        String bodyDigits = body.replaceAll("[^0-9]", " ");
        for (String number : normalizeText(accountNumbers).split("[,;\\s]+")) {
            String digits = number.replaceAll("[^0-9]", "");
            if (digits.equals("")) continue;
            if (body.contains(number) || bodyDigits.contains(digits)) return true;
            if (partial && !found.equals("") && (digits.endsWith(found) || digits.startsWith(found) || found.contains(digits)))
                return true;
        }
        return false;
    }

    /**
     * True when the SMS contains one of the stored keywords (ReportItem.Unit) or matches one of
     * the stored regexes (ReportItem.Label).
     */
    public static boolean matchesAnyPattern(String text, List patterns) {
        if (text == null || patterns == null) return false;
        String body = normalizeText(text);
        for (Object item : patterns) {
            ReportItem pattern = (ReportItem) item;
            try {
                if (pattern.Unit != null && !pattern.Unit.trim().equals("") && body.contains(normalizeText(pattern.Unit.trim())))
                    return true;
                if (pattern.Label != null && !pattern.Label.equals("") && Pattern.compile(pattern.Label).matcher(body).find())
                    return true;
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        return false;
    }

    /**
     * Fills the parsed fields of a bank SMS: price (digits), operationType (the outcome or income
     * word), smsDate ("yyyy/MM/dd"), smsTime ("HH:mm") and bankName. The bank's own price and
     * date patterns from Banks.db are tried first, then the common forms ("1,250,000-",
     * "withdrawal: 1,250,000", "1402/07/15", "14:35"). A message opened again from the list
     * (byId) keeps what an earlier parse stored.
     */
    public static void parseBankMessage(BankMessage message, boolean byId) {
        if (message == null) return;
        try {
            if (byId && message.price != null && !message.price.equals("") && message.operationType != null
                    && !message.operationType.equals("") && message.smsDate != null && !message.smsDate.equals(""))
                return;
            String body = normalizeText(message.smsText == null ? "" : message.smsText);
            String outcome = appContext.getResources().getString(R.string.outcome);
            String income = appContext.getResources().getString(R.string.income);

            BankEntry bank = null;
            try {
                BankDatabase bankDb = new BankDatabase(appContext);
                List banks = bankDb.getAllBanks();
                bankDb.close();
                if (banks != null) {
                    for (Object item : banks) {
                        BankEntry entry = (BankEntry) item;
                        if (message.bankName != null && entry.bankNameFa != null && !entry.bankNameFa.equals("")
                                && message.bankName.contains(entry.bankNameFa)) {
                            bank = entry;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }

            // amount and direction
            String amount = "";
            String type = "";
            if (bank != null && bank.pricePatternRegex != null && !bank.pricePatternRegex.equals("")) {
                try {
                    Matcher matcher = Pattern.compile(bank.pricePatternRegex).matcher(body);
                    if (matcher.find()) {
                        String value = matcher.groupCount() > 0 && matcher.group(1) != null ? matcher.group(1) : matcher.group(0);
                        amount = value.replaceAll("[^0-9]", "");
                        if (matcher.group(0).contains("-")) type = outcome;
                        else if (matcher.group(0).contains("+")) type = income;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            if (amount.equals("")) {
                // dates, times, dashed numbers and the balance are not the amount
                String text = body.replaceAll("\\d+(?:[/\\-.]\\d+){2,}", " ").replaceAll("\\d{1,2}:\\d{2}(?::\\d{2})?", " ");
                int[] balanceKeys = {R.string.check_str_account_balance_1, R.string.check_str_account_balance_2};
                for (int key : balanceKeys) {
                    String word = appContext.getResources().getString(key);
                    if (!word.equals(""))
                        text = text.replaceAll(Pattern.quote(word) + "\\s*:?\\s*[+-]?[\\d,\u066C\u060C]+\\s*[+-]?", " ");
                }
                String accountNumber = extractAccountNumber(body);
                Matcher matcher = Pattern.compile("([+-]?)\\s?(\\d{1,3}(?:[,\u066C\u060C]\\d{3})+|\\d{4,})(?=\\s?([+-]?))").matcher(text);
                String firstAmount = "";
                while (matcher.find()) {
                    String value = matcher.group(2).replaceAll("[^0-9]", "");
                    // skip account and card numbers
                    if (value.length() > 13 || (!accountNumber.equals("") && accountNumber.contains(value))) continue;
                    if (matcher.group(1).equals("-") || matcher.group(3).equals("-")) {
                        amount = value;
                        type = outcome;
                        break;
                    }
                    if (matcher.group(1).equals("+") || matcher.group(3).equals("+")) {
                        amount = value;
                        type = income;
                        break;
                    }
                    if (firstAmount.equals("") && (matcher.group(2).length() != value.length() || value.length() <= 10))
                        firstAmount = value;
                }
                if (amount.equals("")) amount = firstAmount;
            }
            if (type.equals("")) {
                // withdrawal / purchase / debit, or deposit / credit / interest (Persian or English)
                String lower = body.toLowerCase(Locale.US);
                if (body.contains("\u0628\u0631\u062F\u0627\u0634\u062A") || body.contains("\u062E\u0631\u06CC\u062F")
                        || lower.contains("withdraw") || lower.contains("purchase") || lower.contains("debit"))
                    type = outcome;
                else if (body.contains("\u0648\u0627\u0631\u06CC\u0632") || body.contains("\u0633\u0648\u062F")
                        || lower.contains("deposit") || lower.contains("credit") || lower.contains("interest"))
                    type = income;
            }
            amount = amount.replaceFirst("^0+(?=\\d)", "");

            // date
            String date = "";
            if (bank != null && bank.datePatternRegex != null && !bank.datePatternRegex.equals("")) {
                try {
                    Matcher matcher = Pattern.compile(bank.datePatternRegex).matcher(body);
                    if (matcher.find()) date = toSlashedDate(matcher.group(0));
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            if (date.equals("")) {
                Matcher matcher = Pattern.compile("(\\d{2,4})[/\\-.](\\d{1,2})[/\\-.](\\d{1,2})").matcher(body);
                if (matcher.find()) date = toSlashedDate(matcher.group(0));
            }
            if (date.equals("") && message.receivedDate != null) date = toSlashedDate(message.receivedDate);

            // time
            String time = "";
            Matcher timeMatcher = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(body);
            if (timeMatcher.find()) {
                int hour = Integer.parseInt(timeMatcher.group(1));
                int minute = Integer.parseInt(timeMatcher.group(2));
                if (hour < 24 && minute < 60)
                    time = String.format(Locale.US, "%02d:%02d", hour, minute);
            }
            if (time.equals("") && message.receivedTime != null) time = message.receivedTime;

            message.price = amount;
            message.operationType = type;
            message.smsDate = date;
            message.smsTime = time;
            if ((message.bankName == null || message.bankName.equals("")) && bank != null) message.bankName = bank.bankNameFa;
            if (message.bankName == null) message.bankName = "";
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * A date written as y/m/d (2- or 4-digit Persian year, or a Gregorian one; any of / - .
     * between) or as "yyyyMMdd", in the Persian "yyyy/MM/dd" form; "" when it is neither.
     */
    private static String toSlashedDate(String text) {
        String value = normalize(text).trim();
        Matcher matcher = Pattern.compile("(\\d{2,4})[/\\-.](\\d{1,2})[/\\-.](\\d{1,2})").matcher(value);
        int year;
        int month;
        int day;
        if (matcher.find()) {
            year = Integer.parseInt(matcher.group(1));
            month = Integer.parseInt(matcher.group(2));
            day = Integer.parseInt(matcher.group(3));
        } else {
            String digits = value.replaceAll("[^0-9]", "");
            if (digits.length() != 8) return "";
            year = Integer.parseInt(digits.substring(0, 4));
            month = Integer.parseInt(digits.substring(4, 6));
            day = Integer.parseInt(digits.substring(6, 8));
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) return "";
        if (year > 1700) {
            // a Gregorian date: the Persian one of the same day
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day);
            return PersianDateUtils.formatSlashed(calendar.getTime());
        }
        if (year < 100) year += year < 90 ? 1400 : 1300;
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    // ---- opening balances ----

    /**
     * Writes (or rewrites, or with a zero amount removes) a person's opening balance. A debtor
     * balance debits the person and credits the opening-balance account, a creditor balance the
     * other way round; the row is dated 1390/01/01 like every opening row.
     */
    public static void saveInitialBalance(BankSmsItem person, BigDecimal amount, boolean isDebtor) {
        try {
            // PersonDatabase sets the detail code when it inserts the person and when it reads one
            String detailCode = person.Title;
            if (detailCode == null || detailCode.equals("")) return;
            writeOpeningBalance(getReceivablesAccountCode(), getReceivablesAccountTitle(), detailCode, person.Sender, amount, isDebtor);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Writes (or rewrites) the opening balance of a wallet or bank account: the account is
     * debited, the opening-balance account credited.
     */
    public static void registerOpeningBalance(WalletInfo account, BigDecimal amount) {
        try {
            boolean isWallet = account.Type != null && account.Type == 1;
            String code = isWallet ? getCashAccountCode() : getBankAccountCode();
            String title = isWallet ? getCashAccountTitle() : getBankAccountTitle();
            writeOpeningBalance(code, title, account.Count, account.Name, amount, true);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private static void writeOpeningBalance(String code, String title, String detailCode, String detailTitle, BigDecimal amount, boolean debit) {
        AccountingDatabase db = new AccountingDatabase(appContext);
        // the detail's opening row, on either side
        TransactionDetails operation = null;
        ArrayList rows = db.listByDetailAndPeriod(detailCode, "All", "", "");
        if (rows != null) {
            for (Object row : rows) {
                TransactionDetails item = (TransactionDetails) row;
                if ((getOpeningAccountCode().equals(item.Account) && detailCode.equals(item.Extra))
                        || (getOpeningAccountCode().equals(item.Source) && detailCode.equals(item.Owner))) {
                    operation = item;
                    break;
                }
            }
        }
        boolean exists = operation != null;
        if (amount == null || amount.compareTo(BigDecimal.ZERO) == 0) {
            if (exists) db.deleteOperation(operation);
            db.close();
            return;
        }
        if (!exists) {
            operation = new TransactionDetails();
            operation.Title = UUID.randomUUID().toString();
        }
        String openingTitle = appContext.getResources().getString(R.string.acc_code_title_opening_account);
        operation.Amount = amount.abs();
        operation.Date = "13900101";
        operation.Time = "00:00";
        operation.Category = openingTitle;
        if (debit) {
            operation.Source = code;
            operation.Reference = title;
            operation.Extra = detailCode;
            operation.Destination = detailTitle;
            operation.Account = getOpeningAccountCode();
            operation.Note = openingTitle;
            operation.Owner = null;
            operation.Tag = null;
        } else {
            operation.Source = getOpeningAccountCode();
            operation.Reference = openingTitle;
            operation.Extra = null;
            operation.Destination = null;
            operation.Account = code;
            operation.Note = title;
            operation.Owner = detailCode;
            operation.Tag = detailTitle;
        }
        try {
            SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(appContext);
            SystemSettings settings = settingsDb.getSettings();
            settingsDb.close();
            if (settings != null) operation.Type = settings.MonetaryUnit;
        } catch (Exception ex) {
            ex.getMessage();
        }
        operation.Level = 1;
        if (exists) db.updateOperation(operation);
        else db.insertOperation(operation);
        db.close();
    }

    // ---- files, contacts, device ----

    /**
     * Writes the bitmap as PNG under the image folder; false when it cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null) return false;
        try {
            File folder = new File(imageFolderPath);
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
    }

    /**
     * The name the phone's contacts give the number (also tried as +98.. and 98..); "" when none.
     */
    public static String getContactName(String defaultName, String phone) {
        String name = defaultName == null ? "" : defaultName;
        if (phone == null || phone.trim().equals("")) return name;
        String number = phone.replace(" ", "").replace("-", "");
        List<String> candidates = new ArrayList<>();
        candidates.add(number);
        if (number.startsWith("0")) {
            candidates.add("+98" + number.substring(1));
            candidates.add("98" + number.substring(1));
        }
        for (String candidate : candidates) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(candidate));
                cursor = appContext.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String found = cursor.getString(0);
                    if (found != null && !found.equals("")) return found;
                }
            } catch (Exception ex) {
                ex.getMessage();
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return name;
    }

    /**
     * Storage may be written now: creates the app's folders.
     */
    public static void onWritePermissionGranted() {
        try {
            new File(appFolderPath).mkdirs();
            new File(backupFolderPath).mkdirs();
            new File(exportFolderPath).mkdirs();
            new File(imageFolderPath).mkdirs();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * True while a VPN carries the device's traffic.
     */
    public static boolean isVpnActive() {
        try {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return false;
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return info != null && info.isConnected();
        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
    }

    // ---- screen hooks and pattern tables ----

}
