/*
 * Shows the teacher list from the server, reloading it every time the fragment resumes. Tapping a
 * row opens that teacher's profile, and the search icon opens FilterActivity. onCreate caches the
 * host activity and RemoteDataManager, and onCreateView binds the views, listeners and a
 * ReservationAdapter. onResume calls loadFilterList, which installs a reply listener on the shared
 * manager and sends a new search. On success parseArray builds filterListResult and the adapter
 * receives it on the UI thread; on a malformed reply the error path closes the dialog and shows
 * the message instead.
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
import com.synolix.student.requestentity.FilterRequest;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassHistoryFragment extends Fragment implements
        android.view.View.OnClickListener {

    private ImageView mFilterIv;
    private ImageView mRefreshIv;
    private ReservationAdapter mAdapter;
    private Context mContext;
    private RemoteDataManager remoteDataManager;
    private ListView mListView;

    /**
     * Set only by a parsed reply; row clicks index it by position, and the adapter receives it
     * through updateData.
     */
    private ArrayList<FilterOneResult> filterListResult;
    private static final String TAG = "ReservationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_course, null);
        mListView = (ListView) view.findViewById(R.id.lv_search_list);
        mFilterIv = (ImageView) view.findViewById(R.id.iv_search);
        mRefreshIv = (ImageView) view.findViewById(R.id.iv_refresh);
        setListener();
        // Created with filterListResult, which is null before the first response; each parsed
        // list reaches it through updateData.
        mAdapter = new ReservationAdapter(mContext, filterListResult);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mContext is set before it is given to the adapter
        // and cast to Activity in the callbacks.
        mContext = getActivity();
        remoteDataManager = RemoteDataManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView sends a request on first display and again on
        // each return to this screen, for example after FilterActivity closes; by then the adapter
        // already exists for the callback to update.
        loadFilterList();
    }

    private void setListener() {
        // Both icons route to this fragment's onClick, which switches on the view id.
        mFilterIv.setOnClickListener(this);
        mRefreshIv.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TeacherProfileActivity.class);
                // position is used directly as an index into filterListResult, the list last
                // passed to the adapter, and the chosen FilterOneResult goes to
                // TeacherProfileActivity as the "teacher_entity" extra.
                intent.putExtra("teacher_entity", filterListResult.get(position));
                startActivity(intent);
            }
        });
    }

    private void loadFilterList() {
        // A fresh FilterRequest replaces whatever request the shared singleton held, so criteria
        // set elsewhere are not used for this load; a display order of 0 is then turned into 1.
        remoteDataManager.filterRequest = new FilterRequest();
        LogUtil.i(TAG, remoteDataManager.filterRequest.toString());
        if (remoteDataManager.filterRequest.getDisplayOrder() == 0) {
            remoteDataManager.filterRequest.setDisplayOrder(1);
        }
        // searchListListener is one field on the singleton that ClassFragment also assigns, so
        // replies reach whichever fragment set it last; it is installed before searchList is
        // called.
        remoteDataManager.searchListListener = new FromServerListener() {

            @Override
            public void onSuccess(String message) {
                try {
                    // Expects an object with a "SearchedTeachers" array; otherwise JSONException
                    // is caught and the reply goes to onError.
                    JSONArray ary = new JSONObject(message)
                            .getJSONArray("SearchedTeachers");
                    Gson gson = new Gson();
                    filterListResult = parseArray(ary);
                    LogUtil.i("ReservationFragmentaccout",
                            filterListResult.size() + "");
                    // log the response in chunks of 1000 characters
                    for (int i = 0; i <= message.length() / 1000; i++) {
                        // For a 2500-character message i runs from 0 to 2, giving [0,1000),
                        // [1000,2000) and [2000,2500); for exactly 2000 characters the last pass
                        // has start = end = 2000 and logs an empty string.
                        int start = i * (1000);
                        int end = (i + 1) * (1000);
                        if (end > message.length()) {
                            end = message.length();
                        }
                        LogUtil.i("ReservationFragment  fentiao",
                                message.substring(start, end));
                    }
                    LogUtil.i("ReservationFragmentfilter", message);
                    // The size check keeps get(40) from running on lists of 40 or fewer entries.
                    if (filterListResult.size() > 40) {
                        LogUtil.i("ReservationFragmentfilter",
                                filterListResult.get(40).getLastName());
                    }

                } catch (JsonSyntaxException e) {
                    // On a JsonSyntaxException the code falls through, and the runnable below
                    // passes the adapter whatever filterListResult holds at that point.
                    e.printStackTrace();
                } catch (JSONException e) {
                    LogUtil.i(TAG, "json to entity error");
                    e.printStackTrace();
                    // This calls the listener's own onError, which closes the dialog on the UI
                    // thread and shows the message; the return keeps the update runnable from also
                    // being posted.
                    onError("JSONException", e.getMessage());
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs after success or an entity parse failure alike, so the progress
                        // dialog is closed.
                        Tools.closeProgressDialog();
                        mAdapter.updateData(filterListResult);
                    }
                });
            }

            @Override
            public void onError(String errorCode, final String errorMessage) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The progress dialog shown before the request is closed on error too, and
                        // then errorMessage is shown.
                        Tools.closeProgressDialog();
                        Tools.showInfo(getActivity(), errorMessage);
                    }
                });
            }
        };
        // The network check runs, then the progress dialog is shown, then the request is sent;
        // each callback path closes the dialog.
        NetworkUtil.checkNetworkState(mContext);
        Tools.showProgressDialog(mContext, "加载中……", false);
        remoteDataManager.searchList(remoteDataManager.filterRequest);
    }

    /**
     * Elements are parsed one by one; a failing one is left out, so the list holds no null. An
     * empty array yields an empty list.
     */
    private ArrayList<FilterOneResult> parseArray(JSONArray ary) {
        ArrayList<FilterOneResult> list = new ArrayList<FilterOneResult>();
        Gson gson = new Gson();
        for (int i = 0; i < ary.length(); i++) {
            FilterOneResult filterOneResult = null;
            try {
                filterOneResult = gson.fromJson(ary.getJSONObject(i)
                        .toString(), FilterOneResult.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (filterOneResult != null)
                list.add(filterOneResult);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens FilterActivity; because onResume reloads, coming back from it sends a new
            // search request.
            case R.id.iv_search:
                intent.setClass(getActivity(), FilterActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
