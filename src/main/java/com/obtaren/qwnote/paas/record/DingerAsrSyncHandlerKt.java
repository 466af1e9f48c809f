/*
 * Holds private copies of the stream id and object type that DingerAsrSyncHandler passes to its
 * superclass.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public final class DingerAsrSyncHandlerKt {
    @NonNull
    private static final java.lang.String DINGER_TRANSCRIPT_STREAM_ID = "dtiot.dinger";
    private static final int DINGER_TRANSCRIPT_OBJECT_TYPE = 770001;
}
