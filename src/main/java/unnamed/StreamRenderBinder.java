package unnamed;

import owt.conference.api.RenderBindParams;

/**
 * MoziConferenceClient.getRenderManager: binds a remote stream to a render owner (MoziVoiceActiveDetector's VAD
 * stream). stand-in: no evidence of the engine's behaviour: binds nothing.
 */
public class StreamRenderBinder {
    public void bindRender(String tag, Object owner, ConferenceNotification stream, RenderBindParams params, Object callback) {
    }

    public void unbindRender(String tag, Object owner, boolean keep) {
    }
}
