/*
 * Blurs a bitmap on the device with RenderScript's intrinsic Gaussian blur and returns a new
 * bitmap, leaving the source unchanged.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapUtil
{
    public static Bitmap blurBitmap( Context context, Bitmap srcBitmap, float radius )
    {
        // The output takes the source's size and config, so both allocations have the same shape
        // for forEach.
        Bitmap resultBitmap = Bitmap.createBitmap( srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig() );

        RenderScript renderScript = RenderScript.create( context );

        // U8_4 means four 8-bit channels per pixel, the layout of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create( renderScript, Element.U8_4( renderScript ) );

        Allocation input = Allocation.createFromBitmap( renderScript, srcBitmap );
        Allocation output = Allocation.createFromBitmap( renderScript, resultBitmap );
        intrinsicBlur.setRadius( radius );
        intrinsicBlur.setInput( input );
        intrinsicBlur.forEach( output );
        output.copyTo( resultBitmap );
        // Every RenderScript object is destroyed right after the copy; only resultBitmap outlives
        // the call.
        input.destroy();
        output.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();
        return resultBitmap;
    }
}
