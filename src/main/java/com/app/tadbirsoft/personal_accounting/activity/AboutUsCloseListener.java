/*
 * Finishes the AboutUsActivity it was built with whenever the attached view is clicked, closing
 * that screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsCloseListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
