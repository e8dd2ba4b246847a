/*
 * Toggles the debt section of a SummaryFragment like an accordion. Opening it shows debtList with
 * a minus icon and collapses the cash, property, incomes, outcomes and ask sections. Closing it
 * hides debtList, and collapses the others only when askList is not open.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class ExpandPanelClickListener implements View.OnClickListener {
    final SummaryFragment owner;

    ExpandPanelClickListener(SummaryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE and GONE both count as closed here, so a tap on a debt list in either state
        // opens it.
        if (this.owner.debtList.getVisibility() != View.VISIBLE) {
            this.owner.debtIcon.setImageResource(R.drawable.list_minus);
            this.owner.debtList.setVisibility(View.VISIBLE);
            this.owner.cashIcon.setImageResource(R.drawable.list_plus);
            this.owner.propertyIcon.setImageResource(R.drawable.list_plus);
            this.owner.incomesIcon.setImageResource(R.drawable.list_plus);
            this.owner.outcomesIcon.setImageResource(R.drawable.list_plus);
            this.owner.askIcon.setImageResource(R.drawable.list_plus);
            this.owner.cashList.setVisibility(View.GONE);
            this.owner.propertyList.setVisibility(View.GONE);
            this.owner.incomesList.setVisibility(View.GONE);
            this.owner.outcomesList.setVisibility(View.GONE);
            this.owner.askList.setVisibility(View.GONE);
        } else {
            this.owner.debtIcon.setImageResource(R.drawable.list_plus);
            this.owner.debtList.setVisibility(View.GONE);
            // Example: with debt and ask both open, a tap hides debt only and leaves ask as it is;
            // the cash, property, incomes and outcomes icons are never reset in this branch.
            if (this.owner.askList.getVisibility() != View.VISIBLE) {
                this.owner.askIcon.setImageResource(R.drawable.list_plus);
                this.owner.cashList.setVisibility(View.GONE);
                this.owner.propertyList.setVisibility(View.GONE);
                this.owner.incomesList.setVisibility(View.GONE);
                this.owner.outcomesList.setVisibility(View.GONE);
                this.owner.askList.setVisibility(View.GONE);
            }
        }
    }
}
