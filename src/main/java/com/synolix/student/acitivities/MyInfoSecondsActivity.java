/*
 * Goal-selection step of the profile edit flow: it receives name and age from the launching
 * intent, shows three learning-goal toggles filled in from remoteDataManager.studentInfoResult,
 * and on "next" passes the collected values to MyInfoThirdActivity. Selection lives only in each
 * goal view's background drawable, and getLearningTargets turns the filled goals into a
 * comma-separated code list. The title is set to "Personal information", and the tv_my_edit view
 * is relabelled "Next step" and made visible.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synolix.student.R;

public class MyInfoSecondsActivity extends BaseActivity implements
		View.OnClickListener {

	private String mEmail, mPassword, mConfirmPassword;

	private EditText mAgeEt;

	private TextView mNextTv;

	private Spinner mProficiencyLevelSpinner;

	private int mProficiencyLevel = -1;

	private String mName, mPhone;

	private TextView mBussinessTv, mDaliyTv, mExamTv;

	private String mLearningTargets;

	private int mAge;

	private StringBuffer mString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_third);

		Intent intent = getIntent();
		mName = intent.getStringExtra("name");
		// Age defaults to 0 when the intent has no "age" extra.
		mAge = intent.getIntExtra("age", 0);
		initView();
		// Created before setView and before any click can reach getLearningTargets, which appends
		// into it.
		mString = new StringBuffer("");
		setView();
	}

	private void setView() {

		setTargets();
	}

	private void initView() {

		mBussinessTv = (TextView) findViewById(R.id.tv_goal_bussiness);
		mDaliyTv = (TextView) findViewById(R.id.tv_goal_daily);
		mExamTv = (TextView) findViewById(R.id.tv_goal_exam);
		mNextTv = (TextView) findViewById(R.id.tv_my_edit);
		mNextTv.setOnClickListener(this);
		setTitle("个人信息");
		mNextTv.setText("下一步");
		mNextTv.setVisibility(View.VISIBLE);
		mBussinessTv.setOnClickListener(this);
		mDaliyTv.setOnClickListener(this);
		mExamTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Built on every click but only used by the next-step case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_goal_bussiness:
			// A goal is selected when its current background has the same constant state as
			// text_bg_fill; a click flips it between text_bg_fill and text_bg_null.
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
		case R.id.tv_my_edit:
			// Targets are computed from the backgrounds at the moment of the click, for example
			// "2,3" when daily and exam are filled.
			mLearningTargets = getLearningTargets();
			if (validation()) {
				// The third step reads name, age and learningTargets from these extras; it takes
				// email and phone from studentInfoResult instead.
				intent.setClass(MyInfoSecondsActivity.this,
						MyInfoThirdActivity.class);
				intent.putExtra("email", mEmail);
				intent.putExtra("password", mPassword);
				intent.putExtra("phone", mPhone);
				intent.putExtra("name", mName);
				intent.putExtra("age", mAge);
				intent.putExtra("learningTargets", mLearningTargets);
				startActivity(intent);
			}
		}
	}

	private void setTargets() {

		// Null stored targets leave all three goals unfilled; otherwise each code found by
		// contains fills its goal, so "1" fills only business.
		if (remoteDataManager.studentInfoResult.getLearningTargets() != null) {

			if (remoteDataManager.studentInfoResult.getLearningTargets()
					.contains("1")) {
				mBussinessTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}

			if (remoteDataManager.studentInfoResult.getLearningTargets()
					.contains("2")) {
				mDaliyTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}

			if (remoteDataManager.studentInfoResult.getLearningTargets()
					.contains("3")) {
				mExamTv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_bg_fill));
			}
		}
	}

	private boolean validation() {

		return true;
	}

	private String getLearningTargets() {

		// start from an empty list so repeated clicks don't duplicate targets
		mString.setLength(0);
		// Each filled goal appends a comma and its code in the fixed order 1, 2, 3, whatever the
		// click order was.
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
		// The leading comma is cut off, so ",1,2" becomes "1,2"; no filled goals yields an empty
		// string.
		return !mString.toString().equals("") ? mString.toString().substring(1)
				: "";
	}
}
