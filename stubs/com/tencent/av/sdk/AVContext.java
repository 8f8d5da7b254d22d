package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the audio/video SDK's context (the device and video service behind a live class).
 * Plain: no camera, microphone, media or network. A start or a stop always succeeds and is
 * reported back on the main thread with result 0.
 */
public class AVContext {

	public interface Callback {
		void onComplete(int result);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public void start(String identifier, String sig, final Callback callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(0);
			}
		});
	}

	public void stop(final Callback callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(0);
			}
		});
	}
}
