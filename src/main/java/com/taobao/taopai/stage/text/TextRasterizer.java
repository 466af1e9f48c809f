/*
 * Draws one line of text into a tightly sized ARGB bitmap, or measures that size without drawing.
 * Both methods reuse one shared TextPaint and Canvas, so an instance must not be used from two
 * threads at once.
 */
package com.taobao.taopai.stage.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;

import com.taobao.taopai.stage.Typefaces;

public class TextRasterizer {

    public final Canvas canvas = new Canvas();
    public final TextPaint paint = new TextPaint();

    public Bitmap rasterize(String text, float textSize, int textColor, int typefaceId) {

        paint.setColor(textColor);
        paint.setAntiAlias(true);

        paint.setTypeface(Typefaces.getTypeface(typefaceId));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        final Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        // Width is the measured advance rounded up. Height spans the font's top to bottom: top -30
        // and bottom 8 give 38. Empty text gives width 0, which createBitmap rejects.
        final int width = (int)Math.ceil(paint.measureText(text));
        final int height = metrics.bottom - metrics.top;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Putting the baseline at -top (30 in the example) keeps ascenders inside the bitmap.
        canvas.drawText(text, 0, -metrics.top, paint);

        return bitmap;
    }

    /**
     * Gives the same size rasterize would for the same text, size and id. Color is left as earlier
     * calls set it.
     */
    public Point measure(String text, float textSize, int typefaceStyle) {
        paint.setAntiAlias(true);

        paint.setTypeface(Typefaces.getTypeface(typefaceStyle));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        final Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        final int width = (int)Math.ceil(paint.measureText(text));
        final int height = metrics.bottom - metrics.top;
        return new Point(width, height);
    }
}
