/*
 * Shows the user's apps as a list built from package IDs, looking each ID up in
 * DataHolderSingletone to fill a MyAppsItemView row. The root view starts invisible and reports
 * FRAGMENT_TYPE.MY_APPS as ready to mFragmentListener after its first layout. setContent then
 * makes it visible and either attaches a fresh adapter or shows the no-results text. Tapping a
 * row's action forwards that app's package ID to mFragmentListener.onItemClick, and
 * refreshDataSetChanged redraws rows when app data changes elsewhere.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.MyAppsItemView;
import com.dorlebex.store.R;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AppLogger;

public class MyAppsViewFragment extends BaseFragment {

	private ListView mListView;
	private CustomScrollView.CustomScrollViewListener mCustomScrollViewListener;
	private View mRootView;
	/**
	 * Held by reference, not copied, so later changes to the caller's list appear on the next
	 * refreshDataSetChanged; the adapter reads it live for both count and binding.
	 */
	private ArrayList<String> mContent;
	private MyAppsArrayAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.my_apps_fragment_layout,
				container, false);

		initFragment(mRootView);

		// Kept hidden until setContent runs, so the empty layout is not shown before any data
		// arrives.
		mRootView.setVisibility(View.INVISIBLE);

		return mRootView;
	}

	private void initFragment(final View rootView) {

		// Fires once after the first layout pass, when the view has real sizes, and then tells the
		// listener the fragment is ready.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {

						// removeOnGlobalLayoutListener exists only from Jelly Bean on; older
						// devices need the deprecated spelling.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							rootView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							rootView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}

						mFragmentListener
								.onFragmentReady(FRAGMENT_TYPE.MY_APPS);
					}
				});

		initListView(rootView);

	}

	private void initListView(View rootView) {
		mListView = (ListView) rootView.findViewById(R.id.ListView);
		mListView.setDivider(null);
		mListView.setHorizontalScrollBarEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
	}

	public void setContent(ArrayList<String> content) {

		// Uses mRootView and mListView, so this must only be called after onCreateView.
		mRootView.setVisibility(View.VISIBLE);

		mContent = content;
		if (mContent != null && mContent.size() > 0) {

			hideNoResultTitle();

			// A new adapter per call makes the list rebuild its rows from position zero for the
			// new content.
			adapter = new MyAppsArrayAdapter();
			mListView.setAdapter(adapter);
		} else {
			// The old adapter would keep its rows while its list changes under it.
			mListView.setAdapter(null);
			showNoResultTitle();
		}
	}

	public void setCustomScrollViewListener(
			CustomScrollView.CustomScrollViewListener customScrollViewListener) {
		if (customScrollViewListener != null) {
			mCustomScrollViewListener = customScrollViewListener;
		}
	}

	class MyAppsArrayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int result = 0;
			if (mContent != null) {
				result = mContent.size();
			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyAppsItemView currentItem;

			if (convertView == null) {
				currentItem = new MyAppsItemView(getActivity());
			} else {
				currentItem = (MyAppsItemView) convertView;
			}

			// Replaced on every bind because rows are recycled; the listener looks up
			// mContent.get(position) at click time, so it follows the current list.
			currentItem.setActionClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (DataHolderSingletone.getHolder() != null) {
						AppItem appItem = DataHolderSingletone.getHolder()
								.getAppItemByPackageId(
										mContent.get(position));

						if (appItem != null) {
							AppLogger.printInfoLog(
									"DevLog",
									"Clicked on "
											+ appItem.getInnerAppStaus() + "");
							mFragmentListener.onItemClick(appItem
									.getAppPackageID());
						}

					}
				}
			});

			refreshMyAppsItem(currentItem, mContent.get(position));

			return currentItem;
		}

		private void refreshMyAppsItem(MyAppsItemView myAppsItemView,
				String packageID) {

			// Hidden first so a recycled row never shows the previous app if the lookup below
			// finds nothing.
			myAppsItemView.setVisibility(View.INVISIBLE);

			AppItem appItem = DataHolderSingletone.getHolder()
					.getAppItemByPackageId(packageID);

			if (appItem != null) {
				myAppsItemView.setAppName(appItem.getAppName());
				myAppsItemView.setActionLable(appItem.getInnerAppStaus());
				myAppsItemView.getAppStatusResourceID(appItem.getInnerAppStaus());

				loadAppItemThumb(myAppsItemView.getAppThumbImageView(),
						appItem.getAppThumb());

				myAppsItemView
						.getActionButtonImageView()
						.setImageResource(
								myAppsItemView.getAppStatusResourceID(appItem
										.getInnerAppStaus()));
				// Shown only when the package ID resolved to an AppItem; unknown IDs stay as blank
				// rows.
				myAppsItemView.setVisibility(View.VISIBLE);
			}

		}
	}

	private void loadAppItemThumb(ImageView imageView, String imageURL) {

		AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), null,
				imageURL, imageView, 250, false, null);

	}

	public boolean hasContent() {
		return (mContent != null && !mContent.isEmpty());
	}

	/**
	 * No-op until setContent has built an adapter with content.
	 */
	public void refreshDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The background image and the no-results text swap visibility; hideNoResultTitle below does
	 * the reverse.
	 */
	private void showNoResultTitle() {
		mRootView.findViewById(R.id.BackgroundImageView).setVisibility(View.INVISIBLE);

		mRootView.findViewById(R.id.noResultsTextView).setVisibility(
				View.VISIBLE);
	}

	private void hideNoResultTitle() {

		mRootView.findViewById(R.id.BackgroundImageView).setVisibility(View.VISIBLE);

		mRootView.findViewById(R.id.noResultsTextView).setVisibility(
				View.INVISIBLE);
	}
}
