/*
 * Provides the shared setup used by the screens above. Subclasses call super.onCreate before
 * setContentView, then rely on remoteDataManager and setTitle.
 */
package com.synolix.student.acitivities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StuApplication;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.util.LogUtil;

/**
 * Common base for screens: no title bar, portrait only, holds the RemoteDataManager and registers
 * itself in StuApplication.activities until it is destroyed.
 */
public class BaseActivity extends Activity {

	private static String TAG = BaseActivity.class.getSimpleName();

	public RemoteDataManager remoteDataManager;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView; requesting a window feature after content is set
		// throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		remoteDataManager = RemoteDataManager.getInstance();

		try {
			// 记录已创建的Activity
			if (!StuApplication.activities.contains(BaseActivity.this)) {
				StuApplication.activities.add(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, toString() + "activity not added");
		}
	}

	/**
	 * A call with a String resolves to this method rather than Activity.setTitle(CharSequence), so
	 * the text goes to the layout's tv_my_title. If the layout has no such view, nothing happens;
	 * a null title only makes the view visible.
	 */
	protected void setTitle(String title) {
		mTvTitle = (TextView) findViewById(R.id.tv_my_title);
		if (mTvTitle != null) {
			mTvTitle.setVisibility(View.VISIBLE);
		}
		if (title != null && mTvTitle != null) {
			mTvTitle.setText(title);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the screen from the shared registry so it no longer holds a destroyed activity.
		StuApplication.activities.remove(this);
		finish();
	}

}
