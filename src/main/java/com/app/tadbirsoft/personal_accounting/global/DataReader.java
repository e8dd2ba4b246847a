package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;

import app.database.SystemSettingsDbHelper;

import d.a;
import d.c_2;
import d.j;
import d.l;
import d.q.a.S0;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds app objects from a parsed document. Each loader first looks up its table by a localized
 * resource string. If that returns null, it tries a fixed index instead, and the index often
 * depends on isSub. An exception inside a loop's outer try ends reading, and the rows gathered so
 * far are returned. null is returned only when both lookups give nothing.
 */
public class DataReader {
    /**
     * Returns true when g() exceeds 6, or when the first cell of the settings table is not
     * "SelectedPeriod". This is the same header test loadSettings applies to its h(5) fallback.
     */
    public boolean needsPeriodSelection(l parsedDocument) {
        // Above 6 the answer is true without looking at any settings table.
        if (parsedDocument.g() > 6)
            return true;
        else {
            j settings_1 = parsedDocument.i(Global.context.getResources().getString(R.string.setting));

            if (settings_1 == null) {
                S0 old = (S0) parsedDocument.h(5);
                // The fallback index 5 matches the non-isSub settings index in loadSettings.
                return !old.e(0, 0).c().equals("SelectedPeriod");
            } else {
                S0 settings = (S0) settings_1;
                return !settings.e(0, 0).c().equals("SelectedPeriod");
            }
        }
    }

    /**
     * Returns null only when neither the named lookup nor h(2) yields a table. A bad Byte or an
     * exception in any required cell stops the loop and keeps earlier rows.
     */
    public List loadCashAccounts(l parsedDocument) {
        List cashAccounts = new ArrayList();

        try {
            j cashAccounts_1 = parsedDocument.i(Global.context.getResources().getString(R.string.cash_accounts));

            if (cashAccounts_1 == null) {
                cashAccounts_1 = parsedDocument.h(2);
                if (cashAccounts_1 == null)
                    return null;
            }

            S0 table;

            table = (S0) cashAccounts_1;

            // Index 0 is skipped in every loader loop; loadSettings reads its values at index 1
            // under the same layout.
            for (int i = 1; i < table.h(); i++) {
                WalletInfo cashAccount = new WalletInfo();

                cashAccount.code = table.e(0, i).c();
                cashAccount.name = table.e(1, i).c();
                cashAccount.parentCode = table.e(2, i).c();
                // Byte.parseByte accepts only whole numbers from -128 to 127. Anything else,
                // including null, throws and ends the whole load. The same applies to status,
                // sortOrder and category.
                cashAccount.type = Byte.parseByte(table.e(3, i).c());
                cashAccount.bankName = table.e(4, i).c();
                cashAccount.accountNumber = table.e(5, i).c();
                cashAccount.cardNumber = table.e(6, i).c();
                cashAccount.branchName = table.e(7, i).c();
                cashAccount.status = Byte.parseByte(table.e(8, i).c());
                cashAccount.description = table.e(9, i).c();

                // A null opening balance is stored as "0" and a null color as "", so these fields
                // are never null.
                a cell = table.e(10, i);
                if (cell.c() == null)
                    cashAccount.openingBalance = "0";
                else
                    cashAccount.openingBalance = cell.c();

                cell = table.e(11, i);
                if (cell.c() == null)
                    cashAccount.color = "";
                else
                    cashAccount.color = cell.c();

                cashAccount.sortOrder = Byte.parseByte(table.e(12, i).c());
                cashAccount.icon = table.e(13, i).c();

                cell = table.e(14, i);
                // A null cell means active. Boolean.parseBoolean gives true only for "true" in any
                // case, so text like "1" or "yes" reads as inactive.
                try {
                    if (cell.c() == null)
                        cashAccount.isActive = true;
                    else
                        cashAccount.isActive = Boolean.parseBoolean(cell.c());
                } catch (Exception e) {
                    e.getMessage();
                    cashAccount.isActive = true;
                }
                cell = table.e(15, i);
                // A null cell gives true, but an exception gives false. This differs from
                // isActive, which falls back to true in both cases.
                try {
                    if (cell.c() == null)
                        cashAccount.showInList = true;
                    else
                        cashAccount.showInList = Boolean.parseBoolean(cell.c());
                } catch (Exception e) {
                    e.getMessage();
                    cashAccount.showInList = false;
                }
                // Category is parsed outside any inner try, so a bad value ends the load like the
                // other Byte columns.
                cashAccount.category = Byte.parseByte(table.e(16, i).c());

                cashAccount.notes = table.e(17, i).c();

                cashAccounts.add(cashAccount);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return cashAccounts;
    }

    /**
     * If the named lookup fails, the fallback index is 4 when isSub is true and 1 otherwise.
     */
    public List loadAccounts(l parsedDocument, boolean isSub) {
        List accounts = new ArrayList();

        try {
            j accounts_1 = parsedDocument.i(Global.context.getResources().getString(R.string.accounts));

            if (accounts_1 == null) {

                if (isSub)
                    accounts_1 = parsedDocument.h(4);
                else {
                    accounts_1 = parsedDocument.h(1);
                }
                if (accounts_1 == null)
                    return null;
            }

            S0 table;

            table = (S0) accounts_1;

            for (int i = 1; i < table.h(); i++) {
                AccountInfo account = new AccountInfo();

                account.code = table.e(0, i).c();
                // level, type and sortOrder must be Byte text. One bad row stops the load and
                // drops every later row.
                account.level = Byte.parseByte(table.e(1, i).c());
                account.name = table.e(2, i).c();
                account.parentCode = table.e(3, i).c();

                a cell = table.e(4, i);
                if (cell.c() == null)
                    account.openingBalance = "0";
                else
                    account.openingBalance = cell.c();

                cell = table.e(5, i);
                if (cell.c() == null)
                    account.color = "";
                else
                    account.color = cell.c();

                account.type = Byte.parseByte(table.e(6, i).c());
                account.sortOrder = Byte.parseByte(table.e(7, i).c());
                account.icon = table.e(8, i).c();

                cell = table.e(9, i);
                try {
                    if (cell.c() == null)
                        account.isActive = true;
                    else
                        account.isActive = Boolean.parseBoolean(cell.c());

                } catch (Exception e) {
                    e.getMessage();
                    account.isActive = true;
                }

                accounts.add(account);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return accounts;
    }

    /**
     * If the named lookup fails, the fallback index is 6 when isSub is true and 4 otherwise.
     */
    public List loadBillSms(l parsedDocument, boolean isSub) {
        List billSmsList = new ArrayList();

        try {
            j bills_1 = parsedDocument.i(Global.context.getResources().getString(R.string.bill_sms));

            if (bills_1 == null) {
                if (isSub)
                    bills_1 = parsedDocument.h(6);
                else {
                    bills_1 = parsedDocument.h(4);
                }

                if (bills_1 == null)
                    return null;
            }

            S0 table;

            table = (S0) bills_1;

            for (int i = 1; i < table.h(); i++) {
                BillMessage billMessage = new BillMessage();

                billMessage.code = table.e(0, i).c();
                billMessage.sender = table.e(1, i).c();
                billMessage.messageText = table.e(2, i).c();
                // Slashes are removed from the date, so "a/b/c" is stored as "abc".
                billMessage.date = table.e(3, i).c()
                        .replace("/", "");
                billMessage.time = table.e(4, i).c();
                // billType and paymentStatus must be int text; a failure ends the whole load.
                billMessage.billType = Integer.parseInt(table.e(5, i).c());
                billMessage.billId = table.e(6, i).c();
                billMessage.paymentId = table.e(7, i).c();
                billMessage.paymentStatus = Integer.parseInt(table.e(8, i).c());
                billMessage.accountCode = table.e(9, i).c();
                billMessage.accountLevel = table.e(10, i).c();
                billMessage.detailCode = table.e(11, i).c();
                billMessage.detailLevel = table.e(12, i).c();
                billMessage.paidDate = table.e(13, i).c();
                billMessage.paidTime = table.e(14, i).c();
                billMessage.description = table.e(15, i).c();

                // Columns 16 and 17 are optional. If reading column 17 fails, the transactionCode
                // already read is kept.
                try {
                    billMessage.transactionCode = table.e(16, i).c();
                    billMessage.bankAccountNo = table.e(17, i).c();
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
     * If the named lookup fails, index 0 is used whether or not isSub is set. Can return null,
     * partial or empty lists, like the other loaders.
     */
    public List loadTransactions(l parsedDocument, boolean isSub) {
        List transactions = new ArrayList();

        try {
            j transactions_1 = parsedDocument.i(Global.context.getResources().getString(R.string.transactions));

            if (transactions_1 == null) {
                transactions_1 = parsedDocument.h(0);
                if (transactions_1 == null)
                    return null;
            }

            // Settings are read once per call. They supply the monetary unit for rows whose own
            // value is -1 or unreadable.
            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings settings = systemSettingsDbHelper.getSettings();

            S0 table;

            table = (S0) transactions_1;

            for (int i = 1; i < table.h(); i++) {
                TransactionDetails transactionDetails = new TransactionDetails();

                // cell holds "date" or "date_time"
                String cellValue = table.e(0, i).c();
                // Without "_", the cell is a date only and the time is taken from the device
                // clock.
                int splitIndex = cellValue.indexOf("_");
                if (splitIndex == -1) {
                    transactionDetails.date = cellValue
                            .replace("/", "");
                    Date currentTime = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    transactionDetails.time = dateFormat.format(currentTime);
                } else {
                    transactionDetails.date = cellValue.substring(0, splitIndex).replace("/", "");
                    transactionDetails.time = cellValue.substring(splitIndex + 1);
                    // timeStatus is set to -1 whenever a "_" part exists, even if the time text is
                    // then replaced.
                    transactionDetails.timeStatus = -1;
                    // Only an exact "HH:mm" shape is kept: 5 characters with ':' at index 2.
                    // "9:05" fails and becomes the current time.
                    if ((transactionDetails.time.length() != 5) || (transactionDetails.time.indexOf(":") != 2)) {
                        Date currentTime = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        transactionDetails.time = dateFormat.format(currentTime);
                    }
                }

                a cell = table.e(1, i);
                c_2 dataType = cell.d();
                // Text cells lose the localized separator and commas, so "1,250,000" parses as
                // 1250000. For any cell type other than c_2.c or c_2.d, amount is left unset.
                // Leftover non-numeric text makes BigDecimal throw and ends the load.
                if (dataType == c_2.c) {
                    String priceValue = cell.c();
                    priceValue = priceValue.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                    priceValue = priceValue.replace(",", "");
                    transactionDetails.amount = new BigDecimal(priceValue);
                }
                if (dataType == c_2.d)
                    transactionDetails.amount = new BigDecimal(cell.c());

                transactionDetails.description = table.e(2, i).c()
                        .replace("\"", "")
                        .replace("'", "");

                transactionDetails.outcomeAccLevel = table.e(3, i).c();
                // The outcome marker string is stripped from the code. The income code at column 8
                // gets the same treatment with its own marker.
                transactionDetails.outcomeAccCode = table.e(4, i).c().replace(Global.appContext.getResources().getString(R.string.outcome_key_for_excel), "");
                transactionDetails.outcomeDetailLevel = table.e(5, i).c();
                // Empty detail levels and codes become null, so callers see null rather than "".
                if (transactionDetails.outcomeDetailLevel.equals(""))
                    transactionDetails.outcomeDetailLevel = null;
                transactionDetails.outcomeDetailCode = table.e(6, i).c();
                if (transactionDetails.outcomeDetailCode.equals(""))
                    transactionDetails.outcomeDetailCode = null;
                transactionDetails.incomeAccLevel = table.e(7, i).c();
                transactionDetails.incomeAccCode = table.e(8, i).c().replace(Global.appContext.getResources().getString(R.string.income_key_for_excel), "");
                transactionDetails.incomeDetailLevel = table.e(9, i).c();
                if (transactionDetails.incomeDetailLevel.equals(""))
                    transactionDetails.incomeDetailLevel = null;
                transactionDetails.incomeDetailCode = table.e(10, i).c();
                if (transactionDetails.incomeDetailCode.equals(""))
                    transactionDetails.incomeDetailCode = null;

                // Column 12 holds the unit. The value -1, or text that does not parse, falls back
                // to the unit from the local settings.
                try {
                    transactionDetails.monetaryUnit = Integer.parseInt(table.e(12, i).c());
                    if (transactionDetails.monetaryUnit == -1)
                        transactionDetails.monetaryUnit = settings.MonetaryUnit;
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.monetaryUnit = settings.MonetaryUnit;
                }

                try {
                    transactionDetails.transactionType = Integer.parseInt(table.e(14, i).c());

                    // reduce the stored type to its base value and map it to the current type codes
                    if (transactionDetails.transactionType > 100)
                        transactionDetails.transactionType = transactionDetails.transactionType / 100;

                    // Worked values: 4500 becomes 45, then 5, then 45. 35 becomes 5, then 45. 3
                    // maps to 43. 40 becomes 10, which goes to the default 40. Integer division
                    // truncates, so 4550 also becomes 45.
                    if (transactionDetails.transactionType - 40 > 0)
                        transactionDetails.transactionType = transactionDetails.transactionType - 40;
                    else
                        if (transactionDetails.transactionType - 30 > 0)
                            transactionDetails.transactionType = transactionDetails.transactionType - 30;

                    switch (transactionDetails.transactionType) {
                        case 1:
                            transactionDetails.transactionType = 41;
                            break;
                        case 2:
                            transactionDetails.transactionType = 42;
                            break;
                        case 3:
                            transactionDetails.transactionType = 43;
                            break;
                        case 4:
                            transactionDetails.transactionType = 44;
                            break;
                        case 5:
                            transactionDetails.transactionType = 45;
                            break;
                        case 6:
                            transactionDetails.transactionType = 46;
                            break;
                        case 7:
                            transactionDetails.transactionType = 47;
                            break;
                        case 500:
                            transactionDetails.transactionType = 4500;
                            break;
                        case 600:
                            transactionDetails.transactionType = 4600;
                            break;
                        case 700:
                            transactionDetails.transactionType = 4700;
                            break;
                        default:
                            // Any base value outside the listed cases, including 0 and negatives,
                            // becomes 40. Non-numeric text also becomes 40, through the catch
                            // below.
                            transactionDetails.transactionType = 40;
                            break;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.transactionType = 40;
                }

                // Columns 15, 17 and 18 may be missing. Each falls back to "" on its own, so one
                // failure does not clear the others.
                try {
                    transactionDetails.remark = table.e(15, i).c();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.remark = "";
                }
                try {
                    transactionDetails.referenceCode = table.e(17, i).c();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.referenceCode = "";
                }
                try {
                    transactionDetails.periodCode = table.e(18, i).c();
                } catch (Exception e) {
                    e.getMessage();
                    transactionDetails.periodCode = "";
                }

                // Without isSub, subscriptionCode is never assigned here.
                if (isSub) {
                    try {
                        transactionDetails.subscriptionCode = table.e(19, i).c();
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.subscriptionCode = null;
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
     * Picks the aggregated reader when isMothly is true; isSub is then ignored. The result can be
     * null, because loadTransactions returns null when no table is found.
     */
    public List loadAllTransactions(l parsedDocument, boolean isMothly, boolean isSub) {
        List mothlyTransactions = new ArrayList();

        try {
            if (isMothly) {
                mothlyTransactions = loadAggregatedTransactions(parsedDocument);
            } else {
                mothlyTransactions = loadTransactions(parsedDocument, isSub);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return mothlyTransactions;
    }

    /**
     * Reads h(0) through h(3) by index only, with no named lookup. A failure on any of them ends
     * reading and returns the rows gathered so far. referenceCode, periodCode and subscriptionCode
     * are never set here.
     */
    public List loadAggregatedTransactions(l parsedDocument) {
        List mothlyTransactions = new ArrayList();

        try {
            S0 table;
            String fromAccCode = Global.getFromAccCode();
            String fromAccLevel = Global.getFromAccLevel();
            String toAccLevel = Global.getToAccLevel();
            String toAccCode = Global.getToAccCode();

            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings settings = systemSettingsDbHelper.getSettings();

            // one sheet per transaction kind; the opposite side gets the default accounts
            for (int z = 0; z < 4; z++) {
                // Each of these tables has the row's account at columns 0 and 1, date at 2, amount
                // at 3, description at 4, unit at 6, type at 8 and remark at 9.
                table = (S0) parsedDocument.h(z);

                for (int i = 1; i < table.h(); i++) {
                    TransactionDetails transactionDetails = new TransactionDetails();

                    // Index 0: the row account is the outcome side. The income side is the "from"
                    // account, with the "to" account as its detail.
                    if (z == 0) {
                        transactionDetails.outcomeAccCode = table.e(0, i).c();
                        transactionDetails.outcomeAccLevel = table.e(1, i).c();

                        transactionDetails.outcomeDetailCode = null;
                        transactionDetails.outcomeDetailLevel = null;

                        transactionDetails.incomeAccCode = fromAccCode;
                        transactionDetails.incomeAccLevel = fromAccLevel;
                        transactionDetails.incomeDetailCode = toAccCode;
                        transactionDetails.incomeDetailLevel = toAccLevel;
                    }
                    // Index 1: mirror of index 0. The row account is the income side, and the
                    // outcome side is from/to.
                    if (z == 1) {
                        transactionDetails.outcomeAccCode = fromAccCode;
                        transactionDetails.outcomeAccLevel = fromAccLevel;
                        transactionDetails.outcomeDetailCode = toAccCode;
                        transactionDetails.outcomeDetailLevel = toAccLevel;

                        transactionDetails.incomeAccCode = table.e(0, i).c();
                        a cell_1 = table.e(1, i);
                        cell_1.d();

                        transactionDetails.incomeAccLevel = cell_1.c();
                        transactionDetails.incomeDetailCode = null;
                        transactionDetails.incomeDetailLevel = null;
                    }
                    if (z == 2) {
                        // Index 2: the row account becomes the income detail under the "other"
                        // account, and the outcome side is from/to.
                        transactionDetails.incomeAccLevel = Global.getOtherAccLevel();
                        transactionDetails.incomeAccCode = Global.getOtherAccCode();
                        transactionDetails.incomeDetailCode = table.e(0, i).c();
                        transactionDetails.incomeDetailLevel = table.e(1, i).c();
                        transactionDetails.outcomeAccLevel = fromAccLevel;
                        transactionDetails.outcomeAccCode = fromAccCode;
                        transactionDetails.outcomeDetailCode = toAccCode;
                        transactionDetails.outcomeDetailLevel = toAccLevel;
                    }
                    // Index 3: mirror of index 2. The row account is the outcome detail under the
                    // "other" account.
                    if (z == 3) {
                        transactionDetails.outcomeAccLevel = Global.getOtherAccLevel();
                        transactionDetails.outcomeAccCode = Global.getOtherAccCode();
                        transactionDetails.outcomeDetailCode = table.e(0, i).c();
                        transactionDetails.outcomeDetailLevel = table.e(1, i).c();

                        transactionDetails.incomeAccLevel = fromAccLevel;
                        transactionDetails.incomeAccCode = fromAccCode;
                        transactionDetails.incomeDetailCode = toAccCode;
                        transactionDetails.incomeDetailLevel = toAccLevel;
                    }

                    // cell holds "date" or "date_time"
                    String cellValue = table.e(2, i).c();
                    int splitIndex = cellValue.indexOf("_");
                    if (splitIndex == -1) {
                        transactionDetails.date = cellValue
                                .replace("/", "");
                        Date currentTime = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        transactionDetails.time = dateFormat.format(currentTime);
                    } else {
                        transactionDetails.date = cellValue.substring(0, splitIndex).replace("/", "");
                        transactionDetails.time = cellValue.substring(splitIndex + 1);
                        transactionDetails.timeStatus = -1;
                        if ((transactionDetails.time.length() != 5) || (transactionDetails.time.indexOf(":") != 2)) {
                            Date currentTime = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            transactionDetails.time = dateFormat.format(currentTime);
                        }
                    }

                    // Amount, unit and type follow the same rules as in loadTransactions, only at
                    // different columns.
                    a cell = table.e(3, i);
                    c_2 dataType = cell.d();
                    if (dataType == c_2.c) {
                        String priceValue = cell.c();
                        priceValue = priceValue.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                        priceValue = priceValue.replace(",", "");
                        transactionDetails.amount = new BigDecimal(priceValue);
                    }
                    if (dataType == c_2.d)
                        transactionDetails.amount = new BigDecimal(cell.c());


                    transactionDetails.description = table.e(4, i).c()
                            .replace("\"", "")
                            .replace("'", "");

                    try {
                        transactionDetails.monetaryUnit = Integer.parseInt(table.e(6, i).c());
                        if (transactionDetails.monetaryUnit == -1)
                            transactionDetails.monetaryUnit = settings.MonetaryUnit;
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.monetaryUnit = settings.MonetaryUnit;
                    }

                    try {
                        transactionDetails.transactionType = Integer.parseInt(table.e(8, i).c());

                        // reduce the stored type to its base value and map it to the current type codes
                        if (transactionDetails.transactionType > 100)
                            transactionDetails.transactionType = transactionDetails.transactionType / 100;

                        if (transactionDetails.transactionType - 40 > 0)
                            transactionDetails.transactionType = transactionDetails.transactionType - 40;
                        else
                            if (transactionDetails.transactionType - 30 > 0)
                                transactionDetails.transactionType = transactionDetails.transactionType - 30;

                        switch (transactionDetails.transactionType) {
                            case 1:
                                transactionDetails.transactionType = 41;
                                break;
                            case 2:
                                transactionDetails.transactionType = 42;
                                break;
                            case 3:
                                transactionDetails.transactionType = 43;
                                break;
                            case 4:
                                transactionDetails.transactionType = 44;
                                break;
                            case 5:
                                transactionDetails.transactionType = 45;
                                break;
                            case 6:
                                transactionDetails.transactionType = 46;
                                break;
                            case 7:
                                transactionDetails.transactionType = 47;
                                break;
                            case 500:
                                transactionDetails.transactionType = 4500;
                                break;
                            case 600:
                                transactionDetails.transactionType = 4600;
                                break;
                            case 700:
                                transactionDetails.transactionType = 4700;
                                break;
                            default:
                                transactionDetails.transactionType = 40;
                                break;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.transactionType = 40;
                    }

                    try {
                        transactionDetails.remark = table.e(9, i).c();
                    } catch (Exception e) {
                        e.getMessage();
                        transactionDetails.remark = "";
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
     * If the named lookup fails, the fallback index is 5 when isSub is true and 3 otherwise.
     * Builds BankSmsItem objects from each row.
     */
    public List loadPersons(l parsedDocument, boolean isSub) {
        List bankSmsList = new ArrayList();

        try {
            j person_1 = parsedDocument.i(Global.context.getResources().getString(R.string.persons));

            if (person_1 == null) {
                if (isSub)
                    person_1 = parsedDocument.h(5);
                else {
                    person_1 = parsedDocument.h(3);
                }

                if (person_1 == null)
                    return null;
            }

            S0 table;

            table = (S0) person_1;

            for (int i = 1; i < table.h(); i++) {
                BankSmsItem bankSmsItem = new BankSmsItem();

                bankSmsItem.code = table.e(0, i).c();
                bankSmsItem.name = table.e(1, i).c();
                bankSmsItem.mobile = table.e(2, i).c();
                a cell;
                cell = table.e(3, i);
                // Null phone and email become "". Address is stored as read and may be null.
                if (cell.c() == null)
                    bankSmsItem.phone = "";
                else
                    bankSmsItem.phone = cell.c();
                cell = table.e(4, i);
                if (cell.c() == null)
                    bankSmsItem.email = "";
                else
                    bankSmsItem.email = cell.c();
                bankSmsItem.address = table.e(5, i).c();

                // type must be Byte text. isActive and showInList are parsed without a null
                // default, so null or any text other than "true" gives false.
                bankSmsItem.type = Byte.parseByte(table.e(6, i).c());
                bankSmsItem.isActive = Boolean.parseBoolean(table.e(7, i).c());
                bankSmsItem.showInList = Boolean.parseBoolean(table.e(8, i).c());

                cell = table.e(9, i);
                // If reading column 10 fails, the cardNumber already read is kept and
                // accountNumber stays unset.
                try {
                    bankSmsItem.cardNumber = cell.c();
                    bankSmsItem.accountNumber = table.e(10, i).c();
                } catch (Exception e) {
                    e.getMessage();
                }

                try {
                    bankSmsItem.notes = table.e(11, i).c();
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
     * Returns null when no table is found, when the non-isSub fallback does not start with
     * "SelectedPeriod", or when any of the first ten values fails. Otherwise the settings are
     * returned, possibly with later fields unset.
     */
    public SystemSettings loadSettings(l parsedDocument, boolean isSub) {
        SystemSettings settings = null;
        j settings_1 = null;

        try {
            settings_1 = parsedDocument.i(Global.context.getResources().getString(R.string.setting));

            if (settings_1 == null) {
                // The isSub fallback at index 7 is taken without the header check applied to index
                // 5.
                if (isSub) {
                    settings_1 = parsedDocument.h(7);
                } else {
                    S0 old = (S0) parsedDocument.h(5);
                    settings_1 = old;
                    if (!old.e(0, 0).c().equals("SelectedPeriod")) {
                        return null;
                    }
                }
            }

            if (settings_1 == null)
                return null;

            try {
                settings = new SystemSettings();
            } catch (Exception e) {
                e.getMessage();
                return null;
            }

            S0 table;

            table = (S0) settings_1;
            // Columns 0 through 9 are required. A bad boolean cannot throw here, but a bad int
            // discards the whole result.
            try {
                // values are in the first data row
                settings.SelectedPeriod = table.e(0, 1).c();
                settings.GlobalReminder = Boolean.parseBoolean(table.e(1, 1).c());
                settings.GlobalReminder_Time = table.e(2, 1).c();
                settings.Password = table.e(3, 1).c();
                settings.DefaultColor = table.e(4, 1).c();
                a cell = table.e(5, 1);
                settings.FromDate = table.e(6, 1).c();
                settings.NecessaryChanges = Integer.parseInt(table.e(7, 1).c());
                settings.ReadSMSBank = Boolean.parseBoolean(table.e(8, 1).c());
                settings.MonetaryUnit = Integer.parseInt(table.e(9, 1).c());

                // older files may lack the remaining columns
                try {
                    // The optional fields are read in order. A failure keeps every field read
                    // before it and leaves the rest at their defaults.
                    cell = table.e(10, 1);
                    settings.ShowNotification = Boolean.parseBoolean(table.e(11, 1).c());
                    settings.SoundNotification = Boolean.parseBoolean(table.e(12, 1).c());
                    settings.BackupReminderDays = Integer.parseInt(table.e(13, 1).c());
                    settings.LastBackupCheckedDate = table.e(14, 1).c();
                    settings.DefaultOutcomeAccCode = table.e(15, 1).c();
                    settings.DefaultIncomeAccCode = table.e(16, 1).c();
                    settings.SpecialNumbers = table.e(17, 1).c();
                    settings.TermOfService_Agree = Boolean.parseBoolean(table.e(18, 1).c());
                    settings.GetMarketStar = Boolean.parseBoolean(table.e(19, 1).c());
                    settings.GetVoteDate = table.e(20, 1).c();
                    settings.SpecialBillNumber = table.e(21, 1).c();
                    settings.ReadBillSMS = Boolean.parseBoolean(table.e(22, 1).c());
                    settings.SpecialBankAccountNo = table.e(23, 1).c();
                    settings.DefaultCashAccDetail = table.e(24, 1).c();
                    settings.LastCheckedDate = table.e(25, 1).c();
                    settings.NextCheckDate = table.e(26, 1).c();
                    settings.DefaultLogin = table.e(27, 1).c();
                    settings.UseRemainUntilDate = Boolean.parseBoolean(table.e(28, 1).c());
                    settings.CheckSMSPasswordKey = Boolean.parseBoolean(table.e(29, 1).c());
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
