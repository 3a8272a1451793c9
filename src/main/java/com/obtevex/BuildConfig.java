package com.obtevex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
