/*
 * Picks the default cash account from the selection dialog. The clicked position indexes
 * owner.activeAccounts, so the dialog's list must be in the same order as that list. The item's
 * Count goes into Global.systemSettings.DefaultCashAccDetail and its Name into cashAccountEdit.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.global.Global;

//when wallet item is selected; make account as default
class DefaultAccountItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final GlobalSettingsFragment owner;

    DefaultAccountItemClickListener(GlobalSettingsFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        Global.systemSettings.DefaultCashAccDetail = owner.activeAccounts.get(position).Count;
        owner.cashAccountEdit.setText(owner.activeAccounts.get(position).Name);
    }
}
