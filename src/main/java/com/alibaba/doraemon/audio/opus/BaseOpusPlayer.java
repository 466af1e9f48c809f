/*
 * Stores the three listeners that a subclass player reads back through the getters when it reports
 * preparation, completion or an error. Each setter replaces the previous listener, and a listener
 * never set stays null, so code using a getter must check for null before calling it.
 */
package com.alibaba.doraemon.audio.opus;

/**
 * Holds an opus player's listeners; the player calls them as it prepares, completes or fails.
 */
public abstract class BaseOpusPlayer implements IOpusPlayer {
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public OnPreparedListener getOnPreparedListener() {
        return mOnPreparedListener;
    }

    public OnCompletionListener getOnCompletionListener() {
        return mOnCompletionListener;
    }

    public OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }
}
