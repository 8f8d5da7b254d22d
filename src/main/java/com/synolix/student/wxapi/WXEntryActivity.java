/*
 * WeChat's callback intent is handed to the SDK through LoginActivity.wxApi, so that object must
 * be set up before this activity starts. The auth code is stored in LoginActivity.WX_CODE only
 * when the reply is ERR_OK. The activity finishes in every case.
 */
package com.synolix.student.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.synolix.student.acitivities.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：取得授权code后回到登录页，由LoginActivity.onResume获取用户信息
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivity.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			LoginActivity.WX_CODE = ((SendAuth.Resp) resp).code;
		}
		finish();
	}
}
