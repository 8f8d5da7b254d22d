/*
 * Second step of editing the student's profile: it fills in name, phone, learning goals and
 * proficiency level from remoteDataManager.studentInfoResult, and lets the user toggle goals and
 * pick a level. onCreate must run initView before setView, because setView writes into the views
 * that initView looks up. Goal selection is kept only in each goal view's background drawable.
 * When the finish view is clicked, getLearningTargets reads those backgrounds back into a
 * comma-separated list.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.util.LogUtil;

public class MyInfoSecondActivity extends BaseActivity implements View.OnClickListener{

	@SuppressWarnings("unused")
	private static final String TAG = "RegisterSecondActivity";

	/**
	 * Email and password come from the launching intent's extras, and the confirmation copy is set
	 * equal to the password.
	 */
	private String mEmail, mPassword, mConfirmPassword;

	private EditText mNameEt, mPhoneEt;

	private TextView mFinishTv;

	private Spinner mProficiencyLevelSpinner;

	/**
	 * Spinner position of the chosen level; it stays -1 until onItemSelected first reports a
	 * position.
	 */
	private int mProficiencyLevel = -1;

	private String mName, mPhone;

	private TextView mBussinessTv, mDaliyTv, mExamTv;

	private String mLearningTargets;

	private int mAge;

	/**
	 * Reusable buffer for building the targets list; each getLearningTargets call resets it.
	 */
	private StringBuffer mString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_second);
		Intent intent = getIntent();
		mEmail = intent.getStringExtra("email");
		mPassword = intent.getStringExtra("password");
		mConfirmPassword = mPassword;
		initView();
		setView();
		// These are read after setView, so they hold the values filled in from studentInfoResult,
		// not anything the user types later.
		mName = mNameEt.getText().toString();
		mPhone = mPhoneEt.getText().toString();
		mString = new StringBuffer("");
	}

	private void setView() {

		mNameEt.setText(remoteDataManager.studentInfoResult.getName());
		LogUtil.i("studentinfo=====name",remoteDataManager.studentInfoResult.getName());
		mPhoneEt.setText(remoteDataManager.studentInfoResult.getPhoneNumber());
		setTargets();
		// The stored level is used directly as the spinner position, so level 2 selects the third
		// entry.
		mProficiencyLevelSpinner.setSelection(remoteDataManager.studentInfoResult.getProficiencyLevel());
	}
	
	private void setTargets() {
		
		// Matching uses contains on the stored string, so a stored value such as "1,3" fills the
		// business and exam goals and leaves daily empty.
		if(remoteDataManager.studentInfoResult.getLearningTargets().contains("1")){
			mBussinessTv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_bg_fill));
		}
		
		if(remoteDataManager.studentInfoResult.getLearningTargets().contains("2")){
			mDaliyTv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_bg_fill));
		}
		
		if(remoteDataManager.studentInfoResult.getLearningTargets().contains("3")){
			mExamTv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_bg_fill));
		}
	}

	private void initView() {

		mNameEt = (EditText) findViewById(R.id.et_register2_name);
		mPhoneEt = (EditText) findViewById(R.id.et_register2_phone);

		mProficiencyLevelSpinner = (Spinner) findViewById(R.id.spinner_proficiency_level);

		mBussinessTv = (TextView) findViewById(R.id.tv_goal_bussiness);
		mDaliyTv = (TextView) findViewById(R.id.tv_goal_daily);
		mExamTv = (TextView) findViewById(R.id.tv_goal_exam);

		mFinishTv = (TextView) findViewById(R.id.tv_register2_finish);
		mFinishTv.setOnClickListener(this);

		mBussinessTv.setOnClickListener(this);
		mDaliyTv.setOnClickListener(this);
		mExamTv.setOnClickListener(this);

		// The listener only records the position; nothing else reacts to a change of level.
		mProficiencyLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				mProficiencyLevel = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_register2_finish:
			// Targets are rebuilt from the goal backgrounds at click time, so they reflect every
			// toggle made since the screen opened.
			mLearningTargets = getLearningTargets();
			if (validation()) {
				register();
			}
			break;
		case R.id.tv_goal_bussiness:
			// A goal counts as selected when its current background shares a constant state with
			// text_bg_fill; each click swaps it between text_bg_fill and text_bg_null.
			if (mBussinessTv
					.getBackground()
					.getCurrent()
					.getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill)
							.getConstantState())) {
				mBussinessTv
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.text_bg_null));
			} else {
				mBussinessTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}
			break;
		case R.id.tv_goal_daily:
			if (mDaliyTv
					.getBackground()
					.getCurrent()
					.getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill)
							.getConstantState())) {
				mDaliyTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_null));
			} else {
				mDaliyTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}
			break;
		case R.id.tv_goal_exam:
			if (mExamTv
					.getBackground()
					.getCurrent()
					.getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill)
							.getConstantState())) {
				mExamTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_null));
			} else {
				mExamTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}
			break;
		}

	}

	private boolean validation() {

		return true;
	}

	private String getLearningTargets() {

		// start from an empty list so repeated clicks don't duplicate targets
		mString.setLength(0);
		// Each filled goal appends a comma and its code; with business and exam filled the buffer
		// becomes ",1,3".
		if (mBussinessTv
				.getBackground()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.text_bg_fill)
						.getConstantState())) {
			mString.append(",1");
		}
		if (mDaliyTv
				.getBackground()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.text_bg_fill)
						.getConstantState())) {
			mString.append(",2");
		}
		if (mExamTv
				.getBackground()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.text_bg_fill)
						.getConstantState())) {
			mString.append(",3");
		}
		// Dropping the first character removes the leading comma, giving "1,3"; with no goals
		// filled the result is an empty string.
		return !mString.toString().equals("")?mString.toString().substring(1):""; 
	}

	private void register() {

	}
}
