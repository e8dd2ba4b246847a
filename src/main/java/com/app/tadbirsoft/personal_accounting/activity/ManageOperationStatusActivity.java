/*
 * Loads a transaction file named by the FilePath and FileName intent extras, checks each row
 * against the local databases and shows the result before any data is transferred. onCreate
 * rejects missing or .xlsx files, shows a progress dialog and starts a FileLoadTask.
 * refreshSummary fills the date range and row count, zeroes the shared counters, and runs
 * classifyOperations, which sets each row's Sequence and Version and adds to those counters. It
 * then calls bindOperations, which lists the rows and dismisses the progress dialog.
 * showConfirmDialog reports the counts, and runTransfer hands the rows to DataExportTask through
 * static fields.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.OperationStatusAdapter;
import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.PersonDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.DataExportTask;
import com.app.tadbirsoft.personal_accounting.global.FileLoadTask;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state lives in instance fields shared between the methods, so the order matters: operations
 * must be filled, and personItems and accountItems must be present, before refreshSummary runs.
 * Otherwise the lookups return -1 and every row that needs one is marked as a missing reference.
 */
public class ManageOperationStatusActivity extends AppCompatActivity {
    /**
     * Rows are classified in place: classifyOperations writes Sequence and Version onto these same
     * objects, bindOperations shows them, and runTransfer passes this same list reference to the
     * export task.
     */
    List<TransactionDetails> operations;
    List<TransactionDetails> cachedRows;

    ViewGroup closeLayout;
    ViewGroup saveLayout;

    TextView titleView;
    TextView fileDateView;
    TextView datePeriodView;
    TextView rowCountView;
    TextView validRowCountView;
    TextView statusNo2LabelView;
    TextView statusNo3LabelView;
    TextView statusNo4LabelView;
    TextView statusNo5LabelView;
    TextView statusNo2TextView;
    TextView statusNo3TextView;
    TextView statusNo4TextView;
    TextView statusNo5TextView;
    TextView duplicateNoView;
    TextView sameNameView;

    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    ListView operationList;
    OperationStatusAdapter adapter;

    /**
     * These five counters are only ever incremented, and only by classifyOperations.
     * refreshSummary sets them back to zero before each pass, and showConfirmDialog and
     * refreshSummary read them for display.
     */
    int validCount = 0;
    int conflictCount = 0;
    int missingCount = 0;
    int duplicateCount = 0;
    int sameNameCount = 0;
    /**
     * Searched by Title in indexOfPerson; the Body of the matching entry is the code that
     * classifyOperations passes to getPersonByCode.
     */
    List<BankSmsItem> personItems;
    /**
     * Searched by Count in indexOfAccount; the Code of the matching entry is the account number
     * that classifyOperations passes to getByAccountNo.
     */
    List<WalletInfo> accountItems;
    /**
     * Delay in milliseconds before ManageOperationStatusErrorFinishRunnable runs after a dialog failure.
     */
    int finishDelayMs = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout direction is set to right-to-left before the layout is inflated. Every
            // text view below is then given Typeface.MONOSPACE, the same name that is passed to
            // overrideTypeface here.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(
                    getApplicationContext(),
                    "MONOSPACE",
                    "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_manage_operation_status);

            titleView = (TextView) findViewById(R.id.lblTitle);
            fileDateView = (TextView) findViewById(R.id.lblFileDate);
            datePeriodView = (TextView) findViewById(R.id.lblDatePeriod);
            rowCountView = (TextView) findViewById(R.id.lblRowCount);
            validRowCountView = (TextView) findViewById(R.id.lblValidRowCount);
            duplicateNoView = (TextView) findViewById(R.id.lblDuplicateNo);
            sameNameView = (TextView) findViewById(R.id.lblSameName);
            statusNo2LabelView = (TextView) findViewById(R.id.lblStatusNo2);
            statusNo3LabelView = (TextView) findViewById(R.id.lblStatusNo3);
            statusNo4LabelView = (TextView) findViewById(R.id.lblStatusNo4);
            statusNo5LabelView = (TextView) findViewById(R.id.lblStatusNo5);
            statusNo2TextView = (TextView) findViewById(R.id.txtStatusNo2);
            statusNo3TextView = (TextView) findViewById(R.id.txtStatusNo3);
            statusNo4TextView = (TextView) findViewById(R.id.txtStatusNo4);
            statusNo5TextView = (TextView) findViewById(R.id.txtStatusNo5);
            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            // Both click listeners take the activity itself, so they can act on its fields and
            // methods once the user taps close or save.
            closeLayout.setOnClickListener(new FinishOperationStatusClickListener(this));
            saveLayout = (ViewGroup) findViewById(R.id.layoutSave);
            saveLayout.setOnClickListener(new OperationStatusRefreshClickListener(this));
            operationList=(ListView)findViewById(R.id.lstOperations);

            titleView.setTypeface(Typeface.MONOSPACE);
            fileDateView.setTypeface(Typeface.MONOSPACE);
            datePeriodView.setTypeface(Typeface.MONOSPACE);
            rowCountView.setTypeface(Typeface.MONOSPACE);
            validRowCountView.setTypeface(Typeface.MONOSPACE);
            statusNo2LabelView.setTypeface(Typeface.MONOSPACE);
            statusNo3LabelView.setTypeface(Typeface.MONOSPACE);
            statusNo4LabelView.setTypeface(Typeface.MONOSPACE);
            statusNo5LabelView.setTypeface(Typeface.MONOSPACE);
            statusNo2TextView.setTypeface(Typeface.MONOSPACE);
            statusNo3TextView.setTypeface(Typeface.MONOSPACE);
            statusNo4TextView.setTypeface(Typeface.MONOSPACE);
            statusNo5TextView.setTypeface(Typeface.MONOSPACE);
            sameNameView.setTypeface(Typeface.MONOSPACE);
            duplicateNoView.setTypeface(Typeface.MONOSPACE);

            // Three nested try blocks each end the same way. Any exception dismisses the progress
            // dialog, if one was shown, and leaves the activity open with its labels unfilled.
            Bundle extra = null;
            String filePathName = null;
            String fileName = null;
            try {
                extra = getIntent().getExtras();
                // Each early return in this block leaves the screen on its empty layout, with no
                // message and no progress dialog, because showProgress has not been called yet.
                if (extra == null) {
                    return;
                }

                filePathName = extra.getString("FilePath");
                fileName = extra.getString("FileName");
                if (filePathName == null) {
                    return;
                }
                // The folder is found by removing the file name text from the full path, and the
                // File is then built again from the two parts. For example, the path /a/b.xls with
                // the name b.xls gives the folder /a/. String.replace removes every occurrence, so
                // the name must not also appear elsewhere in the path.
                String folderPath = filePathName.replace(fileName, "");
                File file = new File(folderPath, fileName);
                if (file.exists()) {

                    // A .xlsx file is refused with a message before anything is loaded; only other
                    // existing files go on to the date label and the load.
                    if (file.getName().endsWith(".xlsx")) {
                        showMessage(Global.appContext.getResources().getString(R.string.data_not_exported_check_excel_file)
                                + Global.appContext.getResources().getString(R.string.excel_file_format_should_be_2003));
                        return;
                    }

                    String dt = PersianDateUtils.formatCompact(new Date(file.lastModified()));
                    // Characters 2 to 8 of the compact form are shown as three slash-separated
                    // pairs, so a compact string abcdefgh is displayed as cd/ef/gh. A string
                    // shorter than eight characters would throw here and land in the catch below.
                    fileDateView.setText(Global.appContext.getResources().getString(R.string.file_creation) + dt.substring(2, 4) + "/" + dt.substring(4, 6) + "/" + dt.substring(6, 8));
                    // The spinner is shown before the background load starts. It is closed by
                    // bindOperations, or by one of the catch blocks if starting the load fails.
                    showProgress();
                } else {
                    return;
                }

                try {
                    // execute runs the load asynchronously, so onCreate returns while the file is
                    // still being read. The listener is given this activity and the full path so
                    // it can work with the loaded result.
                    FileLoadTask fileLoadTask = new FileLoadTask(new ImportFileCallbackListener(this, filePathName));
                    fileLoadTask.execute(filePathName);
                } catch (Exception ex1) {
                    ex1.getMessage();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception ex1) {
                ex1.getMessage();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Shows a one-button message dialog. The gap view and the Yes button are hidden, and both the
     * close area and the No button, relabelled as close, are wired to listeners that take the
     * dialog. Any failure while building the dialog is swallowed, and no dialog appears.
     */
    void showOldFormatAlert() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);

            DismissOperationStatusDialogListener dismissListener = new DismissOperationStatusDialogListener(this, dialog);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(dismissListener);
            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));
            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            String message = Global.appContext.getResources().getString(R.string.alert_excel_file_create_by_old_app) + " <br/> "
                    + Global.appContext.getResources().getString(R.string.alert_can_not_manage_it);
            // Html.fromHtml turns the <br/> between the two resource strings into a line break in
            // the message.
            txtMessage.setText(Html.fromHtml(message));

            View gap = dialog.findViewById(R.id.layoutGap);
            gap.setVisibility(View.GONE);

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setText(Global.appContext.getResources().getString(R.string.close_));
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CloseStatusDialogListener(this, dialog));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setVisibility(View.GONE);

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Wraps the current operations list in a new adapter, installs it together with a row-click
     * listener that takes this activity, and dismisses the progress dialog. It returns the
     * adapter's row count, or 0 if any step throws. The dialog is dismissed on both paths, so a
     * failed bind does not leave the spinner blocking the screen.
     */
    public int bindOperations() {
        try {
            adapter = new OperationStatusAdapter(operations);
            adapter.notifyDataSetChanged();
            operationList.setAdapter(adapter);
            operationList.setOnItemClickListener(new OperationStatusItemClickListener(this));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return adapter.getCount();
        } catch (Exception ex) {
            ex.getMessage();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return 0;
        }
    }

    void showMessage(String msgContent) {
        try {
            // Each call creates a new dialog and overwrites alertDialog, so the field holds only
            // the most recent message.
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(msgContent);
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    void showProgress() {
        try {
            // The spinner cannot be cancelled by the user. It stays up until code calls dismiss on
            // progressDialog, which bindOperations, runTransfer and the error paths do.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(Global.appContext.getResources().getString(R.string.message_processing));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity straight away.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Publishes this activity as Global.currentActivity each time it comes to the
            // foreground, so the reference points to whichever activity resumed last.
            Global.currentActivity = ManageOperationStatusActivity.this;

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts the export of the classified rows. The two flags and the row list are not given to
     * the constructor; they are assigned to static fields of DataExportTask just before execute,
     * so they are in place when the task starts. Because the fields are static, they are shared
     * with any other DataExportTask.
     */
    void runTransfer(Boolean exportAll, Boolean exportPending) {
        try {
            AsyncTask exportTask = new DataExportTask(new ManageOperationStatusSaveListener(this));
            DataExportTask.exportAll = exportAll;
            DataExportTask.exportPending = exportPending;
            // The same list object is assigned here, so the Sequence values set by
            // classifyOperations are what the task sees.
            DataExportTask.records = operations;
            exportTask.execute(new Void[0]);

        } catch (Exception ex) {
            ex.getMessage();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // If the task cannot be started, the spinner is closed and the same export-failure
            // text that onCreate uses for .xlsx files is shown.
            showMessage(Global.appContext.getResources().getString(R.string.data_not_exported_check_excel_file));
        }

    }

    // Sequence: 1 valid, 2 conflict, 3 missing reference, 4 duplicate, 5 same name
    public void classifyOperations() {
        // The first branch that matches decides each row's Version, from 1 to 7, and its Sequence.
        // Rows that match no branch, or whose inner checks match no case, keep their earlier
        // Sequence and add to no counter. Any exception, such as an empty or null Source or
        // Account reaching substring or equals, ends the whole pass in the catch below, with
        // counts covering only the rows before it.
        try {
            AccountingDatabase adb = new AccountingDatabase(Global.appContext);
            // countAccount, countResult and foundAccount are declared once, outside the loop, and
            // reused for every row. Each branch assigns the one it reads before reading it, so no
            // value from an earlier row decides a later one.
            int countAccount = 0;
            int countResult = 0;
            Object foundAccount = null;
            for (int i = 0; i < operations.size(); i++) {
                TransactionDetails tranDetail = operations.get(i);
                // The duplicate check comes first and skips every other check. A row that already
                // exists is counted only as a duplicate, even if its references would also be
                // missing.
                if (adb.hasOperation(tranDetail)) {
                    tranDetail.Sequence = 4;//duplicate
                    duplicateCount++;
                    continue;
                }

                // The branches are tried in this order and the first match wins, so a row whose
                // Source is the opening-balance code is handled here even if its Account would match a
                // later branch. Owner always describes the Account side and Extra the Source side.
                if (tranDetail.Source.equals(Global.getOpeningAccountCode())) {
                    // Version records which branch classified the row. Here it is 3 for rows whose
                    // Source is the opening-balance code.
                    tranDetail.Version = 3;

                    // If the Account is neither cash, bank nor receivables, this branch sets no
                    // Sequence for the row.
                    if (tranDetail.Account.equals(Global.getCashAccountCode()) || tranDetail.Account.equals(Global.getBankAccountCode())) {//check if exist in account table
                        // The default detail code counts as present without any database lookup;
                        // any other Owner must be found in accountItems and then in the account
                        // table.
                        if (tranDetail.Owner.equals(Global.getDefaultDetailCode()))
                            countAccount = 1;
                        else {
                            AccountDatabase aadb = new AccountDatabase(Global.appContext);
                            int index = indexOfAccount(tranDetail.Owner);
                            foundAccount = null;
                            // When indexOfAccount returns -1, foundAccount stays null and the row
                            // is marked as a missing reference.
                            if (index != -1)
                                foundAccount = aadb.getByAccountNo(accountItems.get(index).Code);
                            if (foundAccount == null)
                                countAccount = 0;
                            else
                                countAccount = 1;
                        }
                        if (countAccount == 0) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                        } else {
                            tranDetail.Sequence = 1;
                            validCount++;
                        }
                    } else if (tranDetail.Account.equals(Global.getReceivablesAccountCode())) {
                        PersonDatabase pdb = new PersonDatabase(Global.appContext);
                        int index = indexOfPerson(tranDetail.Owner);
                        // A person code is resolved through the personItems entry whose Title
                        // equals it, and that entry's Body is the code looked up in the person
                        // table.
                        Object p = null;
                        // If no personItems entry has this Title, p stays null and the row is
                        // marked as a missing reference without a database call.
                        if (index != -1)
                            p = pdb.getPersonByCode(personItems.get(index).Body);
                        if (p == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                        } else {
                            tranDetail.Sequence = 1;
                            validCount++;
                        }
                    }
                } else if (tranDetail.Account.equals(Global.getOpeningAccountCode())) {
                    // Version 4 covers rows whose Account is the opening-balance code. It is
                    // reached only when the Source was not the opening-balance code.
                    tranDetail.Version = 4;

                    if (tranDetail.Source.equals(Global.getCashAccountCode()) || tranDetail.Source.equals(Global.getBankAccountCode())) {//check if exist in account table
                        // Mirrors the opening-balance-source branch with the sides swapped, so Extra is
                        // resolved for the Source side.
                        if (tranDetail.Extra.equals(Global.getDefaultDetailCode()))
                            countAccount = 1;
                        else {
                            AccountDatabase aadb = new AccountDatabase(Global.appContext);
                            int index = indexOfAccount(tranDetail.Extra);
                            foundAccount = null;
                            if (index != -1)
                                foundAccount = aadb.getByAccountNo(accountItems.get(index).Code);
                            if (foundAccount == null)
                                countAccount = 0;
                            else
                                countAccount = 1;
                        }
                        if (countAccount == 0) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                        } else {
                            tranDetail.Sequence = 1;
                            validCount++;
                        }
                    } else if (tranDetail.Source.equals(Global.getReceivablesAccountCode())) {
                        PersonDatabase pdb = new PersonDatabase(Global.appContext);
                        int index = indexOfPerson(tranDetail.Extra);
                        Object p = null;
                        if (index != -1)
                            p = pdb.getPersonByCode(personItems.get(index).Body);
                        if (p == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                        } else {
                            tranDetail.Sequence = 1;
                            validCount++;
                        }
                    }
                } else if (tranDetail.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                    tranDetail.Version = 1;

                    // countAccount starts as the number of existing accounts that match this row's
                    // code and title: 1 means an exact match, and 2 or more means a conflict.
                    countAccount = adb.countAccountsByCodeAndTitle(tranDetail);
                    if(countAccount<1){
                        AccountsDatabase aadb = new AccountsDatabase(Global.appContext);
                        // With no code-and-title match, an account whose description equals
                        // Reference under the outcome prefix still lets the row continue. Without
                        // one, the row is missing and the loop moves to the next row.
                        foundAccount = aadb.getAccountByDescription(tranDetail.Reference, Global.getOutcomePrefix());
                        if (foundAccount == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                            continue;
                        }
                        // A description-only match forces countAccount to 0, which the checks
                        // below turn into Sequence 5, same name. So the three outcomes are: count
                        // 1 is valid, 1 for example; count 0 after a description hit is same name;
                        // count 2 or more is conflict.
                        countAccount=0;
                    }

                    // The first Account case needs both an income-prefixed Account and exactly one
                    // account for this row's code. If countAccountsByCode returns any other
                    // number, the cash, bank and receivables cases are tried next.
                    if (tranDetail.Account.substring(0, 1).equals(Global.getIncomePrefix())
                            && adb.countAccountsByCode(tranDetail) == 1) {
                        if (countAccount == 1) {
                            tranDetail.Sequence = 1;
                            validCount++;
                        } else if (countAccount == 0) {
                            tranDetail.Sequence = 5;
                            sameNameCount++;
                        } else// conflict
                        {
                            // Only a countAccount of 2 or more reaches this case, because a value
                            // below 1 was either ended with continue or forced to 0.
                            tranDetail.Sequence = 2;
                            conflictCount++;
                        }
                    } else if (tranDetail.Account.equals(Global.getCashAccountCode()) || tranDetail.Account.equals(Global.getBankAccountCode())) {
                        if (tranDetail.Owner.equals(Global.getDefaultDetailCode())) {
                            if (countAccount == 1) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else if (countAccount == 0) {
                                tranDetail.Sequence = 5;
                                sameNameCount++;
                            } else// conflict
                            {
                                tranDetail.Sequence = 2;
                                conflictCount++;
                            }
                        } else {
                            // A non-default Owner must first exist in the account table. Only then
                            // does countAccount choose between valid, same name and conflict;
                            // otherwise the row is missing whatever the count.
                            AccountDatabase aadb = new AccountDatabase(Global.appContext);
                            int index = indexOfAccount(tranDetail.Owner);
                            Object c = null;
                            if (index != -1)
                                c = aadb.getByAccountNo(accountItems.get(index).Code);
                            if (c == null) {
                                tranDetail.Sequence = 3;
                                missingCount++;
                                continue;
                            } else {
                                if (countAccount == 1) {
                                    tranDetail.Sequence = 1;
                                    validCount++;
                                } else if (countAccount == 0) {
                                    tranDetail.Sequence = 5;
                                    sameNameCount++;
                                } else// conflict
                                {
                                    tranDetail.Sequence = 2;
                                    conflictCount++;
                                }
                            }
                        }

                    } else if (tranDetail.Account.equals(Global.getReceivablesAccountCode())) {
                        PersonDatabase pdb = new PersonDatabase(Global.appContext);
                        // For a receivables Account, the Owner must resolve to a person before the
                        // count is used to choose valid, same name or conflict.
                        int index = indexOfPerson(tranDetail.Owner);
                        Object p = null;
                        if (index != -1)
                            p = pdb.getPersonByCode(personItems.get(index).Body);
                        if (p == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                            continue;
                        } else {
                            if (countAccount == 1) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else if (countAccount == 0) {
                                tranDetail.Sequence = 5;
                                sameNameCount++;
                            } else// conflict
                            {
                                tranDetail.Sequence = 2;
                                conflictCount++;
                            }
                        }
                    }
                } else if (tranDetail.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                    // Version 2 covers rows whose Account starts with the income prefix. It is
                    // reached only when the Source lacks the outcome prefix, so rows with both
                    // prefixes are handled by Version 1.
                    tranDetail.Version = 2;

                    // countResult plays the role that countAccount plays for outcome rows, but it
                    // counts accounts by code only, without the title.
                    countResult = adb.countAccountsByCode(tranDetail);
                    if(countResult<1) {
                        AccountsDatabase adb1 = new AccountsDatabase(Global.appContext);
                        // The fallback matches the row's Note against account descriptions under
                        // the income prefix. The outcome branch uses Reference for the same step.
                        foundAccount = adb1.getAccountByDescription(tranDetail.Note, Global.getIncomePrefix());
                        if (foundAccount == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                            continue;
                        }
                        // As in the outcome branch, a description-only match is set to 0 so that
                        // it ends as Sequence 5, same name.
                        countResult=0;
                    }
                    // If the Source is neither cash, bank nor receivables, this branch leaves the
                    // row without a Sequence.
                    if (tranDetail.Source.equals(Global.getCashAccountCode()) || tranDetail.Source.equals(Global.getBankAccountCode())) {//check if exist in account table
                        if (tranDetail.Extra.equals(Global.getDefaultDetailCode())) {
                            if (countResult == 1) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else if (countResult == 0) {
                                tranDetail.Sequence = 5;
                                sameNameCount++;
                            } else// conflict
                            {
                                tranDetail.Sequence = 2;
                                conflictCount++;
                            }
                        } else {
                            // A non-default Extra must resolve through accountItems to an account
                            // row. A miss is final: the row is marked missing and countResult is
                            // not consulted.
                            AccountDatabase aadb = new AccountDatabase(Global.appContext);
                            int index = indexOfAccount(tranDetail.Extra);
                            foundAccount = null;
                            if (index != -1)
                                foundAccount = aadb.getByAccountNo(accountItems.get(index).Code);
                            if (foundAccount == null) {
                                tranDetail.Sequence = 3;
                                missingCount++;
                            } else {
                                if (countResult == 1) {
                                    tranDetail.Sequence = 1;
                                    validCount++;
                                } else if (countResult == 0) {
                                    tranDetail.Sequence = 5;
                                    sameNameCount++;
                                } else// conflict
                                {
                                    tranDetail.Sequence = 2;
                                    conflictCount++;
                                }
                            }
                        }
                    } else if (tranDetail.Source.equals(Global.getReceivablesAccountCode())) {
                        PersonDatabase pdb = new PersonDatabase(Global.appContext);
                        // For a receivables Source, the person comes from Extra. Once found,
                        // countResult decides valid, same name or conflict, in the same way as the
                        // cash and bank case above.
                        int index = indexOfPerson(tranDetail.Extra);
                        Object p = null;
                        if (index != -1)
                            p = pdb.getPersonByCode(personItems.get(index).Body);
                        if (p == null) {
                            tranDetail.Sequence = 3;
                            missingCount++;
                        } else {
                            if (countResult == 1) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else if (countResult == 0) {
                                tranDetail.Sequence = 5;
                                sameNameCount++;
                            } else {
                                tranDetail.Sequence = 2;// conflict
                                conflictCount++;
                            }
                        }
                    }
                } else if (tranDetail.Source.equals(Global.getReceivablesAccountCode())) {
                    // Version 5 covers receivables Sources whose Account is neither
                    // opening-balance nor income-prefixed. These rows are never counted as
                    // conflict or same name, only as valid or missing.
                    tranDetail.Version = 5;

                    PersonDatabase pdb = new PersonDatabase(Global.appContext);
                    // The Source person is checked first, and a miss marks the row missing before
                    // the Account side is looked at.
                    int index = indexOfPerson(tranDetail.Extra);
                    Object p = null;
                    if (index != -1)
                        p = pdb.getPersonByCode(personItems.get(index).Body);

                    if (p == null) {//no need to check conflict
                        tranDetail.Sequence = 3;
                        missingCount++;
                    } else {
                        // With the Source person found, the Account side is checked through Owner.
                        // An Account that is neither cash, bank nor receivables leaves the row
                        // without a Sequence.
                        if (tranDetail.Account.equals(Global.getCashAccountCode()) || tranDetail.Account.equals(Global.getBankAccountCode())) {
                            if (tranDetail.Owner.equals(Global.getDefaultDetailCode())) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else {
                                AccountDatabase aadb = new AccountDatabase(Global.appContext);
                                int accountIndex = indexOfAccount(tranDetail.Owner);
                                foundAccount = null;
                                if (accountIndex != -1)
                                    foundAccount = aadb.getByAccountNo(accountItems.get(accountIndex).Code);
                                if (foundAccount == null) {//no need to check conflict
                                    tranDetail.Sequence = 3;
                                    missingCount++;
                                } else {
                                    tranDetail.Sequence = 1;
                                    validCount++;
                                }
                            }
                        } else if (tranDetail.Account.equals(Global.getReceivablesAccountCode())) {
                            PersonDatabase pdb3 = new PersonDatabase(Global.appContext);
                            // Both sides are receivables here, so both Extra and Owner must
                            // resolve to a person for the row to count as valid.
                            int ownerIndex = indexOfPerson(tranDetail.Owner);
                            Object ownerPerson = null;
                            if (ownerIndex != -1)
                                ownerPerson = pdb3.getPersonByCode(personItems.get(ownerIndex).Body);

                            if (ownerPerson == null) {//no need to check conflict
                                tranDetail.Sequence = 3;
                                missingCount++;
                            } else {
                                tranDetail.Sequence = 1;
                                validCount++;
                            }
                        }
                    }
                } else if (tranDetail.Account.equals(Global.getReceivablesAccountCode())) {
                    // Version 6 covers receivables Accounts whose Source is not receivables, since
                    // such Sources were caught by the Version 5 branch above.
                    tranDetail.Version = 6;

                    PersonDatabase pdb = new PersonDatabase(Global.appContext);
                    // The Owner person is required first. After that, only a cash or bank Source
                    // is checked through Extra, and any other Source leaves the row without a
                    // Sequence.
                    int personIndex = indexOfPerson(tranDetail.Owner);
                    Object p = null;
                    if (personIndex != -1)
                        p = pdb.getPersonByCode(personItems.get(personIndex).Body);

                    if (p == null) {//no need to check conflict
                        tranDetail.Sequence = 3;
                        missingCount++;
                    } else {
                        if (tranDetail.Source.equals(Global.getCashAccountCode()) || tranDetail.Source.equals(Global.getBankAccountCode())) {
                            if (tranDetail.Extra.equals(Global.getDefaultDetailCode())) {
                                tranDetail.Sequence = 1;
                                validCount++;
                            } else {
                                AccountDatabase aadb = new AccountDatabase(Global.appContext);
                                int accountIndex = indexOfAccount(tranDetail.Extra);
                                foundAccount = null;
                                if (accountIndex != -1)
                                    foundAccount = aadb.getByAccountNo(accountItems.get(accountIndex).Code);
                                if (foundAccount == null) {//no need to check conflict
                                    tranDetail.Sequence = 3;
                                    missingCount++;
                                } else {
                                    tranDetail.Sequence = 1;
                                    validCount++;
                                }
                            }
                        }
                    }
                } else if (tranDetail.Account.equals(Global.getPropertyAccountCode())) {
                    // Property-account rows are checked only on the Source side, and only when it is
                    // cash or bank.
                    tranDetail.Version = 7;

                    // A Source that is not cash or bank leaves a property row without a Sequence
                    // and outside every counter.
                    if (tranDetail.Source.equals(Global.getCashAccountCode()) || tranDetail.Source.equals(Global.getBankAccountCode())) {//check if exist in account table
                        if (tranDetail.Extra.equals(Global.getDefaultDetailCode())) {
                            tranDetail.Sequence = 1;
                            validCount++;
                        } else {
                            AccountDatabase aadb = new AccountDatabase(Global.appContext);
                            int index = indexOfAccount(tranDetail.Extra);
                            foundAccount = null;
                            if (index != -1)
                                foundAccount = aadb.getByAccountNo(accountItems.get(index).Code);
                            if (foundAccount == null) {
                                tranDetail.Sequence = 3;
                                missingCount++;
                            } else {
                                tranDetail.Sequence = 1;
                                validCount++;
                            }
                        }
                    }
                } else if (tranDetail.Account.equals(Global.getCashAccountCode()) || tranDetail.Account.equals(Global.getBankAccountCode())) {
                    // This branch reuses Version 7, the same value as the property branch, so
                    // Version alone does not tell the two apart; the Account code does.
                    tranDetail.Version = 7;

                    // The Owner side is checked first. Only if it resolves does the row go on to
                    // the Source side.
                    if (tranDetail.Owner.equals(Global.getDefaultDetailCode()))
                        countAccount = 1;
                    else {
                        AccountDatabase aadb = new AccountDatabase(Global.appContext);
                        int accountIndex = indexOfAccount(tranDetail.Owner);

                        foundAccount = null;
                        if (accountIndex != -1) {
                            foundAccount = aadb.getByAccountNo(accountItems.get(accountIndex).Code);
                        }
                        if (foundAccount == null) {
                            countAccount = 0;
                        } else {
                            countAccount = 1;
                        }
                    }
                    // A missing Owner account ends the check here as Sequence 3.
                    if (countAccount == 0) {
                        tranDetail.Sequence = 3;
                        missingCount++;
                    }else{
                        // If the Owner resolves but the Source is not cash or bank, the row gets
                        // no Sequence. Only cash-or-bank to cash-or-bank rows can end as valid in
                        // this branch.
                        if (tranDetail.Source.equals(Global.getCashAccountCode()) || tranDetail.Source.equals(Global.getBankAccountCode())) {//check if exist in account table
                            if (tranDetail.Extra.equals(Global.getDefaultDetailCode()))
                                countAccount = 1;
                            else {
                                AccountDatabase aadb = new AccountDatabase(Global.appContext);
                                int accountIndex = indexOfAccount(tranDetail.Extra);
                                foundAccount = null;
                                if (accountIndex != -1) {
                                    foundAccount = aadb.getByAccountNo(accountItems.get(accountIndex).Code);
                                }
                                if (foundAccount == null)
                                    countAccount = 0;
                                else
                                    countAccount = 1;
                            }
                            if (countAccount == 0) {
                                tranDetail.Sequence = 3;
                                missingCount++;
                            } else {
                                tranDetail.Sequence = 1;
                                validCount++;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Rows after the failing row keep their previous Sequence. refreshSummary still shows
            // the partial counts and binds the list afterwards.
            ex.getMessage();
            showMessage(Global.appContext.getResources().getString(R.string.error_global));
        }
    }

    /**
     * Builds the transfer confirmation dialog from the counters of the last classification pass,
     * so refreshSummary must have run first for the numbers to be current. The Yes and No buttons
     * and the close area are wired to listeners that receive the dialog.
     */
    void showConfirmDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_operation_status);

            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new ManageOperationStatusDismissListener(this, dialog));
            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.transfer_data));

            TextView txtValidRow = (TextView) dialog.findViewById(R.id.txtValidRow);
            txtValidRow.setTypeface(Typeface.MONOSPACE);
            txtValidRow.setText(Global.appContext.getResources().getString(R.string.valid_row_count) + validCount);

            ViewGroup layoutDuplicate = (ViewGroup) dialog.findViewById(R.id.layoutDuplicate);
            TextView txtDuplicateRow = (TextView) dialog.findViewById(R.id.txtDuplicateRow);
            TextView lblDuplicateRow = (TextView) dialog.findViewById(R.id.lblDuplicateRow);
            txtDuplicateRow.setTypeface(Typeface.MONOSPACE);
            lblDuplicateRow.setTypeface(Typeface.MONOSPACE);

            // The duplicate count is shown as a number, and as 0 when there are no duplicates.
            if (duplicateCount > 0)
                txtDuplicateRow.setText(String.valueOf(duplicateCount));
            else
                txtDuplicateRow.setText("0");


            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Global.appContext.getResources().getString(R.string.alert_are_u_sure_add_transferable_data));

            final CheckBox chkAddDuplicateData = (CheckBox) dialog.findViewById(R.id.chkAddDuplicateData);
            chkAddDuplicateData.setTypeface(Typeface.MONOSPACE);
            chkAddDuplicateData.setText(Global.appContext.getResources().getString(R.string.add_detected_duplicate_data));
            chkAddDuplicateData.setChecked(false);//default value
            // The checkbox starts unchecked and is disabled when no duplicates were found, so it
            // can only be ticked when there is something to add.
            if (duplicateCount == 0)
                chkAddDuplicateData.setEnabled(false);
            else
                chkAddDuplicateData.setEnabled(true);

            ViewGroup layoutSameName= (ViewGroup) dialog.findViewById(R.id.layoutSameName);
            TextView txtSameNameRow = (TextView) dialog.findViewById(R.id.txtSameNameRow);
            TextView lblSameNameRow = (TextView) dialog.findViewById(R.id.lblSameNameRow);
            txtSameNameRow.setTypeface(Typeface.MONOSPACE);
            lblSameNameRow.setTypeface(Typeface.MONOSPACE);

            if (sameNameCount > 0)
                txtSameNameRow.setText(String.valueOf(sameNameCount));
            else
                txtSameNameRow.setText("0");


            final CheckBox chkAddSameNameData = (CheckBox) dialog.findViewById(R.id.chkAddSameNameData);
            chkAddSameNameData.setTypeface(Typeface.MONOSPACE);
            chkAddSameNameData.setText(Global.appContext.getResources().getString(R.string.add_detected_same_name_data));
            chkAddSameNameData.setChecked(false);//default value
            // The same rule applies to same-name rows: the checkbox can only be ticked when at
            // least one such row exists.
            if (sameNameCount == 0)
                chkAddSameNameData.setEnabled(false);
            else
                chkAddSameNameData.setEnabled(true);

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.okk);
            btnYes.setTypeface(Typeface.MONOSPACE);
            // The submit listener takes the same-name checkbox before the duplicate checkbox. Keep
            // this order if the constructor changes, because swapping them would swap the meaning
            // of the two choices.
            btnYes.setOnClickListener(new ManageOperationStatusSubmitListener(this, dialog,chkAddSameNameData, chkAddDuplicateData));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new ManageOperationStatusCancelClickListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            // If the dialog cannot be built, an error message is shown and ManageOperationStatusErrorFinishRunnable
            // is posted to run after finishDelayMs, 2000 ms unless changed.
            ex.getMessage();
            // The spinner is closed first so that the error message is not hidden behind a dialog
            // that cannot be cancelled.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            showMessage(Global.appContext.getResources().getString(R.string.error_saving_data));
            ManageOperationStatusErrorFinishRunnable runner = new ManageOperationStatusErrorFinishRunnable(this);
            new Handler().postDelayed(runner, finishDelayMs);
        }
    }

    /**
     * Linear search of accountItems for the first entry whose Count equals acno. It returns that
     * entry's index, or -1 when none matches. Any exception, such as a null list or a null Count
     * met before a match, also ends the search with -1. A null acno simply fails every equals and
     * returns -1.
     */
    public int indexOfAccount(String acno) {
        try {
            for (int i = 0; i < accountItems.size(); i++) {
                WalletInfo a = accountItems.get(i);
                if (a.Count.equals(acno))
                    return i;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Same as indexOfAccount, but matches personItems by Title.
     */
    public int indexOfPerson(String refNo) {
        // A null personItems list, or a null Title met before a match, throws inside the loop and
        // is reported as -1, just like no match.
        try {
            for (int i = 0; i < personItems.size(); i++) {
                BankSmsItem a = personItems.get(i);
                if (a.Title.equals(refNo))
                    return i;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    public void refreshSummary() {
        try {
            // A null list is replaced with an empty one, so the size and index calls below do not
            // throw.
            if (operations == null)
                operations = new ArrayList<>();

            String firstDate = "";
            String lastDate = "";
            // The period runs from the first row to the last row in list order, not from the
            // earliest to the latest date, so it assumes the rows arrive already sorted.
            if (operations.size() > 0) {
                firstDate = operations.get(0).Date;
                firstDate = firstDate.replace("/", "");
                lastDate = operations.get(operations.size() - 1).Date;
                lastDate = lastDate.replace("/", "");
            }
            int total = operations.size();

            // Each date, with its slashes removed, must have at least eight characters; characters
            // 2 to 8 are shown as three pairs. With no rows, both strings are empty and substring
            // throws. Control then jumps to the catch, skipping the counter reset and
            // classification, and only bindOperations still runs.
            datePeriodView.setText(Global.appContext.getResources().getString(R.string.info_date) + firstDate.substring(2, 4) + "/" + firstDate.substring(4, 6) + "/" + firstDate.substring(6, 8) + "-" + lastDate.substring(2, 4) + "/" + lastDate.substring(4, 6) + "/" + lastDate.substring(6, 8));
            rowCountView.setText(Global.appContext.getResources().getString(R.string.number_of_row_info) + total);

            // classifyOperations only adds to the counters, so without this reset a second refresh
            // would add every row's counts on top of the previous pass.
            validCount = 0;
            conflictCount = 0;
            missingCount = 0;
            duplicateCount = 0;
            sameNameCount = 0;
            classifyOperations();

            validRowCountView.setText(Global.appContext.getResources().getString(R.string.number_of_valid_row_info) + validCount);

            // The number views show conflict, missing reference, duplicate and same-name counts,
            // matching Sequence values 2, 3, 4 and 5.
            statusNo2LabelView.setText(String.valueOf(conflictCount));
            statusNo3LabelView.setText(String.valueOf(missingCount));
            statusNo4LabelView.setText(String.valueOf(duplicateCount));
            statusNo5LabelView.setText(String.valueOf(sameNameCount));

            // The duplicate and same-name totals are also shown with a leading plus sign, next to
            // the valid-row count.
            duplicateNoView.setText(" + " + String.valueOf(duplicateCount));
            sameNameView.setText(" + " + String.valueOf(sameNameCount));

        } catch (Exception ex) {
            ex.getMessage();
        }
        // Binding is kept in its own try block, so the list is shown and the progress dialog is
        // closed even when the summary or the classification failed above.
        try {
            bindOperations();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
