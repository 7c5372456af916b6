package com.dorlebex.market.lib.datastruct;

import java.util.ArrayList;

/**
 * The lobby sections as lists of package names, to be looked up in DataHolderSingletone. A
 * section the server left out, sent empty or sent broken stays null.
 */
public class LobbyItems {

	/**
	 * The "top" section.
	 */
	private ArrayList<String> mUpperPromotedApps;
	/**
	 * The "lastadded" section.
	 */
	private ArrayList<String> mNewApps;
	/**
	 * The "mostdownloaded" section.
	 */
	private ArrayList<String> mMostDownloadedApps;
	/**
	 * The "bottom" section.
	 */
	private ArrayList<String> mBottomPromotedApps;

	/**
	 * Getters return the stored list itself; a null section must be checked before iterating.
	 */
	public ArrayList<String> getUpperPromotedApps() {
		return mUpperPromotedApps;
	}

	/**
	 * Setters keep the given list without copying, so later changes to it show here.
	 */
	public void setUpperPromotedApps(ArrayList<String> upperPromotedApps) {
		this.mUpperPromotedApps = upperPromotedApps;
	}

	public ArrayList<String> getNewApps() {
		return mNewApps;
	}

	public void setNewApps(ArrayList<String> newApps) {
		this.mNewApps = newApps;
	}

	public ArrayList<String> getMostDownloadedApps() {
		return mMostDownloadedApps;
	}

	public void setMostDownloadedApps(ArrayList<String> mostDownloadedApps) {
		this.mMostDownloadedApps = mostDownloadedApps;
	}

	public ArrayList<String> getBottomPromotedApps() {
		return mBottomPromotedApps;
	}

	public void setBottomPromotedApps(ArrayList<String> bottomPromotedApps) {
		this.mBottomPromotedApps = bottomPromotedApps;
	}

}
