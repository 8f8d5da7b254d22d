/*
 * Shows one teacher's profile, received under teacher_entity, and offers a reserve action.
 * onCreate binds the views, then fills them once from the teacher object in setView, then routes
 * clicks on the reserve label and the two tab labels to onClick. The two tabs share one text view,
 * and onClick swaps its text between the teaching style and the background introduction. It also
 * moves the highlight colour to the chosen tab. Reserve passes the same teacher object on to
 * ReserveCoursesActivity.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.ImageLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Teacher profile for certain teacher
 */
public class TeacherProfileActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TeacherProfileActivity";
	private TextView mResevateTv;
	// Profile image
	private ImageView mheaderImage;
	//Name of the teacher
	private TextView mTeacherName;
	//Teacher type
	private TextView mTeacherType;
	private TextView mTeachingCategory1;
	private TextView mTeachingCategory2;
	private TextView mTeachingCategory3;
	private TextView mTeachingCategory4;
	private TextView mTeachingCategory5;
	//Points
	private TextView mPoints;
	//Years of experiences
	private TextView mExp;
	// change teacing style and profile
	private TextView mTeachingStyle;
	private TextView mTeacherInfo;
	private TextView mAlterTv;
	/**
	 * Labels indexed by getTeacherType, so only types 0 and 1 have a label.
	 */
	private String []mTeacherTypeStr={"普通教师","高级教师"};
	/**
	 * Texts for the two tabs, set once in setView; a null field becomes an empty string, so that
	 * tab shows blank text.
	 */
	private String mAlterPartStyle;
	private String mAlterPartProfile;
	private FilterOneResult mTeacherProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_profile);
		// Every later method reads this object, so it is filled before initView and setView run.
		mTeacherProfile = (FilterOneResult) getIntent().getSerializableExtra("teacher_entity");
		initView();
		setView();
		setListener();
	}

	private void setListener() {
		mTeachingStyle.setOnClickListener(this);
		mTeacherInfo.setOnClickListener(this);
		mResevateTv.setOnClickListener(this);
	}

	private void setView() {
		setTitle("教师资料");
		// The header label tv_my_edit serves here as the reserve button, so it is made visible and
		// relabelled.
		mResevateTv.setVisibility(View.VISIBLE);
		mResevateTv.setText("预约");
		try {
			if(mTeacherProfile.getHeadImgUrl()!=null){
			// The image address is URL-decoded as UTF-8 before loading, so an escape such as %2F
			// becomes /.
			ImageLoaderUtil.displayNetworkImage(this,
					URLDecoder.decode(mTeacherProfile.getHeadImgUrl(),
							"UTF-8"), mheaderImage);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The full name shows only when both parts are present; otherwise the field gets a single
		// space.
		if(mTeacherProfile.getFirstName()!=null&&mTeacherProfile.getLastName()!=null){
		mTeacherName.setText(mTeacherProfile.getFirstName()+" "+mTeacherProfile.getLastName());
		}else
		{
			mTeacherName.setText(" ");
		}
		mTeacherType.setText(mTeacherTypeStr[mTeacherProfile.getTeacherType()]);
		if(mTeacherProfile.getTeachingCategories()!=null){
		// Each category label is made visible when the categories contain its digit; otherwise it
		// keeps its layout visibility.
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
		// Points is the liked share in percent with integer division, e.g. 7 liked of 9 gives
		// 700/9 = 77; with zero classes the guard avoids dividing by zero and the field keeps its
		// layout text.
		if(mTeacherProfile.getTotalClass()!=0){
			mPoints.setText(mTeacherProfile.getTotalLikedClass()*100/mTeacherProfile.getTotalClass()	+"");
		}
		mExp.setText(mTeacherProfile.getTotalExperienceInYears()+"");
		if(mTeacherProfile.getTeachingStyle()!=null){
			mAlterPartStyle=mTeacherProfile.getTeachingStyle();
		}else{
			mAlterPartStyle ="";
		}
		if(mTeacherProfile.getBackgroudIntroduction()!=null){
			mAlterPartProfile=mTeacherProfile.getBackgroudIntroduction();
		}else{
			mAlterPartProfile="";
		}
		// The style tab starts selected: its text is shown and its label is highlighted.
		mAlterTv.setText(mAlterPartStyle);
		mTeachingStyle.setTextColor(Color.rgb(244,196,99));
	}

	private void initView() {
		//预约
		mResevateTv = (TextView) findViewById(R.id.tv_my_edit);
		//Profile image
		mheaderImage = (ImageView) findViewById(R.id.iv_head_teacher_profile);
		//Name of the teacher
		mTeacherName=(TextView)findViewById(R.id.tv_name_teacher_profile);
		//Teacher type
		mTeacherType=(TextView)findViewById(R.id.tv_type_teacher_profile);
		//category 1
		mTeachingCategory1=(TextView)findViewById(R.id.tv_category_1);
		mTeachingCategory2=(TextView)findViewById(R.id.tv_category_2);
		mTeachingCategory3=(TextView)findViewById(R.id.tv_category_3);
		mTeachingCategory4=(TextView)findViewById(R.id.tv_category_4);
		mTeachingCategory5=(TextView)findViewById(R.id.tv_category_5);
		//Points
		mPoints=(TextView)findViewById(R.id.tv_points_value_teacher_profile);
		//Years of experiences
		mExp=(TextView)findViewById(R.id.tv_exps_value_teacher_profile);
		// change teacing style and profile
		mTeachingStyle=(TextView)findViewById(R.id.tv_style_teacher_profile);
		mTeacherInfo=(TextView)findViewById(R.id.tv_profile_teacher_profile);
		//change teacing style and profile
		mAlterTv=(TextView)findViewById(R.id.tv_alter_part);
	}
	
	@Override
	public void onClick(View v) {
		// One intent is built on every click, but it is started only in the reserve case.
		Intent intent=new Intent();
		switch (v.getId()) {
		//Reserve course
		case R.id.tv_my_edit:
			// The teacher goes on under the same key this screen reads, so ReserveCoursesActivity
			// gets the same profile.
			intent.setClass(this, ReserveCoursesActivity.class);
			intent.putExtra("teacher_entity", mTeacherProfile);
			startActivity(intent);
			break;
		//show Teaching style information
		case R.id.tv_style_teacher_profile:
			// A tab switch sets the shared text, highlights the chosen label with rgb(244,196,99)
			// and resets the other label to white.
			mAlterTv.setText(mAlterPartStyle);
			mTeachingStyle.setTextColor(Color.rgb(244,196,99));
			mTeacherInfo.setTextColor(Color.rgb(255,255,255));
			break;
		//show teacher info
		case R.id.tv_profile_teacher_profile:
			mAlterTv.setText(mAlterPartProfile);
			mTeacherInfo.setTextColor(Color.rgb(244,196,99));
			mTeachingStyle.setTextColor(Color.rgb(255,255,255));
			break;
		default:
			break;
		}
	}

}
