package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.Operation;
import com.app.tadbirsoft.personal_accounting.classes.PersonSummary;
import com.app.tadbirsoft.personal_accounting.global.Global;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Queries the Operations table for totals and listings, and migrates older schemas to version 8 on
 * upgrade.
 */
public class AccountingDatabase extends SQLiteOpenHelper {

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

        // Named periods compare Date with today's date, which is inlined into the SQL instead of
        // being bound. An unrecognised name, or "All", leaves no date filter.
        if (!period.equals("All") && !period.equals("")) {
            // Dates are compared as slash-free digit strings, e.g. "1234/56/78" becomes
            // "12345678". In SQLite, SUBSTR(Date,0,5) returns the first 4 characters (the year
            // part) and SUBSTR(Date,0,7) returns the first 6 (year and month), because position 0
            // lies before the first character.
            String onDate = Global.getTodayDate().replace("/", "");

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
                int weekStartDays = Global.getDaysSinceWeekStart();
                // The days since the week start arrive as a positive count and are negated to
                // shift today backwards. For example, 3 becomes -3, giving the date three days ago
                // as the lower bound.
                weekStartDays = weekStartDays * -1;
                String dtFromDate = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, weekStartDays);
                whereDateRealPart = "( Date<=" + onDate;
                // The lower bound, and the closing parenthesis, are only added when fDate is
                // non-null.
                if (fDate != null)
                    whereDateRealPart += " AND  Date>=" + dtFromDate + ")"; // from the start of the current week
            }
        } else if (period.equals("") && (!fDate.equals(tDate) || !tDate.equals(""))) {
            if (tDate.equals(fDate)) {
                whereDateRealPart = " Date=CAST(? AS INTEGER)";
                queryArgs.add(tDate.replace("/", ""));
            } else {
                // Arguments are added in the same order as their placeholders: tDate first, then
                // fDate.
                whereDateRealPart = "( Date<=CAST(? AS INTEGER)";
                queryArgs.add(tDate.replace("/", ""));
                if (!fDate.equals("")) {
                    whereDateRealPart += " AND  Date>=CAST(? AS INTEGER)";
                    queryArgs.add(fDate.replace("/", ""));
                }
                whereDateRealPart += ")";
            }
        }

        // The base WHERE already has conditions, so the date clause is joined with AND.
        if (!whereDateRealPart.equals("")) {
            whereDateRealPart = " AND " + whereDateRealPart;
        }

        // Payable totals group persons on the credit side; otherwise they group on the debit side.
        if (isPayable) {
            queryBody = new StringBuilder();

            queryBody.append("SELECT " +
                    " CrAccDetailTitle as PersonName, CrAccDetailCode as PersonDetailCode," +
                    "SUM( Price) as sum" +
                    " FROM " + "Operations" + " WHERE ");

            queryBody.append("" +
                    " CrAccDetailCode" + " IS NOT NULL AND ");

            queryBody.append(" CrAccCode" + " = '" + Global.getPersonsAccountCode() + "' ");
            // For a non-sum total, rows whose other side is the excluded account are left out.
            if (!isSum) queryBody.append( " AND ").append(" DbAccCode" ).append( " <> '" ).append(Global.getExcludedAccountCode()) .append(  "' ");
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

            queryBody.append(" DbAccCode" + " = '" + Global.getPersonsAccountCode() + "' ");
            if (!isSum) queryBody.append(" AND ").append(" CrAccCode" ).append(" <> '" ).append(Global.getExcludedAccountCode())  .append("' ");

            queryBody.append("");
        }

        queryBody.append(whereDateRealPart + "");

        // Produces one row per detail code. The title comes from one of the grouped rows, so it is
        // arbitrary if titles differ within a code. SUM is NULL only when every Price in the group
        // is NULL.
        queryBody.append( " Group BY PersonDetailCode");

        searchQuery =
                queryBody.toString();

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Date arguments are bound only for the custom range; named periods add none.
            cursor = db.rawQuery(searchQuery, queryArgs.toArray(new String[0]));
            if (cursor == null) return null;
            // No rows gives null, not an empty list. Any exception also gives null, so callers
            // must check for null.
            if (cursor.getCount() <= 0) return null;

            PersonSummary summary = null;

            if (cursor.moveToFirst()) {
                do {
                    summary = new PersonSummary();

                    // Literal "null"/"NULL" strings and empty strings are treated the same as SQL
                    // NULL.
                    if (cursor.isNull(0) || cursor.getString(0).equals("null") || cursor.getString(0).equals("NULL") || cursor.getString(0).equals("")) {
                        summary.title = "";
                    } else {
                        summary.title = (cursor.getString(0));
                    }

                    // The title is rebuilt here from the raw name and code columns, whatever value
                    // the branch above chose.
                    summary.title = Global.formatPersonTitle(cursor.getString(0), cursor.getString(1));

                    if (cursor.isNull(1) || cursor.getString(1).equals("null") || cursor.getString(1).equals("NULL") || cursor.getString(1).equals("")) {
                        summary.code = "";
                    } else {
                        summary.code = (cursor.getString(1));
                    }

                    // A NULL or empty sum becomes zero instead of failing in the BigDecimal parse.
                    if (cursor.isNull(2) || cursor.getString(2).equals("null") || cursor.getString(2).equals("NULL") || cursor.getString(2).equals("")) {
                        summary.amount = BigDecimal.ZERO;
                    } else {
                        String temp;
                        temp = cursor.getString(2);

                        // drop the fractional part
                        if (temp.indexOf(".") != -1) {
                            // Drops everything from the first '.' on, so the amount is truncated
                            // toward zero: "1234.56" becomes "1234" and "-12.5" becomes "-12".
                            // BigDecimal then parses the remaining digits.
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
    public ArrayList getOperationsByAddedByAndDate (int addedBy, String tDate, String fDate)
    {
        ArrayList lstWords;
        String searchQuery = null;
        Cursor cursor;
        Operation operation = null;
        lstWords = new ArrayList();

        String filterByDate = "";

        ArrayList<String> queryArgs = new ArrayList<String>();

        // The range filter is skipped only when both dates are empty. Unlike the other range
        // methods, fDate here is the upper bound (Date<=) and tDate is the lower bound (Date>=).
        // The placeholder order matches that.
        if (!(fDate.equals(tDate) && fDate.equals(""))) {
            if (fDate.equals(tDate)) {
                filterByDate = " Date=CAST(? AS INTEGER)";
                queryArgs.add(fDate.replace("/", ""));
            } else {
                filterByDate = "( Date<=CAST(? AS INTEGER)";
                queryArgs.add(fDate.replace("/", ""));
                if (!tDate.equals("")) {
                    filterByDate += " AND  Date>=CAST(? AS INTEGER)";
                    queryArgs.add(tDate.replace("/", ""));
                }
                filterByDate += ")";
            }
        }


        String filterByAddedByType = "";

        // -1, or any value not listed below, means no AddedBy filter at all. The sets overlap: 30,
        // 31 and 32 match both their own type (0, 1, 2) and type 3. So one row can be returned for
        // more than one addedBy value.
        if (addedBy != -1)
        {
            if (addedBy == 0)
            {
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

        // Merges the two filters so the result is either empty or a single clause starting with "
        // WHERE ". That way ORDER BY can always be appended directly.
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

        searchQuery  += filterByAddedByType+ " ORDER BY ";

        // Newest first: by Date, then by Time within the same day.
        searchQuery = searchQuery + " Date" + " desc," + " Time" + " desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(searchQuery, queryArgs.toArray(new String[0]));

            if (cursor == null) {
                return null;
            }

            // An empty result returns null rather than an empty list.
            if (cursor.getCount() <= 0) {
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    lstWords.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return lstWords;

    }
//endregion

    //region getOperationsOnDate
    public ArrayList getOperationsOnDate( String onDate) {
        ArrayList lstWords;
        String searchQuery = null;
        Cursor cursor;
        Operation operation = null;
        lstWords = new ArrayList();

        searchQuery = "SELECT " +
                " LocalAutoKey, Id, Price, Date, Time, Description," +
                " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                "FROM " +  "Operations";

        searchQuery  += " WHERE " +
                " Date" + "=CAST(? AS INTEGER)";

        // All rows share one Date, so Time alone orders them, newest first.
        searchQuery += " ORDER BY " + " Time" + " desc";


        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // onDate is bound as given. Unlike the range methods it is not stripped of slashes, so
            // it must already be in the stored digit form.
            cursor = db.rawQuery(searchQuery, new String[]{onDate});

            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() <= 0) {
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    lstWords.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
           e.getMessage();

            return null;
        }

        return lstWords;
    }
    //endregion

    //region onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any failing statement stops the rest of its branch and is swallowed here. The helper
        // then still commits the statements that did run and records the new version.
        try {
            // Built for every upgrade but only executed in the branches for old versions 1 to 4.
            String descriptionValue = Global.prepareDescription(Global.getDefaultAccountDescription());
            String updateAccountDescriptionQuery =
                    "UPDATE Accounts SET " +
                            " Description='" + descriptionValue + "' " +
                            "WHERE " + " AccCode='" + Global.getDefaultAccountCode() + "'";


            String addCrAccDetailTitleResult = "ALTER TABLE " + "Operations" +
                    " ADD COLUMN " + "CrAccDetailTitle" + " TEXT";

            String addDbAccDetailTitleResult = "ALTER TABLE " + "Operations" +
                    " ADD COLUMN " + "DbAccDetailTitle" + " TEXT";


            // Each branch handles exactly one old version going to 8, with that version's
            // remaining steps repeated in full. Any other version pair runs nothing. A new schema
            // version needs a new branch, and every existing branch needs its newVersion updated.
            if (oldVersion == 1 && newVersion == 8) {
                db.execSQL("ALTER TABLE Accounts ADD COLUMN Visibility INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 2 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN MonetaryUnit INTEGER");
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 3 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddedBy INTEGER");
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 4 && newVersion == 8) {
                db.execSQL(updateAccountDescriptionQuery);
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 5 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN Tag TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 6 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN CrAccDetailCode TEXT");
                db.execSQL(addCrAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN DbAccDetailCode TEXT");
                db.execSQL(addDbAccDetailTitleResult);
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
            if (oldVersion == 7 && newVersion == 8) {
                db.execSQL("ALTER TABLE Operations ADD COLUMN AddTime TEXT");
                db.execSQL("ALTER TABLE Operations ADD COLUMN EditTime TEXT");

                // existing rows take their Date as AddTime
                db.execSQL("UPDATE Operations SET  AddTime =  Date" );

            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
    //endregion

    //region getOperationsByAccount
    public ArrayList getOperationsByAccount(boolean isDetail, String code, String period, String fDate, String tDate) {
        ArrayList lstWords;
        String searchQuery = null;
        Cursor cursor;
        Operation operation = null;
        lstWords = new ArrayList();

        String whereDateRealPart = "";
        ArrayList<String> dateArgs = new ArrayList<String>();

        if (!period.equals("All") && !period.equals("")) {
            String onDate = Global.getTodayDate().replace("/", "");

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
                int weekStartDays = Global.getDaysSinceWeekStart();
                weekStartDays = weekStartDays * -1;
                String dtFromDate = Utils.formatShiftedDate(Calendar.getInstance(), Calendar.DATE, weekStartDays);
                whereDateRealPart = "( Date<=" + onDate;
                if (fDate != null)
                    whereDateRealPart += " AND  Date>=" + dtFromDate + ")"; // from the start of the current week
            }
        } else if (period.equals("") && (!fDate.equals(tDate) || !tDate.equals(""))) {
            // Same range rules as in getPersonTotals: tDate is the upper bound and fDate the
            // lower.
            if (tDate.equals(fDate)) {
                whereDateRealPart = " Date=CAST(? AS INTEGER)";
                dateArgs.add(tDate.replace("/", ""));
            } else {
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
        // Detail mode matches the code on either the credit or debit detail column. It does not
        // include the date filter and sorts by Date only. The period and date arguments are still
        // read above, so they must be non-null when period is "".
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
            // The same code is bound twice, once for each side of the OR.
            queryArgs.add(code);
            queryArgs.add(code);

            queryBody.append(" ORDER BY ").append(" Date").append(" desc");
        } else {
            queryBody = new StringBuilder();
            queryBody.append("SELECT " +
                    " LocalAutoKey, Id, Price, Date, Time, Description," +
                            " CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag," +
                            " CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime " +
                            "FROM " + "Operations").append(" WHERE (" +
                            " DbAccCode").append("=? OR ").append(" CrAccCode").append("=?) ")
                    .append(whereDateRealPart)
                    .append(" ORDER BY ").append(" Date").append(" desc,").append(" Time")
                    .append(" desc ");
            queryArgs.add(code);
            queryArgs.add(code);
            // Date arguments go after the two code arguments because their placeholders follow the
            // code placeholders in the SQL.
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
                return null;
            }

            if (cursor.moveToFirst()) {

                do {

                    operation = readOperation(cursor);
                    lstWords.add(operation);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return lstWords;
    }
    //endregion
}
