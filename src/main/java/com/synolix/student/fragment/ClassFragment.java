/*
 * Shows a list of teachers fetched from the server and opens a teacher's profile when a row is
 * tapped. onCreate caches the host activity and the RemoteDataManager singleton. onCreateView
 * wires the row listener, starts the request and binds a ClassAdapter. The reply arrives through a
 * listener stored on the shared RemoteDataManager: its onSuccess parses the "SearchedTeachers"
 * array with parseArray and hands the list to the adapter on the UI thread. filterListResult is
 * the state shared by that callback, the adapter and the row click handler.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.acitivities.FilterActivity;
import com.synolix.student.acitivities.TeacherProfileActivity;
import com.synolix.student.adapters.ClassAdapter;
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

public class ClassFragment extends Fragment implements
        android.view.View.OnClickListener {

    private ClassAdapter mAdapter;
    private Context mContext;
    private RemoteDataManager remoteDataManager;
    private ListView mListView;

    /**
     * Null until a reply is parsed and replaced whole by each reply; it is passed to the adapter,
     * and row positions are used as indexes into it.
     */
    private ArrayList<FilterOneResult> filterListResult;
    private static final String TAG = "ClassFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        mListView = (ListView) view.findViewById(R.id.lv_class_list);
        setListener();
        // loadClassList runs before mAdapter is assigned, but its success callback calls
        // mAdapter.updateData, so this order relies on the reply arriving after onCreateView has
        // set the adapter.
        loadClassList();
        // filterListResult is still null here unless an earlier reply set it; parsed data reaches
        // the adapter later through updateData.
        mAdapter = new ClassAdapter(mContext, filterListResult);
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

    private void setListener() {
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

    private void loadClassList() {
        // A fresh FilterRequest replaces whatever request the shared singleton held, so criteria
        // set elsewhere are not used for this load; a display order of 0 is then turned into 1.
        remoteDataManager.filterRequest = new FilterRequest();
        LogUtil.i(TAG, remoteDataManager.filterRequest.toString());
        if (remoteDataManager.filterRequest.getDisplayOrder() == 0) {
            remoteDataManager.filterRequest.setDisplayOrder(1);
        }
        // searchListListener is a single field on the singleton, and ClassHistoryFragment assigns
        // the same field, so replies go to whichever fragment set it last; it is set here before
        // searchList is called so the reply has a receiver.
        remoteDataManager.searchListListener = new FromServerListener() {

            @Override
            public void onSuccess(String message) {
                try {
                    JSONArray ary = new JSONObject(message)
                            .getJSONArray("SearchedTeachers");
                    Gson gson = new Gson();
                    filterListResult = parseArray(ary);
                    LogUtil.i("ClassFragmentaccout",
                            filterListResult.size()+"");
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
                        LogUtil.i("ClassFragment  fentiao",
                                message.substring(start, end));
                    }
                    LogUtil.i("ClassFragmentfilter", message);
                    // The size check keeps get(40) from running on lists of 40 or fewer entries.
                    if (filterListResult.size() > 40) {
                        LogUtil.i("ClassFragmentfilter", filterListResult.get(40)
                                .getLastName());
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    // When the reply lacks the array, filterListResult keeps its earlier value,
                    // possibly null, and the UI runnable below still runs, so the dialog is closed
                    // either way.
                    LogUtil.i(TAG, "json to entity error");
                    e.printStackTrace();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Dialog and adapter work is posted to the UI thread through the host
                        // activity held in mContext.
                        Tools.closeProgressDialog();
                        // The null check comes first because a failed parse can leave
                        // filterListResult null; get(4) needs at least five entries.
                        if (filterListResult != null && filterListResult.size() > 4) {
                            LogUtil.i("ClassFragmentfilter", filterListResult.get(4).getLastName() + filterListResult.size());
                        }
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
                        // then the server layer's errorMessage is shown.
                        Tools.closeProgressDialog();
                        Tools.showInfo(getActivity(), errorMessage);
                    }
                });
            }
        };
        // The network check runs, then the progress dialog is shown, then the request is sent;
        // each callback closes the dialog.
        NetworkUtil.checkNetworkState(mContext);
        Tools.showProgressDialog(mContext, "加载中……", false);
        remoteDataManager.searchList(remoteDataManager.filterRequest);
    }

    /**
     * Each element is parsed on its own; one that fails is left out, so the list holds no null.
     * An empty array gives an empty list.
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
            // Only iv_search has a case here, and it opens FilterActivity; other ids fall through
            // to default.
            case R.id.iv_search:
                intent.setClass(getActivity(), FilterActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
