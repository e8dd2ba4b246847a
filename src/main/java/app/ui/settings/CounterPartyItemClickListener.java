/*
 * Opens CounterPartyActivity for the tapped row of SummaryFragment.debtItems, passing that item's
 * Code, its Address as the person name, and operation type 0.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyItemClickListener implements AdapterView.OnItemClickListener {
	final SummaryFragment fragment;

	CounterPartyItemClickListener(SummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// position indexes debtItems directly; an out-of-range position throws before
			// startActivity, and the catch leaves the screen unchanged.
			intent.putExtra("PersonDetailCode", fragment.debtItems.get(position).Code);
			intent.putExtra("PersonName", fragment.debtItems.get(position).Address);
			intent.putExtra("OperationType", 0);
			Global.currentActivity.startActivity(intent);
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
