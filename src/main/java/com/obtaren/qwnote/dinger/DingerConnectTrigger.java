/*
 * Whether a connection was started automatically, manually or otherwise.
 */
package com.obtaren.qwnote.dinger;

public enum DingerConnectTrigger {
    AUTO,
    MANUAL,
    OTHERS
}
