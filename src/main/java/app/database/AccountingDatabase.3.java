package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helper over the Operations and Accounts tables. Dates are compared as slash-free digit strings.
 * That orders chronologically only while every stored value has the same fixed-width layout.
 */
public class AccountingDatabase extends SQLiteOpenHelper {

    public boolean hasOperation(TransactionDetails transaction) {
        // Placeholders are bound by position. Each args.add below must stay in the same order as
        // its "=?" in the text, including the optional credit-detail pair, which is added before
        // the debit-detail pair.
        StringBuilder query = Utils.concatFive("SELECT COUNT(*) FROM ", "Operations", " WHERE "
                , " Price", "=? AND ");
        query.append(" Date").append("=? AND ");
        query.append(" Time").append("=? AND ");
        query.append(" Description").append("=? AND ");
        query.append(" DbAccCode").append("=? AND ");
        query.append(" CrAccCode").append("=?");
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(transaction.Amount));
        args.add(String.valueOf(transaction.Date));
        args.add(String.valueOf(transaction.Time));
        args.add(String.valueOf(transaction.Category));
        args.add(String.valueOf(transaction.Source));
        args.add(String.valueOf(transaction.Account));
        String operationCriteria = query.toString();

        StringBuilder creditCriteria;
        // With no Owner, only rows whose credit detail columns are both NULL count as a match, and
        // no arguments are added for this clause.
        if (transaction.Owner == null) {
            creditCriteria = Utils.concatTwo(operationCriteria, " AND  CrAccDetailTitle IS NULL AND  CrAccDetailCode IS NULL");
        } else {
            // Tag is bound to CrAccDetailTitle and Owner to CrAccDetailCode, in that order.
            creditCriteria = Utils.concatTwo(operationCriteria, " AND ( CrAccDetailCode IS NOT NULL  AND  CrAccDetailTitle=? AND  CrAccDetailCode=?)");
            args.add(String.valueOf(transaction.Tag));
            args.add(String.valueOf(transaction.Owner));
        }
        String withCredit = creditCriteria.toString();

        String fullQuery;
        if (transaction.Extra == null) {
            fullQuery = Utils.concat(withCredit, " AND  DbAccDetailTitle IS NULL AND  DbAccDetailCode IS NULL");
        } else {
            // Destination is bound to DbAccDetailTitle and Extra to DbAccDetailCode, in that
            // order.
            fullQuery = Utils.concat(withCredit, " AND ( DbAccDetailCode IS NOT NULL  AND  DbAccDetailTitle=? AND  DbAccDetailCode=?)");
            args.add(String.valueOf(transaction.Destination));
            args.add(String.valueOf(transaction.Extra));
        }
        int toReturn = 0;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cur = db.rawQuery(fullQuery, args.toArray(new String[0]));
            if (cur.moveToFirst()) {
                toReturn = cur.getInt(0);
            }
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
            return false;
        }
        return toReturn > 0;
    }

    public BigDecimal getDetailBalance2(String detailCode, String to) {
        StringBuilder query = Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE "
                , " DbAccDetailCode", " IS NOT NULL  AND ");
        query.append(" DbAccDetailCode").append("=? AND ");
        query
                .append(" Date").append("<?");
        // Slashes are stripped so the date compares as a digit string, e.g. "1400/01/15" becomes
        // "14000115". Date<? is strict, so operations on that day itself are excluded.
        String[] args = {String.valueOf(detailCode), to.replace("/", "")};
        SQLiteDatabase db = null;
        Cursor cur = null;
        BigDecimal toReturn = BigDecimal.ZERO;
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query.toString(), args);
            if (cur == null) return toReturn;
            if (cur.getCount() <= 0) return toReturn;
            if (cur.moveToFirst()) {
                // An SQL NULL sum, or the text "null", "NULL" or "", is read as zero.
                String price = cur.isNull(0) || cur.getString(0).equals("null") || cur.getString
                        (0).equals("NULL") || cur.getString(0).equals("") ? "0" : cur.getString(0);
                // The fractional part is cut off, not rounded: "1250.75" becomes "1250" and "-7.5"
                // becomes "-7".
                if (price.indexOf(".") != -1)
                    price = price.replace(price.substring(price.indexOf(".")), "");
                toReturn = new BigDecimal(price);
            }
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public String getAccountTotal(String destination, String periodType, String from, String to) {
        // In periodType "All" applies no date filter. An empty periodType uses from/to with bound
        // values. Any other type builds its criteria from today's date inline. In the empty case
        // from and to must be non-null.
        String periodCriteria;
        List<String> periodArgs = new ArrayList<String>();
        if (!periodType.equals("All")) {
            if (periodType.equals("")) {
                // When both bounds are empty there is no filter. Equal bounds select a single day.
                // Otherwise the range includes both ends, with `to` bound before `from` to match
                // the placeholder order.
                if (from.equals(to) && to.equals("")) {
                    periodCriteria = "";
                } else if (to.equals(from)) {
                    periodCriteria = " Date=?";
                    periodArgs.add(to.replace("/", ""));
                } else {
                    periodCriteria = "( Date<=? AND  Date>=?)";
                    periodArgs.add(to.replace("/", ""));
                    periodArgs.add(from.replace("/", ""));
                }
            } else {
                String todayDate = Global.getCurrentDate().replace("/", "");
                String criteria = periodType.equals("CurrentDay") ? Utils.concat(" Date="
                        , todayDate) : "";
                if (periodType.equals("CurrentYear"))
                    criteria =
                            Utils.appendSubstring(todayDate, 0, 4, Utils.newBuilder("SUBSTR( Date" +
                                    ",0,5) = '"), "'");
                if (periodType.equals("CurrentMonth"))
                    criteria =
                            Utils.appendSubstring(todayDate, 0, 6, Utils.newBuilder("SUBSTR( Date" +
                                    ",0,7) = '"), "'");
                // The week starts getWeekDayIndex() days before today. The lower bound is added
                // only when `from` is non-null; otherwise only the "up to today" bound applies.
                if (periodType.equals("CurrentWeek")) {
                    int weekDay = Global.getWeekDayIndex() * -1;
                    Calendar weekCalendar = Calendar.getInstance();
                    String weekFrom = Utils.formatShiftedDate(weekCalendar, Calendar.DAY_OF_MONTH, weekDay);
                    String weekTo = Utils.concat("( Date<=", todayDate);
                    criteria = from != null ? Utils.concatFour(weekTo, " AND  Date>=", weekFrom
                            , ")") : weekTo;
                }
                // LastMonth replaces whatever criteria held, and LastYear below overrides even
                // that, so the later checks take precedence.
                periodCriteria = periodType.equals("LastMonth")
                        ? Utils.newBuilder("SUBSTR( Date,0,7) = '").append(PersianDateUtils.previousMonthDate()).append("'").toString()
                        : criteria;
                if (periodType.equals("LastYear")) {
                    StringBuilder yearCriteria = Utils.newBuilder("SUBSTR( Date,0,5) = '");
                    yearCriteria.append(PersianDateUtils.previousYear());
                    yearCriteria.append("'");
                    periodCriteria = yearCriteria.toString();
                }
            }
        } else {
            periodCriteria = "";
        }
        // The leading AND is added only to a non-empty criteria string, so "no filter" leaves the
        // WHERE clause ending at "IS NULL".
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ", periodCriteria);

        // only the debit or credit account group has a query; any other code leaves it empty
        String query = destination.equals(Global.getDebitGroupCode())
                ? Utils.appendThree(Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE SUBSTR("
                        , " DbAccCode", ",0,")
                        .append(2).append(") = '")
                        .append(destination).append("' AND "), " DbAccDetailCode", " IS NULL ", periodCriteria)
                : "";
        if (destination.equals(Global.getCreditGroupCode()))
            query = Utils.appendThree(Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE SUBSTR("
                    , " CrAccCode", ",0,")
                    .append(2).append(") = '")
                    .append(destination).append("' AND "), " CrAccDetailCode", " IS NULL ", periodCriteria);
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query, periodArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) return "0";
            String result = BigDecimal.ZERO.toString();
            // SUM over no matching rows gives SQL NULL, and getString then returns null. The
            // indexOf below throws, the catch keeps toReturn at "0", and so an empty range reports
            // "0".
            if (cur.moveToFirst()) result = cur.getString(0);
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatNumber(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public int deleteOperation(TransactionDetails transaction) {
        try {
            // The image file is named after Title, the same value used as the row Id below. It is
            // removed before the row and independently of it, so a failed delete can leave the row
            // without its image.
            String imagepath = Global.imagesDirectory + "/" + transaction.Title + ".png";
            File fileToDelete = new File(imagepath);
            if (fileToDelete.exists()) fileToDelete.delete();
        } catch (Exception exception) {
            String ss = exception.getMessage();
        }
        // Returns -1 if the delete throws, otherwise the value reported by delete.
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            toReturn = db.delete("Operations", " Id=?",
                    new String[]{String.valueOf(transaction.Title)});
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public int deleteAllOperations() {
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            // A null where clause removes every row of Operations.
            toReturn = db.delete("Operations", null,
                    null);
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public int deleteOperationsBefore(String to) {
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            // Unlike the other methods, `to` is bound as given with no slash stripping, so it must
            // already be in the stored form. The bound is strict: rows dated exactly `to` are
            // kept.
            toReturn = db.delete("Operations", " Date<?", new String[]{to});
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * Only persons whose net balance is positive in the requested direction are added up. With
     * debit=true that net is credit-side entries minus debit-side entries of the persons account.
     * Persons with a zero or opposite balance contribute nothing.
     */
    public String getPersonBalance(boolean debit, String to) {
        List<String> columns = new ArrayList<String>();
        // A null or empty `to` means no date limit.
        if (to == null) to = "";
        String periodCriteria = "";
        List<String> periodArgs = new ArrayList<String>();
        if (!to.equals("")) {
            periodCriteria = " Date<=?";
            periodArgs.add(to.replace("/", ""));
        }
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ", periodCriteria);
        String query;
        if (debit) {
            String header = Utils.appendTwo(new StringBuilder(), "SELECT SUM(result) from (",
                    "SELECT PersonName,PersonDetailCode,SUM(debit)-SUM(credit) result from (");
            StringBuilder firstPart = Utils.concatFive(header,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(debit)-SUM(credit)>0");
        } else {
            String header = Utils.appendTwo(new StringBuilder(), "SELECT SUM(result) from (",
                    "SELECT PersonName,PersonDetailCode,SUM(credit)-SUM(debit) result from (");
            StringBuilder firstPart = Utils.concatFive(header,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,SUM( Price)as credit,0 as debit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,0 as credit,SUM( Price) as debit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(credit)-SUM(debit)>0");
        }
        // This closes the outer "SELECT SUM(result) from (" opened by the header.
        String fullQuery = Utils.appendTwo(new StringBuilder(), query, ")");
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            // periodCriteria is spliced into both halves of the UNION, so each date placeholder
            // appears twice and the bound values are listed twice in the same order.
            List<String> queryArgs = new ArrayList<String>(periodArgs);
            queryArgs.addAll(periodArgs);
            cur = db.rawQuery(fullQuery, queryArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) return "0";
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatNumber(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * Same result as getPersonBalance, but limited by a period. In the empty periodType case, from
     * and to must be non-null. An empty `from` with a non-empty `to` gives an upper bound only.
     */
    public String getPersonBalanceByPeriod(boolean debit, String periodType, String from, String to) {
        List<String> columns = new ArrayList<String>();
        String periodCriteria = "";
        List<String> periodArgs = new ArrayList<String>();
        if (!periodType.equals("All")) {
            if (!periodType.equals("")) {
                String todayDate = Global.getCurrentDate().replace("/", "");
                if (periodType.equals("CurrentDay"))
                    periodCriteria = Utils.concat(" Date="
                            , todayDate);
                if (periodType.equals("CurrentYear"))
                    periodCriteria = Utils.appendSubstring(todayDate, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");
                if (periodType.equals("CurrentMonth"))
                    periodCriteria = Utils.appendSubstring(todayDate, 0,6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");
                if (periodType.equals("CurrentWeek")) {
                    int weekDay = Global.getWeekDayIndex()*-1;
                    Calendar weekCalendar = Calendar.getInstance();
                    String weekFrom = Utils.formatShiftedDate(weekCalendar, Calendar.DAY_OF_MONTH, weekDay);
                    String weekTo = todayDate;
                    periodCriteria = Utils.concat("( Date<=", weekTo);
                    periodCriteria = Utils.concatFour(periodCriteria, " AND  Date>=", weekFrom, ")");
                }
            } else {
                if (!(from.equals(to) && to.equals(""))) {
                    if (from.equals("") && to.length() > 0) {
                        periodCriteria = " Date<=?";
                        periodArgs.add(to.replace("/", ""));
                    } else if (to.equals(from)) {
                        periodCriteria = " Date=?";
                        periodArgs.add(to.replace("/", ""));
                    } else {
                        // `to` is bound before `from` to match "Date<=? AND Date>=?".
                        periodCriteria = "( Date<=? AND  Date>=?)";
                        periodArgs.add(to.replace("/", ""));
                        periodArgs.add(from.replace("/", ""));
                    }
                }
            }
        }
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ",periodCriteria);
        StringBuilder header = Utils.newBuilder("SELECT SUM(result) from (");
        String query;
        if (debit) {
            // header is appended to in place. Only one branch runs per call, so the header text
            // goes into the query once.
            StringBuilder firstPart = Utils.concatFive(
                    header.append("SELECT PersonName,PersonDetailCode,SUM(debit)-SUM(credit) result from (").toString(),
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(debit)-SUM(credit)>0");
        } else {
            StringBuilder firstPart = Utils.concatFive(
                    header.append("SELECT PersonName,PersonDetailCode,SUM(credit)-SUM(debit) result from (").toString(),
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,SUM( Price)as credit,0 as debit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,0 as credit,SUM( Price) as debit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getPersonsAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(credit)-SUM(debit)>0");
        }
        String fullQuery = Utils.appendTwo(new StringBuilder(), query, ")");
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            // periodCriteria appears in both UNION halves, so the period values are bound twice.
            // For example, with from and to given, the bound values are to, from, to, from.
            List<String> queryArgs = new ArrayList<String>(periodArgs);
            queryArgs.addAll(periodArgs);
            cur = db.rawQuery(fullQuery, queryArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) return "0";
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatNumber(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * The result is debit total minus credit total of the main account, excluding detail rows.
     * Both UNION halves use the same account code, so the outer group yields at most one row.
     */
    public String getAccountBalance(String to) {
        if (to == null) to = "";
        List<String> dateArgs = new ArrayList<String>();
        String query = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                "SELECT  CrAccCode as AccCode,SUM( Price)as creditor,0 as debtor FROM ",
                "Operations", " WHERE ", " CrAccCode")
                .append(" = '").append(Global.getMainAccountCode())
                .append("' AND ")
                .append(" CrAccDetailCode")
                .append(" IS NULL").toString();
        if (!to.equals("")) {
            query = Utils.concat(query, " AND  Date<=?");
            dateArgs.add(to.replace("/", ""));
        }
        query = Utils.concat(query, " Group BY AccCode");
        query = Utils.concat(query, " UNION ALL ");
        // This half carries its own Date placeholder, so a non-empty `to` puts the same value into
        // dateArgs a second time.
        query = Utils.concatFive(query,
                "SELECT  DbAccCode as AccCode,0 as creditor,SUM( Price) as debtor FROM ",
                "Operations", " WHERE ", " DbAccCode")
                .append(" = '").append(Global.getMainAccountCode())
                .append("' AND ")
                .append(" DbAccDetailCode")
                .append(" IS NULL").toString();
        if (!to.equals("")) {
            query = Utils.concat(query, " AND  Date<=?");
            dateArgs.add(to.replace("/", ""));
        }
        query = Utils.concat(query, " Group BY AccCode");
        query = Utils.concat(query, ")x group by AccCode");
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) return "0";
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            if (result.contains("."))
                result = result.replace(result.substring(result.indexOf(".")), "");
            // A negative total is shown as its formatted magnitude followed by " -". For example,
            // "-1500" becomes formatNumber("1500") + " -".
            if (result.contains("-")) toReturn = Global.formatNumber(result.replace("-", "")) + " -";
            else toReturn = Global.formatNumber(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * Unlike getAccountBalance, this sum includes rows that carry a credit detail code.
     */
    public BigDecimal getCreditTotal(String to) {
        StringBuilder builder = Utils.concatFive("SELECT SUM( Price) as sum FROM ",
                "Operations", " WHERE "
                , " CrAccCode", " = '").append(Global.getMainAccountCode()).append("'");
        String query = builder.toString();
        if (to == null) to = "";
        // When there is no date limit, the argument array stays null, matching a query with no
        // placeholders.
        String[] dateArgs = null;
        if (!to.equals("")) {
            query = Utils.concat(query, " AND  Date<=?");
            dateArgs = new String[]{to.replace("/", "")};
        }
        SQLiteDatabase db = null;
        Cursor cur = null;
        BigDecimal toReturn = BigDecimal.ZERO;
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query, dateArgs);
            if (cur == null) return BigDecimal.ZERO;
            if (cur.getCount() <= 0) return BigDecimal.ZERO;
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            cur.close();
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = new BigDecimal(result);
        } catch (Exception ex) {
            String ss = ex.getMessage();
            // A failure or a NULL sum (no matching rows) makes new BigDecimal or indexOf throw,
            // and zero is returned.
            return BigDecimal.ZERO;
        }
        return toReturn;
    }

    /**
     * Counts accounts whose code matches Account or its alternate spelling, and whose Description
     * matches Note or the alternate spelling of the trimmed Note. The raw Note is not trimmed in
     * the first slot. Note must be non-null, because trim() runs outside the try. Returns -1 on
     * failure.
     */
    public int countAccountsByCode(TransactionDetails transaction) {
        StringBuilder builder = Utils.concatFive("SELECT COUNT(*) FROM ", "Accounts", " WHERE ("
                , " AccCode", "=? OR ");
        builder.append(" AccCode").append("=?) AND (");
        builder.append(" Description").append("=? OR ");
        builder.append(" Description").append("=?)");
        String query = builder.toString();
        String[] args = {String.valueOf(transaction.Account),
                String.valueOf(Global.toAlternateSpelling(transaction.Account)),
                String.valueOf(transaction.Note),
                String.valueOf(Global.toAlternateSpelling(transaction.Note.trim()))};
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();

            Cursor cur = db.rawQuery(query, args);
            if (cur.moveToFirst()) toReturn = cur.getInt(0);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * Same match as countAccountsByCode, using Source and Reference. Here both Description values
     * are trimmed. Reference must be non-null, because trim() runs outside the try.
     */
    public int countAccountsByCodeAndTitle(TransactionDetails transaction) {
        StringBuilder builder = Utils.concatFive("SELECT COUNT(*) FROM ", "Accounts", " WHERE ("
                , " AccCode", "=? OR ");
        builder.append(" AccCode").append("=?) AND (");
        builder.append(" Description").append("=? OR ");
        builder.append(" Description").append("=?");
        builder.append(")");
        String query = builder.toString();
        String[] args = {String.valueOf(transaction.Source),
                String.valueOf(Global.toAlternateSpelling(transaction.Source)),
                transaction.Reference.trim(),
                String.valueOf(Global.toAlternateSpelling(transaction.Reference.trim()))};
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();

            Cursor cur = db.rawQuery(query, args);
            if (cur.moveToFirst()) toReturn = cur.getInt(0);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    // Doubles single quotes so user text stays inside its SQL string literal; null passes through unchanged
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
