/*
 * A home screen that pages between three fragments (history, online speaking, reservation) in an
 * UnSlipViewPager, keeping three radio buttons and a title text in step with the current page.
 * onCreate opens the history page when the "comefromcalendar" extra is 1 and the online page
 * otherwise, then requests the student's info. The parsed StudentInfoResult is stored on the
 * RemoteDataManager instance, and its name fills the slide menu header. A static instance field
 * exposes the live screen, and pressing back asks for confirmation before ending the process.
 */
package com.synolix.student.acitivities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.common.UnSlipViewPager;
import com.synolix.student.fragment.HistoryFragment;
import com.synolix.student.fragment.OnlineFragment;
import com.synolix.student.fragment.ReservationFragment;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.StudentInfoResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;
import com.synolix.student.view.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageActivity extends FragmentActivity implements View.OnClickListener {
	
	private static final String TAG = "HomePageActivity";
	
	/**
	 * Holds the most recently created home screen. It is assigned in onCreate and cleared when
	 * that screen is destroyed.
	 */
	public static HomePageActivity instance = null;
	private UnSlipViewPager unSlipViewPager;
	private List<Fragment> fragments;
	private RadioButton mHistoryRadio, mOnlineRadio,mReservationRadio;
	private Menu menu;
	private ImageView mSlidIv;
	private TextView mTitleTv;
	
	/**
	 * Copied from the "comefromcalendar" extra; only the value 1 changes the starting page.
	 */
	public int comeFlag ;
	
	/**
	 * Taken from RemoteDataManager.getInstance(), so the listener and the result set here live on
	 * that shared object.
	 */
	public RemoteDataManager remoteDataManager ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_home_page);
		LogUtil.i(TAG, "oncreate");
		Intent intent = getIntent();
		comeFlag = intent.getIntExtra("comefromcalendar", 0);
		// Set before getStudentInfo and the fragments run, so code reading
		// HomePageActivity.instance sees this screen.
		instance = this;
		remoteDataManager = RemoteDataManager.getInstance();
		menu = new Menu(this);
		initView();
		setAdapter();
		setListener();
		if(comeFlag == 1){
			// The history radio is checked by hand, because a freshly adapted pager already
			// sitting at item 0 does not report a page change.
			unSlipViewPager.setCurrentItem(0);
			mHistoryRadio.setChecked(true);
			mOnlineRadio.setChecked(false);
		}else{
			unSlipViewPager.setCurrentItem(1);
		}
		// This title matches the page opened above. onPageSelected replaces it only when the page
		// changes.
		mTitleTv.setText(comeFlag == 1 ? "" : "即时口语");
		getStudentInfo();
	}
	
	/**
	 * 获取学生信息
	 */
	private void getStudentInfo() {

		remoteDataManager.getStudentInfoListener = new FromServerListener() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					Gson gson = new Gson();
					// Written to remoteDataManager.studentInfoResult rather than a local field, so
					// the result outlives this callback on the shared manager.
					remoteDataManager.studentInfoResult = gson.fromJson(
							json.toString(), StudentInfoResult.class);
					LogUtil.i("studentinfo" , remoteDataManager.studentInfoResult.getPhoneNumber() + "  age " + remoteDataManager.studentInfoResult.getAge());
				} catch (JsonSyntaxException e) {

					e.printStackTrace();
					// Both parse failures show the same generic "加载失败" message instead of the
					// exception text.
					onError(null, "加载失败");
					return;
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError(null, "加载失败");
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						// Runs only after a successful parse, so studentInfoResult is set here;
						// menu.mName is the name view in the slide menu.
						menu.mName.setText(remoteDataManager.studentInfoResult.getName());
					}
				});
			}

			@Override
			public void onError(String status, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(HomePageActivity.this, error);
					}
				});
			}
		};
		
		NetworkUtil.checkNetworkState(this);
		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getStudentInfo();
		
	}

	private void initView() {
		unSlipViewPager = (UnSlipViewPager) findViewById(R.id.viewPager);
		mHistoryRadio = (RadioButton) findViewById(R.id.radio0);
		mOnlineRadio = (RadioButton) findViewById(R.id.radio1);
		mReservationRadio = (RadioButton) findViewById(R.id.radio2);
		
		mSlidIv = (ImageView) findViewById(R.id.iv_slid);
		mTitleTv = (TextView) findViewById(R.id.tv_slid);
	}

	private void setAdapter() {
		 FragmentManager fm = getSupportFragmentManager();
		 // The order of these adds fixes the page indices: 0 history, 1 online, 2 reservation.
		 // doClick and onPageSelected rely on that mapping.
		 fragments = Collections.synchronizedList(new ArrayList<Fragment>());
		 fragments.add(new HistoryFragment());
		 fragments.add(new OnlineFragment());
		 fragments.add(new ReservationFragment());
		  
		 
		 MyPagerAdapter adapter = new MyPagerAdapter(fm);
		 
		 unSlipViewPager.setAdapter(adapter);
		 unSlipViewPager.setOffscreenPageLimit(3); // 保留全部页面，切换时不重新载入
	}

	private void setListener() {
		// 点击图标打开菜单
		mSlidIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception from showing the menu is printed and swallowed, so a tap on the
				// icon cannot crash the screen.
				try {
					menu.showMenu();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		unSlipViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio group and title in step when the page changes through a swipe or
				// setCurrentItem.
				switch (position) {
				case 0:
					mHistoryRadio.setChecked(true);
					mTitleTv.setText("");
					break;
				case 1:
					mOnlineRadio.setChecked(true);
					mTitleTv.setText("即时口语");
					break;
				case 2:
					mReservationRadio.setChecked(true);
					mTitleTv.setText("预约课程");
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Maps each radio id to its page index; the resulting page change then runs onPageSelected,
	 * which updates the title.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.radio0:
			unSlipViewPager.setCurrentItem(0);
			break;
		case R.id.radio1:
			unSlipViewPager.setCurrentItem(1);
			break;
		case R.id.radio2:
			unSlipViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment created in setAdapter instead of building a new one, so each
			// page keeps a single instance.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 退出提示
	 */
	@Override
	public void onBackPressed() {
		// The dialog offers two choices: "退出" ends the whole process and "取消" only closes the
		// dialog.
		AlertDialog ad = new AlertDialog.Builder(this).setMessage("确定要退出程序？")
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								System.exit(0);
								finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
		
		// getButton returns the buttons only after show() has created the dialog's views, so the
		// text resizing has to come after show().
		Button positiveButton = ad.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		Button negativeButton = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the field only when it still points at this screen, so a newer home screen's
		// reference is not wiped when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Finishes this screen and then terminates the process.
	 */
	public void myexit() {

		this.finish();
		System.exit(0);
	} 

}
