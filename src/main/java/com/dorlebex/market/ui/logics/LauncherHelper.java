package com.dorlebex.market.ui.logics;

/**
 * Single-method callback taking the new balance, the active kid's ID and whether the change is
 * animated with the balance sound.
 */
public interface LauncherHelper {
    void updateKidBalance(String newBalance, String activeKidID, boolean isCanPlaySound);
}
