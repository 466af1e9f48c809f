package com.alibaba.android.dingtalkbase.widgets.richedit.api;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImageImpl;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideoImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.MediaSource2;

/**
 * The editor's media factory: images are laid out at the screen's width, videos as they are.
 * The storage flag is taken in the callers' form; media stay where their files are.
 */
public class RTMediaFactoryImpl implements RTMediaFactory<RTImage, RTAudio, RTVideo> {

    private final Context context;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
    }

    @Override
    public RTImage createImage(String filePath) {
        if (filePath == null) {
            return null;
        }
        int maxWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
        return new RTImageImpl(filePath, maxWidth);
    }

    @Override
    public RTVideo createVideo(String filePath) {
        return filePath == null ? null : new RTVideoImpl(filePath);
    }

    @Override
    public RTImage createImage(MediaSource2 source) {
        return createImage(localPath(source));
    }

    @Override
    public RTVideo createVideo(MediaSource2 source) {
        return createVideo(localPath(source));
    }

    /**
     * A local path (or file URI) is used as it is; a content URI or URL is copied from the opened
     * stream into a file of the cache directory, named after the path's hash and the mime type.
     * Null when it cannot be stored.
     */
    private String localPath(MediaSource2 source) {
        if (source == null || source.path == null) {
            return null;
        }
        if (!source.path.startsWith("http") && !source.path.startsWith("content://")) {
            Uri uri = Uri.parse(source.path);
            return uri.getPath() != null ? uri.getPath() : source.path;
        }
        if (context == null || source.inputStream == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(source.mimeType);
        File file = new File(context.getCacheDir(), "rich_edit_media_" + Integer.toHexString(source.path.hashCode())
            + (extension == null ? "" : "." + extension));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = source.inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
