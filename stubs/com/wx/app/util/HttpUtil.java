// Stand-in for com.wx.app.util.HttpUtil, the HTTPS helper that fetches the sign-in token and user
// info from WeChat's sign-in server. That server is not here: this answers in its place, in memory,
// for the codes that the WeChat app's stand-in (WXAPIFactory) was issued, and for the device's one
// WeChat user. Any other URL fails and answers null (nothing is sent).
package com.wx.app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/** The WeChat user of this device. */
	private static final String OPENID = "o-device-wechat-user";
	private static final String NICKNAME = "微信用户";

	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Map<String, String> tokens = new HashMap<String, String>();

	/**
	 * A fresh sign-in code for the device's user, as WeChat's server gives the WeChat app when the
	 * user approves; it can be traded for a token once.
	 */
	public static synchronized String issueCode() {
		String code = UUID.randomUUID().toString().replace("-", "");
		codes.put(code, OPENID);
		return code;
	}

	/**
	 * The body of an HTTPS GET of url, or null when it fails.
	 */
	public static synchronized String httpsGet(String url) {
		Map<String, String> q = query(url);
		JSONObject r = new JSONObject();
		try {
			if (url.startsWith("https://api.weixin.qq.com/sns/oauth2/access_token?")) {
				String openid = codes.remove(q.get("code"));
				if (openid == null) {
					return r.put("errcode", 40029).put("errmsg", "invalid code").toString();
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, openid);
				return r.put("access_token", token).put("expires_in", 7200).put("openid", openid).toString();
			}
			if (url.startsWith("https://api.weixin.qq.com/sns/userinfo?")) {
				String openid = tokens.get(q.get("access_token"));
				if (openid == null || !openid.equals(q.get("openid"))) {
					return r.put("errcode", 40001).put("errmsg", "invalid access_token").toString();
				}
				return r.put("openid", openid).put("nickname", NICKNAME).put("sex", 1).put("headimgurl", "").toString();
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}

	private static Map<String, String> query(String url) {
		Map<String, String> q = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start >= 0) {
			for (String pair : url.substring(start + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return q;
	}
}
