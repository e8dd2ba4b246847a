/*
 * Click handler for the ask header of SummaryFragment that toggles the ask list and its plus or
 * minus icon and hides the other five section lists.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Makes the ask section behave as an accordion. Opening it collapses the other five lists and
 * resets their icons to plus.
 */
class SummaryAskSectionToggleListener implements View.OnClickListener {

    final SummaryFragment fragment;

    SummaryAskSectionToggleListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, either GONE or INVISIBLE, counts as closed, so the click
        // opens the list.
        if (fragment.askList.getVisibility() != View.VISIBLE) {
            fragment.askIcon.setImageResource(R.drawable.list_minus);
            fragment.askList.setVisibility(View.VISIBLE);
            fragment.cashIcon.setImageResource(R.drawable.list_plus);
            fragment.propertyIcon.setImageResource(R.drawable.list_plus);
            fragment.incomesIcon.setImageResource(R.drawable.list_plus);
            fragment.outcomesIcon.setImageResource(R.drawable.list_plus);
            fragment.debtIcon.setImageResource(R.drawable.list_plus);
            // GONE takes the other lists out of the layout, so they leave no empty space around
            // the open ask list.
            fragment.cashList.setVisibility(View.GONE);
            fragment.propertyList.setVisibility(View.GONE);
            fragment.incomesList.setVisibility(View.GONE);
            fragment.outcomesList.setVisibility(View.GONE);
            fragment.debtList.setVisibility(View.GONE);
        } else {
            // Closing hides all six lists, even those already hidden, but resets only the ask
            // icon; the other five icons keep whatever they showed.
            fragment.askIcon.setImageResource(R.drawable.list_plus);
            fragment.cashList.setVisibility(View.GONE);
            fragment.propertyList.setVisibility(View.GONE);
            fragment.debtList.setVisibility(View.GONE);
            fragment.incomesList.setVisibility(View.GONE);
            fragment.outcomesList.setVisibility(View.GONE);
            // Closing hides the ask list with GONE, like the other lists.
            fragment.askList.setVisibility(View.GONE);
        }
    }
}
