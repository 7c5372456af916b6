package com.dorlebex.market.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Market Shared Pref will save ,hold&manager all data which needed to be 
 * exisit throughout the conjecture of a given application.
 * will be used for easy & lightweight data like String &integer.
 * 
 * Additions : For heavy weight data recommendation will be use the cache.
 */
public final class MarketSharedPreferences {
	private static final String SHARED_PREFERENCES_FILE_NAME = "marketSharedPref";
	
    /**
     * commit writes synchronously, so another process reading the flag sees it right after this
     * returns.
     */
    public static void setInstallProcessStarted(Context cxt, boolean started) {
        SharedPreferences settings;

        // The first lookup is replaced above API 10 by a multi-process lookup of the same file.
        settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
             settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        }
		
        // We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("installproccess", started);

        // Commit the edits!

        editor.commit();
    }

    public static boolean isInstallProcessStarted(Context cxt) {
        SharedPreferences settings;
        
        settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
             settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        }
       
        // Defaults to false when the flag was never written.
        return settings.getBoolean("installproccess", false);

    }    
    
    public static void setLaunchingApplicationMode(Context cxt, boolean launching) {
        SharedPreferences settings;

        settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
             settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        }
		
        // We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("launchingAppMode", launching);

        // Commit the edits!

        editor.commit();
    }

    public static boolean isLaunchingAppMode(Context cxt) {
        SharedPreferences settings;
        
        settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
             settings = cxt.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        }
       
        return settings.getBoolean("launchingAppMode", false);

    }
    

}
