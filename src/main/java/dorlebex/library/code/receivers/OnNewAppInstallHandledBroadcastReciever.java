/*
 * Receives a custom install-handled broadcast and forwards it to a listener passed in at
 * construction. getRecieverFilter returns a filter for that one action, used when registering the
 * receiver so that onReceive is called for it.
 */
package dorlebex.library.code.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Notifies the listener when the install-handled action is received.
 */
public class OnNewAppInstallHandledBroadcastReciever extends BroadcastReceiver {
	public static final String MY_CUSTOM_INSTALL_HANDLED_ACTION = "custom.install.handled.action";
	
	public interface IOnApplicationInstallHandledListener{
		void onNewApplInstallHandled();
	}
	
	/**
	 * Set once in the constructor and called for every matching broadcast.
	 */
	IOnApplicationInstallHandledListener installHandledListener;
	
	public OnNewAppInstallHandledBroadcastReciever(IOnApplicationInstallHandledListener applicationPackageListener) {
		this.installHandledListener = applicationPackageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is compared ignoring case; any other action is ignored.
		if (intent.getAction().equalsIgnoreCase(MY_CUSTOM_INSTALL_HANDLED_ACTION)) {
			installHandledListener.onNewApplInstallHandled();
		}
	}
	
	/**
	 * This function return Intent filter to trigger current broadcased
	 * receiver.
	 * 
	 * @return Relevant Intent filter.
	 */
	public IntentFilter getRecieverFilter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MY_CUSTOM_INSTALL_HANDLED_ACTION);
		
		return intentFilter;
	}
	
}
