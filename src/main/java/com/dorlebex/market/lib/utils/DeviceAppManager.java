package com.dorlebex.market.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dorlebex.library.code.utils.AppLogger;

@SuppressLint("InlinedApi")
public class DeviceAppManager {

	/**
	 * Static state shared by every instance. reloadInstalledApps needs it to be set first, or it
	 * throws NullPointerException.
	 */
	private static Context mContext = null; //SingleTone. used to get PacksgeManager
	
	private static final String MARKET_DEFAULT_FOLDER_NAME = "DorlebexMarket/Temp/Apps";
	
	private static DeviceAppManager deviceAppManager = null;
	
	/**
	 * Set only by reloadInstalledApps; lounchApplication fails until a reload has run.
	 */
	private static PackageManager pm = null;
	
	/**
	 * Keyed by package name. Only the reload methods change it; the query methods read it.
	 */
	private static HashMap<String, PackageInfo> installedApps = new HashMap<String, PackageInfo>(); //DataHolder for installed applications

	public DeviceAppManager(Context context){
		mContext =context;
		reloadInstalledApps();
	}
	
	/**
	 * 	Updates the HashMap of the installed applications.
	 */
	public static HashMap<String, LocalAppStatus> reloadInstalledApps() {
		
		pm = mContext.getPackageManager(); // Get PackageManager
		
		List<ApplicationInfo> packages = pm.getInstalledApplications(
				PackageManager.GET_META_DATA); // Get
												// List
												// of
												// installed
												// apps
		
		if(installedApps.isEmpty()){
			// In case of first reload (full reload)
			for (ApplicationInfo packageInfo : packages) {
				try {
					installedApps.put(packageInfo.packageName,
							pm.getPackageInfo(packageInfo.packageName, 0));						
				} catch (PackageManager.NameNotFoundException e) {
				} // Get PackageInfo object
			}
		}else{
			// For some other time reload	

			//In case of some application was installed:		
			if(packages.size() > installedApps.size()){
				
				HashMap<String, LocalAppStatus> newInstalledPackagesMap = new HashMap<String, LocalAppStatus>();
				
				//Create temp map
				HashMap<String, PackageInfo> installedAppsTemp = new HashMap<String, PackageInfo>();
				
				for (ApplicationInfo packageInfo : packages) {
					try {
						PackageInfo packageInfoObj = pm.getPackageInfo(packageInfo.packageName, 0);
						
						//Update the temp map
						installedAppsTemp.put(packageInfo.packageName,packageInfoObj);
						
						//Check if app already exists:
						if(!installedApps.containsKey(packageInfo.packageName)){
							newInstalledPackagesMap.put(packageInfo.packageName, new LocalAppStatus(true,packageInfo.packageName));
						}
						
					} catch (PackageManager.NameNotFoundException e) {
					} // Get PackageInfo object		
				}
				//Update it only here for avoiding problems with new and old object.
				installedApps.clear(); //Refresh the map.
				// The map is swapped only after the full scan, so readers never see it half built
				// during the loop.
				installedApps.putAll(installedAppsTemp);
				return newInstalledPackagesMap;
				
			}else{
				//In case of cleaning memory:
				installedApps.clear(); //Refresh the map.
				
				for (ApplicationInfo packageInfo : packages) {
					try {
						//Update the installedApps map
						installedApps.put(packageInfo.packageName,pm.getPackageInfo(packageInfo.packageName, 0));
					} catch (PackageManager.NameNotFoundException e) {
					} 					
				}
				return new HashMap<String, LocalAppStatus>();
				
			}
				
		}
		
		return new HashMap<String, LocalAppStatus>();
		
	}

	/**
	 * The first call builds the singleton; later calls only refresh the map and ignore the new
	 * context.
	 */
	public static void initManager(Context context) {
		if (deviceAppManager == null) {
			deviceAppManager = new DeviceAppManager(context);
		} else {
			reloadInstalledApps();
		}
	}
	
	public static void lounchApplication(Context context,String packageID){		
		
		 Intent intent =pm.getLaunchIntentForPackage(packageID);
		
		 if (intent !=null) {
		    context.startActivity(intent);
		} else {			
		   AppLogger.printErrorLog("Cannot launch application ,No such application exsists!");
		}	
	}
	
    public static void unInstallApplication(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageURI);
        
        //Use the dedicated uninstall action on API 14 and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	uninstallIntent = new Intent( Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        }

        context.startActivity(uninstallIntent);

    }

	/**
	 * Checks whether a given package id is installed.
	 * 
	 * @param packageName The package id.
	 * @return True if the package is installed.
	 */
	public static boolean isAppInstalled(String packageName) {
		return installedApps.containsKey(packageName);
	}

	/**
	 * Returns the PackageInfo of a given package id
	 * 
	 * @param packageName The package id.
	 * @return The PackageInfo, or null if the package is not installed.
	 */
	public static PackageInfo getAppInfo(String packageName) {
		return installedApps.containsKey(packageName) ? installedApps
				.get(packageName) : null;
	}

	public static int getIstalledAppVersionCode(String packageName) {
		// 0 for a package that is not installed.
		int versionCode = 0;
		if (installedApps.containsKey(packageName)) {
			PackageInfo appPackageInfo = installedApps.get(packageName);
			versionCode = appPackageInfo.versionCode;
		}

		return versionCode;
	}

	public static AppItem.APP_STATUS checkAppStatus(AppItem appItem) {
		if (DeviceAppManager.isAppInstalled(appItem.getAppPackageID())) {
			int downloadedAppVersionCode = appItem.getAppVersionCode();
			int localAppVersionCode = getIstalledAppVersionCode(appItem
					.getAppPackageID());

			// An equal or newer local version counts as up to date; only a lower installed
			// versionCode gives UPGRADE.
			if (localAppVersionCode >= downloadedAppVersionCode) {
				return AppItem.APP_STATUS.OPEN_AND_PLAY;
			} else {
				return AppItem.APP_STATUS.UPGRADE;
			}
		} else {
			// Zero coins means a free download, whether or not the app was purchased.
			if (appItem.getCoins() == 0) {
				return AppItem.APP_STATUS.FREE_DOWNLOAD;
			} else {
				return (appItem.isAppPurchased() ? AppItem.APP_STATUS.DOWNLOAD
						: AppItem.APP_STATUS.BUY);
			}
		}
	}
	
	/**
	 * Does nothing and returns an empty list while no apps are loaded in the holder.
	 */
	public static ArrayList<LocalAppStatus> vlaidateAndUpdateLoadedAppsStatus(){
		
		HashMap<String, LocalAppStatus> newInstalledPackagesMap = new HashMap<String, LocalAppStatus>();

		if(!DataHolderSingletone.getHolder().getFastAccesAppMap().isEmpty()){
			newInstalledPackagesMap = reloadInstalledApps();	
			
				//Update installed status for loaded apps:
				HashMap<String,AppItem> apps = DataHolderSingletone.getHolder().getFastAccesAppMap();
				Iterator<Map.Entry<String, AppItem>> it = apps.entrySet().iterator();
			    while (it.hasNext()) {
			        Map.Entry<String, AppItem> pairs = it.next();

			        AppItem.APP_STATUS appStatus = DeviceAppManager.checkAppStatus(pairs.getValue());
			        
			        // Entries whose status changed are reported as not newly added, unless the
			        // reload already reported that package as newly installed.
			        if( (pairs.getValue().getInnerAppStaus() != appStatus) && (!newInstalledPackagesMap.containsKey(pairs.getValue().getAppPackageID())) ){
			        	
			        	newInstalledPackagesMap.put(pairs.getValue().getAppPackageID(), new LocalAppStatus(false, pairs.getValue().getAppPackageID()));
			        }
			        
			        pairs.getValue().setInnerAppStaus(appStatus);
			        
			    }		
		}
		
		if(newInstalledPackagesMap.isEmpty()){
			return new ArrayList<LocalAppStatus>();
		}else{
			return new ArrayList<LocalAppStatus>(newInstalledPackagesMap.values());
		}
	}
	
	/**
	 * Create and get the Market default folder for download.
	 * @return The market folder path, or null when there is no writable external storage.
	 * 
	 */
	public static File getMarketDownloadFolderPath(){

		//Path:
		File file = null;
		file = DeviceManager.getWritableExternalStorageFilePath(); //Create point to extReal storage
		if (file == null) {
			return null;
		}

		//Get the file path:
		File marketFolderFile =  new File(file.getAbsolutePath() + File.separator + MARKET_DEFAULT_FOLDER_NAME);

		//If not exists - create it:
		if(!marketFolderFile.exists()){
			// The result of mkdirs is ignored, so the returned folder may not exist.
			marketFolderFile.mkdirs(); //Make the file	
		}
		
		AppLogger.printWarningLog("FILE PATH: " + marketFolderFile.getAbsolutePath());
		
		return marketFolderFile;
	
	}
	
	/**
	 * Deletes old APKs which resided in the temporary Market download folder.
	 * The work is done on a new Thread.
	 */
	public static void clearTempStoreFolder(){
		
		class MyRunnable implements Runnable {

		    public void run(){
				//Remove Apk(s) files from specified folder:
				//Path:
				File file = null;
				file = DeviceManager.getWritableExternalStorageFilePath(); //Create point to extReal storage

				if(file != null){
					try{
						//Get the file path:
						File deleteApkFolderPath =  new File(file.getAbsolutePath() + File.separator + MARKET_DEFAULT_FOLDER_NAME);
	
						boolean exsits = false;
	
						//Continue only if got folder path
						if(deleteApkFolderPath != null){
							exsits = deleteApkFolderPath.exists();
							if(exsits){
								//Delete files:
								File[] list =deleteApkFolderPath.listFiles();
								if (list != null && list.length > 0) {
									int size = list.length;
									// Deletes only the folder's direct entries; a non-empty
									// subfolder will fail to delete.
									for (int i = 0; i < size; i++) {
										list[i].delete();
									}		
								}
							}else{
								//Create folder:
								deleteApkFolderPath.mkdirs();
							}
						}
						
					}catch(Exception ex){
						AppLogger.printErrorLog("DeviceAppManager", "Error clearing Apk download folder !");
					}
				}
		    }
		}
	
		(new Thread(new MyRunnable())).start();
	}
}
