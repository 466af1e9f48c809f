/*
 * Maps the two negative font codes to the normal-style monospace or default system typeface, and
 * any other code gives null.
 */
package com.taobao.taopai.stage;

import android.graphics.Typeface;

public class Typefaces {
  public static final int MONOSPACE_FACE = -2;
  public static final int DEFAULT_FACE = -1;

  public static Typeface getTypeface(int font) {
    switch (font) {
      case MONOSPACE_FACE:
        return  Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
      case DEFAULT_FACE:
        return  Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
      default:
        return null;
    }
  }
}
