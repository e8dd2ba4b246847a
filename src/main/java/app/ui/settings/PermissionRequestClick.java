/*
 * Handles the accept button of the dialog built by SmsBillFragment.askSmsPermission: it closes the
 * dialog, then asks the system for READ_SMS and swallows any exception.
 */
package app.ui.settings;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PermissionRequestClick implements View.OnClickListener {
   final android.app.Dialog dialog;

   PermissionRequestClick(app.ui.settings.SmsBillFragment fragment, Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(android.view.View v) {
      dialog.dismiss();
      try {
         // Uses request code 14, the same code checkInbox passes.
         android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity, new String[]{Manifest.permission.READ_SMS}, 14);
      } catch (Exception ex) {
         ex.getMessage();
      }
   }
}
