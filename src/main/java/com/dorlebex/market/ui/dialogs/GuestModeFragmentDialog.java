package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class GuestModeFragmentDialog extends BaseDialogFragment{

	
	public static GuestModeFragmentDialog newInstance(String louncherAppPackageName) {
		GuestModeFragmentDialog f = new GuestModeFragmentDialog();

		// Stored in a field, not arguments, so after recreation by the fragment manager it is null
		// and the dialog falls back to the default package.
		f.mlouncherAppPackageName = louncherAppPackageName;
		return f;
	}
	
	private GuestModeNotificationDialog notificationDialog;
	String mlouncherAppPackageName;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		addFragmentDialogListenerToAcitivty();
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
