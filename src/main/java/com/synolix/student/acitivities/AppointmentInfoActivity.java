/*
 * Shows an appointment's course details, using the teacher id, course id and appointment list from
 * the intent. It fills the class-times list and sends two requests through remoteDataManager: one
 * for the teacher profile and one for the course. Each request gets its listener field assigned
 * before the call is made. A success handler parses the reply into FilterOneResult or CourseResult
 * and then hands the view updates to runOnUiThread. A failure shows the error text. The radio
 * buttons switch between the profile and records panels, and the top-right image opens
 * TeacherProfileActivity once the teacher has loaded.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.AppointmentTimesAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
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

public class AppointmentInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioButton profileRadio;
	private RadioButton telistRadio;
	private ImageView stuImg;
	private RadioButton quichRadio;
	private RadioButton leftBomRadio;
	private RadioButton rightBomRadio;

	private CircleImageView mImageHeadIv;
	private TextView mTeacherNameTv;
	private TextView mTeacherType;
	private TextView mCourseName;
	private TextView mCoursePoints;
	private TextView mCourseNum;
	private TextView mCoursePro;
	private RadioButton appointInfoprofileRadio;
	private RadioButton appointInforecordsRadio;
	private TextView appointInfoRecordContentTv;

	private LinearLayout appointInfoprofileContentLL;
	private LinearLayout appointInforecordContentLL;

	private ListView mClassTimesLv;
	private AppointmentTimesAdapter mAdapter;

	private FilterOneResult mTeacherPro;
	private CourseResult mCourseInfo;
	private TextView appointInfoStuNameTv;
	private TextView historyInfoCourseBusinessTv;
	private TextView historyInfoCourseTestsTv;
	private TextView historyInfoCourseDailyTv;
	private Button delteAppBtn;
	private Context mContext;
	private ImageView mReserveOnceMore;
	private static String TAG = AppointmentInfoActivity.class.getSimpleName();
	StringUtils strutil = new StringUtils();
	String params = "";
	private boolean hasSendJson = false;
	private ArrayList<ClassAppointments> appointdata;
	int appointid = 0;
	String studentid = "";
	String teacherid = "";
	String courseid = "";
	String coursename = "";
	String time = "";
	/**
	 * Indexed by getTeacherType(): 0 shows 普通教师, 1 shows 高阶教师. Any other value would throw
	 * ArrayIndexOutOfBoundsException inside the UI runnable.
	 */
	private String[] teachertype = { "普通教师", "高阶教师" };
	StringUtils strutl = new StringUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_appointment_info);
		Intent i = getIntent();
		// Defaults to 0 when the caller sends no id.
		appointid = i.getIntExtra("appointid", 0);
		teacherid = i.getStringExtra("teacherid");
		LogUtil.i("myteacherid", teacherid);
		courseid = i.getStringExtra("courseid");
		LogUtil.i("mycourseid", courseid);
		coursename = i.getStringExtra("coursename");
		// Stays null if the caller omits "classappments"; it is handed to the adapter as is.
		appointdata = (ArrayList<ClassAppointments>) i
				.getSerializableExtra("classappments");
		time = i.getStringExtra("time");
		// initView must come first, because setListener and both load callbacks write to the views
		// it looks up.
		initView();
		setTitle("课程资料");
		getClassTimes();
		// Gives the adapter the same list it was constructed with in initView.
		mAdapter.setData(appointdata);
		setListener();
		loadTeacherProfile(teacherid);
		loadCourseProfile(courseid);

	}

	private void loadCourseProfile(String id) {
		// Assigned before the request is sent so the reply reaches this listener; it replaces any
		// listener set earlier on this field.
		remoteDataManager.getCourseByIdListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				try {
					// The text is first parsed as a JSONObject, so malformed JSON raises
					// JSONException; a shape that does not fit CourseResult raises
					// JsonSyntaxException in Gson.
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					LogUtil.i("mykechengxinxi", message);
					// If parsing throws, the reply is handled as an error and the UI block below
					// does not run.
					mCourseInfo = gson.fromJson(json.toString(),
							CourseResult.class);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// Routes the failure through onError, which closes the dialog and shows the
					// message. The return then stops the UI block from reading a course that was
					// never parsed.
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
						mCourseName.setText(mCourseInfo.getName());
						// The numbers are turned into strings first, because TextView.setText(int)
						// would treat them as resource ids.
						mCoursePoints.setText(mCourseInfo.getPoints() + "");
						mCourseNum.setText(mCourseInfo.getNumberOfSubCourses()
								+ "");
						mCoursePro.setText(mCourseInfo.getDescription());
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(AppointmentInfoActivity.this,
								errorMessage);
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		// The request is sent last, after the listener and the progress dialog are in place.
		remoteDataManager.getCourseInfo(id);

	}

	private void loadTeacherProfile(String teacherId) {

		// Same pattern as the course request, using its own listener field, so both replies can
		// arrive in either order.
		remoteDataManager.getTeacherProListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				try {
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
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
						mTeacherType
								.setText(teachertype[mTeacherPro.getTeacherType()]);
						try {
							// The head image is only loaded when a URL is present. The URL is
							// percent-decoded as UTF-8 first; for example, "%2F" becomes "/".
							if (mTeacherPro.getHeadImgUrl() != null) {
								ImageLoaderUtil.displayNetworkImage(mContext,
										URLDecoder.decode(
												mTeacherPro.getHeadImgUrl(),
												"UTF-8"), mImageHeadIv);
							}
						} catch (UnsupportedEncodingException e) {
							// UTF-8 is a charset every Java platform must support, so this catch
							// exists only to satisfy the checked exception.
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(AppointmentInfoActivity.this,
								errorMessage);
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
		// In this layout the tv_my_edit id is an ImageView, used as the button that opens the
		// teacher's profile.
		mReserveOnceMore = (ImageView) findViewById(R.id.tv_my_edit);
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
		mClassTimesLv = (ListView) findViewById(R.id.class_list_list);
		// Creates the adapter before setData is called and before setListener attaches it to the
		// list.
		mAdapter = new AppointmentTimesAdapter(this, appointdata);

	}

	private void setListener() {
		mClassTimesLv.setAdapter(mAdapter);
		// setChecked does not call the click listener, so the panel shown at start comes from the
		// layout's own visibility.
		appointInfoprofileRadio.setChecked(true);
		appointInfoprofileRadio.setOnClickListener(this);
		appointInforecordsRadio.setOnClickListener(this);
		mReserveOnceMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The two radios show one panel and hide the other, so exactly one of profile and records
		// is visible after a tap.
		case R.id.appoint_info_profile_radio:
			appointInfoprofileContentLL.setVisibility(View.VISIBLE);
			appointInforecordContentLL.setVisibility(View.GONE);
			break;
		case R.id.appoint_info_records_radio:
			appointInfoprofileContentLL.setVisibility(View.GONE);
			appointInforecordContentLL.setVisibility(View.VISIBLE);

			break;
		case R.id.course_linco_title_bottom_radio:
			Log.i("info  loginActivity   98", "  response :");
			break;
		case R.id.tv_my_edit:
			Intent intent = new Intent();
			intent.setClass(mContext, TeacherProfileActivity.class);
			// mTeacherPro is set only after the teacher request succeeds and parses; until then
			// there is no teacher to open.
			if (mTeacherPro == null) {
				break;
			}
			intent.putExtra("teacher_entity", mTeacherPro);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void showdialog() {

	}
}
