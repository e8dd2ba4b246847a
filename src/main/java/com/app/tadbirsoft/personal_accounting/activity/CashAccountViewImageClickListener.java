/*
 * Opens the activity's stored image in an outside viewer. The image path is parsed as a URI and
 * turned into a File, then exposed through the app's FileProvider authority. It is sent in an
 * ACTION_VIEW intent that grants read access. Any failure, such as no app able to show images,
 * produces the generic error toast instead.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * show image by user request
 */
class CashAccountViewImageClickListener implements View.OnClickListener {
    private final CashAccountPartyActivity activity;

    CashAccountViewImageClickListener(CashAccountPartyActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri uri = Uri.parse(this.activity.imagePath);
            // Only the path part of the parsed URI is kept, so both a file URI and a plain path
            // map to the same file on disk.
            File file = new File(uri.getPath());

            // The authority has to match the provider declared for the app; otherwise
            // getUriForFile throws and the error toast is shown.
            Uri contentUri = FileProvider.getUriForFile(this.activity,
                    "com.app.tadbirsoft.personal_accounting.provider",file);
            intent.setDataAndType(contentUri,"image/*");
            // The read grant lets the receiving viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(intent);
        }
        catch(Exception ex) {
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
