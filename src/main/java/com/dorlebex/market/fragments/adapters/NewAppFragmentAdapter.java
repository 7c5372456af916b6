/*
 * Supplies pager pages over the new-apps list in DataHolderSingletone, creating one
 * NewAppsFragment per position with its page index, page size and screen width as arguments. The
 * number of pages is cached and refreshed in the constructor and in notifyDataSetChanged, so
 * getCount only follows the list after that call.
 */
package com.dorlebex.market.fragments.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlebex.market.fragments.lobyinner.NewAppsFragment;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;

public class NewAppFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * Left unchanged, starting at 0, while the lobby data or the new-apps list is null.
	 */
	private int numOfPages = 0;
	private int numOfAppsPerPage;
	private int screenWidth;

	public NewAppFragmentAdapter(FragmentManager fragmentManager, int appsPerPage, int screenWidth) {
		super(fragmentManager);

		this.numOfAppsPerPage = appsPerPage;
		this.screenWidth = screenWidth;
		calculateCorrectNumberOfPagesForPagerAdapter();
	}

	@Override
	public Fragment getItem(int positon) {
		NewAppsFragment fragment = new NewAppsFragment();

		Bundle args = new Bundle();
		// The fragment reads back these exact key strings.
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
		// Refreshing the count first lets the pager see the new size when super notifies it.
		calculateCorrectNumberOfPagesForPagerAdapter();
		super.notifyDataSetChanged();
	}

	private void calculateCorrectNumberOfPagesForPagerAdapter() {
		if (DataHolderSingletone.getHolder().getLobbyItems() != null && DataHolderSingletone.getHolder().getLobbyItems().getNewApps() != null) {

			// Rounding and then adding one when pages × per-page < size yields a ceiling. For
			// example, 10 apps at 4 per page gives 2.5, which rounds to 3, and 12 ≥ 10 keeps 3; 9
			// apps gives 2.25, which rounds to 2, and 8 < 9 makes it 3.
			numOfPages = Math.round((float) DataHolderSingletone.getHolder().getLobbyItems().getNewApps().size() / numOfAppsPerPage);
			if (numOfPages * numOfAppsPerPage < DataHolderSingletone.getHolder().getLobbyItems().getNewApps().size()) {
				numOfPages++;
			}
		}
	}
}
