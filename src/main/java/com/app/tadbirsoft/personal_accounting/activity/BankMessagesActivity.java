/*
 * Shows bank SMS messages kept in a local database and fills that database by scanning the device
 * SMS inbox over a date range the user picks. A scan runs in this order: syncBankSms gets a cursor
 * from querySmsInbox, runs each row through bank detection and the account-number and pattern
 * filters, and passes survivors to saveMessage. saveMessage skips texts already stored and numbers
 * new rows from the messageId counter, and loadMessages then rebuilds the list from the database.
 * Settings copied in onCreate into static fields steer those filters. The static bankSmsSynced
 * flag decides whether a granted READ_SMS permission opens the range picker or only reports that
 * the list is synced. Dialogs for permission, deletion, notices and the range picker give their
 * clicks to separate listener classes that receive this activity, and the shared progressDialog
 * field lets loading and failure paths dismiss a spinner opened elsewhere.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankEntry;
import com.app.tadbirsoft.personal_accounting.classes.BankListWrapper;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PageFetchTask;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import app.ui.adapter.MessageAdapter;
import app.database.BankDatabase;
import app.database.BankSmsDatabase;
import app.database.BankSmsPatternDbHelper;
import app.database.SystemSettingsDbHelper;
import app.listener.ItemActionListener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BankMessagesActivity extends AppCompatActivity implements ItemActionListener {

    /**
     * Sender numbers passed to Global.detectBank. The field is static and is copied from system
     * settings in onCreate, so the values loaded by the most recently created instance apply to
     * every scan.
     */
    public static String specialNumbers = "";
    /**
     * Account number text that Global.matchesAccountNo looks for in each SMS body during a scan;
     * loaded from settings in onCreate.
     */
    public static String specialBankAccountNo = "";
    /**
     * When true, syncBankSms skips any message that matches one of the stored SMS patterns. When
     * false, the patterns are not consulted and every bank message that passes the account check
     * is saved.
     */
    public static boolean checkSmsPasswordKey = false;
    /**
     * Static, so it outlives activity re-creation within the process. Once the first granted
     * permission sets it, later grants only show the already-synced notice instead of opening the
     * range picker.
     */
    static boolean bankSmsSynced = false;
    public String searchFrom = "";
    public String searchTo = "";
    ViewGroup closeLayout;
    ViewGroup helpLayout;
    ViewGroup removeAllLayout;
    ViewGroup syncPatternLayout;
    TextView syncSmsLabel;
    ViewGroup titleLayout;
    ViewGroup checkInboxLayout;
    ProgressDialog progressDialog;
    /**
     * Number of rows written by saveMessage during the current scan; syncBankSms resets it to 0
     * before reading the cursor.
     */
    int insertedCount = 0;
    /**
     * Raw list filled from BankSmsDatabase.getRecentMessages and handed to the adapter; each
     * reload replaces it with a new list rather than clearing it.
     */
    ArrayList messages;
    MessageAdapter adapter;
    ListView messagesList;
    /**
     * Days added to today to find the purge cutoff in onCreate: stored messages received before
     * the date 240 days ago are deleted.
     */
    int syncDaysBack = -240;
    /**
     * Days added to today for the range picker's default from-date, so the picker opens ten days
     * back. querySmsInbox overwrites this field with the offset of the from-date it last queried,
     * and that value then becomes the picker's default.
     */
    int dayOffset = -10;
    /**
     * Milliseconds to wait before the dismiss runnable posted in onRequestPermissionsResult runs.
     */
    int refreshDelay = 2000;
    /**
     * Id counter for saved messages. syncBankSms seeds it from the clock and saveMessage
     * pre-increments it, so it always holds the last id handed out.
     */
    int messageId;

    /**
     * Last dialog built by showMessage, kept in a field so it stays reachable after that method
     * returns.
     */
    android.support.v7.app.AlertDialog alertDialog;

    /**
     * Stores one inbox message unless the same text is already in BankSmsDatabase. The id comes
     * from the incremented messageId, the dates from received, and the bank name and icon from the
     * detected bank. Any exception is swallowed, so the message is then neither stored nor
     * counted.
     */
    public void saveMessage(String messageText, BankEntry bank, String senderNumber, Date received) {
        try {

            BankSmsDatabase bankSmsDatabase = new BankSmsDatabase(Global.appContext);
            BankMessage message = new BankMessage();
            // Duplicates are matched by exact text, so the same body received from two senders or
            // at two times is stored only once.
            final int messageCount = bankSmsDatabase.countBySmsText(messageText);

            // skip messages that are already stored
            if (messageCount > 0) {
                // The database is closed on this early return as well as after a save.
                bankSmsDatabase.close();
                return;
            }

            // Pre-increment: with messageId seeded to 1700000000, the first saved message gets id
            // 1700000001 and the next gets 1700000002.
            message.id = String.valueOf(++messageId);
            message.smsText = messageText;
            message.smsSender = senderNumber;
            message.receivedDate = PersianDateUtils.formatCompact(received);
            // Hours and minutes on a 24-hour clock, formatted in the device's default locale.
            message.receivedTime = new SimpleDateFormat("HH:mm").format(received);
            message.bankName = bank.bankNameFa;
            message.bankIcon = bank.bankIcon;

            bankSmsDatabase.saveMessage(message);
            bankSmsDatabase.close();
            // Counted only after saveMessage returns without throwing.
            insertedCount++;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard for the window that view belongs to; flags 0 places no conditions on
     * hiding it.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Swaps a NumberPicker's selection divider for the titleback drawable by writing the
     * framework's private field through reflection. If the running platform has no such field, the
     * picker keeps its default look.
     */
    private void setPickerDivider(NumberPicker picker) {

        try {
            Field selectionDivider = null;

            // the divider drawable is only reachable through the private field
            Field[] fields = NumberPicker.class.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("mSelectionDivider")) {
                    selectionDivider = field;
                    break;
                }
            }
            if (selectionDivider == null) return;
            // Required because the field is private; without it, set() throws
            // IllegalAccessException.
            selectionDivider.setAccessible(true);
            try {
                selectionDivider.set(picker, getResources().getDrawable(R.drawable.titleback));

            } catch (IllegalArgumentException e1) {
                e1.getMessage();
            } catch (Resources.NotFoundException e1) {
                e1.getMessage();
            } catch (IllegalAccessException e1) {
                e1.getMessage();
            }
        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * Builds a right-to-left dialog explaining that SMS read access is needed. The accept button,
     * the deny button and the close area each get their own listener class, bound to this activity
     * and the dialog.
     */
    void showSmsAccessDialog() {

        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Forces right-to-left layout for the whole dialog, whatever the device locale.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


            dialog.setContentView(R.layout.dialog_message);
            ViewGroup cancelViewGroup = dialog.findViewById(R.id.layoutClose);
            BankMessagesCancelListener closeDialogClickListener = new BankMessagesCancelListener(this, dialog);
            cancelViewGroup.setOnClickListener(closeDialogClickListener);
            TextView lblMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            lblMessageTitle.setTypeface(Typeface.MONOSPACE);
            lblMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView lblMessage = dialog.findViewById(R.id.txtMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);
            lblMessage.setText(Global.appContext.getResources().getString(R.string.read_sms_access_need_for_use_this_section_));
            Button okButton = dialog.findViewById(R.id.btnYes);
            okButton.setText(R.string.accept);
            okButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesPermissionListener bankMessagesPermissionListener = new BankMessagesPermissionListener(this, dialog);

            okButton.setOnClickListener(bankMessagesPermissionListener);

            Button noButton = dialog.findViewById(R.id.btnNo);
            noButton.setText(R.string.deny);
            noButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesDismissListener bankMessagesCancelListener = new BankMessagesDismissListener(this, dialog);
            noButton.setOnClickListener(bankMessagesCancelListener);

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts an asynchronous download of the bank list from the server path Banks/GetBanks. The
     * result goes to BankMessagesResponseCallback, not back to this method.
     */
    public void fetchBanks() {
        try {
            String url = Global.serverUrl + "Banks/GetBanks";
            BankMessagesResponseCallback bankMessagesResponseCallback = new BankMessagesResponseCallback(this);
            PageFetchTask thread = new PageFetchTask(bankMessagesResponseCallback);
            // execute returns at once, so only errors thrown while starting the task reach the
            // catch, which dismisses any open spinner.
            thread.execute(url);
        } catch (Exception ex) {
            ex.getMessage();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reloads the list from BankSmsDatabase and returns how many messages it shows, or 0 if
     * anything fails. It dismisses the progress spinner first, so a scan's spinner closes once the
     * list is refreshed.
     */
    public int loadMessages() {
        try {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            messages = new ArrayList<>();

            BankSmsDatabase bankSmsDatabase = new BankSmsDatabase(Global.appContext);
            messages = bankSmsDatabase.getRecentMessages();
            bankSmsDatabase.close();

            // A null result is treated as an empty list, so the adapter and size() always have a
            // list to work with.
            if (messages == null)
                messages = new ArrayList<>();

            adapter = new MessageAdapter(messages, this);
            adapter.notifyDataSetChanged();
            messagesList.setAdapter(adapter);
            // restore the list's scroll position
            View v = messagesList.getChildAt(0);
            // offset is the distance of the first visible row from the list's top padding, or 0
            // when the list has no child views yet.
            int offset = (v == null) ? 0 : (v.getTop() - messagesList.getPaddingTop());
            // -1 means there is no position to restore. onCreate sets the position to 0, so the
            // first load after creation scrolls to the top row.
            if (Global.selectedPosition != -1) {
                messagesList.setSelectionFromTop(Global.selectedPosition, offset);
            }

            return messages.size();
        } catch (Exception ex) {

            ex.getMessage();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return 0;
        }
    }

    /**
     * Shows a right-to-left notice made of two attention strings. Only the close button is
     * visible, and both it and the close area dismiss through listener classes.
     */
    void showAttentionDialog() {

        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message_medium);
            ViewGroup cancelViewGroup = dialog.findViewById(R.id.layoutClose);
            BankMessagesAttentionCloseListener cancelDialogClickListener2 = new BankMessagesAttentionCloseListener(this, dialog);
            cancelViewGroup.setOnClickListener(cancelDialogClickListener2);
            TextView lblMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            lblMessageTitle.setTypeface(Typeface.MONOSPACE);
            lblMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView lblMessage = dialog.findViewById(R.id.txtMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);
            // Html.fromHtml turns the two <br/> tags into line breaks, so the strings appear as
            // separate paragraphs.
            lblMessage.setText(Html.fromHtml(Global.appContext.getResources().getString(R.string.bank_sms_list_attention) + " <br/> <br/> " +
                    Global.appContext.getResources().getString(R.string.bank_sms_list_attention_2)));
            Button okButton = dialog.findViewById(R.id.btnYes);
            okButton.setText(Global.appContext.getResources().getString(R.string.close_));
            okButton.setTypeface(Typeface.MONOSPACE);
            CancelDialogClickListener cancelDialogClickListener = new CancelDialogClickListener(this, dialog);
            okButton.setOnClickListener(cancelDialogClickListener);
            Button noButton = dialog.findViewById(R.id.btnNo);
            // GONE takes the no button out of the layout, leaving close as the only action.
            noButton.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Replaces local bank data with the given list. The Banks.db file is deleted, BankDatabase is
     * opened, each bank is saved in list order, and today's date is recorded as the last bank
     * check. An exception at any step, including a null Banks list, stops the remaining steps and
     * dismisses the spinner.
     */
    public void resetBankDatabase(final BankListWrapper bankListWrapper) {
        try {


            // Deleting first means banks from the previous file are not carried into the new list.
            if (Global.databaseExists("Banks.db")) {
                Global.appContext.deleteDatabase("Banks.db");
            }

            BankDatabase bankDatabase = new BankDatabase(Global.appContext);
            for (
                    BankEntry bank : bankListWrapper.Banks) {
                bankDatabase.saveBank(bank);
            }
            bankDatabase.close();
            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            // Written only after every bank has been saved, so a failure part-way through leaves
            // the previous check date in place.
            systemSettingsDbHelper.setLastCheckDateBanks(Global.getCurrentDate());
            systemSettingsDbHelper.close();


        } catch (
                Exception ex) {

            ex.getMessage();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Shows a cancelable alert with no buttons; it closes on back or an outside touch, or through
     * code that holds alertDialog.
     */
    void showMessage(String Message) {


        try {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(Message);
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * Opens the sync-range picker: three NumberPickers for the from-date, defaulting to today plus
     * dayOffset, and three for the to-date, defaulting to today. The OK button hands all six
     * pickers to SyncDateDialogListener, and the cancel button goes to BankMessagesClickListener.
     */
    public void showDatePicker() {


        try {
            final Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_date_picker_);
            // Keeps the soft keyboard from opening when a picker's text field takes focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            String fromDate;
            String toDate;

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // With the default dayOffset of -10, the from-date is ten days before today.
            cal.add(Calendar.DATE, dayOffset);

            Date d = cal.getTime();
            fromDate = PersianDateUtils.formatSlashed(d);
            toDate = Global.getCurrentDate();
            NumberPicker fromDayPicker = dialog.findViewById(R.id.numberPicker1);
            setPickerDivider(fromDayPicker);
            fromDayPicker.setMinValue(1);
            fromDayPicker.setMaxValue(31);
            // Fields are read by position: characters 0-3 are the year, 5-6 the month and 8-9 the
            // day. Both date strings must therefore be laid out as YYYY/MM/DD, with a two-digit
            // month and day.
            fromDayPicker.setValue(Integer.parseInt(fromDate.substring(8, 10)));


            NumberPicker fromMonthPicker = dialog.findViewById(R.id.numberPicker2);
            setPickerDivider(fromMonthPicker);
            fromMonthPicker.setMinValue(1);
            fromMonthPicker.setMaxValue(12);
            fromMonthPicker.setValue(Integer.parseInt(fromDate.substring(5, 7)));

            NumberPicker fromYearPicker = dialog.findViewById(R.id.numberPicker3);
            setPickerDivider(fromYearPicker);
            // Years are limited to 1390 through 1420, the same range used for the to-date.
            fromYearPicker.setMinValue(1390);
            fromYearPicker.setMaxValue(1420);
            fromYearPicker.setValue(Integer.parseInt(fromDate.substring(0, 4)));

            // Each from-side change listener is given this activity and the other from-side
            // pickers it works with.
            JalaliDayPickerListener jalaliDayPickerListener = new JalaliDayPickerListener(this, fromMonthPicker, fromDayPicker);
            BankMessagesPickerListener bankMessagesPickerListener = new BankMessagesPickerListener(this, fromYearPicker);
            fromYearPicker.setOnValueChangedListener(bankMessagesPickerListener);
            BankMessagesDatePickerListener bankMessagesDatePickerListener = new BankMessagesDatePickerListener(this, fromYearPicker, fromDayPicker);
            fromMonthPicker.setOnValueChangedListener(bankMessagesDatePickerListener);
            fromYearPicker.setOnValueChangedListener(jalaliDayPickerListener);


            NumberPicker toDayPicker = dialog.findViewById(R.id.numberPicker4);
            setPickerDivider(toDayPicker);
            toDayPicker.setMinValue(1);
            toDayPicker.setMaxValue(31);
            toDayPicker.setValue(Integer.parseInt(toDate.substring(8, 10)));


            NumberPicker toMonthPicker = dialog.findViewById(R.id.numberPicker5);
            setPickerDivider(toMonthPicker);
            toMonthPicker.setMinValue(1);
            toMonthPicker.setMaxValue(12);
            toMonthPicker.setValue(Integer.parseInt(toDate.substring(5, 7)));

            NumberPicker toYearPicker = dialog.findViewById(R.id.numberPicker6);
            setPickerDivider(toYearPicker);
            toYearPicker.setMinValue(1390);
            toYearPicker.setMaxValue(1420);
            toYearPicker.setValue(Integer.parseInt(toDate.substring(0, 4)));
            // To-side listeners are built the same way, each taking the other to-side pickers it
            // works with.
            BankMessagesYearPickerListener bankMessagesYearPickerListener = new BankMessagesYearPickerListener(this, toYearPicker);
            toYearPicker.setOnValueChangedListener(bankMessagesYearPickerListener);
            BankMessagesToMonthDayRangeListener bankMessagesToMonthDayRangeListener = new BankMessagesToMonthDayRangeListener(this, toYearPicker, toDayPicker);
            toMonthPicker.setOnValueChangedListener(bankMessagesToMonthDayRangeListener);
            BankMessagesDayPickerListener bankMessagesDayPickerListener = new BankMessagesDayPickerListener(this, toMonthPicker, toDayPicker);
            toYearPicker.setOnValueChangedListener(bankMessagesDayPickerListener);

            Button datePickerOkButton = dialog.findViewById(R.id.btnOk);
            datePickerOkButton.setTypeface(Typeface.MONOSPACE);
            // The listener gets the dialog and all six pickers, passed in month, day, year order
            // for each side.
            SyncDateDialogListener syncDateDialogListener = new SyncDateDialogListener
                    (this, dialog, fromMonthPicker, fromDayPicker,
                            fromYearPicker, toMonthPicker, toDayPicker,
                            toYearPicker);
            datePickerOkButton.setOnClickListener(syncDateDialogListener);


            Button datePickerCancelButton = dialog.findViewById(R.id.btnCancel);
            datePickerCancelButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesClickListener bankMessagesClickListener = new BankMessagesClickListener(this, dialog);
            datePickerCancelButton.setOnClickListener(bankMessagesClickListener);

            dialog.show();
        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * Shows a spinner the user cannot cancel and stores it in progressDialog, replacing any
     * earlier reference. It stays open until loadMessages or a failure path calls dismiss on the
     * field.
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
     * Called through ItemActionListener with an item id, which goes straight to the delete
     * confirmation dialog.
     */
    @Override
    public void onItemAction(String id) {
        try {
            showDeleteItemDialog(id);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Lays the screen out right to left, binds each header area to its listener class, and purges
     * stored messages older than syncDaysBack days. It then copies the SMS filter settings into
     * the static fields that syncBankSms reads.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Called with the MONOSPACE family and a bundled font path; every view below asks
                // for Typeface.MONOSPACE.
                TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
                setContentView(R.layout.activity_bank_messages);

                syncSmsLabel = findViewById(R.id.lblSyncSMSBank);
                syncSmsLabel.setTypeface(Typeface.MONOSPACE);
                syncSmsLabel.setTextColor(getResources().getColor(R.color.text_light));

                syncPatternLayout = findViewById(R.id.layoutSyncSMSBankPattern);
                BankSyncClickListener syncPatternClickListener = new BankSyncClickListener(this);
                syncPatternLayout.setOnClickListener(syncPatternClickListener);

                checkInboxLayout = findViewById(R.id.layoutCheckInboxSMS);
                BankMessagesSyncClickListener checkInboxClickListener = new BankMessagesSyncClickListener(this);
                checkInboxLayout.setOnClickListener(checkInboxClickListener);

                TextView lblMainTitle = findViewById(R.id.lblTitle);
                titleLayout = findViewById(R.id.layoutTitle);
                BankMessagesScanClickListener titleClickListener = new BankMessagesScanClickListener(this);
                titleLayout.setOnClickListener(titleClickListener);

                helpLayout = findViewById(R.id.layoutHelp);
                BankMessagesRefreshListener bankMessagesRefreshListener = new BankMessagesRefreshListener(this);
                helpLayout.setOnClickListener(bankMessagesRefreshListener);

                closeLayout = findViewById(R.id.layoutClose);
                BankMessagesCloseClickListener bankMessagesCloseClickListener = new BankMessagesCloseClickListener(this);
                closeLayout.setOnClickListener(bankMessagesCloseClickListener);

                removeAllLayout = findViewById(R.id.layoutRemoveAll);
                BankMessagesSyncListener bankMessagesSyncListener = new BankMessagesSyncListener(this);
                removeAllLayout.setOnClickListener(bankMessagesSyncListener);


                messagesList = findViewById(R.id.lstMessages);

                // Wrapped in its own try, so a failed purge does not skip loading the settings
                // below.
                try {


                    // drop stored messages older than the sync window
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, syncDaysBack);

                    Date d = cal.getTime();
                    String deleteBeforeDate = PersianDateUtils.formatSlashed(d);
                    BankSmsDatabase bankSmsDatabase = new BankSmsDatabase(Global.appContext);
                    // The cutoff is passed without slashes, so YYYY/MM/DD becomes YYYYMMDD.
                    bankSmsDatabase.deleteReceivedBefore(deleteBeforeDate.replace("/", ""));
                    bankSmsDatabase.close();
                } catch (Exception ex) {
                    ex.getMessage();
                }


                lblMainTitle.setTypeface(Typeface.MONOSPACE);

                // Resets the shared scroll position, so the loadMessages call in onResume starts
                // at the first row.
                Global.selectedPosition = 0;
                SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                SystemSettings systemSettings = systemSettingsDbHelper.getSettings();
                specialNumbers = systemSettings.SpecialNumbers;
                specialBankAccountNo = systemSettings.SpecialBankAccountNo;
                checkSmsPasswordKey = systemSettings.CheckSMSPasswordKey;
                systemSettingsDbHelper.close();

            }
        } catch (Exception ex) {

            ex.getMessage();

        }
    }

    /**
     * Handles the answer to the READ_SMS request made in syncBankSms, which uses request code 14;
     * other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 14) {


            try {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Greys the sync label once access is granted.
                    syncSmsLabel.setTextColor(getResources().getColor(R.color.text_gray_light));

                    if (bankSmsSynced) {

                        showMessage(Global.appContext.getResources().getString(R.string.message_bank_sms_list_is_sync));

                        BankMessagesDismissRunnable bankMessagesDismissRunnable = new BankMessagesDismissRunnable(this);
                        final Handler handler = new Handler();
                        // Posts a runnable bound to this activity to run after refreshDelay (2000
                        // ms), using a Handler tied to the current thread's looper.
                        handler.postDelayed(bankMessagesDismissRunnable, refreshDelay);
                        return;
                    } else {

                        // First grant: show the spinner, mark the sync as done, and open the range
                        // picker over it.
                        showProgress(Global.appContext.getResources().getString(R.string.progressing_sync_bank_sms));
                        bankSmsSynced = true;
                        showDatePicker();
                    }


                } else {

                    // Also reached when the request was cancelled, because the result arrays are
                    // then empty.
                    showMessage(Global.appContext.getResources().getString(R.string.permission_denied_to_read_sms));

                }
            } catch (Exception ex) {

                ex.getMessage();
            }
        }
    }

    /**
     * Each time the screen comes back to the foreground, it becomes Global.currentActivity and the
     * list is reloaded, so rows changed elsewhere appear.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {


            Global.currentActivity = this;

            loadMessages();

        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /** Midnight at the start of the day that lies days away from today, in milliseconds. */
    static long midnightAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Time fields are zeroed before days are added, so the result is always a midnight. For
        // example, -10 gives midnight ten days ago, and 1 gives tomorrow's midnight, which closes
        // off today.
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns a cursor over inbox rows in the given range, or null on failure; the caller closes
     * it. Dates are compared as strings in the format of Global.getCurrentDate().
     */
    public Cursor querySmsInbox(String fromDate, String toDate) {

        Cursor cursor = null;
        try {
            // There are three cases: a single day, a range ending today, and any other range. The
            // date column holds milliseconds and every bound is strict, so a message stamped at
            // exactly a boundary midnight is left out.
            String today = Global.getCurrentDate();

            if (fromDate.equals(toDate)) {

                // a single day: from its midnight to the next midnight
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long dayEnd = 0;
                long dayStart = 0;


                // For today, the window runs from today's midnight to tomorrow's.
                if (today.equals(toDate)) {
                    calendar.add(Calendar.DATE, 1);
                    dayEnd = calendar.getTimeInMillis();
                    calendar.add(Calendar.DATE, -1);
                } else {

                    // Writes the shared dayOffset field. For example, a from-date three days ago
                    // gives -3, so dayEnd is midnight two days ago and dayStart is midnight three
                    // days ago.
                    dayOffset = Global.daysFromToday(fromDate);
                    calendar.add(Calendar.DATE, (dayOffset + 1));
                    dayEnd = calendar.getTimeInMillis();
                    // Stepping back one day from the end leaves calendar on the start midnight
                    // read below.
                    calendar.add(Calendar.DATE, -1);
                }

                dayStart = calendar.getTimeInMillis();
                Uri SMS_INBOX = Uri.parse("content://sms/inbox");
                // No sort order is given, so rows come back in the provider's default order.
                cursor = Global.appContext.getContentResolver().query(SMS_INBOX, new String[]{"_id", "thread_id", "address", "date", "body", "type"},
                        "date < ? and date > ? ", new String[]{String.valueOf(dayEnd), String.valueOf(dayStart)}, null);

            } else if (today.equals(toDate)) {

                // Range ending today: no upper bound, and the lower bound is midnight of the
                // from-day. An offset of -10 returns messages since midnight ten days ago.
                dayOffset = Global.daysFromToday(fromDate);
                long afterDate = midnightAfterDays(dayOffset);
                Uri SMS_INBOX = Uri.parse("content://sms/inbox");
                cursor = Global.appContext.getContentResolver().query(SMS_INBOX, new String[]{"_id", "thread_id", "address", "date", "body", "type"},
                        "date > ? ", new String[]{String.valueOf(afterDate)}, null);
            } else {
                // From midnight of the from-day up to midnight after the to-day.
                long beforeDate = midnightAfterDays(Global.daysFromToday(toDate) + 1);
                long afterDate = midnightAfterDays(Global.daysFromToday(fromDate));
                Uri SMS_INBOX = Uri.parse("content://sms/inbox");
                cursor = Global.appContext.getContentResolver().query(SMS_INBOX, new String[]{"_id", "thread_id", "address", "date", "body", "type"},
                        "date < ? and date > ? ", new String[]{String.valueOf(beforeDate), String.valueOf(afterDate)}, null);
            }
        } catch (Exception ex) {
            ex.getMessage();
            cursor = null;
        }
        return cursor;
    }


    /**
     * Scans the inbox between fromDate and toDate and saves each message that passes the bank,
     * account-number and pattern checks. It runs on the calling thread and leaves the spinner open
     * on success; only the catch below dismisses it here.
     */
    public void syncBankSms(String fromDate, String toDate) {

        {

            // requestPermissions only starts the system prompt and returns at once, so the scan
            // below goes ahead in this same call either way. The answer arrives later in
            // onRequestPermissionsResult.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_SMS},
                        14);
            }
        }

        Cursor cursor = null;
        try {

            cursor = querySmsInbox(fromDate, toDate);

            insertedCount = 0;
            // A null cursor from querySmsInbox makes this call throw, and the catch below handles
            // it.
            int totalSMS = cursor.getCount();


            // Seeds ids from the current time in whole seconds. The modulo keeps the value below
            // Integer.MAX_VALUE, so the cast to int cannot overflow, and saveMessage adds one
            // before each use.
            int ID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            messageId = ID;

            BankSmsPatternDbHelper bankSmsPatternDbHelper = new BankSmsPatternDbHelper(Global.appContext);

            List bankPatterns = new ArrayList();

            // Loaded once per scan and reused for every message; a null result becomes an empty
            // list, so nothing matches.
            bankPatterns = bankSmsPatternDbHelper.getAllPatterns();
            bankSmsPatternDbHelper.close();

            if (bankPatterns == null) bankPatterns = new ArrayList();


            if (cursor.moveToFirst()) {
                // Walks exactly getCount rows, starting from the first and moving forward once per
                // pass.
                for (int i = 0; i < totalSMS; i++) {
                    boolean validBankSms = false;

                    String senderNumber = cursor.getString(cursor.getColumnIndexOrThrow("address"));

                    String messageText = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    // Removes each asterisk followed by a space first, then any remaining
                    // asterisks, before the text is normalized.
                    messageText = messageText.replace("* ", "");
                    messageText = messageText.replace("*", "");
                    messageText = Global.normalizeText(messageText);
                    // A text of 302 characters or more is cut to its first 300 characters plus
                    // four dots; a text of exactly 301 characters is kept whole.
                    if (messageText.length() > 301) {
                        messageText = messageText.substring(0, 300) + "....";
                    }

                    // null means the sender and text were not recognised as coming from a bank, so
                    // the message is skipped.
                    BankEntry bank = Global.detectBank(senderNumber, messageText, specialNumbers);

                    if (bank != null) {
                        validBankSms = Global.matchesAccountNo(messageText, specialBankAccountNo, true, true);


                        // A message is saved only if the account-number check passes and, when
                        // checkSmsPasswordKey is on, no stored pattern matches it.
                        if (validBankSms)
                            if (!checkSmsPasswordKey || !Global.matchesAnyPattern(messageText, bankPatterns))
                                saveMessage(messageText, bank, senderNumber, new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));

                    }

                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {

            ex.getMessage();
            // Closing the cursor here covers exceptions thrown after it was opened.
            if (cursor != null) cursor.close();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Confirmation for removing every stored message. The yes button goes to
     * BankMessagesConfirmClickListener, while the no button and the close area each have their own
     * dismiss listener.
     */
    void showDeleteAllDialog() {

        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup cancelViewGroup = dialog.findViewById(R.id.layoutClose);
            BankMessagesDismissClickListener bankMessagesDismissClickListener = new BankMessagesDismissClickListener(this, dialog);
            cancelViewGroup.setOnClickListener(bankMessagesDismissClickListener);
            TextView lblMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            lblMessageTitle.setTypeface(Typeface.MONOSPACE);
            lblMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));
            TextView lblMessage = dialog.findViewById(R.id.txtMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);

            lblMessage.setText(Global.appContext.getResources().getString(R.string.alert_delete_all));

            Button okButton = dialog.findViewById(R.id.btnYes);
            okButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesConfirmClickListener okButtonClickListener = new BankMessagesConfirmClickListener(this, dialog);
            okButton.setOnClickListener(okButtonClickListener);

            Button noButton = dialog.findViewById(R.id.btnNo);
            noButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesDeleteAllCancelListener bankMessagesDeleteAllCancelListener = new BankMessagesDeleteAllCancelListener(this, dialog);
            noButton.setOnClickListener(bankMessagesDeleteAllCancelListener);

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Confirmation for deleting one message; itemId travels to BankMessageDeleteListener, which is
     * attached to the yes button.
     */
    void showDeleteItemDialog(String itemId) {

        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup cancelViewGroup = dialog.findViewById(R.id.layoutClose);
            BankMessagesCloseListener bankMessagesCloseListener = new BankMessagesCloseListener(this, dialog);
            cancelViewGroup.setOnClickListener(bankMessagesCloseListener);
            TextView lblMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            lblMessageTitle.setTypeface(Typeface.MONOSPACE);
            lblMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));
            TextView lblMessage = dialog.findViewById(R.id.txtMessage);
            lblMessage.setTypeface(Typeface.MONOSPACE);
            lblMessage.setText(Global.appContext.getResources().getString(R.string.alert_delete_item));
            Button okButton = dialog.findViewById(R.id.btnYes);
            okButton.setTypeface(Typeface.MONOSPACE);
            BankMessageDeleteListener bankMessageDeleteListener = new BankMessageDeleteListener(this, dialog, itemId);
            okButton.setOnClickListener(bankMessageDeleteListener);

            Button noButton = dialog.findViewById(R.id.btnNo);
            noButton.setTypeface(Typeface.MONOSPACE);
            BankMessagesDeleteItemCancelListener bankMessagesDeleteItemCancelListener = new BankMessagesDeleteItemCancelListener(this, dialog);
            noButton.setOnClickListener(bankMessagesDeleteItemCancelListener);

            dialog.show();
        } catch (Exception ex) {

            ex.getMessage();
        }
    }
}
