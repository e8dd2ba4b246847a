/*
 * Robolectric tests that drive the app's category screens and check the results against the
 * Accounting.db file. Each test starts the app through AppLauncher and finds grids inside the
 * fragments of the running activity. It clicks, touches or opens activities by intent, then reads
 * the database with plain SQL to see what was saved. The static helpers open a new connection for
 * every query or statement, so each check sees what the activity has already written. The main
 * looper is idled after each UI action, so work the screen posts runs before the asserts. exec is
 * also called from other test classes.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.activity.IconSettingActivity;
import com.app.tadbirsoft.personal_accounting.activity.SearchAccountActivity;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.settings.AccountsFragment;
import app.ui.settings.CategoryFragment;
import app.ui.settings.IconSettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Income and outcome category grids, adding / editing / deleting categories, icon settings, category search. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Runs a query read-only and returns the first column of each row as a string. A COUNT query
     * therefore comes back as a one-element list such as [0], which tests compare with toString()
     * or get(0).
     */
    static List<String> column(String sql, String... args) {
        Context context = RuntimeEnvironment.getApplication();
        // The path comes from the application context, so this is the same file the app itself
        // opened.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Accounting.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        // The try-with-resources closes the cursor before the finally block closes the database,
        // even when the query throws.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) out.add(c.getString(0));
        } finally {
            db.close();
        }
        return out;
    }

    /**
     * Idles first, so a startActivity posted by a click has run, then takes the oldest intent not
     * yet read. Tests clear the queue before their clicks so that launches from app start-up do
     * not come out first.
     */
    static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the dynamic_grid view of the first attached fragment of the given type. If no such
     * fragment exists it throws an AssertionError naming the type, so a missing tab fails loudly.
     */
    static GridView grid(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (GridView) f.getView().findViewById(R.id.dynamic_grid);
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Sends one touch event at the centre of cell, using cell's left and top inside v. For
     * example, a cell at left 100 with width 50 gives x = 125. It then idles 50 ms of looper time,
     * so handlers the grid posts with a short delay can run.
     */
    static void touch(View v, int action, View cell) {
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }


    /**
     * Writes with bind arguments on a new read-write connection. Tests use it to reach states the
     * UI cannot make, such as a full code group or an account already in use.
     */
    static void exec(String sql, Object... args) {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Accounting.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /** The texts of the dialog shown last. */
    static String dialogText() {
        // Idles first, so the dialog is shown and laid out before its views are read.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        // Joining the texts into one string lets a test check a message with contains(), wherever
        // it sits in the dialog.
        return String.join(" | ", out);
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE together with all its
     * children. It adds every non-empty TextView text; buttons are TextViews, so their labels are
     * included too.
     */
    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static String str(int id) {
        // Removes the two-character sequence backslash-n, so the expected text matches what
        // collect() reads from the dialog.
        return RuntimeEnvironment.getApplication().getString(id).replace("\\n", "");
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * PreAccCode picks the category group: the tests use "6" for incomes and "7" for outcomes. A
     * null accCode opens the screen to add a category, and a code opens it to edit that category.
     */
    static Activity openAddCategory(String preAccCode, String accCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCategoryActivity.class);
        intent.putExtra("PreAccCode", preAccCode);
        if (accCode != null) intent.putExtra("AccCode", accCode);
        return AppLauncher.open(intent);
    }

    @Test
    public void gridsOpenCategoriesAndDragSavesTheOrder() throws Exception {
        Activity main = AppLauncher.start(6000);
        // Clears the intents recorded during start-up, so nextStarted() returns only the launches
        // caused by this test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // incomes tab: income categories only, a tap opens the category, the "new" tile adds one to the incomes
        GridView incomes = grid(main, CategoryFragment.class);
        // The last tile is the "new" tile, so the grid shows n - 1 real categories.
        int n = incomes.getAdapter().getCount();
        for (int i = 0; i < n - 1; i++) {
            // AccountInfo.Name holds the account code, which is why it is checked against the '6'
            // prefix and later compared with AccCode.
            assertTrue(((AccountInfo) incomes.getAdapter().getItem(i)).Name.startsWith("6"));
        }
        assertEquals(column("SELECT COUNT(*) FROM Accounts WHERE AccountType=2 AND AccCode LIKE '6%'").get(0), String.valueOf(n - 1));
        AccountInfo first = (AccountInfo) incomes.getAdapter().getItem(0);
        incomes.performItemClick(incomes.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.Id, open.getStringExtra("AccountId"));
        // The "new" tile sits at position n - 1; its intent carries only the group prefix.
        incomes.performItemClick(incomes.getChildAt(n - 1), n - 1, 0);
        Intent add = nextStarted();
        assertEquals(AddCategoryActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("6", add.getStringExtra("PreAccCode"));

        // outcomes tab: long-press the first tile, drag it onto the second, release: the new order is saved
        GridView outcomes = grid(main, AccountsFragment.class);
        // The two items are captured before the drag, so the swap can be checked against them
        // afterwards.
        AccountInfo a = (AccountInfo) outcomes.getAdapter().getItem(0);
        AccountInfo b = (AccountInfo) outcomes.getAdapter().getItem(1);
        View cellA = outcomes.getChildAt(0), cellB = outcomes.getChildAt(1);
        // The DOWN event comes first, so the grid knows where the finger is when the long press
        // starts the drag. MOVE over the second cell then swaps the two tiles, and UP releases.
        touch(outcomes, MotionEvent.ACTION_DOWN, cellA);
        outcomes.getOnItemLongClickListener().onItemLongClick(outcomes, cellA, 0, 0);
        touch(outcomes, MotionEvent.ACTION_MOVE, cellB);
        touch(outcomes, MotionEvent.ACTION_UP, cellB);
        // the next frame ends the drag (the grid waits for the swap to be drawn)
        outcomes.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // Idles long enough for the saving of the new order to finish before the grid and the
        // Sequence column are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(b.Name, ((AccountInfo) outcomes.getAdapter().getItem(0)).Name);
        // Sequence holds the display order, so after the swap the second code must come first.
        List<String> order = column("SELECT AccCode FROM Accounts WHERE AccountType=2 AND AccCode LIKE '7%' ORDER BY Sequence");
        assertEquals(b.Name, order.get(0));
        assertEquals(a.Name, order.get(1));
    }

    @Test
    public void customColoursStayOnTheirOwnTiles() throws Exception {
        Activity main = AppLauncher.start(6000);
        GridView outcomes = grid(main, AccountsFragment.class);
        // Colours are stored as signed ints. -65536 has the same bits as the 0xFFFF0000 asserted
        // below, and -16776961 the same bits as 0xFF0000FF.
        exec("UPDATE Accounts SET Color=? WHERE AccCode=?", "-65536", ((AccountInfo) outcomes.getAdapter().getItem(0)).Name);
        exec("UPDATE Accounts SET Color=? WHERE AccCode=?", "-16776961", ((AccountInfo) outcomes.getAdapter().getItem(1)).Name);
        // Calling onResume directly makes the outcomes fragment reload its tiles from the changed
        // rows.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountsFragment) f.onResume();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] colours = new int[2];
        for (int i = 0; i < 2; i++) {
            // Each tile's layoutMain background is a GradientDrawable. Reading both colours shows
            // that each tile kept its own colour and did not take the other's.
            colours[i] = ((GradientDrawable) outcomes.getChildAt(i).findViewById(R.id.layoutMain).getBackground()).getColor().getDefaultColor();
        }
        assertEquals(0xFFFF0000, colours[0]);
        assertEquals(0xFF0000FF, colours[1]);
    }

    @Test
    public void addCategoryTakesTheNextFreeCodeOfItsGroup() throws Exception {
        Activity main = AppLauncher.start(6000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GridView incomes = grid(main, CategoryFragment.class);
        int last = incomes.getAdapter().getCount() - 1;
        incomes.performItemClick(incomes.getChildAt(last), last, 0);
        // Opens the intent recorded for the "new" tile, so the screen gets the same extras the
        // grid sent.
        Activity add = AppLauncher.open(nextStarted());

        // no title: refused on the field
        click(add, R.id.layoutSave);
        // The empty title is reported on the field itself and nothing is saved.
        assertEquals(str(R.string.message_title_not_entered), ((EditText) add.findViewById(R.id.edtTitle)).getError().toString());

        // the income group ends at 609 here: the next code skips 610
        exec("DELETE FROM Accounts WHERE AccCode > '609' AND AccCode LIKE '6__'");
        ((EditText) add.findViewById(R.id.edtTitle)).setText("Gifts");
        ((EditText) add.findViewById(R.id.edtDesc)).setText("from family");
        click(add, R.id.layoutSave);
        assertTrue(dialogText().contains(str(R.string.message_successful)));
        // The title is saved in the Description column.
        assertEquals("[Gifts]", column("SELECT Description FROM Accounts WHERE AccCode='611' AND AccountType=2").toString());
        // The screen finishes itself only after a delay, so looper time has to pass before
        // isFinishing() is true.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());

        // a full group (outcomes up to 799) refuses a new code
        exec("INSERT INTO Accounts (Id, AccountType, AccCode, Description) VALUES ('x', 2, '799', 'Last')");
        Activity full = openAddCategory("7", null);
        ((EditText) full.findViewById(R.id.edtTitle)).setText("One more");
        click(full, R.id.layoutSave);
        assertTrue(dialogText().contains(str(R.string.alert_acc_code_number_constraint)));
        assertEquals("[0]", column("SELECT COUNT(*) FROM Accounts WHERE Description='One more'").toString());
        // editing a category of that full group keeps its code, so it is saved
        Activity edit = openAddCategory("7", "701");
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("Renamed");
        click(edit, R.id.layoutSave);
        assertEquals("[Renamed]", column("SELECT Description FROM Accounts WHERE AccCode='701'").toString());
        // an order past a byte (more than 127 categories) cannot be stored: the save says so
        exec("UPDATE Accounts SET Sequence = 200 WHERE AccCode = '701'");
        Activity many = openAddCategory("6", null);
        ((EditText) many.findViewById(R.id.edtTitle)).setText("One too many");
        click(many, R.id.layoutSave);
        assertTrue(dialogText().contains(str(R.string.error_global)));
    }

    @Test
    public void editWarnsWhenInUseAndDeleteOnlyWhenUnused() throws Exception {
        AppLauncher.start(6000);
        // unused category: edit its title, then delete it
        Activity edit = openAddCategory("7", "701");
        // The edit screen is filled in with the category's current Description.
        assertEquals(column("SELECT Description FROM Accounts WHERE AccCode='701'").get(0),
                ((EditText) edit.findViewById(R.id.edtTitle)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("Groceries");
        click(edit, R.id.layoutSave);
        assertEquals("[Groceries]", column("SELECT Description FROM Accounts WHERE AccCode='701'").toString());
        Activity del = openAddCategory("7", "701");
        click(del, R.id.layoutRemove);
        assertTrue(dialogText().contains(str(R.string.alert_delete_item)));
        // Removing only asks first; the row is deleted when Yes is pressed on that confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[0]", column("SELECT COUNT(*) FROM Accounts WHERE AccCode='701'").toString());

        // a category in use: opening it warns, deleting it is refused
        exec("INSERT INTO Operations (Id, Price, Date, DbAccCode, CrAccCode) VALUES ('op', 1000, '14020101', '702', '101')");
        Activity used = openAddCategory("7", "702");
        assertTrue(dialogText().contains(str(R.string.message_this_category_has_turn_over_are_u_sure_to_update_it)));
        // Yes on the warning lets editing go on; deleting is then refused after its own confirm,
        // and the row stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        click(used, R.id.layoutRemove);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(dialogText().contains(str(R.string.this_category_has_turn_over)));
        assertEquals("[1]", column("SELECT COUNT(*) FROM Accounts WHERE AccCode='702'").toString());

        // a read-only category: no remove button, and the screen says why
        Activity readOnly = openAddCategory("7", "720");
        assertTrue(dialogText().contains(str(R.string.alert_this_category_is_read_only)));
        assertTrue(readOnly.findViewById(R.id.layoutRemove).getVisibility() != View.VISIBLE);
    }

    @Test
    public void iconSettingsHideEditAndRemoveCategories() throws Exception {
        AppLauncher.start(6000);
        Activity settings = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), IconSettingActivity.class));
        TabLayout tabs = settings.findViewById(R.id.tab_setting);
        assertEquals(2, tabs.getTabCount());
        // The settings screen opens with two tabs and the second one selected.
        assertEquals(1, tabs.getSelectedTabPosition());
        GridView outcomes = null;
        for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            if (f instanceof IconSettingFragment) outcomes = f.getView().findViewById(R.id.gridView);
        }
        // hide the first category
        AccountInfo first = (AccountInfo) outcomes.getAdapter().getItem(0);
        menu(outcomes, 0, R.id.popup_inactive);
        // Hiding a category sets its Visibility column to 0 rather than deleting the row.
        assertEquals("[0]", column("SELECT Visibility FROM Accounts WHERE AccCode=?", first.Name).toString());
        // edit opens the category screen on it
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu(outcomes, 0, R.id.popup_edit);
        Intent edit = nextStarted();
        assertEquals(AddCategoryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first.Name, edit.getStringExtra("AccCode"));
        // remove: read-only groups refuse, others are deleted after a confirm
        int readOnly = -1, plain = -1;
        for (int i = 0; i < outcomes.getAdapter().getCount(); i++) {
            String code = ((AccountInfo) outcomes.getAdapter().getItem(i)).Name;
            if ("720".equals(code)) readOnly = i;
            if ("703".equals(code)) plain = i;
        }
        menu(outcomes, readOnly, R.id.popup_remove);
        assertTrue(dialogText().contains(str(R.string.alert_this_category_is_read_only)));
        menu(outcomes, plain, R.id.popup_remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        // 703 is deleted after the confirm, while 720 is refused and stays.
        assertEquals("[0]", column("SELECT COUNT(*) FROM Accounts WHERE AccCode='703'").toString());
        assertEquals("[1]", column("SELECT COUNT(*) FROM Accounts WHERE AccCode='720'").toString());
    }

    static void menu(GridView grid, int position, int itemId) {
        // Scrolling to the position first makes sure a child view exists for it. The child index
        // is the position minus the first visible position, because the grid only holds views for
        // the visible rows.
        grid.setSelection(position);
        ShadowLooper.idleMainLooper();
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // Tapping layoutSelectedShow opens a popup whose content is a ListView of MenuItems.
        cell.findViewById(R.id.layoutSelectedShow).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The entry is matched by item id, not by index, so the test works whatever order the menu
        // has.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getChildAt(i), i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchFindsACategoryAndOpensIt() throws Exception {
        AppLauncher.start(6000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAccountActivity.class);
        intent.putExtra("OperationType", 1);
        Activity search = AppLauncher.open(intent);
        String title = column("SELECT Description FROM Accounts WHERE AccCode='705'").get(0);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(title.substring(0, 4));
        ShadowLooper.idleMainLooper();
        ListView list = search.findViewById(R.id.lstAccount);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(column("SELECT Id FROM Accounts WHERE AccCode='705'").get(0), open.getStringExtra("AccountId"));
        // After opening the chosen account, the search screen finishes itself.
        assertTrue(search.isFinishing());
    }
}
