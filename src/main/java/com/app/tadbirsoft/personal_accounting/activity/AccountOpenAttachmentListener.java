package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Opens the account's attached image in an external viewer.
 */
class AccountOpenAttachmentListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountOpenAttachmentListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null attachmentPath, a rejected path or no matching viewer ends in the catch, and
        // nothing opens.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri uri = Uri.parse(this.activity.attachmentPath);
            // Only the path of attachmentPath is used, so it must point to a local file.
            File file = new File(uri.getPath());
            // FileProvider throws unless this authority matches the declared provider and the file
            // lies under one of its configured paths.
            intent.setDataAndType(FileProvider.getUriForFile(this.activity, "com.app.tadbirsoft.personal_accounting.provider", file), "image/*");
            // The viewer needs the read flag for the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(intent);
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
