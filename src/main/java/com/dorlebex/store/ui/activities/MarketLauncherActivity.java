/*
 * Runs the store's single screen. It reads session data from the launching intent, applies the
 * language, and restores the saved fragment stack and a retained data fragment, all before any
 * view is built, so every view starts from the final session. initActivityViews then wires the top
 * bar, the sliding category drawer and a FragmentManipulationHelper that swaps the lobby, search,
 * my-apps and details fragments and keeps their stack. Fragments and dialogs report back through
 * the listener interfaces this class implements, and the class routes those events to the helper,
 * the top bar and the analytics calls. The kid's balance reaches the top bar through mHandler,
 * always after a 300 ms delay.
 */
package com.dorlebex.store.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorlebex.market.fragments.BaseFragment.FRAGMENT_ACTION;
import com.dorlebex.market.fragments.BaseFragment.FRAGMENT_TYPE;
import com.dorlebex.market.fragments.BaseFragment.FragmentEventListener;
import com.dorlebex.market.fragments.BaseFragment.FragmentItemViewCreateListener;
import com.dorlebex.market.fragments.FragmentManipulationHelper;
import com.dorlebex.market.hosts.HostUrlContainer;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.custom_views.CustomScrollView.CustomScrollViewListener;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.AppsCategoryItem;
import com.dorlebex.market.lib.datastruct.BalanceItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.fragments.DataRetainFragment;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.market.lib.utils.LocalAppStatus;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.market.ui.custom_views.CustomSlidingUpPanelLayout;
import com.dorlebex.market.ui.custom_views.DrawerContentView;
import com.dorlebex.market.ui.custom_views.DrawerContentView.DrawerContentViewClickListener;
import com.dorlebex.market.ui.custom_views.TopBarView;
import com.dorlebex.market.ui.custom_views.TopBarView.TopBarViewClickListener;
import com.dorlebex.market.ui.dialogs.BaseDialogFragment.FRAGMENT_DIALOG_TYPE;
import com.dorlebex.market.ui.dialogs.BaseDialogFragment.FragmentDialogEventListenr;
import com.dorlebex.market.ui.dialogs.BuyCoinsFragmentDialog;
import com.dorlebex.market.ui.dialogs.GuestModeFragmentDialog;
import com.dorlebex.market.ui.dialogs.ServerErrorDialog;
import com.dorlebex.market.ui.logics.LauncherHelper;
import com.dorlebex.store.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dorlebex.library.code.analytics.FlurryService;
import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.sound.AppSoundManager;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager.RestResultCallback;

/**
 * Lint's new-API check is switched off for the whole class; the newer calls below are guarded by
 * Build.VERSION.SDK_INT checks.
 */
@SuppressLint("NewApi")
public class MarketLauncherActivity extends FragmentActivity implements
		FragmentEventListener, FragmentItemViewCreateListener, LauncherHelper,
		FragmentDialogEventListenr {

	/**
	 * Log tag used by the AppLogger error calls in onDestroy and in the balance loader.
	 */
	protected final String TAG = "LauncherActivity";

	/**
	 * Created in initFragmentManipulationHelper. onResume, onPause and onDestroy call it without a
	 * null check, so they rely on onCreate having reached initActivityViews.
	 */
	protected FragmentManipulationHelper mFragmentManipulationHelper;

	protected TopBarView mTopBar;

	/**
	 * Saved fragment hierarchy, read from savedInstanceState in onCreate. It is null on a fresh
	 * start and is handed to restoreFragmentHierachyStack.
	 */
	protected int[] fragmentStack = null;

	/**
	 * Starts as an empty instance. initSessionData may replace it with intent data, and
	 * initRestoreConfigDataObject replaces it again with the retained fragment's copy after a
	 * recreation.
	 */
	protected SessionData mSessionData = new SessionData();

	/**
	 * Looked up lazily in initCategoriesView, so it stays null until categories are shown;
	 * onDestroy checks for that.
	 */
	protected DrawerContentView drawerContentView;

	/**
	 * Static so the static playSound can reach it. onDestroy releases and nulls it, and playSound
	 * builds a new one when it finds null.
	 */
	public static AppSoundManager appSoundManager;

	/**
	 * Handle height measured in the first global layout pass; it is 0 until then and is passed to
	 * openSearchFragment.
	 */
	protected int mHandleHeight;

	/**
	 * Two parallax offsets: index 0 is used for the lobby and index 1 for every other fragment.
	 * Null until the first layout pass.
	 */
	protected int[] mParalaxSizeArray;

	protected CustomSlidingUpPanelLayout mCustomSlidingUpPanelLayout;

	/**
	 * Non-UI fragment found by tag, which outlives activity recreation. onDestroy stores
	 * categories, balance, top bar title and image, and the session in it for the next instance to
	 * reuse.
	 */
	protected DataRetainFragment dataRetainFragment;

	/**
	 * Used both as the shared-preferences key and as its stored value. It is written when a guest
	 * is sent out of an embedded store and removed when a registered user opens My Apps or the
	 * balance dialog.
	 */
	public static final String SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG = "SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG";

	/**
	 * Bundle key for the int array from saveCurrentHierachyStack.
	 */
	protected static final String STACK_STATE_SAVE_KEY = "fragmentHierarchyStack";

	/**
	 * Bundle key for the language code; setDeviceLanguage prefers it over the intent extra.
	 */
	protected static final String LANGUAGE_STATE_SAVE_KEY = "languageStateSaveKey";

	protected MarketAPImanager marketAPImanager;

	/**
	 * Created in onCreate on the main thread, so every runnable posted to it (balance updates,
	 * panel collapse) runs on the UI thread.
	 */
	protected Handler mHandler;

	/**
	 * Fallback package to launch when the installed main app's PackageInfo is null.
	 */
	private final static String MAIN_APPLICATION_PACKAGE = "com.dorlebex";

	/**
	 * Set by openBuyCoinsDialog and replaced in onFragmentDialogCreated, so after a recreation it
	 * points to the dialog instance that is actually showing.
	 */
	private BuyCoinsFragmentDialog buyCoinsFragmentDialog;

	/**
	 * Created once and registered in onResume; unregistered in onDestroy only if it was ever
	 * created.
	 */
	private ActivityFinishReceiver mActivityFinishReceiver;

	/**
	 * Intent extra key that carries the language code from the launcher.
	 */
	public static final String SELECTED_LANGUAGE = "KEY_PARENT_LANGUAGE";

	/**
	 * Default language code, used when neither the saved state nor the intent supplies one. It is
	 * saved in onSaveInstanceState.
	 */
	private String language = "en";

	/**
	 * True only when initSessionData found session extras. It gates lobby start, category and
	 * balance loading, the back handling, and the redirect in
	 * checkIfDorlebexInstalledAndContinueAsExpected.
	 */
	private boolean isSessionExist = false;

	/**
	 * Filled from the "pckgName" extra and passed to GuestModeFragmentDialog. It stays empty for
	 * the parcelable launch path.
	 */
	private String louncherAppPackageName = "";
	
	/**
	 * This view and the next three are bound only when initNeedAppDownloadNotificationView runs;
	 * until then they are null.
	 */
	private TextView appDlNotificationText;
	
	private RelativeLayout appDLnotificationViewContainer;
	
	private RelativeLayout downloadAppButton;
	
	private TextView installUpdateBtTitle;
	
	/**
	 * Item ID to open directly in the details view; -1 means none. It is consumed once by
	 * openStraitAppDetailsIfNeeed.
	 */
	private int openAppItemID = -1;

	// LIFE CYCLE METHODS
	// ======================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger
				.printWarningLog("+++++ DORLEBEX STORE +++++++++   On CREATE Louncher Activity");
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so any locale change is already in place when the layout
		// inflates.
		setDeviceLanguage(savedInstanceState);
		DataHolderSingletone.init();
		mHandler = new Handler();
		appSoundManager = new AppSoundManager(this);
		// A restored stack lets the helper rebuild the fragments that were showing before
		// recreation.
		if (savedInstanceState != null) {
			fragmentStack = savedInstanceState
					.getIntArray(STACK_STATE_SAVE_KEY);
		} else {
			fragmentStack = null;
		}
		// The session must come before initRestoreConfigDataObject, which either hands this
		// session to a new retained fragment or overrides it with the retained copy.
		initSessionData();
		DeviceAppManager.initManager(this);
		setContentView(R.layout.launcher_activity_layout);
		// Must precede initActivityViews, because the fragment helper is built with mSessionData
		// and the final session is known only after this call.
		initRestoreConfigDataObject();
		// Created before the views because the category and balance loaders started from
		// initActivityViews use it.
		marketAPImanager = new MarketAPImanager(this,
				HostUrlContainer.MAIN_HOST_URL);
		initActivityViews();
	}

	/**
	 * Accepts two launch forms: an ACTION_SEND intent carrying individual session fields, or an
	 * intent carrying a parcelable SessionData. In both cases isSessionExist is set only when data
	 * was found; any other intent leaves the default empty session.
	 */
	protected void initSessionData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getAction() == Intent.ACTION_SEND) {
				Bundle mbundle = intent.getExtras();
				if (mbundle != null) {
					mSessionData = new SessionData();
					mSessionData.setActiveKidID(mbundle
							.getString("KEY_ACTIVE_KID_ID"));
					mSessionData.setActiveKidName(mbundle
							.getString("KEY_ACTIVE_KID_NAME"));
					mSessionData.setParentID(mbundle.getString("KEY_USER_ID"));
					mSessionData.setIsGuestMode(mbundle
							.getBoolean("KEY_IS_GUEST_MODE"));
					mSessionData.setParentPassword(mbundle
							.getString("KEY_PARENT_PASSWORD"));
					louncherAppPackageName = mbundle.getString("pckgName");
					// The deep-link item is read and then reset to -1 in the bundle. Because
					// putExtras merges the bundle back into the intent, a recreated activity that
					// rereads the same intent does not reopen the details view.
					openAppItemID = mbundle.getInt("GO_TO_APP_ITEM", -1);
					mbundle.putInt("GO_TO_APP_ITEM", -1);
					isSessionExist = true;
					intent.putExtras(mbundle);
					AppLogger
							.printWarningLog("+++++++++++++++++++++++++   STORE LOUNCH FROM DORLEBEX !!!!!!!!!!!!!  +++++++++++++++++++++++++");
				}
			} else if (intent.hasExtra("INTENT_EXTRA_KEY_FOR_SESSION_DATA_PARCELABLE")) {
				mSessionData = intent
						.getExtras()
						.getParcelable(
								"INTENT_EXTRA_KEY_FOR_SESSION_DATA_PARCELABLE");
				// Same one-shot rule for the parcelable path: getIntExtra defaults to -1, and
				// removing the extra stops a reread.
				openAppItemID = intent.getIntExtra("GO_TO_APP_ITEM", -1);
				intent.removeExtra("GO_TO_APP_ITEM");
				isSessionExist = true;
			}
		}
	}

	@Override
	protected void onStart() {
		AppLogger
				.printWarningLog("+++++ DORLEBEX STORE +++++++++   On START Louncher Activity");
		super.onStart();
		// The analytics service runs only while the activity is visible: it starts here and stops
		// in onStop.
		Intent flurryService = new Intent(this, FlurryService.class);
		startService(flurryService);
	}

	@Override
	protected void onStop() {
		AppLogger
				.printWarningLog("+++++ DORLEBEX STORE +++++++++   On STOP Louncher Activity");
		super.onStop();
		Intent flurryService = new Intent(this, FlurryService.class);
		stopService(flurryService);
	}

	@Override
	protected void onDestroy() {
		AppLogger
				.printWarningLog("++++++ DORLEBEX STORE ++++++++   On DESTROY Louncher Activity");
		// The helper is told first, then the state of the live views is copied into the retained
		// fragment before those views go away.
		mFragmentManipulationHelper.onCallDestroy();
		if (dataRetainFragment != null) {
			if (drawerContentView != null) {
				dataRetainFragment
						.saveAppCategoriesData(drawerContentView
								.getCategoriesContent());
			}
			// Balance, title and image are saved even when empty, so restoreTopBarSaveState shows
			// the same values without a server call.
			dataRetainFragment.saveKidBalance(mTopBar.getCurrentKidBalance());
			dataRetainFragment.setTopBarTitle(mTopBar.getTopBarLable());
			dataRetainFragment
					.setTopBarImageData(mTopBar.getTopBarViewImageData());
			dataRetainFragment.setSessionData(mSessionData);
		}
		// Any exception from releasing the sound manager is logged rather than thrown, so the
		// receiver unregistering and super.onDestroy still run.
		try {
			appSoundManager.releaseManager();
			appSoundManager = null;
		} catch (Exception ex) {
			AppLogger.printErrorLog(TAG, ": " + ex.getMessage());
		}
		// The receiver exists only if onResume ran at least once.
		if (mActivityFinishReceiver != null)
			unregisterReceiver(mActivityFinishReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The balance is fetched only when the top bar shows none (null or empty string), so a
		// restored balance is not reloaded on every resume.
		if (mTopBar != null
				&& (mTopBar.getCurrentKidBalance() == null || mTopBar
						.getCurrentKidBalance().equals(""))) {
			loadKidBalance();
		}
		AppLogger
				.printWarningLog("++++++ DORLEBEX STORE ++++++++   On RESUME Louncher Activity");
		mFragmentManipulationHelper.onCallResume();
		// Compares the cached app statuses with the device, for example after an install done
		// outside the store. Each changed package that still has a cached AppItem gets its item
		// and lobby view refreshed with the item's current status.
		ArrayList<LocalAppStatus> chnagedApps = DeviceAppManager
				.vlaidateAndUpdateLoadedAppsStatus();
		if (chnagedApps != null && !chnagedApps.isEmpty()) {
			for (LocalAppStatus appStatus : chnagedApps) {
				AppItem item = DataHolderSingletone.getHolder()
						.getAppItemByPackageId(appStatus.getPackageId());
				if (item != null) {
					mFragmentManipulationHelper.updateAppItemAndItemViewStatus(
							appStatus.getPackageId(),
							item.getInnerAppStaus(), -1);
				}
			}
		}
		super.onResume();
		if (mActivityFinishReceiver == null) {
			mActivityFinishReceiver = new ActivityFinishReceiver();
		}
		// The filter matches only broadcasts with action "finishactivity" and MIME type
		// "text/plain"; a sender without that type will not finish the activity.
		registerReceiver(mActivityFinishReceiver,
				IntentFilter.create("finishactivity", "text/plain"));
	}

	@Override
	protected void onPause() {
		AppLogger
				.printWarningLog("++++++ DORLEBEX STORE ++++++++   On PAUSE Louncher Activity");
		mFragmentManipulationHelper.onCallPause();
		super.onPause();
	}

	/**
	 * On a fresh start this creates the retained fragment with the current session. After a
	 * recreation it adopts the retained session instead, so the intent's session data is
	 * discarded.
	 */
	private void initRestoreConfigDataObject() {
		FragmentManager fm = getSupportFragmentManager();
		dataRetainFragment = (DataRetainFragment) fm
				.findFragmentByTag("dataRetainFrament");

		if (dataRetainFragment == null) {
			dataRetainFragment = new DataRetainFragment();
			dataRetainFragment.setSessionData(mSessionData);
			fm.beginTransaction()
					.add(dataRetainFragment, "dataRetainFrament").commit();
		} else {
			mSessionData = dataRetainFragment.getSessionData();
		}
	}

	/**
	 * Order matters. The top bar and panel must exist before the helper and the balance restore
	 * use them, and the install check runs last because it may call finish().
	 */
	protected void initActivityViews() {
		initKitKatFullScreenAttributes();
		initTopBar();
		initCustomSlidingPanel();
		initFragmentManipulationHelper();
		restoreLastKidBalance();
		checkIfDorlebexInstalledAndContinueAsExpected();
	}

	/**
	 * Does nothing when the resource flag says the store runs as an inner activity. Otherwise
	 * there are three cases. If the main app is installed with a versionCode below 288, an update
	 * notice is shown. If it is installed and new enough but there is no session, the store
	 * relaunches it with NEW_TASK and CLEAR_TOP and finishes. If it is not installed, an install
	 * notice is shown.
	 */
	private void checkIfDorlebexInstalledAndContinueAsExpected() {
		boolean isDorlebexStoreShouldBeInstalledAsInnerActivity = getResources()
				.getBoolean(
						R.bool.IS_DORLEBEX_STORE_SHOULD_BE_INSTALLED_AS_INNER_ACTIVITY);
		if (!isDorlebexStoreShouldBeInstalledAsInnerActivity) {
			if (DeviceManager.getIsDorlebexInstalled(this)) {
				PackageInfo packageInfo = DeviceManager
						.getDorlebexApplicationPackageInfo(this);
				if (packageInfo != null
						&& packageInfo.versionCode < 288) {
					initNeedAppDownloadNotificationView(
							R.string.update_dorlebex_to_use_store,
							R.string.update_dorlebex);
				} else if (!isSessionExist) {
					String packageName = MAIN_APPLICATION_PACKAGE;
					if (packageInfo != null) {
						packageName = packageInfo.packageName;
					}
					Intent intent = DeviceManager
							.getLaunchIntentForPackageName(this, packageName);
					if (intent != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					// Finishes even when no launch intent was found, so a store opened without a
					// session never stays on screen in this mode.
					finish();
				}
			} else {
				initNeedAppDownloadNotificationView(
						R.string.store_requers_dorlebex, R.string.install_dorlebex);
			}
		}
	}

	/**
	 * The drawer is looked up and its listener attached only once; every call replaces the content
	 * with the given list.
	 */
	private void initCategoriesView(ArrayList<AppsCategoryItem> categories) {
		if (drawerContentView == null) {
			drawerContentView = (DrawerContentView) findViewById(R.id.DrawerContentView);
			drawerContentView
					.setHandleClickListener(new DrawerContentViewClickListener() {

						@Override
						public void onRightButtonClick() {
						}

						@Override
						public void onLeftButtonClick() {
						}

						@Override
						public void onCategoryClick(
								AppsCategoryItem appsCategoryItem) {
							// Cached category data is cleared before the new category opens so the
							// fragment does not briefly show the previous category's apps.
							DataHolderSingletone.getHolder()
									.clearCategoryItemsData();
							prepareNonLobbyFragment(FRAGMENT_TYPE.APPS_VIEW);
							mFragmentManipulationHelper.openCategoryAppsView(
									appsCategoryItem.getCategoryID(), false);
							seTopBarTitle(appsCategoryItem.getCategoryName());
							mTopBar.setTopBarIcon(appsCategoryItem
									.getThumbURL());
							mTopBar.setBackButtonIconVisible(true);
							sendCategoryViewReport(appsCategoryItem);
						}

					});
		}
		drawerContentView.setContent(this, categories);
	}

	/**
	 * Only a non-empty category list fills the drawer and expands the panel. A failed, null or
	 * empty response leaves the drawer untouched.
	 */
	private void loadMarketCategories() {
		marketAPImanager.getAllCategories(mSessionData.getActiveKidID(),
				2,
				new RestResultCallback<ArrayList<AppsCategoryItem>>() {
					@Override
					public void onResult(
							Response<ArrayList<AppsCategoryItem>> resposne) {
						if (resposne != null && resposne.getData() != null
								&& resposne.getData().size() > 0) {
							initCategoriesView(resposne.getData());
							mCustomSlidingUpPanelLayout.expandPane();
						}
					}
				});
	}

	protected void initTopBar() {
		mTopBar = (TopBarView) findViewById(R.id.TopBarView);
		mTopBar.setTopBarViewClickListener(new TopBarViewClickListener() {

			@Override
			public void onMyAppsClick() {
				// Guests are sent to closeStoreAndShowProperNotificationIfNeded instead of My
				// Apps. A registered user clears the guest-limitation flag.
				if (!mSessionData.getIsGuestMode()) {
					prepareNonLobbyFragment(FRAGMENT_TYPE.MY_APPS);
					DataHolderSingletone.getHolder().clearMyAppsData();
					mFragmentManipulationHelper.openMyAppsView(false);
					mTopBar.setTopBarIcon(R.drawable.apps_logo);
					seTopBarTitle(getString(R.string.my_apps_top_bar_title));
					mTopBar.setBackButtonIconVisible(true);
					DeviceManager
							.removeSharedPreferencesData(
									MarketLauncherActivity.this,
									SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG);
				} else {
					closeStoreAndShowProperNotificationIfNeded();
				}
			}

			@Override
			public void onBackIconClick() {
				// Outside the lobby this pops one fragment and then matches the top bar to what is
				// now in view. In the lobby it hands over to onBackPressed, which may leave the
				// activity.
				if (mFragmentManipulationHelper
						.getFragmentTypeCurrentlyInView() != FRAGMENT_TYPE.LOBBY_VIEW) {
					mFragmentManipulationHelper.returnOneStepBackInFragmentStack();
					if (mFragmentManipulationHelper
							.getFragmentTypeCurrentlyInView() == FRAGMENT_TYPE.LOBBY_VIEW) {
						prepareLobbyFragment();
						mTopBar.resetToStoreLogoAndLable();
					} else {
						mTopBar.setBackButtonIconVisible(true);
					}
				} else {
					onBackPressed();
				}
			}

			@Override
			public void onSearchClick() {
				// The title and cached search data are reset only when search is not already
				// showing, so a repeated tap keeps the current results.
				if (mFragmentManipulationHelper
						.getFragmentTypeCurrentlyInView() != FRAGMENT_TYPE.SEARCH) {
					seTopBarTitle(getString(R.string.Search_top_bar_title));
					DataHolderSingletone.getHolder().clearSearchData();
				}
				mTopBar.setTopBarIcon(R.drawable.search_logo);
				mTopBar.setBackButtonIconVisible(true);
				prepareNonLobbyFragment(FRAGMENT_TYPE.SEARCH);
				mFragmentManipulationHelper.openSearchFragment(mHandleHeight,
						false, null);
			}

			@Override
			public void onBalanceClick() {
				if (!mSessionData.getIsGuestMode()) {
					// Passing true records the coins-plan analytics event before the dialog opens.
					openBuyCoinsDialog(true); 
					DeviceManager
							.removeSharedPreferencesData(
									MarketLauncherActivity.this,
									SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG);
				} else {
					closeStoreAndShowProperNotificationIfNeded();
				}
			}
		});
	}

	protected void initFragmentManipulationHelper() {
		// The helper receives this activity twice, once as a context and once as its listener.
		// Restoring a null stack is the fresh-start case.
		mFragmentManipulationHelper = new FragmentManipulationHelper(this,
				mSessionData, getSupportFragmentManager(), this);
		mFragmentManipulationHelper
				.restoreFragmentHierachyStack(fragmentStack);
		CustomScrollViewListener listener = new CustomScrollViewListener() {

			// Collapses an expanded drawer when the lobby scroll ends.
			@Override
			public void onEndScroll() {
				if (mCustomSlidingUpPanelLayout != null
						&& mCustomSlidingUpPanelLayout.isExpanded()) {
					mCustomSlidingUpPanelLayout.collapsePane();
				}
			}
		};
		// Without a session the helper exists but no lobby is started, which leaves room for the
		// install or update notice.
		if (isSessionExist) {
			mFragmentManipulationHelper.initAndStartLobbyView(listener);
			mFragmentManipulationHelper.showLoadingProgressView();
		}
	}

	/**
	 * Shows the overlay with the given message and button text. The button opens the main app's
	 * store listing through the market scheme and falls back to the web listing when no app
	 * handles that scheme. Either way the activity then finishes.
	 */
	protected void initNeedAppDownloadNotificationView(int upperTitleResId, int buttonTitleResId) {
		appDlNotificationText = (TextView) findViewById(R.id.dad_downloadText);
		appDlNotificationText.setText(upperTitleResId);
		installUpdateBtTitle = (TextView) findViewById(R.id.install_update_BtTextView);
		installUpdateBtTitle.setText(buttonTitleResId);
		appDLnotificationViewContainer = (RelativeLayout) findViewById(R.id.dlAppContainer);
		appDLnotificationViewContainer.setVisibility(View.VISIBLE);
		downloadAppButton = (RelativeLayout) findViewById(R.id.dad_downloadButton);
		downloadAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.dorlebex")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.dorlebex")));
				}
				finish();
			}
		});
	}

	/**
	 * Panel sizes depend on measured heights, which exist only after layout, so the work is done
	 * in a one-shot global layout listener that removes itself first. The removal method was
	 * renamed in Jelly Bean, hence the version check.
	 */
	private void initCustomSlidingPanel() {
		final View drawerViewContainer = ((DrawerContentView) findViewById(R.id.DrawerContentView))
				.findViewById(R.id.DrawerContentContainerRelativeLayout);
		final View handle = findViewById(R.id.Handle);
		final View topBar = findViewById(R.id.TopBarView);
		mCustomSlidingUpPanelLayout = (CustomSlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		final LinearLayout slideContainerLinearLayout = (LinearLayout) findViewById(R.id.SlideContainer);
		final FrameLayout mainFragmentContainer = (FrameLayout) findViewById(R.id.mainFragmentContainer);

		drawerViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							drawerViewContainer.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							drawerViewContainer
									.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
						final int topBarHeight = topBar.getHeight();
						mHandleHeight = handle.getHeight();
						final int handleContentHeight = drawerViewContainer
								.getHeight();
						// Worked example with a 46 px handle and a 56 px top bar: the lobby offset
						// is 46 / 0.23 = 200, and the other offset is 46 + 56 - 1 = 101. The
						// collapsed panel height then becomes 102.
						mParalaxSizeArray = new int[] {
								(int) (mHandleHeight / 0.23),
								mHandleHeight + topBarHeight - 1 };
						mCustomSlidingUpPanelLayout
								.setCoveredFadeColor(Color.TRANSPARENT);
						mCustomSlidingUpPanelLayout
								.setParalaxOffset(mParalaxSizeArray[0]);
						mCustomSlidingUpPanelLayout.setOverlayed(true);
						mCustomSlidingUpPanelLayout
								.setPanelHeight(mHandleHeight + topBarHeight);
						CustomSlidingUpPanelLayout.LayoutParams params = (CustomSlidingUpPanelLayout.LayoutParams) slideContainerLinearLayout
								.getLayoutParams();
						// The slide container is sized to hold the top bar, the handle and the
						// full drawer content; the main container is padded by the top bar height
						// so fragments start below the bar.
						params.height = mHandleHeight + topBarHeight
								+ handleContentHeight;
						slideContainerLinearLayout.setLayoutParams(params);
						mainFragmentContainer.setPadding(0, topBarHeight, 0, 0);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Retained categories are reused after a recreation; only when
								// none are retained and a session exists are they fetched from the
								// server.
								if (dataRetainFragment != null) {
									if (dataRetainFragment
											.getAppCategoriesData() != null) {
										initCategoriesView(dataRetainFragment.getAppCategoriesData());
									} else if (isSessionExist) {
										loadMarketCategories();
									}
								}
								// A pending deep-link item opens only when lobby items are already
								// cached. On a fresh start the list may still be null here, and
								// the item stays pending.
								if (DataHolderSingletone.getHolder()
										.getLobbyItems() != null) {
									openStraitAppDetailsIfNeeed();
								}
							}

						});
					}
				});
	}

	/**
	 * Shows the last balance saved in shared preferences under the kid's ID, without sound, until
	 * the server answers.
	 */
	private void restoreLastKidBalance() {
		if (mSessionData != null) {
			String activeKidID = mSessionData.getActiveKidID();
			if (activeKidID != null) {
				String lastKidBalance = DeviceManager
						.loadSharedPreferencesData(this, activeKidID);
				updateKidBalance(lastKidBalance, activeKidID, false);
			}
		}
	}

	/**
	 * On a successful response with data, the update is posted after 300 ms. updateKidBalance adds
	 * another 300 ms, so the bar changes about 600 ms after the reply. On failure, the balance
	 * saved in preferences is shown instead.
	 */
	public void loadKidBalance() {
		if (isSessionExist) {
			marketAPImanager.getKidBalance(mSessionData.getActiveKidID(),
					1,
					new RestResultCallback<BalanceItem>() {
						@Override
						public void onResult(Response<BalanceItem> resposne) {
							if (resposne != null
									&& resposne.getResponseStatus() != null
									&& resposne.getResponseStatus()
											.isSuccssesfull()) {
								if (resposne.getData() != null) {
									mHandler.postDelayed(new Runnable() {
										public void run() {
											try {
												BalanceItem balanceItem = resposne
														.getData();
												// Sound plays only for a real change. For example,
												// with "120" shown and "150" received it plays,
												// while a second "150" or a received "0" updates
												// silently. Any exception thrown while comparing is
												// caught and logged below.
												if (balanceItem != null
														&& !balanceItem
																.getKidBalance()
																.equals("0")
														&& mTopBar.getCurrentKidBalance() != null
														&& !mTopBar
																.getCurrentKidBalance()
																.equals(balanceItem
																		.getKidBalance())) {
													updateKidBalance(
															balanceItem
																	.getKidBalance(),
															mSessionData
																	.getActiveKidID(),
															true);
												} else {
													updateKidBalance(
															balanceItem
																	.getKidBalance(),
															mSessionData
																	.getActiveKidID(),
															false);
												}
											} catch (Exception ex) {
												AppLogger
														.printErrorLog(
																TAG,
																"Can't load kid balance: "
																		+ ex.getMessage());
											}
										}
									}, 300);
								}
							} else {
								String activeKidID = mSessionData
										.getActiveKidID();
								if (activeKidID != null) {
									String lastKidBalance = DeviceManager
											.loadSharedPreferencesData(
													MarketLauncherActivity.this,
													activeKidID);
									updateKidBalance(lastKidBalance,
											activeKidID, false);
								}
							}
						}
					});
		}
	}

	// LAUNCHER HELPER METHODS
	// ==================================================================================

	@Override
	public void onFragmentReady(FRAGMENT_TYPE fragmentType) {
		// The helper hands the fragment its data before the view analytics are sent.
		mFragmentManipulationHelper.setFragmentData(fragmentType);
		switch (fragmentType) {
		case LOBBY_VIEW:
			sendLobbyViewReport();
			break;
		case MY_APPS:
			sendMyAppsViewReport();
			break;
		case APP_DETAILS:
			// Collapses the panel 700 ms after the details fragment reports ready.
			if (mCustomSlidingUpPanelLayout != null) {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mCustomSlidingUpPanelLayout.collapsePane();
					}
				}, 700);
			}
			;
		default:
			;
		}
	}

	@Override
	public void onItemClick(String itemPackageId) {
		// Clicks are ignored until lobby items are cached. The report is sent first, so its "App
		// Source" records the fragment in view before details open.
		if (DataHolderSingletone.getHolder().getLobbyItems() != null) {
			sendAppDetailsViewReport(itemPackageId);
			prepareNonLobbyFragment(FRAGMENT_TYPE.APP_DETAILS);
			DataHolderSingletone.getHolder().clearDetailsItemData();
			mFragmentManipulationHelper.openAppDetailsView(-1, itemPackageId,
					false);
		}
	}

	@Override
	public void onItemCreated(String itemPackageID, AppItemView itemView) {
		// Registers the view so the status refresh in onResume can reach it by package ID.
		mFragmentManipulationHelper.addLobbyAppItemViewToLookupTable(
				itemPackageID, itemView);
	}

	/**
	 * The lobby uses the larger parallax offset from index 0.
	 */
	private void prepareLobbyFragment() {
		if (mCustomSlidingUpPanelLayout != null) {
			mCustomSlidingUpPanelLayout.collapsePane();
			mCustomSlidingUpPanelLayout.setParalaxOffset(mParalaxSizeArray[0]);
		}

	}

	/**
	 * Non-lobby fragments use offset index 1; only the details view shows a loading indicator
	 * while its data arrives.
	 */
	private void prepareNonLobbyFragment(FRAGMENT_TYPE fragmentType) {
		if (mCustomSlidingUpPanelLayout != null) {
			mCustomSlidingUpPanelLayout.collapsePane();
			mCustomSlidingUpPanelLayout.setParalaxOffset(mParalaxSizeArray[1]);
		}
		if (fragmentType == FRAGMENT_TYPE.APP_DETAILS) {
			mFragmentManipulationHelper.showLoadingProgressView();
		}
		mTopBar.setBackButtonIconVisible(true);
	}

	/**
	 * Without a session the default back handling runs. Otherwise one fragment is popped. When
	 * returnOneStepBackInFragmentStack returns true, all cached data is cleared and the default
	 * back handling runs; when it returns false, the top bar is matched to the fragment now in
	 * view.
	 */
	@Override
	public void onBackPressed() {
		if (!isSessionExist) {
			super.onBackPressed();
		} else if (mFragmentManipulationHelper
				.returnOneStepBackInFragmentStack()) {
			DataHolderSingletone.getHolder().clearAllData();
			super.onBackPressed();
		} else if (mFragmentManipulationHelper
				.getFragmentTypeCurrentlyInView() == FRAGMENT_TYPE.LOBBY_VIEW) {
			prepareLobbyFragment();
			mTopBar.resetToStoreLogoAndLable();
		} else {
			mTopBar.setBackButtonIconVisible(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are read back in onCreate: the stack through fragmentStack and the language
		// through setDeviceLanguage.
		outState.putIntArray(STACK_STATE_SAVE_KEY,
				mFragmentManipulationHelper.saveCurrentHierachyStack());
		outState.putString(LANGUAGE_STATE_SAVE_KEY, language);
	}

	@Override
	public void updateKidBalance(final String newBalance,
			final String lastKidID, final boolean isCanPlaySound) {
		// Every balance change is posted with a 300 ms delay on mHandler. The sound uses the
		// application context so it does not hold this activity.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mTopBar.updateBalanceView(newBalance, lastKidID,
						isCanPlaySound);
				if (isCanPlaySound)
					playSound(getApplicationContext(),
							R.raw.balance_cash_sound);
			}
		}, 300);
	}

	/**
	 * The report is sent only when fromMarket is true. The dialog's plans are loaded later, in
	 * onFragmentDialogCreated.
	 */
	public void openBuyCoinsDialog(boolean fromMarket) {
		if (fromMarket) {
			sendCoinsPlanViewReport();
		}
		buyCoinsFragmentDialog = BuyCoinsFragmentDialog
				.newInstance(mSessionData);
		buyCoinsFragmentDialog.show(getSupportFragmentManager(),
				"BuyCoinsDialog");
	}

	public String getKidBalance() {
		return mTopBar.getCurrentKidBalance();
	}

	public MarketAPImanager getMarketApiManager() {
		return marketAPImanager;
	}

	public void seTopBarTitle(String title) {
		mTopBar.setTopBarLable(title);
	}

	/**
	 * The title and image come straight from the retained fragment. The balance follows after 300
	 * ms, plus the 300 ms inside updateKidBalance, and only if one was saved.
	 */
	public void restoreTopBarSaveState() {
		mTopBar.setBackButtonIconVisible(true);
		if (dataRetainFragment != null) {
			if (dataRetainFragment.getTopBarTitle() != null) {
				mTopBar.setTopBarLable(dataRetainFragment.getTopBarTitle());
			}
			mTopBar.setTopBarViewImageData(dataRetainFragment
					.getTopBarImageData());
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (dataRetainFragment.getKidBalance() != null) {
						updateKidBalance(dataRetainFragment.getKidBalance(),
								mSessionData.getActiveKidID(), false);
					}
				}
			}, 300);
		}
	}

	/**
	 * Builds a new manager when onDestroy has released the shared one, so calls after destroy
	 * still play.
	 */
	public static void playSound(Context context, int soundRes) {
		if (appSoundManager == null)
			appSoundManager = new AppSoundManager(context);
		appSoundManager.playSound(soundRes);
	}

	/**
	 * Each report method sends a Google Analytics event when a tracker is available and a Flurry
	 * event with a map of arguments. User status is added only when session data is non-null.
	 */
	private void sendCategoryViewReport(AppsCategoryItem appsCategoryItem) {
		// google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",
					"Category View", appsCategoryItem.getCategoryName(), null)
					.build());
		}
		// flurry
		Map<String, String> eventArgsHashMap = new HashMap<String, String>();
		if (mSessionData != null) {
			eventArgsHashMap.put("User Status",
					mSessionData.getIsGuestMode() ? "Guest Mode"
							: "Registered User");
		}
		eventArgsHashMap.put("Category Name",
				appsCategoryItem.getCategoryName());
		FlurryAgent.logEvent("Category View", eventArgsHashMap);
	}

	private void sendMyAppsViewReport() {
		// google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",
					"My Apps View", null, null).build());
		}
		// flurry
		Map<String, String> eventArgsHashMap = new HashMap<String, String>();
		FlurryAgent.logEvent("My Apps View", eventArgsHashMap);
	}

	private void sendLobbyViewReport() {
		// google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",
					"Lobby View", null, null).build());
		}
		// flurry
		Map<String, String> eventArgsHashMap = new HashMap<String, String>();
		if (mSessionData != null) {
			eventArgsHashMap.put("User Status",
					mSessionData.getIsGuestMode() ? "Guest Mode"
							: "Registered User");
		}
		FlurryAgent.logEvent("Lobby View", eventArgsHashMap);
	}

	private void sendAppDetailsViewReport(String itemPackageId) {
		// google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",
					"App Details View", itemPackageId, null).build());
		}
		// flurry
		Map<String, String> eventArgsHashMap = new HashMap<String, String>();
		if (mSessionData != null) {
			eventArgsHashMap.put("User Status",
					mSessionData.getIsGuestMode() ? "Guest Mode"
							: "Registered User");
		}
		eventArgsHashMap.put("App ID", itemPackageId);
		// Records the fragment type in view at click time as the source of the details view.
		eventArgsHashMap.put(
				"App Source",
				String.valueOf(mFragmentManipulationHelper
						.getFragmentTypeCurrentlyInView()));
		FlurryAgent.logEvent("App Details View", eventArgsHashMap);
	}

	private void sendCoinsPlanViewReport() {
		// google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",
					"Coins Plan View", "Top Bar Coins Button", null).build());
		}
		// flurry
		Map<String, String> eventArgsHashMap = new HashMap<String, String>();
		if (mSessionData != null) {
			eventArgsHashMap.put("User Status",
					mSessionData.getIsGuestMode() ? "Guest Mode"
							: "Registered User");
		}
		eventArgsHashMap.put("Coins Plan Source", "Top Bar Coins Button");
		FlurryAgent.logEvent("Coins Plan View", eventArgsHashMap);
	}

	/**
	 * From KitKat on, the immersive sticky flags are set once here and set again on every system
	 * UI visibility change, so the bars hide again after the user reveals them.
	 */
	private void initKitKatFullScreenAttributes() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.container)
					.setOnSystemUiVisibilityChangeListener(
							new OnSystemUiVisibilityChangeListener() {
								@Override
								public void onSystemUiVisibilityChange(
										int visibility) {
									findViewById(R.id.container)
											.setSystemUiVisibility(
													View.SYSTEM_UI_FLAG_LAYOUT_STABLE
															| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
															| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
															| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
															| View.SYSTEM_UI_FLAG_FULLSCREEN
															| View.SYSTEM_UI_FLAG_LOW_PROFILE
															| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
								}
							});
			findViewById(R.id.container).setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LOW_PROFILE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public void onFragmentAction(FRAGMENT_ACTION fragmentAction, String developerName) {
		// Only the developer-apps search is handled. Unlike onSearchClick, it changes neither the
		// top bar nor the panel.
		switch (fragmentAction) {
		case SEARCH_DEVELOPER_APPS:
			mFragmentManipulationHelper.openSearchFragment(mHandleHeight,
					false, developerName);
			break;
		default:
		}
	}

	/**
	 * Any broadcast matching the filter registered in onResume finishes the activity.
	 */
	public final class ActivityFinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	}

	// DIALOG EVENTS

	@Override
	public <T> void onFragmentDialogCreated(T dialogInstance,
			FRAGMENT_DIALOG_TYPE dialog_TYPE) {
		// Only the buy-coins dialog is handled. The field is replaced with the given instance so
		// callbacks reach the dialog that is actually showing after a recreation.
		switch (dialog_TYPE) {
		case BUY_COINS_DIALOG:
			buyCoinsFragmentDialog = (BuyCoinsFragmentDialog) dialogInstance;
			buyCoinsFragmentDialog.hideMainTitle();
			// With no retained plans, they are fetched by parent ID behind a loading animation.
			// Content is set only when the subscriptions list is non-null; a null response or null
			// data shows a server error dialog and closes the dialog. Retained plans are reused
			// without a network call.
			if (buyCoinsFragmentDialog.getRetainedPurchasePlansData() == null) {
				buyCoinsFragmentDialog.startLoadingAnimation();
				marketAPImanager.getPurchasePlans(mSessionData.getParentID(),
						2,
						new RestResultCallback<PurchasePlansData>() {

							@Override
							public void onResult(
									Response<PurchasePlansData> resposne) {
								buyCoinsFragmentDialog.stopLoadingAnimation();
								if (resposne != null
										&& resposne.getData() != null) {
									PurchasePlansData plansData = resposne
											.getData();
									if (plansData.getSubscriptionsList() != null) {
										buyCoinsFragmentDialog
												.setContent(plansData);
									}
								} else {
									ServerErrorDialog serverErrorDialog = new ServerErrorDialog(
											MarketLauncherActivity.this);
									serverErrorDialog.showDialog();
									buyCoinsFragmentDialog.dismiss();
								}
							}
						});
			} else {
				if (buyCoinsFragmentDialog.getRetainedPurchasePlansData()
						.getSubscriptionsList() != null)
					buyCoinsFragmentDialog.setContent(buyCoinsFragmentDialog
							.getRetainedPurchasePlansData());
			}
			break;
		default:
			;
		}
	}

	/**
	 * Dismisses the last dialog reference; the field is never cleared, so it may point to a dialog
	 * that was already closed.
	 */
	public void closeByCoinsDialogIfShowing() {
		if (buyCoinsFragmentDialog != null) {
			buyCoinsFragmentDialog.dismiss();
		}
	}

	/**
	 * Saved state takes precedence over the intent. The intent language is applied only when the
	 * extra exists and is non-null; otherwise "en" is kept but not applied.
	 */
	private void setDeviceLanguage(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			language = savedInstanceState.getString(LANGUAGE_STATE_SAVE_KEY);
			DeviceManager.setDeviceLanguage(this, language);
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = getIntent().getExtras();
				if (bundle != null && bundle.containsKey(SELECTED_LANGUAGE)) {
					language = bundle.getString(SELECTED_LANGUAGE);
					if (language != null) {
						DeviceManager.setDeviceLanguage(this, language);
					}
				}
			}
		}
	}
	
	/**
	 * When running as the standalone store package, guests see a dialog built with the launcher
	 * package name. When embedded under another package, the guest-limitation flag is saved to
	 * preferences and the activity finishes.
	 */
	public void closeStoreAndShowProperNotificationIfNeded() {
		if (getPackageName().equals("com.dorlebex.store")) {
			GuestModeFragmentDialog guestModeFragmentDialog = GuestModeFragmentDialog
					.newInstance(louncherAppPackageName);
			guestModeFragmentDialog.show(getSupportFragmentManager(),
					"GuestModeNotifDialog");
		} else {
			DeviceManager
					.saveSharedPreferencesData(
							MarketLauncherActivity.this,
							SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG,
							SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG);
			finish();
		}
	}

	/**
	 * One-shot: it opens the details view by item ID with a null package ID, then resets the ID to
	 * -1 so later calls do nothing.
	 */
	public void openStraitAppDetailsIfNeeed() {
		if (openAppItemID != -1) {
			prepareNonLobbyFragment(FRAGMENT_TYPE.APP_DETAILS);
			DataHolderSingletone.getHolder().clearDetailsItemData();
			mFragmentManipulationHelper.openAppDetailsView(openAppItemID, null,
					false);
			openAppItemID = -1;
		}
	}
}
