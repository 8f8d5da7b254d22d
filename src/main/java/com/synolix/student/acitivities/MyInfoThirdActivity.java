/*
 * Last step of the profile edit flow: it shows four proficiency-level buttons, lets the user pick
 * one, and on "save" uploads the whole profile through remoteDataManager before opening
 * HomePageActivity. Name, age and learning targets arrive as intent extras from the goal step.
 * Email, phone, the starting level and the remaining profile fields come from
 * remoteDataManager.studentInfoResult, and the user id comes from loginResult. Each network call
 * registers its FromServerListener on remoteDataManager before starting the request. The callbacks
 * then switch to the UI thread to close the progress dialog and show a message.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.RegisterResult;
import com.synolix.student.net.response.StudentInfoResult;
import com.synolix.student.requestentity.UploadProfileRequest;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoThirdActivity extends BaseActivity implements
		View.OnClickListener {

	private String mEmail, mPassword, mConfirmPassword;

	private Button mLevel0Btn, mLevel1Btn, mLevel2Btn, mLevel3Btn, mSelectedBtn;

	private TextView mNextTv;

	/**
	 * Level 0 to 3, matching btn_level_0 to btn_level_3; initView replaces it with the stored
	 * level.
	 */
	private int mProficiencyLevel = 0;

	private String mName, mPhone;

	private String mLearningTargets;

	private int mAge;

	private StringBuffer mString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_four);

		Intent intent = getIntent();
		mName = intent.getStringExtra("name");
		mAge = intent.getIntExtra("age", 0);
		mLearningTargets = intent.getStringExtra("learningTargets");

		initView();
		// Must follow initView, which loads the stored level that this highlights.
		setView();
	}

	private void setView() {
		
		// Only levels 0 to 3 highlight a button; any other stored level leaves all four with their
		// layout backgrounds.
		if(mProficiencyLevel == 0){
			mLevel0Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		}else if(mProficiencyLevel == 1){
			mLevel1Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		}else if(mProficiencyLevel == 2){
			mLevel2Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		}else if(mProficiencyLevel == 3){
			mLevel3Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		}
	}

	private void initView() {

		mLevel0Btn = (Button) findViewById(R.id.btn_level_0);
		mSelectedBtn = mLevel0Btn;
		mLevel1Btn = (Button) findViewById(R.id.btn_level_1);
		mLevel2Btn = (Button) findViewById(R.id.btn_level_2);
		mLevel3Btn = (Button) findViewById(R.id.btn_level_3);
		mNextTv = (TextView) findViewById(R.id.tv_my_edit);
		mLevel0Btn.setOnClickListener(this);
		mLevel1Btn.setOnClickListener(this);
		mLevel2Btn.setOnClickListener(this);
		mLevel3Btn.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		setTitle("个人信息");
		mNextTv.setVisibility(View.VISIBLE);
		mNextTv.setText("保存");
		// Read after the buttons are bound so the stored level, email and phone are ready for
		// setView and upProfile.
		mProficiencyLevel = remoteDataManager.studentInfoResult.getProficiencyLevel();
		mEmail = remoteDataManager.studentInfoResult.getEmail();
		mPhone = remoteDataManager.studentInfoResult.getPhoneNumber();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_my_edit:
			upProfile();
			break;
		case R.id.btn_level_0:
			// Each level click empties all four buttons first, so afterwards exactly one shows the
			// filled button background.
			clearAllBg();
			mLevel0Btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button));
			mProficiencyLevel = 0;
			break;
		case R.id.btn_level_1:
			clearAllBg();
			mLevel1Btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button));
			mProficiencyLevel = 1;
			break;
		case R.id.btn_level_2:
			clearAllBg();
			mLevel2Btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button));
			mProficiencyLevel = 2;
			break;
		case R.id.btn_level_3:
			clearAllBg();
			mLevel3Btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button));
			mProficiencyLevel = 3;
			break;
		}
	}

	/**
	 * Resets every level button to button_empty; callers then fill the chosen one.
	 */
	private void clearAllBg() {
		mLevel0Btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_empty));
		mLevel1Btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_empty));
		mLevel2Btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_empty));
		mLevel3Btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_empty));
	}

	private void upProfile() {
		// Values edited in this flow come from this screen's fields; everything else is copied
		// from studentInfoResult, so the upload carries the student's existing values.
		UploadProfileRequest uploadProfileRequest = new UploadProfileRequest(mEmail, mPassword,
				mConfirmPassword, mPhone, mName, mAge, mProficiencyLevel,
				mLearningTargets);
		uploadProfileRequest.setId(remoteDataManager.loginResult.getUserId());
		uploadProfileRequest.setCreatedOn(remoteDataManager.studentInfoResult.getCreateOn());
		uploadProfileRequest.setExternalldentifier(remoteDataManager.studentInfoResult.getExternalIdentifier());
		uploadProfileRequest.setFavoriteTeachers(remoteDataManager.studentInfoResult.getFavoriteTeachers());
		LogUtil.e("favoriteteachers","favoriteteachers"+remoteDataManager.studentInfoResult.getFavoriteTeachers());
		uploadProfileRequest.setLastModifiedOn(remoteDataManager.studentInfoResult.getLastModifiedOn());
		uploadProfileRequest.setLoginType(remoteDataManager.studentInfoResult.getLoginType());
		uploadProfileRequest.setPoints(remoteDataManager.studentInfoResult.getPoints());
		uploadProfileRequest.setProfileImgUrl(remoteDataManager.studentInfoResult.getProfileImgUrl());
		// The listener is stored on remoteDataManager and is set before upPro, at the end of this
		// method, starts the upload.
		remoteDataManager.putStuProListener = new FromServerListener() {

			RegisterResult result;

			@Override
			public void onSuccess(String message) {

				// A parse failure is only printed; the success message and navigation below still
				// run.
				try {
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					result = gson.fromJson(json.toString(),
							RegisterResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// UI work goes through runOnUiThread so it runs on the main thread, whichever
				// thread delivers the callback.
				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(MyInfoThirdActivity.this, "保存信息成功");
						Intent intent = new Intent();
						intent.setClass(MyInfoThirdActivity.this,
								HomePageActivity.class);
						intent.putExtra("comefromcalendar", 10);
						// NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back
						// from the home page cannot return to these edit steps.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});

			}

			@Override
			public void onError(String errorCode, String errorMessage) {

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						// The server's error message is shown as-is, unlike the fixed success
						// message.
						Tools.showInfo(MyInfoThirdActivity.this, errorMessage);
					}
				});
			}

		};

		NetworkUtil.checkNetworkState(this);

		// The progress dialog stays up until one of the listener callbacks closes it on the UI
		// thread.
		Tools.showProgressDialog(MyInfoThirdActivity.this, "加载中……", false);
		remoteDataManager.upPro(uploadProfileRequest);
	}

	private void getStudentInfo(){
		// Fetches the student record and replaces the shared studentInfoResult with it, which the
		// other profile screens read.
		remoteDataManager.getStudentInfoListener = new FromServerListener() {


			@Override
			public void onSuccess(String message) {

				try {
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					// If parsing throws, this assignment is skipped and studentInfoResult keeps
					// its previous value.
					remoteDataManager.studentInfoResult = gson.fromJson(
							json.toString(), StudentInfoResult.class);
					LogUtil.i("studentinfo",remoteDataManager.studentInfoResult.getPhoneNumber()+"  "+"age "+remoteDataManager.studentInfoResult.getAge());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
					}
				});

			}

			@Override
			public void onError(String errorCode, String errorMessage) {

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						// A failed fetch is reported with the fixed text "Save failed" rather than
						// the server's message.
						Tools.showInfo(MyInfoThirdActivity.this, "保存失败");
					}
				});

			}

		};

		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(MyInfoThirdActivity.this, "加载中……", false);
		remoteDataManager.getStudentInfo();
	}
}
