/*
 * Handles the choices of an account tile's popup menu, using the item, holder and position kept in
 * the SquareClickListener that opened it. Activate and deactivate both flip the item through the
 * holder. Remove and edits of built-in groups go to SquareSettingAdapter.controller, and other
 * edits open AddCategoryActivity.
 */
package app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final SquareClickListener clickListener;

    PopupMenuItemListener(SquareClickListener lstener) {
        clickListener = lstener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Both ids fall through to one toggle, since toggleSelection flips whichever state the
            // item has.
            case R.id.popup_inactive:
            case R.id.popup_active: {
                clickListener.viewHolder.toggleSelection(clickListener.item);
            }
            break;
            case R.id.popup_edit: {
                try {
                    String groupCode = Global.getGroupCode(clickListener.item.Name);
                    // Built-in groups are edited through the adapter's listener instead of the category screen
                    if ((groupCode.equals(Global.getBuyAssetsAccountCode())) ||
                            (groupCode.equals(Global.getSalesOfAssetsAccountCode())) ||
                            (groupCode.equals(Global.getPaymentsAccountCode())) ||
                            (groupCode.equals(Global.getLoanAccountCode()))) {
                        SquareSettingAdapter.controller.onItemAction(clickListener.item.Name, "Edit", clickListener.position);
                    } else {
                        Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
                        intent.putExtra("AccCode", clickListener.item.Name);
                        // PreAccCode is the first character of Name; an empty Name throws here,
                        // and the catch leaves the choice without effect.
                        intent.putExtra("PreAccCode", clickListener.item.Name.substring(0, 1));
                        Global.currentActivity.startActivity(intent);
                    }
                } catch (Exception ex) {
                    String s = ex.getMessage();
                }
            }
            break;
            case R.id.popup_remove:
                SquareSettingAdapter.controller.onItemAction(clickListener.item.Name, "Remove", clickListener.position);
                break;
        }
        // true is returned for every id, including unmatched ones, so each click counts as
        // handled.
        return true;
    }
}
