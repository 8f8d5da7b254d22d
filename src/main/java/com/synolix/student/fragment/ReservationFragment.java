/*
 * Shows a list of teachers found by a search. On view creation and on each refresh tap, it sends
 * the shared RemoteDataManager's filterRequest, reads the reply's SearchedTeachers array, and
 * parses each element with Gson. It then hands the list to a ReservationAdapter on the UI thread.
 * The search icon opens FilterActivity, and tapping a row opens the profile of the teacher at that
 * position. onCreate has to run before onCreateView, because view setup uses the context and
 * manager it stores.
 */
package com.synolix.student.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.acitivities.FilterActivity;
import com.synolix.student.acitivities.TeacherProfileActivity;
import com.synolix.student.adapters.ReservationAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationFragment extends Fragment implements
		android.view.View.OnClickListener {

	private final static String TAG = "ReservationFragment";

	private ImageView mFilterIv;
	private ImageView mRefreshIv;
	private ListView mListView;

	private RemoteDataManager remoteDataManager;

	private ReservationAdapter mAdapter;

	/**
	 * Replaced as a whole by each successful reply. Row clicks index into it, so it must match the
	 * list last given to the adapter. It stays null until the first reply is parsed.
	 */
	private ArrayList<FilterOneResult> filterListResult;

	private Context mContext;

	/**
	 * Static reference to the fragment whose view was created last; it is replaced on each
	 * onCreateView and cleared when that fragment is destroyed.
	 */
	public static ReservationFragment instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reservation_course, null);
		instance = this;
		mListView = (ListView) view.findViewById(R.id.lv_search_list);
		mFilterIv = (ImageView) view.findViewById(R.id.iv_search);
		mRefreshIv = (ImageView) view.findViewById(R.id.iv_refresh);
		
		setListener();

		// The adapter starts with filterListResult as it stands at this point, which is null on
		// first creation. It gets real rows through updateData once the reply arrives.
		mAdapter = new ReservationAdapter(mContext, filterListResult);
		mListView.setAdapter(mAdapter);

		loadFilterList();

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() returns the attached activity here, since onCreate runs after attachment;
		// onCreateView and both reply handlers rely on this stored context.
		mContext = getActivity();
		remoteDataManager = RemoteDataManager.getInstance();
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if no newer fragment has taken the slot, so destroying an old instance does
		// not erase a live one.
		if (instance == this)
			instance = null;
	}

	private void setListener() {
		mFilterIv.setOnClickListener(this);
		mRefreshIv.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TeacherProfileActivity.class);
				intent.putExtra("teacher_entity",
						filterListResult.get(position));
				startActivity(intent);

			}
		});

	}

	public void loadFilterList() {
		LogUtil.i(TAG, remoteDataManager.filterRequest.toString());
		// filterRequest is shared through the RemoteDataManager singleton, so a displayOrder of 0
		// is changed to 1 on that shared object before it is sent.
		if (remoteDataManager.filterRequest.getDisplayOrder() == 0) {
			remoteDataManager.filterRequest.setDisplayOrder(1);
		}

		// Overwrites the manager's single searchListListener, so only this call's handler receives
		// the next search reply.
		remoteDataManager.searchListListener = new FromServerListener() {

			@Override
			public void onSuccess(final String message) {

				try {
					JSONArray ary = new JSONObject(message)
							.getJSONArray("SearchedTeachers");
					Gson gson = new Gson();

					// A reply without a SearchedTeachers array goes to onError below, which closes
					// the progress dialog and says so.
					filterListResult = parseArray(ary);

				} catch (JsonSyntaxException e) {
					// A JsonSyntaxException here is only printed; the UI block below still runs
					// and shows filterListResult as it then stands.
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}

				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						// 关闭加载动画
						Tools.closeProgressDialog();
						// 刷新list
						mAdapter.updateData(filterListResult);

					}
				});
			}

			@Override
			public void onError(final String errorCode, final String errorMessage) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(getActivity(), errorMessage);
					}
				});
			}

		};

		NetworkUtil.checkNetworkState(mContext);
		Tools.showProgressDialog(mContext, "加载中……", false);
		remoteDataManager.searchList(remoteDataManager.filterRequest);
	}

	private ArrayList<FilterOneResult> parseArray(JSONArray ary) {

		ArrayList<FilterOneResult> list = new ArrayList<FilterOneResult>();

		Gson gson = new Gson();
		
		// Each element is converted on its own, so one bad element costs only itself. For example,
		// three elements with the second one malformed produce a list of two.
		for (int i = 0; i < ary.length(); i++) {
			FilterOneResult filterOneResult = null;
			
			try {
				filterOneResult = gson.fromJson(ary.getJSONObject(i).toString(),
						FilterOneResult.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// An element that fails to parse is left out, so no row is drawn from null.
			if (filterOneResult != null)
				list.add(filterOneResult);
		}

		return list;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Dispatches on the clicked view's id; setListener registers this fragment as the click
		// listener for both icons.
		switch (v.getId()) {
		case R.id.iv_search:
			intent.setClass(getActivity(), FilterActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_refresh:
			loadFilterList();
			break;
		default:
			break;
		}

	}
}
