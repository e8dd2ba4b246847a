/*
 * A long press on a category grid item puts the owner's grid into edit mode from that position.
 * Returning true marks the long press as handled.
 */
package app.ui.settings;

import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CategoryFragment owner;
    GridItemLongClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        owner.gridView.startEditMode(position);
        return true;
    }
}
