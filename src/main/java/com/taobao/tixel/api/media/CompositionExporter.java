/*
 * Abstract exporter contract: callers register finish, error and progress listeners, set a
 * bitrate, start writing under a base directory, and may cancel or release. The finish listener
 * receives a String and the error listener a Throwable.
 */
package com.taobao.tixel.api.media;

import java.io.File;

import java.util.function.BiConsumer;
import unnamed.ValueCallback6;

public abstract class CompositionExporter {

	public abstract void setOnFinishListener(BiConsumer<CompositionExporter, String> listener);

	public abstract void setOnErrorListener(BiConsumer<CompositionExporter, Throwable> listener);

	public abstract void setOnProgressListener(ValueCallback6<CompositionExporter> listener);

	public abstract float getProgress();

	public abstract void start(File baseDir);

	public abstract void release();

	public abstract void cancel();

	public abstract void setBitrate(int bitrate);

	/**
	 * Error codes are zero for success and negative otherwise; the state values form a separate
	 * set.
	 */
	public static final int ERROR_NONE = 0;
	public static final int ERROR_CANCELLED = -4;
	public static final int ERROR_IO = -5;
	public static final int STATE_IDLE = 0;
	public static final int STATE_EXPORTING = 1;
}
