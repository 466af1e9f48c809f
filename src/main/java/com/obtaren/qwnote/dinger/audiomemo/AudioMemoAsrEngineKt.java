/*
 * Holds one private constant, zero, named for a personal account type.
 */
package com.obtaren.qwnote.dinger.audiomemo;

public final class AudioMemoAsrEngineKt {
    private static final int ACCOUNT_TYPE_PERSONAL = 0;
}
