package com.dorlebex.market.lib.apkloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the listener about installed, updated and removed packages. An update also sends
 * REMOVED and ADDED with EXTRA_REPLACING; those two are skipped, so an update is reported once.
 */
public class PackageEventBroadcastReciever extends BroadcastReceiver {

	public interface IOnApplicationPackageListener {
		void onApplicationInstalled(String packageName);

		void onApplicationUpdated(String packageName);

		void onApplicationUninstall(String packageName);
	}

	/**
	 * Called on every matching broadcast without a null check, so it must be non-null.
	 */
	IOnApplicationPackageListener applicationPackageListener;

	public PackageEventBroadcastReciever(IOnApplicationPackageListener applicationPackageListener) {
		this.applicationPackageListener = applicationPackageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// "package:<name>"
		String packageName = intent.getData().getSchemeSpecificPart();
		// A missing extra reads as false, so the event counts as a plain install or removal.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (!replacing)
				applicationPackageListener.onApplicationInstalled(packageName);
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			// Reported whatever EXTRA_REPLACING says; this is the single update event.
			applicationPackageListener.onApplicationUpdated(packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!replacing)
				applicationPackageListener.onApplicationUninstall(packageName);
		}
	}

	/**
	 * This function return Intent filter to trigger current broadcased
	 * receiver.
	 * 
	 * @return The package ADDED, REPLACED and REMOVED actions with the "package" data scheme.
	 */
	public IntentFilter getRecieverFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry "package:" data; without this scheme the filter would match
		// none of them.
		intentFilter.addDataScheme("package");

		return intentFilter;
	}
}
