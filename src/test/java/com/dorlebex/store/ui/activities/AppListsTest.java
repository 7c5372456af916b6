/*
 * Robolectric tests driving the launcher activity from the lobby into its lists: a category's
 * apps, search by the keyboard key or the button, a developer's apps from a details page, and My
 * Apps for a kid with apps, a kid without apps and a guest. Each opens the activity through
 * StoreHost and polls with waitFor, counting calls on the stub server to tell when paging has
 * finished. Helpers read the app names in a grid, open and leave a details page, count loaded
 * thumbnails and send a raw down and up touch pair instead of performClick. activity and topBar
 * are set by openLobby, or directly by tests that skip the lobby.
 */
package com.dorlebex.store.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.market.fragments.LobbyViewFragment;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.store.R;
import com.dorlebex.stubs.host.StoreHost;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: a category's apps, search, a developer's apps and the kid's own apps. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	@Rule
	public final StoreHost host = new StoreHost();
	private MarketLauncherActivity activity;
	private TopBarView topBar;

	/**
	 * Installs the parent app, launches a session for the kid and waits until the lobby items are
	 * loaded and the category strip holds its five tiles.
	 */
	private void openLobby(String kidId, boolean guest) {
		host.installParentApp(300);
		activity = host.launch(host.sessionIntent(kidId, guest));
		topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		final ViewGroup categories = (ViewGroup) activity.findViewById(R.id.HorizontalScrollContainerLinearLayout);
		assertTrue(host.waitFor(() -> DataHolderSingletone.getHolder().getLobbyItems() != null
				&& categories.getChildCount() == 5, 20000));
	}

	/** The app names in the grid, spacer cells left out. */
	private List<String> shown(int gridId) {
		List<String> names = StoreHost.texts(activity.findViewById(gridId), R.id.AppLableTextView);
		// removeAll drops every empty label, not just the first one.
		names.removeAll(Arrays.asList(""));
		return names;
	}

	@Test
	public void categoryTileShowsItsAppsPageByPageAndBackReturnsToTheLobby() {
		openLobby("201", false);
		// Pages of two apps (the page size is the lobby's item counts multiplied): each next page
		// starts after the apps shown, and the empty third page ends the paging.
		LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE = 2;
		LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE = 1;
		final ImageView icon = (ImageView) activity.findViewById(R.id.backToLobbyImageButton);
		// Kept to detect the back icon changing from the store logo to the category's image.
		final Drawable storeLogo = icon.getDrawable();

		((ViewGroup) activity.findViewById(R.id.HorizontalScrollContainerLinearLayout)).getChildAt(0).performClick();
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.CategoriesItemsContainerGridView) != null
				&& StoreHost.server().countCalls("getCategoryApps") == 3, 20000));
		assertEquals(Arrays.asList("Puzzle Garden", "Shape Sorter", "Memory Match", "Space Maze"),
				shown(R.id.CategoriesItemsContainerGridView));
		assertEquals("Puzzles", topBar.getTopBarLable());
		// The top bar takes its image from the category's picture on the server.
		assertTrue(topBar.getTopBarViewImageData().imagUrl.endsWith("/images/cat_puzzles.png"));
		assertTrue(host.waitFor(() -> icon.getDrawable() != storeLogo, 5000));
		// All four cells must have their server thumbnails before the test goes on.
		assertTrue(host.waitFor(() -> thumbsShown(R.id.CategoriesItemsContainerGridView, R.id.TumbImageView) == 4, 10000));
		// Back from an app's details page the list shows every page again.
		openDetailsAndGoBack(R.id.CategoriesItemsContainerGridView, "Puzzle Garden");
		assertEquals(Arrays.asList("Puzzle Garden", "Shape Sorter", "Memory Match", "Space Maze"),
				shown(R.id.CategoriesItemsContainerGridView));
		// The blank band above the apps opens nothing.
		GridView grid = (GridView) activity.findViewById(R.id.CategoriesItemsContainerGridView);
		// Position 0 is the blank band; the wait with a condition that never holds simply lets a
		// second pass before checking that no page opened.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		host.waitFor(() -> false, 1000);
		assertNull(activity.findViewById(R.id.AppNameTextView));

		// Leaving the category takes a touch on the back area, not the system back key.
		touch(activity.findViewById(R.id.backHolderLay));
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.lobbyScrollView) != null
				&& activity.findViewById(R.id.CategoriesItemsContainerGridView) == null, 5000));
		// Back in the lobby, the top bar shows the store's name again.
		assertEquals("Dorlebex Store", topBar.getTopBarLable());
	}

	@Test
	public void searchShowsMatchesPageByPageOrNoResultsAndBackReturnsToTheLobby() {
		openLobby("202", false);
		LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE = 2;
		LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE = 1;

		touch(activity.findViewById(R.id.serachHolderLay));
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.searchEditText) != null, 5000));
		assertEquals("Search", topBar.getTopBarLable());
		final EditText field = (EditText) activity.findViewById(R.id.searchEditText);
		final View noResults = activity.findViewById(R.id.noResultsTextView);

		// The keyboard's search key: three matches, in pages of two.
		field.setText("blue pebble");
		// Acts as the keyboard's search key on the field.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The three matches are fetched in pages of two, with three calls to searchForApps before
		// the list settles.
		assertTrue(host.waitFor(() -> StoreHost.server().countCalls("searchForApps") == 3, 20000));
		assertEquals(Arrays.asList("Ocean Friends", "Farm Sounds", "Piano Pals"), shown(R.id.searchGridView));
		// While search results show, the top bar shows the query.
		assertEquals("blue pebble", topBar.getTopBarLable());
		assertTrue(host.waitFor(() -> thumbsShown(R.id.searchGridView, R.id.TumbImageView) == 3, 10000));
		// With matches, the no-results text is gone, not just hidden.
		assertEquals(View.GONE, noResults.getVisibility());
		openDetailsAndGoBack(R.id.searchGridView, "Ocean Friends");
		assertEquals(Arrays.asList("Ocean Friends", "Farm Sounds", "Piano Pals"), shown(R.id.searchGridView));

		// The search button: nothing matches.
		((EditText) activity.findViewById(R.id.searchEditText)).setText("zebra");
		touch(activity.findViewById(R.id.SearchButtonImageView));
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.noResultsTextView).getVisibility() == View.VISIBLE, 20000));
		// No match leaves the grid with no app names at all.
		assertEquals(Arrays.asList(), shown(R.id.searchGridView));

		// The system back key also returns to the lobby from search.
		activity.onBackPressed();
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.lobbyScrollView) != null
				&& activity.findViewById(R.id.searchGridView) == null, 5000));
		assertEquals("Dorlebex Store", topBar.getTopBarLable());
	}

	@Test
	public void developerNameOnTheDetailsPageListsThatDevelopersApps() {
		host.installParentApp(300);
		// Item 1011 for kid 202 opens straight on that app's details page.
		activity = host.launch(host.sessionIntent("202", false).putExtra("GO_TO_APP_ITEM", 1011));
		topBar = (TopBarView) activity.findViewById(R.id.TopBarView);
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.DeveloperNameTextView) != null
				&& activity.findViewById(R.id.DeveloperNameTextView).isShown(), 20000));

		// The developer's apps come up in the search grid, with the developer's name as the top
		// bar label.
		activity.findViewById(R.id.DeveloperNameTextView).performClick();
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.searchGridView) != null
				&& shown(R.id.searchGridView).size() == 3, 20000));
		assertEquals(Arrays.asList("Ocean Friends", "Farm Sounds", "Piano Pals"), shown(R.id.searchGridView));
		assertEquals("Blue Pebble Apps", topBar.getTopBarLable());
	}

	@Test
	public void myAppsListsTheKidsAppsWithTheActionEachNeeds() {
		// Installed before the lobby opens, so My Apps shows Puzzle Garden as ready to play.
		StoreHost.installPackage("com.example.kids.puzzlegarden", 12);
		openLobby("201", false);

		touch(activity.findViewById(R.id.myAppsHolderLay));
		// Ready once the list has exactly its two rows.
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.ListView) != null
				&& ((ListView) activity.findViewById(R.id.ListView)).getChildCount() == 2, 20000));
		assertEquals("My Apps", topBar.getTopBarLable());
		View list = activity.findViewById(R.id.ListView);
		assertEquals(Arrays.asList("Puzzle Garden", "Color Splash"), StoreHost.texts(list, R.id.AppNameTextView));
		// Installed: play; bought, not installed: download.
		assertEquals(Arrays.asList("Play", "Download"), StoreHost.texts(list, R.id.ActionLableTextView));
		ViewGroup rows = (ViewGroup) list;
		// Icons are compared by the resource the drawable was created from, read through the
		// Robolectric shadow.
		assertEquals(R.drawable.play_icon_big, iconOf(rows.getChildAt(0)));
		assertEquals(R.drawable.store_download_icon_big, iconOf(rows.getChildAt(1)));
		// With apps present the no-results text is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.noResultsTextView).getVisibility());
		assertTrue(host.waitFor(() -> thumbsShown(R.id.ListView, R.id.AppThumbImageView) == 2, 10000));

		// Both apps are gone on the server: My Apps again empties the list.
		((List<?>) StoreHost.server().kid("201").get("Owned")).clear();
		touch(activity.findViewById(R.id.myAppsHolderLay));
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.noResultsTextView).isShown(), 20000));
		// Pumped so the emptied list has redrawn before its rows are counted.
		host.pump();
		assertEquals(0, ((ListView) activity.findViewById(R.id.ListView)).getChildCount());
	}

	@Test
	public void myAppsOfAKidWithoutAppsSaysNoResults() {
		// Kid 203 owns no apps on the stub server.
		openLobby("203", false);
		touch(activity.findViewById(R.id.myAppsHolderLay));
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.noResultsTextView) != null
				&& activity.findViewById(R.id.noResultsTextView).isShown(), 20000));
		assertEquals(0, ((ListView) activity.findViewById(R.id.ListView)).getChildCount());
	}

	@Test
	public void myAppsInGuestModeAsksToSignUpWhichClosesTheStore() {
		// Guest mode for kid 201, who owns apps as a signed-in kid.
		openLobby("201", true);
		touch(activity.findViewById(R.id.myAppsHolderLay));
		host.pump();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		// In guest mode the list is never requested from the server.
		assertEquals(0, StoreHost.server().countCalls("getMyApps"));

		dialog.findViewById(R.id.signUpButton).performClick();
		// Sign-up starts an activity in the com.dorlebex package with the stand-alone store flag,
		// and the store closes itself.
		Intent signUp = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.dorlebex", signUp.getComponent().getPackageName());
		assertTrue(signUp.getBooleanExtra("signUpFromStandAloneStore", false));
		assertTrue(activity.isFinishing());
	}

	/** Taps the app in the grid, waits for its details page, goes back and waits for the grid. */
	private void openDetailsAndGoBack(final int gridId, final String appName) {
		GridView grid = (GridView) activity.findViewById(gridId);
		// Clicks every shown cell with the name, passing its adapter position as the first visible
		// position plus the child index.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (cell.isShown() && appName.equals(((TextView) cell.findViewById(R.id.AppLableTextView)).getText().toString())) {
				grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
			}
		}
		assertTrue(host.waitFor(() -> activity.findViewById(R.id.AppNameTextView) != null
				&& activity.findViewById(R.id.AppNameTextView).isShown(), 20000));
		assertEquals(appName, ((TextView) activity.findViewById(R.id.AppNameTextView)).getText().toString());
		activity.onBackPressed();
		// Done when the grid is back and the details page's name view is gone.
		assertTrue(host.waitFor(() -> activity.findViewById(gridId) != null
				&& activity.findViewById(R.id.AppNameTextView) == null, 20000));
		// Pumped so the grid's pending layout finishes before its cells are read.
		host.pump();
	}

	/** How many shown cells of the list have their picture from the server. */
	private int thumbsShown(int listId, int thumbId) {
		ViewGroup list = (ViewGroup) activity.findViewById(listId);
		int count = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each child must hold the thumb view, or the check fails with an exception.
			ImageView thumb = (ImageView) list.getChildAt(i).findViewById(thumbId);
			if (list.getChildAt(i).getVisibility() == View.VISIBLE && thumb.getDrawable() != null
					&& !(thumb.getDrawable() instanceof ColorDrawable)) {
				count++;
			}
		}
		return count;
	}

	private static int iconOf(View row) {
		// Reads the resource id the action icon was created from, through the Robolectric drawable
		// shadow.
		return shadowOf(((ImageView) row.findViewById(R.id.ActionButtonImageView)).getDrawable()).getCreatedFromResId();
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Down and up at (1, 1) in the view's own coordinates, 50 ms apart, sent straight to the
		// view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
