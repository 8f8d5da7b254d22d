// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), the WeChat sign-in service.
// Plain: no WeChat app exists here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * Hands the request to the WeChat app; false when it was not sent.
	 */
	boolean sendReq(SendAuth.Req req);
}
