/*
 * Opens an ExifInterface for a media item, using the plain file path below Android Q and, from Q
 * on, an input stream from the content resolver. When scoped storage is on and the app is not in
 * legacy storage mode, the media-store URI replaces the file path. If that URI cannot be built,
 * the method returns null.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * ExifUtils
 */
public class ExifUtil {

    public static ExifInterface openExifInterface(Context context, String path, int mediaType, long id) throws IOException {
        // Q以下直接传文件路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new ExifInterface(path);
        }

        InputStream is = null;
        try {
            Uri uri = null;
            if (AndTools.isScopedStorageEnabled()) {
                if (!Environment.isExternalStorageLegacy()) {
                    uri = SmartAlbumUtil.getMediaUri(mediaType, id);
                    if (uri == null) {
                        // uri不能为空，直接return吧
                        return null;
                    }
                }
            }
            if (uri != null) {
                // setRequireOriginal asks for the unredacted original, so that GPS tags are not
                // stripped from the stream.
                uri = MediaStore.setRequireOriginal(uri);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            is = context.getContentResolver().openInputStream(uri);
            if (is != null) {
                return new ExifInterface(is);
            }
            return null;
        } finally {
            // The stream is closed after the ExifInterface has been built from it. An IOException
            // from opening or reading the stream propagates to the caller.
            if (is != null) {
                is.close();
            }

        }

    }
}
