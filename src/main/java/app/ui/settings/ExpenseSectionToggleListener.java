/*
 * Toggles the cash section of the summary screen: opening shows cashList with a minus icon and
 * collapses the five other sections to plus icons, while closing hides every section's list.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class ExpenseSectionToggleListener  implements View.OnClickListener {

    final SummaryFragment host;

    ExpenseSectionToggleListener(SummaryFragment host)
    {
        this.host = host;
    }


    @Override
    public void onClick(final View view) {
        // Anything but VISIBLE, including INVISIBLE, counts as closed, so the click opens the
        // section.
        if (host.cashList.getVisibility() != View.VISIBLE) {

            host.cashIcon.setImageResource(R.drawable.list_minus);
            host.cashList.setVisibility(View.VISIBLE);

            // Resetting the other icons leaves only this section marked open.
            host.outcomesIcon.setImageResource(R.drawable.list_plus);
            host.propertyIcon.setImageResource(R.drawable.list_plus);
            host.incomesIcon.setImageResource(R.drawable.list_plus);
            host.debtIcon.setImageResource(R.drawable.list_plus);
            host.askIcon.setImageResource(R.drawable.list_plus);
            host.propertyList.setVisibility(View.GONE);
            host.outcomesList.setVisibility(View.GONE);
            host.incomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        } else {
            // Only the cash and property icons are reset here. The ask list becomes GONE, so
            // it takes up no layout space.
            host.cashIcon.setImageResource(R.drawable.list_plus);
            host.cashList.setVisibility(View.GONE);
            host.propertyIcon.setImageResource(R.drawable.list_plus);
            host.propertyList.setVisibility(View.GONE);
            // The remaining lists are hidden as well, so after a close no section's list is shown.
            host.outcomesList.setVisibility(View.GONE);
            host.incomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        }
    }
}
