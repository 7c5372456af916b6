package com.dorlebex.market.lib.datastruct;

/**
 * The answer to buying a coin plan: the kid's new balance and the shopper the card was saved as.
 */
public class SubscriptionItem {

	private String mNewKidBalance;
	private String mShoperID;

	public String getNewKidBalance() {
		return mNewKidBalance;
	}

	public void setNewKidBalance(String newKidBalance) {
		this.mNewKidBalance = newKidBalance;
	}

	/**
	 * The setter keeps the m prefix; the shopper ID has no getter here.
	 */
	public void setmShoperID(String shoperID) {
		this.mShoperID = shoperID;
	}

}
