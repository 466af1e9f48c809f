package com.dingtalk.nest.wave_card;

/**
 * The rich text format version (an enum of the native nest engine's interface). The tree names only V1_1, the default its
 * records start with, so that is the one constant here.
 */
public enum RichTextVersion {
    V1_1
}
