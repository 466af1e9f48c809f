package unnamed;

import owt.base.ActionCallback;

/**
 * Builds the camera's beautify effect once its native libraries are there (P2PVideoEffectService's
 * effect manager; VideoEffectFactory is the one that downloads and loads them first).
 */
public interface VideoEffectProvider {
    void createVideoEffect(ActionCallback<BeautyEffect> callback);
}
