package com.talsarel.DoorsAndRoomsZero;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
