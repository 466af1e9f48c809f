/*
 * Drives a compositing engine for camera texture frames. The constructor builds the engine and
 * fetches its beauty, face, filter and input components. render chooses between two paths: a
 * beauty path, where the skin and face stages follow their elements, and a filter path, where only
 * the named color filter runs. It then sets the input texture and draws. onSizeChanged sets the
 * viewport and the engine output size, and detectFaces wraps a face data buffer in a fixed layout
 * for the face stage.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.opengl.GLES20;

import com.taobao.android.alimedia.processor.DefaultEngine;
import com.taobao.android.face3d.FaceDataLayout;
import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.stage.content.LayoutBuffer;

import unnamed.BeautyCallback;
import unnamed.Compositor;
import unnamed.EffectElements;
import unnamed.FaceCallback;
import unnamed.FaceDataHolder;
import unnamed.InputCallback;
import unnamed.MessageSink;
import android.annotation.Nullable;

public class SurfaceTextureRender {
  public static final String TAG = "Renderer";
  /**
   * Describes how each face record is laid out in the buffer given to detectFaces; its fields are
   * set once in the static block below.
   */
  public static final FaceDataLayout FACE_DATA_LAYOUT = new FaceDataLayout();

  static {
    FACE_DATA_LAYOUT.stride = 1312;
    FACE_DATA_LAYOUT.score = 16;
    FACE_DATA_LAYOUT.landmark = 20;
    FACE_DATA_LAYOUT.bounds = 0;
    FACE_DATA_LAYOUT.orientation = 1292;
    FACE_DATA_LAYOUT.visibility = 868;
  }

  public final Compositor engine;

  public final BeautyCallback skinBeautifier;
  public final FaceCallback faceShaper;
  public final MessageSink colorFilter;
  public final InputCallback renderTarget;

  public int width;
  public int height;

  public SurfaceTextureRender(final Context context) {
    engine = new DefaultEngine(context, 6);
    // Each component is looked up once by interface and kept in a final field that every render
    // uses.
    skinBeautifier = ((DefaultEngine) engine).getComponent(BeautyCallback.class);
    faceShaper = ((DefaultEngine) engine).getComponent(FaceCallback.class);
    colorFilter = ((DefaultEngine) engine).getComponent(MessageSink.class);
    renderTarget = ((DefaultEngine) engine).getComponent(InputCallback.class);
  }

  public void render(
    boolean useBeauty,
    int alignU, int alignV, int width, int height, @Nullable float[] transform,
    EffectElements elements,
    int texWidth, int texHeight
  ) {
    // Null means no texture transform, so the identity matrix stands in.
    if (null == transform) {
      transform = Matrix4.IDENTITY;
    }

    final Compositor engine = this.engine;

    // Beauty and filter modes exclude each other: each branch switches off the other's components
    // so that state from an earlier frame does not carry over.
    if (useBeauty) {
      colorFilter.setEnabled(false);

      final SkinBeautifierElement skin= elements.skinBeautifier;
      skinBeautifier.setEnabled(skin.enabled);
      if (skin.enabled) {
        skinBeautifier.onParams(skin.parameters);
      }

      final FaceShaperElement shaper = elements.faceShaper;
      faceShaper.setEnabled(shaper.enabled);
      if (shaper.enabled) {
        faceShaper.onTransform(shaper.parameters);
      }
    } else {
      final ColorFilterElement colorFilterElement = elements.colorFilter;
            colorFilter.setEnabled(true);
      colorFilter.onText(colorFilterElement.getFilterName());

      skinBeautifier.setEnabled(false);
      faceShaper.setEnabled(false);
    }

    renderTarget.onSizeChanged(texWidth, texHeight);
    renderTarget.onTextureChanged(alignV, alignU, transform);
    engine.render(height, width);
  }

  public void onSizeChanged(int width, int height) {
    this.width = width;
    this.height = height;
    GLES20.glViewport(0, 0, this.width, this.height);
    if (null != engine) {
      engine.setup(this.width, this.height);
    }
  }

  public void release() {
    engine.release();
  }

  /**
   * The face count and buffer come from layoutBuffer, and the wrapped data goes to the face shaper
   * with the last output size.
   */
  public void detectFaces(LayoutBuffer layoutBuffer) {
    final FaceDataHolder<FaceDataLayout> faceData32 = new FaceDataHolder<>(
      layoutBuffer.getCount(),
      layoutBuffer.getBuffer(),
      FACE_DATA_LAYOUT
    );

    faceShaper.onFaceData(width, height, faceData32);
  }
}
