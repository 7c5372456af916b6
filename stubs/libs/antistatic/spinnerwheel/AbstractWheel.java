/*
 * Stand-in for the outside android-spinnerwheel library (no registry serves it): a wheel holding
 * a current item of its adapter. Setting the item takes effect at once for getCurrentItem(); when
 * animated, the shown position scrolls to it with a short ValueAnimator. Subclasses draw.
 */
package antistatic.spinnerwheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Interpolator;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

public abstract class AbstractWheel extends View {

    private static final long SCROLL_DURATION_MS = 400;

    protected NumericWheelAdapter mViewAdapter;
    protected boolean mCyclic;

    private int mCurrentItem;
    private Interpolator mInterpolator;
    /** Shown position in items; fractional while scrolling, may leave 0..count-1 then. */
    private float mPosition;
    private ValueAnimator mScroller;

    public AbstractWheel(Context context) {
        super(context);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        mViewAdapter = adapter;
        stopScrolling();
        int count = getItemsCount();
        if (count > 0 && (mCurrentItem < 0 || mCurrentItem >= count)) {
            mCurrentItem = 0;
        }
        mPosition = mCurrentItem;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Index outside the adapter's range: wrapped when cyclic, ignored otherwise. Animated scrolls
     * go the short way round on a cyclic wheel.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count > 0 && (index < 0 || index >= count)) {
            if (!mCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        int old = mCurrentItem;
        mCurrentItem = index;

        // Animators need a Looper thread; elsewhere the wheel just jumps.
        if (!animated || count == 0 || old == index || Looper.myLooper() == null) {
            stopScrolling();
            mPosition = index;
            invalidate();
            return;
        }

        float from = mPosition;
        float delta = index - from;
        if (mCyclic) {
            delta = delta % count;
            if (delta > count / 2f) {
                delta -= count;
            } else if (delta < -count / 2f) {
                delta += count;
            }
        }
        stopScrolling();
        final int target = index;
        mScroller = ValueAnimator.ofFloat(from, from + delta);
        mScroller.setDuration(SCROLL_DURATION_MS);
        if (mInterpolator != null) {
            mScroller.setInterpolator(mInterpolator);
        }
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (Float) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    mPosition = target;
                }
                invalidate();
            }
        });
        mScroller.start();
    }

    private void stopScrolling() {
        if (mScroller != null) {
            ValueAnimator scroller = mScroller;
            mScroller = null;
            scroller.removeAllUpdateListeners();
            scroller.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        mPosition = mCurrentItem;
        super.onDetachedFromWindow();
    }

    protected int getItemsCount() {
        return mViewAdapter != null ? mViewAdapter.getItemsCount() : 0;
    }

    /** The position currently shown, in items. */
    protected float getShownPosition() {
        return mPosition;
    }

    /** Text of the item at index (wrapped when cyclic), or null if there is none. */
    protected String getItemTextAt(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (mCyclic) {
            index = ((index % count) + count) % count;
        }
        return mViewAdapter.getItemText(index);
    }
}
