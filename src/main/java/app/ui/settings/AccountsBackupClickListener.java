/*
 * Starts a backup from the accounts screen. If storage write permission is missing, it only asks
 * for permissions and stops. Otherwise it builds a default file name and asks Main2Activity to
 * show the file-name dialog.
 */
package app.ui.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class AccountsBackupClickListener implements View.OnClickListener {

    final AccountsFragment fragment;

    // AccountsBackupClickListener constructor
    AccountsBackupClickListener(AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            if(android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Write and read permission are requested together with request code 9. Because
                // this tap does nothing more, the user has to tap again once permission is
                // granted.
                android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
            }else {

                // The name is "Backup_", then the current Persian date with its slashes removed,
                // "_", and Global.currentTime(). The cast below needs the fragment's activity to
                // be a Main2Activity; otherwise the catch swallows the error and no dialog
                // appears.
                String defaultFileName = "Backup_" + PersianDateUtils.currentDate().replace("/", "") + "_" + Global.currentTime();
                ((Main2Activity) fragment.getActivity()).showBackupFilenameDialog(defaultFileName);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
