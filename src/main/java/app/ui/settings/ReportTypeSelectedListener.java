/*
 * Opens a report screen when the spinner selection changes. Positions 1 to 6 each start one
 * activity through Global.currentActivity. Position 0 and any higher position start nothing, so
 * the initial selection, which Android also reports through onItemSelected, opens no screen.
 * Position 2 sets the operations globals first, since its intent carries no extras.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.CashFlowReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.ComparativeIncomeOutcomeChartActivity;
import com.app.tadbirsoft.personal_accounting.activity.ComparativeReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.DebtorsCreditorsReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.GraphingReportActivity;
import com.app.tadbirsoft.personal_accounting.activity.OperationsActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class ReportTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        Intent intent;
        // Each intent names its target with the application context but is started from the
        // current activity, so no new-task flag is needed.
        if (position == 1) {
            intent = new Intent(Global.context, CashFlowReportActivity.class);
            Global.currentActivity.startActivity(intent);
        }
        else if (position == 2) {
            // set operation type for operations activity
            Global.operationsMode = 0;
            // These globals must be set before startActivity, because they are the only way the
            // operations screen receives mode 0 and today's date.
            Global.operationsDate = PersianDateUtils.currentDate();
            intent = new Intent(Global.context, OperationsActivity.class);
            Global.currentActivity.startActivity(intent);
        }
        else if (position == 3) {
            intent = new Intent(Global.context, GraphingReportActivity.class);
            Global.currentActivity.startActivity(intent);
        }
        else if (position == 4) {
            intent = new Intent(Global.context, ComparativeReportActivity.class);
            Global.currentActivity.startActivity(intent);
        }
        else if (position == 5) {
            intent = new Intent(Global.context, ComparativeIncomeOutcomeChartActivity.class);
            Global.currentActivity.startActivity(intent);
        }
        else if (position == 6) {
            intent = new Intent(Global.context, DebtorsCreditorsReportActivity.class);
            Global.currentActivity.startActivity(intent);
        }
    }

    ReportTypeSelectedListener(SummaryFragment owner) {}

    /**
     * Clearing the selection does nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
