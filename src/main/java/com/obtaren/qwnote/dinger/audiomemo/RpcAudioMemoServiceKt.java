package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Constants only; AUDIO_MEMO_UPLOAD_BIZ_TYPE is the only one visible outside this class.
 */
public final class RpcAudioMemoServiceKt {
    @NonNull3
    public static final String AUDIO_MEMO_UPLOAD_BIZ_TYPE = "qwennote_audiomemo";
    @NonNull3
    private static final String AUDIO_MEMO_DINGER_STREAM_ID = "dtiot.dinger";
    private static final int AUDIO_MEMO_OBJECT_TYPE_A1_AGENT = 770002;
}
