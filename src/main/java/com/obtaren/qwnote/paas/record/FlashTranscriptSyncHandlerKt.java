package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

public final class FlashTranscriptSyncHandlerKt {
    /**
     * Mirrors the arguments FlashTranscriptSyncHandler passes to its superclass constructor.
     */
    @NonNull3
    private static final java.lang.String FLASH_TRANSCRIPT_STREAM_ID = "doc.transcribe";
    private static final int FLASH_TRANSCRIPT_OBJECT_TYPE = 86000;
}
