/*
 * Second registration step, which collects the user's name and age. onCreate reads email, password
 * and phone from the launching intent. A tap on the title-bar "next" view parses the age and
 * passes all five values to RegisterThirdActivity, then closes this screen. register() builds a
 * RegisterRequest from the fields and installs a one-off server listener before sending the
 * request. Its result or error is shown on the UI thread behind a progress dialog.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.RegisterResult;
import com.synolix.student.requestentity.RegisterRequest;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecondActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "RegisterSecondActivity";

	private String mConfirmPassword;
	private String mEmail;
	private String mLearningTargets;
	private String mName;
	private String mPassword;
	private String mPhone;
	private int mAge;
	/**
	 * Sentinel value that is sent unchanged in the RegisterRequest, since no code here assigns a
	 * level.
	 */
	private int mProficiencyLevel = -1;
	private EditText mAgeEt;
	private EditText mNameEt;
	private Spinner mProficiencyLevelSpinner;
	private StringBuffer mString;
	private TextView mNextTv;
	private TextView mBussinessTv;
	private TextView mDaliyTv;
	private TextView mExamTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_second_step);
		Intent intent = getIntent();
		mEmail = intent.getStringExtra("email");
		mPassword = intent.getStringExtra("password");
		// The confirm field always mirrors the password, so the request carries two equal values.
		mConfirmPassword = mPassword;
		mPhone = intent.getStringExtra("phone");
		initView();
	}

	private void initView() {
		mNameEt = (EditText) findViewById(R.id.et_register2_name);
		mAgeEt = (EditText) findViewById(R.id.et_register2_age);
		mNextTv = (TextView) findViewById(R.id.tv_my_edit);
		mNextTv.setOnClickListener(this);
		setTitle("个人信息");
		mNextTv.setText("下一步");
		mNextTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_my_edit:
			mName = mNameEt.getText().toString();
			// An age that is empty or not a decimal integer gets a field error, and nothing below
			// runs.
			try {
				mAge = Integer.parseInt(mAgeEt.getText().toString());
			} catch (NumberFormatException e) {
				mAgeEt.setError("请输入年龄");
				// Leaves the switch, so validation and navigation are skipped and the user stays
				// on this screen.
				break;
			}
			// validation() returns true, so any parsable age moves on to the next step.
			if (validation()) {
				intent.setClass(this, RegisterThirdActivity.class);
				intent.putExtra("email", mEmail);
				intent.putExtra("password", mPassword);
				intent.putExtra("phone", mPhone);
				intent.putExtra("name", mName);
				intent.putExtra("age", mAge);
				startActivity(intent);
				// Finishing removes this step from the back stack, so Back from the third step
				// does not return here.
				finish();
			}
			break;
		default:
			break;
		}
	}

	private boolean validation() {
		return true;
	}

	// Comma-separated ids of the goals whose background is the filled one
	private String getLearningTargets() {
		// A goal counts as selected when the constant state of its current background equals that
		// of a freshly loaded text_bg_fill, meaning both come from the same drawable resource.
		if (mBussinessTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",1");
		}
		if (mDaliyTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",2");
		}
		if (mExamTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",3");
		}

		// Each id is appended with a leading comma, so the first character is dropped; with
		// business and exam filled, ",1,3" becomes "1,3", and with none filled the result is "".
		return mString.toString().equals("") ? "" : mString.toString().substring(1);
	}

	private void register() {
		// Sends every collected field, including the proficiency level and learning targets held
		// in this activity's fields.
		RegisterRequest registerRequest = new RegisterRequest(mEmail, mPassword, mConfirmPassword, mPhone, mName, mAge, mProficiencyLevel, mLearningTargets);
		remoteDataManager.registerListener = new FromServerListener() {
			RegisterResult result;

			@Override
			public void onSuccess(final String message) {
				try {
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					// The payload is parsed as a JSONObject first, so malformed text is caught as
					// JSONException before Gson maps it.
					result = gson.fromJson(json.toString(), RegisterResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
				}

				// Closing the dialog and showing the message are posted to the main thread,
				// whichever thread delivers the callback.
				RegisterSecondActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(RegisterSecondActivity.this, result.toString());
						Intent intent = new Intent(RegisterSecondActivity.this, MainActivity.class);
						startActivity(intent);
					}
				});
			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				RegisterSecondActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(RegisterSecondActivity.this, errorMessage);
					}
				});
			}
		};
		// The listener is assigned before register() is called, so the response finds it already
		// in place; the progress dialog is not cancelable.
		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "正在注册……", false);
		remoteDataManager.register(registerRequest);
	}

}
