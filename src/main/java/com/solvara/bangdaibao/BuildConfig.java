package com.solvara.bangdaibao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
