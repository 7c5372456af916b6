package dorlebex.library.code.utils;

import android.widget.AbsListView;

/**
 * Scroll listener that asks for the next page when the last visible item comes near the end of
 * the list. The decision is taken in onScroll only, so subclasses may override
 * onScrollStateChanged without calling super.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	/**
	 * How many items before the end the next page is asked for.
	 */
	private static final int VISIBLE_THRESHOLD = 5;

	/**
	 * The item count at the last request, -1 when none is pending. No new request is made until
	 * the count has grown past it, so an empty page ends the paging.
	 */
	private int requestedTotal = -1;
	/**
	 * Pages asked for since the last reset. The first request passes 1.
	 */
	private int currentPage = 0;

	/**
	 * Called once per growth of the list, when the end is near.
	 * 
	 * @param page The page number asked for, counted from 1 since the last reset.
	 * @param totalItemsCount The item count when the request is made.
	 */
	public abstract void onLoadMore(int page, int totalItemsCount);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A shorter list means new content: start paging over.
		if (totalItemCount < requestedTotal) {
			requestedTotal = -1;
			currentPage = 0;
		}

		// Example: 20 items, first visible 12, 4 visible gives 12 + 4 + 5 = 21 >= 20, so the next
		// page is asked for and requestedTotal becomes 20.
		if (totalItemCount > requestedTotal
				&& firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
			// Set before onLoadMore, so further onScroll calls at the same count never ask twice.
			requestedTotal = totalItemCount;
			currentPage++;
			onLoadMore(currentPage, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
