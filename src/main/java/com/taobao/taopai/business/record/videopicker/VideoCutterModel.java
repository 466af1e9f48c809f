/*
 * Holds crop settings for a video: a crop rectangle, source width and height, crop extent,
 * rotation and an enabled flag, as public fields with plain accessors.
 */
package com.taobao.taopai.business.record.videopicker;

import android.graphics.Rect;

public class VideoCutterModel {

	/**
	 * 裁切区域
	 */
	public final Rect cropRect = new Rect();

	/**
	 * 宽度
	 */
	public int width;

	/**
	 * 高度
	 */
	public int height;

	/**
	 * 裁切尺寸
	 */
	public int cropExtent;

	public int cropRotation;

	/**
	 * 是否可用
	 */
	public boolean enabled;

	/**
	 * Returns the same Rect instance each time, so callers edit the crop area in place.
	 */
	public Rect getCropRect() {
		return this.cropRect;
	}

	public int getCropExtent() {
		return cropExtent;
	}

	/**
	 * Same value as getCropExtent.
	 */
	public int getCropSize() {
		return this.cropExtent;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void adjustSize(int width,int height) {
	}

	 public final void reset() {
		}
		
		public boolean isEnabled() {
				return this.enabled;
		}
	
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

	
}
