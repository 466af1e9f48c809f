/*
 * Holds private copies of the stream id and object type passed by FlashTranscriptSyncHandler.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public final class FlashTranscriptSyncHandlerKt {
    @NonNull
    private static final java.lang.String FLASH_TRANSCRIPT_STREAM_ID = "doc.transcribe";
    private static final int FLASH_TRANSCRIPT_OBJECT_TYPE = 86000;
}
