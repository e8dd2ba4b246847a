/*
 * Runs when a drag in the accounts grid ends. If the grid is still in edit mode, it leaves edit
 * mode first and then saves the account order; outside edit mode nothing is saved.
 */
package app.ui.settings;

class ReorderCallback implements com.app.tadbirsoft.personal_accounting.dynamicgrid.DragEndCallback {


    final AccountsFragment owner;

    ReorderCallback(AccountsFragment b) {
        owner = b;
    }


    @Override
    public void onComplete() {
        try {
            boolean inEditMode  = owner.gridView.isEditMode();
            if (inEditMode) {

                owner.gridView.stopEditMode();
                owner.saveAccountOrder();
            }
        } catch (Exception ex) {
            String cc = ex.getMessage();
        }
    }
}
