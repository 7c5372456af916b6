/*
 * Robolectric tests for paying for coins with a card form when the parent has no saved card. The
 * main case opens the plans for kid 203, who has no coins, and picks the second plan. It then
 * walks CreditCardPurchaseDialog through its field checks in order, a country change, the expiry
 * picker and a billing decline. It ends with a paid purchase that saves the card on the stub
 * server. A second case checks that the encrypter gives null for a key too short to encrypt with.
 * Tapping and label reading are borrowed from BuyCoinsTest.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.dialogs.SimpleDatePickerDialog;
import com.dorlebex.market.ui.custom_views.CoinsBalanceView;
import com.dorlebex.market.ui.dialogs.CreditCardPurchaseDialog;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;
import com.fenvivia.encrypter.FenviViaEncrypter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: a parent without a saved card buys a coin plan through the card form. */
@RunWith(RobolectricTestRunner.class)
public class CardPurchaseTest {

	@Rule
	public final StoreHost host = new StoreHost();

	@Test
	public void cardFormValidatesEncryptsAndBuysThePlan() {
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(host.sessionIntent("203", false));
		CoinsBalanceView wheels = (CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay);
		assertTrue(host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& "0".equals(wheels.getBalance()), 20000));
		BuyCoinsTest.tap(activity.findViewById(R.id.balanceHolderLay));
		host.pump();
		GridView grid = (GridView) dialogOf(activity, "BuyCoinsDialog").findViewById(R.id.GridView);
		assertTrue(host.waitFor(() -> grid.getChildCount() == 4, 10000));
		// The second plan gives 250 coins for $1.99; added to a balance of 0, that makes 250.
		BuyCoinsTest.tap(grid.getChildAt(1));
		host.pump();

		Dialog form = dialogOf(activity, "Credit card purchase Dialog");
		assertTrue(form instanceof CreditCardPurchaseDialog && form.isShowing());
		assertEquals("Lea", BuyCoinsTest.text(form, R.id.KidNameTextView));
		assertEquals("0", BuyCoinsTest.text(form, R.id.CurrentBalanceTextView));
		assertEquals("250", BuyCoinsTest.text(form, R.id.CoinsPlanAmountTextView));
		assertEquals("250", BuyCoinsTest.text(form, R.id.NewCoinsBalanceTextView));
		assertEquals("$1.99", BuyCoinsTest.text(form, R.id.PriceTextView));
		// Countries load with the United States chosen, so the state spinner shows its placeholder and the states.
		Spinner countries = (Spinner) form.findViewById(R.id.CountrySpinner);
		Spinner states = (Spinner) form.findViewById(R.id.StateSpinner);
		// The spinners get their adapters after the form shows, so both are awaited before their
		// contents are read.
		assertTrue(host.waitFor(() -> countries.getAdapter() != null && states.getAdapter() != null, 10000));
		assertTrue(countries.getAdapter().getCount() > 240);
		assertEquals("United States", countries.getSelectedItem());
		assertEquals(View.VISIBLE, states.getVisibility());
		// The 52 entries include the selected placeholder.
		assertEquals(52, states.getAdapter().getCount());
		assertEquals("Select state", states.getSelectedItem());

		// Each missing or invalid field stops the purchase with its own message, in the form's order.
		View buy = form.findViewById(R.id.BuyButton);
		// With the form empty, the card number is the first check to fail. Each later step fills
		// one more field and meets the next message.
		buy.performClick();
		assertEquals("Invalid card number", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.firstNameEditText)).setText("Alex");
		((EditText) form.findViewById(R.id.lastNameEditText)).setText("Stone");
		((EditText) form.findViewById(R.id.cardNumnerEditText)).setText("4111111111115678");
		buy.performClick();
		assertEquals("Invalid security code", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.cvvEditText)).setText("321");
		buy.performClick();
		assertEquals("Please choose a state", ShadowToast.getTextOfLatestToast());
		// A country without states hides the state spinner; Canada shows its provinces and territories.
		select(countries, "France");
		assertEquals(View.INVISIBLE, states.getVisibility());
		select(countries, "Canada");
		assertEquals(View.VISIBLE, states.getVisibility());
		assertEquals(14, states.getAdapter().getCount());
		// Switching to Canada leaves no province chosen, so the state message comes back until
		// Ontario is selected.
		buy.performClick();
		assertEquals("Please choose a state", ShadowToast.getTextOfLatestToast());
		select(states, "Ontario");
		buy.performClick();
		assertEquals("Invalid expiration date", ShadowToast.getTextOfLatestToast());
		// None of the failed checks reached the server.
		assertEquals(0, StoreHost.server().countCalls("createSubscription"));

		form.findViewById(R.id.expirationDate).performClick();
		SimpleDatePickerDialog picker = (SimpleDatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker datePicker = picker.getDatePicker();
		// DatePicker months count from zero, so month index 4 shows as 5 in the field.
		datePicker.updateDate(2031, 4, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		assertEquals("5/2031", BuyCoinsTest.text(form, R.id.expirationDate));

		// The billing declines: the form gives way to the decline message, whose button brings the form back.
		buy.performClick();
		View error = form.findViewById(R.id.creditCardErrorViewLaoyut);
		View details = form.findViewById(R.id.userCreditCardDetailsViewLayout);
		// The decline arrives later, so the error view is awaited; the details layout is hidden
		// while it shows.
		assertTrue(host.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
		assertEquals("The card was declined.", BuyCoinsTest.text(form, R.id.creditCardErrorText));
		assertEquals(View.INVISIBLE, details.getVisibility());
		form.findViewById(R.id.creditCardErrorSubmitButton).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals(View.GONE, error.getVisibility());

		// Paid, with the card saved: the coins arrive, both dialogs close, and the server could decrypt the card.
		StoreHost.server().setSubscriptionsPaid(true);
		((CheckBox) form.findViewById(R.id.SaveCreditCardInfoCheckBox)).setChecked(true);
		buy.performClick();
		assertTrue(host.waitFor(() -> "250".equals(wheels.getBalance()), 10000));
		assertEquals(250, StoreHost.server().getKidBalance("203"));
		assertFalse(form.isShowing());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("BuyCoinsDialog"));
		// The number entered ended in 5678. The server keeps those digits and the first name in
		// the card it saved for 502.
		assertEquals("5678", StoreHost.server().getSavedCard("502").get("CardLastFourDigits"));
		assertEquals("Alex", StoreHost.server().getSavedCard("502").get("FirstName"));
	}

	@Test
	public void encrypterReturnsNullWhenTheKeyCannotBeEncrypted() {
		// A 512-bit key takes 53 bytes under PKCS1 padding, fewer than the 88-byte key text.
		assertNull(new FenviViaEncrypter("10001$" + "f".repeat(128)).encrypt("321"));
	}

	/**
	 * Picks the first adapter entry equal to the text and pumps so the form reacts before the next
	 * step. A text that is not offered fails the test with an AssertionError.
	 */
	private void select(Spinner spinner, String item) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (item.equals(adapter.getItem(i))) {
				spinner.setSelection(i);
				host.pump();
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	private static Dialog dialogOf(MarketLauncherActivity activity, String tag) {
		// Unlike BuyCoinsTest.dialogOf, this casts and dereferences directly, so a missing
		// fragment throws NullPointerException instead of returning null.
		return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}
}
