package com.synolix.student.acitivities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.CoursesAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reserve Courses List for one teacher, User can choose the course for
 * reserving lessons for a certain teacher
 */
public class ReserveCoursesActivity extends BaseActivity {
	private static final String TAG = "ReserveCoursesActivity";
	// Listview for course list
	private ListView mListView;
	// data model
	private CoursesAdapter mAdapter;
	// data obtain server side
	private ArrayList<CourseResult> mCoursesResultList = new ArrayList<CourseResult>();
	//teacher entity object
	private FilterOneResult mTeacherProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_course);
		mTeacherProfile = (FilterOneResult) getIntent().getSerializableExtra("teacher_entity");
		// The same extra is also stored on the shared remoteDataManager, so code holding that
		// object can read the selected teacher; both fields come from the one "teacher_entity"
		// extra.
		remoteDataManager.teacherInfoResult = (FilterOneResult) getIntent().getSerializableExtra("teacher_entity");
		initView();
		setTitle("教师资料");
		// initialize data model
		mAdapter = new CoursesAdapter(this,mCoursesResultList);
		// The adapter is bound to the empty list first; the server reply later replaces its data
		// through updateData.
		mListView.setAdapter(mAdapter);
		// get the course list from server , if error show error message
		getCourses();
		setListener();
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click only toggles the row's marker image in the adapter; nothing is sent to
				// the server here.
				mAdapter.changeImageVisable(view, position);
			}
		});
	}

	/**
	 * Get lesson courses from remote
	 */
	private void getCourses() {
		// The listener is assigned before getCourses is called, so it is in place when the reply
		// is delivered.
		remoteDataManager.getCoursesListener = new FromServerListener() {
			@Override
			public void onSuccess(String str) {
				JSONArray ary;
				try {
					ary = new JSONObject(str).getJSONArray("Courses");
					Gson gson = new Gson();
					
					// update the data model to show the list
					mCoursesResultList = parseArray(ary);
					//----for application debug
					LogUtil.i("ReserveCoursesActivitycourses", str);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}
				// A reply without a Courses array went to onError above, which closes the
				// progress dialog and says so.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						// update the course list
						mAdapter.updateData(mCoursesResultList);
					}
				});

			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(ReserveCoursesActivity.this,errorMessage);
					}
				});

			}
		};
		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getCourses();
	}

	/**
	 * initialize views
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_courses_list);
	}

	/**
	 * Each element is parsed on its own. One that fails is left out; three elements with a bad
	 * middle one give [a, c].
	 */
	private ArrayList<CourseResult> parseArray(JSONArray ary) {
		ArrayList<CourseResult> list = new ArrayList<CourseResult>();
		Gson gson = new Gson();
		for (int i = 0; i < ary.length(); i++) {
			CourseResult courseResult = null;
			try {
				courseResult = gson.fromJson(ary.getJSONObject(i).toString(),
						CourseResult.class);
				list.add(courseResult);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
