/*
 * Shows a student's unfinished appointments as a checkable list, lets one row be chosen, and after
 * a confirmation dialog opens ReadyForClassActivity with that appointment's id and the teacher and
 * course extras this screen received. The appointments from the intent are filtered into
 * appointdata, and initDate turns them into display strings in the same order. A list position
 * therefore indexes both the adapter rows and appointdata. Checked state is kept in
 * CancelCourseAdapter's static isSelected map, keyed by position, which the click listener writes
 * and onClick reads. checkNum only feeds the "已选中 n 项" header text.
 */
package com.synolix.student.acitivities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.adapters.CancelCourseAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.requestentity.CancelAppointmentsRequest;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentGoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_confirm;
	private ListView lv;
	private TextView tv_show;
	/**
	 * Display strings, one per appointdata entry at the same index, so a clicked position also
	 * picks the matching appointment.
	 */
	private ArrayList<String> list;
	private CancelCourseAdapter mAdapter;
	private int checkNum; // 记录选中的条目数量
	/**
	 * The last clicked row holder of this screen. The click listener unchecks it, and counts it
	 * off, before checking another row, so only one row stays checked.
	 */
	private CancelCourseAdapter.ViewHolder v = null;
	/**
	 * The appointments still shown for starting, kept in the order of appointdata1.
	 */
	public ArrayList<ClassAppointments> appointdata = new ArrayList<ClassAppointments>();
	/**
	 * The full appointment list received through the "classappments" extra, before filtering.
	 */
	public ArrayList<ClassAppointments> appointdata1;
	/**
	 * The chosen appointment ids joined by commas, rebuilt from scratch on each confirmation.
	 */
	public String mAppointmentCancelIds = "";
	private CancelAppointmentsRequest canAppointmentsRequest = new CancelAppointmentsRequest();

	private Button yesLogout;
	private Button noLogout;
	private Dialog dialogLogout;
	/**
	 * The teacher, course and group fields below are copied from the intent and passed unchanged
	 * to ReadyForClassActivity.
	 */
	String appointid = "";
	String studentid = "";
	String teacherid = "";
	String starttime = "";
	String endtime = "";
	String courseid = "";
	String classgroupid = "";
	String time = "";
	String teachername = "";
	String teacherimg="";
	int coursepoints;
	String from="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_go);
		// 接收传递过来的预约数据
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Without extras appointdata1 stays null, so callers must pass "classappments" for the
		// filtering loop below to run.
		if (b != null) {
			appointdata1 = (ArrayList<ClassAppointments>) intent
					.getSerializableExtra("classappments");
			teacherid = intent.getStringExtra("teacherid");
			LogUtil.i("myteacherid", teacherid);
			LogUtil.i("mycourseid", courseid);
			courseid = intent.getStringExtra("courseid");
			classgroupid = intent.getStringExtra("classgroupid");
			teachername = intent.getStringExtra("teachername");
			teacherimg = intent.getStringExtra("teacherimg");
			// Falls back to 0 when the caller sends no "coursepoints".
			coursepoints=intent.getIntExtra("coursepoints", 0);
			from=intent.getStringExtra("from");
		}

		int n = appointdata1.size();
		for (int i = 0; i < n; i++) {
			// Keeps an appointment when its completion type contains "0". For example, "0" is kept
			// and "1" is dropped, and any value holding a 0, such as "10", is kept too.
			if (appointdata1.get(i).getAppointmentCompleteType().contains("0")) {
				appointdata.add(appointdata1.get(i));
			}
		}
		setTitle("开始课程");
		tv_confirm = (TextView) findViewById(R.id.tv_my_edit);
		tv_confirm.setVisibility(View.VISIBLE);
		tv_confirm.setText("确认");
		tv_confirm.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		tv_show = (TextView) findViewById(R.id.tv);
		list = new ArrayList<String>();
		// 初始化要显示的数据
		initDate();
		// The adapter is built only after initDate so that it receives the filled list.
		mAdapter = new CancelCourseAdapter(list, this);
		lv.setAdapter(mAdapter);

		// 设置item被点击的事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {

				// 判断前一个选中的对象是否存在
				if (v != null && v != view.getTag() && v.cb.isChecked()) {
					// 将前一个对象的CheckBok的状态切换回去
					v.cb.toggle();
					checkNum--;
				}

				CancelCourseAdapter.ViewHolder holder = (CancelCourseAdapter.ViewHolder) view
						.getTag();
				// 每次都要将点击的条目的CheckBox的状态改变一下
				holder.cb.toggle();
				// 将当前条目指定为v
				v = holder;
				CancelCourseAdapter.initDate();
				// Stores the new state under this position in the static map that onClick later
				// scans; the position is also the appointdata index used to fetch the id.
				CancelCourseAdapter.getIsSelected()
						.put(position, holder.cb.isChecked());
				// 获取条目的CheckBox的状态
				if (holder.cb.isChecked() == true) {
					// Example: tapping row 0 gives a count of 1. Tapping row 2 then unchecks row 0
					// (count 0) and checks row 2 (count 1). Tapping row 2 again gives 0.
					checkNum++;

				} else {
					checkNum--;

				}
				tv_show.setText("已选中" + checkNum + "项"); // 更新数据

			}
		});

	}

	/**
	 * 
	 * 初始化要显示的数据，并将数据存放到List集合里 ，最后传递到Adapter里面去显示
	 */
	private void initDate() {
		// Each row reads "date    start--end". The cut point is the index of "T" in the raw
		// end-time string, applied to the formatted strings, so the formatter's output must keep
		// its date/time split at that same index.
		for (int i = 0; i < appointdata.size(); i++) {
			list.add(DateUtil.formateStausTimePlus(
					appointdata.get(i).getStartDateTime()).substring(
					0,
					appointdata.get(i).getEndDateTime()
							.indexOf("T"))
					+ "    "
					+ DateUtil.formateStausTimePlus(
							appointdata.get(i).getStartDateTime())
							.substring(
									appointdata.get(i)
											.getEndDateTime().indexOf("T")
											+ 1)
					+ "--"
					+ DateUtil.formateStausTimePlus(
							appointdata.get(i).getEndDateTime()).substring(
							appointdata.get(i).getEndDateTime().indexOf("T") + 1));

		}

	}

	// 刷新数据
	private void dataChanged() {
		// 通知ListView数据已经改变
		mAdapter.notifyDataSetChanged();
		tv_show.setText("已选中" + checkNum + "项");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_my_edit:

			// Any single true entry in the map is enough to open the confirmation dialog.
			Set<Integer> set = CancelCourseAdapter.getIsSelected().keySet();
			int key;
			boolean hasSelect = false;// 定义一个标记，判断是否有选中的条目
			for (Iterator<Integer> iter = set.iterator(); iter.hasNext();) {
				key = iter.next();
				if (CancelCourseAdapter.getIsSelected().get(key)) {
					hasSelect = true;
				}
			}
			if (hasSelect) {
				// The dialog and its buttons are created anew on every confirmation, so the
				// listeners below attach to the current buttons.
				initLogoutDialog();
				yesLogout
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Cleared first so that ids from an earlier confirmation do not
								// pile up.
								mAppointmentCancelIds = "";
								Set<Integer> set = CancelCourseAdapter
										.getIsSelected().keySet();
								int key;
								for (Iterator<Integer> iter = set.iterator(); iter
										.hasNext();) {
									key = iter.next();
									if (CancelCourseAdapter.getIsSelected().get(
											key)) {
										mAppointmentCancelIds += appointdata
												.get(key).getAppointmentId()
												+ ",";
									}
								}

								if (mAppointmentCancelIds != "") {
									// Drops the trailing comma; for example, ids 12 and 15 give
									// "12,15," and then "12,15".
									mAppointmentCancelIds = mAppointmentCancelIds
											.substring(
													0,
													mAppointmentCancelIds
															.length() - 1);
									LogUtil.i("yaoquxiao de yuyue id",
											mAppointmentCancelIds);
								}

								// Stores the ids on the cancel request object; the start-class
								// path below does not send it.
								canAppointmentsRequest
										.setAppointmentIds(mAppointmentCancelIds);
								Intent mIntent = new Intent(
										AppointmentGoActivity.this,
										ReadyForClassActivity.class);
								// parseInt needs the string to hold exactly one id, which the
								// single-row click handling keeps; a joined value such as "12,15"
								// would throw NumberFormatException.
								mIntent.putExtra("appointid", Integer
										.parseInt(mAppointmentCancelIds));
								mIntent.putExtra("teacherid", teacherid);
								mIntent.putExtra("classgroupid", classgroupid);
								mIntent.putExtra("courseid", courseid);
								mIntent.putExtra("coursepoints", coursepoints);
								mIntent.putExtra("teachername", teachername);
								mIntent.putExtra("teacherimg", teacherimg);
								mIntent.putExtra("from", from);
								startActivity(mIntent);

							}
						});
				noLogout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Declining only closes the dialog; the selection and the count stay as
						// they are.
						dialogLogout.cancel();

					}
				});
				dialogLogout.show();
			} else if (!hasSelect) {
				Tools.showInfo(this, "您还没有选择!");
			}
			break;
		}

	}

	/**
	 * Must run before the yes and no listeners are set, because it replaces both button fields.
	 */
	private void initLogoutDialog() {
		dialogLogout = new Dialog(this, R.style.my_dialog_theme);
		dialogLogout.setContentView(R.layout.go_ensure_dialog);
		yesLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_yes);
		noLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_no);
	}

	private void cancelAppointments() {
		remoteDataManager.putCancelAppointmentsListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				try {
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(AppointmentGoActivity.this, "取消预约成功");

						Intent intent = new Intent();
						intent.setClass(AppointmentGoActivity.this,
								HomePageActivity.class);
						intent.putExtra("comefromcalendar", 1);
						startActivity(intent);
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(AppointmentGoActivity.this, errorMessage);
					}
				});
			}

		};

		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.upCancelAppointments(canAppointmentsRequest);

	}

}
