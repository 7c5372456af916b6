/*
 * Wraps android.util.Log with info, warning, error and debug helpers, each gated by the constant
 * IS_DEBBUG_MODE; while it is false, as here, every call does nothing.
 */
package dorlebex.library.code.utils;

import android.util.Log;

public class AppLogger {

	/**
	 * Flipping this to true makes every print method write to logcat.
	 */
	public final static boolean IS_DEBBUG_MODE = false;
	
	public final static String GENERAL_TAG = "DORLEBEX DEBUG LOG";
	
	/**
	 * The one-argument overloads log under GENERAL_TAG by delegating to the two-argument form.
	 */
	public static final void printInfoLog(final String msg) {
		
		printInfoLog( GENERAL_TAG, msg );
	}
	
	public static final void printInfoLog(final String tag, final String msg) {
		
		if (IS_DEBBUG_MODE) {
			
			Log.i(tag, msg);
		}
	}
	
	public static final void printWarningLog(final String msg) {
		
		printWarningLog( GENERAL_TAG, msg );
	}
	
	public static final void printWarningLog(final String tag, final String msg) {
		
		if (IS_DEBBUG_MODE) {
			
			Log.w(tag, msg);
		}
	}
	
	public static final void printErrorLog(final String msg) {
		
		printErrorLog( GENERAL_TAG, msg );
	}
	
	public static final void printErrorLog(final String tag, final String msg) {
		
		if (IS_DEBBUG_MODE) {
			
			Log.e(tag, msg);
		}
	}
	
	public static final void printDebbugLog(final String msg) {
		
		printDebbugLog( GENERAL_TAG, msg );
	}
	
	public static final void printDebbugLog(final String tag, final String msg) {
		
		if (IS_DEBBUG_MODE) {
			
			Log.d(tag, msg);
		}
	}
	

}
