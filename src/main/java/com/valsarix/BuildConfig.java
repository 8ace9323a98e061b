package com.valsarix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
