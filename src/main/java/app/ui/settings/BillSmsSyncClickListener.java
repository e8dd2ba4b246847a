/*
 * Runs the bill-SMS inbox sync when its view is tapped. Without READ_SMS it only asks the owner to
 * request the permission. Otherwise it greys lblSyncSms. If the static inboxSynced flag is already
 * set, it shows an alert and posts a DismissTaskDialogRunnable. On the first sync it sets the
 * flag, shows a non-cancelable spinner, scans the inbox for the stored special numbers and posts a
 * NewMessageCheckRunnable three seconds later.
 */
package app.ui.settings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BillSmsSyncClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    BillSmsSyncClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            if (ContextCompat.checkSelfPermission(Global.context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                owner.askSmsPermission();
            }
            else {
                owner.lblSyncSms.setTextColor(owner.getResources().getColor(R.color.text_gray_light));
                if (SmsBillFragment.inboxSynced) {
                    owner.showAlert(Global.appContext.getResources().getString(R.string.message_bill_sms_list_is_sync));
                    DismissTaskDialogRunnable task = new DismissTaskDialogRunnable(this);
                    Handler handler = new Handler();
                    // owner.alertDismissDelayMs is used directly as the delay in milliseconds.
                    handler.postDelayed(task, owner.alertDismissDelayMs);
                }
                else {
                    // The flag is set before the scan starts, so any later tap takes the
                    // already-synced branch, even if this scan throws.
                    SmsBillFragment.inboxSynced = true;
                    String message = Global.appContext.getResources().getString(R.string.progressing_sync_bill_sms);
                    try {
                        // A failure while showing the spinner is ignored, so the inbox scan still
                        // runs.
                        owner.progressDialog = new ProgressDialog(Global.currentActivity);
                        owner.progressDialog.setMessage(message);
                        owner.progressDialog.setCancelable(false);
                        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        owner.progressDialog.show();
                    }
                    catch (Exception ex) {
                        ex.getMessage();
                    }
                    SystemSettingsDbHelper sysSettingsDb = new SystemSettingsDbHelper(Global.appContext);
                    SystemSettings settings = sysSettingsDb.getSettings();
                    owner.checkInbox(settings.SpecialNumbers);
                    NewMessageCheckRunnable task = new NewMessageCheckRunnable(this);
                    Handler handler = new Handler();
                    // Handler() binds to the calling thread's looper, so the check runs 3000 ms
                    // later on the same UI thread.
                    handler.postDelayed(task, 3000);
                }
            }
        }
        catch (Exception ex) {
            // On any failure the spinner is dismissed if one exists, so the screen is not left
            // blocked by a non-cancelable dialog.
            ex.getMessage();
            if (owner.progressDialog != null)
                owner.progressDialog.dismiss();
        }
    }
}
