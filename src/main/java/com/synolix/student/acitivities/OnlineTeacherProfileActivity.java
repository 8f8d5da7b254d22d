/*
 * Shows a teacher's profile, passed in as the "teacher_profile" extra, and lets the student start
 * an instant class with that teacher. onCreate binds the views, fills them from the profile in
 * setView, then attaches click handlers. Two tabs swap one shared text view between the teaching
 * style and the background introduction. The video button checks the student's points against a
 * fixed charge and shows a confirm dialog. On confirmation it opens ReadyForClassActivity with the
 * teacher's details and finishes this screen.
 */
package com.synolix.student.acitivities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.QuickMatchOneResult;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 约课教师 页面
 *
 */
public class OnlineTeacherProfileActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = "OnlineTeacherProfileActivity";
	/**
	 * Points charged for one instant class. The dialog shows this value, and the student's balance
	 * is compared against it.
	 */
	private static final int ONLINE_PAY = 29;
	/**
	 * Indexed by the profile's teacher type, so only 0 and 1 are valid. Any other value throws
	 * ArrayIndexOutOfBoundsException in setView.
	 */
	private String[] mTeacherTypeStr = {"普通教师","高级教师"};
	private String[] mTeachingCategory = {"日常","商务","考试"};
	private TextView mTeacherName,mTeacherType,mTeachingCategory1,mTeachingCategory2;
	private TextView mTeachingCategory3,mTeachingCategory4,mTeachingCategory5;
	private TextView mPoints,mExp,mTeachingStyle,mTeacherInfo,mAlterTv;
	private TextView mResevateTv,mMoneyNum;
	private Button mVideoNowBtn,yesLogout,noLogout;
	private ImageView mheaderImage;
	private String mAlterPartStyle;
	private String mAlterPartProfile;
	private QuickMatchOneResult mTeacherProfile;
	private Dialog dialogLogout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_teacher_profile);
		// No null check follows and setView dereferences mTeacherProfile, so this screen requires
		// the extra.
		mTeacherProfile = (QuickMatchOneResult) getIntent().getSerializableExtra("teacher_profile");
		initView();
		setView();
		setListener();
	}

	private void setListener() {
		mTeachingStyle.setOnClickListener(this);
		mTeacherInfo.setOnClickListener(this);
		mVideoNowBtn.setOnClickListener(this);
	}

	private void setView() {
			setTitle("教师资料");
			
			try {
				// The URL is decoded as UTF-8 before the image loads, while getStudentInfo passes
				// the raw value on.
				if(mTeacherProfile.getHeadImgUrl() != null){
			      ImageLoaderUtil.displayNetworkImage(this,URLDecoder.decode(mTeacherProfile.getHeadImgUrl(),"UTF-8"), mheaderImage);
			  }} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					}
			// If either name part is missing, a single space is shown, and that same text is what
			// getStudentInfo sends as teachername.
			if(mTeacherProfile.getFirstName() != null && mTeacherProfile.getLastName() != null){
	            mTeacherName.setText(mTeacherProfile.getFirstName()+ " " +mTeacherProfile.getLastName());
            }else{// 设置为空格
	            mTeacherName.setText(" ");
            }
		    mTeacherType.setText(mTeacherTypeStr[mTeacherProfile.getTeacherType()]);//teacherType 0 普通教师 1 高级教师
		    
		    if(mTeacherProfile.getTeachingCategories() != null){
			    // Each category code makes its own label visible. Labels stay as the layout leaves
			    // them when the list is null or lacks the code.
			    if(mTeacherProfile.getTeachingCategories().contains("1")){
			    	mTeachingCategory1.setVisibility(View.VISIBLE);
			    	}
			    if(mTeacherProfile.getTeachingCategories().contains("2")){
			    	mTeachingCategory2.setVisibility(View.VISIBLE);
			    }
			    if(mTeacherProfile.getTeachingCategories().contains("3")){
			    	mTeachingCategory3.setVisibility(View.VISIBLE);
			    }
		    }
		    
		    // Shows the percentage of liked classes: 7 liked out of 10 total gives 7*100/10 = 70.
		    // With zero classes the division is skipped and the layout's default text stays.
		    if(mTeacherProfile.getTotalClass() !=0 ){//总课次不为0时才计算好评百分比
		    	this.mPoints.setText((mTeacherProfile.getTotalLikedClass()*100/mTeacherProfile.getTotalClass())+"");	
		    }
		    mExp.setText(mTeacherProfile.getTotalExperienceInYears()+"");
		    
		    // Nulls become empty strings, so onClick can put either text into the shared view
		    // without checks.
		    if(mTeacherProfile.getTeachingStyle() != null){
		    	mAlterPartStyle =mTeacherProfile.getTeachingStyle();
		    }else{
		    	mAlterPartStyle ="";
		    }
		    
		    if(mTeacherProfile.getBackgroudIntroduction() !=null){
		    	mAlterPartProfile=mTeacherProfile.getBackgroudIntroduction();
		    }else{
		    	mAlterPartProfile="";
		    }
		   
		    // The style tab starts selected, in the same gold and content state that onClick sets
		    // when that tab is tapped.
		    mAlterTv.setText(mAlterPartStyle);//首先默认显示教学风格内容
		    mTeachingStyle.setTextColor(Color.rgb(244, 196, 99));
		    
	}

	private void initView() {
		mheaderImage= (ImageView) findViewById(R.id.iv_head_teacher_profile);
		mTeacherName = (TextView) findViewById(R.id.tv_name_teacher_profile);
	    mTeacherType = (TextView) findViewById(R.id.tv_type_teacher_profile);
	    mTeachingCategory1 = (TextView) findViewById(R.id.tv_category_1);
	    mTeachingCategory2 = (TextView) findViewById(R.id.tv_category_2);
	    mTeachingCategory3 = (TextView) findViewById(R.id.tv_category_3);
	    mTeachingCategory4 = (TextView) findViewById(R.id.tv_category_4);
	    mTeachingCategory5 = (TextView) findViewById(R.id.tv_category_5);
	    mPoints = (TextView) findViewById(R.id.tv_points_value_teacher_profile);
	    mExp = (TextView) findViewById(R.id.tv_exps_value_teacher_profile);
	    mTeachingStyle = (TextView) findViewById(R.id.tv_style_teacher_profile);
	    mTeacherInfo = (TextView) findViewById(R.id.tv_profile_teacher_profile);
	    mAlterTv = (TextView) findViewById(R.id.tv_alter_part);
	    mVideoNowBtn = (Button) findViewById(R.id.btn_see_video_now);

	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		switch(v.getId()){
		// The selected tab is drawn gold and the other white, and the shared text view shows the
		// selected content.
		case R.id.tv_style_teacher_profile:
			mAlterTv.setText(mAlterPartStyle);
			mTeachingStyle.setTextColor(Color.rgb(244, 196, 99));
			mTeacherInfo.setTextColor(Color.rgb(255, 255, 255));
		break;
		case R.id.tv_profile_teacher_profile:
			mAlterTv.setText(mAlterPartProfile);
			mTeacherInfo.setTextColor(Color.rgb(244, 196, 99));
			mTeachingStyle.setTextColor(Color.rgb(255, 255, 255));
		break;
		case R.id.btn_see_video_now:
			// The balance must be at least ONLINE_PAY. With 28 points the top-up message shows and
			// nothing else happens; with 29 the dialog opens.
			if(remoteDataManager.studentInfoResult.getPoints() < ONLINE_PAY){
				Tools.showInfo(OnlineTeacherProfileActivity.this, "您的余额不足，请到余额管理中充值后再预约!");
				return;
			}
			// A new dialog is built on every click, so the listeners below must be attached
			// afterwards, to its fresh buttons.
			initLogoutDialog();
			/**
			 * 确认扣费提示框：是
			 */
			yesLogout.setOnClickListener(new View.OnClickListener() {
				/*
				 * 进入上课准备页面
				 */
				public void onClick(View arg0) {
					// The dialog is dismissed before getStudentInfo finishes this activity.
					dialogLogout.dismiss();
					upProfile();
				}
			});
			/**
			 * 确认扣费提示框：否
			 */
			noLogout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogLogout.cancel();
				}
			});
			dialogLogout.show();
			
		break;
			default:break;
		}
	}
	private void initLogoutDialog(){
		 dialogLogout = new Dialog(this, R.style.my_dialog_theme);
		 dialogLogout.setContentView(R.layout.online_ensure_dialog);
		 mMoneyNum = (TextView) dialogLogout.findViewById(R.id.dialog_money);
		 mMoneyNum.setText(ONLINE_PAY+"");
		 yesLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_yes);
		 noLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_no);
	}
	
	private void upProfile(){
		getStudentInfo();
	}
	
	/**
	 * 跳转到上课准备页面
	 * 
	 */
	private void getStudentInfo() {
		Intent intent = new Intent();
		intent.setClass(OnlineTeacherProfileActivity.this, ReadyForClassActivity.class);
		// The current local time, in year-month-day hour:minute:second form, is sent as the class
		// time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		intent.putExtra("teacherid", mTeacherProfile.getId());//教师Id
		// Instant classes use fixed course values, and appointid is 0 because no appointment
		// exists.
		intent.putExtra("courseid", "0000");
		intent.putExtra("coursename", "oral");
		intent.putExtra("time", df.format(curDate));
		intent.putExtra("classappments", "quickmatch");//上课方式：预约约课（appointment），即时接课（quickmatch）
		intent.putExtra("teachername", mTeacherName.getText().toString());
		intent.putExtra("teacherimg", mTeacherProfile.getHeadImgUrl());
		intent.putExtra("from", "quickmatch"); // 即时接课
		intent.putExtra("appointid", 0); //预约ID
		startActivity(intent);
		// Finishing removes the profile from the back stack, so leaving the class page does not
		// come back here.
		finish();
	}
}
