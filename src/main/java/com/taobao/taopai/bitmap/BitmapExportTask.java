/*
 * Converts a raw YUV frame held in a ByteBuffer into an ARGB bitmap on a background thread, then
 * optionally crops and rotates it, and either writes it to a file or compresses it into a byte
 * array. Callers set the task up through the setters before execute, and setSource is required
 * because renderBitmap reads buffer, width, height and yuvFormat. doInBackground calls render,
 * which creates a RenderScript context, runs renderBitmap and destroys the context. The bitmap is
 * published as progress and then saved or compressed. Failures are returned as the result instead
 * of being thrown, so the result is a File, a byte[] or an Exception.
 */
package com.taobao.taopai.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import unnamed.RefCounted2;

public class BitmapExportTask extends AsyncTask<Void, Bitmap, Object> {

    /**
     * An empty rectangle, which is the default, means the whole frame; otherwise its edges are in
     * source-frame pixels.
     */
    public final Rect cropRect = new Rect();

    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public int width;
    public int height;
    public int rotation = 0;
    public int yuvFormat;

    public RefCounted2<ByteBuffer> buffer;

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public int quality = 100;

    public File outputFile;

    /**
     * Keeps the application context rather than the one passed in, so a running task does not hold
     * on to an Activity.
     */
    public BitmapExportTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public final byte[] compressToBytes(Bitmap result) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        result.compress(compressFormat, quality, outputStream);
        return outputStream.toByteArray();
    }

    public final Bitmap renderBitmap(RenderScript rs) throws Exception {
        final int left;
        final int top;
        final int right;
        final int bottom;
        // With no crop set, the crop covers the full width-by-height frame.
        if (cropRect.isEmpty()) {
            left = top = 0;
            right = width;
            bottom = height;
        } else {
            left = cropRect.left;
            top = cropRect.top;
            right = cropRect.right;
            bottom = cropRect.bottom;
        }

        final Allocation yuvIn = createYuvAllocation(rs);

        final ScriptIntrinsicYuvToRGB yuvToRgb = ScriptIntrinsicYuvToRGB.create(rs, Element.RGBA_8888(rs));
        // The converted bitmap has the full source size; cropping happens later, in the matrix
        // draw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Allocation rgbOut = Allocation.createFromBitmap(rs, bitmap);

        yuvToRgb.setInput(yuvIn);
        yuvToRgb.forEach(rgbOut);
        rgbOut.copyTo(bitmap);

        // Released right after copyTo; the RenderScript context itself is destroyed separately in
        // render.
        yuvToRgb.destroy();
        yuvIn.destroy();
        rgbOut.destroy();

        final int croppedWidth = right - left;
        final int croppedHeight = bottom - top;
        final int resultWidth;
        final int resultHeight;
        // A quarter turn swaps the output's sides: a 1280x720 frame with no crop at rotation 90
        // gives a 720x1280 result.
        if (rotation == 90 || rotation == 270) {
            resultWidth = croppedHeight;
            resultHeight = croppedWidth;
        } else {
            resultWidth = croppedWidth;
            resultHeight = croppedHeight;
        }

        // Without a crop or a rotation, the converted bitmap is returned as is, skipping the
        // second bitmap and the draw.
        if ((width == croppedWidth) && (height == croppedHeight) && (rotation == 0)) {
            return bitmap;
        }

        Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // Moves the crop centre to the origin, rotates about it, then moves it to the centre of
        // the result; for the 1280x720 case at rotation 90 this is translate(-640,-360), rotate
        // 90, translate(360,640).
        matrix.setTranslate(-(left + right) / 2, -(top + bottom) / 2);
        matrix.postRotate(this.rotation);
        matrix.postTranslate(resultWidth / 2, resultHeight / 2);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        // The full-size intermediate bitmap is recycled once drawn, and only the new result is
        // returned.
        bitmap.recycle();
        return result;
    }

    public final void saveToFile(Bitmap result, File file) throws Exception {
        final FileOutputStream outputStream = new FileOutputStream(file);
        try {
            result.compress(compressFormat, quality, outputStream);
        } finally {
            outputStream.close();
        }
    }

    @Override
    public Object doInBackground(Void... voids) {
        final Bitmap result;
        try {
            result = render();
        } catch (Exception e) {
            // A rendering failure returns before publishProgress, so no bitmap is published.
            return e;
        }

        // AsyncTask hands the bitmap to onProgressUpdate on the main thread before saving or
        // compressing starts.
        publishProgress(result);

        try {
            final File targetFile = outputFile;
            // With an output file set, the result is that File; otherwise it is the encoded bytes,
            // using the same compressFormat and quality.
            if (null != targetFile) {
                saveToFile(result, targetFile);
                return targetFile;
            } else {
                return compressToBytes(result);
            }
        } catch (Exception e) {
            return e;
        }
    }

    public final Bitmap render() throws Exception {
        final RenderScript rsc = RenderScript.create(context);
        try {
            return renderBitmap(rsc);
        } finally {
            // Destroyed in finally, so the context is released even when renderBitmap throws.
            rsc.destroy();
        }
    }

    public final Allocation createYuvAllocation(RenderScript rs) {
        // array() needs a ByteBuffer with an accessible backing array, and the whole backing array
        // is copied into the YUV allocation.
        final byte[] data = buffer.value.array();

        final Type.Builder yuvTypeBuilder = new Type.Builder(rs, Element.YUV(rs));
        yuvTypeBuilder.setYuvFormat(yuvFormat);
        yuvTypeBuilder.setX(width).setY(height);
        final Allocation yuvIn = Allocation.createTyped(rs, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
        yuvIn.copyFrom(data);
        return yuvIn;
    }

    public void setCropRect(int left, int top, int right, int bottom) {
        cropRect.set(left, top, right, bottom);
    }

    public void setSource(RefCounted2<ByteBuffer> buffer, int width, int height, int yuvFormat) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.yuvFormat = yuvFormat;
    }

    public void setCompressOptions(Bitmap.CompressFormat format, int quality) {
        this.compressFormat = format;
        this.quality = quality;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
