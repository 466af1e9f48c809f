/*
 * Turns a DingerFileUploadStorage into an int: CLOUD_STORAGE gives 1, TEMPORARY_FOR_MINUTES or any
 * other constant gives 0, and a null argument makes the switch throw.
 */
package com.obtaren.qwnote.dinger.a1;

import com.obtaren.qwnote.dinger.file.DingerFileUploadStorage;

import android.annotation.NonNull;

public final class A1RpcServerKt {
    public static final int toUpdateFileSource(@NonNull DingerFileUploadStorage dingerFileUploadStorage) {
        switch (dingerFileUploadStorage) {
            case TEMPORARY_FOR_MINUTES:
                break;
            case CLOUD_STORAGE:
                return 1;
        }
        return 0;
    }
}
