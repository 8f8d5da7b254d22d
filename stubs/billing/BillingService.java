package billing;

/**
 * Stand-in for the payment SDKs (Alipay, WeChat Pay, bank card) behind PaymentThirdActivity.
 * No payment service is reachable here: every payment answers unpaid.
 */
public class BillingService {

	/**
	 * @param channel "alipay", "weixin" or "card"
	 * @return true when paid; always false
	 */
	public static boolean pay(String channel, String amount) {
		return false;
	}
}
