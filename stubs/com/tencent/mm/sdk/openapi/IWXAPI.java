// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), the WeChat sign-in service.
// Plain: see WXAPIFactory for what stands in for the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * Hands the request to the WeChat app; false when it was not sent.
	 */
	boolean sendReq(SendAuth.Req req);

	/**
	 * Reads the WeChat app's answer from the intent that started the app's callback screen and
	 * hands it to handler; false when the intent holds none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
