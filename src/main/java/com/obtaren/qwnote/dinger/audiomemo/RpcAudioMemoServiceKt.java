/*
 * Holds string and numeric constants for audio memo uploads; of these, only the upload business
 * type is public.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public final class RpcAudioMemoServiceKt {
    @NonNull
    public static final String AUDIO_MEMO_UPLOAD_BIZ_TYPE = "qwennote_audiomemo";
    @NonNull
    private static final String AUDIO_MEMO_DINGER_STREAM_ID = "dtiot.dinger";
    private static final int AUDIO_MEMO_OBJECT_TYPE_A1_AGENT = 770002;
}
