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
        // Not VISIBLE covers both GONE and INVISIBLE. In either case the credit list opens and the
        // debt list collapses.
        if (activity.creditList.getVisibility() != View.VISIBLE) {
            activity.creditIcon.setImageResource(R.drawable.list_minus);
            activity.creditList.setVisibility(View.VISIBLE);

            activity.debtIcon.setImageResource(R.drawable.list_plus);
            activity.debtList.setVisibility(View.GONE);
        } else {
            activity.creditIcon.setImageResource(R.drawable.list_plus);
            activity.debtList.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the credit list's layout space.
            activity.creditList.setVisibility(View.INVISIBLE);
        }
    }
}
