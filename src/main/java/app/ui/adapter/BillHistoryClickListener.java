/*
 * Click handler for a bill row: on tap it stores the row position in Global.selectedPosition, then
 * opens BillMessagesHistoryActivity from Global.currentActivity with the row's bill number under
 * the "BillNumber" extra.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.BillMessagesHistoryActivity;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BillHistoryClickListener implements View.OnClickListener {

    final int position;
    final BillMessage rowItem;

    BillHistoryClickListener(BillMessageHolder item, int position, BillMessage rowItem) {
        this.position = position;
        this.rowItem = rowItem;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.selectedPosition = position;
            Intent payIntent = new Intent(Global.currentActivity, BillMessagesHistoryActivity.class);
            // Only the bill number travels in the Intent; if startActivity throws, the catch below
            // ends the click without opening anything.
            payIntent.putExtra("BillNumber", rowItem.billNumber);
            Global.currentActivity.startActivity(payIntent);
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
