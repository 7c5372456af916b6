/*
 * Holds one parent's account settings: an ID, a language and six on/off flags, each with a setter
 * and getter. printParent logs the ID, the language and two of the flags.
 */
package dorlebex.library.code.infrastructures;

import dorlebex.library.code.utils.AppLogger;

public class Parent {
	
	private final String TAG="Parent";
	private String mParentID;
	private String mLanguage;
	/**
	 * Every flag defaults to false until its setter is called.
	 */
	private boolean mIsQuitWithPassword;
	private boolean mIsLaunchOnStartUp;
	private boolean mIsCanDownloadAppsFromFeed;
	private boolean mIsWallEnabled;
	private boolean mIsWallNotificationEnabled;
	private boolean mIsFriendsEnabled;
	
	
	public void setIsWallNotificationEnabled(boolean IsWallNotificationEnabled){
		this.mIsWallNotificationEnabled = IsWallNotificationEnabled;
	}
	
	public void setIsWallEnabled(boolean IsWallEnabled){
		this.mIsWallEnabled = IsWallEnabled;
	}	
	
	/**
	 * The setter and getter use different names for the same flag: this sets what
	 * getIsCanDownloadAppsFromFeed returns.
	 */
	public void setIsCanDownloadFeedAppsEnabled(boolean IsCanDownloadFeedApps){
		this.mIsCanDownloadAppsFromFeed = IsCanDownloadFeedApps;
	}
	
	public void setIsFriendsEnabled(boolean IsFriendsEnabled){
		this.mIsFriendsEnabled = IsFriendsEnabled;
	}

	
	public boolean getIsWallEnabled(){
		return this.mIsWallEnabled;
	}
	
	public boolean getIsWallNotificationEnabled(){
		return this.mIsWallNotificationEnabled;
	}
	
	public boolean getIsCanDownloadAppsFromFeed(){
		return this.mIsCanDownloadAppsFromFeed;
	}
	
	public boolean getIsFriendsEnabled(){
		return this.mIsFriendsEnabled;
	}	
	
	
	public void setParentID(String parendID){
		this.mParentID= parendID;
	}
	
	public void setIsLaunchOnStartUp(boolean isLaunchOnStartUp){
		this.mIsLaunchOnStartUp= isLaunchOnStartUp;
	}
	
	public void setIsQuitWithPassword(boolean isQuitWithPassword){
		this.mIsQuitWithPassword= isQuitWithPassword;
	}
	
	public void setLanguage(String language){
		this.mLanguage= language;
	}
	
	public String getParentID(){
		return this.mParentID;
	}
		
	public String getLanguage(){
		return this.mLanguage;
	}
	
	public boolean getIsLaunchOnStartUp(){
		return this.mIsLaunchOnStartUp;
	}
	
	public boolean getIsQuitWithPassword(){
		return this.mIsQuitWithPassword;
	}

	/**
	 * Only the ID, the language and the quit and launch flags are logged; the wall, wall
	 * notification, feed download and friends flags are left out.
	 */
	public void printParent(){
		
		AppLogger.printInfoLog(TAG,"*** Parent ***");
		AppLogger.printInfoLog(TAG,"Parent ID = "+mParentID);
		AppLogger.printInfoLog(TAG,"Parent Languahe = "+mLanguage);
		AppLogger.printInfoLog(TAG,"Is quit with password = "+mIsQuitWithPassword);
		AppLogger.printInfoLog(TAG,"Is launch on start up  = "+mIsLaunchOnStartUp);
	
	}

}
