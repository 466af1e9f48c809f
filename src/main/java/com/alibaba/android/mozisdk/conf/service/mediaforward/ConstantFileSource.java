/*
 * Declares a service that forwards a p2p session's media into a conference; it can be stopped with
 * or without a code and queried for state, and a listener can take over the forwarded audio.
 */
package com.alibaba.android.mozisdk.conf.service.mediaforward;

import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;

import java.nio.ByteBuffer;

import unnamed.BizService;

public interface ConstantFileSource extends BizService {

    interface RouteListener {

        /**
         * Gets each forwarded audio chunk together with its sample rate, channel count and bytes
         * per sample.
         */
        void onAudioData(ByteBuffer data, int sampleRate, int channels, int bytesOfSample);
    }

    void startForward(P2pSession p2pSession, int width, int height, int fps);

    void stopForward();

    void stopForwardWithCode(int code);

    boolean isForwarding();

    void setRouteListener(RouteListener constantFileSource);
}
