package com.mivorio.dev660523.app697421;

final class AdSettings {
    /**
     * Where on screen a banner is asked for.
     */
    enum Placement {
        CONTENT
    }
}
