package com.dorlebex.market.lib.datastruct;

/**
 * The answer to buying an app with coins; every value is kept as the text the server sent.
 */
public class PurchaseItem {

	/**
	 * Kept as text, so an empty or non-numeric value passes through unchanged.
	 */
	private String mCoinPrice;
	/**
	 * The "Date" field.
	 */
	private String mDatePurchased;
	private String mDownLoadCount;
	private String mKidID;
	private String mKidTransactionID;
	/**
	 * The kid's balance after the purchase (the "NewBalance" field).
	 */
	private String mNewUserBalance;
	private String mPrice;
	private String mPurchasedItemID;
	private String mPurchasedItemType;

	public void setCoinPrice(String coinPrice) {
		this.mCoinPrice = coinPrice;
	}

	public void setDatePurchased(String datePurchased) {
		this.mDatePurchased = datePurchased;
	}

	public void setDownLoadCount(String downLoadCount) {
		this.mDownLoadCount = downLoadCount;
	}

	public void setKidID(String kidID) {
		this.mKidID = kidID;
	}

	public void setKidTransactionID(String kidTransactionID) {
		this.mKidTransactionID = kidTransactionID;
	}

	/**
	 * The only field read back; the others are set from the answer and kept.
	 */
	public String getNewUserBalance() {
		return mNewUserBalance;
	}

	public void setNewUserBalance(String newUserBalance) {
		this.mNewUserBalance = newUserBalance;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	public void setPurchasedItemID(String purchasedItemID) {
		this.mPurchasedItemID = purchasedItemID;
	}

	public void setPurchasedItemType(String purchasedItemType) {
		this.mPurchasedItemType = purchasedItemType;
	}

}
