/*
 * What triggered a file sync: automatic, manual, or minutes generation.
 */
package com.obtaren.qwnote.dinger;

public enum DingerFileSyncSource {
    AUTOMATIC,
    MANUAL,
    GENERATE_MINUTES;
}
