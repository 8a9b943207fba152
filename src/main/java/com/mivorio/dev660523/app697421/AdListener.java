package com.mivorio.dev660523.app697421;

/**
 * Listener type for ad events; the ad networks that would call it are not rebuilt.
 */
public interface AdListener {
}
