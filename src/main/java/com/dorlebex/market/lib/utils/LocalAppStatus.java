/*
 * Pairs a package id with a flag; DeviceAppManager creates these with true for packages newly
 * found installed on reload, and with false for loaded apps whose status changed otherwise.
 */
package com.dorlebex.market.lib.utils;

public class LocalAppStatus {
	
	private boolean isNewlyAdded = false;
	
	private String packageId = null;
	
	public LocalAppStatus(boolean isNewlyAdded,String packageId) {			
		this.isNewlyAdded = isNewlyAdded;
		this.packageId = packageId;
	}

	public boolean isNewlyAdded() {
		return isNewlyAdded;
	}

	public void setNewlyAdded(boolean isNewlyAdded) {
		this.isNewlyAdded = isNewlyAdded;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	
	

}
