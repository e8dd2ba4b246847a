/*
 * Stores SMS number patterns, grouped by a numeric SMS type, in a single-table SQLite database of
 * their own. insertSmsPattern normalizes a CategoryItem and writes Name to Id, Type to SMSType,
 * Code to BillNumberPattern and Description to PayNumberPattern. getPatternsByType returns the
 * rows of one type with the longest PayNumberPattern first, each mapped back through
 * readSmsPattern by column index.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.CategoryItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.UUID;

public class SmsPatternDbHelper extends SQLiteOpenHelper
{
	// Table Name
	private static final String TABLE_SMS_PATTERN = "SMSPattern";
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "SMSPattern.db";
	// Table Columns names
	private static final String KEY_CODE = " Id"; // Pattern Id
	private static final String KEY_TYPE = " SMSType"; // SMS Type
	/**
	 * The leading spaces keep these column names apart from preceding SQL keywords.
	 */
	private static final String KEY_PAY_NUMBER_PATTERN = " PayNumberPattern"; // Pay number pattern
	private static final String KEY_BILL_NUMBER_PATTERN = " BillNumberPattern"; // Bill number pattern

	@Override
	public SQLiteDatabase getReadableDatabase()
	{
		return super.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_SMS_PATTERN_TABLE;
		try
		{
			// readSmsPattern depends on this order: LocalAutoKey 0, Id 1, SMSType 2,
			// BillNumberPattern 3, PayNumberPattern 4.
			CREATE_SMS_PATTERN_TABLE = "CREATE TABLE " + TABLE_SMS_PATTERN
									+ " ( LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
									+ KEY_CODE + " TEXT, SMSType TINYINT, BillNumberPattern TEXT, PayNumberPattern TEXT )";
			db.execSQL(CREATE_SMS_PATTERN_TABLE);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public SmsPatternDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		//3rd argument to be passed is CursorFactory instance
	}

	public void insertSmsPattern(CategoryItem content)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// A null or empty Name becomes a random UUID, and the caller's item keeps that value.
			if (content.Name == null)
				content.Name = UUID.randomUUID().toString();
			if (content.Name.equals(""))
				content.Name = UUID.randomUUID().toString();
			values.put(KEY_CODE, Global.normalize(content.Name));
			// Type is stored as decimal text; readSmsPattern reads it back with Byte.parseByte.
			values.put(KEY_TYPE, Global.normalize(String.valueOf(content.Type)));
			values.put(KEY_BILL_NUMBER_PATTERN, Global.normalize(content.Code));
			values.put(KEY_PAY_NUMBER_PATTERN, Global.normalize(content.Description));
			// Inserting Row
			db.insert(TABLE_SMS_PATTERN, null, values);
			db.close(); // Closing database connection
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	public ArrayList getPatternsByType(String smsType)
	{
		ArrayList patternList = new ArrayList<>();
		// The computed len column comes after the table's five columns, so readSmsPattern never
		// reads it. Sorting on it descending puts longer pay-number patterns first, e.g. a
		// 12-character one before an 8-character one; a NULL PayNumberPattern has NULL length and
		// sorts last.
		String selectQuery = "SELECT *,length(" + KEY_PAY_NUMBER_PATTERN + ") as len FROM "
								+ TABLE_SMS_PATTERN + " WHERE "
								+ KEY_TYPE + "=? ORDER BY len DESC";
		// smsType is bound as text. SQLite applies the SMSType column's integer affinity to it,
		// so "3" matches a stored 3.
		String[] selectionArgs = { String.valueOf(smsType) };
		// Declared outside the try so the finally block can close it on every return, including
		// the early null returns.
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, selectionArgs);
	        // looping through all rows and adding to list
			if (cursor == null)
				return null;

			if(0 >= cursor.getCount())
			{
				// Zero matching rows give null, not an empty list; the cursor is still closed by
				// finally.
				return null;
			}

			if (cursor.moveToFirst())
			{
				do
				{
					CategoryItem content = readSmsPattern(cursor);
					// Adding pattern to list
					patternList.add(content);
				}
				while (cursor.moveToNext());
			}
			return patternList;
		}
		catch(Exception e)
		{
			e.getMessage();
			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * NULL or the text "null", "NULL" or "" yields null for Name, 0 for Type and empty strings for
	 * the rest. An SMSType outside -128 to 127, or non-numeric, makes Byte.parseByte throw,
	 * leaving Code and Description as the constructor set them.
	 */
	public CategoryItem readSmsPattern(Cursor cursor)
	{
		CategoryItem content = new CategoryItem();
		try
		{
			String str;
			Integer localAutoKey;
			if(cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals(""))
				localAutoKey = 0;
			else
			{
				str = cursor.getString(0);
				localAutoKey = Integer.parseInt(str);
			}
			if(cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals(""))
				content.Name = null;
			else
				content.Name = cursor.getString(1);

			if(cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals(""))
				content.Type = 0;
			else
				content.Type = Byte.parseByte(cursor.getString(2));

			if(cursor.isNull(3) || cursor.getString(3).equals("null") || cursor.getString(3).equals("NULL") || cursor.getString(3).equals(""))
				content.Code = "";
			else
				content.Code = cursor.getString(3);

			if(cursor.isNull(4) || cursor.getString(4).equals("null") || cursor.getString(4).equals("NULL") || cursor.getString(4).equals(""))
				content.Description = "";
			else
				content.Description = cursor.getString(4);

		}
		catch(Exception ignored)
		{
			ignored.getMessage();
		}
		return content;
	}
}
