package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * An audio clip in the rich editor; it has only the members of every medium.
 */
public interface RTAudio extends RTMedia {
}
