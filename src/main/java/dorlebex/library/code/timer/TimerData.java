/*
 * Holds four time values for one timer as plain strings, set and read through paired accessors,
 * with no parsing or checks; any field never set stays null. logTimerData writes all four through
 * AppLogger.printInfoLog, which emits only while AppLogger.IS_DEBBUG_MODE is true.
 */
package dorlebex.library.code.timer;

import dorlebex.library.code.utils.AppLogger;

public class TimerData {

	private final String TAG = TimerData.class.getName();
	
	public TimerData() {
		
	
	}
	
	private String mTimeLimitStart;
	private String mTimeLimitEnd;
	private String mTimeLimitUsage;
	private String mTimeAlreadySpent;
	
	public String getTimeLimitStart() {
		
		return mTimeLimitStart;
	}
	public void setTimeLimitStart(String timeLimitStart) {
	
		mTimeLimitStart = timeLimitStart;
	}
	public String getTimeLimitEnd() {
		
		return mTimeLimitEnd;
	}
	public void setTimeLimitEnd(String timeLimitEnd) {
	
		mTimeLimitEnd = timeLimitEnd;
	}
	public String getTimeLimitUsage() {
		
		return mTimeLimitUsage;
	}
	public void setTimeLimitUsage(String timeLimitUsage) {
		
		mTimeLimitUsage = timeLimitUsage;
	}
	public String getTimeAlreadySpent() {
		
		return mTimeAlreadySpent;
	}
	public void setTimeAlreadySpent(String timeAlreadySpent) {
	
		mTimeAlreadySpent = timeAlreadySpent;
	}
	
	/**
	 * An unset field is logged as the text null, since string concatenation turns a null reference
	 * into that word.
	 */
	public void logTimerData() {
		
		AppLogger.printInfoLog( TAG, "Timer limit start = " + mTimeLimitStart );
		AppLogger.printInfoLog( TAG, "Timer limit end = " + mTimeLimitEnd );
		AppLogger.printInfoLog( TAG, "Timer limit usage = " + mTimeLimitUsage );
		AppLogger.printInfoLog( TAG, "Timer time already spent = " + mTimeAlreadySpent );
	}
	
}
