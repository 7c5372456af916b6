/*
 * Holds the settings of one kid as plain fields with a getter and setter for each, and logs them
 * through printKid. Text values such as birth date, gender and the daily time limits are stored
 * exactly as given and never parsed or checked. Images are kept twice: as a string reference and
 * as a loaded Drawable, set independently.
 */
package dorlebex.library.code.infrastructures;

import android.graphics.drawable.Drawable;

import dorlebex.library.code.utils.AppLogger;

public class Kid {
	
	private final String TAG="Kid";
	/**
	 * Stored as text; nothing here converts it to a number.
	 */
	private String mKidID;
	private String mKidname;
	private String mKidMainLang;
	private String mKidBirthDate;
	private String mKidGender;
	private String mKidPassword;
	/**
	 * The limit and its start and end times are free-form strings; their format is whatever the
	 * caller supplies.
	 */
	private String mDailyTimeLimit;
	private String mDailyStartTimeLimit;
	private String mDailyEndTimeLimit;
	/**
	 * String reference for the avatar; the matching image lives separately in mKidAvatarDrawable
	 * and is not derived from it.
	 */
	private String mKidAvatar;
	private String mDesktopBackground;
	/**
	 * Stays null until setkidAvatarDrawable is called; setting the avatar string does not load it.
	 */
	private Drawable mKidAvatarDrawable;
	private Drawable mDesktopDrawable;
	/**
	 * Both flags start false, so a new Kid is treated as having no timer and not deleted until set
	 * otherwise.
	 */
	private boolean mIsTimer=false;
	private boolean mIsDeleted=false;
	


	public String getkidID(){
		return this.mKidID;
	}

	public void setkidID(String kidID){
		this.mKidID = kidID;
	}

	public String getkidname(){
		return this.mKidname;
	}

	public void setkidname(String kidname){
		this.mKidname = kidname;
	}

	public String getkidMainLang(){
		return this.mKidMainLang;
	}

	public void setkidMainLang(String kidMainLang){
		this.mKidMainLang = kidMainLang;
	}

	public String getkidBirthDate(){
		return this.mKidBirthDate;
	}

	public void setkidBirthDate(String kidBirthDate){
		this.mKidBirthDate = kidBirthDate;
	}

	public String getkidGender(){
		return this.mKidGender;
	}

	public void setkidGender(String kidGender){
		this.mKidGender = kidGender;
	}

	public String getkidPassword(){
		return this.mKidPassword;
	}

	public void setkidPassword(String kidPassword){
		this.mKidPassword = kidPassword;
	}

	public String getdailyTimeLimit(){
		return this.mDailyTimeLimit;
	}

	public void setdailyTimeLimit(String dailyTimeLimit){
		this.mDailyTimeLimit = dailyTimeLimit;
	}

	public String getdailyStartTimeLimit(){
		return this.mDailyStartTimeLimit;
	}

	public void setdailyStartTimeLimit(String dailyStartTimeLimit){
		this.mDailyStartTimeLimit = dailyStartTimeLimit;
	}

	public String getdailyEndTimeLimit(){
		return this.mDailyEndTimeLimit;
	}

	public void setdailyEndTimeLimit(String dailyEndTimeLimit){
		this.mDailyEndTimeLimit = dailyEndTimeLimit;
	}

	public String getkidAvatar(){
		return this.mKidAvatar;
	}

	public void setkidAvatar(String kidAvatar){
		this.mKidAvatar = kidAvatar;
	}

	public Drawable getkidAvatarDrawable(){
		return this.mKidAvatarDrawable;
	}

	public void setkidAvatarDrawable(Drawable kidAvatarDrawable){
		this.mKidAvatarDrawable = kidAvatarDrawable;
	}

	public String getdesktopBackground(){
		return this.mDesktopBackground;
	}

	public void setdesktopBackground(String desktopBackground){
		this.mDesktopBackground = desktopBackground;
	}

	public Drawable getdesktopDrawable(){
		return this.mDesktopDrawable;
	}

	public void setdesktopDrawable(Drawable desktopDrawable){
		this.mDesktopDrawable = desktopDrawable;
	}

	public boolean getIsTimer(){
		return this.mIsTimer;
	}

	public void setIsTimer(boolean isTimer){
		this.mIsTimer = isTimer;
	}
	
	public boolean getIsDeleted(){
		return this.mIsDeleted;
	}

	public void setIsDeleted(boolean isDeleted){
		this.mIsDeleted = isDeleted;
	}

	/**
	 * Logs every field in declaration order; unset strings print as "null".
	 */
	public void printKid(){
		
		AppLogger.printInfoLog(TAG,"*** Kid ***");
		AppLogger.printInfoLog(TAG,"ID = "+mKidID);
		AppLogger.printInfoLog(TAG,"Name = "+mKidname);
		AppLogger.printInfoLog(TAG,"Main language = "+mKidMainLang);
		AppLogger.printInfoLog(TAG,"Birth date = "+mKidBirthDate);
		AppLogger.printInfoLog(TAG,"Gender = "+mKidGender);
		// the password itself is never written to the log
		AppLogger.printInfoLog(TAG,"Password = "+(mKidPassword == null ? null : "****"));
		
		AppLogger.printInfoLog(TAG,"Time limit = "+mDailyTimeLimit);
		AppLogger.printInfoLog(TAG,"Start time limit = "+mDailyStartTimeLimit);
		AppLogger.printInfoLog(TAG,"End time limit = "+mDailyEndTimeLimit);
		
		AppLogger.printInfoLog(TAG,"Kid avatar = "+mKidAvatar);
		AppLogger.printInfoLog(TAG,"Desktop background = "+mDesktopBackground);
		
		// Drawables are logged through their toString, which shows the object, not the image
		// content.
		AppLogger.printInfoLog(TAG,"Avatar drawable = "+mKidAvatarDrawable);
		AppLogger.printInfoLog(TAG,"Desktop drawable = "+mDesktopDrawable);
		
		AppLogger.printInfoLog(TAG,"Is timer = "+mIsTimer);
		AppLogger.printInfoLog(TAG,"Is deleted = "+mIsDeleted);
	
	}


}
