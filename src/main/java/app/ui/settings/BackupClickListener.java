/*
 * Starts a backup from the category screen. Without write-storage permission it requests write and
 * read storage with request code 9 and stops there, so the user taps again after granting. With
 * permission it builds a default name from the current date and time and passes it to
 * Main2Activity's filename dialog.
 */
package app.ui.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class BackupClickListener implements View.OnClickListener{
    final CategoryFragment owner;
    BackupClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked here, though both storage permissions are
            // requested.
            if (ContextCompat.checkSelfPermission(Global.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(Global.currentActivity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 9); //WRITE_EXTERNAL_STORAGE REQUEST CODE: 9
            else {
                // Slashes are dropped from the date, so "YYYY/MM/DD" gives "Backup_YYYYMMDD_" plus
                // Global.getCurrentTime().
                String backupName = "Backup_" + PersianDateUtils.currentDate().replace("/", "") + "_" + Global.getCurrentTime();
                ((Main2Activity)owner.getActivity()).showBackupFilenameDialog(backupName);
            }
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
