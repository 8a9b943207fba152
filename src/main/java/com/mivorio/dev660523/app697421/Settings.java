package com.mivorio.dev660523.app697421;

/**
 * The app's settings, one per process; it holds none yet.
 */
final class Settings {
    static final class Holder {
        static final Settings INSTANCE = new Settings();
    }
}
