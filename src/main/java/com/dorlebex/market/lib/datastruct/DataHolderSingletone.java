package com.dorlebex.market.lib.datastruct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide cache of the loaded market data. Every AppItem is kept once, in one map keyed by
 * its package name; the lobby, category, my-apps and search lists hold only package names to look
 * up there, and a null list means "not loaded yet". The methods are synchronized because the
 * parsers write from background threads while the UI reads.
 */
public class DataHolderSingletone {

	/**
	 * Made once under the class lock and never set back to null here; clearAllData empties it
	 * instead.
	 */
	private static DataHolderSingletone sHolder;

	/**
	 * Package name to item. A HashMap, so a lookup with a null package simply finds nothing.
	 */
	private final HashMap<String, AppItem> mFastAccesAppMap = new HashMap<String, AppItem>();

	private LobbyItems mLobbyItems;
	private ArrayList<String> mCategoryItems;
	private ArrayList<String> mMyApps;
	private ArrayList<String> mSearchResults;
	/**
	 * Package of the last details loaded from the server.
	 */
	private String mAppDetailsItem;

	/**
	 * Private, so getHolder and init are the only way to get an instance.
	 */
	private DataHolderSingletone() {
	}

	/**
	 * Creates the holder if there is none. An existing holder keeps its data, so a recreated
	 * activity finds what was already loaded.
	 */
	public static synchronized void init() {
		if (sHolder == null) {
			sHolder = new DataHolderSingletone();
		}
	}

	/**
	 * Never null: the holder is created on first use.
	 */
	public static synchronized DataHolderSingletone getHolder() {
		// init takes the class lock getHolder already holds, so the nested call does not block.
		init();
		return sHolder;
	}

	/**
	 * The live map, not a copy: callers update its items in place.
	 */
	public synchronized HashMap<String, AppItem> getFastAccesAppMap() {
		return mFastAccesAppMap;
	}

	public synchronized AppItem getAppItemByPackageId(String packageId) {
		return mFastAccesAppMap.get(packageId);
	}

	/**
	 * Stores each item; see setAppItemToLocalFastAccessMaps. A null list or null entries are
	 * skipped.
	 */
	public synchronized void setAppItemsToLocalFastAccessMaps(ArrayList<AppItem> items) {
		if (items != null) {
			for (AppItem item : items) {
				setAppItemToLocalFastAccessMaps(item);
			}
		}
	}

	/**
	 * Adds the item if its package is new; otherwise merges it into the stored item with
	 * updateInnerData, so the stored object (and its fullView flag) stays the one callers hold. A
	 * null item is skipped.
	 */
	public synchronized void setAppItemToLocalFastAccessMaps(AppItem item) {
		if (item != null) {
			// Keyed by the item's package name, so a second item with the same package merges
			// instead of adding.
			AppItem existing = mFastAccesAppMap.get(item.getAppPackageID());
			if (existing == null) {
				mFastAccesAppMap.put(item.getAppPackageID(), item);
			} else {
				// The incoming object is not stored; only its data reaches the kept item.
				existing.updateInnerData(item);
			}
		}
	}

	public synchronized LobbyItems getLobbyItems() {
		return mLobbyItems;
	}

	public synchronized void setLobbyItems(LobbyItems lobbyItems) {
		this.mLobbyItems = lobbyItems;
	}

	public synchronized ArrayList<String> getCategoryItems() {
		// The stored list itself, so pages appended to it appear for every reader.
		return mCategoryItems;
	}

	/**
	 * Keeps the given list; FragmentManipulationHelper adds the later pages to it.
	 */
	public synchronized void setCategoryItems(ArrayList<String> categoryItems) {
		this.mCategoryItems = categoryItems;
	}

	public synchronized void clearCategoryItemsData() {
		// Null makes the next visit load the list again.
		mCategoryItems = null;
	}

	public synchronized ArrayList<String> getMyApps() {
		return mMyApps;
	}

	public synchronized void setMyApps(ArrayList<String> myApps) {
		this.mMyApps = myApps;
	}

	public synchronized void clearMyAppsData() {
		mMyApps = null;
	}

	public synchronized ArrayList<String> getSearchResults() {
		return mSearchResults;
	}

	/**
	 * Keeps the given list, to which FragmentManipulationHelper adds the later pages; null means
	 * "search again".
	 */
	public synchronized void setSearchResults(ArrayList<String> searchResults) {
		this.mSearchResults = searchResults;
	}

	public synchronized void clearSearchData() {
		mSearchResults = null;
	}

	public synchronized String getAppDetailsItem() {
		return mAppDetailsItem;
	}

	public synchronized void setAppDetailsItem(String appDetailsItem) {
		this.mAppDetailsItem = appDetailsItem;
	}

	/**
	 * Forgets which details were shown last; the item itself stays in the map.
	 */
	public synchronized void clearDetailsItemData() {
		mAppDetailsItem = null;
	}

	/**
	 * Drops every list and every stored item.
	 */
	public synchronized void clearAllData() {
		mLobbyItems = null;
		mCategoryItems = null;
		mMyApps = null;
		mSearchResults = null;
		mAppDetailsItem = null;
		// Cleared in place, so a map reference from getFastAccesAppMap sees it empty.
		mFastAccesAppMap.clear();
	}

}
