/*
 * Robolectric tests of the launcher around its lobby: the parent's language, the no-connection
 * view and retry, the balance wheels and their fallback to a saved balance, the closing broadcast,
 * the analytics session and the plain TestActivity layout. launchKid installs the parent app and
 * launches either a given intent or a fresh session for the kid. lobbyShown waits for the shared
 * lobby items. Several cases change the stub server's reachability or balances mid-test and then
 * ask the activity to reload.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.CoinsBalanceView;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import dorlebex.library.code.analytics.FlurryService;

/** Jobs around the lobby: language, no connection, balance, closing broadcast, analytics, TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBehaviourTest {

	@Rule
	public final StoreHost host = new StoreHost();

	/**
	 * When an intent is given it is used as is and kidId is ignored.
	 */
	private MarketLauncherActivity launchKid(String kidId, Intent intent) {
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(intent != null ? intent : host.sessionIntent(kidId, false));
		return activity;
	}

	private boolean lobbyShown() {
		return host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null, 20000);
	}

	@Test
	public void parentLanguageIsSetBeforeTheScreenAndKeptAcrossRecreation() {
		// The fr_CA language extra must give Canadian French on the resources, on the recreated
		// activity and as the default locale.
		Intent intent = host.sessionIntent("201", false).putExtra(MarketLauncherActivity.SELECTED_LANGUAGE, "fr_CA");
		MarketLauncherActivity activity = launchKid("201", intent);
		assertEquals(Locale.CANADA_FRENCH, activity.getResources().getConfiguration().locale);
		MarketLauncherActivity recreated = host.controller().recreate().get();
		assertEquals(Locale.CANADA_FRENCH, recreated.getResources().getConfiguration().locale);
		assertEquals(Locale.CANADA_FRENCH, Locale.getDefault());
	}

	@Test
	public void unreachableServerShowsNoConnectionViewAndRetryLoadsTheLobby() {
		StoreHost.server().setReachable(false);
		MarketLauncherActivity activity = launchKid("202", null);
		final View noConnection = activity.findViewById(R.id.noConnectionContainer);
		assertTrue(host.waitFor(() -> noConnection.getVisibility() == View.VISIBLE, 20000));
		// With no connection the shared lobby items stay null until a retry succeeds.
		assertEquals(null, DataHolderSingletone.getHolder().getLobbyItems());

		StoreHost.server().setReachable(true);
		activity.findViewById(R.id.noConnectionRetryButton).performClick();
		assertTrue(lobbyShown());
		assertTrue(host.waitFor(() -> StoreHost.texts(activity.getWindow().getDecorView(), R.id.AppLableTextView).contains("Piano Pals"), 10000));
	}

	@Test
	public void changedBalanceTurnsTheWheelsWithSoundAndSavedBalanceShowsWhenServerFails() {
		MarketLauncherActivity activity = launchKid("202", null);
		final TopBarView topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		final CoinsBalanceView wheels = (CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay);
		assertTrue(host.waitFor(() -> "20".equals(wheels.getBalance()), 20000));

		// The server balance goes from 20 to 345, and loadKidBalance fetches it so the wheels turn
		// to the new value.
		StoreHost.server().setKidBalance("202", 345);
		activity.loadKidBalance();
		assertTrue(host.waitFor(() -> "345".equals(wheels.getBalance()), 10000));
		SoundPool sounds = ReflectionHelpers.getField(MarketLauncherActivity.appSoundManager, "soundPool");
		shadowOf(sounds).notifyResourceLoaded(R.raw.balance_cash_sound, true);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.balance_cash_sound));

		// The server fails: the balance saved for this kid shows.
		StoreHost.server().setReachable(false);
		StoreHost.server().setKidBalance("202", 7);
		activity.loadKidBalance();
		// The condition is never true, so this waits the full second and its result is ignored; it
		// gives the failing reload time to finish.
		host.waitFor(() -> false, 1000);
		// The server now holds 7 but cannot be reached, so both the top bar and the wheels keep
		// 345, the value saved for kid 202.
		assertEquals("345", topBar.getCurrentKidBalance());
		assertEquals("345", wheels.getBalance());
	}

	@Test
	public void finishBroadcastClosesTheStore() {
		MarketLauncherActivity activity = launchKid("201", null);
		assertTrue(lobbyShown());
		Intent finish = new Intent("finishactivity");
		finish.setType("text/plain");
		activity.sendBroadcast(finish);
		host.pump();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void analyticsSessionFollowsTheStoreAndLobbyViewIsReported() {
		// Counters are reset first so the session and hit counts below start from zero for this
		// launch.
		FlurryAgent.reset();
		EasyTracker.getInstance(null).clearSentHits();
		MarketLauncherActivity activity = launchKid("201", null);
		assertTrue(lobbyShown());
		assertTrue(host.isServiceRunning(FlurryService.class));
		assertEquals(1, FlurryAgent.getSessionsStarted());
		boolean lobbyLogged = false;
		for (FlurryAgent.Event event : FlurryAgent.getLoggedEvents()) {
			lobbyLogged |= event.name.equals("Lobby View") && "Registered User".equals(event.params.get("User Status"));
		}
		assertTrue(lobbyLogged);
		boolean lobbyHit = false;
		for (Map<String, String> hit : EasyTracker.getInstance(null).getSentHits()) {
			lobbyHit |= "Lobby View".equals(hit.get("eventAction"));
		}
		assertTrue(lobbyHit);

		// Pausing and stopping ends the session and stops the analytics service; starting again
		// opens a second session.
		host.controller().pause().stop();
		host.pump();
		assertFalse(host.isServiceRunning(FlurryService.class));
		assertEquals(1, FlurryAgent.getSessionsEnded());
		host.controller().start();
		host.pump();
		assertEquals(2, FlurryAgent.getSessionsStarted());
	}

	@Test
	public void testActivityShowsTheLauncherLayout() {
		// Built and set up directly with Robolectric rather than through StoreHost's launch, so no
		// session intent is involved.
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.sliding_layout));
		assertTrue(activity.findViewById(R.id.TopBarView).isShown());
	}
}
