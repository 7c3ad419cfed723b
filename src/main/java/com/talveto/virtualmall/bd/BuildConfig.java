package com.talveto.virtualmall.bd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
