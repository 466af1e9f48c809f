package unnamed;

/**
 * MoziConferenceClient.getVideoSource: where MoziVoiceActiveDetector watches its VAD stream end.
 * stand-in: no evidence of the engine's behaviour: it keeps no callback (the stream's end is not reported).
 */
public class VadStreamSource {
    public void addStreamCallback(RemoteStream2 stream, StreamStateCallback callback) {
    }
}
