package com.dorlebex.market.lib.datastruct;

import java.util.ArrayList;

/**
 * The coin plans offered to a parent, with whether the parent may buy and the saved card, if any.
 */
public class PurchasePlansData {

	/**
	 * Null when the server sent no plans.
	 */
	private ArrayList<PurchasePlanItem> mSubscriptionsList;
	/**
	 * Both flags start false, so an answer that never sets them reads as not permitted and no
	 * shopper.
	 */
	private boolean mUserPermit;
	private boolean mHasShoper;
	/**
	 * Null when the parent has no saved card.
	 */
	private ShoperCreditCardData mCreditCardData;

	/**
	 * Returns the stored list itself, or null.
	 */
	public ArrayList<PurchasePlanItem> getSubscriptionsList() {
		return mSubscriptionsList;
	}

	public void setSubscriptionsList(ArrayList<PurchasePlanItem> subscriptionsList) {
		this.mSubscriptionsList = subscriptionsList;
	}

	public boolean isUserPermit() {
		return mUserPermit;
	}

	public void setUserPermit(boolean userPermit) {
		this.mUserPermit = userPermit;
	}

	public boolean isHasShoper() {
		return mHasShoper;
	}

	public void setHasShoper(boolean hasShoper) {
		this.mHasShoper = hasShoper;
	}

	public ShoperCreditCardData getCreditCardData() {
		return mCreditCardData;
	}

	public void setCreditCardData(ShoperCreditCardData creditCardData) {
		this.mCreditCardData = creditCardData;
	}

}
