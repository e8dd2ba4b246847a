package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.NameCodeItem;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.FileLoadTask;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.ReportExportTask;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.adapter.FileListAdapter;
import app.database.AccountingDatabase;
import app.database.BankSmsDatabase;
import app.database.BillSmsDatabase;
import app.database.MessageDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.settings.AccountsFragment;
import app.ui.settings.CategoryFragment;
import app.ui.settings.AccountListFragment;
import app.ui.settings.SummaryFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own drawer item listener: onCreate registers this instance with the NavigationView,
 * so every drawer tap arrives in onNavigationItemSelected, which dispatches on the item id and
 * then closes the drawer.
 */
public class Main2Activity extends android.support.v7.app.AppCompatActivity implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {

    /**
     * Public so the listener classes constructed with this activity can reach the pager and tabs;
     * the tabs exist only after tabLayout.setupWithViewPager has read the four pages that
     * setupViewPager adds to the adapter.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the four page fragments in the order setupViewPager adds them; that order fixes which
     * tab index shows which page, and setupTabs labels the tabs by those same indexes.
     */
    private Main2PagerAdapter pagerAdapter;
    private DrawerLayout drawerLayout;

    /**
     * Assigned only in showImportDateDialog; showDatePickerDialog hands both fields to its OK
     * listener, so it relies on the import date dialog having been built first, otherwise it
     * passes nulls.
     */
    public EditText fromDateEdit;
    public EditText toDateEdit;

    /**
     * Action views of the bank SMS and bill SMS drawer items, assigned in onCreate;
     * refreshBadgeCounts writes the counts into them and fails inside its own try blocks if they
     * are still null.
     */
    public TextView bankSmsBadge;
    public TextView billSmsBadge;
    /**
     * Toolbar views filled in onCreate: toolbarMsgCount and notificationsIcon reflect the
     * unhandled bank SMS count, appMessageCount the stored app message count;
     * updateBankMessageBadge, updateMessageCount and decreaseMessageCount hide them when the count
     * is zero.
     */
    public TextView toolbarMsgCount;
    public TextView appMessageCount;
    public TextView titleView;
    public ImageView notificationsIcon;
    /**
     * Static so listener classes can dismiss them without holding this instance; exportDialog is
     * replaced by each call to showExportDialog or showImportDialog and dismissed in
     * showConfirmList, while progressDialog is replaced by each showProgress and dismissed, after
     * a null check, on many finish and failure paths.
     */
    public static Dialog exportDialog;
    public static ProgressDialog progressDialog;
    /**
     * Copy of the list last handed to showFileList, held as a raw list of NameCodeItem entries;
     * the adapter is built on this copy, so later changes to the caller's list do not reach it.
     */
    List files;
    int selectedOption = 1;

    /**
     * Builds the screen and then runs a fixed sequence of start-up steps; the body sits in one
     * try, so an exception in any step without its own guard (for example setupTabs when the pager
     * has fewer than four pages, or a null settings row) silently ends the rest of the sequence,
     * including login, backup reminder and message sync.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set first so intents and dialogs created through Global.currentActivity, here and in
        // listener classes, target this instance; onResume sets it again when the user returns
        // from another screen.
        Global.currentActivity = this;
        try
        {
            Window window = getWindow();
            // Mirrors the main window for right-to-left text; the dialogs built further down
            // repeat the same call on their own windows, except the file list dialog, which is set
            // left-to-right so paths read naturally.
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // Called before setContentView so it is in effect when the layout inflates; it is
            // given the MONOSPACE family name and a font asset path, and every text view in this
            // class is then set to Typeface.MONOSPACE. Several dialog builders repeat the call
            // before inflating their own layouts.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_main2);

            Toolbar toolbar =  findViewById(R.id.toolbar);
            // The toolbar's own caption is cleared because the visible title is the separate
            // toolbar_title view looked up just below.
            toolbar.setTitle(""); //clear the toolbar caption
            //=================================================
            try
            {
                // Guarded by its own try so a missing toolbar view only skips the toolbar wiring;
                // start-up continues with the logo, pager, tabs and drawer.
                titleView = findViewById(R.id.toolbar_title);
                titleView.setTypeface(Typeface.MONOSPACE);
                // Each toolbar view gets a listener object constructed with this activity so the
                // listener can call back into it; the click behaviour lives in those classes, not
                // here.
                titleView.setOnClickListener(new MainMenuActionClickListener(this));

                notificationsIcon = findViewById(R.id.imgNotifications);
                notificationsIcon.setOnClickListener(new Main2ActionListener(this));

                appMessageCount = findViewById(R.id.tadbir_msg_count);
                appMessageCount.setOnClickListener(new Main2SyncListener(this));
                // Needs appMessageCount assigned on the line above; it reads the message count
                // from MessageDatabase and shows the padded count with a shake animation, or hides
                // the view when the count is zero.
                updateMessageCount();

                toolbarMsgCount = findViewById(R.id.toolbar_msg_count);
                // toolbarMsgCount uses the same listener class as the notifications icon, so
                // tapping either view runs the same code.
                toolbarMsgCount.setOnClickListener(new Main2ActionListener(this));


                //update bank message badge
                //======================
                updateBankMessageBadge();
            }catch (Exception ex)
            {
                // A failure anywhere in the toolbar wiring lands here and is dropped; the views
                // not yet assigned stay null, and the later badge updates that touch them fail
                // inside their own try blocks.
                ex.getMessage();
            }
            //===========================================================


            ImageView logoImageView =  findViewById(R.id.imgLogo);
            int dps = 10;
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 10 dp to pixels with rounding to nearest: at density 2.75, 10 × 2.75 + 0.5
            // = 28.0 gives 28; at density 1.5, 15.0 + 0.5 = 15.5 truncates to 15, so the + 0.5
            // rounds rather than always cutting down.
            int pixels = (int) (dps * scale + 0.5f);
            // Only the left padding is set to the converted value; the top, right and bottom
            // padding are set to zero.
            logoImageView.setPadding(pixels,0,0,0);
            logoImageView.setOnClickListener(new Main2StartSplashListener(this));

            // Makes the toolbar the support action bar before the drawer toggle below is created
            // with the same toolbar, which is where the toggle places its drawer button.
            getDelegate().setSupportActionBar(toolbar);

            //Set Viewpager
            //=================================================
            viewPager =  findViewById(R.id.container);
            // Must run before tabLayout.setupWithViewPager and setupTabs: the tabs are generated
            // from the adapter's four pages, and setupTabs addresses indexes 0 to 3 directly.
            setupViewPager(viewPager);
            //=================================================

            //Set Tabs
            //=================================================
            tabLayout =  findViewById(R.id.tabs);
            // Tabs are forced left-to-right although the window is right-to-left, so tab index 0
            // sits at the left edge and index 3, the one setupTabs selects, at the right edge.
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getApplicationContext().getResources().getColor(R.color.default_back));
            // The height argument is in pixels, so the indicator is 9 px thick regardless of
            // screen density.
            tabLayout.setSelectedTabIndicatorHeight(9);

            // Must follow setupWithViewPager, which rebuilds the tab list from the adapter; custom
            // views set before that call would be discarded with the old tabs.
            setupTabs();
            //=================================================

            //Setup navigation drawer
            //=================================================
            drawerLayout =  findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's drawer button to drawerLayout; addDrawerListener
            // keeps its icon in step as the drawer slides, and syncState matches it to the
            // drawer's current open or closed state.
            android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            // Routes drawer taps to onNavigationItemSelected in this class.
            navigationView.setNavigationItemSelectedListener(this);
            Menu m = navigationView.getMenu();
            // The cast assumes the NavigationView's menu is the support MenuBuilder; if it is not,
            // the ClassCastException reaches the outer catch and ends onCreate at this point.
            android.support.v7.view.menu.MenuBuilder navigationMenu = (android.support.v7.view.menu.MenuBuilder) m;

            MenuItem item = navigationMenu.findItem(R.id.nav_bank_sms);
            // The item's action view is used as a badge TextView; the cast fails if the menu
            // layout gives the item an action view of another type, or the field stays null if it
            // has none.
            bankSmsBadge = (TextView) item.getActionView();

            m = navigationView.getMenu();
            navigationMenu = (android.support.v7.view.menu.MenuBuilder) m;
            // Same lookup for the bill SMS item; both badge fields have to be assigned before
            // refreshBadgeCounts runs next, since it writes into them.
            item = navigationMenu.findItem(R.id.nav_bill_sms);
            billSmsBadge = (TextView) item.getActionView();
            //=================================================
            refreshBadgeCounts();

            //==================================================
            // Header settings click
            //==================================================

            try {
                // Header index 0 is the first header view of the NavigationView; the settings row
                // inside it gets its own listener, guarded so a header without that row does not
                // stop start-up.
                View v = navigationView.getHeaderView(0);
                ViewGroup header = v.findViewById(R.id.layoutHeaderSetting);
                header.setOnClickListener(new Main2SettingsClickListener(this));


            }catch (Exception ex)
            {
                ex.getMessage();
            }

            //==================================================
            // check whether the launch url is a payment result
            //==================================================
            try
            {
                // A launch through a URI carries data that is treated as a payment result; a
                // normal launcher start has no data and skips the whole block.
                Uri url = getIntent().getData();
                if (url != null)
                {
                    String urlString = url.toString().toLowerCase();
                    // Normalises the URI before the check: lowercasing and removing spaces turns a
                    // query such as Success = True into success=true, so the contains test below
                    // matches it.
                    urlString = urlString.replace(" ", "");
                    // Opened before the outcome is known and closed after both branches; the
                    // BillSmsDatabase instances opened inside the branches are closed separately.
                    AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);

                    // Any URI that lacks success=true, including unrelated URI data, is handled as
                    // a failed payment by the else branch.
                    if (urlString.contains("success=true"))
                    {
                        // Success with no pending payment held in Global only shows the not-saved
                        // message; nothing is written. A pending payment already marked Deleted
                        // skips both branches and shows no message at all.
                        if (Global.pendingPayment == null)
                        {
                            String alertMsg = getResources().getString(R.string.alert_pay_process_successful_operation_not_saved_as_you_requested);
                            showDataCorrectionMessage(alertMsg);
                        } else if (!Global.pendingPayment.Deleted)
                        {
                            //update operation activity...
                            Global.pendingPayment.Level = Global.pendingPayment.Level / 100;

                            // By here Level has been divided by 100 in integer arithmetic, e.g.
                            // 500 becomes 5, 600 becomes 6 and 550 also becomes 5; the operation
                            // is saved with that reduced level, and the checks below branch on it.
                            accountingDatabase.updateOperation(Global.pendingPayment);

                            if (Global.pendingPayment.Level == 5)
                            {
                                //read or unread will save as paid
                                BillSmsDatabase billSmsDatabase = new BillSmsDatabase(Global.appContext);
                                // For level 5 the operation's Memo is used as the bill id for the
                                // lookup; a bill that is not found is left untouched, but the
                                // database is still closed.
                                BillMessage newBillMsg = billSmsDatabase.getBillById(Global.pendingPayment.Memo);
                                if (newBillMsg != null)
                                {
                                    // The found bill is stored with managedStatus 4 and the
                                    // payment's date and time copied from the pending operation,
                                    // whatever status it had before.
                                    newBillMsg.managedStatus = 4;
                                    newBillMsg.payDate = Global.pendingPayment.Date;
                                    newBillMsg.payTime = Global.pendingPayment.Time;
                                    // Setting Deleted is what stops a repeated success launch from
                                    // applying the update again, because the success branch is
                                    // skipped for deleted pending payments; it is set only when
                                    // the bill was found.
                                    Global.pendingPayment.Deleted = true;
                                    billSmsDatabase.updateBill(newBillMsg);
                                }
                                billSmsDatabase.close();
                            }
                            else if(Global.pendingPayment.Level == 6)
                                Global.pendingPayment.Deleted = true;

                            //create alert for successful operation
                            String alertMsg = getResources().getString(R.string.alert_pay_process_successful_operation_saved);
                            // Shown for every non-deleted pending payment after the update,
                            // including levels other than 5 and 6, where the operation is saved
                            // but Deleted stays false.
                            showDataCorrectionMessage(alertMsg);
                        }
                    }
                    else
                    {
                        //payment failed: reset the bill message status
                        if (Global.pendingPayment != null && Global.pendingPayment.Level == 500)
                        {
                            //read or unread will change to new
                            BillSmsDatabase billSmsDatabase = new BillSmsDatabase(Global.appContext);
                            // On failure the level has not been divided, so a bill payment still
                            // carries 500; only that case looks up the bill by Memo and puts it
                            // back to managedStatus 1. Other levels change no bill.
                            BillMessage newBillMsg = billSmsDatabase.getBillById(Global.pendingPayment.Memo);
                            if (newBillMsg != null)
                            {
                                newBillMsg.managedStatus = 1;
                                billSmsDatabase.updateBill(newBillMsg);
                            }
                            billSmsDatabase.close();
                        }
                        // Cleared on every failure, so a later success launch finds no pending
                        // payment and reports that nothing was saved.
                        Global.pendingPayment = null;

                        String alertMsg = getResources().getString(R.string.alert_pay_process_not_successful_operation_not_saved);
                        showDataCorrectionMessage(alertMsg);
                    }
                    accountingDatabase.close();


                }
            }catch (Exception ex)
            {
                // Any exception in the payment handling is dropped and start-up continues with the
                // settings below.
                ex.getMessage();
            }
            //==================================================
            // create default settings if none exist
            //==================================================
            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            // Read and closed at once; if no settings row is returned,
            // Global.createDefaultSettings writes one and it is read again, so systemSettings is
            // expected to be non-null from here. If it is still null, the next field access throws
            // and the outer catch ends onCreate.
            SystemSettings systemSettings = systemSettingsDbHelper.getSettings();
            systemSettingsDbHelper.close();
            if (systemSettings == null)
            {
                Global.createDefaultSettings();
                systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                systemSettings = systemSettingsDbHelper.getSettings();
                systemSettingsDbHelper.close();
            }
            // Copies the registered phone number and mail from settings into Global for use
            // elsewhere.
            Global.registeredPhoneNumber = systemSettings.RegisteredPhoneNumber;
            Global.registeredGMail = systemSettings.RegisteredGMail;

            try
            {
                // With neither a phone number nor a mail registered, Global.updateUserMode(1) is
                // applied; if either value is null, equals throws and the catch leaves the mode
                // unchanged.
                if (Global.registeredPhoneNumber.equals("") && Global.registeredGMail.equals(""))
                   Global.updateUserMode(1);
            }catch (Exception ex)
            {
                ex.getMessage();
            }
            //==================================================
            //alert to star the app
            //==================================================

            if (!systemSettings.GetMarketStar) {
                try
                {
                    // Reached only while GetMarketStar is false; the rating dialog appears when
                    // hasOperationBiggerThan(30) returns true. The database is closed right after
                    // show, which does not wait for the user's answer.
                    AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
                    if (accountingDb.hasOperationBiggerThan(30))
                        showStarDialog();
                    accountingDb.close();
                } catch (Exception ex){ex.getMessage();}
            }

            //==================================================
            //alert about instagram
            //==================================================
            if (systemSettings.AlertMsg != 1) {
                try
                {
                    // Reached only while AlertMsg is not 1; the social alert appears when
                    // hasOperationBiggerThan(100) returns true, and the database is closed right
                    // after.
                    AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
                    if (accountingDb.hasOperationBiggerThan(100))
                        showInstagramAlert();
                    accountingDb.close();
                } catch (Exception ex){ex.getMessage();}
            }
            //==================================================
            // show rules
            //==================================================

            if (systemSettings.NecessaryChanges < 5)
                showTermsDialog(false);

            //==================================================
            //Ask password
            //==================================================
            if (systemSettings.EnablePassword) {

                // Reached only when EnablePassword is set. Extras without a Login key go to
                // showLoginOrFingerprint, extras with Login show the password dialog unless
                // already authenticated, and a launch with no extras follows the FingerprintLogin
                // setting.
                try {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        String login = extras.getString("Login");
                        // getString returns null for a missing key, so any extras that lack Login
                        // lead to the fingerprint-or-password path.
                        if (login == null) {
                            showLoginOrFingerprint();
                        } else {
                            if (!Global.isAuthenticated)
                                showLoginDialog();

                        }
                    } else {
                        //========================================================
                        //Login By Password or Fingerprint
                        //========================================================

                        if (systemSettings.FingerprintLogin || Global.isAuthenticated)
                            showLoginOrFingerprint();
                        else
                            showLoginDialog();
                    }
                }catch (Exception ex)
                {ex.getMessage();}
            }

            //==================================================
            //check for backup reminder
            //==================================================
            checkBackupReminder(systemSettings.LastBackupCheckedDate, systemSettings.BackupReminderDays);

            //==================================================
            //Synch Messages
            //==================================================

            Global.syncMessages(systemSettings.RegisteredPhoneNumber,systemSettings.LastCheckedDate, systemSettings.NextCheckDate);
        }
        catch (Exception e) { e.getMessage(); }
    }

    /**
     * Dispatches on the drawer item id; each branch either opens a dialog built in this class or
     * starts another activity. The method returns true in every case, even after a caught
     * exception, which tells the NavigationView to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        try
        {
            int id = item.getItemId();

            if (id == R.id.nav_online_support)
                showOnlineSupport();

            else if (id == R.id.nav_search_data)
            {
                // Activities are started through Global.currentActivity rather than this; onCreate
                // and onResume point it at this instance.
                Intent i = new Intent(Global.currentActivity, SearchOperationsActivity.class);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_remove)
                showClearDataDialog();

            else if (id == R.id.nav_import)
            {
                // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are
                // requested; request code 7 lets onRequestPermissionsResult open
                // showImportDateDialog once the user grants it. Codes 8, 9 and 10 below follow the
                // same pattern for the export dialog, the backup filename dialog and the restore
                // dialog.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            7);
                else
                    showImportDateDialog();
            }
            else if (id == R.id.nav_export)
            {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            8);
                else
                    showExportDialog();
            }
            else if (id == R.id.nav_create_backup)
            {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            9);
                else
                {
                    // The default name is Backup_ plus the current date with slashes removed, an
                    // underscore and the current time, e.g. a date of 1402/07/15 gives
                    // Backup_14020715_ followed by the time text; the user can edit it in
                    // showBackupFilenameDialog.
                    String backupFileName = "Backup_" + Global.getCurrentDate().replace("/", "") + "_" + Global.getCurrentTime();
                    showBackupFilenameDialog(backupFileName);
                }
            }
            else if (id == R.id.nav_restore_backup)
            {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    android.support.v4.app.ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            10);
                else
                    showImportDialog();
            }
            else if (id == R.id.nav_bank_sms)
            {
                //open Banking SMS
                Intent i = new Intent(Global.currentActivity, BankMessagesActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_bill_sms)
            {
                SQLiteOpenHelper billSmsDatabase = new BillSmsDatabase(Global.appContext);
                // Before the bill list opens, every ReceivedDate in BillSMS has its slashes
                // removed, e.g. 1402/07/15 becomes 14020715; running it again changes nothing, so
                // repeating it on each tap is harmless. A failure is dropped and the list opens
                // anyway.
                try
                {
                    //strip slashes from the stored received dates
                    billSmsDatabase.getWritableDatabase().execSQL("UPDATE BillSMS SET  ReceivedDate=REPLACE( ReceivedDate,'/','')");
                }catch (Exception ex) { ex.getMessage(); }
                // Closed after the update whether or not it succeeded, and before the bill list
                // activity starts.
                billSmsDatabase.close();

                //open Bill SMS
                Intent i = new Intent(Global.currentActivity, BillMessagesActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_bill_sms_pattern)
            {
                //open Bill SMS patterns
                Intent i = new Intent(Global.currentActivity, BillSMSPatternActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_change_password)
            {
                // Changing the password is offered only after a successful login in this session;
                // otherwise showPasswordNotEnabled asks about enabling the password.
                if (Global.isAuthenticated)
                    showChangePassword();
                else
                    showPasswordNotEnabled();

            } else if (id == R.id.nav_bars)
            {
                Intent i = new Intent(Global.currentActivity, ComparativeReportActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }else if (id == R.id.nav_bar_chart)
            {
                Intent i = new Intent(Global.currentActivity, GraphingReportActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }else if (id == R.id.nav_bar_comparative)
            {
                Intent i = new Intent(Global.currentActivity, ComparativeIncomeOutcomeChartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_report)
            {
                Intent i = new Intent(Global.currentActivity, CashFlowReportActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }else if (id == R.id.nav_journal)
            {
                // Global values are set before the start so they are in place when
                // OperationsActivity is created: mode 0 and today's date from PersianDateUtils.
                Global.operationsMode = 0;
                Global.operationsDate = PersianDateUtils.currentDate();
                Intent i = new Intent(Global.currentActivity, OperationsActivity.class);
                Global.currentActivity.startActivity(i);

            }else if (id == R.id.nav_debtors_creditors)
            {
                Intent i = new Intent(Global.currentActivity, DebtorsCreditorsReportActivity.class);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_setting)
            {
                Intent i = new Intent(Global.currentActivity, SystemSettingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_main_setting)
            {
                Intent i = new Intent(Global.currentActivity, IconSettingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            }
            else if (id == R.id.nav_data_correction) {
                // Composes the progress text as HTML with a line break between the two strings,
                // shows the spinner, then runs the corrections; showDataCorrectionResult posts the
                // result dialog 5 seconds later.
                String alertMsg = Global.appContext.getString(R.string.progressing_data_correction);
                alertMsg += " <br/> ";
                alertMsg += Global.appContext.getString(R.string.message_waiting_please);
                showProgress(alertMsg);
                showDataCorrectionResult();
            }
            else if (id == R.id.nav_help)
            {
                Intent i = new Intent(Global.currentActivity, UserManualActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            } else if (id == R.id.nav_update_app) {
                // On success this launches the market app and terminates the process, so nothing
                // after it in this handler matters for that path.
                openBazaarUpdate();
            } else if (id == R.id.nav_exit)
                showExitDialog();

            else if (id == R.id.nav_info)
            {
                Intent i = new Intent(Global.currentActivity, AboutUsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(i);

            } else if (id == R.id.nav_contact)
            {
                try
                {
                    // Restarts SplashActivity in a mode named ViewMode through the extra; this
                    // activity stays in the back stack.
                    Intent intent = new Intent(Global.currentActivity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Mode", "ViewMode");
                    startActivity(intent);
                }catch (Exception ex) { ex.getMessage(); }
            }
            else if (id == R.id.nav_star)
                showStarDialog();

            else if (id == R.id.nav_share)
                shareApp();

            else if (id == R.id.nav_privacy_policy) {
                try {
                    // Opens the privacy policy page in the app that handles web addresses; with no
                    // such app, ActivityNotFoundException is dropped by the catch.
                    Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW);
                    privacyPolicyIntent.setData(Uri.parse("https://accounting.example/privacy-policy.html"));
                    privacyPolicyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(privacyPolicyIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            // Runs after any branch that did not throw; a caught exception in a branch skips it
            // and leaves the drawer open.
            drawerLayout.closeDrawer(Gravity.START);

        }catch (Exception ex) { ex.getMessage(); }
        return true;
    }

    /**
     * Chooses between the fingerprint screen and the password dialog: an authenticated session
     * shows nothing, a device below API 23 or without fingerprint hardware gets the password
     * dialog, and everything else starts FingerprintActivity.
     */
    public void showLoginOrFingerprint() {

        try {
            boolean fingerprintAvailable = false;
            // FingerprintManager exists only from API 23, so the hardware check is skipped below
            // that level and fingerprintAvailable stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                fingerprintAvailable = isFingerprintAvailable();

            // Two cases end here: already authenticated returns with no dialog, otherwise a device
            // without fingerprint hardware falls back to the password dialog.
            if (Global.isAuthenticated || !fingerprintAvailable) {
                if (Global.isAuthenticated) return;
                showLoginDialog();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // The fingerprint prompt runs in its own activity started on top of this one;
                    // a failure to start it is dropped, leaving the user with no login prompt.
                    Intent intent = new Intent(Global.currentActivity, FingerprintActivity.class);
                    Global.currentActivity.startActivity(intent);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } else {
                if (Global.isAuthenticated) return;
                showLoginDialog();
            }
        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows at most one backup reminder per day: the last-checked date in settings is compared
     * with today and rewritten before the backup folder is inspected, so the reminder cannot
     * repeat on the same day even if the user dismisses it.
     */
    public void checkBackupReminder(String lastBackupDateLong, int backupReminderDays)
    {
        try
        {
            // An empty stored date means the check has never run: today is recorded and the method
            // returns without reminding, so the first reminder can come on a later day at the
            // earliest.
            if (lastBackupDateLong.equals("")) {
                SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                systemSettingsDbHelper.setLastBackupCheckedDate(PersianDateUtils.currentDate());
                systemSettingsDbHelper.close();
                return;
            }
            String lastBackupCheckedDate = Global.normalizeDate(lastBackupDateLong);
            String currentDate = Global.normalizeDate(PersianDateUtils.currentDate());

            // Both dates go through Global.normalizeDate so differently formatted strings for the
            // same day compare equal; on the same day the method returns before touching the
            // settings or the folder.
            if (lastBackupCheckedDate.equals(currentDate))
                return;
            else {
                SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                systemSettingsDbHelper.setLastBackupCheckedDate(PersianDateUtils.currentDate());
                systemSettingsDbHelper.close();
            }

            File backupFolder = new File(Global.backupFolderPath);

            File[] listAllfiles = backupFolder.listFiles();
            // An empty backup folder ends the check with no reminder.
            if (listAllfiles.length == 0)
                return;

            // Files are ordered by FileDateComparator, and the file it places first supplies the
            // modification time used for the backup age.
            Arrays.sort(listAllfiles, new FileDateComparator(this));

            Date lastModDate = new Date(listAllfiles[0].lastModified());
            Date current = new Date();
            final long diff = Math.abs(current.getTime() - lastModDate.getTime());
            // Whole days between now and that file's modification time, truncated: 10.5 days is
            // 907,200,000 ms, divided by 86,400,000 gives 10. Math.abs makes a file dated in the
            // future count by its distance too.
            final long diffDays = diff / (24 * 60 * 60 * 1000);

            String lastBackupDate = PersianDateUtils.formatCompact(lastModDate);

            // Strictly greater than: with backupReminderDays 7, a backup 8 days old triggers the
            // reminder and one exactly 7 days old does not.
            if (diffDays > backupReminderDays) {

                AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);
                // Even an old backup triggers nothing unless hasOperationBiggerThan(5) returns
                // true, so a nearly empty ledger is not nagged.
                boolean exist = accountingDatabase.hasOperationBiggerThan(5);
                accountingDatabase.close();

                if (exist) {
                    // The compact Persian date from PersianDateUtils.formatCompact is reformatted
                    // by Global.formatDate before being placed into the reminder text.
                    lastBackupDate = Global.formatDate(lastBackupDate);
                    showBackupReminder(lastBackupDate);
                }
            }
        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows the restore confirmation with the parsed backup contents: the Yes listener receives
     * every list, the settings and the isPreviousVersion flag, and is the only path here that
     * passes them on. The dialog is not cancelable, so only its buttons or close area end it.
     */
    void showConfirmList(String msg, List operations, List accounts, List cashAccounts, List persons,List billMessages, SystemSettings systemSettings, boolean isPreviousVersion)
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message_long);
            dialog.setCancelable(false);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new RestoreConfirmCloseListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);

            // The replace targets the two-character text backslash-n, not a real newline; messages
            // assembled with that marker are turned into HTML line breaks before Html.fromHtml
            // renders them.
            msg = msg.replace("\\n", "<br/>");
            txtMessage.setText(Html.fromHtml(msg));
            try
            {
                // Dismisses whichever import or export dialog showExportDialog or showImportDialog
                // last stored; if none exists, the exception is dropped and the confirmation still
                // appears.
                exportDialog.dismiss();
            }
            catch (Exception ex) { ex.getMessage(); }

            Button btnSureToReset = dialog.findViewById(R.id.btnYes);
            btnSureToReset.setTypeface(Typeface.MONOSPACE);
            btnSureToReset.setOnClickListener(new RestoreConfirmReplaceDataListener(this, dialog, accounts, cashAccounts, persons, operations, billMessages, systemSettings, isPreviousVersion));

            Button btnCloseReset = dialog.findViewById(R.id.btnNo);
            btnCloseReset.setTypeface(Typeface.MONOSPACE);
            btnCloseReset.setOnClickListener(new RestoreConfirmNoClickListener(this, dialog));

            dialog.show();
        } catch (Exception ex)
        {
            ex.getMessage();
            // On failure the spinner started for the restore is removed so the screen does not
            // stay blocked.
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Static helper: asks the input method manager to hide the soft keyboard for the window that
     * holds v; flag 0 hides it however it was opened.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity act, View v) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                0);
    }

    /**
     * Marks the checkbox with an error message and plays the shake animation on it, so a missing
     * tick is both shown and animated.
     */
    public void showCheckBoxError(CheckBox chk, String errorMessage) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        chk.setError(errorMessage);
        chk.startAnimation(shake);
    }


    /**
     * Replaces the NumberPicker's selection divider through reflection on its private
     * mSelectionDivider field; if the platform class has no field by that name the loop finds
     * nothing and the picker keeps its default divider.
     */
    private void hideDivider(NumberPicker picker) {
        try
        {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();

            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    // The field is private, so setAccessible is needed before set; the drawable
                    // then replaces the divider for this one picker instance only.
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, getResources().getDrawable(R.drawable.titleback));
                    } catch (IllegalArgumentException e) {
                        e.getMessage();
                    } catch (android.content.res.Resources.NotFoundException e) {
                        e.getMessage();
                    } catch (IllegalAccessException e) {
                        e.getMessage();
                    }
                    // Stops after the first matching field; the three catches keep a failed
                    // assignment from reaching the outer handler.
                    break;
                }
            }
        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Writes the unhandled bank SMS count and the new bill count into the two drawer badges; a
     * count of zero clears the text instead of showing 0.
     */
    private void refreshBadgeCounts()
    {

        try
        {

            // Opened, counted and closed before touching the view, so the database is not held
            // while the badge is styled.
            BankSmsDatabase bankSmsService = new BankSmsDatabase(Global.appContext);
            int _cnt = bankSmsService.countUnmanaged();
            bankSmsService.close();

            // Gravity, typeface and red colour are set only when there is a count to show; the
            // zero case only clears the text.
            if (_cnt > 0) {

                bankSmsBadge.setGravity(Gravity.CENTER);
                bankSmsBadge.setTypeface(Typeface.MONOSPACE);
                bankSmsBadge.setTextColor(getResources().getColor(R.color.text_red));
                String value = String.valueOf(_cnt);
                bankSmsBadge.setText(value);
            }
            else
                bankSmsBadge.setText("");
        }
        catch (Exception e) { e.getMessage(); }

        // A separate try so a failure on the bank badge does not keep the bill badge from
        // updating.
        try
        {
            BillSmsDatabase billSmsDatabase = new BillSmsDatabase(Global.appContext);
            int _cnt = billSmsDatabase.countNewBills();
            billSmsDatabase.close();

            if (_cnt > 0) {

                billSmsBadge.setGravity(Gravity.CENTER);
                billSmsBadge.setTypeface(Typeface.MONOSPACE);
                billSmsBadge.setTextColor(getResources().getColor(R.color.text_red));
                String value = String.valueOf(_cnt);
                billSmsBadge.setText(value);
            }
            else
                billSmsBadge.setText("");
        }
        catch (Exception e) { e.getMessage(); }
    }

    /**
     * Labels the four tabs with custom TextViews; each getTabAt index must exist, so this depends
     * on setupWithViewPager having produced four tabs from the adapter, otherwise getTabAt returns
     * null and the call throws.
     */
    private void setupTabs() {

        //Position 3
        TextView tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabView.setText(getApplicationContext().getResources().getString(R.string.outcomes));
        tabView.setTypeface(Typeface.MONOSPACE);

        // Index 3 gets the outcomes label and is selected, so the screen opens on the fourth page
        // rather than the first.
        tabLayout.getTabAt(3).setCustomView(tabView);
        tabLayout.getTabAt(3).select();

        //Position 2
        tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabView.setText(getApplicationContext().getResources().getString(R.string.incomes));
        tabView.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(2).setCustomView(tabView);

        //Position 1
        tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabView.setText(getApplicationContext().getResources().getString(R.string.counting));
        tabView.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(1).setCustomView(tabView);

        //Position 0
        tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabView.setText(getApplicationContext().getResources().getString(R.string.reporting));
        tabView.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(0).setCustomView(tabView);
    }


    private void setupViewPager(ViewPager viewPager) {
        try
        {
            // The adapter gets this activity and the support fragment manager; fragments are added
            // in the order that fixes the tab indexes used by setupTabs.
            pagerAdapter = new Main2PagerAdapter(this, getSupportFragmentManager());

            // Page 0 is the summary fragment, page 1 the account list, page 2 the category
            // fragment and page 3 the accounts fragment, each with a title from resources.
            pagerAdapter.addFragment(new SummaryFragment(), getApplicationContext().getResources().getString(R.string.reporting));
            pagerAdapter.addFragment(new AccountListFragment(), getApplicationContext().getResources().getString(R.string.counting));
            pagerAdapter.addFragment(new CategoryFragment(), getApplicationContext().getResources().getString(R.string.income));
            pagerAdapter.addFragment(new AccountsFragment(), getApplicationContext().getResources().getString(R.string.outcome));

            viewPager.setAdapter(pagerAdapter);

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Turns a file into a list row: Symbol holds the modification time, Description the slashed
     * Persian date, Name the full path and Code the bare file name. If a step throws, the partly
     * filled item is still returned.
     */
    NameCodeItem buildFileItem(File aFile)
    {
        NameCodeItem item = new NameCodeItem();
        try
        {
            Date lastModDate = new Date(aFile.lastModified());
            // 24-hour format, e.g. a file modified at 2:05 pm gets Symbol 14:05.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");
            item.Symbol = localDateFormat.format(lastModDate);
            item.Description = PersianDateUtils.formatSlashed(lastModDate);
            // Name keeps the full path used to open or load the file; Code keeps only the name
            // shown and matched elsewhere.
            item.Name = aFile.getPath();
            item.Code = aFile.getName();

        }catch (Exception ex) { ex.getMessage(); }

        return item;
    }

    /**
     * Shows a year/month/day picker seeded from date and, on OK, hands the chosen values to
     * DateRangeConfirmListener together with isFromDate and both date fields, so it expects
     * showImportDateDialog to have assigned fromDateEdit and toDateEdit.
     */
    public void showDatePickerDialog(String date, boolean isFromDate)
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            dialog.setContentView(R.layout.dialog_date_time_picker);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Global.getCurrentDate();

            NumberPicker yearPicker = dialog.findViewById(R.id.numberPicker1);
            NumberPicker monthPicker = dialog.findViewById(R.id.numberPicker2);
            NumberPicker dayPicker = dialog.findViewById(R.id.numberPicker3);

            hideDivider(dayPicker);
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            // date is read by fixed positions in yyyy/MM/dd form: for 1402/07/15, substring(8,10)
            // is 15, substring(5,7) is 07 parsed to 7, and substring(0,4) is 1402. A shorter or
            // differently laid out string throws and the dialog is not shown.
            dayPicker.setValue(Integer.parseInt(date.substring(8, 10)));

            hideDivider(monthPicker);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(Integer.parseInt(date.substring(5, 7)));

            hideDivider(yearPicker);
            // Years are limited to 1390 through 1420; the day picker allows 1 to 31 for every
            // month.
            yearPicker.setMinValue(1390);
            yearPicker.setMaxValue(1420);
            yearPicker.setValue(Integer.parseInt(date.substring(0, 4)));
            yearPicker.setOnValueChangedListener(new com.app.tadbirsoft.personal_accounting.global.PickerValueListener(yearPicker));

            //Month Listener
            monthPicker.setOnValueChangedListener(new com.app.tadbirsoft.personal_accounting.global.DayPickerAdjuster(dayPicker));

            //Year Listener
            yearPicker.setOnValueChangedListener(new com.app.tadbirsoft.personal_accounting.global.MonthDayLinker(monthPicker, dayPicker));

            ViewGroup layoutTime = dialog.findViewById(R.id.layoutTime);
            // The layout also holds time pickers; hiding them makes this a date-only picker.
            layoutTime.setVisibility(View.GONE);

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new com.app.tadbirsoft.personal_accounting.global.DateRangeConfirmListener(dialog, isFromDate, fromDateEdit, yearPicker, monthPicker, dayPicker, toDateEdit));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2DialogCloseListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Offers View, Share and Close for a generated file; the message and hint are HTML, and each
     * button listener receives the dialog and, for View and Share, the file.
     */
    void showFileShareDialog(String msg, File file) {

        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message_via_share);

            ViewGroup layoutClose =  dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new ReportShareDialogCloseListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            // Turns the literal backslash-n marker into HTML line breaks before rendering.
            msg = msg.replace("\\n", "<br/>");

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            TextView txtHint = dialog.findViewById(R.id.txtHint);

            String hint = getResources().getString(R.string.save_in_cloud_drive_desc_1);
            hint += " <br/> ";
            hint += getResources().getString(R.string.save_in_cloud_drive_desc_2);

            txtHint.setTypeface(Typeface.MONOSPACE);
            txtHint.setText(Html.fromHtml(hint));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setText(getResources().getString(R.string.view));
            // The Yes button is relabelled View and handed the file through
            // OpenBackupFileListener.
            btnYes.setOnClickListener(new OpenBackupFileListener(this, dialog, file));

            Button btnShare = dialog.findViewById(R.id.btnShare);
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setTypeface(Typeface.MONOSPACE);
            // The share button is hidden in the layout by default and made visible here; its
            // listener receives both the dialog and the file.
            btnShare.setOnClickListener(new InternetCheckDeleteFileClickListener(this, dialog, file));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(getResources().getString(R.string.close));
            btnNo.setOnClickListener(new DismissMainDialogClickListener(this, dialog));

            dialog.show();
        }
        catch (Exception e) { e.getMessage(); }
    }

    /**
     * Same layout as showFileShareDialog but titled with fileOperation; the View button is hidden
     * when that title equals the create-backup string, so backups can be shared or closed but not
     * viewed from here.
     */
    public void showFileDialog(String msg, String fileOperation, File file) {

        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message_via_share);

            ViewGroup layoutClose =  dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new BackupResultDialogCloseListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setText(fileOperation);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);

            // Unlike the other dialogs, line breaks are padded with spaces on both sides.
            msg = msg.replace("\\n", " <br/> ");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            TextView txtHint = dialog.findViewById(R.id.txtHint);

            String hint = getResources().getString(R.string.save_in_cloud_drive_desc_1);
            hint += " <br/> ";
            hint += getResources().getString(R.string.save_in_cloud_drive_desc_2);

            txtHint.setTypeface(Typeface.MONOSPACE);
            txtHint.setText(Html.fromHtml(hint));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            // Compares against the localized create_backup resource, so callers must pass that
            // exact resource text for the View button to hide.
            if (fileOperation.equals(getResources().getString(R.string.create_backup)))
                btnYes.setVisibility(View.GONE);

            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setText(getResources().getString(R.string.view));
            btnYes.setOnClickListener(new OpenFileDialogClickListener(this, dialog, file));

            Button btnShare = dialog.findViewById(R.id.btnShare);
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setTypeface(Typeface.MONOSPACE);
            btnShare.setOnClickListener(new RestoreBackupClickListener(this, dialog, file));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(getResources().getString(R.string.close));
            btnNo.setOnClickListener(new Main2CancelDialogListener(this, dialog));

            dialog.show();

        }
        catch (Exception ex) { ex.getMessage(); }

    }

    /**
     * Password dialog that cannot be cancelled with back or an outside tap, so the user has to go
     * through one of its listeners; PasswordCheckClickListener receives the password field and the
     * dialog.
     */
    void showLoginDialog()
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_login);
            dialog.setCancelable(false);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new ExitAppClickListener(this, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);

            EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            edtPassword.setTypeface(Typeface.MONOSPACE);

            EditText edtChooseFingerprint =  dialog.findViewById(R.id.edtChooseFingerPrint);
            edtChooseFingerprint.setOnClickListener(new FingerprintEnableClickListener(this, dialog));
            // The option to switch to fingerprint login is shown only from API 23, where
            // FingerprintManager exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                edtChooseFingerprint.setVisibility(View.VISIBLE);
            else
                edtChooseFingerprint.setVisibility(View.GONE);

            //Btn Login
            Button btnLogin = dialog.findViewById(R.id.btnLogin);
            btnLogin.setTypeface(Typeface.MONOSPACE);
            btnLogin.setOnClickListener(new PasswordCheckClickListener(this, edtPassword, dialog));

            //Btn Forget
            Button btnForget = dialog.findViewById(R.id.btnForget);
            btnForget.setTypeface(Typeface.MONOSPACE);
            btnForget.setOnClickListener(new Main2DismissActionListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }

    }

    /**
     * Creates a non-cancelable spinner and stores it in the static progressDialog that the dismiss
     * calls in this class rely on; msg is HTML, so a line break has to be written as <br/>.
     */
    void showProgress(String msg)
    {
        try
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(Html.fromHtml(msg));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
        catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Offers exit, exit with backup, or cancel; the exit listeners get only this activity, the
     * cancel listener also gets the dialog.
     */
    void showExitDialog()
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_exit_chooser);

            Button btnYes = dialog.findViewById(R.id.btnExit);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new Main2ExitListener(this));

            Button btnExitWithBackup = dialog.findViewById(R.id.btnExitWithBackup);
            btnExitWithBackup.setTypeface(Typeface.MONOSPACE);
            btnExitWithBackup.setOnClickListener(new ExitWithBackupClickListener(this));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new MainDismissClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows the terms of service with an agree checkbox; nonCancelable true blocks back and
     * outside taps. onCreate calls it with false when the settings field NecessaryChanges is below
     * 5.
     */
    public void showTermsDialog(boolean nonCancelable)
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            dialog.setContentView(R.layout.dialog_term_of_service);
            if(nonCancelable)
                dialog.setCancelable(false);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new Main2ConfirmActionListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            // ScrollingMovementMethod lets the long terms text scroll inside its TextView.
            txtMessage.setMovementMethod(new ScrollingMovementMethod());
            txtMessage.setTypeface(Typeface.MONOSPACE);

            // Six resource strings joined with double HTML line breaks; items three to five are
            // prefixed with an asterisk and the sixth with a hash sign.
            String msg = getResources().getString(R.string.term_of_service_1);
            msg += " <br/>  <br/> ";
            msg += getResources().getString(R.string.term_of_service_2);
            msg += " <br/>  <br/>";
            msg += " * ";
            msg += getResources().getString(R.string.term_of_service_3);
            msg += " <br/>  <br/>";
            msg += " * ";
            msg += getResources().getString(R.string.term_of_service_4);
            msg += " <br/>  <br/>";
            msg += " * ";
            msg += getResources().getString(R.string.term_of_service_5);
            msg += " <br/>  <br/>";
            msg += " # ";
            msg += getResources().getString(R.string.term_of_service_6);

            txtMessage.setText(Html.fromHtml(msg));

            CheckBox chkAgree = dialog.findViewById(R.id.chkAgreeTerms);
            chkAgree.setTypeface(Typeface.MONOSPACE);

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setText(getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The OK listener receives the checkbox so it can check the agreement before acting on
            // the dialog.
            btnOk.setOnClickListener(new TermsAgreeClickListener(this, chkAgree, dialog));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setText(getResources().getString(R.string.cancel));
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2BackupListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Opens the bank SMS management screen only when at least one bank SMS is unhandled; with a
     * count of zero nothing happens.
     */
    public void openBankSms()
    {
        try
        {
            BankSmsDatabase bankSmsService = new BankSmsDatabase(Global.appContext);
            int _cnt = bankSmsService.countUnmanaged();
            bankSmsService.close();
            if (_cnt > 0) {
                Intent i = new Intent(Global.currentActivity, ManageBankSMSActivity.class);
                i.putExtra("BankSMS", " ");
                Global.currentActivity.startActivity(i);
            }
        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Non-cancelable social alert whose text is four resource strings joined with HTML line
     * breaks; the button area and the close area each get their own listener with the dialog.
     */
    public void showInstagramAlert()
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_alert_instagram);

            dialog.setCancelable(false);

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setText(getResources().getString(R.string.instagram));
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            TextView lblText = dialog.findViewById(R.id.lblText);
            lblText.setTypeface(Typeface.MONOSPACE);

            String msg = getResources().getString(R.string.dear_user);
            msg += " <br/> ";
            msg += getResources().getString(R.string.instagram_message);
            msg += " <br/><br/> ";
            msg += getResources().getString(R.string.good_news_is_coming_soon);
            msg += " <br/><br/> ";
            msg += getResources().getString(R.string.click_below_button);

            lblText.setText(Html.fromHtml(msg));

            ViewGroup layoutInstagram = dialog.findViewById(R.id.layoutInstagram);
            layoutInstagram.setOnClickListener(new BackupDatabaseListener(this, dialog));

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new RestoreDatabaseListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows the unhandled bank SMS count in the toolbar with a ringing notifications icon, or
     * hides both when the count is zero.
     */
    public void updateBankMessageBadge() {
        try
        {
            BankSmsDatabase bankSmsService = new BankSmsDatabase(Global.appContext);
            int _cnt = bankSmsService.countUnmanaged();
            bankSmsService.close();
            if (_cnt > 0) {

                toolbarMsgCount.setVisibility(View.VISIBLE);
                // The count is padded with one space on each side, e.g. 3 is shown as " 3 ",
                // giving the badge some width.
                toolbarMsgCount.setText(" " + String.valueOf(_cnt) + " ");

                notificationsIcon.setVisibility(View.VISIBLE);
                Animation shakeAnim = AnimationUtils.loadAnimation(Global.appContext, R.anim.shake_ring);
                notificationsIcon.setImageResource(R.drawable.notifications);
                // setAnimation attaches the shake to run when the icon is next drawn; the zero
                // branch calls clearAnimation before hiding the icon so the shake does not linger.
                notificationsIcon.setAnimation(shakeAnim);

            } else {
                toolbarMsgCount.setVisibility(View.GONE);

                notificationsIcon.clearAnimation();
                notificationsIcon.setVisibility(View.GONE);
            }


        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Builds the file list for the chooser. forBackup true with withXls false lists only .bak
     * files from the backup folder; forBackup true with withXls true first adds .bak, .xls and
     * .xlsx files from the export folder and then the same extensions from the backup folder;
     * forBackup false lists the export folder, .xls and .xlsx only, or all three extensions when
     * withXls is true.
     */
    List listBackupFiles(boolean forBackup, boolean withXls)
    {
        int i;
        // Raw list of NameCodeItem rows built by buildFileItem; it is returned even if a later
        // step throws, possibly partly filled.
        List files_backup = new ArrayList();
        try
        {

            String path_backup = Global.backupFolderPath;
            File fBackup;

            if (forBackup)
            {
                if (withXls)
                {
                    // The export-folder files are added first, so in the combined view they appear
                    // before the backup-folder files.
                    File fBackupTemp = new File(Global.exportFolderPath);
                    File[] files_backup_temp = fBackupTemp.listFiles();
                    if (files_backup_temp != null)
                    {
                        Arrays.sort(files_backup_temp, new FileLastModifiedComparator(this));
                        for (i = 0; i < files_backup_temp.length; i++)
                        {
                            // Extensions are matched case-sensitively and only for regular files,
                            // so a name ending in .XLS or a subfolder is skipped.
                            if (files_backup_temp[i].isFile() && (files_backup_temp[i].getPath().endsWith(".bak") || files_backup_temp[i].getPath().endsWith(".xls") || files_backup_temp[i].getPath().endsWith(".xlsx")))
                            {
                                files_backup.add(buildFileItem(files_backup_temp[i]));
                            }
                        }
                    }
                }
            }
            if (forBackup)
                fBackup = new File(path_backup);
            else
                fBackup = new File(Global.exportFolderPath);

            File[] folderFiles = fBackup.listFiles();
            // listFiles returns null when the folder is missing or unreadable; the guard then
            // leaves the list with whatever the export-folder pass added.
            if (folderFiles != null)
            {
                // Ordered by BackupFilesNewestFirstComparator before filtering, so the rows keep
                // that comparator's order.
                Arrays.sort(folderFiles, new BackupFilesNewestFirstComparator(this));

                for (i = 0; i < folderFiles.length; i++)
                {
                    NameCodeItem fileItem = null;
                    if (withXls)
                    {
                        if (folderFiles[i].isFile() && (folderFiles[i].getPath().endsWith(".bak") || folderFiles[i].getPath().endsWith(".xls") || folderFiles[i].getPath().endsWith(".xlsx")))
                            fileItem = buildFileItem(folderFiles[i]);
                    }
                    else
                    {
                        if (forBackup)
                        {
                            if (folderFiles[i].isFile() && folderFiles[i].getPath().endsWith(".bak"))
                                fileItem = buildFileItem(folderFiles[i]);
                        }
                        else
                        {
                            if (folderFiles[i].isFile() && (folderFiles[i].getPath().endsWith(".xls") || folderFiles[i].getPath().endsWith(".xlsx")))
                                fileItem = buildFileItem(folderFiles[i]);
                        }
                    }
                    if (fileItem != null)
                        files_backup.add(fileItem);
                }
            }
        }
        catch (Exception ex) { ex.getMessage(); }
        // An empty list means no matching files; the caller still shows the chooser with no rows.
        return files_backup;
    }

    /**
     * Shows an HTML message in a cancelable alert and, before showing it, dismisses the shared
     * progressDialog, so ending with a message also ends any spinner.
     */
    public void showMessage(String msgContent)
    {
        try
        {
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

            // Set the alert dialogs message msg
            dialog.setMessage(Html.fromHtml(msgContent));

            dialog.setCancelable(true);
            if (progressDialog != null)
                progressDialog.dismiss();
            dialog.show();

        }catch (Exception e)
        {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Opens the file with an app that handles the Excel MIME type through the URI from
     * Global.getFileUri; the read grant lets that app open the URI, and any failure shows the
     * generic error message.
     */
    void openExcelFile(File file_excel)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Global.getFileUri(file_excel), "application/vnd.ms-excel");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception ex) { ex.getMessage(); showMessage(getResources().getString(R.string.error_global)); }
    }

    /**
     * Shares the file through a chooser; FileProvider.getUriForFile needs the authority to match a
     * provider declared in the manifest and the file to lie under its configured paths, otherwise
     * it throws and the error message is shown.
     */
    public void shareExcelFile(File file_excel)
    {
        try
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.ms-excel");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.app.tadbirsoft.personal_accounting.provider", file_excel));
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));

        }catch (Exception ex) { ex.getMessage(); showMessage(getResources().getString(R.string.error_global)); }
    }

    /**
     * Starts ManageOperationStatusActivity with the path and name only when the file exists; both
     * outcomes dismiss the shared progress dialog first.
     */
    public void openOperationStatus(String filePath, String filename)
    {
        try
        {
            // The directory is the path with the file name removed, e.g. a path ending in
            // /Export/report.xls with name report.xls leaves the path up to /Export/, and the File
            // is rebuilt from the two parts for the existence check.
            String backupDirectory = filePath.replace(filename, "");
            File backupFile = new File(backupDirectory, filename);

            if (!backupFile.exists())
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
                showMessage(getResources().getString(R.string.data_not_exported_check_excel_file));
                return;
            }

            Intent i = new Intent(Global.currentActivity, ManageOperationStatusActivity.class);
            i.putExtra("FilePath", filePath);
            i.putExtra("FileName", filename);
            if (progressDialog != null)
                progressDialog.dismiss();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(i);

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows the stored app message count on the toolbar badge, padded with spaces and shaking, or
     * hides the badge when the count is zero.
     */
    public void updateMessageCount()
    {
        try
        {
            MessageDatabase messagesDatabase = new MessageDatabase(Global.appContext);
            int _cnt = messagesDatabase.countMessages();
            messagesDatabase.close();

            if (_cnt > 0) {
                appMessageCount.setVisibility(View.VISIBLE);
                appMessageCount.setText(" " + _cnt + " ");
                appMessageCount.setVisibility(View.VISIBLE);
                Animation shakeAnim = AnimationUtils.loadAnimation(Global.appContext, R.anim.shake_ring);
                appMessageCount.setAnimation(shakeAnim);
            } else {
                appMessageCount.setVisibility(View.GONE);
                appMessageCount.clearAnimation();
                appMessageCount.setVisibility(View.GONE);
            }

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Opens the app's details page in the market app for an update; setPackage restricts the
     * intent to that one app, so without it installed ActivityNotFoundException is raised and a
     * toast explains it. On success the activity finishes and the process exits.
     */
    public void openBazaarUpdate()
    {
        try
        {
            String packageName = getPackageName();
            String marketName = Global.marketName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("bazaar://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
            // System.exit stops the whole process right after the market app is launched, so no
            // further code in this app runs until it is started again.
            finish();
            System.exit(0);

        } catch (ActivityNotFoundException ex)
        {
            ex.getMessage();
            Toast.makeText(Global.appContext, getResources().getString(R.string.error_bazar_not_exist), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Same target as openBazaarUpdate but with ACTION_EDIT and without finishing, so the user
     * returns here after rating.
     */
    public void openBazaarRating()
    {
        try
        {
            String packageName = getPackageName();
            String marketName = Global.marketName;
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);

        } catch (ActivityNotFoundException ex)
        {
            ex.getMessage();
            Toast.makeText(Global.appContext, getResources().getString(R.string.error_bazar_not_exist), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows one less than the stored message count: a stored 3 shows " 2 ", and a stored 1 or 0
     * gives 0 or less and hides the badge.
     */
    public void decreaseMessageCount()
    {
        try
        {
            MessageDatabase messagesDatabase = new MessageDatabase(Global.appContext);
            int _cnt = messagesDatabase.countMessages();
            messagesDatabase.close();

            int remaining = _cnt - 1;
            if (remaining > 0) {
                appMessageCount.setVisibility(View.VISIBLE);
                appMessageCount.setText(" " + remaining + " ");
                appMessageCount.setVisibility(View.VISIBLE);
                Animation shakeAnim = AnimationUtils.loadAnimation(Global.appContext, R.anim.shake_ring);
                appMessageCount.setAnimation(shakeAnim);
            } else {
                appMessageCount.setVisibility(View.GONE);
                appMessageCount.clearAnimation();
                appMessageCount.setVisibility(View.GONE);
            }

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shares a text link to the app's store page, built from the package name, through a chooser,
     * with the subject made of two resource strings.
     */
    public void shareApp()
    {
        try
        {
            String packageName = getPackageName();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

            getResources().getString(R.string.app_link_in_bazar);
            String description = getResources().getString(R.string.app_link_description);
            String marketName = Global.marketName;
            String appLink = "https://cafebazaar.ir/app/" + packageName;

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_link_in_bazar) + " " + description);
            shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));

        } catch (ActivityNotFoundException ex)
        {
            ex.getMessage();
            Toast.makeText(Global.appContext, getResources().getString(R.string.error_bazar_not_exist), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Non-cancelable rating prompt: the OK button, the cancel button and the three contact areas
     * each get their own listener; the two areas with layoutTelegram ids share the same listener
     * class.
     */
    public void showStarDialog()
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_star_bazzar);
            dialog.setCancelable(false);

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);

            TextView lblShareComment = dialog.findViewById(R.id.lblShareComment);
            lblShareComment.setTypeface(Typeface.MONOSPACE);

            Button btnOkStar = dialog.findViewById(R.id.btnOkStar);
            btnOkStar.setTypeface(Typeface.MONOSPACE);
            btnOkStar.setOnClickListener(new StarDialogRateInBazaarClickListener(this, dialog));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2ConfirmDialogListener(this, dialog));

            ViewGroup layoutWhatsApp = dialog.findViewById(R.id.layoutWhatsApp);
            layoutWhatsApp.setOnClickListener(new Main2OpenListener(this));

            ViewGroup layoutTelegram = dialog.findViewById(R.id.layoutTelegram);
            layoutTelegram.setOnClickListener(new Main2StartClickListener(this));

            ViewGroup layoutTelegramLbl = dialog.findViewById(R.id.layoutTelegramLbl);
            layoutTelegramLbl.setOnClickListener(new Main2StartClickListener(this));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Second step of password recovery: asks for a new password and its confirmation, which
     * PasswordConfirmClickListener receives together with the dialog. The dialog cannot be
     * cancelled, so only its listeners close it.
     */
    void showForgetPasswordReset()
    {
        try
        {
            Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_forget_password_2);
            dialog.setCancelable(false);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new MainDismissExitClickListener(this, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(getResources().getString(R.string.password_setting));

            //New Password
            EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            edtPassword.setTypeface(Typeface.MONOSPACE);

            //Confirm Password
            EditText edtConfirmPassword = dialog.findViewById(R.id.edtConfirmPassword);
            edtConfirmPassword.setTypeface(Typeface.MONOSPACE);

            //Btn Ok
            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PasswordConfirmClickListener(this, edtPassword, edtConfirmPassword, dialog));

            //Btn Cancel
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new ExitClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * First step of password recovery: shows the stored secret question and passes the answer
     * field, the settings and the dialog to Main2SecretAnswerListener. Settings are read fresh, so
     * a null settings row throws and no dialog appears.
     */
    void showForgetPasswordDialog()
    {
        try
        {
            Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_forget_password);
            dialog.setCancelable(false);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new Main2DismissFinishListener(this, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);

            TextView lblQuestion = dialog.findViewById(R.id.lblQuestion);
            lblQuestion.setTypeface(Typeface.MONOSPACE);

            EditText edtAnswer = dialog.findViewById(R.id.edtAnswer);
            edtAnswer.setTypeface(Typeface.MONOSPACE);

            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings systemSettings = systemSettingsDbHelper.getSettings();
            systemSettingsDbHelper.close();

            int questionNo = systemSettings.SecretQuestionNo;
            // Reset to text before the switch so only questions 7 and 8 get a numeric keyboard.
            edtAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
            // Question numbers 1 to 8 pick the matching label; any other value, including 0, falls
            // back to question 1 with text input.
            switch (questionNo)
            {
                case 1:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_1));
                    break;
                case 2:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_2));
                    break;
                case 3:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_3));
                    break;
                case 4:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_4));
                    break;
                case 5:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_5));
                    break;
                case 6:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_6));
                    break;
                case 7:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_7));
                    edtAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 8:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_8));
                    edtAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;

                default:
                    lblQuestion.setText(getResources().getString(R.string.secret_question_1));
                    break;
            }

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new Main2SecretAnswerListener(this, edtAnswer, systemSettings, dialog));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new MainDismissFinishClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Eight radio buttons, each with its own listener class constructed with this activity; the OK
     * and Cancel listeners receive the dialog. Typefaces are applied after the listeners, which
     * makes no difference to behaviour.
     */
    void showSecretQuestionDialog()
    {
        try
        {
            Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_choose_secret_question);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new SecretQuestionDialogCloseListener(this, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);

            RadioButton rbtnSecuritySQ1 = dialog.findViewById(R.id.rBtnSQ_1);
            rbtnSecuritySQ1.setOnCheckedChangeListener(new Main2CheckedChangeListener(this));

            RadioButton rbtnSecuritySQ2 = dialog.findViewById(R.id.rBtnSQ_2);
            rbtnSecuritySQ2.setOnCheckedChangeListener(new Main2Option2CheckedListener(this));

            RadioButton rbtnSecuritySQ3 = dialog.findViewById(R.id.rBtnSQ_3);
            rbtnSecuritySQ3.setOnCheckedChangeListener(new Main2Option3CheckedListener(this));

            RadioButton rbtnSecuritySQ4 = dialog.findViewById(R.id.rBtnSQ_4);
            rbtnSecuritySQ4.setOnCheckedChangeListener(new Main2Option4CheckedListener(this));

            RadioButton rbtnSecuritySQ5 = dialog.findViewById(R.id.rBtnSQ_5);
            rbtnSecuritySQ5.setOnCheckedChangeListener(new Main2CheckedListener(this));

            RadioButton rbtnSecuritySQ6 = dialog.findViewById(R.id.rBtnSQ_6);
            rbtnSecuritySQ6.setOnCheckedChangeListener(new Main2MonthCheckedListener(this));

            RadioButton rbtnSecuritySQ7 = dialog.findViewById(R.id.rBtnSQ_7);
            rbtnSecuritySQ7.setOnCheckedChangeListener(new SecretQuestion7CheckedListener(this));

            RadioButton rbtnSecuritySQ8 = dialog.findViewById(R.id.rBtnSQ_8);
            rbtnSecuritySQ8.setOnCheckedChangeListener(new ReportTypeCheckListener(this));

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new SecretQuestionChooserOkListener(this, dialog));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new Main2DismissListener(this, dialog));

            lblTitle.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ1.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ2.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ3.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ4.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ5.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ6.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ7.setTypeface(Typeface.MONOSPACE);
            rbtnSecuritySQ8.setTypeface(Typeface.MONOSPACE);

            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnOk.setTypeface(Typeface.MONOSPACE);


            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Asks whether to enable the password; Yes, No and the close area each hand the dialog to
     * their own listener.
     */
    void showPasswordNotEnabled()
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PasswordNotEnabledCloseListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(getResources().getString(R.string.message_password_setting_is_not_enabled_do_you_want_enable_it));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setOnClickListener(new DismissAndSaveListener(this, dialog));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(new DismissDialogClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Confirms a delete: the message is the alert text, a line break, the title and a closing
     * question. Only the Yes listener receives deleteCode and beforeDate, so the delete parameters
     * travel no other way.
     */
    void showDeleteConfirm(String deleteCode, String title, String beforeDate)
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new Main2DialogDismissListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            String msg = getResources().getString(R.string.alert_delete_info);
            msg += "\\n";
            msg += title;
            msg += " ";
            msg += getResources().getString(R.string.do_it_);

            // The backslash-n marker appended above is turned into an HTML line break here.
            msg = msg.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new Main2DeleteDataListener(this, dialog, deleteCode, beforeDate));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new DeleteDataConfirmNoClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }

    }

    /**
     * Loads a chosen file for import through FileLoadTask after checking it exists; a .bak file is
     * first copied into the temp folder. A null filePath returns at once with no message.
     */
    public void moveBackupFile(String filePath, String fileName)
    {
        try
        {
            if (filePath == null)
                return;

            // Strips the file name from the path to get its folder, e.g. a path ending in
            // /Backup/b1.bak with name b1.bak leaves the path up to /Backup/.
            String backupDirectory = filePath.replace(fileName, "");
            File backupFile = new File(backupDirectory, fileName);
            if (!backupFile.exists())
            {
                showMessage(getResources().getString(R.string.data_not_exported_check_excel_file));
                return;
            }
            else
            {
                if (fileName.endsWith(".bak"))
                {
                    File temp_bak_directory = new File(Global.tempFolderPath);
                    // mkdirs creates the temp folder and any missing parents; an existing folder
                    // is left as is.
                    temp_bak_directory.mkdirs();

                    File fileBackupTemp = new File(Global.tempFolderPath, fileName);
                    if (backupFile.exists())
                    {
                        if (!fileBackupTemp.exists())
                            fileBackupTemp.createNewFile();

                        // Copies the whole file through channels; transferFrom starts at position
                        // 0 and copies up to src.size() bytes, and both channels are closed
                        // afterwards on this path.
                        FileChannel src = new FileInputStream(backupFile).getChannel();
                        FileChannel dst = new FileOutputStream(fileBackupTemp).getChannel();

                        if (dst != null && src != null)
                            dst.transferFrom(src, 0, src.size());

                        if (src != null)
                            src.close();
                        if (dst != null)
                            dst.close();
                    }

                    fileBackupTemp.renameTo(new File(Global.tempFolderPath, fileName.replace(".bak", ".xls")));
                    fileName = fileBackupTemp.getName();

                    backupFile = new File(backupDirectory, fileName);
                }

                filePath = backupFile.getPath();

                try
                {
                    // FileLoadTask runs with a Main2BackupImportListener that knows the final
                    // path; a failure to start it dismisses the shared spinner.
                    FileLoadTask fileLoadTask = new FileLoadTask(new Main2BackupImportListener(this, filePath));
                    fileLoadTask.execute(filePath);
                }
                catch (Exception ex)
                {
                    ex.getMessage();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }

        }catch (Exception ex)
        {
            ex.getMessage();
            showMessage(getResources().getString(R.string.data_not_exported_check_excel_file));
        }
    }

    /**
     * Asks for the current, new and confirmed passwords; ChangePasswordOkClickListener receives
     * all three fields and the dialog.
     */
    void showChangePassword()
    {
        try
        {
            Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_change_password);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new CloseDialogClickListener(this, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(getResources().getString(R.string.password_setting));

            //Current Password
            EditText edtCurrentPassword = dialog.findViewById(R.id.edtCurrentPassword);
            edtCurrentPassword.setTypeface(Typeface.MONOSPACE);

            //New Password
            EditText edtNewPassword = dialog.findViewById(R.id.edtNewPassword);
            edtNewPassword.setTypeface(Typeface.MONOSPACE);

            //Confirm Password
            EditText edtConfirmNewPassword = dialog.findViewById(R.id.edtConfirmNewPassword);
            edtConfirmNewPassword.setTypeface(Typeface.MONOSPACE);

            //Btn Ok
            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new ChangePasswordOkClickListener(this, edtCurrentPassword, edtNewPassword, edtConfirmNewPassword, dialog));

            //Btn Cancel
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2DialogCloseListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Without the write permission, requests both storage permissions under code 1 and shows
     * nothing more; with it, lists the files with withXls false and opens the chooser.
     */
    public void checkStoragePermissionAndList(boolean forBackup)
    {
        try
        {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE },
                        1);
            }
            else
            {
                List files = new ArrayList<>();
                files = listBackupFiles(forBackup, false);
                showFileList(files, forBackup);
            }

        } catch (Exception e)
        {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Starts ReportExportTask with a name made from the two dates, e.g. dates passed as 14020101
     * and 14020715 give report_14020101_14020715.xls; Main2ExportListener receives that name to
     * act on the result.
     */
    void exportReport(String fromDate, String toDate)
    {
        try
        {
            String fileName = "report_" + fromDate + "_" + toDate+ ".xls";

            ReportExportTask reportExportTask = new ReportExportTask(new Main2ExportListener(this, fileName));
            reportExportTask.execute(fileName, fromDate, toDate);
        }
        catch (Exception e)
        {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
            showMessage(getResources().getString(R.string.error_saving_data));
        }
    }

    /**
     * Tells the user when the last backup was made and suggests a new one; Yes and Later each get
     * their own listener with the dialog.
     */
    void showBackupReminder(String lastBackupDate)
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose =  dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DismissMainMenuDialogClickListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);

            String msg = getResources().getString(R.string.alert_last_backup_date);
            msg += " <br/> <br/> ";
            msg += lastBackupDate;
            msg += " <br/> <br/> ";
            msg += getResources().getString(R.string.alert_backup_is_suggested);

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setText(getResources().getString(R.string.do_it));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new BackupClickListener(this, dialog));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setText(getResources().getString(R.string.later));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new BackupReminderLaterClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Lets the user edit the proposed backup name; the dialog cannot be cancelled, and the OK
     * listener receives the name field and the dialog.
     */
    public void showBackupFilenameDialog(String filename)
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_backup_filename);
            dialog.setCancelable(false);

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            EditText edtFileName = dialog.findViewById(R.id.edtFileName);
            edtFileName.setTypeface(Typeface.MONOSPACE);
            edtFileName.setText(filename);

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new BackupFilenameCancelClickListener(this, dialog));

            btnOk.setOnClickListener(new ExportXlsClickListener(this, dialog, edtFileName));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Builds the clear-data dialog with fixed defaults: bank SMS unchecked, bill SMS checked, cash
     * accounts and persons unchecked, operations checked and not clickable, and the past-years
     * option selected with the date picker hidden.
     */
    public void showClearDataDialog()
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            dialog.setContentView(R.layout.dialog_clear_data);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);

            ViewGroup layoutSMSType = dialog.findViewById(R.id.layoutSMSType);
            layoutSMSType.setVisibility(View.GONE);

            CheckBox chkBankSMS = dialog.findViewById(R.id.chkBankSMS);
            chkBankSMS.setTypeface(Typeface.MONOSPACE);
            chkBankSMS.setChecked(false);

            CheckBox chkBillSMS = dialog.findViewById(R.id.chkBillSMS);
            chkBillSMS.setTypeface(Typeface.MONOSPACE);
            chkBillSMS.setChecked(true);
            chkBillSMS.setClickable(true);

            ViewGroup layoutOptions = dialog.findViewById(R.id.layoutOptions);
            layoutOptions.setVisibility(View.GONE);

            CheckBox chkCashAccountAndPersons = dialog.findViewById(R.id.chkCashAccountAndPersons);
            chkCashAccountAndPersons.setTypeface(Typeface.MONOSPACE);
            chkCashAccountAndPersons.setChecked(false);

            CheckBox chkOperations = dialog.findViewById(R.id.chkOperations);
            chkOperations.setTypeface(Typeface.MONOSPACE);
            chkOperations.setChecked(true);
            chkOperations.setClickable(false);

            final TextView lblDate = dialog.findViewById(R.id.lblDate);
            lblDate.setTypeface(Typeface.MONOSPACE);
            // The preview date is the first of the current month, e.g. 1402/07/15 becomes
            // 1402/07/01 via its first seven characters.
            lblDate.setText(Global.getCurrentDate().substring(0, 7) + "/01");
            //======================================================================================================
            RadioButton rbtnBankMsgRemove = dialog.findViewById(R.id.rbtnRemoveSMS);
            rbtnBankMsgRemove.setTypeface(Typeface.MONOSPACE);

            RadioButton rbtnRemoveAll = dialog.findViewById(R.id.rbtnRemoveAll);
            rbtnRemoveAll.setTypeface(Typeface.MONOSPACE);

            RadioButton rbtnRemovePastYear = dialog.findViewById(R.id.rbtnRemovePastYears);
            rbtnRemovePastYear.setTypeface(Typeface.MONOSPACE);
            rbtnRemovePastYear.setChecked(true);

            RadioButton rbtnSetRemoveFromSpecificDate = dialog.findViewById(R.id.rbtnRemoveBeforeDate);
            rbtnSetRemoveFromSpecificDate.setTypeface(Typeface.MONOSPACE);

            String currentDate = PersianDateUtils.currentDate();

            final NumberPicker numberPicker3 = dialog.findViewById(R.id.numberPicker3);
            hideDivider(numberPicker3);
            numberPicker3.setMinValue(1390);
            numberPicker3.setMaxValue(1420);
            // The year picker is limited to 1390 through 1420 and starts at the current year; the
            // day picker starts at 1 so the default matches the preview label.
            numberPicker3.setValue(Integer.parseInt(currentDate.substring(0, 4)));
            numberPicker3.setOnValueChangedListener(new YearPickerBoundListener(this, numberPicker3));

            final NumberPicker numberPicker2 = dialog.findViewById(R.id.numberPicker2);
            hideDivider(numberPicker2);
            numberPicker2.setMinValue(1);
            numberPicker2.setMaxValue(12);
            numberPicker2.setValue(Integer.parseInt(currentDate.substring(5,7)));

            final NumberPicker numberPicker1 = dialog.findViewById(R.id.numberPicker1);
            hideDivider(numberPicker1);
            numberPicker1.setMinValue(1);
            numberPicker1.setMaxValue(31);
            numberPicker1.setValue(1);


            //Day Listener
            numberPicker1.setOnValueChangedListener(new DatePreviewListener(this, lblDate, numberPicker3, numberPicker2, numberPicker1));

            //Month Listener
            numberPicker2.setOnValueChangedListener(new Main2DatePickerListener(this, numberPicker3, numberPicker1, lblDate, numberPicker2));

            //Year Listener
            numberPicker3.setOnValueChangedListener(new Main2DateTextListener(this, numberPicker2, numberPicker1, lblDate, numberPicker3));


            ViewGroup layoutDatePicker = dialog.findViewById(R.id.layoutDatePicker);
            layoutDatePicker.setVisibility(View.GONE);
            //=======================================================================================================

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new ClearDataDialogCloseListener(this, dialog));

            // Each of the four radio buttons gets a listener holding all four buttons and the
            // three optional layouts, so any one can switch the visible sections.
            rbtnBankMsgRemove.setOnClickListener(new Main2RadioSwitchListener(this, rbtnBankMsgRemove, rbtnRemoveAll, rbtnRemovePastYear, rbtnSetRemoveFromSpecificDate, layoutDatePicker, layoutOptions, layoutSMSType));

            rbtnSetRemoveFromSpecificDate.setOnClickListener(new TabSwitchClickListener(this, rbtnBankMsgRemove, rbtnRemoveAll, rbtnRemovePastYear, rbtnSetRemoveFromSpecificDate, layoutDatePicker, layoutOptions, layoutSMSType));

            rbtnRemoveAll.setOnClickListener(new Main2TabSwitchClickListener(this, rbtnBankMsgRemove, rbtnRemoveAll, rbtnRemovePastYear, rbtnSetRemoveFromSpecificDate, layoutDatePicker, layoutOptions, layoutSMSType));

            rbtnRemovePastYear.setOnClickListener(new Main2FilterTabClickListener(this, rbtnBankMsgRemove, rbtnRemoveAll, rbtnRemovePastYear, rbtnSetRemoveFromSpecificDate, layoutDatePicker, layoutOptions, layoutSMSType));

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The OK listener receives every radio button, checkbox, the dialog and the date label
            // it needs to decide what to delete.
            btnOk.setOnClickListener(new Main2RemoveDataListener(this, rbtnBankMsgRemove, chkBankSMS, chkBillSMS, dialog, rbtnRemoveAll, chkCashAccountAndPersons,
                    rbtnRemovePastYear, rbtnSetRemoveFromSpecificDate, lblDate));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new DismissAndOpenClickListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Tries the Instagram app first; if it is not installed, the same profile is opened as a web
     * page. That fallback start is not caught, so a device with no browser throws from here.
     */
    public void openInstagram() {
        Uri uri = Uri.parse("https://instagram.com/_u/example_account");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example_account")));
        }
    }

    /**
     * Opens a messaging app through the MMS/SMS content type with an address and prefilled
     * question text, without naming a package; with no handler a toast reports it.
     */
    public void sendWhatsAppSms()
    {
        try
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");

            String whatsAppContect = "+10000000000";

            smsIntent.putExtra("address",whatsAppContect);
            smsIntent.putExtra("sms_body", getResources().getString(R.string.question_text));
            startActivity(smsIntent);

        } catch(android.content.ActivityNotFoundException ex)
        {
            ex.getMessage();
            String toastText = getResources().getString(R.string.error_whatsapp_not_exist);
            Toast.makeText(Global.appContext, toastText, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Opens the channel in the Telegram app only; setPackage restricts the intent, so without the
     * app installed the exception is dropped silently.
     */
    public void openTelegram()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("org.telegram.messenger");
            String url = "https://telegram.me/example_account";
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        }
        catch (android.content.ActivityNotFoundException ex) { ex.getMessage(); }
        catch (Exception ex)  { ex.getMessage(); }
    }

    /**
     * Opens a chat in the WhatsApp app through its web send link; setPackage restricts it to that
     * app, so without it a toast reports that it is missing.
     */
    public void openWhatsApp()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String whatsAppContect = "+10000000000";
            String url = "https://api.whatsapp.com/send?phone="+whatsAppContect;
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        }
        catch (android.content.ActivityNotFoundException ex) {
            ex.getMessage();
            String toastText = getResources().getString(R.string.error_whatsapp_not_exist);
            Toast.makeText(Global.appContext, toastText, Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Shows an HTML message with a single button relabelled Close; the No button is hidden.
     */
    void showDataCorrectionMessage(String msg)
    {
        try
        {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DataCorrectionDialogCloseListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = dialog.findViewById(R.id.txtMessage);

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setText(getResources().getString(R.string.close_));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new Main2DialogCloseListener(this, dialog));

            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Reports only whether fingerprint hardware is present, not whether fingerprints are enrolled;
     * any exception, such as a missing service, gives false. Callers invoke it only from API 23.
     */
    public boolean isFingerprintAvailable() {
        try
        {
            return ((FingerprintManager)
                            getSystemService(Context.FINGERPRINT_SERVICE)).isHardwareDetected();

        }catch (Exception ex)
        {
            ex.getMessage();
            return false;
        }
    }

    /**
     * Stores the new dialog in the static exportDialog so listener classes and showConfirmList can
     * dismiss it; the close area's listener gets only this activity.
     */
    public void showExportDialog()
    {
        try
        {
            exportDialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            exportDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            exportDialog.setContentView(R.layout.dialog_export_excel);
            exportDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewGroup layoutClose =  exportDialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new Main2ProgressDismissClickListener(this));

            TextView txtMessageTitle = exportDialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.menu_export_from_excel));

            TextView txtMessage = exportDialog.findViewById(R.id.txtMessage);

            txtMessage.setTypeface(Typeface.MONOSPACE);
            String msg = getResources().getString(R.string.choose_the_excel_file);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_exported_data_will_be_add_to_current_data);
            txtMessage.setText(Html.fromHtml(msg));

            Button btnYes = exportDialog.findViewById(R.id.btnYes);
            btnYes.setText(getResources().getString(R.string.choose_excel_file));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new Main2SyncClickListener(this));

            Button btnNo = exportDialog.findViewById(R.id.btnNo);
            btnNo.setText(getResources().getString(R.string.cancel));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new ExportFromExcelCancelClickListener(this));

            exportDialog.show();

        }catch (Exception ex)
        {
            ex.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Shows a spinner and runs ReportExportTask with the file name and null dates;
     * BackupSavedCallback receives backupManually and the name to act on the result.
     */
    public void saveBackup(String fileName, boolean backupManually)
    {
        try
        {
            String msg = getResources().getString(R.string.message_saving_backup);
            showProgress(msg);
            BackupSavedCallback callback = new BackupSavedCallback(this, backupManually, fileName);
            ReportExportTask reportExportTask = new ReportExportTask(callback);
            reportExportTask.execute(fileName, null, null);
        } catch (Exception e) {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
            showMessage(getResources().getString(R.string.error_saving_data));
        }
    }

    /**
     * Reuses the Excel dialog layout to warn that restoring replaces all data; it is stored in
     * exportDialog, replacing any earlier one.
     */
    public void showImportDialog()
    {
        try
        {
            exportDialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);

            exportDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            exportDialog.setContentView(R.layout.dialog_export_excel);
            exportDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewGroup layoutClose =  exportDialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new RestoreBackupDialogCloseListener(this));

            TextView txtMessageTitle = exportDialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(getResources().getString(R.string.system_message));

            TextView txtMessage = exportDialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(getResources().getString(R.string.alert_all_data_will_be_removed_and_new_data_will_be_exported_from_backup_file));

            Button btnYes = exportDialog.findViewById(R.id.btnYes);
            btnYes.setText(getResources().getString(R.string.choose_backup_file));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new Main2LoadClickListener(this));

            Button btnNo = exportDialog.findViewById(R.id.btnNo);
            btnNo.setText(getResources().getString(R.string.cancel));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new Main2ShareListener(this));

            exportDialog.show();

        } catch (Exception e) {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Prepares the date range for an export: the from date is the first day of the current year,
     * e.g. 1402/07/15 gives 1402/01/01, and the to date is today. Both fields are stored in
     * fromDateEdit and toDateEdit for showDatePickerDialog.
     */
    public void showImportDateDialog()
    {
        try
        {
            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            dialog.setContentView(R.layout.dialog_date_picker);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(getResources().getString(R.string.menu_import_to_excel));

            String currentDate = Global.getCurrentDate();

            fromDateEdit = dialog.findViewById(R.id.edtFromDate);
            fromDateEdit.setText(currentDate.substring(0, 4) + "/01/01");
            fromDateEdit.setOnClickListener(new Main2SearchClickListener(this));

            toDateEdit = dialog.findViewById(R.id.edtToDate);
            toDateEdit.setText(currentDate);
            toDateEdit.setOnClickListener(new ImportDateDialogToDateClickListener(this));

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setText(getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new ReportRangeClickListener(this,dialog));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2DialogCloseListener(this, dialog));

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check covers
     * airplane mode before isConnected is asked.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo(); // get active network info

        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Builds yyyy/MM/dd with zero padding for month and day, e.g. (1402, 7, 5) gives 1402/07/05
     * and (1402, 11, 20) gives 1402/11/20.
     */
    public String formatDate(int year, int month, int day) {
        try
        {
            String y = String.valueOf(year);
            String m = String.valueOf(month);

            if (month < 10) //2=>02
                m = "0" + String.valueOf(month);

            String d = String.valueOf(day);

            if (day < 10) //2=>02
                d = "0" + String.valueOf(day);

            return y + "/" + m + "/" + d;

        }catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Shows the file chooser over a copy of the list; the view-mode radio group appears only in
     * backup mode, with Backup only preselected to match the list built with withXls false.
     */
    public void showFileList(List temp_files, boolean forBackup) {

        try {

            files = new ArrayList(temp_files);
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Left-to-right so the path label and file names read in their natural order.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            dialog.setContentView(R.layout.dialog_file_list);
            ListView lstFiles = dialog.findViewById(R.id.lstFiles);

            ArrayAdapter adapterAF = new FileListAdapter(files);
            adapterAF.notifyDataSetChanged();
            lstFiles.setAdapter(adapterAF);
            lstFiles.setOnItemClickListener(new Main2ProcessItemListener(this, forBackup, dialog));

            //Set The View option...Import/Export   or    Backup Import and Export
            ViewGroup layoutChooseViewMode = dialog.findViewById(R.id.layoutChooseViewMode);
            if (forBackup)
                layoutChooseViewMode.setVisibility(View.VISIBLE);
            else
                layoutChooseViewMode.setVisibility(View.GONE);

            RadioButton rBtnAll = dialog.findViewById(R.id.rBtnAll);
            rBtnAll.setOnClickListener(new Main2ListRefreshListener(this, forBackup, lstFiles));

            RadioButton rBtnBackupOnly = dialog.findViewById(R.id.rBtnBackupOnly);
            rBtnBackupOnly.setOnClickListener(new RefreshListClickListener(this, forBackup, lstFiles));
            rBtnBackupOnly.setChecked(true);

            ViewGroup layoutClose =  dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DismissProgressClickListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            String msg = getResources().getString(R.string.choose_action);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(msg);

            TextView lblPath = dialog.findViewById(R.id.lblPath);

            String path = "";
            // Replaces the storage root with Internal Storage for display, e.g. a root of
            // /storage/emulated/0 with a backup folder below it shows as Internal Storage followed
            // by the rest of the path.
            if (forBackup)
                path = Global.backupFolderPath.replace(Global.storageRootPath, "Internal Storage");
            else
                path = Global.exportFolderPath.replace(Global.storageRootPath, "Internal Storage");

            lblPath.setText(path);

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

    }

    /**
     * Runs the three correction updates on the accounting database, builds an HTML summary, and
     * posts it with a 5-second delay to Main2DismissProgressRunnable, which receives the text.
     */
    public void showDataCorrectionResult() {

        try
        {
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);

            int personOperations = accountingDb.updatePersonAccountRefs();
            int cashCreditorOperations = accountingDb.updateTypeOneAccountRefs();
            int bankOperations = accountingDb.correctBankOperations();


            // Only positive counts are added, e.g. person 3, cash -1 and bank 2 give a total of 5,
            // and only positive counts get their own line in the summary.
            int totalOperations = 0;
            if (personOperations > 0)
                totalOperations += personOperations;
            if (cashCreditorOperations > 0)
                totalOperations += cashCreditorOperations;
            if (bankOperations > 0)
                totalOperations += bankOperations;

            String update_result_text = getResources().getString(R.string.operation_corrected_total) + " " + String.valueOf(totalOperations);
            update_result_text += " <br/><br/> ";

            if (personOperations > 0)
            {
                String troubleOperation = getResources().getString(R.string.operation_corrected_person);
                update_result_text += troubleOperation +  String.valueOf(personOperations);
                update_result_text += " <br/><br/> ";
            }

            if (cashCreditorOperations > 0)
            {
                String troubleOperation = getResources().getString(R.string.operation_corrected_cash);
                update_result_text += troubleOperation +  String.valueOf(cashCreditorOperations);
                update_result_text += " <br/><br/> ";
            }

            if (bankOperations > 0) {
                String troubleOperation = getResources().getString(R.string.operation_corrected_bank);
                update_result_text += troubleOperation  +  String.valueOf(bankOperations);
                update_result_text += " <br/> ";
            }

            accountingDb.close();
            Main2DismissProgressRunnable dismissProgressRunnable = new Main2DismissProgressRunnable(this, update_result_text);
            Handler handler = new Handler();
            handler.postDelayed(dismissProgressRunnable, 5000);

        }catch (Exception ex)
        {
            ex.getMessage();
        }

    }

    /**
     * Shows support guidance built from eight resource strings with HTML line breaks, plus areas
     * to send a message or contact through the two social apps.
     */
    public void showOnlineSupport()
    {
        try
        {

            String msg = getResources().getString(R.string.alert_you_have_been_received_notification_when_bank_sms_is_read);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_check_follows_points);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_if_your_mobile_is_xiaomi);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_else);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_in_bank_messages_get_patterns_from_server);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_if_bank_sms_not_read_also);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_if_bank_sms_not_read_send_it_to_us);
            msg += " <br/> ";
            msg += getResources().getString(R.string.alert_to_save_in_server);

            Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_online_support);
            dialog.setCancelable(true);

            TextView lblText = dialog.findViewById(R.id.lblText);
            lblText.setText(Html.fromHtml(msg));

            TextView lblSendMessage = dialog.findViewById(R.id.lblSendMessage);
            lblSendMessage.setTypeface(Typeface.MONOSPACE);

            TextView lblSendViaInstagram = dialog.findViewById(R.id.lblSendViaInstagram);
            lblSendViaInstagram.setTypeface(Typeface.MONOSPACE);

            TextView lblSendViaTelegram = dialog.findViewById(R.id.lblSendViaTelegram);
            lblSendViaTelegram.setTypeface(Typeface.MONOSPACE);

            ViewGroup layoutSendMessage = dialog.findViewById(R.id.layoutSendMessage);
            layoutSendMessage.setOnClickListener(new OnlineSupportSendSmsClickListener(this));

            ViewGroup layoutTelegram = dialog.findViewById(R.id.layoutTelegram);
            layoutTelegram.setOnClickListener(new Main2DismissDialogListener(this, dialog));

            ViewGroup layoutInstagram = dialog.findViewById(R.id.layoutInstagram);
            layoutInstagram.setOnClickListener(new Main2DismissDialogCallbackListener(this, dialog));

            dialog.show();

        }catch (Exception ex) { ex.getMessage(); }
    }


    /**
     * Marks the field with an error message and plays the shake animation on it.
     */
    public void showFieldError(EditText edt, String message) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        edt.setError(message);
        edt.startAnimation(shake);
    }

    /**
     * Back closes an open drawer first; otherwise it shows the exit dialog instead of finishing,
     * so back never leaves the screen directly.
     */
    @Override
    public void onBackPressed() {
        try
        {
            if (drawerLayout.isDrawerOpen(Gravity.START))
                drawerLayout.closeDrawer(Gravity.START);
            else
                showExitDialog();

        }catch (Exception ex) {ex.getMessage();}
    }

    /**
     * Maps request codes back to actions: 7 opens the export date dialog, 8 the export dialog, 9
     * the backup filename dialog and 10 the restore dialog, each only when the first result is
     * granted. Code 3 shows a toast when denied, and codes 1 and 14 open nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3: {
                try
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Toast.makeText(this, getResources().getString(R.string.permission_denied_to_receive_sms),
                            Toast.LENGTH_SHORT).show();
                }
                catch (Exception e) { e.getMessage(); }
                return;
            }
            case 1: {

                try
                {
                    if (grantResults.length > 0) {

                        int grantResult = grantResults[0];

                    }
                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            case 7: {

                try
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        showImportDateDialog();

                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            case 8: {

                try
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        showExportDialog();

                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            case 9: {

                try
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // Recomputes the default backup name at the moment of grant, so its time
                        // part reflects when the user answered rather than when the menu was
                        // tapped.
                        String backupFileName = "Backup_" + Global.getCurrentDate().replace("/", "") + "_" + Global.getCurrentTime();
                        showBackupFilenameDialog(backupFileName);
                    }

                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            case 10: {

                try
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        showImportDialog();

                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            case 14: {

                try
                {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        Toast.makeText(Global.appContext, "PERMISSION_GRANTED_READ_SMS", Toast.LENGTH_SHORT);

                    }
                }
                catch (Exception e) { e.getMessage(); }
                return;
            }

            default:
                return;
        }
    }

    /**
     * Points Global.currentActivity back at this instance and refreshes the drawer badges, the
     * toolbar bank count and the message count, so changes made in other screens show on return;
     * super.onResume runs after the refresh.
     */
    @Override
    protected void onResume() {

        Global.currentActivity = this;
        try
        {
            refreshBadgeCounts();
            updateBankMessageBadge();
            updateMessageCount();

        }catch (Exception ex)
        {
            ex.getMessage();
            Toast.makeText(Global.appContext, "Show SMS Error", Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }

}
