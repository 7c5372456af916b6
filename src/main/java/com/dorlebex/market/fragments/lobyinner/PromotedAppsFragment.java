/*
 * Draws one page of the promoted banner row, made of appsPerPage equal-weight slots. Each slot is
 * an image with a loading-progress view layered over it. For an index inside the upper promoted
 * list, the app's promo image, or its thumbnail when that is null, is loaded into the image, and
 * the progress animation runs until the loader reports the bitmap loaded. Page index and size come
 * from the argument Bundle, and a tap on an image sends its package id to mFragmentListener.
 */
package com.dorlebex.market.fragments.lobyinner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.dorlebex.market.fragments.BaseFragment;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.GeneralAppDefenitions;
import com.dorlebex.market.lib.utils.Utilities;
import com.dorlebex.market.ui.custom_views.PreLoadingProgressImageView;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader.IonImageViewBitmapLoaded;

public class PromotedAppsFragment extends BaseFragment {

	// //////////////////////////////////////////////////////
	// Members //
	// //////////////////////////////////////////////////////

	private int appsPerPage;
	/**
	 * Picks list entries from pageIndex × appsPerPage up to the end of the page.
	 */
	private int pageIndex;
	
	// //////////////////////////////////////////////////////
	// Override and Implements Methods //
	// //////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		appsPerPage = bundle.getInt("apps_Per_Page");
		pageIndex = bundle.getInt("page_Index");

		LinearLayout viewContainer = null;
		// Unlike the other lobby fragments, lobby data is checked per slot inside the loop rather
		// than here.
		if (container != null) { // Just for safety

			viewContainer = new LinearLayout(getActivity());
			LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			viewContainer.setLayoutParams(viewParams);

			LayoutParams innerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			innerViewParams.weight = 1;
			innerViewParams.leftMargin = Utilities.dpToPixel(getActivity(), 6);

			// A single params object centres both the image and the progress view in their holder.
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			// Makes appsPerPage slots, for example indices 3 to 5 on page 1 at 3 per page. Slots
			// past the list still get an empty image holder, so widths stay equal.
			for (int i = pageIndex * appsPerPage; i < (pageIndex * appsPerPage) + appsPerPage; i++) { // Loop for creating the page's stripe of item squares
				LinearLayout view = new LinearLayout(getActivity());

				// Creating the inner image item:
				RelativeLayout imageHolder = new RelativeLayout(getActivity());
				final ImageView imageView = new ImageView(getActivity());
				imageHolder.addView(imageView, relParams);

				final PreLoadingProgressImageView progressImageView = new PreLoadingProgressImageView(getActivity());
				// Added after the image view, so the progress view is drawn above it in the
				// RelativeLayout.
				imageHolder.addView(progressImageView, relParams);

				view.addView(imageHolder, viewParams);
				// Index or lobby data out of range leaves the slot's image and progress view
				// blank.
				if (DataHolderSingletone.getHolder().getLobbyItems() != null && i < DataHolderSingletone.getHolder().getLobbyItems().getUpperPromotedApps().size()) {
					AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(DataHolderSingletone.getHolder().getLobbyItems().getUpperPromotedApps().get(i));
					if (appItem != null) {
						// The animation is started before the load call so it shows until onLoaded
						// hides it.
						progressImageView.showLoadingProgressAnimation();
						progressImageView.setScaleType(ScaleType.CENTER_INSIDE);
						String image = appItem.getAppPromoImage();
						// Falls back to the thumbnail when the app has no promo image.
						if (image == null) {
							image = appItem.getAppThumb();
						}
						AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), null, image, imageView, GeneralAppDefenitions.APP_ITEM_IMAGE_VIEW_ANIMATION_DURATION, new IonImageViewBitmapLoaded() {

							@Override
							public void onLoaded() {
								// Runs once the bitmap is in the image view and removes the
								// overlay animation.
								progressImageView.hideLoadingProgressAnimation();
							}
						} ,true, null);

						// The package id tag is what the click handler passes on.
						imageView.setTag(appItem.getAppPackageID());
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reads the id from the clicked view's tag rather than from a
								// captured variable.
								mFragmentListener.onItemClick((String) v.getTag());
							}
						});
						// Crop-fills the slot, while the progress view stays centred inside.
						imageView.setScaleType(ScaleType.CENTER_CROP);
					}
				}
				viewContainer.addView(view, innerViewParams);
			}
		}
		return viewContainer;
	}
}
