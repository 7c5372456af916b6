/*
 * Drives a CustomSlidingUpPanelLayout that holds a plain content view and a 280 px vertical panel,
 * in a fixed 480 by 800 measure and layout, and checks where panel and content sit after expand
 * and collapse calls and after synthetic taps and drags. setUp lays out once, then sets the panel
 * height to 80, which must request a new layout, and lays out again. settle runs the main looper
 * in 16 ms frames and calls computeScroll after each so a slide can finish; touch sends one event
 * at the horizontal centre and then idles one frame.
 */
package com.dorlebex.market.ui.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlebex.store.R;

/**
 * The panel hangs from the top showing only its bottom panelHeight px, slides fully into view
 * when expanded (moving the content by the paralax offset), and opens or closes when the handle
 * is tapped or dragged, while other touches reach the content.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSlidingUpPanelLayoutTest {

	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	// Panel, top to bottom: drawer 200, top bar 50, handle 30.
	private static final int PANEL = 280;
	/**
	 * Part of the panel left on screen when collapsed, so the collapsed top is 80 - 280 = -200.
	 */
	private static final int SHOWN = 80;
	/**
	 * Expanded, the content is pushed down by this many px.
	 */
	private static final int PARALAX = 40;

	private CustomSlidingUpPanelLayout layout;
	private View content;
	private LinearLayout panel;
	/**
	 * Set by the content's touch listener; shows whether a touch got past the panel.
	 */
	private boolean contentTouched;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		layout = new CustomSlidingUpPanelLayout(context);
		content = new View(context);
		content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentTouched = true;
				return true;
			}
		});
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		panel.addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
		View handle = new View(context);
		handle.setId(R.id.Handle);
		panel.addView(handle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
		layout.addView(content);
		layout.addView(panel, new CustomSlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PANEL));
		layout.setCoveredFadeColor(0);
		// Overlayed, the content keeps the whole 800 px height instead of sharing it with the
		// panel.
		layout.setOverlayed(true);
		layout.setParalaxOffset(PARALAX);
		relayout();
		// As in the launcher activity, the panel height arrives after the first layout.
		layout.setPanelHeight(SHOWN);
		// Without this request the second layout would not place the panel by the new 80 px
		// height.
		assertTrue(layout.isLayoutRequested());
		relayout();
	}

	private void relayout() {
		layout.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, WIDTH, HEIGHT);
	}

	private void settle() {
		// 100 frames of 16 ms give the slide 1.6 s of simulated time to finish.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layout.computeScroll();
		}
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x is 240, the middle of the 480 px width; y is in layout coordinates.
		MotionEvent event = MotionEvent.obtain(now, now, action, WIDTH / 2f, y, 0);
		layout.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	private void assertCollapsed() {
		assertFalse(layout.isExpanded());
		// Collapsed, the panel spans -200 to 80 and the content starts at the top.
		assertEquals(SHOWN - PANEL, panel.getTop());
		assertEquals(SHOWN, panel.getBottom());
		assertEquals(0, content.getTop());
	}

	private void assertExpanded() {
		assertTrue(layout.isExpanded());
		// Expanded, the panel spans 0 to 280 and the content is moved down by 40.
		assertEquals(0, panel.getTop());
		assertEquals(PANEL, panel.getBottom());
		assertEquals(PARALAX, content.getTop());
	}

	@Test
	public void collapsedShowsPanelBottomAndExpandShowsWholePanel() {
		assertCollapsed();
		assertEquals(HEIGHT, content.getHeight()); // overlayed: content fills the layout
		assertEquals(WIDTH, panel.getWidth());

		layout.expandPane();
		// isExpanded is already true before the slide has settled.
		assertTrue(layout.isExpanded());
		settle();
		assertExpanded();

		layout.collapsePane();
		settle();
		assertCollapsed();
	}

	@Test
	public void tapOnHandleTogglesAndOtherTouchesReachContent() {
		// The handle is the panel's last 30 px, so collapsed it covers 50 to 80 and 65 is its
		// middle.
		float handleY = SHOWN - 15;
		touch(MotionEvent.ACTION_DOWN, handleY);
		touch(MotionEvent.ACTION_UP, handleY);
		settle();
		assertFalse(contentTouched);
		assertExpanded();

		// Expanded, the handle covers 250 to 280; 265 taps its middle to close the panel.
		touch(MotionEvent.ACTION_DOWN, PANEL - 15);
		touch(MotionEvent.ACTION_UP, PANEL - 15);
		settle();
		assertCollapsed();

		// 500 is far below the collapsed panel's bottom at 80, so the tap goes to the content.
		touch(MotionEvent.ACTION_DOWN, 500);
		touch(MotionEvent.ACTION_UP, 500);
		settle();
		assertTrue(contentTouched);
		assertCollapsed();
	}

	@Test
	public void dragOnHandleMovesPanelAndReleaseOpensIt() {
		float y = SHOWN - 15;
		touch(MotionEvent.ACTION_DOWN, y);
		// Ten moves of 15 px drag the handle 150 px down in total.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, y + 15 * i);
		}
		// The panel follows the finger: -200 + 150 = -50, three quarters of its 200 px travel.
		assertEquals(SHOWN - PANEL + 150, panel.getTop());
		// Released at three quarters of the travel, the panel is expected to finish opening rather
		// than fall back.
		touch(MotionEvent.ACTION_UP, y + 150);
		settle();
		assertFalse(contentTouched);
		assertExpanded();
	}
}
