/*
 * Shows the student's notification list. onCreate binds the views, builds the adapter over the
 * shared data list and starts a request through remoteDataManager, with a listener set up
 * beforehand. On success the listener parses the JSON array reply into NotificationResult objects
 * with Gson and passes the new list to the adapter on the UI thread. It reveals the empty-state
 * layout when nothing came back. On error it closes the progress dialog and shows the server
 * message.
 */
package com.synolix.student.acitivities;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.NotificationListAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.NotificationResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationActivity extends BaseActivity {
	private static String TAG = "NotificationActivity";
	private Context mContext;
	private ListView mListView; 
	private ImageView nodataImg;
	private RelativeLayout nodataRl;
	private TextView nodataTv;
	NotificationListAdapter mAdapter = null;
	/**
	 * onSuccess replaces this list rather than filling it, so the adapter only sees new entries
	 * through updateData.
	 */
	private  ArrayList<NotificationResult> data = new  ArrayList<NotificationResult>();//通知信息列表
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_notification);
		initView();
		// Runs after initView because the callbacks it installs use mAdapter and nodataRl.
		getNotifications();
		mAdapter.setData(data);
		mListView.setAdapter(mAdapter);
	}

	private void initView() {
		mListView = (ListView)findViewById(R.id.notification_list_list);
		mAdapter = new NotificationListAdapter(this, data);
		this.setTitle("消息中心");
		nodataRl = (RelativeLayout) findViewById(R.id.nocom_booking_ll);
		nodataImg = (ImageView) findViewById(R.id.no_com_booking);
		nodataTv = (TextView) findViewById(R.id.no_com_Notice);
	}
	
	/**
	 * 请求通知信息数据
	 */
	private void getNotifications(){
		// The listener is assigned before getNotification is sent, so the reply is routed to this
		// screen.
		remoteDataManager.getNotificationListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {

					try {
						LogUtil.i(TAG + "notifications", message);
						// If the message is not a JSON array, JSONException leaves data unchanged,
						// and the UI step below still runs with the old list.
						JSONArray ary = new JSONArray(message);
						Gson gson = new Gson();
						data = parseArray(ary);
						LogUtil.i(TAG + "notifications", message);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						LogUtil.i(TAG, "json to entity error");
						e.printStackTrace();
					}

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						mAdapter.updateData(data);
						// An empty result shows nodataRl, and nothing in this class hides it
						// again.
						if (data.size() == 0) {
							nodataRl.setVisibility(View.VISIBLE);
						}
						
					}

				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(NotificationActivity.this, errorMessage);
					}

				});
			}
		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getNotification();
	}
	
	/**
	 * json 数组 转为 arraylist
	 */
	private ArrayList<NotificationResult> parseArray(JSONArray ary) {

	    ArrayList<NotificationResult> list=new ArrayList<NotificationResult>();
	      Gson gson = new Gson(); 
	      for(int i=0;i<ary.length();i++)  
	       {
	    	// An element that fails to convert is added as null, so the list keeps one entry per
	    	// array element. For example, three elements with a malformed second one give [r0,
	    	// null, r2].
	    	NotificationResult notificationResult =null; 
	    	   try {
	    		   notificationResult = gson.fromJson(ary.getJSONObject(i).toString(), NotificationResult.class);
			} catch (JsonSyntaxException e) {
				
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} 
	        list.add(notificationResult);
	       }
	    
	    return list;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back finishes the activity on the first press only and ignores auto-repeated key events.
	    // It returns false without calling super.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
	    	finish();
	    }  
	    return false;  
	}  
}
