/*
 * Builds suffixed keys from a stream id and looks up a participant's response stream on a client;
 * each helper returns null or false rather than failing when given a null or empty input.
 */
package com.alibaba.android.mozisdk.mozi.client.helper;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.utils.StringUtil;

import unnamed.MediaStream2;
import android.annotation.Nullable;
import unnamed.RenderSource;
import unnamed.StreamSession;
import unnamed.StringUtils4;

public class McsStreamHelper {
    @Nullable
    public static StreamProvider<MediaStream2> getStream(MoziClient2 client, String streamId) {
        if (client == null || StringUtil.isEmptyString(streamId)) {
            return null;
        }
        // A null participant for this id gives null, just like a null client or an empty id.
        StreamSession participant = client.getParticipant(streamId);
        return participant == null ? null : participant.getResponseStream();
    }

    /**
     * Appends -common, so stream id a1 gives a1-common.
     */
    public static String commonKey(String streamId) {
        return StringUtils4.concat(streamId, "-common");
    }

    public static String vadLogicKey(String streamId) {
        return StringUtils4.concat(streamId, "-vad_logic");
    }

    public static boolean containsCommonStream(RenderSource source, String streamId) {
        if (source == null || StringUtil.isEmptyString(streamId)) {
            return false;
        } else {
            // Builds the same streamId-common form as commonKey, then compares it with the
            // source's own stream id.
            return StringUtil.isEqual(source.getStreamId(), streamId + "-common");
        }
    }
}
