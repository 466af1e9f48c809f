/*
 * Abstract player contract that renders a Project's composition to a SurfaceHolder, extending
 * MediaPlayer2 and Closeable. It declares binding, playback control, seeking, looping, scaling and
 * state queries, and every method is abstract, so implementations supply all behavior. STATE_IDLE
 * and STATE_PLAYING are the state values defined here for getState.
 */
package com.taobao.tixel.api.media;

import android.view.SurfaceHolder;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.Closeable;

import unnamed.CompositorHost;
import android.annotation.NonNull;

public abstract class CompositingPlayer extends MediaPlayer2 implements Closeable {

	public static final int STATE_IDLE = 0;
	public static final int STATE_PLAYING = 1;

	public abstract void bindTrack(@NonNull Project project, @NonNull VideoTrack track);

	public abstract void setProject(@NonNull Project project);

	public abstract void setDisplay(SurfaceHolder surfaceHolder);

	public abstract void finishPlayback();

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	/**
	 * Takes its position in milliseconds.
	 */
	public abstract int seekTo(int msec);

	@Override
	public abstract void close();

	public abstract void reset();

	public abstract void flush();

	public abstract int getState();

	public abstract int getDuration();

	public abstract int getCurrentPosition();

	public abstract void setLooping(boolean looping);

	/**
	 * Expects a value from the CompositorHost.ConstantFileSource annotation's constant set.
	 */
	public abstract void setScaleMode(@CompositorHost.ConstantFileSource int scaleMode);

    public abstract void setShardMask(int mask);
}
