// Stand-in for the SMS verification SDK's EventHandler (cn.smssdk), see SMSSDK.
package cn.smssdk;

/**
 * Told of every SMSSDK outcome; callers override afterEvent.
 */
public class EventHandler {

	/**
	 * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
	 * @param result SMSSDK.RESULT_COMPLETE, or SMSSDK.RESULT_ERROR with a Throwable as data
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
