package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;

/**
 * A client exposing a non-null conference API and a media session.
 */
public interface MoziConferenceClient extends MoziClient2 {
    @NonNull4
    owt.conference.api.ExtendedClientInterface getConferenceApi();

    MoziMediaSession getMediaSession();
}
