package com.mivorio.dev660523.app697421;

/**
 * The app's usage tracker, one per process; it tracks nothing yet.
 */
final class Tracker {
    static final class Holder {
        static final Tracker INSTANCE = new Tracker();
    }
}
