/*
 * Shows the single web address passed in the "imageUrl" extra in a full-screen WebView with a
 * tinted status bar, a close control that finishes the activity and a progress bar driven by the
 * page's load progress. onCreate registers the activity with MyApplication and sets up the window,
 * then calls initView, which must run before loadUrl because it assigns the WebView.
 */
package com.example.copytencenlol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.copytencenlol.myApplication.MyApplication;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class FirstImageWeb_Activity extends Activity {
	WebView wv_ImageUrl;
	String imageUrl;
	TextView tv_close;
	//设置的进度条
	ProgressBar bar;
	/**
	 * 设置状态栏是否透明
	 *
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit: OR adds it, AND with its complement
        // removes it, and all other flags are kept before the attributes are written back.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView comes after requestWindowFeature, because window features must be
		// requested before content is added.
		setContentView(R.layout.activity_first_image_web);
		
		//设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag exists from KitKat on, so older versions skip it, while the tint manager
            // below is applied on every version.
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.titleBack);
		
		initView();
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("imageUrl");
		wv_ImageUrl.loadUrl(imageUrl);
		//点击关闭事件
	tv_close.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			finish();
		}
	});
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("JavascriptInterface")
	public void initView() {
		wv_ImageUrl=(WebView) findViewById(R.id.wv_ImageUrl);
		bar=(ProgressBar) findViewById(R.id.myProgressBar);
		tv_close=(TextView) findViewById(R.id.tv_close);
		
		WebSettings settings = wv_ImageUrl.getSettings();
		//Javascript获取权限
		settings.setJavaScriptEnabled(true);
		//显示缩放控件
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
        settings.setUseWideViewPort(false);
        
		wv_ImageUrl.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each link is loaded in this same WebView and true is returned, so navigation
				// stays here instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}
		});
		wv_ImageUrl.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				//当页面加载进度加载到100的时候，进度条应该消失不见，进度条已经作完了。
				if(newProgress==100){
					bar.setVisibility(View.INVISIBLE);
				}else{
					//当进度条为不可见时。先让进度条可见，当进度作到100%时候进度条消失
					if(View.INVISIBLE==bar.getVisibility()){
						bar.setVisibility(View.VISIBLE);
					}
					//至于进度条的作多少，可以调用setProgress设置。
					bar.setProgress(newProgress);
				}
				//别忘了调用父类的方法
				super.onProgressChanged(view, newProgress);
			}
		});
		wv_ImageUrl.reload();
	}
	
	
}
