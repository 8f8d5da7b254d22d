// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), the base of the WeChat
// app's answers. Plain: it only carries the answer's error code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
