/*
 * Click handler for one BankSmsItem card. It records the card's position in
 * Global.selectedPosition, then starts an activity from Global.currentActivity. An item with an
 * empty Body opens AddPersonActivity. Any other item opens CounterPartyActivity with the item's Id
 * as "PersonId".
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationClickListener implements View.OnClickListener {
    /**
     * The person.
     */
    BankSmsItem person;
    int position;

    /**
     * Instantiates a new person click listener.
     *
     * @param personCard
     *            the person card
     * @param pos
     *            the item position
     * @param account
     *            the person
     */
    OperationClickListener(final PersonCardHolder personCard,
                               int pos, final BankSmsItem account) {
        // The person card argument is not stored; only the position and the item are kept for
        // onClick.
        position = pos;
        person = account;
    }


    @Override
    public void onClick(View v) {
        // Set before the try, so the position is recorded even when starting the activity fails.
        Global.selectedPosition = position;
        try {
            // A null Body throws here, is caught below, and no activity is started.
            if (person.Body.equals("")) {
                Intent intent = new Intent(Global.currentActivity, AddPersonActivity.class);
                Global.currentActivity.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                intent.putExtra("PersonId",person.Id);
                Global.currentActivity.startActivity(intent);
            }
        } catch (final Exception e) {
            final String msg = e.getMessage();
        }
    }
}
