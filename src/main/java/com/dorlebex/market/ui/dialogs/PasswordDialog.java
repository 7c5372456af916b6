/*
 * Shows a confirmation dialog that buys a coin plan for the active kid with the shopper's stored
 * card once the parent password is re-entered. Either constructor stores the session, plan and
 * card data, inflates the layout, fills it through initDialog, and then logs a view event to two
 * analytics services. The Buy button and the keyboard Done action both run startBuyingProcess.
 * That method checks the typed text against the session's parent password and, on a match, calls
 * buyCoinsPlan through the host activity's API manager. The context is cast to
 * MarketLauncherActivity in several places, so it must be one.
 */
package com.dorlebex.market.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.datastruct.ShoperCreditCardData;
import com.dorlebex.market.lib.datastruct.SubscriptionItem;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.HashMap;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.views.LoadingCircleProgressView;
import dorlebex.library.serverconnect.BaseAPImanager;

public class PasswordDialog extends BaseDialog {


    /**
     * Host context, cast to Activity or MarketLauncherActivity wherever the code needs the
     * activity.
     */
    private Context mContext;
    /**
     * Purchase inputs: read from a Bundle by the first constructor or passed to the second, and
     * written back by saveDataForOrientationChange.
     */
    private SessionData mSessionData = null;
    private PurchasePlanItem mPurchasePlanItem = null;
    private ShoperCreditCardData mCreditCardData;

    private View mRootView;
    private EditText mPasswordEditText;
    private LoadingCircleProgressView circleProgressView;
    private TextView titleText;

    private final String TAG = "PasswordDialog";

    /**
     * Rebuilds the dialog after recreation from the parcelables that saveDataForOrientationChange
     * wrote; the three key strings must match those used there.
     */
    public PasswordDialog(Context context, Bundle savedInstance) {
        super(context);

        mContext = context;

        if (savedInstance != null) {
            mSessionData = savedInstance.getParcelable("dialog_sessionData");
            mPurchasePlanItem = savedInstance.getParcelable("dialog_purchaseItem");
            mCreditCardData = savedInstance.getParcelable("dialog_creditCardData");
        }

        // The keyboard stays hidden until the field is focused, and the window is resized, not
        // panned, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setCancelable(true);
        // requestWindowFeature has to run before setContentView, which comes after the layout is
        // filled below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.password_dialog_layout, null, false);

        // initDialog looks up views inside mRootView, so it runs after inflation; setContentView
        // then attaches the already filled view.
        initDialog(mSessionData.getActiveKidName());

        setContentView(mRootView);

        // Every construction, including a rebuild after a configuration change, logs one view
        // event.
        sendBuyCoinsExistingShopperViewReport();
    }

    /**
     * Builds a fresh dialog; the fields are assigned before initDialog because setDialogData reads
     * the plan and card data.
     */
    public PasswordDialog(Context context, SessionData sessionData, PurchasePlanItem purchasePlanItem, ShoperCreditCardData creditCardData) {
        super(context);

        mContext = context;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setCancelable(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);

        mCreditCardData = creditCardData;
        mPurchasePlanItem = purchasePlanItem;
        mSessionData = sessionData;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.password_dialog_layout, null, false);

        initDialog(sessionData.getActiveKidName());

        setContentView(mRootView);

        sendBuyCoinsExistingShopperViewReport();
    }

    /**
     * PasswordFragmentDialog calls this from onSaveInstanceState; the bundle constructor reads the
     * values back under the same keys.
     */
    public void saveDataForOrientationChange(Bundle bundle) {
        bundle.putParcelable("dialog_sessionData", mSessionData);
        bundle.putParcelable("dialog_purchaseItem", mPurchasePlanItem);
        bundle.putParcelable("dialog_creditCardData", mCreditCardData);
    }

    /**
     * Every step finds views in mRootView, and setDialogData also needs mPurchasePlanItem and the
     * host's kid balance.
     */
    private void initDialog(final String kidName) {
        initLoadingCircle();
        initEditText();
        initBuyButton();
        initBottomTextButton();
        setDialogData();

        setKidName(kidName);
    }

    private void initLoadingCircle() {
        circleProgressView = (LoadingCircleProgressView) mRootView.findViewById(R.id.paswordDialogLoadingView);
    }

    private void initEditText() {
        mPasswordEditText = (EditText) mRootView.findViewById(R.id.PasswordEditText);

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a purchase; returning false leaves the event
                // unconsumed, so the editor's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startBuyingProcess();
                }
                return false;
            }
        });
    }

    private void initBottomTextButton() {
        TextView textButton = (TextView) mRootView.findViewById(R.id.BottomTextButtonTextView);
        // Underlines the whole label text.
        SpannableString spanString = new SpannableString(textButton.getText());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        textButton.setText(spanString);

        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the credit-card purchase dialog with the same session, plan and card; this
                // dialog is not dismissed first.
                PurchaseCreditCardDialogFragment purchaseCreditCardDialogFragment =
                        PurchaseCreditCardDialogFragment.newInstance(mSessionData, mPurchasePlanItem, mCreditCardData);

                purchaseCreditCardDialogFragment.show(((MarketLauncherActivity) PasswordDialog.this.mContext).getSupportFragmentManager(), "Credit card purchase Dialog");
            }
        });
    }

    /**
     * Any parse failure, including a null string, is logged and leaves that value at 0. For
     * example, balance "120" and plan "50" show 120 and 170, while an unparsable balance shows 0
     * and 50.
     */
    private void setDialogData() {
        String currentKidBalance = ((MarketLauncherActivity) mContext).getKidBalance();
        int currentKidBalanceAsInt = 0;
        int coinsValueAsInt = 0;

        try {
            currentKidBalanceAsInt = Integer.parseInt(currentKidBalance);
        } catch (Exception ex) {
            AppLogger.printErrorLog(TAG, "Can't parse kid current balance: " + ex.getMessage());
        }

        try {
            coinsValueAsInt = Integer.parseInt(mPurchasePlanItem.getCoinsAmount());
        } catch (Exception ex) {
            AppLogger.printErrorLog(TAG, "Can't parse coins amount: " + ex.getMessage());
        }

        ((TextView) mRootView.findViewById(R.id.CurrentBalanceTextView)).setText(String.valueOf(currentKidBalanceAsInt));
        ((TextView) mRootView.findViewById(R.id.NewCoinsBalanceTextView)).setText(String.valueOf(currentKidBalanceAsInt + coinsValueAsInt));
        ((TextView) mRootView.findViewById(R.id.CoinsPlanAmountTextView)).setText(mPurchasePlanItem.getCoinsAmount());
        ((TextView) mRootView.findViewById(R.id.PriceTextView)).setText("$" + mPurchasePlanItem.getPrice());

        // The format string receives the card's last four digits; with no card data the title
        // keeps its layout text.
        String titleFormat = mContext.getString(R.string.PasswordDialogText_5);

        if(mCreditCardData != null) {
            ((TextView) mRootView.findViewById(R.id.titleText1)).setText(String.format(titleFormat, mCreditCardData.getCardLastFourDigits()));
        }
    }

    /**
     * Skips the call when the dialog is already visible or the host activity is finishing.
     */
    public void showDialog() {
        if (!isShowing() && !((Activity) mContext).isFinishing()) {
            show();
        }
    }

    /**
     * Dismisses only while visible and while the activity is not finishing.
     */
    public void closeDialog() {
        if (isShowing() && !((Activity) mContext).isFinishing()) {
            dismiss();
        }
    }

    private void initBuyButton() {
        Button buyButton = (Button) mRootView.findViewById(R.id.BuyButton);

        buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startBuyingProcess();
            }
        });
    }

    /**
     * A wrong password shows a toast and leaves the dialog open for another try; a null API
     * manager makes the click do nothing.
     */
    private void startBuyingProcess() {
        if (isPasswordValidate()) {
            MarketAPImanager marketApiManager = ((MarketLauncherActivity) mContext).getMarketApiManager();
            if (marketApiManager != null) {
                buyCoinsPlan(marketApiManager);
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.PasswordDialogValidateErrorMessage), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exact, case-sensitive String.equals comparison; returns false when the field was never
     * found.
     */
    private boolean isPasswordValidate() {
        boolean result = false;

        if (mPasswordEditText != null) {
            String password = mPasswordEditText.getText().toString();

            if (password.equals(mSessionData.getParentPassword())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Hides the form behind the spinner, then requests the subscription for the active kid and
     * plan, passing the stored shopper ID.
     */
    public void buyCoinsPlan(MarketAPImanager marketApiManager) {
        showLoadingView();

        if (marketApiManager != null) {
            // Without card data the shopper is sent empty, like the card fields.
            marketApiManager.createSubsription(mSessionData.getActiveKidID(), mPurchasePlanItem.getmCoinPlanID(), mCreditCardData != null ? mCreditCardData.getShoperID() : "", "", "", "", "", "", "", "", "", "", "", "", 0, new BaseAPImanager.RestResultCallback<SubscriptionItem>() {
                @Override
                public void onResult(Response<SubscriptionItem> resposne) {

                    // A null response, or one without data, counts as a failure.
                    if (resposne != null && resposne.getData() != null) {
                        ((MarketLauncherActivity) mContext).updateKidBalance(resposne.getData().getNewKidBalance(), mSessionData.getActiveKidID(), true);
                        ((MarketLauncherActivity) mContext).closeByCoinsDialogIfShowing();
                    } else {
                        ServerErrorDialog serverErrorDialog = new ServerErrorDialog(mContext);
                        serverErrorDialog.showDialog();
                    }

                    // Runs after either branch, so the dialog closes on success and on failure,
                    // with the spinner still running.
                    closeDialog();
                }
            });
        } else {
            // Reached only when a caller passes null directly, because startBuyingProcess checks
            // the manager first.
            new ServerErrorDialog(mContext).showDialog();
            closeDialog();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the container keeps its space while the spinner plays over
     * it.
     */
    private void showLoadingView() {
        mRootView.findViewById(R.id.MainLayoutContainer).setVisibility(View.INVISIBLE);
        circleProgressView.startLoadingViewAnimation();
    }

    private void hideLoadingView() {
        mRootView.findViewById(R.id.MainLayoutContainer).setVisibility(View.VISIBLE);
        circleProgressView.stopLoadingViewAnimation();
    }

    private void setKidName(String kidName) {
        ((TextView) mRootView.findViewById(R.id.KidNameTextView)).setText(kidName);
    }

    /**
     * Sends the same event name to Google Analytics, when a tracker instance is returned, and to
     * Flurry with an empty parameter map.
     */
    private void sendBuyCoinsExistingShopperViewReport() {

        // Google Analytics
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);

        if (easyTracker != null) {
            easyTracker.send(MapBuilder.createEvent("Example Store", "Buy Coins Existing Shopper View", null, null).build());
        }

        // Flurry
        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        FlurryAgent.logEvent("Buy Coins Existing Shopper View", eventArgsHashMap);
    }

}
