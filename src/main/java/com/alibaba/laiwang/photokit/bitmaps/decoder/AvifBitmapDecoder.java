package com.alibaba.laiwang.photokit.bitmaps.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.alibaba.doraemon.impl.image.avif.AvifUtil;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapDecoder;
import unnamed.Nullable3;
import unnamed.NonNull4;

/**
 * Decodes AVIF input for the photo kit. Decoding and bounds reading from a stream go through
 * AvifUtil.
 */
public class AvifBitmapDecoder implements BitmapDecoder {
    @Nullable3
    @Override
    public Bitmap decodeSampledByteArray(@NonNull4 byte[] data, int reqWidth, int reqHeight, @Nullable3 BitmapFactory.Options options) throws IOException {
        return null;
    }

    @Override
    public BitmapFactory.Options readBoundsOptions(@NonNull4 byte[] data) {
        return null;
    }

    @Nullable3
    @Override
    public Bitmap decodeSampledStream(@NonNull4 InputStream is, int reqWidth, int reqHeight, @Nullable3 BitmapFactory.Options options) throws IOException {
        // The requested size goes to AvifUtil, and the options argument is not used.
        return AvifUtil.decodeAvif(is, reqWidth, reqHeight);
    }

    @Nullable3
    @Override
    public Bitmap decodeStream(@NonNull4 InputStream is, @Nullable3 BitmapFactory.Options options) throws IOException {
        return AvifUtil.decodeAvif(is);
    }

    @Override
    public boolean canDecode(ImageFormat imageFormat, @NonNull4 BitmapFactory.Options options) {
        // Only the format decides. The options argument plays no part.
        return ImageFormat.AVIF == imageFormat;
    }

    @Override
    public BitmapFactory.Options readStreamOptions(@NonNull4 InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // If AvifUtil returns no size, the options are still returned, with outWidth and outHeight
        // at their defaults.
        Point point = AvifUtil.getInfo(is);
        if(point != null) {
            options.outWidth = point.x;
            options.outHeight = point.y;
        }
        return options;
    }

    @Nullable3
    @Override
    public Bitmap decodeByteArray(@NonNull4 byte[] data, @Nullable3 BitmapFactory.Options options) throws IOException {
        return null;
    }
}
