/*
 * Click handler that opens the fragment's add-keyword dialog, catching and discarding any
 * exception from it.
 */
package app.ui.settings;

import android.view.View;

class SmsDialogOkListener implements View.OnClickListener {
    final SmsPatternFragment host;
    SmsDialogOkListener(SmsPatternFragment host){
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        try{
            host.showAddKeyWordDialog();
        }catch (Exception ex){ex.getMessage();}
    }
}
