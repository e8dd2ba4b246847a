/*
 * Reads and writes person records in the PersonInfo table of Accounting.db and rewrites detail
 * codes in the Operations table from them. Each person travels in a BankSmsItem whose fields are
 * reused for person columns; insertPerson and updatePerson map Sender to PersonName, Body to
 * PersonCode, Title to PersonDetailCode, and so on, while readPerson maps result columns back by
 * position. Each person gets a numeric detail code, taken from Title or generated as one more than
 * the current maximum, starting at 10000. Lookups return null on no match or on error, counts and
 * deletes return -1 on error, and void writes swallow failures.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.UUID;

public class PersonDatabase extends SQLiteOpenHelper {

    /**
     * Returns the number of PersonInfo rows removed for this PersonId, or -1 if the database call
     * throws.
     */
    public int deletePersonById(String personId) {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            String WHERE_CLAUSE = " PersonId=?";
            int AffectedRowCount = db.delete("PersonInfo", WHERE_CLAUSE, new String[]{String.valueOf(personId)});
            WHERE_CLAUSE = " PersonId=?";
            AffectedRowCount += db.delete("PersonInfo", WHERE_CLAUSE, new String[]{String.valueOf(personId)});
            return AffectedRowCount;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * Deletes by PersonDetailCode and returns the number of rows removed, or -1 on error.
     */
    public int deletePersonByDetailCode(String detailCode) {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            String WHERE_CLAUSE = " PersonDetailCode=?";
            int AffectedRowCount = db.delete("PersonInfo", WHERE_CLAUSE, new String[]{String.valueOf(detailCode)});
            return AffectedRowCount;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * Passing a null where clause deletes every row; the return value is the number of rows
     * removed.
     */
    public int deleteAllPersons() {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            return db.delete("PersonInfo", null, null);
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * Matches searchKey anywhere in PersonCode or PersonName, limited to rows with ShowInMenu=1,
     * and returns BankSmsItem objects built by readPerson.
     */
    public ArrayList searchPersons(String searchKey) {
        ArrayList tempList = new ArrayList();
        BankSmsItem item;
        String whereClause = " WHERE (" +
                " PersonCode like ? OR " +
                " PersonName like ?) AND " +
                " ShowInMenu=1";
        String sqlQuery = "SELECT * FROM PersonInfo" + whereClause;
        // The key is bound as a parameter but wrapped in %, so a % or _ typed by the user still
        // acts as a LIKE wildcard.
        String[] args = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, args);
            if (cursor == null) return null;
            // No matches give null rather than an empty list, the same as a failure, so callers
            // cannot tell the two apart.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    item = readPerson(cursor);
                    tempList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return tempList;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Builds a WHERE clause from up to three optional filters, combines them with AND, and orders
     * results by LocalAutoKey. An empty string disables a filter.
     */
    public ArrayList filterPersons(String filterPersonState, String filterPersonDetailCode, String filterPersonName) {
        ArrayList tempList = new ArrayList();
        BankSmsItem item;
        String part1 = "", part2 = "", part3 = "";
        String[] args = null;
        String detailArg = null;
        // filterPersonState and filterPersonName are dereferenced before the try block, so passing
        // null for either throws to the caller; only the detail code may be null.
        if (!filterPersonState.equals("")) {
            // Any state value other than "Active", for example "Inactive", selects hidden persons
            // with ShowInMenu=0.
            if (filterPersonState.equals("Active"))
                part1 = " ShowInMenu=1";
            else
                part1 = " ShowInMenu=0";
        }
        // the detail code filter starts with its comparison; the value after it is bound
        if (filterPersonDetailCode != null && !filterPersonDetailCode.equals("")) {
            // For example, ">= 10005" becomes " PersonDetailCode>=?" with 10005 bound, and plain
            // "10005" becomes "=?".
            String[] detailFilter = splitComparison(filterPersonDetailCode);
            if (part1.equals(""))
                part2 = " PersonDetailCode" + detailFilter[0] + "?";
            else
                part2 = " AND  PersonDetailCode" + detailFilter[0] + "?";
            detailArg = detailFilter[1];
        }
        if (!filterPersonName.equals("")) {
            part3 = " PersonName like ? OR  PersonCode like ?";
            args = new String[]{"%" + filterPersonName + "%", "%" + filterPersonName + "%"};
        }
        // Arguments must follow the placeholder order in the final SQL: the detail code
        // placeholder comes before the two name placeholders, so detailArg goes first.
        if (detailArg != null) {
            if (args == null)
                args = new String[]{detailArg};
            else
                args = new String[]{detailArg, args[0], args[1]};
        }
        String sqlQuery = "SELECT * FROM PersonInfo";
        // Example with all three filters: state "Active", detail ">=10005", name "ali" gives WHERE
        // ShowInMenu=1 AND  PersonDetailCode>=? AND ( PersonName like ? OR  PersonCode like ?)
        // with args {"10005", "%ali%", "%ali%"}.
        if(!part1.equals("") || !part2.equals("")){
            sqlQuery = "SELECT * FROM PersonInfo" + " WHERE "+part1+part2;
            if(!part3.equals(""))
                sqlQuery=sqlQuery+" AND ("+part3+")";
        }
        // When only the name filter is set, it becomes the whole WHERE clause without the
        // parentheses or a leading AND.
        if (part1.equals("") && part2.equals("") && !part3.equals(""))
            sqlQuery = sqlQuery + " WHERE " + part3;
        sqlQuery=sqlQuery + " ORDER BY  LocalAutoKey";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, args);
            if (cursor == null)
                return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    item = readPerson(cursor);
                    tempList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return tempList;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }
    /**
     * Splits a filter such as ">= '12'" into a SQL comparison operator and the value to bind,
     * returning {operator, value}; text without a known operator prefix defaults to "=" with the
     * whole trimmed text as value.
     */
    private static String[] splitComparison(String filter) {
        String text = filter.trim();
        // Two-character operators are listed before their one-character prefixes, so "<=5" matches
        // "<=" and not "<", and "==" is matched before "=".
        String[] operators = {"==", "!=", "<>", "<=", ">=", "=", "<", ">"};
        String operator = "=";
        for (String op : operators) {
            if (text.startsWith(op)) {
                operator = op;
                text = text.substring(op.length()).trim();
                break;
            }
        }
        // A value wrapped in single quotes is unquoted and doubled quotes are undone, so
        // "'O''Brien'" becomes O'Brien; a lone "'" has length 1 and is kept as is.
        if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'"))
            text = text.substring(1, text.length() - 1).replace("''", "'");
        return new String[]{operator, text};
    }

    /**
     * Returns the first PersonInfo row whose PersonCode matches exactly, or null when none matches
     * or the query fails.
     */
    public BankSmsItem getPersonByCode(String PersonCode) {
        BankSmsItem item;
        String sqlQuery = "SELECT * FROM PersonInfo WHERE  PersonCode=?";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(PersonCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = readPerson(cursor);
                cursor.close();
                return item;
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Same lookup as getPersonByCode but on PersonDetailCode; if several rows share a code, only
     * the first row in the cursor is returned.
     */
    public BankSmsItem getPersonByDetailCode(String detailCode) {
        BankSmsItem item;
        String sqlQuery = "SELECT * FROM PersonInfo WHERE  PersonDetailCode=?";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(detailCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = readPerson(cursor);
                cursor.close();
                return item;
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Looks up by PersonId; null means not found or a failed query.
     */
    public BankSmsItem getPersonById(String id) {
        BankSmsItem item;
        String sqlQuery = "SELECT * FROM PersonInfo WHERE  PersonId=?";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = readPerson(cursor);
                cursor.close();
                return item;
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Counts rows whose PersonName equals name exactly. Unlike the other counters, a failure
     * returns 0, which looks the same as no match.
     */
    public int countPersonsByName(String name) {
        int result = 0;
        String sqlQuery = "SELECT COUNT(*) FROM PersonInfo WHERE  PersonName=?";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(name)});
            if (cursor.moveToFirst()) {
                result=cursor.getInt(0);
            }
            cursor.close();
            return result;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return 0;
        }
    }

    /**
     * Returns the row with the highest LocalAutoKey, or null for an empty table or a failed query.
     */
    public BankSmsItem getLastPerson() {
        BankSmsItem item;
        String sqlQuery = "SELECT * FROM PersonInfo ORDER BY  LocalAutoKey desc LIMIT 1" ;
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = readPerson(cursor);
                cursor.close();
                return item;
            } else {
                if (cursor != null)
                    cursor.close();
                return null;
            }
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Reads the largest PersonDetailCode as an int; insertPerson treats a result of 0 as no codes
     * assigned yet.
     */
    public int getMaxPersonDetailCode() {
        int result=0;
        String sqlQuery = "SELECT MAX( PersonDetailCode)" +
                " FROM PersonInfo";
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor.moveToFirst()) {
                result=cursor.getInt(0);
            }
            cursor.close();
            return result;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            // On failure this returns 10000, so a caller adding one would produce 10001.
            return 10000;
        }
    }

    /**
     * For every Operations row whose credit account is the receivables account, looks up the
     * person whose PersonCode equals CrPersonPhone and stores that PersonDetailCode; it also
     * copies CrPersonName into CrAccDetailTitle. A row with no matching person gets NULL, because
     * a scalar subquery with no result yields NULL.
     */
    public void updateCreditorDetailCodes() {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(" " +
                    "UPDATE Operations" +
                    " SET " +
                    " CrAccDetailCode" +
                    "=(SELECT " + " PersonDetailCode" +
                    " FROM PersonInfo WHERE " + " PersonCode" + "=Operations." + " CrPersonPhone" + ")" +
                    ", " + "CrAccDetailTitle" + "=" + " CrPersonName" +
                    " WHERE " + " CrAccCode" + "='" + Global.getReceivablesAccountCode() + "'");
            // The connection is closed after each update, so the next call on this helper reopens
            // the database.
            db.close(); // Closing database connection
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }
    /**
     * Like updateCreditorDetailCodes, but the lookup key is the row's current CrAccDetailCode,
     * which is replaced with that person's PersonDetailCode; the title is not touched, and
     * unmatched rows become NULL.
     */
    public void updateCreditAccountDetailCodes() {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(" " +
                    "UPDATE Operations" +
                    " SET " + " CrAccDetailCode" +
                    "=(SELECT " + " PersonDetailCode" +
                    " FROM PersonInfo WHERE " + " PersonCode" + "=Operations." + " CrAccDetailCode" + ")" +
                    " WHERE " + " CrAccCode" + "='" + Global.getReceivablesAccountCode() + "'");
            db.close(); // Closing database connection
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    /**
     * Debit-side counterpart of updateCreditorDetailCodes: matches PersonCode against
     * DbPersonPhone for rows whose debit account is the receivables account and copies
     * DbPersonName into DbAccDetailTitle.
     */
    public void updateDebtorDetailCodes() {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(" " +
                    "UPDATE Operations" +
                    " SET " +
                    " DbAccDetailCode" +
                    "=(SELECT " + " PersonDetailCode" +
                    " FROM PersonInfo WHERE " + " PersonCode" + "=Operations." + " DbPersonPhone" + ")" +
                    ", " + "DbAccDetailTitle" + "=" + " DbPersonName" +
                    " WHERE " + " DbAccCode" + "='" + Global.getReceivablesAccountCode() + "'");
            db.close(); // Closing database connection
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }
    /**
     * Debit-side counterpart of updateCreditAccountDetailCodes, replacing DbAccDetailCode with the
     * detail code of the person whose PersonCode equals its current value.
     */
    public void updateDebitAccountDetailCodes() {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(" " +
                    "UPDATE Operations" +
                    " SET " + " DbAccDetailCode" +
                    "=(SELECT " + " PersonDetailCode" +
                    " FROM PersonInfo WHERE " + " PersonCode" + "=Operations." + " DbAccDetailCode" + ")" +
                    " WHERE " + " DbAccCode" + "='" + Global.getReceivablesAccountCode() + "'");
            db.close(); // Closing database connection
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    /**
     * Renames every person with this PersonCode and returns the number of rows changed, or -1 on
     * error.
     */
    public int updatePersonName(String personCode, String newName) {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(" PersonName", Global.normalize(newName));
            // updating row
            int AffectedRowCount = db.update("PersonInfo", values, " PersonCode = ? ", new String[]{String.valueOf(personCode)});
            return AffectedRowCount;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * NOT turns 1 into 0 and 0 into 1; a NULL ShowInMenu stays NULL, because NOT NULL is NULL in
     * SQL. Failures are swallowed.
     */
    public void togglePersonShowInMenu(String PersonDetailCode) {
        try {
            String sqlQuery= "UPDATE PersonInfo" +
                    " SET " + " ShowInMenu" + "=NOT " + " ShowInMenu" +
                    " WHERE " + " PersonDetailCode" + "=?";
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(sqlQuery, new Object[]{String.valueOf(PersonDetailCode)});
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    /**
     * Opens Accounting.db at version 8.
     */
    public PersonDatabase(Context context) {
        super(context, "Accounting.db", null, 8);
    }

    /**
     * Maps result columns by position onto BankSmsItem fields, in the reverse of the insertPerson
     * mapping: 1 to Id, 2 to Sender, 3 to Body, and so on up to 12 to Title. This means it depends
     * on the column order of SELECT * on PersonInfo.
     */
    public BankSmsItem readPerson(Cursor cursor) {
        BankSmsItem item = new BankSmsItem();
        try {
            if (!(cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals("")))
                Integer.parseInt(cursor.getString(0));

            // As in readMessage, SQL NULL, "null", "NULL" and "" all count as absent.
            if (cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals(""))
                item.Id = null;
            else
                item.Id = cursor.getString(1);

            if (cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals(""))
                item.Sender = "";
            else
                item.Sender = cursor.getString(2);

            if (cursor.isNull(3) || cursor.getString(3).equals("null") || cursor.getString(3).equals("NULL") || cursor.getString(3).equals(""))
                item.Body = "";
            else
                item.Body = cursor.getString(3);

            if (cursor.isNull(4) || cursor.getString(4).equals("null") || cursor.getString(4).equals("NULL") || cursor.getString(4).equals(""))
                item.Date = "";
            else
                item.Date = cursor.getString(4);

            if (cursor.isNull(5) || cursor.getString(5).equals("null") || cursor.getString(5).equals("NULL") || cursor.getString(5).equals(""))
                item.Amount = null;
            else
                item.Amount = cursor.getString(5);

            if (cursor.isNull(6) || cursor.getString(6).equals("null") || cursor.getString(6).equals("NULL") || cursor.getString(6).equals(""))
                item.Account = "";
            else
                item.Account = cursor.getString(6);

            if (cursor.isNull(7) || cursor.getString(7).equals("null") || cursor.getString(7).equals("NULL") || cursor.getString(7).equals(""))
                item.Type = (byte)0;
            else
                item.Type = Byte.parseByte(cursor.getString(7));

            // Flags are true for any nonzero number. A non-numeric value throws, which ends
            // parsing and leaves this and all later fields at their defaults.
            if (cursor.isNull(8) || cursor.getString(8).equals("null") || cursor.getString(8).equals("NULL") || cursor.getString(8).equals("") || Integer.parseInt(cursor.getString(8))==0)
                item.Processed = false;
            else
                item.Processed = true;

            if (cursor.isNull(9) || cursor.getString(9).equals("null") || cursor.getString(9).equals("NULL") || cursor.getString(9).equals("") || Integer.parseInt(cursor.getString(9))==0)
                item.Ignored= false;
            else
                item.Ignored = true;

            if (cursor.isNull(10) || cursor.getString(10).equals("null") || cursor.getString(10).equals("NULL") || cursor.getString(10).equals(""))
                item.Category = "";
            else
                item.Category = cursor.getString(10);

            if (cursor.isNull(11) || cursor.getString(11).equals("null") || cursor.getString(11).equals("NULL") || cursor.getString(11).equals(""))
                item.Note = "";
            else
                item.Note = cursor.getString(11);

            if (cursor.isNull(12) || cursor.getString(12).equals("null") || cursor.getString(12).equals("NULL") || cursor.getString(12).equals(""))
                item.Title = "";
            else
                item.Title = cursor.getString(12);
        } catch (Exception e) {
            String ErrorMessage = e.getMessage();
        }
        return item;
    }

    /**
     * Renumbers detail codes by list position and inserts each person from
     * PersonDbHelper.getPersonList into PersonInfo as a new row.
     */
    public void assignDetailCodes() {
        try {
            ArrayList persons = new ArrayList();
            PersonDbHelper personHelper =new PersonDbHelper(Global.appContext);
            persons = personHelper.getPersonList(null, null);
            if(persons!=null) {
                for (int i = 0; i < persons.size(); i++) {
                    // Codes are "1000"+i, "100"+i or "10"+i, giving five digits: i=3 gives 10003,
                    // i=42 gives 10042, and i=512 gives 10512. From i=1000 on, Title is left
                    // unchanged and insertPerson then keeps it or assigns max+1 if it is empty.
                    if (i < 10)
                        ((BankSmsItem) persons.get(i)).Title = Global.normalize("1000"+i);
                    else if (i < 100)
                        ((BankSmsItem) persons.get(i)).Title = Global.normalize("100"+i);
                    else if (i < 1000)
                        ((BankSmsItem) persons.get(i)).Title = Global.normalize("10"+i);

                    insertPerson((BankSmsItem) persons.get(i));
                }
            }
        } catch (Exception e) {
            String Msg=e.getMessage();
        }
    }

    // Inserting single Item
    public void insertPerson(BankSmsItem item) {
        try {
            // A null or empty Title means no detail code yet, so one is generated before the row
            // is written.
            if(item.Title==null)
                item.Title="";
            // With no codes stored, the first person gets 10000; otherwise the code is the maximum
            // plus one, so a table topped at 10007 gives "10008". The maximum is queried twice
            // here.
            if(item.Title.equals("")){
                if(getMaxPersonDetailCode()==0)
                    item.Title=Global.normalize("10000");
                else
                    item.Title= String.valueOf(getMaxPersonDetailCode()+1);
            }

            // Always inserts, with no check for an existing PersonId or detail code; a missing Id
            // is replaced by a UUID and written back into item.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            if(item.Id==null)
                item.Id= UUID.randomUUID().toString();
            if(item.Id.equals(""))
                item.Id=UUID.randomUUID().toString();
            values.put(" PersonId", Global.normalize(item.Id));
            values.put(" PersonName", Global.normalize(item.Sender));
            values.put(" PersonCode", Global.normalize(item.Body));
            values.put(" PersonColor", Global.normalize(item.Date));
            values.put(" PersonImage", Global.normalize(item.Amount));
            values.put(" PersonDescription", Global.normalize(item.Account));
            // Type is a byte stored as its decimal text, which readPerson parses back with
            // Byte.parseByte.
            values.put(" PersonSequence", Global.normalize(String.valueOf(item.Type)));
            // Processed is stored as IsContact and Ignored as ShowInMenu; ContentValues stores
            // booleans as 1 or 0, which readPerson and the ShowInMenu=1 filters expect.
            values.put(" IsContact", item.Processed);
            values.put(" ShowInMenu", item.Ignored);
            values.put(" CreatedDateTime", Global.normalize(item.Category));
            values.put(" ModifiedDateTime", Global.normalize(item.Note));
            values.put(" PersonDetailCode", Global.normalize(item.Title));
            db.insert("PersonInfo", null, values);
            db.close(); // Closing database connection
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }
    
    /**
     * Overwrites every column of the row whose PersonId equals item.Id and returns the number of
     * rows changed. If the Id was missing, a fresh UUID matches no row, so 0 is returned and
     * nothing is inserted.
     */
    public int updatePerson(BankSmsItem item) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            if(item.Id==null)
                item.Id= UUID.randomUUID().toString();
            if(item.Id.equals(""))
                item.Id=UUID.randomUUID().toString();
            values.put(" PersonId", Global.normalize(item.Id));
            values.put(" PersonName", Global.normalize(item.Sender));
            values.put(" PersonCode", Global.normalize(item.Body));
            values.put(" PersonColor", Global.normalize(item.Date));
            values.put(" PersonImage", Global.normalize(item.Amount));
            values.put(" PersonDescription", Global.normalize(item.Account));
            values.put(" PersonSequence",Global.normalize(String.valueOf(item.Type)));
            values.put(" IsContact",item.Processed);
            values.put(" ShowInMenu",item.Ignored);
            values.put(" CreatedDateTime",Global.normalize(item.Category));
            values.put(" ModifiedDateTime",Global.normalize(item.Note));
            values.put(" PersonDetailCode", Global.normalize(item.Title));
            // updating row
            int AffectedRowCount = db.update("PersonInfo", values, " PersonId = ? ", new String[]{String.valueOf(item.Id)});
            return AffectedRowCount;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }
    /**
     * Both callbacks do nothing, so opening or upgrading Accounting.db through this helper creates
     * and changes no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
