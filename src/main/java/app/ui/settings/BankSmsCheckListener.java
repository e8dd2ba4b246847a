/*
 * Stores the bank-SMS checkbox state in the shared settings. When the box is checked and
 * RECEIVE_SMS is not granted, it requests that permission with request code 3.
 */
package app.ui.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BankSmsCheckListener implements View.OnClickListener {
    final SmsSettingsFragment host;

    BankSmsCheckListener(SmsSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try{
            if(host.bankSmsCheck.isChecked()) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity, new String[]{Manifest.permission.RECEIVE_SMS}, 3);
                }
            }
            // requestPermissions returns at once and the answer arrives later, so the setting
            // follows the checkbox even if the permission is then denied.
            Global.systemSettings.ReadSMSBank = host.bankSmsCheck.isChecked();
        }catch (Exception ex){
            ex.getMessage();
        }
    }
}
