package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.Timer;
import java.util.TimerTask;

import dorlebex.library.code.utils.AppLogger;

/**
 * Horizontal scroll view that tells a listener when scrolling has happened and the finger has been
 * lifted.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private ScrollChangedListener mScrollChangedListener;
    private static final String TAG = "CustomHorizontalScrollView";
    private Timer mTimer;
    private int mLastAction = -1;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        mTimer = new Timer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // keep the last motion event's action to check whether the
        // user finished touching; the event itself is recycled after dispatch
        mLastAction = ev.getAction();
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Each scroll step restarts the 100 ms check, so the listener fires only after the
        // scrolling has gone quiet.
        checkAgain();

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Check every 100 milliseconds, by restarting the timer, whether the
     * last touch event was the user lifting the finger
     */
    public void checkAgain() {

        try {
            // A Timer cannot be reused after cancel, so a new one is created each time.
            mTimer.cancel();
            mTimer.purge();
        } catch (Exception ex) {
            AppLogger.printErrorLog(TAG, "Can't init timer: " + ex.getMessage());
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                // If the user lifted the finger then notify the listener on the UI thread
                // if not then check again in the next 100 Ms
                if (mLastAction == MotionEvent.ACTION_UP) {
                    if (mScrollChangedListener != null)
                        post(new Runnable() {

                            @Override
                            public void run() {
                                mScrollChangedListener.onScrolling();
                            }
                        });
                } else {
                    // Until ACTION_UP is seen, the check keeps rescheduling itself every 100 ms.
                    checkAgain();
                }
            }
        }, 100);
    }

    /**
     * Called once the user has released the scroll view after scrolling
     */
    public interface ScrollChangedListener {

        public void onScrolling();
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        mScrollChangedListener = scrollChangedListener;
    }

}
