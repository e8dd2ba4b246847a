/*
 * Stores app messages in a Messages table inside Messaging.db, which this class creates through
 * SQLiteOpenHelper. saveMessage writes a message by first updating the row with the same Id and
 * inserting only when no row changed, so Id is the key callers use. readMessage turns the current
 * cursor row into a Messages object and is shared by getLastMessage. Every public method catches
 * its own exceptions and reports failure by return value: -1 for counts, null for lookups, nothing
 * for saves. A schema version change drops and recreates the table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.Messages;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.UUID;

public class MessageDatabase extends SQLiteOpenHelper {

    /**
     * Removes every row whose Id equals messageId and returns how many were deleted, 0 when none
     * matched, or -1 if opening the database or the delete throws.
     */
    public int deleteMessage(String messageId) {
        try {
            SQLiteDatabase db = super.getReadableDatabase();
            int AffectedRowCount = db.delete("Messages", " Id = ? ", new String[]{String.valueOf(messageId)});
            return AffectedRowCount;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * Returns the row count from SELECT COUNT(*), which always yields one row, so an empty table
     * gives 0; -1 means the query itself failed.
     */
    public int countMessages() {
        ArrayList MessageList = new ArrayList();
        int result = 0;
        try {
            String sqlQuery="SELECT COUNT(*) FROM Messages";
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor.moveToFirst()) {
                result=cursor.getInt(0);
            }
            cursor.close();
            return result;
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return -1;
        }
    }

    /**
     * Picks the row with the highest LocalAutoKey; since that column is AUTOINCREMENT, this is the
     * most recently inserted message, not the one with the latest Date or Time.
     */
    public Messages getLastMessage() {
        Messages item;
        try {
            String sqlQuery = "SELECT * FROM Messages ORDER BY  LocalAutoKey DESC LIMIT 1";
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            // An empty table returns null instead of an empty object, so callers must check for
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new Messages();
                item = readMessage(cursor);
                cursor.close();
                return item;
            } else {
                if (cursor != null) cursor.close();
                return null;
            }
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Opens Messaging.db at schema version 2; raising this number triggers onUpgrade, which
     * deletes all stored messages.
     */
    public MessageDatabase(Context context) {
        super(context, "Messaging.db", null, 2);
    }

    // Inserting or Updating single Item
    public void saveMessage(Messages item) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // A missing or empty Id is replaced with a random UUID and written back into item, so
            // after the call the caller's object carries the Id the row was saved under.
            if (item.Id == null) item.Id = UUID.randomUUID().toString();
            if (item.Id.equals("")) item.Id = UUID.randomUUID().toString();
            values.put(" Id", Global.normalize(item.Id));
            values.put(" Date", Global.normalize(item.Date));
            values.put(" Time", Global.normalize(item.Time));
            values.put(" MsgType", Global.normalize(String.valueOf(item.MsgType)));
            values.put(" Status", Global.normalize(String.valueOf(item.Status)));
            values.put(" NextCheckDate", Global.normalize(item.NextCheckDate));
            values.put(" Title", Global.normalize(item.Title));
            values.put(" Text", Global.normalize(item.Text));
            // updating row
            int AffectedRowCount = db.update("Messages", values, " Id = ? ", new String[]{Global.normalize(item.Id)});
            // update() reports 0 rows when no message has this Id yet, which is the only case that
            // inserts; an existing Id is overwritten in place, so the pair acts as an
            // insert-or-update.
            if (AffectedRowCount < 1) {
                db.insert("Messages", null, values);
            }
            // Closing happens only on success; if a put or write throws, the catch swallows the
            // error and the caller gets no sign the save failed.
            db.close(); // Closing database
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    /**
     * Reads columns by position, so it depends on the column order created in onCreate
     * (LocalAutoKey, Id, Date, Time, MsgType, Status, NextCheckDate, Title, Text) and on the
     * cursor already being positioned on a row.
     */
    public Messages readMessage(Cursor cursor) {
        Messages item = new Messages();
        try {
            // SQL NULL, the literal text "null" or "NULL", and an empty string are all treated as
            // absent. Absent Id becomes null, absent numbers become 0, and absent text becomes an
            // empty string.
            if (cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals(""))
                item.LocalAutoKey = 0;
            else
                item.LocalAutoKey = Integer.parseInt(cursor.getString(0));

            if (cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals(""))
                item.Id = null;
            else
                item.Id = cursor.getString(1);

            if (cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals(""))
                item.Date = "";
            else
                item.Date = cursor.getString(2);

            if (cursor.isNull(3) || cursor.getString(3).equals("null") || cursor.getString(3).equals("NULL") || cursor.getString(3).equals(""))
                item.Time = "";
            else
                item.Time = cursor.getString(3);

            if (cursor.isNull(4) || cursor.getString(4).equals("null") || cursor.getString(4).equals("NULL") || cursor.getString(4).equals(""))
                item.MsgType = 0;
            else
                item.MsgType = cursor.getInt(4);

            if (cursor.isNull(5) || cursor.getString(5).equals("null") || cursor.getString(5).equals("NULL") || cursor.getString(5).equals(""))
                item.Status = 0;
            else
                item.Status = cursor.getInt(5);

            if (cursor.isNull(6) || cursor.getString(6).equals("null") || cursor.getString(6).equals("NULL") || cursor.getString(6).equals(""))
                item.NextCheckDate = "";
            else
                item.NextCheckDate = cursor.getString(6);

            if (cursor.isNull(7) || cursor.getString(7).equals("null") || cursor.getString(7).equals("NULL") || cursor.getString(7).equals(""))
                item.Title = "";
            else
                item.Title = cursor.getString(7);

            if (cursor.isNull(8) || cursor.getString(8).equals("null") || cursor.getString(8).equals("NULL") || cursor.getString(8).equals(""))
                item.Text = "";
            else
                item.Text = cursor.getString(8);

        } catch (Exception e) {
            // On any exception, such as a non-numeric LocalAutoKey, the fields set so far are kept
            // and the rest stay at their defaults, so a partly filled object is returned instead
            // of an error.
            String ErrorMessage = e.getMessage();
        }
        return item;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // LocalAutoKey is the real primary key; Id is plain TEXT without a UNIQUE constraint, so
        // uniqueness of Id relies on saveMessage updating before inserting.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE Messages ( " +
                "LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "Id TEXT, " +
                "Date TEXT, " +
                "Time TEXT, " +
                "MsgType INTEGER, " +
                "Status INTEGER, " +
                "NextCheckDate TEXT, " +
                "Title TEXT, " +
                "Text TEXT )";
        try {
            sqLiteDatabase.execSQL(CREATE_MESSAGES_TABLE);
        } catch (Exception ex) {
            String ErrorMessage = ex.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Every version change, up or down the onUpgrade path, discards all messages and rebuilds
        // an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Messages");
        onCreate(sqLiteDatabase);
    }
}
