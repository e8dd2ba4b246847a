/*
 * Accordion-style toggle for the outcomes section of a SummaryFragment: a click opens the outcomes
 * list and collapses the other sections, or closes outcomes again. It reads and writes the
 * fragment's list and icon fields directly, so those views must be bound before any click arrives.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class ExpandCollapseClickListener implements View.OnClickListener {
    // ExpandCollapseClickListener constructor
    ExpandCollapseClickListener(final SummaryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final SummaryFragment fragment;

    @Override
    public void onClick(View v) {
        // Anything other than VISIBLE counts as closed. Opening shows outcomes with the minus icon
        // and resets every other section to the plus icon and GONE, so only one list is open.
        if (fragment.outcomesList.getVisibility() != View.VISIBLE) {

            fragment.outcomesIcon.setImageResource(R.drawable.list_minus);
            fragment.outcomesList.setVisibility(View.VISIBLE);
            fragment.cashIcon.setImageResource(R.drawable.list_plus);

            fragment.propertyIcon.setImageResource(R.drawable.list_plus);

            fragment.incomesIcon.setImageResource(R.drawable.list_plus);

            fragment.debtIcon.setImageResource(R.drawable.list_plus);

            fragment.askIcon.setImageResource(R.drawable.list_plus);

            fragment.propertyList.setVisibility(View.GONE);

            fragment.cashList.setVisibility(View.GONE);

            fragment.incomesList.setVisibility(View.GONE);
            fragment.debtList.setVisibility(View.GONE);
            fragment.askList.setVisibility(View.GONE);

        } else {

            // Closing returns outcomes to the plus icon and GONE.
            fragment.outcomesIcon.setImageResource(R.drawable.list_plus);
            fragment.outcomesList.setVisibility(View.GONE);
            // The other lists are hidden again only when incomes is not showing; if incomes is
            // visible, the remaining sections are left as they are.
            if (fragment.incomesList.getVisibility() != View.VISIBLE) {

                fragment.incomesIcon.setImageResource(R.drawable.list_plus);

                fragment.cashList.setVisibility(View.GONE);
                fragment.propertyList.setVisibility(View.GONE);
                fragment.incomesList.setVisibility(View.GONE);

                fragment.debtList.setVisibility(View.GONE);
                fragment.askList.setVisibility(View.GONE);
            }
        }
    }
}
