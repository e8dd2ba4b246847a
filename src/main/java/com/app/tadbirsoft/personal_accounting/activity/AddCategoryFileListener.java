/*
 * Opens the add-category screen's icon picker on click; if no activity can handle the request, a
 * short toast says no file manager was found, and any other exception is discarded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

class AddCategoryFileListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    AddCategoryFileListener(final AddCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            this.activity.showIconPicker();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
