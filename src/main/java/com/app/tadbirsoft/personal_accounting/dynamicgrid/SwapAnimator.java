/*
 * On a reported swap, schedules a one-shot SwapPreDrawListener and then points the grid's dragged
 * view at the view now bound to the dragged id. The stored deltas are read later by that listener.
 */
package com.app.tadbirsoft.personal_accounting.dynamicgrid;

/**
 * Builds the pre-draw step once the grid reports the swapped positions.
 */
class SwapAnimator implements OffsetCallback {
	final DynamicGridView gridView;
	int deltaX;
	int deltaY;

	public SwapAnimator(DynamicGridView dynamicGridView, int deltaX, int deltaY) {
		this.gridView = dynamicGridView;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	public void onOffsetChanged(int fromPosition, int toPosition) {
		// The listener receives the dragged view before it is replaced below, so it can make that
		// old view visible again.
		this.gridView.getViewTreeObserver().addOnPreDrawListener(
				new SwapPreDrawListener(this, gridView.draggedView, fromPosition,
						toPosition));
		gridView.draggedView = gridView.getViewForId(gridView.draggedItemId);
	}
}
