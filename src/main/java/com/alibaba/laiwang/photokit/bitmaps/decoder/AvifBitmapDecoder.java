/*
 * Plugs AVIF decoding into the BitmapDecoder interface by handing stream input to AvifUtil.
 * canDecode claims only ImageFormat.AVIF, so a caller that picks decoders by format reaches this
 * one only for AVIF data. decodeSampledStream passes the requested width and height along,
 * decodeStream decodes at full size, and readStreamOptions reports the image size through a new
 * BitmapFactory.Options.
 */
package com.alibaba.laiwang.photokit.bitmaps.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.alibaba.doraemon.impl.image.avif.AvifUtil;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapDecoder;
import android.annotation.Nullable;
import android.annotation.NonNull;

public class AvifBitmapDecoder implements BitmapDecoder {
    @Nullable
    @Override
    public Bitmap decodeSampledByteArray(@NonNull byte[] data, int reqWidth, int reqHeight, @Nullable BitmapFactory.Options options) throws IOException {
        return null;
    }

    @Override
    public BitmapFactory.Options readBoundsOptions(@NonNull byte[] data) {
        return null;
    }

    @Nullable
    @Override
    public Bitmap decodeSampledStream(@NonNull InputStream is, int reqWidth, int reqHeight, @Nullable BitmapFactory.Options options) throws IOException {
        // The options argument is ignored here and in decodeStream. Sizing is left to AvifUtil
        // with the requested width and height.
        return AvifUtil.decodeAvif(is, reqWidth, reqHeight);
    }

    @Nullable
    @Override
    public Bitmap decodeStream(@NonNull InputStream is, @Nullable BitmapFactory.Options options) throws IOException {
        return AvifUtil.decodeAvif(is);
    }

    @Override
    public boolean canDecode(ImageFormat imageFormat, @NonNull BitmapFactory.Options options) {
        // Only the format decides. The options are not consulted, so any AVIF input is accepted
        // whatever its bounds.
        return ImageFormat.AVIF == imageFormat;
    }

    @Override
    public BitmapFactory.Options readStreamOptions(@NonNull InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Point point = AvifUtil.getInfo(is);
        // When AvifUtil reports no size, the returned options keep their default outWidth and
        // outHeight, so callers get a non-null Options either way.
        if(point != null) {
            options.outWidth = point.x;
            options.outHeight = point.y;
        }
        return options;
    }

    @Nullable
    @Override
    public Bitmap decodeByteArray(@NonNull byte[] data, @Nullable BitmapFactory.Options options) throws IOException {
        return null;
    }
}
