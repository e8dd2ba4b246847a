/*
 * Stores bill-payment SMS messages in one SQLite table through SQLiteOpenHelper and hands them to
 * the rest of the app as BillMessage objects. Rows enter through insertBill or upsertBill and move
 * between ManagedStatus values through the mark and update methods. deleteReceivedBefore removes
 * them once they reach status 5 and are old enough. Every query that returns whole rows builds
 * each object through readBill, which maps columns by position, so SELECT * must follow the CREATE
 * TABLE column order. getManagedBills, getPendingBills and getLatestNewBill read the special bill
 * numbers from SystemSettingsDbHelper on each call and exclude them with bound placeholders. The
 * list methods return null, not an empty list, when nothing matches or an error is caught.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.NamedRank;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class BillSmsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "BillMessages.db";
    /**
     * Raising this runs onUpgrade. Only the step from 2 to 3 keeps existing rows; any other pair
     * of versions drops the table, so a future bump needs its own branch there.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String TABLE_BillSMS = "BillSMS";

    // Column names carry a leading space, as used in queries and ContentValues
    private static final String COLUMN_LocalAutoKey = " LocalAutoKey";
    private static final String COLUMN_Id = " Id";
    private static final String COLUMN_SMSText = " SMSText";
    private static final String COLUMN_SMSSender = " SMSSender";
    private static final String COLUMN_ReceivedDate = " ReceivedDate";
    private static final String COLUMN_ReceivedTime = " ReceivedTime";
    private static final String COLUMN_ManagedStatus = " ManagedStatus";
    private static final String COLUMN_PeriodName = " PeriodName";
    private static final String COLUMN_BillType = " BillType";
    private static final String COLUMN_BillTypeNumber = " BillTypeNumber";
    private static final String COLUMN_BillNumber = " BillNumber";
    private static final String COLUMN_PayNumber = " PayNumber";
    private static final String COLUMN_PreviousDebt = " PreviousDebt";
    private static final String COLUMN_Price = " Price";
    private static final String COLUMN_PaymentDeadlines = " PaymentDeadlines";
    private static final String COLUMN_SMSDate = " SMSDate";
    private static final String COLUMN_SMSTime = " SMSTime";
    private static final String COLUMN_PayDate = " PayDate";
    private static final String COLUMN_PayTime = " PayTime";

    public BillSmsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The column order here fixes the indices readBill uses, from 0 for LocalAutoKey to 18
            // for PayTime. A new column must be appended at the end, as ALTER TABLE ADD COLUMN
            // also appends, and readBill must be extended to match.
            String CREATE_TABLE = "CREATE TABLE " + TABLE_BillSMS + " ( " +

                    "LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "Id TEXT, " +
                    "SMSText TEXT, " +
                    "SMSSender TEXT, " +
                    "ReceivedDate TEXT, " +
                    "ReceivedTime TINYINT, " +
                    "ManagedStatus INTEGER, " +   // 0,1,2,3,4,5
                    "PeriodName TEXT, " +
                    "BillType TEXT, " +
                    "BillTypeNumber INTEGER, " +
                    "BillNumber TEXT, " +
                    "PayNumber TEXT, " +
                    "PreviousDebt TEXT, " +
                    "Price TEXT, " +
                    "PaymentDeadlines TEXT, " +
                    "SMSDate TEXT, " +
                    "SMSTime TEXT, " +

                    "PayDate TEXT, " +
                    "PayTime TEXT " +

                    ")";

            db.execSQL(CREATE_TABLE);
        }
        catch (Exception exception){
            String message=exception.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-2 table gets the two pay columns appended after SMSTime. This leaves them at
        // positions 17 and 18, the same as a freshly created table, so readBill reads both layouts
        // alike.
        if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("ALTER TABLE " + TABLE_BillSMS + " ADD COLUMN PayDate TEXT");
            db.execSQL("ALTER TABLE " + TABLE_BillSMS + " ADD COLUMN PayTime TEXT");
        } else {
            // Any other version path discards all stored bills and rebuilds an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BillSMS);
            onCreate(db);
        }
    }

    /**
     * Delegates unchanged to SQLiteOpenHelper. The update, delete and upsert methods below also
     * get their handle here, not from getWritableDatabase.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        return db;
    }

    /**
     * Lists each distinct combination of bill number, bill type text and type number for one type
     * group, as NamedRank objects with Name set to the bill number, Code to the bill type and Rank
     * to the type number.
     */
    public ArrayList getBillGroups(int billType) {
        String selectQuery = "SELECT DISTINCT " + COLUMN_BillNumber + "," + COLUMN_BillType + "," + COLUMN_BillTypeNumber + " FROM " + TABLE_BillSMS;
        ArrayList billGroups = new ArrayList();
        // The mapping differs from getManagedBills: 0 selects type numbers above 5, and 4 selects
        // 4 or 5. Any other value, including -1, is matched exactly, so -1 finds only rows stored
        // with -1.
        if (billType == 0) {
            selectQuery = selectQuery + " WHERE " + COLUMN_BillTypeNumber + " > " + "5";
        } else {
            if (billType == 4) {
                selectQuery = selectQuery + " WHERE " + COLUMN_BillTypeNumber + "=" + "4" + " OR " + COLUMN_BillTypeNumber + "=" + "5";
            } else {
                selectQuery = selectQuery + " WHERE " + COLUMN_BillTypeNumber + "=" + billType;
            }
        }
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor == null) {
                return null;
            }

            // A query with no rows yields null rather than an empty list, so callers must check
            // for null before iterating.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    NamedRank namedRank = new NamedRank();
                    // SQL NULL and the stored text "null", "NULL" or "" all count as missing here.
                    // Missing text becomes "" and a missing rank becomes 0, the same test readBill
                    // applies to every column.
                    if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals("")) {
                        namedRank.Name = cursor.getString(0);
                    } else {
                        namedRank.Name = "";
                    }
                    if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals("")) {
                        namedRank.Code = cursor.getString(1);
                    } else {
                        namedRank.Code = "";
                    }
                    if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals("")) {
                        namedRank.Rank = cursor.getInt(2);
                    } else {
                        namedRank.Rank = 0;
                    }
                    billGroups.add(namedRank);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }

        return billGroups;
    }

    /**
     * Returns every row whatever its status, in no requested order.
     */
    public ArrayList getAllBills() {
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS;
        ArrayList billMessages = new ArrayList();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BillMessage bill = readBill(cursor);
                    billMessages.add(bill);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
        return billMessages;
    }

    /**
     * Status-3 rows not on the special list plus all status-4 rows, newest payment first. Type
     * filter: -1 adds none, and 4 means 4 or 5. Values 1 to 3 match exactly, since 4 is caught
     * earlier. Every other value goes to the last branch, so both 0 and 5 select type numbers
     * above 5 or equal to 0.
     */
    public ArrayList getManagedBills(int billType) {
        String billTypeFilter = "";
        ArrayList billMessages = new ArrayList();
        if (billType == -1)  //  همه
        {
            billTypeFilter += "";
        } else if (billType == 4)
        {
            billTypeFilter += " AND (" + COLUMN_BillTypeNumber + "=" + "4" + " OR " + COLUMN_BillTypeNumber + "=" + "5)";
        } else if (billType > 0 && billType < 5)
        {
            billTypeFilter += " AND " + COLUMN_BillTypeNumber + "=" + billType;
        } else
        {
            billTypeFilter += " AND (" + COLUMN_BillTypeNumber + ">" + "5 " + " OR " + COLUMN_BillTypeNumber + "=" + "0)";
        }

        // With two special numbers the clause becomes WHERE (( ManagedStatus=3 AND BillNumber NOT
        // IN(?,?)) OR ( ManagedStatus=4)), and the type filter follows it. Status-4 rows therefore
        // ignore the special list.
        String Q1 = " WHERE" + " ((" + COLUMN_ManagedStatus + "=" + "3" + " ";
        String SpecialBillNumbers = "";
        SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
        SystemSettings systemSettings = systemSettingsDbHelper.getSettings(); // پارامترهای سامانه

        String[] specialArgs = null;
        // An empty SpecialBillNumber leaves specialArgs null. The query then has no ? marks, so
        // rawQuery receives no arguments. Otherwise the placeholder count is taken from the same
        // array that is bound, so the two always line up.
        if (!systemSettings.SpecialBillNumber.equals("")) {
            specialArgs = splitBillNumbers(systemSettings.SpecialBillNumber);
            SpecialBillNumbers = " AND " + COLUMN_BillNumber + " NOT IN(" + placeholders(specialArgs.length) + ")";
        }
        Q1 += SpecialBillNumbers;
        String Q2 = ") OR (" + COLUMN_ManagedStatus + "=" + "4" + "))";
        String Q3 = " ORDER BY " + COLUMN_PayDate + " DESC," + COLUMN_PayTime + " DESC," + COLUMN_LocalAutoKey + " DESC";
        // The type filter comes after both closing parentheses, so it narrows the status-3 and
        // status-4 branches alike. Rows with equal pay date and time fall back to the most
        // recently inserted first.
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS + Q1 + Q2 + billTypeFilter + Q3;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, specialArgs);
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BillMessage bill = readBill(cursor);
                    billMessages.add(bill);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
        return billMessages;
    }

    /**
     * Pending means ManagedStatus 0 or 1, minus the special bill numbers, newest received first.
     * The type filter follows the same mapping as getManagedBills.
     */
    public ArrayList getPendingBills(int billType) {
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS + " WHERE " + COLUMN_ManagedStatus + "<" + "2";
        ArrayList billMessages = new ArrayList();
        if (billType == -1)  //  همه
        {
            selectQuery += "";
        } else if (billType == 4)
        {
            selectQuery += " AND (" + COLUMN_BillTypeNumber + "=" + "4" + " OR " + COLUMN_BillTypeNumber + "=" + "5)";
        } else if (billType > 0 && billType < 5)
        {
            selectQuery += " AND " + COLUMN_BillTypeNumber + "=" + billType;
        } else
        {
            selectQuery += " AND (" + COLUMN_BillTypeNumber + ">" + "5 " + " OR " + COLUMN_BillTypeNumber + "=" + "0)";
        }
        SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
        SystemSettings systemSettings = systemSettingsDbHelper.getSettings(); // پارامترهای سامانه

        String[] specialArgs = null;
        if (!systemSettings.SpecialBillNumber.equals("")) {
            specialArgs = splitBillNumbers(systemSettings.SpecialBillNumber);
            selectQuery += (" AND " + COLUMN_BillNumber + " NOT IN(" + placeholders(specialArgs.length) + ")");
        }
        selectQuery += " ORDER BY " + COLUMN_ReceivedDate + " DESC," + COLUMN_ReceivedTime + " DESC";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, specialArgs);
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BillMessage bill = readBill(cursor);
                    billMessages.add(bill);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
        return billMessages;
    }

    /**
     * Looks up by the text Id, not by LocalAutoKey. A null id is bound as the text "null". Id is
     * not unique in the schema, and no order is requested, so with several matches only the first
     * row the cursor returns is read.
     */
    public BillMessage getBillById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS + " WHERE " + COLUMN_Id + "=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            BillMessage bill = readBill(cursor);
            cursor.close();
            return bill;
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
    }

    /**
     * Matches the whole message text exactly. As with getBillById, only the first matching row is
     * returned.
     */
    public BillMessage getBillBySmsText(String smsText) {
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS + " WHERE " + COLUMN_SMSText + "=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(smsText)});
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            BillMessage bill = readBill(cursor);
            cursor.close();
            return bill;
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
    }

    /**
     * A null or empty number returns every row with status 3 or 4. Otherwise only that bill
     * number's rows are returned. Unlike getManagedBills, special numbers are not excluded and no
     * order is requested.
     */
    public ArrayList getManagedBillsByNumber(String BillNumber) {
        ArrayList billMessages = new ArrayList();
        if (BillNumber == null) {
            BillNumber = "";
        }
        String selectQuery = "";
        String[] selectionArgs = null;
        if (!BillNumber.equals("")) {
            selectQuery = "SELECT * FROM " + TABLE_BillSMS +
                    " WHERE" + " (" + COLUMN_ManagedStatus + "=" + "3" + " " + "OR" + " " + COLUMN_ManagedStatus + "=" + "4" + ")" + " AND " +
                    COLUMN_BillNumber + "=?";
            selectionArgs = new String[]{BillNumber};
        } else {
            selectQuery = "SELECT * FROM " + TABLE_BillSMS +
                    " WHERE" + " (" + COLUMN_ManagedStatus + "=" + "3" + " " + "OR" + " " + COLUMN_ManagedStatus + "=" + "4" + ")";
        }
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    BillMessage bill = readBill(cursor);
                    billMessages.add(bill);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
        return billMessages;
    }

    /**
     * Picks the status-0 row with the highest LocalAutoKey. AUTOINCREMENT keeps keys rising, so
     * this is the most recently inserted new bill that is not on the special list.
     */
    public BillMessage getLatestNewBill() {
        String selectQuery = "SELECT * FROM " + TABLE_BillSMS + " WHERE " + COLUMN_ManagedStatus + "=" + "0";

        SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
        SystemSettings systemSettings = systemSettingsDbHelper.getSettings(); // پارامترهای سامانه

        String[] specialArgs = null;
        if (!systemSettings.SpecialBillNumber.equals("")) {
            specialArgs = splitBillNumbers(systemSettings.SpecialBillNumber);
            selectQuery += (" AND " + COLUMN_BillNumber + " NOT IN(" + placeholders(specialArgs.length) + ")");
        }

        selectQuery += (" ORDER BY " + COLUMN_LocalAutoKey + " DESC LIMIT 1");
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, specialArgs);
            if (cursor == null)
                return null;
            // No new bill: null, as PayBillActivity expects, rather than an empty bill.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            BillMessage bill = readBill(cursor);
            cursor.close();
            return bill;
        } catch (Exception ex) {
            String E = ex.getMessage();
            return null;
        }
    }

    /**
     * Counts every status-0 row, including those with special bill numbers, so the count can be
     * above zero while getLatestNewBill returns null. Any error gives 0.
     */
    public int countNewBills() {
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_BillSMS + " WHERE " + COLUMN_ManagedStatus + "=" + "0";
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor result = db.rawQuery(selectQuery, null);
            if (result.moveToFirst()) {
                count = result.getInt(0);
            }
            result.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return 0;
        }
        return count;
    }

    /**
     * Returns how many rows hold exactly this message text, or 0 on error.
     */
    public int countBySmsText(String smsText) {
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_BillSMS + " WHERE " + COLUMN_SMSText + "=?";
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor result = db.rawQuery(selectQuery, new String[]{String.valueOf(smsText)});
            if (result.moveToFirst()) {
                count = result.getInt(0);
            }
            result.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return 0;
        }
        return count;
    }
    
    /**
     * Uses the same bill-number and pay-number test as the existence check in upsertBill. Returns
     * 0 on error.
     */
    public int countByBillAndPayNumber(String billNumber, String payNumber) {
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_BillSMS + " WHERE " + COLUMN_BillNumber + "=? AND " + COLUMN_PayNumber + "=?";
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase(); 
            Cursor result = db.rawQuery(selectQuery, new String[]{String.valueOf(billNumber), String.valueOf(payNumber)});
            if (result.moveToFirst()) {
                count = result.getInt(0);
            }
            result.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
            return 0;
        }
        return count;
    }

    /**
     * Sets status 3, which makes the bill appear in getManagedBills unless its number is special.
     * Returns the number of rows changed, 0 when no Id matches, or -1 if an exception is caught.
     * Every row sharing the Id is changed.
     */
    public int markAsPaid(String id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, 3);
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{id});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    /**
     * Status 5 is the only status that deleteReceivedBefore removes. The return value follows the
     * same rule as markAsPaid.
     */
    public int markAsIgnored(String id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, 5);
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{id});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    /**
     * Writes status, pay date and pay time as given, without Global.normalize, unlike the other
     * update methods. The pay columns drive the ordering in getManagedBills.
     */
    public int updateBill(BillMessage bill) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, bill.managedStatus);
            cv.put(COLUMN_PayDate, bill.payDate);
            cv.put(COLUMN_PayTime, bill.payTime);
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{bill.id});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    /**
     * Updates only status and price. Both values pass through Global.normalize, and the row is
     * matched by Id.
     */
    public int updateStatusAndPrice(BillMessage bill) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, Global.normalize(String.valueOf(bill.managedStatus)));
            cv.put(COLUMN_Price, Global.normalize(bill.price));
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{String.valueOf(bill.id)});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    public int updateStatus(BillMessage bill) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, Global.normalize(String.valueOf(bill.managedStatus)));
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{String.valueOf(bill.id)});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }
    
    /**
     * Same as updateStatus, but takes the Id and status directly instead of a BillMessage.
     */
    public int updateStatusById(String billId, int managedStatus) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ManagedStatus, Global.normalize(String.valueOf(managedStatus)));
            return db.update(TABLE_BillSMS, cv, COLUMN_Id + " = ? ", new String[]{billId});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    /**
     * The filter is compared as text, so it must use the same digit order and zero padding as the
     * stored date with its slashes removed. For example, a stored YYYY/MM/DD value is compared as
     * YYYYMMDD. Returns the number of rows deleted, or -1 on error.
     */
    public int deleteReceivedBefore(String receivedDateFilter) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // dates are compared with their '/' separators removed
            String deleteQuery = "REPLACE(" + COLUMN_ReceivedDate + ",'/','')<? AND " + COLUMN_ManagedStatus + "=5";
            // Only rows at status 5 are deleted. Older rows at any other status are kept.
            return db.delete(TABLE_BillSMS, deleteQuery, new String[]{String.valueOf(receivedDateFilter)});
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
        return -1;
    }

    /**
     * Stores every field. BillTypeNumber is written as a raw int and all other fields pass through
     * Global.normalize. LocalAutoKey is assigned by SQLite. Closes the database after the insert.
     */
    public void insertBill(BillMessage bill) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_Id, Global.normalize(bill.id));
            cv.put(COLUMN_SMSText, Global.normalize(bill.smsText));
            cv.put(COLUMN_SMSSender, Global.normalize(bill.smsSender));
            cv.put(COLUMN_ReceivedDate, Global.normalize(bill.receivedDate));
            cv.put(COLUMN_ReceivedTime, Global.normalize(bill.receivedTime));
            cv.put(COLUMN_ManagedStatus, Global.normalize(String.valueOf(bill.managedStatus)));
            cv.put(COLUMN_PeriodName, Global.normalize(bill.periodName));
            cv.put(COLUMN_BillType, Global.normalize(bill.billType));
            cv.put(COLUMN_BillTypeNumber, bill.billTypeNumber);
            cv.put(COLUMN_BillNumber, Global.normalize(bill.billNumber));
            cv.put(COLUMN_PayNumber, Global.normalize(bill.payNumber));
            cv.put(COLUMN_PreviousDebt, Global.normalize(bill.previousDebt));
            cv.put(COLUMN_Price, Global.normalize(bill.price));
            cv.put(COLUMN_PaymentDeadlines, Global.normalize(bill.paymentDeadlines));
            cv.put(COLUMN_SMSDate, Global.normalize(bill.smsDate));
            cv.put(COLUMN_SMSTime, Global.normalize(bill.smsTime));

            cv.put(COLUMN_PayDate, Global.normalize(bill.payDate));
            cv.put(COLUMN_PayTime, Global.normalize(bill.payTime));

            db.insert(TABLE_BillSMS, null, cv);
            db.close();
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
    }

    /**
     * An existing row is detected by the BillNumber and PayNumber pair, and its status is updated
     * on the rows with that same pair. If the count query returns no row, rowCount stays at -1 and
     * nothing is written.
     */
    public void upsertBill(BillMessage bill) {
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_BillSMS + " WHERE " + COLUMN_BillNumber + "=? AND " + COLUMN_PayNumber + "=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int rowCount = -1;
            // String.valueOf turns a null bill number or pay number into the text "null" before
            // binding.
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(bill.billNumber), String.valueOf(bill.payNumber)});
            if (cursor.moveToFirst()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
            // When the pair already exists, every row with that pair gets the new status. No other
            // field of the incoming bill is written.
            if (rowCount > 0) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ManagedStatus, Global.normalize(String.valueOf(bill.managedStatus)));
                db.update(TABLE_BillSMS, cv, COLUMN_BillNumber + "=? AND " + COLUMN_PayNumber + "=?", new String[]{String.valueOf(bill.billNumber), String.valueOf(bill.payNumber)}); // Update
            }
            // Only an exact count of zero inserts. insertBill opens its own writable handle and
            // closes the database when it finishes.
            if (rowCount == 0) {
                insertBill(bill); // Insert
            }
        } catch (Exception ex) {
            String E = ex.getMessage();
        }
    }

    /**
     * Splits a comma-separated list, trims each entry and strips one matching pair of single or
     * double quotes. For example, 123, '456', "78" becomes 123, 456 and 78. A lone quote character
     * is kept as it is, because it is shorter than two characters.
     */
    private static String[] splitBillNumbers(String list) {
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.length() >= 2 && ((p.startsWith("'") && p.endsWith("'")) || (p.startsWith("\"") && p.endsWith("\"")))) {
                p = p.substring(1, p.length() - 1);
            }
            parts[i] = p;
        }
        return parts;
    }

    /**
     * Builds the bind markers for an IN list: 3 gives ?,?,? and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * The cursor must already be positioned on a row of a SELECT * over this table, because every
     * field is read by its column position.
     */
    public BillMessage readBill(Cursor cursor) {
        BillMessage bill = new BillMessage();
        try {
            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals("")) {
                int localAutoKey = 0;
                localAutoKey = Integer.parseInt(cursor.getString(0));
            }
            // Id falls back to null, while the other text fields fall back to "".
            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals("")) {
                bill.id = cursor.getString(1);
            } else {
                bill.id = null;
            }
            if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals("")) {
                bill.smsText = cursor.getString(2);
            } else {
                bill.smsText = "";
            }
            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL") && !cursor.getString(3).equals("")) {
                bill.smsSender = cursor.getString(3);
            } else {
                bill.smsSender = "";
            }
            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL") && !cursor.getString(4).equals("")) {
                bill.receivedDate = cursor.getString(4);
            } else {
                bill.receivedDate = "";
            }
            if (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL") && !cursor.getString(5).equals("")) {
                bill.receivedTime = cursor.getString(5);
            } else {
                bill.receivedTime = "";
            }
            // A missing or empty status reads as 0, so the bill is treated as new.
            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL") && !cursor.getString(6).equals("")) {
                int intValue = 0;
                intValue = cursor.getInt(6);
                bill.managedStatus = intValue;
            } else {
                bill.managedStatus = 0;
            }
            if (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL") && !cursor.getString(7).equals("")) {
                bill.periodName = cursor.getString(7);
            } else {
                bill.periodName = "";
            }
            if (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL") && !cursor.getString(8).equals("")) {
                bill.billType = cursor.getString(8);
            } else {
                bill.billType = "";
            }
            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL") && !cursor.getString(9).equals("")) {
                int intValue = 0;
                intValue = cursor.getInt(9);
                bill.billTypeNumber = intValue;
            } else {
                bill.billTypeNumber = 0;
            }
            if (!cursor.isNull(10) && !cursor.getString(10).equals("null") && !cursor.getString(10).equals("NULL") && !cursor.getString(10).equals("")) {
                bill.billNumber = cursor.getString(10);
            } else {
                bill.billNumber = "";
            }
            if (!cursor.isNull(11) && !cursor.getString(11).equals("null") && !cursor.getString(11).equals("NULL") && !cursor.getString(11).equals("")) {
                bill.payNumber = cursor.getString(11);
            } else {
                bill.payNumber = "";
            }
            if (!cursor.isNull(12) && !cursor.getString(12).equals("null") && !cursor.getString(12).equals("NULL") && !cursor.getString(12).equals("")) {
                bill.previousDebt = cursor.getString(12);
            } else {
                bill.previousDebt = "";
            }
            if (!cursor.isNull(13) && !cursor.getString(13).equals("null") && !cursor.getString(13).equals("NULL") && !cursor.getString(13).equals("")) {
                bill.price = cursor.getString(13);
            } else {
                bill.price = "";
            }
            if (!cursor.isNull(14) && !cursor.getString(14).equals("null") && !cursor.getString(14).equals("NULL") && !cursor.getString(14).equals("")) {
                bill.paymentDeadlines = cursor.getString(14);
            } else {
                bill.paymentDeadlines = "";
            }
            if (!cursor.isNull(15) && !cursor.getString(15).equals("null") && !cursor.getString(15).equals("NULL") && !cursor.getString(15).equals("")) {
                bill.smsDate = cursor.getString(15);
            } else {
                bill.smsDate = "";
            }
            if (!cursor.isNull(16) && !cursor.getString(16).equals("null") && !cursor.getString(16).equals("NULL") && !cursor.getString(16).equals("")) {
                bill.smsTime = cursor.getString(16);
            } else {
                bill.smsTime = "";
            }

            if (!cursor.isNull(17) && !cursor.getString(17).equals("null") && !cursor.getString(17).equals("NULL") && !cursor.getString(17).equals("")) {
                bill.payDate = cursor.getString(17);
            } else {
                bill.payDate = "";
            }
            if (!cursor.isNull(18) && !cursor.getString(18).equals("null") && !cursor.getString(18).equals("NULL") && !cursor.getString(18).equals("")) {
                bill.payTime = cursor.getString(18);
            } else {
                bill.payTime = "";
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
        }
        return bill;
    }
}
