/*
 * Opens PayBillActivity for one bill message when its pay control is tapped. The bill's id goes in
 * the "BillSMSID" extra, and the row position is recorded in Global.selectedPosition before the
 * activity starts.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.PayBillActivity;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BillMessagePayClickListener implements View.OnClickListener {

    final int position;
    final BillMessage rowItem;

    /**
     * The row's position and bill are fixed when the listener is made. onClick uses these values
     * and ignores the view it receives.
     */
    BillMessagePayClickListener(BillMessageHolder item, int position, BillMessage rowItem) {
        this.position = position;
        this.rowItem = rowItem;
    }

    @Override
    public void onClick(View v) {
        try {
            // The position is stored unchanged here, unlike the delete listener, which moves
            // positions above 1 back by one.
            Global.selectedPosition = position;
            Intent payIntent = new Intent(Global.currentActivity, PayBillActivity.class);
            payIntent.putExtra("BillSMSID", rowItem.id);
            // NEW_TASK lets Global.currentActivity start the activity even when it is not an
            // Activity.
            payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(payIntent);
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
}
