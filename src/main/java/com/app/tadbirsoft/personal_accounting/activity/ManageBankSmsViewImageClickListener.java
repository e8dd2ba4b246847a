/*
 * Opens the attached image in an external viewer by turning the activity's stored image path into
 * a content URI.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;
import android.view.View;

import java.io.File;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Holds the activity to read imagePath at click time, so the latest attached image is shown.
 */
class ManageBankSmsViewImageClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSmsViewImageClickListener(ManageBankSMSActivity manageBankSMSActivity) {
        activity = manageBankSMSActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The stored path is parsed as a URI and its path part becomes the file, so imagePath
            // is expected in URI form.
            File file = new File(Uri.parse(activity.imagePath).getPath());
            // Shared through the FileProvider authority as a content URI; flag 1 below grants the
            // viewer read access.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "com.app.tadbirsoft.personal_accounting.provider", file), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any exception here, such as no app able to view images, is caught below.
            activity.startActivity(intent);
        } catch (Exception e) {
            // Every failure, whether in building the file, the URI or starting the viewer, gives
            // the same generic error toast.
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
