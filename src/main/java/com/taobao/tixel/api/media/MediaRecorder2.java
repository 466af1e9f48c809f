/*
 * Base recorder holding four optional listeners for ready, error, state and completion, set
 * through setters or the public fields, with notify methods that dispatch to them. Each notify
 * method copies its listener field into a local once, so a setter running between the null check
 * and the call cannot cause a NullPointerException. A null listener drops the event. State codes
 * run from idle through prepared and recording to stopped.
 */
package com.taobao.tixel.api.media;

import java.io.Closeable;

import java.util.function.BiConsumer;

public abstract class MediaRecorder2 implements Closeable {

	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARED = 1;
	public static final int STATE_RECORDING = 2;

	public static final int STATE_STOPPED = 3;

	public ReadyListener readyListener;
	public ErrorListener errorListener;

	public StateListener stateListener;

	/**
	 * The Void argument is always null when notifyCompletion dispatches.
	 */
	public BiConsumer<MediaRecorder2, Void> completionListener;

    public abstract int getState();

    @Override
    public abstract void close();

    public interface ErrorListener {
		void onError(MediaRecorder2 recorder, int what, Throwable error);
	}

	public interface StateListener {
		void onStateChanged(MediaRecorder2 recorder, int newState);
	}

	public interface ReadyListener {
		void onReady(MediaRecorder2 recorder);
	}

	public void setReadyListener(ReadyListener listener) {
		this.readyListener = listener;
	}

	public void setErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}

	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	public void setCompletionListener(BiConsumer<MediaRecorder2, Void> l) {
		completionListener = l;
	}

	public void notifyReady() {
		ReadyListener readyListener = this.readyListener;
		if (null != readyListener) {
			readyListener.onReady(this);
		}
	}

	public void notifyError(int what, Throwable error) {
		ErrorListener errorListener = this.errorListener;
		if (null != errorListener) {
			errorListener.onError(this, what, error);
		}
	}

	public void notifyState(int newState) {
		StateListener listener = this.stateListener;
		if (null != listener) {
			listener.onStateChanged(this, newState);
		}
	}

	/**
	 * Final, unlike the other notify methods, so subclasses cannot change how completion is
	 * dispatched.
	 */
	public final void notifyCompletion() {
		BiConsumer<MediaRecorder2, Void> listener = this.completionListener;
		if (null != listener)
			listener.accept(this, null);
	}
}
