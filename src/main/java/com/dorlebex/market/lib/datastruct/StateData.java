package com.dorlebex.market.lib.datastruct;

/**
 * A state of a country as strings; all fields have package-level access and start as null. A
 * StateID of "-1" marks the blank placeholder at the top of each state list.
 */
public class StateData {

	String mCountryID;
	/**
	 * Text, so the "-1" placeholder is matched with equals, not as a number.
	 */
	String mStateID;
	String mStateName;

	/**
	 * @param countryID
	 *            the mCountryID to set
	 */
	public void setCountryID(String countryID) {
		this.mCountryID = countryID;
	}

	/**
	 * @param stateID
	 *            the mStateID to set
	 */
	public void setStateID(String stateID) {
		// Stored unchecked; "-1" here turns the entry into the placeholder.
		this.mStateID = stateID;
	}

	/**
	 * @param stateName
	 *            the mStateName to set
	 */
	public void setStateName(String stateName) {
		this.mStateName = stateName;
	}

	/**
	 * @return the mCountryID
	 */
	public String getCountryID() {
		return mCountryID;
	}

	/**
	 * @return the mStateID
	 */
	public String getStateID() {
		return mStateID;
	}

	/**
	 * @return the mStateName
	 */
	public String getStateName() {
		return mStateName;
	}

}
