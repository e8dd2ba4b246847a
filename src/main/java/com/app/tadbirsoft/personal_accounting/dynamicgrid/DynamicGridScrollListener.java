/*
 * Forwards scroll events from a DynamicGridView to the grid and, while a drag is active, calls its
 * refreshNeighborsForId and handleCellSwap when the visible window moves. onScroll records the new
 * first visible position and count, compares them with the values from the previous call, then
 * updates the wobble state of the visible children and passes the event on to any user listener.
 * onScrollStateChanged copies the state into the grid and, on idle, either continues drag
 * scrolling or finishes pending touch handling. Every step runs inside catch blocks that swallow
 * exceptions.
 */
package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.app.tadbirsoft.personal_accounting.R;

class DynamicGridScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Holds -1 until the first onScroll, then the values from the previous call, which are used to
	 * detect that the window moved.
	 */
	private int lastFirstVisibleItem;
	private int lastVisibleItemCount;

	private int firstVisibleItem;
	private int scrollState;
	private int visibleItemCount;

	final DynamicGridView gridView;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;

			// On the first call the -1 value is replaced by the current values, so the first event
			// never counts as a change.
			lastFirstVisibleItem = (lastFirstVisibleItem == -1 ? firstVisibleItem
					: lastFirstVisibleItem);
			lastVisibleItemCount = (lastVisibleItemCount == -1 ? this.visibleItemCount
					: lastVisibleItemCount);

			try {
				// The swap step runs when the first visible position moved, for example from 3 to
				// 5, while an item with an id other than -1 is being dragged.
				if (this.firstVisibleItem != lastFirstVisibleItem) {
					if (gridView.dragActive && gridView.draggedItemId != -1) {
						gridView.refreshNeighborsForId(gridView.draggedItemId);
						gridView.handleCellSwap();
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}

			// Must run before the last values are overwritten below, because it compares against
			// them.
			checkScrollChange();

			// Saved only after both comparisons, so the next call compares against this one.
			lastFirstVisibleItem = this.firstVisibleItem;
			lastVisibleItemCount = this.visibleItemCount;

			DynamicGridView.handleScrollUpdate(gridView);

			if (gridView.wobbleEnabled) {
				updateWobble(visibleItemCount);
			}
			if (gridView.userScrollListener != null) {
				gridView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			this.scrollState = scrollState;
			gridView.scrollState = scrollState;
			try {
				// visibleItemCount stays 0 until an onScroll reports visible items, so state
				// changes before that do nothing.
				if (visibleItemCount > 0) {
					if (this.scrollState == SCROLL_STATE_IDLE) {
						// An active drag scroll takes precedence over a pending touch finish.
						if (gridView.dragActive && gridView.dragScrolling) {
							gridView.handleDragScroll();
						} else if (gridView.waitingForScrollFinish) {
							gridView.finishTouchEvents();
						}
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}

			if (gridView.userScrollListener != null) {
				gridView.userScrollListener.onScrollStateChanged(view, scrollState);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	DynamicGridScrollListener(final DynamicGridView gridView) {
		this.gridView = gridView;
		lastFirstVisibleItem = -1;
		lastVisibleItemCount = -1;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateWobble(int visibleCount) {
		try {
			for (int i = 0; i < visibleCount; i++) {
				View view = gridView.getChildAt(i);

				/* set wobble */
				if (view != null) {
					// The tag marks children already wobbling, so each one is started only once
					// per drag; even indexes wobble one way and odd indexes the inverse way.
					if (gridView.draggedItemId != -1
							&& Boolean.TRUE != view
									.getTag(R.id.dgv_wobble_tag)) {
						if (i % 2 == 0) {
							gridView.startWobble(view);
						} else {
							gridView.startWobbleInverse(view);
						}
						view.setTag(R.id.dgv_wobble_tag, Boolean.TRUE);
					} else if (gridView.draggedItemId == -1 && view.getRotation() != 0f) {
						view.setRotation(0f);
						view.setTag(R.id.dgv_wobble_tag, Boolean.FALSE);
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void checkScrollChange() {
		try {
			// Compares the position just past the last visible item: first 4 plus count 6 gives 10
			// against the earlier 4 plus 5 giving 9, so a change in count alone also triggers the
			// swap step.
			if (firstVisibleItem + visibleItemCount != lastFirstVisibleItem
					+ lastVisibleItemCount) {
				if (gridView.dragActive && gridView.draggedItemId != -1) {
					gridView.refreshNeighborsForId(gridView.draggedItemId);
					gridView.handleCellSwap();
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

}
