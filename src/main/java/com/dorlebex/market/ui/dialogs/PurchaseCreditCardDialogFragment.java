/*
 * Hosts CreditCardPurchaseDialog in a dialog fragment. The purchase inputs come from newInstance
 * on first creation and from the saved Bundle after recreation. onSaveInstanceState writes them
 * under three fixed keys and lets the dialog add its card field state to the same Bundle. That
 * Bundle is then passed to the dialog's constructor on restore.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.datastruct.ShoperCreditCardData;

import dorlebex.library.code.utils.AppLogger;

public class PurchaseCreditCardDialogFragment extends BaseDialogFragment {


    private CreditCardPurchaseDialog creditCardPurchaseDialog;
    private SessionData mSessionData = null;
    private PurchasePlanItem mPurchasePlanItem = null;
    private ShoperCreditCardData mCreditCardData = null;


    public static PurchaseCreditCardDialogFragment newInstance(SessionData sessionData,
                                                               PurchasePlanItem purchasePlanItem,
                                                               ShoperCreditCardData creditCardData) {
        PurchaseCreditCardDialogFragment f = new PurchaseCreditCardDialogFragment();
        f.setParameters(sessionData, purchasePlanItem, creditCardData);
        return f;
    }


    public void setParameters(SessionData sessionData,
                              PurchasePlanItem purchasePlanItem,
                              ShoperCreditCardData creditCardData) {
        mSessionData = sessionData;
        mPurchasePlanItem = purchasePlanItem;
        mCreditCardData = creditCardData;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.printInfoLog("DevUser - ON CR;EATE FRAGMENT BUY COINS DIALOG !!!! ");

        addFragmentDialogListenerToAcitivty();

        // A recreated fragment has lost the fields set by setParameters, so the values are read
        // back under the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mSessionData = savedInstanceState.getParcelable("purchase_creditcard_dialog_sessionsData");
            mPurchasePlanItem = savedInstanceState.getParcelable("purchase_creditcard_dialog_purchasePlanItem");
            mCreditCardData = savedInstanceState.getParcelable("purchase_creditcard_dialog_creditCardData");
        }

        // savedInstanceState is null on first creation; after recreation it is the Bundle that
        // saveCreditCardFieldsViewState also wrote into.
        creditCardPurchaseDialog = new CreditCardPurchaseDialog(getActivity(), mSessionData, mPurchasePlanItem, mCreditCardData, savedInstanceState);

        // Reports the creation to the listener, when one is set, as a credit-card purchase dialog.
        if (dialogEventListener != null)
            dialogEventListener.onFragmentDialogCreated(PurchaseCreditCardDialogFragment.this, FRAGMENT_DIALOG_TYPE.CREDIT_CARD_PURCHASE_DIALOG);

        return creditCardPurchaseDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // These keys must stay identical to the ones read in onCreateDialog.
        bundle.putParcelable("purchase_creditcard_dialog_sessionsData", mSessionData);
        bundle.putParcelable("purchase_creditcard_dialog_purchasePlanItem", mPurchasePlanItem);
        bundle.putParcelable("purchase_creditcard_dialog_creditCardData", mCreditCardData);

        // Null if state is saved before onCreateDialog has run; the three purchase inputs are
        // still written above.
        if (creditCardPurchaseDialog != null) {
            creditCardPurchaseDialog.saveCreditCardFieldsViewState(bundle);
        }
    }

}
