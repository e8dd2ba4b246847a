/*
 * Switches the summary to a custom period. It clears Global.periodType, unchecks the period boxes,
 * checks selectDateCheckBox and opens the date picker at anchorView. Any exception is caught and
 * ignored.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AllPeriodClickListener implements View.OnClickListener {
    final View anchorView;
    final SummaryFragment owner;

    AllPeriodClickListener(SummaryFragment owner, final View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.periodType = "";
            owner.clearPeriodChecks();
            owner.selectDateCheckBox.setChecked(true);
            owner.showDatePicker(anchorView);
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }

}
