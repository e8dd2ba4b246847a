/*
 * Opens the counter party's image, found at the activity's imagePath, in an external viewer. The
 * path becomes a content URI through FileProvider, and the viewer gets temporary read access. Any
 * failure, such as a missing path or a file outside the provider's paths, shows a general error
 * toast.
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

class OpenImageClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    OpenImageClickListener(CounterPartyActivity counterPartyActivity) {
        this.activity = counterPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the path part of the parsed URI is kept, so both a file URI and a plain path
            // give the same File.
            Uri uri = Uri.parse(this.activity.imagePath);
            File newFile = new File(uri.getPath());
            // The authority string must match the provider declared for the app. A file outside
            // that provider's configured paths makes getUriForFile throw.
            Uri contentUri = FileProvider.getUriForFile(this.activity, "com.app.tadbirsoft.personal_accounting.provider", newFile);
            intent.setDataAndType(contentUri, "image/*");
            // Without this grant, the receiving viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
