/*
 * Loads the saved teachers from the server and shows them in a list, and a tap on a row opens
 * TeacherProfileActivity for that row's teacher. onCreate binds the list, installs the adapter and
 * starts the load from initView, then adds the click listener. The load sets a callback on the
 * shared remoteDataManager, shows a progress dialog and sends the request. The reply is parsed
 * into filterListResult, which feeds the adapter and also backs the lookup by row position on
 * click.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.ReservationAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedTeachersActivity extends BaseActivity {
	private static final String TAG = "SavedTeachersActivity";
	// listview for saved teachers list
	private ListView mListView;
	// adapter for listview of saved teachers
	private ReservationAdapter mAdapter;
	/**
	 * Teachers parsed from the last successful reply, in server order, so a list row's position is
	 * also its index here.
	 */
	private ArrayList<FilterOneResult> filterListResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_teachers);
		initView();
		addListener();
	}

	private void addListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SavedTeachersActivity.this,
						TeacherProfileActivity.class);
				// The whole teacher object goes as a Serializable extra under teacher_entity, the
				// key TeacherProfileActivity reads back.
				intent.putExtra("teacher_entity",
						filterListResult.get(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * init view and data model
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_saved_list);
		setTitle("收藏老师");
		// initialize data model
		mAdapter = new ReservationAdapter(SavedTeachersActivity.this,
				filterListResult);
		mListView.setAdapter(mAdapter);
		loadSavedTeachersList();
	}

	/**
	 * get the list of saved teachers from remote service
	 */
	private void loadSavedTeachersList() {
		// The callback is stored before getSavedTeachers is called, so the reply has a listener to
		// report to.
		remoteDataManager.getSavedTeachersListener = new FromServerListener() {
			@Override
			public void onSuccess(String str) {
				JSONArray ary;
				try {
					// FavoriteTeachers must be an array at the top level of the reply; if it is
					// missing, the JSONException branch reports it and returns before any list
					// update.
					ary = new JSONObject(str).getJSONArray("FavoriteTeachers");
					Gson gson = new Gson();
			
					filterListResult = parseArray(ary);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}
				// A reply without a FavoriteTeachers array went to onError above, which closes
				// the dialog and says so.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Closing the dialog and refreshing the adapter both run on the UI thread,
						// where view changes have to happen.
						Tools.closeProgressDialog();
						// update the saved teachers list
						mAdapter.updateData(filterListResult);
					}
				});

			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				// The error path also closes the dialog, so it does not stay open after a reported
				// failure.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(SavedTeachersActivity.this,errorMessage);
					}
				});
			}
		};
		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		// Sends the request; the outcome comes back through the listener set above.
		remoteDataManager.getSavedTeachers();
	}

	/**
	 * One entry per array element that parses, in server order; one that fails is left out.
	 */
	private ArrayList<FilterOneResult> parseArray(JSONArray ary) {
		ArrayList<FilterOneResult> list = new ArrayList<FilterOneResult>();
		Gson gson = new Gson();
		// A JSONException from getJSONObject (element not an object) or a JsonSyntaxException from
		// Gson skips only that element, and the loop goes on.
		for (int i = 0; i < ary.length(); i++) {
			FilterOneResult filterOneResult = null;
			try {
				filterOneResult = gson.fromJson(ary.getJSONObject(i)
						.toString(), FilterOneResult.class);
				list.add(filterOneResult);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
