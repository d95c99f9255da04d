/*
 * Gives each test class the Robolectric runner and a running stub server, plus polling helpers,
 * because server replies reach the app asynchronously and show up only when the main looper runs.
 * The server starts once per class, before any activity is built, and its address goes into the
 * yyq.server system property. PaymentService's paid flag is cleared after every test, so a payment
 * set up in one test cannot carry into the next.
 */
package com.pridarix.yyq;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import billing.PaymentService;
import yyqstub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement from stubs/, started on a free
 * loopback port and handed to the app through the yyq.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected static StubServer server;

	/** Where nothing listens, so a request there fails. */
	protected static final String NO_SERVER = "http://127.0.0.1:1/";

	/** A 200 reply that is not JSON: the update package that the server hands out. */
	protected static String notJsonUrl() {
		return "http://127.0.0.1:" + server.port() + "/yyq.apk";
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the stub server pick a free port; port() then reports the one actually used.
		server = StubServer.start(0);
		System.setProperty("yyq.server", "127.0.0.1:" + server.port());
	}

	@After
	public void backToUnpaid() {
		PaymentService.setPaid(false);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as the app's callbacks arrive from the server. */
	protected static void waitFor(Callable<Boolean> condition) {
		try {
			// Up to 400 rounds with 50 ms sleeps make the 20 s limit in the failure message. Each
			// round first runs the tasks posted to the main looper, then tests the condition; any
			// exception from the condition fails the test as an AssertionError.
			for (int i = 0; i < 400; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return;
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in 20 s");
	}

	/** Idles the main looper (and its clock, so views get laid out) until the condition holds. */
	protected static void until(Callable<Boolean> condition) {
		waitFor(() -> {
			// Advancing the looper clock by 20 ms also runs delayed tasks such as layout passes,
			// which idle alone would leave pending.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	/** Rows of a list, the headers left out. */
	protected static int rows(ListView list) {
		// A list with no adapter counts as zero rows; otherwise the header views the adapter
		// counts are subtracted.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Gives the device a last known fix, as the platform's location service would. */
	protected static void setDeviceLocation(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix is stamped with the current time, and GPS is enabled so that code checking the
		// provider finds it on.
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}
}
