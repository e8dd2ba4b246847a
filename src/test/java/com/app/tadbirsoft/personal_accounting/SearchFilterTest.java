/*
 * Drives the per-account filter screen and the search screen over data created by
 * ReportsTest.startSeeded, reusing that class's click, row, range and price helpers. Each test
 * narrows the operation list by text, category, period or source and checks the row count and
 * totals. It then opens a row to see which screen and OperationType it starts, and deletes a row
 * through its confirm dialog, checking the database with StartTest.count. The helpers here idle
 * the main looper after each edit, so filtering has run before rows are counted.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.app.tadbirsoft.personal_accounting.ReportsTest.click;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.clickRow;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.nextStarted;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.price;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.range;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.text;
import static org.junit.Assert.assertEquals;

/** One account's operations (reached from a summary row) and the search over all operations. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    /**
     * Counts through the adapter, so the result is what the list holds whether or not its rows are
     * laid out.
     */
    static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.lstOperation)).getAdapter().getCount();
    }

    /**
     * Setting text fires the field's watchers; idling the looper runs any refresh they post before
     * callers count rows.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the delete button of the first row and confirms. */
    static void deleteFirst(Activity screen) {
        ListView list = screen.findViewById(R.id.lstOperation);
        // The first row's view is built straight from the adapter, so it need not be on screen;
        // its layoutDelete opens the confirm dialog.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.layoutDelete));
        // The latest dialog must be the one the previous click opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
    }

    @Test
    public void filterListsOneAccountByPeriodAndTextSwitchesOpensAndDeletes() throws Exception {
        Main2Activity main = (Main2Activity) ReportsTest.startSeeded();
        View summary = ReportsTest.summary(main);
        // Switches the summary to layoutAll before tapping the first outcome row, which starts the
        // filter screen that nextStarted captures.
        click(summary.findViewById(R.id.layoutAll));
        clickRow((ListView) summary.findViewById(R.id.lstOutcomes), 0);
        Activity filter = AppLauncher.open(nextStarted());
        assertEquals(1, rows(filter));
        // One row summing to 50000 at first; after the category pick below there is still one row,
        // now summing to 30000.
        assertEquals(price(50000), text(filter, R.id.txtSumAll));
        type(filter, R.id.edtFilter, "nothing like it");
        assertEquals(0, rows(filter));
        type(filter, R.id.edtFilter, "bread");
        assertEquals(1, rows(filter));
        // Clearing the text restores the full list before the category filter is tried.
        type(filter, R.id.edtFilter, "");

        click(filter.findViewById(R.id.edtCategory));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The category's grid position is found by its Code rather than assumed, since the grid
        // order comes from the data.
        int fruits = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("Fruits and vegetables".equals(((AccountInfo) grid.getAdapter().getItem(i)).Code)) fruits = i;
        grid.performItemClick(grid, fruits, fruits);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(filter));
        assertEquals(price(30000), text(filter, R.id.txtSumAll));
        // The remaining operation lies outside the current day, week and month, so each of these
        // periods empties the list.
        for (int id : new int[]{R.id.layoutCurrentDay, R.id.layoutCurrentWeek, R.id.layoutCurrentMonth}) {
            click(filter.findViewById(id));
            assertEquals(0, rows(filter));
        }
        // A range reaching forty days back brings that operation back into the list.
        String old = Global.getDateAfterDays(-40);
        range(filter.findViewById(R.id.layoutSelectDate), Global.getCurrentDate(), old);
        assertEquals(1, rows(filter));

        clickRow((ListView) filter.findViewById(R.id.lstOperation), 0);
        Intent edit = nextStarted();
        assertEquals(AccountActivity.class.getName(), edit.getComponent().getClassName());
        // This outcome row opens AccountActivity with OperationType 1; the salary row in the
        // search test gives 2.
        assertEquals(1, edit.getIntExtra("OperationType", 0));
        deleteFirst(filter);
        assertEquals(0, rows(filter));
        // The delete reaches the database: no operation described as apples is left.
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description='apples'"));
    }

    @Test
    public void searchFindsByTextDateAndSourceOpensAndDeletes() throws Exception {
        Main2Activity main = (Main2Activity) ReportsTest.startSeeded();
        android.support.design.widget.NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the activity's navigation handler directly instead of opening the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_search_data));
        Activity search = AppLauncher.open(nextStarted());
        // All five seeded operations are listed before any filter.
        assertEquals(5, rows(search));
        type(search, R.id.edtSearch, "salary");
        assertEquals(1, rows(search));
        clickRow((ListView) search.findViewById(R.id.lstOperation), 0);
        Intent open = nextStarted();
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("OperationType", 0));
        type(search, R.id.edtSearch, "");

        String old = Global.getDateAfterDays(-40);
        // A one-day range on the date forty days back matches exactly one operation; clearing it
        // brings back all five.
        range(search.findViewById(R.id.lblFilterDate), old, old);
        assertEquals(1, rows(search));
        click(search.findViewById(R.id.imgClearFilterDate));
        assertEquals(5, rows(search));
        // layoutSmsBank keeps only bank-SMS operations and none of the seeded ones are, while
        // layoutManual lists all five again.
        click(search.findViewById(R.id.layoutSmsBank));
        assertEquals(0, rows(search));
        click(search.findViewById(R.id.layoutManual));
        assertEquals(5, rows(search));

        type(search, R.id.edtSearch, "bread");
        // "bread" leaves one row, so deleteFirst removes that one and the table keeps four of the
        // five.
        deleteFirst(search);
        assertEquals(0, rows(search));
        assertEquals(4, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
    }
}
