package com.dorlebex.market.lib.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The session the parent app opened the store with. Parcelable so dialogs can keep it across
 * recreation; any of the strings may be null.
 */
public class SessionData implements Parcelable {

	private String mActiveKidID;
	private String mActiveKidName;
	/**
	 * The parent's user ID, sent as UserID when asking for purchase plans.
	 */
	private String mParentID;
	private boolean mIsGuestMode;
	/**
	 * Kept as plain text and compared as is by the password dialog.
	 */
	private String mParentPassword;

	public SessionData() {
	}

	/**
	 * Fields are read in the order writeToParcel writes them; a null string reads back as null.
	 */
	private SessionData(Parcel in) {
		mActiveKidID = in.readString();
		mActiveKidName = in.readString();
		mParentID = in.readString();
		// The flag travels as an int: 1 for true, 0 for false, and any non-zero value reads as
		// true.
		mIsGuestMode = in.readInt() != 0;
		mParentPassword = in.readString();
	}

	public String getActiveKidID() {
		return mActiveKidID;
	}

	public void setActiveKidID(String activeKidID) {
		this.mActiveKidID = activeKidID;
	}

	public String getActiveKidName() {
		return mActiveKidName;
	}

	public void setActiveKidName(String activeKidName) {
		this.mActiveKidName = activeKidName;
	}

	public String getParentID() {
		return mParentID;
	}

	public void setParentID(String parentID) {
		this.mParentID = parentID;
	}

	/**
	 * False until set, so a new session is not in guest mode.
	 */
	public boolean getIsGuestMode() {
		return mIsGuestMode;
	}

	public void setIsGuestMode(boolean isGuestMode) {
		this.mIsGuestMode = isGuestMode;
	}

	public String getParentPassword() {
		return mParentPassword;
	}

	public void setParentPassword(String parentPassword) {
		this.mParentPassword = parentPassword;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor, or the fields come back swapped.
		dest.writeString(mActiveKidID);
		dest.writeString(mActiveKidName);
		dest.writeString(mParentID);
		dest.writeInt(mIsGuestMode ? 1 : 0);
		dest.writeString(mParentPassword);
	}

	public static final Parcelable.Creator<SessionData> CREATOR = new Parcelable.Creator<SessionData>() {

		@Override
		public SessionData createFromParcel(Parcel in) {
			return new SessionData(in);
		}

		@Override
		public SessionData[] newArray(int size) {
			return new SessionData[size];
		}
	};

}
