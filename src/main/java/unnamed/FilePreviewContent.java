/*
 * Holds six final fields, read through getters. equals, hashCode and toString each use all six in
 * declaration order, so two previews with the same content are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * What a file preview shows: the file's name and MIME type, its text when it is text, the preview and download URLs, and its size in bytes (u64).
 */
public final class FilePreviewContent {

    public final String name;
    public final String mimeType;
    public final String textContent;
    public final String previewUrl;
    public final String downloadUrl;
    /**
     * Kept in Java's signed long, so a size of 2^63 bytes or more reads as a negative number here.
     */
    public final long sizeBytes;

    public FilePreviewContent(String name, String mimeType, String textContent, String previewUrl, String downloadUrl, long sizeBytes) {
        this.name = name;
        this.mimeType = mimeType;
        this.textContent = textContent;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.sizeBytes = sizeBytes;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilePreviewContent)) {
            return false;
        }
        FilePreviewContent other = (FilePreviewContent) obj;
        // Objects.equals makes a null field match only null; sizeBytes is compared with ==.
        // instanceof is enough here because the class is final, so obj can only be a
        // FilePreviewContent.
        return Objects.equals(name, other.name) && Objects.equals(mimeType, other.mimeType) && Objects.equals(textContent, other.textContent) && Objects.equals(previewUrl, other.previewUrl) && Objects.equals(downloadUrl, other.downloadUrl) && sizeBytes == other.sizeBytes;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes sizeBytes and mixes the fields in the same order as equals, so equal
        // previews give equal hashes.
        return Objects.hash(name, mimeType, textContent, previewUrl, downloadUrl, sizeBytes);
    }

    @Override
    public String toString() {
        // A null field prints as null, and textContent is printed in full, so a large text gives a
        // long string.
        return "FilePreviewContent(" + "name=" + name + ", " + "mimeType=" + mimeType + ", " + "textContent=" + textContent + ", " + "previewUrl=" + previewUrl + ", " + "downloadUrl=" + downloadUrl + ", " + "sizeBytes=" + sizeBytes + ')';
    }
}
