/*
 * Opens CounterPartyActivity for the tapped row of the summary's ask list, passing the row's Code
 * as PersonDetailCode, its Address as PersonName, and OperationType 0.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SummaryAskPartyItemClickListener implements AdapterView.OnItemClickListener {
    final SummaryFragment owner;

    SummaryAskPartyItemClickListener(SummaryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            Intent startCounterPartyActivity = new Intent(Global.currentActivity, CounterPartyActivity.class);
            startCounterPartyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tapped position indexes owner.askItems, so that list must follow the adapter's
            // order, and each item must be a BalanceItem.
            startCounterPartyActivity.putExtra("PersonDetailCode", ((BalanceItem) this.owner.askItems.get(position)).Code);
            startCounterPartyActivity.putExtra("PersonName", ((BalanceItem) this.owner.askItems.get(position)).Address);
            startCounterPartyActivity.putExtra("OperationType", 0);
            Global.currentActivity.startActivity(startCounterPartyActivity);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
