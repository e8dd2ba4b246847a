/*
 * Item-click handler for a SummaryFragment list that opens FilterOperationsActivity for the tapped
 * row, passing that row's Code and Address as the AccCode and AccTitle extras.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.FilterOperationsActivity;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterAccountClickListener implements AdapterView.OnItemClickListener {

    // FilterAccountClickListener constructor
    FilterAccountClickListener(final SummaryFragment fragment) {
        this.fragment = fragment;
    }

    final SummaryFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            Intent startIntent = new Intent(Global.currentActivity, FilterOperationsActivity.class);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // position indexes fragment.outcomesItems, so that list must hold BalanceItem objects
            // in the same order as the rows shown.
            startIntent.putExtra("AccCode", ((BalanceItem) fragment.outcomesItems.get(position)).Code);
            startIntent.putExtra("AccTitle", ((BalanceItem) fragment.outcomesItems.get(position)).Address);
            Global.currentActivity.startActivity(startIntent);
        } catch (Exception e) {
            // Any failure, such as an out-of-range index or a failed cast, is swallowed and the
            // click does nothing.
            e.getMessage();

        }
    }
}
