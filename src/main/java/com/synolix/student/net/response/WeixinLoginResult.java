package com.synolix.student.net.response;

/**
 * WeChat user info, filled by hand from the WeChat user-info reply.
 */
public class WeixinLoginResult {

	private String headimgurl;
	private String nickname;
	private String openid;
	private int sex;

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
