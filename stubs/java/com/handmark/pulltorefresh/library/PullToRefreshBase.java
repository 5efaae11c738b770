/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), written here because
 * the app calls isShownHeader()/isShownFooter(), which no served build has. A vertical layout
 * holding the refreshable view; the subclass puts the header and footer rows into that view and
 * feeds its touch events to onRefreshableViewTouch.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the view can be pulled. */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far a pull must go before letting go starts a refresh. */
	private static final int RELEASE_DISTANCE_DP = 50;

	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final ILoadingLayout proxy;
	private final int touchSlop;
	private final int releaseDistance;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	/** The row being pulled in the current gesture, or null. */
	private LoadingLayout pulling;
	private boolean refreshing;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerLayout = new LoadingLayout(context, "下拉刷新", "松开即可刷新", "正在刷新");
		footerLayout = new LoadingLayout(context, "上拉加载更多", "松开即可加载", "正在加载");
		proxy = new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				headerLayout.setPullLabel(label);
				footerLayout.setPullLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				headerLayout.setReleaseLabel(label);
				footerLayout.setReleaseLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				headerLayout.setRefreshingLabel(label);
				footerLayout.setRefreshingLabel(label);
			}

			public void setLastUpdatedLabel(CharSequence label) {
				headerLayout.setLastUpdatedLabel(label);
				footerLayout.setLastUpdatedLabel(label);
			}
		};
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (RELEASE_DISTANCE_DP * getResources().getDisplayMetrics().density + 0.5f);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Creates the inner view; it must not take this view's attributes such as its id. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the inner view is scrolled to its start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the inner view is scrolled to its end. */
	protected abstract boolean isReadyForPullEnd();

	/** Called when the footer row becomes shown, so the subclass can bring it into sight. */
	protected void onFooterShown() {
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/** True while the header row is shown: during a pull from the start or its refresh. */
	public boolean isShownHeader() {
		return headerLayout.isShownRow();
	}

	/** True while the footer row is shown: during a pull from the end or its refresh. */
	public boolean isShownFooter() {
		return footerLayout.isShownRow();
	}

	/** Labels that apply to both the header and the footer. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return proxy;
	}

	/** Ends a refresh: hides both rows and puts them back in the pull state. */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		headerLayout.hide();
		footerLayout.hide();
	}

	LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	boolean isPulling() {
		return pulling != null;
	}

	/**
	 * Handles a touch event of the refreshable view. Returns true when the event belongs to a
	 * pull, in which case the refreshable view must not handle it itself.
	 */
	boolean onRefreshableViewTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (refreshing) {
				return false;
			}
			float dy = ev.getY() - startY;
			if (pulling == null) {
				boolean startReady = mode != Mode.PULL_FROM_END && isReadyForPullStart();
				boolean endReady = mode != Mode.PULL_FROM_START && isReadyForPullEnd();
				if (startReady && dy > touchSlop) {
					pulling = headerLayout;
				} else if (endReady && dy < -touchSlop) {
					pulling = footerLayout;
				} else {
					if (!startReady && !endReady) {
						// The list scrolls meanwhile; a pull counts from where it reaches an end.
						startY = ev.getY();
					}
					return false;
				}
			}
			float distance = pulling == headerLayout ? dy : -dy;
			if (distance <= 0) {
				pulling.hide();
			} else {
				boolean wasShown = pulling.isShownRow();
				pulling.show(distance >= releaseDistance ? LoadingLayout.RELEASE : LoadingLayout.PULL);
				if (!wasShown && pulling == footerLayout) {
					onFooterShown();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling == null) {
				return false;
			}
			LoadingLayout row = pulling;
			pulling = null;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && row.isShownRow()
					&& row.getState() == LoadingLayout.RELEASE) {
				refreshing = true;
				row.show(LoadingLayout.REFRESHING);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				row.hide();
			}
			return true;
		default:
			return pulling != null;
		}
	}
}
