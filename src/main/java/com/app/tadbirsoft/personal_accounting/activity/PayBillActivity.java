/*
 * Records a utility bill as an expense transaction and can hand its payment to a gateway. The form
 * is filled either from a stored bill message, when the launch intent carries any extras, or from
 * a bill-entry dialog where the user types bill and pay numbers. Static fields hold the chosen
 * party account, detail account, wallet and person while selection dialogs come and go and the
 * activity resumes; initFromIntent clears them on each creation. saveOperation turns the form into
 * a TransactionDetails and either inserts it or stages it in Global.pendingPayment for
 * startPayment. The many listener classes created in onCreate and the dialogs call back into the
 * methods here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BillSmsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.KeyValueAdapter;
import app.ui.adapter.SquareAdapter;
import app.ui.adapter.SquareGridAdapter;
import app.util.Utils;
import standin.PaymentGateway;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayBillActivity extends AppCompatActivity {

    /**
     * Read and cleared only in onResume. When set and the spinner is at position 1, onResume tries
     * to adopt the person most recently stored in PersonDatabase instead of reopening the person
     * dialog.
     */
    static boolean isPersonSelectPending;
    /**
     * The account counterpart of isPersonSelectPending, checked in onResume when the spinner is at
     * position 0.
     */
    static boolean isAccountSelectPending;

    boolean isDefaultMode = true;
    /**
     * Set by initFromIntent: true when the intent had extras. It switches saveOperation,
     * updateBillFields and the paid-marking between the bill-message path and the manual-entry
     * path. Being static, it keeps its value until the next initFromIntent runs.
     */
    static boolean isFromNotification;

    /**
     * Loaded by loadDefaultAccount from the default cash detail code. It supplies Tag and Owner
     * when accountType is not 1, and its Time field is the account code used to look up
     * detailAccount.
     */
    static WalletInfo walletInfo;
    /**
     * detailAccount fills Account and Note of the saved transaction, and partyAccount fills Source
     * and Reference. Both must be non-null for spinner positions 0 and 1 in saveOperation.
     */
    static AccountInfo detailAccount, partyAccount;
    /**
     * Index returned by Global.findBillTypeIndex. It selects the checked radio in
     * selectBillTypeRadio and the title and query in showBillListDialog.
     */
    static int billType;
    /**
     * Made visible only on the bill-message path; its click listener opens the message text.
     */
    private  EditText edtMsgDesc;
    ViewGroup layoutAccount;
    Spinner spinnerAction;
    EditText lblOutcomeDesc, edtOutcomeDesc;
    EditText lblAccount, edtAccount;
    /**
     * Set by onResume from the last stored person. It gives Destination and Extra at spinner
     * position 1, and also Tag and Owner when accountType is 1.
     */
    static BankSmsItem selectedPerson;
    /**
     * Cleared in showBillEntryDialog when a previous transaction was found to prefill the bill
     * number.
     */
    static boolean isFirstBillEntry = true;
    private ViewGroup layoutHelp, layoutSave, layoutClose, layoutRight, layoutLeft;
    private ViewGroup layoutTitle, layoutPaymentGateway, layoutDisableReadBillSms;
    private Button btnPay;
    private TextView lblChooseAccountDetail, txtPaymentGateway;
    private EditText edtChooseAccountDetail;
    EditText edtAccountDetail;
    /**
     * The main form's fields, as opposed to the dialog* fields, which live inside payBillDialog.
     */
    EditText lblBillNumber, edtBillNumber;
    EditText lblPayNumber, edtPayNumber;
    EditText lblOutcomePrice, edtOutcomePrice;
    /**
     * These belong to payBillDialog and are rebound each time showBillEntryDialog runs.
     * isBillInputValid reads them.
     */
    EditText dialogBillNumber, dialogBillNumberLabel;
    EditText dialogPayNumber, dialogPayNumberLabel;

    private RadioButton radioWater, radioElectricity, radioGas, radioTel, radioOther;
    CheckBox chkDisableReadBillSms;

    /**
     * With 1, saveOperation takes tag and owner from selectedPerson and the party dialog lists
     * persons. With 2, they come from walletInfo and the dialog lists cash accounts.
     */
    int accountType = 2;
    /**
     * Each list is rebuilt when its selection dialog opens. detailAccountList also ends with the
     * extra "new" item, and onResume compares its size with a fresh account count.
     */
    static List detailAccountList, cashAccountList, personList;
    /**
     * Filled by showBillListDialog from getBillGroups for the current billType.
     */
    static List billList;

    /**
     * Set only on the bill-message path. saveOperation reads its id, smsText and received date and
     * time from it, and updateBillFields reads its price and type.
     */
    BillMessage billMessage = null;
    /**
     * The manual-entry dialog. It is kept in a field so onResume can dismiss it when returning
     * with a pending selection.
     */
    Dialog payBillDialog;
    /**
     * Created anew each time startPayment reaches the gateway step.
     */
    private static ProgressDialog progressDialog;

    /**
     * The steps run in a fixed order: hide the keyboard, require a connected network, stage the
     * transaction, refuse while a VPN is active, and only then, if the terms of service were
     * agreed, show a spinner and call the gateway. If TermOfService_Agree is false, the method
     * ends after staging without any message.
     */
    public void startPayment() {

        try {

            // Global.currentActivity is this activity, because onCreate and onResume assign it
            // before any button can be pressed.
            hideKeyboard(Global.currentActivity, edtBillNumber);

            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // offline here.
            boolean isInternetEnabled = netInfo != null && netInfo.isConnected();

            if (isInternetEnabled == false) {
                showAlertDialog(Global.appContext.getResources().getString(R.string.alert_check_internet_connection));
                return;
            }

            // This stores nothing in AccountingDatabase. With false it only stages the transaction
            // in Global.pendingPayment, and for a manual entry it writes the bill message row.
            // It runs before the VPN check, so the staging has already happened when the VPN alert
            // stops the flow. A form that could not be staged stops the flow here.
            Global.pendingPayment = null;
            saveOperation(false);
            // Spinner position 2 is let through with nothing staged, because saveOperation sets
            // pendingPayment to null for it. Example: at position 0 with an empty account field,
            // saveOperation shows the field error and returns early, pendingPayment stays null,
            // and the method returns here.
            if (Global.pendingPayment == null && spinnerAction.getSelectedItemPosition() != 2) return;

            if (Global.isVpnActive())
            {
                showAlertDialog(Global.appContext.getResources().getString(R.string.alert_check_vpn_connection));
                return;
            }

            // The settings helper is closed as soon as the settings object has been read. Only ss
            // is used afterwards.
            SystemSettingsDbHelper ds = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings ss = ds.getSettings();
            ds.close();

            // Without an agreed terms flag no progress dialog is shown and the gateway is not
            // contacted.
            if (ss.TermOfService_Agree) {

                String LoadingMsg = Global.appContext.getResources().getString(R.string.connecting_to_the_payment_gateway);

                // Failing to show the spinner is ignored, so the gateway call below still happens.
                try {
                    progressDialog = new ProgressDialog(Global.currentActivity);

                    progressDialog.setMessage(LoadingMsg);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                } catch (Exception e) {
                    e.getMessage();
                }

                // The gateway's answer comes back as the main screen's launch link.
                PaymentGateway.pay(this);
            }

        } catch (Exception e) {
            // Any other failure on this path ends in the generic error toast. A transaction
            // already staged stays in Global.pendingPayment.
            e.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, 0);
        }
    }

    /**
     * Builds a TransactionDetails from the form. With closeActivity true, it is inserted unless a
     * duplicate exists, a notification bill is marked paid, and the saved dialog is shown. With
     * false, it is only staged. An empty account field or any exception while building returns
     * without saving; an exception also shows error_global.
     */
    public void saveOperation(boolean closeActivity) {

        // Declared outside the first try because the second try, which saves or stages, uses the
        // built operation.
        TransactionDetails operation = null;
        String Current_Time = null;

        try {

            operation = new TransactionDetails();

            // Position 0 books the expense against the party account with no counterpart person.
            // Destination and Extra are explicitly null.
            if (spinnerAction.getSelectedItemPosition() == 0) {

                // edtAccount shows the chosen party code or person name. An empty field means
                // nothing was selected yet, so the user gets a shaking field error and nothing is
                // saved or staged.
                if (edtAccount.getText().toString().equals("")) {
                    showFieldError(edtAccount, getResources().getString(R.string.alert_choose_person));
                    return;
                }

                // A null detailAccount, partyAccount, walletInfo or selectedPerson throws here or
                // below. The outer catch then shows error_global, and nothing is saved.
                operation.Account = detailAccount.Name;
                operation.Note = detailAccount.Code;

                // accountType 1 needs selectedPerson to be set. Any other value needs walletInfo.
                if (accountType == 1) {
                    operation.Tag = selectedPerson.Sender;
                    operation.Owner = selectedPerson.Title;
                } else {
                    operation.Tag = walletInfo.Name;
                    operation.Owner = walletInfo.Count;
                }

                operation.Source = partyAccount.Name;
                operation.Reference = partyAccount.Code;
                operation.Destination = null;
                operation.Extra = null;
            }

            else if (spinnerAction.getSelectedItemPosition() == 1) {

                if (edtAccount.getText().toString().equals("")) {
                    showFieldError(edtAccount, getResources().getString(R.string.alert_choose_person));
                    return;
                }

                operation.Account = detailAccount.Name;
                operation.Note = detailAccount.Code;

                if (accountType == 1) {
                    operation.Tag = selectedPerson.Sender;
                    operation.Owner = selectedPerson.Title;
                } else {
                    operation.Tag = walletInfo.Name;
                    operation.Owner = walletInfo.Count;
                }

                operation.Source = partyAccount.Name;
                operation.Reference = partyAccount.Code;

                operation.Destination = selectedPerson.Sender;
                operation.Extra = selectedPerson.Title;
            }

            // The shown price is turned back into a number by removing every price_seperator
            // string. An empty or non-numeric field throws NumberFormatException, which the outer
            // catch reports as error_global. Position 2 takes neither branch above, so it reaches
            // this line with Account, Tag and Source unset and with no account check.
            operation.Amount = new BigDecimal(edtOutcomePrice.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
            // Double quotes are removed from the description before it becomes Category.
            operation.Category = edtOutcomeDesc.getText().toString().replace("\"", "");


            Date date = new Date();
            // 24-hour "HH:mm" time with the default locale. The same string is reused as the bill
            // message's receivedTime below.
            Current_Time = new SimpleDateFormat("HH:mm").format(date);

            operation.Time = Current_Time;
            // The current date from PersianDateUtils with every "/" removed, giving a digits-only
            // date.
            operation.Date = PersianDateUtils.currentDate().replace("/", "");

            // Level 5 marks a transaction inserted by the final save. Level 500 marks one only
            // staged in Global.pendingPayment for the payment flow.
            if (closeActivity) {
                operation.Level = 5;
            } else {
                operation.Level = 500;
            }

            SystemSettingsDbHelper ds = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings ss = ds.getSettings();
            ds.close();

            // The transaction's Type carries the configured monetary unit, the same setting that
            // decides the divide-by-10 price conversion.
            operation.Type = ss.MonetaryUnit;

            // On the message path, Category gets the received date and time and the message text
            // flattened to one line. Code keeps the raw text, and Memo keeps the bill id that
            // links back to the stored message.
            if (isFromNotification) {

                // This dereferences billMessage, so the message path needs the lookup in
                // initFromIntent to have succeeded.
                operation.Category += " " + Global.appContext.getResources().getString(R.string.received_sms_date) + Global.formatShortDate(billMessage.receivedDate) + " " + billMessage.receivedTime;
                operation.Category += "\n" + billMessage.smsText.replace("\n", " ");
                operation.Code = billMessage.smsText;
                operation.Memo = billMessage.id;

            } else {

                // A manually entered bill is stored as a system-generated bill message
                try {

                    // Epoch seconds reduced modulo Integer.MAX_VALUE so the value fits an int.
                    // Example: 1,700,000,000 seconds is below 2,147,483,647 and is kept as is. Two
                    // manual saves within the same second get the same id.
                    int notificationID = (int) ((new Date().getTime()/1000L)%Integer.MAX_VALUE);

                    // This block runs for both staging and final saves, so a manual bill message
                    // is written on each call of saveOperation that reaches it.
                    BillSmsDatabase dbBillSms = new BillSmsDatabase(Global.appContext);
                    BillMessage billMsg = new BillMessage();
                    billMsg.id = Global.normalizeText(String.valueOf(notificationID));
                    billMsg.smsSender = "";
                    billMsg.receivedDate = PersianDateUtils.currentDate().replace("/", "");
                    billMsg.receivedTime = Current_Time;

                    billMsg.billNumber = edtBillNumber.getText().toString();
                    billMsg.payNumber = edtPayNumber.getText().toString();
                    // Type name, type index and amount are all derived from the typed bill and pay
                    // numbers by the Global helpers, not from the form's description or price.
                    billMsg.billType = Global.formatBillNumber("", billMsg.billNumber);
                    billMsg.billTypeNumber = Global.findBillTypeIndex("", billMsg.billNumber);
                    billMsg.price = Global.getPayAmount(billMsg.payNumber);
                    // The same unit conversion as for a bill opened from a message.
                    if (ss.MonetaryUnit == 1) billMsg.price = String.valueOf(Long.parseLong(billMsg.price) / 10);
                    billMsg.periodName = Global.getPayPeriod(billMsg.payNumber);
                    // A manual entry gets status 3, while initFromIntent gives an opened message
                    // status 1.
                    billMsg.managedStatus = 3;

                    // The stored text is a line-by-line summary of type, price, bill number and
                    // pay number, followed by a marker line, so it can be shown like a received
                    // message.
                    billMsg.smsText = billMsg.billType + "\n" +
                            Global.appContext.getResources().getString(R.string.price) + " : " + billMsg.price + "\n" +
                            Global.appContext.getResources().getString(R.string.bill_number) + " : " + edtBillNumber.getText().toString() + "\n" +
                            Global.appContext.getResources().getString(R.string.pay_number) + " : " + edtPayNumber.getText().toString() + "\n \n" +
                            Global.appContext.getResources().getString(R.string.system_generated_it_is_not_sms);

                    // Memo points the transaction at the new bill row, in the same way as on the
                    // message path.
                    operation.Memo = billMsg.id;
                    dbBillSms.upsertBill(billMsg);
                    dbBillSms.close();
                }
                catch (Exception e) {
                    // A failure while writing the bill row is swallowed. The transaction is still
                    // saved or staged, possibly without Memo.
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            // Any failure while building the transaction ends the method here, so nothing is
            // inserted or staged.
            e.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, 0);
            return;
        }

        try {

            AccountingDatabase db = new AccountingDatabase(Global.appContext);

            if (closeActivity) {

                ArrayList duplicateList = new ArrayList();
                // findOperations receives the fully built operation. Whatever it returns, the
                // first entry is treated as the existing duplicate.
                duplicateList = db.findOperations(operation);
                // A null result from findOperations is treated as no duplicates.
                if (duplicateList == null) {
                    duplicateList = new ArrayList();
                }

                if (duplicateList.size() > 0) {
                    // The user decides in the dialog. The insert below is skipped for this call.
                    showDuplicateOperationDialog((TransactionDetails) duplicateList.get(0));
                    return;
                }

                db.insertOperation(operation);

            } else {

                // Staging keeps the built object for the payment flow. Position 2 clears any
                // earlier staged value instead.
                if (spinnerAction.getSelectedItemPosition() != 2) {
                    Global.pendingPayment = operation;
                } else {
                    Global.pendingPayment = null;
                }
            }

            db.close();

            // Only a final save of an opened bill message marks that message as paid. A failure
            // there is ignored after the transaction was already inserted.
            if (closeActivity && isFromNotification) {
                try {

                    BillSmsDatabase dbBillSms = new BillSmsDatabase(Global.appContext);
                    dbBillSms.markAsPaid(billMessage.id);
                    dbBillSms.close();

                } catch (Exception e) {
                    e.getMessage();
                }
            }

            // The saved dialog appears only after a successful insert. Staging shows nothing.
            if (closeActivity) {

                showSavedMessageDialog();
            }

        } catch (Exception e) {
            // Database failures in this block are swallowed without a toast.
            e.getMessage();
        }
    }

    @Override
    protected void onResume() {

        final PayBillActivity thisActivity = this;
        // Static helpers and listeners use Global.currentActivity, so it is reset to this instance
        // each time the activity comes back to the front.
        Global.currentActivity = thisActivity;

        try {
            // Each spinner position has its own pending flag. A flag is checked only when the
            // spinner is at its matching position.
            if (spinnerAction.getSelectedItemPosition() == 1) {

                if (isPersonSelectPending) {
                    try {

                        // The entry dialog is dismissed before a selection is adopted or the
                        // selection dialog is reopened.
                        if (payBillDialog != null) {
                            payBillDialog.dismiss();
                        }

                        isPersonSelectPending = false;
                        PersonDatabase dbPerson = new PersonDatabase(Global.appContext);
                        BankSmsItem lastSelectedItem = dbPerson.getLastPerson();
                        dbPerson.close();

                        boolean isFound = false;

                        if (lastSelectedItem != null) {
                            // A person counts as just added only when its Category equals today's
                            // date, an underscore and one of the receivables, cash or bank account
                            // codes. Example: with today's date string D and cash code C, the
                            // Category "D_C" matches, and any older date does not.
                            if (lastSelectedItem.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getReceivablesAccountCode()) ||
                                    lastSelectedItem.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getCashAccountCode()) ||
                                    lastSelectedItem.Category.equals(PersianDateUtils.currentDate() + "_" + Global.getBankAccountCode())) {

                                isFound = true;
                                AccountsDatabase dbAccounts = new AccountsDatabase(Global.appContext);
                                // The party becomes the account for Global.getReceivablesAccountCode(), and the
                                // chosen person is kept for Destination and Extra.
                                partyAccount = dbAccounts.getAccountByCode(Global.getReceivablesAccountCode());
                                dbAccounts.close();

                                selectedPerson = lastSelectedItem;
                                edtAccount.setText(lastSelectedItem.Sender);
                            }
                        }

                        // No matching new person means the user is sent back to the person grid.
                        if (isFound == false) {
                            showPersonDialog();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            } else if (spinnerAction.getSelectedItemPosition() == 0) {
                if (isAccountSelectPending) {
                    try {

                        if (payBillDialog != null) {
                            payBillDialog.dismiss();
                        }

                        isAccountSelectPending = false;
                        AccountsDatabase dbAccounts = new AccountsDatabase(Global.appContext);

                        boolean isFound = false;

                        // The current number of visible accounts under prefix "2" and the outcome
                        // prefix, counted the same way showDetailAccountDialog lists them.
                        int AccountCount = dbAccounts.countVisibleAccounts("2", Global.getOutcomePrefix());

                        // detailAccountList holds the listed accounts plus the extra "new" item,
                        // so a count at least equal to its size means an account was added since
                        // the dialog opened. Example: 4 accounts plus the extra item gives size 5,
                        // and a count of 5 adopts the last account. If the dialog never ran, the
                        // list is null and the inner catch ends this step.
                        if (AccountCount >= detailAccountList.size()) {

                            AccountInfo ai = dbAccounts.getLastAccount();

                            if (ai != null) {

                                isFound = true;
                                // The newly added account becomes the party account, not the
                                // detail account.
                                partyAccount = ai;
                                edtAccount.setText(partyAccount.Code);
                            }

                        }

                        dbAccounts.close();

                        if (isFound == false) {
                            showDetailAccountDialog();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The base onResume runs after the pending selections have been handled.
        super.onResume();
    }

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * close.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public static void showKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, 4);
    }

    /**
     * Shows one dialog with two tabs, persons and cash accounts. The tab opened first follows
     * accountType, and the tab listeners switch between them. The search row and clear button
     * start hidden. Item clicks go to the listener classes, which receive this activity and the
     * dialog.
     */
    void showPartySelectionDialog() {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.fragment_account_party_selection);

            DynamicGridView grdAccount = (DynamicGridView) dialog.findViewById(R.id.grdAccountDetails);
            GridView gridView = (GridView) dialog.findViewById(R.id.grdPersons);

            ViewGroup layoutSearch = (ViewGroup) dialog.findViewById(R.id.layoutSearch);
            ViewGroup layoutPersons = (ViewGroup) dialog.findViewById(R.id.layoutPersons);
            ViewGroup layoutCash = (ViewGroup) dialog.findViewById(R.id.layoutCashAccounts);
            layoutSearch.setVisibility(View.GONE);

            layoutPersons.setOnClickListener(new PayBillTabListener(thisActivity, layoutPersons, layoutCash, layoutSearch, grdAccount, gridView));
            layoutCash.setOnClickListener(new PayBillToggleListener(thisActivity, layoutPersons, layoutCash, layoutSearch, gridView, grdAccount));

            EditText edtSearch = (EditText) dialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);
            ViewGroup layoutClear = (ViewGroup) dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);

            AccountDatabase db = new AccountDatabase(Global.appContext);
            PersonDatabase dbPerson = new PersonDatabase(Global.appContext);

            // Both lists start empty. Only the tab matching accountType loads its list, so the
            // other stays empty until its tab listener acts.
            cashAccountList = new ArrayList();
            personList = new ArrayList();

            if (accountType == 1) {

                layoutPersons.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_left_selected));
                layoutCash.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_right));

                layoutSearch.setVisibility(View.GONE);
                grdAccount.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                // Only active persons are listed. A null result becomes an empty list so the
                // adapter always gets a list.
                personList = dbPerson.filterPersons("Active", "", "");
                if (personList == null) {
                    personList = new ArrayList();
                }

                gridView.setAdapter(new SquareGridAdapter(personList));

                dbPerson.close();
            }

            if (accountType == 2) {

                layoutPersons.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_left));
                layoutCash.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_right_selected));

                layoutSearch.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                grdAccount.setVisibility(View.VISIBLE);

                // Active accounts from AccountDatabase back the cash tab, with the same
                // null-to-empty rule.
                cashAccountList = db.getFilteredAccounts("Active", "");
                if (cashAccountList == null) {
                    cashAccountList = new ArrayList();
                }

                grdAccount.setAdapter(new CardGridAdapter(Global.appContext, cashAccountList, 1));

                db.close();
            }

            grdAccount.setOnItemClickListener(new PayBillCashAccountItemClickListener(thisActivity, dialog));
            gridView.setOnItemClickListener(new PayBillItemSelectListener(thisActivity, dialog));

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A non-cancelable dialog describing the existing transaction. Yes passes that transaction to
     * PayBillDeleteListener, and No or the close area only dismiss it.
     */
    void showDuplicateOperationDialog(TransactionDetails selectedItem) {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message_long);
            dialog.setCancelable(false);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillDismissListener(thisActivity, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);

            // The message is built with the two-character sequence backslash-n, and every such
            // sequence becomes an HTML line break before Html.fromHtml renders it.
            String message = "";
            message += "\\n" + Global.appContext.getResources().getString(R.string.alert_the_operation_already_is_exist);
            message += "\\n\\n" + Global.appContext.getResources().getString(R.string.time) + " : " + Global.formatShortDate(selectedItem.Date);
            message += " " + selectedItem.Time;
            // The existing amount is shown through formatPrice of its BigDecimal string, the same
            // formatting the form uses.
            message += "\\n" + Global.appContext.getResources().getString(R.string.price) + " : " + Global.formatPrice(String.valueOf(selectedItem.Amount));
            message += "\\n";
            message += Global.appContext.getResources().getString(R.string.description) + " : " + selectedItem.Category;
            message += "\\n\\n" + Global.appContext.getResources().getString(R.string.alert_inserted_again);

            message += "\\n\\n";
            message = message.replace("\\n", "<br/>");

            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));

            Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PayBillDeleteListener(thisActivity, dialog, selectedItem));

            Button btnCancel = (Button) dialog.findViewById(R.id.btnNo);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new PayBillDismissClickListener(thisActivity, dialog));

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * mode "ADD" shows the text for no longer reading this bill's messages, and "REMOVE" shows the
     * text for reading them again. Any other mode leaves the message empty. The confirm listener
     * receives the same mode.
     */
    void showBillSmsToggleDialog(String mode) {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillSmsToggleCloseClickListener(thisActivity, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);

            String msg = "";

            if (mode.equals("ADD")) {
                msg = Global.appContext.getResources().getString(R.string.alert_by_choose_this_item_this_bill_sms_will_not_be_read_from_now_on);
            } else if (mode.equals("REMOVE")) {
                msg = Global.appContext.getResources().getString(R.string.alert_by_choose_this_item_this_bill_sms_will_be_read_from_now_on);
            }

            txtMessage.setText(Html.fromHtml(msg));

            Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
            btnOk.setText(Global.appContext.getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PayBillSmsToggleConfirmClickListener(thisActivity, dialog, mode));

            Button btnCancel = (Button) dialog.findViewById(R.id.btnNo);
            btnCancel.setText(Global.appContext.getResources().getString(R.string.cancel));
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new PayBillSmsToggleCancelClickListener(thisActivity, dialog));

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Finds the party account by a fallback chain: first an account described by the bills string
     * under the outcome prefix, then one taken from the last transaction found by
     * findByAddedBy(5), then getAccountByDescriptionKeys("2", 2). After that it loads the wallet
     * and detail account from the given cash detail code.
     */
    public void loadDefaultAccount(String AccCashDetail) {
        try {

            AccountsDatabase dbAccount = new AccountsDatabase(Global.appContext);

            partyAccount = dbAccount.getAccountByDescription(Global.appContext.getResources().getString(R.string.bills), Global.getOutcomePrefix());

            if (partyAccount != null) {

                edtAccount.setText(partyAccount.Code);
            } else {

                AccountingDatabase dbOperations = new AccountingDatabase(Global.appContext);
                // 5 is the same value saveOperation writes as Level for a final save.
                TransactionDetails lastItem = dbOperations.findByAddedBy(5);
                dbOperations.close();

                if (lastItem != null) {

                    // A Source of exactly 3 characters is looked up as an account code. Any other
                    // length falls back to the description-key lookup. A null Source throws, and
                    // the outer catch then also skips loading the wallet and detail account below.
                    if (lastItem.Source.length() == 3) {

                        partyAccount = dbAccount.getAccountByCode(lastItem.Source);
                        if (partyAccount != null) {
                            edtAccount.setText(partyAccount.Code);
                        }
                    } else {

                        partyAccount = dbAccount.getAccountByDescriptionKeys("2", 2);

                        if (partyAccount != null) {
                            edtAccount.setText(partyAccount.Code);
                        }
                    }
                }

                else {

                    partyAccount = dbAccount.getAccountByDescriptionKeys("2", 2);
                    if (partyAccount != null) {
                        edtAccount.setText(partyAccount.Code);
                    }
                }
            }

            AccountDatabase dbDetailAcc = new AccountDatabase(Global.appContext);
            // A null walletInfo throws on the next line. The outer catch then leaves detailAccount
            // unset and the detail field empty.
            walletInfo = dbDetailAcc.getByDetailCode(AccCashDetail);
            detailAccount = dbAccount.getAccountByCode(walletInfo.Time);
            edtAccountDetail.setText(walletInfo.Name);

            // The same accounts helper served the party and detail lookups, so it is closed only
            // after both.
            dbAccount.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the non-cancelable manual-entry dialog. OK goes to PayBillRecalculateListener and
     * Cancel to PayBillCancelListener. Each bill-type radio and each number field gets its own
     * listener. Before showing, the bill number is prefilled from the last transaction when one
     * exists.
     */
    void showBillEntryDialog() {
        try {

            final PayBillActivity thisActivity = this;

            payBillDialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
            payBillDialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            payBillDialog.setContentView(R.layout.dialog_pay_bill);

            payBillDialog.setCancelable(false);


            ViewGroup layoutClose = (ViewGroup) payBillDialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillCloseListener(thisActivity));

            TextView txtTitle = (TextView) payBillDialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.enter_bill_info));

            EditText edtBillNumberView = (EditText) payBillDialog.findViewById(R.id.edtChooseBillNumber);

            dialogBillNumberLabel = (EditText) payBillDialog.findViewById(R.id.edtBillNumberLabel);
            dialogBillNumberLabel.setLongClickable(false);

            dialogBillNumber = (EditText) payBillDialog.findViewById(R.id.edtBillNumber);

            dialogPayNumberLabel = (EditText) payBillDialog.findViewById(R.id.edtPayNumberLabel);
            dialogPayNumberLabel.setLongClickable(false);

            dialogPayNumber = (EditText) payBillDialog.findViewById(R.id.edtPayNumber);

            radioWater = (RadioButton) payBillDialog.findViewById(R.id.rBtnWater);
            radioElectricity = (RadioButton) payBillDialog.findViewById(R.id.rBtnElectricity);
            radioGas = (RadioButton) payBillDialog.findViewById(R.id.rBtnGas);
            radioTel = (RadioButton) payBillDialog.findViewById(R.id.rBtnTel);
            radioOther = (RadioButton) payBillDialog.findViewById(R.id.rBtnOther);

            // Tapping the bill-number chooser opens a history list through its listener.
            edtBillNumberView.setOnClickListener(new PayBillShowBillListClickListener(thisActivity));

            radioWater.setOnCheckedChangeListener(new PayBillCheckedListener(thisActivity));
            radioElectricity.setOnCheckedChangeListener(new PayBillModeCheckedListener(thisActivity));
            radioGas.setOnCheckedChangeListener(new PayBillGasRadioCheckedListener(thisActivity));
            radioTel.setOnCheckedChangeListener(new PayBillTelRadioCheckedListener(thisActivity));
            radioOther.setOnCheckedChangeListener(new PayBillFocusCheckedListener(thisActivity));

            dialogBillNumberLabel.setOnClickListener(new PayBillAmountFocusClickListener(thisActivity));
            dialogBillNumber.setOnFocusChangeListener(new PayBillFocusChangeListener(thisActivity));
            dialogPayNumberLabel.setOnClickListener(new PayBillFocusClickListener(thisActivity));
            dialogPayNumber.setOnFocusChangeListener(new PayBillFocusListener(thisActivity));

            try {

                AccountingDatabase dbBillHistory = new AccountingDatabase(Global.appContext);

                // findLast gives the most recent transaction as the db returns it. Its Code is
                // turned into a bill number, and that number's type picks the radio.
                TransactionDetails bh = dbBillHistory.findLast();
                if (bh != null) {

                    String formattedBillCode = Global.formatBillCode(bh.Code);
                    // This local shadows the static field, so the next lines write the field
                    // through thisActivity before selectBillTypeRadio reads it.
                    int billType = Global.findBillTypeIndex(bh.Code, formattedBillCode);

                    dialogBillNumber.setText(formattedBillCode);

                    isFirstBillEntry = false;
                    thisActivity.billType = billType;

                    selectBillTypeRadio();

                }

            } catch (Exception e) {
                // A failed prefill is ignored, and the dialog still opens with empty fields.
                e.getMessage();
            }

            Button btnOk = (Button) payBillDialog.findViewById(R.id.btnOk);
            btnOk.setText(getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PayBillRecalculateListener(thisActivity));

            Button btnCancel = (Button) payBillDialog.findViewById(R.id.btnCancel);
            btnCancel.setText(getResources().getString(R.string.cancel));
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new PayBillCancelListener(thisActivity));

            payBillDialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Both dialog numbers must be present and have between 6 and 13 characters, bounds included.
     * Example: a 5-character bill number is rejected, and a 13-character one passes. Only the
     * first failing field gets the error, and the method then returns false.
     */
    public boolean isBillInputValid() {

        try {

            if (dialogBillNumber.getText().toString().equals("")) {
                showFieldError(dialogBillNumber, getResources().getString(R.string.error_edit_text_is_empty));
                return false;
            }

            if (dialogPayNumber.getText().toString().equals("")) {
                showFieldError(dialogPayNumber, getResources().getString(R.string.error_edit_text_is_empty));
                return false;
            }

            String billNumber = dialogBillNumber.getText().toString();

            if (!(billNumber.length() >= 6 && billNumber.length() <= 13)) {
                showFieldError(dialogBillNumber, getResources().getString(R.string.error_edit_text_not_valid_input));
                return false;
            }

            String payNumber = dialogPayNumber.getText().toString();

            if (!(payNumber.length() >= 6 && payNumber.length() <= 13)) {
                showFieldError(dialogPayNumber, getResources().getString(R.string.error_edit_text_not_valid_input));
                return false;
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return true;
    }

    void initFromIntent() {
        try {

            // each opening starts with no selection left from an earlier one
            partyAccount = null; detailAccount = null; walletInfo = null; selectedPerson = null;

            // Any extras at all select the bill-message path. No extras means manual entry.
            Bundle extras = getIntent().getExtras();

            if (extras != null) {

                // Made visible so the user can tap it to read the message text.
                edtMsgDesc.setVisibility(View.VISIBLE);

                isFromNotification = true;
                BillSmsDatabase dbBillSms = new BillSmsDatabase(Global.appContext);
                billMessage = new BillMessage();

                String notifyID = extras.getString("NOTIFY_ID");

                if (notifyID != null) {
                    // NOTIFY_ID must be numeric, or parsing throws and the rest of the setup is
                    // skipped by the outer catch. The same string serves as the bill id (a receive
                    // time in ms) and, cut to an int, as the notification id to cancel.
                    int notificationID = (int) Long.parseLong(notifyID);
                    if (extras.getString("NOTIFY_ID") != null) {
                        billMessage = dbBillSms.getBillById(extras.getString("NOTIFY_ID"));

                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification for this bill is removed once its bill has been looked
                        // up.
                        mNotificationManager.cancel(notificationID);
                    }
                } else {

                    // BillSMS takes the newest new bill, and BillSMSID takes a specific stored
                    // bill. If none of the three keys is present, billMessage stays the empty
                    // object created above, so the null check below does not fire.
                    if (extras.getString("BillSMS") != null) {
                        billMessage = dbBillSms.getLatestNewBill();
                    } else if (extras.getString("BillSMSID") != null) {
                        billMessage = dbBillSms.getBillById(extras.getString("BillSMSID"));
                    }
                }

                // A failed lookup shows the "all managed" alert and finishes the activity after
                // 1000 ms. Execution still continues, the next line throws on null, and the outer
                // catch skips the rest of the setup.
                if (billMessage == null) {

                    showAlertDialog(Global.appContext.getResources().getString(R.string.alert_all_bill_operation_are_managed));

                    FinishPayBillRunnable r = new FinishPayBillRunnable(this);
                    new Handler().postDelayed(r, 1000);
                }

                edtBillNumber.setText(billMessage.billNumber);
                edtPayNumber.setText(billMessage.payNumber);

                // The amount is recomputed from the pay number. With MonetaryUnit 1 it is divided
                // by 10 with truncation: "125005" becomes 12500. For any other unit,
                // billMessage.price keeps its stored value.
                String price = Global.getPayAmount(billMessage.payNumber);

                SystemSettingsDbHelper ds = new SystemSettingsDbHelper(Global.appContext);
                SystemSettings ss = ds.getSettings();
                ds.close();

                if (ss.MonetaryUnit == 1) {
                    long priceValue = Long.parseLong(price) / 10;
                    billMessage.price = String.valueOf(priceValue);
                }

                edtOutcomePrice.setText(Global.formatPrice(billMessage.price));

                edtOutcomeDesc.setText(Global.appContext.getResources().getString(R.string.bill) + " " + billMessage.billType);

                // The message is marked with status 1, and its possibly converted price is written
                // back.
                billMessage.managedStatus = 1;
                dbBillSms.updateStatusAndPrice(billMessage);

                spinnerAction.setSelection(0);

                layoutDisableReadBillSms.setVisibility(View.VISIBLE);

                // An empty SpecialBillNumber leaves the checkbox unchanged. Otherwise it is
                // checked on a substring match, so a bill number contained in a longer stored
                // string also matches.
                if (ss.SpecialBillNumber.equals("") == false)
                {
                    if (ss.SpecialBillNumber.contains(billMessage.billNumber))
                    {
                        chkDisableReadBillSms.setChecked(true);
                    }
                    else
                    {
                        chkDisableReadBillSms.setChecked(false);
                    }
                }

                // Sets the party account, wallet and detail account from the configured default
                // cash detail.
                loadDefaultAccount(ss.DefaultCashAccDetail);

            } else {

                isFromNotification = false;

                edtMsgDesc.setVisibility(View.GONE);

                layoutDisableReadBillSms.setVisibility(View.GONE);

                // Manual entry starts with the bill dialog. Fields are filled later through
                // updateBillFields.
                showBillEntryDialog();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Refreshes description and price. The manual path derives them from the typed numbers, and
     * the message path re-shows billMessage values. Afterwards, at spinner position 0, a missing
     * party account is replaced with the bills account when one exists.
     */
    public void updateBillFields() {
        try {

            if (isFromNotification == false) {

                edtMsgDesc.setVisibility(View.GONE);

                String billNumber = this.edtBillNumber.getText().toString();
                String payNumber = this.edtPayNumber.getText().toString();

                // Both numbers need at least 6 characters. Otherwise the spinner moves to position
                // 2 and the alert names the short number. Example: bill "1234567" with pay "123"
                // reports the pay number, and bill "123" reports the bill number whatever the pay
                // number is.
                if (billNumber.length() >= 6 && payNumber.length() >= 6) {

                    String billTitle = Global.formatBillNumber("", billNumber);
                    // The result of getPayPeriod is not used here.
                    Global.getPayPeriod(payNumber);

                    edtOutcomeDesc.setText(Global.appContext.getResources().getString(R.string.bill) + " " + billTitle);

                    String price = Global.getPayAmount(payNumber);

                    SystemSettingsDbHelper ds = new SystemSettingsDbHelper(Global.appContext);
                    SystemSettings ss = ds.getSettings();
                    ds.close();

                    // Monetary unit 1 divides by 10, as initFromIntent does for a bill message.
                    if (ss.MonetaryUnit == 1) price = String.valueOf(Long.parseLong(price) / 10);

                    // The form shows the amount formatted. saveOperation later removes the
                    // separators again.
                    edtOutcomePrice.setText(Global.formatPrice(price));

                } else {

                    spinnerAction.setSelection(2);

                    String errMsg = billNumber.length() >= 6 ? Global.appContext.getResources().getString(R.string.msg_pay_number_is_wrong) : Global.appContext.getResources().getString(R.string.msg_bill_number_is_wrong);

                    showAlertDialog(errMsg);
                }

            } else {

                edtMsgDesc.setVisibility(View.VISIBLE);

                // billMessage.price already holds the unit-converted value written by
                // initFromIntent.
                edtOutcomePrice.setText(Global.formatPrice(billMessage.price));
                edtOutcomeDesc.setText(Global.appContext.getResources().getString(R.string.bill) + " " + billMessage.billType);
            }

            if (spinnerAction.getSelectedItemPosition() == 0) {
                if (partyAccount == null) {

                    AccountsDatabase dbAccount = new AccountsDatabase(Global.appContext);
                    partyAccount = dbAccount.getAccountByDescription(Global.appContext.getResources().getString(R.string.bills), Global.getOutcomePrefix());

                    if (partyAccount != null) {
                        edtAccount.setText(partyAccount.Code);
                    }

                    dbAccount.close();
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A one-button confirmation after a final save. Both OK and the close area are handled by
     * listener classes, which get the dialog.
     */
    void showSavedMessageDialog() {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillSavedMessageCloseClickListener(thisActivity, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(Global.appContext.getResources().getString(R.string.message_save_bill_outcome_to_db)));

            Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
            btnOk.setText(Global.appContext.getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PayBillSavedOkListener(thisActivity, dialog));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    void showSmsTextDialog(String msg) {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillMessageDialogCloseListener(thisActivity, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.sms_text));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            // Only the two-character sequence backslash-n becomes an HTML break. Real newline
            // characters are not converted.
            txtMessage.setText(Html.fromHtml(msg.replace("\\n", "<br/>")));

            Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
            btnOk.setText(Global.appContext.getResources().getString(R.string.close_));
            btnOk.setTypeface(Typeface.MONOSPACE);
            // The single button is relabelled close_, and its listener receives the dialog. The No
            // button is hidden.
            btnOk.setOnClickListener(new PayBillCancelClickListener(thisActivity, dialog));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void selectBillTypeRadio() {
        try {

            // Mapping: 1 water, 2 electricity, 3 gas, 4 and 5 telephone, and 0 or any other value
            // "other". Checking a radio fires the change listener set in showBillEntryDialog.
            // Without that dialog the radios are null, and the catch ends the call.
            switch (billType) {
                case 0:
                    radioOther.setChecked(true);
                    break;
                case 1:
                    radioWater.setChecked(true);
                    break;
                case 2:
                    radioElectricity.setChecked(true);
                    break;
                case 3:
                    radioGas.setChecked(true);
                    break;
                case 4:
                    radioTel.setChecked(true);
                    break;
                case 5:
                    radioTel.setChecked(true);
                    break;

                default:
                    radioOther.setChecked(true
                    );
                    break;
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    void showAlertDialog(String alertMessage) {

        // The message is rendered as HTML and can be dismissed by tapping outside or pressing
        // back.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setMessage(Html.fromHtml(alertMessage));
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    public void showBillListDialog() {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_bill_list);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);

            String billTypeWord = Global.appContext.getResources().getString(R.string.bill_other);

            // The title word follows billType. Here 5 falls to "other", while selectBillTypeRadio
            // maps 5 to telephone.
            switch (thisActivity.billType) {

                case 1:
                    billTypeWord = Global.appContext.getResources().getString(R.string.bill_water);
                    break;
                case 2:
                    billTypeWord = Global.appContext.getResources().getString(R.string.bill_electricity);
                    break;
                case 3:
                    billTypeWord = Global.appContext.getResources().getString(R.string.bill_gas);
                    break;
                case 4:
                    billTypeWord = Global.appContext.getResources().getString(R.string.bill_tel);
                    break;
                default:
                    billTypeWord = Global.appContext.getResources().getString(R.string.bill_other);
                    break;
            }

            txtTitle.setText(Global.appContext.getResources().getString(R.string.bill_list) + " " + billTypeWord);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillBillListCloseClickListener(thisActivity, dialog));

            ListView lstView = (ListView) dialog.findViewById(R.id.lstBills);
            billList = new ArrayList();

            BillSmsDatabase dbBillHistory = new BillSmsDatabase(Global.appContext);
            billList = dbBillHistory.getBillGroups(thisActivity.billType);
            // getBillGroups gives null when there is no bill of this type.
            if (billList == null) billList = new ArrayList();

            // An empty list gives an alert and never shows the dialog. A non-empty list is shown
            // with an item listener that receives the dialog.
            if (billList.size() == 0) {

                showAlertDialog(Global.appContext.getResources().getString(R.string.alert_the_list_is_empty));

            } else {

                ArrayAdapter keyValueAdapter = new KeyValueAdapter(billList);
                keyValueAdapter.notifyDataSetChanged();

                lstView.setAdapter(keyValueAdapter);
                lstView.setOnItemClickListener(new PayBillItemClickListener(thisActivity, dialog));

                dialog.show();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once, without the dialogs' close handlers.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final PayBillActivity thisActivity = this;

        super.onCreate(savedInstanceState);

        // Set right after super.onCreate so that code run during setup, such as hideKeyboard
        // callers, finds this activity.
        Global.currentActivity = thisActivity;

        try {

            getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

            // Maps the MONOSPACE family to the bundled font, so every view that is given
            // Typeface.MONOSPACE below uses it.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(R.layout.activity_pay_bill);

            TextView txtTitle = (TextView) findViewById(R.id.lblTitle);

            layoutDisableReadBillSms = (ViewGroup) findViewById(R.id.layoutDisableReadBillSMS);
            chkDisableReadBillSms = (CheckBox) findViewById(R.id.chkDisableReadBillSMS);
            chkDisableReadBillSms.setOnClickListener(new PayBillToggleClickListener(thisActivity));

            edtMsgDesc = (EditText)findViewById(R.id.edtMsgDesc);
            edtMsgDesc.setOnClickListener(new PayBillShowSmsTextClickListener(thisActivity));

            lblBillNumber = (EditText) findViewById(R.id.edtBillNumberLabel);
            lblBillNumber.setLongClickable(false);

            edtBillNumber = (EditText) findViewById(R.id.edtBillNumber);

            lblPayNumber = (EditText) findViewById(R.id.edtPayNumberLabel);
            lblPayNumber.setLongClickable(false);

            edtPayNumber = (EditText) findViewById(R.id.edtPayNumber);

            lblOutcomePrice = (EditText) findViewById(R.id.edtOutcomePriceLabel);
            lblOutcomePrice.setLongClickable(false);

            edtOutcomePrice = (EditText) findViewById(R.id.edtOutcomePrice);

            // Bill number, pay number and price cannot take focus and are filled from the bill
            // data instead of being typed.
            edtBillNumber.setFocusable(false);
            edtPayNumber.setFocusable(false);
            edtOutcomePrice.setFocusable(false);

            lblOutcomeDesc = (EditText) findViewById(R.id.edtOutcomeDescLabel);
            lblOutcomeDesc.setLongClickable(false);

            edtOutcomeDesc = (EditText) findViewById(R.id.edtOutcomeDesc);

            lblAccount = (EditText) findViewById(R.id.edtAccountLabel);
            lblAccount.setLongClickable(false);

            edtAccount = (EditText) findViewById(R.id.edtAccount);
            layoutAccount = (ViewGroup) findViewById(R.id.layoutAccount);
            spinnerAction = (Spinner) findViewById(R.id.spinnerChooseAction);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Global.appContext,
                    R.array.list_action, R.layout.spinner_item_);

            adapter.setDropDownViewResource(R.layout.spinner_list_);
            spinnerAction.setAdapter(adapter);

            // Position 0 is selected before the listener is attached.
            spinnerAction.setSelection(0);
            spinnerAction.setOnItemSelectedListener(new OperationTypeSpinnerListener(thisActivity));

            edtChooseAccountDetail = (EditText) findViewById(R.id.edtChooseAccDetail);
            edtChooseAccountDetail.setOnClickListener(new PayBillSpinnerClickListener(thisActivity));

            edtAccountDetail = (EditText) findViewById(R.id.edtAccDetail);
            edtAccountDetail.setOnClickListener(new PayBillRefreshListener(thisActivity));

            lblChooseAccountDetail = (TextView) findViewById(R.id.lblChooseAccDetail);

            lblAccount.setOnClickListener(new PayBillSelectionListener(thisActivity));
            edtAccount.setOnClickListener(new PayBillRequestFocusClickListener(thisActivity));

            lblBillNumber.setOnClickListener(new PayBillFocusBillNumberClickListener(thisActivity));
            edtBillNumber.setOnFocusChangeListener(new PayBillBillNumberFocusHighlightListener(thisActivity));

            lblPayNumber.setOnClickListener(new PayBillFocusPayNumberClickListener(thisActivity));
            edtPayNumber.setOnFocusChangeListener(new PayBillPayNumberFocusValidateListener(thisActivity));

            lblOutcomePrice.setOnClickListener(new PayBillFocusRequestListener(thisActivity));
            edtOutcomePrice.setOnFocusChangeListener(new PayBillFocusColorListener(thisActivity));

            lblOutcomeDesc.setOnClickListener(new CancelServiceClickListener(thisActivity));
            edtOutcomeDesc.setOnFocusChangeListener(new PayBillDescriptionFocusHighlightListener(thisActivity));

            layoutHelp = (ViewGroup) findViewById(R.id.layoutHelp);
            layoutHelp.setOnClickListener(new PayBillTitleHelpHideKeyboardListener(thisActivity));

            btnPay = (Button) findViewById(R.id.btnPay);
            btnPay.setOnClickListener(new PayBillClickListener(thisActivity));

            txtPaymentGateway = (TextView) findViewById(R.id.txtPaymentGateway);
            layoutPaymentGateway = (ViewGroup) findViewById(R.id.layoutPaymentGateway);
            layoutPaymentGateway.setOnClickListener(new PayBillActionListener(thisActivity));

            layoutTitle = (ViewGroup) findViewById(R.id.layoutTitle);
            layoutTitle.setOnClickListener(new PayBillTitleHelpHideKeyboardListener(thisActivity));

            layoutRight = (ViewGroup) findViewById(R.id.layoutRight);
            layoutRight.setOnClickListener(new PayBillTopSpacerHideKeyboardListener(thisActivity));

            layoutLeft = (ViewGroup) findViewById(R.id.layoutLeft);
            layoutLeft.setOnClickListener(new PayBillButtonClickListener(thisActivity));

            layoutClose = (ViewGroup) findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new PayBillCloseClickListener(thisActivity));

            layoutSave = (ViewGroup) findViewById(R.id.layoutSave);
            layoutSave.setOnClickListener(new PayBillSubmitListener(thisActivity));

            btnPay.setTypeface(Typeface.MONOSPACE);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            lblChooseAccountDetail.setTypeface(Typeface.MONOSPACE);
            txtPaymentGateway.setTypeface(Typeface.MONOSPACE);
            edtBillNumber.setTypeface(Typeface.MONOSPACE);
            edtPayNumber.setTypeface(Typeface.MONOSPACE);
            // The price field alone uses SERIF, while the other fields use the replaced MONOSPACE.
            edtOutcomePrice.setTypeface(Typeface.SERIF);

            // Runs last because it writes into the views bound above and may open the entry
            // dialog.
            initFromIntent();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Puts the message on the field's error indicator and plays the shake animation on it.
     */
    public void showFieldError(EditText editText, String errorMessage) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        editText.setError(errorMessage);
        editText.startAnimation(shake);
    }

    /**
     * Lists visible accounts under prefix "2" and the outcome prefix in an LTR grid, with a
     * trailing "new" item. Search text and the clear button are handled by their own listener
     * classes, and item clicks by PayBillDetailAccountItemClickListener.
     */
    void showDetailAccountDialog() {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            dialog.setContentView(R.layout.fragment_selection);

            GridView gridView = (GridView) dialog.findViewById(R.id.gridView);

            EditText edtSearch = (EditText) dialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);

            ViewGroup layoutClear = (ViewGroup) dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);

            edtSearch.addTextChangedListener(new PayBillSearchWatcher(thisActivity, layoutClear, edtSearch, gridView));

            layoutClear.setOnClickListener(new PayBillSearchClickListener(thisActivity, edtSearch, gridView, layoutClear));

            AccountsDatabase db = new AccountsDatabase(Global.appContext);

            detailAccountList = new ArrayList();
            detailAccountList = db.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
            if (detailAccountList == null) {
                detailAccountList = new ArrayList();
            }
            db.close();

            // Extra item at the end of the grid for adding a new account
            AccountInfo acExtra = new AccountInfo();
            // The extra item has a null Id and Owner "4", which tells it apart from real accounts.
            acExtra.Id = null;
            acExtra.Code = Global.appContext.getResources().getString(R.string.new_);
            // The extra item's Color field holds the resource URI of the add icon as a string.
            acExtra.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            acExtra.Owner = "4";
            // Level is parsed as a byte. With 127 real accounts, size + 1 is 128, Byte.valueOf
            // throws, and the outer catch skips showing the dialog.
            acExtra.Level = Byte.valueOf(String.valueOf(detailAccountList.size() + 1));
            // Added at index size, which is the end of the list, so the real accounts keep their
            // positions.
            detailAccountList.add(detailAccountList.size(), acExtra);

            gridView.setAdapter(new SquareAdapter(detailAccountList));
            gridView.setOnItemClickListener(new PayBillDetailAccountItemClickListener(thisActivity, dialog));

            try {

                final float scale = getResources().getDisplayMetrics().density;
                // Converts 10 dp to pixels, rounding half up. Example: density 2.0 gives 20.5,
                // which truncates to 20 px, and density 1.5 gives 15 px. A failure here only skips
                // the padding.
                int pixels = (int) (10 * scale + 0.5f);
                gridView.setPadding(pixels, pixels, pixels, pixels);

            } catch (Exception e) {
                e.getMessage();
            }

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Lists active persons in an LTR grid with an empty first item. A null result from
     * filterPersons throws at the insert below, and the catch then skips showing the dialog.
     */
    void showPersonDialog() {
        try {

            final PayBillActivity thisActivity = this;

            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            dialog.setContentView(R.layout.fragment_selection);

            GridView gridView = (GridView) dialog.findViewById(R.id.gridView);

            PersonDatabase dbPerson = new PersonDatabase(Global.appContext);

            personList = new ArrayList();
            personList = dbPerson.filterPersons("Active", "", "");
            dbPerson.close();

            // Empty item at the start of the grid
            BankSmsItem bsi = new BankSmsItem();
            bsi.Amount = "";
            bsi.Body = "";
            bsi.Sender = "";
            // With the empty item at index 0, every real person sits one position later in the
            // grid than in the list filterPersons returned.
            personList.add(0, bsi);

            gridView.setAdapter(new SquareGridAdapter(personList));
            gridView.setOnItemClickListener(new PayBillPersonItemClickListener(thisActivity, dialog));

            try {

                final float scale = getResources().getDisplayMetrics().density;
                int pixels = (int) (10 * scale + 0.5f);
                gridView.setPadding(pixels, pixels, pixels, pixels);

            } catch (Exception e) {
                e.getMessage();
            }

            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
