package com.cyrero.nxlauncher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
