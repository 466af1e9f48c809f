package com.dingtalk.nest.wave_card;

/**
 * How a wave card node changed (an enum of the native nest engine's interface). The tree names only UPDATE, the default its
 * records start with, so that is the one constant here.
 */
public enum WaveDurboNodeChangeType {
    UPDATE
}
