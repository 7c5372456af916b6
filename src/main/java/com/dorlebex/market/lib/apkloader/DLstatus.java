package com.dorlebex.market.lib.apkloader;

/**
 * The download state of one package as reported by the loader service.
 */
public class DLstatus {

	private String mPackageName;
	/**
	 * The ordinal of APKstatus.ApkDLstatus: 0 WAITING, 1 IN_PROGRESS, 2 FINISHED, 3 FAILED.
	 */
	private int mStatus;
	/**
	 * Percent done.
	 */
	private int mCurrentProgress;

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	/**
	 * Stored unchecked, so a value outside 0 to 3 is kept as is.
	 */
	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getCurrentProgress() {
		return mCurrentProgress;
	}

	public void setCurrentProgress(int currentProgress) {
		this.mCurrentProgress = currentProgress;
	}

}
