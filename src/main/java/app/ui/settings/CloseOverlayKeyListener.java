/*
 * Handles the back key on the summary screen by closing whichever overlay is open, checking the
 * operation details panel before the date dialog. Closing the details panel re-enables the period
 * rows, the operation-type rows and their buttons. It returns true to consume the back press, and
 * false for any other key or when neither overlay is visible, so normal back handling continues.
 */
package app.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class CloseOverlayKeyListener implements View.OnKeyListener {
    final SummaryFragment owner;

    CloseOverlayKeyListener(SummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View p_v, int keyCode, KeyEvent event) {
        // The key action is not checked, so this code runs for both the press and the release of
        // back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // on backpressed dismiss operation list
            if (owner.operationDetailsLayout.getVisibility() == View.VISIBLE) {
                try {
                    owner.operationDetailsLayout.setVisibility(View.GONE);
                    owner.todayLayout.setEnabled(true);
                    owner.yesterdayLayout.setEnabled(true);
                    owner.currentWeekLayout.setEnabled(true);
                    owner.currentMonthLayout.setEnabled(true);
                    owner.currentYearLayout.setEnabled(true);
                    owner.selectDateLayout.setEnabled(true);
                    owner.incomeLayout.setEnabled(true);
                    owner.outcomeLayout.setEnabled(true);
                    owner.transferLayout.setEnabled(true);
                    owner.debtLayout.setEnabled(true);
                    owner.loanLayout.setEnabled(true);
                    owner.incomeButton.setEnabled(true);
                    owner.debtButton.setEnabled(true);
                    owner.loanButton.setEnabled(true);
                    owner.outcomeButton.setEnabled(true);
                    owner.transferButton.setEnabled(true);
                }
                catch (Exception ex) {
                    ex.getMessage();
                }
                // The key is consumed even if re-enabling one of the controls threw.
                return true;
            }
            // on backpressed dismiss date picker
            else if (owner.dateDialogLayout.getVisibility() == View.VISIBLE) {
                owner.setPickerOpen(false);
                return true;
            }
        }
        return false;
    }
}
