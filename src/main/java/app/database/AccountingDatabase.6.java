package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class AccountingDatabase extends SQLiteOpenHelper {

    private static final String Table_Operations = "Operations";

    public ArrayList queryOperations(Boolean itemOrProvider, String itemCode, String showPrevItems, String dateS, String dateE) {
        String query;
        String where = "";

        ArrayList arr = new ArrayList();
        ArrayList<String> whereArgs = new ArrayList<String>();

        Calendar cal;
        String dateSt;
        String dateEnd;
        if(!showPrevItems.equals("All")) {

            if (!showPrevItems.equals("")) {
                dateEnd= Global.getCurrentDate().replace("/","");

                if (showPrevItems.equals("CurrentDay"))
                    where = " Date=" + dateEnd;

                if (showPrevItems.equals("CurrentYear")) {
                    StringBuilder whereBuilder = new StringBuilder();
                    whereBuilder.append("SUBSTR( Date,0,5) = '");
                    whereBuilder.append(dateEnd.substring(0, 4));
                    whereBuilder.append("'");
                    where = whereBuilder.toString();
                }
                if (showPrevItems.equals("CurrentMonth")) {
                    StringBuilder whereBuilder2 = new StringBuilder();
                    whereBuilder2.append("SUBSTR( Date,0,7) = '");
                    whereBuilder2.append(dateEnd.substring(0, 6));
                    whereBuilder2.append("'");
                    where = whereBuilder2.toString();
                }
                if (showPrevItems.equals("CurrentWeek")) {
                    int max = Global.getDaysSinceWeekStart() * -1;
                    cal = Calendar.getInstance();
                    dateSt = Utils.formatShiftedDate(cal, 5, max);
                    StringBuilder whereBuilder3 = new StringBuilder();
                    whereBuilder3.append("( Date<=");
                    whereBuilder3.append(dateEnd);
                    where = whereBuilder3.toString();
                    if (dateS != null) {
                        StringBuilder whereBuilder4 = new StringBuilder();
                        whereBuilder4.append(where);
                        whereBuilder4.append(" AND  Date>=");
                        whereBuilder4.append(dateSt);
                        whereBuilder4.append(")");
                        where = whereBuilder4.toString();
                    }
                }
            }
            else
            {
                if(!dateS.equals(dateE) || !dateE.equals("")) {
                    StringBuilder whereBuilder5 = new StringBuilder();
                    whereBuilder5.append("( Date<=");
                    whereBuilder5.append("CAST(? AS INTEGER)");
                    whereBuilder5.append(" AND  Date>=");
                    whereBuilder5.append("CAST(? AS INTEGER)");
                    whereBuilder5.append(")");
                    where = whereBuilder5.toString();
                    whereArgs.add(dateE.replace("/", ""));
                    whereArgs.add(dateS.replace("/", ""));
                    if (dateE.equals(dateS)) {
                        StringBuilder whereBuilder6 = new StringBuilder();
                        whereBuilder6.append(" Date=");
                        whereBuilder6.append("CAST(? AS INTEGER)");
                        where = whereBuilder6.toString();
                        whereArgs.clear();
                        whereArgs.add(dateE.replace("/", ""));
                    }
                }
            }
        }

        if(!where.equals("")) {
            StringBuilder whereBuilder7 = new StringBuilder();
            whereBuilder7.append(" AND ");
            whereBuilder7.append(where);
            where = whereBuilder7.toString();
        }

        if (itemOrProvider){
            StringBuilder buildFirst = new StringBuilder()
                    .append("SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM ")
                    .append(Table_Operations)
                    .append(" WHERE ")
                    .append(" CrAccDetailCode")
                    .append(" IS NOT NULL AND ")
                    .append(" CrAccDetailCode")
                    .append(" = ?")
                    .append(" ")
                    .append(where)
                    .append(" ORDER BY ");
            query = Utils.appendThree(buildFirst, " Date", ",", " Time");
        }
        else {

            StringBuilder buildSecond = new StringBuilder()
                    .append("SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime FROM ")
                    .append(Table_Operations)
                    .append(" WHERE ")
                    .append(" DbAccDetailCode")
                    .append(" IS NOT NULL AND ")
                    .append(" DbAccDetailCode")
                    .append(" = ?")
                    .append(" ")
                    .append(where)
                    .append(" ORDER BY ");
            query = Utils.appendThree(buildSecond, " Date", ",", " Time");
        }

        ArrayList<String> queryArgs = new ArrayList<String>();
        queryArgs.add(String.valueOf(itemCode));
        queryArgs.addAll(whereArgs);

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs.toArray(new String[0]));

            if (cur==null)
                return null;

            if (cur.getCount() <= 0)
                return null;

            if (cur.moveToFirst())
            {
                do {
                    TransactionDetails actT = readOperation(cur);
                    arr.add(actT);

                } while (cur.moveToNext());
            }

            cur.close();
            return arr;
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return null;
    }

    public TransactionDetails readOperation(Cursor cur)
    {
        TransactionDetails actT = new TransactionDetails();
        try {

            if (cur.isNull(0) || cur.getString(0).equals("null") || cur.getString(0).equals("NULL") || cur.getString(0).equals(""))
                actT.localAutoKey = 0;
            else
                actT.localAutoKey = Integer.parseInt(cur.getString(0));

            if (cur.isNull(1) || cur.getString(1).equals("null") || cur.getString(1).equals("NULL") || cur.getString(1).equals(""))
                actT.id = null;
            else
                actT.id = cur.getString(1);

            if (cur.isNull(2) || cur.getString(2).equals("null") || cur.getString(2).equals("NULL") || cur.getString(2).equals(""))
                actT.price = BigDecimal.ZERO;
            else
                actT.price = new BigDecimal(Global.normalizeText(cur.getString(2)));

            if (cur.isNull(3) || cur.getString(3).equals("null") || cur.getString(3).equals("NULL") || cur.getString(3).equals(""))
                actT.date = "";
            else
                actT.date = cur.getString(3);

            if (cur.isNull(4) || cur.getString(4).equals("null") || cur.getString(4).equals("NULL") || cur.getString(4).equals(""))
                actT.time = "";
            else
                actT.time = cur.getString(4);

            if (cur.isNull(5) || cur.getString(5).equals("null") || cur.getString(5).equals("NULL") || cur.getString(5).equals(""))
                actT.description = "";
            else
                actT.description = cur.getString(5);


            if (cur.isNull(6) || cur.getString(6).equals("null") || cur.getString(6).equals("NULL") || cur.getString(6).equals(""))
                actT.crAccCode = "";
            else
                actT.crAccCode = cur.getString(6);

            if (cur.isNull(7) || cur.getString(7).equals("null") || cur.getString(7).equals("NULL") || cur.getString(7).equals(""))
                actT.crAccTitle = "";
            else
                actT.crAccTitle = cur.getString(7);

            if (cur.isNull(8) || cur.getString(8).equals("null") || cur.getString(8).equals("NULL") || cur.getString(8).equals(""))
                actT.dbAccCode = "";
            else
                actT.dbAccCode = cur.getString(8);

            if (cur.isNull(9) || cur.getString(9).equals("null") || cur.getString(9).equals("NULL") || cur.getString(9).equals(""))
                actT.dbAccTitle = "";
            else
                actT.dbAccTitle = cur.getString(9);

            if (cur.isNull(10) || cur.getString(10).equals("null") || cur.getString(10).equals("NULL") || cur.getString(10).equals(""))
                actT.monetaryUnit = -1;
            else
                actT.monetaryUnit = cur.getInt(10);

            if (cur.isNull(11) || cur.getString(11).equals("null") || cur.getString(11).equals("NULL") || cur.getString(11).equals(""))
                actT.addedBy = 0;
            else
                actT.addedBy = cur.getInt(11);

            if (cur.isNull(12) || cur.getString(12).equals("null") || cur.getString(12).equals("NULL") || cur.getString(12).equals(""))
                actT.tag = "";
            else
                actT.tag = cur.getString(12);

            if (cur.isNull(13) || cur.getString(13).equals("null") || cur.getString(13).equals("NULL") || cur.getString(13).equals(""))
                actT.crAccDetailCode = null;
            else
                actT.crAccDetailCode = cur.getString(13);

            if (cur.isNull(14) || cur.getString(14).equals("null") || cur.getString(14).equals("NULL") || cur.getString(14).equals(""))
                actT.crAccDetailTitle = null;
            else
                actT.crAccDetailTitle = cur.getString(14);

            if (cur.isNull(15) || cur.getString(15).equals("null") || cur.getString(15).equals("NULL") || cur.getString(15).equals(""))
                actT.dbAccDetailCode = null;
            else
                actT.dbAccDetailCode = cur.getString(15);

            if (cur.isNull(16) || cur.getString(16).equals("null") || cur.getString(16).equals("NULL") || cur.getString(16).equals(""))
                actT.dbAccDetailTitle = null;
            else
                actT.dbAccDetailTitle = cur.getString(16);

            if (cur.isNull(17) || cur.getString(17).equals("null") || cur.getString(17).equals("NULL") || cur.getString(17).equals(""))
                actT.addTime = "";
            else
                actT.addTime = cur.getString(17);

            if (cur.isNull(18) || cur.getString(18).equals("null") || cur.getString(18).equals("NULL") || cur.getString(18).equals(""))
                actT.editTime = "";
            else
                actT.editTime = cur.getString(18);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return actT;
    }

    //Update Accounts Titles
    public void updateAccountTitles()
    {
        try {

            String accTitle = Global.getAccountTitle();

            // Values are bound as text so quotes in titles cannot break the statement
            String updateOpeHCrTitles =
                    "UPDATE Operations SET " +
                            " CrAccTitle=?," +
                            " CrAccDetailCode=?," +
                            " CrAccDetailTitle=?" +
                            " WHERE  CrAccCode IS NOT NULL AND  CrAccCode=?";
            String[] crArgs = {
                    String.valueOf(accTitle),
                    String.valueOf(Global.getAccountDetailCode()),
                    String.valueOf(Global.getAccountDetailTitle()),
                    String.valueOf(Global.getAccountCode())};

            String updateOpeHDbTitles =
                    "UPDATE Operations SET " +
                            " DbAccTitle=?," +
                            " DbAccDetailCode=?," +
                            " DbAccDetailTitle=?" +
                            " WHERE  DbAccCode IS NOT NULL AND  DbAccCode=?";
            String[] dbArgs = {
                    String.valueOf(accTitle),
                    String.valueOf(Global.getAccountDetailCode()),
                    String.valueOf(Global.getAccountDetailTitle()),
                    String.valueOf(Global.getAccountCode())};

            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL(updateOpeHCrTitles, crArgs);
            db.execSQL(updateOpeHDbTitles, dbArgs);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    //Insert two operations in one transaction
    public int insertOperationHeader(TransactionDetails opeHIns, TransactionDetails opeHRev)
    {
        int result = 0;


        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            ContentValues cvals = new ContentValues();
            if (opeHIns.id == null)
                opeHIns.id = UUID.randomUUID().toString();

            if (opeHIns.id.equals(""))
                opeHIns.id = UUID.randomUUID().toString();

            cvals.put(" Id", Global.normalizeText (opeHIns.id));
            cvals.put(" Price", Global.normalizeText (String.valueOf(opeHIns.price)));
            cvals.put(" Date", Global.normalizeText (opeHIns.date));
            cvals.put(" Time", Global.normalizeText(opeHIns.time));
            cvals.put(" Description", Global.normalizeText (opeHIns.description));
            cvals.put(" CrAccCode", Global.normalizeText (opeHIns.crAccCode));
            cvals.put(" CrAccTitle", Global.normalizeText(opeHIns.crAccTitle));
            cvals.put(" DbAccCode", Global.normalizeText (opeHIns.dbAccCode));
            cvals.put(" DbAccTitle", Global.normalizeText(opeHIns.dbAccTitle));
            cvals.put(" MonetaryUnit", Global.normalizeText (String.valueOf(opeHIns.monetaryUnit)));
            cvals.put(" AddedBy", Global.normalizeText (String.valueOf(opeHIns.addedBy)));
            cvals.put(" Tag", Global.normalizeText(String.valueOf(opeHIns.tag)));
            cvals.put(" CrAccDetailCode", Global.normalizeText(opeHIns.crAccDetailCode));
            cvals.put(" CrAccDetailTitle", Global.normalizeText(opeHIns.crAccDetailTitle));
            cvals.put(" DbAccDetailCode", Global.normalizeText(opeHIns.dbAccDetailCode));
            cvals.put(" DbAccDetailTitle", Global.normalizeText(opeHIns.dbAccDetailTitle));
            cvals.put(" AddTime", Global.getTimestampDate() +"_"+Global.getTimestampTime());
            cvals.put(" EditTime", "");

            db.insert(Table_Operations, null, cvals);

            //---------------------------------

            ContentValues cvals2 = new ContentValues();
            if (opeHRev.id == null)
                opeHRev.id = UUID.randomUUID().toString();

            if (opeHRev.id.equals(""))
                opeHRev.id = UUID.randomUUID().toString();

            cvals2.put(" Id", Global.normalizeText(opeHRev.id));
            cvals2.put(" Price", Global.normalizeText(String.valueOf(opeHRev.price)));
            cvals2.put(" Date", Global.normalizeText(opeHRev.date));
            cvals2.put(" Time", Global.normalizeText(opeHRev.time));
            cvals2.put(" Description", Global.normalizeText(opeHRev.description));
            cvals2.put(" CrAccCode", Global.normalizeText(opeHRev.crAccCode));
            cvals2.put(" CrAccTitle", Global.normalizeText(opeHRev.crAccTitle));
            cvals2.put(" DbAccCode", Global.normalizeText(opeHRev.dbAccCode));
            cvals2.put(" DbAccTitle", Global.normalizeText(opeHRev.dbAccTitle));
            cvals2.put(" MonetaryUnit", Global.normalizeText(String.valueOf(opeHRev.monetaryUnit)));
            cvals2.put(" AddedBy", Global.normalizeText(String.valueOf(opeHRev.addedBy)));
            cvals2.put(" Tag", Global.normalizeText(String.valueOf(opeHRev.tag)));
            cvals2.put(" CrAccDetailCode", Global.normalizeText(opeHRev.crAccDetailCode));
            cvals2.put(" CrAccDetailTitle", Global.normalizeText(opeHRev.crAccDetailTitle));
            cvals2.put(" DbAccDetailCode", Global.normalizeText(opeHRev.dbAccDetailCode));
            cvals2.put(" DbAccDetailTitle", Global.normalizeText(opeHRev.dbAccDetailTitle));
            cvals2.put(" AddTime", Global.getTimestampDate() + "_" + Global.getTimestampTime());
            cvals2.put(" EditTime", "");

            db.insert(Table_Operations, null, cvals2);

            db.setTransactionSuccessful();

            result = 1;
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

        return  result;
    }

    //Insert Operation
    public void insertOperation(TransactionDetails opeHIns)
    {

        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cvals = new ContentValues();
            if (opeHIns.id == null)
                opeHIns.id = UUID.randomUUID().toString();

            if (opeHIns.id.equals(""))
                opeHIns.id = UUID.randomUUID().toString();

            cvals.put(" Id", Global.normalizeText(opeHIns.id));
            cvals.put(" Price", Global.normalizeText(String.valueOf(opeHIns.price)));
            cvals.put(" Date", Global.normalizeText(opeHIns.date));
            cvals.put(" Time", Global.normalizeText(opeHIns.time));
            cvals.put(" Description", Global.normalizeText(opeHIns.description));
            cvals.put(" CrAccCode", Global.normalizeText(opeHIns.crAccCode));
            cvals.put(" CrAccTitle", Global.normalizeText(opeHIns.crAccTitle));
            cvals.put(" DbAccCode", Global.normalizeText(opeHIns.dbAccCode));
            cvals.put(" DbAccTitle", Global.normalizeText(opeHIns.dbAccTitle));
            cvals.put(" MonetaryUnit", Global.normalizeText(String.valueOf(opeHIns.monetaryUnit)));
            cvals.put(" AddedBy", Global.normalizeText(String.valueOf(opeHIns.addedBy)));
            cvals.put(" Tag", Global.normalizeText(String.valueOf(opeHIns.tag)));
            cvals.put(" CrAccDetailCode", Global.normalizeText(opeHIns.crAccDetailCode));
            cvals.put(" CrAccDetailTitle", Global.normalizeText(opeHIns.crAccDetailTitle));
            cvals.put(" DbAccDetailCode", Global.normalizeText(opeHIns.dbAccDetailCode));
            cvals.put(" DbAccDetailTitle", Global.normalizeText(opeHIns.dbAccDetailTitle));
            cvals.put(" AddTime", Global.getTimestampDate() + "_" + Global.getTimestampTime());
            cvals.put(" EditTime", "");

            db.insert(Table_Operations, null, cvals);

            db.close();

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    //Find Operation
    public TransactionDetails findOperation(TransactionDetails findOpeH)
    {
        String query =
                "SELECT * FROM " +
                        Table_Operations +
                        " WHERE " +
                        " DbAccCode" +
                        "=?" +
                        " AND " +
                        " CrAccCode" +
                        "=?" +
                        " AND " +
                        " DbAccDetailCode"+
                        "=?"+
                        " AND " +
                        " CrAccDetailCode"+
                        " IS NULL ";
        String[] queryArgs = {
                String.valueOf(findOpeH.dbAccCode),
                String.valueOf(findOpeH.crAccCode),
                String.valueOf(findOpeH.dbAccDetailCode)};

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs);

            if (cur==null)
                return null;

            if (cur.getCount() <= 0)
                return null;

            if (cur.moveToFirst())
            {
                TransactionDetails actDet = readOperation(cur);
                cur.close();
                return actDet;
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return null;
    }

    //Get account totals by credit or debit
    public ArrayList getAccountTotals(Boolean creditOrDebit, String accCode, String showPrevItems, String perD, String dateS, String dateE) {
        ArrayList arr = new ArrayList();
        ArrayList<String> whereArgs = new ArrayList<String>();


        String query;
        String where = "";

        Calendar cal;
        String dateSt;
        String dateEnd;

        if(!perD.equals("All")) {

            if (!perD.equals("")){

                dateEnd= Global.getCurrentDate().replace("/","");

                if (perD.equals("CurrentDay"))
                    where = " Date=" + dateEnd;

                if (perD.equals("CurrentYear")) {
                    StringBuilder whereBuilder7 = new StringBuilder();
                    whereBuilder7.append("SUBSTR( Date,0,5) = '");
                    whereBuilder7.append(dateEnd.substring(0, 4));
                    whereBuilder7.append("'");
                    where = whereBuilder7.toString();
                }
                if (perD.equals("CurrentMonth")) {
                    StringBuilder whereBuilder8 = new StringBuilder();
                    whereBuilder8.append("SUBSTR( Date,0,7) = '");
                    whereBuilder8.append(dateEnd.substring(0, 6));
                    whereBuilder8.append("'");
                    where = whereBuilder8.toString();
                }
                if (perD.equals("CurrentWeek")) {
                    int max = Global.getDaysSinceWeekStart() * -1;
                    cal = Calendar.getInstance();
                    dateSt = Utils.formatShiftedDate(cal, 5, max);
                    StringBuilder whereBuilder9 = new StringBuilder();
                    whereBuilder9.append("( Date<=");
                    whereBuilder9.append(dateEnd);
                    where = whereBuilder9.toString();
                    if (dateS != null) {
                        StringBuilder whereBuilder10 = new StringBuilder();
                        whereBuilder10.append(where);
                        whereBuilder10.append(" AND  Date>=");
                        whereBuilder10.append(dateSt);
                        whereBuilder10.append(")");
                        where = whereBuilder10.toString();
                    }
                }
            }
            else
            {
                if(!dateS.equals(dateE) || !dateE.equals("")) {
                    StringBuilder whereBuilder11 = new StringBuilder();
                    whereBuilder11.append("( Date<=");
                    whereBuilder11.append("CAST(? AS INTEGER)");
                    whereBuilder11.append(" AND  Date>=");
                    whereBuilder11.append("CAST(? AS INTEGER)");
                    whereBuilder11.append(")");
                    where = whereBuilder11.toString();
                    whereArgs.add(dateE.replace("/", ""));
                    whereArgs.add(dateS.replace("/", ""));
                    if (dateE.equals(dateS)) {
                        StringBuilder whereBuilder12 = new StringBuilder();
                        whereBuilder12.append(" Date=");
                        whereBuilder12.append("CAST(? AS INTEGER)");
                        where = whereBuilder12.toString();
                        whereArgs.clear();
                        whereArgs.add(dateE.replace("/", ""));
                    }
                }
            }
        }

        if(!where.equals("")) {
            StringBuilder whereBuilder13 = new StringBuilder();
            whereBuilder13.append(" AND ");
            whereBuilder13.append(where);
            where = whereBuilder13.toString();
        }

        if (creditOrDebit) {
            StringBuilder newBuilder = new StringBuilder();
            newBuilder.append("SELECT  CrAccTitle, CrAccCode,SUM( Price) FROM ");
            newBuilder.append(Table_Operations);
            newBuilder.append(" WHERE SUBSTR(");
            newBuilder.append(" CrAccCode");
            newBuilder.append(",0,");
            newBuilder.append(2);
            newBuilder.append(") = ?");
            newBuilder.append(" AND ");
            newBuilder.append(" CrAccCode");
            newBuilder.append(" NOT IN(");
            newBuilder.append(showPrevItems);
            newBuilder.append(") AND ");
            newBuilder.append(" CrAccDetailCode");
            newBuilder.append(" IS NULL ");
            newBuilder.append(where);
            newBuilder.append(" Group BY ");
            newBuilder.append(" CrAccCode");
            query = newBuilder.toString();
        } else {
            StringBuilder newBuilder2 = new StringBuilder();
            newBuilder2.append("SELECT  DbAccTitle, DbAccCode,SUM( Price) FROM ");
            newBuilder2.append(Table_Operations);
            newBuilder2.append(" WHERE SUBSTR(");
            newBuilder2.append(" DbAccCode");
            newBuilder2.append(",0,");
            newBuilder2.append(2);
            newBuilder2.append(") = ?");
            newBuilder2.append(" AND ");
            newBuilder2.append(" DbAccCode");
            newBuilder2.append(" NOT IN(");
            newBuilder2.append(showPrevItems);
            newBuilder2.append(") AND ");
            newBuilder2.append(" DbAccDetailCode");
            newBuilder2.append(" IS NULL ");
            newBuilder2.append(where);
            newBuilder2.append(" Group BY ");
            newBuilder2.append(" DbAccCode");
            query = newBuilder2.toString();
        }

        ArrayList<String> queryArgs = new ArrayList<String>();
        queryArgs.add(String.valueOf(accCode));
        queryArgs.addAll(whereArgs);

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery(query, queryArgs.toArray(new String[0]));

            if (cur==null)
                return null;

            if (cur.getCount() <= 0)
                return null;

            if (cur.moveToFirst())
            {
                do
                {
                    BalanceItem payActT = new BalanceItem();

                    if (cur.isNull(0) || cur.getString(0).equals("null") || cur.getString(0).equals("NULL") || cur.getString(0).equals(""))
                        payActT.title="";
                    else
                        payActT.title=cur.getString(0);

                    if (cur.isNull(1) || cur.getString(1).equals("null") || cur.getString(1).equals("NULL") || cur.getString(1).equals(""))
                        payActT.code="";
                    else
                        payActT.code=cur.getString(1);

                    if (cur.isNull(2) || cur.getString(2).equals("null") || cur.getString(2).equals("NULL") || cur.getString(2).equals("")) {
                        payActT.total = BigDecimal.ZERO;
                    }
                    else {
                        String total = cur.getString(2);
                        // drop the fractional part of the sum
                        if(total.indexOf(".")!=-1) {
                            total = total.replace(total.substring(total.indexOf(".")), "");
                        }

                        payActT.total = new BigDecimal(total);
                    }

                    arr.add(payActT);

                } while (cur.moveToNext());
            }

            cur.close();
            return arr;
        }
        catch (Exception ex)
        {
           ex.getMessage();
        }


        return null;
    }

}
