package com.dorlebex.market.lib.datastruct;

/**
 * Country ID and name as strings; both fields have package-level access and start as null.
 */
public class CountryData {

	String mCountryID;
	String mCountryName;

	/**
	 * @param countryID
	 *            the mCountryID to set
	 */
	public void setCountryID(String countryID) {
		this.mCountryID = countryID;
	}

	/**
	 * @param countryName
	 *            the mCountryName to set
	 */
	public void setCountryName(String countryName) {
		this.mCountryName = countryName;
	}

	/**
	 * @return the mCountryID
	 */
	public String getCountryID() {
		return mCountryID;
	}

	/**
	 * @return the mCountryName
	 */
	public String getCountryName() {
		return mCountryName;
	}

}
