package com.bralaza.paoku;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
