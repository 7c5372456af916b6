package com.dorlebex.market.lib.datastruct;

/**
 * A kid's balance as text; the balance starts as "0" rather than null, so reading it before any
 * set still gives a value.
 */
public class BalanceItem {

	private String mKidID;
	/**
	 * Stored as a string, so callers must parse it before doing arithmetic.
	 */
	private String mKidBalance = "0";

	/**
	 * @return the kidID
	 */
	public String getKidID() {
		return mKidID;
	}

	/**
	 * @param kidID
	 *            the kidID to set
	 */
	public void setKidID(String kidID) {
		this.mKidID = kidID;
	}

	/**
	 * @return the kidBalance
	 */
	public String getKidBalance() {
		return mKidBalance;
	}

	/**
	 * @param kidBalance
	 *            the kidBalance to set
	 */
	public void setKidBalance(String kidBalance) {
		this.mKidBalance = kidBalance;
	}

}
