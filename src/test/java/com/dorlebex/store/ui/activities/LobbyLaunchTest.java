/*
 * Opens the store as the parent app would for kid "201" and checks what the kid sees once the
 * server's data has arrived: the top bar title and balance, the category labels, the app tiles
 * with their price or download action, the thumbnails, both promotion areas, the sliding
 * categories drawer and the self-advancing upper pager. A second test runs under xhdpi qualifiers
 * and compares tile text sizes with their dimension resources. Each check that depends on
 * asynchronous work polls with StoreHost.waitFor, which pumps the main looper, services and
 * package installer between tries. drag and tap build raw MotionEvent sequences and dispatch them
 * straight to a view.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.market.ui.custom_views.CoinsBalanceView;
import com.dorlebex.market.ui.custom_views.CustomSlidingUpPanelLayout;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;

/** Job: the parent app opens the store for a kid, who sees the lobby, the balance and the categories. */
@RunWith(RobolectricTestRunner.class)
public class LobbyLaunchTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets a fresh StoreHost,
	 * whose constructor reloads the server data, destroys running services and clears
	 * DataHolderSingletone; after() closes the activity.
	 */
	@Rule
	public final StoreHost host = new StoreHost();

	@Test
	public void kidSessionShowsLobbyBalanceAndCategoriesDrawer() {
		// Registers package com.dorlebex with versionCode 300 and the DORLEBEX_IS_INSTALLED action
		// filter on its main activity, which is how the store finds the parent app.
		host.installParentApp(300);
		// sessionIntent reads kid 201's name, parent id and the parent's password from the server
		// data and sends them as ACTION_SEND extras; false means not guest mode.
		final MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false));
		final TopBarView topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		final ViewGroup categories = (ViewGroup) activity.findViewById(R.id.HorizontalScrollContainerLinearLayout);
		final CustomSlidingUpPanelLayout panel = (CustomSlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
		// All three conditions must hold in the same poll, for up to 20 s of wall time; "150" and
		// five categories are the values expected for kid 201.
		assertTrue(host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& "150".equals(topBar.getCurrentKidBalance()) && categories.getChildCount() == 5, 20000));
		// The decor view is the window's root, so findViewWithTag and StoreHost.texts search the
		// whole screen from here.
		View screen = activity.getWindow().getDecorView();

		assertEquals("Dorlebex Store", topBar.getTopBarLable());
		assertEquals("150", ((CoinsBalanceView) activity.findViewById(R.id.balanceButtonLay)).getBalance());
		// StoreHost.texts walks the tree depth-first, so the list's order is layout order and must
		// match exactly.
		assertEquals(Arrays.asList("Puzzles", "Learning", "Drawing", "Animals", "Music"), StoreHost.texts(screen, R.id.LableTextView));
		// "Memory Match" appears twice, so the same app can be shown on more than one tile; texts
		// keeps duplicates.
		assertEquals(Arrays.asList("Piano Pals", "Memory Match", "Dino Draw", "Shape Sorter",
				"Counting Stars", "Memory Match", "Farm Sounds", "Puzzle Garden", "Ocean Friends"),
				StoreHost.texts(screen, R.id.AppLableTextView));
		// A paid app shows its price in coins, a free one only the download icon.
		TextView piano = (TextView) screen.findViewWithTag("com.example.kids.pianopals").findViewById(R.id.ActionTitleTextView);
		// Tiles are tagged with their package name; findViewWithTag returns the first tagged view
		// in traversal order.
		assertEquals("60", piano.getText().toString());
		assertEquals(View.VISIBLE, piano.getVisibility());
		View counting = screen.findViewWithTag("com.example.kids.countingstars");
		// GONE rather than INVISIBLE, so a free app's action title takes no space.
		assertEquals(View.GONE, counting.findViewById(R.id.ActionTitleTextView).getVisibility());
		// Thumbnails arrive from the server, and the three upper promotions and two bottom ones are filled.
		final ImageView thumb = ((AppItemView) counting).getImageThumbView();
		// A ColorDrawable does not count as a loaded thumbnail; only another drawable type ends
		// the wait.
		assertTrue(host.waitFor(() -> thumb.getDrawable() != null
				&& !(thumb.getDrawable() instanceof android.graphics.drawable.ColorDrawable), 10000));
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.promotedAppsUpperPager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.promotedAppsBottomContainer)).getChildCount());

		// The drawer opens once the categories arrive; scrolling the lobby closes it.
		assertTrue(host.waitFor(() -> panel.isExpanded(), 2000));
		CustomScrollView lobby = (CustomScrollView) activity.findViewById(R.id.lobbyScrollView);
		// The finger moves up from y=300 to y=100, scrolling the lobby's content.
		drag(lobby, 300, 100);
		assertTrue(host.waitFor(() -> !panel.isExpanded(), 2000));
		// The Handle opens and closes it.
		View handle = activity.findViewById(R.id.Handle);
		int[] at = new int[2];
		handle.getLocationInWindow(at);
		// Taps the handle's centre, derived from its window location plus half its size.
		tap(panel, at[0] + handle.getWidth() / 2, at[1] + handle.getHeight() / 2);
		assertTrue(host.waitFor(() -> panel.isExpanded(), 2000));
		// A condition that never holds only pumps for 500 ms and returns false; the result is
		// ignored and the time lets the opening settle.
		host.waitFor(() -> false, 500);
		// The location is read again because the handle may have moved while the panel expanded.
		handle.getLocationInWindow(at);
		tap(panel, at[0] + handle.getWidth() / 2, at[1] + handle.getHeight() / 2);
		assertTrue(host.waitFor(() -> !panel.isExpanded(), 2000));

		// The upper promotion pager moves on by itself.
		final ViewPager upper = (ViewPager) activity.findViewById(R.id.promotedAppsUpperPager);
		final int first = upper.getCurrentItem();
		// Each waitFor round also advances the looper clock by 50 ms, so the pager's scheduled
		// advance can run within the 8 s.
		assertTrue(host.waitFor(() -> upper.getCurrentItem() != first, 8000));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tileTextKeepsItsSizeOnADenseScreen() {
		// getDimension returns pixels scaled by the xhdpi density, so the 0.5 px tolerance only
		// allows rounding.
		host.installParentApp(300);
		MarketLauncherActivity activity = host.launch(host.sessionIntent("201", false));
		final View screen = activity.getWindow().getDecorView();
		// The tile only exists after the lobby data arrives, hence the wait before searching for
		// it.
		assertTrue(host.waitFor(() -> screen.findViewWithTag("com.example.kids.pianopals") != null, 20000));
		View tile = screen.findViewWithTag("com.example.kids.pianopals");
		Resources res = activity.getResources();
		assertEquals(res.getDimension(R.dimen.AppItem_Application_Lable_Text_Size),
				((TextView) tile.findViewById(R.id.AppLableTextView)).getTextSize(), 0.5f);
		assertEquals(res.getDimension(R.dimen.AppItem_Action_Lable_Text_Size),
				((TextView) tile.findViewById(R.id.ActionTitleTextView)).getTextSize(), 0.5f);
	}

	/**
	 * Only upward drags produce moves: with fromY 300 and toY 100 the loop sends 11 ACTION_MOVE
	 * events (300, 280, …, 100); if fromY is below toY it sends none.
	 */
	private static void drag(View view, int fromY, int toY) {
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int y = fromY; y >= toY; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/**
	 * Down and up at the same point 50 ms apart, so the view receives a tap rather than a drag.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
