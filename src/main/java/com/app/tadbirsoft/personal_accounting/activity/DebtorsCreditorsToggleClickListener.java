/*
 * Toggles dataList between shown and gone and swaps imgArrow2 between minus and plus; showing
 * dataList also hides dataList_2 and sets imgArrow to plus, so this listener never leaves both
 * lists open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Opens or closes the debt list; opening it collapses the ask list.
 */
class DebtorsCreditorsToggleClickListener implements View.OnClickListener {
    final DebtorsCreditorsReportActivity activity;

    DebtorsCreditorsToggleClickListener(DebtorsCreditorsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dataList.getVisibility() != View.VISIBLE) {
            activity.imgArrow2.setImageResource(R.drawable.list_minus);
            activity.dataList.setVisibility(View.VISIBLE);

            activity.imgArrow.setImageResource(R.drawable.list_plus);
            activity.dataList_2.setVisibility(View.GONE);
        } else {
            // Closing dataList leaves dataList_2 and imgArrow as they are.
            activity.imgArrow2.setImageResource(R.drawable.list_plus);
            activity.dataList.setVisibility(View.GONE);
        }
    }
}
