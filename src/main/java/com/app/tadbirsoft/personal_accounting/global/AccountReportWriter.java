/*
 * Builds a single-sheet Excel workbook with jxl, listing one account's transactions with a running
 * balance that starts at zero, followed by total debit, total credit and the final balance. The
 * constructor copies the list, setFilePath supplies the target, and writeReport then creates the
 * formats, the header block, the column titles in row 3, one row per transaction from row 4 and a
 * sum row. The cell formats are fields built at the start of writeReport and shared by the private
 * add*Cell helpers. Failures while filling rows are caught, and the file is still written with the
 * cells added up to that point.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountReportWriter {

    /**
     * The constructor's copy of the caller's list, or null when null was passed. A null list makes
     * the row loop throw, so only the headers end up in the file.
     */
    private List transactions;
    private String filePath;
    /**
     * Bold format without underline, used by addHeaderCell in rows 0 and 1.
     */
    private jxl.write.WritableCellFormat titleStyle;
    /**
     * Bold, underlined format, used by addTitleCell for the row 3 column titles.
     */
    private jxl.write.WritableCellFormat headerStyle;
    private jxl.write.WritableCellFormat bodyStyle;
    private String accountTitle;
    private String accountId;

    /**
     * filePath must already be set. Placement as (column, row): the title label at (3,0) with the
     * account title at (2,0); the balance label at (3,1) with the final balance at (2,1) and the
     * unit at (1,1); column titles in row 3; transactions from row 4.
     */
    public void writeReport() throws jxl.write.WriteException, IOException {

        File file = new File(filePath);

        jxl.WorkbookSettings wbSettings = new jxl.WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        jxl.write.WritableWorkbook workbook = jxl.Workbook.createWorkbook(file, wbSettings);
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

        // The single CellView is reused, so each width stays in force for the following columns
        // until changed; columns 3 to 6 all get 4000.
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
            // There is no opening balance here, so the first row's balance equals that
            // transaction's own signed amount.
            java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
            java.math.BigDecimal totalCredit = java.math.BigDecimal.ZERO;
            java.math.BigDecimal totalDebt = java.math.BigDecimal.ZERO;

            for (int i = 0; i < transactions.size(); i++) {
                TransactionDetails transactionDetails = (TransactionDetails) transactions.get(i);
                // Transaction rows start directly under the column titles in row 3.
                int row = i + 4;
                java.math.BigDecimal mainAmount = java.math.BigDecimal.ZERO;
                sheet.addCell(new jxl.write.Number(0, row, i + 1, bodyStyle));
                addTextCell(sheet, 1, row, Global.formatDate(transactionDetails.Date) + "_" + transactionDetails.Time);
                addTextCell(sheet, 2, row, transactionDetails.Category);

                // The Account field is matched against accountId. An equal value is a credit
                // (positive); any other value, including null, is a debit (negative). Example: a
                // credit of 200 and then a debit of 350 leave -150, shown as 150 with the debtor
                // word.
                if (transactionDetails.Account != null) {

                    if (transactionDetails.Account.equals(accountId)) {
                        addNumberCell(sheet, 3, row, 0);
                        // longValue drops any fraction in the cell, while the running sums keep
                        // the exact amount.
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
                // Only the magnitude is written here. Column 6 carries the creditor or debtor
                // word, and a zero balance leaves it blank.
                addNumberCell(sheet, 5, row, balance.abs().longValue());

                if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                    addTextCell(sheet, 6, row, Global.context.getResources().getString(R.string.indicator_creditor));

                if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                    addTextCell(sheet, 6, row, Global.context.getResources().getString(R.string.indicator_debtor));
            }

            // The sum row comes right after the last transaction row.
            int counter = transactions.size()+4;
            addTextCell(sheet, 0, counter, Global.context.getResources().getString(R.string.sum));
            addNumberCell(sheet, 3, counter, totalDebt.longValue());
            addNumberCell(sheet, 4, counter, totalCredit.longValue());
            addNumberCell(sheet, 5, counter, balance.abs().longValue());
            if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                addTextCell(sheet, 6, counter, Global.context.getResources().getString(R.string.indicator_creditor));

            if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                addTextCell(sheet, 6, counter, Global.context.getResources().getString(R.string.indicator_debtor));

            // The header shows the exact decimal without its minus sign, followed by the status
            // word.
            String data = balance.toString().replace("-", "");
            if(balance.compareTo(java.math.BigDecimal.ZERO)==1)
                data = data + " " + Global.context.getResources().getString(R.string.indicator_creditor);

            if(balance.compareTo(java.math.BigDecimal.ZERO)==-1)
                data = data + " " + Global.context.getResources().getString(R.string.indicator_debtor);

            addHeaderCell(sheet, 2, 1, data);

            // The unit is taken from the first transaction's Type. With an empty list, get(0)
            // throws after the sum row is written, so the unit cell at (1,1) is left empty.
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

        // This runs even after a caught failure, so a partial file is still written. The finally
        // block closes the workbook if write throws.
        try {
            workbook.write();
        } finally {
            workbook.close();
        }
    }

    /**
     * The list is copied, so later changes to the caller's list don't affect the report. accountId
     * decides which transactions count as credits.
     */
    public AccountReportWriter(List transactions, String accountId, String accountTitle){
        if(transactions != null) {
            this.transactions = new ArrayList(transactions);
        }
        this.accountId = accountId;
        this.accountTitle = accountTitle;
    }

    /**
     * Column-title cell; it relies on headerStyle having been created by writeReport.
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
     * Number cell in the body format; values arrive already truncated to whole numbers.
     */
    private void addNumberCell(jxl.write.WritableSheet sheet, int column, int row, long num) throws jxl.write.WriteException {
        jxl.write.Number number;
        number = new jxl.write.Number(column, row, num, bodyStyle);
        sheet.addCell(number);
    }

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
