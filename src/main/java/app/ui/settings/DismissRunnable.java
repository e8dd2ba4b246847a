/*
 * Posted after a delay to close the success alert held by the delete listener's fragment, when
 * that alert is present.
 */
package app.ui.settings;

class DismissRunnable implements Runnable {
    final DeleteConfirmListener host;
    DismissRunnable(DeleteConfirmListener host){
        this.host = host;
    }
    @Override
    public void run() {
        if(host.host.alertDialog !=null)
            host.host.alertDialog.dismiss();
    }
}
