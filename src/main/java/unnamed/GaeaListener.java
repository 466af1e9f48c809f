package unnamed;

import com.dingtalk.gaea.jni.EventInfo;
import com.dingtalk.gaea.jni.GaeaRequest;
import com.dingtalk.gaea.jni.GaeaResponse;
import com.dingtalk.gaea.jni.GaeaTrafficInfo;

/**
 * Callback interface for traffic observation: it is told of each request, each request and
 * response pair, events, traffic info and latency values.
 */
public interface GaeaListener {

    void onRequest(GaeaRequest request);

    void onResponse(GaeaRequest request, GaeaResponse response);

    void onEvent(EventInfo eventInfo);

    void onTrafficInfo(GaeaTrafficInfo trafficInfo);

    void onLatency(long latency);

}
