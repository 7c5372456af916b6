/*
 * Base for dialog fragments that pass each dialog they create, tagged with its kind from the enum,
 * to a listener taken from the host activity.
 */
package com.dorlebex.market.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

	public static enum FRAGMENT_DIALOG_TYPE {
		BUY_COINS_DIALOG, PASSWORD_DIALOG, CREDIT_CARD_PURCHASE_DIALOG, DOWNLOAD_APP_DIALOG, GUEST_MODE_NOTIFICATION_DIALOG
	}

	protected FragmentDialogEventListenr dialogEventListener;

	public interface FragmentDialogEventListenr {
		<T> void onFragmentDialogCreated(T dialog, FRAGMENT_DIALOG_TYPE type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	} 

	public void addFragmentDialogListenerToAcitivty() {
		// The cast throws ClassCastException if the host activity does not implement
		// FragmentDialogEventListenr; a detached fragment yields a null listener.
		dialogEventListener = (FragmentDialogEventListenr) getActivity();
	}

}
