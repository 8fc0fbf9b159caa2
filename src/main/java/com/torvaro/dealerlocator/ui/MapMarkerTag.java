package com.torvaro.dealerlocator.ui;

/**
 * The listener type that the list adapters take; it has no members.
 */
public interface MapMarkerTag {
}
