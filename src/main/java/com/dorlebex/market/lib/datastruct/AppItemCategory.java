package com.dorlebex.market.lib.datastruct;

/**
 * Category data attached to an app item; every field is kept as a string.
 */
public class AppItemCategory {
	private String CatName;
	private String CatIcon;
	/**
	 * Stored as a string, unlike the int ItemID in AppItem, so comparing the two needs a
	 * conversion.
	 */
	private String ItemID;
	private String CatDescription;

	/**
	 * @return the catIcon
	 */
	public String getCatIcon() {
		return CatIcon;
	}

	/**
	 * @param catIcon
	 *            the catIcon to set
	 */
	public void setCatIcon(String catIcon) {
		CatIcon = catIcon;
	}

	/**
	 * @return the catName
	 */
	public String getCatName() {
		return CatName;
	}

	/**
	 * @param catName
	 *            the catName to set
	 */
	public void setCatName(String catName) {
		CatName = catName;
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
	 * @return the catDescription
	 */
	public String getCatDescription() {
		return CatDescription;
	}

	/**
	 * @param catDescription
	 *            the catDescription to set
	 */
	public void setCatDescription(String catDescription) {
		CatDescription = catDescription;
	}

}
