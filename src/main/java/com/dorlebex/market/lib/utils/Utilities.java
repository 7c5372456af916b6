package com.dorlebex.market.lib.utils;

import android.content.Context;
import android.util.TypedValue;

import com.dorlebex.market.lib.datastruct.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Utilities {
	
	/**
	 * Transfers DP to Pixel units, according to current device.
	 * @param cxt The Context object.
	 * @param dp The amount to transform.
	 * @return The pixels for the requested DP in the current device.
	 */
	public static int dpToPixel(Context cxt, int dp){
		
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, cxt.getResources().getDisplayMetrics());
		
	}
	
	public static void sortAppItemsByItemID(ArrayList<AppItem> appItemArray, final boolean decending){
		
		Collections.sort(appItemArray, new Comparator<AppItem>() {
		    @Override
		    public int compare(AppItem app1, AppItem app2) {
		    	// Equal IDs compare as equal.
		    	int rv = (app1.getItemID() == app2.getItemID()) ? 0 : 1;
		    	// Descending: a larger ID sorts first.
		    	if (decending){
		    		if (app1.getItemID() > app2.getItemID()){
		    			rv = -1;
		    		}
		    		
		    	} else {
		    		// Ascending: a smaller ID sorts first.
		    		if (app1.getItemID() < app2.getItemID()){
		    			rv = -1;
		    		}
		    		
		    	}
		    	return rv;
		    }
		});
		
	}

}
