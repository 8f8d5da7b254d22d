// Stand-in for the Umeng analytics SDK (com.umeng.analytics), an analytics service that cannot be
// had here. Plain: it records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
