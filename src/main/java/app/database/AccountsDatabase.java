/*
 * Keeps a personal-accounting chart of accounts in a local SQLite file and rewrites account codes
 * in the related Operations table. Every read funnels through readAccount, which turns one
 * Accounts row fetched with SELECT * into an AccountInfo by column position, so each query depends
 * on the Accounts column order shared by the create statement and the version-1 upgrade. Writes
 * pass AccountInfo fields through Global.normalize before storing them. Nearly every method
 * catches its own exceptions and reports failure as null, -1, 0 or false instead of throwing. Some
 * writers close the database handle, and the next getReadableDatabase or getWritableDatabase call
 * reopens it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AccountsDatabase extends SQLiteOpenHelper {

    /**
     * Table names used by the create statements and most queries; several queries and onUpgrade
     * spell Accounts and Operations literally, so changing a name here does not reach them.
     */
    private static String tableAccounts = "Accounts";
    private static String tableOperations = "Operations";
    private static String tableAccountDetails = "AccountDetails";
    private static String tablePersonInfo = "PersonInfo";

    /**
     * Column order fixes the positions readAccount reads. Visibility is last so that a version-1
     * database, which gains it through ALTER TABLE ADD COLUMN in onUpgrade, ends with the same
     * layout as a fresh one.
     */
    private static final String createAccountsTable =
            "CREATE TABLE " + tableAccounts
                    + " (" + " LocalAutoKey" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + "," + " Id" + " TEXT," + " AccountType" + " TINYINT," + " AccCode" + " TEXT"
                    + "," + " Description" + " TEXT," + " Color" + " TEXT," + " Image" + " TEXT"
                    + "," + " No" + " TINYINT," + " Sequence" + " TINYINT," + " Explanation" + " TEXT"
                    + "," + " Visibility" + " INTEGER"
                    + " )";

    /**
     * From MonetaryUnit on, the columns appear in the order onUpgrade appends them to older
     * databases, so fresh and upgraded Operations tables share one column order.
     */
    private static final String createOperationsTable =
            "CREATE TABLE " + tableOperations
                    + " (" + " LocalAutoKey" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + "," + " Id" + " TEXT," + " Price" + " NUMERIC," + " Date" + " TEXT"
                    + "," + " Time" + " TEXT," + " Description" + " TEXT"
                    + "," + " CrAccCode" + " TEXT," + " CrAccTitle" + " TEXT" + "," + " DbAccCode" + " TEXT"
                    + "," + " DbAccTitle" + " TEXT" + "," + " MonetaryUnit" + " INTEGER"
                    + "," + " AddedBy" + " INTEGER" + "," + " Tag" + " TEXT"
                    + "," + " CrAccDetailCode" + " TEXT" + "," + " CrAccDetailTitle" + " TEXT"
                    + "," + " DbAccDetailCode" + " TEXT" + "," + " DbAccDetailTitle" + " TEXT"
                    + "," + " AddTime" + " TEXT" + "," + " EditTime" + " TEXT"
                    + " )";

    /**
     * Created by onCreate and createTables; within this class it is only counted, by
     * hasAccountDetails.
     */
    private static final String createAccountDetailsTable =
            "CREATE TABLE " + tableAccountDetails
                    + " (" + " LocalAutoKey" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + "," + " Id" + " TEXT" + "," + " AccCode" + " TEXT" + "," + " DetailCode" + " TEXT"
                    + "," + " AccountType" + " TINYINT" + "," + " AccountNo" + " TEXT" + "," + " ShabaCode" + " TEXT"
                    + "," + " AccessCardNo" + " TEXT" + "," + " BranchInfo" + " TEXT" + "," + " CurrencyType" + " TINYINT"
                    + "," + " Description" + " TEXT"
                    + "," + " Color" + " TEXT" + "," + " Image" + " TEXT" + "," + " Sequence" + " TINYINT"
                    + "," + " AddDate" + " TEXT" + "," + " Visibility" + " INTEGER"
                    + "," + " IsDefault" + " INTEGER" + "," + " Status" + " TINYINT" + "," + " Tag" + " TEXT"
                    + " )";

    /**
     * Created by onCreate and createTables; no method of this class reads or writes it.
     */
    private static final String createPersonInfoTable =
            "CREATE TABLE " + tablePersonInfo
                    + " (" + " LocalAutoKey" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + "," + " PersonId" + " TEXT," + " PersonName" + " TEXT," + " PersonCode" + " TEXT"
                    + "," + " PersonColor" + " TEXT" + "," + " PersonImage" + " TEXT" + "," + " PersonDescription" + " TEXT"
                    + "," + " PersonSequence" + " TINYINT" + "," + " IsContact" + " INTEGER"
                    + "," + " ShowInMenu" + " INTEGER" + "," + " CreatedDateTime" + " TEXT"
                    + "," + " ModifiedDateTime" + " TEXT" + "," + " PersonDetailCode" + " TEXT"
                    + " )";

    public AccountsDatabase(Context context) {
        // Version 8 is the only target onUpgrade handles, since every branch there tests curVer ==
        // 8; raising this number needs new branches there, or the upgrade changes nothing.
        super(context, "Accounting.db", null, 8);
    }

    /**
     * Returns visible accounts of one type under a one-character prefix, optionally filtered by
     * text in Description or Explanation and ordered by Sequence. accountType is spliced into the
     * SQL unquoted and prefix inside quotes, so accountType must be numeric text.
     */
    public List searchAccounts(String accountType, String prefix, String searchStr) {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();

        // SQLite's substr with start 0 and length 2 yields only the first character, so this keeps
        // codes whose first character equals prefix, while AccCode <> prefix drops the group row
        // itself. Example: prefix "6" keeps "61" and "6010" but not "6"; a two-character prefix
        // matches nothing. NULL Visibility counts as visible, as in readAccount.
        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " AND (" + " Visibility" + " IS NULL OR " + " Visibility" + " <> 0)";

        String[] searchArgs = null;
        // searchStr is tested before the try, so a null value throws NullPointerException to the
        // caller; an empty one skips the text filter and leaves searchArgs null.
        if (!searchStr.equals("")) {
            query += " AND (" + " Description" + " like ? OR " + " Explanation" + " like ?" + ")";
            // Both placeholders get the same pattern: "rent" becomes "%rent%", which matches
            // anywhere in either column.
            searchArgs = new String[]{"%" + searchStr + "%", "%" + searchStr + "%"};
        }
        // Rows with equal Sequence come back in no defined order.
        query += "  ORDER BY " + " Sequence";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, searchArgs);

            if (cursor == null)
                return null;

            // An empty result gives null rather than an empty list, so callers must check for
            // null. The cursor is closed before returning early here.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            // Any failure, including a malformed query, is swallowed and reported as null, the
            // same value an empty result gives.
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Same as searchAccounts, but the two codes from Global.debitPropertyCode and
     * Global.creditPropertyCode are also excluded, so those rows never appear even when visible.
     */
    public List searchAccountsExcludingDefaults(String accountType, String prefix, String searchStr) {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();

        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix
                + "' AND " + " AccCode" + "<>'" + Global.debitPropertyCode()
                + "' AND " + " AccCode" + "<>'" + Global.creditPropertyCode()
                + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " AND (" + " Visibility" + " IS NULL OR " + " Visibility" + " <> 0)";

        String[] searchArgs = null;
        if (!searchStr.equals("")) {
            query += " AND (" + " Description" + " like ? OR " + " Explanation" + " like ?" + ")";
            searchArgs = new String[]{"%" + searchStr + "%", "%" + searchStr + "%"};
        }
        query += "  ORDER BY " + " Sequence";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, searchArgs);

            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Overwrites the editable columns of the row whose Id equals ac.Id and returns the rows
     * changed: 0 when no Id matches, -1 on any exception. A null ac.Id becomes the text "null"
     * through String.valueOf and matches no ordinary row.
     */
    public int updateAccount(AccountInfo ac) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();

            // Pairing used by every writer here and by readAccount: Kind to AccountType, Name to
            // AccCode, Code to Description, Owner to Color, Color to Image, Status to No, Level to
            // Sequence, Description to Explanation. Changing one side means changing all of them.
            cv.put(" AccountType", Global.normalize(String.valueOf(ac.Kind)));
            cv.put(" AccCode", Global.normalize(ac.Name));
            cv.put(" Description", Global.normalize(ac.Code));

            cv.put(" Color", Global.normalize(ac.Owner));
            cv.put(" Image", Global.normalize(ac.Color));
            cv.put(" No", Global.normalize(String.valueOf(ac.Status)));
            cv.put(" Sequence", Global.normalize(String.valueOf(ac.Level)));
            // String.valueOf turns a null Description into "null" before normalize runs;
            // readAccount reads a stored "null" back as an empty string.
            cv.put(" Explanation", Global.normalize(String.valueOf(ac.Description)));
            // ContentValues stores the boolean as 1 or 0, and only 0 hides the account in the
            // Visibility filters.
            cv.put(" Visibility", ac.Visible);

            int updatedRows = db.update(tableAccounts, cv, " Id = ? ", new String[]{String.valueOf(ac.Id)});

            return updatedRows;
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * Moves rows coded with the loan account code or "610" to mainAccCode, in Accounts and on both
     * sides of Operations, skipping rows whose title equals the localized loan text. The returned
     * string joins the three row counts with spaces, accounts first, e.g. "1 4 2".
     */
    public String remapAccountCode(String mainAccCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        String loanPersianText = "";
        int accountsCount = 0, debitCount = 0, creditCount = 0;
        try {

            // The loan text is compared both raw and normalized, so a title matches whether or not
            // it passed through normalize when it was saved.
            loanPersianText = Global.appContext.getResources().getString(R.string.loan);

            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(" AccCode", Global.normalize(mainAccCode));
            accountsCount = db.update(tableAccounts, cv, " AccCode IS NOT NULL AND ( AccCode = ?  OR  AccCode = ? ) AND ( Description <> ? AND  Description <> ? )",
                    new String[]{Global.getLoanAccountCode(), "610", Global.normalize(loanPersianText), loanPersianText});

            ContentValues cv1 = new ContentValues();
            cv1.put(" DbAccCode", Global.normalize(mainAccCode));
            debitCount = db.update(tableOperations, cv1, " DbAccCode IS NOT NULL AND ( DbAccCode = ?  OR  DbAccCode = ? ) AND ( DbAccTitle <> ? AND  DbAccTitle <> ? )",
                    new String[]{Global.getLoanAccountCode(), "610", Global.normalize(loanPersianText), loanPersianText});

            ContentValues cv2 = new ContentValues();
            cv2.put(" CrAccCode", Global.normalize(mainAccCode));
            creditCount = db.update(tableOperations, cv2, " CrAccCode IS NOT NULL AND ( CrAccCode = ?  OR  CrAccCode = ? ) AND ( CrAccTitle <> ? AND  CrAccTitle <> ? )",
                    new String[]{Global.getLoanAccountCode(), "610", Global.normalize(loanPersianText), loanPersianText});

            // Reached only when all three updates succeed; otherwise endTransaction rolls all of
            // them back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            db.endTransaction();
            // After this close, the next call on this helper reopens the database.
            db.close();
        }
        return accountsCount + " " + debitCount + " " + creditCount;
    }

    /**
     * Returns the accounts, debit-side and credit-side row counts joined by spaces, e.g. "2 5 3".
     * Codes of any other length and NULL codes are left alone.
     */
    public String normalizeAccountCodes() {
        SQLiteDatabase db = this.getReadableDatabase();
        int accountsCount = 0, debitCount = 0, creditCount = 0;
        try {

            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put(" AccCode", Global.getLoanAccountCode());
            // Every four-character code, whatever its value, is replaced by the one loan account code,
            // so "2101" and "2102" end up sharing a code. The same happens on Accounts and on both
            // sides of Operations, and all of it commits together or not at all.
            accountsCount = db.update(tableAccounts, cv, " AccCode IS NOT NULL AND length( AccCode) = 4", null);

            ContentValues cv1 = new ContentValues();
            cv1.put(" DbAccCode", Global.getLoanAccountCode());
            debitCount = db.update(tableOperations, cv1, " DbAccCode IS NOT NULL AND length( DbAccCode) = 4", null);

            ContentValues cv2 = new ContentValues();
            cv2.put(" CrAccCode", Global.getLoanAccountCode());
            creditCount = db.update(tableOperations, cv2, " CrAccCode IS NOT NULL AND length( CrAccCode) = 4", null);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            db.endTransaction();
            db.close();
        }
        return accountsCount + " " + debitCount + " " + creditCount;
    }

    /**
     * Writes only Sequence, taken from ac.Level, for the row with ac.Id; returns the rows changed
     * or -1.
     */
    public int updateSequence(AccountInfo ac) {

        try {

            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(" Sequence", Global.normalize(String.valueOf(ac.Level)));
            int updatedRows = db.update(tableAccounts, cv, " Id = ? ", new String[]{String.valueOf(ac.Id)});

            return updatedRows;
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * Writes only Visibility for the row with ac.Id and leaves the other columns as they are;
     * returns the rows changed or -1.
     */
    public int updateVisibility(AccountInfo ac) {

        try {

            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(" Visibility", ac.Visible);
            int updatedRows = db.update(tableAccounts, cv, " Id = ? ", new String[]{String.valueOf(ac.Id)});

            return updatedRows;
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * Chooses update or insert by counting rows whose AccCode equals ac.Name. When neither branch
     * applies, such as a reserved code that already exists or a new code outside the income and
     * outcome groups, nothing is written and the caller gets no signal, since the method returns
     * nothing.
     */
    public void saveAccount(AccountInfo ac) {
        String query = "SELECT COUNT(*) FROM " + tableAccounts + " WHERE "
                + " AccCode" + "=?";
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{ac.Name});
            // COUNT(*) always yields one row; the -1 fallback fits neither branch below, so
            // nothing would be saved.
            int cnt = cursor.moveToFirst() ? cursor.getInt(0) : -1;
            cursor.close();

            // Existing accounts are updated unless they carry one of the reserved codes
            if (cnt > 0 &&
                    !(ac.Name.equals(Global.getOpeningAccountCode())
                            ||
                            ac.Name.equals(Global.getCashAccountCode())
                            ||
                            ac.Name.equals(Global.getIncomePrefix())
                            ||
                            ac.Name.equals(Global.getOutcomePrefix())
                            ||
                            ac.Name.equals(Global.getReceivablesAccountCode())
                            ||
                            ac.Name.equals(Global.getBankAccountCode())
                            ||
                            ac.Name.equals(Global.getCreditorsAccountCode())
                            ||
                            ac.Name.equals(Global.getLoanAccountCode())
                            ||
                            ac.Name.equals(Global.debitPropertyCode())
                            ||
                            ac.Name.equals(Global.creditPropertyCode())
                    )) {
                updateAccountByCode(ac);
            }

            // A new account is inserted only when its first character is the income or outcome
            // prefix. An empty Name makes substring throw, and the catch swallows it.
            if (cnt == 0 &&
                    (ac.Name.substring(0, 1).equals(Global.getIncomePrefix())
                            ||
                            ac.Name.substring(0, 1).equals(Global.getOutcomePrefix())
                    )) {
                insertAccount(ac);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Overwrites every row whose AccCode equals ac.Name and returns how many changed, or -1 on an
     * exception.
     */
    public int updateAccountByCode(AccountInfo ac) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(" AccountType", Global.normalize(String.valueOf(ac.Kind)));
            // The remap happens before both the SET and the WHERE. A "6010" request therefore
            // updates the row already stored under the loan account code, not one still coded "6010",
            // and ac.Name is changed for the caller as well.
            if (Global.normalize(ac.Name).equals(Global.normalize("6010"))) {
                ac.Name = Global.getLoanAccountCode();
            }
            cv.put(" AccCode", Global.normalize(ac.Name));
            cv.put(" Description", Global.normalize(ac.Code));

            cv.put(" Color", Global.normalize(ac.Owner));
            cv.put(" Image", Global.normalize(ac.Color));
            cv.put(" No", Global.normalize(String.valueOf(ac.Status)));
            cv.put(" Sequence", Global.normalize(String.valueOf(ac.Level)));
            cv.put(" Explanation", Global.normalize(String.valueOf(ac.Description)));
            cv.put(" Visibility", ac.Visible);

            // Several rows sharing the code are all overwritten, and the count covers all of them.
            int updatedRows = db.update(tableAccounts, cv, " AccCode = ? ", new String[]{String.valueOf(ac.Name)});
            return updatedRows;
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * True when AccountDetails holds at least one row. An error sets the text to "false e", and
     * since only the exact text "true" maps to true, an error reads the same as an empty table.
     */
    public boolean hasAccountDetails() {
        String res = "false";
        int cnt = 0;
        String query = "SELECT COUNT(*) FROM " + tableAccountDetails;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
            }
            cursor.close();
            if (cnt > 0) res = "true";
        } catch (Exception e) {
            e.getMessage();
            res = "false e";
        }
        boolean result = res.equals("true") ? true : false;

        return result;
    }

    /**
     * Same check as hasAccountDetails, applied to Accounts.
     */
    public boolean hasAccounts() {
        String res = "false";
        int cnt = 0;
        String query = "SELECT COUNT(*) FROM " + tableAccounts;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
            }
            cursor.close();
            if (cnt > 0) res = "true";
        } catch (Exception e) {
            e.getMessage();
            res = "false e";
        }
        boolean result = res.equals("true") ? true : false;

        return result;
    }

    /**
     * Counts Accounts rows coded ac.Name whose code also appears on the credit or debit side of
     * some operation: 0 when the code is unused or unknown, one per matching Accounts row when
     * used, -1 on error.
     */
    public int countAccountUsages(AccountInfo ac) {
        String res = "0";
        int cnt = 0;
        try {
            // The UNION builds the set of every non-null code referenced by Operations on either
            // side.
            String query = "Select Count(*) from Accounts WHERE" +
                    " " + " AccCode" + "=?" +
                    " AND " + " AccCode" +
                    " IN(Select distinct " + " CrAccCode" + " as AccCode From Operations WHERE " + " CrAccCode" +
                    " IS NOT NULL Union Select distinct " + " DbAccCode" + " as AccCode From Operations WHERE " + " DbAccCode" + " IS NOT NULL)";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{ac.Name});
            if (cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
                res = String.valueOf(cnt);
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            res = "-1";
        }
        return Integer.valueOf(res);
    }

    /**
     * Deletes the Accounts rows coded ac.Name only when no operation uses that code on either
     * side. It returns the rows deleted, so 0 means the code is unknown or still in use, and -1
     * means an error.
     */
    public int deleteUnusedAccount(AccountInfo ac) {
        int n = 0;

        try {
            String query = " AccCode" + "=?" +
                    " AND " + " AccCode" +
                    " Not IN(Select distinct " + " CrAccCode" + " as AccCode From Operations WHERE " + " CrAccCode" + "=?" +
                    " Union Select distinct " + " DbAccCode" + " as AccCode From Operations WHERE " + " DbAccCode" + "=?)";
            SQLiteDatabase db = this.getReadableDatabase();
            // One placeholder sits in the outer condition and one in each subquery, so ac.Name is
            // bound three times.
            n = db.delete(tableAccounts, query, new String[]{ac.Name, ac.Name, ac.Name});
        } catch (Exception e) {
            e.getMessage();
            n = -1;
        }

        return n;
    }

    public int deleteSystemAccounts() {
        int n = 0;
        // Both tests compare the first character only, and there is no AccCode <> prefix test, so
        // the two group rows are deleted along with their children.
        String query = " SUBSTR(" + " AccCode" + ",0,2) = '" + Global.getIncomePrefix() + "'"
                + " OR SUBSTR(" + " AccCode" + ",0,2) = '" + Global.getOutcomePrefix() + "'";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            n = db.delete(tableAccounts, query, null);
        } catch (Exception e) {
            e.getMessage();
            n = -1;
        }

        return n;
    }

    /**
     * Deletes code "101" in raw and normalized form, then every one-character code. Only the last
     * delete's count is returned, so rows removed by the first two statements are not counted.
     */
    public int deleteRootAccounts() {
        int n = 0;
        String query = " AccCode" + "='101'";

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.delete(tableAccounts, query, null);

            String query2 = " AccCode" + "='" + Global.normalize("101") + "'";
            db.delete(tableAccounts, query2, null);

            String query3 = "length(" + " AccCode" + ") = 1";
            n = db.delete(tableAccounts, query3, null);

        } catch (Exception e) {
            e.getMessage();
            n = -1;
        }

        return n;
    }

    /**
     * Like getVisibleAccountsByPrefix, but hidden accounts are included, and an empty match gives
     * an empty list rather than null because there is no getCount check.
     */
    public ArrayList getAccountsByPrefix(String accountType, String prefix) {
        ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();

        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " ORDER BY " + " Sequence";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Visible accounts of one type under a one-character prefix, ordered by Sequence; null for no
     * match or on error.
     */
    public List getVisibleAccountsByPrefix(String accountType, String prefix) {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();

        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " AND (" + " Visibility" + " IS NULL OR " + " Visibility" + " <> 0)"
                + "  ORDER BY " + " Sequence";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Same as getVisibleAccountsByPrefix, with the two property codes also left out.
     */
    public List getVisibleAccountsExcludingDefaults(String accountType, String prefix) {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();

        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix
                + "' AND " + " AccCode" + "<>'" + Global.debitPropertyCode()
                + "' AND " + " AccCode" + "<>'" + Global.creditPropertyCode()
                + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " AND (" + " Visibility" + " IS NULL OR " + " Visibility" + " <> 0)"
                + "  ORDER BY " + " Sequence";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Every account, hidden ones included, ordered by AccountType; null when the table is empty or
     * on error.
     */
    public List getAllAccounts() {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();

        String query = "SELECT * FROM " + tableAccounts
                + "  ORDER BY " + " AccountType";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null)
                return null;

            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    AccountInfo ac = readAccount(cursor);
                    accounts.add(ac);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return accounts;
    }

    /**
     * Matches the code as given or in normalized form, so callers need not know which form was
     * stored. With several matches only the first row SQLite returns is read, since there is no
     * ORDER BY.
     */
    public AccountInfo getAccountByCode(String accCode) {
        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccCode" + "=?"
                + " OR " + " AccCode" + "=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{accCode, Global.normalize(accCode)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    AccountInfo ac = readAccount(cursor);
                    cursor.close();
                    return ac;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return null;
    }

    /**
     * Looks up an account by exact Description, raw or normalized, within the group whose first
     * code character is groupCode; first match only, otherwise null.
     */
    public AccountInfo getAccountByDescription(String text, String groupCode) {
        String query = "SELECT * FROM " + tableAccounts
                + " WHERE (" + " Description" + "=?"
                + " OR " + " Description" + "=?)"
                + " AND SUBSTR(" + " AccCode" + ",0," + 2 + ") = '"
                + groupCode + "'";
        // String.valueOf turns a null text into the string "null" rather than binding null.
        String[] args = new String[]{String.valueOf(text), String.valueOf(Global.normalize(text))};
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    AccountInfo ac = readAccount(cursor);
                    cursor.close();
                    return ac;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return null;
    }

    public AccountInfo getAccountById(String id) {
        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " Id" + "=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{id});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    AccountInfo ac = readAccount(cursor);
                    cursor.close();
                    return ac;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return null;
    }

    /**
     * Chooses the key list by kind: 1 uses buy_charge_keys, 2 pay_bill_keys and 3 internet_keys.
     * Any other kind leaves the list empty, and the method then returns null.
     */
    public AccountInfo getAccountByDescriptionKeys(String accountType, int kind) {

        String keyCharge = Global.appContext.getResources().getString(R.string.buy_charge_keys);
        String keyBill = Global.appContext.getResources().getString(R.string.pay_bill_keys);
        String keyInternet = Global.appContext.getResources().getString(R.string.internet_keys);
        String keyList = "";
        switch (kind) {
            case 1:
                keyList = keyCharge;
                break;
            case 2:
                keyList = keyBill;
                break;
            case 3:
                keyList = keyInternet;
                break;
        }

        // The key resources hold a ready-made SQL value list for the IN clause
        String query = "SELECT * FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " Description" + " IN(" + keyList + ")";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    AccountInfo ac = readAccount(cursor);
                    cursor.close();
                    return ac;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return null;
    }

    /**
     * AUTOINCREMENT never reuses keys, so the highest LocalAutoKey belongs to the most recently
     * inserted row still present; null when the table is empty.
     */
    public AccountInfo getLastAccount() {
        String query = "SELECT * FROM " + tableAccounts + " ORDER BY  " + "LocalAutoKey desc LIMIT 1";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    AccountInfo ac = readAccount(cursor);
                    cursor.close();
                    return ac;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return null;
    }

    /**
     * MAX over TEXT compares strings, so "9" ranks above "10", and codes of unequal length do not
     * compare as numbers. No match gives NULL, and the method returns null.
     */
    public String getMaxAccountCode(String accountType, String prefix) {
        String res = null;
        String query = "SELECT MAX(" + " AccCode" + ") FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                res = cursor.getString(0);
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return res;
    }

    /**
     * Largest Sequence across all accounts of every type; 0 on error.
     */
    public int getMaxSequence() {
        int res = 0;
        String query = "SELECT MAX(" + " Sequence" + ") FROM " + tableAccounts;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                res = cursor.getInt(0);
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
        return res;
    }

    /**
     * Counts the same rows getVisibleAccountsByPrefix would list; 0 for no match or on error.
     */
    public int countVisibleAccounts(String accountType, String prefix) {
        int count = 0;
        String query = "SELECT Count(*) FROM " + tableAccounts
                + " WHERE " + " AccountType" + "=" + accountType
                + " AND " + " AccCode" + "<>'" + prefix + "' AND SUBSTR(" + " AccCode" + ",0,"
                + 2 + ") = '" + prefix + "'"
                + " AND (" + " Visibility" + " IS NULL OR " + " Visibility" + " <> 0)";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
        return count;
    }

    /**
     * Runs only when the database file is new and builds all four tables at the current layout, so
     * onUpgrade never runs for them. If one statement fails, the later ones are skipped and the
     * error is swallowed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(createAccountsTable);
            sqLiteDatabase.execSQL(createOperationsTable);
            sqLiteDatabase.execSQL(createAccountDetailsTable);
            sqLiteDatabase.execSQL(createPersonInfoTable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates only AccountDetails and PersonInfo on an existing database. Both share one try, so
     * if AccountDetails already exists its CREATE fails and PersonInfo is never attempted.
     */
    public void createTables() {
        SQLiteDatabase sqLiteDatabase;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.execSQL(createAccountDetailsTable);
            sqLiteDatabase.execSQL(createPersonInfoTable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Columns: 0 LocalAutoKey, 1 Id, 2 AccountType, 3 AccCode, 4 Description, 5 Color,
    // 6 Image, 7 No, 8 Sequence, 9 Explanation, 10 Visibility
    public AccountInfo readAccount(Cursor cursor) {
        // A column counts as missing when it is SQL NULL or the text "null", "NULL" or empty;
        // missing text fields become null or "", missing numbers 0. All parsing shares one try, so
        // a value Byte.parseByte rejects stops the read, and later fields keep whatever new
        // AccountInfo() gave them.
        AccountInfo ac = new AccountInfo();
        try {

            // The auto key is only validated, not kept
            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL")
                    && !(cursor.getString(0).equals("")))
                Integer.parseInt(cursor.getString(0));

            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL")
                    && !(cursor.getString(1).equals("")))
                ac.Id = cursor.getString(1);
            else
                ac.Id = null;

            // Kind, Status and Level are bytes: a stored "3" gives 3, while "200" is outside
            // -128..127, throws, and ends the read.
            ac.Kind = (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL")
                    && !(cursor.getString(2).equals(""))) ? Byte.parseByte(cursor.getString(2)) : 0;

            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL")
                    && !(cursor.getString(3).equals("")))
                ac.Name = cursor.getString(3);
            else
                ac.Name = null;

            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL")
                    && !(cursor.getString(4).equals("")))
                ac.Code = cursor.getString(4);
            else
                ac.Code = "";

            // Owner falls back to "0", not "", when the Color column is missing.
            ac.Owner = (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL")
                    && !(cursor.getString(5).equals(""))) ? cursor.getString(5) : "0";

            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL")
                    && !(cursor.getString(6).equals("")))
                ac.Color = cursor.getString(6);
            else
                ac.Color = "";

            ac.Status = (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL")
                    && !(cursor.getString(7).equals(""))) ? Byte.parseByte(cursor.getString(7)) : 0;

            ac.Level = (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL")
                    && !(cursor.getString(8).equals(""))) ? Byte.parseByte(cursor.getString(8)) : 0;

            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL")
                    && !(cursor.getString(9).equals("")))
                ac.Description = cursor.getString(9);
            else
                ac.Description = "";

            // Only a value that parses to 0 hides the account; a missing value keeps it visible,
            // matching the Visibility IS NULL tests in the queries. A non-numeric value throws.
            if (!cursor.isNull(10) && !cursor.getString(10).equals("null") && !cursor.getString(10).equals("NULL")
                    && !(cursor.getString(10).equals("")) && Integer.parseInt(cursor.getString(10)) == 0)
                ac.Visible = false;
            else
                ac.Visible = true;

        } catch (Exception e) {
            e.getMessage();
        }
        return ac;
    }

    /**
     * Inserts a new row from ac. When ac.Id is null or empty it receives a random UUID, written
     * back into ac. Unlike insertAccount, it applies no "6010" remap. The insert result is ignored
     * and failures are swallowed.
     */
    public void addAccount(AccountInfo ac) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            // The null test must come first, because ac.Id.equals on null would throw.
            if (ac.Id == null) {
                ac.Id = UUID.randomUUID().toString();
            }

            if (ac.Id.equals("")) {
                ac.Id = UUID.randomUUID().toString();
            }

            cv.put(" Id", Global.normalize(ac.Id));
            cv.put(" AccountType", Global.normalize(String.valueOf(ac.Kind)));
            cv.put(" AccCode", Global.normalize(ac.Name));
            cv.put(" Description", Global.normalize(ac.Code));

            cv.put(" Color", Global.normalize(ac.Owner));
            cv.put(" Image", Global.normalize(ac.Color));
            cv.put(" No", Global.normalize(String.valueOf(ac.Status)));
            cv.put(" Sequence", Global.normalize(String.valueOf(ac.Level)));
            cv.put(" Explanation", Global.normalize(String.valueOf(ac.Description)));
            cv.put(" Visibility", ac.Visible);

            db.insert(tableAccounts, null, cv);
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same insert as addAccount plus the "6010" remap, which also changes ac.Name for the caller.
     */
    public void insertAccount(AccountInfo ac) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            if (ac.Id == null) {
                ac.Id = UUID.randomUUID().toString();
            }

            if (ac.Id.equals("")) {
                ac.Id = UUID.randomUUID().toString();
            }

            cv.put(" Id", Global.normalize(ac.Id));
            cv.put(" AccountType", Global.normalize(String.valueOf(ac.Kind)));

            if (Global.normalize(ac.Name).equals(Global.normalize("6010"))) {
                ac.Name = Global.getLoanAccountCode();
            }

            cv.put(" AccCode", Global.normalize(ac.Name));
            cv.put(" Description", Global.normalize(ac.Code));

            cv.put(" Color", Global.normalize(ac.Owner));
            cv.put(" Image", Global.normalize(ac.Color));
            cv.put(" No", Global.normalize(String.valueOf(ac.Status)));
            cv.put(" Sequence", Global.normalize(String.valueOf(ac.Level)));
            cv.put(" Explanation", Global.normalize(String.valueOf(ac.Description)));
            cv.put(" Visibility", ac.Visible);

            db.insert(tableAccounts, null, cv);
            // Closing after the insert makes the next call on this helper reopen the database.
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Five separate statements with no transaction around them. Operations coded normalize("3") on
     * either side get the receivables code and title, the property debit and credit codes get the
     * property account code and title, and the Accounts row coded '3' gets the debits group title.
     * A title containing an apostrophe breaks its quoted statement and skips the rest.
     */
    public void updateLegacyAccountCodes() {
        try {
            String query1 = "UPDATE " + "Operations"
                    + " SET  CrAccCode='" + Global.getReceivablesAccountCode() + "' ," + " CrAccTitle='" + Global.getReceivablesAccountTitle() + "'"
                    + " WHERE  CrAccCode IS NOT NULL AND  CrAccCode='" + Global.normalize("3") + "'";

            String query2 = "UPDATE " + "Operations"
                    + " SET  DbAccCode='" + Global.getReceivablesAccountCode() + "' ," + " DbAccTitle='" + Global.getReceivablesAccountTitle() + "'"
                    + " WHERE  DbAccCode IS NOT NULL AND  DbAccCode='" + Global.normalize("3") + "'";

            String query3 = "UPDATE " + "Operations"
                    + " SET  CrAccCode='" + Global.getPropertyAccountCode() + "' ," + " CrAccTitle='" + Global.appContext.getResources().getString(R.string.acc_code_title_property) + "' "
                    + " WHERE  CrAccCode IS NOT NULL AND  CrAccCode='" + Global.creditPropertyCode() + "'";

            String query4 = "UPDATE " + "Operations"
                    + " SET  DbAccCode='" + Global.getPropertyAccountCode() + "' ," + " DbAccTitle='" + Global.appContext.getResources().getString(R.string.acc_code_title_property) + "' "
                    + " WHERE  DbAccCode IS NOT NULL AND  DbAccCode='" + Global.debitPropertyCode() + "'";

            // Operations compares against normalize("3"), while this statement matches the literal
            // '3'.
            String query5 = "UPDATE " + tableAccounts
                    + " SET  Description='" + Global.normalize(Global.appContext.getResources().getString(R.string.acc_group_title_debits)) + "'"
                    + " WHERE  AccCode='3'";

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query1);
            db.execSQL(query2);
            db.execSQL(query3);
            db.execSQL(query4);
            db.execSQL(query5);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs only the two property-code rewrites that updateLegacyAccountCodes also performs; each
     * statement runs on its own, and errors are swallowed.
     */
    public void updateTransitionAccountCodes() {
        try {
            String query1 = "UPDATE " + "Operations"
                    + " SET  CrAccCode='" + Global.getPropertyAccountCode() + "' ," + " CrAccTitle='" + Global.appContext.getResources().getString(R.string.acc_code_title_property) + "' "
                    + " WHERE  CrAccCode IS NOT NULL AND  CrAccCode='" + Global.creditPropertyCode() + "'";

            String query2 = "UPDATE " + "Operations"
                    + " SET  DbAccCode='" + Global.getPropertyAccountCode() + "' ," + " DbAccTitle='" + Global.appContext.getResources().getString(R.string.acc_code_title_property) + "' "
                    + " WHERE  DbAccCode IS NOT NULL AND  DbAccCode='" + Global.debitPropertyCode() + "'";

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query1);
            db.execSQL(query2);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Delegates unchanged; every read and most writes in this class go through it.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    /**
     * Brings a database from version 1 through 7 up to 8 by appending the columns each version
     * lacks. The branches exclude one another, and each repeats every step from its own version
     * onward. Any other version pair does nothing. An exception skips the remaining statements of
     * that branch and is swallowed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int curVer) {
        try {
            // query4 resets the opening account's Description to its normalized title; only the
            // branches for versions 1 to 4 run it.
            String query4 = "UPDATE " + tableAccounts + " SET  Description='" + Global.normalize(Global.getOpeningAccountTitle()) + "' WHERE  AccCode='" + Global.getOpeningAccountCode() + "'";
            String query5 = "ALTER TABLE " + tableOperations + " ADD COLUMN CrAccDetailTitle TEXT";
            String query6 = "ALTER TABLE " + tableOperations + " ADD COLUMN DbAccDetailTitle TEXT";

            // Version 1 alone lacks Accounts.Visibility; appended last, it lands at index 10,
            // where readAccount reads it.
            if (oldVer == 1 && curVer==8) {
                sqLiteDatabase.execSQL("ALTER TABLE Accounts ADD COLUMN Visibility INTEGER");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");

                sqLiteDatabase.execSQL(query4);
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query5);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query6);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                // The new AddTime column is filled from Date, so existing rows get a creation
                // time; EditTime stays NULL.
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");

            }

            if (oldVer == 2 && curVer==8) {
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");

                sqLiteDatabase.execSQL(query4);
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query5);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query6);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
            }

            if (oldVer == 3 && curVer==8) {
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");

                sqLiteDatabase.execSQL(query4);
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query5);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query6);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
            }

            if (oldVer == 4 && curVer==8) {

                sqLiteDatabase.execSQL(query4);
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");

                // Branch 4 alone groups its detail and time columns and the AddTime copy in an
                // explicit transaction, marked successful only after every statement has run.
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                    sqLiteDatabase.execSQL(query5);

                    sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                    sqLiteDatabase.execSQL(query6);

                    sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                    sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                    sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            }

            if (oldVer == 5 && curVer==8) {

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query5);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query6);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
            }

            if (oldVer == 6 && curVer==8) {

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query5);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                sqLiteDatabase.execSQL(query6);

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
            }

            // Version 7 lacks only the two time columns and the AddTime copy.
            if (oldVer == 7 && curVer==8) {

                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");
                sqLiteDatabase.execSQL("UPDATE Operations SET  AddTime =  Date");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
