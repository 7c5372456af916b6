/*
 * Holds the record for one APK download: who asked for it, which app item and package it belongs
 * to, where to fetch it, and how far the fetch has got. A new record starts in WAITING with
 * progress 0, and its file name is taken once from the URL when it is built.
 */
package com.dorlebex.market.lib.apkloader;

import com.dorlebex.market.lib.utils.StringUtils;

public class APKstatus {

    /**
     * Download lifecycle. The constructor always sets WAITING, and only setStatus moves a record
     * into the other states.
     */
    public enum ApkDLstatus{
        WAITING,
        IN_PROGRESS,
        FINISHED,
        FAILED
    }

    private ApkDLstatus status;
    private String apkUrl;
    private String itemPackageID;
    private int appItemId;
    private String apkFileName;
    private String kidID;
    /**
     * The size is kept as the string it was given and is never parsed, so no unit or range is
     * checked here.
     */
    private String fileSize;
    private String appFullName;
    private int downloadProgress = 0;


    public APKstatus(String kidID, int appItemId, String itemPackageID, String apkUrl,String fileSize, String appFullName) {
        setStatus(ApkDLstatus.WAITING);
        this.apkUrl = apkUrl;
        this.appItemId = appItemId;
        this.itemPackageID = itemPackageID;
        // The file name is derived from the URL only here. A later setApkUrl leaves apkFileName
        // unchanged, so call setApkFileName too if the two must agree.
        this.apkFileName = StringUtils.exctractApkFileName(apkUrl);
        this.kidID =kidID;
        this.fileSize = fileSize;
        setAppFullName(appFullName);
    }

    public ApkDLstatus getStatus() {
        return status;
    }

    public void setStatus(ApkDLstatus status) {
        this.status = status;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getItemPackageID() {
        return itemPackageID;
    }

    public void setItemPackageID(String itemPackageID) {
        this.itemPackageID = itemPackageID;
    }

    public String getApkFileName() {
        return apkFileName;
    }

    public void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    public int getAppItemId() {
        return appItemId;
    }

    public void setAppItemId(int appItemId) {
        this.appItemId = appItemId;
    }

    public String getKidID() {
        return kidID;
    }

    public void setKidID(String kidID) {
        this.kidID = kidID;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getAppFullName() {
        return appFullName;
    }

    public void setAppFullName(String appFullName) {
        this.appFullName = appFullName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * There is no range check, so any int is stored as given.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
