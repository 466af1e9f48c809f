/*
 * Supplies a GL texture for a host image, built lazily from the uploaded bitmap and shared through
 * a reference-counted wrapper. uploadBitmap drops the current texture, stores the bitmap and sets
 * the texture transform from the crop. The next acquireTexture then rebuilds the texture.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.Texture;

import unnamed.GlUtils;
import android.annotation.Nullable;
import unnamed.RefCounted2;

public class TextureImageHost extends DeviceImageHost {
  public RefCounted2<Texture> texture;
  public Bitmap bitmap;

  private void releaseTexture() {
    if (null != texture) {
      texture.release();
      texture = null;
      // Dropping the texture also resets mode to 0, and uploadBitmap sets it to 1 afterwards.
      mode = 0;
    }
  }

  @Override
  public RefCounted2<Texture> acquireTexture() {
    ensureTexture();
    final RefCounted2<Texture> texture = this.texture;
    // The count goes up once per caller, apart from the reference the host holds itself.
    texture.refCount.incrementAndGet();
    return texture;
  }

  @Override
  public void onSizeChanged(int width, int height) {

  }

  public void recycle() {
    releaseTexture();
  }

  public final void ensureTexture() {
    if (null != texture) {
      return;
    }
    // Without a bitmap, the wrapper holds texture id 0 on GL_TEXTURE_2D in place of a real
    // texture.
    if (null == bitmap) {
      final Texture n = new Texture();
      n.target = GLES20.GL_TEXTURE_2D;
      n.textureId = 0;
      (texture = new RefCounted2<>(n, Texture.FACTORY, 1)).retain();
    } else {
      final Texture n = GlUtils.createTexture2DFromBitmap(bitmap);
      texture = new RefCounted2<>(n, Texture.FACTORY, 1);
    }
  }

  public void uploadBitmap(Bitmap bitmap, @Nullable Rect crop) {
    releaseTexture();
    this.bitmap = bitmap;
    mode = 1;
    if (null != bitmap) {
      final int w = bitmap.getWidth();
      final int h = bitmap.getHeight();

      final float ulc;
      final float vlc;
      final float uw;
      final float vw;
      // Without a crop, the transform covers the whole bitmap, with u and v running from 0 to 1.
      if (null == crop) {
        ulc = 0;
        vlc = 0;
        uw = 1;
        vw = 1;
      } else {
        final float left = crop.left;
        final float top = crop.top;
        final float width = crop.right;
        final float height = crop.bottom;
        ulc = left / w;
        vlc = top / h;
        uw = width / w;
        vw = height / h;
      }

      Matrix4.setOrthoFromBounds(transform, 0,
        ulc, vlc,
        uw, vw,
        0, 0,
        1, 1
      );
    }
  }
}
