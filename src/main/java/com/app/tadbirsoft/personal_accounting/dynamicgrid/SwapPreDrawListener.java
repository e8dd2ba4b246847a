/*
 * One-shot pre-draw step that applies the owner's offset deltas, starts the swap animation from
 * fromPosition to toPosition, shows the view that was dragged before the swap and hides the
 * current dragged view.
 */
package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw step after a swap. It applies the pending offset and starts the swap animation
 * from fromPosition to toPosition.
 */
class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	/**
	 * The dragged view as it was when the swap was reported, not the grid's current one.
	 */
	private final View view;
	private final int fromPosition;
	private final int toPosition;
	final SwapAnimator owner;

	SwapPreDrawListener(SwapAnimator swapAnimator, View view, int fromPosition,
			int toPosition) {
		this.owner = swapAnimator;
		this.view = view;
		this.fromPosition = fromPosition;
		this.toPosition = toPosition;
	}

	public boolean onPreDraw() {
		owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);

        owner.gridView.totalOffsetY += owner.deltaY;
        owner.gridView.totalOffsetX += owner.deltaX;
		DynamicGridView.animateSwap(owner.gridView, fromPosition, toPosition);

		
		view.setVisibility(View.VISIBLE);
		
		// The grid's dragged view is null when no view is bound to the dragged id, and then
		// nothing is hidden.
		if (owner.gridView.draggedView != null){
			owner.gridView.draggedView.setVisibility(View.INVISIBLE);
		}
        
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
