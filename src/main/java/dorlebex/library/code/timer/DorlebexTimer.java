package dorlebex.library.code.timer;

import java.util.HashMap;

import dorlebex.library.code.utils.AppLogger;

/**
 * Keeps one TimerData per kid ID for the whole app.
 */
public class DorlebexTimer {
	
	private final String TAG = DorlebexTimer.class.getName();
	
	public DorlebexTimer() {
		
		AppLogger.printInfoLog( TAG, "*** Creating Dorlebex Timer ***" );
		mKidTimers = new HashMap< String, TimerData >();
	}
	
	/**
	 * --- Array that holds all timers in the app. The pattern is as follows:
	 * The key of the Map is String object that represent the ID of the Kid, the Value of the Map is TimerData object
	 * that hold the timer values for that kid
	 **/
	private HashMap< String, TimerData > mKidTimers;
	
	/**
	 * ---	This method add a Timer to the List
	 * 
	 * @param kidID - The associated kid ID
	 * @param td - TimerData object that holds the timer values.
	 **/
	public void addTimer(String kidID, TimerData td) {
		
		// Null IDs or data are ignored, and an ID already present is left unchanged; use
		// updateExistingTimer to replace it.
		if(kidID != null && td != null && !mKidTimers.containsKey( kidID ) ) {
			
			mKidTimers.put( kidID, td );
			
			AppLogger.printInfoLog( TAG, "*** Adding New Timer ***" );
			AppLogger.printInfoLog( TAG, "Kid ID = " + kidID );
			td.logTimerData();
		}
	}
	
	/**
	 * --- This method update an existing Timer object in the List.
	 * 
	 * @param kidID - The associated kid ID
	 * @param newTd - TimerData object that hold the timer values.
	 **/
	public void updateExistingTimer(String kidID, TimerData newTd) {
		
		// Does nothing for an unknown kid ID, so a new kid must first go through addTimer.
		if(kidID != null && newTd != null && mKidTimers.containsKey( kidID ) ) {
			
			final TimerData oldTd = mKidTimers.remove( kidID );
			
			mKidTimers.put( kidID, newTd );
			
			AppLogger.printInfoLog( TAG, "*** Updating Existing Timer ***" );
			AppLogger.printInfoLog( TAG, "Kid ID = " + kidID );
			AppLogger.printInfoLog( TAG, "-- Old Timer Data --" );
			oldTd.logTimerData();
			AppLogger.printInfoLog( TAG, "-- New Timer Data --" );
			newTd.logTimerData();
		}
	}
	
	/**
	 * Returns null both for a null ID and for an ID with no timer.
	 */
	public TimerData getKidTimerData(String kidID) {
		
		TimerData returnTimerData = null;
		
		if(kidID != null && mKidTimers.containsKey( kidID )) {
			
			returnTimerData = mKidTimers.get( kidID );
		}
		
		return returnTimerData;
	}
	
}
