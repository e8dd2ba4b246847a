/*
 * Copies the checkbox state into the global CheckSMSPasswordKey setting on each click. A CheckBox
 * toggles before its click listener runs, so isChecked gives the new state.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SmsCheckListener implements View.OnClickListener {
    final SmsPatternFragment host;
    SmsCheckListener(SmsPatternFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        try {
            Global.systemSettings.CheckSMSPasswordKey = host.notReadSmsCheckBox.isChecked();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
