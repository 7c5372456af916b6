package com.dorlebex.market.ui.custom_views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlebex.market.lib.datastruct.AppsCategoryItem;
import com.dorlebex.store.R;

import java.util.ArrayList;

import dorlebex.library.code.utils.AdvancedLazyBitmapDownloader;
import dorlebex.library.code.utils.DorlebexAnimationUtils;

/**
 * Drawer with a horizontally scrolling row of category tiles and left and right arrow buttons.
 */
public class DrawerContentView extends RelativeLayout {

    private CustomHorizontalScrollView mHorizontalScrollView;
    private Context mContext;
    private LinearLayout mCategoriesContainerLinearLayout;
    private int mItemHeight;
    private DrawerContentViewClickListener mDrawerContentViewClickListener;
    private ArrayList<AppsCategoryItem> mContent;

    public DrawerContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public DrawerContentView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * Inflate the drawer layout and initialize its views
     * 
     * @param context
     */
    public void initView(Context context) {

        // Inflating must happen first, since both init methods look up views from this layout.
        LayoutInflater.from(context).inflate(R.layout.drawer_content_layout, this);
        initHorizontalScrollView();
        initButtons();
    }

    /**
     * Init the custom horizontal scroll view, add a listener on get item height after views draws, and set scroll changed listener
     */
    private void initHorizontalScrollView() {

        mHorizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.DrawerCategoriesHorizontalScrollView);
        // Get the initial categories item height after the visual elements added to view tree
        mHorizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Remove the listener after first draw
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mHorizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mHorizontalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Read once on the first layout pass, because before that the height is 0.
                mItemHeight = mHorizontalScrollView.getHeight(); // height is ready
            }
        });

        // Add a listener which is called when scrolling changes
        mHorizontalScrollView.setScrollChangedListener(new CustomHorizontalScrollView.ScrollChangedListener() {

            @Override
            public void onScrolling() {

                // When scrolling finished and views stop positioning
                // Call the ImageLoader loadImage API to load images which are
                // visible for user

                if (mCategoriesContainerLinearLayout != null && mCategoriesContainerLinearLayout.getChildCount() > 0) {
                    // The hit rect is taken once and reused; getLocalVisibleRect then tells
                    // whether each tile is at least partly on screen.
                    Rect scrollBounds = new Rect();
                    mHorizontalScrollView.getHitRect(scrollBounds);
                    for (int chiledIndex = 0; chiledIndex < mCategoriesContainerLinearLayout.getChildCount(); chiledIndex++) {

                        View child = mCategoriesContainerLinearLayout.getChildAt(chiledIndex);
                        // If view IS NOT visible thumbnail image by the scrollViewVisibleRect
                        // then don't load it
                        // Else load the image by the scrollViewVisibleRect
                        if (child.getLocalVisibleRect(scrollBounds)) {
                            // Get the images URLs which are visible and load them
                            ImageView imageView = ((CategoryItemView) child).getImageView();
                            // Child index and mContent index must match, which holds only while
                            // the container's children are exactly the tiles added by setContent
                            // in order.
                            loadImage(imageView, mContent.get(chiledIndex));
                        }
                    }
                }
            }
        });
    }

    /**
     * Add the categories tile items to view and post load images
     * 
     * @param context
     * @param content
     */
    public void setContent(Context context, ArrayList<AppsCategoryItem> content) {

        mContent = content;
        // Tiles are added without removing earlier ones, so calling this twice appends a second
        // set of tiles and breaks the index match with mContent.
        mCategoriesContainerLinearLayout = (LinearLayout) findViewById(R.id.HorizontalScrollContainerLinearLayout);
        if (mContent != null) {
            int index = -1;

            for (final AppsCategoryItem appsCategoryItem : content) {
                index++;
                CategoryItemView nextItem = new CategoryItemView(context);
                nextItem.setTag(appsCategoryItem.getCategoryID());
                nextItem.setLable(appsCategoryItem.getCategoryName());
                nextItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DorlebexAnimationUtils.createAndSatartScaleBounceAnimation(v);

                        if (mDrawerContentViewClickListener != null)
                            mDrawerContentViewClickListener.onCategoryClick(appsCategoryItem);
                    }
                });

                mCategoriesContainerLinearLayout.addView(nextItem);

                // Images for all tiles start loading here; the scroll listener loads the visible
                // ones again after scrolling stops.
                loadImage(nextItem.getImageView(), mContent.get(index));
            }
        }
    }

    public ArrayList<AppsCategoryItem> getCategoriesContent() {

        return mContent;
    }

    /**
     * Load the image from URL on the UI Thread
     * 
     * @param imageView
     * @param data
     */
    private void loadImage(final ImageView imageView, final AppsCategoryItem data) {

        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AdvancedLazyBitmapDownloader.loadImageFromUrl(mContext, null, data.getThumbURL(), imageView,
                        0,
                        false, null);
            }
        });
    }

    // Set the horizontal drawer components the padding according to the required
    // layout design
    private void setContainerPadding(int top, int left, int right,
            int botton) {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.HorizontalScrollContainerLinearLayout);
        if (linearLayout != null) {

            // Padding is TILE item padding
            if (mContent != null) {
                // Each tile gets its own left padding so the gap repeats between tiles; the
                // container keeps only the top, right and bottom padding.
                for (int chiledIndex = 0; chiledIndex < linearLayout
                        .getChildCount(); chiledIndex++) {
                    // Add left padding to each item separately
                    linearLayout.getChildAt(chiledIndex).setPadding(left, 0, 0,
                            0);
                }
                // Set the remaining padding to the container
                linearLayout.setPadding(0, top, right, botton);
            } else {
                // With no tiles yet, all padding goes to the container.
                linearLayout.setPadding(left, top, right, botton);
            }
        }
    }

    /**
     * Init left and right side navigation buttons of the drawer layout (UI only)
     */
    private void initButtons() {

        View leftButton = findViewById(R.id.DrawerLeftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHorizontalScrollView != null)
                    mHorizontalScrollView.arrowScroll(FOCUS_LEFT);

                if (mDrawerContentViewClickListener != null)
                    mDrawerContentViewClickListener.onLeftButtonClick();
            }
        });

        View rightButton = findViewById(R.id.DrawerRightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHorizontalScrollView != null)
                    mHorizontalScrollView.arrowScroll(FOCUS_RIGHT);

                if (mDrawerContentViewClickListener != null)
                    mDrawerContentViewClickListener.onRightButtonClick();
            }
        });
    }

    public interface DrawerContentViewClickListener {

        void onCategoryClick(AppsCategoryItem appsCategoryItem);

        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public void setHandleClickListener(DrawerContentViewClickListener clickListener) {

        mDrawerContentViewClickListener = clickListener;
    }

}
