package com.dorlebex.market.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.store.R;

import java.util.ArrayList;

import dorlebex.library.code.utils.AppLogger;

/**
 * Shows a coin balance as four vertical digit wheels, most significant digit first, each cycling
 * through 0 to 9.
 */
public class CoinsBalanceView extends LinearLayout {

    private final String TAG = "CoinsBalanceView";
    private final int NUMBER_OF_DIGITS = 4;

    private ArrayList<AbstractWheel> mWheelVerticalViewArrayList;
    private Context mContext;

    public CoinsBalanceView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public CoinsBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    /**
     * Init balance numbers view 4 wheels
     */
    private void initView(Context context) {

        mWheelVerticalViewArrayList = new ArrayList<AbstractWheel>();
        for (int digitIndex = 0; digitIndex < NUMBER_OF_DIGITS; digitIndex++) {

            AbstractWheel wheel = new WheelVerticalView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wheel.setLayoutParams(layoutParams);
            wheel.setCurrentItem(0);
            // Swallowing every touch stops the user from spinning a digit by hand; wheels change
            // only through setBalance.
            wheel.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(context, 0, 9);
            wheelAdapter.setTextSize((int) context.getResources().getDimension(R.dimen.TopBar_balance_view_text_size));
            wheel.setViewAdapter(wheelAdapter);
            wheel.setCurrentItem(0);
            // Wheels start hidden so leading digits do not show as zeros until a balance is set.
            wheel.setVisibility(INVISIBLE);
            wheel.setCyclic(true);// make the digits spin in cycle

            wheel.setInterpolator(new AnticipateOvershootInterpolator());
            mWheelVerticalViewArrayList.add(wheel);
            addView(wheel);
        }

    }

    /**
     * Update balance by sending the appropriate balance string . Update wheels
     * accordingly with scrolling animation
     * 
     * @param balance
     *            The new balance as string
     * @param isNeedToAnimate
     *            Set if to scroll wheels when setting the balance
     * 
     */
    public void setBalance(String balance, String activeKidID, boolean isNeedToAnimate) {

        // Null or empty input leaves the wheels as they are, but the value is still saved below.
        if (balance != null && !balance.equals("")) {
            try {

                // A non-numeric string throws here and is logged in the catch, so the wheels keep
                // their old digits.
                int balanceAsInt = Integer.parseInt(balance);

                // Zero would otherwise hide every wheel, because the loop below only shows digits
                // while the remaining value is above zero; so the last wheel is shown with 0.
                if (balanceAsInt == 0) {

                    // Hide all wheels but the last one and only than set it's value
                    for (AbstractWheel wheel : mWheelVerticalViewArrayList) {
                        wheel.setVisibility(INVISIBLE);
                        wheel.setCurrentItem(balanceAsInt);
                    }
                    mWheelVerticalViewArrayList.get(3).setVisibility(VISIBLE);
                    mWheelVerticalViewArrayList.get(3).setCurrentItem(balanceAsInt, isNeedToAnimate);

                } else {

                    // Set each wheel in it's place according to the balance value
                    int dividerFactor = 10;
                    // Walks from the rightmost wheel leftwards. For 305: wheel 3 gets 5, wheel 2
                    // gets 0, wheel 1 gets 3, and wheel 0 is hidden once the value reaches 0.
                    for (int digitIndex = mWheelVerticalViewArrayList.size() - 1; digitIndex >= 0; digitIndex--) {
                        AbstractWheel currentDigitView = mWheelVerticalViewArrayList.get(digitIndex);
                        // Bring next digit by cutting the upper ones
                        int currentValue = balanceAsInt % dividerFactor;

                        // Wheels left of the highest digit are hidden, so 42 shows as "42" and not
                        // "0042". A balance above 9999 only shows its lowest four digits.
                        if (balanceAsInt > 0) {
                            currentDigitView.setVisibility(VISIBLE);
                            currentDigitView.setCurrentItem(currentValue, isNeedToAnimate);
                            // remove the last digit and get ready for the next.
                            balanceAsInt = balanceAsInt / dividerFactor;
                        } else {
                            currentDigitView.setVisibility(INVISIBLE);
                            // Here the remaining value is 0, so a hidden wheel is reset to 0,
                            // which keeps getBalance correct.
                            currentDigitView.setCurrentItem(currentValue);
                        }
                    }
                }
            } catch (Exception ex) {
                AppLogger.printErrorLog(TAG, "Error parsing balance: " + ex.getMessage());
            }
        }
        // Save the user's new updated balance to shared preferences
        DeviceManager.saveSharedPreferencesData(mContext, activeKidID, balance);
    }

    /**
     * @return return the balance as string number
     */
    public String getBalance() {

        int balanceAsInt = 0;
        // Starts at 1000 for the leftmost wheel: wheels 3,0,5 and 0 in order give
        // 3*1000+0*100+5*10+0 = 3050.
        int dividerFactor = (int) Math.pow(10, NUMBER_OF_DIGITS - 1);
        for (AbstractWheel wheel : mWheelVerticalViewArrayList) {

            // Hidden wheels always hold 0 after setBalance, so they add nothing to the sum.
            balanceAsInt += (wheel.getCurrentItem() * dividerFactor);
            dividerFactor = dividerFactor / 10;
        }

        return String.valueOf(balanceAsInt);
    }

}
