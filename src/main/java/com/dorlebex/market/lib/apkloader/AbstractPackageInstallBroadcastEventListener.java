/*
 * Reacts to package-added and package-install broadcasts by starting
 * InstallAndDownloadUpdateService with the package name and the host URL held in the static
 * SERVICE_HOST_URL. Any other broadcast action is logged and ignored.
 */
package com.dorlebex.market.lib.apkloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dorlebex.library.code.utils.AppLogger;

abstract public class AbstractPackageInstallBroadcastEventListener extends BroadcastReceiver {

	/**
	 * Static and mutable, so every receiver shares one value, and the service receives whatever it
	 * holds when the broadcast arrives.
	 */
	public static String SERVICE_HOST_URL = "";
	
	public static final String PACKAGE_ID_KEY = "appPackageName";

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogger.printWarningLog("*********  Package Install Intent Reciever Lounched *********");

		String intent_package_fire_command = intent.getAction();

		// The data URI arrives as text such as package:com.example.app, and removing the scheme
		// leaves com.example.app for the service extra.
		String packageName = intent.getData().toString();

		if (packageName.startsWith("package:")) {

			packageName = packageName.replace("package:", "");
		}

		if (intent_package_fire_command.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)
				|| intent_package_fire_command.equalsIgnoreCase(Intent.ACTION_PACKAGE_INSTALL)) {

			AppLogger.printWarningLog("*********  Lounch Install status update service *********");

			Intent installStatusServiceIntent = new Intent(context, InstallAndDownloadUpdateService.class);
			installStatusServiceIntent.putExtra(PACKAGE_ID_KEY, packageName);

			installStatusServiceIntent.putExtra("EXTRA_KEY_FOR_MAIN_HOST_URL", SERVICE_HOST_URL);

			context.startService(installStatusServiceIntent);
		}
	}
}
