/*
 * Runs against the process-wide holder and empties it before and after every test, so no test sees
 * another's data. The tests check that package entries are merged into one stored object and that
 * the writers skip nulls. They also check that init() leaves a filled holder alone, and exactly
 * which fields each clear method resets.
 */
package com.dorlebex.market.lib.datastruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache rules the screens rely on: one object per package, merged in place; null-tolerant
 * writers; init() keeping what is loaded; and what each clear removes.
 */
@RunWith(RobolectricTestRunner.class)
public class DataHolderSingletoneTest {

	private DataHolderSingletone holder;

	@Before
	public void setUp() {
		holder = DataHolderSingletone.getHolder();
		holder.clearAllData();
	}

	@After
	public void tearDown() {
		DataHolderSingletone.getHolder().clearAllData();
	}

	/**
	 * Builds an item with only the package, name and price set, so merge results can be traced
	 * field by field.
	 */
	private static AppItem item(String pkg, String name, String price) {
		AppItem item = new AppItem();
		item.setAppPackageID(pkg);
		item.setAppName(name);
		item.setAppPrice(price);
		return item;
	}

	@Test
	public void putOrMerge_keepsStoredObjectAndMergesFields() {
		AppItem stored = item("com.a", "Old name", "10");
		stored.setFullView(true);
		holder.setAppItemToLocalFastAccessMaps(stored);

		// A later list parse of the same package: new name, no price.
		holder.setAppItemsToLocalFastAccessMaps(new ArrayList<AppItem>(Arrays.asList(
				item("com.a", "New name", null), item("com.b", "B", "5"))));

		AppItem found = holder.getAppItemByPackageId("com.a");
		// The first stored object stays in the map; the later one is merged into it and then not
		// kept.
		assertSame(stored, found);
		assertEquals("New name", found.getAppName());
		// A null price in the newer item does not overwrite the stored "10", while a non-null name
		// does replace the old one.
		assertEquals("10", found.getAppPrice());
		assertTrue("details already loaded stay loaded", found.isFullView());
		// com.a is stored once despite two writes, and com.b is added beside it.
		assertEquals(2, holder.getFastAccesAppMap().size());

		// The single-item writer merges the same way.
		holder.setAppItemToLocalFastAccessMaps(item("com.a", null, "20"));
		// Now the roles flip: a null name keeps "New name" and the price "20" replaces "10".
		assertSame(stored, holder.getAppItemByPackageId("com.a"));
		assertEquals("New name", stored.getAppName());
		assertEquals("20", stored.getAppPrice());
	}

	@Test
	public void writersAndLookupTolerateNulls() {
		// A null list, a null item and null list entries are each skipped; of the three calls,
		// only com.a reaches the map.
		holder.setAppItemsToLocalFastAccessMaps(null);
		holder.setAppItemToLocalFastAccessMaps(null);
		holder.setAppItemsToLocalFastAccessMaps(new ArrayList<AppItem>(Arrays.asList(
				null, item("com.a", "A", "1"), null)));

		assertEquals(1, holder.getFastAccesAppMap().size());
		assertNotNull(holder.getAppItemByPackageId("com.a"));
		assertNull(holder.getAppItemByPackageId(null));
		assertNull(holder.getAppItemByPackageId("com.missing"));
	}

	@Test
	public void initKeepsExistingData() {
		LobbyItems lobby = new LobbyItems();
		holder.setLobbyItems(lobby);
		holder.setAppItemToLocalFastAccessMaps(item("com.a", "A", "1"));

		// init() on a holder that already exists must keep both the instance and what it holds.
		DataHolderSingletone.init();

		assertSame(holder, DataHolderSingletone.getHolder());
		assertSame(lobby, DataHolderSingletone.getHolder().getLobbyItems());
		assertNotNull(DataHolderSingletone.getHolder().getAppItemByPackageId("com.a"));
	}

	@Test
	public void clearDetailsKeepsItem_clearAllEmptiesEverything() {
		AppItem details = item("com.a", "A", "1");
		holder.setAppItemToLocalFastAccessMaps(details);
		// The details item is chosen by package id from the map that was filled just above.
		holder.setAppDetailsItem("com.a");

		// Clearing the details drops only that reference; the item itself stays in the map.
		holder.clearDetailsItemData();
		assertNull(holder.getAppDetailsItem());
		assertSame(details, holder.getAppItemByPackageId("com.a"));

		// The map reference is taken before clearAllData, so the identity check below can tell
		// emptying apart from replacing.
		HashMap<String, AppItem> map = holder.getFastAccesAppMap();
		holder.setLobbyItems(new LobbyItems());
		holder.setCategoryItems(new ArrayList<String>(Arrays.asList("com.a")));
		holder.setMyApps(new ArrayList<String>(Arrays.asList("com.a")));
		holder.setSearchResults(new ArrayList<String>(Arrays.asList("com.a")));
		holder.setAppDetailsItem("com.a");

		holder.clearAllData();

		assertNull(holder.getLobbyItems());
		assertNull(holder.getCategoryItems());
		assertNull(holder.getMyApps());
		assertNull(holder.getSearchResults());
		assertNull(holder.getAppDetailsItem());
		assertSame("the live map is emptied, not replaced", map, holder.getFastAccesAppMap());
		assertTrue(map.isEmpty());
		assertNull(holder.getAppItemByPackageId("com.a"));
	}

}
