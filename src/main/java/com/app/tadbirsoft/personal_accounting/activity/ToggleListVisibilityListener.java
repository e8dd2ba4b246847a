/*
 * Toggles dataList_2 on the debtors/creditors report. If it is not visible, it is shown and
 * imgArrow is set to minus, while dataList is hidden and imgArrow2 set to plus, so only one list
 * is open at a time. Otherwise both lists are hidden and imgArrow returns to plus.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class ToggleListVisibilityListener implements View.OnClickListener {
    final DebtorsCreditorsReportActivity activity;

    ToggleListVisibilityListener(DebtorsCreditorsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE counts as closed too, because any state other than VISIBLE takes the opening
        // branch.
        if (activity.dataList_2.getVisibility() != View.VISIBLE) {
            activity.imgArrow.setImageResource(R.drawable.list_minus);
            activity.dataList_2.setVisibility(View.VISIBLE);

            activity.imgArrow2.setImageResource(R.drawable.list_plus);
            activity.dataList.setVisibility(View.GONE);
        } else {
            activity.imgArrow.setImageResource(R.drawable.list_plus);
            activity.dataList.setVisibility(View.GONE);
            // GONE, unlike INVISIBLE, frees the credit list's layout space.
            activity.dataList_2.setVisibility(View.GONE);
        }
    }
}
