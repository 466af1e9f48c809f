package com.taobao.tixel.api.media;

import com.taobao.taopai.media.ImageDescription;

import unnamed.CameraFrame;
import unnamed.NonNull4;
import unnamed.Nullable3;

public abstract class ImageCaptureObserver
{
	/**
	 * The tag may be null in both callbacks; frame and description are annotated non-null.
	 */
	public abstract void onCaptureResult(@NonNull4 CameraFrame<?> frame, @Nullable3 Object tag);
	public abstract void onImageReady(@NonNull4 ImageDescription description, @Nullable3 Object tag);
}
