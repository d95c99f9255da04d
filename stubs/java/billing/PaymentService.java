// Stand-in for the payment service (Alipay's "mobile.securitypay.pay") that Pay hands the signed order to.
// It is billing: it answers unpaid for every order; only a test's own call to setPaid(true) makes it answer paid.
// A paid order is reported to the merchant's server, as the service does: a notice for the order string's
// out_trade_no is posted to its notify_url.
package billing;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentService {
	private static volatile boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PaymentService.paid = paid;
	}

	/**
	 * Takes the signed order string; answers whether the order is paid. An unsigned order is never paid;
	 * a paid one is paid once its notice reached the notify url.
	 */
	public static boolean pay(String payInfo) {
		// Only the presence of a sign field is checked, never the signature itself, whereas the
		// Alipay service verifies the signature and refuses a bad one.
		return paid && payInfo != null && payInfo.contains("&sign=\"")
				&& notifyPaid(field(payInfo, "notify_url"), field(payInfo, "out_trade_no"));
	}

	/** Whether the last order handed over is paid. */
	public static boolean isPaid() {
		return paid;
	}

	private static String field(String payInfo, String name) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(payInfo);
		return m.find() ? m.group(1) : null;
	}

	private static boolean notifyPaid(String notifyUrl, String orderId) {
		if (notifyUrl == null || orderId == null) {
			return false;
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(("{\"out_trade_no\":\"" + orderId + "\",\"trade_status\":\"TRADE_SUCCESS\"}").getBytes(StandardCharsets.UTF_8));
			out.close();
			boolean delivered = c.getResponseCode() == 200;
			c.disconnect();
			return delivered;
		} catch (IOException e) {
			return false;
		}
	}
}
