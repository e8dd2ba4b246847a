/*
 * Reacts to a tap on a grid cell: a cell with no Id opens AddCategoryActivity with its Name as
 * PreAccCode, and any other cell gets a popup menu whose choices OperationMenuListener carries
 * out. The holder, account and position are kept so that listener can reach them.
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

class SquareItemClickListener implements View.OnClickListener {

    final SquareSettingHolder holder;
    final AccountInfo item;
    final int position;

    SquareItemClickListener(SquareSettingHolder holder, AccountInfo item, int position){
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.Id == null) {
            Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
            intent.putExtra("PreAccCode", item.Name);
            Global.currentActivity.startActivity(intent);
        } else {
            holder.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            try{
                // Anchored to the cell's menu icon, which bind hides for cells without an Id.
                PopupMenu popup = new PopupMenu(Global.currentActivity, holder.menuImage);
                popup.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                // The menu resource follows the current Visible flag; OperationMenuListener
                // toggles the flag for either activate item.
                if(item.Visible){
                    popup.inflate(R.menu.menu_item_inactive);
                }else{
                    popup.inflate(R.menu.menu_item_active);
                }

                popup.setOnMenuItemClickListener(new OperationMenuListener(this));
                popup.show();
            }catch (Exception ex){ex.getMessage();}
        }
    }
}
