package com.app.tadbirsoft.personal_accounting.dynamicgrid;

/**
 * Adds its fixed deltas to the grid's totals right away. It ignores the reported positions and does
 * not wait for a draw.
 */
class OffsetAdjuster implements OffsetCallback {

		private int deltaX;
		private int deltaY;
		final DynamicGridView gridView;

		public OffsetAdjuster(DynamicGridView dynamicGridView, int deltaX,
				int deltaY) {
			gridView = dynamicGridView;
			this.deltaX = deltaX;
			this.deltaY = deltaY;
		}

		public void onOffsetChanged(int fromPosition, int toPosition) {
			gridView.totalOffsetY += deltaY;
			gridView.totalOffsetX += deltaX;
		}

	}
