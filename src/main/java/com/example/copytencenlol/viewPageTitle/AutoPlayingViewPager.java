/*
 * A banner that stacks a ViewPager under a one-line caption strip and advances it on a timer.
 * initialize stores the items. build turns each item into a center-cropped ImageView loaded by
 * Picasso and installs a pager adapter over those views. startPlaying posts a main-thread task
 * that turns the page every 3 seconds. build and the page-change listener keep the caption in step
 * with the current page, and taps on a page go to the optional click listener with its position
 * and link.
 */
package com.example.copytencenlol.viewPageTitle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.copytencenlol.entity.AutoPlayInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条的自动轮播图：子View 0 是ViewPager，子View 1 是压在底部的标题。
 * 用法：initialize(...).build()，再 startPlaying()。
 */
public class AutoPlayingViewPager extends FrameLayout {

	/** 轮播间隔 */
	private static final long INTERVAL = 3000;

	/** 点击某一页 */
	public interface OnPageItemClickListener {
		void onPageItemClick(int position, String adLink);
	}

	private final ViewPager mPager;
	private final TextView mTitle;
	/**
	 * Bound to the main looper, so the timer task touches views on the UI thread whichever thread
	 * calls startPlaying.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Starts empty so showTitle works before initialize. initialize replaces it with the caller's
	 * list without copying it.
	 */
	private List<AutoPlayInfo> mInfos = new ArrayList<AutoPlayInfo>();
	private Context mContext;
	private OnPageItemClickListener mListener;

	private final Runnable mPlayTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = mPager.getAdapter();
			// The adapter is read on each run, so before build, or with no items, the task only
			// reschedules itself.
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 0) {
				// With 3 pages: 0 to 1, 1 to 2, then (2+1) % 3 = 0.
				int next = (mPager.getCurrentItem() + 1) % count;
				// 回到第一页时直接跳过去，不倒着滑过所有页
				mPager.setCurrentItem(next, next != 0);
			}
			// Reposts itself each time, so the loop keeps running until its callbacks are removed,
			// which only startPlaying does before posting again.
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public AutoPlayingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setBackgroundColor(0x88000000);
		mTitle.setSingleLine(true);
		// 6dp base padding: at density 2.0 that is 12 px top and bottom and 24 px left and right.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		mTitle.setPadding(pad * 2, pad, pad * 2, pad);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		// Only onPageSelected does work, so the caption follows every page change, whether swiped
		// or timed.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** 保存要轮播的数据 */
	public AutoPlayingViewPager initialize(List<AutoPlayInfo> infos, Context context) {
		// build must follow, because pages are only created there.
		mInfos = infos;
		// Replaces the constructor's context as the one used for the ImageViews and Picasso.
		mContext = context;
		return this;
	}

	/** 每条数据做一页图片，并显示当前页标题 */
	public void build() {
		final List<ImageView> pages = new ArrayList<ImageView>();
		for (int i = 0; i < mInfos.size(); i++) {
			final int position = i;
			final AutoPlayInfo info = mInfos.get(i);
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Picasso loads the image asynchronously, so the page may show empty until the
			// download finishes.
			Picasso.with(mContext).load(info.getImageUrl()).into(iv);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked at tap time, so a listener set after build still gets clicks.
					if (mListener != null) {
						mListener.onPageItemClick(position, info.getAdLinks());
					}
				}
			});
			pages.add(iv);
		}
		// All page views are made up front. instantiateItem only attaches the stored view and
		// destroyItem detaches it, so a page keeps its loaded image between visits.
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Shows the caption for whatever page is current once the adapter is in place.
		showTitle(mPager.getCurrentItem());
	}

	/** 每隔几秒翻到下一页，最后一页后回到第一页；重复调用只保留一个定时 */
	public void startPlaying() {
		// Removing first means a second call restarts the 3-second wait instead of starting a
		// second loop.
		mHandler.removeCallbacks(mPlayTask);
		mHandler.postDelayed(mPlayTask, INTERVAL);
	}

	public void setOnPageItemClickListener(OnPageItemClickListener l) {
		mListener = l;
	}

	private void showTitle(int position) {
		// A position outside the list, such as one left over from an older list, clears the
		// caption instead of throwing.
		if (position >= 0 && position < mInfos.size()) {
			mTitle.setText(mInfos.get(position).getTitle());
		} else {
			mTitle.setText("");
		}
	}
}
