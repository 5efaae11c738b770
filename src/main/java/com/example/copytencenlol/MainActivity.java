/*
 * Hosts the five-tab main screen. onCreate registers the activity with MyApplication, builds one
 * equal-width TextView tab per entry of R.array.tabs inside ll_tabs, and opens tab 0. Pages change
 * only through showTab. It keeps each created fragment in the array and the open index in current,
 * so a page is built once and after that is only hidden or shown.
 */
package com.example.copytencenlol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.xListView.FragmentPage5;

/**
 * 主界面：底部五个标签（资讯、视频、攻略、赛事、闲谈），上方显示所选标签的页面。
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Slot i holds the fragment for tab i once it has been opened and is null before that. The
	 * size of 5 covers the indexes newFragment handles: 0 to 3 plus the default for 4.
	 */
	private final Fragment[] fragments = new Fragment[5];
	private LinearLayout ll_tabs;
	/**
	 * -1 means no tab is open yet, which makes the first showTab skip the hide step.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
		String[] names = getResources().getStringArray(R.array.tabs);
		for (int i = 0; i < names.length; i++) {
			// Copied into a final local so that each click listener keeps its own tab index.
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(names[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			// Width 0 with weight 1 splits the bar equally among all the tabs.
			ll_tabs.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		showTab(0);
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case 0:
			return new ChaoShenFragment();
		case 1:
			return new FragmentPage2();
		case 2:
			return new FragmentPage3();
		case 3:
			return new FragmentPage4();
		// Index 4, and any other value, falls through to FragmentPage5.
		default:
			return new FragmentPage5();
		}
	}

	/** 显示第index个标签的页面；页面第一次显示时才创建，之后只是显示和隐藏。 */
	private void showTab(int index) {
		// Tapping the tab that is already open does nothing, not even recolouring.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			// Example: going from tab 0 to tab 2 the first time hides fragments[0], creates
			// FragmentPage3 and adds it to fl_content. Going back hides [2] and shows [0], which
			// was only hidden, never removed.
			ft.hide(fragments[current]);
		}
		if (fragments[index] == null) {
			fragments[index] = newFragment(index);
			ft.add(R.id.fl_content, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		// commit schedules the change, so the fragments switch after this method returns while the
		// tab colours below change at once.
		ft.commit();
		// The chosen tab takes R.color.titleBack and every other tab the fixed colour.
		for (int i = 0; i < ll_tabs.getChildCount(); i++) {
			((TextView) ll_tabs.getChildAt(i)).setTextColor(i == index ? getResources()
					.getColor(R.color.titleBack) : 0xFF757575);
		}
		// Updated last, so the hide step above used the previous index.
		current = index;
	}
}
