/*
 * Builds an Excel workbook with the jxl library from snapshots of transactions, accounts, wallet
 * records, bank SMS items, bill messages and a settings object. The constructor copies the lists
 * and setFilePath names the target file, and both must happen before writeWorkbook runs.
 * writeWorkbook creates six sheets, then for each sheet sets its column views and writes its
 * header row. It then fills data rows starting at row 1, writing each collection inside its own
 * try block, so an exception stops only that sheet. Finally it writes the file and closes it. The
 * cellFormat and headerFormat fields hold shared state: writeWorkbook reassigns them for each
 * sheet, and the cell helpers read them at call time.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One export job, with its input data and its current cell formats held in instance fields.
 * Because writeWorkbook reassigns cellFormat and headerFormat on every run, two overlapping runs
 * on one instance would share those fields.
 */
public class ExcelExporter {

    /***********   Variable(s)   ************************************************************************************************************************************************************************************************************/

    private String filePath;

    /**
     * This is a raw List, and each element is cast to AccountInfo when written. It stays null when
     * the constructor received null, and then the accounts sheet keeps only its header row.
     */
    private List accounts;
    /**
     * Each element is cast to TransactionDetails in the transactions loop. When this is null, the
     * size() call throws inside the loop's try, so the sheet keeps only row 0.
     */
    private List transactions;
    /**
     * Read only by writeCashAccounts, which casts each element to WalletInfo.
     */
    private List cashAccounts;
    /**
     * Read only by writePersons, which casts each element to BankSmsItem.
     */
    private List persons;
    /**
     * Read only by writeBillSms, which casts each element to BillMessage.
     */
    private List billSms;
    /**
     * Stored by reference, not copied. writeSettings reads its fields only when writeWorkbook
     * runs, so changes made to the object after construction still reach the export.
     */
    private SystemSettings settings;

    /**
     * addCell, addBooleanCell and addIntegerCell read cellFormat; addHeaderCell reads
     * headerFormat. All data rows are written after the last sheet region reassigns these fields,
     * so every data cell uses the formats created in the settings region.
     */
    private jxl.write.WritableCellFormat cellFormat, headerFormat;

    /**
     * Switches only the sheet names between fixed English words and string resources. Header texts
     * are chosen separately and do not depend on it.
     */
    private boolean useEnglishLabels = false;



    /***********   User Defined Method(s)   ************************************************************************************************************************************************************************************************************/

    public ExcelExporter( List transactions, List accounts, List cashAccounts, List persons, List billSms, SystemSettings settings, boolean useEnglishForLabel ) {

        // Each non-null list is copied into a new ArrayList, which is a shallow copy. Adding or
        // removing items in the caller's list later does not change the export, but the element
        // objects themselves are shared with the caller.
        if( transactions != null )
            this.transactions = new ArrayList( transactions );

        if( accounts != null )
            this.accounts = new ArrayList( accounts );

        if( cashAccounts != null )
            this.cashAccounts = new ArrayList( cashAccounts );

        if( persons != null )
            this.persons = new ArrayList( persons );

        if( billSms != null )
            this.billSms = new ArrayList( billSms );

        // Settings may be null. In that case writeSettings throws at its first field read, the
        // exception is caught, and the settings sheet keeps only its header row.
        this.settings = settings;
        this.useEnglishLabels = useEnglishForLabel;
    }

    /**
     * setFilePath must be called first: if filePath is still null, new File(null) throws
     * NullPointerException before any workbook exists. Errors raised while creating sheets,
     * writing headers, writing or closing leave this method as WriteException or IOException.
     * Errors inside the data loops are caught per sheet and do not leave this method.
     */
    public void writeWorkbook() throws jxl.write.WriteException, IOException {

        File file = new File( filePath );

        // Settings passed to createWorkbook; only the locale is changed from the jxl defaults.
        jxl.WorkbookSettings wbSettings = new jxl.WorkbookSettings();

        // A fixed locale is given here instead of leaving the device default in place.
        Locale locale = new Locale( "en", "EN" );
        wbSettings.setLocale( locale );

        jxl.write.WritableWorkbook workbook;

        // Opens the target file for output. If this call throws, there is no workbook yet, which
        // is why it sits outside the try whose finally closes the workbook.
        workbook = jxl.Workbook.createWorkbook( file, wbSettings );

        // From here on, every path, whether it succeeds or throws, reaches workbook.close() in the
        // finally block.
        try {

        // Both branches create six sheets at the same indexes 0 to 5; only the names differ, so
        // later code can find sheets by index.
        if( useEnglishLabels ) {
            workbook.createSheet( "transactions", 0 );
            workbook.createSheet( "accounts", 1 );
            workbook.createSheet( "cash_accounts", 2 );
            workbook.createSheet( "persons", 3 );
            workbook.createSheet( "bill_sms", 4 );
            workbook.createSheet( "setting", 5 );
        }
        else {
            // Resource lookups go through Global.context, which must already be set when an export
            // runs with useEnglishLabels false.
            workbook.createSheet( Global.context.getResources().getString( R.string.transactions ), 0 );
            workbook.createSheet( Global.context.getResources().getString( R.string.accounts ), 1 );
            workbook.createSheet( Global.context.getResources().getString( R.string.cash_accounts ), 2 );
            workbook.createSheet( Global.context.getResources().getString( R.string.persons ), 3 );
            workbook.createSheet( Global.context.getResources().getString( R.string.bill_sms ), 4 );
            workbook.createSheet( Global.context.getResources().getString( R.string.setting ), 5 );
        }

        // The settings sheet is written like the others but is flagged hidden, so a spreadsheet
        // program does not show it by default.
        workbook.getSheet( 5 ).setHidden( true );

        // These indexes must match the ones given to createSheet() above. The writers rely on sheet 0 being
        // transactions through sheet 5 being settings.
        jxl.write.WritableSheet transactionWorkSheet = workbook.getSheet( 0 );
        jxl.write.WritableSheet accountWorkSheet = workbook.getSheet( 1 );
        jxl.write.WritableSheet cashAccountWorkSheet = workbook.getSheet( 2 );
        jxl.write.WritableSheet personsWorkSheet = workbook.getSheet( 3 );
        jxl.write.WritableSheet billSmsSheet = workbook.getSheet( 4 );
        jxl.write.WritableSheet settingsSheet = workbook.getSheet( 5 );


        //region Set Column & Row Properties for Transactions

        jxl.write.WritableFont font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // Plain 10-point Arial with wrapping. It is stored in the shared field, so data cells
        // written later pick it up.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        // Header font: 10-point Arial, bold, not italic, with a single underline.
        jxl.write.WritableFont font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        // A single CellView object is reused for all columns of this sheet. Each setColumnView
        // call receives it in whatever state the loop has left it.
        jxl.CellView wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        // Width 6500 is the same for all twenty transaction columns; this sheet has no wider
        // column.
        wcf1.setSize( 6500 );

        // Indexes 0 to 19 match the twenty transaction header columns. Note that setHidden(true) is called
        // just before setColumnView() is given index 19.
        for( int i = 0; i <= 19; i++ ) {
            if( i == 19 )
                wcf1.setHidden( true );
            transactionWorkSheet.setColumnView( i, wcf1 );
        }

        //endregion

        //region Write headlines for  transactions

        addHeaderCell( transactionWorkSheet, 0, 0, Global.context.getResources().getString( R.string.date ) );
        // Transaction headers are always read from Global.context resources, whatever
        // useEnglishLabels says. Row 0 holds the headers and the data loop starts at row 1.
        addHeaderCell( transactionWorkSheet, 1, 0, Global.context.getResources().getString( R.string.price ) );
        addHeaderCell( transactionWorkSheet, 2, 0, Global.context.getResources().getString( R.string.description ) );

        // Columns 3 to 6 form the debit side and columns 7 to 10 the credit side. The data loop
        // below fills them in the same order.
        addHeaderCell( transactionWorkSheet, 3, 0, Global.context.getResources().getString( R.string.debit_account_code ) );
        addHeaderCell( transactionWorkSheet, 4, 0, Global.context.getResources().getString( R.string.debit_account_title ) );
        addHeaderCell( transactionWorkSheet, 5, 0, Global.context.getResources().getString( R.string.debit_account_detail_code ) );
        addHeaderCell( transactionWorkSheet, 6, 0, Global.context.getResources().getString( R.string.debit_account_detail_title ) );

        addHeaderCell( transactionWorkSheet, 7, 0, Global.context.getResources().getString( R.string.credit_account_code ) );
        addHeaderCell( transactionWorkSheet, 8, 0, Global.context.getResources().getString( R.string.credit_account_title ) );
        addHeaderCell( transactionWorkSheet, 9, 0, Global.context.getResources().getString( R.string.credit_account_detail_code ) );
        addHeaderCell( transactionWorkSheet, 10, 0, Global.context.getResources().getString( R.string.credit_account_detail_title ) );

        addHeaderCell( transactionWorkSheet, 11, 0, Global.context.getResources().getString( R.string.monetary_unit ) );
        addHeaderCell( transactionWorkSheet, 12, 0, Global.context.getResources().getString( R.string.monetary_unit_code ) );

        addHeaderCell( transactionWorkSheet, 13, 0, Global.context.getResources().getString( R.string.added_by ) );
        // The header for column 14 joins two resource strings with a single space.
        addHeaderCell( transactionWorkSheet, 14, 0, Global.context.getResources().getString( R.string.code ) + " " + Global.context.getResources().getString( R.string.added_by ) );

        addHeaderCell( transactionWorkSheet, 15, 0, Global.context.getResources().getString( R.string.tag ) );
        addHeaderCell( transactionWorkSheet, 16, 0, Global.context.getResources().getString( R.string.row ) );
        addHeaderCell( transactionWorkSheet, 17, 0, Global.context.getResources().getString( R.string.add_date ) );
        addHeaderCell( transactionWorkSheet, 18, 0, Global.context.getResources().getString( R.string.edit_date ) );
        // The last transaction header is a fixed literal rather than a resource string.
        addHeaderCell( transactionWorkSheet, 19, 0, "GUID" );

        //endregion


        //region Set Column & Row Properties for Accounts

        font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // New format objects replace the shared fields before the accounts headers are written.
        // addHeaderCell reads headerFormat at call time, so it uses these.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        // A new CellView, so nothing set on the transaction view, such as its hidden flag, carries
        // into the accounts columns.
        wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        wcf1.setSize( 6500 );

        // Ten column views, indexes 0 to 9, one for each accounts header.
        for( int i = 0; i <= 9; i++ ) {

            // Only index 0 is passed with setHidden(true). Every later index resets it to false before
            // setColumnView(), so the flag set for one column never carries over to the next.
            if( i == 0 ) {
                wcf1.setHidden( true );
            }
            else {
                wcf1.setHidden( false );
            }

            // Column 3 is widened to 8500. Every other index sets 6500 again, because the shared
            // view would otherwise keep the wider size for every later column.
            if( i == 3 )
                wcf1.setSize( 8500 );
            else
                wcf1.setSize( 6500 );

            accountWorkSheet.setColumnView( i, wcf1 );
        }

        //endregion


        //region Write headlines for accounts

        addHeaderCell( accountWorkSheet, 0, 0, "Id" );
        // Accounts headers are fixed English literals, unlike the transaction headers, so they
        // read the same whatever language the resources use.
        addHeaderCell( accountWorkSheet, 1, 0, "AccountType" );
        addHeaderCell( accountWorkSheet, 2, 0, "AccCode" );
        addHeaderCell( accountWorkSheet, 3, 0, "Description" );
        addHeaderCell( accountWorkSheet, 4, 0, "Color" );
        addHeaderCell( accountWorkSheet, 5, 0, "Image" );
        addHeaderCell( accountWorkSheet, 6, 0, "No" );
        addHeaderCell( accountWorkSheet, 7, 0, "Sequence" );
        addHeaderCell( accountWorkSheet, 8, 0, "Explanation" );
        addHeaderCell( accountWorkSheet, 9, 0, "Visibility" );

        //endregion


        //region Set Column & Row Properties for Cash Accounts

        font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // New formats for the cash accounts region; the same settings as before, assigned again to
        // the shared fields.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        wcf1.setSize( 6500 );

        // Eighteen column views, indexes 0 to 17: index 0 is hidden, index 3 is widened and the
        // rest use 6500.
        for( int i = 0; i <= 17; i++ ) {

            if( i == 0 ) {
                wcf1.setHidden( true );
            }
            else {
                wcf1.setHidden( false );
            }

            if( i == 3 )
                wcf1.setSize( 8500 );
            else
                wcf1.setSize( 6500 );

            cashAccountWorkSheet.setColumnView( i, wcf1 );
        }

        //endregion


        //region Write headlines for  Cash Accounts

        addHeaderCell( cashAccountWorkSheet, 0, 0, "Id" );
        // Headers for columns 0 to 17; writeCashAccounts fills data under them starting at row 1.
        addHeaderCell( cashAccountWorkSheet, 1, 0, "AccCode" );
        addHeaderCell( cashAccountWorkSheet, 2, 0, "DetailCode" );
        addHeaderCell( cashAccountWorkSheet, 3, 0, "AccountType" );
        addHeaderCell( cashAccountWorkSheet, 4, 0, "AccountNo" );
        addHeaderCell( cashAccountWorkSheet, 5, 0, "ShabaCode" );
        addHeaderCell( cashAccountWorkSheet, 6, 0, "AccessCardNo" );
        addHeaderCell( cashAccountWorkSheet, 7, 0, "BranchInfo" );
        addHeaderCell( cashAccountWorkSheet, 8, 0, "CurrencyType" );
        addHeaderCell( cashAccountWorkSheet, 9, 0, "Description" );
        addHeaderCell( cashAccountWorkSheet, 10, 0, "Color" );
        addHeaderCell( cashAccountWorkSheet, 11, 0, "Image" );
        addHeaderCell( cashAccountWorkSheet, 12, 0, "Sequence" );
        addHeaderCell( cashAccountWorkSheet, 13, 0, "AddDate" );
        addHeaderCell( cashAccountWorkSheet, 14, 0, "Visibility" );
        addHeaderCell( cashAccountWorkSheet, 15, 0, "IsDefault" );
        addHeaderCell( cashAccountWorkSheet, 16, 0, "Status" );
        addHeaderCell( cashAccountWorkSheet, 17, 0, "Tag" );

        //endregion

        //region Set Column & Row Properties for Persons

        font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // The persons region rebuilds the shared formats with the same font settings.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        // Autosize is turned on before the fixed size of 6500 is set on this view; the settings
        // region uses the same pair of calls.
        wcf1.setAutosize( true );
        wcf1.setSize( 6500 );

        // Eleven column views, indexes 0 to 10; only index 0 is hidden.
        for( int i = 0; i <= 10; i++ ) {

            if( i == 0 ) {
                wcf1.setHidden( true );
            }
            else {
                wcf1.setHidden( false );
            }

            personsWorkSheet.setColumnView( i, wcf1 );
        }

        //endregion

        //region Write headlines for  Persons

        addHeaderCell( personsWorkSheet, 0, 0, "PersonId" );
        addHeaderCell( personsWorkSheet, 1, 0, "PersonName" );
        addHeaderCell( personsWorkSheet, 2, 0, "PersonCode" );
        addHeaderCell( personsWorkSheet, 3, 0, "PersonColor" );
        addHeaderCell( personsWorkSheet, 4, 0, "PersonImage" );
        addHeaderCell( personsWorkSheet, 5, 0, "PersonDescription" );
        addHeaderCell( personsWorkSheet, 6, 0, "PersonSequence" );
        addHeaderCell( personsWorkSheet, 7, 0, "IsContact" );
        addHeaderCell( personsWorkSheet, 8, 0, "ShowInMenu" );
        addHeaderCell( personsWorkSheet, 9, 0, "CreatedDateTime" );
        addHeaderCell( personsWorkSheet, 10, 0, "ModifiedDateTime" );
        addHeaderCell( personsWorkSheet, 11, 0, "PersonDetailCode" );

        //endregion

        //region Set Column & Row Properties for BillSms

        font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // The bill SMS region rebuilds the shared formats with the same font settings.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        wcf1.setSize( 6500 );

        // Seventeen column views, indexes 0 to 16; index 0 is hidden and index 3 is widened to
        // 8500.
        for( int i = 0; i <= 16; i++ ) {

            if( i == 0 ) {

                wcf1.setHidden( true );
            }
            else {
                wcf1.setHidden( false );
            }

            if( i == 3 )
                wcf1.setSize( 8500 );
            else
                wcf1.setSize( 6500 );

            billSmsSheet.setColumnView( i, wcf1 );
        }

        //endregion


        //region Write headlines for  Bill SMS

        addHeaderCell( billSmsSheet, 0, 0, "Id" );
        // Bill SMS headers sit in row 0; writeBillSms writes rows from 1 down.
        addHeaderCell( billSmsSheet, 1, 0, "SMSText" );
        addHeaderCell( billSmsSheet, 2, 0, "SMSSender" );
        addHeaderCell( billSmsSheet, 3, 0, "ReceivedDate" );
        addHeaderCell( billSmsSheet, 4, 0, "ReceivedTime" );
        addHeaderCell( billSmsSheet, 5, 0, "ManagedStatus" );
        addHeaderCell( billSmsSheet, 6, 0, "PeriodName" );
        addHeaderCell( billSmsSheet, 7, 0, "BillType" );
        addHeaderCell( billSmsSheet, 8, 0, "BillTypeNumber" );
        addHeaderCell( billSmsSheet, 9, 0, "BillNumber" );
        addHeaderCell( billSmsSheet, 10, 0, "PayNumber" );
        addHeaderCell( billSmsSheet, 11, 0, "BillNumber" );
        addHeaderCell( billSmsSheet, 12, 0, "PreviousDebt" );
        addHeaderCell( billSmsSheet, 13, 0, "Price" );
        addHeaderCell( billSmsSheet, 14, 0, "PaymentDeadlines" );
        addHeaderCell( billSmsSheet, 15, 0, "SMSDate" );
        addHeaderCell( billSmsSheet, 16, 0, "SMSTime" );

        //endregion


        //region Set Column & Row Properties for Settings

        font = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10 );
        // Last reassignment of the shared formats. All data cells written after this point use
        // these objects.
        cellFormat = new jxl.write.WritableCellFormat( font );
        cellFormat.setWrap( true );

        font1 = new jxl.write.WritableFont( jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE );
        headerFormat = new jxl.write.WritableCellFormat( font1 );
        headerFormat.setWrap( true );

        wcf1 = new jxl.CellView();
        wcf1.setFormat( cellFormat );
        wcf1.setFormat( headerFormat );
        wcf1.setAutosize( true );
        wcf1.setSize( 6500 );

        // Twenty-seven column views, indexes 0 to 26, with index 0 hidden. This is set on a sheet
        // that is already hidden as a whole.
        for( int i = 0; i <= 26; i++ ) {

            if( i == 0 ) {

                wcf1.setHidden( true );
            }
            else {
                wcf1.setHidden( false );
            }

            settingsSheet.setColumnView( i, wcf1 );
        }

        //endregion


        //region Write headlines for settings

        addHeaderCell( settingsSheet, 0, 0, "SelectedPeriod" );
        // Settings headers fill row 0, and writeSettings writes the single data row beneath them.
        addHeaderCell( settingsSheet, 1, 0, "GlobalReminder" );
        addHeaderCell( settingsSheet, 2, 0, "GlobalReminder_Time" );
        addHeaderCell( settingsSheet, 3, 0, "Password" );
        addHeaderCell( settingsSheet, 4, 0, "DefaultColor" );
        addHeaderCell( settingsSheet, 5, 0, "RegisteredPhoneNumber" );
        addHeaderCell( settingsSheet, 6, 0, "FromDate" );
        addHeaderCell( settingsSheet, 7, 0, "NecessaryChanges" );
        addHeaderCell( settingsSheet, 8, 0, "ReadSMSBank" );
        addHeaderCell( settingsSheet, 9, 0, "MonetaryUnit" );
        addHeaderCell( settingsSheet, 10, 0, "FirstRegistrationDate" );
        addHeaderCell( settingsSheet, 11, 0, "ShowNotification" );
        addHeaderCell( settingsSheet, 12, 0, "SoundNotification" );
        addHeaderCell( settingsSheet, 13, 0, "BackupReminderDays" );
        addHeaderCell( settingsSheet, 14, 0, "LastBackupCheckedDate" );
        addHeaderCell( settingsSheet, 15, 0, "DefaultOutcomeAccCode" );
        addHeaderCell( settingsSheet, 16, 0, "DefaultIncomeAccCode" );
        addHeaderCell( settingsSheet, 17, 0, "SpecialNumbers" );
        addHeaderCell( settingsSheet, 18, 0, "TermOfService_Agree" );
        addHeaderCell( settingsSheet, 19, 0, "GetMarketStar" );
        addHeaderCell( settingsSheet, 20, 0, "GetVoteDate" );
        addHeaderCell( settingsSheet, 21, 0, "SpecialBillNumber" );
        addHeaderCell( settingsSheet, 22, 0, "ReadBillSMS" );
        addHeaderCell( settingsSheet, 23, 0, "SpecialBankAccountNo" );
        addHeaderCell( settingsSheet, 24, 0, "DefaultCashAccDetail" );
        addHeaderCell( settingsSheet, 25, 0, "LastCheckedDate" );
        addHeaderCell( settingsSheet, 26, 0, "NextCheckDate" );
        addHeaderCell( settingsSheet, 27, 0, "DefaultLogin" );
        addHeaderCell( settingsSheet, 28, 0, "UseRemainUntilDate" );
        addHeaderCell( settingsSheet, 29, 0, "CheckSMSPasswordKey" );
        addHeaderCell( settingsSheet, 30, 0, "RegisteredGMail" );

        //endregion

        int counter1 = 0
                , counter2 = 0;


        // The transactions loop has its own try block. An exception in any row stops the remaining
        // transactions, the rows already added stay, and the export continues with the accounts
        // sheet.
        try {
            // Debit titles get the outcome_key_for_excel text as a prefix, and credit titles get
            // the income_key_for_excel text.
            String debitTitlePrefix = Global.appContext.getResources().getString( R.string.outcome_key_for_excel );
            // Both prefixes are read once, before the loop, and from Global.appContext rather than
            // Global.context.
            String creditTitlePrefix = Global.appContext.getResources().getString( R.string.income_key_for_excel );

            // List element counter1 goes to row counter1 + 1, which keeps row 0 for the headers.
            // For example, the first transaction is written to row 1.
            for( counter1 = 0; counter1 < transactions.size(); counter1++ ) {


                // An element that is not a TransactionDetails throws ClassCastException here,
                // which the catch absorbs and which ends the sheet at this row.
                TransactionDetails transactionDetails = ( TransactionDetails ) transactions.get( counter1 );

                // Column 0 joins the formatted Date and the raw Time with an underscore between
                // them.
                addCell( transactionWorkSheet, 0, counter1 + 1, Global.formatDate( transactionDetails.Date ) + "_" + transactionDetails.Time );

                // Amount is written as text through toString(), not as a numeric cell. A null
                // Amount therefore throws and ends the loop.
                addCell( transactionWorkSheet, 1, counter1 + 1, transactionDetails.Amount.toString() );

                addCell( transactionWorkSheet, 2, counter1 + 1, transactionDetails.Category );

                // Source fills the debit account code column and is also the value tested against
                // the outcome prefix just below.
                addCell( transactionWorkSheet, 3, counter1 + 1, transactionDetails.Source );

                String debit_title;
                // Only the first character of the code is compared with the account prefix. An
                // empty code matches no prefix; a null code throws NullPointerException and stops
                // the rest of the transactions.
                if( transactionDetails.Source.startsWith( Global.getOutcomePrefix() ) )
                    debit_title = debitTitlePrefix + transactionDetails.Reference;
                else
                    debit_title = transactionDetails.Reference;

                // Reference alone, or Reference preceded by debitTitlePrefix when Source starts
                // with the outcome prefix.
                addCell( transactionWorkSheet, 4, counter1 + 1, debit_title );

                addCell( transactionWorkSheet, 5, counter1 + 1, transactionDetails.Extra );

                addCell( transactionWorkSheet, 6, counter1 + 1, transactionDetails.Destination );

                addCell( transactionWorkSheet, 7, counter1 + 1, transactionDetails.Account );

                // Built the same way as the debit title. The test is on Account, and when Account
                // starts with the outcome prefix, Note is preceded by creditTitlePrefix.
                String credit_title;
                if( transactionDetails.Account.startsWith( Global.getOutcomePrefix() ) )
                    credit_title = creditTitlePrefix + transactionDetails.Note;
                else
                    credit_title = transactionDetails.Note;

                // A null Account throws at startsWith before this cell is written, which ends the
                // loop at this row.
                addCell( transactionWorkSheet, 8, counter1 + 1, credit_title );

                addCell( transactionWorkSheet, 9, counter1 + 1, transactionDetails.Owner );

                addCell( transactionWorkSheet, 10, counter1 + 1, transactionDetails.Tag );

                String monetaryUnit;
                // Type chooses the currency label: 0 is rial, 1 toman, 2 dollar and 3 euro. For
                // example, a Type of 7 gets the default label in column 11 and the text "7" in
                // column 12.
                switch( transactionDetails.Type ) {
                    case 0:
                        monetaryUnit = Global.context.getResources().getString( R.string.setting_monetary_unit_rial );
                        break;
                    case 1:
                        monetaryUnit = Global.context.getResources().getString( R.string.setting_monetary_unit_toman );
                        break;
                    case 2:
                        monetaryUnit = Global.context.getResources().getString( R.string.setting_monetary_unit_dollar );
                        break;
                    case 3:
                        monetaryUnit = Global.context.getResources().getString( R.string.setting_monetary_unit_euro );
                        break;
                    default:
                        monetaryUnit = Global.context.getResources().getString( R.string.setting_monetary_unit_default );
                        break;
                }

                addCell( transactionWorkSheet, 11, counter1 + 1, monetaryUnit );

                // Column 12 keeps the numeric code as text, so a reader can tell apart values that
                // column 11 mapped to the same default label.
                addCell( transactionWorkSheet, 12, counter1 + 1, String.valueOf( transactionDetails.Type ) );


                // Reduce the stored origin code to its base value before mapping it to a label
                int level = transactionDetails.Level;
                // Integer division drops the last two digits; for example, 4305 becomes 43. A
                // value of exactly 100 is not above 100, so it is left unchanged.
                if( level > 100 )
                    level = level / 100;

                // Values above 40 lose 40; otherwise values above 30 lose 30. For example, 43
                // becomes 3, 41 becomes 1 and 35 becomes 5. A value of 40 becomes 10, because 40
                // minus 40 is not above 0 but 40 minus 30 is, and 2 stays 2.
                if( ( level - 40 ) > 0 ) {
                    level = ( level - 40 );
                }
                else if( ( level - 30 ) > 0 ) {
                    level = ( level - 30 );
                }

                String origin;

                // Worked through: a stored 4305 becomes 43 and then 3, giving the add-from-Excel
                // label. A stored 35 becomes 5, giving the SMS bill label. A stored 4 matches no
                // case.
                switch( level ) {
                    case 0:
                        origin = Global.context.getResources().getString( R.string.added_by_unknown );
                        break;
                    case 1:
                        origin = Global.context.getResources().getString( R.string.added_by_manual );
                        break;
                    case 2:
                        origin = Global.context.getResources().getString( R.string.added_by_sms_bank );
                        break;
                    case 3:
                        origin = Global.context.getResources().getString( R.string.added_by_add_from_excel );
                        break;
                    case 5:
                        origin = Global.context.getResources().getString( R.string.added_by_sms_bill );
                        break;
                    case 6:
                        origin = Global.context.getResources().getString( R.string.added_by_buy_charge );
                        break;
                    case 7:
                        origin = Global.context.getResources().getString( R.string.added_by_buy_internet_package );
                        break;
                    case 500:
                        origin = Global.context.getResources().getString( R.string.added_by_sms_bill );
                        break;
                    case 600:
                        origin = Global.context.getResources().getString( R.string.added_by_buy_charge );
                        break;
                    case 700:
                        origin = Global.context.getResources().getString( R.string.added_by_buy_internet_package );
                        break;
                    // Any code with no matching case, such as 4, 10 or a negative value, gets the
                    // restore-backup label.
                    default:
                        origin = Global.context.getResources().getString( R.string.added_by_restore_backup );
                        break;
                }

                // Column 13 shows the label, and column 14 below shows the number the label was
                // chosen from.
                addCell( transactionWorkSheet, 13, counter1 + 1, origin );

                // This is the reduced code, not the stored one, because the local level was
                // reassigned above.
                addCell( transactionWorkSheet, 14, counter1 + 1, String.valueOf( level ) );

                // Columns 15 to 19 go through String.valueOf, which writes the text "null" for a
                // null object field instead of throwing.
                addCell( transactionWorkSheet, 15, counter1 + 1, String.valueOf( transactionDetails.Code ) );

                addCell( transactionWorkSheet, 16, counter1 + 1, String.valueOf( transactionDetails.Id ) );

                addCell( transactionWorkSheet, 17, counter1 + 1, String.valueOf( transactionDetails.Label ) );

                addCell( transactionWorkSheet, 18, counter1 + 1, String.valueOf( transactionDetails.Memo ) );

                addCell( transactionWorkSheet, 19, counter1 + 1, String.valueOf( transactionDetails.Title ) );
            }
        }
        catch( Exception e ) {
            // The exception is discarded without logging, and control moves on to the accounts
            // loop.
            e.getMessage();
        }


        // A separate try block, so a failure in the transactions loop never prevents the accounts
        // from being written.
        try {
            // A null accounts list throws on size() and leaves the accounts sheet with only its
            // header row.
            for( counter2 = 0; counter2 < this.accounts.size(); counter2++ ) {

                // Every column looks up the element again with get(counter2) and casts it; the
                // same row index counter2 + 1 is used for all ten columns.
                addCell( accountWorkSheet, 0, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Id );

                // Kind goes through toString(), so a null Kind throws and ends the accounts sheet
                // at this row.
                addCell( accountWorkSheet, 1, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Kind.toString() );

                addCell( accountWorkSheet, 2, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Name );

                addCell( accountWorkSheet, 3, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Code );

                addCell( accountWorkSheet, 4, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Owner );

                addCell( accountWorkSheet, 5, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Color );

                // Status and Level are dereferenced with toString(), so a null value in either one
                // ends the accounts sheet at that row.
                addCell( accountWorkSheet, 6, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Status.toString() );

                addCell( accountWorkSheet, 7, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Level.toString() );

                addCell( accountWorkSheet, 8, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Description );

                // Visible becomes a jxl Boolean cell rather than text; it uses cellFormat like the
                // text cells.
                addBooleanCell( accountWorkSheet, 9, counter2 + 1, ( ( AccountInfo ) this.accounts.get( counter2 ) ).Visible );
            }
        }
        catch( Exception e ) {
            // The exception is discarded here as well, and export moves on to the remaining
            // sheets.
            e.getMessage();
        }

        // The remaining four sheets are filled by helpers, in this order. Each helper catches its
        // own exceptions, so none of them prevents write() from running.
        writeCashAccounts( cashAccountWorkSheet );
        writePersons( personsWorkSheet );
        writeBillSms( billSmsSheet );
        writeSettings( settingsSheet );


        // write() saves every sheet, the hidden one included, to the file; close() in the finally
        // block comes after it.
        workbook.write();
        }
        finally {
            // Runs whether the block above succeeds or throws, and releases the file opened by
            // createWorkbook.
            workbook.close();
        }
    }

    /**
     * The parameter is a primitive boolean, so a null Boolean passed as the argument throws
     * NullPointerException at the call, before this method runs.
     */
    private void addBooleanCell( jxl.write.WritableSheet ws, int col, int row, boolean value ) throws jxl.write.WriteException {
        // The cell is placed at column col and row row, using whichever cellFormat writeWorkbook
        // assigned last.
        jxl.write.Boolean booleanLabel = new jxl.write.Boolean( col, row, value, cellFormat );
        ws.addCell( booleanLabel );
    }

    /**
     * This is the only helper that uses headerFormat.
     */
    private void addHeaderCell( jxl.write.WritableSheet ws, int col, int row, String text ) throws jxl.write.WriteException {
        // headerFormat is read at call time, so each header takes the format assigned by the sheet
        // region currently running in writeWorkbook.
        jxl.write.Label label = new jxl.write.Label( col, row, text, headerFormat );
        ws.addCell( label );
    }

    /**
     * Data text cells always use cellFormat.
     */
    private void addCell( jxl.write.WritableSheet ws, int col, int row, String text ) throws jxl.write.WriteException {
        // All text data goes through here, including numbers and flags that callers have already
        // turned into strings, so those values end up as label cells.
        jxl.write.Label label = new jxl.write.Label( col, row, text, cellFormat );
        ws.addCell( label );
    }

    /**
     * value.intValue() unboxes the argument, so a null Integer throws NullPointerException, and
     * the caller's try ends that sheet.
     */
    private void addIntegerCell( jxl.write.WritableSheet ws, int col, int row, Integer value ) throws jxl.write.WriteException {
        // Stored as a numeric cell, so spreadsheet formulas can use the value directly without
        // converting text.
        jxl.write.Number label = new jxl.write.Number( col, row, value.intValue(), cellFormat );
        ws.addCell( label );
    }

    /**
     * Writes one row per WalletInfo element from row 1 down; an exception stops the rows that
     * remain, and the rows already written stay.
     */
    private void writeCashAccounts( jxl.write.WritableSheet sheet ) {

        int counter = 0;

        try {
            // A null cashAccounts list throws on size(), and the catch leaves the sheet with only
            // its header row.
            for( counter = 0; counter < this.cashAccounts.size(); counter++ ) {

                // Each column looks up the element again with get(counter) and casts it; a
                // non-WalletInfo element throws ClassCastException at the first cast.
                addCell( sheet, 0, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Id );

                addCell( sheet, 1, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Time );

                addCell( sheet, 2, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Count );

                // Type, Status, Visibility and Kind all go through toString(), so a
                // null in any of them ends the sheet at that row.
                addCell( sheet, 3, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Type.toString() );

                addCell( sheet, 4, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Code );

                addCell( sheet, 5, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Tag );

                addCell( sheet, 6, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Color );

                addCell( sheet, 7, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Note );

                addCell( sheet, 8, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Status.toString() );

                addCell( sheet, 9, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Name );

                addCell( sheet, 10, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Owner );

                addCell( sheet, 11, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).ImageUri );

                addCell( sheet, 12, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Visibility.toString() );

                addCell( sheet, 13, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Date );

                // Active and Locked become Boolean cells in columns 14 and 15; the other columns
                // are text.
                addBooleanCell( sheet, 14, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Active );

                addBooleanCell( sheet, 15, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Locked );

                addCell( sheet, 16, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Kind.toString() );

                addCell( sheet, 17, counter + 1, ( ( WalletInfo ) this.cashAccounts.get( counter ) ).Description );
            }
        }
        catch( Exception e ) {
            // The exception is discarded; writeWorkbook continues with the persons sheet.
            e.getMessage();
        }
    }

    /**
     * Writes one row per BillMessage element. Columns 5 and 8 are numeric cells and the other
     * columns are text.
     */
    private void writeBillSms( jxl.write.WritableSheet sheet ) {

        int counter = 0;

        try {
            // A null billSms list throws on size() and leaves only the header row.
            for( counter = 0; counter < this.billSms.size(); counter++ ) {

                addCell( sheet, 0, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).id );

                // smsText goes through toString(), so a null smsText throws and ends the sheet at
                // this row.
                addCell( sheet, 1, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).smsText.toString() );

                addCell( sheet, 2, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).smsSender );

                addCell( sheet, 3, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).receivedDate );

                addCell( sheet, 4, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).receivedTime );

                // A null managedStatus throws inside addIntegerCell; billTypeNumber in column 8
                // behaves the same way.
                addIntegerCell( sheet, 5, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).managedStatus );

                addCell( sheet, 6, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).periodName );

                addCell( sheet, 7, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).billType );

                addIntegerCell( sheet, 8, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).billTypeNumber );

                addCell( sheet, 9, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).billNumber );

                addCell( sheet, 10, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).payNumber );

                addCell( sheet, 11, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).billNumber );

                addCell( sheet, 12, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).previousDebt );

                addCell( sheet, 13, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).price );

                addCell( sheet, 14, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).paymentDeadlines );

                addCell( sheet, 15, counter + 1, ( ( BillMessage ) this.billSms.get( counter ) ).smsDate );
            }
        }
        catch( Exception e ) {
            // The exception is discarded; writeWorkbook continues with the settings sheet.
            e.getMessage();
        }
    }

    /**
     * Fills the persons sheet from the persons list, reading each element as a BankSmsItem.
     */
    private void writePersons( jxl.write.WritableSheet sheet ) {
        int counter = 0;

        try {
            // A null persons list throws on size(), and the catch leaves only the header row.
            for( counter = 0; counter < this.persons.size(); counter++ ) {


                // An element of any other type throws ClassCastException at this cast, which ends
                // the loop.
                addCell( sheet, 0, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Id );

                addCell( sheet, 1, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Sender );

                addCell( sheet, 2, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Body );

                addCell( sheet, 3, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Date );

                addCell( sheet, 4, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Amount );

                addCell( sheet, 5, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Account );

                // Type is turned into text with toString(), so a null Type throws and ends the
                // sheet at this row.
                addCell( sheet, 6, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Type.toString() );

                // Processed and Ignored are turned into text with String.valueOf, so they never
                // throw and show "null" when they are null references.
                addCell( sheet, 7, counter + 1, String.valueOf( ( ( BankSmsItem ) this.persons.get( counter ) ).Processed ) );

                addCell( sheet, 8, counter + 1, String.valueOf( ( ( BankSmsItem ) this.persons.get( counter ) ).Ignored ) );

                addCell( sheet, 9, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Category );

                addCell( sheet, 10, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Note );

                addCell( sheet, 11, counter + 1, ( ( BankSmsItem ) this.persons.get( counter ) ).Title );

            }
        }
        catch( Exception e ) {
            // The exception is discarded; writeWorkbook continues with the settings sheet next.
            e.getMessage();
        }
    }

    /**
     * Writes exactly one data row, row 1, from the settings object. A null settings object throws
     * at the first field, and the catch leaves only the header row.
     */
    private void writeSettings( jxl.write.WritableSheet sheet ) {

        try {
            // counter never changes, so every call writes to row counter + 1, which is row 1.
            int counter = 0;
            addCell( sheet, 0, counter + 1, settings.SelectedPeriod );
            // Flag fields go through addBooleanCell. NecessaryChanges, MonetaryUnit and
            // BackupReminderDays go through addIntegerCell. The remaining fields are written as
            // text.
            addBooleanCell( sheet, 1, counter + 1, settings.GlobalReminder );
            addCell( sheet, 2, counter + 1, settings.GlobalReminder_Time );
            addCell( sheet, 3, counter + 1, settings.Password );
            addCell( sheet, 4, counter + 1, settings.DefaultColor );
            addCell( sheet, 5, counter + 1, settings.RegisteredPhoneNumber );
            addCell( sheet, 6, counter + 1, settings.FromDate );
            // A null NecessaryChanges throws in addIntegerCell, and every column after it stays
            // empty.
            addIntegerCell( sheet, 7, counter + 1, settings.NecessaryChanges );
            addBooleanCell( sheet, 8, counter + 1, settings.ReadSMSBank );
            addIntegerCell( sheet, 9, counter + 1, settings.MonetaryUnit );
            addCell( sheet, 10, counter + 1, settings.FirstRegistrationDate );
            addBooleanCell( sheet, 11, counter + 1, settings.ShowNotification );
            addBooleanCell( sheet, 12, counter + 1, settings.SoundNotification );
            addIntegerCell( sheet, 13, counter + 1, settings.BackupReminderDays );
            addCell( sheet, 14, counter + 1, settings.LastBackupCheckedDate );
            addCell( sheet, 15, counter + 1, settings.DefaultOutcomeAccCode );
            addCell( sheet, 16, counter + 1, settings.DefaultIncomeAccCode );
            addCell( sheet, 17, counter + 1, settings.SpecialNumbers );
            addBooleanCell( sheet, 18, counter + 1, settings.TermOfService_Agree );
            addBooleanCell( sheet, 19, counter + 1, settings.GetMarketStar );
            addCell( sheet, 20, counter + 1, settings.GetVoteDate );
            addCell( sheet, 21, counter + 1, settings.SpecialBillNumber );
            addBooleanCell( sheet, 22, counter + 1, settings.ReadBillSMS );
            addCell( sheet, 23, counter + 1, settings.SpecialBankAccountNo );
            addCell( sheet, 24, counter + 1, settings.DefaultCashAccDetail );
            addCell( sheet, 25, counter + 1, settings.LastCheckedDate );
            addCell( sheet, 26, counter + 1, settings.NextCheckDate );
            addCell( sheet, 27, counter + 1, settings.DefaultLogin );
            addBooleanCell( sheet, 28, counter + 1, settings.UseRemainUntilDate );
            addBooleanCell( sheet, 29, counter + 1, settings.CheckSMSPasswordKey );
            addCell( sheet, 30, counter + 1, settings.RegisteredGMail );
        }
        catch( Exception e ) {
            // The exception is discarded. writeWorkbook then writes the file with whatever
            // settings cells were added before the failure.
            e.getMessage();
        }
    }


    /*Setter(s)*/
    public void setFilePath( String filepath ) {
        // Only stores the path. writeWorkbook reads it when building its File, so a new path takes
        // effect on the next run.
        this.filePath = filepath;
    }


}
