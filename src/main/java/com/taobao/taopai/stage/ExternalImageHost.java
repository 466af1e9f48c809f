/*
 * Exposes one externally produced texture as a device image. A single Texture is wrapped in
 * RefCounted2 and the same wrapper is handed to every caller. updateTexture rewrites that
 * Texture's id and target and the inherited transform in place. Recycle callbacks only log a
 * warning.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.opengl.Texture;
import com.taobao.tixel.logging.Log;

import unnamed.RefCounted2;

public class ExternalImageHost extends DeviceImageHost {

	public static final String TAG = "ExternalImageHost";

	public final RefCounted2<Texture> texturePool;

	public ExternalImageHost() {
		this.texturePool = new RefCounted2<>(new Texture(), this::ignoreRecycle, 1);
		// Takes one extra reference on top of the initial count given to the constructor.
		this.texturePool.retain();
		this.mode = 1;
	}

	@Override
	public void onSizeChanged(int newWidth, int newHeight) {
	}

	@Override
	public RefCounted2<Texture> acquireTexture() {
		RefCounted2<Texture> refCounted=texturePool;
		// Each call raises the count and returns the same wrapper, so all callers share one
		// Texture.
		refCounted.refCount.incrementAndGet();
		return  refCounted;
	}


	public final void recycleTexture(RefCounted2 data, int newRc) {
		ignoreRecycle(data, newRc);
	}

	public final void ignoreRecycle(RefCounted2<Texture> data, int newRc) {
		Log.warn(TAG,"bogus recycle attempt");
	}

	public void updateTexture(int textureTarget, int textureId, float[] matrix) {
		Texture texture=texturePool.value;
		texture.textureId=textureId;
		texture.target=textureTarget;
		// Clears any sampler left from an earlier update.
		texture.sampler=null;
		// matrix needs at least transform.length entries or arraycopy throws.
		System.arraycopy(matrix, 0, transform, 0, transform.length);
	}
}
