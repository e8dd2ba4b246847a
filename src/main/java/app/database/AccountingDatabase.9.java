package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class AccountingDatabase extends SQLiteOpenHelper {

    public ArrayList   getPersonBalances( boolean Type, String kind, String From, String To) {

        String condition="";
        String accdetalq="";
        ArrayList BalanceList = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!kind.equals("All")) {
            // A non-empty kind other than the four handled here leaves condition empty, so every
            // date is included.
            if (!kind.equals("")) {                String date = Global.getTodayDate();
                // Dates are compared as integers once the slashes are removed, so "yyyy/mm/dd"
                // becomes yyyymmdd and numeric order equals calendar order. Every bound or inlined
                // date must have the same digits-only form.
                date = date.replace("/", "");
                if (kind.equals("CurrentDay"))
                    condition = " Date=" + date;
                if (kind.equals("CurrentYear"))
                    condition = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
                if (kind.equals("CurrentMonth"))
                    condition = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
                if (kind.equals("CurrentWeek")) {
                    int val = Global.getDaysSinceWeekStart();
                    // The day count is negated so the shift moves back to the first day of the
                    // week. startdate must come out digits-only, like date, for the comparison to
                    // work.
                    val = val * -1;
                    Calendar c = Calendar.getInstance();
                    String startdate = Utils.formatShiftedDate(c, 5, val);
                    condition = "( Date<=" + date + " AND  Date>=" + startdate + ")";
                }

            }
            else {
                // With both bounds empty there is no date filter. With only To given, there is
                // only an upper bound.
                if ((From.equals(To))&& ((To.equals("")))) {
                    condition="";
                }
                else {
                    if((From.equals(""))&&(To.length()>0)){
                        condition=" Date<=CAST(? AS INTEGER)";
                        dateArgs.add(To.replace("/", ""));
                    }
                    else {
                        if ((To.equals(From))) {
                            condition = " Date=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                        }
                        else {
                            condition = "( Date<=CAST(? AS INTEGER) AND  Date>=CAST(? AS INTEGER))";
                            // Placeholders bind by position, so To must be added before From to
                            // match the Date<= then Date>= order in the condition.
                            dateArgs.add(To.replace("/", ""));
                            dateArgs.add(From.replace("/", ""));
                        }
                    }
                }
            }
        }

            if (!condition.equals(""))
                 accdetalq=" AND "+condition;
         String query="";
         if(Type){
                  // For Type true, postings with the person on the credit side add and those on
                  // the debit side subtract. HAVING keeps only persons whose net is positive. The
                  // else branch mirrors this.
                  query="SELECT PersonName,PersonAccDetail,SUM(debit)-SUM(credit) as price from (";
                 query=query+"SELECT "+" CrAccDetailTitle as PersonName," + " CrAccDetailCode"+" as PersonAccDetail"+",SUM("+" Price"+")as debit"+",0 as credit FROM " +"Operations"+" WHERE "+ " CrAccCode" +" = '"+Global.getPersonsAccountCode()+"' AND "+
                         " CrAccDetailCode"+" IS NOT NULL "+ accdetalq+" Group BY PersonAccDetail";
                 query+=" UNION ALL ";
                 query+="SELECT "+" DbAccDetailTitle as PersonName," + " DbAccDetailCode"+" as PersonAccDetail"+",0 as debit,SUM("+" Price"+") as credit FROM " +"Operations"+" WHERE "+ " DbAccCode" +" = '"+Global.getPersonsAccountCode()+"' AND "+
                         " DbAccDetailCode"+" IS NOT NULL "+ accdetalq+" Group BY PersonAccDetail";
                 // The outer GROUP BY merges both halves per detail code. PersonName is a bare
                 // column, so SQLite takes it from one of the grouped rows.
                 query+=")x group by PersonAccDetail having SUM(debit)-SUM(credit)>0";
             }
         else {
             query="SELECT PersonName,PersonAccDetail,SUM(credit)-SUM(debit) as price from (";

             query=query+"SELECT  DbAccDetailTitle as PersonName,"+ " DbAccDetailCode"+" as PersonAccDetail"+",SUM("+" Price"+")as credit"+",0 as debit FROM " +"Operations"+
                     " WHERE "+ " DbAccCode" +" = '"+Global.getPersonsAccountCode()+"' AND "+
                     " DbAccDetailCode"+" IS NOT NULL "+accdetalq+" Group BY PersonAccDetail";
             query+=" UNION ALL ";
             query+="SELECT "+" CrAccDetailTitle as PersonName," +" CrAccDetailCode"+" as PersonAccDetail"+",0 as credit,SUM("+" Price"+") as debit FROM " +"Operations"+" WHERE "+ " CrAccCode" +" = '"+Global.getPersonsAccountCode()+"' AND "+
                     " CrAccDetailCode"+" IS NOT NULL "+accdetalq+" Group BY PersonAccDetail";
             query+=")x group by PersonAccDetail having SUM(credit)-SUM(debit)>0";
         }

        query+=" ORDER BY price desc";

        ArrayList<String> queryArgs = new ArrayList<>();
        queryArgs.addAll(dateArgs);
        // The date condition appears once in each half of the UNION ALL, so its arguments are
        // bound twice: the first half's placeholders, then the second half's, each in To-then-From
        // order.
        queryArgs.addAll(dateArgs);

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, queryArgs.toArray(new String[0]));
            // No rows and any exception both return null rather than an empty list, so callers
            // must handle null.
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.title="";
                    item.title=Global.getPersonDisplayName(cursor.getString(0),cursor.getString(1));

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.code="";
                    else
                        item.code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.amount=BigDecimal.ZERO;
                    else {
                        // keep only the integer part of the amount
                        String value=cursor.getString(2);
                        // SUM can come back as REAL text such as "1500.0". Everything from the dot
                        // onward is dropped, giving 1500, and "-7.9" gives -7, which truncates
                        // toward zero.
                        if( value.indexOf(".")!=-1)
                           value=value.replace(value.substring(value.indexOf(".")),"");
                        item.amount=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }
    
    public ArrayList   getAccountBalances( String Account,  String kind, String From, String To) {

        String condition="";
        String accdetalq="";
        ArrayList BalanceList = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!kind.equals("All")) {
            // Here an empty kind means a custom From/To range. Unlike getPersonBalances, LastMonth
            // and LastYear are also handled.
            if(kind.equals("")){
                    if ((From.equals(To))&& ((To.equals("")))) {
                        condition="";
                    }
                    else {
                        if ((To.equals(From))) {
                            condition = " Date=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                        }
                        else {
                            // The parenthesis opened here is closed in both branches below. To is
                            // bound first because Date<= comes first.
                            condition = "( Date<=CAST(? AS INTEGER)";
                            dateArgs.add(To.replace("/", ""));
                            if(!From.equals("")) {
                                condition +=" AND  Date>=CAST(? AS INTEGER))";
                                dateArgs.add(From.replace("/", ""));
                            }
                            else
                                condition +=")";
                        }
                    }
            }
            else {
                String date = Global.getTodayDate();
                date = date.replace("/", "");
                if (kind.equals("CurrentDay"))
                    condition = " Date=" + date;
                if (kind.equals("CurrentYear"))
                    condition = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
                if (kind.equals("CurrentMonth"))
                    condition = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
                if (kind.equals("CurrentWeek")) {
                    int val = Global.getDaysSinceWeekStart();
                    val = val * -1;
                    Calendar c = Calendar.getInstance();
                    String startdate = Utils.formatShiftedDate(c, 5, val);
                    condition = "( Date<=" + date + " AND  Date>=" + startdate + ")";
                }
                if(kind.equals("LastMonth")){
                    // The result must be 6 digits (year and month) to match SUBSTR(Date,0,7). In
                    // the same way, previousYear must give 4 digits.
                    String lastmonth=PersianDateUtils.previousMonthDate();
                    condition="SUBSTR( Date,0,7) = '" + lastmonth + "'";
                }
                if(kind.equals("LastYear")){
                    String lastyear=(PersianDateUtils.previousYear());
                    condition="SUBSTR( Date,0,5) = '" + lastyear + "'";
                }

            }
        }
        if (!condition.equals(""))
                 accdetalq=" AND "+condition;
         String query="";
         // Only the expense and income codes build a SELECT here. The ORDER BY below is appended
         // to whatever query holds.
         if(Account.equals(Global.getExpenseAccountCode())){

                 // SUBSTR(DbAccCode,0,2) yields just the first character, so the prefix match
                 // works only when Account is one character long. The general account is added
                 // explicitly. Postings with a detail code are excluded, so person entries are not
                 // counted.
                 query=query+"SELECT "+"Accounts"+"."+ " Description"+","+ " DbAccCode" +",SUM("+" Price"+")as price" +  " FROM " +"Operations" +" JOIN "+"Accounts"+" ON "+
                         " AccCode"+"="+ " DbAccCode"+
                         " WHERE (SUBSTR("+ " DbAccCode" +",0,"+2+") = '"+Account+"'"+" OR "+
                         " DbAccCode"+"='"+Global.getGeneralAccountCode()+"')"+" AND "+ " DbAccDetailCode"+" IS NULL "+ accdetalq+
                         " Group BY " +" DbAccCode";
         }
        if(Account.equals(Global.getIncomeAccountCode())){

            query="SELECT "+"Accounts"+"."+ " Description"+","+ " CrAccCode" +",SUM("+" Price"+")as price" +  " FROM " +"Operations" +" JOIN "+"Accounts"+" ON "+
                    " AccCode"+"="+ " CrAccCode"+
                    " WHERE (SUBSTR("+ " CrAccCode" +",0,"+2+") = '"+Account+"'"+" OR "+
                    " CrAccCode"+"='"+Global.getGeneralAccountCode()+"')"+" AND "+ " CrAccDetailCode"+" IS NULL "+accdetalq+" Group BY " +" CrAccCode";
        }

        query+=" ORDER BY price desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.title="";
                    else
                        item.title=cursor.getString(0);

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.code="";
                    else
                        item.code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.amount=BigDecimal.ZERO;
                    else {
                        String value=cursor.getString(2);
                        if( value.indexOf(".")!=-1)
                            value=value.replace(value.substring(value.indexOf(".")),"");
                        item.amount=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }

    public ArrayList getDetailBalances(String To)  {

        // A null To is treated like an empty one, meaning no upper date bound.
        if(To==null)
            To="";
        ArrayList BalanceList = new ArrayList();
        
        // Credit-side postings feed creditor and debit-side postings feed debtor, so sum = debtor
        // - creditor. There is no HAVING, so zero and negative balances are listed as well.
        String query = "SELECT Title,Code,SUM(debtor)-SUM(creditor) sum from (" + "SELECT " + "AccountDetails" + "." + " Description"+ " as Title,"+ " CrAccDetailCode"+" as Code,SUM(" +" Price"+")as creditor,0 as debtor"
                +" FROM "+"Operations"+" JOIN "+"AccountDetails"+" On "+ " CrAccDetailCode"+"="+ " DetailCode"+" WHERE ("+" CrAccCode"+" = '"+Global.getDebtorsAccountCode()+"' OR "+
                " CrAccCode"+" = '"+Global.getCreditorsAccountCode()+"')"+" AND "+ " CrAccDetailCode"+" IS NOT NULL";
        ArrayList<String> dateArgs = new ArrayList<>();
        if (!To.equals("")) {
            // Each half carries its own Date<= placeholder, so To is added once per half and both
            // bind the same value.
            query +=" AND "+" Date<=CAST(? AS INTEGER)"+" Group BY Code" + " UNION ALL ";
            dateArgs.add(To.replace("/", ""));
        }
        else
            query+=" Group BY Code" + " UNION ALL ";
        query=query +    "SELECT " + "AccountDetails" + "." + " Description" + " as Title," + " DbAccDetailCode" + " as Code,0 as creditor,SUM(" + " Price"
                +") as debtor FROM "+"Operations"+" JOIN "+"AccountDetails"+" On "+ " DbAccDetailCode"+"="+ " DetailCode"+" WHERE ("+" DbAccCode"+" = '"+Global.getDebtorsAccountCode()+"' OR "+
                " DbAccCode"+" = '"+Global.getCreditorsAccountCode()+"')"+" AND "+ " DbAccDetailCode"+" IS NOT NULL";
        if (!To.equals("")) {
            query += " AND " + " Date<=CAST(? AS INTEGER)"+" Group BY Code"+")x group by Code";
            dateArgs.add(To.replace("/", ""));
        }
        else
            query+=" Group BY Code"+")x group by Code";

        query=query+" ORDER BY sum desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            // An empty result gives an empty list here, not null as in the other balance methods.
            if(cursor==null)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    BalanceItem item=new BalanceItem();

                    if(cursor.isNull(0)||cursor.getString(0).equals("null")||cursor.getString(0).equals("NULL")||cursor.getString(0).equals(""))
                        item.title="";
                    else
                        item.title=cursor.getString(0);

                    if(cursor.isNull(1)||cursor.getString(1).equals("null")||cursor.getString(1).equals("NULL")||cursor.getString(1).equals(""))
                        item.code="";
                    else
                        item.code=cursor.getString(1);

                    if(cursor.isNull(2)||cursor.getString(2).equals("null")||cursor.getString(2).equals("NULL")||cursor.getString(2).equals(""))
                        item.amount=BigDecimal.ZERO;
                    else {
                        String value=cursor.getString(2);
                        if( value.indexOf(".")!=-1)
                            value=value.replace(value.substring(value.indexOf(".")),"");
                        item.amount=new BigDecimal(value);
                    }

                    BalanceList.add(item);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  BalanceList;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }

    /**
     * Looks for operations identical in price, date, accounts and detail fields. If t.id is set,
     * that record itself is left out.
     */
    public ArrayList findOperations(TransactionDetails t){
        ArrayList operations = new ArrayList();
        ArrayList<String> args = new ArrayList<>();
        String query="SELECT " +
                " LocalAutoKey," +
                " Id," +
                " Price," +
                " Date," +
                " Time," +
                " Description," +
                " CrAccCode," +
                " CrAccTitle," +
                " DbAccCode," +
                " DbAccTitle," +
                " MonetaryUnit," +
                " AddedBy," +
                " Tag," +
                " CrAccDetailCode," +
                " CrAccDetailTitle," +
                " DbAccDetailCode," +
                " DbAccDetailTitle," +
                " AddTime," +
                " EditTime"
                +" FROM "+"Operations"+" WHERE " +
                " Price" + "=? AND " +
                " Date" + "=? AND " +
                " DbAccCode" + "=? AND " +
                " CrAccCode" + "=?";
        // Arguments are appended in the same order as the placeholders in the query, and the
        // optional ones follow the fixed four.
        args.add(String.valueOf(t.price));
        args.add(String.valueOf(t.date));
        args.add(String.valueOf(t.dbAccCode));
        args.add(String.valueOf(t.crAccCode));
        // "= NULL" is never true in SQL, so a null field must be matched with IS NULL and adds no
        // argument.
        if(t.crAccDetailTitle==null){
            query+=" AND "+" CrAccDetailTitle"+" IS NULL ";

        }
        else{
            query+=" AND "+" CrAccDetailTitle"+"=?";
            args.add(String.valueOf(t.crAccDetailTitle));
        }
        if(t.crAccDetailCode==null){
            query+=" AND "+" CrAccDetailCode"+" IS NULL ";

        }
        else{
            query+=" AND "+" CrAccDetailCode"+"=?";
            args.add(String.valueOf(t.crAccDetailCode));
        }
        if(t.dbAccDetailTitle==null){
            query+=" AND "+" DbAccDetailTitle"+" IS NULL ";

        }
        else{
            query+=" AND "+" DbAccDetailTitle"+"=?";
            args.add(String.valueOf(t.dbAccDetailTitle));
        }
        if(t.dbAccDetailCode==null){
            query+=" AND "+" DbAccDetailCode"+" IS NULL ";

        }
        else{
            query+=" AND "+" DbAccDetailCode"+"=?";
            args.add(String.valueOf(t.dbAccDetailCode));
        }
        // Excluding the record's own Id means that when an existing operation is rechecked, it
        // does not match itself.
        if(t.id!=null&&!t.id.equals("")) {
            query+=" AND "+" Id"+"<>?";
            args.add(t.id);
        }

        query+= " ORDER BY " + " LocalAutoKey" +" desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    operations.add(readOperation(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  operations;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }

    }
    
    public ArrayList getOperationsInRange(   String StartDate,  String EndDate ){

        String condition="";
        ArrayList operations = new ArrayList();
        ArrayList<String> dateArgs = new ArrayList<>();

        
        if ( (StartDate == null && EndDate == null)||(StartDate.equals("")&&EndDate.equals(""))) 
            condition = "";
        else 
        {
            // The end bound is added first so its argument lines up with the first placeholder.
            if(!EndDate.equals("")) {
                condition="( Date<=CAST(? AS INTEGER)";
                dateArgs.add(EndDate.replace("/", ""));
            }
            if(!StartDate.equals("")) {
                condition=condition+" AND  Date>=CAST(? AS INTEGER))";
                dateArgs.add(StartDate.replace("/", ""));
            }
            else
                condition=condition+")";
        }
        String query="SELECT " +
                " LocalAutoKey," +
                " Id," +
                " Price," +
                " Date," +
                " Time," +
                " Description," +
                " CrAccCode," +
                " CrAccTitle," +
                " DbAccCode," +
                " DbAccTitle," +
                " MonetaryUnit," +
                " AddedBy," +
                " Tag," +
                " CrAccDetailCode," +
                " CrAccDetailTitle," +
                " DbAccDetailCode," +
                " DbAccDetailTitle," +
                " AddTime," +
                " EditTime"
                +" FROM "+"Operations";
        if(!condition.equals(""))
            query=query+" WHERE " + condition;
        // Newest first by date, and by time within the same date.
        query=query+" ORDER BY " + " Date" +" desc"+", "+
                 " Time" +" desc";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, dateArgs.toArray(new String[0]));
            if(cursor==null)
                return null;
            else if(cursor.getCount()<=0)
                return null;

            if (cursor.moveToFirst()) {
                do {
                    operations.add(readOperation(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();
            return  operations;
        } catch (Exception ex){
            ex.getMessage();
            return null;
        }


    }

    
}
