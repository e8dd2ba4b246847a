/*
 * Toggles the incomes section of the host summary screen like an accordion: opening it collapses
 * the other sections and resets their icons.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class ExpandToggleListener implements View.OnClickListener {
    final SummaryFragment host;

    ExpandToggleListener(SummaryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Opening: incomes gets the minus icon and becomes visible, and each of the other five
        // sections gets the plus icon and is hidden.
        if (host.incomesList.getVisibility() != View.VISIBLE) {
            host.incomesIcon.setImageResource(R.drawable.list_minus);
            host.incomesList.setVisibility(View.VISIBLE);
            host.cashIcon.setImageResource(R.drawable.list_plus);
            host.propertyIcon.setImageResource(R.drawable.list_plus);
            host.outcomesIcon.setImageResource(R.drawable.list_plus);
            host.askIcon.setImageResource(R.drawable.list_plus);
            host.debtIcon.setImageResource(R.drawable.list_plus);
            host.cashList.setVisibility(View.GONE);
            host.propertyList.setVisibility(View.GONE);
            host.outcomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        } else {
            // Closing: the incomes icon returns to plus, and incomes, cash, property, debt and ask
            // are hidden. outcomesList and the other icons keep their current state.
            host.incomesIcon.setImageResource(R.drawable.list_plus);
            host.cashList.setVisibility(View.GONE);
            host.propertyList.setVisibility(View.GONE);
            host.incomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        }
    }
}
