/*
 * A click listener that stores its row position in the static Global.selectedPosition and then
 * reports the message id, the action "Status_Unknown" and the position to the adapter's shared
 * static click handler. Because the store comes first, the handler can read the position from
 * Global.
 */
package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class UnknownStatusClickListener implements View.OnClickListener {
    final int position; final BillMessage bill;
    UnknownStatusClickListener(BillViewHolder holder, int position, BillMessage bill){
        this.position = position;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.selectedPosition=position;
            BillMessageAdapter.clickHandler.onItemAction(bill.id,"Status_Unknown",position);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }
}
