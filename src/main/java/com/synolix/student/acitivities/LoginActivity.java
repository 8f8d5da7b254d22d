/*
 * Login screen with two routes into HomePageActivity: account login with the username and password
 * fields, and WeChat OAuth login. Account login validates the fields, sets a listener on
 * remoteDataManager and then sends a LoginRequest; on success it stores the returned user and
 * signature data and remembers the typed credentials. WeChat login sends an SDK authorization
 * request and sets the static isWXLogin flag. onResume then runs loadWXUserInfo, which uses
 * WX_CODE to fetch an access token and profile off the UI thread and posts weixinLogin back to it.
 * Login results are written to the package-named SharedPreferences by saveUserInfo.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.StuApplication;
import com.synolix.student.common.LoinCloudInfo;
import com.synolix.student.common.PreferencesService;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.LoginResult;
import com.synolix.student.net.response.QcloudRegAndLogResult;
import com.synolix.student.net.response.WeixinLoginResult;
import com.synolix.student.requestentity.LoginRequest;
import com.synolix.student.requestentity.QcloudRegAndLogRequest;
import com.synolix.student.requestentity.WeixinLoginRequest;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.wx.app.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "LoginActivity";
	private EditText mUsernameEt;
	private EditText mPasswordEt;
	private Button mLoginBt;
	private String testString;

	/**
	 * Filled with id, name and password by both login success handlers, and sent to the server
	 * only by qcloudLogin, so a login must succeed before qcloudLogin is called.
	 */
	private QcloudRegAndLogRequest qcloudRegAndLogRequest = new QcloudRegAndLogRequest();
	DateUtil dautil = new DateUtil();

	/**
	 * These statics are public and outlive any one instance; WX_CODE is read by loadWXUserInfo but
	 * never assigned in this class.
	 */
	public static IWXAPI wxApi;
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	public static String WX_SECRET = "YOUR_WX_SECRET";
	public static String WX_CODE = "";
	private TextView mWeinxinTv;
	private ImageView mWeixinImg;
	private TextView mWeiboTv;
	private ImageView mWeiboImg;
	private TextView mQQTv;
	private ImageView mQQImg;
	private WeixinLoginResult weixinLoginResult;
	/**
	 * Set when a WeChat button is tapped, then checked and cleared in onResume so the profile is
	 * fetched once per authorization attempt.
	 */
	public static boolean isWXLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		iniView();
		PreferencesService.init(getApplicationContext());
		mUsernameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field also erases the remembered username, so the next onResume
				// does not refill it.
				if (mUsernameEt.getText().toString().equalsIgnoreCase("")) {
					PreferencesService.setPreferences("userName", "");
				}
			}
		});
		mPasswordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mPasswordEt.getText().toString().equalsIgnoreCase("")) {
					PreferencesService.setPreferences("password", "");
				}
			}
		});
		// The app id is registered once here, before either WeChat button can call sendReq.
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);

		mWeinxinTv = (TextView) findViewById(R.id.login_weixin_tv);
		mWeixinImg = (ImageView) findViewById(R.id.login_weixin_img);

		mWeinxinTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag must be set before sendReq so that onResume, which runs when this
				// screen comes back to the front, knows to load the WeChat user info.
				isWXLogin = true;
				// 设置login登录按钮为false,防止重复提交
				setAllBtnFalse();
				Tools.showProgressDialog(LoginActivity.this, "登录中……", false);

				SendAuth.Req req = new SendAuth.Req();
				// The userinfo scope is what lets loadWXUserInfo call the sns/userinfo endpoint
				// with the token it obtains.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo";
				wxApi.sendReq(req);
			}
		});

		mWeixinImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置login登录按钮为false,防止重复提交
				isWXLogin = true;
				setAllBtnFalse();
				Tools.showProgressDialog(LoginActivity.this, "登录中……", false);

				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo";
				wxApi.sendReq(req);
			}
		});

	}

	/** 设置所有按钮为false **/
	protected void setAllBtnFalse() {
		mLoginBt.setEnabled(false);
		mWeinxinTv.setEnabled(false);
		mWeixinImg.setEnabled(false);
	}

	private void setAllBtnTrue() {
		mLoginBt.setEnabled(true);
		mWeinxinTv.setEnabled(true);
		mWeixinImg.setEnabled(true);
	}

	/**
	 * Appends the current time in milliseconds to the type, e.g. "text" at 123 ms gives "text123";
	 * a null type gives just "123".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from WeChat, so the fields always show the
		// stored credentials.
		mUsernameEt.setText(PreferencesService.getInfo("userName"));
		mPasswordEt.setText(PreferencesService.getInfo("password"));
		MobclickAgent.onResume(this);

		if (isWXLogin) {

			// 获取微信用户信息
			loadWXUserInfo();

			// Cleared right after the fetch starts so a later resume does not repeat the request.
			isWXLogin = false;

		}
	}

	/** 获取微信用户信息 **/
	private void loadWXUserInfo() {
		// Both HTTPS calls block, so they run on a new thread; every view or dialog change is
		// posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 通过code获取openid和access_token
				String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ WX_APP_ID
						+ "&secret="
						+ WX_SECRET
						+ "&code="
						+ WX_CODE + "&grant_type=authorization_code";

				// 通过Http获取数据
				String jsonStr = HttpUtil.httpsGet(accessTokenUrl);
				// A null body from the token request is treated as failure.
				if (jsonStr != null) {
					String openid = null;
					String access_token = null;
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(jsonStr);
						// getString throws when a key is missing, e.g. an error body with no
						// access_token, and that is routed to wxLoginFailed.
						access_token = jsonObject.getString("access_token");
						openid = jsonObject.getString("openid");
					} catch (JSONException e) {
						e.printStackTrace();
						wxLoginFailed();
						return;
					}
					// 通过access_token调用接口,获得用户信息
					String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
							+ access_token + "&openid=" + openid;

					String userInfoStr = HttpUtil.httpsGet(userInfoUrl);
					weixinLoginResult = new WeixinLoginResult();
					// Any body containing "errcode" is skipped, which leaves openid null and ends
					// in failure below.
					if (userInfoStr != null && userInfoStr.indexOf("errcode") == -1) {
						JSONObject userObject = null;
						try {
							userObject = new JSONObject(userInfoStr);
							weixinLoginResult.setHeadimgurl(userObject
									.getString("headimgurl"));
							weixinLoginResult.setNickname(userObject
									.getString("nickname"));
							weixinLoginResult.setOpenid(userObject
									.getString("openid"));
							weixinLoginResult.setSex(userObject.getInt("sex"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (weixinLoginResult.getOpenid() == null) {
						wxLoginFailed();
						return;
					}
					// Published on remoteDataManager before the server login so other code can
					// read the WeChat profile.
					remoteDataManager.weixinLoginResult = weixinLoginResult;
					LogUtil.i("weixinlogininfo", userInfoStr);
					
					// weixinLogin shows a dialog and changes buttons, so it has to run on the UI
					// thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							weixinLogin();
						}
					});
				} else {
					wxLoginFailed();
				}

			}
		}).start();

	}

	/** 微信登录失败：关闭进度框，恢复按钮 **/
	private void wxLoginFailed() {
		// Called from the background thread in loadWXUserInfo, hence the post to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tools.closeProgressDialog();
				setAllBtnTrue();
				Tools.showInfo(LoginActivity.this, "登录失败");
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Sends the WeChat openid, with 1 as the first argument, to the server, then maps the reply to
	 * a LoginResult much as login does.
	 */
	private void weixinLogin() {
		WeixinLoginRequest weixinLoginRequest = new WeixinLoginRequest(
				1, weixinLoginResult.getOpenid());
		// The listener is assigned before weixinlogin is called so the reply reaches this handler.
		remoteDataManager.weixinLoginListener = new FromServerListener() {

			@Override
			public void onSuccess(final String message) {
				 
				try {
					// Id, Name and tencent_sig are read key by key; if any is missing,
					// JSONException sends control to onError.
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					remoteDataManager.loginResult = new LoginResult();
					remoteDataManager.loginResult.setUserId(json.getString("Id"));
					remoteDataManager.loginResult.setUserName(json.getString("Name"));
					remoteDataManager.loginResult.setTencent_sig(json.getString("tencent_sig"));
					LoinCloudInfo.setQclooudId(remoteDataManager.loginResult
							.getUserId());
					LoinCloudInfo.setQcloudsign(remoteDataManager.loginResult
							.getTencent_sig());

					qcloudRegAndLogRequest.setStudentsid(remoteDataManager.loginResult
							.getUserId());
					qcloudRegAndLogRequest.setStudentsname(remoteDataManager.loginResult
							.getUserName());
					qcloudRegAndLogRequest.setStudentspwd("DEFAULT_PASSWORD_PLACEHOLDER");

					// This reply is not read for token fields, so access token, expiry and token
					// type are saved as "", 0 and "".
					saveUserInfo(remoteDataManager.loginResult.getUserName(),
							remoteDataManager.loginResult.getUserId(),
							remoteDataManager.loginResult.getUserName(), true,
							DateUtil.getNowMillis(),
							remoteDataManager.loginResult.getTencent_sig(),
							"", 0, "");
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					onError(null, null);
					return;
				} catch (JSONException e) {
					LogUtil.i("LoginActivity", "json to entity error");
					e.printStackTrace();
					onError(null, null);
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(LoginActivity.this, "登录成功");
						// Only this WeChat path sets logType, to 1.
						StuApplication.logType = 1;
						Intent intent = new Intent(LoginActivity.this,
								HomePageActivity.class);
						startActivity(intent);
						finish();
					}
				});

			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(LoginActivity.this, "登录失败");
					}
				});
			}

		};
		// The controls are enabled again before the server call, so they stay usable while the
		// request is in flight.
		setAllBtnTrue();
		/** 检测网络 **/
		NetworkUtil.checkNetworkState(this);
		// The dialog is closed by either onSuccess or onError.
		Tools.showProgressDialog(this, "登录中……", false);
		remoteDataManager.weixinlogin(weixinLoginRequest);
	}

	private void iniView() {
		mUsernameEt = (EditText) findViewById(R.id.et_login_input_name);
		mPasswordEt = (EditText) findViewById(R.id.et_login_input_pwd);
		mLoginBt = (Button) findViewById(R.id.btn_enter_login);

		mLoginBt.setOnClickListener(this);

		setTitle("账号登录");
	}

	@Override
	public void onClick(View v) {
			// Only mLoginBt uses this listener, so no view id is checked; both fields must be
			// non-empty.
			if (validation()) {
				// 登录服务器
				login();
				setAllBtnFalse();
			}

	}

	private void login() {
		String mUsername = mUsernameEt.getText().toString();
		// Final so the listener can copy it into qcloudRegAndLogRequest.
		final String mPassword = mPasswordEt.getText().toString();
		LoginRequest loginRequest = new LoginRequest(mUsername, mPassword);
		remoteDataManager.loginListener = new FromServerListener() {

			@Override
			public void onSuccess(final String message) {
				try {
					JSONObject json = new JSONObject(message);

					Gson gson = new Gson();
					// Gson maps the whole reply onto LoginResult, including the access token,
					// expiry and token type saved below.
					remoteDataManager.loginResult = gson.fromJson(
							json.toString(), LoginResult.class);
					LoinCloudInfo.setQclooudId(remoteDataManager.loginResult
							.getUserId());
					LoinCloudInfo.setQcloudsign(remoteDataManager.loginResult
							.getTencent_sig());

					qcloudRegAndLogRequest.setStudentsid(remoteDataManager.loginResult
							.getUserId());
					qcloudRegAndLogRequest.setStudentsname(remoteDataManager.loginResult
							.getUserName());
					qcloudRegAndLogRequest.setStudentspwd(mPassword);

					saveUserInfo(remoteDataManager.loginResult.getUserName(),
							remoteDataManager.loginResult.getUserId(),
							remoteDataManager.loginResult.getUserName(), true,
							DateUtil.getNowMillis(),
							remoteDataManager.loginResult.getTencent_sig(),
							remoteDataManager.loginResult.getAccess_token(),
							remoteDataManager.loginResult.getExpires_in(),
							remoteDataManager.loginResult.getToken_type());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					onError(null, null);
					return;
				} catch (JSONException e) {
					LogUtil.i("LoginActivity", "json to entity error");
					e.printStackTrace();
					onError(null, null);
					return;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						// Credentials are remembered only after a successful login; onResume reads
						// them back.
						PreferencesService.setPreferences("userName",
								mUsernameEt.getText().toString());
						PreferencesService.setPreferences("password",
								mPasswordEt.getText().toString());
						// Only the login button is re-enabled because the activity finishes just
						// after.
						mLoginBt.setEnabled(true);
						Tools.showInfo(LoginActivity.this, "登录成功");
						/**跳转到首页**/
						Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
						startActivity(intent);
						finish();
					}
				});

			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						setAllBtnTrue();
						Tools.showInfo(LoginActivity.this, "登录失败");
					}
				});
			}

		};
		/** 检测网络 **/
		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "登录中……", false);
		remoteDataManager.login(loginRequest);

	}

	/**
	 * Assigns its listener and then sends qcloudRegAndLogRequest, which holds whatever a previous
	 * login success put there. On success, error or parse failure alike, it closes the dialog and
	 * opens HomePageActivity.
	 */
	protected void qcloudLogin() {
		remoteDataManager.qcloudRegAndLogListener = new FromServerListener() {
			// Kept on the listener so the UI-thread runnable can read the parsed reply.
			QcloudRegAndLogResult result;

			@Override
			public void onSuccess(final String message) {

				try {
					JSONObject json = new JSONObject(message);

					Gson gson = new Gson();
					result = gson.fromJson(json.toString(),
							QcloudRegAndLogResult.class);

					// Replaces the id and signature stored by the login handlers with the ones
					// this reply returns.
					LoinCloudInfo.setQclooudId(result.getQclooudId());
					LoinCloudInfo.setQcloudsign(result.getQcloudsign());

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i("LoginActivity", "json to entity error");
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						result.getMessage().equals("success");

						 Intent intent = new Intent(LoginActivity.this,
						 HomePageActivity.class);
						 startActivity(intent);
						 finish();
					}
				});

			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();

						// A failed request still leads to the home page.
						Intent intent = new Intent(LoginActivity.this,
								HomePageActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}

		};
		/** 检测网络 **/
		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "登录中……", false);
		remoteDataManager.qcloudRegister(qcloudRegAndLogRequest);

	}

	/**
	 * Both fields are checked even when the first fails, so both errors can show at once; only
	 * length is tested, so a field of spaces passes.
	 */
	private boolean validation() {
		boolean isValid = true;
		if (mUsernameEt.length() == 0) {
			mUsernameEt.setError(getString(R.string.err_msg_user_name));
			isValid = false;
		}
		if (mPasswordEt.length() == 0) {
			mPasswordEt.setError(getString(R.string.err_msg_password));
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back press finishes this screen and opens MainActivity.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userName
	 * @param userId
	 * @param ifLogin
	 * @param loginDate
	 * @param tecentSig
	 */
	private void saveUserInfo(String userName, String userId,
			String usercallName, Boolean ifLogin, Long loginDate,
			String tecentSig, String access_token, int expires_in,
			String token_type) {
		// Written to a private preferences file named after the package.
		SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("username", userName);
		editor.putString("userid", userId);
		editor.putString("usercallname", usercallName);
		editor.putBoolean("iflogin", ifLogin);
		editor.putLong("logindate", loginDate);
		editor.putString("tecent_sig", tecentSig);
		editor.putString("access_token", access_token);
		editor.putInt("expires_in", expires_in);
		editor.putString("token_type", token_type);
		// commit writes synchronously and returns a success flag, which this method does not use.
		editor.commit();
	}

}
