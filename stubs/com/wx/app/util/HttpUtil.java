// Stand-in for com.wx.app.util.HttpUtil, the HTTPS helper that fetches the sign-in token and user
// info from WeChat's sign-in server. That server is not here, so every GET fails and answers null
// (nothing is sent).
package com.wx.app.util;

public class HttpUtil {

	/**
	 * The body of an HTTPS GET of url, or null when it fails.
	 */
	public static String httpsGet(String url) {
		return null;
	}
}
