/*
 * Carries one coin plan's strings between Android components through a Parcel. writeToParcel
 * writes the five fields in a fixed order, the private Parcel constructor reads them back in that
 * same order, and the platform finds CREATOR to rebuild items or arrays of them.
 */
package com.dorlebex.market.lib.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coin plan. The values are the server's text; the coins amount is parsed by the callers.
 */
public class PurchasePlanItem implements Parcelable {

	/**
	 * Sent back as PlanID when the plan is bought.
	 */
	private String mCoinPlanID;
	private String mCoinsAmount;
	private String mPrice;
	/**
	 * There is no getter for this field here, but it is still written to and read from the Parcel,
	 * so it survives the round trip.
	 */
	private String mValue;
	private String mImageURL;

	public PurchasePlanItem() {
	}

	/**
	 * The reads must follow writeToParcel field for field. Reordering, or adding a field on only
	 * one side, shifts every later string into the wrong field.
	 */
	private PurchasePlanItem(Parcel in) {
		mCoinPlanID = in.readString();
		mCoinsAmount = in.readString();
		mPrice = in.readString();
		mValue = in.readString();
		mImageURL = in.readString();
	}

	public String getmCoinPlanID() {
		return mCoinPlanID;
	}

	public void setCoinPlanID(String coinPlanID) {
		this.mCoinPlanID = coinPlanID;
	}

	public String getCoinsAmount() {
		return mCoinsAmount;
	}

	public void setCoinsAmount(String coinsAmount) {
		this.mCoinsAmount = coinsAmount;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	public void setValue(String value) {
		this.mValue = value;
	}

	public String getImageURL() {
		return mImageURL;
	}

	public void setImageURL(String imageURL) {
		this.mImageURL = imageURL;
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are parceled.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCoinPlanID);
		dest.writeString(mCoinsAmount);
		dest.writeString(mPrice);
		dest.writeString(mValue);
		dest.writeString(mImageURL);
	}

	/**
	 * Android looks up this static field by the exact name CREATOR. newArray returns an array of
	 * the given size filled with nulls.
	 */
	public static final Parcelable.Creator<PurchasePlanItem> CREATOR = new Parcelable.Creator<PurchasePlanItem>() {

		@Override
		public PurchasePlanItem createFromParcel(Parcel in) {
			return new PurchasePlanItem(in);
		}

		@Override
		public PurchasePlanItem[] newArray(int size) {
			return new PurchasePlanItem[size];
		}
	};

}
