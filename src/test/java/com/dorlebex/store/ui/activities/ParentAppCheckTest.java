/*
 * Launches the store with a bare ACTION_MAIN intent, without the kid session extras, and checks
 * the outcome for each state of the parent app. With no parent app the install panel appears and
 * its button starts a market ACTION_VIEW intent and finishes the store. With version 287 the
 * update panel appears and the store stays open. With version 288 the panel is gone, the parent
 * app's activity is started and the store finishes, so 288 is the lowest version accepted.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: opened with no session, the store checks for the parent app before anything else. */
@RunWith(RobolectricTestRunner.class)
public class ParentAppCheckTest {

	@Rule
	public final StoreHost host = new StoreHost();

	/**
	 * Unlike StoreHost.sessionIntent, this intent carries no KEY_ACTIVE_KID_ID or other session
	 * extras.
	 */
	private MarketLauncherActivity launchWithoutSession() {
		return host.launch(new Intent(RuntimeEnvironment.getApplication(), MarketLauncherActivity.class)
				.setAction(Intent.ACTION_MAIN));
	}

	@Test
	public void missingParentAppShowsInstallPanelWhoseButtonOpensTheMarket() {
		MarketLauncherActivity activity = launchWithoutSession();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dlAppContainer).getVisibility());
		assertEquals("This store requires Dorlebex", ((TextView) activity.findViewById(R.id.dad_downloadText)).getText().toString());
		assertEquals("Install Dorlebex", ((TextView) activity.findViewById(R.id.install_update_BtTextView)).getText().toString());

		activity.findViewById(R.id.dad_downloadButton).performClick();
		// getNextStartedActivity removes and returns the oldest intent the activity started.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dorlebex", market.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void parentAppOlderThan288ShowsUpdatePanel() {
		// 287 is one below 288, the version at which the next test sees the parent app started.
		host.installParentApp(287);
		MarketLauncherActivity activity = launchWithoutSession();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dlAppContainer).getVisibility());
		assertEquals("Update Dorlebex", ((TextView) activity.findViewById(R.id.install_update_BtTextView)).getText().toString());
		// The store stays open on the update panel and waits for the user.
		assertEquals(false, activity.isFinishing());
	}

	@Test
	public void currentParentAppIsStartedAndTheStoreCloses() {
		host.installParentApp(288);
		MarketLauncherActivity activity = launchWithoutSession();
		assertEquals(View.GONE, activity.findViewById(R.id.dlAppContainer).getVisibility());
		Intent parent = shadowOf(activity).getNextStartedActivity();
		// The started intent resolves to the MainActivity that installPackage registered for
		// com.dorlebex.
		assertEquals(StoreHost.PARENT_APP_PACKAGE, parent.getComponent().getPackageName());
		assertTrue(activity.isFinishing());
	}
}
