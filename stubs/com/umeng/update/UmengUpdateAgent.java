// Stand-in for the Umeng update SDK (com.umeng.update), an app update service that cannot be had
// here. Plain: there is never an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
