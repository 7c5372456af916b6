package com.dorlebex.market.lib.database;

/**
 * A plain holder for one row of the download records table; field order matches the table columns.
 */
public class DownloadRecord {
    /**
     * Defaults to 0 until a value is set; the table's primary key is taken from this value.
     */
    private int appItemId = 0;

    // KIDID
    private String kidId;

    // Package ID
    private String packageID;

    // APK
    private String apkFileName;

    /**
     * @return the appItemId
     */
    public int getAppItemId() {
        return appItemId;
    }

    /**
     * @param appItemId the appItemId to set
     */
    public void setAppItemId(int appItemId) {
        this.appItemId = appItemId;
    }

    /**
     * @return the kidId
     */
    public String getKidId() {
        return kidId;
    }

    /**
     * @param kidId the kidId to set
     */
    public void setKidId(String kidId) {
        this.kidId = kidId;
    }

    /**
     * @return the packageID
     */
    public String getPackageID() {
        return packageID;
    }

    /**
     * @param packageID the packageID to set
     */
    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    /**
     * @return the apkFileName
     */
    public String getApkFileName() {
        return apkFileName;
    }

    /**
     * @param apkFileName the apkFileName to set
     */
    public void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

}
