/*
 * Callbacks for a Wi-Fi file transfer: connection, a manual connection step given credentials,
 * per-file progress and completion, overall completion, and errors.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface WifiTransferListener {
    void onConnected();

    boolean onManualConnectionRequired(@NonNull String ssid, @NonNull String password);

    void onFileProgress(long currentBytes, int totalBytes, long totalBytesOverall);

    void onFileComplete(@NonNull DingerSyncedFile file);

    void onAllComplete();

    void onError(@NonNull String errorType, @NonNull String message);

    final class DefaultImpls {
        public static boolean onManualConnectionRequired(
                @NonNull WifiTransferListener listener,
                @NonNull String ssid,
                @NonNull String password
        ) {
            // The default implementation ignores the credentials and returns false.
            return false;
        }
    }
}
