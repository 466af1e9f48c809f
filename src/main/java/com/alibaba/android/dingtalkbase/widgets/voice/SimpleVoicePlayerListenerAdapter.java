/*
 * Gives every VoicePlayer.PlaybackCallback method an empty body, so subclasses override only the
 * events they need.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.app.Activity;

public class SimpleVoicePlayerListenerAdapter implements VoicePlayer.PlaybackCallback {

    @Override
    public void onPrepared(Object id) {
    }

    @Override
    public void onBuffering(Object id, int total, int sizeByte) {
        
    }

    @Override
    public void onProgress(Object id, int percent) {
        
    }

    @Override
    public void onPause(Object id) {
        
    }

    @Override
    public void onStart(Object id) {
        
    }

    @Override
    public void onStop(Object id) {
        
    }

    @Override
    public Activity getActivity() {
        // Returns no Activity unless a subclass overrides this method.
        return null;
    }

    @Override
    public void onComplete(Object id) {

    }
}
