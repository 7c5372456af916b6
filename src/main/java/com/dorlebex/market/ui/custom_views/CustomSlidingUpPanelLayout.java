package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorlebex.store.R;

/**
 * Layout with two children: the main content (child 0) and a panel (child 1) hanging from the top.
 * Collapsed, only the panel's bottom {@link #setPanelHeight(int) panelHeight} px show; expanded,
 * the whole panel slides down over the content. The user drags or taps the view with id
 * {@code R.id.Handle} inside the panel to open or close it; all other touches go to the children.
 * <p>
 * The content sits under the shown part of the collapsed panel, or under the whole layout when
 * {@link #setOverlayed(boolean) overlayed}. While the panel opens the content moves down by the
 * {@link #setParalaxOffset(int) paralax offset} times the open fraction, and the
 * {@link #setCoveredFadeColor(int) covered fade color} is drawn over it in the same proportion.
 */
public class CustomSlidingUpPanelLayout extends ViewGroup {

	/**
	 * Alpha 0x99 over black; the alpha is scaled by the open fraction, so half open draws 76 of
	 * 153.
	 */
	private static final int DEFAULT_FADE_COLOR = 0x99000000;

	private final ViewDragHelper mDragHelper;

	private final Paint mCoveredFadePaint = new Paint();

	private int mCoveredFadeColor = DEFAULT_FADE_COLOR;

	/** Height of the panel's bottom part shown while collapsed. */
	private int mPanelHeight;

	private int mParalaxOffset;

	private boolean mOverlayed;

	/** The state the panel is in or moving to. */
	private boolean mExpanded;

	/** 0 collapsed, 1 expanded. */
	private float mSlideOffset;

	/** How far the panel moves, and its top when collapsed (from the last layout). */
	private int mSlideRange;
	private int mCollapsedTop;

	/** Content top with the panel collapsed (from the last layout). */
	private int mContentTop;

	/**
	 * Set by the first layout and never cleared; until then slideTo only records the wanted
	 * position.
	 */
	private boolean mLaidOut;

	/** Touch state of the current gesture on the handle. */
	private boolean mHandleTouched;
	private boolean mTapped;
	private float mDownX;
	private float mDownY;

	public CustomSlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public CustomSlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
	}

	public boolean expandPane() {
		return slideTo(true);
	}

	public boolean collapsePane() {
		return slideTo(false);
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void setPanelHeight(int panelHeight) {
		mPanelHeight = panelHeight;
		requestLayout();
	}

	public void setParalaxOffset(int paralaxOffset) {
		mParalaxOffset = paralaxOffset;
		requestLayout();
	}

	public void setOverlayed(boolean overlayed) {
		mOverlayed = overlayed;
		requestLayout();
	}

	public void setCoveredFadeColor(int color) {
		mCoveredFadeColor = color;
		invalidate();
	}

	private View getContent() {
		// With a single child there is no panel, and the layout just places the content.
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private View getPanel() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/** Animates the panel open or closed; before the first layout it only sets the position. */
	private boolean slideTo(boolean expand) {
		boolean changed = mExpanded != expand;
		mExpanded = expand;
		View panel = getPanel();
		// Nothing to animate yet, so the offset is set and onLayout places the panel from it.
		if (!mLaidOut || panel == null || mSlideRange == 0) {
			mSlideOffset = expand ? 1f : 0f;
			requestLayout();
			return changed;
		}
		int top = mCollapsedTop + (expand ? mSlideRange : 0);
		// False when the panel is already at the target; then only the state change is reported.
		if (mDragHelper.smoothSlideViewTo(panel, panel.getLeft(), top)) {
			// computeScroll moves the panel one step per frame until it settles.
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return changed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Takes the spec sizes as they are, whatever the spec mode.
		setMeasuredDimension(width, height);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();

		View panel = getPanel();
		int shown = 0;
		if (panel != null && panel.getVisibility() != GONE) {
			LayoutParams lp = (LayoutParams) panel.getLayoutParams();
			int heightSpec;
			// A fixed height is exact, MATCH_PARENT fills the inner height less margins, and
			// WRAP_CONTENT is unbounded, so the panel may be taller than the layout.
			if (lp.height >= 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else if (lp.height == LayoutParams.MATCH_PARENT) {
				heightSpec = MeasureSpec.makeMeasureSpec(innerHeight - lp.topMargin - lp.bottomMargin,
						MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			panel.measure(childWidthSpec(innerWidth, lp), heightSpec);
			// Never more than the panel: a 300 px panel with panelHeight 80 shows 80 and slides
			// 220.
			shown = Math.min(mPanelHeight, panel.getMeasuredHeight());
		}

		View content = getContent();
		if (content != null && content != panel && content.getVisibility() != GONE) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			// Overlayed content takes the full inner height; otherwise it loses the shown part,
			// never going below 0.
			int available = Math.max(0, innerHeight - (mOverlayed ? 0 : shown));
			content.measure(childWidthSpec(innerWidth, lp),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY),
							lp.topMargin + lp.bottomMargin, lp.height));
		}
	}

	private static int childWidthSpec(int innerWidth, LayoutParams lp) {
		return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
				lp.leftMargin + lp.rightMargin, lp.width);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();

		View panel = getPanel();
		int shown = 0;
		if (panel != null && panel.getVisibility() != GONE) {
			LayoutParams lp = (LayoutParams) panel.getLayoutParams();
			int panelHeight = panel.getMeasuredHeight();
			shown = Math.min(mPanelHeight, panelHeight);
			int range = panelHeight - shown;
			// Negative for a tall panel: padding and margins 0, a 300 px panel and 80 shown give
			// -220, and 0 when expanded.
			int collapsedTop = top + lp.topMargin - range;
			// A size change during the animation: restart it towards the new end position.
			boolean restart = mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING
					&& (range != mSlideRange || collapsedTop != mCollapsedTop);
			if (restart) {
				float offset = mSlideOffset;
				// abort jumps the panel to its target and reports that position, which overwrites
				// the fraction; the saved value is put back.
				mDragHelper.abort();
				mSlideOffset = offset;
			}
			mSlideRange = range;
			mCollapsedTop = collapsedTop;
			// Placed from the fraction, so a resize keeps the panel as far open as before.
			int panelTop = collapsedTop + (int) (range * mSlideOffset);
			panel.layout(left + lp.leftMargin, panelTop, left + lp.leftMargin + panel.getMeasuredWidth(),
					panelTop + panelHeight);
			if (restart) {
				mDragHelper.smoothSlideViewTo(panel, panel.getLeft(), collapsedTop + (mExpanded ? range : 0));
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			// A range of 0 disables the handle and makes slideTo jump instead of animate.
			mSlideRange = 0;
		}

		View content = getContent();
		if (content != null && content != panel && content.getVisibility() != GONE) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			// Kept so drags can move the content without a new layout.
			mContentTop = top + lp.topMargin + (mOverlayed ? 0 : shown);
			// With a parallax offset of 100 and the panel half open, the content moves down 50.
			int contentTop = mContentTop + (int) (mParalaxOffset * mSlideOffset);
			content.layout(left + lp.leftMargin, contentTop, left + lp.leftMargin + content.getMeasuredWidth(),
					contentTop + content.getMeasuredHeight());
		}
		mLaidOut = true;
	}

	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		// Unsigned shift, so alpha 0x99 reads as 153, not as a negative number.
		int baseAlpha = mCoveredFadeColor >>> 24;
		if (child == getContent() && mSlideOffset > 0 && baseAlpha > 0) {
			int alpha = (int) (baseAlpha * mSlideOffset);
			// Keeps the color's RGB and scales only its alpha.
			mCoveredFadePaint.setColor(alpha << 24 | (mCoveredFadeColor & 0xffffff));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
					mCoveredFadePaint);
		}
		return result;
	}

	/** Whether (x, y), in this layout's coordinates, is on the handle of a panel that can move. */
	private boolean isHandleUnder(float x, float y) {
		View panel = getPanel();
		View handle = panel == null ? null : panel.findViewById(R.id.Handle);
		if (handle == null || mSlideRange == 0 || panel.getVisibility() != VISIBLE || handle.getVisibility() != VISIBLE) {
			return false;
		}
		int left = 0;
		int top = 0;
		View view = handle;
		// Adds each view's position up to this layout, less the scroll of the parents in between.
		while (view != this) {
			left += view.getLeft();
			top += view.getTop();
			ViewParent parent = view.getParent();
			// Off this layout's tree, so the handle cannot be under the touch.
			if (!(parent instanceof View)) {
				return false;
			}
			view = (View) parent;
			if (view != this) {
				left -= view.getScrollX();
				top -= view.getScrollY();
			}
		}
		// The right and bottom edges fall outside the handle.
		return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
	}

	/**
	 * Only DOWN is checked; once intercepted, the rest of the gesture comes to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Gestures starting on the handle are ours; everything else goes to the children.
		return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isHandleUnder(ev.getX(), ev.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Decided on DOWN for the whole gesture; returning false on DOWN means this layout
			// gets no more of it.
			mHandleTouched = isHandleUnder(ev.getX(), ev.getY());
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		if (!mHandleTouched) {
			return false;
		}
		int slop = mDragHelper.getTouchSlop();
		// A tap is an UP within the touch slop of DOWN on both axes; set before processTouchEvent
		// because onViewReleased reads it during UP.
		mTapped = action == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) < slop
				&& Math.abs(ev.getY() - mDownY) < slop;
		// Captures the panel on DOWN, drags it on MOVE and calls onViewReleased on UP.
		mDragHelper.processTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Cleared so the next gesture decides afresh.
			mHandleTouched = false;
		}
		return true;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Other params are rejected and converted through generateLayoutParams, which the casts in
		// onMeasure and onLayout rely on.
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the panel, and only in a gesture that began on the handle.
			return mHandleTouched && child == getPanel();
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// With a collapsed top of -220 and a range of 220, a top of -110 gives 0.5.
			float offset = mSlideRange > 0 ? (top - mCollapsedTop) / (float) mSlideRange : 0f;
			mSlideOffset = Math.max(0f, Math.min(1f, offset));
			View content = getContent();
			if (content != null && content != changedView) {
				// offsetTopAndBottom takes a delta, so the current top is subtracted to reach the
				// target.
				content.offsetTopAndBottom(mContentTop + (int) (mParalaxOffset * mSlideOffset)
						- content.getTop());
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			if (mTapped) {
				// A tap flips the panel whatever its position.
				mExpanded = !mExpanded;
			} else if (yvel != 0) {
				// ViewDragHelper reports 0 below the minimum fling velocity.
				mExpanded = yvel > 0;
			} else {
				// A slow release goes to the nearer end; exactly half open collapses.
				mExpanded = mSlideOffset > 0.5f;
			}
			mDragHelper.settleCapturedViewAt(releasedChild.getLeft(),
					mCollapsedTop + (mExpanded ? mSlideRange : 0));
			ViewCompat.postInvalidateOnAnimation(CustomSlidingUpPanelLayout.this);
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			// A range of 0 keeps the helper from treating the panel as draggable.
			return mSlideRange;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Keeps the top between the collapsed and expanded positions.
			return Math.max(mCollapsedTop, Math.min(mCollapsedTop + mSlideRange, top));
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// The panel never moves sideways.
			return child.getLeft();
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			// The super constructor copies only width and height, so the margins are copied here.
			if (source instanceof MarginLayoutParams) {
				MarginLayoutParams margins = (MarginLayoutParams) source;
				setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,
						margins.bottomMargin);
			}
		}
	}
}
