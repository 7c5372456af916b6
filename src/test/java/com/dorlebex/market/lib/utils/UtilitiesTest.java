/*
 * Checks that sortAppItemsByItemID reorders the list in place by item id, descending when the flag
 * is true and ascending when it is false.
 */
package com.dorlebex.market.lib.utils;

import static org.junit.Assert.assertEquals;

import com.dorlebex.market.lib.datastruct.AppItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void sortByItemIdFollowsTheRequestedOrder() {
		ArrayList<AppItem> apps = new ArrayList<AppItem>(Arrays.asList(app(2), app(3), app(1)));
		// From ids 2, 3, 1 the true flag gives 3, 2, 1; the same list is then sorted again with
		// false.
		Utilities.sortAppItemsByItemID(apps, true);
		assertEquals(Arrays.asList(3, 2, 1), ids(apps));
		Utilities.sortAppItemsByItemID(apps, false);
		assertEquals(Arrays.asList(1, 2, 3), ids(apps));
	}

	private static AppItem app(int id) {
		AppItem item = new AppItem();
		item.setItemID(id);
		return item;
	}

	/**
	 * Reads the ids back in list order so the sort result can be compared as one list.
	 */
	private static ArrayList<Integer> ids(ArrayList<AppItem> apps) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (AppItem app : apps) {
			ids.add(app.getItemID());
		}
		return ids;
	}
}
