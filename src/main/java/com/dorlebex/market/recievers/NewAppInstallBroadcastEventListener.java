/*
 * Sets SERVICE_HOST_URL to the main host on every broadcast, then hands the same context and
 * intent to the parent receiver.
 */
package com.dorlebex.market.recievers;

import android.content.Context;
import android.content.Intent;

import com.dorlebex.market.hosts.HostUrlContainer;
import com.dorlebex.market.lib.apkloader.AbstractPackageInstallBroadcastEventListener;

public class NewAppInstallBroadcastEventListener extends
		AbstractPackageInstallBroadcastEventListener {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Assigned before super.onReceive so the parent's handling of this intent already sees the
		// main host.
		SERVICE_HOST_URL = HostUrlContainer.MAIN_HOST_URL;
		super.onReceive(context, intent);

	}

}
