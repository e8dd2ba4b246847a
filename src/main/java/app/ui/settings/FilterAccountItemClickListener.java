/*
 * Opens FilterOperationsActivity for the tapped row of the host's property list, passing the row's
 * Code as AccCode and its Address as AccTitle.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.FilterOperationsActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterAccountItemClickListener implements AdapterView.OnItemClickListener {

    final SummaryFragment host;

    FilterAccountItemClickListener(SummaryFragment host)
    {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int pos, long id) {
        try {
            Intent intent = new Intent(Global.currentActivity, FilterOperationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both extras read the same propertyItems element, so the title always belongs to the
            // code sent.
            intent.putExtra("AccCode", host.propertyItems.get(pos).Code);
            intent.putExtra("AccTitle", host.propertyItems.get(pos).Address);
            Global.currentActivity.startActivity(intent);
        } catch (Exception ex) {
            // Errors, for example pos past the end of propertyItems, are caught and dropped,
            // leaving the screen unchanged.
            ex.getMessage();
        }
    }
}
