package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import org.webrtc.mozi.McsEvent;

/**
 * NetworkQualityService's quality monitor: it is handed every MCS event and stopped with the service.
 * stand-in: no evidence of the engine's behaviour: it watches nothing (handleEvent and stop do nothing).
 */
public class QualityMonitor {
    public QualityMonitor(IConfSession session) {
    }

    public void handleEvent(McsEvent event) {
    }

    public void stop() {
    }
}
