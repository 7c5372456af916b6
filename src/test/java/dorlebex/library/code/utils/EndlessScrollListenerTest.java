package dorlebex.library.code.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paging trigger: one request near the end, then none until the list grows; a shorter list
 * starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

	/**
	 * Records each request as "page:total". Overrides onScrollStateChanged without super, as the
	 * store's fragments do.
	 */
	private static class RecordingListener extends EndlessScrollListener {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			calls.add(page + ":" + totalItemsCount);
		}

		/**
		 * This is empty on purpose, so only onScroll drives the requests.
		 */
		@Override
		public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
		}
	}

	@Test
	public void asksOnceNearTheEndAndAgainOnlyAfterTheListGrows() {
		RecordingListener listener = new RecordingListener();

		// The arguments are first visible item, visible count and total. 0 + 10 of 12 is already
		// near the end, so page 1 is asked for at once.
		listener.onScroll(null, 0, 10, 12);
		listener.onScroll(null, 2, 10, 12);
		// The total is unchanged, so no second request is made while the first is outstanding.
		listener.onScroll(null, 2, 10, 12);
		assertEquals("[1:12]", listener.calls.toString());

		// The next page arrived.
		listener.onScroll(null, 2, 10, 24);
		// The growth to 24 ended the wait. At 14 + 10 the end is reached, and page 2 follows.
		listener.onScroll(null, 14, 10, 24);
		assertEquals("[1:12, 2:24]", listener.calls.toString());

		// An empty page leaves the count unchanged: paging ends.
		listener.onScroll(null, 14, 10, 24);
		assertEquals("[1:12, 2:24]", listener.calls.toString());
	}

	@Test
	public void doesNotAskWhileFarFromTheEnd() {
		RecordingListener listener = new RecordingListener();

		listener.onScroll(null, 0, 10, 100);
		listener.onScroll(null, 40, 10, 100);
		assertEquals(0, listener.calls.size());

		// 85 + 10 = 95 of 100 is near the end; 40 + 10 = 50 was not.
		listener.onScroll(null, 85, 10, 100);
		assertEquals("[1:100]", listener.calls.toString());
	}

	@Test
	public void startsOverWhenTheListShrinks() {
		RecordingListener listener = new RecordingListener();

		listener.onScroll(null, 0, 10, 12);
		listener.onScroll(null, 14, 10, 24);
		assertEquals("[1:12, 2:24]", listener.calls.toString());

		// New content, shorter than what was already asked for.
		listener.onScroll(null, 0, 8, 8);
		// 8 is below the 24 already reached, so the listener restarts at page 1 and asks again at
		// once.
		assertEquals("[1:12, 2:24, 1:8]", listener.calls.toString());
	}
}
