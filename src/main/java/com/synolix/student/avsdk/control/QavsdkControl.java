package com.synolix.student.avsdk.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.synolix.student.util.LogUtil;
import com.tencent.av.sdk.AVContext;

/**
 * Starts and stops the audio/video context of a live class. The outcome of a start or stop is
 * sent as the broadcasts ACTION_START_CONTEXT_COMPLETE (int extra av_error_result, 0 = ok) and
 * ACTION_CLOSE_CONTEXT_COMPLETE.
 */
public class QavsdkControl {

	private static final String TAG = "QavsdkControl";

	private static final String ACTION_START_CONTEXT_COMPLETE = "com.synolix.teacher.ACTION_START_CONTEXT_COMPLETE";
	private static final String ACTION_CLOSE_CONTEXT_COMPLETE = "com.synolix.teacher.ACTION_CLOSE_CONTEXT_COMPLETE";
	private static final String EXTRA_AV_ERROR_RESULT = "av_error_result";

	/**
	 * Returned by startContext when the identifier or the signature is empty.
	 */
	private static final int ERR_INVALID_ARGUMENT = 1;

	private Context mContext;
	private AVContext mAVContext = new AVContext();
	private boolean mIsInStartContext = false;
	private boolean mIsInStopContext = false;

	public QavsdkControl(Context context) {
		mContext = context;
	}

	/**
	 * 0 when the start is accepted; the result follows as ACTION_START_CONTEXT_COMPLETE.
	 */
	public int startContext(String identifier, String sig) {
		if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(sig)) {
			LogUtil.e(TAG, "startContext identifier or sig is empty");
			return ERR_INVALID_ARGUMENT;
		}
		mIsInStartContext = true;
		mAVContext.start(identifier, sig, new AVContext.Callback() {
			@Override
			public void onComplete(int result) {
				mIsInStartContext = false;
				LogUtil.i(TAG, "startContext complete " + result);
				mContext.sendBroadcast(new Intent(ACTION_START_CONTEXT_COMPLETE)
						.putExtra(EXTRA_AV_ERROR_RESULT, result));
			}
		});
		return 0;
	}

	public void stopContext() {
		mIsInStopContext = true;
		mAVContext.stop(new AVContext.Callback() {
			@Override
			public void onComplete(int result) {
				mIsInStopContext = false;
				LogUtil.i(TAG, "stopContext complete " + result);
				mContext.sendBroadcast(new Intent(ACTION_CLOSE_CONTEXT_COMPLETE));
			}
		});
	}

	public boolean getIsInStartContext() {
		return mIsInStartContext;
	}

	public boolean getIsInStopContext() {
		return mIsInStopContext;
	}
}
