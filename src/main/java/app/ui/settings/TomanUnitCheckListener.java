/*
 * Reacts to the toman option being checked by setting the monetary unit to 1. It then compares
 * that with the unit on the most recent transaction and, when they differ, has the owner show a
 * warning built from string resources. Unchecking does nothing.
 */
package app.ui.settings;

import android.content.res.Resources;
import android.widget.CompoundButton;

import app.database.AccountingDatabase;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

class TomanUnitCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final GlobalSettingsFragment owner;

    TomanUnitCheckListener(GlobalSettingsFragment x) {
        owner = x;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // While the owner's loaded flag is set, one callback is ignored and the flag is cleared,
        // so only the following change is acted on.
        if (owner.loaded) {
            owner.loaded = false;
            return;
        }
        if (b) {
            Global.systemSettings.MonetaryUnit = 1;
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
            TransactionDetails lastTran = accountingDb.findLast();
            accountingDb.close();
            // With no transactions, or a last transaction already in unit 1, there is nothing to
            // warn about.
            if (lastTran == null)
                return;
            if(lastTran.Type == Global.systemSettings.MonetaryUnit)
                return;

            String warningMessage = Utils.concat(Global.appContext.getResources().getString(R.string.attention_monetary_unit_of_latest_operation_is),"<br/> ");
            int monU = lastTran.Type;
            StringBuilder builder = Utils.newBuilder(warningMessage);
            Resources resources;
            int unitRes;
            // Reached only when Type is not 1, so the branch for 1 is never taken here and the
            // rial unit string is always used.
            if (monU == 1) {
                resources = Global.appContext.getResources();
                unitRes = R.string.setting_monetary_unit_toman;
            } else {
                resources = Global.appContext.getResources();
                unitRes = R.string.setting_monetary_unit_rial;
            }

            // Joins the pieces in this order, with <br/> separators: intro, unit name, a space and
            // the "is" text, the not-converted warning, and the confirmation question.
            warningMessage = Utils.concatTwo(Utils.concatTwo(Utils.concatTwo(builder.append(resources.getString(unitRes)).toString(), " ")
                    .append(Global.appContext.getResources().getString(R.string.is)).toString(), "<br/> ")
                    .append(Global.appContext.getResources().getString(R.string.attention_when_change_monetary_unit_not_converted)).toString(), "<br/> ")
                    .append(Global.appContext.getResources().getString(R.string.alert_are_you_sure_change_monetary_unit))
                    .toString();
            owner.showMessageDialog(warningMessage);
        }
    }
}
