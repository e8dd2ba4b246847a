/*
 * Handles the delete button of a bill row. It records a list position in Global, then passes the
 * bill's id to the adapter's static billHandler.
 */
package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final BillMessage bill;

    DeleteClickListener(BillViewHolder holder, int pos, BillMessage billMessage) {
        position = pos;
        bill = billMessage;
    }

    @Override
    public void onClick(View v) {
        try {
            // Positions above 1 are stored one lower, so 5 becomes 4. Positions 0 and 1 are stored
            // as they are.
            if (position > 1) {
                Global.selectedPosition = position - 1;
            } else {
                Global.selectedPosition = position;
            }
            BillMessageAdapter.billHandler.onItemAction(bill.id);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
