/*
 * On a tap, tells the owning summary fragment its picker is closed and then hides the soft
 * keyboard attached to the root view's window. No picker values are read or saved.
 */
package app.ui.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DismissKeyboardClickListener implements View.OnClickListener {

    final View rootView;
    final SummaryFragment owner;

    DismissKeyboardClickListener(SummaryFragment x, View root) {
        owner = x;
        rootView = root;
    }

    @Override
    public void onClick(View v) {
        owner.setPickerOpen(false);
        InputMethodManager imm = (InputMethodManager)Global.currentActivity.getSystemService(Global.appContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( rootView.getApplicationWindowToken(), 0);
    }
}
