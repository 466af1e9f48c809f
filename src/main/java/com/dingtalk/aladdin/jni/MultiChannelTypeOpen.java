package com.dingtalk.aladdin.jni;

/**
 * The channel kind a multi-channel request of the aladdin service uses (only the default one is used).
 */
public enum MultiChannelTypeOpen {
    KMULTICHANNELDEFAULT
}
