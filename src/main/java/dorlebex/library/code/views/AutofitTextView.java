/*
 * Each change of text, width or requested size runs refitText. It starts a copy of the view's
 * paint at the stored maximum and lowers it one pixel at a time until the measured text fits the
 * width inside the compound padding, or until it reaches the 8sp floor. Only then is the result
 * applied to the view.
 */
package dorlebex.library.code.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size until the text fits its width on one line. The size set
 * through setTextSize is the largest one used.
 */
public class AutofitTextView extends TextView {

	/**
	 * The floor is in sp, so it is turned into pixels for the current display on every refit.
	 */
	private static final float MIN_TEXT_SIZE_SP = 8;

	/**
	 * In pixels, because getTextSize reports pixels whatever unit the size was set in.
	 */
	private float mMaxTextSize;

	public AutofitTextView(Context context) {
		super(context);
		mMaxTextSize = getTextSize();
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// The size is read back after super, so the maximum is in pixels even when the caller
		// passed sp or dp.
		mMaxTextSize = getTextSize();
		refitText(getText(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width matters to the fit, so a height-only change skips the refit.
		if (w != oldw) {
			refitText(getText(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(text, getWidth());
	}

	private void refitText(CharSequence text, int width) {
		// Also called from the TextView constructor, before mMaxTextSize is set.
		final int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Before layout the width is 0, so nothing happens here; onSizeChanged does the fit once a
		// width is known.
		if (mMaxTextSize <= 0 || availableWidth <= 0 || text == null) {
			return;
		}

		final float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
		final String value = text.toString();
		// The size is tried on a copy so the view's own paint changes only when a size is applied.
		final TextPaint paint = new TextPaint(getPaint());
		float size = mMaxTextSize;
		paint.setTextSize(size);
		// With a floor of 16px, a trial size of 16.5 steps to 16, not 15.5, because Math.max holds
		// it at the floor.
		while (size > minTextSize && paint.measureText(value) > availableWidth) {
			size = Math.max(minTextSize, size - 1);
			paint.setTextSize(size);
		}

		if (size != getTextSize()) {
			// This calls super and not the override, which would overwrite mMaxTextSize with the
			// shrunken size and lose the upper bound.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
