/*
 * Robolectric tests for buying coins. The balance button opens BuyCoinsDialog with a grid of four
 * plans, a guest is sent away instead, and a plan is paid through PasswordDialog. The activity
 * field is set by launch and replaced when the screen is recreated, and dialogOf reads the dialog
 * of whatever fragment the current activity holds under a tag. Each case checks the dialogs and
 * the stub server's call counts and balances, and switches the server's reachability or billing
 * answer between steps.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.CoinsBalanceView;
import com.dorlebex.market.ui.custom_views.CoinsPurchaseItemView;
import com.dorlebex.market.ui.dialogs.BuyCoinsDialog;
import com.dorlebex.market.ui.dialogs.PasswordDialog;
import com.dorlebex.market.ui.dialogs.ServerErrorDialog;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: the balance button opens the coin plans; a parent with a saved card buys a plan with the password. */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinsTest {

	@Rule
	public final StoreHost host = new StoreHost();
	/**
	 * Must point at the live activity, because after recreate the old instance no longer holds the
	 * dialog fragments.
	 */
	private MarketLauncherActivity activity;

	/**
	 * The wait needs both the lobby items and the expected balance text, so a test starts only
	 * once the lobby and the coin wheels have loaded.
	 */
	private MarketLauncherActivity launch(String kidId, boolean guest, String balance) {
		host.installParentApp(300);
		activity = host.launch(host.sessionIntent(kidId, guest));
		CoinsBalanceView wheels = (CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay);
		assertTrue(host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& balance.equals(wheels.getBalance()), 20000));
		return activity;
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private Dialog dialogOf(String tag) {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		// Returns null when no fragment is held under the tag, so tests can assert that a dialog
		// is gone.
		return fragment == null ? null : fragment.getDialog();
	}

	/** Taps the balance button and waits for the plans grid; answers the grid. */
	private GridView openPlans() {
		tap(activity.findViewById(R.id.balanceHolderLay));
		host.pump();
		final Dialog dialog = dialogOf("BuyCoinsDialog");
		assertTrue(dialog instanceof BuyCoinsDialog && dialog.isShowing());
		final GridView grid = (GridView) dialog.findViewById(R.id.GridView);
		// The grid fills after the dialog opens, so its four plan views are awaited rather than
		// read at once.
		assertTrue(host.waitFor(() -> grid.getChildCount() == 4, 10000));
		return grid;
	}

	@Test
	public void balanceButtonShowsCoinPlansAndAFailingServerShowsTheErrorDialog() {
		launch("201", false, "150");
		GridView grid = openPlans();
		Dialog dialog = dialogOf("BuyCoinsDialog");
		assertEquals("Mia", ((TextView) dialog.findViewById(R.id.KidNameTextView)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.MainTitleTextView).getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.LoadingImageView).getVisibility());
		assertEquals(2, grid.getNumColumns());
		// Two columns: the second plan sits beside the first, the third below it.
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
		assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
		// Plan images arrive after the plan views themselves, so the loop waits until every one of
		// the four has a drawable.
		assertTrue(host.waitFor(() -> {
			for (int i = 0; i < 4; i++) {
				if (((CoinsPurchaseItemView) grid.getChildAt(i)).getImageView().getDrawable() == null) {
					return false;
				}
			}
			return true;
		}, 10000));
		// There has been only one plans request so far. The reopening below needs a second, and
		// with the server unreachable that request fails.
		assertEquals(1, StoreHost.server().countCalls("getPurchasePlans"));
		dialog.dismiss();
		host.pump();

		StoreHost.server().setReachable(false);
		tap(activity.findViewById(R.id.balanceHolderLay));
		assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ServerErrorDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		// On failure the error dialog shows and no plans dialog stays behind.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("BuyCoinsDialog"));
	}

	@Test
	public void turningTheScreenKeepsTheShownPlans() {
		launch("201", false, "150");
		openPlans();
		// The screen is recreated twice in a row, and each time the grid is read from the new
		// activity's dialog. The request count stays at one, so the plans survive without being
		// fetched again.
		for (int turn = 0; turn < 2; turn++) {
			activity = host.controller().recreate().get();
			host.pump();
			final GridView grid = (GridView) dialogOf("BuyCoinsDialog").findViewById(R.id.GridView);
			assertTrue(host.waitFor(() -> grid.getChildCount() == 4, 10000));
		}
		assertEquals(1, StoreHost.server().countCalls("getPurchasePlans"));
	}

	@Test
	public void guestBalanceButtonClosesTheStore() {
		launch("201", true, "150");
		tap(activity.findViewById(R.id.balanceHolderLay));
		host.pump();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("BuyCoinsDialog"));
		Dialog guestDialog = dialogOf("GuestModeNotifDialog");
		assertNotNull(guestDialog);
		guestDialog.findViewById(R.id.signUpButton).performClick();
		// The sign-up button finishes the store, and a guest never requests plans.
		assertTrue(activity.isFinishing());
		assertEquals(0, StoreHost.server().countCalls("getPurchasePlans"));
	}

	@Test
	public void savedCardBuysAPlanWithTheParentPassword() {
		launch("201", false, "150");
		GridView grid = openPlans();
		// The first plan adds 100 coins to 150, so the new balance reads 250 at a price of $0.99.
		tap(grid.getChildAt(0));
		host.pump();
		Dialog password = dialogOf("Password Dialog");
		assertTrue(password instanceof PasswordDialog && password.isShowing());
		assertEquals("Mia", text(password, R.id.KidNameTextView));
		assertEquals("150", text(password, R.id.CurrentBalanceTextView));
		assertEquals("100", text(password, R.id.CoinsPlanAmountTextView));
		assertEquals("250", text(password, R.id.NewCoinsBalanceTextView));
		assertEquals("$0.99", text(password, R.id.PriceTextView));
		assertEquals("Pay with the card ending in 4242", text(password, R.id.titleText1));

		((EditText) password.findViewById(R.id.PasswordEditText)).setText("5678");
		password.findViewById(R.id.BuyButton).performClick();
		// A wrong password is refused on the device, so no subscription request reaches the
		// server.
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StoreHost.server().countCalls("createSubscription"));

		// The billing declines: no data comes back, so the error dialog shows and the password dialog closes.
		((EditText) password.findViewById(R.id.PasswordEditText)).setText("1234");
		password.findViewById(R.id.BuyButton).performClick();
		assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ServerErrorDialog, 10000));
		assertEquals(1, StoreHost.server().countCalls("createSubscription"));
		assertFalse(password.isShowing());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("Password Dialog"));
		assertTrue(dialogOf("BuyCoinsDialog").isShowing());
		// The declined payment leaves the server balance at 150, and the plans dialog stays open
		// for another try.
		assertEquals(150, StoreHost.server().getKidBalance("201"));
		ShadowDialog.getLatestDialog().dismiss();

		SoundPool sounds = ReflectionHelpers.getField(MarketLauncherActivity.appSoundManager, "soundPool");
		// Plays from earlier steps are cleared so the check below counts only the sound from this
		// purchase.
		shadowOf(sounds).clearPlayed();
		StoreHost.server().setSubscriptionsPaid(true);
		tap(grid.getChildAt(0));
		host.pump();
		// The earlier password dialog was removed, so the new one is looked up again by its tag.
		password = dialogOf("Password Dialog");
		((EditText) password.findViewById(R.id.PasswordEditText)).setText("1234");
		password.findViewById(R.id.BuyButton).performClick();
		CoinsBalanceView wheels = (CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay);
		assertTrue(host.waitFor(() -> "250".equals(wheels.getBalance()), 10000));
		assertEquals(250, StoreHost.server().getKidBalance("201"));
		shadowOf(sounds).notifyResourceLoaded(R.raw.balance_cash_sound, true);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.balance_cash_sound));
		assertFalse(password.isShowing());
		// After a paid plan the plans dialog closes as well, unlike after the decline above.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("BuyCoinsDialog"));
	}

	/**
	 * Also used by CardPurchaseTest to read label text from its form.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
