/*
 * Runs the search screen: a text field, a search button and a grid of result apps given as package
 * IDs. Every search trigger (button release, the keyboard's search action, startAutoSearch) goes
 * through the one external clickListener; the fragment never searches by itself, the caller reads
 * getSearchTerm and hands results back through setContent or addMoreToContent. Results live in
 * realContent, while the grid shows viewContent: one row of "-" spacer cells followed by the real
 * IDs. When scrolling nears the end, fragmentLoadMoreAppsListener is asked for more with the count
 * of real items as the offset. The search term and top padding are kept across recreation through
 * the saved instance state.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.utils.BitmapUtility;
import dorlebex.library.code.utils.EndlessScrollListener;

public class SearchFragment extends BaseFragment {

	private String searchTerm = "";
	private FragmentLoadMoreAppsListener fragmentLoadMoreAppsListener;

	/**
	 * Package IDs of all results received so far, spacers excluded; its size is the offset sent
	 * when asking for more.
	 */
	private ArrayList<String> realContent;
	/**
	 * What the grid shows: mColumnNumber "-" spacer cells, then realContent in order, so grid
	 * positions sit mColumnNumber past realContent indexes.
	 */
	private ArrayList<String> viewContent;

	private SearchGridViewAdapter adapter;
	private View mRootView;

	private GridView mGridView;
	private View.OnClickListener clickListener;

	/**
	 * Set in initGridView; also sets how many spacer cells head viewContent, so it must be set
	 * before any content is added.
	 */
	private int mColumnNumber;
	private int mRowNumber;
	private int mItemWidth;
	private int mVerticalSpacing;

	private TextView mNoResultTextView;

	private EditText mEditText;
	private CustomScrollView.CustomScrollViewListener mCustomScrollViewListener;
	private ImageView mSearchButton;
	/**
	 * Top padding of the search container, applied by fixFragment and saved with the instance
	 * state.
	 */
	private int mPaddingTop;

	/**
	 * Keyword to search for automatically; while set, clearSearchField keeps searchTerm.
	 */
	private String mAutoSearchKeyWord;

	public SearchFragment() {
		realContent = new ArrayList<String>();
		viewContent = new ArrayList<String>();
	}

	/**
	 * Zero is ignored, so an earlier value stays; set this before onCreateView so fixFragment
	 * applies it.
	 */
	public void setPaddingTop(int paddindTop) {
		if (paddindTop != 0) {
			mPaddingTop = paddindTop;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The hosting activity must be a MarketLauncherActivity, or this cast throws.
		mFragmentListener = (MarketLauncherActivity) getActivity();

		mRootView = inflater.inflate(R.layout.search_fragment_layout,
				container, false);

		fixFragment();
		initFragment();

		mFragmentListener.onFragmentReady(FRAGMENT_TYPE.SEARCH);

		return mRootView;

	}

	private void fixFragment() {

		AppLogger.printWarningLog("SEARCH PADDING !!!!  :   " + mPaddingTop);

		mRootView.findViewById(R.id.SearchContainer).setPadding(0,
				mPaddingTop, 0, 0);
	}

	private void initFragment() {
		initSearchButton();
		initTextViews();
		initGridView();
	}

	private void initTextViews() {
		mEditText = (EditText) mRootView.findViewById(R.id.searchEditText);
		mEditText.setText("");
		// Puts the last kept term back when the view is recreated.
		mEditText.setText(searchTerm);
		mEditText.clearFocus();

		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the search action is consumed; other editor actions return false and get
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (clickListener != null) {
						clickListener.onClick(mSearchButton);
					}
					handled = true;
				}
				return handled;
			}
		});

		mNoResultTextView = (TextView) mRootView
				.findViewById(R.id.noResultsTextView);
	}

	private void initSearchButton() {
		mSearchButton = (ImageView) mRootView
				.findViewById(R.id.SearchButtonImageView);

		// Returning true consumes every touch, so the click is raised here on ACTION_UP, with
		// dimmed alpha as press feedback and a reset on cancel.
		mSearchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setImageViewAlpha(mSearchButton, 0.7f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					setImageViewAlpha(mSearchButton, 1.0f);
					if (clickListener != null) {
						clickListener.onClick(mSearchButton);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					setImageViewAlpha(mSearchButton, 1.0f);
				}
				return true;
			}
		});
	}

	private void initGridView() {
		mGridView = (GridView) mRootView.findViewById(R.id.searchGridView);

		mColumnNumber = 3;

		// Landscape uses the lobby's landscape column count; portrait stays at 3 only on normal
		// size screens and uses the lobby's portrait count otherwise.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mColumnNumber = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE;
		} else if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			mColumnNumber = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE;
		}

		int mHorizontalSpacing = 5;
		mVerticalSpacing = 10;

		int screenWidth = DeviceManager.getScreenSize(getActivity(), true);

		// Splits the width left after mColumnNumber + 1 gaps evenly; e.g. 1080 wide with 3 columns
		// and 5 spacing gives (1080 - 20) / 3 = 353.
		mItemWidth = (screenWidth - (mColumnNumber + 1) * mHorizontalSpacing)
				/ mColumnNumber;

		mGridView.setHorizontalSpacing(mHorizontalSpacing);
		mGridView.setVerticalSpacing(mVerticalSpacing);
		mGridView.setPadding(mHorizontalSpacing, 0, mHorizontalSpacing, 0);
		mGridView.setNumColumns(mColumnNumber);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Spacer cells hold no app.
				if (viewContent.get(position).equals("-")) {
					return;
				}
				// The app is opened only once the click animation finishes.
				AppItemView.animateClick(getActivity(), view,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// position indexes viewContent, spacer cells included.
								mFragmentListener.onItemClick(viewContent
										.get(position));
							}
						});
			}
		});

		// Asks for more only when some results exist, so an empty grid of spacers never triggers a
		// load.
		mGridView.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {

				if (realContent != null && !realContent.isEmpty()) {
					AppLogger.printWarningLog("Load MOOORREEEE App search APPS !!!!! PAGE :"
							+ page);

					if (fragmentLoadMoreAppsListener != null) {
						fragmentLoadMoreAppsListener.onLoadMoreApps(
								FRAGMENT_TYPE.SEARCH, realContent.size());
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Any scroll state change, not only a stop, is reported as an end of scroll.
				if (mCustomScrollViewListener != null) {
					mCustomScrollViewListener.onEndScroll();
				}
			}

		});

		// Reports readiness again after the grid's first layout, then removes itself so this
		// happens once.
		mGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mGridView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							mGridView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}

						mFragmentListener
								.onFragmentReady(FRAGMENT_TYPE.SEARCH);
					}
				});

		// The adapter is created only here, so setContent and addMoreToContent need onCreateView
		// to have run.
		adapter = new SearchGridViewAdapter();
		mGridView.setAdapter(adapter);
	}

	public void hideKeyboard(Context context) {

		if (mEditText != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}
	}

	public void showKeyboardAndFocus(Context context) {

		if (mEditText != null) {
			mEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEditText, 0);
		}
	}

	public void showNoResultTitle() {

		mNoResultTextView.setVisibility(View.VISIBLE);
	}

	public void hideNoResultTitle() {

		mNoResultTextView.setVisibility(View.GONE);
	}

	public String getSearchTerm() {

		// Reads the live text and keeps it in searchTerm, which onSaveInstanceState stores; needs
		// the view to exist.
		searchTerm = mEditText.getEditableText().toString();
		return searchTerm;
	}

	public void setOnSearchButtonClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnLoadMoreAppsRequestListener(FragmentLoadMoreAppsListener listener) {
		fragmentLoadMoreAppsListener = listener;
	}
	
	public void setCustomScrollViewListener(
			CustomScrollView.CustomScrollViewListener customScrollViewListener) {
		if (customScrollViewListener != null) {
			mCustomScrollViewListener = customScrollViewListener;
		}
	}

	public void setContent(ArrayList<String> content) {
		// Clearing first makes this a replacement; addMoreToContent skips the clear and appends.
		realContent.clear();
		setAdapterContent(content);
	}

	private void setAdapterContent(ArrayList<String> content) {
		// viewContent is rebuilt in full each time; e.g. 3 columns, setContent of 5 IDs gives 3
		// spacers + 5 = 8 cells, then addMoreToContent of 2 gives 3 + 7 = 10.
		realContent.addAll(content);

		viewContent.clear();
		insertFirstBlankRow();
		viewContent.addAll(realContent);

		adapter.notifyDataSetChanged();
	}

	public void addMoreToContent(ArrayList<String> content) {
		setAdapterContent(content);
	}

	private void insertFirstBlankRow() {
		// One full row of spacers, one per column, so the first results start on the second row.
		for (int itemIndex = 0; itemIndex < mColumnNumber; itemIndex++) {
			viewContent.add("-");
		}
	}

	private void insertLastBlankRow() {

		int fullRows = realContent.size() / mColumnNumber;

		mRowNumber = fullRows + (realContent.size() % mColumnNumber > 0 ? 1 : 0);

		int leftToFillRow = mRowNumber * mColumnNumber - realContent.size();

		int itemIndex;

		for (itemIndex = 0; itemIndex < leftToFillRow; itemIndex++) {
			viewContent.add("+");
		}

		for (itemIndex = 0; itemIndex < mColumnNumber; itemIndex++) {
			viewContent.add("-");
		}
	}

	class SearchGridViewAdapter extends BaseAdapter {

		public SearchGridViewAdapter() {
			super();
		}

		public int getCount() {
			int result = 0;
			if (viewContent != null) {
				result = viewContent.size();
			}
			return result;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			AppItemView currentItem;

			if (convertView == null) {
				currentItem = new AppItemView(getActivity());
			} else {
				currentItem = (AppItemView) convertView;
			}

			// "+" is a hidden filler cell, "-" a short hidden spacer cell
			if (viewContent.get(position).equals("+")) {
				currentItem.setVisibility(View.INVISIBLE);
			} else if (viewContent.get(position).equals("-")) {
				// Spacer rows are a quarter of an item's width tall; with a 353 item width that is
				// 88.
				GridView.LayoutParams params = new GridView.LayoutParams(
						GridView.LayoutParams.MATCH_PARENT, mItemWidth / 4);
				currentItem.setLayoutParams(params);
				currentItem.setVisibility(View.INVISIBLE);
			} else {
				refreshAppItem(currentItem, viewContent.get(position));
			}

			return currentItem;

		}
	}

	private void refreshAppItem(final AppItemView appItemView, String packageID) {

		// Binding is skipped while the fragment is detached or being removed, since it relies on
		// getActivity below.
		if (isDetached() || isRemoving()) {
			return;
		}

		AppItem appItem = DataHolderSingletone.getHolder()
				.getAppItemByPackageId(packageID);

		if (appItem != null) {

			// Reset to full size because a recycled cell may still carry the short spacer layout
			// params.
			GridView.LayoutParams params = new GridView.LayoutParams(
					GridView.LayoutParams.MATCH_PARENT,
					GridView.LayoutParams.MATCH_PARENT);

			appItemView.setLayoutParams(params);

			appItemView.setLableName(appItem.getAppName());
			appItemView.fixItemSize(getActivity(), mItemWidth);
			appItemView.setActionButtonStaus(appItem.getInnerAppStaus());

			// Only apps to buy show their coin price; any other status clears text a recycled cell
			// may still hold.
			if (appItem.getInnerAppStaus() == AppItem.APP_STATUS.BUY) {

				appItemView.setActionButtonText("" + appItem.getCoins());

			} else {
				appItemView.setActionButtonText("");
			}

			appItemView.setVisibility(View.VISIBLE);

			loadAppItemThumb(appItemView.getImageThumbView(),
					appItem.getAppThumb());
		}
	}

	private void loadAppItemThumb(ImageView imageView, String imageURL) {

		ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator> methodsArrayList = new ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator>();

		AdvancedLazyBitmapDownloader.BitmapManipulator createRoundedBitmap = new AdvancedLazyBitmapDownloader.BitmapManipulator() {

			@Override
			public Bitmap onManipulateBitmap(Bitmap bitmap) {
				// Each downloaded thumb is given rounded corners of radius 10 before display.
				return BitmapUtility.getRoundedBitmap(bitmap, 10);
			}
		};
		methodsArrayList.add(createRoundedBitmap);

		AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(),
				methodsArrayList, imageURL, imageView, 250, true, null);
	}

	public void refreshDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void clearSearchContent() {
		realContent.clear();
		viewContent.clear();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Counts real results only, so spacer cells alone still read as empty.
	 */
	public boolean isViewContentEmpty() {
		return realContent.isEmpty();
	}

	public void clearSearchField() {

		// A pending auto-search keyword keeps searchTerm so it survives; the field text is cleared
		// either way.
		if (!hasAutoSearchKeyWord()) {
			searchTerm = "";
		}

		mEditText.setText("");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		refreshDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.printInfoLog("++++++  ON CREATE  (SearchFragment) +++++++++");
	}

	@Override
	public void onDestroy() {

		mAutoSearchKeyWord = null;
		super.onDestroy();
		AppLogger.printInfoLog("++++++  ON DESTROY  (SearchFragment) +++++++++");
	}

	public void setAutoSearchKeyWord(String keyWord) {
		mAutoSearchKeyWord = keyWord;
	}

	public boolean hasAutoSearchKeyWord() {
		return (mAutoSearchKeyWord != null && !mAutoSearchKeyWord.equals(""));
	}

	public void startAutoSearch() {

		// Runs only with a keyword and once the view and search listener exist; otherwise the call
		// does nothing and the keyword stays set.
		if (mAutoSearchKeyWord != null && mAutoSearchKeyWord.length() > 0
				&& mEditText != null && clickListener != null && mSearchButton != null) {

			searchTerm = mAutoSearchKeyWord;

			mEditText.setText(mAutoSearchKeyWord);

			clickListener.onClick(mSearchButton);

			hideKeyboard(getActivity());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Restored in onActivityCreated, which runs after onCreateView has built the views.
		outState.putString("searchTerm", searchTerm);
		outState.putInt("serachFiledTopPadding", mPaddingTop);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			searchTerm = savedInstanceState.getString("searchTerm");

			if (mEditText != null) {
				mEditText.setText(searchTerm);
			}

			// onCreateView already applied padding before this restore, so fixFragment applies the
			// restored value again.
			mPaddingTop = savedInstanceState.getInt("serachFiledTopPadding");

			fixFragment();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
