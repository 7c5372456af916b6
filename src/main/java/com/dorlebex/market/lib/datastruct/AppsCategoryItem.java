/*
 * Holds one category's id, thumbnail URL, name and description as strings with plain getters and
 * setters. No values are checked, so every field stays null until its setter is called.
 */
package com.dorlebex.market.lib.datastruct;

public class AppsCategoryItem {

	/**
	 * The id is kept as whatever string is given. No number format is enforced here.
	 */
	private String mCategoryID;
	private String mThumbURL;
	private String mCategoryName;
	private String mCategoryDescription;

	public String getCategoryID() {
		return mCategoryID;
	}

	public void setCategoryID(String mCategoryID) {
		this.mCategoryID = mCategoryID;
	}

	public String getThumbURL() {
		return mThumbURL;
	}

	public void setThumbURL(String mThumbURL) {
		this.mThumbURL = mThumbURL;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public void setCategoryName(String mCategoryName) {
		this.mCategoryName = mCategoryName;
	}

	public String getCategoryDescription() {
		return mCategoryDescription;
	}

	public void setCategoryDescription(String mCategoryDescription) {
		this.mCategoryDescription = mCategoryDescription;
	}

}
