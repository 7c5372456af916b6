package com.dorlebex.market.lib.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card a parent saved as a shopper; the number is known only by its last four digits. The
 * fields have package-level access and start as null.
 */
public class ShoperCreditCardData implements Parcelable {

	/**
	 * The "CardType" field.
	 */
	String mCardTypeName;
	/**
	 * Text, so leading zeros as in "0042" survive.
	 */
	String mCardLastFourDigits;
	String mFirstName;
	String mLastName;
	/**
	 * Sent back as ShopperID when buying with the saved card.
	 */
	String mShoperID;

	/**
	 * Public and empty so the parsers can fill the fields through the setters.
	 */
	public ShoperCreditCardData() {
	}

	/**
	 * Same field order as writeToParcel; change both together.
	 */
	private ShoperCreditCardData(Parcel in) {
		mCardTypeName = in.readString();
		mCardLastFourDigits = in.readString();
		mFirstName = in.readString();
		mLastName = in.readString();
		mShoperID = in.readString();
	}

	public void setCardTypeName(String cardTypeName) {
		this.mCardTypeName = cardTypeName;
	}

	public String getCardLastFourDigits() {
		return mCardLastFourDigits;
	}

	public void setCardLastFourDigits(String cardLastFourDigits) {
		this.mCardLastFourDigits = cardLastFourDigits;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public String getShoperID() {
		return mShoperID;
	}

	public void setShoperID(String shoperID) {
		this.mShoperID = shoperID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCardTypeName);
		dest.writeString(mCardLastFourDigits);
		dest.writeString(mFirstName);
		dest.writeString(mLastName);
		dest.writeString(mShoperID);
	}

	/**
	 * Android finds the creator through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator<ShoperCreditCardData> CREATOR = new Parcelable.Creator<ShoperCreditCardData>() {

		@Override
		public ShoperCreditCardData createFromParcel(Parcel in) {
			return new ShoperCreditCardData(in);
		}

		@Override
		public ShoperCreditCardData[] newArray(int size) {
			return new ShoperCreditCardData[size];
		}
	};

}
