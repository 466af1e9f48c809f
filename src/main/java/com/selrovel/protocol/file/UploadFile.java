/*
 * Describes a local file queued for upload. The path-taking constructor reads its size and name
 * from disk and derives the extension, media type and supported flag through UploadUtils. cancel,
 * setRemoteId and refreshLength then update volatile fields that other threads read.
 */
package com.selrovel.protocol.file;

import com.selrovel.protocol.media.MediaType;

import java.io.File;

import unnamed.FileUtils3;
import unnamed.UploadUtils;

public class UploadFile {
    public final String path;

    public final String fileName;
    public String extension;
    public MediaType mediaType;

    /**
     * Volatile because refreshLength can rewrite it while other threads read it; File.length gives
     * 0 for a missing file.
     */
    public volatile long length;
    public boolean supported;
    public volatile boolean canceled = false;
    /**
     * Starts as "-1" and keeps that value until setRemoteId is called.
     */
    public volatile String remoteId = "-1";


    /**
     * Leaves path and fileName null, so isValidPath reports false.
     */
    public UploadFile() {
        this.path = null;
        this.fileName = null;
    }

    public UploadFile(String path) {
        this.path = path;

        File file = new File(path);
        length = file.length();
        fileName = file.getName();
        extension = UploadUtils.getFileExtension(path);
        mediaType = UploadUtils.getMediaType(path);
        supported = UploadUtils.isMediaType(mediaType);
    }

    public void cancel() {
        this.canceled = true;
    }

    public void setRemoteId(String mediaId) {
        this.remoteId = mediaId;
    }

    public String getExtension() {
        return extension;
    }

    public long getLength() {
        return length;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isValidPath() {
        if (path == null) {
            return false;
        }
        return FileUtils3.fileExists(path);
    }

    public boolean isSupported() {
        return supported;
    }

    public void refreshLength() {
        length = new File(path).length();
    }
}
