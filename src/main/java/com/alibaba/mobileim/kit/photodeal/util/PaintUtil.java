package com.alibaba.mobileim.kit.photodeal.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paints of the photo editor's crop view.
 */
public class PaintUtil {

    /** The fill that darkens the image outside the crop frame: translucent black (GUESS: 50%). */
    public static Paint newDimPaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(Color.argb(128, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
