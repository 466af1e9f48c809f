/*
 * Uploads a local image Uri and reports the result through the given callback.
 */
package com.obtaren.qwnote.saas.recordui;

import android.net.Uri;

import android.annotation.NonNull;

public interface RealtimeNoteImageUploader {
  void upload(@NonNull Uri localUri,
              @NonNull RealtimeNoteImageUploadCallback callback);
}
