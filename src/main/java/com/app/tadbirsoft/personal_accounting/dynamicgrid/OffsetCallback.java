package com.app.tadbirsoft.personal_accounting.dynamicgrid;

/**
 * Implemented by SwapAnimator, ReorderAnimator and OffsetAdjuster, which receive the grid's
 * offsets.
 */
interface OffsetCallback {
		void onOffsetChanged(int offsetX, int offsetY);
	}
