package com.dorlebex.market.ui.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.store.R;

/**
 * 
 * @category: CUSTOM VIEWS
 * 
 *            Custom view based on RelativeLayout widget. This custom view is
 *            used as a list item showing an app's logo, title and an action
 *            button
 * 
 */
@SuppressLint("NewApi")
public class MyAppsItemView extends RelativeLayout {

    private Context mContext;

    private RelativeLayout mActionButtonContainer;

    public MyAppsItemView(Context context) {
        super(context);
        mContext = context;

        initView(context);
    }

    public MyAppsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated children directly to this view; every findViewById below depends
        // on this having run first.
        LayoutInflater.from(context).inflate(R.layout.my_apps_item_layout, this);

        // The container is looked up once and cached because fixItemSize needs it before and after
        // layout.
        mActionButtonContainer = (RelativeLayout) findViewById(R.id.ActionButtonContainer);
    }

    /**
     * Specifies an apps name
     * 
     * @param appName
     */
    public void setAppName(String appName) {
        ((TextView) findViewById(R.id.AppNameTextView)).setText(appName);
    }

    /**
     * Provides the app thumb ImageView to display the specified logo for the
     * app
     * 
     * @return
     */
    public ImageView getAppThumbImageView() {
        return (ImageView) findViewById(R.id.AppThumbImageView);
    }

    /**
     * Specifies the action lable text to be shown on top of the actio button
     * 
     * @param appStatus
     *            the application status
     */
    public void setActionLable(AppItem.APP_STATUS appStatus) {
        TextView actionLable = (TextView) findViewById(R.id.ActionLableTextView);
        // Any status not listed here leaves the previous label text untouched, so a recycled item
        // can keep a stale label.
        switch (appStatus) {
        case BUY:
            actionLable.setText(mContext.getString(R.string.AppDetailsActionButtonJustBuy));
            break;
        case UPGRADE:
            actionLable.setText(mContext.getString(R.string.AppDetailsActionButtonUpgrade));
            break;
        case OPEN_AND_PLAY:
            actionLable.setText(mContext.getString(R.string.AppDetailsActionButtonPlay));
            break;
        case DOWNLOAD:
            actionLable.setText(mContext.getString(R.string.AppDetailsActionButtonDownload));
            break;

        default:
            break;
        }

    }

    /**
     * Provides the action button image view.
     * 
     * @return
     */
    public ImageView getActionButtonImageView() {
        return (ImageView) findViewById(R.id.ActionButtonImageView);
    }

    /**
     * Method that provides a resource id of an image to be displayed in case a
     * specific application status
     * 
     * @param appStatus
     * @return resource ID of an icon to be disaplyed on action button in case
     *         of specified app status
     */
    public int getAppStatusResourceID(AppItem.APP_STATUS appStatus) {
        // Stays -1 for statuses without an icon; callers must check for -1 before passing it as a
        // resource ID.
        int result = -1;
        switch (appStatus) {
        case BUY:
            result = R.drawable.coin_for_green_btn;
            break;
        // These three statuses share one icon on purpose, since the switch falls through to the
        // same assignment.
        case FREE_DOWNLOAD:
        case DOWNLOADING:
        case DOWNLOAD:
            result = R.drawable.store_download_icon_big;
            break;
        case UPGRADE:
            result = R.drawable.green_search_icon;
            break;
        case OPEN_AND_PLAY:
            result = R.drawable.play_icon_big;
            break;
        }

        return result;
    }

    /**
     * Method to resize the thumb image to the given size in both width and
     * height
     * 
     */
    private void fixAppThumb(int size) {
        ImageView appThumb = (ImageView) findViewById(R.id.AppThumbImageView);
        // The cast assumes the thumb sits directly inside a RelativeLayout in the inflated layout;
        // another parent type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) appThumb.getLayoutParams();

        params.width = size;
        params.height = size;

        appThumb.setLayoutParams(params);
    }

    /**
     * Method to resize linear layout of action button according to the height
     * of the item. widthis just derived from 1.5 times the height of the linear
     * layout
     * 
     * @param container
     */
    private void fixActionButtonContainer(View container) {
        // Height is only valid after layout; called before that it is 0 and the width becomes 0.
        int containerHeight = container.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

        // Width follows height at a 3:2 ratio, for example a height of 80 pixels gives a width of
        // 120.
        params.width = (int) (containerHeight * 1.5);

        container.setLayoutParams(params);
    }

    /**
     * Method to be called once in order to specifies a proper size to the item
     * according to the height of the item
     */
    public void fixItemSize() {
        // The width is set in a pre-draw listener because the height is only known once layout has
        // finished.
        mActionButtonContainer.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        fixActionButtonContainer(mActionButtonContainer);
                        // The listener removes itself after one pass, so the resize runs only
                        // once; calling this again adds a new one-shot listener.
                        mActionButtonContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets the current frame draw, and the new layout params
                        // trigger another layout pass.
                        return true;
                    }
                });
    }

    /**
     * Specify a listener to be operated upon clicks of user on the action
     * button.
     * 
     * @param onClickListener
     */
    public void setActionClickListener(final OnClickListener onClickListener) {

        // The touch listener covers the whole item, not just the action button, and it replaces
        // any touch listener set before.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Dimming the item on press gives touch feedback, since the touch listener
                    // consumes the event before any click handling.
                    setImageViewAlpha(MyAppsItemView.this, 0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The click fires on ACTION_UP even if the finger has moved outside the item,
                    // because position is not checked.
                    setImageViewAlpha(MyAppsItemView.this, 1.0f);

                    if (onClickListener != null)
                        onClickListener.onClick(MyAppsItemView.this);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture restores full opacity without firing the click.
                    setImageViewAlpha(MyAppsItemView.this, 1.0f);
                }

                // Consuming every event is needed to receive the later UP and CANCEL events for
                // the gesture.
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setImageViewAlpha(View view, float alpha) {

        // setAlpha exists only from Honeycomb on, so older versions fake the alpha with an
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(alpha);
        } else {
            // A zero-length animation with fill-after keeps the view at the given alpha after it
            // ends.
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }
}
