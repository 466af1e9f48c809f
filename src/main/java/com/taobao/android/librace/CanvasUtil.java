/*
 * Renders text to bitmaps for the engine with one shared Paint, so settings made by one call carry
 * into the next. Text is drawn white, left-aligned and anti-aliased, with its baseline placed at
 * -ascent so the glyph tops touch row 0.
 */
package com.taobao.android.librace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * This Util provide canvas functions for the engine to invoke.
 */
public class CanvasUtil {

    public Paint paint = new Paint();

    @Keep
    public CanvasUtil(){

    }

    @Keep
    public void drawText(String string,int fontSize ,int width,int height,ByteBuffer data){
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //作一张空图bm
        Canvas canvas = new Canvas(bm); //产生一个canvas对象
        canvas.drawText(string, 0,-fm.ascent, paint);
        canvas.save();
        // data must hold at least width*height*4 bytes for ARGB_8888; the bitmap is recycled
        // afterwards, so only the buffer copy survives.
        bm.copyPixelsToBuffer(data);
        bm.recycle();
    }
    @Keep
    public void getTextSize(int fontSize,String string,int[] size){
        // A null or empty string leaves size untouched, and size needs at least two slots.
        if(!TextUtils.isEmpty(string)){
            Rect boundsRect = new Rect();
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(fontSize);
            paint.setAntiAlias(true);
            paint.getTextBounds(string, 0, string.length(), boundsRect);

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            boundsRect.top = 0;
            boundsRect.bottom = fm.bottom - fm.top;

            // Width adds the left bearing on both sides and height spans the full font metrics:
            // bounds left 2 and right 50 give 48+4=52, and font top -30 with bottom 8 gives 38.
            size[0] = boundsRect.width() + 2 * boundsRect.left;
            size[1] = boundsRect.height();
        }
    }
    @Keep
    public Bitmap drawText(String string,int width,int height){
        // Uses whatever size and colour the shared paint last received; returns null for a
        // non-positive size, otherwise a new bitmap owned by the caller.
        if (width > 0 && height > 0) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //作一张空图bm
            Canvas canvas = new Canvas(bm); //产生一个canvas对象
            canvas.drawText(string, 0,-fm.ascent, paint);
            canvas.save();
            return bm;
        }
        return null;
    }
}
