/*
 * Reacts to a tap on an account tile, using the item and position captured when ItemViewHolder
 * bound it. For an item that has an Id, it shows a popup anchored at the holder's menu icon, and a
 * PopupMenuItemListener handles the chosen entry.
 */
package app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SquareClickListener implements View.OnClickListener {
    final AccountInfo item;
    final ItemViewHolder viewHolder;
    final int position;

    SquareClickListener(ItemViewHolder holder, AccountInfo item, int position) {
        this.viewHolder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Items without an id open the screen for adding a new category under this code
        if (item.Id == null) {
            Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
            // The whole Name is passed as PreAccCode here, whereas the edit path passes only its
            // first character.
            intent.putExtra("PreAccCode", item.Name);
            Global.currentActivity.startActivity(intent);

        }
        else {
            viewHolder.mainLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            try {
                final PopupMenu popupMenu = new PopupMenu(Global.currentActivity, viewHolder.menuImage);
                popupMenu.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // Visible items get menu_item_inactive and hidden ones get menu_item_active; an
                // entry from either menu toggles the item in PopupMenuItemListener.
                if (item.Visible)
                    popupMenu.inflate(R.menu.menu_item_inactive);
                else
                    popupMenu.inflate(R.menu.menu_item_active);
                popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(SquareClickListener.this));
                popupMenu.show();
            } catch (Exception e) {
                String s = e.getMessage();
            }
        }
    }
}
