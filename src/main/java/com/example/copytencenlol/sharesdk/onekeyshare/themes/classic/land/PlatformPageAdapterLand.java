/*
 * Landscape variant of the platform adapter. It only raises the grid's column count from four to
 * six; cells, views and taps work as in the base class.
 */
package com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.land;

import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的格子：每行6个 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getNumColumns() {
		return 6;
	}
}
