package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;

import com.dorlebex.market.lib.apkloader.InstallAndDownloadUpdateService;
import com.dorlebex.market.lib.database.DownloadRecordsDbManager;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job: downloading a free app from its details page, installing it and reporting the install; a failed silent install; a failed download; removing an app. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {

	private static final String STARS = "com.example.kids.countingstars";
	private static final String SPLASH = "com.example.kids.colorsplash";

	@Rule
	public final StoreHost host = new StoreHost();

	@Test
	public void freeDownloadIsInstalledReportedAndThenPlayable() throws Exception {
		MarketLauncherActivity activity = openCountingStars();

		BuyAppTest.press(activity.findViewById(R.id.ActionButtonImageView));
		// The APK is fetched, its download told to the server and recorded, handed to the installer
		// (the host installs it), and the install reported to the server, which ends the record.
		final View play = activity.findViewById(R.id.ActionOpenAndPlay);
		// All three must hold together: Play shown, one download ended for item 1003, and the
		// service stopped.
		assertTrue(host.waitFor(() -> play.isShown() && StoreHost.server().getDownloadsEnded(1003) == 1
				&& !host.isServiceRunning(InstallAndDownloadUpdateService.class), 20000));
		assertEquals(1, StoreHost.server().getDownloadsStarted(1003));
		assertTrue(StoreHost.server().ownsApp("201", STARS));
		// Read by reflection; a finished download leaves the bar at 100.
		assertEquals(100, (int) ReflectionHelpers.getField(activity.findViewById(R.id.downloadingProgressBar), "progress"));
		assertNotNull(activity.getPackageManager().getPackageInfo(STARS, 0));
		assertEquals(AppItem.APP_STATUS.OPEN_AND_PLAY, DataHolderSingletone.getHolder().getAppItemByPackageId(STARS).getInnerAppStaus());
		// The download record is gone once the install has been reported.
		assertNull(new DownloadRecordsDbManager(activity).getTableHandle().getDownloadRecordFromDB(STARS));
		// The fetched APK is deleted after installation.
		assertFalse(new File(DeviceAppManager.getMarketDownloadFolderPath(), "com.example.kids.countingstars.apk").exists());

		// Play starts the installed app.
		BuyAppTest.press(activity.findViewById(R.id.ActionButtonImageView));
		assertEquals(STARS, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void failedSilentInstallFallsBackToTheInstallerWithoutAFailure() throws Exception {
		// On a system device the store tries a silent install first; it can't run here, so the
		// package installer takes over and the button never returns to the download offer.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
		MarketLauncherActivity activity = openCountingStars();
		final View freeDownload = activity.findViewById(R.id.ActionFreeDownload);

		BuyAppTest.press(activity.findViewById(R.id.ActionButtonImageView));
		final View play = activity.findViewById(R.id.ActionOpenAndPlay);
		// hidden[0] notes that the download button went away, hidden[1] that it showed again after
		// that; arrays, since the lambda can only capture effectively final variables.
		final boolean[] hidden = {false, false};
		assertTrue(host.waitFor(() -> {
			hidden[0] |= !freeDownload.isShown();
			hidden[1] |= hidden[0] && freeDownload.isShown();
			return play.isShown() && StoreHost.server().getDownloadsEnded(1003) == 1
					&& !host.isServiceRunning(InstallAndDownloadUpdateService.class);
		}, 20000));
		// The download button never came back during the fallback.
		assertFalse(hidden[1]);
		assertNotNull(activity.getPackageManager().getPackageInfo(STARS, 0));
	}

	@Test
	public void failedDownloadIsToldAndTheButtonOffersTheDownloadAgain() throws Exception {
		// With this APK name under the app's "Apk" key, the download fails.
		StoreHost.server().app("1003").put("Apk", "missing.apk");
		MarketLauncherActivity activity = openCountingStars();
		final View freeDownload = activity.findViewById(R.id.ActionFreeDownload);
		// An earlier download in the folder is kept: the failure is not one of space.
		File earlier = new File(DeviceAppManager.getMarketDownloadFolderPath(), SPLASH + ".apk");
		assertTrue(earlier.createNewFile());

		BuyAppTest.press(activity.findViewById(R.id.ActionButtonImageView));
		assertTrue(host.waitFor(() -> activity.getString(R.string.UnableToDownloadApplication).equals(ShadowToast.getTextOfLatestToast()), 20000));
		// The no-space message must not show, since this failure is not one of space.
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.no_space_left_on_device)));
		assertTrue(earlier.exists());
		assertTrue(freeDownload.isShown());
		assertEquals(AppItem.APP_STATUS.FREE_DOWNLOAD, DataHolderSingletone.getHolder().getAppItemByPackageId(STARS).getInnerAppStaus());
		// A failed download never reports its end.
		assertEquals(0, StoreHost.server().getDownloadsEnded(1003));
		assertTrue(activity.getPackageManager().getInstalledPackages(0).stream().noneMatch(p -> STARS.equals(p.packageName)));
	}

	/** Opens Counting Stars' page for Mia, once its free download button shows. */
	private MarketLauncherActivity openCountingStars() {
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false).putExtra("GO_TO_APP_ITEM", 1003));
		final View freeDownload = activity.findViewById(R.id.ActionFreeDownload);
		assertTrue(host.waitFor(() -> freeDownload != null && freeDownload.isShown(), 20000));
		return activity;
	}

	@Test
	public void removedAppReturnsToItsDownloadButton() {
		// Mia bought Color Splash and has it installed: it is offered to play until it is removed.
		StoreHost.installPackage(SPLASH, 20);
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false).putExtra("GO_TO_APP_ITEM", 1002));
		final View play = activity.findViewById(R.id.ActionOpenAndPlay);
		assertTrue(host.waitFor(() -> play != null && play.isShown(), 20000));

		shadowOf(activity.getPackageManager()).deletePackage(SPLASH);
		// The removal broadcast is sent by hand after the package is deleted.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + SPLASH)));
		host.pump();
		assertTrue(activity.findViewById(R.id.ActionDownload).isShown());
		assertFalse(play.isShown());
		// A bought app goes back to DOWNLOAD, not to BUY.
		assertEquals(AppItem.APP_STATUS.DOWNLOAD, DataHolderSingletone.getHolder().getAppItemByPackageId(SPLASH).getInnerAppStaus());
	}
}
