package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.global.Global;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sums over the Operations table. Query helpers strip any fractional part of SUM results by
 * cutting the text at the first '.', so "1250.75" becomes "1250" and "-3.9" becomes "-3"
 * (truncation, not rounding).
 */
public class AccountingDatabase extends SQLiteOpenHelper {
    /**
     * Returns the total Price of rows whose debit or credit account code starts with acc_code and
     * that carry no detail code, optionally limited to one month. Only the debtor and creditor
     * keys build a query; any other acc_code leaves sql empty.
     */
    public BigDecimal getAccountMonthTotal(String acc_code,String date) {
        String str_filter = "";
        String[] args;
        if(!date.equals("")) {
            // SQLite treats start 0 as one position before the first character, so
            // SUBSTR(Date,0,7) yields the first six characters of Date. That is the year-and-month
            // prefix the normalized date is compared with.
            str_filter = "SUBSTR( Date,0,7) = ?";
            // Argument order must follow placeholder order: the account prefix comes first in the
            // SQL, the month second.
            args = new String[]{acc_code, Global.normalize(date)};
        }
        else
            args = new String[]{acc_code};

        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        if(acc_code.equals(Global.getDebtorKey())) {
            // SUBSTR(...,0,2) yields only the first character of the account code, which is
            // compared with acc_code.
            sql = Utils.appendThree(Utils.concatFive("SELECT SUM( Price)as price FROM ", "Operations", " WHERE SUBSTR(", " DbAccCode", ",0,").append(2)
                    .append(") = ?")
                    .append(" AND "), " DbAccDetailCode", " IS NULL ", str_filter);
        }

        if(acc_code.equals(Global.getCreditorKey())) {
            sql = Utils.appendThree(Utils.concatFive("SELECT SUM( Price)as price FROM ", "Operations", " WHERE SUBSTR(", " CrAccCode", ",0,").append(2)
                    .append(") = ?")
                    .append(" AND "), " CrAccDetailCode", " IS NULL ", str_filter);
        }
        BigDecimal total = BigDecimal.ZERO;

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0)
                return total;

            if(cursor.moveToFirst()){
                // SUM gives NULL when no row matches, so a null or null-like value maps to zero
                // before BigDecimal parsing.
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");

                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    /**
     * Moves operations whose detail code belongs to an AccountType=2 detail under the type-two
     * account code and title, on both the credit and debit sides. Returns the number of changed
     * rows, or -1 on failure.
     */
    public int updateAccountTitles() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            // Both updates commit together. If either throws, setTransactionSuccessful is skipped
            // and endTransaction in the finally block rolls both back.
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getTypeTwoAccountTitle());
            values.put(" CrAccCode",Global.getTypeTwoAccountCode());
            // The <> condition skips rows already under the target code, so the returned count
            // covers only rows that actually change.
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getTypeTwoAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " DetailCode as CrAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=2)",

                    null

            );
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getTypeTwoAccountTitle());
            values.put(" DbAccCode", Global.getTypeTwoAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getTypeTwoAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " DetailCode as DbAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=2)",

                    null
            );
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Balance of the main account on the debit side, up to and including the given date. A null or
     * empty date sums the whole history.
     */
    public BigDecimal getBalanceUntilDate(String date){
        String sql = Utils.concatFive("SELECT SUM( Price) as sum FROM ", "Operations", " WHERE ", " DbAccCode", " = '").append(Global.getMainAccountCode()).append("'").toString();

        if (date == null) date = "";
        String[] args = null;
        if (!date.equals("")) {
            // Slashes are removed so the argument matches the stored Date text. The <= test is a
            // string comparison, so both sides need the same fixed-width digit layout.
            sql = sql + " AND " + " Date<=?";
            args = new String[]{date.replace("/", "")};
        }

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return BigDecimal.ZERO;
            }

            if(cursor.getCount()<=0)
                return BigDecimal.ZERO;

            String res;
            // If no row matches, SUM yields NULL and res is null. Its indexOf call then throws,
            // and the method returns the zero after the catch.
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);

            cursor.close();

            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");

            return  new BigDecimal(res);
        }catch (Exception e){
            e.getMessage();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same rewrite as updateAccountTitles, for AccountType=1 details and the type-one account code
     * and title.
     */
    public int updateTypeOneAccountRefs() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getTypeOneAccountTitle());
            values.put(" CrAccCode",Global.getTypeOneAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getTypeOneAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " DetailCode as CrAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=1)",

                    null

            );
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getTypeOneAccountTitle());
            values.put(" DbAccCode", Global.getTypeOneAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getTypeOneAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " DetailCode as DbAccDetailCode FROM AccountDetails WHERE " +
                            " AccountType=1)",

                    null
            );
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Debit total minus credit total for one detail code under one account code, as text. For
     * example, debits of 500 and credits of 200 give "300"; the result can be negative.
     */
    public String getDetailBalance(String account_code,String dtlCode) {
        StringBuilder sql = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                "SELECT  CrAccDetailCode as DetailCode,SUM( Price)as creditor,0 as debtor FROM ",
                "Operations"," WHERE ", " CrAccCode");
        
        Utils.appendFour(sql, " = ?", " AND ", " CrAccDetailCode", " IS NOT NULL  AND ");
        
        sql.append(" CrAccDetailCode").append("=?");

        // Each side of the UNION ALL supplies 0 for the column it does not sum, so a detail code
        // present on only one side still yields a numeric difference.
        sql = Utils.concatFive(Utils.concat(sql.append(" Group BY DetailCode").toString()," UNION ALL "),
                "SELECT  DbAccDetailCode as DetailCode,0 as creditor,SUM( Price) as debtor FROM ",
                "Operations"," WHERE ", " DbAccCode");
        
        Utils.appendFour(sql, " = ?", " AND ", " DbAccDetailCode", " IS NOT NULL  AND ");
        sql.append(" DbAccDetailCode").append("=?");
        String qry = Utils.concat(sql.append(" Group BY DetailCode").toString(), ")x group by DetailCode");
        // Placeholders appear as account code, detail code on the credit side, then the same pair
        // on the debit side.
        String[] args = new String[]{account_code, dtlCode, account_code, dtlCode};

        String total = "0";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }
            String res;
            // The outer GROUP BY yields no row when neither side matches, and that case returns
            // "0".
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res=String.valueOf(BigDecimal.ZERO);

            if(res.indexOf(".")!=-1)
                res = res.replace(res.substring(res.indexOf(".")),"");
            total=res;
            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }
        return total;
    }

    /**
     * Moves operations whose detail code belongs to a PersonInfo entry under the person account
     * code and title. Returns the changed-row count, or -1 on failure.
     */
    public int updatePersonAccountRefs() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            int affected_rows = 0;
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(" CrAccTitle", Global.getPersonAccountTitle());
            values.put(" CrAccCode",Global.getPersonAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " CrAccCode<>'" + Global.getPersonAccountCode() + "' AND " +
                            " CrAccDetailCode IS NOT NULL AND " +
                            " CrAccDetailCode IN(SELECT " +
                            " PersonDetailCode as CrAccDetailCode FROM PersonInfo)",

                    null

            );
            values = new ContentValues();
            values.put(" DbAccTitle", Global.getPersonAccountTitle());
            values.put(" DbAccCode", Global.getPersonAccountCode());
            affected_rows = affected_rows + db.update("Operations", values, " DbAccCode<>'" + Global.getPersonAccountCode() + "' AND " +
                            " DbAccDetailCode IS NOT NULL AND " +
                            " DbAccDetailCode IN(SELECT " +
                            " PersonDetailCode as DbAccDetailCode FROM PersonInfo)",

                    null
            );
            db.setTransactionSuccessful();
            return affected_rows;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * _Name selects credit sum, debit sum, or their difference ("sum") for one detail code. date
     * is "All", one of the Current* keywords, or "" to use from_date/to_date. Any other non-empty
     * date string applies no filter.
     */
    public String getAccountTotal(String _Name, String dtlCode,String date,String from_date,String to_date) {
        String str_filter = "";
        ArrayList<String> filterArgs = new ArrayList<>();
        if(!date.equals("All")){
            if(!date.equals("")){
                String cur_date = Global.getCurrentDate().replace("/","");
                if(date.equals("CurrentDay"))
                    str_filter = Utils.concat(" Date=",cur_date);

                if(date.equals("CurrentYear"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");

                if(date.equals("CurrentMonth"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");

                if(date.equals("CurrentWeek")){
                    // The week starts getDaysFromWeekStart days before today. std_date is that
                    // day, formatted by shifting the calendar back.
                    int daysDiff = Global.getDaysFromWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    String std_date = Utils.formatShiftedDate(cal, Calendar.DAY_OF_MONTH, daysDiff);

                    str_filter = Utils.concat("( Date<=",cur_date);
                    // The lower bound and the closing parenthesis are added only when from_date is
                    // non-null.
                    if(from_date!=null) {
                        str_filter = Utils.concatFour(str_filter," AND "+" Date>=", std_date, ")");
                    }
                }
            }
            else if (!from_date.equals(to_date) || !to_date.equals("")){
                if(to_date.equals(from_date)) {
                    str_filter = " Date=?";
                    filterArgs.add(to_date.replace("/", ""));
                }
                else {
                    str_filter = "( Date<=?" + " AND " + " Date>=?)";
                    // Arguments are added in placeholder order: the upper bound (Date<=?) before
                    // the lower bound (Date>=?).
                    filterArgs.add(to_date.replace("/", ""));
                    filterArgs.add(from_date.replace("/", ""));
                }
            }
        }

        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        ArrayList<String> args = new ArrayList<>();

        if(_Name.equals("creditor")) {
            StringBuilder builder = Utils.concatFive("", "SELECT SUM( Price)as sum_creditor FROM ", "Operations", " WHERE ", " CrAccDetailCode");

            builder.append(" = ? AND ").append(" CrAccDetailCode");

            Utils.appendFour(builder, " IS NOT NULL ", str_filter, " Group BY ", " CrAccDetailCode");

            sql = builder.toString();
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        if(_Name.equals("debtor")) {
            StringBuilder builder = Utils.concatFive("", "SELECT SUM( Price)as sum_debtor FROM ", "Operations", " WHERE ", " DbAccDetailCode");
            builder.append(" = ? AND ").append(" DbAccDetailCode");
            Utils.appendFour(builder, " IS NOT NULL ", str_filter, " Group BY ", " DbAccDetailCode");
            sql = builder.toString();
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        // str_filter appears in both halves of the union, so its arguments are bound twice, each
        // time after that half's detail code.
        if(_Name.equals("sum")){
            StringBuilder builder = Utils.concatFive("SELECT SUM(debtor)-SUM(creditor) as sum from (",
                    "SELECT  CrAccDetailCode as Code,SUM( Price)as creditor,0 as debtor FROM ",
                    "Operations"," WHERE ", " CrAccDetailCode");

            builder.append(" = ? AND ").append(" CrAccDetailCode");

            builder = Utils.concatFive(Utils.concat(Utils.appendThree(builder, " IS NOT NULL ", str_filter,
                    " Group BY Code"), " UNION ALL "),
                    "SELECT  DbAccDetailCode as Code,0 as creditor,SUM( Price) as debtor FROM ",
                    "Operations"," WHERE ", " DbAccDetailCode");
            
            builder.append(" = ? AND ").append(" DbAccDetailCode");
            sql = Utils.concat(Utils.appendThree(builder, " IS NOT NULL ", str_filter, " Group BY Code"),")x group by Code");
            args.add(dtlCode);
            args.addAll(filterArgs);
            // The second detail code and second filter copy serve the debit-side placeholders.
            args.add(dtlCode);
            args.addAll(filterArgs);
        }

        String total = "0";
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args.toArray(new String[0]));

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return "0";
            }

            if(cursor.getCount()<=0)
                return "0";


            String res;
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);


            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");

            total=res;

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }


        return total;
    }

    /**
     * dtlCode is an account code here. The two merged account codes are redirected to the main
     * account code before querying. The method sums operations under that account that have no
     * detail code, optionally for one month.
     */
    public BigDecimal getDetailTotalForMonth(String _detailCode,String dtlCode,String date) {
        
        if(dtlCode.equals(Global.getFirstMergedAccountCode())) dtlCode=Global.getMainAccountCode();
        
        
        if(dtlCode.equals(Global.getSecondMergedAccountCode())) dtlCode=Global.getMainAccountCode();


        String str_filter = "";
        String[] args;
        if(!date.equals("")) {
            str_filter = "SUBSTR( Date,0,7) = ?";
            args = new String[]{dtlCode, Global.normalize(date)};
        }
        else
            args = new String[]{dtlCode};

        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);

        String sql = "";
        if(_detailCode.equals(Global.getDebtorKey())) {
            StringBuilder builder = Utils.concatFive("SELECT SUM( Price)as price FROM ","Operations"," WHERE ", " DbAccCode", "=?");
            Utils.appendFour(builder, " AND ", " DbAccDetailCode", " IS NULL ", str_filter);
            sql = builder.toString();
        }

        if(_detailCode.equals(Global.getCreditorKey())) {
            StringBuilder builder = Utils.concatFive("SELECT SUM( Price)as price FROM ","Operations"," WHERE ", " CrAccCode", "=?");
            Utils.appendFour(builder, " AND ", " CrAccDetailCode", " IS NULL ", str_filter);
            sql = builder.toString();
        }

        BigDecimal total = BigDecimal.ZERO;

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(sql,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0)
                return total;

            if(cursor.moveToFirst()){
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");

                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    /**
     * Total over person-account operations on the credit side (sum_creditor true) or the debit
     * side. It is optionally filtered by date and detail code and returned through
     * Global.formatAmount.
     */
    public String getFilteredTotal(Boolean sum_creditor,String date,String from_date,String to_date,String dtlCode) {

        ArrayList<String> filter = new ArrayList<>();

        String str_filter = "";
        if(!date.equals("All")){
            if(!date.equals("")){
                String cur_date = Global.getCurrentDate().replace("/","");
                if(date.equals("CurrentDay"))
                    str_filter = Utils.concat(" Date=",cur_date);

                if(date.equals("CurrentYear"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 4, Utils.newBuilder("SUBSTR( Date,0,5) = '"), "'");

                if(date.equals("CurrentMonth"))
                    str_filter = Utils.appendSubstring(cur_date, 0, 6, Utils.newBuilder("SUBSTR( Date,0,7) = '"), "'");

                if(date.equals("CurrentWeek")){
                    int daysDiff = Global.getDaysFromWeekStart() * -1;
                    Calendar cal = Calendar.getInstance();
                    String std_date = Utils.formatShiftedDate(cal, Calendar.DAY_OF_MONTH, daysDiff);

                    str_filter = Utils.concat("( Date<=",cur_date);
                    if(from_date!=null) {
                        str_filter = Utils.concatFour(str_filter," AND "+" Date>=", std_date, ")");
                    }
                }
            }
            else if (!from_date.equals(to_date) || !to_date.equals("")){
                // Unlike getAccountTotal, an empty from_date with a set to_date gives an
                // open-ended "up to to_date" filter.
                if(from_date.equals("") && to_date.length()>0) {
                    str_filter = " Date<=?";
                    filter.add(to_date.replace("/", ""));
                }
                else {
                    if (to_date.equals(from_date)) {
                        str_filter = " Date=?";
                        filter.add(to_date.replace("/", ""));
                    }
                    else {
                        str_filter = "( Date<=?" + " AND " + " Date>=?)";
                        filter.add(to_date.replace("/", ""));
                        filter.add(from_date.replace("/", ""));
                    }
                }
            }
        }

        String str_dltCode = "";
        if(dtlCode!=null && !dtlCode.equals("")) {
            if(sum_creditor) str_dltCode = " AND "+" CrAccDetailCode"+" = ?";
            else  str_dltCode = " AND "+" DbAccDetailCode"+" = ?";
            // The detail-code argument is added after the date arguments because str_dltCode is
            // appended after str_filter in the SQL.
            filter.add(dtlCode);
        }

        if(!str_filter.equals(""))
            str_filter  = Utils.concat(" AND ", str_filter);


        StringBuilder builder;
        String code_column;
        // The IS NOT NULL test and the account-code column must come from the same side as
        // sum_creditor.
        if(sum_creditor) {
            builder =
                    Utils.concatFive("SELECT SUM( Price) as sum FROM ","Operations"," WHERE ", " CrAccDetailCode", " IS NOT NULL AND ");
            code_column = " CrAccCode";
        }
        else {
            builder =
                    Utils.concatFive("SELECT SUM( Price) as sum FROM ","Operations"," WHERE ", " DbAccDetailCode", " IS NOT NULL AND ");

            code_column = " DbAccCode";
        }

        String sql = builder.append(code_column).append(" = '").append(Global.getPersonAccountCode()).append("' ")
                .append(str_filter).append(str_dltCode).toString();


        String total = "0";
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql,filter.toArray(new String[0]));

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return "0";
            }

            if(cursor.getCount()<=0)
                return "0";


            String res;
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getString(0);
            else
                res = String.valueOf(BigDecimal.ZERO);


            if(res.indexOf(".")!=-1)
                res=res.replace(res.substring(res.indexOf(".")),"");
            total= Global.formatAmount(res);

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

    /**
     * Counts operations that reference the detail code on either side, in its raw or normalized
     * form. A row that matches on both sides counts once. Returns -1 on failure.
     */
    public int countOperationsByDetail(String detailCode) {
        String str_code = Global.normalize(detailCode);

        StringBuilder sql = Utils.concatFive("SELECT COUNT(*) FROM ","Operations"," WHERE (", " DbAccDetailCode", " IS NOT NULL AND (");
        Utils.appendFour(sql, " DbAccDetailCode", "=? OR ", " DbAccDetailCode", "=?)) OR(");
        Utils.appendFour(sql, " CrAccDetailCode", " IS NOT NULL AND (", " CrAccDetailCode", "=? OR ");
        String qry = Utils.appendTwo(sql, " CrAccDetailCode", "=?))");
        // Each side binds the raw code first and the normalized code second.
        String[] args = new String[]{detailCode, str_code, detailCode, str_code};

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            int res=0;
            // COUNT(*) always yields a single row, so res is set whenever the query runs.
            if(cursor.moveToFirst())//move pointer to first row
                res=cursor.getInt(0);

            cursor.close();
            return res;
        }catch (Exception e){
            e.getMessage();
        }

        return -1;
    }

    /**
     * Credit-side total for a detail code, over dates strictly before the given date. The date's
     * slashes are removed to match the stored Date format.
     */
    public BigDecimal getCreditDetailBalanceBefore(String detailCode, String date) {
        StringBuilder sql = Utils.concatFive("SELECT SUM( Price) FROM ","Operations"," WHERE ", " CrAccDetailCode", " IS NOT NULL  AND ");
        Utils.appendFour(sql," CrAccDetailCode", "=?", " AND ", " Date");
        String qry = sql.append("<?").toString();
        String[] args = new String[]{detailCode, date.replace("/","")};

        BigDecimal total = BigDecimal.ZERO;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            //The method rawQuery needs two parameters
            Cursor cursor = db.rawQuery(qry,args);

            //In case;there is no data in cursor or cursor object is null
            if(cursor==null){
                return total;
            }

            if(cursor.getCount()<=0)
                return total;

            if(cursor.moveToFirst()){
                if(cursor.isNull(0)
                        || cursor.getString(0).equals("null")
                        || cursor.getString(0).equals("NULL")
                        || cursor.getString(0).equals(""))
                    total = BigDecimal.ZERO;
                else {
                    String res=cursor.getString(0);
                    if(res.indexOf(".")!=-1)
                        res=res.replace(res.substring(res.indexOf(".")),"");
                    
                    total = new BigDecimal(res);
                }
            }

            cursor.close();
        }catch (Exception e){
            e.getMessage();
        }

        return total;
    }

}
