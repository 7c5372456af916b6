/*
 * Robolectric tests that open an app's details page and press its Buy action. Each test checks the
 * screen, the shared app data and the stub server behind StoreHost. openPianoPals prepares each
 * case and press drives the button. One kid can afford the app and ends up owning it; the other
 * cannot and is sent to the coin plans.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.CoinsBalanceView;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job: buying an app with coins from its details page. */
@RunWith(RobolectricTestRunner.class)
public class BuyAppTest {

	private static final String PIANO = "com.example.kids.pianopals";

	@Rule
	public final StoreHost host = new StoreHost();

	private MarketLauncherActivity openPianoPals(String kidId) {
		host.installParentApp(300);
		// The GO_TO_APP_ITEM extra carries item id 1011, so the launch opens straight on that
		// item's page rather than the lobby.
		MarketLauncherActivity activity = host.launch(host.sessionIntent(kidId, false).putExtra("GO_TO_APP_ITEM", 1011));
		// The view is looked up once, before waiting; if it is not yet in the layout it stays null
		// and the wait below fails after 20 seconds.
		final View buy = activity.findViewById(R.id.ActionBuy);
		assertTrue(host.waitFor(() -> buy != null && buy.isShown(), 20000));
		return activity;
	}

	static void press(View button) {
		long now = SystemClock.uptimeMillis();
		// A real down and up pair at (5,5), 50 ms apart, goes through the view's touch handling,
		// which performClick would skip.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void buyingTakesTheCoinsAndOffersTheDownload() {
		MarketLauncherActivity activity = openPianoPals("201");
		final CoinsBalanceView wheels = (CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay);
		// Waiting for the known starting balance means the drop below is measured from 150: 150 −
		// 90 gives a price of 60 coins.
		assertTrue(host.waitFor(() -> "150".equals(wheels.getBalance()), 10000));

		press(activity.findViewById(R.id.ActionButtonImageView));
		assertTrue(activity.findViewById(R.id.ActionLoading).isShown());
		assertTrue(host.waitFor(() -> "90".equals(wheels.getBalance()), 10000));
		assertTrue(activity.findViewById(R.id.ActionDownload).isShown());
		assertFalse(activity.findViewById(R.id.ActionBuy).isShown());
		AppItem piano = DataHolderSingletone.getHolder().getAppItemByPackageId(PIANO);
		assertEquals(AppItem.APP_STATUS.DOWNLOAD, piano.getInnerAppStaus());
		assertTrue(piano.isAppPurchased());
		assertTrue(StoreHost.server().ownsApp("201", PIANO));
		assertEquals(90, StoreHost.server().getKidBalance("201"));
		SoundPool sounds = ReflectionHelpers.getField(MarketLauncherActivity.appSoundManager, "soundPool");
		// The shadow pool reports a sound as loaded only when told, so the load is announced
		// before asking whether the cash sound played.
		shadowOf(sounds).notifyResourceLoaded(R.raw.balance_cash_sound, true);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.balance_cash_sound));
	}

	@Test
	public void tooFewCoinsKeepsBuyAndOpensTheBuyCoinsDialog() {
		MarketLauncherActivity activity = openPianoPals("202");
		press(activity.findViewById(R.id.ActionButtonImageView));
		// Kid 202 holds 20 coins, fewer than the 60 the app costs, so the coin plans open instead
		// of a purchase.
		assertTrue(host.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BuyCoinsDialog") != null, 10000));
		assertTrue(activity.findViewById(R.id.ActionBuy).isShown());
		assertEquals(AppItem.APP_STATUS.BUY, DataHolderSingletone.getHolder().getAppItemByPackageId(PIANO).getInnerAppStaus());
		assertFalse(StoreHost.server().ownsApp("202", PIANO));
		assertEquals(20, StoreHost.server().getKidBalance("202"));
	}
}
