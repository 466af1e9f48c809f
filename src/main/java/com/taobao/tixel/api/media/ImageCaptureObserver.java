/*
 * Callback contract for still capture: one method receives the camera frame, the other an
 * ImageDescription, each with the caller's optional tag.
 */
package com.taobao.tixel.api.media;

import com.taobao.taopai.media.ImageDescription;

import unnamed.CameraFrame;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ImageCaptureObserver
{
	public abstract void onCaptureResult(@NonNull CameraFrame<?> frame, @Nullable Object tag);
	public abstract void onImageReady(@NonNull ImageDescription description, @Nullable Object tag);
}
