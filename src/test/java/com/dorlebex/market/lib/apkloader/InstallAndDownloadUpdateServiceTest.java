package com.dorlebex.market.lib.apkloader;

import static org.junit.Assert.assertEquals;

import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The install report service stops itself when done and is not restarted if the system kills it. */
@RunWith(RobolectricTestRunner.class)
public class InstallAndDownloadUpdateServiceTest {

	@Test
	public void startIsNotSticky() {
		InstallAndDownloadUpdateService service = Robolectric.buildService(InstallAndDownloadUpdateService.class).create().get();
		// Passes a null intent and flags 0, so onStartCommand must return without reading its
		// intent.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
	}
}
