/*
 * First step of editing personal info: it fills the name and age fields from
 * remoteDataManager.studentInfoResult. When the title-bar text is tapped, it parses the age and
 * passes name and age to MyInfoSecondsActivity. A non-numeric age stops the step with an error on
 * that field.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synolix.student.R;

/**
 * 个人信息编辑第一步的Activity
 * 
 */
public class MyInfoFirstActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "RegisterSecondActivity";
    private TextView mNextTv;
    private EditText mNameEt;
    private EditText mAgeEt;
    private Spinner mProficiencyLevelSpinner;
    private TextView mBussinessTv;
    private TextView mDaliyTv;
    private TextView mExamTv;
    private String mLearningTargets;

    private String mName;
    private int mAge;

    private String mEmail;
    private String mPhone;
    private String mPassword; // 密码
    private String mConfirmPassword; // 确认密码
    private StringBuffer mString;
    private int mProficiencyLevel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second_step);
        initView();
        setView();
    }

    private void setView() {

        // studentInfoResult must already be loaded when this screen opens; the age gets ""
        // appended because setText with an int would look it up as a string resource id.
        mNameEt.setText(remoteDataManager.studentInfoResult.getName());
        mAgeEt.setText(remoteDataManager.studentInfoResult.getAge() + "");
    }

    private void initView() {
        mNameEt = (EditText) findViewById(R.id.et_register2_name); // 姓名
        mAgeEt = (EditText) findViewById(R.id.et_register2_age); // 年龄

        // This title-bar text acts as the "next" button, and its id is the one case handled in
        // onClick.
        mNextTv = (TextView) findViewById(R.id.tv_my_edit);// 点击按钮
        mNextTv.setOnClickListener(this);

        setTitle("个人信息");
        mNextTv.setText("下一步");
        mNextTv.setVisibility(View.VISIBLE);

    }

    /** 点击事件判断 **/
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_my_edit:// 点击下一步
                mName = mNameEt.getText().toString();
                try {
                    // An empty or non-numeric age, e.g. "" or "abc", throws; the break skips
                    // navigation and the field shows an error.
                    mAge = Integer.parseInt(mAgeEt.getText().toString());
                } catch (NumberFormatException e) {
                    mAgeEt.setError("请输入年龄");
                    break;
                }

                // validation() has no checks and returns true, so any parsed age goes on to the
                // next step.
                if (validation()) {
                    intent.setClass(this, MyInfoSecondsActivity.class);
                    // The extras are passed under the keys "name" and "age".
                    intent.putExtra("name", mName);
                    intent.putExtra("age", mAge);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    private boolean validation() {
        boolean isValid = true;

        return isValid;
    }

    /**
     * 根据各选项背景是否为选中状态，拼接所选学习目标的编号
     */
    private String getLearningTargets() {
        // A target counts as selected when its background's current drawable has the same constant
        // state as text_bg_fill; each selected target adds ",1", ",2" or ",3" in that order.
        if (mBussinessTv.getBackground().getCurrent().getConstantState()
                .equals(getResources()
                        .getDrawable(R.drawable.text_bg_fill)
                        .getConstantState())) {
            mString.append(",1");
        }
        if (mDaliyTv.getBackground().getCurrent().getConstantState()
                .equals(getResources()
                        .getDrawable(R.drawable.text_bg_fill)
                        .getConstantState())) {
            mString.append(",2");
        }
        if (mExamTv.getBackground().getCurrent().getConstantState()
                .equals(getResources().getDrawable(R.drawable.text_bg_fill)
                        .getConstantState())) {
            mString.append(",3");
        }
        // The leading comma is dropped, e.g. ",1,3" becomes "1,3"; with nothing appended the
        // result is "".
        return (!mString.toString().equals("") ? mString.toString().substring(
                1) : "");
    }

}
