/*
 * Serializable contract for an editing project: its directory, an optional cache directory and its
 * TixelDocument; the size and encode-quality members are deprecated.
 */
package com.taobao.taopai.business.project;

import com.taobao.tixel.dom.v1.TixelDocument;

import java.io.File;
import java.io.Serializable;

import android.annotation.Nullable;

public interface Project
		extends Serializable {
	public File getProjectDir();

	@Nullable
	public File getProjectCacheDir();

	public TixelDocument getDocument();

	@Deprecated
	public int getWidth();

	@Deprecated
	public int getHeight();

	@Deprecated
	public void setVideoEncodeQuality(int bpp);
}
