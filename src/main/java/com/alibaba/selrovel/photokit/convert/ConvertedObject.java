/*
 * Describes one conversion target: output format, file extension, MIME type, display name, and
 * source and target paths, all set through plain setters. Equality and hashing use only the String
 * key and the Bitmap.CompressFormat. Two objects with different paths or names still compare equal
 * and collide in hash-based collections. The String field named compressFormat holds the key,
 * while getCompressFormat returns the separate format field.
 */
package com.alibaba.selrovel.photokit.convert;

import android.graphics.Bitmap;

public class ConvertedObject {

    public String compressFormat;
    public Bitmap.CompressFormat format;
    public String extension;
    public String targetPath;
    public String mimeType;
    public String originalPath;
    public String displayName;

    public Bitmap.CompressFormat getCompressFormat() {
        return format;
    }

    public String getExtension() {
        return extension;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * Stores into the String field compressFormat, which getKey reads back, not into format.
     */
    public void setKey(String compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConvertedObject that = (ConvertedObject) o;

        if (compressFormat != null ? !compressFormat.equals(that.compressFormat) : that.compressFormat != null) return false;
        return format == that.format;

    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. This is consistent with equals, which treats two null keys or two
        // null formats as equal.
        int result = 31 + (compressFormat != null ? compressFormat.hashCode() : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        return result;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getKey() {
        return compressFormat;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
