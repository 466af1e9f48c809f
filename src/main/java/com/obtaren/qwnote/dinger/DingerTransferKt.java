/*
 * Extension-style helpers for transfer records, each taking its receiver as the first parameter.
 */
package com.obtaren.qwnote.dinger;

import kotlin.text.StringsKt;

import android.annotation.NonNull;

public final class DingerTransferKt {
    public static final boolean isCloudExportable(@NonNull DingerManagedMinutesFile $this$isCloudExportable) {
        // Exportable only when filePath is blank, fileId is not blank and dtoSource equals 1; a
        // file with any local path returns false.
        if (!StringsKt.isBlank($this$isCloudExportable.getFilePath()) || StringsKt.isBlank($this$isCloudExportable.getFileId()) || $this$isCloudExportable.getDtoSource() != 1) {
            return false;
        }
        return true;
    }

    static final boolean isTerminal(DingerFileSyncTaskState $this$isTerminal) {
        if ($this$isTerminal == DingerFileSyncTaskState.SUCCEEDED || $this$isTerminal == DingerFileSyncTaskState.FAILED || $this$isTerminal == DingerFileSyncTaskState.CANCELLED) {
            return true;
        }
        return false;
    }
}
