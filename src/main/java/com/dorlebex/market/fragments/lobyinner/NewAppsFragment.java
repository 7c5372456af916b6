/*
 * Builds one page of the new-apps strip as a row of appsPerPage equal-weight slots. Each slot is
 * filled with an AppItemView for the matching entry of the new-apps list in DataHolderSingletone.
 * The page slice and item width come from the Bundle arguments written by the pager adapter. A
 * click forwards the item's package id to mFragmentListener, and each finished item is also passed
 * to itemViewCreateListener when one is registered.
 */
package com.dorlebex.market.fragments.lobyinner;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dorlebex.market.fragments.BaseFragment;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.GeneralAppDefenitions;
import com.dorlebex.market.lib.utils.Utilities;
import com.dorlebex.market.ui.custom_views.AppItemView;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;

public class NewAppsFragment extends BaseFragment {

	// //////////////////////////////////////////////////////
	// Members //
	// //////////////////////////////////////////////////////

	private int appsPerPage;
	/**
	 * Selects which slice of the list this page shows, starting at index pageIndex × appsPerPage.
	 */
	private int pageIndex;
	private int screenWidth;

	// //////////////////////////////////////////////////////
	// Override and Implements Methods //
	// //////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		appsPerPage = bundle.getInt("apps_Per_Page");
		pageIndex = bundle.getInt("page_Index");
		screenWidth = bundle.getInt("screen_Width");

		// Width per item in whole pixels, for example 720 / 4 = 180.
		int itemWidth = screenWidth / appsPerPage;

		LinearLayout viewContainer = null;
		// Without a container or lobby data, the method returns null.
		if (container != null && DataHolderSingletone.getHolder().getLobbyItems() != null) { // Just for safety

			viewContainer = new LinearLayout(getActivity());
			LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			viewContainer.setLayoutParams(viewParams);

			LayoutParams innerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			innerViewParams.weight = 1;
			// The 6 dp left margin is converted to pixels per device density.
			innerViewParams.leftMargin = Utilities.dpToPixel(getActivity(), 6);

			// Runs exactly appsPerPage times, for example indices 8 to 11 on page 2 at 4 per page.
			// Empty slots past the list keep every slot the same width.
			for (int i = pageIndex * appsPerPage; i < (pageIndex * appsPerPage) + appsPerPage; i++) { // Loop for creating the page's stripe of item squares
				LinearLayout view = new LinearLayout(getActivity());
				view.setGravity(Gravity.CENTER);
				// An AppItemView is made for every slot but is only attached when the index is
				// inside the list.
				final AppItemView currentItem = new AppItemView(getActivity());

				if (i < DataHolderSingletone.getHolder().getLobbyItems().getNewApps().size()) {
					// Creating the inner image item:

					AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(DataHolderSingletone.getHolder().getLobbyItems().getNewApps().get(i));
					// Here sizing and content are applied only for a known app, so an unknown
					// package id adds an unsized, empty item.
					if (appItem != null) {
						currentItem.fixItemSize(getActivity(), itemWidth);
						currentItem.setTag(appItem.getAppPackageID());
						currentItem.setLableName(appItem.getAppName());
						currentItem.setActionButtonStaus(appItem.getInnerAppStaus());
						// The coin price is shown on the action button only for apps in BUY
						// status.
						if (appItem.getInnerAppStaus() == AppItem.APP_STATUS.BUY) {
							currentItem.setActionButtonText(String.valueOf(appItem.getCoins()));
						}

						AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), null, appItem.getAppThumb(), currentItem.getImageThumbView(), GeneralAppDefenitions.APP_ITEM_IMAGE_VIEW_ANIMATION_DURATION, true, null);

						currentItem.setItemClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Uses the package id stored in the tag when the click happens.
								mFragmentListener.onItemClick((String) currentItem.getTag());
							}
						});
						if (itemViewCreateListener != null) {
							// Gives the listener the package id together with its view.
							itemViewCreateListener.onItemCreated(appItem.getAppPackageID(), currentItem);
						}
					}
					// Attached for every in-range index, whether or not the app was found.
					view.addView(currentItem, viewParams);

				}
				viewContainer.addView(view, innerViewParams);
			}
		}
		return viewContainer;
	}
}
