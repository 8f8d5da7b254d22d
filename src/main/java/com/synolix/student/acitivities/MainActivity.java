/*
 * Start screen shown before login, with two buttons that lead to the login flow or to the first
 * registration step. Choosing login closes this screen, while registration leaves it on the back
 * stack to come back to.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synolix.student.R;

/**
 * 未登录时的首页：登录或注册
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnLogin, mBtnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();
		setListener();
	}

	private void initView() {
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
	}

	private void setListener() {
		mBtnLogin.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves both buttons; each case sets its target class before starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// LoginActivity opens this screen again on Back.
			finish();
			break;
		case R.id.btn_register:
			intent.setClass(this, RegisterFirstActivity.class);
			// This screen stays open, so Back from registration returns here.
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
