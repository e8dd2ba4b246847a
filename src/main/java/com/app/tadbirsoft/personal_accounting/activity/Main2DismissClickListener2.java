package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class Main2DismissClickListener2 implements View.OnClickListener {
    Main2DismissClickListener2(Main2Activity activity) {
    }

    @Override
    public void onClick(View v) {
        // exportDialog must already exist; it is dismissed without a null check.
        Main2Activity.exportDialog.dismiss();
    }
}
