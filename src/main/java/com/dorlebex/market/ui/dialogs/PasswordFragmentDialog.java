/*
 * Wraps PasswordDialog in a dialog fragment so the dialog is rebuilt after a configuration change.
 * newInstance stores the purchase inputs in fields, and onCreateDialog builds the dialog from them
 * on first creation. A recreated fragment loses those fields, so it instead rebuilds the dialog
 * from the saved Bundle. onSaveInstanceState gives that Bundle to the dialog, which writes the
 * data its restoring constructor reads.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.datastruct.ShoperCreditCardData;

import dorlebex.library.code.utils.AppLogger;

public class PasswordFragmentDialog extends BaseDialogFragment {


    private SessionData mSessionData = null;
    private PurchasePlanItem mPurchasePlanItem = null;
    private ShoperCreditCardData mCreditCardData;
    private String mParentPassword;
    private PasswordDialog passwordDialog;


    public static PasswordFragmentDialog newInstance(SessionData sessionData,
                                                     PurchasePlanItem purchasePlanItem,
                                                     ShoperCreditCardData creditCardData) {
        PasswordFragmentDialog f = new PasswordFragmentDialog();
        f.setParameters(sessionData, purchasePlanItem, creditCardData);
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.printInfoLog("DevUser - ON CREATE FRAGMENT PASSWORD DIALOG !!!! ");

        addFragmentDialogListenerToAcitivty();

        // A null state means first creation, where the fields set by setParameters are present.
        if (savedInstanceState == null) {
            passwordDialog = new PasswordDialog(getActivity(), mSessionData, mPurchasePlanItem, mCreditCardData);
        } else {
            passwordDialog = new PasswordDialog(getActivity(), savedInstanceState);
        }

        // Tells the listener, when one is set, that a password dialog fragment now exists.
        if (dialogEventListener != null)
            dialogEventListener.onFragmentDialogCreated(PasswordFragmentDialog.this, FRAGMENT_DIALOG_TYPE.PASSWORD_DIALOG);

        return passwordDialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public void setParameters(SessionData sessionData,
                              PurchasePlanItem purchasePlanItem,
                              ShoperCreditCardData creditCardData) {
        mSessionData = sessionData;
        mPurchasePlanItem = purchasePlanItem;
        mCreditCardData = creditCardData;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // When no dialog was built, the Bundle carries no purchase data.
        if (passwordDialog != null)
            passwordDialog.saveDataForOrientationChange(outState);
    }
}
