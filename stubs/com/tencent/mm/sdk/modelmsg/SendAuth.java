// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), the sign-in request of the
// WeChat sign-in service and its answer. Plain: they only carry their fields.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Req {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
