package com.dorlebex.market.lib.datastruct;

/**
 * A language an app item supports, as sent in its ItemLanguages list.
 */
public class AppItemLanuage {
	/**
	 * Has a setter only; the language is read back through getDisplayName.
	 */
	private String ShortName;
	private String DisplayName;

	/**
	 * @param shortName
	 *            the shortName to set
	 */
	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return DisplayName;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

}
