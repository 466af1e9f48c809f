/*
 * Keeps downloaded note images on disk under the cache directory, named by a digest of their URL.
 * localPath and retain both go through imageFile, so they resolve a given URL the same way.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.base.utils.QNDigest;

import java.io.File;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RealtimeNoteImageCache {
  @NonNull
  private final File cacheDir;

  public RealtimeNoteImageCache(@NonNull File cacheDir) {
    this.cacheDir = cacheDir;
  }

  @NonNull
  private final File imageFile(String imageUrl) {
    return new File(cacheDir, "qwennote/note_images/" + QNDigest.md5Utf8(imageUrl));
  }

  @Nullable
  public final String localPath(@NonNull String imageUrl) {
    File file = imageFile(imageUrl);
    // Missing files, directories and zero-length files all count as not cached.
    if (!file.isFile() || file.length() <= 0) {
      file = null;
    }
    if (file != null) {
      return file.getAbsolutePath();
    }
    return null;
  }

  public final boolean retain(@NonNull String imageUrl,
                              @NonNull File tempFile) {
    File targetFile = imageFile(imageUrl);

    File parent = targetFile.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    // Reports whether the temp file was moved into its cached place.
    return tempFile.renameTo(targetFile);
  }
}
