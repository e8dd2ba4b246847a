/*
 * Runs once, just before the next draw after a reorder: it removes itself, adds the owner's deltas
 * to the grid's total offsets and starts the swap animation. It then moves the hidden state from
 * the old dragged view to the view now bound to the dragged id.
 */
package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw step after a reorder. Its own fromPosition/toPosition hold the swapped item
 * positions; the offset deltas are the owner's.
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private final int fromPosition;
		private final int toPosition;
        
    	final ReorderAnimator owner;

		ReorderPreDrawListener( ReorderAnimator reorderAnimator, int fromPosition, int toPosition) {
			this.owner = reorderAnimator;
			this.fromPosition = fromPosition;
			this.toPosition = toPosition;
		}

		public boolean onPreDraw() {
			// Removing the listener first makes this step run only once.
			owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);

			owner.gridView.totalOffsetY += owner.deltaY;
			owner.gridView.totalOffsetX += owner.deltaX;
			DynamicGridView.animateSwap(owner.gridView, fromPosition, toPosition);
        
			// The old view is shown again before the reference is replaced, and getViewForId must
			// return a view here, since its result is used directly.
			owner.gridView.draggedView.setVisibility(View.VISIBLE);
			owner.gridView.draggedView = owner.gridView.getViewForId(owner.gridView.draggedItemId);
            owner.gridView.draggedView.setVisibility(View.INVISIBLE);
        
			// Returning true lets the pending draw go ahead.
			return true;
		}
	}
