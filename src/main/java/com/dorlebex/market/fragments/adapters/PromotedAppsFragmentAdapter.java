/*
 * Feeds a fragment pager with PromotedAppsFragment pages over the upper promoted list in
 * DataHolderSingletone. Unlike the other lobby adapters, it passes no screen width, only page
 * index and page size. The page count is held in numOfPages and recomputed at construction and
 * before each notifyDataSetChanged reaches the pager.
 */
package com.dorlebex.market.fragments.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlebex.market.fragments.lobyinner.PromotedAppsFragment;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;

public class PromotedAppsFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Stays 0, or at its previous count, while the lobby data or the promoted list is null.
	 */
	private int numOfPages = 0;
	private int numOfAppsPerPage;

	public PromotedAppsFragmentAdapter(FragmentManager fragmentManager, int appsPerPage) {
		super(fragmentManager);
		this.numOfAppsPerPage = appsPerPage;
		calculateCorrectNumberOfPagesForPagerAdapter();
	}

	@Override
	public Fragment getItem(int positon) {
		PromotedAppsFragment fragment = new PromotedAppsFragment();

		Bundle args = new Bundle();
		// Key names have to match those read in PromotedAppsFragment.onCreateView.
		args.putInt("page_Index", positon);
		args.putInt("apps_Per_Page", numOfAppsPerPage);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getCount() {
		return numOfPages;
	}

	@Override
	public void notifyDataSetChanged() {
		// The count is updated first so the pager's refresh sees the new number of pages.
		calculateCorrectNumberOfPagesForPagerAdapter();
		super.notifyDataSetChanged();
	}

	private void calculateCorrectNumberOfPagesForPagerAdapter() {
		if (DataHolderSingletone.getHolder().getLobbyItems() != null && DataHolderSingletone.getHolder().getLobbyItems().getUpperPromotedApps() != null) {
			// Yields the ceiling of size / numOfAppsPerPage. For example, 5 apps at 2 per page
			// gives 2.5, which rounds to 3, and 6 ≥ 5 keeps 3; 0 apps gives 0 pages.
			numOfPages = Math.round((float) DataHolderSingletone.getHolder().getLobbyItems().getUpperPromotedApps().size() / numOfAppsPerPage);

			if (numOfPages * numOfAppsPerPage < DataHolderSingletone.getHolder().getLobbyItems().getUpperPromotedApps().size()) {
				numOfPages++;
			}
		}
	}
}
