/*
 * Runs when a grid drag ends. If the grid is still in edit mode, it leaves edit mode and saves the
 * category order, so each drag is stored right away. Errors are caught and ignored.
 */
package app.ui.settings;

import com.app.tadbirsoft.personal_accounting.dynamicgrid.DragEndCallback;

class SearchCloseListener implements DragEndCallback {
    final CategoryFragment owner;
    SearchCloseListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        try {
            if (owner.gridView.isEditMode()) {
                owner.gridView.stopEditMode();
                // save grid items order
                owner.saveCategoryOrder();
            }
        }
        catch (Exception ignored) {
            ignored.getMessage();
        }
    }
}
