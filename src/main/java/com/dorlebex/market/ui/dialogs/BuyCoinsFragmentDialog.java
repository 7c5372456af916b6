package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.SessionData;

import dorlebex.library.code.utils.AppLogger;

/**
 * Fragment wrapper for BuyCoinsDialog so the dialog is recreated by the fragment manager on
 * configuration change.
 */
public class BuyCoinsFragmentDialog extends BaseDialogFragment {

	public static BuyCoinsFragmentDialog newInstance(SessionData sessionData) {
		BuyCoinsFragmentDialog f = new BuyCoinsFragmentDialog();
		f.setSessionData(sessionData);
		return f;
	}

	private SessionData mSessionData;
	/**
	 * Static so the loaded plans survive recreation of the fragment; it is shared by all instances
	 * and cleared on dismiss, but not when the dialog goes down for a configuration change.
	 */
	private static PurchasePlansData mPlansData;
	private boolean mKeepPlansOnDismiss;

	private BuyCoinsDialog buyCoinsDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		addFragmentDialogListenerToAcitivty();
		AppLogger.printInfoLog("Jordan - ON CREATE FRAGMENT BUY COINS DIALOG !!!! ");
		// After recreation the session comes from the saved state, not from newInstance.
		if (savedInstanceState != null) {
			mSessionData = savedInstanceState.getParcelable("buy_coins_dialog_sessionsData");
		}

		buyCoinsDialog = new BuyCoinsDialog(getActivity(), mSessionData);
		
		// The listener is told after the dialog exists, so it can call setContent or
		// startLoadingAnimation on this fragment.
		if (dialogEventListener != null) {
			dialogEventListener
					.onFragmentDialogCreated(this, FRAGMENT_DIALOG_TYPE.BUY_COINS_DIALOG);
		}

		return buyCoinsDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!mKeepPlansOnDismiss) {
			mPlansData = null;
		}
		super.onDismiss(dialog);
	}

	// ----------------------------
	// Operations
	// ----------------------------

	public void hideMainTitle() {
		if (buyCoinsDialog != null) {
			buyCoinsDialog.hideMainTitle();
		}
	}

	public void setContent(PurchasePlansData plansData) {
		// The plans are kept even when the dialog does not exist yet; getRetainedPurchasePlansData
		// returns them later.
		mPlansData = plansData;
		if (buyCoinsDialog != null) {
			buyCoinsDialog.setContent(plansData);
		}
	}

	private void setSessionData(SessionData _sessionData) {
		mSessionData = _sessionData;
	}

	public void startLoadingAnimation() {
		if (buyCoinsDialog != null) {
			buyCoinsDialog.startLoadingAnimation();
		}
	}

	public void stopLoadingAnimation() {
		if (buyCoinsDialog != null) {
			buyCoinsDialog.stopLoadingAnimation();
		}
	}

	// ----------------------------
	// Purchase Plans Data
	// ----------------------------

	public PurchasePlansData getRetainedPurchasePlansData() {
		return mPlansData;
	}

	// ----------------------------
	// Data
	// ----------------------------

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The dismiss of a configuration change's teardown comes after the activity has gone, so
		// it is told here.
		mKeepPlansOnDismiss = getActivity().isChangingConfigurations();
		if (buyCoinsDialog != null) {
			buyCoinsDialog.saveDataForOrientationChange(outState);
		}
	}
}
