/*
 * Robolectric tests for the reporting side. They cover the summary in a main tab and the
 * cash-flow, graphing, comparative, income/outcome chart and debtors/creditors screens opened from
 * the summary's report spinner. startSeeded launches the app and writes a fixed set of operations
 * through the app's own AccountingDatabase insert. Each test then checks the sums, list rows, bar
 * counts and chart labels that this set yields for different periods and date ranges. Screens are
 * reached as a user would reach them: a spinner entry is selected, and the intent the app started
 * is opened. Expected amounts go through Global.formatPrice so they match the label text exactly.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.CashFlowReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.ComparativeIncomeOutcomeChartActivity;
import com.app.tadbirsoft.personal_accounting.activity.ComparativeReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.DebtorsCreditorsReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.FilterOperationsActivity;
import com.app.tadbirsoft.personal_accounting.activity.GraphingReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.OperationsActivity;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import app.database.AccountingDatabase;
import app.ui.settings.AccountListFragment;
import app.ui.settings.SummaryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screens: the summary tab, the cash-flow report, the charts and the debtors/creditors list. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /** One operation through the app's own insert: debit side first, then credit side, date "yyyy/MM/dd". */
    static void op(String date, long price, String desc, String db, String dbTitle, String dbDetail, String dbDetailTitle,
                   String cr, String crTitle, String crDetail, String crDetailTitle) {
        TransactionDetails t = new TransactionDetails();
        // The date is stored without slashes, so yyyy/MM/dd becomes yyyyMMdd.
        t.Date = date.replace("/", "");
        t.Time = "10:00";
        t.Amount = new BigDecimal(price);
        t.Category = desc;
        // Source, Reference, Extra and Destination carry the debit account code, title, detail
        // code and detail title; Account, Note, Owner and Tag carry the same for the credit side.
        t.Source = db;
        t.Reference = dbTitle;
        t.Extra = dbDetail;
        t.Destination = dbDetailTitle;
        t.Account = cr;
        t.Note = crTitle;
        t.Owner = crDetail;
        t.Tag = crDetailTitle;
        t.Level = 1;
        // A database is opened and closed for each call, so seeding leaves no connection open.
        AccountingDatabase database = new AccountingDatabase(RuntimeEnvironment.getApplication());
        database.insertOperation(t);
        database.close();
    }

    static void outcome(String date, long price, String code, String title, String desc) {
        // An expense debits the given account with no detail code and credits cash 101, wallet
        // 2301.
        op(date, price, desc, code, title, null, null, "101", "Cash", "2301", "Wallet");
    }

    static void income(String date, long price, String code, String title, String desc) {
        // An income debits wallet 2301 and credits the given account.
        op(date, price, desc, "101", "Cash", "2301", "Wallet", code, title, null, null);
    }

    /** Starts the app and seeds: today 50,000 supermarket and 200,000 salary, 40 days ago 30,000 fruits,
     *  a debt to Ali of 70,000 and a claim on Reza of 20,000. */
    static Activity startSeeded() throws Exception {
        Activity main = AppLauncher.start(6000);
        String today = Global.getCurrentDate();
        outcome(today, 50000, "701", "Supermarket", "bread");
        // Forty days back lies outside the current day, week and month, so those periods show only
        // the 50,000 expense.
        outcome(Global.getDateAfterDays(-40), 30000, "702", "Fruits and vegetables", "apples");
        income(today, 200000, "601", "Salary", "salary");
        // The loan from Ali credits Debtors with detail 10301 and puts 70,000 into the wallet; the
        // loan to Reza debits Debtors with detail 10302 and takes 20,000 out.
        op(today, 70000, "loan from Ali", "101", "Cash", "2301", "Wallet", "103", "Debtors", "10301", "Ali");
        op(today, 20000, "lent to Reza", "103", "Debtors", "10302", "Reza", "101", "Cash", "2301", "Wallet");
        return main;
    }

    static void click(View v) {
        // The result of performClick is ignored, so a view without a listener does not fail the
        // test.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void clickRow(ListView list, int position) {
        // The position is also passed as the row id, so a listener reading either one gets the
        // same value.
        list.performItemClick(list, position, position);
        ShadowLooper.idleMainLooper();
    }

    static Intent nextStarted() {
        // Takes the next activity intent the app started; tests also call it once just to discard
        // an older pending intent before a click.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String price(long p) {
        return Global.formatPrice(String.valueOf(p));
    }

    /** Taps the "Reporting" tab and returns the summary's view. */
    static View summary(Main2Activity main) {
        main.tabLayout.getTabAt(0).select();
        // One second of looper time lets the tab switch and the summary's loading finish before
        // the fragment list is searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SummaryFragment summary = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SummaryFragment) summary = (SummaryFragment) f;
        assertNotNull(summary);
        return summary.getView();
    }

    /** Opens a report screen through the summary's report spinner, as the user picks it. */
    static Activity report(Main2Activity main, int position) throws Exception {
        Spinner reports = summary(main).findViewById(R.id.spinnerReportType);
        // Selecting a position makes the summary start a report screen; the started intent is
        // taken and its activity created.
        reports.setSelection(position);
        ShadowLooper.idleMainLooper();
        return AppLauncher.open(nextStarted());
    }

    @Test
    public void summaryShowsEachPeriodOpensOneSectionAndDrillsDown() throws Exception {
        Main2Activity main = (Main2Activity) startSeeded();
        View root = summary(main);

        // Over the whole range: outcomes 50,000 + 30,000 = 80,000, incomes 200,000, the debt to
        // Ali 70,000, and the claim on Reza 20,000.
        click(root.findViewById(R.id.layoutAll));
        assertEquals(price(80000), ((TextView) root.findViewById(R.id.lblSumOutcomes)).getText().toString());
        assertEquals(price(200000), ((TextView) root.findViewById(R.id.lblSumIncomes)).getText().toString());
        assertEquals(price(70000), ((TextView) root.findViewById(R.id.lblSumDebt)).getText().toString());
        assertEquals(price(20000), ((TextView) root.findViewById(R.id.lblSumAsk)).getText().toString());
        // Day, week and month all leave out the 40-day-old fruits, so each shows 50,000.
        for (int id : new int[]{R.id.layoutCurrentDay, R.id.layoutCurrentWeek, R.id.layoutCurrentMonth}) {
            click(root.findViewById(id));
            assertEquals(price(50000), ((TextView) root.findViewById(R.id.lblSumOutcomes)).getText().toString());
        }

        ListView outcomes = root.findViewById(R.id.lstOutcomes);
        ListView incomes = root.findViewById(R.id.lstIncomes);
        // Opening the incomes section closes the outcomes list, as the check after it expects.
        click(root.findViewById(R.id.layoutOutcomes));
        assertEquals(View.VISIBLE, outcomes.getVisibility());
        click(root.findViewById(R.id.layoutIncomes));
        assertEquals(View.VISIBLE, incomes.getVisibility());
        assertTrue(outcomes.getVisibility() != View.VISIBLE);

        // Discards any pending intent so that the next one read belongs to the row click.
        nextStarted();
        clickRow(outcomes, 0);
        Intent filter = nextStarted();
        assertEquals(FilterOperationsActivity.class.getName(), filter.getComponent().getClassName());
        // The first outcome row drills into the filter screen with account code 701, so
        // Supermarket comes first in the list.
        assertEquals("701", filter.getStringExtra("AccCode"));

        Spinner reports = root.findViewById(R.id.spinnerReportType);
        Class<?>[] screens = {CashFlowReportActivity.class, OperationsActivity.class, GraphingReportActivity.class,
                ComparativeReportActivity.class, ComparativeIncomeOutcomeChartActivity.class, DebtorsCreditorsReportActivity.class};
        // Spinner positions 1 to 6 map in order to the six screens, through screens[i - 1].
        for (int i = 1; i <= 6; i++) {
            reports.setSelection(i);
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i - 1].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void summaryShowsThePropertySectionOnceAnAssetIsBought() throws Exception {
        Main2Activity main = (Main2Activity) startSeeded();
        View root = summary(main);
        click(root.findViewById(R.id.layoutAll));
        // No asset account has been used yet, so the property section is gone; a 90,000 car on
        // account 201 and a refresh of the period make it visible.
        assertEquals(View.GONE, root.findViewById(R.id.layoutProperty).getVisibility());
        op(Global.getCurrentDate(), 90000, "car", "201", "Property", null, null, "101", "Cash", "2301", "Wallet");
        click(root.findViewById(R.id.layoutAll));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutProperty).getVisibility());
    }

    /** The summary's cash assets list as detail code = balance, in its order. */
    static String cashAssets(View root) {
        ListView list = root.findViewById(R.id.lstCashAssets);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BalanceItem item = (BalanceItem) list.getAdapter().getItem(i);
            // Each row is written as Code=Balance with single spaces, and the trailing space is
            // trimmed, e.g. "2302=260000 2301=170000".
            rows.append(item.Code).append('=').append(item.Balance).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void summaryListsEachWalletAndBankAccountWithItsBalance() throws Exception {
        Main2Activity main = (Main2Activity) startSeeded();
        AccountListFragment tab = WalletsTest.countingTab(main);
        // A wallet named Pocket opens with 10,000 and a bank account with 20,000; the bank's
        // detail code is read from AccountDetails where AccountType is 2.
        WalletsTest.newWallet(main, tab, "Pocket", "10000");
        Activity bank = WalletsTest.create(main, tab, R.id.layoutBankAccount);
        WalletsTest.set(bank, R.id.edtFirstAmount, "20000");
        WalletsTest.saveBank(bank, "123456", true);
        String bankCode = WalletsTest.one("SELECT DetailCode FROM AccountDetails WHERE AccountType=2");
        // Salary of 250,000 goes into Pocket, detail 2302.
        op(Global.getCurrentDate(), 250000, "salary", "101", "Cash", "2302", "Pocket", "601", "Salary", null, null);

        View root = summary(main);
        click(root.findViewById(R.id.layoutAll));
        click(root.findViewById(R.id.layoutCashAssets));
        // Pocket 10,000 + 250,000 = 260,000; wallet 2301 200,000 − 50,000 − 30,000 + 70,000 −
        // 20,000 = 170,000; bank 20,000; total 450,000.
        assertEquals("2302=260000 2301=170000 " + bankCode + "=20000", cashAssets(root));
        assertEquals(price(450000), ((TextView) root.findViewById(R.id.lblSumCashAssets)).getText().toString());
        // up to 40 days ago: the fruits, and the opening amounts, which stand before any range
        String old = Global.getDateAfterDays(-40);
        click(root.findViewById(R.id.layoutSelectDate));
        int[] pickers = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6};
        String[] dayMonthYear = {old.substring(8), old.substring(5, 7), old.substring(0, 4)};
        // i % 3 sets both pickers 1-3 and pickers 4-6 to the day, month and year of the old date,
        // so the range is that single day.
        for (int i = 0; i < 6; i++) ((NumberPicker) root.findViewById(pickers[i])).setValue(Integer.parseInt(dayMonthYear[i % 3]));
        click(root.findViewById(R.id.btnOk));
        // On that day, wallet 2301 has only the 30,000 fruits expense, while Pocket and the bank
        // show their opening amounts; the row order also differs from the full range.
        assertEquals(bankCode + "=20000 2302=10000 2301=-30000", cashAssets(root));
    }

    static void pick(Dialog dialog, int[] ids, String date) {
        // Day, month and year are cut from a yyyy/MM/dd date and set into the pickers in the order
        // of ids, so callers pass ids as day, month, year.
        int[] values = {Integer.parseInt(date.substring(8, 10)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(0, 4))};
        for (int i = 0; i < 3; i++) ((NumberPicker) dialog.findViewById(ids[i])).setValue(values[i]);
    }

    /** Picks a range in the report's date dialog (start day/month/year pickers 1-3, end 4-6) and confirms. */
    static void range(View selectDate, String from, String to) {
        click(selectDate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, new int[]{R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3}, from);
        pick(dialog, new int[]{R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6}, to);
        click(dialog.findViewById(R.id.btnOk));
    }

    @Test
    public void cashFlowSumsSectionsPeriodsRangeAndDrillDown() throws Exception {
        Activity flow = report((Main2Activity) startSeeded(), 1);
        click(flow.findViewById(R.id.layoutAll));
        assertEquals(price(80000), text(flow, R.id.lblSumOutcomes));
        // The 20,000 lent to Reza counts as a person outcome, and the 70,000 from Ali as a person
        // income.
        assertEquals(price(20000), text(flow, R.id.lblSumOutcome_Person));
        assertEquals(price(200000), text(flow, R.id.lblSumIncomes));
        assertEquals(price(70000), text(flow, R.id.lblSumIncomes_Person));
        // Totals: 80,000 + 20,000 = 100,000 out and 200,000 + 70,000 = 270,000 in, leaving 270,000
        // − 100,000 = 170,000.
        assertEquals(price(100000), text(flow, R.id.txtSumAllOutcomes));
        assertEquals(price(270000), text(flow, R.id.txtSumAllIncomes));
        assertEquals(price(170000), text(flow, R.id.txtSumAll));
        // incomes above outcomes: a surplus, shown in green
        assertEquals(flow.getResources().getColor(R.color.text_green), ((TextView) flow.findViewById(R.id.txtSumAll)).getCurrentTextColor());

        click(flow.findViewById(R.id.layoutCurrentDay));
        assertEquals(price(50000), text(flow, R.id.lblSumOutcomes));
        String old = Global.getDateAfterDays(-40);
        range(flow.findViewById(R.id.layoutSelectDate), old, old);
        // The single day 40 days back holds only the fruits, 30,000, and no income; an empty sum
        // shows as a bare 0.
        assertEquals(price(30000), text(flow, R.id.lblSumOutcomes));
        assertEquals("0", text(flow, R.id.lblSumIncomes));
        // The range is given reversed, yet the screen keeps the old date as Global.fromDate, and
        // the sum covers both days: 80,000.
        range(flow.findViewById(R.id.layoutSelectDate), Global.getCurrentDate(), old);
        assertEquals(old, Global.fromDate);
        assertEquals(price(80000), text(flow, R.id.lblSumOutcomes));

        // one section open at a time, every header opens its own list
        int[][] sections = {{R.id.layoutOutcomes, R.id.lstOutcomes}, {R.id.layoutOutcome_Person, R.id.lstOutcome_Person},
                {R.id.layoutOutcome_BuyAssets, R.id.lstOutcome_BuyAssets}, {R.id.layoutOutcome_Payments, R.id.lstOutcome_Payments},
                {R.id.layoutIncomes, R.id.lstIncomes}, {R.id.layoutIncomes_Person, R.id.lstIncomes_Person},
                {R.id.layoutIncomes_SaleAssets, R.id.lstIncomes_SaleAssets}, {R.id.layoutIncomes_loan, R.id.lstIncomes_loan}};
        for (int[] section : sections) {
            // After each header tap, exactly that section's list is visible; sections are compared
            // by array identity.
            click(flow.findViewById(section[0]));
            for (int[] other : sections)
                assertEquals(other == section, flow.findViewById(other[1]).getVisibility() == View.VISIBLE);
        }
        // a second tap closes the open section and leaves no blank list behind
        click(flow.findViewById(R.id.layoutIncomes_loan));
        assertEquals(View.GONE, flow.findViewById(R.id.lstIncomes_loan).getVisibility());

        click(flow.findViewById(R.id.layoutOutcomes));
        // The first outcome row opens a details dialog that lists its single operation.
        clickRow((ListView) flow.findViewById(R.id.lstOutcomes), 0);
        Dialog details = ShadowDialog.getLatestDialog();
        ListView rows = details.findViewById(R.id.lstOperationDetails);
        assertEquals(1, rows.getAdapter().getCount());
        // Pending intents are discarded so the edit screen's intent is the next one read.
        nextStarted();
        clickRow(rows, 0);
        Intent edit = nextStarted();
        assertEquals(AccountActivity.class.getName(), edit.getComponent().getClassName());
        // Editing the row, which came from the outcomes list, opens AccountActivity with
        // OperationType 1.
        assertEquals(1, edit.getIntExtra("OperationType", 0));
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
    }

    /** Clicks the chart label (in the given row) that shows the given text. */
    static void clickLabel(LinearLayout row, String label) {
        for (int i = 0; i < row.getChildCount(); i++)
            if (((TextView) row.getChildAt(i)).getText().toString().trim().equals(label)) {
                click(row.getChildAt(i));
                return;
            }
        throw new AssertionError("no label " + label);
    }

    static String thisMonth() {
        return monthOf(Global.getCurrentDate());
    }

    static String monthOf(String date) {
        // The month digits of a yyyy/MM/dd date pick month_1 to month_12, e.g. month 7 gives
        // month_7.
        int month = Integer.parseInt(date.substring(5, 7));
        return RuntimeEnvironment.getApplication().getResources().getString(
                new int[]{R.string.month_1, R.string.month_2, R.string.month_3, R.string.month_4, R.string.month_5, R.string.month_6,
                        R.string.month_7, R.string.month_8, R.string.month_9, R.string.month_10, R.string.month_11, R.string.month_12}[month - 1]);
    }

    @Test
    public void graphingDrawsOneBarPerCategoryShowsDetailsAndWarnsOnEmptyPeriod() throws Exception {
        Activity graph = report((Main2Activity) startSeeded(), 3);
        LinearLayout bars = graph.findViewById(R.id.linearChart);
        // At the opening period there are two bars, one per seeded expense category; the current
        // month keeps only Supermarket.
        assertEquals(2, bars.getChildCount());
        click(graph.findViewById(R.id.layoutCurrentMonth));
        assertEquals(1, bars.getChildCount());
        // Supermarket appears as its first eight letters plus two dots.
        clickLabel((LinearLayout) graph.findViewById(R.id.linearChartTitle), "Supermar..");
        assertTrue(dialogMessage().contains(price(50000)));
        click(graph.findViewById(R.id.rBtnIncomes));
        assertEquals(1, bars.getChildCount());
        // The salary is the only income, so its one bar shows 100%.
        assertEquals("100%", ((TextView) ((LinearLayout) graph.findViewById(R.id.linearChartPercent)).getChildAt(0)).getText().toString());

        click(graph.findViewById(R.id.layoutLastYear));
        // Last year has no operations, so there are no bars, and the alert closes itself within
        // two seconds of looper time.
        assertEquals(0, bars.getChildCount());
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(!alert.isShowing());
    }

    @Test
    public void incomeOutcomeChartShowsTwelveMonthsAndYearsBack() throws Exception {
        Activity chart = report((Main2Activity) startSeeded(), 5);
        click(chart.findViewById(R.id.layoutCurrentYear));
        LinearLayout bars = chart.findViewById(R.id.linearChart);
        // The chart keeps 24 bar views for the twelve months.
        assertEquals(24, bars.getChildCount());
        clickLabel((LinearLayout) chart.findViewById(R.id.linearChartTitle), thisMonth());
        String message = dialogMessage();
        assertTrue(message, message.contains(price(50000)) && message.contains(price(200000)));
        // Earlier years still draw every month, but this month's label there no longer carries the
        // 50,000 expense.
        for (int id : new int[]{R.id.layoutLastYear, R.id.layoutLast2Year}) {
            click(chart.findViewById(id));
            assertEquals(24, bars.getChildCount());
            clickLabel((LinearLayout) chart.findViewById(R.id.linearChartTitle), thisMonth());
            assertTrue(!dialogMessage().contains(price(50000)));
        }
    }

    /** The texts of a chart's amount row, each between spaces, an income/outcome pair as "in/outcome". */
    static String amounts(Activity chart) {
        LinearLayout row = chart.findViewById(R.id.linearPrice);
        // A leading and a trailing space let callers match a whole amount such as " 5 " without
        // also matching 50.
        StringBuilder texts = new StringBuilder(" ");
        for (int i = 0; i < row.getChildCount(); i++)
            texts.append(((TextView) row.getChildAt(i)).getText().toString().replace("\n\n", "/")).append(' ');
        return texts.toString();
    }

    @Test
    public void chartsShowAmountsInThousandsWhateverTheUnit() throws Exception {
        Main2Activity main = (Main2Activity) startSeeded();
        // unset (-1) and Rial (0) are shown as thousand Toman, Toman, Dollar and Euro in thousands
        String[] outcome = {"5", "5", "50", "50", "50"}, income = {"20", "20", "200", "200", "200"};
        // unit + 1 maps units -1 to 3 onto indexes 0 to 4: 50,000 reads 5 under -1 and 0 and 50
        // under 1 to 3, and 200,000 reads 20 or 200 the same way.
        for (int unit = -1; unit <= 3; unit++) {
            // The monetary unit in SystemSettings.db is rewritten before each report is opened
            // again, so every screen reads the new unit.
            MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET MonetaryUnit = ?", unit);
            Activity graph = report(main, 3);
            click(graph.findViewById(R.id.layoutCurrentMonth));
            // The current month has a single bar, so the amount row holds exactly that one value.
            assertEquals(" " + outcome[unit + 1] + " ", amounts(graph));
            assertTrue(amounts(report(main, 4)).contains(" " + outcome[unit + 1] + " "));
            Activity chart = report(main, 5);
            click(chart.findViewById(R.id.layoutCurrentYear));
            assertTrue(amounts(chart), amounts(chart).contains(" " + income[unit + 1] + "/" + outcome[unit + 1] + " "));
        }
    }

    @Test
    public void comparativeShowsTopCategoryByMonthPicksAnotherAndLastYear() throws Exception {
        Activity report = report((Main2Activity) startSeeded(), 4);
        // Supermarket, the larger of the two seeded expenses, is the category first shown.
        assertEquals("Supermarket", text(report, R.id.edtCategory));
        LinearLayout months = report.findViewById(R.id.linearChartTitle);
        clickLabel(months, thisMonth());
        assertTrue(dialogMessage().contains(price(50000)));

        click(report.findViewById(R.id.edtCategory));
        android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        int fruits = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("Fruits and vegetables".equals(((com.app.tadbirsoft.personal_accounting.classes.AccountInfo) grid.getAdapter().getItem(i)).Code)) fruits = i;
        grid.performItemClick(grid, fruits, fruits);
        ShadowLooper.idleMainLooper();
        assertEquals("Fruits and vegetables", text(report, R.id.edtCategory));
        String old = monthOf(Global.getDateAfterDays(-40));
        clickLabel(months, old);
        assertTrue(dialogMessage().contains(price(30000)));
        // After the switch to last year, the fruits' month no longer holds 30,000.
        click(report.findViewById(R.id.layoutLastYear));
        clickLabel(months, old);
        assertTrue(!dialogMessage().contains(price(30000)));
    }

    @Test
    public void debtorsCreditorsListsBalancesUpToADateAndOpensAPerson() throws Exception {
        Activity report = report((Main2Activity) startSeeded(), 6);
        ListView debts = report.findViewById(R.id.lstDebt);
        ListView asks = report.findViewById(R.id.lstAsk);
        assertEquals(1, debts.getAdapter().getCount());
        assertEquals(1, asks.getAdapter().getCount());
        assertEquals(price(70000), text(report, R.id.lblSumDebt));
        assertEquals(price(20000), text(report, R.id.lblSumAsk));
        // 70,000 owed to Ali less 20,000 claimed from Reza gives 50,000.
        assertEquals(price(50000), text(report, R.id.txtSumAll));

        clickRow(debts, 0);
        Intent person = nextStarted();
        assertEquals(com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity.class.getName(), person.getComponent().getClassName());
        // Each row opens the person's ledger with its detail code: 10301 for Ali, 10302 for Reza.
        assertEquals("10301", person.getStringExtra("PersonDetailCode"));
        clickRow(asks, 0);
        assertEquals("10302", nextStarted().getStringExtra("PersonDetailCode"));

        // the open ask list collapses and takes no room
        click(report.findViewById(R.id.layoutAsk));
        assertEquals(View.GONE, asks.getVisibility());

        click(report.findViewById(R.id.layoutReportDate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Esfand has 29 days in 1402 and 30 in the leap year 1403
        NumberPicker year = dialog.findViewById(R.id.numberPicker1), month = dialog.findViewById(R.id.numberPicker2), day = dialog.findViewById(R.id.numberPicker3);
        year.setValue(1402);
        day.setValue(10);
        AccountOperationTest.spin(month, 12);
        assertEquals(29, day.getMaxValue());
        year.setValue(1403);
        AccountOperationTest.spin(month, 11);
        AccountOperationTest.spin(month, 12);
        assertEquals(30, day.getMaxValue());
        AccountOperationTest.spin(month, 1);
        String old = Global.getDateAfterDays(-1);
        // In this dialog picker 1 is the year and picker 3 the day, so the ids are passed reversed
        // to pick, which fills day, month, year.
        pick(dialog, new int[]{R.id.numberPicker3, R.id.numberPicker2, R.id.numberPicker1}, old);
        click(dialog.findViewById(R.id.btnOk));
        // Every person operation was seeded today, so up to yesterday neither list has rows and
        // the total is 0.
        assertEquals(0, debts.getAdapter().getCount());
        assertEquals("0", text(report, R.id.txtSumAll));
    }
}
