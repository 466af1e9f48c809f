package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * A video compression job (VideoEncoderFactory hands out TaoPaiVideoEncoder): its settings, its
 * listeners, starting it with the default settings or with a given quality and mode, and
 * cancelling it.
 */
public interface EncodeControl {
    void setCallback(StateListener2 callback);

    void setSendOrigin(boolean sendOrigin);

    void setScale(double scale);

    boolean isEncodeAllowed();

    void cancel();

    void setEventListener(ApiEventListener<String> eventListener);

    void prepareFfmpeg();

    void onRetry(double quality, int mode);
}
