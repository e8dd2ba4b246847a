package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements  View.OnClickListener {

    final Dialog dialog;

    DismissClickListener2(AccountsFragment x, Dialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog, with no other effect.
        dialog.dismiss();
    }
}
