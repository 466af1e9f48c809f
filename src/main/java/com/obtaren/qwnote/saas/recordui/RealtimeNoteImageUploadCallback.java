/*
 * Receives the outcome of an image upload, keyed by local path, with a message on failure.
 */
package com.obtaren.qwnote.saas.recordui;

import android.annotation.NonNull;

public interface RealtimeNoteImageUploadCallback {
  void onFailure(@NonNull String localPath,
                 @NonNull String message);

  void onSuccess(@NonNull String localPath);
}
