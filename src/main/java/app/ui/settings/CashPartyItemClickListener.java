/*
 * Opens CashAccountPartyActivity for the tapped row of the host's cash list, passing that row's
 * Code as the DetailCode extra.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.CashAccountPartyActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashPartyItemClickListener implements AdapterView.OnItemClickListener {

    final SummaryFragment host;

    CashPartyItemClickListener(SummaryFragment host)
    {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int pos, long id) {
        try {
            Intent intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // pos indexes host.cashItems directly, so that list must hold the adapter's rows in
            // the same order.
            intent.putExtra("DetailCode", host.cashItems.get(pos).Code);
            Global.currentActivity.startActivity(intent);
        } catch (Exception ex) {
            // Any exception, such as pos outside cashItems, is caught and dropped, so the tap does
            // nothing.
            ex.getMessage();
        }
    }
}
