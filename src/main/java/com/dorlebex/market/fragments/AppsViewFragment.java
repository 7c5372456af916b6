/*
 * Shows a grid of apps identified by package id, with one invisible spacer row on top, and asks a
 * listener for more apps when the user scrolls near the end. initGridView runs from onCreateView.
 * It sets the column count and cell width from orientation and screen size, wires the click,
 * scroll and layout listeners, and creates the adapter. setContent replaces the package ids in
 * realContent and addMoreToContent appends to them; both then rebuild viewContent, which the
 * adapter renders. Each real cell looks up its AppItem in the shared data holder and loads a
 * rounded thumbnail.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.store.R;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.utils.BitmapUtility;
import dorlebex.library.code.utils.EndlessScrollListener;
import dorlebex.library.code.utils.GeneralUtils;

public class AppsViewFragment extends BaseFragment {

	private GridView mGridView;
	private AppsGridViewAdapter adapter;
	/**
	 * Width of one cell in pixels; it also sizes each item view and sets the height of the spacer
	 * row.
	 */
	private int mItemWidth;
	private int mRowNumber;
	private int mColumnNumber;
	private int mVerticalSpacing;
	/**
	 * The list the adapter renders: realContent preceded by one row of "-" spacer entries, with
	 * "+" entries also drawn as hidden cells. Grid positions index this list.
	 */
	private ArrayList<String> viewContent = new ArrayList<String>();
	/**
	 * Package ids received so far, in arrival order; its size is reported whenever more apps are
	 * requested.
	 */
	private ArrayList<String> realContent = new ArrayList<String>();
	private String mCategoryID;
	private CustomScrollView.CustomScrollViewListener mCustomScrollViewListener;
	private FragmentLoadMoreAppsListener fragmentLoadMoreAppsListener;
	private GeneralUtils.GeneralHandler handler;
	/**
	 * Built on the first thumbnail load and reused by every later load.
	 */
	private ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator> methodsArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new GeneralUtils.GeneralHandler();
		AppLogger.printInfoLog("++++++  ON CREATE  (AppsViewFragment) +++++++++");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppLogger.printInfoLog("++++++  ON DESTROY  (AppsViewFragment) +++++++++");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.categories_fragment_layout, container, false);
		initGridView(rootView);
		return rootView;
	}

	private void initGridView(View rootView) {
		mGridView = (GridView) rootView.findViewById(R.id.CategoriesItemsContainerGridView);
		{ // Number of columns of the GridView
			mColumnNumber = 3;
			// The default of 3 columns holds only for portrait on a normal-size screen; landscape
			// and other screen sizes take the counts defined by LobbyViewFragment.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mColumnNumber = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE;
			} else if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				mColumnNumber = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE;
			}
		}

		int mHorizontalSpacing = 5;
		mVerticalSpacing = 10;
		// Cell width is what remains after one spacing on each side of every column, divided by
		// the column count. For example, a 720 px width with 3 columns gives (720 - 4*5) / 3 = 233
		// px, and integer division drops the remainder.
		int screenWidth = DeviceManager.getScreenSize(getActivity(), true);
		// Item width
		mItemWidth = (screenWidth - (mColumnNumber + 1) * mHorizontalSpacing) / mColumnNumber;

		// Spaces between items
		mGridView.setHorizontalSpacing(mHorizontalSpacing);
		mGridView.setVerticalSpacing(mVerticalSpacing);
		// Spaces on the left and right
		mGridView.setPadding(mHorizontalSpacing, 0, mHorizontalSpacing, 0);
		// Number of columns
		mGridView.setNumColumns(mColumnNumber);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// Spacer cells hold no app.
				if (viewContent.get(position).equals("-")) {
					return;
				}
				AppItemView.animateClick(getActivity(), view, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click position indexes viewContent, so it already includes the
						// leading spacer row.
						mFragmentListener.onItemClick(viewContent.get(position));
					}
				});
			}
		});

		mGridView.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// Triggered only when new data needs to be appended to the list
				if (realContent != null && !realContent.isEmpty()) {
					AppLogger.printWarningLog("Load MOOORREEEE App category APPS !!!!! PAGE :" + page);
					// The request carries the count of real apps already held, without spacers,
					// and it is sent only once some content has arrived.
					if (fragmentLoadMoreAppsListener != null) {
						fragmentLoadMoreAppsListener.onLoadMoreApps(FRAGMENT_TYPE.APPS_VIEW, realContent.size());
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Reports end of scroll on every scroll state change, including the start of a
				// scroll, not only when scrolling goes idle.
				if (mCustomScrollViewListener != null) {
					mCustomScrollViewListener.onEndScroll();
				}
			}
		});

		mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on the first layout pass, so onFragmentReady fires
				// once per created view. The removal method was renamed in Jelly Bean, which is
				// why there are two branches.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

					mFragmentListener.onFragmentReady(FRAGMENT_TYPE.APPS_VIEW);
			}
		});

		adapter = new AppsGridViewAdapter();
		mGridView.setAdapter(adapter);
	}

	/**
	 * Replaces all content. Like addMoreToContent, it needs onCreateView to have run first, since
	 * adapter and mColumnNumber are set there.
	 */
	public void setContent(ArrayList<String> content) {
		realContent.clear();
		setAdapterContent(content);
	}

	private void setAdapterContent(ArrayList<String> content) {
		// viewContent is rebuilt from scratch on every call: one spacer row, then all real ids.
		// For example, 3 columns and 5 ids give "-","-","-" followed by the 5 ids, 8 cells in all.
		realContent.addAll(content);
		viewContent.clear();
		insertFirstBlankRow();
		viewContent.addAll(realContent);
		adapter.notifyDataSetChanged();
	}
	
	public void addMoreToContent(ArrayList<String> content) {
		
		// Appends without removing duplicates, so a repeated id shows up as a second cell.
		setAdapterContent(content);
	}

	private void insertFirstBlankRow() {
		// Exactly mColumnNumber entries fill one whole grid row, so the first real app starts at
		// the first column of the second row.
		for (int i = 0; i < mColumnNumber; i++) {
			viewContent.add("-");
		}
	}

	private void insertLastBlankRow() {
		mRowNumber = realContent.size() / mColumnNumber + (realContent.size() % mColumnNumber > 0 ? 1 : 0);
		int mod = mRowNumber * mColumnNumber - realContent.size();
		for (int i = 0; i < mod; i++) {
			viewContent.add("+");
		}
		for (int i = 0; i < mColumnNumber; i++) {
			viewContent.add("-");
		}
	}

	public void setCustomScrollViewListener(CustomScrollView.CustomScrollViewListener customScrollViewListener) {
		this.mCustomScrollViewListener = customScrollViewListener;
	}

	class AppsGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int result = 0;
			if (viewContent != null) {
				result = viewContent.size();
			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			// Cells are identified by their position in viewContent, not by item objects.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppItemView cv;
			// A recycled view may come from any kind of cell, so each branch below sets its own
			// visibility, and the spacer and app branches also set their own layout params.
			if (convertView == null) {
				cv = new AppItemView(getActivity());
			} else {
				cv = (AppItemView) convertView;
			}

			if (viewContent.get(position).equals("+")) {
				cv.setVisibility(View.INVISIBLE);
			} else if (viewContent.get(position).equals("-")) {
				// Spacer cells are a quarter of a cell width tall (233 / 4 = 58 px in the earlier
				// example) and hidden, which leaves a gap above the first row of apps.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						mItemWidth / 4);
				cv.setLayoutParams(params);
				cv.setVisibility(View.INVISIBLE);
			} else {
				refreshAppItem(cv, viewContent.get(position));
			}

			return cv;
		}
	}

	private void refreshAppItem(AppItemView cv, String packageId) {
		// Binding is skipped while the fragment is detached or being removed, since getActivity()
		// is used below for sizing and image loading.
		if(isDetached() || isRemoving()){
			return;
		}
		
		// Resets the height and visibility that a recycled spacer cell may have changed.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		cv.setLayoutParams(params);
		cv.setVisibility(View.VISIBLE);

		AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(packageId);

		cv.setLableName(appItem.getAppName());
		cv.fixItemSize(getActivity(), mItemWidth);
		cv.setActionButtonStaus(appItem.getInnerAppStaus());
		
		// Only apps with BUY status show their coin price; every other status gets an empty button
		// label.
		if(appItem.getInnerAppStaus() == AppItem.APP_STATUS.BUY) {
			cv.setActionButtonText(""+appItem.getCoins());
		} else {
			cv.setActionButtonText("");
		}
		loadAppItemThumb(cv.getImageThumbView(), appItem.getAppThumb());		
	}

	private void loadAppItemThumb(ImageView imageview, String imageUrl) {
		if(methodsArrayList==null){
			methodsArrayList=new ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator>();
			AdvancedLazyBitmapDownloader.BitmapManipulator bitmapManipulator = new AdvancedLazyBitmapDownloader.BitmapManipulator() {
				@Override
				public Bitmap onManipulateBitmap(Bitmap bitmap) {
					// Corners are rounded with radius 10 only for bitmaps with positive width and
					// height; any other bitmap is returned unchanged.
					if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						return BitmapUtility.getRoundedBitmap(bitmap, 10);
					} else {
						return bitmap;
					}
				}
			};
			methodsArrayList.add(bitmapManipulator);
		}
		AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), methodsArrayList, imageUrl, imageview, 250, true, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the category id written by onSaveInstanceState; without saved state, the value
		// from setCategory is kept.
		if (savedInstanceState != null) {
			mCategoryID = savedInstanceState.getString("categoryID");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("categoryID", mCategoryID);
	}

	public void setCategory(String categoryID) {
		mCategoryID = categoryID;
	}

	public String getCategoryID() {
		return mCategoryID;
	}

	public void setOnLoadMoreAppsRequestListener(FragmentLoadMoreAppsListener fragmentLoadMoreAppsListener) {
		this.fragmentLoadMoreAppsListener = fragmentLoadMoreAppsListener;
	}
	
	public void refreshDataSetChanged() {
		// adapter stays null until onCreateView runs, for example when onAttach fires first.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		refreshDataSetChanged();
	}
}
