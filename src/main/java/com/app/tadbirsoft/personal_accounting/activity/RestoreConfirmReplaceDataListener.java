/*
 * Writes restored lists into the app's databases when the confirm view is clicked. Each store is
 * rebuilt in turn: system accounts, wallets, persons from bank SMS items, accounting operations,
 * then bill messages, each cleared before rows are inserted. Most stages catch their own
 * exceptions, so a failure there does not stop later ones. The operations and settings stages have
 * no catch of their own, so a failure there jumps to the outer handler. Restored settings are
 * merged with device fields from the current ones, and a previous-version backup triggers a table
 * and detail-code upgrade before the pager moves.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BillSmsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;

import java.util.List;

class RestoreConfirmReplaceDataListener implements View.OnClickListener {

    final Dialog dialog;
    final List accountInfos;
    final List wallets;
    final List bankSmsItems;
    final List transactions;
    final List billMessages;
    final SystemSettings settings;
    final boolean isPreviousVersion;
    final Main2Activity activity;

    /**
     * The lists are raw and cast per element: AccountInfo, WalletInfo, BankSmsItem,
     * TransactionDetails and BillMessage in parameter order. A wrong element type throws
     * ClassCastException inside the stage that reads it.
     */
    RestoreConfirmReplaceDataListener(Main2Activity main2Activity, Dialog dialog, List accountInfos, List wallets, List bankSmsItems, List transactions, List billMessages, SystemSettings settings, boolean isPreviousVersion) {
        this.activity = main2Activity;
        this.dialog = dialog;
        this.accountInfos = accountInfos;
        this.wallets = wallets;
        this.bankSmsItems = bankSmsItems;
        this.transactions = transactions;
        this.billMessages = billMessages;
        this.settings = settings;
        this.isPreviousVersion = isPreviousVersion;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any work starts, so it is gone even if the restore fails.
        this.dialog.dismiss();
        try {
            try {
                // System accounts are cleared only when the backup holds accounts; a null or empty
                // list leaves the existing ones.
                if (!(this.accountInfos == null || this.accountInfos.size() <= 0)) {
                    AccountsDatabase accountDb = new AccountsDatabase(Global.appContext);
                    try {
                    accountDb.deleteSystemAccounts();
                    // Only accounts whose name starts with 6 or 7 are restored
                    for (int j = 0; j < this.accountInfos.size(); j++) {
                        // An empty Name makes substring(0, 1) throw. That ends this stage after
                        // the finally closes the database, but the restore goes on with wallets.
                        if (((AccountInfo) this.accountInfos.get(j)).Name.substring(0, 1).equals("6") || ((AccountInfo) this.accountInfos.get(j)).Name.substring(0, 1).equals("7")) {
                            accountDb.saveAccount((AccountInfo) this.accountInfos.get(j));
                        }
                    }
                    } finally {
                        accountDb.close();
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                AccountDatabase accountDb2 = new AccountDatabase(Global.appContext);
                // Unlike the accounts stage, every non-default wallet is deleted even when the
                // backup holds none.
                accountDb2.deleteAllExceptDefault();
                if (!(this.wallets == null || this.wallets.size() <= 0)) {
                    for (int j2 = 0; j2 < this.wallets.size(); j2++) {
                        accountDb2.saveAccount((WalletInfo) this.wallets.get(j2));
                    }
                }
                accountDb2.close();
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                PersonDatabase personDb = new PersonDatabase(Global.appContext);
                // Both the Persons.db file and the rows, through deleteAllPersons, are cleared
                // before the backup items are inserted.
                this.activity.deleteDatabase("Persons.db");
                personDb.deleteAllPersons();
                if (!(this.bankSmsItems == null || this.bankSmsItems.size() <= 0)) {
                    for (int j3 = 0; j3 < this.bankSmsItems.size(); j3++) {
                        personDb.insertPerson((BankSmsItem) this.bankSmsItems.get(j3));
                    }
                }
                personDb.close();
            } catch (Exception ex) {
                ex.getMessage();
            }
            // This stage has no catch of its own. A failure here, including a null transactions
            // list in the for-each, skips reload, bills, settings and upgrade and reaches the
            // outer handler, while the finally still closes the database.
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
            try {
            accountingDb.deleteAllOperations();
            for (TransactionDetails transaction : (List<TransactionDetails>) this.transactions) {
                accountingDb.insertOperation(transaction);
            }
            } finally {
                accountingDb.close();
            }
            try {
                // Global.reload runs after the operations are inserted and before bills and
                // settings are replaced.
                Global.reload();
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // BillMessages.db is deleted whether or not the backup has bills, so an empty list
                // leaves no bill messages.
                this.activity.deleteDatabase("BillMessages.db");
                if (!(this.billMessages == null || this.billMessages.size() <= 0)) {
                    BillSmsDatabase bsDb = new BillSmsDatabase(Global.appContext);
                    for (int j4 = 0; j4 < this.billMessages.size(); j4++) {
                        bsDb.insertBill((BillMessage) this.billMessages.get(j4));
                    }
                    bsDb.close();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            // A null settings object leaves the current settings and the Global period values
            // untouched.
            if (this.settings != null) {
                // Device-specific settings are carried over from the current database
                SystemSettingsDbHelper ssDb = new SystemSettingsDbHelper(Global.appContext);
                SystemSettings oldSettings = ssDb.getSettings();
                ssDb.close();
                // The period is forced to All, while the backup's FromDate is kept and later
                // copied into Global.fromDate.
                this.settings.SelectedPeriod = "All";
                this.settings.NecessaryChanges = oldSettings.NecessaryChanges;
                this.settings.TermOfService_Agree = oldSettings.TermOfService_Agree;
                this.settings.RegisteredPhoneNumber = oldSettings.RegisteredPhoneNumber;
                this.settings.FirstRegistrationDate = oldSettings.FirstRegistrationDate;
                this.settings.ReadSMSBank = oldSettings.ReadSMSBank;
                this.settings.ReadBillSMS = oldSettings.ReadBillSMS;
                this.settings.ShowNotification = oldSettings.ShowNotification;
                this.settings.SoundNotification = oldSettings.SoundNotification;
                this.settings.EnablePassword = oldSettings.EnablePassword;
                this.settings.SecretQuestionNo = oldSettings.SecretQuestionNo;
                this.settings.SecretQuestionAnswer = oldSettings.SecretQuestionAnswer;
                this.settings.Password = oldSettings.Password;
                this.settings.GetMarketStar = oldSettings.GetMarketStar;
                this.settings.AlertMsg = oldSettings.AlertMsg;
                this.settings.UseRemainUntilDate = oldSettings.UseRemainUntilDate;
                // If getDateAfterDays returns yyyy/MM/dd, yesterday becomes yyyyMMdd here;
                // NextCheckDate takes today's stamp.
                this.settings.LastCheckedDate = Global.getDateAfterDays(-1).replace("/", "");
                this.settings.NextCheckDate = Global.currentDateStamp();
                this.settings.DefaultLogin = oldSettings.DefaultLogin;
                this.settings.UseRemainUntilDate = oldSettings.UseRemainUntilDate;
                this.settings.CheckSMSPasswordKey = oldSettings.CheckSMSPasswordKey;
                this.settings.RegisteredGMail = oldSettings.RegisteredGMail;
                // The old settings file is deleted only after its values were read into
                // this.settings; a new helper then saves the merged object.
                this.activity.deleteDatabase("SystemSettings.db");
                SystemSettingsDbHelper ssDb2 = new SystemSettingsDbHelper(Global.appContext);
                ssDb2.saveSettings(this.settings);
                ssDb2.close();
                // periodType becomes All and toDate becomes today's date.
                Global.periodType = this.settings.SelectedPeriod;
                Global.fromDate = this.settings.FromDate;
                Global.toDate = PersianDateUtils.currentDate();
            }
            // For a previous-version backup, the accounts tables are created and the person debit
            // and credit detail codes updated after all data is in place.
            if (this.isPreviousVersion) {
                try {
                    AccountsDatabase accountsDb = new AccountsDatabase(Global.appContext);
                    accountsDb.createTables();
                    accountsDb.close();
                    PersonDatabase personDb3 = new PersonDatabase(Global.appContext);
                    personDb3.updateDebitAccountDetailCodes();
                    personDb3.updateCreditAccountDetailCodes();
                    personDb3.close();
                } catch (Exception ex) {
                    ex.getMessage();
                    this.activity.showMessage(this.activity.getResources().getString(R.string.data_structure_change_not_successfully));
                    if (this.activity.viewPager.getCurrentItem() != 0 && this.activity.viewPager.getCurrentItem() != 1) {
                        this.activity.viewPager.setCurrentItem(0);
                    } else {
                        this.activity.viewPager.setCurrentItem(3);
                    }
                    // Returning here skips the success message, but the pager has already moved by
                    // the same rule as the other exits.
                    return;
                }
            }
            this.activity.showMessage(this.activity.getResources().getString(R.string.data_exported_successfully));
            // From page 0 or 1 the pager goes to page 3, and from any other page to page 0; both
            // error paths use the same rule.
            if (this.activity.viewPager.getCurrentItem() != 0 && this.activity.viewPager.getCurrentItem() != 1) {
                this.activity.viewPager.setCurrentItem(0);
                return;
            }
            this.activity.viewPager.setCurrentItem(3);
        } catch (Exception ex) {
            ex.getMessage();
            this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
            if (this.activity.viewPager.getCurrentItem() != 0 && this.activity.viewPager.getCurrentItem() != 1) {
                this.activity.viewPager.setCurrentItem(0);
            } else {
                this.activity.viewPager.setCurrentItem(3);
            }
        }
    }
}
