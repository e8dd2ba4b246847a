package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class AccountingDatabase extends SQLiteOpenHelper {
    public static final String DBFILE_NAME                   = "Accounting.db";
    /**
     * Raising this number makes SQLiteOpenHelper run its upgrade path the next time the database
     * is opened.
     */
    private static final int DATABASE_VERSION      = 8;
    public static final String DATABASE_TABLE_OPERATIONS     = "Operations";
    /**
     * Every key starts with a space; in SQL text this is only whitespace before the column name,
     * which is why the hand-written SQL below carries two spaces before names.
     */
    public static final String KEY_CREDITACCOUNTDETAILCODE    = " CrAccDetailCode";
    public static final String KEY_CREDITACCOUNTDETAILTITLE    = " CrAccDetailTitle";
    public static final String KEY_DEBITACCOUNTDETAILCODE    = " DbAccDetailCode";
    public static final String KEY_DEBITACCOUNTDETAILTITLE    = " DbAccDetailTitle";
    public static final String KEY_CREDITACCOUNTCODE    = " CrAccCode";
    public static final String KEY_DEBITACCOUNTCODE    = " DbAccCode";
    public static final String KEY_ID            = " Id";
    public static final String KEY_DESCRIPTION        = " Description";
    public static final String KEY_CREDITACCOUNTTITLE   = " CrAccTitle";
    public static final String KEY_DEBITACCOUNTTITLE    = " DbAccTitle";
    public static final String KEY_PRICE         = " Price";
    public static final String KEY_DATE          = " Date";
    public static final String KEY_TIME          = " Time";
    public static final String KEY_ADDTIME          = " AddTime";
    public static final String KEY_EDITTIME          = " EditTime";
    public static final String KEY_MONETARYUNIT      = " MonetaryUnit";
    public static final String KEY_TAGS           = " Tag";


    public AccountingDatabase(Context context) {
        super(context, DBFILE_NAME, null, DATABASE_VERSION);
    }

    /** بروزرسانی کردن یک عملیات*/

    public int updateOperation(TransactionDetails p) {
        try {
            // Matches the row whose Id equals the string form of p.Title and returns the number of
            // rows changed, or -1 if anything throws.
            SQLiteDatabase db = super.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_PRICE, Global.toDbText(String.valueOf(p.Amount)));
            values.put(KEY_DATE,  Global.toDbText(p.Date));
            values.put(KEY_TIME,  Global.toDbText(p.Time));
            values.put(KEY_DESCRIPTION,  Global.toDbText(p.Category));
            values.put(KEY_CREDITACCOUNTCODE, Global.toDbText(p.Account));
            values.put(KEY_CREDITACCOUNTTITLE, Global.toDbText(p.Note));
            values.put(KEY_DEBITACCOUNTCODE, Global.toDbText(p.Source));
            values.put(KEY_DEBITACCOUNTTITLE,  Global.toDbText(p.Reference));
            values.put(KEY_MONETARYUNIT,  Global.toDbText(String.valueOf(p.Type)));
            values.put(KEY_TAGS,  Global.toDbText(String.valueOf( p.Code)));
            values.put(KEY_CREDITACCOUNTDETAILCODE,  Global.toDbText(p.Owner));
            values.put(KEY_CREDITACCOUNTDETAILTITLE, Global.toDbText(p.Tag));
            values.put(KEY_DEBITACCOUNTDETAILCODE,  Global.toDbText(p.Extra));
            values.put(KEY_DEBITACCOUNTDETAILTITLE,  Global.toDbText(p.Destination));
            values.put(KEY_ADDTIME, Global.toDbText(p.Label));
            // EditTime is always set to now, as the date stamp and time stamp joined by "_"; every
            // other column is taken from p.
            values.put(KEY_EDITTIME,  Global.currentDateStamp() + "_" + Global.currentTimeStamp());
            // updating row
            return db.update(DATABASE_TABLE_OPERATIONS,
                    values,
                    KEY_ID + " = ? ",
                    new String[]{String.valueOf(p.Title)});
        } catch (Exception e) {
            // Errors are not rethrown: each method here reports failure through its return value
            // (-1, null or an empty string).
            e.getMessage();
            return -1;
        }
    }

    /** دریافت عملیات ها */
    public ArrayList getAccountOperations(Boolean ExFromQ,
                                          Boolean ExFromCost,
                                          String G,
                                          String FromDate,
                                          String TillDate,
                                          String CrAccCode,
                                          String DbAccCode) {
        ArrayList t = new ArrayList<BalanceItem>();
        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        if (!TillDate.equals("All")) {
            if (!TillDate.equals("")) {
                String GPD = Global.currentDate().replace("/", "");
                if (TillDate.equals("CurrentDay"))
                    whr = " Date=" + GPD;
                if (TillDate.equals("CurrentYear"))
                    whr = "SUBSTR( Date,0,5) = '" + GPD.substring(0, 4) + "'";
                if (TillDate.equals("CurrentMonth"))
                    whr = "SUBSTR( Date,0,7) = '" + GPD.substring(0, 6) + "'";
                if (TillDate.equals("CurrentWeek")) {
                    int countDays = Global.daysSinceWeekStart();
                    Calendar calendar = Calendar.getInstance();
                    int diff = -1 * countDays;
                    String new_date = Utils.formatShiftedDate(calendar, Calendar.DATE, diff);
                    whr = "( Date" + "<=" + GPD;
                    if (CrAccCode != null)
                        whr = whr + " AND  Date>=" + new_date + ")";
                }
            } else if (!CrAccCode.equals(DbAccCode) || !DbAccCode.equals("")) {
                // In this branch CrAccCode and DbAccCode are the from and till dates, with slashes
                // removed so they compare against the stored Date text.
                String FD = CrAccCode.replace("/", "");
                String TD = DbAccCode.replace("/", "");
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                whrArgs.add(TD);
                whrArgs.add(FD);
                if (DbAccCode.equals(CrAccCode)) {
                    whr = " Date=?";
                    whrArgs.clear();
                    whrArgs.add(TD);
                }
            }
        }
        // ExFromCost decides which side is queried; ExFromQ only controls the excluded-account
        // test.
        boolean isCr = ExFromCost;
        String str;
        ArrayList<String> args = new ArrayList<String>();
        whr = whr.equals("") ? "" : " AND " + whr;
        // isCr picks the credit or debit side: that side's code and columns are selected, and the
        // excluded account is tested on the opposite side.
        if (isCr) {
            if (!G.equals("")) {
                // With a group G, only the first character of the account code is compared (SUBSTR
                // with start 0 and length 2), so G must be one character to match; FromDate is
                // then an account code to leave out.
                str = "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?) AND " + KEY_CREDITACCOUNTCODE;
                str += ExFromQ ? " <> ?"
                        : " <> ? AND " + KEY_DEBITACCOUNTCODE + " <> '" + Global.excludedAccountCode() + "'";
                args.add(G);
                args.add(String.valueOf(FromDate));
            } else {
                // Without a group, FromDate is the exact account code to match. When ExFromQ is
                // false, rows whose opposite side is Global.excludedAccountCode() are also
                // dropped.
                str = ExFromQ ? "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?)" : "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ? AND " + KEY_DEBITACCOUNTCODE + " <> '" + Global.excludedAccountCode() + "')";
                args.add(String.valueOf(FromDate));
            }
        } else {
            if (!G.equals("")) {
                str = "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND SUBSTR( DbAccCode,0,2) = ?) AND " + KEY_DEBITACCOUNTCODE;
                str += ExFromQ ? " <> ?"
                        : " <> ? AND " + KEY_CREDITACCOUNTCODE + " <> '" + Global.excludedAccountCode() + "'";
                args.add(G);
                args.add(String.valueOf(FromDate));
            } else {
                str = ExFromQ ? "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ?)" : "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ? AND " + KEY_CREDITACCOUNTCODE + " <> '" + Global.excludedAccountCode() + "')";
                args.add(String.valueOf(FromDate));
            }
        }
        // Order matters: the placeholders in str (G and FromDate, or FromDate alone) come before
        // those in whr, so the date arguments must be appended after them.
        args.addAll(whrArgs);
        str = str + whr + " ORDER BY " + KEY_DATE + "," + KEY_TIME;
        try {
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            // No matching rows gives null rather than an empty list, so callers must check for
            // null.
            if (cr.getCount() <= 0)
                return null;
            if (cr.moveToFirst()) {
                do {
                    BalanceItem b = new BalanceItem();

                    // A null column, the text "null" or "NULL", or an empty string all count as
                    // missing here and in the fields below.
                    if (cr.isNull(0) || cr.getString(0).equals("null") || cr.getString(0).equals("NULL") || cr.getString(0).equals("")) {
                        b.Address = "";
                    } else {
                        String d = cr.getString(0);
                        // Date is stored as 8 characters without slashes; the first two are
                        // dropped and the rest split in pairs, e.g. "12345678" becomes "34/56/78".
                        b.Address = d.substring(2, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8);
                    }
                    // Address ends up as the formatted date followed by the description, when
                    // there is one.
                    b.Address = cr.isNull(1) || cr.getString(1).equals("null") || cr.getString(1).equals("NULL") || cr.getString(1).equals("") ? b.Address : b.Address + " " + cr.getString(1);
                    b.Code = cr.isNull(2) || cr.getString(2).equals("null") || cr.getString(2).equals("NULL") || cr.getString(2).equals("") ? "" : cr.getString(2);
                    b.Name = cr.isNull(3) || cr.getString(3).equals("null") || cr.getString(3).equals("NULL") || cr.getString(3).equals("") ? "" : cr.getString(3);

                    // A missing price counts as 0.
                    String f = cr.isNull(4) || cr.getString(4).equals("null") || cr.getString(4).equals("NULL") || cr.getString(4).equals("") ? "0" : cr.getString(4);
                    // Drops the fractional part without rounding, e.g. "1500.75" becomes "1500"; a
                    // value BigDecimal cannot parse ends the whole call with null.
                    f = f.contains(".") ? f.replace(f.substring(f.indexOf(".")), "") : f;
                    b.Balance = new BigDecimal(f);
                    t.add(b);

                } while (cr.moveToNext());
            }
            cr.close();
            return t;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /** جستجوی عملیات ها */
    public ArrayList searchOperations( String FindText, String FromDate, String TillDate, int AddedBy) {

        ArrayList t = new ArrayList<TransactionDetails>();
        boolean isEqual = FromDate.equals(TillDate);
        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        // No date filter only when both bounds are empty; equal non-empty bounds become an exact
        // Date match below.
        if (!(isEqual && TillDate.equals(""))) {
            whr =  "( Date" + "<=?";
            whrArgs.add(TillDate.replace("/", ""));
            if (!FromDate.equals("")) {
                whr = whr + " AND  Date>=?)";
                whrArgs.add(FromDate.replace("/", ""));
            } else
                whr = whr + ")";
            if (TillDate.equals(FromDate)) {
                whr = " Date=?";
                whrArgs.clear();
                whrArgs.add(TillDate.replace("/", ""));
            }
        }

        String sw = "";
            // -1 means no AddedBy filter; values with no branch here (such as 4) also add none.
            // Each value also matches the listed two- and three-digit codes.
            if (AddedBy != -1) {
                if (AddedBy == 0)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='0' OR  AddedBy='30' OR  AddedBy='40')";
                else if (AddedBy == 1)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='1' OR  AddedBy='31' OR  AddedBy='41')";
                else if (AddedBy == 2)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='2' OR  AddedBy='32' OR  AddedBy='42')";
                else if (AddedBy == 3)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='3' OR  AddedBy='30' OR  AddedBy='31' OR " +
                            " AddedBy='32' OR " +
                            " AddedBy='33' OR " +
                            " AddedBy='43')";
                else if (AddedBy == 5)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='5' OR " +
                                " AddedBy='500' OR " +
                                " AddedBy='35' OR " +
                                " AddedBy='45')";
                else if (AddedBy == 6)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='6' OR " +
                                " AddedBy='600' OR " +
                                " AddedBy='36' OR " +
                                " AddedBy='46')";
                else if (AddedBy == 7)
                    sw = " AND  AddedBy IS NOT NULL AND ( AddedBy='7' OR " +
                                " AddedBy='700' OR " +
                                " AddedBy='37' OR " +
                                " AddedBy='47')";
            }
        // The AddedBy filter comes before the date filter, and each gets its own " AND " prefix;
        // with neither, nothing is appended.
        whr = sw.equals("") ? whr.equals("") ? "" : " AND " + whr :
                sw + " " + (whr.equals("") ? "" : " AND " + whr);
        // quotes in the search text are doubled so they stay inside the SQL literal
        String escapedText = FindText == null ? null : FindText.replace("'", "''");
        String str = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE (" + KEY_PRICE + " like '%" + escapedText + "%' OR " + KEY_DATE + " like '%" + escapedText + "%' OR " + KEY_TIME + " like '%" + escapedText +
                "%' OR " + KEY_DESCRIPTION + " like '%" + escapedText + "%' OR " + KEY_CREDITACCOUNTCODE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTTITLE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTDETAILTITLE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTDETAILCODE + " like '%" + escapedText + "%' OR " + KEY_DEBITACCOUNTCODE + " like '%" + escapedText + "%' OR " +
                KEY_DEBITACCOUNTTITLE + " like '%" + escapedText + "%' OR " +
                KEY_DEBITACCOUNTDETAILTITLE + " like '%" + escapedText + "%' OR " + KEY_DEBITACCOUNTDETAILCODE + " like '%" + escapedText + "%')";
        // Sorted by credit code, then debit code, then newest first within each.
        str = str + whr + " ORDER BY " + KEY_CREDITACCOUNTCODE + "," +
                KEY_DEBITACCOUNTCODE + "," +
                KEY_DATE + " desc ," + KEY_TIME + " desc";
        try {
            // Only the date filter has placeholders; the search text is written inline, so whrArgs
            // alone supply the arguments.
            Cursor cr = getWritableDatabase().rawQuery(str, whrArgs.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0)
                return null;
            if (cr.moveToFirst()) {
                do {

                t.add(readOperation(cr));
                } while (cr.moveToNext());
            }
            cr.close();
            return t;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }


    }
    /** دریافت کدهای شخص های با بدهی و بستانکار*/

    public String getPersonDetailCodes() {
        String str = "SELECT PersonDetailCode from (";
        // Credit-side rows for the persons account are summed into the debit column and debit-side
        // rows into the credit column; the outer query keeps only detail codes whose two sums
        // differ.
        str = str + "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE " + KEY_CREDITACCOUNTCODE + " = '" + Global.personsAccountCode() + "' AND " + KEY_CREDITACCOUNTDETAILCODE + " IS NOT NULL Group BY PersonDetailCode";
        str = str + " UNION ALL ";
        str = str + "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE " + KEY_DEBITACCOUNTCODE + " = '" + Global.personsAccountCode() + "' AND " + KEY_DEBITACCOUNTDETAILCODE + " IS NOT NULL Group BY PersonDetailCode";
        str = str + ")x group by PersonDetailCode having SUM(debit)-SUM(credit)<>0";

        try {
            Cursor cr = getWritableDatabase().rawQuery(str, null);
            if (cr == null)
                return "";
            // No person with a nonzero balance gives an empty string, not "()".
            if (cr.getCount() <= 0)
                return "";
            String y;
            String d = "";
            if (cr.moveToFirst()) {
                y = "(";
                do {
                    // Empty detail codes are skipped so they never enter the IN list.
                    d = cr.isNull(0) || cr.getString(0).equals("null") || cr.getString(0).equals("NULL") || cr.getString(0).equals("") ? "" : cr.getString(0);
                    if (!d.equals(""))
                        y = y + "'" + d.replace("'", "''") + "',";
                } while (cr.moveToNext());
            } else {
                y = "";
            }
            // Replaces the trailing comma with ")" to give an SQL IN list, e.g. codes A and B give
            // "('A','B')"; any quote inside a code was doubled above.
            y = y.substring(0, y.length() - 1) + ")";
            cr.close();
            return y;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }

    }
    /** دریافت همه عملیات ها بر اساس کد یک حساب */

    public ArrayList getOperationsByAccount( boolean isCr, String Date, String FromDate, String TillDate) {

        ArrayList t = new ArrayList<TransactionDetails>();

        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        // "All" applies no date filter, a named period is measured from the current date, and an
        // empty value uses the FromDate and TillDate range.
        if (!Date.equals("All")) {
            if (!Date.equals("")) {
                String GPD = Global.currentDate().replace("/", "");
                if (Date.equals("CurrentDay"))
                    whr = " Date=" + GPD;
                if (Date.equals("CurrentYear"))
                    whr = "SUBSTR( Date,0,5) = '" + GPD.substring(0, 4) + "'";
                if (Date.equals("CurrentMonth"))
                    whr = "SUBSTR( Date,0,7) = '" + GPD.substring(0, 6) + "'";
                if (Date.equals("CurrentWeek")) {
                   // The week starts daysSinceWeekStart days back, so the range runs from that
                   // shifted date up to today.
                   int countDays =  Global.daysSinceWeekStart();
                    Calendar calendar = Calendar.getInstance();
                    int diff = -1 * countDays;
                    String new_date = Utils.formatShiftedDate(calendar, Calendar.DATE, diff);
                    whr = "( Date" + "<=" + GPD;
                    if (FromDate != null)
                        whr = whr + " AND  Date>=" + new_date + ")";
                }
            } else if (!FromDate.equals(TillDate) || !TillDate.equals("")) {
                String FD = FromDate.replace("/", "");
                String TD = TillDate.replace("/", "");
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                whrArgs.add(TD);
                whrArgs.add(FD);
                // Equal bounds become a single exact match with one argument instead of a range.
                if (TillDate.equals(FromDate)) {
                    whr = " Date=?";
                    whrArgs.clear();
                    whrArgs.add(TD);
                }
            }
        }
        whr = whr.equals("") ? "" : " AND " + whr;
        String str = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM " +
                DATABASE_TABLE_OPERATIONS;
        // isCr chooses whether the selected account is matched on the credit or the debit side.
        str = isCr ? str + " WHERE  CrAccCode=?" :
                str + " WHERE  DbAccCode=?";
        ArrayList<String> args = new ArrayList<String>();
        // The account comes from Global.selectedAccountCode(), not from a parameter; it binds the
        // first placeholder, so the date arguments follow it.
        args.add(String.valueOf(Global.selectedAccountCode()));
        args.addAll(whrArgs);

        // Newest operations come first.
        str = str + whr + " ORDER BY " + KEY_DATE + " desc," + KEY_TIME + " desc ";
        try {
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0)
                return null;
            if (cr.moveToFirst()) {
                do {

                t.add(readOperation(cr));
                } while (cr.moveToNext());
            }
            cr.close();
            return t;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

    }
    /** دریافت همه عملیات ها بر اساس کد حساب ها */

    public ArrayList getOperationsByAccounts(String AccountCodes, String Date, String FromDate, String TillDate, String Description) {

        ArrayList t = new ArrayList<TransactionDetails>();
        ArrayList<String> whrArgs = new ArrayList<String>();
        String d = "";
        // A null or empty Description adds no text filter.
        if (Description != null && !Description.equals("")) {
            // quotes in the search text are doubled so they stay inside the SQL literal
            d = " AND ( Description like '%" + Description.replace("'", "''") + "%' OR " + KEY_DESCRIPTION + " like '%" +
                    String.valueOf(Global.toDbText(Description)).replace("'", "''") + "%')";
        }
        String whr = "";
        if (!Date.equals("All")) {
            if (!Date.equals("")) {
                String GPD = Global.currentDate().replace("/", "");
                if (Date.equals("CurrentDay"))
                    whr = " Date=" + GPD;
                if (Date.equals("CurrentYear"))
                    whr = "SUBSTR( Date,0,5) = '" + GPD.substring(0, 4) + "'";
                if (Date.equals("CurrentMonth"))
                    whr = "SUBSTR( Date,0,7) = '" + GPD.substring(0, 6) + "'";
                if (Date.equals("CurrentWeek")) {
                    int countDays = Global.daysSinceWeekStart();
                    Calendar calendar = Calendar.getInstance();
                    int diff = -1 * countDays;
                    String new_date = Utils.formatShiftedDate(calendar, Calendar.DATE, diff);
                    whr = "( Date" + "<=" + GPD;
                    if (FromDate != null)
                        whr = whr + " AND  Date>=" + new_date + ")";
                }
            } else if (!FromDate.equals(TillDate) || !TillDate.equals("")) {
                String FD = FromDate.replace("/", "");
                String TD = TillDate.replace("/", "");
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                whrArgs.add(TD);
                whrArgs.add(FD);
                if (TillDate.equals(FromDate)) {
                    whr = " Date=?";
                    whrArgs.clear();
                    whrArgs.add(TD);
                }
            }
        }
        whr = whr.equals("") ? "" : " AND " + whr;
        String str = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE (" + KEY_DEBITACCOUNTCODE + "=? OR " + KEY_CREDITACCOUNTCODE + "=?) " + whr + d +
                " ORDER BY " + KEY_DATE + " desc," + KEY_TIME + " desc ";
        ArrayList<String> args = new ArrayList<String>();
        // The same code is bound twice so it matches either the debit or the credit side; it is
        // compared by equality, not as a list.
        args.add(String.valueOf(AccountCodes));
        args.add(String.valueOf(AccountCodes));
        args.addAll(whrArgs);

        try {
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0)
                return null;
            if (cr.moveToFirst()) {
                do {
                    t.add(readOperation(cr));

                } while (cr.moveToNext());
            }
            cr.close();
            return t;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

    }
}
