/*
 * Class room screen: it shows the other party's name and, on hang-up, sends a class record to the
 * server, then stops the audio/video context and closes. The "from" extra chooses where the
 * record's data comes from: "appointment" reads ClassVedioInfo, and any other value, null
 * included, reads OnlineLincoClass. The record goes through remoteDataManager, whose
 * videoFinishListener is set just before the request so that the reply reaches this screen.
 */
package com.synolix.student.avsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StuApplication;
import com.synolix.student.acitivities.BaseActivity;
import com.synolix.student.common.ClassVedioInfo;
import com.synolix.student.common.OnlineLincoClass;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.requestentity.VideoFinishRequest;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

/**
 * 上课房间：显示与哪位老师上课，挂断后记录课程、关闭音视频并退出。
 * "from" is "appointment" (record in ClassVedioInfo) or "quickmatch" (record in OnlineLincoClass).
 */
public class CreateRoomActivity extends BaseActivity implements View.OnClickListener {

	private static String TAG = "CreateRoomActivity";

	private TextView mNameTv;
	private Button mHangupBtn;
	private String mIdentifier = "";
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_room_activity);

		Intent intent = getIntent();
		mIdentifier = intent.getStringExtra("QQIdentifier");
		from = intent.getStringExtra("from");
		LogUtil.i(TAG, "QQIdentifier " + mIdentifier + " from " + from);

		initView();
	}

	private void initView() {
		mNameTv = (TextView) findViewById(R.id.tv_vedio_create_room_info_name);
		mHangupBtn = (Button) findViewById(R.id.qav_bottombar_hangup);

		if ("appointment".equals(from)) {
			mNameTv.setText("正在与 " + ClassVedioInfo.getReceiverName() + " 上课");
		} else {
			mNameTv.setText("正在与 " + OnlineLincoClass.getReceiverName() + " 上课");
		}
		mHangupBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qav_bottombar_hangup:
			videoFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the record from the static class data chosen by from, with the current time as end
	 * time. The points strings, and for quick classes the schedule and connection types too, must
	 * be decimal integers, since Integer.parseInt throws NumberFormatException otherwise, before
	 * any request is sent.
	 */
	private VideoFinishRequest getVideoFinishRequest() {
		VideoFinishRequest request = new VideoFinishRequest();
		if ("appointment".equals(from)) {
			request.setTeacherId(ClassVedioInfo.getTeacherId());
			request.setStudentId(ClassVedioInfo.getStudentId());
			request.setAppointmentId(ClassVedioInfo.getAppointId());
			request.setClassGroupId(ClassVedioInfo.getClassGroupId());
			request.setStartTime(ClassVedioInfo.getCourseAppointTime());
			request.setPoints(Integer.parseInt(ClassVedioInfo.getCoursePoint()));
			// 2: 预约课程
			request.setScheduleType(2);
		} else {
			request.setTeacherId(OnlineLincoClass.getTeacherId());
			request.setStudentId(OnlineLincoClass.getStudentId());
			request.setAppointmentId(OnlineLincoClass.getAppointId());
			request.setClassGroupId(OnlineLincoClass.getClassGroupId());
			request.setStartTime(OnlineLincoClass.getStartTime());
			request.setPoints(Integer.parseInt(OnlineLincoClass.getPoints()));
			// 1: 即时口语
			request.setScheduleType(Integer.parseInt(OnlineLincoClass.getScheduleType()));
			request.setConnectionType(Integer.parseInt(OnlineLincoClass.getConnectionType()));
		}
		request.setEndTime(DateUtil.getNowStausTime());
		return request;
	}

	private void videoFinish() {
		remoteDataManager.videoFinishListener = new FromServerListener() {

			@Override
			public void onSuccess(String result) {
				// runOnUiThread posts the dialog, toast and finish work to the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(CreateRoomActivity.this, "课程已结束");
						closeRoom();
					}
				});
			}

			@Override
			public void onError(String error_code, String error_message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(CreateRoomActivity.this, "上课记录保存失败");
						// The room closes whether or not the record was saved; only the message
						// differs.
						closeRoom();
					}
				});
			}
		};
		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.videoFinish(getVideoFinishRequest());
	}

	/**
	 * stopContext only starts the stop, and its completion arrives later as a broadcast; finish
	 * runs right away without waiting for it.
	 */
	private void closeRoom() {
		((StuApplication) getApplication()).getQavsdkControl().stopContext();
		finish();
	}
}
