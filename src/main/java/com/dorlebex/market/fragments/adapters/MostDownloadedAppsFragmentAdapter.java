/*
 * Builds the pages of a fragment pager over the most-downloaded list held in DataHolderSingletone.
 * Each page is a MostDownloadedAppsFragment that learns which slice to draw from its argument
 * Bundle. The page count is cached and recomputed at construction and on every
 * notifyDataSetChanged, so callers must call that after the shared list changes.
 */
package com.dorlebex.market.fragments.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlebex.market.fragments.lobyinner.MostDownloadedAppsFragment;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;

public class MostDownloadedAppsFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * Keeps its last value, 0 at first, whenever the lobby data or its list is null.
	 */
	private int numOfPages = 0;
	private int numOfAppsPerPage;
	private int screenWidth;

	public MostDownloadedAppsFragmentAdapter(FragmentManager fragmentManager, int appsPerPage, int screenWidth) {
		super(fragmentManager);
		this.numOfAppsPerPage = appsPerPage;
		this.screenWidth = screenWidth;
		calculateCorrectNumberOfPagesForPagerAdapter();
	}

	@Override
	public Fragment getItem(int positon) {
		MostDownloadedAppsFragment fragment = new MostDownloadedAppsFragment();

		Bundle args = new Bundle();
		// These keys must match the ones the fragment reads in onCreateView.
		args.putInt("page_Index", positon);
		args.putInt("apps_Per_Page", numOfAppsPerPage);
		args.putInt("screen_Width", screenWidth);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getCount() {
		return numOfPages;
	}

	@Override
	public void notifyDataSetChanged() {
		// Recounting before the super call matters because the pager reads getCount while handling
		// the change.
		calculateCorrectNumberOfPagesForPagerAdapter();
		super.notifyDataSetChanged();
	}

	private void calculateCorrectNumberOfPagesForPagerAdapter() {
		if (DataHolderSingletone.getHolder().getLobbyItems() != null && DataHolderSingletone.getHolder().getLobbyItems().getMostDownloadedApps() != null) {
			// This is a ceiling of size / numOfAppsPerPage: rounding gives the nearest count and
			// the check below adds a page when it falls short. For example, 7 apps at 3 per page
			// rounds to 2, and 6 < 7 gives 3 pages; 8 apps rounds to 3 with no increase.
			numOfPages = Math.round((float) DataHolderSingletone.getHolder().getLobbyItems().getMostDownloadedApps().size() / numOfAppsPerPage);
			if (numOfPages * numOfAppsPerPage < DataHolderSingletone.getHolder().getLobbyItems().getMostDownloadedApps().size()) {
				numOfPages++;
			}
		}
	}
}
