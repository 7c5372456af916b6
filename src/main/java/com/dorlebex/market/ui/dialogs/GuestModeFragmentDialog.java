/*
 * Dialog fragment that builds a GuestModeNotificationDialog for a launcher package name and
 * reports the new dialog to the host activity's listener. The name is kept in the fragment's
 * arguments, so a rebuilt fragment creates the same dialog.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class GuestModeFragmentDialog extends BaseDialogFragment{

	
	public static GuestModeFragmentDialog newInstance(String louncherAppPackageName) {
		GuestModeFragmentDialog f = new GuestModeFragmentDialog();

		// Kept in the arguments, which the fragment manager hands back to the fragment it rebuilds.
		Bundle args = new Bundle();
		args.putString("louncherAppPackageName", louncherAppPackageName);
		f.setArguments(args);
		return f;
	}
	
	private GuestModeNotificationDialog notificationDialog;
	String mlouncherAppPackageName;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		addFragmentDialogListenerToAcitivty();
		// getArguments is only set when the fragment comes from newInstance.
		mlouncherAppPackageName = getArguments().getString("louncherAppPackageName");
		notificationDialog = new GuestModeNotificationDialog(getActivity(),mlouncherAppPackageName);
		
		if (dialogEventListener != null) {
			dialogEventListener.onFragmentDialogCreated(this,
					FRAGMENT_DIALOG_TYPE.GUEST_MODE_NOTIFICATION_DIALOG);
		}
		return notificationDialog;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
