/*
 * Handles the popup menu for one grid cell, reading the cell's account, position and holder from
 * the SquareItemClickListener that opened it. Edit either hands off to the grid controller or
 * opens AddCategoryActivity, Remove always goes to the controller, and either activate choice
 * flips visibility through the holder.
 */
package app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SquareItemClickListener clickListener;

    OperationMenuListener(SquareItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_edit:
                try{
                    String groupCode = Global.getGroupCode(clickListener.item.Name);
                    // reserved groups are edited by the listener instead of the category screen
                    if (groupCode.equals(Global.getBuyAssetsAccountCode()) ||
                            groupCode.equals(Global.getSalesOfAssetsAccountCode()) ||
                            groupCode.equals(Global.getPaymentsAccountCode()) ||
                            groupCode.equals(Global.getLoanAccountCode())) {
                        // The controller is the static one set by the most recently constructed
                        // SquareSettingGridAdapter.
                        SquareSettingGridAdapter.controller.onItemAction(clickListener.item.Name, "Edit", clickListener.position);
                    } else {
                        Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
                        intent.putExtra("AccCode", clickListener.item.Name);
                        // PreAccCode is Name's first character, so a Name of "2105" sends "2"; an
                        // empty Name throws here and the edit does nothing.
                        intent.putExtra("PreAccCode", clickListener.item.Name.substring(0, 1));
                        Global.currentActivity.startActivity(intent);
                    }
                }catch (Exception ex){ex.getMessage();}

                break;
            case R.id.popup_remove:
                SquareSettingGridAdapter.controller.onItemAction(clickListener.item.Name, "Remove", clickListener.position);
                break;
            case R.id.popup_active:
            case R.id.popup_inactive:
                clickListener.holder.toggleSelection(clickListener.item);
                break;
        }
        // True marks the click handled even when the id matched no case.
        return true;
    }
}
