/*
 * End-to-end Robolectric tests run through the StoreHost rule: each installs the parent app,
 * launches MarketLauncherActivity and polls with host.waitFor until the fragment tagged
 * "Apps_Details" shows the named app. One test starts from a lobby tile and checks the page's
 * texts, its buy button, the screenshot viewer and the privacy dialog. The other two go straight
 * to an item through the GO_TO_APP_ITEM extra, one with a SessionData parcelable sent through a
 * Parcel as another process would send it. detailsShown holds the shared wait and returns the
 * page's view.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlebex.market.fragments.AppDetailsViewFragment;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.market.ui.dialogs.PrivacyPolicyDialog;
import com.dorlebex.market.ui.dialogs.ScreenshotViewerDialog;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: a lobby tile, the launch intent's app item or a session parcel's opens the app's details page. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {

	@Rule
	public final StoreHost host = new StoreHost();

	@Test
	public void tappingALobbyTileShowsTheAppDetails() {
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false));
		final View screen = activity.getWindow().getDecorView();
		// Lobby tiles are found by their package name tag; the lobby loads asynchronously, hence
		// the 20 s wait.
		assertTrue(host.waitFor(() -> screen.findViewWithTag("com.example.kids.pianopals") != null, 20000));
		screen.findViewWithTag("com.example.kids.pianopals").performClick();
		// The tile flips first; the page opens when the flip ends.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("Apps_Details"));
		// detailsShown waits until the page is shown and carries this app's name.
		View details = detailsShown(activity, "Piano Pals");

		assertEquals("By Blue Pebble Apps", text(details, R.id.DeveloperNameTextView));
		assertEquals("Play simple tunes on a colourful piano keyboard.", text(details, R.id.DescriptionTextView));
		assertEquals("1.7", text(details, R.id.AppVersionTextView));
		assertEquals("0 MB", text(details, R.id.AppSizeTextView));
		// Each language sits on its own line after a "- " prefix.
		assertEquals("- English\n- Español\n", text(details, R.id.LanguagesTextView));
		assertEquals(Arrays.asList("Music"), StoreHost.texts(details.findViewById(R.id.CategoriesContainerLinearLayout), R.id.LableTextView));
		// Not bought yet: the button offers it for its price.
		assertEquals(View.VISIBLE, details.findViewById(R.id.ActionBuy).getVisibility());
		// The price label shows the app's cost in coins.
		assertEquals("60", text(details, R.id.PriceLable));

		// The screenshots arrive and open the viewer at the one tapped.
		final ViewGroup shots = (ViewGroup) ((ViewGroup) details.findViewById(R.id.ScreenshotContainer)).getChildAt(0);
		assertEquals(2, shots.getChildCount());
		// Clicking before the second screenshot is laid out with a width would test nothing
		// useful, so the test waits for it.
		assertTrue(host.waitFor(() -> shots.getChildAt(1).getWidth() > 0, 10000));
		shots.getChildAt(1).performClick();
		// The click's work is posted, so the looper is pumped before the dialog is looked up.
		host.pump();
		Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer instanceof ScreenshotViewerDialog && viewer.isShowing());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.ScreenshotViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens at index 1, the screenshot that was tapped.
		assertEquals(1, pager.getCurrentItem());
		viewer.dismiss();

		// The privacy link shows the app's privacy page.
		details.findViewById(R.id.PrivacyPolicyButtonTextView).performClick();
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy instanceof PrivacyPolicyDialog && privacy.isShowing());
		// The privacy URL is built from the stub server's base URL, so it changes with the
		// server's port.
		assertEquals(StoreHost.server().getBaseUrl() + "/privacy/privacy.html",
				shadowOf((WebView) privacy.findViewById(R.id.PrivacyPolicyWebView)).getLastLoadedUrl());
	}

	@Test
	public void launchIntentAppItemOpensItsDetailsWithTheMatchingButton() {
		host.installParentApp(300);
		// Mia owns Color Splash: it is offered for download.
		MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false).putExtra("GO_TO_APP_ITEM", 1002));
		View details = detailsShown(activity, "Color Splash");
		assertEquals(View.VISIBLE, details.findViewById(R.id.ActionDownload).getVisibility());
	}

	@Test
	public void sessionParcelStartShowsThatKidsBalanceAndTheAppDetails() {
		host.installParentApp(300);
		// The session is built by hand for kid 202 instead of through the host's session intent.
		SessionData session = new SessionData();
		session.setActiveKidID("202");
		session.setActiveKidName("Noah");
		session.setParentID("501");
		session.setParentPassword("1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketLauncherActivity.class)
				.putExtra("INTENT_EXTRA_KEY_FOR_SESSION_DATA_PARCELABLE", session).putExtra("GO_TO_APP_ITEM", 1011);
		// As it comes from another process: written to a parcel and read back.
		Parcel parcel = Parcel.obtain();
		// Writing and reading back the whole intent checks that the SessionData extra survives
		// parceling.
		intent.writeToParcel(parcel, 0);
		// Reading starts where the position points; left at the end, nothing would be read.
		parcel.setDataPosition(0);
		MarketLauncherActivity activity = host.launch(Intent.CREATOR.createFromParcel(parcel));

		View details = detailsShown(activity, "Piano Pals");
		final TopBarView topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		// The balance shown must be kid 202's, the kid named in the parcel.
		assertTrue(host.waitFor(() -> "20".equals(topBar.getCurrentKidBalance()), 20000));
		assertEquals(View.VISIBLE, details.findViewById(R.id.ActionBuy).getVisibility());
	}

	/** Waits for the details page of the app to show and answers its view. */
	private View detailsShown(MarketLauncherActivity activity, final String appName) {
		final android.support.v4.app.FragmentManager fragments = activity.getSupportFragmentManager();
		// A page that exists but is hidden, or still shows another app's name, does not end the
		// wait.
		assertTrue(host.waitFor(() -> {
			AppDetailsViewFragment details = (AppDetailsViewFragment) fragments.findFragmentByTag("Apps_Details");
			return details != null && details.getView() != null && details.getView().isShown()
					&& appName.equals(text(details.getView(), R.id.AppNameTextView));
		}, 20000));
		// Looked up again after the wait, since the lambda's local value cannot be returned from
		// it.
		return fragments.findFragmentByTag("Apps_Details").getView();
	}

	/**
	 * Fails with an exception if the id is missing under the root or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
