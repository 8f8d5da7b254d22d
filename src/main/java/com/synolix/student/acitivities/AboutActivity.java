/*
 * Shows the about screen titled with the about_us string and connects its contact button. Clicks
 * go to onClick, which switches on the view id and calls contact for the contact button.
 */
package com.synolix.student.acitivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.util.StringUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView mTvVersion;
	private Button mBtnContactUs;
	
	private static String TAG = "AboutActivity";
	StringUtils strutil = new StringUtils();
	String params = "";
	private boolean hasSendJson = false;
	
	private Context mContext;
	private SharedPreferences sp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_about);
		
		initView();
		setListener();
	}
	
	/**
	 * Only the contact button is looked up, and setListener depends on it being set first.
	 * onCreate therefore calls this method before setListener.
	 */
	private void initView() {
		mBtnContactUs = (Button) findViewById(R.id.btn_contact_us);
		
		setTitle(getString(R.string.about_us));
	}
	
	private void setListener() {
		mBtnContactUs.setOnClickListener(this);
	}
	
	
	/**
	 * Ids other than btn_contact_us are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_contact_us:
			contact();
			break;
		default:
			break;
		}
	}
	
	private void contact() {
		
	}

}
