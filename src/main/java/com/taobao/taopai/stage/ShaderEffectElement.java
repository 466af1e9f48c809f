/*
 * Wraps a native shader element: setEffect swaps the ShaderEffect, evaluates the new one to a
 * native handle and hands that handle to the native side, and setParameter forwards a float by
 * integer locator.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.logging.Log;

public class ShaderEffectElement extends Element {
  public static final String TAG = "ShaderEffectElement";

  public ShaderEffect effect;

  @Override
  public long createNativeHandle() {
    return nInitialize();
  }

  public ShaderEffect getEffect() {
    return effect;
  }

  public void onEffectChanged(ShaderEffect effect) {
  }

  public void setEffect(ShaderEffect effect) {
    ensureAlive();

    final ShaderEffect oldEffect = this.effect;
    if (null != oldEffect) {
      oldEffect.detach(this);
    }

    long shaderHandle = 0;
    this.effect = effect;
    try {
      if (null != effect) {
        effect.attach(this);
        shaderHandle = effect.evaluateOwned(this);
      }
    } catch (Exception e) {
      Log.error(TAG, "", e);
    } finally {
      // This runs in finally so the native side is updated on every call, getting 0 when the
      // effect is null or its evaluation threw.
      nSetEffect(handle, shaderHandle);
    }
  }

  public void setParameter(int name, float value) {
    ensureAlive();
    nSetParameter1f(handle, name, value);
  }

  private static native long nInitialize();

  private static native void nSetEffect(long ptrElement, long ptrEffect);

  private static native void nSetParameter1f(long ptr, int locator, float value);
}
