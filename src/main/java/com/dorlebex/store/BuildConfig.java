package com.dorlebex.store;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
