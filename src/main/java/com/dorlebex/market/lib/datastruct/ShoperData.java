/*
 * Holds the card form's values as plain strings. Each setter only assigns its value, with no
 * checks or conversion, so whatever the form stores, null included, is what a reader gets back.
 * Every field except the user ID has a getter.
 */
package com.dorlebex.market.lib.datastruct;

/**
 * The card form's values as strings, as sent to create a subscription; the fields have
 * package-level access and start as null.
 */
public class ShoperData {

	/**
	 * This field has only a setter here. Because fields have package access, code in this package
	 * can still read it directly.
	 */
	String mUserID;
	String mState;
	/**
	 * "1" to save the card, "0" otherwise.
	 */
	String mUserPermit;
	String mFirstName;
	String mLastName;
	String mCountry;
	String mCardType;
	/**
	 * Month and year are kept as two separate strings, and nothing checks their range or format.
	 */
	String mExpirationMonth;
	String mExpirationYear;
	/**
	 * The full card number and security code are stored exactly as given, unlike
	 * ShoperCreditCardData, which keeps only the last four digits.
	 */
	String mCardNumber;
	String mSecurityCode;

	public void setUserID(String userID) {
		this.mUserID = userID;
	}

	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}

	public String getUserPermit() {
		return mUserPermit;
	}

	public void setUserPermit(String userPermit) {
		this.mUserPermit = userPermit;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		this.mCountry = country;
	}

	public String getCardType() {
		return mCardType;
	}

	public void setCardType(String cardType) {
		this.mCardType = cardType;
	}

	public String getExpirationMonth() {
		return mExpirationMonth;
	}

	public void setExpirationMonth(String expirationMonth) {
		this.mExpirationMonth = expirationMonth;
	}

	public String getExpirationYear() {
		return mExpirationYear;
	}

	public void setExpirationYear(String expirationYear) {
		this.mExpirationYear = expirationYear;
	}

	public String getCardNumber() {
		return mCardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.mCardNumber = cardNumber;
	}

	public String getSecurityCode() {
		return mSecurityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.mSecurityCode = securityCode;
	}

}
