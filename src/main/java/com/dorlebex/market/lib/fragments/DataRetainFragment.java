package com.dorlebex.market.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlebex.market.lib.datastruct.AppsCategoryItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.utils.ImageDataContainer;

import java.util.ArrayList;

/**
 * This Fragment is used to retain some of the Market data which is not 
 * modified during the execution life-cycle.
 */
public class DataRetainFragment extends Fragment {
	
	/**
	 * Null until saveAppCategoriesData is called; callers must handle null.
	 */
	private ArrayList<AppsCategoryItem> appCategoriesData = null;
	
	/**
	 * Starts as an empty string, not null, so callers can show it before any save.
	 */
	private String kidBalance = "";
	
	private String topBarTitle = null;
	
	private ImageDataContainer imageDataContainer = null;
	
	private String parentPassword = null;
	
    private SessionData mSessionData;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Keeps this instance and its fields across configuration changes such as rotation. They
		// are still lost when the process dies.
		setRetainInstance(true);
	}

	/**
	 * Gets the Apps&Categories data which was retained during the Fragment execution life-cycle.
	 * @return The retained Categories+Apps data.
	 */
	public ArrayList<AppsCategoryItem> getAppCategoriesData(){
		
		return this.appCategoriesData;
		
	}
	
	/**
	 * Saves the Apps&Categories data which was retained during the Fragment execution life-cycle.
	 * @param appCategoriesData The Categories+Apps data to retain.
	 */
	public void saveAppCategoriesData(ArrayList<AppsCategoryItem> appCategoriesData){
		
		this.appCategoriesData = appCategoriesData;
		
	}
	
	/**
	 * Gets the Kid's coin balance which was retained during the Fragment execution life-cycle.
	 * @return The retained coin balance.
	 */
	public String getKidBalance(){
		
		return this.kidBalance;
		
	}
	
	/**
	 * Saves the Kid's coin balance during the Fragment execution life-cycle.
	 * @param kidBalance The balance of the kid.
	 */
	public void saveKidBalance(String kidBalance){
		
		this.kidBalance = kidBalance;
		
	}
	
	/**
	 * Return the Title of the Top Bar.
	 * @return The Title of the Top Bar.
	 */
	public String getTopBarTitle(){
		
		return this.topBarTitle;
		
	}
	
	public void setTopBarTitle(String topBarTitle){
		
		this.topBarTitle = topBarTitle;
		
	}
	
	public ImageDataContainer getTopBarImageData(){
		
		return this.imageDataContainer;
		
	}
	
	public void setTopBarImageData(ImageDataContainer imageDataContainer){
		
		this.imageDataContainer = imageDataContainer;
		
	}
	
    /**
     * Returns null until setSessionData is called with a non-null value.
     */
    public String getParentID() {
        String parentUuid = null;

        if (mSessionData != null) {
        	parentUuid = mSessionData.getParentID();
        }

        return parentUuid;
    }

    public String getKidID() {
        String kidUuid = null;

        if (mSessionData != null) {
        	kidUuid = mSessionData.getActiveKidID();
        }

        return kidUuid;
    }

    public String getKidName() {
        String kidName = null;

        if (mSessionData != null) {
        	kidName = mSessionData.getActiveKidName();
        }

        return kidName;
    }

    public void setSessionData(SessionData sessionData) {
        this.mSessionData = sessionData;
    }

    public SessionData getSessionData() {
        return this.mSessionData;
    }
    
    /**
     * Gets the String value of the parent password.
     * @return The parent password.
     */
    public String getParentPassword(){
    	// Held only in memory, so it is kept across rotation but never written to disk.
    	return this.parentPassword; 
    }
    
    /**
     * Sets the String value of the parent password.
     * @param password The parent password.
     */
    public void setParentPassword(String password){
    	this.parentPassword = password; 
    }
}
