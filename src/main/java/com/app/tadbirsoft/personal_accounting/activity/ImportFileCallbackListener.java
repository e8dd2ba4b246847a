/*
 * Callback for a loaded spreadsheet. It fills ManageOperationStatusActivity's four lists
 * (cachedRows, accountItems, operations and personItems) through a DataReader and then calls
 * refreshSummary. A null workbook or any exception closes the progress dialog and shows the "check
 * selected file" message. A workbook needing period selection triggers showOldFormatAlert instead,
 * and nothing is loaded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.DataReader;
import com.app.tadbirsoft.personal_accounting.global.FileLoadListener;
import com.app.tadbirsoft.personal_accounting.global.Global;

import jxl.Workbook;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

class ImportFileCallbackListener implements FileLoadListener {
    final ManageOperationStatusActivity activity;
    final String filePath;

    ImportFileCallbackListener(ManageOperationStatusActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onFileLoaded(Workbook doc) {
        try {
            if (doc == null) {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showMessage(Global.context.getResources().getString(R.string.data_not_exported_check_selected_file));
                return;
            }
            File csvFile = new File(this.filePath);
            new Date(csvFile.lastModified());
            // The lists are reset before anything is read, so the old-format early return leaves
            // them empty rather than holding a previous import.
            this.activity.operations = new ArrayList();
            this.activity.cachedRows = new ArrayList();
            this.activity.accountItems = new ArrayList();
            this.activity.personItems = new ArrayList();
            DataReader dr = new DataReader();
            // This check comes before any load, so no data is read from an old-format file.
            if (dr.needsPeriodSelection(doc)) {
                this.activity.showOldFormatAlert();
                return;
            }
            this.activity.cachedRows = dr.loadAccounts(doc, false);
            this.activity.accountItems = dr.loadCashAccounts(doc);
            this.activity.operations = dr.loadAllTransactions(doc, false, false);
            this.activity.personItems = dr.loadPersons(doc, false);
            // Each loader may return null, and each null becomes an empty list. That way
            // refreshSummary never sees a null list.
            if (this.activity.cachedRows == null) {
                this.activity.cachedRows = new ArrayList();
            }
            if (this.activity.accountItems == null) {
                this.activity.accountItems = new ArrayList();
            }
            if (this.activity.operations == null) {
                this.activity.operations = new ArrayList();
            }
            if (this.activity.personItems == null) {
                this.activity.personItems = new ArrayList();
            }
            // Runs only after all four lists are assigned, because the summary reads them
            // together.
            this.activity.refreshSummary();
        } catch (Exception x) {
            x.getMessage();
            // On failure the lists are emptied, the progress dialog is closed and a message is shown.
            this.activity.operations = new ArrayList();
            this.activity.cachedRows = new ArrayList();
            this.activity.accountItems = new ArrayList();
            this.activity.personItems = new ArrayList();
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.showMessage(Global.context.getResources().getString(R.string.data_not_exported_check_selected_file));
        }
    }
}
