package com.mivorio.dev660523.app697421;

final class AudioPlayback {
    /**
     * Playback states as the audio service broadcasts them by name.
     */
    enum State {
        Paused
    }
}
