package com.dorlebex.market.lib.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that tells a listener, on the UI thread, when the user's scroll has ended: the
 * finger is up and the scroll position (including any fling) has stopped changing.
 */
public class CustomScrollView extends ScrollView {

	/** How long the position must stay unchanged to count as settled. */
	private static final int SETTLE_CHECK_DELAY_MS = 100;

	private CustomScrollViewListener mCustomScrollViewListener;

	/** True while a finger is down. */
	private boolean mTouching;

	/** True once the view has scrolled during the current (or still settling) gesture. */
	private boolean mScrolled;

	/** True while a settle check is posted. */
	private boolean mSettling;

	private int mLastScrollY;

	private final Runnable mSettleCheck = new Runnable() {

		@Override
		public void run() {
			// Nothing ends while a finger is down; the next UP posts a fresh check.
			if (mTouching) {
				return;
			}
			mSettling = false;
			int scrollY = getScrollY();
			// Still moving, as in a fling: two reads 100 ms apart must agree before the scroll
			// ends.
			if (scrollY != mLastScrollY) {
				mLastScrollY = scrollY;
				mSettling = true;
				postDelayed(this, SETTLE_CHECK_DELAY_MS);
			} else if (mScrolled) {
				// Cleared before notifying, so one gesture reports its end once.
				mScrolled = false;
				if (mCustomScrollViewListener != null) {
					mCustomScrollViewListener.onEndScroll();
				}
			}
		}
	};

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCustomScrollViewListener(CustomScrollViewListener listener) {
		mCustomScrollViewListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event of a gesture passes here, whether or not a child takes it.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Scrolls done by code before this gesture don't count; a fling the finger stops does.
			if (!mSettling) {
				mScrolled = false;
			}
			mSettling = false;
			mTouching = true;
			removeCallbacks(mSettleCheck);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouching = false;
			mLastScrollY = getScrollY();
			// Removing first keeps at most one check queued.
			removeCallbacks(mSettleCheck);
			mSettling = true;
			postDelayed(mSettleCheck, SETTLE_CHECK_DELAY_MS);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls done by code set this too; the next DOWN clears it unless a check was still
		// pending.
		mScrolled = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// A check left queued would run after the view has left the window.
		removeCallbacks(mSettleCheck);
		mSettling = false;
		super.onDetachedFromWindow();
	}

	/**
	 * Called on the UI thread once a user scroll has ended and the position has settled.
	 */
	public interface CustomScrollViewListener {

		void onEndScroll();
	}
}
