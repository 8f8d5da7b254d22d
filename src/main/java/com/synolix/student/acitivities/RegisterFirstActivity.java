/*
 * First registration step: collects email, password, password confirmation and phone number,
 * validates them and passes the three values as extras to RegisterSecondActivity, then finishes.
 * The two WeChat views go to LoginActivity instead. onResume and onPause report the page to
 * MobclickAgent analytics.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synolix.student.R;
import com.synolix.student.util.Tools;
import com.umeng.analytics.MobclickAgent;

public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {

	private TextView mNextStepTv;
	
	private EditText mEmailEt, mPwdEt, mPwdConfirmEt,mPhoneEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first_step);
		initView();
	}

	private void initView() {
		mEmailEt = (EditText) findViewById(R.id.et_register_email);
		mPwdEt = (EditText) findViewById(R.id.et_register_pwd);
		mPwdConfirmEt = (EditText) findViewById(R.id.et_register_pwd_confirm);
		//手机号
		mPhoneEt = (EditText) findViewById(R.id.et_register_phone);
		
		mNextStepTv = (TextView) findViewById(R.id.tv_my_edit);
		mNextStepTv.setVisibility(View.VISIBLE);
		mNextStepTv.setText("下一步");
		
		setTitle("创建账号");

		mNextStepTv.setOnClickListener(this);

		findViewById(R.id.login_weixin_img).setOnClickListener(this);
		findViewById(R.id.login_weixin_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is built, and each branch sets its own target.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_my_edit:
			// With &&, the phone check and its toast run only once every field in validation() has
			// passed.
			if(validation() && judgePhoneNums(mPhoneEt.getText().toString())){
			    intent.setClass(this, RegisterSecondActivity.class);
				intent.putExtra("email", mEmailEt.getText().toString());
				intent.putExtra("password", mPwdEt.getText().toString());
				intent.putExtra("phone", mPhoneEt.getText().toString());
				startActivity(intent);
				finish();
			}
			break;
		case R.id.login_weixin_img: // 微信登陆
		case R.id.login_weixin_tv:
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * 校验输入，密码须为字母和数字的组合
	 * 
	 * @return
	 */
	private boolean validation() {
		// Every check runs even after a failure, so all bad fields are flagged in one pass.
		boolean isValid = true;
		// String.matches must match the whole input, so the split placement of ^ and $ changes
		// nothing; the password must be letters and digits only, with at least one of each, e.g.
		// "abc123" and "123abc" pass, "abcdef" and "abc12!" fail.
		String reg = "^(\\d+[A-Za-z]+[A-Za-z0-9]*)|([A-Za-z]+\\d+[A-Za-z0-9]*)$";

		if (mEmailEt.length() == 0) {
			mEmailEt.setError(getString(R.string.err_msg_user_name));
			isValid = false;
		}

		if (mPwdEt.length() == 0) {
			mPwdEt.setError(getString(R.string.err_msg_password));
			isValid = false;
		}
		
		if (mPwdConfirmEt.length() == 0) {
			mPwdConfirmEt.setError(getString(R.string.err_msg_password_comfirm));
			isValid = false;
		}

		// A mismatch is reported through Tools.showInfo rather than a field error, since it
		// concerns two fields.
		if (!mPwdEt.getText().toString().equals(mPwdConfirmEt.getText().toString())) {
			isValid = false;
			Tools.showInfo(this, getString(R.string.err_msg_password_unequal));
		}
		
		if (!mPwdEt.getText().toString().matches(reg)) {
			isValid = false;
			Tools.showInfo(this, getString(R.string.err_msg_password_formate));
		}

		return isValid;
	}

	/**
	 * 验证是否是手机号码
	 * @param phoneNums
	 * @return
	 */
	private boolean judgePhoneNums(String phoneNums){  
		boolean result = false;
		// Example: "13812345678" has 11 characters and matches, while "12812345678" fails on its
		// second digit.
		if(isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)){  
			result=true;  
        }else{  
        	Toast.makeText(this, "手机号码输入有误", Toast.LENGTH_SHORT).show();  
        }  
        
        return result;  
    }  
     
    /** 
     * 判断一个字符串的位数 
     * @param str 
     * @param length 
     * @return 
     */  
    public static boolean isMatchLength(String str, int length) {  
        // An empty string returns false before the length comparison.
        if (str.isEmpty()) {  
            return false;  
        } else {  
            return str.length() == length ? true : false;  
        }  
    }  
     
    /** 
     * 验证手机格式 
     */  
    public static boolean isMobileNO(String mobileNums) {  
        /** 
         * 第一位必定为1，第二位必定为3或5或8，其他位置的可以为0-9 
         */  
        String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。  
        // TextUtils.isEmpty treats both null and "" as empty, so either returns false without
        // reaching the regex.
        if (TextUtils.isEmpty(mobileNums)) {  
            return false;  
        } else {  
            return mobileNums.matches(telRegex);  
        }  
    }  
}
