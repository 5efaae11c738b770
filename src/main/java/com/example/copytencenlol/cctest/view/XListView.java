/*
 * A ListView whose constructor adds one header row and one footer row, each a LinearLayout
 * wrapping a centered TextView built by newRowText. The enable methods show or hide only that
 * inner TextView. The stop methods put the default texts back, and setXListViewListener just
 * stores the callback.
 */
package com.example.copytencenlol.cctest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和加载尾的ListView。头部一行在构造时加入并一直保留，
 * 所以列表位置比数据下标多1。调用者都关掉了两种拉动，所以没有拖动手势。
 */
public class XListView extends ListView {

	/** 刷新和加载的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final String HEADER_NORMAL = "下拉刷新";
	private static final String FOOTER_NORMAL = "查看更多";

	private IXListViewListener mListener;
	private TextView mHeaderContent;
	private TextView mFooterContent;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 头部：外层一直在，只隐藏里面的内容
		LinearLayout header = new LinearLayout(context);
		mHeaderContent = newRowText(context, HEADER_NORMAL);
		header.addView(mHeaderContent);
		// The null data and false mean the header cannot be selected or clicked as an item.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterContent = newRowText(context, FOOTER_NORMAL);
		footer.addView(mFooterContent);
		addFooterView(footer, null, false);

		// 默认都开启，由调用者关掉
		setPullRefreshEnable(true);
		setPullLoadEnable(true);
	}

	private static TextView newRowText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER);
		// 10dp top and bottom, e.g. 20 px at density 2.0. The cast truncates, so density 1.33
		// gives 13, not 13.3.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setText(text);
		return tv;
	}

	/** 显示或隐藏刷新头的内容 */
	public void setPullRefreshEnable(boolean enable) {
		// GONE rather than INVISIBLE makes the text take no space while the wrapping row stays in
		// the list.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示或隐藏加载尾的内容 */
	public void setPullLoadEnable(boolean enable) {
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 刷新结束，头部回到原状 */
	public void stopRefresh() {
		mHeaderContent.setText(HEADER_NORMAL);
	}

	/** 加载结束，尾部回到原状 */
	public void stopLoadMore() {
		mFooterContent.setText(FOOTER_NORMAL);
	}
}
