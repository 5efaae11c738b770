/*
 * Portrait variant of the platform adapter. It returns four columns, the same as the base class,
 * and changes nothing else.
 */
package com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.port;

import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的格子：每行4个 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getNumColumns() {
		return 4;
	}
}
