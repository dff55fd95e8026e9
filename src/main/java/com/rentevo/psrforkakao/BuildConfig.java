package com.rentevo.psrforkakao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
