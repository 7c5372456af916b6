/*
 * Shows a list of screenshots full-screen in a swipeable pager inside a dialog, opened at the
 * tapped index and closed by a tap on any image. openDialog gives the path list to a pager
 * adapter, which builds one ImageView per page and fills it through loadScreenshot. loadScreenshot
 * takes the bitmap from the shared memory cache, or downloads it using the path as a URL and then
 * caches it. One rotating loading view from the layout is shown during downloads and hidden when a
 * load ends.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorlebex.store.R;

import java.util.ArrayList;

import dorlebex.library.code.utils.BitmapCacheManager;
import dorlebex.library.serverconnect.BaseConnectionClient;

public class ScreenshotViewerDialog extends Dialog {
    // Immersive sticky, fullscreen, hidden navigation, low profile, stable layout
    private static final int IMMERSIVE_SYSTEM_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LOW_PROFILE;

    private Context mContext;
    private View mRootView;

    private ViewPager mScreenshotViewPager;
    private ScaleAnimation mScaleAnimation;
    /**
     * Read by the adapter by position; starts empty and is replaced by reference, not copied, in
     * openDialog.
     */
    private ArrayList<String> mScreenshotsPathArrayList;

    private RotateAnimation mRotateAnimation;
    private ImageView mLoadingImageView;

    /**
     * The context must be an Activity, because openDialog and closeDialog cast it to one.
     */
    public ScreenshotViewerDialog(Context context) {
        super(context, R.style.ScreenshotDialogTheme);

        setCancelable(true);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRootView = layoutInflater.inflate(R.layout.screenshot_viewer_dialog_layout, null, false);

        // Runs before setContentView, so views are looked up on mRootView rather than through the
        // dialog.
        initDialog();

        setContentView(mRootView);
    }

    private void initDialog() {
        // The window starts unfocusable; openDialog clears this flag only after show(), the
        // adapter and the animation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());

        mScreenshotsPathArrayList = new ArrayList<String>();
        mScreenshotViewPager = (ViewPager) mRootView.findViewById(R.id.ScreenshotViewPager);
        mScreenshotViewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // IMMERSIVE_SYSTEM_UI_FLAGS includes the sticky immersive flag, which exists only from
        // KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mScreenshotViewPager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange( int visibility ) {
                    // Re-applies the full flag set on every visibility change, so the bars are
                    // hidden again whenever the system shows them.
                    mScreenshotViewPager.setSystemUiVisibility(IMMERSIVE_SYSTEM_UI_FLAGS);
                }
            } );
            mScreenshotViewPager.setSystemUiVisibility(IMMERSIVE_SYSTEM_UI_FLAGS);
        }

        // Grows the pager from nothing to full size about its own centre; fill-after keeps it at
        // full size once the 300 ms run ends.
        mScaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setFillAfter(true);
        mScaleAnimation.setInterpolator(new AccelerateInterpolator());
        mScaleAnimation.setDuration(300);

        mLoadingImageView = (ImageView) mRootView.findViewById(R.id.LoadingImageView);
        // The cast requires the animation resource to load as a RotateAnimation.
        mRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.progress_loading_dialog_rotate_animation);
    }

    public void openDialog(ArrayList<String> screenshotsPathArrayList, int clickedScreenshotIndex) {
        // Does nothing if the dialog is already showing or the activity is finishing, so a second
        // call while open keeps the current list and page.
        if (!isShowing() && !((Activity) mContext).isFinishing()) {

            show();

            mScreenshotsPathArrayList = screenshotsPathArrayList;
            // A new adapter is set each time, so pages are rebuilt from the new list.
            ScreenshotPagerAdapter adapter = new ScreenshotPagerAdapter();
            mScreenshotViewPager.setAdapter(adapter);
            mScreenshotViewPager.setCurrentItem(clickedScreenshotIndex);
            mScreenshotViewPager.startAnimation(mScaleAnimation);
            // Focus is restored only now, after the window is shown and the immersive flags are
            // set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void closeDialog() {
        // Clearing the scale animation first stops any part of the opening animation that is still
        // running.
        if (isShowing() && !((Activity) mContext).isFinishing()) {
            mScreenshotViewPager.clearAnimation();
            dismiss();
        }
    }

    private class ScreenshotPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages instead of an exception.
            int result = 0;
            if (mScreenshotsPathArrayList != null) {
                result = mScreenshotsPathArrayList.size();
            }
            return result;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView, filled asynchronously; the view is added at once
            // and shows nothing until the bitmap arrives.
            String imagePath = mScreenshotsPathArrayList.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });
            loadScreenshot(imageView, imagePath);
            ((ViewPager) container).addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * The path is used both as the download URL and as the memory-cache key.
     */
    private void loadScreenshot(final ImageView imageView, String imageURL) {
        AsyncTask<String, Void, Bitmap> loadScreenshotImageAsyncTask = new AsyncTask<String, Void, Bitmap>() {
            // Per-task state: set in doInBackground, so each task instance keeps its own values.
            boolean mIsLoadFromCache = false;
            String mBitmapKey;

            @Override
            protected Bitmap doInBackground(String... params) {
                Thread.currentThread().setName("loadScreenshotImageAsyncTask");

                Bitmap bitmap = BitmapCacheManager.getBitmapCacheManagerInstance(mContext).getBitmapFromMemoryCache(params[0]);

                if (bitmap != null) {
                    mIsLoadFromCache = true;
                } else {

                    // doInBackground runs on a worker thread, so the spinner is started by posting
                    // to the view's UI thread; this happens only on a cache miss.
                    mLoadingImageView.post(new Runnable() {

                        @Override
                        public void run() {
                            mLoadingImageView.setVisibility(View.VISIBLE);
                            mLoadingImageView.startAnimation(mRotateAnimation);
                        }
                    });

                    // A failed download returns null here; the null is neither cached nor shown.
                    bitmap = BaseConnectionClient.loadImageFromUrl(params[0]);
                    mBitmapKey = params[0];
                }

                // Only freshly downloaded bitmaps are stored, so a cache hit is not written back.
                if (!mIsLoadFromCache && bitmap != null && mBitmapKey != null) {
                    BitmapCacheManager.getBitmapCacheManagerInstance(mContext).putBitmapToMemoryCache(mBitmapKey, bitmap);
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Runs on the UI thread and hides the spinner after every load, including cache
                // hits where it was never shown.
                mLoadingImageView.clearAnimation();
                mLoadingImageView.setVisibility(View.INVISIBLE);
                if (result != null) {
                    imageView.setImageBitmap(result);
                }
            }

        };

        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
        // several pages load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadScreenshotImageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageURL);
        } else {
            loadScreenshotImageAsyncTask.execute(imageURL);
        }
    }
}
