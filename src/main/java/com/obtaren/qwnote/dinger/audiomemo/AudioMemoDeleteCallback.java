package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * On success, deletedCount tells how many memos were removed.
 */
public interface AudioMemoDeleteCallback {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onSuccess(int deletedCount);
}
