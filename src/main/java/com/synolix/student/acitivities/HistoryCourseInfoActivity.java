/*
 * Shows the details of one past lesson, using values passed in the launching Intent, then asks the
 * server for the teacher's profile to fill in the teacher's name, level and head image. onCreate
 * reads the extras first, because initView builds the adapter from startTime and endTime. Next,
 * setView fills the course labels, and setListener formats the time line and wires the clicks.
 * loadTeacherProfile registers its callback on remoteDataManager before it sends the request. The
 * parsed profile is kept in mTeacherPro, which the "再次预约" click then hands to
 * TeacherProfileActivity.
 */
package com.synolix.student.acitivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.LincoTimesAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.StringUtils;
import com.synolix.student.util.Tools;
import com.synolix.student.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCourseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mCourseName, mCoursePoints, mCourseNum, mCoursePro,
			mClassTimesLv, mReserveOnceMore, mTeacherType,
			mTeacherNameTv, historyInfoCourseDailyTv,historyInfoCourseBusinessTv,historyInfoCourseTestsTv;
	private CircleImageView mImageHeadIv;
	private Button delteAppBtn;
	private static String TAG = "AppointmentInfoActivity";
	private Context mContext;
	private LincoTimesAdapter mAdapter;
	private RadioButton profileRadio, appointInfoprofileRadio,
			appointInforecordsRadio, leftBomRadio, rightBomRadio,
			telistRadio, quichRadio;
	private LinearLayout appointInforecordContentLL,
			appointInfoprofileContentLL;
	private TextView appointInfoStuNameTv, appointInfoRecordContentTv;
	private ImageView stuImg;
	int scheduleType, points;
	StringUtils strutil = new StringUtils();
	String CommentToLinCoFromTeacher;
	String params = "";
	private boolean hasSendJson = false;	
	int appointid = 0;
	String studentid = "", teacherid = "", startTime = "", endTime = "",time="";
	private ArrayList<ClassAppointments> appointdata;
	private CourseResult mCourseInfo;
	private FilterOneResult mTeacherPro;
	/**
	 * Indexed directly by getTeacherType(): 0 gives the first label and 1 gives the second, so the
	 * server value must be 0 or 1.
	 */
	private String teachertype[] = new String[] { "普通教师", "高阶教师" };
	StringUtils strutl = new StringUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_history_course_info);	
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key. getIntExtra falls back to 0, so a missing
		// schedule type shows "预约课程" and a missing point count shows "0".
		teacherid = intent.getStringExtra("LinCoClassTecid");
		scheduleType=intent.getIntExtra("LinCoClassScheduleType", 0);
		points=intent.getIntExtra("LinCoClassPoint", 0);
		startTime=intent.getStringExtra("LinCoClassstartTime");//开始时间
		endTime=intent.getStringExtra("LinCoClassendTime");//结束时间
		CommentToLinCoFromTeacher=intent.getStringExtra("CommentToLinCoFromTeacher");
		// Unchecked cast of the serialized extra; appointdata is null if the launcher did not pass
		// "classappments".
		appointdata=(ArrayList<ClassAppointments>) intent.getSerializableExtra("classappments");
		time=intent.getStringExtra("time");
		initView();
		setView();
		// mAdapter only exists after initView has run, so this call must stay below initView.
		mAdapter.setData(appointdata);
		setListener();
		loadTeacherProfile(teacherid);
	}
	private void setView() {
		setTitle("课程历史");
		mReserveOnceMore.setVisibility(View.VISIBLE);
		mReserveOnceMore.setText("再次预约");
		// Types 0 and 2 share one label and type 1 has its own; for any other value the layout's
		// default text stays.
		if (scheduleType == 0 || scheduleType == 2) {
			mCourseName.setText("预约课程");
		} else {
			if (scheduleType == 1) {
				mCourseName.setText("口语矫正");
			}
		}
		// Concatenating with "" turns the int into text (3 becomes "3"). setText(int) would
		// instead look it up as a string resource id.
		mCoursePoints.setText(points+"");
		mCourseNum.setText("1");
		// The record tab keeps its layout text unless the teacher's comment was passed in.
		if(CommentToLinCoFromTeacher!=null){
			appointInfoRecordContentTv.setText(CommentToLinCoFromTeacher);
		}
	}
	/** 加载课程详情 */
	private void loadCourseProfile(String id) {

		// Assigned before getCourseInfo is called, so the reply finds this listener; a later
		// assignment by another screen would replace it.
		remoteDataManager.getCourseByIdListener = new FromServerListener() {

			@Override
			public void onSuccess(String response) {
				try {
					// Parsing into a JSONObject first rejects malformed text with JSONException.
					// Gson then maps the re-serialized object onto CourseResult.
					JSONObject json = new JSONObject(response);
					Gson gson = new Gson();
					LogUtil.i("mykechengxinxi", response);
					mCourseInfo = gson.fromJson(json.toString(),
							CourseResult.class);
				} catch (JsonSyntaxException e) {

					e.printStackTrace();
					// onError closes the dialog and shows the message. The return keeps the UI
					// update below from reading a null mCourseInfo.
					onError("JsonSyntaxException", e.getMessage());
					return;

				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}
				// runOnUiThread posts the view changes to the main thread, where views must be
				// touched, and closes the progress dialog opened before the request.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						mCourseName.setText(mCourseInfo.getName());
						mCoursePoints
								.setText(mCourseInfo.getPoints() + "");
						mCourseNum.setText(mCourseInfo
								.getNumberOfSubCourses() + "");
						mCoursePro.setText(mCourseInfo.getDescription());
					}
				});
			}

			@Override
			public void onError(String status, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(mContext,error);
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getCourseInfo(id);

	}

	private void loadTeacherProfile(String teacherId) {
		
		// Same pattern as the course request: set the listener, show the dialog, then send the
		// request with the id taken from the "LinCoClassTecid" extra.
		remoteDataManager.getTeacherProListener = new FromServerListener() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					Gson gson = new Gson();
					// mTeacherPro stays null until this parse succeeds, and the reserve-again
					// click checks for that.
					mTeacherPro = gson.fromJson(json.toString(),
							FilterOneResult.class);
					
				} catch (JsonSyntaxException e) {
					
					e.printStackTrace();
					onError("JsonSyntaxException", e.getMessage());
					return;
					
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						mTeacherNameTv.setText(mTeacherPro.getFirstName() + " "
								+ mTeacherPro.getLastName());
						mTeacherType.setText(teachertype[mTeacherPro.getTeacherType()]);
						try {
							// The stored URL is percent-decoded before loading; with no URL the
							// head image keeps its layout default.
							if (mTeacherPro.getHeadImgUrl() != null) {
								ImageLoaderUtil.displayNetworkImage(mContext,
										URLDecoder.decode(
												mTeacherPro.getHeadImgUrl(),
												"UTF-8"), mImageHeadIv);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onError(String status, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(mContext,error);
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getTeacherInfo(teacherId);

	}
	private void getClassTimes() {

	}

	private void initView() {
		mReserveOnceMore = (TextView) findViewById(R.id.tv_my_edit);
		mImageHeadIv = (CircleImageView) findViewById(R.id.iv_teacher_head_img);
		mTeacherNameTv = (TextView) findViewById(R.id.tv_teacher_name);
		mTeacherType = (TextView) findViewById(R.id.tv_teacher_type);
		mCourseName = (TextView) findViewById(R.id.course_name);
		mCoursePoints = (TextView) findViewById(R.id.course_point);
		mCourseNum = (TextView) findViewById(R.id.course_num);
		mCoursePro = (TextView) findViewById(R.id.course_profile);
		appointInfoprofileRadio = (RadioButton) findViewById(R.id.appoint_info_profile_radio);
		appointInforecordsRadio = (RadioButton) findViewById(R.id.appoint_info_records_radio);
		appointInfoRecordContentTv = (TextView) findViewById(R.id.tv_info_records_content);
		appointInfoprofileContentLL = (LinearLayout) findViewById(R.id.appoint_info_profile_content_profile_ll);
		appointInforecordContentLL = (LinearLayout) findViewById(R.id.appoint_info_records_content_records_ll);
		mClassTimesLv = (TextView) findViewById(R.id.class_list_list);
		// Built from the start and end time extras, which is why onCreate reads them before
		// calling initView.
		mAdapter=new LincoTimesAdapter(mContext, startTime, endTime);
	}

	private void setListener() {
		// Produces "start-end", then the weekday, then the date, separated by runs of spaces. The
		// weekday and date both come from endTime, and every value is first passed through
		// formateStausTimePlus.
		mClassTimesLv.setText(DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(startTime)) +"-"+
				DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(endTime))+"              "
				+DateUtil.parseStrDateToWeek(DateUtil.formateStausTimePlus(endTime))+"              "
				+DateUtil.parseStrDateToDate(DateUtil.formateStausTimePlus(endTime)));
		// The profile tab starts selected, matching the profile content that onClick shows for it.
		appointInfoprofileRadio.setChecked(true);
		appointInfoprofileRadio.setOnClickListener(this);
		appointInforecordsRadio.setOnClickListener(this);
		mReserveOnceMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two tabs toggle which content layout is visible: one is VISIBLE, the other GONE.
		case R.id.appoint_info_profile_radio:
			appointInfoprofileContentLL.setVisibility(View.VISIBLE);
			appointInforecordContentLL.setVisibility(View.GONE);
			break;
		case R.id.appoint_info_records_radio:
			appointInfoprofileContentLL.setVisibility(View.GONE);
			appointInforecordContentLL.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_my_edit:
			Intent intent = new Intent();
			intent.setClass(mContext, TeacherProfileActivity.class);
			// mTeacherPro is set only once loadTeacherProfile's response has been parsed; until
			// then there is no teacher to open.
			if (mTeacherPro == null) {
				break;
			}
			intent.putExtra("teacher_entity", mTeacherPro);
			startActivity(intent);
			break;
		case R.id.course_linco_title_bottom_radio:
			Log.i("info  loginActivity   98", "  response :");

			break;
		default:
			break;
		}

	}
}
