// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), the WeChat sign-in
// service. Plain: the API it makes plays the WeChat app on this device, whose one user approves
// every sign-in at once. It answers the app's callback screen <package>.wxapi.WXEntryActivity with
// a fresh code from the sign-in server's stand-in, com.wx.app.util.HttpUtil.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.wx.app.util.HttpUtil;

public class WXAPIFactory {

	private static final String CODE = "wx_auth_code";
	private static final String ERR_CODE = "wx_err_code";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(SendAuth.Req req) {
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.putExtra(CODE, HttpUtil.issueCode());
				answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(CODE)) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.code = intent.getStringExtra(CODE);
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
