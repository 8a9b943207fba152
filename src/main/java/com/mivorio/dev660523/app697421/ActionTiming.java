package com.mivorio.dev660523.app697421;

/**
 * When InterstitialHelperBase runs its caller's action, as getState() gives it.
 */
final class ActionTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_SHOWN = 2;
    static final int ON_HIDDEN = 3;
}
