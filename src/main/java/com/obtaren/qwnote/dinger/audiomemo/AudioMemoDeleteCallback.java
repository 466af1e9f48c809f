/*
 * Outcome of a delete: how many memos were removed, or a coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoDeleteCallback {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onSuccess(int deletedCount);
}
