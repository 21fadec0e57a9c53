package com.game.MarbleSaga;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
