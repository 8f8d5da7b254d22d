/*
 * Final registration screen, whose one button opens login and closes this screen.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synolix.student.R;

/**
 * 注册成功，点击按钮去登录
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnExperience;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);

		initView();
	}

	private void initView() {
		mBtnExperience = (Button) findViewById(R.id.btn_experience_it);
		mBtnExperience.setOnClickListener(this);

		setTitle("注册成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_experience_it:
			startActivity(new Intent(this, LoginActivity.class));
			// Finishing keeps this screen off the back stack, so Back from login does not return
			// here.
			finish();
			break;
		default:
			break;
		}
	}
}
