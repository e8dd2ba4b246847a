package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.app.tadbirsoft.personal_accounting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with an edit mode in which a long-pressed cell follows the finger and swaps places
 * with the cell under it through the adapter's reorder(). Lifting the finger ends the drag and
 * runs the DragEndCallback. Only DynamicGridAdapterBase adapters can be reordered.
 */
public class DynamicGridView extends GridView {

	/**
	 * Auto-scroll step when the dragged cell reaches the top or bottom edge, in dp.
	 */
	private static final int SCROLL_STEP_DP = 12;

	boolean dragActive;
	boolean dragScrolling;
	boolean waitingForScrollFinish;
	boolean wobbleEnabled = true;
	long draggedItemId = -1;
	int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	int totalOffsetX;
	int totalOffsetY;
	View draggedView;
	OnScrollListener userScrollListener;

	private boolean editMode;
	/**
	 * True from a swap until the next draw; the swap's pre-draw step needs draggedView until then.
	 */
	private boolean swapPending;
	private DragEndCallback dragEndCallback;
	private BitmapDrawable hoverCell;
	private Rect hoverOriginalBounds;
	private Rect hoverBounds;
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int scrollStep;
	private final List<Long> neighborIds = new ArrayList<Long>();
	private final List<Animator> wobbleAnimators = new ArrayList<Animator>();

	public DynamicGridView(Context context) {
		super(context);
		init(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(new DynamicGridScrollListener(this));
		scrollStep = (int) (SCROLL_STEP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The grid keeps its own scroll listener; a caller's listener gets every callback after it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	public void setDragEndCallback(DragEndCallback callback) {
		dragEndCallback = callback;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Turns edit mode on and, for a valid position, starts dragging that cell.
	 */
	public void startEditMode(int position) {
		editMode = true;
		if (position != INVALID_POSITION) {
			startDrag(position);
		}
	}

	public void stopEditMode() {
		editMode = false;
		stopWobble();
	}

	private void startDrag(int position) {
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null || !(getAdapter() instanceof DynamicGridAdapterBase)) {
			return;
		}
		requestDisallowInterceptTouchEvent(true);
		totalOffsetX = 0;
		totalOffsetY = 0;
		draggedItemId = getAdapter().getItemId(position);

		Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(bitmap));
		hoverCell = new BitmapDrawable(getResources(), bitmap);
		hoverOriginalBounds = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
		hoverBounds = new Rect(hoverOriginalBounds);
		hoverCell.setBounds(hoverBounds);

		draggedView = cell;
		cell.setVisibility(View.INVISIBLE);
		dragActive = true;
		refreshNeighborsForId(draggedItemId);
		if (wobbleEnabled) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (i % 2 == 0) {
					startWobble(child);
				} else {
					startWobbleInverse(child);
				}
				child.setTag(R.id.dgv_wobble_tag, Boolean.TRUE);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				activePointerId = event.getPointerId(0);
				// In edit mode a touch on a cell picks it up at once.
				if (editMode && !dragActive && isEnabled()) {
					int position = pointToPosition(downX, downY);
					if (position != INVALID_POSITION) {
						startDrag(position);
						if (dragActive) {
							return true;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragActive) {
					int index = event.findPointerIndex(activePointerId);
					if (index < 0) {
						break;
					}
					lastX = (int) event.getX(index);
					lastY = (int) event.getY(index);
					hoverBounds.offsetTo(hoverOriginalBounds.left + lastX - downX + totalOffsetX,
							hoverOriginalBounds.top + lastY - downY + totalOffsetY);
					hoverCell.setBounds(hoverBounds);
					invalidate();
					handleCellSwap();
					handleDragScroll();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragActive || waitingForScrollFinish) {
					finishTouchEvents();
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (dragActive && event.getPointerId(event.getActionIndex()) == activePointerId) {
					finishTouchEvents();
					return true;
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hoverCell != null) {
			hoverCell.draw(canvas);
		}
		if (swapPending) {
			swapPending = false;
			if (waitingForScrollFinish) {
				finishTouchEvents();
			}
		}
	}

	/**
	 * Ids of the visible items other than itemId: the cells the dragged one may swap with.
	 */
	void refreshNeighborsForId(long itemId) {
		neighborIds.clear();
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		for (int pos = getFirstVisiblePosition(); pos <= getLastVisiblePosition(); pos++) {
			long id = adapter.getItemId(pos);
			if (id != itemId) {
				neighborIds.add(id);
			}
		}
	}

	/**
	 * Swaps the dragged item with the neighbour whose cell holds the centre of the hover cell.
	 */
	void handleCellSwap() {
		if (hoverBounds == null) {
			return;
		}
		final int deltaX = lastX - downX;
		final int deltaY = lastY - downY;
		draggedView = getViewForId(draggedItemId);
		if (draggedView == null) {
			return;
		}
		View target = null;
		for (Long id : neighborIds) {
			View view = getViewForId(id);
			if (view != null && hoverBounds.centerX() >= view.getLeft() && hoverBounds.centerX() < view.getRight()
					&& hoverBounds.centerY() >= view.getTop() && hoverBounds.centerY() < view.getBottom()) {
				target = view;
				break;
			}
		}
		if (target == null) {
			return;
		}
		int from = getPositionForView(draggedView);
		int to = getPositionForView(target);
		if (from == INVALID_POSITION || to == INVALID_POSITION) {
			refreshNeighborsForId(draggedItemId);
			return;
		}
		((DynamicGridAdapterBase) getAdapter()).reorder(from, to);
		// The finger's movement so far becomes part of the total offset.
		downX = lastX;
		downY = lastY;
		OffsetCallback swap;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			swap = new ReorderAnimator(this, deltaX, deltaY);
			swapPending = true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			swap = new SwapAnimator(this, deltaX, deltaY);
			swapPending = true;
		} else {
			swap = new OffsetAdjuster(this, deltaX, deltaY);
		}
		refreshNeighborsForId(draggedItemId);
		swap.onOffsetChanged(from, to);
	}

	/**
	 * Scrolls one step while the dragged cell touches the top or bottom edge and the grid can
	 * still move that way.
	 */
	void handleDragScroll() {
		dragScrolling = false;
		if (hoverBounds == null) {
			return;
		}
		int offset = computeVerticalScrollOffset();
		if (hoverBounds.top <= 0 && offset > 0) {
			smoothScrollBy(-scrollStep, 0);
			dragScrolling = true;
		} else if (hoverBounds.bottom >= getHeight()
				&& offset + computeVerticalScrollExtent() < computeVerticalScrollRange()) {
			smoothScrollBy(scrollStep, 0);
			dragScrolling = true;
		}
	}

	/**
	 * Ends the drag and runs the callback; while the grid is still scrolling, or a swap has not
	 * been drawn yet, it waits for the scroll listener or dispatchDraw to call again.
	 */
	void finishTouchEvents() {
		if (!dragActive && !waitingForScrollFinish) {
			return;
		}
		dragActive = false;
		dragScrolling = false;
		waitingForScrollFinish = false;
		activePointerId = MotionEvent.INVALID_POINTER_ID;
		if (scrollState != OnScrollListener.SCROLL_STATE_IDLE || swapPending) {
			waitingForScrollFinish = true;
			return;
		}
		endDrag();
		if (dragEndCallback != null) {
			dragEndCallback.onComplete();
		}
	}

	private void endDrag() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
		hoverCell = null;
		hoverBounds = null;
		draggedView = null;
		draggedItemId = -1;
		neighborIds.clear();
		stopWobble();
		invalidate();
	}

	void startWobble(View view) {
		wobble(view, -2f, 2f);
	}

	void startWobbleInverse(View view) {
		wobble(view, 2f, -2f);
	}

	private void wobble(View view, float from, float to) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
		animator.setDuration(180);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		wobbleAnimators.add(animator);
		animator.start();
	}

	private void stopWobble() {
		for (Animator animator : wobbleAnimators) {
			animator.cancel();
		}
		wobbleAnimators.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setRotation(0f);
			child.setTag(R.id.dgv_wobble_tag, Boolean.FALSE);
		}
	}

	View getViewForId(long itemId) {
		ListAdapter adapter = getAdapter();
		if (itemId == -1 || adapter == null) {
			return null;
		}
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			if (adapter.getItemId(first + i) == itemId) {
				return getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Redraws the hover cell over the cells that moved under it.
	 */
	static void handleScrollUpdate(DynamicGridView grid) {
		if (grid.hoverCell != null) {
			grid.invalidate();
		}
	}

	/**
	 * Slides the cells between from and to (the dragged one excepted) from their old places to
	 * the new ones.
	 */
	static void animateSwap(DynamicGridView grid, int from, int to) {
		int columns = grid.getNumColumns();
		if (columns <= 0 && grid.getAdapter() instanceof DynamicGridAdapterBase) {
			columns = ((DynamicGridAdapterBase) grid.getAdapter()).columnCount;
		}
		if (columns <= 0) {
			return;
		}
		int direction = grid.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
		List<Animator> animators = new ArrayList<Animator>();
		for (int pos = Math.min(from, to); pos <= Math.max(from, to); pos++) {
			if (pos == to) {
				continue;
			}
			View view = grid.getViewForId(grid.getAdapter().getItemId(pos));
			if (view == null) {
				continue;
			}
			int oldPos = from < to ? pos + 1 : pos - 1;
			float dx = direction * (oldPos % columns - pos % columns) * (view.getWidth() + grid.getHorizontalSpacing());
			float dy = (oldPos / columns - pos / columns) * (view.getHeight() + grid.getVerticalSpacing());
			animators.add(ObjectAnimator.ofFloat(view, "translationX", dx, 0f));
			animators.add(ObjectAnimator.ofFloat(view, "translationY", dy, 0f));
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(200);
		set.start();
	}
}
