/*
 * Builds a single-sheet Excel workbook with the jxl library, listing one account's transactions
 * with a running balance that starts from an opening credit and debit carried in from before a
 * cut-off date. The constructor copies the list and picks the opening amounts, setFilePath must be
 * called next, and writeReport then lays out a header block, column titles, an optional opening
 * row, one row per transaction and a final sum row. The three cell formats are fields created
 * inside writeReport and shared by the four private add*Cell helpers, so those helpers only work
 * once writeReport has built them. An error while filling rows is caught, and the workbook is
 * still written with whatever cells were added by then.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountBalanceReportWriter {

    /**
     * The constructor's own copy of the caller's list. It stays null when null was passed, and
     * then the row loop throws inside the try, so only the header block and column titles reach
     * the file.
     */
    private List transactions;
    private String filePath;
    /**
     * Bold format without underline, used by addHeaderCell for the header block in rows 0 and 1.
     */
    private jxl.write.WritableCellFormat titleStyle;
    /**
     * Bold, single-underlined format, used by addTitleCell for the column titles in row 3.
     */
    private jxl.write.WritableCellFormat headerStyle;
    /**
     * Plain wrapped format for every data, opening and sum cell.
     */
    private jxl.write.WritableCellFormat bodyStyle;
    private String accountTitle;
    private String accountId;
    /**
     * Opening amounts that seed the running balance and totals; both are zero when untilDate is
     * empty.
     */
    private BigDecimal openingCredit, openingDebit;
    /**
     * Cut-off date printed in the opening row; an empty string means no opening row and zero
     * opening amounts.
     */
    private String untilDate;

    /**
     * filePath must be set before this runs. Cells are placed as (column, row): the account title
     * label at (3,0) with the title at (2,0); the balance label at (3,1) with the final balance at
     * (2,1) and the monetary unit at (1,1); column titles in row 3; the opening row in row 4;
     * transactions from row 5; then the sum row.
     */
    public void writeReport() throws jxl.write.WriteException, IOException {

        File file = new File(filePath);

        jxl.WorkbookSettings wbSettings = new jxl.WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        jxl.write.WritableWorkbook workbook = jxl.Workbook.createWorkbook(file, wbSettings);
        // Sheet 0 is named from the transactions string resource, so Global.currentActivity must
        // be set before writeReport is called.
        workbook.createSheet(Global.currentActivity.getResources().getString(R.string.transactions), 0);

        jxl.write.WritableSheet sheet = workbook.getSheet(0);
        jxl.write.WritableFont arial10pt = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
        bodyStyle = new jxl.write.WritableCellFormat(arial10pt);
        bodyStyle.setWrap(true);
        jxl.write.WritableFont arial10ptBold = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.SINGLE);
        headerStyle = new jxl.write.WritableCellFormat(arial10ptBold);
        headerStyle.setWrap(true);
        jxl.write.WritableFont arial10ptTitle = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD, false, jxl.format.UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
        titleStyle = new jxl.write.WritableCellFormat(arial10ptTitle);
        titleStyle.setWrap(true);

        // A single CellView is reused, so each setSize applies to the columns set after it until
        // the next change; columns 3 to 6 share the 4000 width.
        jxl.CellView cv = new jxl.CellView();
        cv.setFormat(bodyStyle);
        cv.setFormat(headerStyle);
        cv.setSize(1500);
        sheet.setColumnView(0, cv);
        cv.setSize(4500);
        sheet.setColumnView(1, cv);
        cv.setSize(6500);
        sheet.setColumnView(2, cv);
        cv.setSize(4000);
        sheet.setColumnView(3, cv);
        sheet.setColumnView(4, cv);
        sheet.setColumnView(5, cv);
        sheet.setColumnView(6, cv);

        // Rows 0 and 1 form the header block, with labels in column 3 and their values in column
        // 2.
        addHeaderCell(sheet, 3, 0, Global.currentActivity.getResources().getString(R.string.account_title));
        addHeaderCell(sheet, 2, 0, accountTitle);
        addHeaderCell(sheet, 3, 1, Global.currentActivity.getResources().getString(R.string.account_balance));

        addTitleCell(sheet, 0, 3, Global.currentActivity.getResources().getString(R.string.row));
        addTitleCell(sheet, 1, 3, Global.currentActivity.getResources().getString(R.string.date));
        addTitleCell(sheet, 2, 3, Global.currentActivity.getResources().getString(R.string.description));
        addTitleCell(sheet, 3, 3, Global.currentActivity.getResources().getString(R.string.debtor_price));
        addTitleCell(sheet, 4, 3, Global.currentActivity.getResources().getString(R.string.creditor_price));
        addTitleCell(sheet, 5, 3, Global.currentActivity.getResources().getString(R.string.account_balance));
        addTitleCell(sheet, 6, 3, Global.currentActivity.getResources().getString(R.string.balance_status));
        try {
            // A positive balance is a creditor position and a negative one a debtor position. For
            // example, an opening credit of 500 and a debit of 200 start the balance at 300.
            java.math.BigDecimal balance = openingCredit.subtract(openingDebit);
            // These locals start from the fields. The running totals grow here while the fields keep
            // the opening amounts.
            java.math.BigDecimal totalCredit = this.openingCredit;
            java.math.BigDecimal totalDebt = this.openingDebit;

            // opening balance row up to the given date
            if(!untilDate.equals("")){
                // Row 4 holds the opening totals. When untilDate is empty it stays blank, but
                // transactions still begin at row 5.
                addTextCell(sheet, 2, 4, Global.context.getResources().getString(R.string.balance_until_date) + " " + untilDate);
                addNumberCell(sheet, 3, 4, totalDebt.longValue());
                addNumberCell(sheet, 4, 4, totalCredit.longValue());
                // The cell holds only the magnitude; the sign is shown by the status word in
                // column 6, and a zero balance gets no status word.
                addNumberCell(sheet, 5, 4, balance.abs().longValue());
                if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                    addTextCell(sheet, 6, 4, Global.context.getResources().getString(R.string.indicator_creditor));

                if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                    addTextCell(sheet, 6, 4, Global.context.getResources().getString(R.string.indicator_debtor));
            }
            for (int i = 0; i < transactions.size(); i++) {
                TransactionDetails transactionDetails = (TransactionDetails) transactions.get(i);
                // Transaction rows follow the column titles in row 3 and the opening row in row 4.
                int row = i + 5;
                java.math.BigDecimal mainAmount = java.math.BigDecimal.ZERO;
                sheet.addCell(new jxl.write.Number(0, row, i + 1, bodyStyle));
                // The date cell is the formatted date joined to the time with an underscore.
                addTextCell(sheet, 1, row, Global.formatDate(transactionDetails.Date) + "_" + transactionDetails.Time);
                addTextCell(sheet, 2, row, transactionDetails.Category);

                // A transaction whose Owner equals accountId is a credit to this account; any
                // other Owner, and a null Owner, is a debit. Example: from 300, a credit of 100
                // gives 400, then a debit of 450 gives -50, shown as 50 with the debtor word.
                if (transactionDetails.Owner != null) {

                    if (transactionDetails.Owner.equals(accountId)) {
                        addNumberCell(sheet, 3, row, 0);
                        // longValue drops any fractional part in the cell, while mainAmount and
                        // the running sums keep the exact value.
                        addNumberCell(sheet, 4, row, transactionDetails.Amount.longValue());
                        mainAmount = transactionDetails.Amount;
                        totalCredit = totalCredit.add(transactionDetails.Amount);
                    } else {
                        addNumberCell(sheet, 4, row, 0);
                        addNumberCell(sheet, 3, row, transactionDetails.Amount.longValue());
                        mainAmount = java.math.BigDecimal.ZERO.subtract(transactionDetails.Amount);
                        totalDebt = totalDebt.add(transactionDetails.Amount);
                    }
                } else {
                    addNumberCell(sheet, 4, row, 0);
                    addNumberCell(sheet, 3, row, transactionDetails.Amount.longValue());
                    mainAmount = java.math.BigDecimal.ZERO.subtract(transactionDetails.Amount);
                    totalDebt = totalDebt.add(transactionDetails.Amount);
                }

                balance = balance.add(mainAmount);
                addNumberCell(sheet, 5, row, balance.abs().longValue());

                if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                    addTextCell(sheet, 6, row, Global.context.getResources().getString(R.string.indicator_creditor));

                if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                    addTextCell(sheet, 6, row, Global.context.getResources().getString(R.string.indicator_debtor));
            }

            // The sum row comes right after the last transaction. Its totals include the opening
            // amounts, because the running totals started from them.
            int counter = transactions.size()+5;
            addTextCell(sheet, 0, counter, Global.context.getResources().getString(R.string.sum));
            addNumberCell(sheet, 3, counter, totalDebt.longValue());
            addNumberCell(sheet, 4, counter, totalCredit.longValue());
            addNumberCell(sheet, 5, counter, balance.abs().longValue());
            if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                addTextCell(sheet, 6, counter, Global.context.getResources().getString(R.string.indicator_creditor));

            if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                addTextCell(sheet, 6, counter, Global.context.getResources().getString(R.string.indicator_debtor));

            // The header text uses the exact decimal string with its minus sign removed, unlike
            // the truncated whole numbers in the cells, and is followed by the creditor or debtor
            // word.
            String data = balance.toString().replace("-", "");
            if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                data = data + " " + Global.context.getResources().getString(R.string.indicator_creditor);

            if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                data = data + " " + Global.context.getResources().getString(R.string.indicator_debtor);

            addHeaderCell(sheet, 2, 1, data);

            // The monetary unit comes from the first transaction's Type alone. With an empty list,
            // get(0) throws after the sum row and balance header are written, and the unit cell at
            // (1,1) stays empty.
            TransactionDetails transactionDetails = (TransactionDetails) transactions.get(0);
            int iUnit = transactionDetails.Type;
            String strMonetary = "";
            switch (iUnit) {
                case 0:
                    strMonetary = Global.currentActivity.getResources().getString(R.string.setting_monetary_unit_rial);
                    break;
                case 1:
                    strMonetary = Global.currentActivity.getResources().getString(R.string.setting_monetary_unit_toman);
                    break;
                case 2:
                    strMonetary = Global.currentActivity.getResources().getString(R.string.setting_monetary_unit_dollar);
                    break;
                case 3:
                    strMonetary = Global.currentActivity.getResources().getString(R.string.setting_monetary_unit_euro);
                    break;
                default:
                    strMonetary = Global.currentActivity.getResources().getString(R.string.setting_monetary_unit_default);
                    break;
            }
            addHeaderCell(sheet, 1, 1, strMonetary);
        } catch (Exception e) {
            String mess=e.getMessage();
        }

        // This runs after the catch, so a failed fill still produces a file. close sits in finally
        // so the workbook is released even if write throws.
        try {
            workbook.write();
        } finally {
            workbook.close();
        }
    }

    /**
     * untilDate must not be null because equals is called on it. When it is empty, the credit and
     * debit arguments are ignored. The list is copied, so later additions or removals in the
     * caller's list don't reach the report.
     */
    public AccountBalanceReportWriter(List transactions, String accountId, String accountTitle, java.math.BigDecimal credit, java.math.BigDecimal debit, String untilDate){
        if(transactions != null) {
            this.transactions = new ArrayList(transactions);
        }
        this.accountId = accountId;
        this.accountTitle = accountTitle;
        this.untilDate = untilDate;
        if(untilDate.equals("")){
            this.openingCredit = BigDecimal.ZERO;
            this.openingDebit = BigDecimal.ZERO;
        }else {
            this.openingCredit = credit;
            this.openingDebit = debit;
        }
    }

    /**
     * Column-title cell in the underlined bold format; it needs headerStyle, which writeReport has
     * already created.
     */
    private void addTitleCell(jxl.write.WritableSheet sheet, int column, int row, String s) throws jxl.write.WriteException {
        jxl.write.Label label;
        label = new jxl.write.Label(column, row, s, headerStyle);
        sheet.addCell(label);
    }

    private void addTextCell(jxl.write.WritableSheet sheet, int column, int row, String s) throws jxl.write.WriteException {
        jxl.write.Label label;
        label = new jxl.write.Label(column, row, s, bodyStyle);
        sheet.addCell(label);
    }

    /**
     * Number cell in the body format; callers pass whole values already truncated with longValue.
     */
    private void addNumberCell(jxl.write.WritableSheet sheet, int column, int row, long num) throws jxl.write.WriteException {
        jxl.write.Number number;
        number = new jxl.write.Number(column, row, num, bodyStyle);
        sheet.addCell(number);
    }

    /**
     * Header-block cell in the non-underlined bold format held in titleStyle.
     */
    private void addHeaderCell(jxl.write.WritableSheet sheet, int column, int row, String s) throws jxl.write.WriteException {
        jxl.write.Label label;
        label = new jxl.write.Label(column, row, s, titleStyle);
        sheet.addCell(label);
    }

    /**
     * Must be called before writeReport, which opens a File on this path.
     */
    public void setFilePath(String filePath)
    {
        this.filePath = filePath ;
    }
}
