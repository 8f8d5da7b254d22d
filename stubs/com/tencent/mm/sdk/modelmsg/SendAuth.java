// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), the sign-in request of the
// WeChat sign-in service. Plain: it only carries the request's fields.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

	public static class Req {
		public String scope;
		public String state;
	}
}
