/*
 * Lists the services an extension gets from its host. These are the Android context, command
 * queue, tracker and native handle; registration of device image hosts and texture listeners; task
 * scheduling and data binding; and rendering, resizing and invalidation of output.
 */
package com.taobao.taopai.stage;

import android.content.Context;

import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.tracking.Tracker;

import unnamed.CommandQueue;
import unnamed.ImageLoader2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextureListener;

public abstract class ExtensionHost {

	public abstract @NonNull ImageLoader2 getAudioContext();

	public abstract Context getContext();

	public abstract CommandQueue getGlContext();

	public abstract long getNativeHandle();

	public abstract Tracker getTracker();

	public abstract boolean isActive();

	public abstract void registerImageHost(DeviceImageHost host);

	public abstract boolean scheduleTask(ScheduleData data);

	public abstract void attachListener(TextureListener listener);

	public abstract void bindData(DataHost data);

	/**
	 * The output parameter is nullable; width and height give the size to render at.
	 */
	public abstract void renderTo(@Nullable RenderOutput output,int width,int height);

	public abstract void resize(int width,int height);

	public abstract void invalidate();

}
