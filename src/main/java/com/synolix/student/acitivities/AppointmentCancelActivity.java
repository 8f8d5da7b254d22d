/*
 * Lets the student choose upcoming appointments and cancel them on the server. onCreate reads a
 * serialized appointment list from the intent, keeps the entries whose completion type contains
 * "0", and shows each one as a date and time-range row with a checkbox. Tapping a row toggles its
 * box and records the state in CancelCourseAdapter's static selection map, keyed by list position.
 * The confirm button checks that something is selected and opens a confirmation dialog. Its yes
 * button joins the selected appointment ids into a comma-separated string, puts it on the request,
 * and sends it through remoteDataManager, whose listener reports success or error.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentCancelActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_confirm;
	private Dialog dialogLogout;
	private Button yesLogout,noLogout;
	private ListView lv;
	private TextView tv_show;
	private ArrayList<String> list;
	public ArrayList<ClassAppointments> appointdata1;
	public ArrayList<ClassAppointments> appointdata =new ArrayList<ClassAppointments>();
	private CancelCourseAdapter mAdapter;
	private int checkNum; // 记录选中的条目数量 
	public String mAppointmentCancelIds = "";
	private CancelAppointmentsRequest canAppointmentsRequest = new CancelAppointmentsRequest();	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_cancel);

		
		// The caller must pass "classappments". If it is missing, the cast gives null and size()
		// throws NullPointerException.
		appointdata1=(ArrayList<ClassAppointments>) getIntent().getSerializableExtra("classappments");
		int n=appointdata1.size();
		for(int i=0;i< n;i++)
		{
			// This is a substring test, so any type text that includes "0" qualifies. Rows are
			// added in list order, so a row's position matches its index in appointdata.
			if(appointdata1.get(i).getAppointmentCompleteType().contains("0"))
			{
		appointdata.add(appointdata1.get(i));
			}
		}
		setTitle("课程取消");
		tv_confirm = (TextView) findViewById(R.id.tv_my_edit);
		tv_confirm.setVisibility(View.VISIBLE);
		tv_confirm.setText("确认");
		tv_confirm.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		tv_show = (TextView) findViewById(R.id.tv);


		list = new ArrayList<String>();
		initDate();
		mAdapter = new CancelCourseAdapter(list, this);
		lv.setAdapter(mAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The adapter stores a ViewHolder as each row's tag. Writing the toggled state
				// into the map keeps the map in step with the visible checkbox.
				CancelCourseAdapter.ViewHolder holder = (CancelCourseAdapter.ViewHolder) view.getTag();
				holder.cb.toggle();
				CancelCourseAdapter.getIsSelected().put(position, holder.cb.isChecked());
				if (holder.cb.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}
				tv_show.setText("已选中" + checkNum + "项");
			}
		});

	
	}

	private void initDate(){
		for(int i=0;i<appointdata.size();i++){
			// Each row reads "date    start--end". The split points come from the "T" position in
			// the raw end time and are applied to the formatted start and end strings. Those
			// strings must therefore keep the same date length as the raw value.
			list.add(DateUtil.formateStausTimePlus(appointdata.get(i).getStartDateTime()).substring(0, appointdata.get(i).getEndDateTime().indexOf("T"))+"    "+DateUtil.formateStausTimePlus(appointdata.get(i).getStartDateTime()).substring(appointdata.get(i).getEndDateTime().indexOf("T")+1)+"--"+DateUtil.formateStausTimePlus(appointdata.get(i).getEndDateTime()).substring(appointdata.get(i).getEndDateTime().indexOf("T")+1));
		}

	}

	private void dataChanged() {
		// 通知listView刷新  
		mAdapter.notifyDataSetChanged();
		// TextView显示最新的选中数目  
		tv_show.setText("已选中" + checkNum + "项");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_edit:
			// The whole map is scanned because unchecked rows stay in it with false.
			Iterator<Integer> iter1 = CancelCourseAdapter.getIsSelected().keySet().iterator();
			boolean hasSelect = false;
			while (iter1.hasNext()) {
				int key = iter1.next();
				if(CancelCourseAdapter.getIsSelected().get(key)){
					hasSelect = true;
				}
			}

			if(hasSelect){

				// A new dialog is built on each confirm, so the listeners are attached to its new
				// buttons.
				initLogoutDialog();
				yesLogout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// The string is reset here so that repeated yes taps do not pile up ids
						// from earlier attempts.
						mAppointmentCancelIds = "";
						Iterator<Integer> iter = CancelCourseAdapter.getIsSelected().keySet().iterator();

						while (iter.hasNext()) {
							int key = iter.next();
							if (CancelCourseAdapter.getIsSelected().get(key)) {
								// Map keys are positions, which index appointdata. For example,
								// selected positions 0 and 2 holding ids 11 and 15 give "11,15,".
								mAppointmentCancelIds += appointdata.get(key).getAppointmentId() + ",";
							}

						}
						if(mAppointmentCancelIds != "") {
                            LogUtil.i("appointments ids","ids is" + mAppointmentCancelIds);
                            // Drops the trailing comma, so "11,15," becomes "11,15".
                            mAppointmentCancelIds = mAppointmentCancelIds.substring(0, mAppointmentCancelIds.length() - 1);
                            LogUtil.i("yaoquxiao de yuyue id", mAppointmentCancelIds);
                        }
						canAppointmentsRequest.setAppointmentIds(mAppointmentCancelIds);
						cancelAppointments();
					}});

				noLogout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialogLogout.cancel();
					}});

				dialogLogout.show();
			}

			else if(!hasSelect){
				Tools.showInfo(this,"您还没有选择!");
			}
			break;
		default:
			break;
		
		}
		
	}
	
	private void initLogoutDialog(){
		
		dialogLogout = new Dialog(this,R.style.my_dialog_theme);
		dialogLogout.setContentView(R.layout.cancel_ensure_dialog);		
		yesLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_yes);
		noLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_no);
		
	}
	
	private void cancelAppointments(){
		// The listener must be set before upCancelAppointments is called so that the reply has
		// somewhere to go. Both callbacks use runOnUiThread for their dialog and toast work.
		remoteDataManager.putCancelAppointmentsListener = new FromServerListener() {
			
			@Override
			public void onSuccess(String result) {	
				// The parsed result is not used. A parse exception is only printed, and the
				// success path still runs.
				JSONObject jsonobject = null ;
				Gson gson = null;
				try {
				jsonobject = new JSONObject(result);
	            gson = new Gson();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							Tools.closeProgressDialog();
							Tools.showInfo(AppointmentCancelActivity.this,"取消预约成功");
							
							// Goes back to HomePageActivity with comefromcalendar set to 1.
							Intent intent=new Intent();
							intent.setClass(AppointmentCancelActivity.this, HomePageActivity.class);
							intent.putExtra("comefromcalendar",1);
							startActivity(intent);
						}
					});
			}
			
			@Override
			public void onError(String error_code, String error_message) {
				runOnUiThread(new Runnable() {				
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(AppointmentCancelActivity.this,error_message);
					}
				});									
			}
		};
		NetworkUtil.checkNetworkState(this);	

       // Not cancelable. It is closed in both onSuccess and onError.
       Tools.showProgressDialog(this,"加载中……",false);
		remoteDataManager.upCancelAppointments(canAppointmentsRequest);
		
		
	}


	}
