package com.dorlebex.market.ui.custom_views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.lib.utils.ImageDataContainer;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader.ImageViewManipulator;
import dorlebex.library.code.utils.GeneralUtils;

/**
 * Top bar with back, my apps, search and balance buttons that report clicks through
 * TopBarViewClickListener.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TopBarView extends RelativeLayout {

    private ImageView backToLobbyButton;

    private LinearLayout balanceButton;

    private LinearLayout myAppsButton;

    private LinearLayout searchButton;
    private LinearLayout mTopBarIconContainer;

    private int mTopBarIconHeight;
    private int mTopBarIconWidth;

    private TextView labletitleView;

    private Context mContext;

    private ImageDataContainer imageDataContainer;

    /**
     * Holds the last balance passed to updateBalanceView; it stays empty until that is called.
     */
    private String kidBalance = "";
    private CoinsBalanceView mCoinsBalanceView;

    public TopBarView(Context context) {
        super(context);
        initView(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.top_bar_layout, this);

        // The cast requires the view to be created with an Activity context, otherwise
        // construction throws. On screens of 6 inches or less, the button titles are hidden.
        if (GeneralUtils.getDeviceScreenSizeInInches((Activity) mContext) <= 6) {
            findViewById(R.id.topBarMyAppsButton_Title).setVisibility(View.GONE);
            findViewById(R.id.topBarSerchButton_Title).setVisibility(View.GONE);
        }

        balanceButton = (LinearLayout) findViewById(R.id.balanceHolderLay);
        myAppsButton = (LinearLayout) findViewById(R.id.myAppsHolderLay);
        searchButton = (LinearLayout) findViewById(R.id.serachHolderLay);
        mTopBarIconContainer = (LinearLayout) findViewById(R.id.backHolderLay);
        labletitleView = (TextView) findViewById(R.id.TopBarLable);
        backToLobbyButton = (ImageView) findViewById(R.id.backToLobbyImageButton);
        mCoinsBalanceView = (CoinsBalanceView) findViewById(R.id.balanceButtonLay);

        // Unlike MyAppsItemView, these buttons do not handle ACTION_CANCEL, so a cancelled press
        // leaves them dimmed at 0.7.
        mTopBarIconContainer.setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setImageViewAlpha(mTopBarIconContainer, 0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setImageViewAlpha(mTopBarIconContainer, 1.0f);

                    if (mTopBarViewClickListener != null)
                        mTopBarViewClickListener.onBackIconClick();
                }

                return true;
            }
        });

        // The icon size is known only after the first layout, and it is captured so that
        // URL-loaded icons can later be sized to match.
        backToLobbyButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {

                // The correctly spelled remove method exists only from Jelly Bean on, so older
                // versions use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backToLobbyButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    backToLobbyButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Until this runs, both sizes are 0, and an icon loaded from a URL before then
                // would be sized to 0 by 0.
                mTopBarIconHeight = backToLobbyButton.getHeight();
                mTopBarIconWidth = backToLobbyButton.getWidth();

                // The saved top bar state is restored only after the size is known, so a restored
                // URL icon gets correct dimensions.
                if (getContext() instanceof MarketLauncherActivity) {
                    ((MarketLauncherActivity) getContext()).restoreTopBarSaveState();
                }

            }
        });

        myAppsButton.setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setImageViewAlpha(myAppsButton, 0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setImageViewAlpha(myAppsButton, 1.0f);

                    if (mTopBarViewClickListener != null)
                        mTopBarViewClickListener.onMyAppsClick();
                }

                return true;
            }
        });

        searchButton.setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setImageViewAlpha(searchButton, 0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setImageViewAlpha(searchButton, 1.0f);

                    if (mTopBarViewClickListener != null)
                        mTopBarViewClickListener.onSearchClick();
                }

                return true;
            }
        });

        balanceButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setImageViewAlpha(balanceButton, 0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setImageViewAlpha(balanceButton, 1.0f);

                    if (mTopBarViewClickListener != null)
                        mTopBarViewClickListener.onBalanceClick();
                }

                return true;
            }
        });
    }

    /**
     * Top bar view interface specifies several possible click actions such as
     * my apps button, search button, balance button and back icon on top left
     * corner
     * 
     */
    public interface TopBarViewClickListener {
        public void onMyAppsClick();

        public void onSearchClick();

        public void onBalanceClick();

        public void onBackIconClick();
    }

    private TopBarViewClickListener mTopBarViewClickListener;

    public void setTopBarViewClickListener(TopBarViewClickListener topBarViewClickListener) {
        this.mTopBarViewClickListener = topBarViewClickListener;
    }

    public void updateBalanceView(String balance, String activeKidID, boolean isNeedToAnimate) {
        mCoinsBalanceView.setBalance(balance, activeKidID, isNeedToAnimate);

        // The value is stored even if it is null, so getCurrentKidBalance can return null.
        this.kidBalance = balance;
    }

    /**
     * Returns the current balance view representation
     * 
     * @return
     */
    public String getCurrentKidBalance() {
        return kidBalance;
    }

    /**
     * Show or hide back button icon (on the left) according to a given flag
     * 
     * @param isVisible
     *            sets whether to display icon or not
     */
    public void setBackButtonIconVisible(boolean isVisible) {

        if (isVisible)
            findViewById(R.id.BackButoonImageView).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.BackButoonImageView).setVisibility(View.GONE);
    }

    /**
     * Sets a lable text for the center of the screen in top bar
     * 
     * @param lable
     */
    public void setTopBarLable(String lable) {
        labletitleView.setText(lable);
    }

    /**
     * Returns a lable text from the center of the top bar
     * 
     * @return
     */
    public String getTopBarLable() {
        return labletitleView.getText().toString();
    }

    /**
     * Specifies an icon to be displayed in the top left corner of the screen
     * also replacing the store icon with it
     * 
     * @param imageURL
     *            the URL of the image to be set in the top bar
     */
    public void setTopBarIcon(String imageURL) {

        // The container records the last icon source so it can be saved and restored with
        // setTopBarViewImageData.
        imageDataContainer = new ImageDataContainer();
        imageDataContainer.imagUrl = imageURL;

        loadTopBarIconFromURL(backToLobbyButton, imageURL);
    }

    /**
     * Specifies an icon to be displayed in the top left corner of the screen
     * also replacing the store logo icon with it
     * 
     * @param resourceID
     *            resource integer id of an icon to be displayed
     */
    public void setTopBarIcon(int resourceID) {

        imageDataContainer = new ImageDataContainer();
        imageDataContainer.imgRes = resourceID;

        loadTopBarIconFromResource(backToLobbyButton, resourceID);
    }

    public ImageDataContainer getTopBarViewImageData() {
        return imageDataContainer;
    }

    public void setTopBarViewImageData(ImageDataContainer imgData) {

        if (imgData != null) {

            // A resource ID of -1 marks the URL as the source, so a container with both set uses
            // the resource.
            if (imgData.imgRes != -1) {
                setTopBarIcon(imgData.imgRes);
            } else if (imgData.imagUrl != null) {
                setTopBarIcon(imgData.imagUrl);
            }
        }
    }

    /**
     * Reset the lable and top bar logo to default ones
     */
    public void resetToStoreLogoAndLable() {

        // Set store logo to top bar of the app, and as the icon a later save returns
        setTopBarIcon(R.drawable.store_logo);

        // Set store lable to top bar of the app
        TextView topBarLableTextView = (TextView) findViewById(R.id.TopBarLable);
        topBarLableTextView.setText(getResources().getString(R.string.top_bar_title));

        setBackButtonIconVisible(true);
    }

    /**
     * Sets a proper image of an icon for the top bar view specified by resource
     * ID
     * 
     * @param imageView
     *            the imageView to display the images in
     * @param resourceID
     *            the resource ID holding the image to be set as the top bar
     *            icon
     */
    private void loadTopBarIconFromResource(ImageView imageView, int resourceID) {
        imageView.setImageResource(resourceID);
    }

    /**
     * Sets a proper image of an icon for the top bar icon asynchronically
     * 
     * @param imageView
     *            the imageView to display the images in
     * @param imageURL
     *            the image URL of the wanted image to be displayed
     */
    private void loadTopBarIconFromURL(ImageView imageView, String imageURL) {

        ArrayList<ImageViewManipulator> methodsArrayList = new ArrayList<AdvancedLazyBitmapDownloader.ImageViewManipulator>();

        // new method scaleImageView
        ImageViewManipulator scaleImageView = new ImageViewManipulator() {

            @Override
            public ImageView onManipulateImageView(Bitmap sourceBitmap, ImageView imageViewToManipulate) {
                // The cast assumes the icon's parent is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewToManipulate.getLayoutParams();

                // The downloaded icon is forced to the original icon's measured size, whatever the
                // bitmap's own size.
                layoutParams.height = mTopBarIconHeight;
                layoutParams.width = mTopBarIconWidth;

                imageViewToManipulate.setLayoutParams(layoutParams);

                return imageViewToManipulate;
            }
        };

        methodsArrayList.add(scaleImageView);

        // The 250 and true arguments are passed straight to the downloader; the manipulator list
        // is applied to the image view once the bitmap loads.
        AdvancedLazyBitmapDownloader.loadImageFromUrl(mContext, null, imageURL, imageView, 250, true, methodsArrayList);
    }

    @SuppressWarnings("deprecation")
    private void setImageViewAlpha(View view, float alpha) {

        // This is the same version split as in MyAppsItemView: a real alpha on Honeycomb and
        // later, and a zero-length fill-after animation before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }
}
