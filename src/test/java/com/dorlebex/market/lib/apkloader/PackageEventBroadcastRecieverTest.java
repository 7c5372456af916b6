/*
 * Drives the receiver with hand-made package intents and records each listener callback as a
 * string. A single string comparison then checks which callbacks fired, in what order and how
 * often.
 */
package com.dorlebex.market.lib.apkloader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Routing of package broadcasts: an update (REMOVED and ADDED with EXTRA_REPLACING, then
 * REPLACED) is reported once, as an update.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageEventBroadcastRecieverTest {

	/**
	 * The callbacks are logged in call order; a missing call or an extra one changes the joined
	 * string.
	 */
	private final List<String> calls = new ArrayList<String>();
	private PackageEventBroadcastReciever reciever;

	@Before
	public void setUp() {
		reciever = new PackageEventBroadcastReciever(
				new PackageEventBroadcastReciever.IOnApplicationPackageListener() {
					@Override
					public void onApplicationInstalled(String packageName) {
						calls.add("installed " + packageName);
					}

					@Override
					public void onApplicationUpdated(String packageName) {
						calls.add("updated " + packageName);
					}

					@Override
					public void onApplicationUninstall(String packageName) {
						calls.add("uninstalled " + packageName);
					}
				});
	}

	private void send(String action, boolean replacing) {
		// The package URI carries the package name that each expected callback string includes.
		Intent intent = new Intent(action, Uri.parse("package:com.example.game"));
		if (replacing)
			intent.putExtra(Intent.EXTRA_REPLACING, true);
		// onReceive is called directly, with no broadcast going through the system.
		reciever.onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Test
	public void freshInstallAndRemovalAreReported() {
		send(Intent.ACTION_PACKAGE_ADDED, false);
		send(Intent.ACTION_PACKAGE_REMOVED, false);

		assertEquals("[installed com.example.game, uninstalled com.example.game]", calls.toString());
	}

	@Test
	public void anUpdateIsReportedOnceAsUpdated() {
		// REMOVED and ADDED both carry EXTRA_REPLACING, and together with REPLACED they must add
		// up to one "updated" entry.
		send(Intent.ACTION_PACKAGE_REMOVED, true);
		send(Intent.ACTION_PACKAGE_ADDED, true);
		send(Intent.ACTION_PACKAGE_REPLACED, true);

		assertEquals("[updated com.example.game]", calls.toString());
	}
}
