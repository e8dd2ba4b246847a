/*
 * Handles a bill row's pay button by storing the row position in Global and opening
 * PayBillActivity for that bill.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.PayBillActivity;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillClickListener implements View.OnClickListener {
    final int position;
    final BillMessage bill;

    PayBillClickListener(BillViewHolder holder, int pos, BillMessage billMessage) {
        position = pos;
        bill = billMessage;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.selectedPosition = position;
            Intent intent = new Intent(Global.appContext, PayBillActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and Global.appContext is used here rather than the row's
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // PayBillActivity receives the bill id under the key BillSMSID.
            intent.putExtra("BillSMSID", bill.id);
            Global.appContext.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
