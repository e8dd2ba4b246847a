/*
 * Reads a backup workbook through the jxl library and turns its tables into lists of wallets,
 * accounts, bill messages, transactions and SMS items, plus one settings object. Every loader
 * follows the same path. It finds the table by a localized name from Global.context, falls back to
 * a fixed position, skips header row 0, then maps fixed column numbers of each later row onto
 * public fields of a new object. isSub shifts several fallback positions. needsPeriodSelection
 * applies the same header test that loadSettings uses on the settings table. The two transaction
 * loaders share the date/time split, amount cleanup and Level remapping, and both read their
 * default Type from the stored SystemSettings before their loops.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;

import app.database.SystemSettingsDbHelper;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.SheetImpl;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds app objects from a jxl workbook. Each loader first looks up its table by a localized
 * resource string. If that returns null, it tries a fixed index instead, and the index often
 * depends on isSub. An exception inside a loop's outer try ends reading, and the rows gathered so
 * far are returned. null is returned only when both lookups give nothing.
 */
public class DataReader {
    /**
     * Returns true when getNumberOfSheets() exceeds 6, or when the first cell of the settings table is not
     * "SelectedPeriod". This is the same header test loadSettings applies to its getSheet(5) fallback.
     */
    public boolean needsPeriodSelection(Workbook workbook) {
        // A workbook with more than 6 tables returns true at once, without opening the settings
        // table, so for example a 7-table file never reaches the header check.
        if (workbook.getNumberOfSheets() > 6)
            return true;
        else {
            // Nothing in this method catches exceptions, so a failed lookup, cast or cell read
            // goes to the caller, unlike in the loaders below.
            Sheet settingsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.setting));

            // Workbook.getSheet(String) gives null when no table has that name. The fallback then
            // reads position 5 whatever the caller's isSub is, which matches only the non-sub
            // branch of loadSettings.
            if (settingsSheet == null) {
                SheetImpl old = (SheetImpl) workbook.getSheet(5);
                // If getSheet(5) yields null, the cast still passes but calling getCell on null
                // throws NullPointerException to the caller.
                return !old.getCell(0, 0).getContents().equals("SelectedPeriod");
            } else {
                SheetImpl settings = (SheetImpl) settingsSheet;
                // jxl takes (column, row), so cell (0, 0) is the first header. A table whose first
                // header matches makes the method return false.
                return !settings.getCell(0, 0).getContents().equals("SelectedPeriod");
            }
        }
    }

    /**
     * Returns null only when neither the named lookup nor getSheet(2) yields a table. A bad Byte or an
     * exception in any required cell stops the loop and keeps earlier rows.
     */
    public List loadCashAccounts(Workbook workbook) {
        // Rows are appended in sheet order, and the same list is returned whether the loop
        // finishes or stops on an exception, so a caller cannot tell a partial read from a full
        // one.
        List cashAccounts = new ArrayList();

        try {
            // The table name comes from string resources, so the lookup follows the app's current
            // language, and a table named in another language is found only through the positional
            // fallback.
            Sheet cashAccountsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.cash_accounts));

            if (cashAccountsSheet == null) {
                // The fallback is fixed at position 2 because this loader takes no isSub flag.
                cashAccountsSheet = workbook.getSheet(2);
                if (cashAccountsSheet == null)
                    return null;
            }

            SheetImpl table;

            table = (SheetImpl) cashAccountsSheet;

            // Row 0 holds headers, so data starts at row 1. A table with only a header row returns
            // an empty list, not null.
            for (int i = 1; i < table.getRows(); i++) {
                WalletInfo cashAccount = new WalletInfo();

                // Columns 0 to 17 of row i map to fixed fields in this order, so moving a column
                // in the file means changing these indices.
                cashAccount.Id = table.getCell(0, i).getContents();
                cashAccount.Time = table.getCell(1, i).getContents();
                cashAccount.Count = table.getCell(2, i).getContents();
                // Byte.parseByte accepts only whole numbers from -128 to 127. Anything else,
                // including null, throws and ends the whole load. The same applies to Status,
                // Visibility and Kind.
                cashAccount.Type = Byte.parseByte(table.getCell(3, i).getContents());
                cashAccount.Code = table.getCell(4, i).getContents();
                cashAccount.Tag = table.getCell(5, i).getContents();
                cashAccount.Color = table.getCell(6, i).getContents();
                cashAccount.Note = table.getCell(7, i).getContents();
                cashAccount.Status = Byte.parseByte(table.getCell(8, i).getContents());
                cashAccount.Name = table.getCell(9, i).getContents();

                // A null Owner is stored as "0" and a null ImageUri as "", so these fields
                // are never null.
                Cell cell = table.getCell(10, i);
                // The null test runs before the default is applied, so content that is not null,
                // even empty text, is stored as read.
                if (cell.getContents() == null)
                    cashAccount.Owner = "0";
                else
                    cashAccount.Owner = cell.getContents();

                cell = table.getCell(11, i);
                if (cell.getContents() == null)
                    cashAccount.ImageUri = "";
                else
                    cashAccount.ImageUri = cell.getContents();

                cashAccount.Visibility = Byte.parseByte(table.getCell(12, i).getContents());
                cashAccount.Date = table.getCell(13, i).getContents();

                cell = table.getCell(14, i);
                try {
                    if (cell.getContents() == null)
                        cashAccount.Active = true;
                    else
                        cashAccount.Active = Boolean.parseBoolean(cell.getContents());
                } catch (Exception e) {
                    // The message is fetched and discarded. Only the default assignment on the
                    // next line has an effect.
                    e.getMessage();
                    cashAccount.Active = true;
                }
                cell = table.getCell(15, i);
                // A null cell gives true, but an exception gives false. This differs from
                // Active, which falls back to true in both cases.
                try {
                    if (cell.getContents() == null)
                        cashAccount.Locked = true;
                    else
                        cashAccount.Locked = Boolean.parseBoolean(cell.getContents());
                } catch (Exception e) {
                    e.getMessage();
                    cashAccount.Locked = false;
                }
                // Kind is parsed outside any inner try, so a bad value ends the load like the
                // other Byte columns.
                cashAccount.Kind = Byte.parseByte(table.getCell(16, i).getContents());

                cashAccount.Description = table.getCell(17, i).getContents();

                // The add comes after every field is set, so a row that throws part way is never
                // added in part.
                cashAccounts.add(cashAccount);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return cashAccounts;
    }

    /**
     * Reads account rows into AccountInfo objects from columns 0 to 9. With isSub the fallback is
     * position 4, otherwise position 1. null comes back only when that fallback also gives
     * nothing, and any failure in the loop keeps the rows read so far.
     */
    public List loadAccounts(Workbook workbook, boolean isSub) {
        List accounts = new ArrayList();

        try {
            Sheet accountsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.accounts));

            if (accountsSheet == null) {

                if (isSub)
                    accountsSheet = workbook.getSheet(4);
                else {
                    accountsSheet = workbook.getSheet(1);
                }
                if (accountsSheet == null)
                    return null;
            }

            SheetImpl table;

            table = (SheetImpl) accountsSheet;

            for (int i = 1; i < table.getRows(); i++) {
                AccountInfo account = new AccountInfo();

                account.Id = table.getCell(0, i).getContents();
                // Kind, Status and Level must be Byte text. One bad row stops the load and
                // drops every later row.
                account.Kind = Byte.parseByte(table.getCell(1, i).getContents());
                account.Name = table.getCell(2, i).getContents();
                account.Code = table.getCell(3, i).getContents();

                // Owner defaults to "0" and Color to "" when the content is null, so both are
                // non-null after these steps.
                Cell cell = table.getCell(4, i);
                if (cell.getContents() == null)
                    account.Owner = "0";
                else
                    account.Owner = cell.getContents();

                cell = table.getCell(5, i);
                if (cell.getContents() == null)
                    account.Color = "";
                else
                    account.Color = cell.getContents();

                account.Status = Byte.parseByte(table.getCell(6, i).getContents());
                account.Level = Byte.parseByte(table.getCell(7, i).getContents());
                account.Description = table.getCell(8, i).getContents();

                cell = table.getCell(9, i);
                // Visible falls back to true both for a null cell and for any exception, so a row
                // without a readable column 9 still counts as visible.
                try {
                    if (cell.getContents() == null)
                        account.Visible = true;
                    else
                        account.Visible = Boolean.parseBoolean(cell.getContents());

                } catch (Exception e) {
                    e.getMessage();
                    account.Visible = true;
                }

                // As in the other loaders, the add comes last, so a row that threw earlier never
                // appears in the list.
                accounts.add(account);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return accounts;
    }

    /**
     * Builds BillMessage objects from columns 0 to 17 of the bill table. With isSub the fallback
     * is position 6, otherwise position 4, and null is returned only when that fallback also gives
     * nothing.
     */
    public List loadBillSms(Workbook workbook, boolean isSub) {
        List billSmsList = new ArrayList();

        try {
            Sheet billsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.bill_sms));

            if (billsSheet == null) {
                if (isSub)
                    billsSheet = workbook.getSheet(6);
                else {
                    billsSheet = workbook.getSheet(4);
                }

                if (billsSheet == null)
                    return null;
            }

            SheetImpl table;

            table = (SheetImpl) billsSheet;

            for (int i = 1; i < table.getRows(); i++) {
                BillMessage billMessage = new BillMessage();

                billMessage.id = table.getCell(0, i).getContents();
                billMessage.smsText = table.getCell(1, i).getContents();
                billMessage.smsSender = table.getCell(2, i).getContents();
                // Every slash is removed from the received date, so a slash-separated date is
                // stored as its digits run together. A null content would throw here and end the
                // load.
                billMessage.receivedDate = table.getCell(3, i).getContents()
                        .replace("/", "");
                billMessage.receivedTime = table.getCell(4, i).getContents();
                // managedStatus and billTypeNumber must be int text; a failure ends the whole load.
                billMessage.managedStatus = Integer.parseInt(table.getCell(5, i).getContents());
                billMessage.periodName = table.getCell(6, i).getContents();
                billMessage.billType = table.getCell(7, i).getContents();
                billMessage.billTypeNumber = Integer.parseInt(table.getCell(8, i).getContents());
                billMessage.billNumber = table.getCell(9, i).getContents();
                billMessage.payNumber = table.getCell(10, i).getContents();
                billMessage.billNumber = table.getCell(11, i).getContents();
                billMessage.previousDebt = table.getCell(12, i).getContents();
                billMessage.price = table.getCell(13, i).getContents();
                billMessage.paymentDeadlines = table.getCell(14, i).getContents();
                billMessage.smsDate = table.getCell(15, i).getContents();

                // Columns 16 and 17 are optional. If reading column 17 fails, the smsTime
                // already read is kept.
                try {
                    billMessage.smsTime = table.getCell(16, i).getContents();
                    billMessage.payDate = table.getCell(17, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                }

                billSmsList.add(billMessage);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return billSmsList;
    }

    /**
     * Reads the detailed transaction table into TransactionDetails objects. The table comes from
     * the localized name or else position 0 for both values of isSub. isSub only decides whether
     * Title is read from column 19.
     */
    public List loadTransactions(Workbook workbook, boolean isSub) {
        List transactions = new ArrayList();

        try {
            Sheet transactionsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.transactions));

            if (transactionsSheet == null) {
                transactionsSheet = workbook.getSheet(0);
                if (transactionsSheet == null)
                    return null;
            }

            // Settings are read once from the local database before the loop and serve as the
            // default Type for every row. This lookup sits inside the outer try, so a failure here
            // returns an empty list.
            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings settings = systemSettingsDbHelper.getSettings();

            SheetImpl table;

            table = (SheetImpl) transactionsSheet;

            for (int i = 1; i < table.getRows(); i++) {
                TransactionDetails transactionDetails = new TransactionDetails();

                // cell holds "date" or "date_time"
                String cellValue = table.getCell(0, i).getContents();
                // Only the first underscore splits the text. For a cell ending in "_12:30", Time
                // becomes "12:30" and Date is everything before the underscore with its slashes
                // removed.
                int splitIndex = cellValue.indexOf("_");
                // With no time part the row gets the device's current time as HH:mm, formatted in
                // the default time zone of SimpleDateFormat.
                if (splitIndex == -1) {
                    transactionDetails.Date = cellValue
                            .replace("/", "");
                    Date currentTime = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    transactionDetails.Time = dateFormat.format(currentTime);
                } else {
                    transactionDetails.Date = cellValue.substring(0, splitIndex).replace("/", "");
                    transactionDetails.Time = cellValue.substring(splitIndex + 1);
                    // Version is set to -1 whenever a "_" part exists, even if the time text is
                    // then replaced.
                    transactionDetails.Version = -1;
                    // Time must be exactly five characters with the colon at index 2. "9:05"
                    // (length 4) or "12-30" fail and are replaced by the current time, while
                    // "12:30" is kept.
                    if ((transactionDetails.Time.length() != 5) || (transactionDetails.Time.indexOf(":") != 2)) {
                        Date currentTime = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        transactionDetails.Time = dateFormat.format(currentTime);
                    }
                }

                Cell cell = table.getCell(1, i);
                CellType dataType = cell.getType();
                // Text and number cells lose the localized separator and commas, so "1,250,000" parses as
                // 1250000. For any cell type other than CellType.LABEL or CellType.NUMBER, amount is left unset.
                // Leftover non-numeric text makes BigDecimal throw and ends the load.
                if (dataType == CellType.LABEL || dataType == CellType.NUMBER) {
                    String priceValue = cell.getContents();
                    // The separator text comes from a resource, so it follows the active
                    // configuration. It is removed before the commas are.
                    priceValue = priceValue.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                    priceValue = priceValue.replace(",", "");
                    transactionDetails.Amount = new BigDecimal(priceValue);
                }

                // Both double and single quotes are stripped from the category text wherever they
                // appear.
                transactionDetails.Category = table.getCell(2, i).getContents()
                        .replace("\"", "")
                        .replace("'", "");

                transactionDetails.Source = table.getCell(3, i).getContents();
                // The localized outcome marker is removed from Reference wherever it occurs. Note,
                // below, loses the income marker the same way.
                transactionDetails.Reference = table.getCell(4, i).getContents().replace(Global.appContext.getResources().getString(R.string.outcome_key_for_excel), "");
                transactionDetails.Extra = table.getCell(5, i).getContents();
                // Empty Extra, Destination, Owner and Tag become null, while Source, Account,
                // Reference and Note stay as read even when empty. A null content would make
                // equals throw and end the load.
                if (transactionDetails.Extra.equals(""))
                    transactionDetails.Extra = null;
                transactionDetails.Destination = table.getCell(6, i).getContents();
                if (transactionDetails.Destination.equals(""))
                    transactionDetails.Destination = null;
                transactionDetails.Account = table.getCell(7, i).getContents();
                transactionDetails.Note = table.getCell(8, i).getContents().replace(Global.appContext.getResources().getString(R.string.income_key_for_excel), "");
                transactionDetails.Owner = table.getCell(9, i).getContents();
                if (transactionDetails.Owner.equals(""))
                    transactionDetails.Owner = null;
                transactionDetails.Tag = table.getCell(10, i).getContents();
                if (transactionDetails.Tag.equals(""))
                    transactionDetails.Tag = null;

                try {
                    // Type comes from column 12, and column 11 is not read. A value of -1 and an
                    // unparsable cell both fall back to the stored MonetaryUnit.
                    transactionDetails.Type = Integer.parseInt(table.getCell(12, i).getContents());
                    if (transactionDetails.Type == -1)
                        transactionDetails.Type = settings.MonetaryUnit;
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.Type = settings.MonetaryUnit;
                }

                try {
                    // Worked examples: 4305 becomes 43 after the division, then 3 after
                    // subtracting 40, then maps to 43. 33 becomes 3 and maps to 43. 5 maps to 45.
                    // 40 drops to 10 and takes the default 40. Integer division truncates, so 4399
                    // also gives 43.
                    transactionDetails.Level = Integer.parseInt(table.getCell(14, i).getContents());

                    // reduce the stored type to its base value and map it to the current type codes
                    if (transactionDetails.Level > 100)
                        transactionDetails.Level = transactionDetails.Level / 100;

                    if (transactionDetails.Level - 40 > 0)
                        transactionDetails.Level = transactionDetails.Level - 40;
                    else
                        if (transactionDetails.Level - 30 > 0)
                            transactionDetails.Level = transactionDetails.Level - 30;

                    // The 500, 600 and 700 cases are reached only by values that land there after
                    // division and subtraction, for example 54000 to 540 to 500, which maps to
                    // 4500.
                    switch (transactionDetails.Level) {
                        case 1:
                            transactionDetails.Level = 41;
                            break;
                        case 2:
                            transactionDetails.Level = 42;
                            break;
                        case 3:
                            transactionDetails.Level = 43;
                            break;
                        case 4:
                            transactionDetails.Level = 44;
                            break;
                        case 5:
                            transactionDetails.Level = 45;
                            break;
                        case 6:
                            transactionDetails.Level = 46;
                            break;
                        case 7:
                            transactionDetails.Level = 47;
                            break;
                        case 500:
                            transactionDetails.Level = 4500;
                            break;
                        case 600:
                            transactionDetails.Level = 4600;
                            break;
                        case 700:
                            transactionDetails.Level = 4700;
                            break;
                        default:
                            // Anything else, including zero and negatives, becomes 40, and the
                            // catch below gives the same 40 for unparsable text.
                            transactionDetails.Level = 40;
                            break;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.Level = 40;
                }

                try {
                    // Code, Label and Memo come from columns 15, 17 and 18, and each becomes "" on
                    // any exception. Columns 13 and 16 are not read.
                    transactionDetails.Code = table.getCell(15, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.Code = "";
                }
                try {
                    transactionDetails.Label = table.getCell(17, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.Label = "";
                }
                try {
                    transactionDetails.Memo = table.getCell(18, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.Memo = "";
                }

                // Without isSub, Title is never assigned here.
                if (isSub) {
                    try {
                        transactionDetails.Title = table.getCell(19, i).getContents();
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.Title = null;
                    }
                }

                transactions.add(transactionDetails);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return transactions;
    }

    /**
     * Chooses the layout. isMothly reads the four fixed aggregated tables, and otherwise the
     * single detailed table is read with isSub. Both callees catch their own loop failures, and a
     * null from loadTransactions when no table is found is passed through unchanged.
     */
    public List loadAllTransactions(Workbook workbook, boolean isMothly, boolean isSub) {
        List transactions = new ArrayList();

        try {
            if (isMothly) {
                transactions = loadAggregatedTransactions(workbook);
            } else {
                transactions = loadTransactions(workbook, isSub);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return transactions;
    }

    /**
     * Reads getSheet(0) through getSheet(3) by index only, with no named lookup. A failure on any of them ends
     * reading and returns the rows gathered so far. Label, Memo and Title
     * are never set here.
     */
    public List loadAggregatedTransactions(Workbook workbook) {
        List mothlyTransactions = new ArrayList();

        try {
            SheetImpl table;
            // The cash account, wallet and default detail values are fetched once and shared by
            // all four tables. The receivables values are fetched again for each row that uses
            // them.
            String fromAccCode = Global.getCashAccountCode();
            String fromAccTitle = Global.getCashAccountTitle();
            String toAccTitle = Global.getWalletTitle();
            String toAccCode = Global.getDefaultDetailCode();

            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings settings = systemSettingsDbHelper.getSettings();

            // one sheet per transaction kind; the opposite side gets the default accounts
            for (int z = 0; z < 4; z++) {
                // If getSheet returns null, calling getRows throws, which ends reading and keeps
                // the rows from earlier tables.
                table = (SheetImpl) workbook.getSheet(z);

                for (int i = 1; i < table.getRows(); i++) {
                    TransactionDetails transactionDetails = new TransactionDetails();

                    // Table 0: columns 0 and 1 go to Reference and Source, the cash account fills
                    // Note and Account, the default detail and wallet fill Tag and Owner, and
                    // Destination and Extra are null.
                    if (z == 0) {
                        transactionDetails.Reference = table.getCell(0, i).getContents();
                        transactionDetails.Source = table.getCell(1, i).getContents();

                        transactionDetails.Destination = null;
                        transactionDetails.Extra = null;

                        transactionDetails.Note = fromAccCode;
                        transactionDetails.Account = fromAccTitle;
                        transactionDetails.Tag = toAccCode;
                        transactionDetails.Owner = toAccTitle;
                    }
                    // Table 1: the row's columns fill Note and Account, the cash account fills
                    // Reference and Source, the defaults fill Destination and Extra, and Tag and
                    // Owner are null.
                    if (z == 1) {
                        transactionDetails.Reference = fromAccCode;
                        transactionDetails.Source = fromAccTitle;
                        transactionDetails.Destination = toAccCode;
                        transactionDetails.Extra = toAccTitle;

                        transactionDetails.Note = table.getCell(0, i).getContents();
                        Cell accountCell = table.getCell(1, i);
                        accountCell.getType();

                        transactionDetails.Account = accountCell.getContents();
                        transactionDetails.Tag = null;
                        transactionDetails.Owner = null;
                    }
                    // Table 2: the row's columns fill Tag and Owner, the receivables account fills
                    // Note and Account, the cash account fills Reference and Source, and the
                    // defaults fill Destination and Extra.
                    if (z == 2) {
                        transactionDetails.Account = Global.getReceivablesAccountTitle();
                        transactionDetails.Note = Global.getReceivablesAccountCode();
                        transactionDetails.Tag = table.getCell(0, i).getContents();
                        transactionDetails.Owner = table.getCell(1, i).getContents();
                        transactionDetails.Source = fromAccTitle;
                        transactionDetails.Reference = fromAccCode;
                        transactionDetails.Destination = toAccCode;
                        transactionDetails.Extra = toAccTitle;
                    }
                    // Table 3: the row's columns fill Destination and Extra, the receivables
                    // account fills Reference and Source, the cash account fills Note and Account,
                    // and the defaults fill Tag and Owner.
                    if (z == 3) {
                        transactionDetails.Source = Global.getReceivablesAccountTitle();
                        transactionDetails.Reference = Global.getReceivablesAccountCode();
                        transactionDetails.Destination = table.getCell(0, i).getContents();
                        transactionDetails.Extra = table.getCell(1, i).getContents();

                        transactionDetails.Account = fromAccTitle;
                        transactionDetails.Note = fromAccCode;
                        transactionDetails.Tag = toAccCode;
                        transactionDetails.Owner = toAccTitle;
                    }

                    // cell holds "date" or "date_time"
                    String cellValue = table.getCell(2, i).getContents();
                    int splitIndex = cellValue.indexOf("_");
                    if (splitIndex == -1) {
                        transactionDetails.Date = cellValue
                                .replace("/", "");
                        Date currentTime = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        transactionDetails.Time = dateFormat.format(currentTime);
                    } else {
                        transactionDetails.Date = cellValue.substring(0, splitIndex).replace("/", "");
                        transactionDetails.Time = cellValue.substring(splitIndex + 1);
                        transactionDetails.Version = -1;
                        if ((transactionDetails.Time.length() != 5) || (transactionDetails.Time.indexOf(":") != 2)) {
                            Date currentTime = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            transactionDetails.Time = dateFormat.format(currentTime);
                        }
                    }

                    Cell cell = table.getCell(3, i);
                    CellType dataType = cell.getType();
                    if (dataType == CellType.LABEL || dataType == CellType.NUMBER) {
                        String priceValue = cell.getContents();
                        priceValue = priceValue.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                        priceValue = priceValue.replace(",", "");
                        transactionDetails.Amount = new BigDecimal(priceValue);
                    }


                    transactionDetails.Category = table.getCell(4, i).getContents()
                            .replace("\"", "")
                            .replace("'", "");

                    try {
                        transactionDetails.Type = Integer.parseInt(table.getCell(6, i).getContents());
                        if (transactionDetails.Type == -1)
                            transactionDetails.Type = settings.MonetaryUnit;
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.Type = settings.MonetaryUnit;
                    }

                    try {
                        // Same Level remapping as the detailed loader, so for example 3 and 4305
                        // both end as 43.
                        transactionDetails.Level = Integer.parseInt(table.getCell(8, i).getContents());

                        // reduce the stored type to its base value and map it to the current type codes
                        if (transactionDetails.Level > 100)
                            transactionDetails.Level = transactionDetails.Level / 100;

                        if (transactionDetails.Level - 40 > 0)
                            transactionDetails.Level = transactionDetails.Level - 40;
                        else
                            if (transactionDetails.Level - 30 > 0)
                                transactionDetails.Level = transactionDetails.Level - 30;

                        switch (transactionDetails.Level) {
                            case 1:
                                transactionDetails.Level = 41;
                                break;
                            case 2:
                                transactionDetails.Level = 42;
                                break;
                            case 3:
                                transactionDetails.Level = 43;
                                break;
                            case 4:
                                transactionDetails.Level = 44;
                                break;
                            case 5:
                                transactionDetails.Level = 45;
                                break;
                            case 6:
                                transactionDetails.Level = 46;
                                break;
                            case 7:
                                transactionDetails.Level = 47;
                                break;
                            case 500:
                                transactionDetails.Level = 4500;
                                break;
                            case 600:
                                transactionDetails.Level = 4600;
                                break;
                            case 700:
                                transactionDetails.Level = 4700;
                                break;
                            default:
                                transactionDetails.Level = 40;
                                break;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.Level = 40;
                    }

                    try {
                        // A failing Code read stores "" and the row is still added.
                        transactionDetails.Code = table.getCell(9, i).getContents();
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.Code = "";
                    }

                    mothlyTransactions.add(transactionDetails);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return mothlyTransactions;
    }

    /**
     * Reads the table named by the persons resource into BankSmsItem objects from columns 0 to 11.
     * With isSub the fallback is position 5, otherwise position 3, and null is returned only when
     * that fallback also gives nothing.
     */
    public List loadPersons(Workbook workbook, boolean isSub) {
        List bankSmsList = new ArrayList();

        try {
            Sheet personsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.persons));

            if (personsSheet == null) {
                if (isSub)
                    personsSheet = workbook.getSheet(5);
                else {
                    personsSheet = workbook.getSheet(3);
                }

                if (personsSheet == null)
                    return null;
            }

            SheetImpl table;

            table = (SheetImpl) personsSheet;

            for (int i = 1; i < table.getRows(); i++) {
                BankSmsItem bankSmsItem = new BankSmsItem();

                bankSmsItem.Id = table.getCell(0, i).getContents();
                bankSmsItem.Sender = table.getCell(1, i).getContents();
                bankSmsItem.Body = table.getCell(2, i).getContents();
                Cell cell;
                cell = table.getCell(3, i);
                // Null Date and Amount become "". Account is stored as read and may be null.
                if (cell.getContents() == null)
                    bankSmsItem.Date = "";
                else
                    bankSmsItem.Date = cell.getContents();
                cell = table.getCell(4, i);
                if (cell.getContents() == null)
                    bankSmsItem.Amount = "";
                else
                    bankSmsItem.Amount = cell.getContents();
                bankSmsItem.Account = table.getCell(5, i).getContents();

                // Type must be Byte text. Processed and Ignored are parsed without a null
                // default, so null or any text other than "true" gives false.
                bankSmsItem.Type = Byte.parseByte(table.getCell(6, i).getContents());
                bankSmsItem.Processed = Boolean.parseBoolean(table.getCell(7, i).getContents());
                bankSmsItem.Ignored = Boolean.parseBoolean(table.getCell(8, i).getContents());

                cell = table.getCell(9, i);
                // If reading column 10 fails, the Category already read is kept and
                // Note stays unset.
                try {
                    bankSmsItem.Category = cell.getContents();
                    bankSmsItem.Note = table.getCell(10, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                }

                // Title in column 11 has its own try, so a failure there keeps Category and Note
                // and leaves Title unset.
                try {
                    bankSmsItem.Title = table.getCell(11, i).getContents();
                } catch (Exception e) {
                    e.getMessage();
                }

                bankSmsList.add(bankSmsItem);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return bankSmsList;
    }

    /**
     * Returns one SystemSettings built from row 1 of the settings table, or null when no table
     * qualifies or a required value fails to read.
     */
    public SystemSettings loadSettings(Workbook workbook, boolean isSub) {
        SystemSettings settings = null;
        Sheet settingsSheet = null;

        try {
            settingsSheet = workbook.getSheet(Global.context.getResources().getString(R.string.setting));

            if (settingsSheet == null) {
                if (isSub) {
                    // With isSub, position 7 is used without the header test that the non-sub
                    // branch applies.
                    settingsSheet = workbook.getSheet(7);
                } else {
                    SheetImpl old = (SheetImpl) workbook.getSheet(5);
                    settingsSheet = old;
                    // The non-sub fallback accepts position 5 only when its first header is
                    // "SelectedPeriod", the same test needsPeriodSelection uses. If getSheet(5) is
                    // null, getCell throws and the outer catch returns null.
                    if (!old.getCell(0, 0).getContents().equals("SelectedPeriod")) {
                        return null;
                    }
                }
            }

            // Only the isSub branch can leave the table null at this point.
            if (settingsSheet == null)
                return null;

            try {
                // The constructor has its own try, so a failure there yields null before any cell
                // is read.
                settings = new SystemSettings();
            } catch (Exception e) {
                e.getMessage();
                return null;
            }

            SheetImpl table;

            table = (SheetImpl) settingsSheet;
            try {
                // values are in the first data row
                settings.SelectedPeriod = table.getCell(0, 1).getContents();
                settings.GlobalReminder = Boolean.parseBoolean(table.getCell(1, 1).getContents());
                settings.GlobalReminder_Time = table.getCell(2, 1).getContents();
                settings.Password = table.getCell(3, 1).getContents();
                settings.DefaultColor = table.getCell(4, 1).getContents();
                settings.RegisteredPhoneNumber = table.getCell(5, 1).getContents();
                settings.FromDate = table.getCell(6, 1).getContents();
                settings.NecessaryChanges = Integer.parseInt(table.getCell(7, 1).getContents());
                settings.ReadSMSBank = Boolean.parseBoolean(table.getCell(8, 1).getContents());
                settings.MonetaryUnit = Integer.parseInt(table.getCell(9, 1).getContents());

                // older files may lack the remaining columns
                try {
                    // Columns 10 to 30 are filled in order, and a throw stops at that column while
                    // keeping the earlier ones. For example, a non-numeric BackupReminderDays in
                    // column 13 keeps columns 10 to 12, leaves 13 onward unset, and settings is
                    // still returned.
                    settings.FirstRegistrationDate = table.getCell(10, 1).getContents();
                    settings.ShowNotification = Boolean.parseBoolean(table.getCell(11, 1).getContents());
                    settings.SoundNotification = Boolean.parseBoolean(table.getCell(12, 1).getContents());
                    settings.BackupReminderDays = Integer.parseInt(table.getCell(13, 1).getContents());
                    settings.LastBackupCheckedDate = table.getCell(14, 1).getContents();
                    settings.DefaultOutcomeAccCode = table.getCell(15, 1).getContents();
                    settings.DefaultIncomeAccCode = table.getCell(16, 1).getContents();
                    settings.SpecialNumbers = table.getCell(17, 1).getContents();
                    settings.TermOfService_Agree = Boolean.parseBoolean(table.getCell(18, 1).getContents());
                    settings.GetMarketStar = Boolean.parseBoolean(table.getCell(19, 1).getContents());
                    settings.GetVoteDate = table.getCell(20, 1).getContents();
                    settings.SpecialBillNumber = table.getCell(21, 1).getContents();
                    settings.ReadBillSMS = Boolean.parseBoolean(table.getCell(22, 1).getContents());
                    settings.SpecialBankAccountNo = table.getCell(23, 1).getContents();
                    settings.DefaultCashAccDetail = table.getCell(24, 1).getContents();
                    settings.LastCheckedDate = table.getCell(25, 1).getContents();
                    settings.NextCheckDate = table.getCell(26, 1).getContents();
                    settings.DefaultLogin = table.getCell(27, 1).getContents();
                    settings.UseRemainUntilDate = Boolean.parseBoolean(table.getCell(28, 1).getContents());
                    settings.CheckSMSPasswordKey = Boolean.parseBoolean(table.getCell(29, 1).getContents());
                    settings.RegisteredGMail = table.getCell(30, 1).getContents();
                } catch (Exception e) {
                    e.getMessage();
                }

            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }

        return settings;
    }
}
