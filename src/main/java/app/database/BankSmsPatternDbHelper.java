/*
 * Stores bank SMS patterns in a single-table SQLite database of their own and reads them back as
 * ReportItem objects. insertPattern normalizes each field through Global.normalize and writes it
 * by position rather than by name: Name to Id, Count to PatternType, Code to PatternName, Label to
 * PatternRegex and Unit to PatternText. saveIfAbsent counts rows whose PatternText matches the
 * item and calls insertPattern only on a zero count. getAllPatterns reads every row through
 * readPattern, which undoes that mapping by column index.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.ReportItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BankSmsPatternDbHelper extends SQLiteOpenHelper
{
	// Table Name
	private static final String TABLE_BANK_SMS_PATTERN = "BankSMSPattern";
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "BankSMSPattern.db";
	// Table Columns names
	private static final String KEY_CODE = " Id"; // Pattern Id
	/**
	 * Only Id is taken from a constant in onCreate; the other column names are spelled out there,
	 * so renaming any of these constants also means editing the CREATE statement.
	 */
	private static final String KEY_TYPE = " PatternType"; // Pattern Type
	private static final String KEY_PATTERN_NAME = " PatternName"; // Pattern Name
	private static final String KEY_REGEX = " PatternRegex"; // Pattern Regex for pick details of sms text
	private static final String KEY_TEXT = " PatternText"; // Sample Pattern of sms text

	@Override
	public SQLiteDatabase getReadableDatabase()
	{
		return super.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_BANK_SMS_PATTERN_TABLE;
		try
		{
			// Column order matters: readPattern reads SELECT * rows by index, so LocalAutoKey is
			// 0, Id 1, PatternType 2, PatternName 3, PatternRegex 4 and PatternText 5.
			CREATE_BANK_SMS_PATTERN_TABLE = "CREATE TABLE " + TABLE_BANK_SMS_PATTERN
									+ " ( LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
									+ KEY_CODE + " TEXT, PatternType INTEGER, PatternName TEXT, PatternRegex TEXT, PatternText TEXT )";
			db.execSQL(CREATE_BANK_SMS_PATTERN_TABLE);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	/**
	 * With DATABASE_VERSION at 1 this never runs; raising the version without filling it in leaves
	 * the existing schema as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public BankSmsPatternDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		//3rd argument to be passed is CursorFactory instance
	}

	public void insertPattern(ReportItem content)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// A null or empty Name is replaced by a random UUID so that each stored row gets a
			// non-empty Id; the generated value is also left on the caller's item.
			if (content.Name == null)
				content.Name = UUID.randomUUID().toString();
			if (content.Name.equals(""))
				content.Name = UUID.randomUUID().toString();
			values.put(KEY_CODE, Global.normalize(content.Name));
			// Count is turned into decimal text (2 becomes "2") before normalization; readPattern
			// later parses the stored PatternType with Integer.parseInt.
			values.put(KEY_TYPE, Global.normalize(String.valueOf(content.Count)));
			values.put(KEY_PATTERN_NAME, Global.normalize(content.Code));
			values.put(KEY_REGEX, Global.normalize(content.Label));
			values.put(KEY_TEXT, Global.normalize(content.Unit));
			// Inserting Row
			db.insert(TABLE_BANK_SMS_PATTERN, null, values);
			db.close(); // Closing database connection
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	public void saveIfAbsent(ReportItem pattern)
	{
		// PatternText is matched against both the raw Unit and its normalized form,
		// because insertPattern stores the latter.
		String selectQuery = "SELECT COUNT(*) FROM " + TABLE_BANK_SMS_PATTERN + " WHERE "
									+ KEY_TEXT + "=? OR "
									+ KEY_TEXT + "=?";
		String[] selectionArgs = { String.valueOf(pattern.Unit), String.valueOf(Global.normalize(pattern.Unit)) };
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
	        // read the COUNT(*) of matching patterns
			int count = -1;
			// COUNT(*) yields exactly one row, so the loop runs once; count stays -1 only if no
			// row is read, and then nothing is inserted.
			if (cursor.moveToFirst())
			{
				do
				{
					int matchCount = cursor.getInt(0);
					count = matchCount;
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			// Only a zero count inserts: if either the raw Unit or its normalized form already
			// equals a stored PatternText, count is at least 1 and the item is skipped.
			if (count == 0)
				insertPattern(pattern);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	/**
	 * Returns null, not an empty list, both when the table has no rows and when reading fails, so
	 * callers must check for null before iterating.
	 */
	public List getAllPatterns()
	{
		List patternList = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + TABLE_BANK_SMS_PATTERN;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	        // looping through all rows and adding to list
			if (cursor == null)
				return null;

			if(0 >= cursor.getCount())
			{
				cursor.close();
				return null;
			}

			if (cursor.moveToFirst())
			{
				do
				{
					ReportItem content = readPattern(cursor);
					// Adding pattern to list
					patternList.add(content);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			return patternList;
		}
		catch(Exception e)
		{
			e.getMessage();
			return null;
		}
	}

	/**
	 * Maps one row by column position, so the cursor must come from a SELECT * on this table. A
	 * NULL cell or the text "null", "NULL" or "" counts as missing: Name becomes null, Count 0 and
	 * the other strings empty. A PatternType of "3" gives Count 3; non-numeric text throws, and
	 * the fields after it stay as the constructor left them.
	 */
	public ReportItem readPattern(Cursor cursor)
	{
		ReportItem content = new ReportItem();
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
				content.Count = 0;
			else
				content.Count = Integer.parseInt(cursor.getString(2));

			if(cursor.isNull(3) || cursor.getString(3).equals("null") || cursor.getString(3).equals("NULL") || cursor.getString(3).equals(""))
				content.Code = "";
			else
				content.Code = cursor.getString(3);

			if(cursor.isNull(4) || cursor.getString(4).equals("null") || cursor.getString(4).equals("NULL") || cursor.getString(4).equals(""))
				content.Label = "";
			else
				content.Label = cursor.getString(4);

			if(cursor.isNull(5) || cursor.getString(5).equals("null") || cursor.getString(5).equals("NULL") || cursor.getString(5).equals(""))
				content.Unit = "";
			else
				content.Unit = cursor.getString(5);
		}
		catch(Exception ignored)
		{
			ignored.getMessage();
		}
		return content;
	}
}
