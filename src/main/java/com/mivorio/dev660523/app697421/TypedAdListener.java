package com.mivorio.dev660523.app697421;

/**
 * Extends AdListener without adding any methods.
 */
public interface TypedAdListener extends AdListener {
}
