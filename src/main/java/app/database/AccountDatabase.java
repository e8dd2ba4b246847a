/*
 * Stores WalletInfo records as rows of the AccountDetails table in the SQLite file Accounting.db
 * and reads them back. The write methods build a ContentValues from WalletInfo fields, passing
 * strings through Global.normalizeText. The read methods turn each cursor row back into a
 * WalletInfo through readAccount, which reads columns by position. Rows are found by DetailCode
 * (filled from the Count field), by Id, by AccountNo or by filters built in SQL, and saveAccount
 * counts DetailCode matches to choose between update and insert. onCreate and onUpgrade do
 * nothing, so this class never creates or alters the table, and most methods catch every Exception
 * and report failure as -1, null, false or a silent return.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One helper instance opens Accounting.db on demand and its methods share that connection; only
 * insertAccount and addAccount close it.
 */
public class AccountDatabase extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "AccountDetails";
    /**
     * Each column constant starts with a space, which becomes plain whitespace before the name in
     * spliced SQL and in ContentValues keys. The constant names do not describe what the columns
     * hold: this DetailCode column receives account.Count and is the key for saveAccount,
     * updateAccount, getByDetailCode and the deletes.
     */
    private static final String COLUMN_ACCOUNT_DETAIL_CODE = " " + "DetailCode";
    private static final String COLUMN_Account_TYPE = " " + "AccountType";
    private static final String COLUMN_ACCOUNT_CODE = " " + "AccountNo";
    private static final String COLUMN_BANK_SHABA_CODE = " " + "ShabaCode";
    private static final String COLUMN_CARD_CODE = " " + "AccessCardNo";
    private static final String COLUMN_BANK_BRANCH = " " + "BranchInfo";
    /**
     * The Status column receives account.Kind and is read back into Kind.
     */
    private static final String COLUMN_BANK_Account_KIND = " " + "Status";
    /**
     * The Description column receives account.Name and is the sort key of getFilteredAccounts.
     */
    private static final String COLUMN_ACCOUNT_HOLDER_NAME = " " + "Description";
    /**
     * The Color column receives account.Owner, while account.Color goes to AccessCardNo.
     */
    private static final String COLUMN_ACCOUNT_HOLDER_FAMILY = " " + "Color";
    private static final String COLUMN_BANK_SYMBOL = " " + "Image";
    /**
     * AddDate receives account.Date, and CurrencyType on the next line receives account.Status.
     */
    private static final String COLUMN_BANK_ACCOUNT_MONEY = " " + "AddDate";
    private static final String COLUMN_BANK_MINIMUM_BALANCE = " " + "CurrencyType";
    /**
     * The Visibility column receives the Active flag, stored as 1 or 0, and is what
     * toggleVisibility flips and the filters test against 1 or 0.
     */
    private static final String COLUMN_VISIBILITY = " " + "Visibility";
    /**
     * IsDefault receives account.Locked, Tag receives account.Description and AccCode receives
     * account.Time.
     */
    private static final String COLUMN_DEFAULT = " " + "IsDefault";
    private static final String COLUMN_TAG = " " + "Tag";
    private static final String COLUMN_ACC_CODE = " " + "AccCode";
    /**
     * Sequence receives account.Visibility, a byte, not the Active flag.
     */
    private static final String COLUMN_SEQUENCE = " " + "Sequence";
    /**
     * Id receives the normalized account.Id and is the key of updateAccountById.
     */
    private static final String COLUMN_ID = " " + "Id";

    private static final String DATABASE_NAME = "Accounting.db";
    /**
     * When the file carries a lower stored version, SQLiteOpenHelper calls onUpgrade, which does
     * nothing here, so only the stored version number changes.
     */
    private static final int DATABASE_VERSION = 8;

    public AccountDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Inserts one row without checking whether the DetailCode already exists. A null or empty Id
     * is first replaced by a random UUID string that is written back into account, so the caller
     * can read the new Id afterwards.
     */
    public void insertAccount(WalletInfo account) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            // The null check has to come before the empty check, because equals on a null Id would
            // throw.
            if (account.Id == null)
                account.Id = UUID.randomUUID().toString();

            if (account.Id.equals(""))
                account.Id = UUID.randomUUID().toString();

            // The Id is stored in normalized form, while updateAccountById later matches the Id as
            // given.
            cv.put(COLUMN_ID, Global.normalizeText(account.Id));

            cv.put(COLUMN_ACC_CODE, Global.normalizeText(account.Time)); //AccCode
            cv.put(COLUMN_ACCOUNT_DETAIL_CODE, Global.normalizeText(account.Count));//DetailCode
            cv.put(COLUMN_Account_TYPE, Global.normalizeText(String.valueOf(account.Type)));//account Type
            cv.put(COLUMN_ACCOUNT_CODE, Global.normalizeText(account.Code));
            cv.put(COLUMN_BANK_SHABA_CODE, Global.normalizeText(account.Tag));
            cv.put(COLUMN_CARD_CODE, Global.normalizeText(account.Color));
            cv.put(COLUMN_BANK_BRANCH, Global.normalizeText(account.Note));
            cv.put(COLUMN_BANK_MINIMUM_BALANCE, Global.normalizeText(String.valueOf(account.Status)));
            cv.put(COLUMN_ACCOUNT_HOLDER_NAME, Global.normalizeText(account.Name));//AccountDetailDescription
            cv.put(COLUMN_ACCOUNT_HOLDER_FAMILY, Global.normalizeText(account.Owner));
            cv.put(COLUMN_BANK_SYMBOL, Global.normalizeText(account.ImageUri));
            // Visibility goes to Sequence and Active goes to the Visibility column; readAccount
            // reads these positions back the same way, so a change here must be mirrored there.
            cv.put(COLUMN_SEQUENCE, account.Visibility);
            cv.put(COLUMN_BANK_ACCOUNT_MONEY, Global.normalizeText(account.Date));
            cv.put(COLUMN_VISIBILITY, account.Active);
            cv.put(COLUMN_DEFAULT, account.Locked);
            cv.put(COLUMN_BANK_Account_KIND, Global.normalizeText(String.valueOf(account.Kind)));
            cv.put(COLUMN_TAG, Global.normalizeText(account.Description));

            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, and
            // that result is dropped here.
            db.insert(TABLE_NAME, null, cv);
            // This closes the helper's shared database; the next getReadableDatabase or
            // getWritableDatabase call reopens it.
            db.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds and inserts the same row as insertAccount, with the same Id assignment and the same
     * closing of the database.
     */
    public void addAccount(WalletInfo account) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            if (account.Id == null)
                account.Id = UUID.randomUUID().toString();

            if (account.Id.equals(""))
                account.Id = UUID.randomUUID().toString();

            cv.put(COLUMN_ID, Global.normalizeText(account.Id));

            cv.put(COLUMN_ACC_CODE, Global.normalizeText(account.Time)); //AccCode
            cv.put(COLUMN_ACCOUNT_DETAIL_CODE, Global.normalizeText(account.Count));//DetailCode
            cv.put(COLUMN_Account_TYPE, Global.normalizeText(String.valueOf(account.Type)));//account Type
            cv.put(COLUMN_ACCOUNT_CODE, Global.normalizeText(account.Code));
            cv.put(COLUMN_BANK_SHABA_CODE, Global.normalizeText(account.Tag));
            cv.put(COLUMN_CARD_CODE, Global.normalizeText(account.Color));
            cv.put(COLUMN_BANK_BRANCH, Global.normalizeText(account.Note));
            cv.put(COLUMN_BANK_MINIMUM_BALANCE, Global.normalizeText(String.valueOf(account.Status)));
            cv.put(COLUMN_ACCOUNT_HOLDER_NAME, Global.normalizeText(account.Name));//AccountDetailDescription
            cv.put(COLUMN_ACCOUNT_HOLDER_FAMILY, Global.normalizeText(account.Owner));
            cv.put(COLUMN_BANK_SYMBOL, Global.normalizeText(account.ImageUri));
            cv.put(COLUMN_SEQUENCE, account.Visibility);
            cv.put(COLUMN_BANK_ACCOUNT_MONEY, Global.normalizeText(account.Date));
            cv.put(COLUMN_VISIBILITY, account.Active);
            cv.put(COLUMN_DEFAULT, account.Locked);
            cv.put(COLUMN_BANK_Account_KIND, Global.normalizeText(String.valueOf(account.Kind)));
            cv.put(COLUMN_TAG, Global.normalizeText(account.Description));

            db.insert(TABLE_NAME, null, cv);
            db.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Upserts keyed on DetailCode, which comes from account.Count. The lookup matches both the raw
     * and the normalized Count.
     * COUNT(*) always returns one row, so c stays -1 only if the cursor is empty, and then nothing
     * is written.
     */
    public void saveAccount(WalletInfo account) {
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNT_DETAIL_CODE + "=? OR " + COLUMN_ACCOUNT_DETAIL_CODE + "=?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursorCount = db.rawQuery(query, new String[]{String.valueOf(account.Count), String.valueOf(Global.normalizeText(account.Count))});
            int c = -1;

            if (cursorCount.moveToFirst()) {
                c = cursorCount.getInt(0);
            }
            cursorCount.close();

            // Example: with Count 12 and one stored row under 12, c is 1 and the row is updated;
            // with no stored row, c is 0 and a new row with a fresh Id is inserted when Id is
            // empty.
            if (c > 0) {
                updateAccount(account);
            }

            if (c == 0) {
                insertAccount(account);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Overwrites every row whose DetailCode equals the raw or normalized Count. It returns the
     * number of rows changed, 0 when none matched, or -1 after an exception. Id is not among the
     * values, so matched rows keep their Id, but DetailCode is rewritten to the normalized Count,
     * so a row found under the raw form ends up under the normalized form.
     */
    public int updateAccount(WalletInfo account) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ACC_CODE, Global.normalizeText(account.Time)); //AccCode
            cv.put(COLUMN_ACCOUNT_DETAIL_CODE, Global.normalizeText(account.Count));//DetailCode
            cv.put(COLUMN_Account_TYPE, Global.normalizeText(String.valueOf(account.Type)));//account Type
            cv.put(COLUMN_ACCOUNT_CODE, Global.normalizeText(account.Code));
            cv.put(COLUMN_BANK_SHABA_CODE, Global.normalizeText(account.Tag));
            cv.put(COLUMN_CARD_CODE, Global.normalizeText(account.Color));
            cv.put(COLUMN_BANK_BRANCH, Global.normalizeText(account.Note));
            cv.put(COLUMN_BANK_MINIMUM_BALANCE, Global.normalizeText(String.valueOf(account.Status)));
            cv.put(COLUMN_ACCOUNT_HOLDER_NAME, Global.normalizeText(account.Name));//AccountDetailDescription
            cv.put(COLUMN_ACCOUNT_HOLDER_FAMILY, Global.normalizeText(account.Owner));
            cv.put(COLUMN_BANK_SYMBOL, Global.normalizeText(account.ImageUri));
            cv.put(COLUMN_SEQUENCE, account.Visibility);
            cv.put(COLUMN_BANK_ACCOUNT_MONEY, Global.normalizeText(account.Date));
            cv.put(COLUMN_VISIBILITY, account.Active);
            cv.put(COLUMN_DEFAULT, account.Locked);
            cv.put(COLUMN_BANK_Account_KIND, Global.normalizeText(String.valueOf(account.Kind)));
            cv.put(COLUMN_TAG, Global.normalizeText(account.Description));

            long result = db.update(TABLE_NAME, cv, COLUMN_ACCOUNT_DETAIL_CODE + " = ? OR " + COLUMN_ACCOUNT_DETAIL_CODE + " = ? ", new String[]{String.valueOf(account.Count), String.valueOf(Global.normalizeText(account.Count))});
            return (int) result;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Writes the same values as updateAccount but selects rows by Id, so DetailCode can change
     * too. It returns the number of rows changed, 0 when no Id matches, or -1 after an exception.
     */
    public int updateAccountById(WalletInfo account) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ACC_CODE, Global.normalizeText(account.Time)); //AccCode
            cv.put(COLUMN_ACCOUNT_DETAIL_CODE, Global.normalizeText(account.Count));//DetailCode
            cv.put(COLUMN_Account_TYPE, Global.normalizeText(String.valueOf(account.Type)));//account Type
            cv.put(COLUMN_ACCOUNT_CODE, Global.normalizeText(account.Code));
            cv.put(COLUMN_BANK_SHABA_CODE, Global.normalizeText(account.Tag));
            cv.put(COLUMN_CARD_CODE, Global.normalizeText(account.Color));
            cv.put(COLUMN_BANK_BRANCH, Global.normalizeText(account.Note));
            cv.put(COLUMN_BANK_MINIMUM_BALANCE, Global.normalizeText(String.valueOf(account.Status)));
            cv.put(COLUMN_ACCOUNT_HOLDER_NAME, Global.normalizeText(account.Name));//AccountDetailDescription
            cv.put(COLUMN_ACCOUNT_HOLDER_FAMILY, Global.normalizeText(account.Owner));
            cv.put(COLUMN_BANK_SYMBOL, Global.normalizeText(account.ImageUri));
            cv.put(COLUMN_SEQUENCE, account.Visibility);
            cv.put(COLUMN_BANK_ACCOUNT_MONEY, Global.normalizeText(account.Date));
            cv.put(COLUMN_VISIBILITY, account.Active);
            cv.put(COLUMN_DEFAULT, account.Locked);
            cv.put(COLUMN_BANK_Account_KIND, Global.normalizeText(String.valueOf(account.Kind)));
            cv.put(COLUMN_TAG, Global.normalizeText(account.Description));

            // The Id is bound exactly as given, not through normalizeText, while inserts store
            // normalizeText(Id), so a row matches only when both forms are equal.
            long result = db.update(TABLE_NAME, cv, COLUMN_ID + " = ? ", new String[]{String.valueOf(account.Id)});
            return (int) result;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Flips the Active flag held in the Visibility column for rows with exactly this DetailCode.
     * Only the raw code is compared, unlike the lookups that also try the normalized form.
     */
    public void toggleVisibility(String detailCode) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // SQL NOT maps 0 to 1 and any nonzero value to 0, so a stored 1 becomes 0 and back
            // again, while a NULL stays NULL.
            String query = "UPDATE AccountDetails SET " + COLUMN_VISIBILITY + "=NOT " + COLUMN_VISIBILITY + " WHERE " + COLUMN_ACCOUNT_DETAIL_CODE + "=?";
            db.execSQL(query, new Object[]{String.valueOf(detailCode)});
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Deletes the rows with exactly this DetailCode and returns the number removed, 0 when none
     * match, or -1 after an exception.
     */
    public int deleteByDetailCode(String detailCode) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.delete(TABLE_NAME, COLUMN_ACCOUNT_DETAIL_CODE + "=?", new String[]{String.valueOf(detailCode)});
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Returns the first row whose DetailCode equals the code in raw or normalized form, or null
     * when none matches or the query fails.
     */
    public WalletInfo getByDetailCode(String code) {
        // A null or empty code falls back to the default detail code, so both
        // getByDetailCode(null) and getByDetailCode("") load the default account.
        if (code == null)
            code = Global.getDefaultDetailCode();

        if (code.equals(""))
            code = Global.getDefaultDetailCode();

        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNT_DETAIL_CODE + "=? OR " + COLUMN_ACCOUNT_DETAIL_CODE + "=?";
        WalletInfo account;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(code), String.valueOf(Global.normalizeText(code))});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                BigDecimal balance = BigDecimal.ZERO;
                // Only the first matching row is read, even if several rows share the code.
                account = readAccount(cursor);
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Looks up by the AccountNo column, which holds account.Code, comparing only the raw value. It
     * returns the first match, or null when nothing matches or the query fails.
     */
    public WalletInfo getByAccountNo(String accountNo) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNT_CODE + "=?";
        WalletInfo account;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(accountNo)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                BigDecimal balance = BigDecimal.ZERO;
                account = readAccount(cursor);
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Returns the largest DetailCode among rows of the given type whose code starts with
     * parentCode. It returns null when no row matches, because MAX over no rows yields a single
     * NULL, and also when the query fails.
     */
    public String getMaxDetailCode(String Type,String parentCode) {
        // Type is spliced unquoted into the SQL text, so it must be a bare number such as 2;
        // parentCode is bound. SQLite treats start 0 as the position before the first character,
        // so SUBSTR(code,0,3) keeps two characters: for code 1203 the prefix is 12, and parentCode
        // must be two characters long to match anything.
        String query = "SELECT MAX(" + COLUMN_ACCOUNT_DETAIL_CODE+") FROM " + TABLE_NAME + " WHERE " + COLUMN_Account_TYPE+'='+Type+
                " AND SUBSTR(" + COLUMN_ACCOUNT_DETAIL_CODE+","+"0,"+3+") = ?";
        String max = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(parentCode)});

            // An aggregate query always yields one row, so moveToFirst succeeds whenever the query
            // runs, and getString on a NULL maximum gives null.
            if (cursor.moveToFirst()) {
                max = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return max;
    }

    /**
     * Returns every row ordered by AccountType. It returns null instead of an empty list when the
     * table is empty or the query fails, so callers must check for null.
     */
    public List getAllAccounts() {
        List account = new ArrayList();
        String query = "SELECT * FROM " + TABLE_NAME+" "+
                " ORDER BY "+COLUMN_Account_TYPE;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null) {
                return null;
            } else {
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return null;
                }
            }
            BigDecimal balance;
            // The do-while reads the first row before advancing, so no row is skipped, and each
            // row becomes a fresh WalletInfo through readAccount.
            if (cursor.moveToFirst()) {
                do {
                    balance =BigDecimal.ZERO;
                    account.add(readAccount(cursor));
                } while (cursor.moveToNext()); // Move Cursor to the next row
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Returns rows filtered by the Active flag and by whether their detail code has a nonzero
     * balance in Operations, sorted by the Description column, which holds account.Name.
     * visibilityKey accepts Active or InActive, balanceKey accepts HavingAccountBalance or
     * MissingAccountBalance, and an empty key drops that filter. Both keys must be non-null,
     * because equals is called on them before the try block. The method returns null when nothing
     * matches or the query fails.
     */
    public ArrayList getFilteredAccounts(String visibilityKey, String balanceKey) {
        ArrayList account = new ArrayList();

        String checkVisibility="";

        // Because the Visibility column holds Active, the Active key keeps rows stored with 1 and
        // the InActive key keeps rows stored with 0.
        if (visibilityKey.equals("Active"))
            checkVisibility = COLUMN_VISIBILITY + "=1";
        else if (visibilityKey.equals("InActive"))
            checkVisibility = COLUMN_VISIBILITY + "=0";

        String checkBalance="";

        // In each subquery the credit side is aliased as debit and the debit side as credit. Rows
        // posted against the persons account code are excluded. The IS NOT NULL filters keep NULL
        // out of the subquery, which would otherwise make the NOT IN below match nothing.
        String credit= "SELECT  CrAccDetailCode as DetailCode,SUM( Price)as debit,0 as credit FROM Operations" +
                " WHERE  CrAccCode <> '" + Global.getReceivablesAccountCode() + "'" +
                " AND  CrAccDetailCode IS NOT NULL" +
                " Group BY DetailCode";
        String debit= "SELECT  DbAccDetailCode as DetailCode,0 as debit,SUM( Price) as credit FROM Operations"+
                " WHERE  DbAccCode <> '" + Global.getReceivablesAccountCode() + "'" +
                " AND  DbAccDetailCode IS NOT NULL" +
                " Group BY DetailCode";
        // detail codes whose debit and credit totals differ
        String total ="SELECT DetailCode from (" +
                credit + " UNION ALL " +
                debit + ")x " +
                "group by DetailCode" +
                " having SUM(debit)-SUM(credit)<>0";

        // Example for detail code D: credits totalling 100 give (D,100,0) and debits totalling 40
        // give (D,0,40), which sum to 100 - 40 = 60, nonzero, so D is in total; totals of 70 and
        // 70 give 0 and leave D out. A code that never appears in Operations has no row in total,
        // so HavingAccountBalance drops it and MissingAccountBalance keeps it.
        if (balanceKey.equals("HavingAccountBalance"))
            checkBalance = COLUMN_ACCOUNT_DETAIL_CODE + " IN (" +total +")";
        else if (balanceKey.equals("MissingAccountBalance"))
            checkBalance =  COLUMN_ACCOUNT_DETAIL_CODE + " NOT IN (" +total +")";

        String query = "SELECT * FROM " + TABLE_NAME;
        // When both keys are given, the conditions are joined with AND; with both keys empty the
        // query has no WHERE clause and returns every row.
        if (!visibilityKey.equals("") && !balanceKey.equals("")) {
            query = "SELECT * FROM " + TABLE_NAME + " WHERE " + checkVisibility + " AND " + checkBalance;
        } else if (!visibilityKey.equals("")){
                query = "SELECT * FROM " + TABLE_NAME + " WHERE " + checkVisibility;
        } else if (!balanceKey.equals("")){
                query = "SELECT * FROM " + TABLE_NAME + " WHERE " + checkBalance;
        }

        // ORDER BY is appended after any WHERE clause, so it applies to all four query shapes.
        query=query + " ORDER BY "+COLUMN_ACCOUNT_HOLDER_NAME;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor == null) {
                return null;
            } else {
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return null;
                }
            }
            BigDecimal balance;
            if (cursor.moveToFirst()) {
                do {
                    balance =BigDecimal.ZERO;
                    account.add(readAccount(cursor));
                } while (cursor.moveToNext()); // Move Cursor to the next row
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Returns the rows of AccountType 2, a type fixed in the SQL, whose Image column equals src
     * exactly. It returns null when none match or the query fails.
     */
    public ArrayList getAccountsByImage(String src) {
        ArrayList account= new ArrayList();
        String query="SELECT * FROM "+ TABLE_NAME +" WHERE "+ COLUMN_BANK_SYMBOL +"=?" +
                " AND "+ COLUMN_Account_TYPE +"=2";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(src)});

            if(cursor == null)
            {
                return null;
            }else{
                if (cursor.getCount() <=0)
                {
                    cursor.close();
                    return null;
                }
            }
            BigDecimal balance;
            if (cursor.moveToFirst()) {
                do {
                    balance =BigDecimal.ZERO;
                    account.add(readAccount(cursor));
                } while (cursor.moveToNext()); // Move Cursor to the next row
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Deletes every row whose DetailCode differs from the default detail code and returns the
     * number removed, or -1 after an exception. A row with a NULL DetailCode survives, because
     * NULL <> x is never true in SQL.
     */
    public int deleteAllExceptDefault() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The default code is spliced between single quotes rather than bound, so it must not
            // contain a quote character.
            return  db.delete(TABLE_NAME, COLUMN_ACCOUNT_DETAIL_CODE+" <> '" +Global.getDefaultDetailCode()+"'", null);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Returns visible rows of the given type, meaning rows with Visibility = 1. With
     * includeDefault, the visible default row is added even when its type differs: for type 2 the
     * clause becomes (Visibility=1 AND AccountType=2) OR (DetailCode equal to the default code AND
     * Visibility=1). There is no ORDER BY, and the method returns null when nothing matches.
     */
    public ArrayList getAccountsByType(int accountType, boolean includeDefault) {
        ArrayList account = new ArrayList();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE (" + COLUMN_VISIBILITY + "=1" + "  AND " + COLUMN_Account_TYPE + "=" + accountType + ")";
        if (includeDefault)
            query = query + " OR (" + COLUMN_ACCOUNT_DETAIL_CODE + "='" + Global.getDefaultDetailCode() + "' AND " + COLUMN_VISIBILITY + "=1)";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null) {
                return null;
            } else {
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return null;
                }
            }
            BigDecimal balance;
            if (cursor.moveToFirst()) {
                do {
                    balance =BigDecimal.ZERO;
                    account.add(readAccount(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Returns the row with the highest LocalAutoKey, or null when the table is empty or the query
     * fails. LocalAutoKey has no column constant; readAccount reads it at position 0 and discards
     * it.
     */
    public WalletInfo getLastAccount() {
        String query = "SELECT * FROM " + TABLE_NAME +" "+
                "ORDER BY  LocalAutoKey desc LIMIT 1";
        WalletInfo account;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                BigDecimal balance = BigDecimal.ZERO;
                account = readAccount(cursor);
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return account;
    }

    /**
     * Counts the rows of one AccountType; an accountType of 0 or below counts the whole table.
     * Example: countByType(0) gives the total, while countByType(2) counts only rows of type 2.
     * The method returns -1 after an exception.
     */
    public int countByType(int accountType) {
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME;
        if(accountType>0)
            query=query+" WHERE "+COLUMN_Account_TYPE +"="+accountType;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursorCount = db.rawQuery(query, null);
            int c = 0;
            if (cursorCount.moveToFirst()) {
                c = cursorCount.getInt(0);
            }
            cursorCount.close();
            return c;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return -1;
    }

    /**
     * Turns the cursor's current row into a WalletInfo by column position without moving or
     * closing the cursor. A row round-trips only when the table's column order is: auto key, Id,
     * AccCode, DetailCode, AccountType, AccountNo, ShabaCode, AccessCardNo, BranchInfo,
     * CurrencyType, Description, Color, Image, Sequence, AddDate, Visibility, IsDefault, Status,
     * Tag. With that order, each field is read from the column the write methods put it in.
     */
    public WalletInfo readAccount(Cursor cursor) {
        WalletInfo account = new WalletInfo();
        try {
            byte defaultKind = 0;

            // the auto key is only parsed, its value is not kept
            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") &&!cursor.getString(0).equals("")) {
                // Parsing the auto key only checks that it is an integer. A non-numeric value
                // throws, and the catch then returns a WalletInfo with none of its fields taken
                // from this row.
                Integer.parseInt(cursor.getString(0));
            }

            // A column counts as missing when it is SQL NULL, empty, or the literal text null or
            // NULL. That text is what String.valueOf gives for a null object, as used by the
            // writers for Type, Status and Kind. A missing Id becomes null, while missing string
            // fields become empty.
            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") &&!cursor.getString(1).equals(""))
                account.Id = cursor.getString(1);
            else
                account.Id = null;

            if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") &&!cursor.getString(2).equals(""))
                account.Time = cursor.getString(2);
            else
                account.Time = "";

            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL") &&!cursor.getString(3).equals(""))
                account.Count = cursor.getString(3);
            else
                account.Count = "";

            // Type, Status and Visibility go through Byte.parseByte, so a non-number or a value
            // outside -128 to 127 throws here and leaves this field and every later field at
            // WalletInfo's defaults.
            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL") &&!cursor.getString(4).equals("")) {
                account.Type = Byte.valueOf(Byte.parseByte(cursor.getString(4)));
            } else
                account.Type = Byte.valueOf((byte) 0);

            if (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL") &&!cursor.getString(5).equals(""))
                account.Code = cursor.getString(5);
            else
                account.Code = "";

            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL") &&!cursor.getString(6).equals(""))
                account.Tag = cursor.getString(6);
            else
                account.Tag = "";

            if (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL") &&!cursor.getString(7).equals(""))
                account.Color = cursor.getString(7);
            else
                account.Color = "";

            if (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL") &&!cursor.getString(8).equals(""))
                account.Note = cursor.getString(8);
            else
                account.Note = "";

            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL") &&!cursor.getString(9).equals("")) {
                account.Status = Byte.valueOf(Byte.parseByte(cursor.getString(9)));
            } else
                account.Status = Byte.valueOf((byte) 0);

            if (!cursor.isNull(10) && !cursor.getString(10).equals("null") && !cursor.getString(10).equals("NULL") &&!cursor.getString(10).equals(""))
                account.Name = cursor.getString(10);
            else
                account.Name = ""; //Account Detail description

            if (!cursor.isNull(11) && !cursor.getString(11).equals("null") && !cursor.getString(11).equals("NULL") &&!cursor.getString(11).equals(""))
                account.Owner = cursor.getString(11);
            else
                account.Owner = "";

            if (!cursor.isNull(12) && !cursor.getString(12).equals("null") && !cursor.getString(12).equals("NULL") &&!cursor.getString(12).equals(""))
                account.ImageUri = cursor.getString(12);
            else
                account.ImageUri = "";

            if (!cursor.isNull(13) && !cursor.getString(13).equals("null") && !cursor.getString(13).equals("NULL") &&!cursor.getString(13).equals(""))
                account.Visibility = Byte.valueOf(Byte.parseByte(cursor.getString(13)));
            else
                account.Visibility = Byte.valueOf((byte) 0);

            if (!cursor.isNull(14) && !cursor.getString(14).equals("null") && !cursor.getString(14).equals("NULL") &&!cursor.getString(14).equals(""))
                account.Date = cursor.getString(14);
            else
                account.Date = "";

            // The Visibility column holds Active: 0 gives false, any other integer gives true, and
            // a missing value counts as active.
            if (!cursor.isNull(15) && !cursor.getString(15).equals("null") && !cursor.getString(15).equals("NULL") &&!cursor.getString(15).equals("")) {
                if (Integer.parseInt(cursor.getString(15)) == 0)
                    account.Active = false;
                else
                    account.Active = true;
            } else
                account.Active = true;

            // IsDefault holds Locked in the same way, and a missing value counts as locked.
            if (!cursor.isNull(16) && !cursor.getString(16).equals("null") && !cursor.getString(16).equals("NULL") &&!cursor.getString(16).equals("")) {
                if (Integer.parseInt(cursor.getString(16)) == 0)
                    account.Locked = false;
                else
                    account.Locked = true;
            } else
                account.Locked = true;

            // Kind is read from the Status column, and a missing value gives 0.
            if (!cursor.isNull(17) && !cursor.getString(17).equals("null") && !cursor.getString(17).equals("NULL") &&!cursor.getString(17).equals(""))
                account.Kind = Byte.parseByte(cursor.getString(17));
            else
                account.Kind = defaultKind;

            if (!cursor.isNull(18) && !cursor.getString(18).equals("null") && !cursor.getString(18).equals("NULL") &&!cursor.getString(18).equals(""))
                account.Description = cursor.getString(18);
            else
                account.Description = "";
        } catch (Exception ex) {
            // Any parse failure lands here, and the partly filled account is still returned.
            ex.getMessage();
        }
        return account;
    }

    /**
     * Reports whether any stored row has the same Type, Note, Color, Tag, Code, Name and ImageUri,
     * each compared against the column the writers put it in. Values are bound raw rather than
     * through normalizeText, while the writers store normalized text, so a match needs both forms
     * to be equal. The method also returns false when the query fails.
     */
    public boolean hasDuplicate(WalletInfo account) {
        // Type is spliced unquoted; a null Type yields the text AccountType=null, which in SQL
        // matches no row.
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_Account_TYPE + "=" + account.Type
                + " AND " + COLUMN_BANK_BRANCH + "=? AND " + COLUMN_CARD_CODE + "=? AND " + COLUMN_BANK_SHABA_CODE
                + "=? AND " + COLUMN_ACCOUNT_CODE + "=? AND " + COLUMN_ACCOUNT_HOLDER_NAME + "=? AND " + COLUMN_BANK_SYMBOL + "=?";
        // String.valueOf turns a null field into the text null, which matches only a stored value
        // of that same text.
        String[] args = {String.valueOf(account.Note), String.valueOf(account.Color), String.valueOf(account.Tag),
                String.valueOf(account.Code), String.valueOf(account.Name), String.valueOf(account.ImageUri)};

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursorCount = db.rawQuery(query, args);
            int c = 0;
            if (cursorCount.moveToFirst()) {
                c = cursorCount.getInt(0);
            }
            cursorCount.close();

            return c > 0;
        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
    }

    /**
     * Plain delegation to SQLiteOpenHelper. Every read and write in this class goes through this
     * method except insertAccount and addAccount, which call getWritableDatabase.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    /**
     * Creates nothing, so this helper never makes the AccountDetails table; on a database without
     * it, every query fails into its catch.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {}

    /**
     * Does nothing, so moving a database to version 8 leaves its existing schema and rows
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
}
