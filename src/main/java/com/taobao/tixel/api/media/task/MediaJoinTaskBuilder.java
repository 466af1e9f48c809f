/*
 * Abstract builder for a media join task: callers give it a context and an output file, add or
 * insert media items, then call build to get the resulting MediaJoinCreateInfo as an RxJava
 * Single.
 */
package com.taobao.tixel.api.media.task;

import android.content.Context;

import io.reactivex.Single;

import java.io.File;

import unnamed.MediaItem;
import unnamed.ValueCallback6;

public abstract class MediaJoinTaskBuilder {
	public abstract MediaJoinTaskBuilder setContext(Context context);

	public abstract void addMediaItem(MediaItem mediaItem);

	public abstract void insertMediaItem(MediaItem mediaItem, int position);

	public abstract Single<MediaJoinCreateInfo> build(ValueCallback6<Object> sp) throws Exception;

	public abstract void setOutputFile(File file);
}
