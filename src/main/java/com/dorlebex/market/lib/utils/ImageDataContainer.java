/*
 * Public holder pairing an image resource id, default -1, with an image URL.
 */
package com.dorlebex.market.lib.utils;

public class ImageDataContainer {
	
	public int imgRes = -1;
	
	public String imagUrl = null;

}
