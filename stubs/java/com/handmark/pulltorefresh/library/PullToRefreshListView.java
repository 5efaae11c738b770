/*
 * Part of the pull-to-refresh stand-in (see PullToRefreshBase): a ListView whose first header row
 * is the pull header and whose footer row is the pull footer. List positions count that header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new InternalListView(context);
		list.addHeaderView(getHeaderLayout(), null, false);
		list.addFooterView(getFooterLayout(), null, false);
		return list;
	}

	// The pull rows take no height at rest, so the list lays out no view for them when they sit
	// right at an edge; the row next to them then counts as the edge row.

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= list.getCount() - 2
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** After the next layout, scrolls the list so that the footer row shows in full. */
	@Override
	protected void onFooterShown() {
		final ListView list = getRefreshableView();
		list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				View footer = getFooterLayout();
				int count = list.getChildCount();
				if (count == 0 || list.getLastVisiblePosition() < list.getCount() - 2) {
					return;
				}
				View last = list.getChildAt(count - 1);
				int bottom;
				if (last == footer) {
					bottom = footer.getBottom();
				} else {
					// The footer sits just past the end, so the list has not laid it out.
					footer.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					bottom = last.getBottom() + list.getDividerHeight() + footer.getMeasuredHeight();
				}
				int overflow = bottom - (list.getHeight() - list.getPaddingBottom());
				if (overflow > 0) {
					list.scrollListBy(overflow);
				}
			}
		});
	}

	/** Gives each touch event to the pull handling first. */
	private class InternalListView extends ListView {

		InternalListView(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			boolean wasPulling = isPulling();
			if (onRefreshableViewTouch(ev)) {
				if (!wasPulling && isPulling()) {
					// The pull takes over the gesture, so the list drops what it started.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
	}
}
