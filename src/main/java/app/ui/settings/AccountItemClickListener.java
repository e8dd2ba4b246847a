/*
 * Opens the filtered-operations screen for a tapped row, passing the item's Code as "AccCode" and
 * its Address as "AccTitle".
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.FilterOperationsActivity;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final SummaryFragment host;

    AccountItemClickListener(SummaryFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes host.incomesItems directly and the item is cast to BalanceItem. Any
        // exception, such as an index out of range or another item type, is caught and ignored, so
        // no screen opens.
        try {
            Intent intent = new Intent(Global.currentActivity, FilterOperationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("AccCode", ((BalanceItem) host.incomesItems.get(position)).Code);
            intent.putExtra("AccTitle", ((BalanceItem) host.incomesItems.get(position)).Address);
            Global.currentActivity.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
