package com.dorlebex.market.ui.logics;

/**
 * Single-method callback taking an account key, kid name and isNew flag.
 */
public interface LauncherHelper {
    void updateKidBalance(String accountKey, String kidName, boolean isNew);
}
