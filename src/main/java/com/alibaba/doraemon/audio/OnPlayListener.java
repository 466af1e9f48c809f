package com.alibaba.doraemon.audio;

/**
 * Told of one play of AudioMagician: the download of a remote file starting and finishing (with
 * its size), the player's state changes and progress, and a failure with its code and message.
 * Each call names the URL that was asked to play.
 */
public interface OnPlayListener {
    void onRequestStart(String url);

    void onRequestFinsh(String url, int size);

    void onPlayStateListener(String url, int state);

    void onProgressListener(String url, int position, int duration);

    void onPlayErrorListener(String url, int errorCode, String errorMsg);
}
