package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw step after a reorder. Its own deltaX/deltaY hold the reported offsets, not the
 * owner's deltas.
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private final int deltaX;
		private final int deltaY;
        
    	final ReorderAnimator owner;

		ReorderPreDrawListener( ReorderAnimator reorderAnimator, int deltaX, int deltaY) {
			this.owner = reorderAnimator;
			this.deltaX = deltaX;
			this.deltaY = deltaY;
		}

		public boolean onPreDraw() {
			// Removed first so it runs on a single frame only.
			owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);

			owner.gridView.totalOffsetY += owner.deltaY;
			owner.gridView.totalOffsetX += owner.deltaX;
			DynamicGridView.animateSwap(owner.gridView, deltaX, deltaY);
        
			// Expects draggedView to be non-null here. The old view is shown, then the view found
			// for the dragged id is hidden.
			owner.gridView.draggedView.setVisibility(View.VISIBLE);
			owner.gridView.draggedView = owner.gridView.getViewForId(owner.gridView.draggedItemId);
            owner.gridView.draggedView.setVisibility(View.INVISIBLE);
        
			return true;
		}
	}
