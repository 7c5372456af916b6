/*
 * Draws one pager page of the most-downloaded strip: a horizontal row of appsPerPage equal-weight
 * slots. Each slot holds an AppItemView for the app at that list position. Page index, page size
 * and screen width come only from the argument Bundle set by the adapter, and the app data comes
 * from DataHolderSingletone. Clicks report the app's package id to mFragmentListener, and each
 * built view is handed to itemViewCreateListener when one is set.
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

public class MostDownloadedAppsFragment extends BaseFragment {

	// //////////////////////////////////////////////////////
	// Members //
	// //////////////////////////////////////////////////////

	private int appsPerPage;
	/**
	 * Zero-based page position, which selects list entries pageIndex × appsPerPage onward.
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

		// Integer division gives each item's width in pixels, for example 1080 / 3 = 360.
		int itemWidth = screenWidth / appsPerPage;

		LinearLayout viewContainer = null;
		// When this check fails, null is returned and no view is built.
		if (container != null && DataHolderSingletone.getHolder().getLobbyItems() != null) { // Just for safety

			viewContainer = new LinearLayout(getActivity());
			LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			viewContainer.setLayoutParams(viewParams);

			LayoutParams innerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			innerViewParams.weight = 1;
			// Each slot gets a 6 dp left gap, converted to pixels for the device.
			innerViewParams.leftMargin = Utilities.dpToPixel(getActivity(), 6);

			// Always creates appsPerPage slots, for example indices 6 to 8 for page 2 at 3 per
			// page. Slots past the list end stay empty, so the weights keep item widths equal on a
			// short last page.
			for (int i = pageIndex * appsPerPage; i < (pageIndex * appsPerPage) + appsPerPage; i++) { // Loop for creating the page's stripe of item squares
				LinearLayout view = new LinearLayout(getActivity());
				view.setGravity(Gravity.CENTER);
				// A slot index beyond the list leaves the slot as an empty LinearLayout.
				if (i < DataHolderSingletone.getHolder().getLobbyItems().getMostDownloadedApps().size()) {

					// Creating the inner image item:
					AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(DataHolderSingletone.getHolder().getLobbyItems().getMostDownloadedApps().get(i));

					final AppItemView currentItem = new AppItemView(getActivity());
					// The size is fixed before the null check, so an app missing from the holder
					// still takes a sized but blank item.
					currentItem.fixItemSize(getActivity(), itemWidth);
					if (appItem != null) {
						currentItem.setTag(appItem.getAppPackageID());
						currentItem.setLableName(appItem.getAppName());
						currentItem.setActionButtonStaus(appItem.getInnerAppStaus());
						// Only apps in BUY status show their coin price on the action button.
						if (appItem.getInnerAppStaus() == AppItem.APP_STATUS.BUY) {
							currentItem.setActionButtonText(String.valueOf(appItem.getCoins()));
						}

						AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), null, appItem.getAppThumb(), currentItem.getImageThumbView(), GeneralAppDefenitions.APP_ITEM_IMAGE_VIEW_ANIMATION_DURATION, true, null);
						currentItem.setItemClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The package id is read from the tag at click time, not captured
								// when the view is built.
								mFragmentListener.onItemClick((String) currentItem.getTag());
							}
						});
						if (itemViewCreateListener != null) {
							// Lets the listener keep the view keyed by package id.
							itemViewCreateListener.onItemCreated(appItem.getAppPackageID(), currentItem);
						}

					}
					// Added for every in-range index, including when appItem is null.
					view.addView(currentItem, viewParams);

				}
				viewContainer.addView(view, innerViewParams);
			}
		}
		return viewContainer;
	}
}
