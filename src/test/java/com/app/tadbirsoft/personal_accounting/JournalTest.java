/*
 * Tests the daily journal screen on seeded data from ReportsTest. The third report entry opens
 * OperationsActivity for today with its totals. The test then checks that a recycled row view
 * bound to an operation with empty codes opens nothing, moves with the arrows and the date picker,
 * opens a row for editing and deletes one. Global.dayOffset is static state shared with the
 * screen, and the test sets a stale value to show that opening the journal starts from today.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.OperationsActivity;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.app.tadbirsoft.personal_accounting.ReportsTest.click;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.nextStarted;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.pick;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.price;
import static com.app.tadbirsoft.personal_accounting.ReportsTest.text;
import static org.junit.Assert.assertEquals;

/** The daily journal: one day's operations with totals, moving between days, opening and deleting a row. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    /**
     * Counts adapter items, not laid-out children, so the number holds without a layout pass.
     */
    static int rows(Activity journal) {
        return ((ListView) journal.findViewById(R.id.lstOperation)).getAdapter().getCount();
    }

    @Test
    public void journalShowsADayMovesBetweenDaysOpensAndDeletes() throws Exception {
        // The seeded data has four operations today and one 40 days back named 'apples', as the
        // asserts below show.
        Main2Activity main = (Main2Activity) ReportsTest.startSeeded();
        String today = Global.getCurrentDate();
        String old = Global.getDateAfterDays(-40);
        // A stale offset of five days. The journal must still open on today, so opening resets it.
        Global.dayOffset = 5; // left over from an earlier visit
        OperationsActivity journal = (OperationsActivity) ReportsTest.report(main, 2);
        assertEquals(today, text(journal, R.id.lblDate));
        assertEquals(4, rows(journal));
        // Debtor 50,000 and creditor 200,000 leave a remainder of 150,000, which is 200,000 minus
        // 50,000.
        assertEquals(price(50000), text(journal, R.id.txtSumDebtor));
        assertEquals(price(200000), text(journal, R.id.txtSumCreditor));
        assertEquals(price(150000), text(journal, R.id.txtRemain));
        // a row view reused for an operation with empty codes no longer opens the one bound before
        ListView rows = journal.findViewById(R.id.lstOperation);
        // Row 0's view is built first, so it is bound to an operation that has codes. Row 1 is
        // then bound into that same view after its Source and Account are emptied.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        TransactionDetails uncoded = (TransactionDetails) rows.getAdapter().getItem(1);
        uncoded.Source = uncoded.Account = "";
        while (nextStarted() != null) ;
        click(rows.getAdapter().getView(1, row, rows).findViewById(R.id.layoutDebtor));
        assertEquals(null, nextStarted());

        // The right arrow on today keeps today, so the journal does not move into the future. The
        // left arrow then goes back one day, which has no rows.
        click(journal.findViewById(R.id.layoutRight));
        assertEquals(today, text(journal, R.id.lblDate));
        click(journal.findViewById(R.id.layoutLeft));
        assertEquals(Global.getDateAfterDays(-1), text(journal, R.id.lblDate));
        assertEquals(0, rows(journal));

        click(journal.findViewById(R.id.lblDate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sets the three pickers to the date 40 days back, then confirms, and the journal shows
        // the single operation of that day.
        pick(dialog, new int[]{R.id.numberPicker3, R.id.numberPicker2, R.id.numberPicker1}, old);
        click(dialog.findViewById(R.id.btnOk));
        assertEquals(old, text(journal, R.id.lblDate));
        assertEquals(1, rows(journal));
        // From that day, left goes to 41 days back and right returns, so arrow moves work from a
        // picked date and not only from today.
        click(journal.findViewById(R.id.layoutLeft));
        assertEquals(Global.getDateAfterDays(-41), text(journal, R.id.lblDate));
        click(journal.findViewById(R.id.layoutRight));
        assertEquals(old, text(journal, R.id.lblDate));

        ListView list = journal.findViewById(R.id.lstOperation);
        // Tapping the debtor side opens AccountActivity in edit mode with OperationType 1.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.layoutDebtor));
        Intent edit = nextStarted();
        assertEquals(AccountActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("OperationType", 0));

        TransactionDetails apples = (TransactionDetails) list.getAdapter().getItem(0);
        // A delete action first asks for confirmation. Yes removes the row from the list and from
        // the Operations table.
        journal.onItemAction(apples.Title, "Delete", 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        assertEquals(0, rows(journal));
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description='apples'"));
    }
}
