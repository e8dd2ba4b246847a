/*
 * Opens a popup menu for a person card on long press, anchored to the card's menu icon and aligned
 * right. It keeps the holder, item and position captured at bind time and passes itself to
 * PersonCardMenuListener, which receives the chosen entry.
 */
package app.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PersonLongClickListener implements View.OnLongClickListener {
    final PersonCardHolder holder;
    final BankSmsItem account;
    final int position;


    PersonLongClickListener(PersonCardHolder holder, final BankSmsItem account, final int position) {
        this.holder = holder;
        this.account = account;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            PopupMenu popup3 = new PopupMenu(Global.currentActivity, holder.menu);
            popup3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Ignored items get the inactive-item menu and all others get the active-item menu.
            if (account.Ignored) {
                popup3.inflate(R.menu.menu_item_inactive);
            } else {
                popup3.inflate(R.menu.menu_item_active);
            }
            popup3.setOnMenuItemClickListener(new PersonCardMenuListener(this));
            popup3.show();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        // Returning true consumes the long press so the card's click listener does not also fire.
        // False is returned only when building or showing the menu throws.
        return true;
    }

}
