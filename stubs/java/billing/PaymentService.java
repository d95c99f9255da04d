// Stand-in for the payment service (Alipay's "mobile.securitypay.pay") that Pay hands the signed order to.
// It is billing: it answers unpaid for every order; only a test's own call to setPaid(true) makes it answer paid.
package billing;

public class PaymentService {
	private static volatile boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PaymentService.paid = paid;
	}

	/** Takes the signed order string; answers whether the order is paid. An unsigned order is never paid. */
	public static boolean pay(String payInfo) {
		return paid && payInfo != null && payInfo.contains("&sign=\"");
	}

	/** Whether the last order handed over is paid. */
	public static boolean isPaid() {
		return paid;
	}
}
