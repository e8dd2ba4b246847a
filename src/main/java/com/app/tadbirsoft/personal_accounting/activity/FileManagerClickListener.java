/*
 * Click handler that opens the category icon picker through showIconPicker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

class FileManagerClickListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    FileManagerClickListener(AddCategoryActivity addCategoryActivity) {
        this.activity = addCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // If no app can take the picker's request, ActivityNotFoundException shows a short
            // English toast. Any other exception is swallowed, and the click then does nothing.
            activity.showIconPicker();
        } catch (ActivityNotFoundException e) {
            // در صورت عدم یافت شدن مدیر فایل، پیغام مورد نظر نشان داده می شود
            Toast.makeText(activity
                    .getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
