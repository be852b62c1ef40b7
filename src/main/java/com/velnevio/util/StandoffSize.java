/*
 * Enum with two stand-off size constants, small and large, carrying no data.
 */
package com.velnevio.util;

public enum StandoffSize {
    get_small_standoffs,
    get_large_standoffs;

    private StandoffSize() {
    }
}
