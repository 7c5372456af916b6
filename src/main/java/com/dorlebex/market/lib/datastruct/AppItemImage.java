package com.dorlebex.market.lib.datastruct;

/**
 * Image data attached to an app item; IDs and the sort rank are strings, so sorting on SortRank is
 * by text unless it is parsed first.
 */
public class AppItemImage {
	private String AppItemID;
	private String ImageUrl;
	private String BigImageUrl;
	private String ItemID;
	/**
	 * A string, so "10" sorts before "9" in a text comparison.
	 */
	private String SortRank;

	/**
	 * @return the appItemID
	 */
	public String getAppItemID() {
		return AppItemID;
	}

	/**
	 * @param appItemID
	 *            the appItemID to set
	 */
	public void setAppItemID(String appItemID) {
		AppItemID = appItemID;
	}

	/**
	 * @return the bigImageUrl
	 */
	public String getBigImageUrl() {
		return BigImageUrl;
	}

	/**
	 * @param bigImageUrl
	 *            the bigImageUrl to set
	 */
	public void setBigImageUrl(String bigImageUrl) {
		BigImageUrl = bigImageUrl;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	/**
	 * @return the itemID
	 */
	public String getItemID() {
		return ItemID;
	}

	/**
	 * @param itemID
	 *            the itemID to set
	 */
	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	/**
	 * @return the sortRank
	 */
	public String getSortRank() {
		return SortRank;
	}

	/**
	 * @param sortRank
	 *            the sortRank to set
	 */
	public void setSortRank(String sortRank) {
		SortRank = sortRank;
	}
}
