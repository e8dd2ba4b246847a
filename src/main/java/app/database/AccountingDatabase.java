package app.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.global.Global;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountingDatabase extends SQLiteOpenHelper {

    public String getLastPrice(int whichSide, String detailsAccCode) {
        String operationsTable = "Operations";
        String tafsili = detailsAccCode;
        String accountCode = "";
        String takhfif = Global.getDiscountAccCode();

        if (whichSide == 1) {
            accountCode = Global.getFirstDiscountAccCode();
        }
        if (whichSide == 2) {
            accountCode = Global.getSecondDiscountAccCode();
        }

        // Newest match first through LocalAutoKey desc, so only the latest price is read.
        // whichSide values other than 1 or 2 leave accountCode empty.
        String QueryALL = "SELECT  Price FROM " + operationsTable + " WHERE "
                + " DbAccCode='" + accountCode + "' AND "
                + " CrAccCode='" + takhfif + "' AND "
                + " DbAccDetailCode=? AND "
                + " CrAccDetailCode IS NULL " +
                " ORDER BY " + " LocalAutoKey desc";
        String result = "";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(QueryALL, new String[]{tafsili});
            // No matching row returns "", not "0", unlike the other totals in this class.
            if (cursor == null)
                return "";

            if (cursor.getCount() <= 0)
                return "";

            String fieldName = "";

            if (cursor.moveToFirst())
                fieldName = cursor.getString(0);

            // Drops the fractional part without rounding: "1250.75" becomes "1250" and "-12.7"
            // becomes "-12".
            if (fieldName.indexOf(".") != -1)
                fieldName = fieldName.replace(fieldName.substring(fieldName.indexOf(".")), "");

            result = Global.formatPrice(fieldName);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    public String getDetailBalance(String accCode, String time, String date1, String date2) {
        String a3 = "";
        List<String> a3Args = new ArrayList<>();

        // Same period handling as in getSumOfPrices. Named periods compare against today's date
        // with slashes removed, for example "20240315".
        if (!time.equals("All") || time.equals("")) {

            if (!time.equals("")) {

                String fTime = Global.getTodayDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    a3 += " Date=" + fTime;
                }

                if (time.equals("CurrentYear")) {
                    a3 += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    a3 += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.getDayOfWeek() * -1;
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), 5, dayOfWeek);
                    a3 += "( Date<=" + fTime;
                    if (date1 != null) {
                        a3 += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    // An open start date becomes a pure upper bound. Routing it through
                    // dateRangeCondition would bind an empty lower bound instead.
                    if (date1.equals("") && date2.length() > 0) {
                        a3 = " Date<=?";
                        a3Args.add(date2.replace("/", ""));
                    } else {
                        a3 = dateRangeCondition(date1, date2, a3Args);
                    }
                }
            }

        }

        if (!a3.equals(""))
            a3 = " AND " + a3;

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder = stringBuilder
                .append("SELECT SUM(debit)-SUM(credit) from (")
                .append("SELECT SUM( Price)as debit,0 as credit FROM " + "Operations" + " WHERE  CrAccCode = '" + Global.getDetailedAccCode() +
                        "' AND  CrAccDetailCode IS NOT NULL AND  CrAccDetailCode=?" + a3)

                .append(" UNION ALL ")
                .append("SELECT 0 as debit,SUM( Price) as credit FROM " + "Operations" + " WHERE  DbAccCode = '" + Global.getDetailedAccCode() +
                        "' AND  DbAccDetailCode IS NOT NULL AND  DbAccDetailCode=?" + a3
                        + ")");

        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            // a3 is appended to both halves of the UNION, so its arguments are bound twice. Each
            // copy follows the account code of its own half.
            List<String> args = new ArrayList<>();
            args.add(accCode);
            args.addAll(a3Args);
            args.add(accCode);
            args.addAll(a3Args);
            Cursor cursor = db1.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0)
                return "0";


            String fieldName = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                fieldName = cursor.getString(0);

            if (fieldName.indexOf(".") != -1)
                fieldName = fieldName.replace(fieldName.substring(fieldName.indexOf(".")), "");

            // Returned unformatted, as a plain integer string, unlike the formatted totals
            // elsewhere.
            result = fieldName;

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;

    }

    public boolean hasOperationBiggerThan(int minCount) {

        boolean hasOperationRecords = false;
        try {

            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery("SELECT COUNT(*) FROM " + "Operations", null);

            // Stays -1 when no row is read, so the result is false. Any exception also yields
            // false.
            int count = -1;

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();

            // Strictly greater: with minCount 0, a single record already returns true.
            if (count > minCount) {
                hasOperationRecords = true;
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return hasOperationRecords;
    }

    public String getAccountBalanceSum(String date) {
        // The inner query nets debtor minus creditor per discount account code. The outer SUM adds
        // those nets into one signed total.
        String creditorAndDebtor = "" + "SELECT SUM(sum) from (" +
                "SELECT Code" +
                ",SUM(debtor)-SUM(creditor) as sum from (" +
                "SELECT  CrAccCode" +
                " as Code,SUM( Price)as creditor,0 as debtor FROM " + "Operations"
                + " WHERE ( CrAccCode = '" +
                Global.getFirstDiscountAccCode() +
                "' OR  CrAccCode = '" +
                Global.getSecondDiscountAccCode() +
                "') AND  CrAccDetailCode IS NOT NULL";

        List<String> args = new ArrayList<>();

        if (date != null && !date.equals("")) {
            creditorAndDebtor = creditorAndDebtor.concat(" AND  Date<=?");
            // Added once per UNION half. The second copy at the matching spot keeps arguments in
            // placeholder order.
            args.add(date.replace("/", ""));
        }
        creditorAndDebtor += " Group BY Code";

        creditorAndDebtor = creditorAndDebtor + " UNION ALL " + "SELECT  DbAccCode as Code,0 as creditor,SUM( Price) as debtor FROM " + "Operations" +

                " WHERE ( DbAccCode = '" +
                Global.getFirstDiscountAccCode() +
                "' OR  DbAccCode = '" +
                Global.getSecondDiscountAccCode() +
                "') AND  DbAccDetailCode IS NOT NULL";

        if (date != null && !date.equals("")) {
            creditorAndDebtor = creditorAndDebtor.concat(" AND  Date<=?");
            args.add(date.replace("/", ""));
        }
        creditorAndDebtor += " Group BY Code";

        creditorAndDebtor += ")x" +
                " group by Code";

        creditorAndDebtor += ")";

        String result = "0";

        try {
            SQLiteDatabase db = super.getReadableDatabase();
            Cursor cursor = db.rawQuery(creditorAndDebtor, args.toArray(new String[0]));

            if (cursor != null) {

                String fieldName = String.valueOf(BigDecimal.ZERO);

                if (cursor.moveToFirst()) {
                    fieldName = cursor.getString(0);
                }

                cursor.close();

                if (fieldName.contains(".")) {
                    fieldName = fieldName.replace(fieldName.substring(fieldName.indexOf(".")), "");
                }
                // A negative total is shown with its sign moved after the number: "-500" becomes
                // formatPrice("500") + " -".
                if (fieldName.contains("-")) {
                    result = Global.formatPrice(fieldName.replace("-", "")) + " -";
                } else {
                    result = Global.formatPrice(fieldName);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    public String getSumOfPrices(Boolean likeThis, Boolean isDebtor, String accCode, String exclude, String time, String date1, String date2) {
        String a3 = "";
        List<String> a3Args = new ArrayList<>();

        // Empty time skips the named periods and falls to the explicit dates below. An
        // unrecognised time leaves a3 empty, so no date filter applies.
        if (!time.equals("All") || time.equals("")) {

            if (!time.equals("")) {

                String fTime = Global.getTodayDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    a3 += " Date=" + fTime;
                }

                // SUBSTR(Date,0,5) yields the first four characters in SQLite. It is compared
                // against the year prefix of today's slash-free date.
                if (time.equals("CurrentYear")) {
                    a3 += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    a3 += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                // 5 equals Calendar.DATE, and the negated day of week is passed as the shift. The
                // range ends at today inclusive.
                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.getDayOfWeek() * -1;
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), 5, dayOfWeek);
                    a3 += "( Date<=" + fTime;
                    if (date1 != null) {
                        a3 += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    a3 = dateRangeCondition(date1, date2, a3Args);
                }
            }

        }

        String b3 = "";
        List<String> b3Args = new ArrayList<>();
        if (!exclude.equals("")) {
            // NOT IN is added only when exclude holds a comma. A single code without a comma adds
            // no filter here; it is used as the exact code when accCode is empty.
            if (exclude.indexOf(",") != -1) {
                if (isDebtor)
                    b3 = " AND  CrAccCode NOT IN (" + inListPlaceholders(exclude, b3Args) + ")";
                else
                    b3 = " AND  DbAccCode NOT IN (" + inListPlaceholders(exclude, b3Args) + ")";
            }
        }

        // Without an account code, the exact code in "exclude" is queried instead of a code prefix
        final String QueryALL;
        if (isDebtor) {
            if (accCode.equals("")) {
                if (likeThis) {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND  CrAccCode = ?" +
                            " AND "
                            + " DbAccCode<>'"
                            +
                            Global.getDiscountAccCode()
                            + "')";
                }

            } else {
                // SUBSTR(X,0,2) yields only the first character in SQLite. Rows therefore match
                // when the first character of CrAccCode equals the bound value.
                if (likeThis) {
                    // isDebtor true filters on the credit-side column CrAccCode. The likeThis
                    // false variants also drop rows whose opposite side is the discount account.
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?)";
                } else {
                    QueryALL = "SELECT SUM( Price) FROM " + "Operations" +
                            " WHERE ( CrAccCode IS NOT NULL AND SUBSTR( CrAccCode,0,2) = ?" +
                            " AND "
                            + " DbAccCode<>'"
                            +
                            Global.getDiscountAccCode()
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
                            Global.getDiscountAccCode()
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
                            Global.getDiscountAccCode()
                            + "')";
                }
            }
        }

        // Argument order must follow placeholder order in the final text. First comes QueryALL's
        // single "?", then the NOT IN list from b3, then the date placeholders from a3, which are
        // appended last.
        List<String> args = new ArrayList<>();
        args.add(accCode.equals("") ? exclude : accCode);
        args.addAll(b3Args);
        args.addAll(a3Args);

        String a2 = QueryALL + b3;

        if (!a3.equals(""))
            a3 = " AND " + a3;

        String q = a2 + a3;

        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0)
                return "0";

            String price = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                price = cursor.getString(0);

            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

            result = Global.formatPrice(price);

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    public BigDecimal getTurnoverOnDate(String date) {
        String takhfifAvvali = Global.getFirstDiscountAccCode();
        String takhfifDovvom = Global.getSecondDiscountAccCode();
        final String QueryALL = "SELECT SUM( Price) FROM " +
                "Operations" + " WHERE ( CrAccCode='" + takhfifAvvali + "' OR "
                + " CrAccCode='" + takhfifDovvom + "') AND ("
                + " DbAccCode='" + takhfifAvvali + "' OR "
                + " DbAccCode='" + takhfifDovvom + "')";
        String q = QueryALL + " AND  Date=?";
        BigDecimal result = BigDecimal.ZERO;
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, new String[]{date.replace("/", "")});
            if (cursor == null)
                return result;

            if (cursor.getCount() <= 0)
                return result;

            if (cursor.moveToFirst()) {


                // SUM over no rows is NULL. That case, along with textual null forms and "", maps
                // to zero, so new BigDecimal is never given them.
                if (cursor.isNull(0) || cursor.getString(0).equals("null") ||
                        cursor.getString(0).equals("NULL") || cursor.getString(0).equals("")) {
                    result = BigDecimal.ZERO;
                } else {
                    String price = cursor.getString(0);

                    if (price.indexOf(".") != -1)
                        price = price.replace(price.substring(price.indexOf(".")), "");
                    // The fraction is already removed, so the BigDecimal is a whole number. Text
                    // that still fails to parse throws, is caught, and leaves ZERO.
                    result = new BigDecimal(price);
                }

            }

            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }


    public String getTotalPriceByAccount(boolean debit, String mode, String fromDate, String toDate) {
        String a3 = "";
        List<String> a3Args = new ArrayList<>();

        if (!mode.equals("All") || mode.equals("")) {

            if (!mode.equals("")) {

                String fTime2 = Global.getTodayDate().replace("/", "");

                if (mode.equals("CurrentDay")) {
                    a3 += " Date=" + fTime2;
                }

                if (mode.equals("CurrentYear")) {
                    a3 += Utils.appendSubstring(fTime2, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (mode.equals("CurrentMonth")) {
                    a3 += Utils.appendSubstring(fTime2, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (mode.equals("CurrentWeek")) {
                    int dayOfWeek2 = Global.getDayOfWeek() * -1;
                    String weekStart2 = Utils.formatShiftedDate(Calendar.getInstance(), 5, dayOfWeek2);
                    a3 += "( Date<=" + fTime2;
                    if (fromDate != null) {
                        a3 += " AND  Date>=" + weekStart2 + ")";
                    }
                }

            } else {
                if (fromDate.equals(toDate) && toDate.equals("")) {
                } else {
                    a3 = dateRangeCondition(fromDate, toDate, a3Args);
                }
            }

        }

        if (!a3.equals(""))
            a3 = " AND " + a3;

        // debit true sums rows where the default account is on the credit side; false sums the
        // debit side. Only date arguments are bound, as the account code is inline.
        String QueryALL = debit
                ? ("SELECT SUM( Price) FROM " + "Operations" +
                " WHERE  CrAccCode='" + Global.getDefaultAccCode() + "'")
                : ("SELECT SUM( Price) FROM " + "Operations" +
                " WHERE  DbAccCode='" + Global.getDefaultAccCode() + "'");

        String q = QueryALL + a3;

        String result = "0";

        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, a3Args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0)
                return "0";

            String price = String.valueOf(BigDecimal.ZERO);
            if (cursor.moveToFirst())
                price = cursor.getString(0);

            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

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

    public String getAccountBalanceByDescription(String accCode, String time, String date1, String date2, String description) {

        String a4 = "";

        if (description != null && !description.equals("")) {
            // Single quotes are doubled to keep the literal intact. % and _ typed in the
            // description still act as LIKE wildcards.
            a4 = " AND  Description like '%" + description.replace("'", "''") + "%'";
        }

        String a3 = "";
        List<String> a3Args = new ArrayList<>();

        if (!time.equals("All") || time.equals("")) {

            if (!time.equals("")) {

                String fTime = Global.getTodayDate().replace("/", "");

                if (time.equals("CurrentDay")) {
                    a3 += " Date=" + fTime;
                }

                if (time.equals("CurrentYear")) {
                    a3 += Utils.appendSubstring(fTime, 0, 4, new StringBuilder("SUBSTR( Date,0,5) = '"), "'");
                }

                if (time.equals("CurrentMonth")) {
                    a3 += Utils.appendSubstring(fTime, 0, 6, new StringBuilder("SUBSTR( Date,0,7) = '"), "'");
                }

                if (time.equals("CurrentWeek")) {
                    int dayOfWeek = Global.getDayOfWeek() * -1;
                    String weekStart = Utils.formatShiftedDate(Calendar.getInstance(), 5, dayOfWeek);
                    a3 += "( Date<=" + fTime;
                    if (date1 != null) {
                        a3 += " AND  Date>=" + weekStart + ")";
                    }
                }

            } else {
                if (date1.equals(date2) && date2.equals("")) {
                } else {
                    a3 = dateRangeCondition(date1, date2, a3Args);
                }
            }
        }

        if (!a3.equals(""))
            a3 = " AND " + a3;

        String q = "";
        List<String> args = new ArrayList<>();

        // For the default account, only rows without a detail code count. The result is the net
        // debtor minus creditor rather than a plain sum.
        if (accCode.equals(Global.getDefaultAccCode())) {
            q += "SELECT SUM(debtor)-SUM(creditor) as sum from (" +
                    "SELECT  CrAccCode as AccCode,SUM( Price)as creditor,0 as debtor FROM " + "Operations" +
                    " WHERE  CrAccCode = '" + Global.getDefaultAccCode() + "'" + " AND  CrAccDetailCode IS NULL " + a3 + a4
                    + " Group BY AccCode";
            q = q + " UNION ALL ";
            q += "SELECT  DbAccCode as AccCode,0 as creditor,SUM( Price) as debtor FROM " + "Operations" +
                    " WHERE  DbAccCode = '" + Global.getDefaultAccCode() + "'" + " AND  DbAccDetailCode IS NULL " + a3 + a4
                    + " Group BY AccCode";

            q += ")x" +
                    " group by AccCode";
            // In this branch the account code is written into the text, so only the date arguments
            // are bound, once for each half of the UNION.
            args.addAll(a3Args);
            args.addAll(a3Args);

        } else {
            q += "SELECT SUM( Price) FROM " + "Operations" +

                    " WHERE ( DbAccCode=?" +
                    " OR  CrAccCode=?) " +
                    a3 + a4;
            // The two account placeholders come before the date ones because a3 follows them in
            // the text. A row with this code on both sides is counted once.
            args.add(accCode);
            args.add(accCode);
            args.addAll(a3Args);

        }

        String result = "0";
        try {
            SQLiteDatabase db1 = super.getReadableDatabase();
            Cursor cursor = db1.rawQuery(q, args.toArray(new String[0]));
            if (cursor == null)
                return "0";

            if (cursor.getCount() <= 0)
                return "0";

            String price = String.valueOf(BigDecimal.ZERO);

            if (cursor.moveToFirst())
                price = cursor.getString(0);

            if (price.indexOf(".") != -1)
                price = price.replace(price.substring(price.indexOf(".")), "");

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
     * Binds toDate before fromDate to match the "Date<=? AND Date>=?" order of the returned text.
     * Equal dates give a single equality with one argument. Dates are compared with slashes
     * removed, so "2024/03/15" is bound as "20240315".
     */
    private static String dateRangeCondition(String fromDate, String toDate, List<String> args) {
        if (toDate.equals(fromDate)) {
            args.add(toDate.replace("/", ""));
            return " Date=?";
        }
        args.add(toDate.replace("/", ""));
        args.add(fromDate.replace("/", ""));
        return "( Date<=? AND  Date>=?)";
    }

    /**
     * Turns a comma list into "?,?,…" and binds each item, so values never enter the SQL text.
     * Items are trimmed and one pair of surrounding single quotes is dropped, so "'11', '12'"
     * gives "?,?" bound to 11 and 12. The -1 limit keeps empty items, so "11,12," gives three
     * placeholders, the last bound to "".
     */
    private static String inListPlaceholders(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String item : list.split(",", -1)) {
            String value = item.trim();
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
                value = value.substring(1, value.length() - 1);
            if (placeholders.length() > 0)
                placeholders.append(",");
            placeholders.append("?");
            args.add(value);
        }
        return placeholders.toString();
    }

}
