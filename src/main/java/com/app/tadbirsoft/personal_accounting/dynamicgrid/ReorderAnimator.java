package com.app.tadbirsoft.personal_accounting.dynamicgrid;

/**
 * Defers the reorder step to the next pre-draw, passing along the swapped positions.
 */
class ReorderAnimator implements OffsetCallback {
	 final DynamicGridView gridView;
		int deltaX;
		int deltaY;

		public ReorderAnimator(DynamicGridView gridView, int deltaX, int deltaY) {
			this.gridView = gridView;
			this.deltaX = deltaX;
			this.deltaY = deltaY;
		}

		public void onOffsetChanged(int fromPosition, int toPosition) {
			gridView.getViewTreeObserver().addOnPreDrawListener(
					new ReorderPreDrawListener(this, fromPosition, toPosition));
		}
}
