/*
 * Shows the details of one app: its name, developer, description, version, size, languages,
 * categories, thumbnail, screenshots, privacy policy link and an action button with a download
 * progress bar. Every value is read from the item that DataHolderSingletone holds for the current
 * package ID. onCreateView inflates the layout, wires the click and touch handlers and keeps the
 * root hidden. Once the screenshot container is first laid out, its height is recorded and the
 * host is told the fragment is ready. refreshFragmentData then fills each section, hiding those
 * with no value, and images arrive asynchronously through AdvancedLazyBitmapDownloader or an
 * AsyncTask backed by a memory cache.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.AppItemCategory;
import com.dorlebex.market.lib.datastruct.AppItemImage;
import com.dorlebex.market.lib.datastruct.AppItemLanuage;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.ui.custom_views.AppDetailsActionButton;
import com.dorlebex.market.ui.custom_views.CategoryItemView;
import com.dorlebex.market.ui.custom_views.CustomDownloadProgressBar;
import com.dorlebex.market.ui.custom_views.ScreenshotHorizontalScroll;
import com.dorlebex.market.ui.dialogs.PrivacyPolicyDialog;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.utils.BitmapCacheManager;
import dorlebex.library.code.utils.BitmapUtility;
import dorlebex.library.serverconnect.BaseConnectionClient;

/**
 * mFragmentListener, FRAGMENT_ACTION and FRAGMENT_TYPE are not declared here, so they come from
 * BaseFragment.
 */
public class AppDetailsViewFragment extends BaseFragment {
	/**
	 * getAppID returns this when a package ID is set but DataHolderSingletone has no item for it.
	 */
	public static final int NO_APP_ID = -1;

	/**
	 * Bundle key that keeps the package ID across recreation; it has the same text as TAG but is
	 * used only with the Bundle.
	 */
	private static final String ITEM_PAXKAGE_NAME_PRESERVE_TAG = "AppDetailsViewFragment";
	private static final String TAG                            = "AppDetailsViewFragment";

	/**
	 * Lookup key for every DataHolderSingletone call here; null until setAppPckageID is called or
	 * saved state is restored.
	 */
	private String                      itemPackageID;
	private View                        mRootView;
	private ScreenshotHorizontalScroll  mScreenshotHorizontalScroll;
	private LinearLayout                mCategoriesLinearLayout;
	private AppDetailsActionButton      mAppDetailsActionButton;
	private CustomDownloadProgressBar   downloadProgressBar;
	/**
	 * Returned as is by getAppID only while no package ID is set; otherwise getAppID overwrites
	 * it.
	 */
	private int                         id;
	private CustomScrollView            mCustomScrollView;
	/**
	 * Kept so that a listener set before onCreateView can still be attached when the scroll view
	 * is created.
	 */
	private CustomScrollView.CustomScrollViewListener mCustomScrollViewListener;
	/**
	 * Pixel height of the screenshot container, measured on its first layout; it stays 0 until
	 * then and is the height given to every added screenshot.
	 */
	private int                         mContainerHeight;
	/**
	 * Developer name from the last refresh, sent as the search value when the developer name is
	 * tapped.
	 */
	private String                      mDeveloperName;

	private IonActionButtonClickListener actionButtonClickListener;

	public AppDetailsViewFragment() {
		super();
		itemPackageID = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must be a MarketLauncherActivity, or this cast throws
		// ClassCastException.
		mFragmentListener = (MarketLauncherActivity) getActivity();

		mRootView = inflater.inflate(R.layout.app_details_fragment_layout, container, false);

		mCustomScrollView = (CustomScrollView) mRootView.findViewById(R.id.appDetailsScrollView);
		// The stored listener may still be null here; setCustomScrollViewListener attaches one set
		// later.
		mCustomScrollView.setCustomScrollViewListener(mCustomScrollViewListener);

		fixView(mRootView);
		// INVISIBLE, unlike GONE, keeps the views in layout, so the screenshot container is still
		// measured and onGlobalLayout can fire; refreshFragmentData makes the root visible.
		mRootView.setVisibility(View.INVISIBLE);

		return mRootView;
	}

	/**
	 * initDeveloperNameButton reads mRootView instead of v, so mRootView must be assigned before
	 * this runs, as onCreateView does.
	 */
	private void fixView(View v) {

		initDeveloperNameButton();
		initScreenshotView(v);
		initCategoriesLinearLayout(v);
		initPrivacyPolicyButton(v);
		initActionButton(v);

	}

	private void initDeveloperNameButton() {
		final TextView developerName = (TextView) mRootView.findViewById(R.id.DeveloperNameTextView);
		developerName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataHolderSingletone.getHolder().setSearchResults(null);
				// mDeveloperName is read at tap time, so the search uses the name from the latest
				// refresh.
				mFragmentListener.onFragmentAction(FRAGMENT_ACTION.SEARCH_DEVELOPER_APPS, mDeveloperName);
			}
		});
	}

	private void initScreenshotView(View v) {
		mScreenshotHorizontalScroll = (ScreenshotHorizontalScroll) v.findViewById(R.id.ScreenshotContainer);

		// get container height
		mScreenshotHorizontalScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself before anything else, so the height is recorded and
				// onFragmentReady is sent once; builds before Jelly Bean only have the older
				// removal method.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mScreenshotHorizontalScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				else {
					mScreenshotHorizontalScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// Read inside the layout pass, so this is the container's measured height rather
				// than 0.
				mContainerHeight = mScreenshotHorizontalScroll.getHeight();

				// the fragment is ready to be loaded
				mFragmentListener.onFragmentReady(FRAGMENT_TYPE.APP_DETAILS);
			}
		});
	}

	private void initCategoriesLinearLayout(View v) {
		mCategoriesLinearLayout = (LinearLayout) v.findViewById(R.id.CategoriesContainerLinearLayout);
		// getDimension returns pixels as a float; the cast drops the fraction, for example 72.75
		// becomes 72.
		int containerHeight = (int) (getActivity().getResources().getDimension(R.dimen.CategoriesContainerHeight));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, containerHeight);

		// The margin of 20 and the padding of 6 are raw pixels, not density-independent units.
		int margin = 20;
		params.setMargins(0, margin, 0, 0);
		mCategoriesLinearLayout.setLayoutParams(params);

		// we need a bit of top padding
		int topPadding = 6;
		mCategoriesLinearLayout.setPadding(0, topPadding, 0, 0);
	}

	private void initPrivacyPolicyButton(View v) {
		final TextView privacyPolicyButton = (TextView) v.findViewById(R.id.PrivacyPolicyButtonTextView);

		SpannableString spanString = new SpannableString(privacyPolicyButton.getText());
		// Underlines the whole label text, from index 0 to its length.
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		privacyPolicyButton.setText(spanString);

		privacyPolicyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap does nothing until a package ID is set and DataHolderSingletone holds an
				// item for it.
				if (itemPackageID != null) {
					AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);
					if (appItem != null) {
						PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getActivity());
						dialog.setURL(appItem.getAppPrivacyPolicy());
						dialog.showDialog();
					}
				}
			}
		});
	}

	private void initActionButton(View v) {
		RelativeLayout topPanelRelativeLayout = (RelativeLayout) v.findViewById(R.id.TopPanel);
		mAppDetailsActionButton = (AppDetailsActionButton) topPanelRelativeLayout.findViewById(R.id.ActionButtonImageView);
		downloadProgressBar = (CustomDownloadProgressBar) topPanelRelativeLayout.findViewById(R.id.downloadingProgressBar);
		downloadProgressBar.setDownloadProgress(0);

		mAppDetailsActionButton.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dims the button to 70% on press and restores full opacity on release or cancel.
				// Returning true keeps the event stream, so ACTION_UP reaches this listener and
				// runs the action wherever the finger is lifted.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				    setImageViewAlpha(mAppDetailsActionButton, 0.7F);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					setImageViewAlpha(mAppDetailsActionButton,1.0F);
					// execute action
					if (actionButtonClickListener != null) {
						AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);
						if (appItem != null) {
							// The listener receives the package ID stored in the item, not the
							// value of itemPackageID.
							actionButtonClickListener
									.onActionButtonClick(DataHolderSingletone.getHolder()
											.getAppItemByPackageId(itemPackageID).getAppPackageID());
						}
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					setImageViewAlpha(mAppDetailsActionButton,1.0F);					
				}

				return true;
			}
		});
		// On a fresh instance the package ID may still be null here; the button type is then set
		// later by setActionButton during refreshFragmentData.
		AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);
		if (appItem != null) {
			mAppDetailsActionButton.setActionButtonType(appItem.getInnerAppStaus(), String.valueOf(appItem.getCoins()));
		}
	}

	/**
	 * A null listener is ignored, so the current listener can't be cleared this way. If the scroll
	 * view doesn't exist yet, the listener is only stored, and onCreateView attaches it.
	 */
	public void setCustomScrollViewListener(CustomScrollView.CustomScrollViewListener listener) {
		if (listener != null) {
			mCustomScrollViewListener = listener;
			if (mCustomScrollView != null) {
				mCustomScrollView.setCustomScrollViewListener(mCustomScrollViewListener);
			}
		}
	}

	/**
	 * Shows the given status instead of the item's own status and takes only the coin label from
	 * the item. Without an item the type is left as it was, but LOADING still starts the
	 * animation.
	 */
	public void setActionButtonType(AppItem.APP_STATUS status) {
		AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);
		if (appItem != null) {
			mAppDetailsActionButton.setActionButtonType(status, String.valueOf(appItem.getCoins()));
		}

		if (status == AppItem.APP_STATUS.LOADING) {
			mAppDetailsActionButton.startLoadingAnimation(getActivity());
		}
	}

	/**
	 * Only stores the key; nothing on screen changes until refreshFragmentData runs.
	 */
	public void setAppPckageID(String packageID) {
		itemPackageID = packageID;
	}

	/**
	 * Needs the progress bar that onCreateView creates.
	 */
	public void setDownloadAppCurrentPogress(int progress) {
		downloadProgressBar.setDownloadProgress(progress);
	}

	public String getAppPackageID() {
		return itemPackageID;
	}

	public int getAppID() {
		if (itemPackageID != null) {
			// While a package ID is set, the value comes from the item, and an unknown item gives
			// NO_APP_ID. Without a package ID, the value set through setAppID is returned
			// instead.
			id = NO_APP_ID;
			AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);
			if (appItem != null) {
				id = appItem.getItemID();
			}
		}

		return id;
	}

	public void setAppID(int id) {
		this.id = id;
	}

	/**
	 * The root is made visible before the lookup, so with no item the layout shows whatever it
	 * held before. Any exception is caught and logged, which can leave sections filled from a
	 * refresh that stopped partway.
	 */
	public void refreshFragmentData() {
		try {
			mRootView.setVisibility(View.VISIBLE);

			AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageID);

			// Returning here while detached or removing keeps the setters below from using
			// getActivity or resources without a host.
			if (appItem == null || isDetached() || isRemoving()) {
				return;
			}

			setAppPrivacyPolicy(appItem.getAppPrivacyPolicy());
			setAppLable(appItem.getAppName());
			setAppDescription(appItem.getAppDescription());
			setAppVersion(appItem.getAppVersionName());
			setAppLanguages(appItem.getAppItemLanuages());
			setAppDeveloperName(appItem.getDeveloperName());
			setAppCategories(getActivity(),appItem.getAppItemCategories());
			setAppThumb(appItem.getAppThumb());
			setAppScreenshots(getActivity(),appItem.getAppItemImages());
			setActionButton(appItem);
			setAppSize(appItem.getAppFileSize());
		}
		catch (Exception e) {
			AppLogger.printErrorLog(TAG, "Can't refresh AppDetails Fragment: " + e.getMessage());
		}
	}

	private void setAppSize(String appSize) {
		// The literal text "null" counts as missing, like null and empty; otherwise the value gets
		// a unit, so "12.5" is shown as "12.5 MB".
		if (appSize != null && !appSize.equals("") && !appSize.equals("null")) {
			mRootView.findViewById(R.id.AppSizeLable).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.AppSizeTextView).setVisibility(View.VISIBLE);
			((TextView) (mRootView.findViewById(R.id.AppSizeTextView))).setText(appSize + " MB");
		}
		else {
			mRootView.findViewById(R.id.AppSizeLable).setVisibility(View.GONE);
			mRootView.findViewById(R.id.AppSizeTextView).setVisibility(View.GONE);
		}
	}

	private void setAppPrivacyPolicy(String URL) {
		// A URL containing a space is treated as missing, the same as null, empty or "null".
		if (URL != null && !URL.equals("") && !URL.contains(" ") && !URL.equals("null")) {
			mRootView.findViewById(R.id.PrivacyPolicyButtonTextView).setVisibility(View.VISIBLE);
		}
		else {
			mRootView.findViewById(R.id.PrivacyPolicyButtonTextView).setVisibility(View.GONE);
		}
	}

	/**
	 * refreshFragmentData returns early on a null item, so from there only the visible branch
	 * runs.
	 */
	private void setActionButton(AppItem appItem) {
		if (appItem != null) {
			mAppDetailsActionButton.setVisibility(View.VISIBLE);
			mAppDetailsActionButton.setActionButtonType(appItem.getInnerAppStaus(), String.valueOf(appItem.getCoins()));
		}
		else {
			mAppDetailsActionButton.setVisibility(View.GONE);
		}

	}

	private void setAppScreenshots(Context context, ArrayList<AppItemImage> screenshotArrayList) {
		if (screenshotArrayList != null && screenshotArrayList.size() > 0) {
			// One spinner serves all screenshots; the callbacks added in loadScreenshot stop it.
			startLoadingScreenshotAnimation();

			mScreenshotHorizontalScroll.setVisibility(View.VISIBLE);

			// Earlier screenshots are removed first, as the categories are, so that repeated
			// refreshes do not stack duplicates.
			mScreenshotHorizontalScroll.removeAllScreenshots();
			for (AppItemImage appItemImage : screenshotArrayList) {

				// addScreenshot gives the new ImageView for each URL, sized to mContainerHeight,
				// and that view is handed straight to the loader.
				loadScreenshot(mScreenshotHorizontalScroll.addScreenshot(context, mContainerHeight,
						appItemImage.getImageUrl()), appItemImage.getImageUrl());

			}
		}
		else {
			mScreenshotHorizontalScroll.setVisibility(View.GONE);
		}
	}

	private void setAppThumb(String URL) {
		ImageView imgView = (ImageView) mRootView.findViewById(R.id.AppThumbImageView);
		// Only null hides the thumbnail; an empty or "null" URL is still passed to loadThumbImage.
		if (URL != null) {
			imgView.setVisibility(View.VISIBLE);
			loadThumbImage(imgView, URL);
		}
		else {
			imgView.setVisibility(View.GONE);
		}
	}

	private void setAppLable(String lable) {
		if (lable != null && !lable.equals("") && !lable.equals("null")) {
			mRootView.findViewById(R.id.AppNameTextView).setVisibility(View.VISIBLE);
			((TextView) (mRootView.findViewById(R.id.AppNameTextView))).setText(lable);
		}
		else {
			mRootView.findViewById(R.id.AppNameTextView).setVisibility(View.GONE);
		}
	}

	private void setAppDeveloperName(String developerName) {
		// Stored before the check, so even a missing name replaces the previous search value.
		mDeveloperName = developerName;
		if (developerName != null && !developerName.equals("") && !developerName.equals("null")) {
			mRootView.findViewById(R.id.DeveloperNameTextView).setVisibility(View.VISIBLE);
			((TextView) (mRootView.findViewById(R.id.DeveloperNameTextView))).setText(getResources().getString(
					R.string.AppDetailsDeveloperName)
					+ " " + developerName);
		}
		else {
			mRootView.findViewById(R.id.DeveloperNameTextView).setVisibility(View.GONE);
		}
	}

	private void setAppDescription(String description) {
		if (description != null && !description.equals("") && !description.equals("null")) {
			mRootView.findViewById(R.id.DescriptionLable).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.DescriptionTextView).setVisibility(View.VISIBLE);
			((TextView) (mRootView.findViewById(R.id.DescriptionTextView))).setText(description);
		}
		else {
			mRootView.findViewById(R.id.DescriptionLable).setVisibility(View.GONE);
			mRootView.findViewById(R.id.DescriptionTextView).setVisibility(View.GONE);
		}
	}

	private void setAppVersion(String version) {
		if (version != null && !version.equals("") && !version.equals("null")) {
			mRootView.findViewById(R.id.AppVersionLable).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.AppVersionTextView).setVisibility(View.VISIBLE);
			((TextView) (mRootView.findViewById(R.id.AppVersionTextView))).setText(version);
		}
		else {
			mRootView.findViewById(R.id.AppVersionLable).setVisibility(View.GONE);
			mRootView.findViewById(R.id.AppVersionTextView).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one "- name" line per language, so English and French give "- English\n- French\n".
	 * Null entries and null names are skipped; if every entry is skipped, the section shows with
	 * empty text.
	 */
	private void setAppLanguages(ArrayList<AppItemLanuage> languageArrayList) {
		TextView languagesTextView = (TextView) mRootView.findViewById(R.id.LanguagesTextView);
		if (languageArrayList != null && languageArrayList.size() > 0) {
			StringBuilder lngString = new StringBuilder();
			String dash = "-";
			String space = " ";
			String nLine = "\n";

			for (AppItemLanuage appItemLanuage : languageArrayList) {
				if (appItemLanuage != null) {
					String displayName = appItemLanuage.getDisplayName();
					if (displayName != null) {
						lngString.append(dash + space + displayName + nLine);
					}
				}
			}
			languagesTextView.setText(lngString);
			languagesTextView.setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.LanguagesSupportedLable).setVisibility(View.VISIBLE);
		}
		else {
			mRootView.findViewById(R.id.LanguagesSupportedLable).setVisibility(View.GONE);
			languagesTextView.setVisibility(View.GONE);
		}
	}

	private void setAppCategories(Context context, ArrayList<AppItemCategory> content) {
		if (content != null && content.size() > 0) {
			mRootView.findViewById(R.id.CategoriesLable).setVisibility(View.VISIBLE);
			mCategoriesLinearLayout.setVisibility(View.VISIBLE);

			// Earlier category views are removed first so that repeated refreshes do not stack
			// duplicates.
			mCategoriesLinearLayout.removeAllViews();
			for (AppItemCategory appItemCategory : content) {
				CategoryItemView nextItem = new CategoryItemView(context);
				nextItem.setTextColor(getResources().getColor(R.color.GrayText));
				nextItem.setPadding(0, 0, 0, 0);
				nextItem.setLable(appItemCategory.getCatName());
				loadImage(nextItem.getImageView(), appItemCategory.getCatIcon());
				mCategoriesLinearLayout.addView(nextItem);
			}
		}
		else {
			mRootView.findViewById(R.id.CategoriesLable).setVisibility(View.GONE);
			mCategoriesLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes no bitmap manipulators and two ImageView manipulators, added in this order: one that
	 * resizes the view to the image's aspect ratio and one that stops the shared spinner. A null
	 * ImageView skips loading.
	 */
	private void loadScreenshot(ImageView imageView, String URL) {

		ArrayList<AdvancedLazyBitmapDownloader.ImageViewManipulator> methodsArrayList = new ArrayList<AdvancedLazyBitmapDownloader.ImageViewManipulator>();

		AdvancedLazyBitmapDownloader.ImageViewManipulator setImageViewLayoutParams = new AdvancedLazyBitmapDownloader.ImageViewManipulator() {

			@Override
			public ImageView onManipulateImageView(Bitmap bitmap, ImageView imageViewToManipulate) {

				if (bitmap != null && imageViewToManipulate != null) {

					// get the LayoutParams of the ImageView
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewToManipulate.getLayoutParams();

					// calculate my width ratio
					double bitmapWidth = bitmap.getWidth();
					double bitmapHeight = bitmap.getHeight();
					// Width over height of the downloaded bitmap, applied to the view's fixed
					// height: a 480x800 bitmap gives 0.6, and a height of 400 gives a width of
					// 240; the int cast truncates, so 0.6 times 401 gives 240.
					double widthRatio = bitmapWidth / bitmapHeight;

					// change the width with the height (keep aspect ratio)
					double viewHeight = params.height;
					double newWidth = widthRatio * viewHeight;
					params.width = (int) newWidth;
					imageViewToManipulate.setLayoutParams(params);

				}

				return imageViewToManipulate;
			}
		};

		AdvancedLazyBitmapDownloader.ImageViewManipulator stopLoadingScreenshotAnimation = new AdvancedLazyBitmapDownloader.ImageViewManipulator() {
			@Override
			public ImageView onManipulateImageView(Bitmap bitmap, ImageView imageViewToManipulate) {

				// Every screenshot's callback stops the same spinner, so it disappears when the
				// first of them is called, while others may still be loading.
				stopLoadingScreenshotAnimation();
				return imageViewToManipulate;
			}
		};

		methodsArrayList.add(setImageViewLayoutParams);
		methodsArrayList.add(stopLoadingScreenshotAnimation);
		int animationDuration = 250;

		if (imageView != null) {
			AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), null, URL, imageView, animationDuration, false, methodsArrayList);
		}
	}

	/**
	 * Scales each category icon to a square whose side is the ImageView's height at the moment the
	 * bitmap arrives; a height of 48 gives a 48x48 bitmap.
	 */
	private void loadImage(final ImageView imageView, String URL) {

		ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator> methodsArrayList = new ArrayList<AdvancedLazyBitmapDownloader.BitmapManipulator>();

		// scaling the bitmap to fit the category item view
		AdvancedLazyBitmapDownloader.BitmapManipulator scaleBitmapToFitTargetSize = new AdvancedLazyBitmapDownloader.BitmapManipulator() {
			@Override
			public Bitmap onManipulateBitmap(Bitmap bitmapForManipulation) {

				int newSize = imageView.getHeight();

				// return new resize bitmap
				return BitmapUtility.getResizedBitmap(bitmapForManipulation, newSize, newSize);
			}
		};

		methodsArrayList.add(scaleBitmapToFitTargetSize);
		int animationDuration = 250;
		AdvancedLazyBitmapDownloader.loadImageFromUrl(getActivity(), methodsArrayList, URL, imageView, animationDuration, true, null);
	}

	/**
	 * Cached thumbnails are stored under "AppDetails_" plus the URL. On a cache hit the stored
	 * bitmap is shown as is; on a miss the image is downloaded, cut to a square of the view's
	 * height, cached and shown. Each call creates its own task, so mIsLoadFromCache and mBitmapKey
	 * belong to one load.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadThumbImage(final ImageView imageView, final String URL) {
		AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
			private boolean mIsLoadFromCache = false;
			private String mBitmapKey;

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = null;
				// The URL comes from the enclosing parameter rather than params, though the same
				// value is passed to execute.
				bitmap = BitmapCacheManager.getBitmapCacheManagerInstance(getActivity()).getBitmapFromMemoryCache(
						"AppDetails_" + URL);

				if (bitmap != null) {
					mIsLoadFromCache = true;
				}
				else {
					bitmap = BaseConnectionClient.loadImageFromUrl(URL);
					mBitmapKey = "AppDetails_" + URL;
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {

				if (result != null) {
                    // The view becomes a square whose side is its current height, before either
                    // branch below sets the bitmap.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = imageView.getHeight();
                    params.height = imageView.getHeight();
                    imageView.setLayoutParams(params);
					if (!mIsLoadFromCache) {
						// scale will occur if image is from web
						Bitmap thumb = ThumbnailUtils.extractThumbnail(result, imageView.getHeight(),
								imageView.getHeight());
						// save bitmap to cache

						if (thumb != null && mBitmapKey != null) {
							BitmapCacheManager.getBitmapCacheManagerInstance(getActivity()).putBitmapToMemoryCache(
									mBitmapKey, thumb);
						}
						// If extractThumbnail returns null, nothing is cached and
						// setImageBitmap(null) leaves the view without an image.
						result = thumb;
					}
					imageView.setImageBitmap(result);
				}
			}
		};

		// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool is chosen
		// to keep the thumbnail from waiting behind other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
		else
			task.execute(URL);
	}

	private void startLoadingScreenshotAnimation() {
		// The same LoadingImageView is used for all screenshots, so a later start restarts it for
		// the whole set.
		ImageView loadingImageView = (ImageView) mRootView.findViewById(R.id.LoadingImageView);
		loadingImageView.setVisibility(View.VISIBLE);
		RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(),
				R.anim.progress_loading_dialog_rotate_animation);
		loadingImageView.startAnimation(rotateAnimation);
	}

	private void stopLoadingScreenshotAnimation() {
		ImageView loadingImageView = (ImageView) mRootView.findViewById(R.id.LoadingImageView);
		loadingImageView.clearAnimation();
		loadingImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Lets the host start or stop the button's loading animation without changing its type.
	 */
	public void animateActionButtonLoading(boolean toAnimate) {
		if (toAnimate) {
			mAppDetailsActionButton.startLoadingAnimation(getActivity());
		}
		else {
			mAppDetailsActionButton.stopLoadingAnimation();
		}
	}

	public void setActionButtonClickListener(IonActionButtonClickListener listener) {
		actionButtonClickListener = listener;
	}

	/**
	 * Implemented by the host to receive the package ID of the shown app when the action button is
	 * released.
	 */
	public interface IonActionButtonClickListener {
		void onActionButtonClick(String packageId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// This runs after onCreateView, so on recreation initActionButton has already run with
			// a null package ID; the restored value is used from the next refresh on.
			itemPackageID = savedInstanceState.getString(ITEM_PAXKAGE_NAME_PRESERVE_TAG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved even when null, so a restored instance starts with no package ID.
		outState.putString(ITEM_PAXKAGE_NAME_PRESERVE_TAG, itemPackageID);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.printInfoLog("++++++  ON CREATE  (AppDetailsViewFragment) +++++++++");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.printInfoLog("++++++  ON DESTROY  (AppDetailsViewFragment) +++++++++");
	}


}
