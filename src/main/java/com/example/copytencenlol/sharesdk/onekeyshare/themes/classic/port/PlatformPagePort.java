/*
 * Portrait form of the classic share page, which requests portrait orientation and then supplies
 * its own adapter for the cells when the parent asks.
 */
package com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.port;

import com.example.copytencenlol.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Runs before super.onCreate, so the orientation is requested ahead of any of the parent's
		// setup.
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		// Each call builds a fresh adapter that keeps a reference back to this page.
		return new PlatformPageAdapterPort(this, cells);
	}

}
