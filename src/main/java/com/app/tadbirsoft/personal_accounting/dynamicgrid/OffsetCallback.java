package com.app.tadbirsoft.personal_accounting.dynamicgrid;

/**
 * Implemented by SwapAnimator, ReorderAnimator and OffsetAdjuster, which receive the from and
 * to positions of a swap.
 */
interface OffsetCallback {
		void onOffsetChanged(int fromPosition, int toPosition);
	}
