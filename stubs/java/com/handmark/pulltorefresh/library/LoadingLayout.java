/*
 * Part of the pull-to-refresh stand-in (see PullToRefreshBase): the header or footer row. At rest
 * its content is gone, so the row takes no height.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's row, which also shows an arrow image and a progress spinner, this row holds
 * only two text views and collapses by hiding its content.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	static final int PULL = 0;
	static final int RELEASE = 1;
	static final int REFRESHING = 2;

	private final LinearLayout content;
	private final TextView label;
	private final TextView subLabel;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private int state = PULL;
	private boolean shown;

	LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
		super(context);
		pullLabel = pull;
		releaseLabel = release;
		refreshingLabel = refreshing;
		setOrientation(VERTICAL);
		int pad = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setPadding(pad, pad, pad, pad);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(View.GONE);
		content.addView(label);
		content.addView(subLabel);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.setVisibility(View.GONE);
		updateLabel();
	}

	/** Shows the row in the given state. */
	void show(int newState) {
		state = newState;
		shown = true;
		content.setVisibility(View.VISIBLE);
		updateLabel();
	}

	/** Collapses the row and puts it back in the pull state. */
	void hide() {
		state = PULL;
		shown = false;
		content.setVisibility(View.GONE);
		updateLabel();
	}

	boolean isShownRow() {
		return shown;
	}

	int getState() {
		return state;
	}

	private void updateLabel() {
		label.setText(state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel);
	}

	@Override
	public void setPullLabel(CharSequence text) {
		pullLabel = text;
		updateLabel();
	}

	@Override
	public void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
		updateLabel();
	}

	@Override
	public void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
		updateLabel();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
