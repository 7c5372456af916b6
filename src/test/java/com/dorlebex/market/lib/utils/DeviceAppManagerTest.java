/*
 * Checks how DeviceAppManager.checkAppStatus picks an app's action from the installed package's
 * version code, the price in coins and the purchased flag, and that the download folder path is
 * null when external storage is read-only. The status test registers an installed package through
 * StoreHost and builds a manager on the application before any static check runs. Every item comes
 * from the item helper, which sets only package, version code, coins and the purchase flag.
 */
package com.dorlebex.market.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.AppItem.APP_STATUS;
import com.dorlebex.stubs.host.StoreHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The action an app offers: its status against the installed package; the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAppManagerTest {

	@Test
	public void statusFollowsInstalledVersionThenPriceThenPurchase() {
		StoreHost.installPackage("com.example.kids.installed", 5);
		// The instance is not kept; it is created after the package is installed and before the
		// static checks below.
		new DeviceAppManager(RuntimeEnvironment.getApplication());

		// Installed at version 5: an item at 5 opens and plays, one at 6 offers an upgrade, though
		// both cost 10 coins and are unbought.
		assertEquals(APP_STATUS.OPEN_AND_PLAY, DeviceAppManager.checkAppStatus(item("com.example.kids.installed", 5, 10, false)));
		assertEquals(APP_STATUS.UPGRADE, DeviceAppManager.checkAppStatus(item("com.example.kids.installed", 6, 10, false)));
		// Not installed: free before purchased.
		assertEquals(APP_STATUS.FREE_DOWNLOAD, DeviceAppManager.checkAppStatus(item("com.example.kids.other", 1, 0, true)));
		assertEquals(APP_STATUS.DOWNLOAD, DeviceAppManager.checkAppStatus(item("com.example.kids.other", 1, 10, true)));
		// Not installed, priced at 10 and not purchased: the only case here that offers a
		// purchase.
		assertEquals(APP_STATUS.BUY, DeviceAppManager.checkAppStatus(item("com.example.kids.other", 1, 10, false)));
	}

	@Test
	public void downloadFolderIsNullWithoutWritableStorage() {
		// The Robolectric shadow reports storage as mounted read-only, so nothing can be written
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertNull(DeviceAppManager.getMarketDownloadFolderPath());
	}

	/**
	 * Builds a bare item with only the four fields the status check reads.
	 */
	private static AppItem item(String pkg, int versionCode, int coins, boolean purchased) {
		AppItem item = new AppItem();
		item.setAppPackageID(pkg);
		item.setAppVersionCode(versionCode);
		item.setCoins(coins);
		item.setAppPurchased(purchased);
		return item;
	}
}
