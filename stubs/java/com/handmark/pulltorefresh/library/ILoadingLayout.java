/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout, written here because the app calls
 * methods no served build has: the labels of a pull header or footer.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** Shown while pulling, before the release point. */
	void setPullLabel(CharSequence label);

	/** Shown while pulling past the release point. */
	void setReleaseLabel(CharSequence label);

	/** Shown while refreshing. */
	void setRefreshingLabel(CharSequence label);

	/** A second line under the label; hidden when empty. */
	void setLastUpdatedLabel(CharSequence label);
}
