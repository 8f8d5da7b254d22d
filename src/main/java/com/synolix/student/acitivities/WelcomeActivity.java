/*
 * Shows a splash layout, then after three seconds picks the next screen from a session saved in
 * the package-named preferences. getUserLoginInfo decides the route from the stored login time and
 * user id. When it returns true, the user goes to MainActivity. Otherwise the saved credentials
 * are copied into the Qcloud request, LoinCloudInfo and a LoginResult on remoteDataManager before
 * HomePageActivity opens. Either route finishes the splash.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.synolix.student.R;
import com.synolix.student.common.LoinCloudInfo;
import com.synolix.student.net.response.LoginResult;
import com.synolix.student.requestentity.QcloudRegAndLogRequest;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {
	Handler handler = new Handler();
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	DateUtil dautil = new DateUtil();
	StringUtils strutil = new StringUtils();
	private QcloudRegAndLogRequest qcloudRegAndLogRequest = new QcloudRegAndLogRequest();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Posted on the handler field so onDestroy can cancel it; the 3000 ms delay is how long
		// the splash stays up.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (getUserLoginInfo()) {
					startActivity(new Intent(WelcomeActivity.this,
							MainActivity.class));// 跳转到你的主界面
					finish();
				} else {
				// Keys never saved read as empty strings or 0; the values are copied on as read,
				// with no check.
				SharedPreferences sp = getSharedPreferences(
						getPackageName(), MODE_PRIVATE);
				String userid = sp.getString("userid", "");
				String username = sp.getString("username", "");
				String tecent_sig = sp.getString("tecent_sig", "");
				String access_token = sp.getString("access_token", "");
				int expires_in = sp.getInt("expires_in", 0);
				String token_type = sp.getString("token_type", "");
                qcloudRegAndLogRequest.setStudentsid(userid);
                qcloudRegAndLogRequest.setStudentsname(username);
                LoinCloudInfo.setQclooudId(userid);
            	LoinCloudInfo.setQcloudsign(tecent_sig);
					LoginResult loginResul = new LoginResult();
					loginResul.setAccess_token(access_token);
					loginResul.setExpires_in(expires_in);
					loginResul.setTencent_sig(tecent_sig);
					loginResul.setToken_type(token_type);
					loginResul.setUserId(userid);
					loginResul.setUserName(username);
					// Set before HomePageActivity is started, so the result is in place by the
					// time that screen opens.
					remoteDataManager.loginResult=loginResul;
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this, HomePageActivity.class);
				startActivity(intent);
				finish();
				}
			}
		}, 3000);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early drops the pending route, so no next screen opens.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
/*
 * 判断是否登录
 */
	private Boolean getUserLoginInfo() {
		Boolean needLogin=true;
		SharedPreferences sp = getSharedPreferences(
				getPackageName(), MODE_PRIVATE);
		Long logintime = sp.getLong("logindate", 0);
		String userid = sp.getString("userid", "");
		// 29 days in ms minus the time since login; logging in 10 days ago leaves 19 days' worth,
		// which is positive. The L makes the product a long, because 29*24*3600000 is
		// 2,505,600,000, past int's maximum.
		Long plus = 29*24*3600000L-(DateUtil.getNowMillis()-logintime);
		Log.i("info ", " 77 plus :"+plus);
		// A missing logindate reads as 0 and fails logintime>1; a blank userid also keeps
		// needLogin true.
		if(logintime>1&&plus>0 && !StringUtils.isBlank(userid)){
			needLogin=false;
		}
		return needLogin;
	}
}
