/*
 * Third registration step, where the user picks learning goals. onCreate receives email, password,
 * phone, name and age from the second step. Tapping one of the three goal views flips its
 * background between the filled and empty drawables, and that background is the only record of the
 * choice. A tap on "next" turns the filled goals into a comma-separated id list and forwards it
 * with the earlier values to RegisterFourActivity. This activity then finishes.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synolix.student.R;

public class RegisterThirdActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "RegisterSecondActivity";

	private String mConfirmPassword;
	private String mEmail;
	private String mLearningTargets;
	private String mName;
	private String mPassword;
	private String mPhone;
	private int mAge;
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
		setContentView(R.layout.activity_register_third);
		Intent intent = getIntent();
		mEmail = intent.getStringExtra("email");
		mPassword = intent.getStringExtra("password");
		mConfirmPassword = mPassword;
		mPhone = intent.getStringExtra("phone");
		mName = intent.getStringExtra("name");
		// An age extra that is missing reads as 0.
		mAge = intent.getIntExtra("age", 0);
		initView();
		// The buffer is created once per activity and reused by each getLearningTargets call,
		// which can only run after onCreate through a click.
		mString = new StringBuffer("");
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
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_goal_bussiness:
			// Any background other than text_bg_fill, including the layout's initial one, switches
			// to filled on the first tap. A filled background switches to text_bg_null on the next
			// tap.
			mBussinessTv.setBackgroundDrawable(mBussinessTv.getBackground().getCurrent().getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState()) ? getResources().getDrawable(R.drawable.text_bg_null) : getResources().getDrawable(R.drawable.text_bg_fill));
			break;
		case R.id.tv_goal_daily:
			mDaliyTv.setBackgroundDrawable(mDaliyTv.getBackground().getCurrent().getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState()) ? getResources().getDrawable(R.drawable.text_bg_null) : getResources().getDrawable(R.drawable.text_bg_fill));
			break;
		case R.id.tv_goal_exam:
			mExamTv.setBackgroundDrawable(mExamTv.getBackground().getCurrent().getConstantState()
					.equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState()) ? getResources().getDrawable(R.drawable.text_bg_null) : getResources().getDrawable(R.drawable.text_bg_fill));
			break;
		case R.id.tv_my_edit:
			// The list is rebuilt from the current backgrounds on every "next" tap, so toggles
			// made after an earlier tap are reflected.
			mLearningTargets = getLearningTargets();
			if (validation()) {
				intent.setClass(this, RegisterFourActivity.class);
				intent.putExtra("email", mEmail);
				intent.putExtra("password", mPassword);
				intent.putExtra("phone", mPhone);
				intent.putExtra("name", mName);
				intent.putExtra("age", mAge);
				intent.putExtra("learningTargets", mLearningTargets);
				startActivity(intent);
				// Only the extras put above reach the fourth step.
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
		// start from an empty list so repeated clicks don't duplicate targets
		mString.setLength(0);
		if (mBussinessTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",1");
		}
		if (mDaliyTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",2");
		}
		if (mExamTv.getBackground().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.text_bg_fill).getConstantState())) {
			mString.append(",3");
		}

		// With only daily filled, the buffer holds ",2" and "2" is returned. With all three
		// filled, the result is "1,2,3", always in that fixed order whatever the tap order.
		return mString.toString().equals("") ? "" : mString.toString().substring(1);
	}

}
