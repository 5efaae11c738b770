/*
 * Adapter over the platform list that also handles taps. getView shows each cell as a centered
 * TextView with the platform's name, reusing convertView when one is given. onItemClick passes the
 * tapped platform to PlatformPage. Every cell must be a Platform, since both methods cast without
 * checking.
 */
package com.example.copytencenlol.sharesdk.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台格子的适配器：每格显示平台名，点格子交给PlatformPage分享
 */
public class PlatformPageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final PlatformPage page;
	private final ArrayList<Object> cells;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
		this.page = page;
		this.cells = cells;
	}

	/** GridView的列数 */
	public int getNumColumns() {
		// Four columns here; the landscape and portrait subclasses override this.
		return 4;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(parent.getContext());
			tv.setGravity(Gravity.CENTER);
			// 16dp of vertical padding, e.g. 32 px at density 2.0. It is set only on new views,
			// because reused ones already carry it.
			int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
			tv.setPadding(0, pad, 0, pad);
		}
		tv.setText(((Platform) cells.get(position)).getName());
		return tv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes straight into cells, because the grid has no header rows.
		page.onPlatformSelected((Platform) cells.get(position));
	}
}
