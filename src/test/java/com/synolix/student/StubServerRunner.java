/*
 * Before any test class runs under this runner, its static block starts one stub server on a free
 * port (port 0). It then points the service address and the video address at that server. If
 * stu.service.url is already set, the block leaves both properties as they are.
 */
package com.synolix.student;

import com.synolix.stubserver.StubServer;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Robolectric, with the app's two addresses pointed at one stub server on this machine. */
public class StubServerRunner extends RobolectricTestRunner {

	static {
		if (System.getProperty("stu.service.url") == null) {
			try {
				String url = StubServer.start(0).url();
				System.setProperty("stu.service.url", url);
				System.setProperty("stu.video.url", url + "Qcloud_t/student/registerAndToken");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public StubServerRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
