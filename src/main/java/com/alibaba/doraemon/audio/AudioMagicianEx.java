package com.alibaba.doraemon.audio;

/**
 * The audio artifact with media kinds: a recording's remote url is tagged with the kind it was
 * recorded in (AudioMagicianWrapper), so that it is played back by the right player.
 */
public interface AudioMagicianEx extends AudioMagician {
    enum CustomMediaType {
        /** Played and recorded by the platform's media player and recorder. */
        COMMON,
        /** Opus in an ogg file, played and recorded by the opus tools. */
        OPUS_OGG
    }

    void update2RemoteUrl(String localUrl, String remoteUrl, CustomMediaType mediaType);

    void update2RemoteUrl(byte[] localData, String remoteUrl, CustomMediaType mediaType);
}
