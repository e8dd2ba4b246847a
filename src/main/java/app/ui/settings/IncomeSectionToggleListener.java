/*
 * Toggles the property section: opening shows propertyList with a minus icon and collapses cash,
 * outcomes, incomes, debt and ask to plus icons, while closing hides all six lists.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

class IncomeSectionToggleListener implements View.OnClickListener {
    final SummaryFragment host;

    IncomeSectionToggleListener(SummaryFragment host)
    {
        this.host = host;
    }


    @Override
    public void onClick(final View view) {
        // Only VISIBLE counts as open; GONE or INVISIBLE sends the click into the opening branch.
        if (host.propertyList.getVisibility() != View.VISIBLE) {

            host.propertyIcon.setImageResource(R.drawable.list_minus);
            host.propertyList.setVisibility(View.VISIBLE);
            // The other five sections get plus icons and hidden lists, so only one section appears
            // expanded at a time.
            host.cashIcon.setImageResource(R.drawable.list_plus);
            host.outcomesIcon.setImageResource(R.drawable.list_plus);
            host.incomesIcon.setImageResource(R.drawable.list_plus);
            host.debtIcon.setImageResource(R.drawable.list_plus);
            host.askIcon.setImageResource(R.drawable.list_plus);
            host.cashList.setVisibility(View.GONE);
            host.outcomesList.setVisibility(View.GONE);
            host.incomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        } else {
            // Only the property and cash icons are reset here. The ask list becomes GONE, so
            // it takes up no layout space.
            host.propertyIcon.setImageResource(R.drawable.list_plus);
            host.propertyList.setVisibility(View.GONE);
            host.cashIcon.setImageResource(R.drawable.list_plus);
            host.cashList.setVisibility(View.GONE);
            // The other four lists are hidden too, leaving nothing expanded after a close.
            host.outcomesList.setVisibility(View.GONE);
            host.incomesList.setVisibility(View.GONE);
            host.debtList.setVisibility(View.GONE);
            host.askList.setVisibility(View.GONE);
        }
    }
}
