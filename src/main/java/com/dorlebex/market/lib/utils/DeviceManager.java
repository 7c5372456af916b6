package com.dorlebex.market.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

import dorlebex.library.code.utils.AppLogger;

public class DeviceManager {

	private static final String TAG = DeviceManager.class.getName();
	
	private static final String SHARED_PREFERENCES_FILE_NAME = "sharedPreferencesDataFile"; //File id for Shared preferences values storage	
	
	/**
	 * Get the Screen Size.
	 * @param cxt The Context object.
	 * @param isWidthSize Indicates if width (true) or height (false) is required.
	 * @return The requested size.
	 */
	@SuppressLint("NewApi")
	public static int getScreenSize(Context cxt, boolean isWidthSize){
		
		int screenSize = 0;
		
		WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		if(isWidthSize){
			//Want Width
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				Point realSize = new Point();
				display.getRealSize(realSize);
				screenSize= realSize.x;
			} else {
				screenSize = display.getWidth();
			}
			
		} else {
			//Want Height
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				Point realSize = new Point();
				display.getRealSize(realSize);
				screenSize = realSize.y;
			} else {
				screenSize = display.getHeight();
			}
			
		}
		
		return screenSize;
	}
	
	/**
	 * Tries to get writable external storage point for saving information.
	 * Returns null if the storage is not mounted writable.
	 */
	public static File getWritableExternalStorageFilePath(){
		File file = null;

		final String state = Environment.getExternalStorageState(); //Try to get storage state
		
		if(Environment.MEDIA_MOUNTED.equals(state)){
			file = Environment.getExternalStorageDirectory();

		} else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
			file = null;
		} else {
			file = null;
		}
		
		return file;
	}
	
	/**
	 * Get the launch Intent of the application defined by the packageId
	 * @param cxt The Context object.
	 * @param packageId The "package name" of the application.
	 * @return The launch Intent, or null if none exists.
	 */
	public static Intent getLaunchIntentForPackageName(Context cxt, String packageId){
		
		PackageManager pm = cxt.getPackageManager();
		return pm.getLaunchIntentForPackage(packageId);
		
	}
	
	/**
	 * Get class name of the WiFi activity.
	 * @param cxt the Context.
	 * @return The class name of the WiFi activity.
	 */
	public static String getWiFiActivityClassName(Context cxt){
		
		String rv = null;
		
		Intent i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		 
		List<ResolveInfo> wirelessApps = cxt.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		
		// Only the first matching activity is used.
		if (wirelessApps != null && (wirelessApps.size() > 0) && (wirelessApps.get(0).activityInfo != null)){
			rv = wirelessApps.get(0).activityInfo.name;
		}
		
		return rv;
		
	}
	
	/**
	 * Stores a String value in the Shared Preferences.
	 * @param context The application's Context.
	 * @param key The requested Key to be stored.
	 * @param value The String value to be store in the Shared Preferences.
	 */
	public static void saveSharedPreferencesData(Context context, String key, String value){
		
		SharedPreferences settings;
		
		// Above API 9, MODE_MULTI_PROCESS lets other processes see changes. Below that, the file
		// is opened private to this app.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
		} else {
			settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		}
		
		if (key != null){
	        
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			
			// apply writes asynchronously, so a value read from another process right away may be
			// stale.
			editor.apply();
			
		}
		
	}
	
	/**
	 * Returns a String value from the Shared Preferences.
	 * @param context The application's Context.
	 * @param key The requested Key of the value stored.
	 * @return The String value from the Shared Preferences. Null will be returned if requested value isn't found.
	 */
	public static String loadSharedPreferencesData(Context context, String key){
		
		String rv = null;
		
		if (key != null) {
	        
			SharedPreferences settings;
	        
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
			} else {
				settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			}
			
	        rv = settings.getString(key, null);

	    }
		
		return rv;
	    
	}
	
	/**
	 * Deletes a String value from the Shared Preferences.
	 * @param key The requested Key of the value to be deleted.
	 */
	public static void removeSharedPreferencesData(Context context, String key){
		
		if (key != null) {
	        
			SharedPreferences settings;
	        
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
			} else {
				settings = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			}
			
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(key);
			editor.apply();

	    }
		
	}
	
	public static void setDeviceLanguage(Context cxt, String languageToLoad) {
		if (languageToLoad != null) {
			String[] selectedLocale = languageToLoad.split("_");
			
			Locale locale = null;
			
		    // "en_US" gives language "en" and country "US"; "en" gives the language only. Text
		    // after a second underscore is dropped.
		    if(selectedLocale != null && selectedLocale.length > 1) {
		    	locale = new Locale(selectedLocale[0], selectedLocale[1]);
		    } else if(selectedLocale != null && selectedLocale.length > 0) {
		    	locale = new Locale(selectedLocale[0]);
		    } else {
		    	return;
		    }
			
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// Changes only this context's resources and the JVM default, not the system locale.
			cxt.getResources().updateConfiguration(config, cxt.getResources().getDisplayMetrics());
		}
	}
	
	/**
	 * Check if Dorlebex is installed on the device.
	 * @param context The Context to operate.
	 * @return True is Dorlebex is installed on the device else False.
	 */
	public static boolean getIsDorlebexInstalled(Context context){
		
		boolean rv = false;
		
		Intent dorlebexIntent = new Intent("com.dorlebex.DORLEBEX_IS_INSTALLED_ACTION_FILTER");
		List<ResolveInfo> resultActivities = context.getPackageManager().queryIntentActivities(dorlebexIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resultActivities != null && resultActivities.size() > 0){
			rv = true;
		}
		
		//Try to get Dorlebex by its package, for versions without the intent filter.
		if (!rv) {
			Intent oldDorlebexIntent = DeviceManager.getLaunchIntentForPackageName(context, "com.dorlebex");
			if (oldDorlebexIntent != null) {
				rv = true;
			}
		}
		
		return rv;
	}
	
	/**
	* Retrieves all information regarding the installed dorlebex apk on a device
	* @param context The Context to operate.
	* @return The Dorlebex package info. null if some application prerequisite failed.
	*/
	public static PackageInfo getDorlebexApplicationPackageInfo(Context context){
		
		PackageInfo rv = null;
		
		Intent dorlebexIntent = new Intent("com.dorlebex.DORLEBEX_IS_INSTALLED_ACTION_FILTER");
		List<ResolveInfo> resultActivities = context.getPackageManager().queryIntentActivities(dorlebexIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resultActivities != null && resultActivities.size() > 0) {
			ResolveInfo resultActivity = resultActivities.get(0);
			if (resultActivity != null) {
				// Uses the package of the first activity that handles the marker action, not a
				// fixed package name.
				String dorlebexPackageName = resultActivity.activityInfo.packageName;
				if (dorlebexPackageName != null) {
					try{
						rv = context.getPackageManager().getPackageInfo(dorlebexPackageName, 0);
					} catch (Exception ex) {
						AppLogger.printErrorLog(TAG, "Error when trying to get dorlebex application version: " + ex.getMessage());
					}
				}
			}
		}
		
		return rv;
		
	}

	/**
	 * Gets the referral from the meta-data of the Dorlebex activity.
	 * @param context The Context to operate.
	 * @return The referral of Dorlebex package name.
	 */
	public static String getDorlebexReferral(Context context) {

		String dorlebexReferral = null;

		Intent dorlebexIntent = new Intent("com.dorlebex.DORLEBEX_IS_INSTALLED_ACTION_FILTER");
		List<ResolveInfo> resultActivities = context.getPackageManager().queryIntentActivities(dorlebexIntent, PackageManager.GET_META_DATA);

		if (resultActivities != null && resultActivities.size() > 0) {
			ResolveInfo resultActivity = resultActivities.get(0);

			if (resultActivity != null) {
				// Can be null only if the query returned no metadata; a missing "REFERRAL" key
				// gives null.
				Bundle metaData = resultActivity.activityInfo.metaData;

				if (metaData != null) {
					dorlebexReferral = metaData.getString("REFERRAL");
				}
			}
		}

		return dorlebexReferral;
	}
	
}
