/*
 * Stand-in for the outside android-spinnerwheel library (no registry serves it): a vertical wheel
 * showing one item, its text centred; while scrolling, the next item slides in from below (or
 * above). Its size is the widest item's text and one line, at the adapter's text size.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WheelVerticalView extends AbstractWheel {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelVerticalView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(1f, 0f, 1f, Color.argb(128, 0, 0, 0));
    }

    private void updateTextSize() {
        if (mViewAdapter != null) {
            mPaint.setTextSize(mViewAdapter.getTextSize());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateTextSize();
        float textWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = mViewAdapter.getItemText(i);
            if (text != null) {
                // Half an em per character is a floor, for when no font metrics are available.
                float floor = 0.5f * mPaint.getTextSize() * text.length();
                textWidth = Math.max(textWidth, Math.max(mPaint.measureText(text), floor));
            }
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = Math.max(fm.descent - fm.ascent, mPaint.getTextSize());
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(lineHeight) + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws at most two items as plain text in one paint: the shown item and, mid-scroll, the one
     * sliding in. The library's wheel instead lays out item views that its adapter supplies, and
     * it shows several visible items at once, not a single line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        updateTextSize();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float itemHeight = bottom - top;
        if (right <= left || itemHeight <= 0) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;

        float position = getShownPosition();
        int base = (int) Math.floor(position);
        float fraction = position - base;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        drawItem(canvas, base, centerX, centerY - fraction * itemHeight + baselineOffset);
        if (fraction > 0f) {
            drawItem(canvas, base + 1, centerX, centerY + (1f - fraction) * itemHeight + baselineOffset);
        }
        canvas.restore();
    }

    private void drawItem(Canvas canvas, int index, float x, float baseline) {
        String text = getItemTextAt(index);
        if (text != null) {
            canvas.drawText(text, x, baseline, mPaint);
        }
    }
}
