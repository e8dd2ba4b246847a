package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.PersonSummary;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * No connection is held as a field; each method asks the helper for a database when it runs, so a
 * method that closes the handle only affects later calls until the helper reopens it.
 */
public class AccountingDatabase extends SQLiteOpenHelper {
    /**
     * Name of the database file that SQLiteOpenHelper opens in the app's database directory.
     */
    public static final String DBFILE_NAME                   = "Accounting.db";
    /**
     * Schema version handed to the helper; onUpgrade only has branches for moving from versions 1
     * to 7 straight to this value 8.
     */
    private static final int DATABASE_VERSION      = 8;
    /**
     * Many queries below spell the table as a literal "Operations" or use Table_Operations instead
     * of this constant, so a rename has to touch every spelling.
     */
    public static final String DATABASE_TABLE_OPERATIONS     = "Operations";
    /**
     * Each column name starts with a space, so it can follow a keyword or operator in concatenated
     * SQL without an extra separator; SQLite ignores that whitespace, and ContentValues keys keep
     * it too.
     */
    public static final String KEY_CREDITACCOUNTDETAILCODE    = " CrAccDetailCode";
    public static final String KEY_CREDITACCOUNTDETAILTITLE    = " CrAccDetailTitle";
    public static final String KEY_DEBITACCOUNTDETAILCODE    = " DbAccDetailCode";
    public static final String KEY_DEBITACCOUNTDETAILTITLE    = " DbAccDetailTitle";
    public static final String KEY_CREDITACCOUNTCODE    = " CrAccCode";
    public static final String KEY_DEBITACCOUNTCODE    = " DbAccCode";
    /**
     * Id is a text key matched against TransactionDetails.Title; it is not LocalAutoKey, which
     * readOperation puts into TransactionDetails.Id.
     */
    public static final String KEY_ID            = " Id";
    public static final String KEY_DESCRIPTION        = " Description";
    public static final String KEY_CREDITACCOUNTTITLE   = " CrAccTitle";
    public static final String KEY_DEBITACCOUNTTITLE    = " DbAccTitle";
    /**
     * Price is read back with getString and cut at the decimal point everywhere in this class, so
     * amounts with fractions lose them on the way out.
     */
    public static final String KEY_PRICE         = " Price";
    /**
     * Date holds year, month and day digits with no separators; callers pass slashed dates and
     * every filter strips the slashes before comparing.
     */
    public static final String KEY_DATE          = " Date";
    public static final String KEY_TIME          = " Time";
    public static final String KEY_ADDTIME          = " AddTime";
    public static final String KEY_EDITTIME          = " EditTime";
    public static final String KEY_MONETARYUNIT      = " MonetaryUnit";
    /**
     * The Tag column is filled from TransactionDetails.Code on insert and update and read back
     * into Code by readOperation.
     */
    public static final String KEY_TAGS           = " Tag";


    /**
     * Passing a null CursorFactory uses the default cursors; the file is only opened, and
     * onUpgrade only runs, on the first getReadableDatabase or getWritableDatabase call.
     */
    public AccountingDatabase(Context context) {
        super(context, DBFILE_NAME, null, DATABASE_VERSION);
    }

    /** بروزرسانی کردن یک عملیات*/

    public int updateOperation(TransactionDetails p) {
        // Writes the editable fields of p back to the row whose Id equals p.Title and returns the
        // updated row count, so 0 means no row had that Id and -1 means an exception was caught.
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            ContentValues values = new ContentValues();
            // Each value passes through Global.normalize before storage, using the same
            // field-to-column mapping readOperation reads back: Amount to Price, Category to
            // Description, Account/Note to the credit code and title, and Source/Reference to the
            // debit code and title.
            values.put(KEY_PRICE, Global.normalize(String.valueOf(p.Amount)));
            values.put(KEY_DATE,  Global.normalize(p.Date));
            values.put(KEY_TIME,  Global.normalize(p.Time));
            values.put(KEY_DESCRIPTION,  Global.normalize(p.Category));
            values.put(KEY_CREDITACCOUNTCODE, Global.normalize(p.Account));
            values.put(KEY_CREDITACCOUNTTITLE, Global.normalize(p.Note));
            values.put(KEY_DEBITACCOUNTCODE, Global.normalize(p.Source));
            values.put(KEY_DEBITACCOUNTTITLE,  Global.normalize(p.Reference));
            // MonetaryUnit takes the text of p.Type; readOperation turns an empty MonetaryUnit
            // back into Type -1.
            values.put(KEY_MONETARYUNIT,  Global.normalize(String.valueOf(p.Type)));
            values.put(KEY_TAGS,  Global.normalize(String.valueOf( p.Code)));
            // Owner and Tag fill the credit detail code and title, Extra and Destination the debit
            // detail code and title, matching the order readOperation uses for columns 13 to 16.
            values.put(KEY_CREDITACCOUNTDETAILCODE,  Global.normalize(p.Owner));
            values.put(KEY_CREDITACCOUNTDETAILTITLE, Global.normalize(p.Tag));
            values.put(KEY_DEBITACCOUNTDETAILCODE,  Global.normalize(p.Extra));
            values.put(KEY_DEBITACCOUNTDETAILTITLE,  Global.normalize(p.Destination));
            // AddTime is rewritten from p.Label, which readOperation fills from the AddTime
            // column, so a record that was loaded and then saved keeps its original insertion
            // stamp.
            values.put(KEY_ADDTIME, Global.normalize(p.Label));
            // EditTime gets a fresh date and time stamp joined by an underscore; AddedBy is not
            // among the updated columns, so a changed p.Level is not saved by this method.
            values.put(KEY_EDITTIME,  Global.currentDateStamp() + "_" + Global.currentTimeStamp());
            // updating row
            return db.update(DATABASE_TABLE_OPERATIONS,
                    values,
                    KEY_ID + " = ? ",
                    new String[]{String.valueOf(p.Title)});
        } catch (Exception e) {
            // The message is read and discarded; the caller only sees the -1 return.
            e.getMessage();
            return -1;
        }
    }

    /** دریافت عملیات ها */
    public ArrayList getAccountOperations(Boolean ExFromQ,
                                          Boolean isCredit,
                                          String groupPrefix,
                                          String accountCode,
                                          String period,
                                          String fromDate,
                                          String tillDate) {
        // Returns BalanceItem rows for one account or account group on one posting side, or null
        // when nothing matches or the query fails, never an empty list.
        ArrayList t = new ArrayList<BalanceItem>();
        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        // "All" skips date filtering; any other non-empty value is treated as a period keyword
        // relative to today, and an empty value switches to the explicit fromDate/tillDate pair.
        if (!period.equals("All")) {
            if (!period.equals("")) {
                // GPD is today's date with slashes removed, the same digit form stored in Date, so
                // it can be compared or cut with substring.
                String GPD = Global.getCurrentDate().replace("/", "");
                if (period.equals("CurrentDay"))
                    whr = " Date=" + GPD;
                if (period.equals("CurrentYear"))
                    whr = "SUBSTR( Date,0,5) = '" + GPD.substring(0, 4) + "'";
                if (period.equals("CurrentMonth"))
                    whr = "SUBSTR( Date,0,7) = '" + GPD.substring(0, 6) + "'";
                if (period.equals("CurrentWeek")) {
                    // countDays is how many days have passed since the week began; negating it
                    // moves the calendar back to the week's first day.
                    int countDays = Global.daysSinceWeekStart();
                    Calendar calendar = Calendar.getInstance();
                    int diff = -1 * countDays;
                    // new_date is the week's first day as produced by Utils.formatShiftedDate; it
                    // is inlined as a bare value, so it adds no bind argument.
                    String new_date = Utils.formatShiftedDate(calendar, Calendar.DATE, diff);
                    whr = "( Date" + "<=" + GPD;
                    // The lower bound is appended only when fromDate is non-null; the upper bound
                    // is today.
                    if (fromDate != null)
                        whr = whr + " AND  Date>=" + new_date + ")";
                }
            } else if (!fromDate.equals(tillDate) || !tillDate.equals("")) {
                // In this branch fromDate and tillDate give the range, with slashes removed so they
                // compare against the stored Date text.
                String FD = fromDate.replace("/", "");
                // This branch runs unless both dates are empty: the guard is false only when
                // fromDate equals tillDate and tillDate is "".
                String TD = tillDate.replace("/", "");
                // The upper bound placeholder comes first in the text, so TD is added to whrArgs
                // before FD.
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                whrArgs.add(TD);
                whrArgs.add(FD);
                // Equal dates collapse to an exact match with one argument; with both dates
                // "12/34/56" the filter becomes " Date=?" bound to "123456".
                if (tillDate.equals(fromDate)) {
                    whr = " Date=?";
                    whrArgs.clear();
                    whrArgs.add(TD);
                }
            }
        }
        // isCredit decides which side is queried; ExFromQ only controls the excluded-account
        // test.
        boolean isCr = isCredit;
        String str;
        ArrayList<String> args = new ArrayList<String>();
        // The leading " AND " lets whr follow the account condition directly; an empty whr adds
        // nothing.
        whr = whr.equals("") ? "" : " AND " + whr;
        if (isCr) {
            if (!groupPrefix.equals("")) {
                // With a groupPrefix, only the first character of the account code is compared
                // (SUBSTR with start 0 and length 2), so groupPrefix must be one character to
                // match; accountCode is then an account code to leave out.
                str = "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?) AND " + KEY_CREDITACCOUNTCODE;
                // With ExFromQ true only accountCode is left out; with false, rows whose debit
                // side is the opening account are also dropped.
                str += ExFromQ ? " <> ?"
                        : " <> ? AND " + KEY_DEBITACCOUNTCODE + " <> '" + Global.getOpeningAccountCode() + "'";
                // groupPrefix binds the SUBSTR placeholder and accountCode the "<> ?" placeholder,
                // in that textual order.
                args.add(groupPrefix);
                args.add(String.valueOf(accountCode));
            } else {
                // Without a group, accountCode is the exact account code to match. When ExFromQ is
                // false, rows whose opposite side is Global.getOpeningAccountCode() are also
                // dropped.
                str = ExFromQ ? "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?)" : "SELECT  Date, Description, CrAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ? AND " + KEY_DEBITACCOUNTCODE + " <> '" + Global.getOpeningAccountCode() + "')";
                // The single placeholder here is the exact credit account code.
                args.add(String.valueOf(accountCode));
            }
        } else {
            if (!groupPrefix.equals("")) {
                // Mirror of the credit branch on the debit side: the group prefix is tested on
                // DbAccCode and the opening-account exclusion moves to CrAccCode.
                str = "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND SUBSTR( DbAccCode,0,2) = ?) AND " + KEY_DEBITACCOUNTCODE;
                // Same ExFromQ rule as the credit branch, with the opening account tested on the
                // credit side.
                str += ExFromQ ? " <> ?"
                        : " <> ? AND " + KEY_CREDITACCOUNTCODE + " <> '" + Global.getOpeningAccountCode() + "'";
                // Argument order again follows the text: group prefix first, then the code to
                // leave out.
                args.add(groupPrefix);
                args.add(String.valueOf(accountCode));
            } else {
                str = ExFromQ ? "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ?)" : "SELECT  Date, Description, DbAccCode, Id, Price FROM " +
                        DATABASE_TABLE_OPERATIONS + " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ? AND " + KEY_CREDITACCOUNTCODE + " <> '" + Global.getOpeningAccountCode() + "')";
                // Exact-match case on the debit side, one bound code.
                args.add(String.valueOf(accountCode));
            }
        }
        // Order matters: the placeholders in str (groupPrefix and accountCode, or accountCode
        // alone) come before those in whr, so the date arguments must be appended after them.
        args.addAll(whrArgs);
        // Rows come back oldest first, ordered by Date then Time, which suits a running list.
        str = str + whr + " ORDER BY " + KEY_DATE + "," + KEY_TIME;
        try {
            // The query runs on the writable handle; only reads happen here.
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            // An empty result returns null rather than an empty list, so callers must test for
            // null before iterating.
            if (cr.getCount() <= 0) {
                cr.close();
                return null;
            }
            if (cr.moveToFirst()) {
                do {
                    BalanceItem b = new BalanceItem();

                    // Text values "null", "NULL" and "" are treated the same as SQL NULL
                    // throughout this class.
                    if (cr.isNull(0) || cr.getString(0).equals("null") || cr.getString(0).equals("NULL") || cr.getString(0).equals("")) {
                        b.Address = "";
                    } else {
                        String d = cr.getString(0);
                        // Address starts as the date shortened to two-digit groups; a stored
                        // "12345678" becomes "34/56/78".
                        b.Address = d.substring(2, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8);
                    }
                    // The description, when present, is appended after a space, so Address reads
                    // as date then description.
                    b.Address = cr.isNull(1) || cr.getString(1).equals("null") || cr.getString(1).equals("NULL") || cr.getString(1).equals("") ? b.Address : b.Address + " " + cr.getString(1);
                    // Code is the account code of the queried side and Name is the row's Id text,
                    // not a person name.
                    b.Code = cr.isNull(2) || cr.getString(2).equals("null") || cr.getString(2).equals("NULL") || cr.getString(2).equals("") ? "" : cr.getString(2);
                    b.Name = cr.isNull(3) || cr.getString(3).equals("null") || cr.getString(3).equals("NULL") || cr.getString(3).equals("") ? "" : cr.getString(3);

                    // A missing Price becomes "0" so the BigDecimal constructor below always gets
                    // digits.
                    String f = cr.isNull(4) || cr.getString(4).equals("null") || cr.getString(4).equals("NULL") || cr.getString(4).equals("") ? "0" : cr.getString(4);
                    // Everything from the first dot on is removed; "1500.75" becomes "1500".
                    f = f.contains(".") ? f.replace(f.substring(f.indexOf(".")), "") : f;
                    b.Balance = new BigDecimal(f);
                    t.add(b);

                } while (cr.moveToNext());
            }
            cr.close();
            return t;
        } catch (Exception e) {
            // Any failure, including a date shorter than eight characters in the substring calls,
            // ends the whole list with null.
            e.getMessage();
            return null;
        }
    }
    /** جستجوی عملیات ها */
    public ArrayList searchOperations( String FindText, String FromDate, String TillDate, int AddedBy) {

        // Returns TransactionDetails rows whose text columns contain FindText, optionally limited
        // by a date range and by an AddedBy group; null when nothing matches or on failure.
        ArrayList t = new ArrayList<TransactionDetails>();
        // isEqual with an empty TillDate is the only case that skips the date filter entirely.
        boolean isEqual = FromDate.equals(TillDate);
        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        if (!(isEqual && TillDate.equals(""))) {
            // TillDate always supplies the upper bound, stripped of slashes, and is bound first.
            whr =  "( Date" + "<=?";
            whrArgs.add(TillDate.replace("/", ""));
            // A lower bound is added only for a non-empty FromDate; with FromDate "" and TillDate
            // "12/34" the filter is "( Date<=?)" bound to "1234".
            if (!FromDate.equals("")) {
                whr = whr + " AND  Date>=?)";
                whrArgs.add(FromDate.replace("/", ""));
            } else
                whr = whr + ")";
            // Equal non-empty dates replace the range with an exact match and reset the arguments
            // to one value.
            if (TillDate.equals(FromDate)) {
                whr = " Date=?";
                whrArgs.clear();
                whrArgs.add(TillDate.replace("/", ""));
            }
        }

        String sw = "";
            // -1 means no AddedBy filter; each supported value also matches a few related stored
            // codes, while values such as 4 or 8 leave sw empty and filter nothing.
            if (AddedBy != -1) {
                // For example AddedBy 1 keeps rows stored as '1', '31' or '41', and AddedBy 3
                // keeps '3', '30' to '33' and '43', so one row can belong to two groups.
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
        // sw already begins with " AND ", and whr gets its own " AND "; with both present the tail
        // reads sw then " AND " then the date condition.
        whr = sw.equals("") ? whr.equals("") ? "" : " AND " + whr :
                sw + " " + (whr.equals("") ? "" : " AND " + whr);
        // quotes in the search text are doubled so they stay inside the SQL literal
        String escapedText = FindText == null ? null : FindText.replace("'", "''");
        // Every LIKE pattern wraps the escaped text in %, a substring match on twelve columns; the
        // text is inlined, so only the date values are bound.
        String str = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE (" + KEY_PRICE + " like '%" + escapedText + "%' OR " + KEY_DATE + " like '%" + escapedText + "%' OR " + KEY_TIME + " like '%" + escapedText +
                "%' OR " + KEY_DESCRIPTION + " like '%" + escapedText + "%' OR " + KEY_CREDITACCOUNTCODE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTTITLE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTDETAILTITLE + " like '%" + escapedText +
                "%' OR " + KEY_CREDITACCOUNTDETAILCODE + " like '%" + escapedText + "%' OR " + KEY_DEBITACCOUNTCODE + " like '%" + escapedText + "%' OR " +
                KEY_DEBITACCOUNTTITLE + " like '%" + escapedText + "%' OR " +
                KEY_DEBITACCOUNTDETAILTITLE + " like '%" + escapedText + "%' OR " + KEY_DEBITACCOUNTDETAILCODE + " like '%" + escapedText + "%')";
        // Results are grouped by credit code, then debit code, then newest date and time first
        // within each pair.
        str = str + whr + " ORDER BY " + KEY_CREDITACCOUNTCODE + "," +
                KEY_DEBITACCOUNTCODE + "," +
                KEY_DATE + " desc ," + KEY_TIME + " desc";
        try {
            // whrArgs holds only the date values, matching the only placeholders in str.
            Cursor cr = getWritableDatabase().rawQuery(str, whrArgs.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0) {
                cr.close();
                return null;
            }
            if (cr.moveToFirst()) {
                do {

                // readOperation reads columns by position, so the SELECT list above has to keep
                // its order.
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
        // Builds an SQL IN list such as "('7','9')" of person detail codes whose balance on the
        // receivables account is not zero; "" when there are none or the query fails.
        String str = "SELECT PersonDetailCode from (";
        // Rows with the receivables code on the credit side are summed as debit per person detail
        // code.
        str = str + "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE " + KEY_CREDITACCOUNTCODE + " = '" + Global.getReceivablesAccountCode() + "' AND " + KEY_CREDITACCOUNTDETAILCODE + " IS NOT NULL Group BY PersonDetailCode";
        str = str + " UNION ALL ";
        // Rows with the receivables code on the debit side are summed as credit, with the same
        // aliases so the two halves line up in the UNION.
        str = str + "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE " + KEY_DEBITACCOUNTCODE + " = '" + Global.getReceivablesAccountCode() + "' AND " + KEY_DEBITACCOUNTDETAILCODE + " IS NOT NULL Group BY PersonDetailCode";
        // UNION ALL keeps both halves, the outer group nets them per code, and HAVING drops codes
        // whose debit and credit cancel.
        str = str + ")x group by PersonDetailCode having SUM(debit)-SUM(credit)<>0";

        try {
            Cursor cr = getWritableDatabase().rawQuery(str, null);
            if (cr == null)
                return "";
            if (cr.getCount() <= 0) {
                cr.close();
                return "";
            }
            String inList;
            String d = "";
            if (cr.moveToFirst()) {
                inList = "(";
                do {
                    // An empty or null code is skipped rather than added as ''.
                    d = cr.isNull(0) || cr.getString(0).equals("null") || cr.getString(0).equals("NULL") || cr.getString(0).equals("") ? "" : cr.getString(0);
                    if (!d.equals(""))
                        inList = inList + "'" + d.replace("'", "''") + "',";
                } while (cr.moveToNext());
            } else {
                inList = "";
            }
            // Drops the trailing comma and closes the list; "('7','9'," becomes "('7','9')".
            inList = inList.substring(0, inList.length() - 1) + ")";
            cr.close();
            return inList;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }

    }
    /** دریافت همه عملیات ها بر اساس کد یک حساب */

    public ArrayList getOperationsByAccount( boolean isCr, String Date, String FromDate, String TillDate) {

        // Lists operations on the property account for one side, newest first; the parameter named
        // Date is the period keyword, not a date, and null means no rows or a failure.
        ArrayList t = new ArrayList<TransactionDetails>();

        String whr = "";
        ArrayList<String> whrArgs = new ArrayList<String>();
        // Same period rules as getAccountOperations: "All" for everything, a keyword for a period
        // ending today, or "" for the explicit FromDate/TillDate pair.
        if (!Date.equals("All")) {
            if (!Date.equals("")) {
                String GPD = Global.getCurrentDate().replace("/", "");
                if (Date.equals("CurrentDay"))
                    whr = " Date=" + GPD;
                if (Date.equals("CurrentYear"))
                    whr = "SUBSTR( Date,0,5) = '" + GPD.substring(0, 4) + "'";
                if (Date.equals("CurrentMonth"))
                    whr = "SUBSTR( Date,0,7) = '" + GPD.substring(0, 6) + "'";
                if (Date.equals("CurrentWeek")) {
                   int countDays =  Global.daysSinceWeekStart();
                    Calendar calendar = Calendar.getInstance();
                    int diff = -1 * countDays;
                    String new_date = Utils.formatShiftedDate(calendar, Calendar.DATE, diff);
                    whr = "( Date" + "<=" + GPD;
                    // The week's lower bound is only added when FromDate is non-null.
                    if (FromDate != null)
                        whr = whr + " AND  Date>=" + new_date + ")";
                }
            } else if (!FromDate.equals(TillDate) || !TillDate.equals("")) {
                // Slashes are removed so the bound values compare with the stored digit form.
                String FD = FromDate.replace("/", "");
                String TD = TillDate.replace("/", "");
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                // Upper bound is bound first to match "<=?" appearing before ">=?".
                whrArgs.add(TD);
                whrArgs.add(FD);
                // Equal dates replace the range with an exact match and one argument.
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
        // isCr picks which side the property account must be on; only one side is tested per call.
        str = isCr ? str + " WHERE  CrAccCode=?" :
                str + " WHERE  DbAccCode=?";
        ArrayList<String> args = new ArrayList<String>();
        // The account comes from Global.getPropertyAccountCode(), not from a parameter; it binds the
        // first placeholder, so the date arguments follow it.
        args.add(String.valueOf(Global.getPropertyAccountCode()));
        args.addAll(whrArgs);

        // Newest date first, then newest time within a date.
        str = str + whr + " ORDER BY " + KEY_DATE + " desc," + KEY_TIME + " desc ";
        try {
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0) {
                cr.close();
                return null;
            }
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

        // Lists operations where one account code sits on either side, optionally limited by
        // period and by a description substring; null when nothing matches or on failure.
        ArrayList t = new ArrayList<TransactionDetails>();
        ArrayList<String> whrArgs = new ArrayList<String>();
        String d = "";
        // The description filter is inlined, matching either the text as given or its
        // Global.normalize form, so entries stored in either form are found.
        if (Description != null && !Description.equals("")) {
            // quotes in the search text are doubled so they stay inside the SQL literal
            d = " AND ( Description like '%" + Description.replace("'", "''") + "%' OR " + KEY_DESCRIPTION + " like '%" +
                    String.valueOf(Global.normalize(Description)).replace("'", "''") + "%')";
        }
        String whr = "";
        // The parameter named Date is the period keyword, handled with the same rules as the other
        // listing methods.
        if (!Date.equals("All")) {
            if (!Date.equals("")) {
                String GPD = Global.getCurrentDate().replace("/", "");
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
                // FD and TD are the explicit bounds in stored digit form.
                String FD = FromDate.replace("/", "");
                String TD = TillDate.replace("/", "");
                whr = "( Date" + "<=?";
                whr += " AND  Date>=?)";
                whrArgs.add(TD);
                whrArgs.add(FD);
                // Equal bounds become an exact match with a single argument.
                if (TillDate.equals(FromDate)) {
                    whr = " Date=?";
                    whrArgs.clear();
                    whrArgs.add(TD);
                }
            }
        }
        whr = whr.equals("") ? "" : " AND " + whr;
        // The two code placeholders come first, then whr's date placeholders, then the inlined
        // description filter, which adds no arguments.
        String str = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM " +
                DATABASE_TABLE_OPERATIONS + " WHERE (" + KEY_DEBITACCOUNTCODE + "=? OR " + KEY_CREDITACCOUNTCODE + "=?) " + whr + d +
                " ORDER BY " + KEY_DATE + " desc," + KEY_TIME + " desc ";
        ArrayList<String> args = new ArrayList<String>();
        // AccountCodes is one value bound to both placeholders, so it matches a single code
        // appearing on the debit or the credit side.
        args.add(String.valueOf(AccountCodes));
        args.add(String.valueOf(AccountCodes));
        // Date arguments follow the two code copies, matching their position after the code test.
        args.addAll(whrArgs);

        try {
            Cursor cr = getWritableDatabase().rawQuery(str, args.toArray(new String[0]));
            if (cr == null)
                return null;
            if (cr.getCount() <= 0) {
                cr.close();
                return null;
            }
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

    /**
     * Returns the formatted Price of the latest opening posting for a detail code on the cash
     * (whichSide 1) or bank (whichSide 2) debit side, or "" when none is found or the query fails.
     */
    public String getLastPrice(int whichSide, String detailsAccCode) {
        String operationsTable = "Operations";
        String tafsili = detailsAccCode;
        String accountCode = "";
        String openingAccountCode = Global.getOpeningAccountCode();

        // Any other whichSide leaves accountCode empty, so the query compares DbAccCode with ''.
        if (whichSide == 1) {
            accountCode = Global.getCashAccountCode();
        }
        if (whichSide == 2) {
            accountCode = Global.getBankAccountCode();
        }

        // Rows must carry the opening account on the credit side, the detail code on the debit
        // side, and no credit detail code.
        String QueryALL = "SELECT  Price FROM " + operationsTable + " WHERE "
                + " DbAccCode='" + accountCode + "' AND "
                + " CrAccCode='" + openingAccountCode + "' AND "
                + " DbAccDetailCode=? AND "
                + " CrAccDetailCode IS NULL " +
                " ORDER BY " + " LocalAutoKey desc";
        String result = "";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            // Only the detail code is bound; both account codes are inlined.
            Cursor cursor = db1.rawQuery(QueryALL, new String[]{tafsili});
            if (cursor == null)
                return "";

            if (cursor.getCount() <= 0) {
                cursor.close();
                return "";
            }

            String price = "";

            // Descending LocalAutoKey makes the first row the most recently inserted one.
            if (cursor.moveToFirst())
                price = cursor.getString(0);

            // The fraction is dropped before formatting; "2500.5" becomes "2500".
            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

            // Global.formatPrice shapes the text for display; the numeric value is not returned.
            result = Global.formatPrice(price);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Returns the net balance, debit minus credit, of one person detail code on the receivables
     * account within a period, as unformatted text; "0" when nothing matches or on failure.
     */
    public String getDetailBalance(String accCode, String time, String date1, String date2) {
        String dateFilter = "";
        List<String> dateFilterArgs = new ArrayList<>();

        // The second test adds nothing, since "" already differs from "All"; the whole condition
        // is simply time not being "All".
        if (!time.equals("All") || time.equals("")) {

            if (!time.equals("")) {

                String fTime = Global.getCurrentDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    // Today is inlined, so no argument is added for CurrentDay.
                    dateFilter += " Date=" + fTime;
                }

                if (time.equals("CurrentYear")) {
                    // Utils.appendSubstring takes digits 0 to 4 of today; SUBSTR( Date,0,5) gives
                    // the stored year's four characters for comparison.
                    dateFilter += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    // Same pattern with six characters, the year and month.
                    dateFilter += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.daysSinceWeekStart() * -1;
                    // weekStart is the week's first day, reached by moving today back
                    // daysSinceWeekStart days.
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, dayOfWeek);
                    dateFilter += "( Date<=" + fTime;
                    if (date1 != null) {
                        dateFilter += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                // Both dates empty means no date filter in the explicit-range branch.
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    // With only an end date the filter is an upper bound; date1 "" and date2
                    // "12/34" give " Date<=?" bound to "1234".
                    if (date1.equals("") && date2.length() > 0) {
                        dateFilter = " Date<=?";
                        dateFilterArgs.add(date2.replace("/", ""));
                    } else {
                        // dateRangeCondition picks an exact match for equal dates or a two-sided
                        // range, filling dateFilterArgs in placeholder order.
                        dateFilter = dateRangeCondition(date1, date2, dateFilterArgs);
                    }
                }
            }

        }

        if (!dateFilter.equals(""))
            dateFilter = " AND " + dateFilter;

        StringBuilder stringBuilder = new StringBuilder();

        // The first half sums rows where the person is on the credit side of the receivables
        // account and labels them debit; the second half labels debit-side rows as credit.
        stringBuilder = stringBuilder
                .append("SELECT SUM(debit)-SUM(credit) from (")
                .append("SELECT SUM( Price)as debit,0 as credit FROM " + "Operations" + " WHERE  CrAccCode = '" + Global.getReceivablesAccountCode() +
                        "' AND  CrAccDetailCode IS NOT NULL AND  CrAccDetailCode=?" + dateFilter)

                .append(" UNION ALL ")
                .append("SELECT 0 as debit,SUM( Price) as credit FROM " + "Operations" + " WHERE  DbAccCode = '" + Global.getReceivablesAccountCode() +
                        "' AND  DbAccDetailCode IS NOT NULL AND  DbAccDetailCode=?" + dateFilter
                        + ")");

        // result stays "0" if anything in the try block fails.
        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            // dateFilter is appended to both halves of the UNION, so its arguments are bound twice. Each
            // copy follows the account code of its own half.
            List<String> args = new ArrayList<>();
            args.add(accCode);
            args.addAll(dateFilterArgs);
            args.add(accCode);
            args.addAll(dateFilterArgs);
            Cursor cursor = db1.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0) {
                cursor.close();
                return "0";
            }


            // The starting value only matters when moveToFirst fails.
            String balance = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                balance = cursor.getString(0);

            // Fraction removed; "-300.25" becomes "-300", and the sign stays in the returned text.
            if (balance.indexOf(".") != -1)
                balance = balance.replace(balance.substring(balance.indexOf(".")), "");

            // The value is returned as plain text, unlike getSumOfPrices, which formats its
            // result.
            result = balance;

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;

    }

    /**
     * Reports whether Operations holds more than minCount rows; minCount 0 gives true as soon as
     * one row exists.
     */
    public boolean hasOperationBiggerThan(int minCount) {

        boolean hasOperationRecords = false;
        try {

            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery("SELECT COUNT(*) FROM " + "Operations", null);

            // count starts at -1 so an empty cursor, or a failure before reading, never passes the
            // check.
            int count = -1;

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();

            // The comparison is strict; minCount 5 with exactly 5 rows gives false.
            if (count > minCount) {
                hasOperationRecords = true;
            }

        } catch (Exception e) {
            // On failure hasOperationRecords stays false.
            e.getMessage();
        }

        return hasOperationRecords;
    }

    /**
     * Returns the combined balance of every detail posted under the cash and bank codes, formatted
     * for display with a trailing " -" for negative totals.
     */
    public String getAccountBalanceSum(String date) {
        // The inner query nets debtor minus creditor per cash or bank account code. The outer SUM adds
        // those nets into one signed total.
        String creditorAndDebtor = "" + "SELECT SUM(sum) from (" +
                "SELECT Code" +
                ",SUM(debtor)-SUM(creditor) as sum from (" +
                "SELECT  CrAccCode" +
                " as Code,SUM( Price)as creditor,0 as debtor FROM " + "Operations"
                + " WHERE ( CrAccCode = '" +
                Global.getCashAccountCode() +
                "' OR  CrAccCode = '" +
                Global.getBankAccountCode() +
                "') AND  CrAccDetailCode IS NOT NULL";

        // args collects one date value per UNION half, in the order the halves appear.
        List<String> args = new ArrayList<>();

        if (date != null && !date.equals("")) {
            // The upper bound is inclusive and applies to the credit half.
            creditorAndDebtor = creditorAndDebtor.concat(" AND  Date<=?");
            args.add(date.replace("/", ""));
        }
        // Grouping per code gives one creditor sum per cash or bank code in this half.
        creditorAndDebtor += " Group BY Code";

        // The debit half sums the same codes as debtor, with column order swapped to match the
        // aliases of the first half.
        creditorAndDebtor = creditorAndDebtor + " UNION ALL " + "SELECT  DbAccCode as Code,0 as creditor,SUM( Price) as debtor FROM " + "Operations" +

                " WHERE ( DbAccCode = '" +
                Global.getCashAccountCode() +
                "' OR  DbAccCode = '" +
                Global.getBankAccountCode() +
                "') AND  DbAccDetailCode IS NOT NULL";

        if (date != null && !date.equals("")) {
            // The same date value is bound a second time for the debit half.
            creditorAndDebtor = creditorAndDebtor.concat(" AND  Date<=?");
            args.add(date.replace("/", ""));
        }
        creditorAndDebtor += " Group BY Code";

        // The middle query nets debtor minus creditor per code; the outer SUM added at the start
        // adds those nets together.
        creditorAndDebtor += ")x" +
                " group by Code";

        // Closes the outer SELECT SUM(sum) opened at the start.
        creditorAndDebtor += ")";

        String result = "0";

        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(creditorAndDebtor, args.toArray(new String[0]));

            if (cursor != null) {

                // Default used only when moveToFirst fails.
                String total = String.valueOf(BigDecimal.ZERO);

                if (cursor.moveToFirst()) {
                    total = cursor.getString(0);
                }

                cursor.close();

                // Cuts the fraction; "1234.5" becomes "1234".
                if (total.contains(".")) {
                    total = total.replace(total.substring(total.indexOf(".")), "");
                }
                // A negative total is shown as its formatted magnitude followed by " -"; "-800"
                // becomes Global.formatPrice("800") + " -".
                if (total.contains("-")) {
                    result = Global.formatPrice(total.replace("-", "")) + " -";
                } else {
                    result = Global.formatPrice(total);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Sums Price over one side of an account or account group, optionally excluding codes and
     * limiting by period; returns formatted text, "0" when nothing matches or on failure.
     */
    public String getSumOfPrices(Boolean likeThis, Boolean isDebtor, String accCode, String exclude, String time, String date1, String date2) {
        String dateFilter = "";
        List<String> dateFilterArgs = new ArrayList<>();

        // Empty time skips the named periods and falls to the explicit dates below. An
        // unrecognised time leaves dateFilter empty, so no date filter applies.
        if (!time.equals("All") || time.equals("")) {

            // A non-empty time selects a named period relative to today.
            if (!time.equals("")) {

                String fTime = Global.getCurrentDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    // Inlined today value; no bind argument.
                    dateFilter += " Date=" + fTime;
                }

                if (time.equals("CurrentYear")) {
                    dateFilter += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    dateFilter += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                // The negated day of week is passed as the shift. The range ends at today
                // inclusive.
                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.daysSinceWeekStart() * -1;
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, dayOfWeek);
                    dateFilter += "( Date<=" + fTime;
                    if (date1 != null) {
                        dateFilter += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    // dateRangeCondition decides between " Date=?" for equal dates and an
                    // inclusive range, adding arguments in placeholder order.
                    dateFilter = dateRangeCondition(date1, date2, dateFilterArgs);
                }
            }

        }

        String excludeFilter = "";
        List<String> excludeFilterArgs = new ArrayList<>();
        // Excluded codes only apply when exclude contains a comma; a single code without a comma
        // adds no NOT IN clause.
        if (!exclude.equals("")) {
            if (exclude.indexOf(",") != -1) {
                // isDebtor tests the credit column and the exclusion follows the same column; the
                // debit variant uses DbAccCode.
                if (isDebtor)
                    excludeFilter = " AND  CrAccCode NOT IN (" + inListPlaceholders(exclude, excludeFilterArgs) + ")";
                else
                    excludeFilter = " AND  DbAccCode NOT IN (" + inListPlaceholders(exclude, excludeFilterArgs) + ")";
            }
        }

        // Without an account code, the exact code in "exclude" is queried instead of a code prefix
        final String QueryALL;
        // Four query shapes come from two choices: exact code or first-character group, and
        // keeping or dropping rows whose other side is the opening account.
        if (isDebtor) {
            if (accCode.equals("")) {
                if (likeThis) {
                    // With an empty accCode this exact-code query is bound to the exclude text
                    // below.
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?" +
                            " AND "
                            + " DbAccCode<>'"
                            +
                            Global.getOpeningAccountCode()
                            + "')";
                }

            } else {
                if (likeThis) {
                    // isDebtor true filters on the credit-side column CrAccCode. The likeThis
                    // false variants also drop rows whose opposite side is the opening-balance account.
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?" +
                            " AND "
                            + " DbAccCode<>'"
                            +
                            Global.getOpeningAccountCode()
                            + "')";
                }
            }
        } else {
            if (accCode.equals("")) {
                if (likeThis) {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( DbAccCode IS NOT NULL AND  DbAccCode = ?" +
                            " AND "
                            + " CrAccCode<>'"
                            +
                            Global.getOpeningAccountCode()
                            + "')";
                }

            } else {
                if (likeThis) {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( DbAccCode IS NOT NULL AND SUBSTR( DbAccCode,0,2) = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( DbAccCode IS NOT NULL AND SUBSTR( DbAccCode,0,2) = ?" +
                            " AND "
                            + " CrAccCode<>'"
                            +
                            Global.getOpeningAccountCode()
                            + "')";
                }
            }
        }

        // Argument order must follow placeholder order in the final text. First comes QueryALL's
        // single "?", then the NOT IN list from excludeFilter, then the date placeholders from dateFilter, which are
        // appended last.
        List<String> args = new ArrayList<>();
        // The first placeholder gets accCode, or exclude when accCode is empty.
        args.add(accCode.equals("") ? exclude : accCode);
        // NOT IN values come next because excludeFilter follows QueryALL in the text.
        args.addAll(excludeFilterArgs);
        args.addAll(dateFilterArgs);

        // Exclusions are appended before the date filter, matching the argument order built above.
        String queryWithExclusions = QueryALL + excludeFilter;

        // The date filter gets its " AND " only now, after the empty check.
        if (!dateFilter.equals(""))
            dateFilter = " AND " + dateFilter;

        String q = queryWithExclusions + dateFilter;

        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0) {
                cursor.close();
                return "0";
            }

            String price = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                price = cursor.getString(0);

            // Fraction removed before formatting.
            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

            // The result is display text from Global.formatPrice, not a number.
            result = Global.formatPrice(price);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Returns the total moved between the cash and bank codes on one date: rows whose both sides
     * are cash or bank.
     */
    public BigDecimal getTurnoverOnDate(String date) {
        String cashAccountCode = Global.getCashAccountCode();
        String bankAccountCode = Global.getBankAccountCode();
        // Both codes are inlined; a row from cash to cash also matches because each side only has
        // to be one of the two.
        final String QueryALL = "SELECT SUM( Price) FROM " +
                "Operations" + " WHERE ( CrAccCode='" + cashAccountCode + "' OR "
                + " CrAccCode='" + bankAccountCode + "') AND ("
                + " DbAccCode='" + cashAccountCode + "' OR "
                + " DbAccCode='" + bankAccountCode + "')";
        // The date is the only bound value.
        String q = QueryALL + " AND  Date=?";
        BigDecimal result = BigDecimal.ZERO;
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            // Slashes are removed so the bound date matches the stored digit form.
            Cursor cursor = db1.rawQuery(q, new String[]{date.replace("/", "")});
            if (cursor == null)
                return result;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return result;
            }

            if (cursor.moveToFirst()) {


                // A SUM over no rows is NULL, which becomes zero here.
                if (cursor.isNull(0) || cursor.getString(0).equals("null") ||
                        cursor.getString(0).equals("NULL") || cursor.getString(0).equals("")) {
                    result = BigDecimal.ZERO;
                } else {
                    String price = cursor.getString(0);

                    // Cut at the decimal point before building the BigDecimal.
                    if (price.indexOf(".") != -1)
                        price = price.replace(price.substring(price.indexOf(".")), "");
                    result = new BigDecimal(price);
                }

            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }


    /**
     * Sums Price on one side of the property account over a period, returning formatted text with
     * a trailing " -" for negative totals.
     */
    public String getTotalPriceByAccount(boolean debit, String mode, String fromDate, String toDate) {
        String dateFilter = "";
        List<String> dateFilterArgs = new ArrayList<>();

        // As elsewhere, this reduces to mode not being "All".
        if (!mode.equals("All") || mode.equals("")) {

            if (!mode.equals("")) {

                String fTime2 = Global.getCurrentDate().replace("/", "");

                if (mode.equals("CurrentDay")) {
                    // Inlined today value; nothing is added to dateFilterArgs.
                    dateFilter += " Date=" + fTime2;
                }

                if (mode.equals("CurrentYear")) {
                    dateFilter += Utils.appendSubstring(fTime2, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (mode.equals("CurrentMonth")) {
                    dateFilter += Utils.appendSubstring(fTime2, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (mode.equals("CurrentWeek")) {
                    int dayOfWeek2 = Global.daysSinceWeekStart() * -1;
                    String weekStart2 = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, dayOfWeek2);
                    dateFilter += "( Date<=" + fTime2;
                    // The week's lower bound is only added when fromDate is non-null.
                    if (fromDate != null) {
                        dateFilter += " AND  Date>=" + weekStart2 + ")";
                    }
                }

            } else {
                // Both dates empty leaves dateFilter empty, so the whole history is summed.
                if (fromDate.equals(toDate) && toDate.equals("")) {
                } else {
                    // Explicit range or exact date, built by dateRangeCondition.
                    dateFilter = dateRangeCondition(fromDate, toDate, dateFilterArgs);
                }
            }

        }

        if (!dateFilter.equals(""))
            dateFilter = " AND " + dateFilter;

        // debit true sums rows where the property account is on the credit side; false sums the
        // debit side. Only date arguments are bound, as the account code is inline.
        String QueryALL = debit
                ? ("SELECT SUM( Price) FROM " + "Operations" +
                " WHERE  CrAccCode='" + Global.getPropertyAccountCode() + "'")
                : ("SELECT SUM( Price) FROM " + "Operations" +
                " WHERE  DbAccCode='" + Global.getPropertyAccountCode() + "'");

        // dateFilter was prefixed with " AND " above, so it attaches directly to the account test.
        String q = QueryALL + dateFilter;

        String result = "0";

        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, dateFilterArgs.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0) {
                cursor.close();
                return "0";
            }

            String price = String.valueOf(BigDecimal.ZERO);
            if (cursor.moveToFirst())
                price = cursor.getString(0);

            // Fraction cut before formatting.
            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

            // A minus sign is moved to the end: "-500" becomes Global.formatPrice("500") + " -".
            if (price.contains("-"))
                result = Global.formatPrice(price.replace("-", "")) + " -";
            else
                result = Global.formatPrice(price);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Sums or nets one account's postings over a period, optionally limited to descriptions
     * containing a text; the property account gets a net balance, any other code a plain sum.
     */
    public String getAccountBalanceByDescription(String accCode, String time, String date1, String date2, String description) {

        String descriptionFilter = "";

        if (description != null && !description.equals("")) {
            // The description is inlined with quotes doubled and matched as a substring.
            descriptionFilter = " AND  Description like '%" + description.replace("'", "''") + "%'";
        }

        String dateFilter = "";
        List<String> dateFilterArgs = new ArrayList<>();

        // Condition equals time not being "All".
        if (!time.equals("All") || time.equals("")) {

            if (!time.equals("")) {

                String fTime = Global.getCurrentDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    // Today inlined, no argument.
                    dateFilter += " Date=" + fTime;
                }

                if (time.equals("CurrentYear")) {
                    dateFilter += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    dateFilter += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.daysSinceWeekStart() * -1;
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, dayOfWeek);
                    dateFilter += "( Date<=" + fTime;
                    // Lower bound only when date1 is non-null.
                    if (date1 != null) {
                        dateFilter += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                // Both dates empty means no date filter.
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    // Builds an exact or inclusive range and fills dateFilterArgs.
                    dateFilter = dateRangeCondition(date1, date2, dateFilterArgs);
                }
            }
        }

        if (!dateFilter.equals(""))
            dateFilter = " AND " + dateFilter;

        String q = "";
        List<String> args = new ArrayList<>();

        // For the property account, only rows without a detail code count. The result is the net
        // debtor minus creditor rather than a plain sum.
        if (accCode.equals(Global.getPropertyAccountCode())) {
            // Net view of the property account: credit postings as creditor, debit postings as
            // debtor, both restricted to rows without a detail code.
            q += "SELECT SUM(debtor)-SUM(creditor) as sum from (" +
                    "SELECT  CrAccCode as AccCode,SUM( Price)as creditor,0 as debtor FROM " + "Operations" +
                    " WHERE  CrAccCode = '" + Global.getPropertyAccountCode() + "'" + " AND  CrAccDetailCode IS NULL " + dateFilter + descriptionFilter
                    + " Group BY AccCode";
            // UNION ALL keeps identical sums from both halves instead of merging them.
            q = q + " UNION ALL ";
            q += "SELECT  DbAccCode as AccCode,0 as creditor,SUM( Price) as debtor FROM " + "Operations" +
                    " WHERE  DbAccCode = '" + Global.getPropertyAccountCode() + "'" + " AND  DbAccDetailCode IS NULL " + dateFilter + descriptionFilter
                    + " Group BY AccCode";

            // Both halves group on the same code, so the outer grouping yields at most one row.
            q += ")x" +
                    " group by AccCode";
            // dateFilter appears once in each half and the account code is inlined, so the date
            // arguments are bound twice and nothing else.
            args.addAll(dateFilterArgs);
            args.addAll(dateFilterArgs);

        } else {
            // The plain sum matches the code on either side, with the code bound twice.
            q += "SELECT SUM( Price) FROM " + "Operations" +

                    " WHERE ( DbAccCode=?" +
                    " OR  CrAccCode=?) " +
                    dateFilter + descriptionFilter;
            // The two account placeholders come before the date ones because dateFilter follows them in
            // the text. A row with this code on both sides is counted once.
            args.add(accCode);
            args.add(accCode);
            args.addAll(dateFilterArgs);

        }

        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0) {
                cursor.close();
                return "0";
            }

            String price = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                price = cursor.getString(0);

            // Fraction removed before formatting.
            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

            // Negative results are shown as magnitude plus " -".
            if (price.contains("-"))
                result = Global.formatPrice(price.replace("-", "")) + " -";
            else
                result = Global.formatPrice(price);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Builds a Date condition for an explicit pair and appends its values to args in placeholder
     * order; equal dates give one exact-match argument.
     */
    private static String dateRangeCondition(String fromDate, String toDate, List<String> args) {
        // With both dates "12/34" the condition is " Date=?" bound to "1234".
        if (toDate.equals(fromDate)) {
            args.add(toDate.replace("/", ""));
            return " Date=?";
        }
        // The upper bound is added first because "<=?" comes first in the returned text.
        args.add(toDate.replace("/", ""));
        args.add(fromDate.replace("/", ""));
        return "( Date<=? AND  Date>=?)";
    }

    /**
     * Turns a comma-separated list into "?" placeholders, adding each item to args with
     * surrounding spaces and one pair of single quotes removed.
     */
    private static String inListPlaceholders(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        // The limit -1 keeps trailing empty items, so "'a'," gives two placeholders, the second
        // bound to "".
        for (String item : list.split(",", -1)) {
            String value = item.trim();
            // Quotes are only stripped when the item is at least two characters long and both
            // starts and ends with a quote; "'11'" becomes "11".
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
                value = value.substring(1, value.length() - 1);
            // A comma separates each placeholder after the first.
            if (placeholders.length() > 0)
                placeholders.append(",");
            placeholders.append("?");
            args.add(value);
        }
        return placeholders.toString();
    }

    /**
     * Returns the total Price of rows whose debit or credit account code starts with acc_code and
     * that carry no detail code, optionally limited to one month. Only the outcome and income
     * prefixes build a query; any other acc_code leaves sql empty.
     */
    public BigDecimal getAccountMonthTotal(String acc_code,String date) {
        // str_filter stays empty when no month is given, which leaves only acc_code bound.
        String str_filter = "";
        String[] args;
        // A non-empty date adds a month test on the first six characters of Date.
        if(!date.equals("")) {
            str_filter = "SUBSTR( Date,0,7) = ?";
            // date is bound after Global.normalize, with no slash removal, so it must already be
            // in the six-digit year-month form.
            args = new String[]{acc_code, Global.normalize(date)};
        }
        else
            args = new String[]{acc_code};

        // The " AND " is added only once a filter exists.
        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        if(acc_code.equals(Global.getOutcomePrefix())) {
            // The outcome query takes debit codes whose first character equals the bound acc_code
            // and whose debit detail code is NULL.
            sql = Utils.appendThree(Utils.concatFive("SELECT SUM( Price)as price FROM ", "Operations", " WHERE SUBSTR(", " DbAccCode", ",0,").append(2)
                    .append(") = ?")
                    .append(" AND "), " DbAccDetailCode", " IS NULL ", str_filter);
        }

        if(acc_code.equals(Global.getIncomePrefix())) {
            // The income query does the same on the credit side.
            sql = Utils.appendThree(Utils.concatFive("SELECT SUM( Price)as price FROM ", "Operations", " WHERE SUBSTR(", " CrAccCode", ",0,").append(2)
                    .append(") = ?")
                    .append(" AND "), " CrAccDetailCode", " IS NULL ", str_filter);
        }
        // total stays zero for no rows, a NULL sum or a failure.
        BigDecimal total = BigDecimal.ZERO;

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0) {
                cursor.close();
                return total;
            }

            if(cursor.moveToFirst()){
                // A SUM over no matching rows is NULL, which gives zero here.
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    // Fraction cut before the BigDecimal is built.
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");

                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    public int correctBankOperations() {
        // The handle is taken before the try so the finally block can end the transaction on it.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            // Both updates share one transaction, so they commit together or not at all.
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getBankAccountTitle());
            values.put(" CrAccCode",Global.getBankAccountCode());
            // Credit-side rows whose detail code belongs to an AccountType 2 detail but whose
            // credit code differs from the bank code are moved to the bank code and title.
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getBankAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " DetailCode as CrAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=2)",

                    null

            );
            // A fresh ContentValues keeps the credit columns from being written again by the
            // debit-side update.
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getBankAccountTitle());
            values.put(" DbAccCode", Global.getBankAccountCode());
            // Same rewrite on the debit side; the returned count is the sum of both updates.
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getBankAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " DetailCode as DbAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=2)",

                    null
            );
            // Only marking the transaction successful makes endTransaction commit; an exception
            // skips this line and the work is rolled back.
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            // endTransaction runs on every path, then the handle is closed; the next helper call
            // reopens the database.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Balance of the property account on the debit side, up to and including the given date. A null or
     * empty date sums the whole history.
     */
    public BigDecimal getBalanceUntilDate(String date){
        // The property code is inlined, so the only possible argument is the date.
        String sql = Utils.concatFive("SELECT SUM( Price) as sum FROM ", "Operations", " WHERE ", " DbAccCode", " = '").append(Global.getPropertyAccountCode()).append("'").toString();

        // A null date is treated as "" so the equals check below is safe.
        if (date == null) date = "";
        String[] args = null;
        if (!date.equals("")) {
            sql = sql + " AND " + " Date<=?";
            // Slashes are removed and the upper bound is inclusive.
            args = new String[]{date.replace("/", "")};
        }

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return BigDecimal.ZERO;
            }

            // No row returns zero.
            if(cursor.getCount()<=0) {
                cursor.close();
                return BigDecimal.ZERO;
            }

            String res;
            // moveToFirst failing leaves "0" as the text to parse.
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);

            cursor.close();

            // Fraction dropped; "1200.9" becomes "1200".
            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");

            return  new BigDecimal(res);
        }catch (Exception e){
            e.getMessage();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same rewrite as correctBankOperations, for AccountType=1 details and the type-one account code
     * and title.
     */
    public int updateTypeOneAccountRefs() {
        // The handle is taken before the try so the finally block can always end the transaction.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            // Both updates commit together or not at all.
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getCashAccountTitle());
            values.put(" CrAccCode",Global.getCashAccountCode());
            // Credit-side rows whose credit detail code belongs to an AccountType 1 detail but
            // whose credit code differs from the cash code are moved to the cash code and title.
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getCashAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " DetailCode as CrAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=1)",

                    null

            );
            // A new ContentValues keeps the credit columns out of the debit update.
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getCashAccountTitle());
            values.put(" DbAccCode", Global.getCashAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getCashAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " DetailCode as DbAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=1)",

                    null
            );
            // Without this call endTransaction would roll back both updates.
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            // The transaction ends and the handle closes on every path, including the -1 return.
            db.endTransaction();
            db.close();
        }
    }

    public String getDetailBalance(String account_code,String dtlCode) {
        // The first half sums credit rows for the account and detail as creditor; the second,
        // appended below, sums debit rows as debtor.
        StringBuilder sql = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                "SELECT  CrAccDetailCode as DetailCode,SUM( Price)as creditor,0 as debtor FROM ",
                "Operations"," WHERE ", " CrAccCode");
        
        // The account code and detail code are both placeholders in each half.
        Utils.appendFour(sql, " = ?", " AND ", " CrAccDetailCode", " IS NOT NULL  AND ");
        
        sql.append(" CrAccDetailCode").append("=?");

        // The first half is closed with its group and joined to the second half by UNION ALL.
        sql = Utils.concatFive(Utils.concat(sql.append(" Group BY DetailCode").toString()," UNION ALL "),
                "SELECT  DbAccDetailCode as DetailCode,0 as creditor,SUM( Price) as debtor FROM ",
                "Operations"," WHERE ", " DbAccCode");
        
        Utils.appendFour(sql, " = ?", " AND ", " DbAccDetailCode", " IS NOT NULL  AND ");
        sql.append(" DbAccDetailCode").append("=?");
        // The outer query nets debtor minus creditor per detail; for credit 300 and debit 500 the
        // result is "200".
        String qry = Utils.concat(sql.append(" Group BY DetailCode").toString(), ")x group by DetailCode");
        // Argument order follows the text: account then detail for the credit half, then the same
        // pair for the debit half.
        String[] args = new String[]{account_code, dtlCode, account_code, dtlCode};

        String total = "0";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }
            String res;
            // No count check here: an empty result gives moveToFirst false and the text "0".
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res=String.valueOf(BigDecimal.ZERO);

            // Fraction cut; the text is returned without formatting.
            if(res.indexOf(".")!=-1)
                res = res.replace(res.substring(res.indexOf(".")),"");
            total=res;
            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }
        return total;
    }

    public int updatePersonAccountRefs() {
        // The handle is taken before the try so the finally block can end the transaction.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getReceivablesAccountTitle());
            values.put(" CrAccCode",Global.getReceivablesAccountCode());
            // Credit-side rows whose detail code appears among PersonInfo.PersonDetailCode but
            // whose credit code is not the receivables code are moved to the receivables code and
            // title.
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getReceivablesAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " PersonDetailCode as CrAccDetailCode FROM PersonInfo)",

                    null

            );
            // Fresh values so only debit columns are set in the second update.
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getReceivablesAccountTitle());
            values.put(" DbAccCode", Global.getReceivablesAccountCode());
            // Same rewrite on the debit side; the two counts are added.
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getReceivablesAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " PersonDetailCode as DbAccDetailCode FROM PersonInfo)",

                    null
            );
            // Commits both updates together.
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            // The transaction ends and the handle closes on every path.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * totalType selects credit sum, debit sum, or their difference ("sum") for one detail code. date
     * is "All", one of the Current* keywords, or "" to use from_date/to_date. Any other non-empty
     * date string applies no filter.
     */
    public String getAccountTotal(String totalType, String dtlCode,String date,String from_date,String to_date) {
        String str_filter = "";
        ArrayList<String> filterArgs = new ArrayList<>();
        // "All" leaves str_filter empty, so no date arguments are added.
        if(!date.equals("All")){
            if(!date.equals("")){
                String cur_date = Global.getCurrentDate().replace("/","");
                if(date.equals("CurrentDay"))
                    str_filter = Utils.concat(" Date=",cur_date);

                if(date.equals("CurrentYear"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");

                if(date.equals("CurrentMonth"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");

                if(date.equals("CurrentWeek")){
                    // The week starts daysSinceWeekStart days before today. std_date is that
                    // day, formatted by shifting the calendar back.
                    int daysDiff = Global.daysSinceWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    // Calendar.DAY_OF_MONTH and Calendar.DATE are the same field, so this shift
                    // matches the other methods.
                    String std_date = Utils.formatShiftedDate(cal, Calendar.DAY_OF_MONTH, daysDiff);

                    str_filter = Utils.concat("( Date<=",cur_date);
                    // The week's lower bound is only added when from_date is non-null.
                    if(from_date!=null) {
                        str_filter = Utils.concatFour(str_filter," AND "+" Date>=", std_date, ")");
                    }
                }
            }
            else if (!from_date.equals(to_date) || !to_date.equals("")){
                // Equal dates give an exact match with one argument.
                if(to_date.equals(from_date)) {
                    str_filter = " Date=?";
                    filterArgs.add(to_date.replace("/", ""));
                }
                else {
                    // Upper bound first, matching the order in which to_date and from_date are
                    // added.
                    str_filter = "( Date<=?" + " AND " + " Date>=?)";
                    filterArgs.add(to_date.replace("/", ""));
                    filterArgs.add(from_date.replace("/", ""));
                }
            }
        }

        // The filter gets its " AND " only once it exists.
        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        ArrayList<String> args = new ArrayList<>();

        // "creditor" sums rows where the detail code is on the credit side, grouped by that code,
        // so one row comes back per matching code.
        if(totalType.equals("creditor")) {
            StringBuilder builder = Utils.concatFive("", "SELECT SUM( Price)as sum_creditor FROM ", "Operations", " WHERE ", " CrAccDetailCode");

            builder.append(" = ? AND ").append(" CrAccDetailCode");

            Utils.appendFour(builder, " IS NOT NULL ", str_filter, " Group BY ", " CrAccDetailCode");

            sql = builder.toString();
            // The detail code placeholder comes before the date placeholders in the text, so it is
            // added first.
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        // "debtor" is the same query on the debit detail column.
        if(totalType.equals("debtor")) {
            StringBuilder builder = Utils.concatFive("", "SELECT SUM( Price)as sum_debtor FROM ", "Operations", " WHERE ", " DbAccDetailCode");
            builder.append(" = ? AND ").append(" DbAccDetailCode");
            Utils.appendFour(builder, " IS NOT NULL ", str_filter, " Group BY ", " DbAccDetailCode");
            sql = builder.toString();
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        // "sum" nets debit-side totals minus credit-side totals for the detail code across both
        // halves of a UNION.
        if(totalType.equals("sum")){
            StringBuilder builder = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                    "SELECT  CrAccDetailCode as Code,SUM( Price)as creditor,0 as debtor FROM ",
                    "Operations"," WHERE ", " CrAccDetailCode");

            // The credit half compares the credit detail code and requires it to be non-null.
            builder.append(" = ? AND ").append(" CrAccDetailCode");

            // The credit half is closed with its filter and group, then joined to the debit half
            // by UNION ALL.
            builder = Utils.concatFive(Utils.concat(Utils.appendThree(builder, " IS NOT NULL ", str_filter,
                    " Group BY Code"), " UNION ALL "),
                    "SELECT  DbAccDetailCode as Code,0 as creditor,SUM( Price) as debtor FROM ",
                    "Operations"," WHERE ", " DbAccDetailCode");
            
            builder.append(" = ? AND ").append(" DbAccDetailCode");
            sql = Utils.concat(Utils.appendThree(builder, " IS NOT NULL ", str_filter, " Group BY Code"),")x group by Code");
            // Each half has one detail placeholder followed by its own copy of the date
            // placeholders, so the list is detail, dates, detail, dates.
            args.add(dtlCode);
            args.addAll(filterArgs);
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        String total = "0";
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args.toArray(new String[0]));

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return "0";
            }

            if(cursor.getCount()<=0) {
                cursor.close();
                return "0";
            }


            String res;
            // With no row the result is "0".
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);


            // Fraction cut; the text is returned unformatted.
            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");

            total=res;

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }


        return total;
    }

    /**
     * The two merged account codes are redirected to the property account code before querying.
     * The method sums operations under accountCode that have no detail code, optionally for one
     * month.
     */
    public BigDecimal getAccountTotalForMonth(String groupPrefix,String accountCode,String date) {
        
        // The debit-side merged code is treated as the property account.
        if(accountCode.equals(Global.debitPropertyCode())) accountCode=Global.getPropertyAccountCode();
        
        
        // The credit-side merged code is treated the same way, so either maps onto one account.
        if(accountCode.equals(Global.creditPropertyCode())) accountCode=Global.getPropertyAccountCode();


        String str_filter = "";
        String[] args;
        // A month filter compares the first six characters of Date with date after
        // Global.normalize; slashes are not removed here.
        if(!date.equals("")) {
            str_filter = "SUBSTR( Date,0,7) = ?";
            args = new String[]{accountCode, Global.normalize(date)};
        }
        else
            args = new String[]{accountCode};

        // " AND " is added only when a month filter exists.
        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        // Outcome queries test the debit code exactly, bound to accountCode, and keep rows with no
        // debit detail.
        if(groupPrefix.equals(Global.getOutcomePrefix())) {
            StringBuilder builder = Utils.concatFive("SELECT SUM( Price)as price FROM ","Operations"," WHERE ", " DbAccCode", "=?");
            Utils.appendFour(builder, " AND ", " DbAccDetailCode", " IS NULL ", str_filter);
            sql = builder.toString();
        }

        // Income queries do the same on the credit side.
        if(groupPrefix.equals(Global.getIncomePrefix())) {
            StringBuilder builder = Utils.concatFive("SELECT SUM( Price)as price FROM ","Operations"," WHERE ", " CrAccCode", "=?");
            Utils.appendFour(builder, " AND ", " CrAccDetailCode", " IS NULL ", str_filter);
            sql = builder.toString();
        }

        BigDecimal total = BigDecimal.ZERO;

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0) {
                cursor.close();
                return total;
            }

            // A NULL sum becomes zero.
            if(cursor.moveToFirst()){
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    // Cut at the decimal point before parsing.
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");

                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    /**
     * Total over person-account operations on the credit side (sum_creditor true) or the debit
     * side. It is optionally filtered by date and detail code and returned through
     * Global.formatPrice.
     */
    public String getFilteredTotal(Boolean sum_creditor,String date,String from_date,String to_date,String dtlCode) {

        // filter collects arguments in textual order: date values first, then the detail code.
        ArrayList<String> filter = new ArrayList<>();

        String str_filter = "";
        // "All" skips the date filter.
        if(!date.equals("All")){
            if(!date.equals("")){
                String cur_date = Global.getCurrentDate().replace("/","");
                if(date.equals("CurrentDay"))
                    str_filter = Utils.concat(" Date=",cur_date);

                if(date.equals("CurrentYear"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");

                if(date.equals("CurrentMonth"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");

                if(date.equals("CurrentWeek")){
                    int daysDiff = Global.daysSinceWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    String std_date = Utils.formatShiftedDate(cal, Calendar.DAY_OF_MONTH, daysDiff);

                    str_filter = Utils.concat("( Date<=",cur_date);
                    // The week's lower bound depends on from_date being non-null.
                    if(from_date!=null) {
                        str_filter = Utils.concatFour(str_filter," AND "+" Date>=", std_date, ")");
                    }
                }
            }
            else if (!from_date.equals(to_date) || !to_date.equals("")){
                // Only an end date gives an inclusive upper bound; from_date "" and to_date
                // "12/34" give " Date<=?" bound to "1234".
                if(from_date.equals("") && to_date.length()>0) {
                    str_filter = " Date<=?";
                    filter.add(to_date.replace("/", ""));
                }
                else {
                    // Equal dates give an exact match.
                    if (to_date.equals(from_date)) {
                        str_filter = " Date=?";
                        filter.add(to_date.replace("/", ""));
                    }
                    else {
                        // Upper bound value first, lower bound second.
                        str_filter = "( Date<=?" + " AND " + " Date>=?)";
                        filter.add(to_date.replace("/", ""));
                        filter.add(from_date.replace("/", ""));
                    }
                }
            }
        }

        String str_dltCode = "";
        if(dtlCode!=null && !dtlCode.equals("")) {
            // The detail test follows the side chosen by sum_creditor.
            if(sum_creditor) str_dltCode = " AND "+" CrAccDetailCode"+" = ?";
            else  str_dltCode = " AND "+" DbAccDetailCode"+" = ?";
            // Added after the date values because str_dltCode is appended after str_filter in the
            // final text.
            filter.add(dtlCode);
        }

        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);


        StringBuilder builder;
        String code_column;
        // sum_creditor true reads credit-side rows; the receivables code is then required on the
        // credit column.
        if(sum_creditor) {
            builder =
                    Utils.concatFive("SELECT SUM( Price) as sum FROM ","Operations"," WHERE ", " CrAccDetailCode", " IS NOT NULL AND ");
            code_column = " CrAccCode";
        }
        else {
            builder =
                    Utils.concatFive("SELECT SUM( Price) as sum FROM ","Operations"," WHERE ", " DbAccDetailCode", " IS NOT NULL AND ");

            code_column = " DbAccCode";
        }

        // The receivables code is inlined; the date filter and then the detail filter follow, in
        // the order their arguments were added.
        String sql = builder.append(code_column).append(" = '").append(Global.getReceivablesAccountCode()).append("' ")
                .append(str_filter).append(str_dltCode).toString();


        String total = "0";
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql,filter.toArray(new String[0]));

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return "0";
            }

            if(cursor.getCount()<=0) {
                cursor.close();
                return "0";
            }


            String res;
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);


            // Fraction cut before formatting.
            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");
            // Global.formatPrice gives display text, not a number.
            total= Global.formatPrice(res);

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    public int countOperationsByDetail(String detailCode) {
        // The normalized form is bound alongside the raw code so rows stored in either form are
        // counted.
        String str_code = Global.normalize(detailCode);

        // The query counts rows whose debit detail or credit detail matches either form of the
        // code.
        StringBuilder sql = Utils.concatFive("SELECT COUNT(*) FROM ","Operations"," WHERE (", " DbAccDetailCode", " IS NOT NULL AND (");
        Utils.appendFour(sql, " DbAccDetailCode", "=? OR ", " DbAccDetailCode", "=?)) OR(");
        Utils.appendFour(sql, " CrAccDetailCode", " IS NOT NULL AND (", " CrAccDetailCode", "=? OR ");
        String qry = Utils.appendTwo(sql, " CrAccDetailCode", "=?))");
        // Order follows the text: raw then normalized for the debit side, then the same pair for
        // the credit side.
        String[] args = new String[]{detailCode, str_code, detailCode, str_code};

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            int res=0;
            // The count query always returns one row, so res is read directly.
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getInt(0);

            cursor.close();
            return res;
        }catch (Exception e){
            e.getMessage();
        }

        // -1 means the query failed, as distinct from a count of 0.
        return -1;
    }

    public BigDecimal getCreditDetailBalanceBefore(String detailCode, String date) {
        // Sums credit-side postings of one detail code strictly before a date.
        StringBuilder sql = Utils.concatFive("SELECT SUM( Price) FROM ","Operations"," WHERE ", " CrAccDetailCode", " IS NOT NULL  AND ");
        Utils.appendFour(sql," CrAccDetailCode", "=?", " AND ", " Date");
        // The bound is strict, so postings on the given date itself are not counted.
        String qry = sql.append("<?").toString();
        // Slashes are removed so the bound date matches the stored form.
        String[] args = new String[]{detailCode, date.replace("/","")};

        BigDecimal total = BigDecimal.ZERO;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0) {
                cursor.close();
                return total;
            }

            if(cursor.moveToFirst()){
                // A NULL sum becomes zero.
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    // Cut at the decimal point before parsing.
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");
                    
                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }


    public boolean hasOperation(TransactionDetails transaction) {
        // Counts rows with the same price, date, time, description and both account codes as
        // transaction, then adds detail conditions for each side.
        StringBuilder query = Utils.concatFive("SELECT COUNT(*) FROM ", "Operations", " WHERE "
                , " Price", "=? AND ");
        query.append(" Date").append("=? AND ");
        query.append(" Time").append("=? AND ");
        query.append(" Description").append("=? AND ");
        query.append(" DbAccCode").append("=? AND ");
        query.append(" CrAccCode").append("=?");
        List<String> args = new ArrayList<String>();
        // Values are added in the same order as the six placeholders: Price, Date, Time,
        // Description, DbAccCode (from Source), CrAccCode (from Account).
        args.add(String.valueOf(transaction.Amount));
        args.add(String.valueOf(transaction.Date));
        args.add(String.valueOf(transaction.Time));
        args.add(String.valueOf(transaction.Category));
        args.add(String.valueOf(transaction.Source));
        args.add(String.valueOf(transaction.Account));
        String operationCriteria = query.toString();

        StringBuilder creditCriteria;
        // A null Owner requires both credit detail columns to be NULL; otherwise both must equal
        // Tag and Owner.
        if (transaction.Owner == null) {
            creditCriteria = Utils.concatTwo(operationCriteria, " AND  CrAccDetailTitle IS NULL AND  CrAccDetailCode IS NULL");
        } else {
            creditCriteria = Utils.concatTwo(operationCriteria, " AND ( CrAccDetailCode IS NOT NULL  AND  CrAccDetailTitle=? AND  CrAccDetailCode=?)");
            // Title is bound before code because CrAccDetailTitle=? precedes CrAccDetailCode=? in
            // the text.
            args.add(String.valueOf(transaction.Tag));
            args.add(String.valueOf(transaction.Owner));
        }
        String withCredit = creditCriteria.toString();

        String fullQuery;
        // A null Extra requires no debit detail; otherwise Destination and Extra must match the
        // debit detail title and code.
        if (transaction.Extra == null) {
            fullQuery = Utils.concat(withCredit, " AND  DbAccDetailTitle IS NULL AND  DbAccDetailCode IS NULL");
        } else {
            fullQuery = Utils.concat(withCredit, " AND ( DbAccDetailCode IS NOT NULL  AND  DbAccDetailTitle=? AND  DbAccDetailCode=?)");
            // Title before code, following the placeholder order.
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
        // Any matching row counts; a failure reports false, the same as no match.
        return toReturn > 0;
    }

    public BigDecimal getDebitDetailBalanceBefore(String detailCode, String to) {
        // Sums debit-side postings of one detail code strictly before a date.
        StringBuilder query = Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE "
                , " DbAccDetailCode", " IS NOT NULL  AND ");
        query.append(" DbAccDetailCode").append("=? AND ");
        query
                .append(" Date").append("<?");
        // The detail code is bound first and the date second, stripped of slashes.
        String[] args = {String.valueOf(detailCode), to.replace("/", "")};
        SQLiteDatabase db = null;
        Cursor cur = null;
        BigDecimal toReturn = BigDecimal.ZERO;
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query.toString(), args);
            if (cur == null) return toReturn;
            if (cur.getCount() <= 0) {
                cur.close();
                return toReturn;
            }
            if (cur.moveToFirst()) {
                // Missing or NULL sums become "0".
                String price = cur.isNull(0) || cur.getString(0).equals("null") || cur.getString
                        (0).equals("NULL") || cur.getString(0).equals("") ? "0" : cur.getString(0);
                // Fraction cut before parsing.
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

    public String getAccountTotal(String groupPrefix, String periodType, String from, String to) {
        String periodCriteria;
        List<String> periodArgs = new ArrayList<String>();
        // "All" gives no date filter.
        if (!periodType.equals("All")) {
            if (periodType.equals("")) {
                // Both dates empty give no filter, equal dates an exact match, and anything else
                // an inclusive range with the upper bound bound first.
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
                // CurrentDay inlines today; other keywords replace criteria below.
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
                // The week starts daysSinceWeekStart() days before today. The lower bound is added
                // only when `from` is non-null; otherwise only the "up to today" bound applies.
                if (periodType.equals("CurrentWeek")) {
                    int weekDay = Global.daysSinceWeekStart() * -1;
                    Calendar weekCalendar = Calendar.getInstance();
                    String weekFrom = Utils.formatShiftedDate(weekCalendar, Calendar.DAY_OF_MONTH, weekDay);
                    // weekTo is the open upper-bound part; it stays unclosed unless the lower
                    // bound is added.
                    String weekTo = Utils.concat("( Date<=", todayDate);
                    criteria = from != null ? Utils.concatFour(weekTo, " AND  Date>=", weekFrom
                            , ")") : weekTo;
                }
                // LastMonth compares the first six characters of Date with
                // PersianDateUtils.previousMonthDate(); other keywords keep the criteria built
                // above.
                periodCriteria = periodType.equals("LastMonth")
                        ? Utils.newBuilder("SUBSTR( Date,0,7) = '").append(PersianDateUtils.previousMonthDate()).append("'").toString()
                        : criteria;
                // LastYear overrides everything with a test on the first four characters of Date.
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
        // The period gets its " AND " only when present.
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ", periodCriteria);

        // only the debit or credit account group has a query; any other code leaves it empty
        String query = groupPrefix.equals(Global.getOutcomePrefix())
                ? Utils.appendThree(Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE SUBSTR("
                        , " DbAccCode", ",0,")
                        .append(2).append(") = '")
                        .append(groupPrefix).append("' AND "), " DbAccDetailCode", " IS NULL ", periodCriteria)
                : "";
        // For the income prefix the credit side is summed instead.
        if (groupPrefix.equals(Global.getIncomePrefix()))
            query = Utils.appendThree(Utils.concatFive("SELECT SUM( Price) FROM ", "Operations", " WHERE SUBSTR("
                    , " CrAccCode", ",0,")
                    .append(2).append(") = '")
                    .append(groupPrefix).append("' AND "), " CrAccDetailCode", " IS NULL ", periodCriteria);
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            // Only period values are bound, since the prefix is inlined.
            cur = db.rawQuery(query, periodArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) {
                cur.close();
                return "0";
            }
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            // Fraction removed before formatting.
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatPrice(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public int deleteOperation(TransactionDetails transaction) {
        try {
            // Each operation may have an image file named after its Id in Global.imageFolderPath;
            // it is removed first.
            String imagepath = Global.imageFolderPath + "/" + transaction.Title + ".png";
            File fileToDelete = new File(imagepath);
            if (fileToDelete.exists()) fileToDelete.delete();
        } catch (Exception exception) {
            String ss = exception.getMessage();
        }
        int toReturn = -1;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            // Deletes by Id, which is TransactionDetails.Title; the return is the deleted row
            // count, or -1 on failure.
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
            // to is bound as given without removing slashes, unlike most date bounds in this
            // class, so it must already be in the stored form; the bound is strict.
            toReturn = db.delete("Operations", " Date<?", new String[]{to});
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public String getPersonBalance(boolean debit, String to) {
        List<String> columns = new ArrayList<String>();
        // A null date is treated as "" so no filter is applied.
        if (to == null) to = "";
        String periodCriteria = "";
        List<String> periodArgs = new ArrayList<String>();
        if (!to.equals("")) {
            // The upper bound is inclusive and appears in both UNION halves.
            periodCriteria = " Date<=?";
            periodArgs.add(to.replace("/", ""));
        }
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ", periodCriteria);
        String query;
        // debit true totals persons whose receivables postings leave them with a positive
        // debit-minus-credit balance; false totals those with a positive credit-minus-debit
        // balance.
        if (debit) {
            String header = Utils.appendTwo(new StringBuilder(), "SELECT SUM(result) from (",
                    "SELECT PersonName,PersonDetailCode,SUM(debit)-SUM(credit) result from (");
            // Credit-side receivables rows feed the debit column for each person.
            StringBuilder firstPart = Utils.concatFive(header,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            // Debit-side receivables rows feed the credit column, so the inner net is debit minus
            // credit per person.
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            // HAVING keeps only positive nets and the outer SUM adds them; persons at +300 and
            // -100 give 300.
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(debit)-SUM(credit)>0");
        } else {
            String header = Utils.appendTwo(new StringBuilder(), "SELECT SUM(result) from (",
                    "SELECT PersonName,PersonDetailCode,SUM(credit)-SUM(debit) result from (");
            // The mirror branch treats debit-side rows as credit.
            StringBuilder firstPart = Utils.concatFive(header,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,SUM( Price)as credit,0 as debit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,0 as credit,SUM( Price) as debit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            // Only persons with a positive credit-minus-debit net are kept.
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(credit)-SUM(debit)>0");
        }
        // Closes the outer SELECT SUM(result).
        String fullQuery = Utils.appendTwo(new StringBuilder(), query, ")");
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            // The date filter appears once in each half, so its values are bound twice in a row.
            List<String> queryArgs = new ArrayList<String>(periodArgs);
            queryArgs.addAll(periodArgs);
            cur = db.rawQuery(fullQuery, queryArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) {
                cur.close();
                return "0";
            }
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            // Fraction removed before formatting.
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatPrice(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public String getPersonBalanceByPeriod(boolean debit, String periodType, String from, String to) {
        List<String> columns = new ArrayList<String>();
        String periodCriteria = "";
        List<String> periodArgs = new ArrayList<String>();
        if (!periodType.equals("All")) {
            // A non-empty periodType is a keyword relative to today; "" uses the explicit from/to
            // values.
            if (!periodType.equals("")) {
                String todayDate = Global.getCurrentDate().replace("/", "");
                if (periodType.equals("CurrentDay"))
                    periodCriteria = Utils.concat(" Date="
                            , todayDate);
                if (periodType.equals("CurrentYear"))
                    periodCriteria = Utils.appendSubstring(todayDate, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");
                if (periodType.equals("CurrentMonth"))
                    periodCriteria = Utils.appendSubstring(todayDate, 0,6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");
                // Unlike some methods here, the week's lower bound is always applied.
                if (periodType.equals("CurrentWeek")) {
                    int weekDay = Global.daysSinceWeekStart()*-1;
                    Calendar weekCalendar = Calendar.getInstance();
                    String weekFrom = Utils.formatShiftedDate(weekCalendar, Calendar.DAY_OF_MONTH, weekDay);
                    String weekTo = todayDate;
                    periodCriteria = Utils.concat("( Date<=", weekTo);
                    periodCriteria = Utils.concatFour(periodCriteria, " AND  Date>=", weekFrom, ")");
                }
            } else {
                // Both dates empty give no filter; an empty from gives an upper bound only; equal
                // dates give an exact match; otherwise an inclusive range.
                if (!(from.equals(to) && to.equals(""))) {
                    if (from.equals("") && to.length() > 0) {
                        periodCriteria = " Date<=?";
                        periodArgs.add(to.replace("/", ""));
                    } else if (to.equals(from)) {
                        periodCriteria = " Date=?";
                        periodArgs.add(to.replace("/", ""));
                    } else {
                        periodCriteria = "( Date<=? AND  Date>=?)";
                        periodArgs.add(to.replace("/", ""));
                        periodArgs.add(from.replace("/", ""));
                    }
                }
            }
        }
        // Prefix " AND " only when a filter exists.
        if (!periodCriteria.equals("")) periodCriteria = Utils.concat(" AND ",periodCriteria);
        StringBuilder header = Utils.newBuilder("SELECT SUM(result) from (");
        String query;
        if (debit) {
            // Same debit-minus-credit per-person structure as getPersonBalance, with the period
            // filter in both halves.
            StringBuilder firstPart = Utils.concatFive(
                    header.append("SELECT PersonName,PersonDetailCode,SUM(debit)-SUM(credit) result from (").toString(),
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,SUM( Price)as debit,0 as credit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,0 as debit,SUM( Price) as credit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(secondPart, periodCriteria, " Group BY PersonDetailCode");
            // Positive debit nets are kept and then added up by the outer SUM.
            query = Utils.concat(query, ")x group by PersonDetailCode having SUM(debit)-SUM(credit)>0");
        } else {
            // The credit variant swaps which side feeds the credit and debit columns.
            StringBuilder firstPart = Utils.concatFive(
                    header.append("SELECT PersonName,PersonDetailCode,SUM(credit)-SUM(debit) result from (").toString(),
                    "SELECT  DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode,SUM( Price)as credit,0 as debit FROM ",
                    "Operations", " WHERE ", " DbAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
                    .append("' AND ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL ");
            query = Utils.appendTwo(firstPart, periodCriteria, " Group BY PersonDetailCode");
            query = Utils.concat(query, " UNION ALL ");
            StringBuilder secondPart = Utils.concatFive(query,
                    "SELECT  CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode,0 as credit,SUM( Price) as debit FROM ",
                    "Operations", " WHERE ", " CrAccCode")
                    .append(" = '").append(Global.getReceivablesAccountCode())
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
            // Arguments are repeated because periodCriteria sits in both UNION halves.
            List<String> queryArgs = new ArrayList<String>(periodArgs);
            queryArgs.addAll(periodArgs);
            cur = db.rawQuery(fullQuery, queryArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) {
                cur.close();
                return "0";
            }
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            // Fraction removed before formatting.
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = Global.formatPrice(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    /**
     * The result is debit total minus credit total of the property account, excluding detail rows.
     * Both UNION halves use the same account code, so the outer group yields at most one row.
     */
    public String getAccountBalance(String to) {
        // Null is treated as "" so no date limit is applied.
        if (to == null) to = "";
        List<String> dateArgs = new ArrayList<String>();
        // The credit half sums property-account credits without a detail code as creditor.
        String query = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                "SELECT  CrAccCode as AccCode,SUM( Price)as creditor,0 as debtor FROM ",
                "Operations", " WHERE ", " CrAccCode")
                .append(" = '").append(Global.getPropertyAccountCode())
                .append("' AND ")
                .append(" CrAccDetailCode")
                .append(" IS NULL").toString();
        if (!to.equals("")) {
            // The date limit is inclusive and its argument goes with the credit half.
            query = Utils.concat(query, " AND  Date<=?");
            dateArgs.add(to.replace("/", ""));
        }
        query = Utils.concat(query, " Group BY AccCode");
        query = Utils.concat(query, " UNION ALL ");
        // The debit half sums property-account debits without a detail code as debtor.
        query = Utils.concatFive(query,
                "SELECT  DbAccCode as AccCode,0 as creditor,SUM( Price) as debtor FROM ",
                "Operations", " WHERE ", " DbAccCode")
                .append(" = '").append(Global.getPropertyAccountCode())
                .append("' AND ")
                .append(" DbAccDetailCode")
                .append(" IS NULL").toString();
        if (!to.equals("")) {
            query = Utils.concat(query, " AND  Date<=?");
            // The second copy of the date argument belongs to the debit half.
            dateArgs.add(to.replace("/", ""));
        }
        query = Utils.concat(query, " Group BY AccCode");
        // Outer grouping by AccCode nets the two halves into one row.
        query = Utils.concat(query, ")x group by AccCode");
        SQLiteDatabase db = null;
        Cursor cur = null;
        String toReturn = "0";
        try {
            db = super.getReadableDatabase();
            // Only the date values are bound, in half order.
            cur = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if (cur == null) return "0";
            if (cur.getCount() <= 0) {
                cur.close();
                return "0";
            }
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            if (result.contains("."))
                result = result.replace(result.substring(result.indexOf(".")), "");
            // A negative total is shown as its formatted magnitude followed by " -". For example,
            // "-1500" becomes formatPrice("1500") + " -".
            if (result.contains("-")) toReturn = Global.formatPrice(result.replace("-", "")) + " -";
            else toReturn = Global.formatPrice(result);
            cur.close();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        return toReturn;
    }

    public BigDecimal getCreditTotal(String to) {
        // Sums credit-side postings of the property account, optionally up to and including a
        // date.
        StringBuilder builder = Utils.concatFive("SELECT SUM( Price) as sum FROM ",
                "Operations", " WHERE "
                , " CrAccCode", " = '").append(Global.getPropertyAccountCode()).append("'");
        String query = builder.toString();
        // Null is treated as "" so the whole history is summed.
        if (to == null) to = "";
        String[] dateArgs = null;
        if (!to.equals("")) {
            query = Utils.concat(query, " AND  Date<=?");
            // Slashes are removed so the bound value matches stored dates.
            dateArgs = new String[]{to.replace("/", "")};
        }
        SQLiteDatabase db = null;
        Cursor cur = null;
        BigDecimal toReturn = BigDecimal.ZERO;
        try {
            db = super.getReadableDatabase();
            cur = db.rawQuery(query, dateArgs);
            if (cur == null) return BigDecimal.ZERO;
            if (cur.getCount() <= 0) {
                cur.close();
                return BigDecimal.ZERO;
            }
            String result = BigDecimal.ZERO.toString();
            if (cur.moveToFirst()) result = cur.getString(0);
            cur.close();
            // Fraction removed before building the BigDecimal.
            if (result.indexOf(".") != -1)
                result = result.replace(result.substring(result.indexOf(".")), "");
            toReturn = new BigDecimal(result);
        } catch (Exception ex) {
            String ss = ex.getMessage();
            // Any failure, including a NULL sum, returns zero.
            return BigDecimal.ZERO;
        }
        return toReturn;
    }

    public int countAccountsByCode(TransactionDetails transaction) {
        // Counts Accounts rows whose code and description both match the credit side of
        // transaction, each in its given or alternate spelling.
        StringBuilder builder = Utils.concatFive("SELECT COUNT(*) FROM ", "Accounts", " WHERE ("
                , " AccCode", "=? OR ");
        builder.append(" AccCode").append("=?) AND (");
        builder.append(" Description").append("=? OR ");
        builder.append(" Description").append("=?)");
        String query = builder.toString();
        // Account is the credit code and Note its title; the title's alternate spelling is built
        // from the trimmed text while the plain form is bound untrimmed.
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
        // -1 means the query failed, as distinct from a count of 0.
        return toReturn;
    }

    public int countAccountsByCodeAndTitle(TransactionDetails transaction) {
        // Same check as countAccountsByCode, for the debit side: Source as the code and Reference
        // as the title.
        StringBuilder builder = Utils.concatFive("SELECT COUNT(*) FROM ", "Accounts", " WHERE ("
                , " AccCode", "=? OR ");
        builder.append(" AccCode").append("=?) AND (");
        builder.append(" Description").append("=? OR ");
        builder.append(" Description").append("=?");
        builder.append(")");
        String query = builder.toString();
        // Reference is trimmed for both bound forms; this array is built outside the try, so it
        // runs before any exception handling.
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
        // -1 on failure, otherwise the number of matching accounts.
        return toReturn;
    }

    // Doubles single quotes so user text stays inside its SQL string literal; null passes through unchanged
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }



    /**
     * Returns the first row whose Tag contains both tags as substrings, in either order. Both tags
     * go through Global.normalize, so the stored Tag has to use the same digit form.
     */
    public TransactionDetails findByTags(BillMessage webOperation) {
        // Both patterns test the same Tag column, so a row matches only when its Tag contains both
        // numbers.
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE "
                + " Tag"
                + " IS NOT NULL AND (" + " Tag"
                + " LIKE ?"
                + " AND " + " Tag"
                + " LIKE ?" + ")";
        // Each number is wrapped in % for a substring match after Global.normalize.
        String[] args = {
                "%" + Global.normalize(webOperation.billNumber) + "%",
                "%" + Global.normalize(webOperation.payNumber) + "%"
        };
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // Only the first matching row is read; with several matches the order is SQLite's.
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
        // Looks up one operation by its text Id, which is TransactionDetails.Title.
        String query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
                + "Operations"
                + " WHERE " + " Id" + "=?";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            // String.valueOf keeps the binding a String; a null id is bound as the text "null".
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // Ids are assumed unique, so only the first row is read.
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

    public TransactionDetails findByAccountSide(String id, Boolean selectDbAcc) {

        String query = "";
        // The opposite side's title comes from Accounts.Description: selectDbAcc true replaces
        // CrAccTitle, false replaces DbAccTitle.
        String columns = "Operations. LocalAutoKey," +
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
        // The join uses the credit code when selectDbAcc is true and the debit code otherwise, so
        // rows whose code is missing from Accounts are not returned.
        query = "SELECT " + columns + " FROM "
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
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                // This select list stops after DbAccDetailTitle, so AddTime and EditTime,
                // positions 17 and 18 in readOperation, are not part of it.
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
     * Only rows credited to the opening-balance account are searched. The descending LocalAutoKey order
     * makes the first row the most recently inserted one.
     */
    public TransactionDetails findLatestByDetailCode(String detailCode) {
        // SELECT * hands readOperation the table's physical column order, so the positional
        // mapping depends on that order.
        String query = "SELECT * FROM " + "Operations"
                + " WHERE " + " CrAccCode" + "='" + Global.getOpeningAccountCode() + "'"
                + " AND " + " DbAccDetailCode" + "=?"
                + " ORDER BY " + " LocalAutoKey" + " desc";
        try {
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            // Only the detail code is bound; the opening account code is inlined.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(detailCode)});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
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
     * exist. The code is bound both as given and after Global.normalize, so rows stored in
     * either digit form match.
     */
    public List listDescriptionsByAccount(String accCode) {
        // Descriptions are collected in the order SQLite returns them, most recent LocalAutoKey
        // first.
        List<String> list = new ArrayList<String>();
        try {
            String code = String.valueOf(accCode);
            String convertedCode = String.valueOf(Global.normalize(accCode));
            String query = "Select distinct( Description) FROM "
                    + "Operations" + " WHERE ( "
                    + "CrAccCode=? OR  CrAccCode=?)"
                    + " OR ( DbAccCode=? OR  DbAccCode=?)"
                    + " ORDER BY  LocalAutoKey desc" + " LIMIT 40";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{code, convertedCode, code, convertedCode});
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            String description = "";
            if (cursor.moveToFirst()) {
                do {
                    description = "";
                    // NULL or placeholder descriptions are added as "", so the list can contain
                    // one empty entry.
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

    public List listDescriptionsByDetail(String accDetail) {
        List<String> list = new ArrayList<String>();
        try {
            String detail = String.valueOf(accDetail);
            String convertedDetail = String.valueOf(Global.normalize(accDetail));
            // Credit-detail rows whose debit code starts with the outcome prefix, and debit-detail
            // rows whose credit code starts with the income prefix, are left out.
            String query = "Select distinct( Description) FROM "
                    + "Operations"
                    + " WHERE "
                    + "( CrAccDetailCode IS NOT NULL AND ( CrAccDetailCode=? OR  CrAccDetailCode=?) AND SUBSTR( DbAccCode,0,2)<> '" + Global.getOutcomePrefix() + "')"
                    + " OR "
                    + "( DbAccDetailCode IS NOT NULL AND ( DbAccDetailCode=? OR  DbAccDetailCode=?) AND SUBSTR( CrAccCode,0,2)<> '" + Global.getIncomePrefix() + "')"
                    + " ORDER BY  LocalAutoKey desc" + " LIMIT 40";
            SQLiteDatabase db = this.getWritableDatabase();
            // Raw and normalized detail codes are bound for each side, in placeholder order.
            Cursor cursor = db.rawQuery(query, new String[]{detail, convertedDetail, detail, convertedDetail});
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            String description = "";
            if (cursor.moveToFirst()) {
                do {
                    description = "";
                    // Empty and NULL descriptions become "".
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

    public String findLastDateByDetail(String accDetail) {
        // Finds the latest Date on which the detail code appears on either side.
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
            // MAX over no rows is NULL, so date can be null before formatting.
            if (cursor.moveToFirst()) date = cursor.getString(0);
            cursor.close();
            // Global.formatDate turns the stored digits into display form; a null result becomes
            // "".
            date = Global.formatDate(date);
            if (date == null)
                date = "";
            return date;
        } catch (Exception e) {
            String x = e.getMessage();
            return "";
        }
    }

    public TransactionDetails findAddedBySystem() {
        // AND binds tighter than OR, so the condition reads as (not null and '5') or '500', which
        // selects rows whose AddedBy is 5 or 500.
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
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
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

    public TransactionDetails findByAddedBy(int addedBy) {
        // addedBy is an int, so inlining it adds a plain number inside quotes.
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
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // The earliest inserted row with that AddedBy is returned.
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

    public TransactionDetails findLast() {
        // Highest LocalAutoKey first and LIMIT 1 give the most recently inserted operation.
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
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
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
     * Finds the account with the largest total in the outcome or income group for a period;
     * returns the item, null when no row, or an item with defaults after a failure.
     */
    public BalanceItem findTopAccount(String codeAcc, String condition) {
        String query;
        String period = "";
        // "All" leaves the period empty.
        if (condition.equals("All")) {
            period = "";
        } else {
            String date = Global.getCurrentDate();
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
                // Steps back from today to the first day of the week. weekStart is that lower bound;
                // today is the upper one.
                int weekStartOffset = Global.daysSinceWeekStart();
                weekStartOffset *= -1;
                // first day of the current week
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, weekStartOffset);
                // Formatted as a Jalali yyyyMMdd to match the stored form.
                String weekStart = PersianDateUtils.formatCompact(c.getTime());
                period = "( Date<=" + date + " AND  Date>=" + weekStart + ")";
            }
            if (condition.equals("LastWeek"))
                period = Global.getLastWeekCondition(" Date");
        }
        // The period gets " AND " only when present.
        if (!period.equals("")) period = " AND " + period;

        query = "";

        SQLiteDatabase db;
        if (codeAcc.equals(Global.getOutcomePrefix())) {
            // The inner query sums per debit code; the outer Max picks the largest, and SQLite
            // fills the bare Title and AccCode from the row holding that maximum.
            query = "SELECT Title,AccCode,Max(Price)" +
                    " from(" +
                    "SELECT  DbAccTitle as Title, DbAccCode as AccCode," +
                    "SUM( Price)as price FROM " + "Operations"
                    + " WHERE SUBSTR( DbAccCode,0," + 2 + ") = '" + codeAcc + "'"
                    + " AND  DbAccCode IS NOT NULL AND " +
                    " DbAccDetailCode IS NULL " + period + " Group by " + " DbAccCode" + ")";
        }
        if (codeAcc.equals(Global.getIncomePrefix())) {
            // The income query gets the same result by ordering the credit-code sums descending
            // and keeping the first row.
            query = "SELECT  CrAccTitle, CrAccCode" +
                    ",SUM( Price)as price" +
                    " FROM " + "Operations"
                    + " WHERE SUBSTR( CrAccCode,0," + 2 + ") = '" + codeAcc + "'" +
                    " AND  CrAccCode IS NOT NULL AND " +
                    " CrAccDetailCode IS NULL " + period + " Group by " + " CrAccCode" + " Order By price desc LIMIT 1";
        }

        // Only the expense and income codes build a query; any other code leaves query empty. A
        // query failure still returns this item with its default fields, while a null cursor or no
        // rows returns null.
        BalanceItem item = new BalanceItem();
        try {
            db = this.getWritableDatabase();

            Cursor cursor;
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                String name = "";
                // Title, code and price default to "", "" and zero when the column is empty.
                if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                    name = cursor.getString(0);
                item.Address = name;

                String code = "";
                if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals(""))
                    code = cursor.getString(1);
                item.Code = code;

                BigDecimal price;
                if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals("")) {
                    // The fraction is dropped before parsing.
                    String priceStr = cursor.getString(2);
                    // drop the fractional part
                    if (priceStr.indexOf(".") != -1)
                        price = new BigDecimal(priceStr.replace(priceStr.substring(priceStr.indexOf(".")), ""));
                    else
                        price = new BigDecimal(priceStr);
                } else {
                    price = BigDecimal.ZERO;
                }
                item.Balance = price;
            }
            cursor.close();
        } catch (Exception e) {
            String x = e.getMessage();
        }
        return item;
    }

    public TransactionDetails findByDetailCode(String accDetail) {
        // Finds the opening posting of a detail code: opening account on the debit side with the
        // detail on the credit side, or the reverse.
        String query = "SELECT * FROM " + "Operations"
                + " WHERE ("
                + " DbAccCode" + "='" + Global.getOpeningAccountCode() + "'"
                + " AND " + " CrAccDetailCode" + "=?)"
                + " OR ("
                + " CrAccCode" + "='" + Global.getOpeningAccountCode() + "'"
                + " AND " + " DbAccDetailCode" + "=?)";
        try {
            String detail = String.valueOf(accDetail);
            TransactionDetails op = null;
            SQLiteDatabase db = this.getWritableDatabase();
            // The same detail is bound to both placeholders.
            Cursor cursor = db.rawQuery(query, new String[]{detail, detail});
            if (cursor == null)
                return op;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                // With several matches, only the first row returned is read.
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
     * Lists operations of one detail code on either side for a period, newest first; null when
     * nothing matches or on failure.
     */
    public ArrayList listByDetailAndPeriod(String accDetail, String condition, String fromDate, String toDate) {
        ArrayList list = new ArrayList();
        String query;
        String period = "";
        List<String> periodArgs = new ArrayList<String>();
        if (condition.equals("All")) {
            period = "";
        } else if (condition.equals("")) {
            // Both dates empty give no filter.
            if (fromDate.equals(toDate) && toDate.equals("")) {
                period = "";
            } else if (toDate.equals(fromDate)) {
                // Equal dates give an exact match with one argument.
                period = " Date=?";
                periodArgs.add(toDate.replace("/", ""));
            } else {
                // Upper bound first, then lower bound, matching the added values.
                period = "( Date<=?" + " AND  " +
                        "Date>=?" + ")";
                periodArgs.add(toDate.replace("/", ""));
                periodArgs.add(fromDate.replace("/", ""));
            }
        } else {
            String date = Global.getCurrentDate();
            date = date.replace("/", "");
            if (condition.equals("CurrentDay"))
                period = " Date=" + date;
            if (condition.equals("CurrentYear"))
                period = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
            if (condition.equals("CurrentMonth"))
                period = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
            if (condition.equals("CurrentWeek")) {
                int weekStartOffset = Global.daysSinceWeekStart();
                weekStartOffset *= -1;
                // first day of the current week
                Calendar c = Calendar.getInstance();
                // Moves the calendar back to the week's first day.
                c.add(Calendar.DAY_OF_MONTH, weekStartOffset);
                // PersianDateUtils.formatCompact gives the digit form stored in Date.
                String weekStart = PersianDateUtils.formatCompact(c.getTime());
                period = "( Date<=" + date;
                // The lower bound is only appended when fromDate is non-null.
                if (fromDate != null) period = period + " AND  " + "Date>=" + weekStart + ")";
            }
        }
        if (!period.equals("")) period = " AND " + period;
        query = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM "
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
            List<String> args = new ArrayList<String>();
            // The detail code is bound twice, then the period values, in textual order.
            args.add(detail);
            args.add(detail);
            args.addAll(periodArgs);
            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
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

    /**
     * Table name used by the query builders below; it matches DATABASE_TABLE_OPERATIONS.
     */
    private static final String Table_Operations = "Operations";

    /**
     * Lists operations of one detail code on the credit side (itemOrProvider true) or the debit
     * side, oldest first; null on no rows or failure.
     */
    public ArrayList queryOperations(Boolean itemOrProvider, String itemCode, String periodType, String dateS, String dateE) {
        String query;
        String where = "";

        ArrayList arr = new ArrayList();
        ArrayList<String> whereArgs = new ArrayList<String>();

        Calendar cal;
        String dateSt;
        String dateEnd;
        if(!periodType.equals("All")) {

            if (!periodType.equals("")) {
                // dateEnd is today in stored digit form.
                dateEnd= Global.getCurrentDate().replace("/","");

                if (periodType.equals("CurrentDay"))
                    where = " Date=" + dateEnd;

                if (periodType.equals("CurrentYear")) {
                    StringBuilder whereBuilder = new StringBuilder();
                    // SUBSTR start 0 gives the first four characters, compared with today's year.
                    whereBuilder.append("SUBSTR( Date,0,5) = '");
                    whereBuilder.append(dateEnd.substring(0, 4));
                    whereBuilder.append("'");
                    where = whereBuilder.toString();
                }
                if (periodType.equals("CurrentMonth")) {
                    StringBuilder whereBuilder2 = new StringBuilder();
                    whereBuilder2.append("SUBSTR( Date,0,7) = '");
                    whereBuilder2.append(dateEnd.substring(0, 6));
                    whereBuilder2.append("'");
                    where = whereBuilder2.toString();
                }
                if (periodType.equals("CurrentWeek")) {
                    // Negated so the shift moves back to the week's first day.
                    int weekStartOffset = Global.daysSinceWeekStart() * -1;
                    cal = Calendar.getInstance();
                    dateSt = Utils.formatShiftedDate(cal, Calendar.DATE, weekStartOffset);
                    StringBuilder whereBuilder3 = new StringBuilder();
                    whereBuilder3.append("( Date<=");
                    whereBuilder3.append(dateEnd);
                    where = whereBuilder3.toString();
                    // The lower bound depends on dateS being non-null.
                    if (dateS != null) {
                        StringBuilder whereBuilder4 = new StringBuilder();
                        whereBuilder4.append(where);
                        whereBuilder4.append(" AND  Date>=");
                        whereBuilder4.append(dateSt);
                        whereBuilder4.append(")");
                        where = whereBuilder4.toString();
                    }
                }
            }
            else
            {
                // Skipped only when both dates are empty.
                if(!dateS.equals(dateE) || !dateE.equals("")) {
                    StringBuilder whereBuilder5 = new StringBuilder();
                    whereBuilder5.append("( Date<=");
                    // CAST turns the bound text into an integer before it is compared with Date.
                    whereBuilder5.append("CAST(? AS INTEGER)");
                    whereBuilder5.append(" AND  Date>=");
                    whereBuilder5.append("CAST(? AS INTEGER)");
                    whereBuilder5.append(")");
                    where = whereBuilder5.toString();
                    // Upper bound value first, lower bound second.
                    whereArgs.add(dateE.replace("/", ""));
                    whereArgs.add(dateS.replace("/", ""));
                    // Equal dates reset the arguments to one exact-match value.
                    if (dateE.equals(dateS)) {
                        StringBuilder whereBuilder6 = new StringBuilder();
                        whereBuilder6.append(" Date=");
                        whereBuilder6.append("CAST(? AS INTEGER)");
                        where = whereBuilder6.toString();
                        whereArgs.clear();
                        whereArgs.add(dateE.replace("/", ""));
                    }
                }
            }
        }

        // The date condition gets " AND " only when present.
        if(!where.equals("")) {
            StringBuilder whereBuilder7 = new StringBuilder();
            whereBuilder7.append(" AND ");
            whereBuilder7.append(where);
            where = whereBuilder7.toString();
        }

        // true filters the credit detail column, false the debit detail column.
        if (itemOrProvider){
            StringBuilder buildFirst = new StringBuilder()
                    .append("SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM ")
                    .append(Table_Operations)
                    .append(" WHERE ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL AND ")
                    .append(" CrAccDetailCode")
                    .append(" = ?")
                    .append(" ")
                    .append(where)
                    .append(" ORDER BY ");
            // Ascending Date then Time.
            query = Utils.appendThree(buildFirst, " Date", ",", " Time");
        }
        else {

            StringBuilder buildSecond = new StringBuilder()
                    .append("SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM ")
                    .append(Table_Operations)
                    .append(" WHERE ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL AND ")
                    .append(" DbAccDetailCode")
                    .append(" = ?")
                    .append(" ")
                    .append(where)
                    .append(" ORDER BY ");
            query = Utils.appendThree(buildSecond, " Date", ",", " Time");
        }

        ArrayList<String> queryArgs = new ArrayList<String>();
        // The detail code precedes the date values, matching the text.
        queryArgs.add(String.valueOf(itemCode));
        queryArgs.addAll(whereArgs);

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs.toArray(new String[0]));

            if (cur==null)
                return null;

            if (cur.getCount() <= 0) {
                cur.close();
                return null;
            }

            if (cur.moveToFirst())
            {
                do {
                    // Each row is mapped by position through readOperation.
                    TransactionDetails actT = readOperation(cur);
                    arr.add(actT);

                } while (cur.moveToNext());
            }

            cur.close();
            return arr;
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return null;
    }

    /**
     * Maps the standard nineteen-column select to TransactionDetails by position; an exception
     * stops filling at that field, and the object is still returned with the fields set so far.
     */
    public TransactionDetails readOperation(Cursor cur)
    {
        TransactionDetails actT = new TransactionDetails();
        try {

            // Column 0 is LocalAutoKey, parsed as an int into Id; empty becomes 0.
            if (cur.isNull(0) || cur.getString(0).equals("null") || cur.getString(0).equals("NULL") || cur.getString(0).equals(""))
                actT.Id = 0;
            else
                actT.Id = Integer.parseInt(cur.getString(0));

            // Column 1, the text Id, goes to Title; empty becomes null, which insert methods later
            // replace with a UUID.
            if (cur.isNull(1) || cur.getString(1).equals("null") || cur.getString(1).equals("NULL") || cur.getString(1).equals(""))
                actT.Title = null;
            else
                actT.Title = cur.getString(1);

            // Column 2 is Price, passed through Global.normalizeText before parsing, so a
            // malformed value ends the mapping via the catch.
            if (cur.isNull(2) || cur.getString(2).equals("null") || cur.getString(2).equals("NULL") || cur.getString(2).equals(""))
                actT.Amount = BigDecimal.ZERO;
            else
                actT.Amount = new BigDecimal(Global.normalizeText(cur.getString(2)));

            // Columns 3 and 4 are Date and Time; empty becomes "".
            if (cur.isNull(3) || cur.getString(3).equals("null") || cur.getString(3).equals("NULL") || cur.getString(3).equals(""))
                actT.Date = "";
            else
                actT.Date = cur.getString(3);

            if (cur.isNull(4) || cur.getString(4).equals("null") || cur.getString(4).equals("NULL") || cur.getString(4).equals(""))
                actT.Time = "";
            else
                actT.Time = cur.getString(4);

            // Column 5, Description, becomes Category.
            if (cur.isNull(5) || cur.getString(5).equals("null") || cur.getString(5).equals("NULL") || cur.getString(5).equals(""))
                actT.Category = "";
            else
                actT.Category = cur.getString(5);


            // Columns 6 to 9 are the credit code and title (Account, Note) and the debit code and
            // title (Source, Reference).
            if (cur.isNull(6) || cur.getString(6).equals("null") || cur.getString(6).equals("NULL") || cur.getString(6).equals(""))
                actT.Account = "";
            else
                actT.Account = cur.getString(6);

            if (cur.isNull(7) || cur.getString(7).equals("null") || cur.getString(7).equals("NULL") || cur.getString(7).equals(""))
                actT.Note = "";
            else
                actT.Note = cur.getString(7);

            if (cur.isNull(8) || cur.getString(8).equals("null") || cur.getString(8).equals("NULL") || cur.getString(8).equals(""))
                actT.Source = "";
            else
                actT.Source = cur.getString(8);

            if (cur.isNull(9) || cur.getString(9).equals("null") || cur.getString(9).equals("NULL") || cur.getString(9).equals(""))
                actT.Reference = "";
            else
                actT.Reference = cur.getString(9);

            // MonetaryUnit becomes Type, -1 when empty.
            if (cur.isNull(10) || cur.getString(10).equals("null") || cur.getString(10).equals("NULL") || cur.getString(10).equals(""))
                actT.Type = -1;
            else
                actT.Type = cur.getInt(10);

            // AddedBy becomes Level, 0 when empty.
            if (cur.isNull(11) || cur.getString(11).equals("null") || cur.getString(11).equals("NULL") || cur.getString(11).equals(""))
                actT.Level = 0;
            else
                actT.Level = cur.getInt(11);

            // The Tag column becomes Code.
            if (cur.isNull(12) || cur.getString(12).equals("null") || cur.getString(12).equals("NULL") || cur.getString(12).equals(""))
                actT.Code = "";
            else
                actT.Code = cur.getString(12);

            // Detail columns map to null rather than "" when empty, which hasOperation and
            // findOperations read as "no detail".
            if (cur.isNull(13) || cur.getString(13).equals("null") || cur.getString(13).equals("NULL") || cur.getString(13).equals(""))
                actT.Owner = null;
            else
                actT.Owner = cur.getString(13);

            if (cur.isNull(14) || cur.getString(14).equals("null") || cur.getString(14).equals("NULL") || cur.getString(14).equals(""))
                actT.Tag = null;
            else
                actT.Tag = cur.getString(14);

            if (cur.isNull(15) || cur.getString(15).equals("null") || cur.getString(15).equals("NULL") || cur.getString(15).equals(""))
                actT.Extra = null;
            else
                actT.Extra = cur.getString(15);

            if (cur.isNull(16) || cur.getString(16).equals("null") || cur.getString(16).equals("NULL") || cur.getString(16).equals(""))
                actT.Destination = null;
            else
                actT.Destination = cur.getString(16);

            // AddTime becomes Label and EditTime becomes Memo.
            if (cur.isNull(17) || cur.getString(17).equals("null") || cur.getString(17).equals("NULL") || cur.getString(17).equals(""))
                actT.Label = "";
            else
                actT.Label = cur.getString(17);

            if (cur.isNull(18) || cur.getString(18).equals("null") || cur.getString(18).equals("NULL") || cur.getString(18).equals(""))
                actT.Memo = "";
            else
                actT.Memo = cur.getString(18);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return actT;
    }

    //Update Accounts Titles
    public void updateAccountTitles()
    {
        try {

            // Every operation with the cash code on either side gets the current cash title and
            // the default detail code and wallet title.
            String accTitle = Global.getCashAccountTitle();

            // Values are bound as text so quotes in titles cannot break the statement
            String updateOpeHCrTitles =
                    "UPDATE Operations SET " +
                            " CrAccTitle=?," +
                            " CrAccDetailCode=?," +
                            " CrAccDetailTitle=?" +
                            " WHERE  CrAccCode IS NOT NULL AND  CrAccCode=?";
            // Bound in the order of the SET placeholders, with the cash code last for the WHERE.
            String[] crArgs = {
                    String.valueOf(accTitle),
                    String.valueOf(Global.getDefaultDetailCode()),
                    String.valueOf(Global.getWalletTitle()),
                    String.valueOf(Global.getCashAccountCode())};

            String updateOpeHDbTitles =
                    "UPDATE Operations SET " +
                            " DbAccTitle=?," +
                            " DbAccDetailCode=?," +
                            " DbAccDetailTitle=?" +
                            " WHERE  DbAccCode IS NOT NULL AND  DbAccCode=?";
            // Same values for the debit side.
            String[] dbArgs = {
                    String.valueOf(accTitle),
                    String.valueOf(Global.getDefaultDetailCode()),
                    String.valueOf(Global.getWalletTitle()),
                    String.valueOf(Global.getCashAccountCode())};

            SQLiteDatabase db = this.getWritableDatabase();

            // Two separate statements with no shared transaction, so a failure in the second
            // leaves the first applied.
            db.execSQL(updateOpeHCrTitles, crArgs);
            db.execSQL(updateOpeHDbTitles, dbArgs);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    //Insert two operations in one transaction
    public int insertOperationHeader(TransactionDetails opeHIns, TransactionDetails opeHRev)
    {
        // Stays 0 unless both inserts succeed and the transaction is marked successful.
        int result = 0;


        // The handle is taken outside the try so the finally block can end the transaction.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // Both rows commit together or not at all.
            db.beginTransaction();

            ContentValues cvals = new ContentValues();
            // A null or empty Title is replaced with a random UUID; the caller's object is
            // changed, so it can read the new Id afterwards.
            if (opeHIns.Title == null)
                opeHIns.Title = UUID.randomUUID().toString();

            if (opeHIns.Title.equals(""))
                opeHIns.Title = UUID.randomUUID().toString();

            // Every stored field passes through Global.normalizeText, using the same mapping
            // updateOperation uses.
            cvals.put(" Id", Global.normalizeText (opeHIns.Title));
            cvals.put(" Price", Global.normalizeText (String.valueOf(opeHIns.Amount)));
            cvals.put(" Date", Global.normalizeText (opeHIns.Date));
            cvals.put(" Time", Global.normalizeText(opeHIns.Time));
            cvals.put(" Description", Global.normalizeText (opeHIns.Category));
            cvals.put(" CrAccCode", Global.normalizeText (opeHIns.Account));
            cvals.put(" CrAccTitle", Global.normalizeText(opeHIns.Note));
            cvals.put(" DbAccCode", Global.normalizeText (opeHIns.Source));
            cvals.put(" DbAccTitle", Global.normalizeText(opeHIns.Reference));
            cvals.put(" MonetaryUnit", Global.normalizeText (String.valueOf(opeHIns.Type)));
            // AddedBy is written from Level on insert; updateOperation leaves it alone.
            cvals.put(" AddedBy", Global.normalizeText (String.valueOf(opeHIns.Level)));
            cvals.put(" Tag", Global.normalizeText(String.valueOf(opeHIns.Code)));
            cvals.put(" CrAccDetailCode", Global.normalizeText(opeHIns.Owner));
            cvals.put(" CrAccDetailTitle", Global.normalizeText(opeHIns.Tag));
            cvals.put(" DbAccDetailCode", Global.normalizeText(opeHIns.Extra));
            cvals.put(" DbAccDetailTitle", Global.normalizeText(opeHIns.Destination));
            // AddTime is the current date and time joined by an underscore, and EditTime starts as
            // "".
            cvals.put(" AddTime", Global.currentDateStamp() +"_"+Global.currentTimeStamp());
            cvals.put(" EditTime", "");

            // insertOrThrow makes a failed insert raise an exception, skipping
            // setTransactionSuccessful so the first row is rolled back.
            db.insertOrThrow(Table_Operations, null, cvals);

            //---------------------------------

            ContentValues cvals2 = new ContentValues();
            // The second row gets its own UUID if its Title is missing.
            if (opeHRev.Title == null)
                opeHRev.Title = UUID.randomUUID().toString();

            if (opeHRev.Title.equals(""))
                opeHRev.Title = UUID.randomUUID().toString();

            cvals2.put(" Id", Global.normalizeText(opeHRev.Title));
            cvals2.put(" Price", Global.normalizeText(String.valueOf(opeHRev.Amount)));
            cvals2.put(" Date", Global.normalizeText(opeHRev.Date));
            cvals2.put(" Time", Global.normalizeText(opeHRev.Time));
            cvals2.put(" Description", Global.normalizeText(opeHRev.Category));
            cvals2.put(" CrAccCode", Global.normalizeText(opeHRev.Account));
            cvals2.put(" CrAccTitle", Global.normalizeText(opeHRev.Note));
            cvals2.put(" DbAccCode", Global.normalizeText(opeHRev.Source));
            cvals2.put(" DbAccTitle", Global.normalizeText(opeHRev.Reference));
            cvals2.put(" MonetaryUnit", Global.normalizeText(String.valueOf(opeHRev.Type)));
            cvals2.put(" AddedBy", Global.normalizeText(String.valueOf(opeHRev.Level)));
            cvals2.put(" Tag", Global.normalizeText(String.valueOf(opeHRev.Code)));
            cvals2.put(" CrAccDetailCode", Global.normalizeText(opeHRev.Owner));
            cvals2.put(" CrAccDetailTitle", Global.normalizeText(opeHRev.Tag));
            cvals2.put(" DbAccDetailCode", Global.normalizeText(opeHRev.Extra));
            cvals2.put(" DbAccDetailTitle", Global.normalizeText(opeHRev.Destination));
            cvals2.put(" AddTime", Global.currentDateStamp() + "_" + Global.currentTimeStamp());
            cvals2.put(" EditTime", "");

            // The second insert also throws on failure.
            db.insertOrThrow(Table_Operations, null, cvals2);

            db.setTransactionSuccessful();

            // 1 is set only after the transaction is marked successful.
            result = 1;
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        finally
        {
            // Ends the transaction, committing or rolling back, and closes the handle on every
            // path.
            db.endTransaction();
            db.close();
        }

        return  result;
    }

    //Insert Operation
    public void insertOperation(TransactionDetails opeHIns)
    {

        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cvals = new ContentValues();
            // A missing Title is replaced with a UUID and written back to the caller's object.
            if (opeHIns.Title == null)
                opeHIns.Title = UUID.randomUUID().toString();

            if (opeHIns.Title.equals(""))
                opeHIns.Title = UUID.randomUUID().toString();

            cvals.put(" Id", Global.normalizeText(opeHIns.Title));
            cvals.put(" Price", Global.normalizeText(String.valueOf(opeHIns.Amount)));
            cvals.put(" Date", Global.normalizeText(opeHIns.Date));
            cvals.put(" Time", Global.normalizeText(opeHIns.Time));
            cvals.put(" Description", Global.normalizeText(opeHIns.Category));
            cvals.put(" CrAccCode", Global.normalizeText(opeHIns.Account));
            cvals.put(" CrAccTitle", Global.normalizeText(opeHIns.Note));
            cvals.put(" DbAccCode", Global.normalizeText(opeHIns.Source));
            cvals.put(" DbAccTitle", Global.normalizeText(opeHIns.Reference));
            cvals.put(" MonetaryUnit", Global.normalizeText(String.valueOf(opeHIns.Type)));
            cvals.put(" AddedBy", Global.normalizeText(String.valueOf(opeHIns.Level)));
            cvals.put(" Tag", Global.normalizeText(String.valueOf(opeHIns.Code)));
            cvals.put(" CrAccDetailCode", Global.normalizeText(opeHIns.Owner));
            cvals.put(" CrAccDetailTitle", Global.normalizeText(opeHIns.Tag));
            cvals.put(" DbAccDetailCode", Global.normalizeText(opeHIns.Extra));
            cvals.put(" DbAccDetailTitle", Global.normalizeText(opeHIns.Destination));
            cvals.put(" AddTime", Global.currentDateStamp() + "_" + Global.currentTimeStamp());
            cvals.put(" EditTime", "");

            // insert, unlike insertOrThrow, reports failure by return value, which is not checked
            // here.
            db.insert(Table_Operations, null, cvals);

            // The handle is closed after each insert; the helper reopens it on the next call.
            db.close();

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Delegates straight to the helper, so other code can call it on this class.
        return super.getReadableDatabase();
    }

    //Find Operation
    public TransactionDetails findOperation(TransactionDetails findOpeH)
    {
        // Finds an operation by both account codes and a debit detail code, with no credit detail;
        // SELECT * relies on the table's column order for readOperation.
        String query =
                "SELECT * FROM " +
                        Table_Operations +
                        " WHERE " +
                        " DbAccCode" +
                        "=?" +
                        " AND " +
                        " CrAccCode" +
                        "=?" +
                        " AND " +
                        " DbAccDetailCode"+
                        "=?"+
                        " AND " +
                        " CrAccDetailCode"+
                        " IS NULL ";
        // Source, Account and Extra map to the debit code, credit code and debit detail, in
        // placeholder order.
        String[] queryArgs = {
                String.valueOf(findOpeH.Source),
                String.valueOf(findOpeH.Account),
                String.valueOf(findOpeH.Extra)};

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs);

            if (cur==null)
                return null;

            if (cur.getCount() <= 0) {
                cur.close();
                return null;
            }

            if (cur.moveToFirst())
            {
                TransactionDetails actDet = readOperation(cur);
                // The first matching row is returned; the cursor is closed before returning.
                cur.close();
                return actDet;
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return null;
    }

    //Get account totals by credit or debit
    public ArrayList getAccountTotals(Boolean creditOrDebit, String accCode, String excludedCodes, String perD, String dateS, String dateE) {
        // Returns per-account totals for a first-character group on one side, leaving out listed
        // codes; null on no rows or failure.
        ArrayList arr = new ArrayList();
        ArrayList<String> whereArgs = new ArrayList<String>();


        String query;
        String where = "";

        Calendar cal;
        String dateSt;
        String dateEnd;

        if(!perD.equals("All")) {

            if (!perD.equals("")){

                // Today in stored digit form.
                dateEnd= Global.getCurrentDate().replace("/","");

                if (perD.equals("CurrentDay"))
                    where = " Date=" + dateEnd;

                if (perD.equals("CurrentYear")) {
                    StringBuilder whereBuilder7 = new StringBuilder();
                    // First four characters of Date, compared with the year.
                    whereBuilder7.append("SUBSTR( Date,0,5) = '");
                    whereBuilder7.append(dateEnd.substring(0, 4));
                    whereBuilder7.append("'");
                    where = whereBuilder7.toString();
                }
                if (perD.equals("CurrentMonth")) {
                    StringBuilder whereBuilder8 = new StringBuilder();
                    whereBuilder8.append("SUBSTR( Date,0,7) = '");
                    whereBuilder8.append(dateEnd.substring(0, 6));
                    whereBuilder8.append("'");
                    where = whereBuilder8.toString();
                }
                if (perD.equals("CurrentWeek")) {
                    // Shift back to the week's first day.
                    int weekStartOffset = Global.daysSinceWeekStart() * -1;
                    cal = Calendar.getInstance();
                    dateSt = Utils.formatShiftedDate(cal, Calendar.DATE, weekStartOffset);
                    StringBuilder whereBuilder9 = new StringBuilder();
                    whereBuilder9.append("( Date<=");
                    whereBuilder9.append(dateEnd);
                    where = whereBuilder9.toString();
                    // The lower bound depends on dateS being non-null.
                    if (dateS != null) {
                        StringBuilder whereBuilder10 = new StringBuilder();
                        whereBuilder10.append(where);
                        whereBuilder10.append(" AND  Date>=");
                        whereBuilder10.append(dateSt);
                        whereBuilder10.append(")");
                        where = whereBuilder10.toString();
                    }
                }
            }
            else
            {
                // Skipped only when both dates are empty.
                if(!dateS.equals(dateE) || !dateE.equals("")) {
                    StringBuilder whereBuilder11 = new StringBuilder();
                    whereBuilder11.append("( Date<=");
                    // Bound text is cast to an integer before being compared with Date.
                    whereBuilder11.append("CAST(? AS INTEGER)");
                    whereBuilder11.append(" AND  Date>=");
                    whereBuilder11.append("CAST(? AS INTEGER)");
                    whereBuilder11.append(")");
                    where = whereBuilder11.toString();
                    // Upper bound first, lower bound second.
                    whereArgs.add(dateE.replace("/", ""));
                    whereArgs.add(dateS.replace("/", ""));
                    // Equal dates reset to a single exact-match argument.
                    if (dateE.equals(dateS)) {
                        StringBuilder whereBuilder12 = new StringBuilder();
                        whereBuilder12.append(" Date=");
                        whereBuilder12.append("CAST(? AS INTEGER)");
                        where = whereBuilder12.toString();
                        whereArgs.clear();
                        whereArgs.add(dateE.replace("/", ""));
                    }
                }
            }
        }

        // " AND " prefix only when there is a condition.
        if(!where.equals("")) {
            StringBuilder whereBuilder13 = new StringBuilder();
            whereBuilder13.append(" AND ");
            whereBuilder13.append(where);
            where = whereBuilder13.toString();
        }

        // creditOrDebit true groups credit codes, false debit codes.
        if (creditOrDebit) {
            StringBuilder newBuilder = new StringBuilder();
            newBuilder.append("SELECT  CrAccTitle, CrAccCode,SUM( Price) FROM ");
            newBuilder.append(Table_Operations);
            newBuilder.append(" WHERE SUBSTR(");
            newBuilder.append(" CrAccCode");
            newBuilder.append(",0,");
            newBuilder.append(2);
            // The group prefix placeholder compares the first character of the code.
            newBuilder.append(") = ?");
            newBuilder.append(" AND ");
            newBuilder.append(" CrAccCode");
            newBuilder.append(" NOT IN(");
            // excludedCodes is inserted verbatim inside NOT IN( ), so it must already be a comma
            // list of SQL values such as "'11','12'".
            newBuilder.append(excludedCodes);
            newBuilder.append(") AND ");
            newBuilder.append(" CrAccDetailCode");
            newBuilder.append(" IS NULL ");
            newBuilder.append(where);
            newBuilder.append(" Group BY ");
            newBuilder.append(" CrAccCode");
            query = newBuilder.toString();
        } else {
            StringBuilder newBuilder2 = new StringBuilder();
            newBuilder2.append("SELECT  DbAccTitle, DbAccCode,SUM( Price) FROM ");
            newBuilder2.append(Table_Operations);
            newBuilder2.append(" WHERE SUBSTR(");
            newBuilder2.append(" DbAccCode");
            newBuilder2.append(",0,");
            newBuilder2.append(2);
            newBuilder2.append(") = ?");
            newBuilder2.append(" AND ");
            newBuilder2.append(" DbAccCode");
            newBuilder2.append(" NOT IN(");
            newBuilder2.append(excludedCodes);
            newBuilder2.append(") AND ");
            newBuilder2.append(" DbAccDetailCode");
            newBuilder2.append(" IS NULL ");
            newBuilder2.append(where);
            newBuilder2.append(" Group BY ");
            newBuilder2.append(" DbAccCode");
            query = newBuilder2.toString();
        }

        ArrayList<String> queryArgs = new ArrayList<String>();
        // accCode fills the prefix placeholder, then the date values follow.
        queryArgs.add(String.valueOf(accCode));
        queryArgs.addAll(whereArgs);

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs.toArray(new String[0]));

            if (cur==null)
                return null;

            if (cur.getCount() <= 0) {
                cur.close();
                return null;
            }

            if (cur.moveToFirst())
            {
                do
                {
                    BalanceItem payActT = new BalanceItem();

                    if (cur.isNull(0) || cur.getString(0).equals("null") || cur.getString(0).equals("NULL") || cur.getString(0).equals(""))
                        payActT.Address="";
                    else
                        payActT.Address=cur.getString(0);

                    if (cur.isNull(1) || cur.getString(1).equals("null") || cur.getString(1).equals("NULL") || cur.getString(1).equals(""))
                        payActT.Code="";
                    else
                        payActT.Code=cur.getString(1);

                    // An empty sum becomes zero.
                    if (cur.isNull(2) || cur.getString(2).equals("null") || cur.getString(2).equals("NULL") || cur.getString(2).equals("")) {
                        payActT.Balance = BigDecimal.ZERO;
                    }
                    else {
                        String total = cur.getString(2);
                        // drop the fractional part of the sum
                        if(total.indexOf(".")!=-1) {
                            // The fraction is dropped before parsing.
                            total = total.replace(total.substring(total.indexOf(".")), "");
                        }

                        payActT.Balance = new BigDecimal(total);
                    }

                    arr.add(payActT);

                } while (cur.moveToNext());
            }

            cur.close();
            return arr;
        }
        catch (Exception ex)
        {
           ex.getMessage();
        }


        return null;
    }


    /**
     * Creates no tables; it only exists to satisfy SQLiteOpenHelper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    //region getPersonTotals
    public ArrayList getPersonTotals(Boolean isSum, Boolean isPayable, String period, String fDate, String tDate, String wherePart) {
        ArrayList lstResults;
        String searchQuery = null;
        Cursor cursor;
        String whereDateRealPart = "";
        StringBuilder queryBody;
        ArrayList<String> queryArgs = new ArrayList<String>();

        lstResults = new ArrayList();

        // Named periods are relative to today; "All" and "" are handled separately.
        if (!period.equals("All") && !period.equals("")) {
            String onDate = Global.getCurrentDate().replace("/", "");

            // currentDay
            whereDateRealPart = (period.equals("CurrentDay"))
                    ? " Date=" + onDate
                    : "";

            // currentYear
            whereDateRealPart = (period.equals("CurrentYear"))
                    ? "SUBSTR( Date,0,5) = '" + onDate.substring(0, 4) + "'"
                    : whereDateRealPart;

            // currentMonth
            whereDateRealPart = (period.equals("CurrentMonth"))
                    ? "SUBSTR( Date,0,7) = '" + onDate.substring(0, 6) + "'"
                    : whereDateRealPart;

            // currentWeek
            if (period.equals("CurrentWeek")) {
                // فرمت: بصورت عدد مثبت
                int weekStartDays = Global.daysSinceWeekStart();
                weekStartDays = weekStartDays * -1;
                // dtFromDate is the week's first day, reached by moving back daysSinceWeekStart
                // days.
                String dtFromDate = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, weekStartDays);
                whereDateRealPart = "( Date<=" + onDate;
                if (fDate != null)
                    whereDateRealPart += " AND  Date>=" + dtFromDate + ")"; // from the start of the current week
            }
        } else if (period.equals("") && (!fDate.equals(tDate) || !tDate.equals(""))) {
            // Equal explicit dates give an exact match with one bound value.
            if (tDate.equals(fDate)) {
                whereDateRealPart = " Date=CAST(? AS INTEGER)";
                queryArgs.add(tDate.replace("/", ""));
            } else {
                // The upper bound comes first; a lower bound is added only for a non-empty fDate.
                whereDateRealPart = "( Date<=CAST(? AS INTEGER)";
                queryArgs.add(tDate.replace("/", ""));
                if (!fDate.equals("")) {
                    whereDateRealPart += " AND  Date>=CAST(? AS INTEGER)";
                    queryArgs.add(fDate.replace("/", ""));
                }
                whereDateRealPart += ")";
            }
        }

        // The date filter gets " AND " only when present.
        if (!whereDateRealPart.equals("")) {
            whereDateRealPart = " AND " + whereDateRealPart;
        }

        // isPayable true sums rows with the receivables code on the credit side per person detail;
        // false uses the debit side.
        if (isPayable) {
            queryBody = new StringBuilder();

            queryBody.append("SELECT " +
                    " CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode," +
                    "SUM( Price) as sum" +
                    " FROM " + "Operations" + " WHERE ");

            queryBody.append("" +
                    " CrAccDetailCode" + " IS NOT NULL AND ");

            // The receivables code is inlined, so only date values are bound.
            queryBody.append(" CrAccCode" + " = '" + Global.getReceivablesAccountCode() + "' ");
            // For a non-sum total, rows whose other side is the opening-balance account are left out.
            if (!isSum) queryBody.append( " AND ").append(" DbAccCode" ).append( " <> '" ).append(Global.getOpeningAccountCode()) .append(  "' ");
            queryBody.append("");
        } else {
            queryBody = new StringBuilder();

            queryBody.append(
                    "SELECT " +
                            " DbAccDetailTitle as PersonName, DbAccDetailCode as PersonDetailCode," +
                            "SUM( Price) as sum" +
                            " FROM " + "Operations" + " WHERE ");

            queryBody.append("" +
                    " DbAccDetailCode" + " IS NOT NULL AND ");

            queryBody.append(" DbAccCode" + " = '" + Global.getReceivablesAccountCode() + "' ");
            if (!isSum) queryBody.append(" AND ").append(" CrAccCode" ).append(" <> '" ).append(Global.getOpeningAccountCode())  .append("' ");

            queryBody.append("");
        }

        // The date filter is appended after the side conditions.
        queryBody.append(whereDateRealPart + "");

        // One row per person detail code.
        queryBody.append( " Group BY PersonDetailCode");

        searchQuery =
                queryBody.toString();

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(searchQuery, queryArgs.toArray(new String[0]));
            if (cursor == null) return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            PersonSummary summary = null;

            if (cursor.moveToFirst()) {
                do {
                    summary = new PersonSummary();

                    // The title chosen here is replaced two lines down.
                    if (cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals("")) {
                        summary.title = "";
                    } else {
                        summary.title = (cursor.getString(0));
                    }

                    // Global.formatPersonTitle is given the raw name and code columns, so its
                    // result becomes the final title.
                    summary.title = Global.formatPersonTitle(cursor.getString(0), cursor.getString(1));

                    if (cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals("")) {
                        summary.code = "";
                    } else {
                        summary.code = (cursor.getString(1));
                    }

                    // An empty sum becomes zero.
                    if (cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals("")) {
                        summary.amount = BigDecimal.ZERO;
                    } else {
                        String temp;
                        temp = cursor.getString(2);

                        // drop the fractional part
                        if (temp.indexOf(".") != -1) {
                            // The fraction is dropped before parsing.
                            temp = temp.replace(temp.substring(temp.indexOf(".")), "");
                        }
                        summary.amount = new BigDecimal(temp);
                    }

                    lstResults.add(summary);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return lstResults;
    }
    //endregion

//region getOperationsByAddedByAndDate
    public ArrayList getOperationsByAddedByAndDate (int addedBy, String fromDate, String toDate)
    {
        // Lists operations limited by AddedBy group and a date range, newest first; null when
        // nothing matches or on failure.
        ArrayList operations;
        String searchQuery = null;
        Cursor cursor;
        TransactionDetails operation = null;
        operations = new ArrayList();

        String filterByDate = "";

        ArrayList<String> queryArgs = new ArrayList<String>();

        // The range filter is skipped only when both dates are empty. toDate is the upper bound
        // (Date<=) and fromDate is the lower bound (Date>=); the placeholder order matches that.
        if (!(toDate.equals(fromDate) && toDate.equals(""))) {
            // Equal dates give an exact match.
            if (toDate.equals(fromDate)) {
                filterByDate = " Date=CAST(? AS INTEGER)";
                queryArgs.add(toDate.replace("/", ""));
            } else {
                // The upper bound is always bound; a lower bound is added only for a non-empty
                // fromDate.
                filterByDate = "( Date<=CAST(? AS INTEGER)";
                queryArgs.add(toDate.replace("/", ""));
                if (!fromDate.equals("")) {
                    filterByDate += " AND  Date>=CAST(? AS INTEGER)";
                    queryArgs.add(fromDate.replace("/", ""));
                }
                filterByDate += ")";
            }
        }


        String filterByAddedByType = "";

        // -1 means no AddedBy filter.
        if (addedBy != -1)
        {
            if (addedBy == 0)
            {
                // Unlike searchOperations, group 0 also matches rows whose AddedBy is NULL.
                filterByAddedByType = " WHERE ( AddedBy IS NULL OR  AddedBy='0' OR  AddedBy='30' OR  AddedBy='40')";
            }
            else if (addedBy == 1)
            {
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='1' OR  AddedBy='31' OR  AddedBy='41')";
            }
            else if (addedBy == 2)
            {
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='2' OR  AddedBy='32' OR  AddedBy='42')";
            }
            else if (addedBy == 3)
            {
                // Group 3 overlaps groups 0 to 2 through the values 30 to 32, so one row can
                // appear under two groups.
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='3' OR  AddedBy='30' OR  AddedBy='31' OR  AddedBy='32' OR  AddedBy='33' OR  AddedBy='43')";
            } else if (addedBy == 5)
            {
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='5' OR  AddedBy='500' OR  AddedBy='35' OR  AddedBy='45')";
            } else if (addedBy == 6)
            {
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='6' OR  AddedBy='600' OR  AddedBy='36' OR  AddedBy='46')";
            }else if (addedBy == 7)
            {
                filterByAddedByType = " WHERE  AddedBy IS NOT NULL AND ( AddedBy='7' OR  AddedBy='700' OR  AddedBy='37' OR  AddedBy='47')";
            }
        }

        // Combines the two filters: dates alone get their own WHERE, both are joined by AND,
        // AddedBy alone stands as is, and neither gives no WHERE.
        filterByAddedByType =
                filterByAddedByType.equals("") && !filterByDate.equals("") ?
                        " WHERE " + filterByDate :
                        !filterByAddedByType.equals("") && !filterByDate.equals("") ?
                                filterByAddedByType + " AND " + filterByDate :
                                !filterByAddedByType.equals("") && filterByDate.equals("") ?
                                        filterByAddedByType :
                                     "" ;


        searchQuery = "SELECT " +
                " LocalAutoKey, Id, Price, Date, Time, Description," +
                " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                "FROM " +  "Operations";

        // The ORDER BY follows whichever filter was built.
        searchQuery  += filterByAddedByType+ " ORDER BY ";

        searchQuery = searchQuery + " Date" + " desc," + " Time" + " desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only date values are bound; AddedBy values are inlined.
            cursor = db.rawQuery(searchQuery, queryArgs.toArray(new String[0]));

            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    operations.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return operations;

    }
//endregion

    //region getOperationsOnDate
    public ArrayList getOperationsOnDate( String onDate) {
        // Lists every operation on one date, latest time first; null when none or on failure.
        ArrayList operations;
        String searchQuery = null;
        Cursor cursor;
        TransactionDetails operation = null;
        operations = new ArrayList();

        searchQuery = "SELECT " +
                " LocalAutoKey, Id, Price, Date, Time, Description," +
                " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                "FROM " +  "Operations";

        // onDate is bound as given without slash removal, then cast to an integer, so it must
        // already be in digit form.
        searchQuery  += " WHERE " +
                " Date" + "=CAST(? AS INTEGER)";

        searchQuery += " ORDER BY " + " Time" + " desc";


        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Exactly one argument for the one placeholder.
            cursor = db.rawQuery(searchQuery, new String[]{onDate});

            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    operations.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
           e.getMessage();

            return null;
        }

        return operations;
    }
    //endregion

    //region onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any failing statement stops the rest of its branch and is rethrown, so the helper
        // rolls back the statements that did run and keeps the old version.
        try {
            // The bank title is normalized once here and reused by branches 1 to 4.
            String descriptionValue = Global.normalize(Global.getBankAccountTitle());
            // Resets the description of the bank account row in Accounts.
            String updateAccountDescriptionQuery =
                    "UPDATE Accounts SET " +
                            " Description='" + descriptionValue + "' " +
                            "WHERE " + " AccCode='" + Global.getBankAccountCode() + "'";


            // These two statements add the detail title columns and are reused in every branch
            // that needs them.
            String addCrAccDetailTitleQuery = "ALTER TABLE " + "Operations" +
                    " ADD COLUMN " + "CrAccDetailTitle" + " TEXT";

            String addDbAccDetailTitleQuery = "ALTER TABLE " + "Operations" +
                    " ADD COLUMN " + "DbAccDetailTitle" + " TEXT";


            // Each branch only runs for an exact jump to version 8 and adds every column
            // introduced after its starting version.
            if (oldVersion == 1 && newVersion == 8) {
                // Version 1 is the only one that also adds Accounts.Visibility.
                db.execSQL("ALTER TABLE Accounts ADD COLUMN Visibility INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 2 starts at MonetaryUnit.
            if (oldVersion == 2 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 3 starts at AddedBy.
            if (oldVersion == 3 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 4 starts with the bank description update and the Tag column.
            if (oldVersion == 4 && newVersion == 8) {
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 5 starts at Tag.
            if (oldVersion == 5 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 6 starts at the detail columns.
            if (oldVersion == 6 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            // Version 7 only needs the two stamp columns.
            if (oldVersion == 7 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
        } catch (Exception e) {
            // Wrapping and rethrowing lets the helper's upgrade transaction fail instead of
            // recording version 8.
            throw new RuntimeException(e);
        }

    }
    //endregion

    //region getOperationsByAccount
    public ArrayList getOperationsByAccount(boolean isDetail, String code, String period, String fDate, String tDate) {
        // Lists operations for a detail code or an account code, newest first; null when nothing
        // matches or on failure.
        ArrayList operations;
        String searchQuery = null;
        Cursor cursor;
        TransactionDetails operation = null;
        operations = new ArrayList();

        String whereDateRealPart = "";
        ArrayList<String> dateArgs = new ArrayList<String>();

        // Named periods are relative to today.
        if (!period.equals("All") && !period.equals("")) {
            String onDate = Global.getCurrentDate().replace("/", "");

            // currentDay
            whereDateRealPart = (period.equals("CurrentDay"))
                    ? " Date=" + onDate
                    : "";

            // currentYear
            whereDateRealPart = (period.equals("CurrentYear"))
                    ? "SUBSTR( Date,0,5) = '" + onDate.substring(0, 4) + "'"
                    : whereDateRealPart;

            // currentMonth
            whereDateRealPart = (period.equals("CurrentMonth"))
                    ? "SUBSTR( Date,0,7) = '" + onDate.substring(0, 6) + "'"
                    : whereDateRealPart;

            // currentWeek
            if (period.equals("CurrentWeek")) {
                // فرمت: بصورت عدد مثبت
                int weekStartDays = Global.daysSinceWeekStart();
                weekStartDays = weekStartDays * -1;
                // dtFromDate is the week's first day.
                String dtFromDate = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, weekStartDays);
                whereDateRealPart = "( Date<=" + onDate;
                if (fDate != null)
                    whereDateRealPart += " AND  Date>=" + dtFromDate + ")"; // from the start of the current week
            }
        } else if (period.equals("") && (!fDate.equals(tDate) || !tDate.equals(""))) {
            // Equal explicit dates give an exact match.
            if (tDate.equals(fDate)) {
                whereDateRealPart = " Date=CAST(? AS INTEGER)";
                dateArgs.add(tDate.replace("/", ""));
            } else {
                // Upper bound first; the lower bound is added only for a non-empty fDate.
                whereDateRealPart = "( Date<=CAST(? AS INTEGER)";
                dateArgs.add(tDate.replace("/", ""));
                if (!fDate.equals("")) {
                    whereDateRealPart += " AND  Date>=CAST(? AS INTEGER)";
                    dateArgs.add(fDate.replace("/", ""));
                }
                whereDateRealPart += ")";
            }
        }else
        {
            whereDateRealPart = "";
        }

        if (!whereDateRealPart.equals("")) {
            whereDateRealPart = " AND " + whereDateRealPart;
        }

        StringBuilder queryBody;
        ArrayList<String> queryArgs = new ArrayList<String>();
        // isDetail true matches the code on either detail column, ordered by Date alone, newest
        // first.
        if (isDetail) {

            queryBody = new StringBuilder();
            queryBody.append("SELECT " +
                    " LocalAutoKey, Id, Price, Date, Time, Description," +
                    " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                    " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                    "FROM " + "Operations").append(" WHERE ((" +
                    " CrAccDetailCode").append(" IS NOT NULL AND " +
                    " CrAccDetailCode").append("=?) OR (").append(" DbAccDetailCode" +
                    " IS NOT NULL AND ").append(" DbAccDetailCode").append("=?)").append(")");
            // The code is bound twice, once per detail column.
            queryArgs.add(code);
            queryArgs.add(code);

            queryBody.append(" ORDER BY ").append(" Date").append(" desc");
        } else {
            queryBody = new StringBuilder();
            // Otherwise the code is matched on either account column and the date filter follows.
            queryBody.append("SELECT " +
                    " LocalAutoKey, Id, Price, Date, Time, Description," +
                            " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                            " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                            "FROM " + "Operations").append(" WHERE (" +
                            " DbAccCode").append("=? OR ").append(" CrAccCode").append("=?) ")
                    .append(whereDateRealPart)
                    .append(" ORDER BY ").append(" Date").append(" desc,").append(" Time")
                    .append(" desc ");
            // Two code copies, then the date values, in textual order.
            queryArgs.add(code);
            queryArgs.add(code);
            queryArgs.addAll(dateArgs);

        }

        searchQuery = queryBody.toString();

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(searchQuery, queryArgs.toArray(new String[0]));

            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    operations.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return operations;
    }
    //endregion

	public ArrayList getOperationsByAccount(String code, String queryType,
			String startDate, String endDate) {
		// Lists operations with one account code on either side for a period, oldest first; null
		// on no rows or failure.
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		// The code is bound twice before any date value, matching the two code placeholders ahead
		// of the filter.
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> operations = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				// Today in stored digit form.
				toDate = toDate.replace("/", "");
				String periodFilter = "";
				if (queryType.equals("CurrentDay"))
					periodFilter = " Date=" + toDate;
				if (queryType.equals("CurrentYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + toDate.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					// Negated count of days since the week began.
					int day_subtract = Global.daysSinceWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					// The week's lower bound comes from moving the device calendar back by
					// daysSinceWeekStart() days and formatting the result as yyyyMMdd. It is
					// only appended when startDate is non-null.
					String startDateForSearch = PersianDateUtils.formatCompact(calendar.getTime());
					periodFilter = "( Date<=" + toDate;
					if (startDate != null)
						periodFilter += " AND  Date>=" + startDateForSearch + ")";
				}

				// LastMonth compares the first six characters with the previous month.
				if (queryType.equals("LastMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + PersianDateUtils.previousMonthDate() + "'";
				// LastYear compares the first four characters with
				// PersianDateUtils.previousYear().
				if (queryType.equals("LastYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + PersianDateUtils.previousYear() + "'";


				filterWhere = periodFilter;
			}
			else {
				// Both dates empty means no filter.
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					// Equal dates give an exact match.
					if (endDate.equals(startDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						// The upper bound is always bound; the lower bound is added for a
						// non-empty startDate.
						filterWhere = " Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER)";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		// The filter is attached with " AND " when present.
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		// ORDER BY ascending Date then Time lists the oldest first.
		selectQuery += " WHERE (("
				+ " CrAccCode=?) OR ("
				+ " DbAccCode=?))"
		+filterWhere + " ORDER BY "
				+ " Date,"
				+ " Time";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			// A null cursor or no rows returns null; otherwise every row is mapped by
			// readOperation.
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							TransactionDetails transaction = readOperation(cursor);
							operations.add(transaction);

						} while (cursor.moveToNext());
					}
				} else {
					cursor.close();
					return null;
				}
			} else
				return null;
			cursor.close();
			return operations;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	public ArrayList getOperationsByDetailDesc(String code, String queryType,
										   String lastSearchDate, String toDate) {
		// Lists operations of one detail code on either side for a period, newest first.
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		// The detail code is bound twice, ahead of any date value.
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> operations = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String date = Global.getCurrentDate();
				// Today in stored digit form.
				date = date.replace("/", "");
				String periodFilter = "";
				if (queryType.equals("CurrentDay"))
					periodFilter = " Date=" + date;
				if (queryType.equals("CurrentYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					// Shift back to the week's first day.
					int day_subtract = Global.daysSinceWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = PersianDateUtils.formatCompact(calendar.getTime());
					periodFilter = "( Date<=" + date;
					// The week's lower bound depends on lastSearchDate being non-null.
					if (lastSearchDate != null)
						periodFilter += " AND  Date>=" + startDateForSearch + ")";
				}

				if (queryType.equals("LastMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + PersianDateUtils.previousMonthDate() + "'";
				if (queryType.equals("LastYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + PersianDateUtils.previousYear() + "'";


				filterWhere = periodFilter;
			}
			else {
				if(lastSearchDate.equals(toDate)&& toDate.equals("") ) {
					filterWhere="";
				}
				else {
					// Equal dates give an exact match.
					if (toDate.equals(lastSearchDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(toDate.replace("/", ""));
					} else {
						// toDate is the upper bound and lastSearchDate the optional lower bound.
						filterWhere = " Date<=CAST(? AS INTEGER)";
						queryArgs.add(toDate.replace("/", ""));
						if (!lastSearchDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER)";
							queryArgs.add(lastSearchDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		// Each side requires a non-null detail code equal to the bound code.
		selectQuery += " WHERE (("
				+ " CrAccDetailCode IS NOT NULL AND "
				+ " CrAccDetailCode=?) OR ("
				+ " DbAccDetailCode IS NOT NULL AND "
				+ " DbAccDetailCode=?))"
				+filterWhere + " ORDER BY "
				+ " Date desc,"
				+ " Time desc";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			// Null for a null cursor or no rows.
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							TransactionDetails transaction = readOperation(cursor);
							operations.add(transaction);

						} while (cursor.moveToNext());
					}
				} else {
					cursor.close();
					return null;
				}
			} else
				return null;
			cursor.close();
			return operations;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	public ArrayList getOperationsByDetail(String code, String queryType,
			String startDate, String endDate) {
		// Lists operations of one detail code on either side for a period, oldest first; the same
		// filter rules as getOperationsByDetailDesc.
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		// Two code copies precede any date value.
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> operations = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				// Today in stored digit form.
				toDate = toDate.replace("/", "");
				String periodFilter = "";
				if (queryType.equals("CurrentDay"))
					periodFilter = " Date=" + toDate;
				if (queryType.equals("CurrentYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + toDate.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					// Shift back to the week's first day.
					int day_subtract = Global.daysSinceWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = PersianDateUtils.formatCompact(calendar.getTime());
					periodFilter = "( Date<=" + toDate;
					// The week's lower bound depends on startDate being non-null.
					if (startDate != null)
						periodFilter += " AND  Date>=" + startDateForSearch + ")";
				}

				if (queryType.equals("LastMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + PersianDateUtils.previousMonthDate() + "'";
				if (queryType.equals("LastYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + PersianDateUtils.previousYear() + "'";


				filterWhere = periodFilter;
			}
			else {
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					// Equal dates give an exact match.
					if (endDate.equals(startDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						// endDate is the upper bound and startDate the optional lower bound.
						filterWhere = " Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER)";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		// Ascending Date then Time, oldest first.
		selectQuery += " WHERE (("
				+ " CrAccDetailCode IS NOT NULL AND "
				+ " CrAccDetailCode=?) OR ("
				+ " DbAccDetailCode IS NOT NULL AND "
				+ " DbAccDetailCode=?))"
				+filterWhere + " ORDER BY "
				+ " Date,"
				+ " Time";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			// Null for a null cursor or no rows.
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							TransactionDetails transaction = readOperation(cursor);
							operations.add(transaction);

						} while (cursor.moveToNext());
					}
				} else {
					cursor.close();
					return null;
				}
			} else
				return null;
			cursor.close();
			return operations;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	public ArrayList getAccountTotals(String accountCode, String queryType,
			String startDate, String endDate) {
		// Returns per-account totals for the outcome or income prefix with account descriptions,
		// largest first; null on no rows or failure.
		ArrayList<String> queryArgs = new ArrayList<String>();
		// The prefix is the first bound value, ahead of any date value.
		queryArgs.add(accountCode);
		ArrayList<BalanceItem> AccountingTotals = new ArrayList<BalanceItem>();
		BalanceItem item;
		String filterWhere = "";
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				// Today in stored digit form.
				toDate = toDate.replace("/", "");
				String periodFilter ="";
				if (queryType.equals("CurrentDay"))
					periodFilter = " Date="+toDate;
				if (queryType.equals("CurrentYear"))
					periodFilter = "SUBSTR( Date,0,5) = '"+toDate.substring(0, 4) +"'";
				if(queryType.equals("CurrentMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) +"'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					// Shift back to the week's first day.
					int day_subtract = Global.daysSinceWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = PersianDateUtils.formatCompact(calendar.getTime());
					periodFilter = "( Date<="+toDate;
					if(startDate!=null)
						periodFilter+=" AND  Date>="+startDateForSearch+")";
				}

				// The previous month is compared with the first six characters of Date.
				if (queryType.equals("LastMonth"))
					periodFilter = "SUBSTR( Date,0,7) = '" + PersianDateUtils.previousMonthDate() +"'";
				if (queryType.equals("LastYear"))
					periodFilter = "SUBSTR( Date,0,5) = '" + PersianDateUtils.previousYear() +"'";


				filterWhere = periodFilter;
			}
			else {
				// Both dates empty means no filter.
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					// Equal dates give an exact match.
					if (endDate.equals(startDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						// Upper bound first; the lower bound is added for a non-empty startDate.
						filterWhere = " Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER)";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		// " AND " prefix only when there is a filter.
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "";
		// The outcome prefix groups debit codes joined to Accounts for their description; rows
		// with a debit detail are left out.
		if (accountCode.equals(Global.getOutcomePrefix())) {
			// For Sotun Bedehkar
			selectQuery = "SELECT Accounts. Description, DbAccCode,SUM( Price)as price FROM Operations JOIN "
					+ "Accounts ON "
					+ " AccCode= DbAccCode"
					+ " WHERE SUBSTR( DbAccCode,0," + 2 +") = ? AND  DbAccDetailCode IS NULL " +filterWhere +" Group BY  DbAccCode";
		}
		// The income prefix does the same on the credit side; any other prefix leaves the query as
		// only the ORDER BY.
		if(accountCode.equals(Global.getIncomePrefix()))
		{
			//for Sotun Bestankar
			selectQuery = "SELECT Accounts. Description, CrAccCode,SUM( Price)as price FROM Operations JOIN "
					+ "Accounts ON "
					+ " AccCode= CrAccCode"
					+ " WHERE SUBSTR( CrAccCode,0," + 2 +") = ? AND  CrAccDetailCode IS NULL " + filterWhere +" Group BY  CrAccCode";
		}


		// Largest total first.
		selectQuery+=" ORDER BY price desc";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							item = new BalanceItem();
							if (!cursor.isNull(0)
									&& !cursor.getString(0)
											.equals("null")
									&& !cursor.getString(0)
											.equals("NULL")
									&& !cursor.getString(0)
											.equals("")) {

								item.Address = cursor.getString(0);
							} else {
								item.Address = "";

							}
							if (!cursor.isNull(1)
									&& !cursor.getString(1)
											.equals("null")
									&& !cursor.getString(1)
											.equals("NULL")
									&& !cursor.getString(1)
											.equals("")) {

								item.Code = cursor.getString(1);
							} else {
								item.Code = "";

							}
							if (!cursor.isNull(2)
									&& !cursor.getString(2)
											.equals("null")
									&& !cursor.getString(2)
											.equals("NULL")
									&& !cursor.getString(2)
											.equals("")) {
								// The fraction is dropped before parsing.
								String balance = cursor
										.getString(2);
								if (balance
										.indexOf(".") != -1)
									balance = balance
											.replace(balance
													.substring(balance
															.indexOf(".")),
													"");
								item.Balance = new BigDecimal(
										balance);
							} else {
								item.Balance = BigDecimal.ZERO;

							}
							AccountingTotals.add(item);
						} while (cursor.moveToNext());
					}
				} else {
					cursor.close();
					return null;
				}
			} else
				return null;
			cursor.close();
			return AccountingTotals;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	// Get Person Balances
	public ArrayList getPersonBalances(boolean isChecked, String date) {
		// Returns per-person balances on the receivables account that are positive in the chosen
		// direction, largest first; null on no rows or failure.
		ArrayList<BalanceItem> items = new ArrayList<BalanceItem>();
		BalanceItem item;
		String selectQuery = "";
		// Null is treated as "" so no date limit is applied.
		if(date==null)
			date="";
		String filterWhere="";
		String[] queryArgs = null;
		if ((!date.equals(""))) {
			filterWhere = " Date"
					+ "<=CAST(? AS INTEGER)";
			// The same date is bound twice because filterWhere is inserted into both UNION halves.
			queryArgs = new String[] { date.replace("/", ""), date.replace("/", "") };
		}
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;

		// isChecked true keeps persons whose debit minus credit is positive; false keeps positive
		// credit minus debit.
		if (isChecked)
			selectQuery = "SELECT PersonName,PersonAccDetail,SUM(debit)-SUM(credit) as price from ("
					+ "SELECT  CrAccDetailTitle"
					+ " as PersonName,"
					+ " CrAccDetailCode as PersonAccDetail,SUM("
					+ " Price"
					+ ")as debit,0 as credit" + " FROM "
					+ "Operations" + " WHERE " + " CrAccCode"
					+ " = '" + Global.getReceivablesAccountCode() + "'" + " AND "
					+ " CrAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+" UNION ALL "
					+ "SELECT  DbAccDetailTitle as PersonName,"
					+ " DbAccDetailCode as PersonAccDetail,0 as debit,SUM( Price) as credit" +" FROM "
					+ "Operations" + " WHERE " + " DbAccCode"
					+ " = '" + Global.getReceivablesAccountCode() + "'" + " AND "
					+ " DbAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+")x group by PersonAccDetail having SUM(debit)-SUM(credit)>0";
		else
			selectQuery = "SELECT PersonName,PersonAccDetail,SUM(credit)-SUM(debit) as price from ("
					+ "SELECT  DbAccDetailTitle"
					+ " as PersonName,"
					+ " DbAccDetailCode as PersonAccDetail,SUM("
					+ " Price"
					+ ")as credit,0 as debit" + " FROM "
					+ "Operations" + " WHERE " + " DbAccCode"
					+ " = '" + Global.getReceivablesAccountCode() + "'" + " AND "
					+ " DbAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+" UNION ALL "
					+ "SELECT  CrAccDetailTitle as PersonName,"
					+ " CrAccDetailCode as PersonAccDetail,0 as credit,SUM( Price) as debit" + " FROM "
					+ "Operations" + " WHERE " + " CrAccCode"
					+ " = '" + Global.getReceivablesAccountCode() + "'" + " AND "
					+ " CrAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+")x group by PersonAccDetail having SUM(credit)-SUM(debit)>0";

		// Largest balance first.
		selectQuery += " ORDER BY price desc";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							item = new BalanceItem();
							String personName;
							String personCode;
							if (!cursor.isNull(0)
									&& !cursor.getString(0)
											.equals("null")
									&& !cursor.getString(0)
											.equals("NULL")
									&& !cursor.getString(0)
											.equals("")) {
								personName = cursor.getString(0);
								personCode = cursor.getString(1);
							} else {
								item.Address = "";
								personName = cursor.getString(0);
								personCode = cursor.getString(1);
							}
							// Global.formatPersonTitle receives the raw name and code, so the
							// Address set in the else branch is overwritten.
							item.Address = Global.formatPersonTitle(personName, personCode);
							if (!cursor.isNull(1)
									&& !cursor.getString(1)
											.equals("null")
									&& !cursor.getString(1)
											.equals("NULL")
									&& !cursor.getString(1)
											.equals("")) {

								item.Code = cursor.getString(1);
							} else {
								item.Code = "";
							}
							if (!cursor.isNull(2)
									&& !cursor.getString(2)
											.equals("null")
									&& !cursor.getString(2)
											.equals("NULL")
									&& !cursor.getString(2)
											.equals("")) {
								String balance = cursor
										.getString(2);
								// The fraction is dropped before parsing.
								if (balance
										.indexOf(".") != -1)
									balance = balance
											.replace(balance
													.substring(balance
															.indexOf(".")),
													"");
								item.Balance = new BigDecimal(
										balance);
							} else
								item.Balance = BigDecimal.ZERO;
							items.add(item);
						} while (cursor.moveToNext());
					}
				} else {
					cursor.close();
					return null;
				}
			} else
				return null;
			cursor.close();
			return items;

		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}


    public ArrayList   getPersonBalances( boolean Type, String kind, String From, String To) {

        // Returns positive per-person receivables balances for a period, largest first; Type picks
        // the debit-minus-credit or the credit-minus-debit direction.
        String condition="";
        String dateFilter="";
        ArrayList BalanceList = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!kind.equals("All")) {
            // A non-empty kind is a period keyword relative to today.
            if (!kind.equals("")) {                String date = Global.getCurrentDate();
                date = date.replace("/", "");
                if (kind.equals("CurrentDay"))
                    condition = " Date=" + date;
                if (kind.equals("CurrentYear"))
                    condition = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
                if (kind.equals("CurrentMonth"))
                    condition = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
                if (kind.equals("CurrentWeek")) {
                    int val = Global.daysSinceWeekStart();
                    val = val * -1;
                    Calendar c = Calendar.getInstance();
                    String startdate = Utils.formatShiftedDate(c, Calendar.DATE, val);
                    // The week is bounded by today and its first day on both sides.
                    condition = "( Date<=" + date + " AND  Date>=" + startdate + ")";
                }

            }
            else {
                // Both dates empty means no filter.
                if ((From.equals(To))&& ((To.equals("")))) {
                    condition="";
                }
                else {
                    // Only an end date gives an upper bound.
                    if((From.equals(""))&&(To.length()>0)){
                        condition=" Date<=CAST(? AS INTEGER)";
                        dateArgs.add(To.replace("/", ""));
                    }
                    else {
                        // Equal dates give an exact match; otherwise an inclusive range with the
                        // upper bound first.
                        if ((To.equals(From))) {
                            condition = " Date=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                        }
                        else {
                            condition = "( Date<=CAST(? AS INTEGER) AND  Date>=CAST(? AS INTEGER))";
                            dateArgs.add(To.replace("/", ""));
                            dateArgs.add(From.replace("/", ""));
                        }
                    }
                }
            }
        }

            // " AND " prefix only when there is a condition.
            if (!condition.equals(""))
                 dateFilter=" AND "+condition;
         String query="";
         if(Type){
                  // The inner halves sum per person, the middle query nets them, and HAVING keeps
                  // only positive nets.
                  query="SELECT PersonName,PersonAccDetail,SUM(debit)-SUM(credit) as price from (";
                 query=query+"SELECT "+" CrAccDetailTitle as PersonName," + " CrAccDetailCode"+" as PersonAccDetail"+",SUM("+" Price"+")as debit"+",0 as credit FROM " +"Operations"+" WHERE "+ " CrAccCode" +" = '"+Global.getReceivablesAccountCode()+"' AND "+
                         " CrAccDetailCode"+" IS NOT NULL "+ dateFilter+" Group BY PersonAccDetail";
                 query+=" UNION ALL ";
                 query+="SELECT "+" DbAccDetailTitle as PersonName," + " DbAccDetailCode"+" as PersonAccDetail"+",0 as debit,SUM("+" Price"+") as credit FROM " +"Operations"+" WHERE "+ " DbAccCode" +" = '"+Global.getReceivablesAccountCode()+"' AND "+
                         " DbAccDetailCode"+" IS NOT NULL "+ dateFilter+" Group BY PersonAccDetail";
                 query+=")x group by PersonAccDetail having SUM(debit)-SUM(credit)>0";
             }
         else {
             // The credit direction swaps which side feeds credit and debit.
             query="SELECT PersonName,PersonAccDetail,SUM(credit)-SUM(debit) as price from (";

             query=query+"SELECT  DbAccDetailTitle as PersonName,"+ " DbAccDetailCode"+" as PersonAccDetail"+",SUM("+" Price"+")as credit"+",0 as debit FROM " +"Operations"+
                     " WHERE "+ " DbAccCode" +" = '"+Global.getReceivablesAccountCode()+"' AND "+
                     " DbAccDetailCode"+" IS NOT NULL "+dateFilter+" Group BY PersonAccDetail";
             query+=" UNION ALL ";
             query+="SELECT "+" CrAccDetailTitle as PersonName," +" CrAccDetailCode"+" as PersonAccDetail"+",0 as credit,SUM("+" Price"+") as debit FROM " +"Operations"+" WHERE "+ " CrAccCode" +" = '"+Global.getReceivablesAccountCode()+"' AND "+
                     " CrAccDetailCode"+" IS NOT NULL "+dateFilter+" Group BY PersonAccDetail";
             query+=")x group by PersonAccDetail having SUM(credit)-SUM(debit)>0";
         }

        query+=" ORDER BY price desc";

        ArrayList<String> queryArgs = new ArrayList<>();
        // The date values are added twice because dateFilter appears in both halves.
        queryArgs.addAll(dateArgs);
        queryArgs.addAll(dateArgs);

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, queryArgs.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.Address="";
                    // The title always comes from Global.formatPersonTitle of the raw columns.
                    item.Address=Global.formatPersonTitle(cursor.getString(0),cursor.getString(1));

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.Code="";
                    else
                        item.Code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.Balance=BigDecimal.ZERO;
                    else {
                        // keep only the integer part of the amount
                        String value=cursor.getString(2);
                        // The fraction is dropped before parsing.
                        if( value.indexOf(".")!=-1)
                           value=value.replace(value.substring(value.indexOf(".")),"");
                        item.Balance=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }
    
    public ArrayList   getAccountBalances( String Account,  String kind, String From, String To) {

        // Returns per-account totals for the outcome or income prefix plus the property account,
        // with descriptions from Accounts, largest first.
        String condition="";
        String dateFilter="";
        ArrayList BalanceList = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!kind.equals("All")) {
            // An empty kind uses the explicit From and To dates.
            if(kind.equals("")){
                    if ((From.equals(To))&& ((To.equals("")))) {
                        condition="";
                    }
                    else {
                        // Equal dates give an exact match.
                        if ((To.equals(From))) {
                            condition = " Date=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                        }
                        else {
                            // The upper bound is always bound; the lower bound is added for a
                            // non-empty From.
                            condition = "( Date<=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                            if(!From.equals("")) {
                                condition +=" AND  Date>=CAST(? AS INTEGER))";
                                dateArgs.add(From.replace("/", ""));
                            }
                            else
                                condition +=")";
                        }
                    }
            }
            else {
                String date = Global.getCurrentDate();
                date = date.replace("/", "");
                // Named periods are relative to today.
                if (kind.equals("CurrentDay"))
                    condition = " Date=" + date;
                if (kind.equals("CurrentYear"))
                    condition = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
                if (kind.equals("CurrentMonth"))
                    condition = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
                if (kind.equals("CurrentWeek")) {
                    int val = Global.daysSinceWeekStart();
                    val = val * -1;
                    Calendar c = Calendar.getInstance();
                    String startdate = Utils.formatShiftedDate(c, Calendar.DATE, val);
                    // The week is bounded on both sides.
                    condition = "( Date<=" + date + " AND  Date>=" + startdate + ")";
                }
                // Previous month compared with the first six characters of Date.
                if(kind.equals("LastMonth")){
                    String lastmonth=PersianDateUtils.previousMonthDate();
                    condition="SUBSTR( Date,0,7) = '" + lastmonth + "'";
                }
                // Previous year compared with the first four characters.
                if(kind.equals("LastYear")){
                    String lastyear=(PersianDateUtils.previousYear());
                    condition="SUBSTR( Date,0,5) = '" + lastyear + "'";
                }

            }
        }
        // " AND " prefix only when there is a condition.
        if (!condition.equals(""))
                 dateFilter=" AND "+condition;
         String query="";
         if(Account.equals(Global.getOutcomePrefix())){

                 // SUBSTR(DbAccCode,0,2) yields just the first character, so the prefix match
                 // works only when Account is one character long. The property account is added
                 // explicitly. Postings with a detail code are excluded, so person entries are not
                 // counted.
                 query=query+"SELECT "+"Accounts"+"."+ " Description"+","+ " DbAccCode" +",SUM("+" Price"+")as price" +  " FROM " +"Operations" +" JOIN "+"Accounts"+" ON "+
                         " AccCode"+"="+ " DbAccCode"+
                         " WHERE (SUBSTR("+ " DbAccCode" +",0,"+2+") = '"+Account+"'"+" OR "+
                         " DbAccCode"+"='"+Global.getPropertyAccountCode()+"')"+" AND "+ " DbAccDetailCode"+" IS NULL "+ dateFilter+
                         " Group BY " +" DbAccCode";
         }
        // The income prefix mirrors this on the credit side, again adding the property account.
        if(Account.equals(Global.getIncomePrefix())){

            query="SELECT "+"Accounts"+"."+ " Description"+","+ " CrAccCode" +",SUM("+" Price"+")as price" +  " FROM " +"Operations" +" JOIN "+"Accounts"+" ON "+
                    " AccCode"+"="+ " CrAccCode"+
                    " WHERE (SUBSTR("+ " CrAccCode" +",0,"+2+") = '"+Account+"'"+" OR "+
                    " CrAccCode"+"='"+Global.getPropertyAccountCode()+"')"+" AND "+ " CrAccDetailCode"+" IS NULL "+dateFilter+" Group BY " +" CrAccCode";
        }

        // Largest total first; a prefix matching neither branch leaves only this ORDER BY as the
        // query.
        query+=" ORDER BY price desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only date values are bound; the prefix and property code are inlined.
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.Address="";
                    else
                        item.Address=cursor.getString(0);

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.Code="";
                    else
                        item.Code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.Balance=BigDecimal.ZERO;
                    else {
                        String value=cursor.getString(2);
                        // The fraction is dropped before parsing.
                        if( value.indexOf(".")!=-1)
                            value=value.replace(value.substring(value.indexOf(".")),"");
                        item.Balance=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }

    public ArrayList getDetailBalances(String To)  {

        // Null is treated as "" so no date limit is applied.
        if(To==null)
            To="";
        ArrayList BalanceList = new ArrayList();
        
        // The credit half sums cash and bank credit postings per detail code, taking the detail's
        // description from AccountDetails as Title.
        String query = "SELECT Title,Code,SUM(debtor)-SUM(creditor) sum from (" + "SELECT " + "AccountDetails" + "." + " Description"+ " as Title,"+ " CrAccDetailCode"+" as Code,SUM(" +" Price"+")as creditor,0 as debtor"
                +" FROM "+"Operations"+" JOIN "+"AccountDetails"+" On "+ " CrAccDetailCode"+"="+ " DetailCode"+" WHERE ("+" CrAccCode"+" = '"+Global.getCashAccountCode()+"' OR "+
                " CrAccCode"+" = '"+Global.getBankAccountCode()+"')"+" AND "+ " CrAccDetailCode"+" IS NOT NULL";
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!To.equals("")) {
            // With a date, each half gets its own inclusive bound and its own argument.
            query +=" AND "+" Date<=CAST(? AS INTEGER)"+" Group BY Code" + " UNION ALL ";
            dateArgs.add(To.replace("/", ""));
        }
        else
            query+=" Group BY Code" + " UNION ALL ";
        // The debit half sums cash and bank debit postings per detail as debtor.
        query=query +    "SELECT " + "AccountDetails" + "." + " Description" + " as Title," + " DbAccDetailCode" + " as Code,0 as creditor,SUM(" + " Price"
                +") as debtor FROM "+"Operations"+" JOIN "+"AccountDetails"+" On "+ " DbAccDetailCode"+"="+ " DetailCode"+" WHERE ("+" DbAccCode"+" = '"+Global.getCashAccountCode()+"' OR "+
                " DbAccCode"+" = '"+Global.getBankAccountCode()+"')"+" AND "+ " DbAccDetailCode"+" IS NOT NULL";
        if (!To.equals("")) {
            // The outer grouping nets debtor minus creditor per detail code.
            query += " AND " + " Date<=CAST(? AS INTEGER)"+" Group BY Code"+")x group by Code";
            dateArgs.add(To.replace("/", ""));
        }
        else
            query+=" Group BY Code"+")x group by Code";

        // Largest balance first.
        query=query+" ORDER BY sum desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if(cursor==null)
                return null;

            // There is no count check, so an empty result returns an empty list rather than null.
            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.Address="";
                    else
                        item.Address=cursor.getString(0);

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.Code="";
                    else
                        item.Code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.Balance=BigDecimal.ZERO;
                    else {
                        String value=cursor.getString(2);
                        // The fraction is dropped before parsing.
                        if( value.indexOf(".")!=-1)
                            value=value.replace(value.substring(value.indexOf(".")),"");
                        item.Balance=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }

    /**
     * Looks for operations identical in price, date, accounts and detail fields. If t.Title is set,
     * that record itself is left out.
     */
    public ArrayList findOperations(TransactionDetails t){
        // Matching rows are returned newest first; null when none or on failure.
        ArrayList operations = new ArrayList();
        ArrayList<String> args = new ArrayList<>();
        String query="SELECT " +
                " LocalAutoKey," +
                " Id," +
                " Price," +
                " Date," +
                " Time," +
                " Description," +
                " CrAccCode," +
                " CrAccTitle," +
                " DbAccCode," +
                " DbAccTitle," +
                " MonetaryUnit," +
                " AddedBy," +
                " Tag," +
                " CrAccDetailCode," +
                " CrAccDetailTitle," +
                " DbAccDetailCode," +
                " DbAccDetailTitle," +
                " AddTime," +
                " EditTime"
                +" FROM "+"Operations"+" WHERE " +
                " Price" + "=? AND " +
                " Date" + "=? AND " +
                " DbAccCode" + "=? AND " +
                " CrAccCode" + "=?";
        // Values follow the four placeholders: Price, Date, DbAccCode from Source, CrAccCode from
        // Account.
        args.add(String.valueOf(t.Amount));
        args.add(String.valueOf(t.Date));
        args.add(String.valueOf(t.Source));
        args.add(String.valueOf(t.Account));
        // Each detail field that is null requires the matching column to be NULL; otherwise its
        // value is bound, so the argument order follows these blocks.
        if(t.Tag==null){
            query+=" AND "+" CrAccDetailTitle"+" IS NULL ";

        }
        else{
            query+=" AND "+" CrAccDetailTitle"+"=?";
            args.add(String.valueOf(t.Tag));
        }
        if(t.Owner==null){
            query+=" AND "+" CrAccDetailCode"+" IS NULL ";

        }
        else{
            query+=" AND "+" CrAccDetailCode"+"=?";
            args.add(String.valueOf(t.Owner));
        }
        if(t.Destination==null){
            query+=" AND "+" DbAccDetailTitle"+" IS NULL ";

        }
        else{
            query+=" AND "+" DbAccDetailTitle"+"=?";
            args.add(String.valueOf(t.Destination));
        }
        if(t.Extra==null){
            query+=" AND "+" DbAccDetailCode"+" IS NULL ";

        }
        else{
            query+=" AND "+" DbAccDetailCode"+"=?";
            args.add(String.valueOf(t.Extra));
        }
        // A non-empty Title excludes the record itself, so editing a row does not find itself as a
        // copy.
        if(t.Title!=null&&!t.Title.equals("")) {
            query+=" AND "+" Id"+"<>?";
            args.add(t.Title);
        }

        // Newest inserted first.
        query+= " ORDER BY " + " LocalAutoKey" +" desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    operations.add(readOperation(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  operations;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }
    
    public ArrayList getOperationsInRange(   String StartDate,  String EndDate ){

        // Lists operations between two optional dates, newest first; null when nothing matches or
        // on failure.
        String condition="";
        ArrayList operations = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();

        
        // No filter when both dates are null or both are empty.
        if ( (StartDate == null && EndDate == null)||(StartDate.equals("")&&EndDate.equals(""))) 
            condition = "";
        else 
        {
            // A non-empty EndDate opens the condition with an inclusive upper bound.
            if(!EndDate.equals("")) {
                condition="( Date<=CAST(? AS INTEGER)";
                dateArgs.add(EndDate.replace("/", ""));
            }
            if(!StartDate.equals("")) {
                // A non-empty StartDate adds the lower bound, opening the parenthesis itself if no
                // upper bound was added; only StartDate "12/34" gives "( Date>=CAST(? AS
                // INTEGER))".
                condition=(condition.equals("") ? "(" : condition+" AND ")+" Date>=CAST(? AS INTEGER))";
                dateArgs.add(StartDate.replace("/", ""));
            }
            else
                condition=condition+")";
        }
        String query="SELECT " +
                " LocalAutoKey," +
                " Id," +
                " Price," +
                " Date," +
                " Time," +
                " Description," +
                " CrAccCode," +
                " CrAccTitle," +
                " DbAccCode," +
                " DbAccTitle," +
                " MonetaryUnit," +
                " AddedBy," +
                " Tag," +
                " CrAccDetailCode," +
                " CrAccDetailTitle," +
                " DbAccDetailCode," +
                " DbAccDetailTitle," +
                " AddTime," +
                " EditTime"
                +" FROM "+"Operations";
        // WHERE is added only when a condition exists.
        if(!condition.equals(""))
            query=query+" WHERE " + condition;
        query=query+" ORDER BY " + " Date" +" desc"+", "+
                 " Time" +" desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Date values are bound in the order their placeholders were added: end first, then
            // start.
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    operations.add(readOperation(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  operations;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }


    }

    
}
