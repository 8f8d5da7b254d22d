/*
 * Shows the student's point balance and point history, and leads to the top-up screen. onCreate
 * reads the balance from remoteDataManager's cached student info. It then requests the history
 * with a listener that parses the JSON array reply into PointHistoryResult objects and passes them
 * to the adapter on the UI thread. The cash-out button opens PaymentSecondActivity.
 */
package com.synolix.student.acitivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.LinCoPointHisAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.PointHistoryResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.StringUtils;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentActivity extends BaseActivity implements OnClickListener {
	private static String TAG = "MyPaymentActivity";
	private Button mAccountBtn;
	private Button mCodeBtn;
	private TextView mTvPoints;
	StringUtils strutil = new StringUtils();
	String params = "";
	private boolean hasSendJson = false;
	private Context mContext;
	LinCoPointHisAdapter mAdapter = null;
	/**
	 * Each successful reply swaps in a new list, which reaches the adapter through updateData.
	 */
	private ArrayList<PointHistoryResult> data = new ArrayList<PointHistoryResult>();
	private ListView mPayListShow; //积分记录列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_payment);
		initView();
		// The balance is shown only when student info is already cached; otherwise the view keeps
		// its layout text.
		if (remoteDataManager.studentInfoResult != null) {
			mTvPoints.setText(remoteDataManager.studentInfoResult.getPoints()
					+ "");
		}
		getPointHistory();
		mAdapter.setData(data);
		setListener();
	}

	private void initView() {
		this.setTitle("付款管理");
		mAccountBtn = (Button) findViewById(R.id.cash_out_btn);
		mCodeBtn = (Button) findViewById(R.id.promo_code_btn);
		mPayListShow = (ListView) findViewById(R.id.payment_list_list);
		mTvPoints = (TextView) findViewById(R.id.payment_num_tv);
		mAdapter = new LinCoPointHisAdapter(this, data);
	}

	private void setListener() {
		mPayListShow.setAdapter(mAdapter);
		mAccountBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cash_out_btn:
			Intent intents = new Intent(this, PaymentSecondActivity.class);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	private void getPointHistory() {
		// The listener is assigned before getPointHistory is sent, so the reply is routed to this
		// screen's list.
		remoteDataManager.getPointHistoryListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				try {
					LogUtil.i(TAG + "pointHistorys", message);
					// A reply that is not a JSON array leaves data unchanged. The UI step below
					// still closes the dialog and refreshes with the old list.
					JSONArray ary = new JSONArray(message);
					Gson gson = new Gson();
					data = parseArray(ary);
					LogUtil.i(TAG + "pointHistorys", message);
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
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {

				runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(PaymentActivity.this, errorMessage);
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getPointHistory();
	}

	private ArrayList<PointHistoryResult> parseArray(JSONArray ary) {

		ArrayList<PointHistoryResult> list = new ArrayList<PointHistoryResult>();
		Gson gson = new Gson();
		for (int i = 0; i < ary.length(); i++) {
			// An element that fails to convert is added as null, so the list keeps one entry per
			// array element.
			PointHistoryResult pointHistoryResult = null;
			try {
				pointHistoryResult = gson.fromJson(ary.getJSONObject(i)
						.toString(), PointHistoryResult.class);
			} catch (JsonSyntaxException e) {

				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.add(pointHistoryResult);
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen and auto-repeated events are ignored. It
		// returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
