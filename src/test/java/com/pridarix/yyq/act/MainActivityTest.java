/*
 * Drives the app's main screen under Robolectric against the server set up by ServerTestBase, with
 * the device placed at a fixed position before each test. Most tests start the activity through
 * start and then wait on the update dialog, the clock fields of YYQ or the home list. The update
 * tests go through offeredUpdate, which also makes external storage mounted with free space so a
 * download has room. A download's outcome is judged by whether YYQ.apk remains in the external
 * cache directory and whether any activity was started afterwards.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.infinite.zxing.CaptureActivity;
import com.pridarix.yyq.Fixture;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.fragment.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {
	/**
	 * Set by start and by offeredUpdate; it stays null in a test that calls neither.
	 */
	private MainActivity main;

	@Before
	public void atHome() {
		setDeviceLocation(39.94, 116.43);
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private boolean homeListShows(ListView list, String name) {
		// The home list carries header views, so its adapter is a HeaderViewListAdapter; items are
		// read from the wrapped adapter, whose positions do not count the headers.
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (name.equals(((GoodsSimpleItem) adapter.getItem(i)).getName()))
				return true;
		return false;
	}

	private UpdateDialog offeredUpdate() {
		start();
		// The dialog is added only once the version reply arrives, so the test waits for it before
		// casting.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof UpdateDialog);
		UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 blocks with 50000 free and available, registered after the dialog shows and
		// before any download is started.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		return dialog;
	}

	@Test
	public void aNewerVersionIsDownloadedAndAPackageThatIsNotTheAppIsRefused() {
		UpdateDialog dialog = offeredUpdate();
		final TextView percent = (TextView) dialog.getDialog().findViewById(R.id.txt_percent);
		dialog.getDialog().findViewById(R.id.txt_positive).performClick();
		// Waiting for both 100% and the dialog's removal means the download ended and its result
		// was handled before the file is checked.
		waitFor(() -> "100%".equals(percent.getText().toString()) && !dialog.isAdded());
		// The served file is no package signed as this app: it is deleted, not installed.
		assertFalse(new File(main.getExternalCacheDir(), "YYQ.apk").exists());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aCancelledDownloadIsDeleted() {
		UpdateDialog dialog = offeredUpdate();
		dialog.getDialog().findViewById(R.id.txt_positive).performClick();
		dialog.getDialog().findViewById(R.id.txt_negative).performClick();
		assertEquals("取消下载", ShadowToast.getTextOfLatestToast());
		// The file can go away after the cancel returns, so this waits instead of asserting at
		// once.
		waitFor(() -> !new File(main.getExternalCacheDir(), "YYQ.apk").exists());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void onlyAStrictlyNewerVersionIsOffered() {
		// Called only to start the screen with a dialog already shown; the dialog it returns is
		// not used.
		offeredUpdate();
		FragmentManager fm = main.getSupportFragmentManager();
		String[] versions = { "1.0.10", "0.10.0", "1.0.0", "2.0.0", "", "0.9" };
		boolean[] offered = { true, false, false, true, false, false };
		for (int i = 0; i < versions.length; i++) {
			// A version counts as offered when the fragment under the dialog's tag differs from
			// the one before the reply; executePendingTransactions makes a new dialog visible at
			// once.
			Fragment before = fm.findFragmentByTag("");
			main.handleVersionInfo("{\"version\":\"" + versions[i] + "\",\"url\":\"u\",\"info\":\"i\"}");
			fm.executePendingTransactions();
			// The version is the failure message, so a failure names it; per the table, 1.0.10 and
			// 2.0.0 are offered while 0.10.0, 1.0.0, an empty version and 0.9 are not.
			assertEquals(versions[i], offered[i], fm.findFragmentByTag("") != before);
		}
	}

	@Test
	public void theClockOffsetIsSyncedAgainWhenTheDeviceTimeChanges() {
		start();
		// Waits for the first sync so it cannot overwrite the value set next.
		waitFor(() -> YYQ.lastServerTime != 0);
		// A value no sync here would give, so a change proves a new sync ran after the broadcast.
		YYQ.serverTimeOffset = 123456789;
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		waitFor(() -> YYQ.serverTimeOffset != 123456789);
		assertTrue(Math.abs(YYQ.serverTimeOffset) < 5000);
	}

	@Test
	public void theScanButtonOpensTheScannerForTheReceiptCode() {
		start();
		main.findViewById(R.id.txt_scan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scanner must be started for a result, with request code 1.
		assertEquals(1, scan.requestCode);
	}

	@Test
	public void theRefreshButtonReloadsTheHomeList() {
		// Made before the screen starts, so the first load must show it.
		Fixture.item(Fixture.seller("刷新小店"), "先有的商品", 3);
		start();
		final ListView list = (ListView) main.findViewById(R.id.id_stickynavlayout_innerscrollview);
		waitFor(() -> homeListShows(list, "先有的商品"));
		// Made after the first load, so only a reload can show it.
		Fixture.item(Fixture.seller("又一小店"), "刷新后的商品", 3);
		main.findViewById(R.id.txt_refresh).performClick();
		waitFor(() -> homeListShows(list, "刷新后的商品"));
	}

	@Test
	public void aDownloadFailingAfterTheDialogIsGoneIsDeleted() throws Exception {
		offeredUpdate();
		FragmentManager fm = main.getSupportFragmentManager();
		// Port 0 lets the system pick a free port; nothing answers until accept below, so the
		// download stays pending while the dialog is removed.
		try (ServerSocket host = new ServerSocket(0)) {
			main.handleVersionInfo("{\"version\":\"9.0.0\",\"url\":\"http://127.0.0.1:" + host.getLocalPort() + "/yyq.apk\",\"info\":\"i\"}");
			fm.executePendingTransactions();
			UpdateDialog dialog = (UpdateDialog) fm.findFragmentByTag("");
			dialog.getDialog().findViewById(R.id.txt_positive).performClick();
			// Removing the dialog before the reply checks that the failed download is still
			// cleaned up without it.
			fm.beginTransaction().remove(dialog).commit();
			fm.executePendingTransactions();
			// Only now does the download host answer, with an error.
			try (Socket c = host.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream()));
				while (!request.readLine().isEmpty()) ;
				c.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes());
			}
		}
		// After the 500 reply the partly written file must be gone.
		waitFor(() -> !new File(main.getExternalCacheDir(), "YYQ.apk").exists());
	}
}
