/*
 * Stand-in for the outside android-spinnerwheel library (no registry serves it): the items of a
 * wheel are the whole numbers min..max, shown at a text size in pixels.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.util.TypedValue;

public class NumericWheelAdapter {

    private static final int DEFAULT_TEXT_SIZE_SP = 24;

    private final int mMin;
    private final int mMax;
    private int mTextSize;

    public NumericWheelAdapter(Context context, int min, int max) {
        mMin = min;
        mMax = max;
        mTextSize = context == null ? DEFAULT_TEXT_SIZE_SP : Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics()));
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getItemsCount() {
        return Math.max(0, mMax - mMin + 1);
    }

    /** Text of the item at this index (0 is min), or null outside the range. */
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(mMin + index);
    }
}
