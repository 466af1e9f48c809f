/*
 * Wraps another INetwork with a LocalGateway that may answer requests locally. Each get or post
 * first asks the gateway when it is enabled; a non-null local response is returned at once,
 * otherwise the request goes to the wrapped network and the real response is passed to the
 * gateway. The constructor registers a cloud listener on the work looper that rebuilds the gateway
 * config on every cloud update. Cancellation goes straight to the wrapped network, and file upload
 * does nothing.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.cloud.IAmapCloudListener;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.network.INetwork;
import com.amap.location.support.network.gateway.LocalGateway;
import com.amap.location.support.network.gateway.LocalGatewayConfig;
import com.amap.location.support.network.gateway.LocalHttpResponse;

import java.io.File;

public class GatewayNetwork implements INetwork {
    public final INetwork network;
    public final LocalGateway gateway;

    public GatewayNetwork(INetwork network) {
        this.network = network;
        gateway = new LocalGateway();
        // Each update builds a fresh LocalGatewayConfig from current cloud settings and applies it
        // to the same gateway instance.
        AmapCloudManager.getInstance().addListener(new IAmapCloudListener("gateway") {
            @Override
            public void onUpdated() {
                LocalGatewayConfig config = LocalGatewayConfig.build();
                gateway.update(config);
            }

            @Override
            public void onDisabled() {

            }
        }, AmapContext.getWorkLooper());
    }

    @Override
    public void get(HttpRequest request, final ICallback callback) {
        sendRequest(request, callback, false);
    }

    @Override
    public void post(HttpRequest request, final ICallback callback) {
        sendRequest(request, callback, true);
    }

    // Answers from the local gateway when it can; otherwise forwards the request and
    // lets the gateway see successful responses.
    public final void sendRequest(HttpRequest request, final ICallback callback, boolean isPost) {
        // A null request or callback is dropped silently: nothing is sent and no callback fires.
        if (request == null || callback == null) {
            return;
        }
        if (gateway.isEnable()) {
            LocalHttpResponse response = gateway.handleRequest(request);
            if (response != null) {
                callback.onResponse(response, request);
                return;
            }
        }
        // The caller's callback runs first on every network response; only a non-null response
        // with errorCode 0 then reaches the gateway, and only if the gateway is enabled when the
        // response arrives.
        INetwork.ICallback networkCallback = new INetwork.ICallback() {
            @Override
            public void onResponse(HttpResponse response, HttpRequest request) {
                callback.onResponse(response, request);
                if (response == null || response.errorCode != 0) {
                    return;
                }
                if (!gateway.isEnable()) {
                    return;
                }
                gateway.handleResponse(response, request);
            }
        };
        if (isPost) {
            network.post(request, networkCallback);
        } else {
            network.get(request, networkCallback);
        }
    }

    @Override
    public void cancelRequest(HttpRequest request) {
        network.cancelRequest(request);
    }

    /**
     * Unlike the async path, this hands every network response to an enabled gateway, including
     * null or error responses.
     */
    @Override
    public HttpResponse get(HttpRequest request) {
        if (gateway.isEnable()) {
            LocalHttpResponse res = gateway.handleRequest(request);
            if (res != null) {
                return res;
            }
        }
        HttpResponse response = network.get(request);
        if (gateway.isEnable()) {
            gateway.handleResponse(response, request);
        }
        return response;
    }

    @Override
    public HttpResponse post(HttpRequest request) {
        if (gateway.isEnable()) {
            LocalHttpResponse res = gateway.handleRequest(request);
            if (res != null) {
                return res;
            }
        }
        HttpResponse response = network.post(request);
        if (gateway.isEnable()) {
            gateway.handleResponse(response, request);
        }
        return response;
    }

    @Override
    public void upLoadFile(String url, String filePath, File file, ICallback callback) {

    }
}
