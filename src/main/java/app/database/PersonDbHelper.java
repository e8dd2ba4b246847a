/*
 * Manages a version-3 SQLite database holding a Persons table and a PersonProfile table linked by
 * Persons.Id = PersonProfile.PersonId. onCreate builds both tables, and onUpgrade brings older
 * files up to the current schema. getPersonList joins every person to its profile, orders by
 * Sequence, and hands each row to readPerson, which copies the eleven selected columns by position
 * into BankSmsItem fields. getPersonList swallows exceptions, so an empty table and a failed read
 * both come back as null.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;

import java.util.ArrayList;

public class PersonDbHelper extends SQLiteOpenHelper
{
	// Table Name
	private static final String TABLE_PERSON = "Persons";
	private static final String TABLE_PERSON_PROFILE = "PersonProfile";
	// Database Version
	private static final int DATABASE_VERSION = 3;
	// Database Name
	private static final String DATABASE_NAME = "Persons.db";
	// Table Columns names
	private static final String KEY_ID = "Id"; // Person Id

	@Override
	public SQLiteDatabase getReadableDatabase()
	{
		return super.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_PERSONS_TABLE;
		String CREATE_PERSON_PROFILE_TABLE;
		try
		{
			CREATE_PERSONS_TABLE = "CREATE TABLE " + TABLE_PERSON
									+ " ( LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
									+ KEY_ID + " TEXT, Code TEXT, Name TEXT )";
			// The version-1 branch of onUpgrade repeats this statement, so a change to the profile
			// columns must be made in both places.
			CREATE_PERSON_PROFILE_TABLE = "CREATE TABLE " + TABLE_PERSON_PROFILE
									+ " ( LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, PersonId TEXT, Color TEXT, Image TEXT, Description TEXT, Sequence TINYINT, IsContact INTEGER, ShowInMenu INTEGER, CreatedDateTime TEXT, ModifiedDateTime TEXT )";
			db.execSQL(CREATE_PERSONS_TABLE);
			db.execSQL(CREATE_PERSON_PROFILE_TABLE);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String CREATE_PERSON_PROFILE_TABLE;
		try
		{
			// Upgrading from version 1 only adds the profile table, created with all its current
			// columns, including the two date columns the version-2 branch adds.
			if (oldVersion == 1)
			{
				CREATE_PERSON_PROFILE_TABLE = "CREATE TABLE " + TABLE_PERSON_PROFILE
												+ " ( LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, PersonId TEXT, Color TEXT, Image TEXT, Description TEXT, Sequence TINYINT, IsContact INTEGER, ShowInMenu INTEGER, CreatedDateTime TEXT, ModifiedDateTime TEXT )";
				db.execSQL(CREATE_PERSON_PROFILE_TABLE);
			}
			else if (oldVersion == 2 && newVersion == 3)
			{
				db.execSQL("ALTER TABLE " + TABLE_PERSON_PROFILE + " ADD COLUMN CreatedDateTime TEXT");
				db.execSQL("ALTER TABLE " + TABLE_PERSON_PROFILE + " ADD COLUMN ModifiedDateTime TEXT");
			}
			else
			{
				// Any other pair of versions, such as 3 to 4 once DATABASE_VERSION is raised,
				// drops both tables and recreates them empty, losing all stored people.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSON);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSON_PROFILE);
				// Create tables again
				onCreate(db);
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	public PersonDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		//3rd argument to be passed is CursorFactory instance
	}

	public ArrayList getPersonList(String orderBy, String pattern)
	{
		ArrayList personList = new ArrayList<>();
		String selectQuery;

		selectQuery = "SELECT "
						+ " Id, Name, Code, Color, Image, Description, Sequence, IsContact, ShowInMenu, CreatedDateTime, ModifiedDateTime"
						+ " FROM " + TABLE_PERSON
						+ " LEFT JOIN ";
		// Id and PersonId are left unqualified; this works because Id exists only in Persons and
		// PersonId only in PersonProfile.
		selectQuery = selectQuery
						+ TABLE_PERSON_PROFILE
						+ " ON "
						+ " " + KEY_ID + "=";
		selectQuery = selectQuery + " PersonId";

		// The filter is always empty, so no WHERE clause is added
		if(!"".equals("") || !"".equals(""))
			selectQuery = selectQuery + " WHERE " + "" + "";

		// People with no profile row get NULL for every profile column, and SQLite sorts NULL
		// before any value, so they come first.
		selectQuery = selectQuery + " ORDER BY " + " Sequence";

		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	        // looping through all rows and adding to list
			if (cursor == null)
				return null;

			// An empty result returns null rather than an empty list.
			if(0 >= cursor.getCount())
			{
				cursor.close();
				return null;
			}

			if (cursor.moveToFirst())
			{
				do
				{
					BankSmsItem contact = readPerson(cursor);
					// Adding contact to list
					personList.add(contact);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			return personList;
		}
		catch(Exception e)
		{
			e.getMessage();
			return null;
		}
	}

	/**
	 * Reads the columns in the order getPersonList selects them: Id to Id, Name to Sender, Code to
	 * Body, Color to Date, Image to Amount, Description to Account, Sequence to Type, IsContact to
	 * Processed, ShowInMenu to Ignored, CreatedDateTime to Category and ModifiedDateTime to Note.
	 * A NULL cell or the text "null", "NULL" or "" counts as missing. A thrown parse error stops
	 * the mapping partway.
	 */
	public BankSmsItem readPerson(Cursor cursor)
	{
		BankSmsItem content = new BankSmsItem();
		try
		{
			String str;

			if(cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals(""))
				content.Id = null;
			else
			{
				str = cursor.getString(0);
				content.Id = str;
			}

			if(cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals(""))
				content.Sender = "";
			else
				content.Sender = cursor.getString(1);

			if(cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals(""))
				content.Body = "";
			else
				content.Body = cursor.getString(2);

			if(cursor.isNull(3) || cursor.getString(3).equals("null") || cursor.getString(3).equals("NULL") || cursor.getString(3).equals(""))
				content.Date = "";
			else
				content.Date = cursor.getString(3);

			if(cursor.isNull(4) || cursor.getString(4).equals("null") || cursor.getString(4).equals("NULL") || cursor.getString(4).equals(""))
				content.Amount = null;
			else
				content.Amount = cursor.getString(4);

			if(cursor.isNull(5) || cursor.getString(5).equals("null") || cursor.getString(5).equals("NULL") || cursor.getString(5).equals(""))
				content.Account = "";
			else
				content.Account = cursor.getString(5);

			// Sequence must fit a byte: "200" makes Byte.parseByte throw, and Processed, Ignored,
			// Category and Note keep the values new BankSmsItem() gave them.
			if(cursor.isNull(6) || cursor.getString(6).equals("null") || cursor.getString(6).equals("NULL") || cursor.getString(6).equals(""))
				content.Type = (byte) 0;
			else
				content.Type = Byte.parseByte(cursor.getString(6));

			if(cursor.isNull(7) || cursor.getString(7).equals("null") || cursor.getString(7).equals("NULL") || cursor.getString(7).equals(""))
				content.Processed = false;
			else
			{
				// Any nonzero integer, e.g. "1" or "-1", sets the flag; non-numeric text such as
				// "true" throws.
				if (Integer.parseInt(cursor.getString(7)) == 0)
					content.Processed = false;
				else
					content.Processed = true;
			}

			if(cursor.isNull(8) || cursor.getString(8).equals("null") || cursor.getString(8).equals("NULL") || cursor.getString(8).equals(""))
				content.Ignored = false;
			else
			{
				if (Integer.parseInt(cursor.getString(8)) == 0)
					content.Ignored = false;
				else
					content.Ignored = true;
			}

			if(cursor.isNull(9) || cursor.getString(9).equals("null") || cursor.getString(9).equals("NULL") || cursor.getString(9).equals(""))
				content.Category = "";
			else
				content.Category = cursor.getString(9);

			if(cursor.isNull(10) || cursor.getString(10).equals("null") || cursor.getString(10).equals("NULL") || cursor.getString(10).equals(""))
				content.Note = "";
			else
				content.Note = cursor.getString(10);

		}
		catch(Exception ignored)
		{
			ignored.getMessage();
		}
		return content;
	}
}
