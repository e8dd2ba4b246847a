/*
 * Turns a workbook loaded from a backup file into an import preview. It reads accounts, cash
 * accounts, transactions, persons, bill SMS rows and settings through DataReader, and replaces any
 * null list with an empty one. It sorts the transactions with OperationDateComparator and builds a
 * summary of the file's date, period and row counts. The summary and every loaded list go to
 * Main2Activity.showConfirmList, which asks whether to replace the current data; nothing is stored
 * here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.DataReader;
import com.app.tadbirsoft.personal_accounting.global.FileLoadListener;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import jxl.Workbook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Main2BackupImportListener  implements FileLoadListener {
    final Main2Activity activity;
    final String filePath;

    Main2BackupImportListener(Main2Activity main2Activity, String filePath) {
        activity = main2Activity;
        this.filePath = filePath;
    }

    public void onFileLoaded(Workbook loc_xdcImport) {
        try {
            // A null workbook means the file was not read as a backup, so the user is asked to
            // check the selected file and nothing further is done.
            if (loc_xdcImport == null) {
                activity.showMessage(activity.getResources().getString(R.string.data_not_exported_check_selected_file));
                return;
            }
            File loc_fleBackup = new File(filePath);
            // The creation date shown to the user is the file's last-modified time on disk, not a
            // value read from the workbook.
            java.util.Date loc_dtmLastModified = new java.util.Date(loc_fleBackup.lastModified());
            List<TransactionDetails> loc_lstImportDetails = new ArrayList<TransactionDetails>();
            List loc_lstImportAccounts = new ArrayList();
            List loc_lstImportWallet = new ArrayList();
            List loc_lstImportPersons = new ArrayList();
            List loc_lstImportBillSms = new ArrayList();
            SystemSettings loc_sysSettings = new SystemSettings();

            DataReader dataReader = new DataReader();
            // The flag from needsPeriodSelection is passed to every loader except loadCashAccounts
            // and then on to showConfirmList, so all sheets are read under the same format choice.
            boolean loc_blnIsPreviouseVersion = dataReader.needsPeriodSelection(loc_xdcImport);
            loc_lstImportAccounts = dataReader.loadAccounts(loc_xdcImport, loc_blnIsPreviouseVersion);
            loc_lstImportWallet = dataReader.loadCashAccounts(loc_xdcImport);
            loc_lstImportDetails = dataReader.loadAllTransactions(loc_xdcImport, loc_blnIsPreviouseVersion, true);
            loc_lstImportPersons = dataReader.loadPersons(loc_xdcImport, loc_blnIsPreviouseVersion);
            loc_lstImportBillSms = dataReader.loadBillSms(loc_xdcImport, loc_blnIsPreviouseVersion);
            loc_sysSettings = dataReader.loadSettings(loc_xdcImport, loc_blnIsPreviouseVersion);

            // A null from any loader becomes an empty list, so the size() calls below and
            // showConfirmList never receive null.
            if (loc_lstImportAccounts == null)
                loc_lstImportAccounts = new ArrayList();
            if (loc_lstImportWallet == null)
                loc_lstImportWallet = new ArrayList();
            if (loc_lstImportDetails == null)
                loc_lstImportDetails = new ArrayList<TransactionDetails>();
            if (loc_lstImportPersons == null)
                loc_lstImportPersons = new ArrayList();
            if (loc_lstImportBillSms == null)
                loc_lstImportBillSms = new ArrayList();

            // After sorting, the first and last elements serve as the two ends of the period line,
            // so the comparator's order decides which date is printed first.
            if (loc_lstImportDetails.size() > 0) {
                Collections.sort(loc_lstImportDetails, new OperationDateComparator(this));
            }

            String loc_strMessage = "";

            loc_strMessage = activity.getResources().getString(R.string.file_info) + "\\n\\n" + activity.getResources().getString(R.string.date_creation) + PersianDateUtils.formatSlashed(loc_dtmLastModified);
            if (loc_lstImportDetails.size() > 0) {
                // This line is added only when at least one transaction exists, because it reads
                // elements 0 and size()-1. With a single transaction, both ends show the same
                // date.
                loc_strMessage += "\\n" + activity.getResources().getString(R.string.period_info) + Global.formatDate(loc_lstImportDetails.get(0).Date) +
                        "-" + Global.formatDate(loc_lstImportDetails.get(loc_lstImportDetails.size() - 1).Date);
            }

            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_row_info);
            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_operation_row) + loc_lstImportDetails.size();
            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_account_row) + loc_lstImportAccounts.size();
            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_account_detail_row) + loc_lstImportWallet.size();
            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_persons_row) + loc_lstImportPersons.size();
            loc_strMessage += "\\n" + activity.getResources().getString(R.string.number_of_bill_sms_row) + loc_lstImportBillSms.size();

            loc_strMessage += "\\n\\n" + activity.getResources().getString(R.string.alert_do_you_want_replace_with_old_data);

            // showConfirmList receives the same sorted lists that the summary counted, together
            // with the format flag, so the confirmed replacement matches what the user was shown.
            activity.showConfirmList(loc_strMessage, loc_lstImportDetails, loc_lstImportAccounts, loc_lstImportWallet, loc_lstImportPersons, loc_lstImportBillSms, loc_sysSettings, loc_blnIsPreviouseVersion);

        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
            // On any exception the shared static progress dialog is closed if one exists, and no
            // message is shown.
            if (Main2Activity.progressDialog != null) {
                Main2Activity.progressDialog.dismiss();
            }
        }

    }
}
