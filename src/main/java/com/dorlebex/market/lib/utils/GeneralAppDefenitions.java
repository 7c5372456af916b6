package com.dorlebex.market.lib.utils;

/**
 * The purpose of this class is centralize and encapsulate needed 
 * constants , configurations, general defianations regarding the 
 * appliaction infastructure and design .
 */

public class GeneralAppDefenitions {
	
	//Market defenitions :
	public static final int MAX_APPLICATION_ITEMS_PER_SERVER_REQUEST = 30; //30 maximum
	
	//Front-end defenitions:
	public static final int APP_ITEM_IMAGE_VIEW_ANIMATION_DURATION = 170; // To describe the animation duration of the App-items ,when event is toke place.
	
}
