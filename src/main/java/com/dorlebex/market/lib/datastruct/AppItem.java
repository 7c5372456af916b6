/*
 * Holds one app's catalogue data, plus a few view-state fields, behind plain getters and setters.
 * updateInnerData merges another AppItem into this one field by field. In the source, a null
 * string, a zero number or an empty list counts as not given and leaves the current value in
 * place. The three list fields start as empty lists. The lists passed to setters or returned by
 * getters are the objects the item holds, so changes made through them show up in the item.
 */
package com.dorlebex.market.lib.datastruct;

import java.util.ArrayList;

public class AppItem {


    /**
     * Defaults to 0, which the merge treats as unset. Only a positive id from the source
     * overwrites it.
     */
    private int ItemID = 0;
    private String AppPackageID;
    private String AppName;
    private String AppPrice;
    private String AppThumb;
    private String slidername;
    private String AppTags;
    private String AppDescription;
    private String AppVersionName;
    /**
     * An int, merged separately from the AppVersionName string. A source value of 0 is skipped
     * during the merge.
     */
    private int AppVersionCode;
    private String AppFileSize;
    private String AppAndroidVerMin;
    private String AppAndroidVerMax;
    private String NeedCamera;
    private String AppUrl;
    private String AppAge;
    private String AppLanguage;
    private String AppGender;
    /**
     * Stored as an int. The merge keeps the current value when the source holds 0.
     */
    private int AppCreateDate;
    private String AppSortRank;
    private int DeveloperID;
    /**
     * A float that the merge compares with 0, so a source commission of 0.0 never replaces a
     * nonzero value already held.
     */
    private float PublisherCommission;
    private String AppStatus;
    private String AppImage;
    private String DownloadCounter;
    /**
     * Starts at 0, and a source value of 0 is ignored by the merge.
     */
    private int Coins;
    private String AppPromoImage;
    private String AppPrivacyPolicy;

    /**
     * Defaults to false. This is the one field the merge copies without a check, so merging a
     * source that never set it clears a true flag.
     */
    private boolean isAppPurchased = false;
    private String mDeveloperName;
    /**
     * Initialised to empty lists so the getters do not return null unless a setter stored null.
     */
    private ArrayList<AppItemCategory> appItemCategories = new ArrayList<AppItemCategory>();
    private ArrayList<AppItemImage> appItemImages = new ArrayList<AppItemImage>();
    private ArrayList<AppItemLanuage> appItemLanuages = new ArrayList<AppItemLanuage>();

    /**
     * Starts at 0, and the merge skips a source sequence of 0.
     */
    private int sequence;

    // Inner fields for view
    private APP_STATUS innerAppStaus = APP_STATUS.FREE_DOWNLOAD;


    /**
     * updateInnerData never touches this flag, so it keeps its own value across merges and changes
     * only through setFullView.
     */
    private boolean fullView = false;

    public int getItemID() {
        return ItemID;
    }

    public void setItemID(int itemID) {
        ItemID = itemID;
    }

    public String getAppPackageID() {
        return AppPackageID;
    }

    public void setAppPackageID(String appPackageID) {
        AppPackageID = appPackageID;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppPrice() {
        return AppPrice;
    }

    public void setAppPrice(String appPrice) {
        AppPrice = appPrice;
    }

    public String getAppThumb() {
        return AppThumb;
    }

    public void setAppThumb(String appThumb) {
        AppThumb = appThumb;
    }

    public String getSlidername() {
        return slidername;
    }

    public void setSlidername(String slidername) {
        this.slidername = slidername;
    }

    public String getAppTags() {
        return AppTags;
    }

    public void setAppTags(String appTags) {
        AppTags = appTags;
    }

    public String getAppDescription() {
        return AppDescription;
    }

    public void setAppDescription(String appDescription) {
        AppDescription = appDescription;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public void setAppVersionName(String appVersion) {
        AppVersionName = appVersion;
    }

    public String getAppFileSize() {
        return AppFileSize;
    }

    public void setAppFileSize(String appFileSize) {
        AppFileSize = appFileSize;
    }

    public String getAppAndroidVerMin() {
        return AppAndroidVerMin;
    }

    public void setAppAndroidVerMin(String appAndroidVerMin) {
        AppAndroidVerMin = appAndroidVerMin;
    }

    public String getAppAndroidVerMax() {
        return AppAndroidVerMax;
    }

    public void setAppAndroidVerMax(String appAndroidVerMax) {
        AppAndroidVerMax = appAndroidVerMax;
    }

    public String getNeedCamera() {
        return NeedCamera;
    }

    public void setNeedCamera(String needCamera) {
        NeedCamera = needCamera;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String getAppAge() {
        return AppAge;
    }

    public void setAppAge(String appAge) {
        AppAge = appAge;
    }

    public String getAppLanguage() {
        return AppLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        AppLanguage = appLanguage;
    }

    public String getAppGender() {
        return AppGender;
    }

    public void setAppGender(String appGender) {
        AppGender = appGender;
    }

    public int getAppCreateDate() {
        return AppCreateDate;
    }

    public void setAppCreateDate(int appCreateDate) {
        AppCreateDate = appCreateDate;
    }

    public String getAppSortRank() {
        return AppSortRank;
    }

    public void setAppSortRank(String appSortRank) {
        AppSortRank = appSortRank;
    }

    public int getDeveloperID() {
        return DeveloperID;
    }

    public void setDeveloperID(int developerID) {
        DeveloperID = developerID;
    }

    public float getPublisherCommission() {
        return PublisherCommission;
    }

    public void setPublisherCommission(float publisherCommission) {
        PublisherCommission = publisherCommission;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getAppImage() {
        return AppImage;
    }

    public void setAppImage(String appImage) {
        AppImage = appImage;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * View status kept apart from the string AppStatus field. A new item starts as FREE_DOWNLOAD.
     */
    public APP_STATUS getInnerAppStaus() {
        return innerAppStaus;
    }

    public void setInnerAppStaus(APP_STATUS innerAppStaus) {
        this.innerAppStaus = innerAppStaus;
    }


    /**
     * Values held in innerAppStaus. Reordering these constants changes their ordinal() values.
     */
    public enum APP_STATUS {
        BUY,
        FREE_DOWNLOAD,
        UPGRADE,
        DOWNLOADING,
        OPEN_AND_PLAY,
        DOWNLOAD,
        LOADING,
        INSTALLING;
    }

    public String getAppPromoImage() {
        return AppPromoImage;
    }

    public void setAppPromoImage(String appPromoImage) {
        AppPromoImage = appPromoImage;
    }

    public String getAppPrivacyPolicy() {
        return AppPrivacyPolicy;
    }

    public void setAppPrivacyPolicy(String appPrivacyPolicy) {
        AppPrivacyPolicy = appPrivacyPolicy;
    }

    public int getCoins() {
        return Coins;
    }

    public void setCoins(int coins) {
        Coins = coins;
    }

    public String getDownloadCounter() {
        return DownloadCounter;
    }

    public void setDownloadCounter(String downloadCounter) {
        DownloadCounter = downloadCounter;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from it changes this
     * item.
     */
    public ArrayList<AppItemCategory> getAppItemCategories() {
        return appItemCategories;
    }

    /**
     * Stores the given reference as is. A null here makes the getter return null.
     */
    public void setAppItemCategories(ArrayList<AppItemCategory> appItemCategories) {
        this.appItemCategories = appItemCategories;
    }

    public ArrayList<AppItemImage> getAppItemImages() {
        return appItemImages;
    }

    public void setAppItemImages(ArrayList<AppItemImage> appItemImages) {
        this.appItemImages = appItemImages;
    }

    public ArrayList<AppItemLanuage> getAppItemLanuages() {
        return appItemLanuages;
    }

    public void setAppItemLanuages(ArrayList<AppItemLanuage> appItemLanuages) {
        this.appItemLanuages = appItemLanuages;
    }

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    /**
     * @return isAppPurchased
     */
    public boolean isAppPurchased() {
        return isAppPurchased;
    }

    /**
     * @param isAppPurchased for setting if app is purchased by user
     */
    public void setAppPurchased(boolean isAppPurchased) {
        this.isAppPurchased = isAppPurchased;
    }

    public void setDeveloperName(String mDeveloperName) {
        this.mDeveloperName = mDeveloperName;
    }

    public String getDeveloperName() {
        return this.mDeveloperName;
    }


    /**
     * Merge example: this item has AppName "A", AppVersionCode 5 and two categories, and the
     * source has AppName null, AppVersionCode 7 and an empty category list. The result is AppName
     * "A", AppVersionCode 7 and the same two categories. A null argument leaves the item
     * unchanged.
     */
    public void updateInnerData(AppItem updateAppItem) {
        if (updateAppItem != null) {
            // Uses > 0 where the other int fields use != 0, so a negative source id is ignored
            // while a negative version code, developer id or coin count is copied.
            if (updateAppItem.getItemID() > 0) {
                this.ItemID = updateAppItem.getItemID();
            }
            if (updateAppItem.getAppPackageID() != null) {
                this.AppPackageID = updateAppItem.getAppPackageID();
            }
            if (updateAppItem.getAppName() != null) {
                this.AppName = updateAppItem.getAppName();
            }
            if (updateAppItem.getAppPrice() != null) {
                this.AppPrice = updateAppItem.getAppPrice();
            }
            if (updateAppItem.getAppThumb() != null) {
                this.AppThumb = updateAppItem.getAppThumb();
            }
            if (updateAppItem.getSlidername() != null) {
                this.slidername = updateAppItem.getSlidername();
            }
            if (updateAppItem.getAppTags() != null) {
                this.AppTags = updateAppItem.getAppTags();
            }
            if (updateAppItem.getAppDescription() != null) {
                this.AppDescription = updateAppItem.getAppDescription();
            }
            if (updateAppItem.getAppVersionName() != null) {
                this.AppVersionName = updateAppItem.getAppVersionName();
            }
            // 0 means absent, so a source version code of 0 cannot reset a stored one.
            if (updateAppItem.getAppVersionCode() != 0) {
                this.AppVersionCode = updateAppItem.getAppVersionCode();
            }
            if (updateAppItem.getAppFileSize() != null) {
                this.AppFileSize = updateAppItem.getAppFileSize();
            }
            if (updateAppItem.getAppAndroidVerMin() != null) {
                this.AppAndroidVerMin = updateAppItem.getAppAndroidVerMin();
            }
            if (updateAppItem.getAppAndroidVerMax() != null) {
                this.AppAndroidVerMax = updateAppItem.getAppAndroidVerMax();
            }
            if (updateAppItem.getNeedCamera() != null) {
                this.NeedCamera = updateAppItem.getNeedCamera();
            }
            if (updateAppItem.getAppUrl() != null) {
                this.AppUrl = updateAppItem.getAppUrl();
            }
            if (updateAppItem.getAppAge() != null) {
                this.AppAge = updateAppItem.getAppAge();
            }
            if (updateAppItem.getAppLanguage() != null) {
                this.AppLanguage = updateAppItem.getAppLanguage();
            }
            if (updateAppItem.getAppGender() != null) {
                this.AppGender = updateAppItem.getAppGender();
            }
            if (updateAppItem.getAppPromoImage() != null) {
                this.AppPromoImage = updateAppItem.getAppPromoImage();
            }
            if (updateAppItem.getAppPrivacyPolicy() != null) {
                this.AppPrivacyPolicy = updateAppItem.getAppPrivacyPolicy();
            }
            if (updateAppItem.getAppCreateDate() != 0) {
                this.AppCreateDate = updateAppItem.getAppCreateDate();
            }
            if (updateAppItem.getAppSortRank() != null) {
                this.AppSortRank = updateAppItem.getAppSortRank();
            }
            if (updateAppItem.getDeveloperID() != 0) {
                this.DeveloperID = updateAppItem.getDeveloperID();
            }
            // An exact float comparison with 0. Any nonzero value, however small, replaces the
            // current commission.
            if (updateAppItem.getPublisherCommission() != 0) {
                this.PublisherCommission = updateAppItem.getPublisherCommission();
            }
            if (updateAppItem.getAppStatus() != null) {
                this.AppStatus = updateAppItem.getAppStatus();
            }
            if (updateAppItem.getAppImage() != null) {
                this.AppImage = updateAppItem.getAppImage();
            }
            if (updateAppItem.getDownloadCounter() != null) {
                this.DownloadCounter = updateAppItem.getDownloadCounter();
            }
            if (updateAppItem.getCoins() != 0) {
                this.Coins = updateAppItem.getCoins();
            }
            // Copied unconditionally. For example, if this item is purchased (true) and the source
            // was never marked, it still holds false, so this item becomes false.
            this.isAppPurchased = updateAppItem.isAppPurchased();
            if (updateAppItem.getDeveloperName() != null) {
                this.mDeveloperName = updateAppItem.getDeveloperName();
            }
            // An empty or null source list leaves the current list in place. A non-empty one is
            // assigned by reference, so both items share the same list afterwards.
            if (updateAppItem.getAppItemCategories() != null && !updateAppItem.getAppItemCategories().isEmpty()) {
                this.appItemCategories = updateAppItem.getAppItemCategories();
            }
            if (updateAppItem.getAppItemImages() != null && !updateAppItem.getAppItemImages().isEmpty()) {
                this.appItemImages = updateAppItem.getAppItemImages();
            }
            if (updateAppItem.getAppItemLanuages() != null && !updateAppItem.getAppItemLanuages().isEmpty()) {
                this.appItemLanuages = updateAppItem.getAppItemLanuages();
            }
            if (updateAppItem.getSequence() != 0) {
                this.sequence = updateAppItem.getSequence();
            }
            // Because innerAppStaus defaults to FREE_DOWNLOAD, a source is non-null here unless
            // null was set explicitly. An item in DOWNLOADING merged with a fresh source therefore
            // ends up FREE_DOWNLOAD.
            if (updateAppItem.getInnerAppStaus() != null) {
                this.innerAppStaus = updateAppItem.getInnerAppStaus();
            }
        }
    }

    /**
     * Changed only through setFullView. The merge and the other setters leave it alone.
     */
    public boolean isFullView() {
        return fullView;
    }

    public void setFullView(boolean fullView) {
        this.fullView = fullView;
    }

}
