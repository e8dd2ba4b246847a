/*
 * Uses the back key to leave the category grid's edit mode. While editing, it stops editing, saves
 * the new category order and consumes the key. Otherwise it returns false so back behaves
 * normally.
 */
package app.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class SearchBackKeyListener implements View.OnKeyListener {
    final CategoryFragment owner;

    SearchBackKeyListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View paramView, int keyCode, KeyEvent paramKeyEvent) {
        if ((keyCode != KeyEvent.KEYCODE_BACK) || (!owner.gridView.isEditMode()))
            return false;
        owner.gridView.stopEditMode();
        // save grid items order
        owner.saveCategoryOrder();
        return true;
    }
}
