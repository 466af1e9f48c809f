/*
 * Notification with no arguments that the set of audio memos has changed.
 */
package com.obtaren.qwnote.dinger.audiomemo;

public interface AudioMemoChangeListener {
    void onAudioMemosChanged();
}
