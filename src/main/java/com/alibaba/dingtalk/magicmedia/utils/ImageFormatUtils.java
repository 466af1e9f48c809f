/*
 * Decides image formats two ways: from the extension at the end of a path or URL, and from the
 * leading bytes of the data. The extension helpers lower-case the text and fold spelling variants
 * into one constant, and needsTranscode builds on them. The getImageType methods ask Glide's
 * DefaultImageHeaderParser first and fall back to BmpFormatParser only when Glide reports UNKNOWN,
 * mapping Glide's result onto ImageType.
 */
package com.alibaba.dingtalk.magicmedia.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageType;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import android.annotation.NonNull;

public class ImageFormatUtils {
    public static final String PNG_EXT = ".png";
    public static final String JPG_EXT = ".jpg";
    public static final String JPEG_EXT = ".jpeg";
    public static final String WEBP_EXT = ".webp";
    public static final String GIF_EXT = ".gif";
    public static final String HEIC_EXT = ".heic";
    public static final String HEIF_EXT = ".heif";
    public static final String BMP_EXT = ".bmp";
    public static final String TIF_EXT = ".tif";
    public static final String TIFF_EXT = ".tiff";

    /**
     * Returns one canonical extension or null: ".jpeg" maps to JPG_EXT, ".tiff" to TIF_EXT and
     * ".heic" to HEIF_EXT, so callers compare against those three rather than the variants.
     * Matching is a suffix test on the lower-cased text, so "A.PNG" gives ".png" but "a.png?x=1"
     * gives null.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        //小写
        path = path.toLowerCase();

        if (path.endsWith(PNG_EXT)) {
            return PNG_EXT;
        } else if (path.endsWith(JPG_EXT) || path.endsWith(JPEG_EXT)) {
            return JPG_EXT;
        } else if (path.endsWith(WEBP_EXT)) {
            return WEBP_EXT;
        } else if (path.endsWith(GIF_EXT)) {
            return GIF_EXT;
        } else if (path.endsWith(BMP_EXT)) {
            return BMP_EXT;
        } else if (path.endsWith(TIF_EXT) || path.endsWith(TIFF_EXT)) {
            return TIF_EXT;
        } else if (path.endsWith(HEIC_EXT) || path.endsWith(HEIF_EXT)) {
            return HEIF_EXT;
        } else {
            return null;
        }
    }

    public static String getExtensionFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String extension = getExtension(url);
        if (!TextUtils.isEmpty(extension)) {
            return extension;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri != null) {
            return getExtension(uri.getPath());
        } else {
            return null;
        }
    }

    /**
     * Empty input needs no transcode; an unrecognised or missing extension is treated as needing
     * one; of the recognised extensions only TIF and BMP return false.
     */
    public static boolean needsTranscode(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String extension = getExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            return true;
        }
        if (TIF_EXT.equals(extension) || BMP_EXT.equals(extension)) {
            return false;
        }
        return true;
    }

    @NonNull
    public ImageType getImageType(@NonNull InputStream is) {
        final DefaultImageHeaderParser defaultImageHeaderParser = new DefaultImageHeaderParser();
        // Glide reads header bytes from the stream, so an unmarkable stream is wrapped in
        // BufferedInputStream to allow the reset in the UNKNOWN case.
        final InputStream stream = is.markSupported() ? is : new BufferedInputStream(is);
        try {
            stream.mark(Integer.MAX_VALUE);
            switch (defaultImageHeaderParser.getType(stream)) {
                case GIF:
                    return ImageType.GIF;
                case JPEG:
                    return ImageType.JPEG;
                case PNG_A:
                    return ImageType.PNG_A;
                case PNG:
                    return ImageType.PNG;
                case RAW:
                    return ImageType.RAW;
                case WEBP_A:
                    return ImageType.WEBP_A;
                case WEBP:
                    return ImageType.WEBP;
                case UNKNOWN:
                    // Rewinds to the mark so the BMP check sees the first bytes Glide already
                    // consumed.
                    stream.reset();
                    if (BmpFormatParser.isBmp(stream)) {
                        return ImageType.BMP;
                    } else {
                        return ImageType.UNKNOWN;
                    }
                default:
                    return ImageType.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
    }

    @NonNull
    public ImageType getImageType(@NonNull ByteBuffer is) {
        final DefaultImageHeaderParser defaultImageHeaderParser = new DefaultImageHeaderParser();
        try {
            switch (defaultImageHeaderParser.getType(is)) {
                case GIF:
                    return ImageType.GIF;
                case JPEG:
                    return ImageType.JPEG;
                case PNG_A:
                    return ImageType.PNG_A;
                case PNG:
                    return ImageType.PNG;
                case RAW:
                    return ImageType.RAW;
                case WEBP_A:
                    return ImageType.WEBP_A;
                case WEBP:
                    return ImageType.WEBP;
                case UNKNOWN:
                    // No rewind is needed here because the BMP check reads the backing array from
                    // index 0 whatever the buffer's position.
                    if (BmpFormatParser.isBmp(is)) {
                        return ImageType.BMP;
                    } else {
                        return ImageType.UNKNOWN;
                    }
                default:
                    return ImageType.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
    }
}
