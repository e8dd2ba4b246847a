package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * SQLite helper for the Operations table. Every lookup opens the writable database and returns
 * null, "" or an empty item instead of throwing, so callers cannot tell "no match" from a query
 * failure.
 */
public class AccountingDatabase extends SQLiteOpenHelper {

    /**
     * Returns the first row whose Tag contains both tags as substrings, in either order. Both tags
     * go through Global.convertDigits, so the stored Tag has to use the same digit form.
     */
    public TransactionDetails findByTags(BillMessage webOperation) {
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE "
                + " Tag"
                + " IS NOT NULL AND (" + " Tag"
                + " LIKE ?"
                + " AND " + " Tag"
                + " LIKE ?" + ")";
        // The % wrappers make LIKE a contains-match. The two values bind to the two placeholders
        // in order.
        String[] args = {
                "%" + Global.convertDigits(webOperation.firstTag) + "%",
                "%" + Global.convertDigits(webOperation.secondTag) + "%"
        };
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor == null)
                return op;
            // An empty result gives null, the same as a failure in the catch below.
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    public TransactionDetails findById(String id) {
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE " + " Id" + "=?";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * selectDbAcc picks which side's title comes from Accounts.Description. When it is true, the
     * join is on CrAccCode and CrAccTitle is replaced. When it is false, the join is on DbAccCode
     * and DbAccTitle is replaced. The aliases keep the usual column names for readOperation.
     */
    public TransactionDetails findByAccountSide(String id, Boolean selectDbAcc) {

        String query = "";
        // Unlike the other lookups, this list has no AddTime or EditTime.
        String f = "Operations. LocalAutoKey," +
                "Operations. Id" +
                ",Operations. Price" +
                ",Operations. Date" +
                ",Operations. Time" +
                ",Operations. Description" +
                ",Operations. CrAccCode" +
                (selectDbAcc ?
                        ",Accounts. Description as  CrAccTitle" :
                        ",Operations. CrAccTitle") +
                ",Operations. DbAccCode" +
                (selectDbAcc ?
                        ",Operations. DbAccTitle" :
                        ",Accounts. Description as  DbAccTitle") +
                ",Operations. MonetaryUnit" +
                ",Operations. AddedBy" +
                ",Operations. Tag" +
                ",Operations. CrAccDetailCode" +
                ",Operations. CrAccDetailTitle" +
                ",Operations. DbAccDetailCode" +
                ",Operations. DbAccDetailTitle";
        // The inner join drops the operation when the joined code has no Accounts row, and the
        // method then returns null.
        query = "SELECT " + f + " FROM "
                + "Operations" + " JOIN "
                + "Accounts" + " ON " + (selectDbAcc ? " CrAccCode" : " DbAccCode") + " = " +
                " AccCode"
                + " WHERE " + (selectDbAcc ? " CrAccCode" : " DbAccCode") + " IS NOT NULL AND " +
                "Operations" + "." + " Id" + "=?";


        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * Only rows credited to the linked account are searched. The descending LocalAutoKey order
     * makes the first row the most recently inserted one.
     */
    public TransactionDetails findLatestByDetailCode(String detailCode) {
        String query = "SELECT * FROM " + "Operations"
                + " WHERE " + " CrAccCode" + "='" + Global.getLinkedAccountCode() + "'"
                + " AND " + " DbAccDetailCode" + "=?"
                + " ORDER BY " + " LocalAutoKey" + " desc";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(detailCode)});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * Returns up to 40 distinct descriptions used on either side of the account, or null when none
     * exist. The code is bound both as given and after Global.convertDigits, so rows stored in
     * either digit form match.
     */
    public List listDescriptionsByAccount(String accCode) {
        List<String> list = new ArrayList<String>();
        try {
            String code = String.valueOf(accCode);
            String convertedCode = String.valueOf(Global.convertDigits(accCode));
            String query = "Select distinct( Description) FROM "
                    + "Operations" + " WHERE ( "
                    + "CrAccCode=? OR  CrAccCode=?)"
                    + " OR ( DbAccCode=? OR  DbAccCode=?)"
                    + " ORDER BY  LocalAutoKey desc" + " LIMIT 40";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{code, convertedCode, code, convertedCode});
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0)
                return null;
            String description = "";
            if (cursor.moveToFirst()) {
                do {
                    description = "";
                    // The text values "null" and "NULL" count as empty. Such rows still add "", so
                    // the list can hold empty strings.
                    if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                        description = cursor.getString(0);
                    list.add(description);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            String x = e.getMessage();
            return null;
        }
    }

    /**
     * Matches the detail code on either side, in both digit forms. Rows whose other side starts
     * with the expense code (credit match) or the income code (debit match) are left out.
     */
    public List listDescriptionsByDetail(String accDetail) {
        List<String> list = new ArrayList<String>();
        try {
            String detail = String.valueOf(accDetail);
            String convertedDetail = String.valueOf(Global.convertDigits(accDetail));
            String query = "Select distinct( Description) FROM "
                    + "Operations"
                    + " WHERE "
                    + "( CrAccDetailCode IS NOT NULL AND ( CrAccDetailCode=? OR  CrAccDetailCode=?) AND SUBSTR( DbAccCode,0,2)<> '" + Global.getExpenseAccountCode() + "')"
                    + " OR "
                    + "( DbAccDetailCode IS NOT NULL AND ( DbAccDetailCode=? OR  DbAccDetailCode=?) AND SUBSTR( CrAccCode,0,2)<> '" + Global.getIncomeAccountCode() + "')"
                    + " ORDER BY  LocalAutoKey desc" + " LIMIT 40";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{detail, convertedDetail, detail, convertedDetail});
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0)
                return null;
            String description = "";
            if (cursor.moveToFirst()) {
                do {
                    description = "";
                    if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                        description = cursor.getString(0);
                    list.add(description);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            String x = e.getMessage();
            return null;
        }
    }

    /**
     * MAX(Date) returns one row even when nothing matches, with a NULL value, so moveToFirst still
     * succeeds. The result is "" when formatting yields null or the query throws.
     */
    public String findLastDateByDetail(String accDetail) {
        // MAX finds the latest date only because Date is stored as compact yyyymmdd digits, which
        // sort in date order.
        String query = "SELECT MAX( Date)"
                + " FROM " + "Operations" + " WHERE ("
                + " DbAccDetailCode" + " IS NOT NULL AND "
                + " DbAccDetailCode" + "=?)" +
                " OR (" + " CrAccDetailCode" + " IS NOT NULL AND "
                + " CrAccDetailCode" + "=?)";
        try {
            String detail = String.valueOf(accDetail);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{detail, detail});
            if (cursor == null)
                return "";
            String date = "";
            if (cursor.moveToFirst()) date = cursor.getString(0);
            cursor.close();
            date = Global.formatDate(date);
            if (date == null)
                date = "";
            return date;
        } catch (Exception e) {
            String x = e.getMessage();
            return "";
        }
    }

    /**
     * AND binds before OR, so this reads (AddedBy IS NOT NULL AND AddedBy='5') OR AddedBy='500'.
     * Ascending LocalAutoKey makes the first row the oldest match.
     */
    public TransactionDetails findAddedBySystem() {
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE"
                + "  AddedBy IS NOT NULL"
                + " AND "
                + " AddedBy='" + 5 + "'"
                + " OR "
                + " AddedBy='" + 500 + "' ORDER BY  LocalAutoKey";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * addedBy is compared as quoted text. The first row returned is the earliest inserted match.
     */
    public TransactionDetails findByAddedBy(int addedBy) {
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE"
                + "  AddedBy IS NOT NULL"
                + " AND "
                + " AddedBy='" + addedBy + "' ORDER BY  LocalAutoKey";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * DESC with LIMIT 1 gives the most recently inserted operation, or null on an empty table.
     */
    public TransactionDetails findLast() {
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " ORDER BY "
                + " LocalAutoKey" + " DESC" + " LIMIT 1 ";

        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * Only the exact condition names below add a date filter. "All" and any unrecognised name sum
     * over all dates.
     */
    public BalanceItem findTopAccount(String codeAcc, String condition) {
        String where;
        String period = "";
        if (condition.equals("All")) {
            period = "";
        } else {
            String date = Global.getTodayDate();
            // Date columns hold the date without slashes: yyyy/mm/dd becomes yyyymmdd. CurrentYear
            // compares the first 4 characters and CurrentMonth the first 6.
            date = date.replace("/", "");
            if (condition.equals("CurrentDay"))
                period = " Date=" + date;
            if (condition.equals("CurrentYear"))
                period = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
            if (condition.equals("CurrentMonth"))
                period = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
            if (condition.equals("LastMonth"))
                period = "SUBSTR( Date,0,7) = '" + PersianDateUtils.previousMonthDate() + "'";
            if (condition.equals("CurrentWeek")) {
                // Steps back from today to the first day of the week. endDate is that lower bound;
                // today is the upper one.
                int sunday = Global.getDaysFromWeekStart();
                sunday *= -1;
                // first day of the current week
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, sunday);
                // Calendar.MONTH is zero-based, hence the +1. %02d pads the month and day to two
                // digits to match the stored form.
                String endDate = String.format("%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                period = "( Date<=" + date + " AND  Date>=" + endDate + ")";
            }
            if (condition.equals("LastWeek"))
                period = Global.getLastWeekCondition(" Date");
        }
        // The filter is appended after existing WHERE terms, so it needs a leading AND.
        if (!period.equals("")) period = " AND " + period;

        where = "";

        SQLiteDatabase db;
        // The inner query sums Price per expense account. With a single MAX aggregate, SQLite
        // takes Title and AccCode from the row holding the maximum, so the outer query yields the
        // top account.
        if (codeAcc.equals(Global.getExpenseAccountCode())) {
            where = "SELECT Title,AccCode,Max(Price)" +
                    " from(" +
                    "SELECT  DbAccTitle as Title, DbAccCode as AccCode," +
                    "SUM( Price)as price FROM " + "Operations"
                    + " WHERE SUBSTR( DbAccCode,0," + 2 + ") = '" + codeAcc + "'"
                    + " AND  DbAccCode IS NOT NULL AND " +
                    " DbAccDetailCode IS NULL " + period + " Group by " + " DbAccCode" + ")";
        }
        // The income branch gets the same top account by sorting the per-account sums and keeping
        // one row.
        if (codeAcc.equals(Global.getIncomeAccountCode())) {
            where = "SELECT  CrAccTitle, CrAccCode" +
                    ",SUM( Price)as price" +
                    " FROM " + "Operations"
                    + " WHERE SUBSTR( CrAccCode,0," + 2 + ") = '" + codeAcc + "'" +
                    " AND  CrAccCode IS NOT NULL AND " +
                    " CrAccDetailCode IS NULL " + period + " Group by " + " CrAccCode" + " Order By price desc LIMIT 1";
        }

        // Only the expense and income codes build a query; any other code leaves where empty. A
        // query failure still returns this item with its default fields, while a null cursor or no
        // rows returns null.
        BalanceItem item = new BalanceItem();
        try {
            db = this.getWritableDatabase();

            Cursor cursor;
            cursor = db.rawQuery(where, null);
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                String name = "";
                if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                    name = cursor.getString(0);
                item.title = name;

                String code = "";
                if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals(""))
                    code = cursor.getString(1);
                item.accCode = code;

                BigDecimal price;
                if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals("")) {
                    // Truncates toward zero by cutting at the decimal point: "12345.67" becomes
                    // 12345, "-8.5" becomes -8.
                    String priceStr = cursor.getString(2);
                    // drop the fractional part
                    if (priceStr.indexOf(".") != -1)
                        price = new BigDecimal(priceStr.replace(priceStr.substring(priceStr.indexOf(".")), ""));
                    else
                        price = new BigDecimal(priceStr);
                } else {
                    price = BigDecimal.ZERO;
                }
                item.price = price;
            }
            cursor.close();
        } catch (Exception e) {
            String x = e.getMessage();
        }
        return item;
    }

    public TransactionDetails findByDetailCode(String accDetail) {
        String query = "SELECT * FROM " + "Operations"
                + " WHERE ("
                + " DbAccCode" + "='" + Global.getLinkedAccountCode() + "'"
                + " AND " + " CrAccDetailCode" + "=?)"
                + " OR ("
                + " CrAccCode" + "='" + Global.getLinkedAccountCode() + "'"
                + " AND " + " DbAccDetailCode" + "=?)";
        try {
            String detail = String.valueOf(accDetail);
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{detail, detail});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                op = readOperation(cursor);
                cursor.close();
            }
            return op;
        } catch (Exception ex) {
            String x = ex.getMessage();
            return null;
        }
    }

    /**
     * An empty condition means a custom range from fromDate and toDate. Both empty means no
     * filter, equal dates mean a single day, otherwise an inclusive range. "All" and unknown names
     * apply no filter.
     */
    public ArrayList listByDetailAndPeriod(String accDetail, String condition, String fromDate, String toDate) {
        ArrayList list = new ArrayList();
        String where;
        String period = "";
        List<String> periodArgs = new ArrayList<String>();
        if (condition.equals("All")) {
            period = "";
        } else if (condition.equals("")) {
            if (fromDate.equals(toDate) && toDate.equals("")) {
                period = "";
            } else if (toDate.equals(fromDate)) {
                // Slashes are stripped to match the stored yyyymmdd form.
                period = " Date=?";
                periodArgs.add(toDate.replace("/", ""));
            } else {
                period = "( Date<=?" + " AND  " +
                        "Date>=?" + ")";
                // toDate is added first because the Date<=? placeholder comes before Date>=?.
                periodArgs.add(toDate.replace("/", ""));
                periodArgs.add(fromDate.replace("/", ""));
            }
        } else {
            String date = Global.getTodayDate();
            date = date.replace("/", "");
            if (condition.equals("CurrentDay"))
                period = " Date=" + date;
            if (condition.equals("CurrentYear"))
                period = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
            if (condition.equals("CurrentMonth"))
                period = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
            if (condition.equals("CurrentWeek")) {
                int sunday = Global.getDaysFromWeekStart();
                sunday *= -1;
                // first day of the current week
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, sunday);
                String endDate = String.format("%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                period = "( Date<=" + date;
                if (fromDate != null) period = period + " AND  " + "Date>=" + endDate + ")";
            }
        }
        // The result is newest first, by Date and then Time within the same date.
        if (!period.equals("")) period = " AND " + period;
        where = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations" + " WHERE " +
                "((" + " CrAccDetailCode" + " IS NOT NULL AND " +
                " CrAccDetailCode" + " = ?) OR (" +
                " DbAccDetailCode" + " IS NOT NULL AND " +
                " DbAccDetailCode" + " = ?))" + period +
                " ORDER BY "
                + " Date" + " desc," + " Time" + " desc";
        try {
            String detail = String.valueOf(accDetail);
            SQLiteDatabase db = this.getWritableDatabase();
            // The order of the bound values follows the placeholders: the detail code twice, then
            // any period values.
            List<String> args = new ArrayList<String>();
            args.add(detail);
            args.add(detail);
            args.addAll(periodArgs);
            Cursor cursor = db.rawQuery(where, args.toArray(new String[0]));
            if (cursor == null)
                return null;
            // No matching rows gives null rather than an empty list.
            if (cursor.getCount() <= 0)
                return null;
            if (cursor.moveToFirst()) {
                do {
                    TransactionDetails op;
                    op = readOperation(cursor);
                    list.add(op);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            String x = e.getMessage();
            return null;
        }
    }
}
