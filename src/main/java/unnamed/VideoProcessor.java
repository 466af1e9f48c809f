package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

/**
 * A client's video capturers (MoziClient2.getVideoProcessor): the capturers are components of the
 * client's active component manager; an attached capturer joins them (and gets the client as its
 * session), a detached one leaves them. A capturer is found by the stream it captures for, its
 * capture type ("camera", "screen-cast").
 */
public class VideoProcessor {
    private final MoziConferenceClient client;

    public VideoProcessor(@NonNull MoziConferenceClient client) {
        this.client = client;
    }

    public void addCapturer(MoziCapturer capturer) {
        client.getComponents().addComponent(capturer);
    }

    public void removeCapturer(MoziCapturer capturer) {
        client.getComponents().removeComponent(capturer);
    }

    /**
     * The first capturer whose capture type is the stream id, or null.
     */
    public MoziCapturer getCapturer(String streamId) {
        for (MoziComponent component : client.getComponents().getComponents()) {
            if (component instanceof MoziCapturer && ((MoziCapturer) component).getCaptureType().equals(streamId)) {
                return (MoziCapturer) component;
            }
        }
        return null;
    }
}
