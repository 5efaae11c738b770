/*
 * A screen with a text box and a button; pressing the button shows the typed text in a short
 * toast. It adds itself to MyApplication's activity stack and reports page start and end to Umeng
 * analytics as "发表评论".
 */
package com.example.copytencenlol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.copytencenlol.myApplication.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class iTalkActivity extends Activity {
	EditText ed_iTalkMyThink;//发表内容的文本框
	Button search_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);	//将这个Activity加入到栈里面
		setContentView(R.layout.activity_i_talk);
		ed_iTalkMyThink = (EditText) findViewById(R.id.ed_iTalkMyThink);
		search_button = (Button) findViewById(R.id.search_button);
		// Only focusability is set here; focus is not requested, so the keyboard does not open on
		// its own.
		ed_iTalkMyThink.setFocusable(true);
		search_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String text = ed_iTalkMyThink.getText().toString();
				Toast.makeText(iTalkActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name matches the one passed to onPageEnd in onPause, so both calls measure the
		// same visible period.
		MobclickAgent.onPageStart("发表评论");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发表评论");
		MobclickAgent.onPause(this);
	}
	
}
