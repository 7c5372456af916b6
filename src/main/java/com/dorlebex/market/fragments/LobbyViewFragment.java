/*
 * Builds the store's lobby screen: three view pagers (upper promotions, new apps, most downloaded)
 * and a row of bottom promotion images, all sized from the screen width and the current
 * orientation. onCreateView must run its steps in order: measure the screen, size the pagers and
 * bottom container, create the orientation-specific adapters, build and fill the bottom cells,
 * refresh, report readiness and start the auto-swap timer. The bottom row reads package IDs from
 * DataHolderSingletone's lobby items and loads each image lazily behind a progress overlay. A
 * timer pages the upper promotion forward every five seconds until the last page is reached or the
 * user touches that pager.
 */
package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.fragments.adapters.MostDownloadedAppsFragmentAdapter;
import com.dorlebex.market.fragments.adapters.NewAppFragmentAdapter;
import com.dorlebex.market.fragments.adapters.PromotedAppsFragmentAdapter;
import com.dorlebex.market.lib.custom_views.CustomScrollView;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.utils.GeneralAppDefenitions;
import com.dorlebex.market.lib.utils.Utilities;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.market.ui.custom_views.PreLoadingProgressImageView;
import com.dorlebex.store.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.utils.GeneralUtils;

/**
 * Fragment for the lobby; the item counts per orientation are static, so a change made by one
 * instance is seen by every instance.
 */
@SuppressLint("NewApi")
public class LobbyViewFragment extends BaseFragment {
    /**
     * Gap in dp used for margins between lobby items and for the width lost to gaps when sizing
     * items.
     */
    public static final int LOBBY_ITEMS_SPACE_PADDING_SIZE = 6;
    /**
     * Screens whose diagonal in inches is above this get six new/top items per landscape page
     * instead of four.
     */
    public static final int DEVICE_SCREEN_SIZE_INCH_TRESHOLD = 6;
    /**
     * Not final: onCreateView overwrites both new/top counts on every creation, and in both of its
     * branches the portrait count becomes 3, not 4.
     */
    public static int NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE = 4;
    public static int NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE = 6;
    /**
     * Number of promotions per upper pager page, handed to PromotedAppsFragmentAdapter.
     */
    private static int NUM_OF_PROMO_ITEMS_IN_PORTRAIT_MODE = 1;
    private static int NUM_OF_PROMO_ITEMS_IN_LANDSCAPE_MODE = 2;
    /**
     * Number of image cells created in the bottom promotion row.
     */
    private static int NUM_OF_BUTTOM_PROMO_IN_PORTRAIT_MODE = 2;
    private static int NUM_OF_BUTTOM_PROMO_IN_LANDSCAPE_MODE = 3;
    private MostDownloadedAppsFragmentAdapter mMostDownloadedAppsFragmentAdapter;
    private NewAppFragmentAdapter mNewAppFragmentAdapter;
    private ViewPager mNewAppsPager;
    private PromotedAppsFragmentAdapter mPromotedAppsFragmentAdapter;
    private ViewPager mPromotedAppsUpperPager;
    private ViewPager mMostDownloadedAppsPAger;
    private LinearLayout mPromotedAppsBottomContainer;
    /**
     * Parallel to bottomProgressBars: index i in both lists belongs to the same bottom cell.
     */
    private ArrayList<ImageView> bottomPromoImages;
    private ArrayList<PreLoadingProgressImageView> bottomProgressBars;
    private CustomScrollView mCustomScrollView;

    /**
     * Pixel heights; the upper promotion height is 90% and the bottom row height 60% of the
     * new/top item height.
     */
    private int promoted_UpperdAppsItemHeight, new_top_AppsItemHeight,
            promoted_ButtomAppsItemHeight;

    private CustomScrollView.CustomScrollViewListener mCustomScrollViewListener;

    /**
     * Maps a package ID to its on-screen item view so action buttons can be updated later; putting
     * the same ID again replaces the earlier view.
     */
    private HashMap<String, AppItemView> itemRefreshAccessLookup = new HashMap<String, AppItemView>();

    private FragmentManipulationHelper.IAppItemClickListener appItemClickListener;

    private int screenWidth, screenHeight;

    private LinearLayout newAppsLableLayContainer, topAppsLableLayContainer;

    /**
     * Replaced with a fresh Timer by initAndStartPromotedSwaperTimer and set to null when swapping
     * is disabled.
     */
    private Timer swapTimer = new Timer();
    private SwapperTimerTask timerTask;
    /**
     * True only while the auto-swap timer is running; the touch listener checks it so only the
     * first touch cancels the timer.
     */
    private boolean allowSwappingUpperPromo = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Example: on an 8-inch tablet landscape pages hold 6 new/top items, on a 5-inch phone 4;
        // portrait holds 3 in both cases.
        if (GeneralUtils.getDeviceScreenSizeInInches(getActivity()) > DEVICE_SCREEN_SIZE_INCH_TRESHOLD) {
            NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE = 3;
            NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE = 6;
        } else {
            NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE = 3;
            NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE = 4;
        }

        // Views registered by an earlier creation belong to the old layout, so the lookup starts
        // empty.
        itemRefreshAccessLookup.clear();
        View rootView = inflater.inflate(R.layout.loby_fragment_view_layout,
                container, false);
        newAppsLableLayContainer = (LinearLayout) rootView
                .findViewById(R.id.newAppsLableLayContainer);
        topAppsLableLayContainer = (LinearLayout) rootView
                .findViewById(R.id.topAppsLableLayContainer);

        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // Display.getSize exists only from API 13, so older devices use the older getWidth and
        // getHeight calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        // initAdapters needs the pagers found here and initBottomPromotedAppsLayout needs the
        // bottom container, so this call must come first.
        initPaggerViews(rootView);
        initAdapters();
        initBottomPromotedAppsLayout();
        refreshAdapters();
        mFragmentListener
                .onFragmentReady(BaseFragment.FRAGMENT_TYPE.LOBBY_VIEW);

        // Started last, after the upper pager has its adapter, because each tick reads the
        // adapter's count.
        initAndStartPromotedSwaperTimer();

        return rootView;
    }

    /**
     * Derives item heights from the width left for one item: (screenWidth minus (count - 1) gaps)
     * / count. Example: with screenWidth 1080, 3 portrait items and 18 px per gap, (1080 - 36) / 3
     * = 348 px wide; if getFixedItemHeight turns that into 400, the upper promotion height is 360
     * and the bottom row height 240.
     */
    private void initPaggerViews(View rootView) {
        AppItemView tempItem = new AppItemView(getActivity());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new_top_AppsItemHeight = tempItem
                    .getFixedItemHeight((screenWidth - ((NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE - 1) * Utilities
                            .dpToPixel(getActivity(),
                                    LOBBY_ITEMS_SPACE_PADDING_SIZE)))
                            / NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE);
            // Multiplying before dividing keeps integer precision; 400 * 90 / 100 gives 360.
            promoted_UpperdAppsItemHeight = (new_top_AppsItemHeight * 90) / 100;
            promoted_ButtomAppsItemHeight = (new_top_AppsItemHeight * 60) / 100;

        } else {
            new_top_AppsItemHeight = tempItem
                    .getFixedItemHeight((screenWidth - ((NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE - 1) * Utilities
                            .dpToPixel(getActivity(),
                                    LOBBY_ITEMS_SPACE_PADDING_SIZE)))
                            / NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE);
            promoted_UpperdAppsItemHeight = (new_top_AppsItemHeight * 90) / 100;
            promoted_ButtomAppsItemHeight = (new_top_AppsItemHeight * 60) / 100;
        }

        mPromotedAppsUpperPager = (ViewPager) rootView
                .findViewById(R.id.promotedAppsUpperPager);
        mPromotedAppsUpperPager.removeAllViews();

        // The pagers get no bottom margin; only the bottom container gets one gap of spacing below
        // it.
        fixLobbyViews(mPromotedAppsUpperPager, promoted_UpperdAppsItemHeight, 0);

        mNewAppsPager = (ViewPager) rootView.findViewById(R.id.newAppsPager);
        fixLobbyViews(mNewAppsPager, new_top_AppsItemHeight, 0);

        mMostDownloadedAppsPAger = (ViewPager) rootView
                .findViewById(R.id.mostDownloadedAppsPager);
        fixLobbyViews(mMostDownloadedAppsPAger, new_top_AppsItemHeight, 0);

        mPromotedAppsBottomContainer = (LinearLayout) rootView
                .findViewById(R.id.promotedAppsBottomContainer);
        fixLobbyViews(mPromotedAppsBottomContainer,
                promoted_ButtomAppsItemHeight,
                Utilities.dpToPixel(getActivity(),
                        LOBBY_ITEMS_SPACE_PADDING_SIZE));
        mCustomScrollView = (CustomScrollView) rootView
                .findViewById(R.id.lobbyScrollView);

        final TextView textView1 = (TextView) rootView
                .findViewById(R.id.catText1);
        final TextView textView2 = (TextView) rootView
                .findViewById(R.id.catText2);

        // Give both category labels the width of the wider one once laid out
        textView1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it runs once; the setWidth below
                        // triggers another layout pass, which would otherwise call it again. The
                        // remove method was renamed in API 16, hence the two branches.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView1.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            textView1.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        // Example: widths 120 and 150 make textView1 150 wide; widths 150 and 120
                        // make textView2 150 wide.
                        int size = textView1.getWidth();
                        if (size > textView2.getWidth()) {
                            textView2.setWidth(size);
                        } else {
                            textView1.setWidth(textView2.getWidth());
                        }
                    }
                });
    }

    /**
     * Sets the height, a top and right margin of one gap, and the given bottom margin. Only
     * FrameLayout and LinearLayout parameters are handled; a view with any other parent layout
     * type is left unchanged.
     */
    private void fixLobbyViews(View view, int itemHeight,
                               int bottomMarginInPixels) {
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) view
                    .getLayoutParams());
            params.height = itemHeight;
            params.topMargin = Utilities.dpToPixel(getActivity(),
                    LOBBY_ITEMS_SPACE_PADDING_SIZE);
            params.rightMargin = Utilities.dpToPixel(getActivity(),
                    LOBBY_ITEMS_SPACE_PADDING_SIZE);
            params.bottomMargin = bottomMarginInPixels;
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) view
                    .getLayoutParams());
            params.height = itemHeight;
            params.topMargin = Utilities.dpToPixel(getActivity(),
                    LOBBY_ITEMS_SPACE_PADDING_SIZE);
            params.rightMargin = Utilities.dpToPixel(getActivity(),
                    LOBBY_ITEMS_SPACE_PADDING_SIZE);
            params.bottomMargin = bottomMarginInPixels;
            view.setLayoutParams(params);
        }
    }

    /**
     * Chooses items per page by orientation; new and most-downloaded adapters also get the screen
     * width. Pages are child fragments, so they use the child fragment manager.
     */
    private void initAdapters() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPromotedAppsFragmentAdapter = new PromotedAppsFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_PROMO_ITEMS_IN_LANDSCAPE_MODE);
            mNewAppFragmentAdapter = new NewAppFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE, screenWidth);
            mMostDownloadedAppsFragmentAdapter = new MostDownloadedAppsFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE, screenWidth);
        } else {
            mPromotedAppsFragmentAdapter = new PromotedAppsFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_PROMO_ITEMS_IN_PORTRAIT_MODE);
            mNewAppFragmentAdapter = new NewAppFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE, screenWidth);
            mMostDownloadedAppsFragmentAdapter = new MostDownloadedAppsFragmentAdapter(
                    this.getChildFragmentManager(),
                    NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE, screenWidth);
        }

        mPromotedAppsUpperPager.setAdapter(mPromotedAppsFragmentAdapter);
        mNewAppsPager.setAdapter(mNewAppFragmentAdapter);
        mMostDownloadedAppsPAger.setAdapter(mMostDownloadedAppsFragmentAdapter);
        // Only the upper promotion pager gets the listener that stops the auto-swap on touch.
        mPromotedAppsUpperPager.setOnTouchListener(mSuppressInterceptListener);
    }

    /**
     * Builds the bottom cells only when the container is empty, then fills them. Each cell is a
     * LinearLayout holding a RelativeLayout, in which an ImageView and a progress view are stacked
     * and centred. Example: in landscape three cells are created, each taking a third of the width
     * minus its left gap.
     */
    private void initBottomPromotedAppsLayout() {
        if (mPromotedAppsBottomContainer.getChildCount() == 0) {
            int numOfViews = NUM_OF_BUTTOM_PROMO_IN_PORTRAIT_MODE;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                numOfViews = NUM_OF_BUTTOM_PROMO_IN_LANDSCAPE_MODE;
            }

            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams innerViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Equal weights split the container width evenly among the cells.
            innerViewParams.weight = 1;

            // Every cell, the first included, gets one gap on its left.
            innerViewParams.leftMargin = Utilities.dpToPixel(getActivity(),
                    LOBBY_ITEMS_SPACE_PADDING_SIZE);

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            bottomPromoImages = new ArrayList<ImageView>(numOfViews);
            bottomProgressBars = new ArrayList<PreLoadingProgressImageView>(
                    numOfViews);
            LinearLayout cellContainer;
            RelativeLayout imageHolder;
            ImageView imageView;
            PreLoadingProgressImageView progress;
            for (int i = 0; i < numOfViews; i++) {
                cellContainer = new LinearLayout(getActivity());
                imageHolder = new RelativeLayout(getActivity());
                imageView = new ImageView(getActivity());
                imageHolder.addView(imageView, relParams);
                // Added at index i so the image and its progress view share the same position in
                // their lists.
                bottomPromoImages.add(i, imageView);
                progress = new PreLoadingProgressImageView(getActivity());
                imageHolder.addView(progress, relParams);
                bottomProgressBars.add(i, progress);
                progress.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                cellContainer.addView(imageHolder, viewParams);
                mPromotedAppsBottomContainer.addView(cellContainer,
                        innerViewParams);
                LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) mPromotedAppsBottomContainer
                        .getLayoutParams();
                mPromotedAppsBottomContainer.setLayoutParams(parentParams);
            }
        }
        // Also reached when the cells already existed, so an existing row is refilled with current
        // data.
        if (mPromotedAppsBottomContainer.getChildCount() != 0) {
            refreshBottomPromotedAppLayoutWithNewData();
        }
    }

    /**
     * For each bottom cell i, takes the i-th package ID from the lobby's bottom promotion list,
     * looks up its AppItem, makes the image clickable and loads the promotion image while the
     * progress view is shown. Cells with no matching entry, or whose AppItem is not found, keep
     * what they showed before. Returns at once if the cells or the lobby data do not exist yet.
     */
    private void refreshBottomPromotedAppLayoutWithNewData() {
        if (bottomPromoImages == null || bottomProgressBars == null
                || DataHolderSingletone.getHolder().getLobbyItems() == null) {
            return;
        }
        for (int i = 0; i < bottomPromoImages.size(); i++) {
            final PreLoadingProgressImageView progress = bottomProgressBars
                    .get(i);
            // Checked per cell so no image load or click listener is set up once the fragment is
            // detached, being removed or its activity is finishing.
            if (getActivity() == null || isDetached() || isRemoving()
                    || getActivity().isFinishing()) {
                continue;
            }
            ImageView appPromoImage = bottomPromoImages.get(i);
            appPromoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (DataHolderSingletone.getHolder().getLobbyItems()
                    .getBottomPromotedApps() != null
                    && DataHolderSingletone.getHolder().getLobbyItems()
                    .getBottomPromotedApps().size() > i) {
                AppItem appItem = DataHolderSingletone.getHolder()
                        .getAppItemByPackageId(
                                DataHolderSingletone.getHolder()
                                        .getLobbyItems()
                                        .getBottomPromotedApps().get(i));
                if (appItem != null) {
                    progress.showLoadingProgressAnimation();
                    // The package ID is stored on the view, and the click handler reads it from
                    // the clicked view rather than from the loop.
                    appPromoImage.setTag(appItem.getAppPackageID());
                    appPromoImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mFragmentListener.onItemClick((String) v.getTag());
                        }
                    });
                    // Falls back to the thumbnail when the item has no promotion image.
                    String image = appItem.getAppPromoImage();
                    if (image == null) {
                        image = appItem.getAppThumb();
                    }
                    // The callback hides this cell's progress view once its bitmap has loaded.
                    AdvancedLazyBitmapDownloader.loadImageFromUrl(
                            getActivity(), null, image, appPromoImage, GeneralAppDefenitions.APP_ITEM_IMAGE_VIEW_ANIMATION_DURATION,
                            new AdvancedLazyBitmapDownloader.IonImageViewBitmapLoaded() {

                                @Override
                                public void onLoaded() {
                                    progress.hideLoadingProgressAnimation();
                                }
                            }, true, null);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained, so a rotation creates it again and onCreateView recomputes
        // sizes and counts for the new orientation.
        setRetainInstance(false);
        AppLogger.printInfoLog("++++++  ON CREATE  (LobyViewFragment) +++++++++");
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the fragment goes away so no later tick touches its views.
        disableSwaperTimer();
        super.onDestroy();
        AppLogger.printInfoLog("++++++  ON DESTROY  (LobyViewFragment) +++++++++");
    }

    /**
     * A null listener is ignored and the previous one kept. If the scroll view has not been found
     * yet, the listener is only stored.
     */
    public void setCustomScrollViewListener(
            CustomScrollView.CustomScrollViewListener customScrollViewListener) {
        if (customScrollViewListener != null) {
            mCustomScrollViewListener = customScrollViewListener;

            if (mCustomScrollView != null) {
                mCustomScrollView
                        .setCustomScrollViewListener(mCustomScrollViewListener);
            }
        }
    }

    /**
     * Before the adapters or the bottom cells exist, the matching part does nothing; adapters are
     * notified only when all three exist.
     */
    public void refreshAdapters() {

        if (mPromotedAppsFragmentAdapter != null
                && mNewAppFragmentAdapter != null
                && mMostDownloadedAppsFragmentAdapter != null) {
            mPromotedAppsFragmentAdapter.notifyDataSetChanged();
            mNewAppFragmentAdapter.notifyDataSetChanged();
            mMostDownloadedAppsFragmentAdapter.notifyDataSetChanged();
        }

        if (mPromotedAppsBottomContainer != null
                && mPromotedAppsBottomContainer.getChildCount() != 0) {
            refreshBottomPromotedAppLayoutWithNewData();
        }
    }

    public void setOnAppItemClickListener(
            FragmentManipulationHelper.IAppItemClickListener onAppItemClickListener) {
        this.appItemClickListener = onAppItemClickListener;
    }

    // Stops the upper promo auto-swap on touch and keeps parents from intercepting the gesture
    private View.OnTouchListener mSuppressInterceptListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the first touch while swapping is allowed stops the timer; swapping stays off
            // until the next onCreateView starts it again.
            if (mPromotedAppsUpperPager != null && v == mPromotedAppsUpperPager
                    && allowSwappingUpperPromo) {
                disableSwaperTimer();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) v;
                        // On touch down, parents such as the scroll view are asked not to take
                        // over the gesture, so horizontal swipes reach the pager.
                        group.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the pager's own handling.
            return false;
        }

    };

    /**
     * this method allows other items refresh some action buttons
     *
     * @param pacakageId
     * @param item
     */
    public void addAppItemViewToLookupTable(String pacakageId, AppItemView item) {
        itemRefreshAccessLookup.put(pacakageId, item);
    }

    /**
     * Does nothing for package IDs that were never registered; for known IDs the button status
     * comes from the AppItem held by DataHolderSingletone.
     */
    public void updateLobbyAppItemView(String itemPackageId) {
        if (itemRefreshAccessLookup.containsKey(itemPackageId)) {
            AppItemView item = itemRefreshAccessLookup.get(itemPackageId);
            item.setActionButtonStaus(DataHolderSingletone.getHolder()
                    .getAppItemByPackageId(itemPackageId).getInnerAppStaus());
        }
    }

    /**
     * INVISIBLE rather than GONE, so the label rows keep their space and the layout does not
     * shift.
     */
    public void setAppLableVisiblity(boolean visible) {
        if (newAppsLableLayContainer != null && topAppsLableLayContainer != null) {
            if (visible) {
                newAppsLableLayContainer.setVisibility(View.VISIBLE);
                topAppsLableLayContainer.setVisibility(View.VISIBLE);
            } else {
                newAppsLableLayContainer.setVisibility(View.INVISIBLE);
                topAppsLableLayContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Any running timer is cancelled first so only one exists; a cancelled Timer cannot be reused,
     * so a new one is made. The first swap comes after 5000 ms and then every 5000 ms.
     */
    private void initAndStartPromotedSwaperTimer() {
        disableSwaperTimer();
        swapTimer = new Timer();
        timerTask = new SwapperTimerTask();
        swapTimer.scheduleAtFixedRate(timerTask, 5000, 5000);
        allowSwappingUpperPromo = true;
    }

    /**
     * Clears the flag and cancels both the task and the timer; on later calls the nulls make it do
     * nothing more.
     */
    private void disableSwaperTimer() {
        allowSwappingUpperPromo = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (swapTimer != null) {
            swapTimer.cancel();
            swapTimer.purge();
            swapTimer = null;
        }

    }

    /**
     * Runs on the Timer's background thread, so pager changes are posted to the activity's UI
     * thread.
     */
    class SwapperTimerTask extends TimerTask {
        @Override
        public void run() {
            // Swapping happens only while the fragment is added and visible. Ticks at other times
            // are skipped, but the timer keeps running. The activity is read once, as the
            // fragment may detach in between.
            final Activity activity = getActivity();
            if (LobbyViewFragment.this != null
                    && LobbyViewFragment.this.isAdded()
                    && LobbyViewFragment.this.isVisible() && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPromotedAppsUpperPager != null) {
                            // Example: with 4 pages the pager moves 0, 1, 2, 3 on successive
                            // ticks; on the tick at page 3 the timer is stopped, with no wrap back
                            // to page 0.
                            if (mPromotedAppsUpperPager.getCurrentItem() < mPromotedAppsUpperPager
                                    .getAdapter().getCount() - 1) {
                                mPromotedAppsUpperPager
                                        .setCurrentItem(
                                                mPromotedAppsUpperPager
                                                        .getCurrentItem() + 1,
                                                true);
                            } else {
                                disableSwaperTimer();
                            }
                        }
                    }
                });

            }
        }
    }
}
