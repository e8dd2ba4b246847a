package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * An SQLite helper over the Operations and Accounts tables. Every query method returns null when
 * no row matches or when any exception occurs, so callers cannot tell an empty result from a
 * failure.
 */
public class AccountingDatabase extends SQLiteOpenHelper {

	/**
	 * Lists operations where the given account code appears on either the credit or the debit
	 * side, oldest first. queryType "All" means no date filter. "" means use startDate and endDate
	 * (yyyy/MM/dd). Any other known period name filters relative to the current date.
	 */
	public ArrayList getOperationsByAccount(String code, String queryType,
			String startDate, String endDate) {
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> CreditAndDebitAccounts = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				toDate = toDate.replace("/", "");
				String fromDate = "";
				if (queryType.equals("CurrentDay"))
					fromDate = " Date=" + toDate;
				if (queryType.equals("CurrentYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + toDate.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					int day_subtract = Global.getDaysFromWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					// The week's lower bound comes from moving the device calendar back by
					// getDaysFromWeekStart() days and formatting the result as yyyyMMdd. It is
					// only appended when startDate is non-null.
					String startDateForSearch = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
					fromDate = "( Date<=" + toDate;
					if (startDate != null)
						fromDate += " AND  Date>=" + startDateForSearch + ")";
				}

				if (queryType.equals("LastMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + PersianDateUtils.getLastMonth() + "'";
				if (queryType.equals("LastYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + PersianDateUtils.getLastYear() + "'";


				filterWhere = fromDate;
			}
			else {
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					if (endDate.equals(startDate)) {
						// Equal non-empty start and end dates collapse into a single-day match. If
						// both are empty, no date filter is applied.
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						// The order of queryArgs must follow the order of the placeholders: code,
						// code, then the end date for "<=", then the start date for ">=". Slashes
						// are stripped so that yyyy/MM/dd becomes a yyyyMMdd integer, whose
						// numeric order is also its chronological order.
						filterWhere = "( Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER))";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		selectQuery += " WHERE (("
				+ " CrAccCode=?) OR ("
				+ " DbAccCode=?))"
		+filterWhere + " ORDER BY "
				+ " Date,"
				+ " Time";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							// readOperation reads the row's columns by position, so the SELECT
							// column list must keep this order.
							TransactionDetails transaction = readOperation(cursor);
							CreditAndDebitAccounts.add(transaction);

						} while (cursor.moveToNext());
					}
				} else
					return null;
			} else
				return null;
			cursor.close();
			return CreditAndDebitAccounts;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	/**
	 * Like getOperationsByDetail, but newest first. lastSearchDate is the lower bound and toDate
	 * the upper bound of a custom range.
	 */
	public ArrayList getOperationsByDetailDesc(String code, String queryType,
										   String lastSearchDate, String toDate) {
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> CreditAndDebitAccounts = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String date = Global.getCurrentDate();
				date = date.replace("/", "");
				String fromDate = "";
				if (queryType.equals("CurrentDay"))
					fromDate = " Date=" + date;
				if (queryType.equals("CurrentYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + date.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + date.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					int day_subtract = Global.getDaysFromWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
					fromDate = "( Date<=" + date;
					if (lastSearchDate != null)
						fromDate += " AND  Date>=" + startDateForSearch + ")";
				}

				if (queryType.equals("LastMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + PersianDateUtils.getLastMonth() + "'";
				if (queryType.equals("LastYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + PersianDateUtils.getLastYear() + "'";


				filterWhere = fromDate;
			}
			else {
				if(lastSearchDate.equals(toDate)&& toDate.equals("") ) {
					filterWhere="";
				}
				else {
					if (toDate.equals(lastSearchDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(toDate.replace("/", ""));
					} else {
						filterWhere = "( Date<=CAST(? AS INTEGER)";
						queryArgs.add(toDate.replace("/", ""));
						if (!lastSearchDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER))";
							queryArgs.add(lastSearchDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		selectQuery += " WHERE (("
				+ " CrAccDetailCode IS NOT NULL AND "
				+ " CrAccDetailCode=?) OR ("
				+ " DbAccDetailCode IS NOT NULL AND "
				+ " DbAccDetailCode=?))"
				+filterWhere + " ORDER BY "
				+ " Date desc,"
				+ " Time desc";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							TransactionDetails transaction = readOperation(cursor);
							CreditAndDebitAccounts.add(transaction);

						} while (cursor.moveToNext());
					}
				} else
					return null;
			} else
				return null;
			cursor.close();
			return CreditAndDebitAccounts;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	/**
	 * Lists operations whose credit or debit detail code equals code, oldest first. Rows with a
	 * NULL detail code on both sides never match.
	 */
	public ArrayList getOperationsByDetail(String code, String queryType,
			String startDate, String endDate) {
		String filterWhere;
		ArrayList<String> queryArgs = new ArrayList<String>();
		queryArgs.add(code);
		queryArgs.add(code);
		ArrayList<TransactionDetails> CreditAndDebitAccounts = new ArrayList<TransactionDetails>();
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				toDate = toDate.replace("/", "");
				String fromDate = "";
				if (queryType.equals("CurrentDay"))
					fromDate = " Date=" + toDate;
				if (queryType.equals("CurrentYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + toDate.substring(0, 4) + "'";
				if (queryType.equals("CurrentMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) + "'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					int day_subtract = Global.getDaysFromWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
					fromDate = "( Date<=" + toDate;
					if (startDate != null)
						fromDate += " AND  Date>=" + startDateForSearch + ")";
				}

				if (queryType.equals("LastMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + PersianDateUtils.getLastMonth() + "'";
				if (queryType.equals("LastYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + PersianDateUtils.getLastYear() + "'";


				filterWhere = fromDate;
			}
			else {
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					if (endDate.equals(startDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						filterWhere = "( Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER))";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		else
			filterWhere = "";
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "SELECT  LocalAutoKey, Id, Price, Date, Time, Description, CrAccCode, CrAccTitle, DbAccCode, DbAccTitle, MonetaryUnit, AddedBy, Tag, CrAccDetailCode, CrAccDetailTitle, DbAccDetailCode, DbAccDetailTitle, AddTime, EditTime"
				+" FROM "
				+ "Operations";


		selectQuery += " WHERE (("
				+ " CrAccDetailCode IS NOT NULL AND "
				+ " CrAccDetailCode=?) OR ("
				+ " DbAccDetailCode IS NOT NULL AND "
				+ " DbAccDetailCode=?))"
				+filterWhere + " ORDER BY "
				+ " Date,"
				+ " Time";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {

							TransactionDetails transaction = readOperation(cursor);
							CreditAndDebitAccounts.add(transaction);

						} while (cursor.moveToNext());
					}
				} else
					return null;
			} else
				return null;
			cursor.close();
			return CreditAndDebitAccounts;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	/**
	 * Sums Price per account under one group, highest total first. Only rows without a detail code
	 * on the grouped side are counted.
	 */
	public ArrayList getAccountTotals(String accountCode, String queryType,
			String startDate, String endDate) {
		ArrayList<String> queryArgs = new ArrayList<String>();
		queryArgs.add(accountCode);
		ArrayList<BalanceItem> AccountingTotals = new ArrayList<BalanceItem>();
		BalanceItem item;
		String filterWhere = "";
		if(!queryType.equals("All")){
			if (!queryType.equals(""))
			{
				String toDate = Global.getCurrentDate();
				toDate = toDate.replace("/", "");
				String fromDate ="";
				if (queryType.equals("CurrentDay"))
					fromDate = " Date="+toDate;
				if (queryType.equals("CurrentYear"))
					fromDate = "SUBSTR( Date,0,5) = '"+toDate.substring(0, 4) +"'";
				if(queryType.equals("CurrentMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + toDate.substring(0, 6) +"'";
				if (queryType.equals("CurrentWeek")) {
					// step back to the first day of the current week
					Calendar calendar = Calendar.getInstance();
					int day_subtract = Global.getDaysFromWeekStart() * -1;
					calendar.add(Calendar.DAY_OF_MONTH, day_subtract);
					String startDateForSearch = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
					fromDate = "( Date<="+toDate;
					if(startDate!=null)
						fromDate+=" AND  Date>="+startDateForSearch+")";
				}

				if (queryType.equals("LastMonth"))
					fromDate = "SUBSTR( Date,0,7) = '" + PersianDateUtils.getLastMonth() +"'";
				if (queryType.equals("LastYear"))
					fromDate = "SUBSTR( Date,0,5) = '" + PersianDateUtils.getLastYear() +"'";


				filterWhere = fromDate;
			}
			else {
				if(startDate.equals(endDate)&& endDate.equals("") ) {
					filterWhere="";
				}
				else {
					if (endDate.equals(startDate)) {
						filterWhere = " Date=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
					} else {
						filterWhere = "( Date<=CAST(? AS INTEGER)";
						queryArgs.add(endDate.replace("/", ""));
						if (!startDate.equals("")) {
							filterWhere += " AND  Date>=CAST(? AS INTEGER))";
							queryArgs.add(startDate.replace("/", ""));
						}
					}
				}
			}
		}
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;
		String selectQuery = "";
		// Only the debit and credit group codes build a SELECT. Any other accountCode leaves
		// selectQuery as just " ORDER BY price desc", so rawQuery throws and the method returns
		// null.
		if (accountCode.equals(Global.getDebitGroupCode())) {
			// For Sotun Bedehkar
			selectQuery = "SELECT Accounts. Description, DbAccCode,SUM( Price)as price FROM Operations JOIN "
					+ "Accounts ON "
					+ " AccCode= DbAccCode"
					+ " WHERE SUBSTR( DbAccCode,0," + 2 +") = ? AND  DbAccDetailCode IS NULL " +filterWhere +" Group BY  DbAccCode";
		}
		if(accountCode.equals(Global.getCreditGroupCode()))
		{
			//for Sotun Bestankar
			selectQuery = "SELECT Accounts. Description, CrAccCode,SUM( Price)as price FROM Operations JOIN "
					+ "Accounts ON "
					+ " AccCode= CrAccCode"
					+ " WHERE SUBSTR( CrAccCode,0," + 2 +") = ? AND  CrAccDetailCode IS NULL " + filterWhere +" Group BY  CrAccCode";
		}


		selectQuery+=" ORDER BY price desc";

		try {

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							item = new BalanceItem();
							// A NULL column, or the text "null", "NULL" or "", is treated as
							// missing and stored as "". Here column 0 is the account description.
							if (!cursor.isNull(0)
									&& !cursor.getString(0)
											.equals("null")
									&& !cursor.getString(0)
											.equals("NULL")
									&& !cursor.getString(0)
											.equals("")) {

								item.Address = cursor.getString(0);
							} else {
								item.Address = "";

							}
							if (!cursor.isNull(1)
									&& !cursor.getString(1)
											.equals("null")
									&& !cursor.getString(1)
											.equals("NULL")
									&& !cursor.getString(1)
											.equals("")) {

								item.Code = cursor.getString(1);
							} else {
								item.Code = "";

							}
							if (!cursor.isNull(2)
									&& !cursor.getString(2)
											.equals("null")
									&& !cursor.getString(2)
											.equals("NULL")
									&& !cursor.getString(2)
											.equals("")) {
								String balance = cursor
										.getString(2);
								// Everything from the first "." onward is dropped before building
								// the BigDecimal, so the fraction is truncated, not rounded. For
								// example, "1500.75" becomes 1500.
								if (balance
										.indexOf(".") != -1)
									balance = balance
											.replace(balance
													.substring(balance
															.indexOf(".")),
													"");
								item.Balance = new BigDecimal(
										balance);
							} else {
								item.Balance = BigDecimal.ZERO;

							}
							AccountingTotals.add(item);
						} while (cursor.moveToNext());
					}
				} else
					return null;
			} else
				return null;
			cursor.close();
			return AccountingTotals;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	// Get Person Balances
	public ArrayList getPersonBalances(boolean isChecked, String date) {
		// Builds per-person net balances under the persons account, as of the given date
		// (yyyy/MM/dd) when one is supplied. A null date is treated as no date filter.
		ArrayList<BalanceItem> items = new ArrayList<BalanceItem>();
		BalanceItem item;
		String selectQuery = "";
		if(date==null)
			date="";
		String filterWhere="";
		String[] queryArgs = null;
		if ((!date.equals(""))) {
			filterWhere = " Date"
					+ "<=CAST(? AS INTEGER)";
			// The date is supplied twice because filterWhere appears in both halves of the UNION
			// ALL, and each copy has its own placeholder. With no date, queryArgs stays null and
			// the SQL contains no placeholders.
			queryArgs = new String[] { date.replace("/", ""), date.replace("/", "") };
		}
		if(filterWhere.equals(""))
			filterWhere="";
		else
			filterWhere=" AND "+filterWhere;

		// With isChecked, rows where the person is on the credit side sum into "debit", and rows
		// where the person is on the debit side sum into "credit". The outer query keeps only
		// persons whose net is above zero. The else branch reverses the sign, so it lists the
		// opposite balances.
		if (isChecked)
			selectQuery = "SELECT PersonName,PersonAccDetail,SUM(debit)-SUM(credit) as price from ("
					+ "SELECT  CrAccDetailTitle"
					+ " as PersonName,"
					+ " CrAccDetailCode as PersonAccDetail,SUM("
					+ " Price"
					+ ")as debit,0 as credit" + " FROM "
					+ "Operations" + " WHERE " + " CrAccCode"
					+ " = '" + Global.getPersonsAccountCode() + "'" + " AND "
					+ " CrAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+" UNION ALL "
					+ "SELECT  DbAccDetailTitle as PersonName,"
					+ " DbAccDetailCode as PersonAccDetail,0 as debit,SUM( Price) as credit" +" FROM "
					+ "Operations" + " WHERE " + " DbAccCode"
					+ " = '" + Global.getPersonsAccountCode() + "'" + " AND "
					+ " DbAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+")x group by PersonAccDetail having SUM(debit)-SUM(credit)>0";
		else
			selectQuery = "SELECT PersonName,PersonAccDetail,SUM(credit)-SUM(debit) as price from ("
					+ "SELECT  DbAccDetailTitle"
					+ " as PersonName,"
					+ " DbAccDetailCode as PersonAccDetail,SUM("
					+ " Price"
					+ ")as credit,0 as debit" + " FROM "
					+ "Operations" + " WHERE " + " DbAccCode"
					+ " = '" + Global.getPersonsAccountCode() + "'" + " AND "
					+ " DbAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+" UNION ALL "
					+ "SELECT  CrAccDetailTitle as PersonName,"
					+ " CrAccDetailCode as PersonAccDetail,0 as credit,SUM( Price) as debit" + " FROM "
					+ "Operations" + " WHERE " + " CrAccCode"
					+ " = '" + Global.getPersonsAccountCode() + "'" + " AND "
					+ " CrAccDetailCode" + " IS NOT NULL "
					+  filterWhere + " Group BY PersonAccDetail"
					+")x group by PersonAccDetail having SUM(credit)-SUM(debit)>0";

		// The alias price comes from the outer SELECT, so sorting applies to the net balance.
		selectQuery += " ORDER BY price desc";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(selectQuery, queryArgs);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							item = new BalanceItem();
							String personName;
							String personCode;
							if (!cursor.isNull(0)
									&& !cursor.getString(0)
											.equals("null")
									&& !cursor.getString(0)
											.equals("NULL")
									&& !cursor.getString(0)
											.equals("")) {
								personName = cursor.getString(0);
								personCode = cursor.getString(1);
							} else {
								item.Address = "";
								personName = cursor.getString(0);
								personCode = cursor.getString(1);
							}
							// Address is always rebuilt from the name and code, whichever branch
							// ran above.
							item.Address = Global.formatPersonTitle(personName, personCode);
							if (!cursor.isNull(1)
									&& !cursor.getString(1)
											.equals("null")
									&& !cursor.getString(1)
											.equals("NULL")
									&& !cursor.getString(1)
											.equals("")) {

								item.Code = cursor.getString(1);
							} else {
								item.Code = "";
							}
							if (!cursor.isNull(2)
									&& !cursor.getString(2)
											.equals("null")
									&& !cursor.getString(2)
											.equals("NULL")
									&& !cursor.getString(2)
											.equals("")) {
								String balance = cursor
										.getString(2);
								if (balance
										.indexOf(".") != -1)
									balance = balance
											.replace(balance
													.substring(balance
															.indexOf(".")),
													"");
								item.Balance = new BigDecimal(
										balance);
							} else
								item.Balance = BigDecimal.ZERO;
							items.add(item);
						} while (cursor.moveToNext());
					}
				} else
					return null;
			} else
				return null;
			cursor.close();
			return items;

		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

}
