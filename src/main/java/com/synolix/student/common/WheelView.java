/*
 * Vertical picker that always holds five child views: the current item in the middle at full
 * opacity, and two neighbours on each side at 40%, padded with empty rows past either end. Every
 * change of the current item rebuilds all five rows from the adapter. Touch handling turns drags
 * into whole-item steps and turns a tap on a neighbour into a jump to it.
 */
package com.synolix.student.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.synolix.student.adapters.WheelViewAdapter;

/**
 * 滚轮选择器：竖排显示当前项（中间）和上下各两项。手指上下拖动一项的高度就换一项，
 * 点上面或下面的项则把它移到中间。
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;

	private float lastTouchY;
	private float downY;
	private boolean isScrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围时取最近的一项
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// With 10 items, -3 becomes 0 and 12 becomes 9; an unchanged index skips the rebuild.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			currentItem = index;
			buildItems();
		}
	}

	// 重新生成可见的各项，当前项在中间
	private void buildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = VISIBLE_ITEMS / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			View item;
			if (index >= 0 && index < viewAdapter.getItemsCount()) {
				// With a null convertView, each rebuild inflates new rows instead of reusing the
				// old ones.
				item = viewAdapter.getItem(index, null, this);
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			item.setAlpha(i == 0 ? 1f : 0.4f);
			addView(item);
		}
	}

	private float getItemHeight() {
		// Children have zero height before the first layout, so 40 dp is used until then.
		if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			return getChildAt(0).getHeight();
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastTouchY = downY;
			isScrolling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastTouchY;
			// Moving more than a quarter of an item from the press point makes this a drag rather
			// than a tap.
			if (Math.abs(event.getY() - downY) > getItemHeight() / 4) {
				isScrolling = true;
			}
			// 手指向上拖动显示后面的项
			int steps = (int) (dy / getItemHeight());
			// Truncation keeps the remainder: with 100 px items, dy = -250 gives steps -2, the
			// item moves 2 forward, and lastTouchY shifts by 200, so the last 50 px count toward
			// the next step.
			if (steps != 0) {
				setCurrentItem(currentItem - steps);
				lastTouchY += steps * getItemHeight();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!isScrolling) {
				// 点击：被点的项移到中间
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
						// Child i sits i - 2 slots from the centre, so tapping the top row moves
						// back two; clamping handles the empty rows.
						setCurrentItem(currentItem + i - VISIBLE_ITEMS / 2);
						break;
					}
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
