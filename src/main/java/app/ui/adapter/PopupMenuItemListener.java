package app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Handles the item popup using the item, holder and position captured by the given click listener.
 */
class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final SquareClickListener holder;

    PopupMenuItemListener(SquareClickListener lstener) {
        holder = lstener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_inactive:
            // Both entries run the same toggle. Which one is offered depends on Visible, so either
            // one flips the current state.
            case R.id.popup_active: {
                holder.viewHolder.toggleSelection(holder.item);
            }
            break;
            case R.id.popup_edit: {
                try {
                    String str = Global.getGroupCode(holder.item.Name);
                    // Built-in groups are edited through the adapter's listener instead of the category screen
                    if ((str.equals(Global.getBuyAssetsAccountCode())) ||
                            (str.equals(Global.getSalesOfAssetsAccountCode())) ||
                            (str.equals(Global.getPaymentsAccountCode())) ||
                            (str.equals(Global.getLoanAccountCode()))) {
                        SquareSettingAdapter.controller.onItemAction(holder.item.Name, "Edit", holder.position);
                    } else {
                        Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
                        intent.putExtra("AccCode", holder.item.Name);
                        // The parent code is the first character of Name. An empty Name throws
                        // here, and the catch below swallows it.
                        intent.putExtra("PreAccCode", holder.item.Name.substring(0, 1));
                        Global.currentActivity.startActivity(intent);
                    }
                } catch (Exception ex) {
                    String s = ex.getMessage();
                }
            }
            break;
            case R.id.popup_remove:
                SquareSettingAdapter.controller.onItemAction(holder.item.Name, "Remove", holder.position);
                break;
        }
        // Every click is reported as handled, even ids not listed above.
        return true;
    }
}
