package com.alibaba.android.mozisdk.conf.service.voiceprint;

import unnamed.Disposable2;

/**
 * The voiceprint upload service MoziServiceManager registers as a Disposable2 (nothing looks it up).
 * stand-in: no evidence of the engine's behaviour: it uploads nothing and has nothing to release.
 */
public class VoiceprintUploadService implements Disposable2 {
    @Override
    public void dispose() {
    }
}
