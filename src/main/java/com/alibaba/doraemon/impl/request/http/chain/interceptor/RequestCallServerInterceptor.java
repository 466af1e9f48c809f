/*
 * Network-calling link: it picks a transport backend, performs the request and passes the raw
 * HttpResponse to the next link. The backend is cached in the netWork field and reused across
 * calls unless the request's forceNetworkType asks for a different kind, in which case the old
 * backend is released and replaced. Transport exceptions are mapped to VolleyError subtypes, so
 * upstream links see a uniform error type. The backend is released after each call, whether the
 * downstream link succeeds or throws.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.NetworkError;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.NoConnectionError;
import com.alibaba.doraemon.impl.request.Volley;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.INetWork;
import com.alibaba.doraemon.impl.request.http.error.UnknownHostError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpNetwork;
import com.alibaba.doraemon.impl.request.http.okhttp.SmartSpeedNetwork;
import com.alibaba.doraemon.impl.request.http.platform.PlatformNetwork;
import com.alibaba.doraemon.track.StatModel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestCallServerInterceptor extends BaseInterceptor {

    private static final String NAME = "RequestCallServerInterceptor";

    /**
     * Lazily created backend kept across calls on this instance; getNetWork reads it and replaces
     * it.
     */
    private INetWork netWork;

    /**
     * SmartSpeedNetwork is an OkHttpNetwork, as fetchOkHttpNetwork shows, so it is also recorded
     * as OkHttp; any other backend type leaves networkType unchanged.
     */
    private void appendNetworkType(@NonNull INetWork netWork, @NonNull VolleyRequestExt netRequest) {
        if (netWork instanceof OkHttpNetwork) {
            netRequest.networkType = "OkHttp";
        } else if (netWork instanceof PlatformNetwork) {
            netRequest.networkType = "platform";
        }
        updateRequestNetworkContext(netRequest);
    }

    /**
     * The specific IOException subclasses are caught first so that each maps to its own error; any
     * other IOException becomes NoConnectionError.
     */
    private HttpResponse callServerInner(@NonNull VolleyRequestExt netRequest) throws VolleyError {
        INetWork netWork = null;
        try {
            netWork = getNetWork(netRequest);
            appendNetworkType(netWork, netRequest);
            return netWork.performRequest(netRequest);
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            // A timeout becomes a NetworkError carrying status 408 and code 18, which keeps it
            // apart from the malformed-URL case below, with 400 and 19.
            throw new NetworkError(new NetworkResponse(
                    408
                    , false
                    , null
                    , 18
                    , null));
        } catch (MalformedURLException e) {
            throw new NetworkError(new NetworkResponse(
                    400
                    , false
                    , null
                    , 19
                    , null));
        } catch (UnknownHostException e) {
            throw new UnknownHostError(e);
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } catch (Throwable e) {
            // Non-IO failures are wrapped as NoConnectionError only for OkHttp-based backends; for
            // the platform backend, or when getNetWork itself failed and netWork is still null,
            // they propagate unchanged.
            if (netWork instanceof OkHttpNetwork) {
                throw new NoConnectionError(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Returns the SmartSpeed variant when its switch is on and plain OkHttp otherwise; both pass
     * the OkHttpNetwork checks in getNetWork.
     */
    private OkHttpNetwork fetchOkHttpNetwork() {
        if (DoraemonSwitch.smartSpeedEnable()) {
            return new SmartSpeedNetwork();
        }
        return new OkHttpNetwork();
    }

    /**
     * There are three cases: a forced platform backend, a forced OkHttp backend (honoured only
     * while OkHttp is enabled), and no or any other force, which reuses a cached backend of either
     * kind. Example: with an OkHttpNetwork cached and forceNetworkType "platform", the cached
     * backend is released and a PlatformNetwork is built over the default Volley stack; a later
     * unforced request then reuses that PlatformNetwork.
     */
    private INetWork getNetWork(@NonNull VolleyRequestExt volleyRequestExt) {

        if ("platform".equals(volleyRequestExt.forceNetworkType)) {
            if (netWork instanceof PlatformNetwork) {
                return netWork;
            } else {
                if (null != netWork) {
                    netWork.release();
                }
                netWork = new PlatformNetwork(Volley.instance(null).network().getHttpStack());
                return netWork;
            }
        }
        else if ("OkHttp".equals(volleyRequestExt.forceNetworkType) && DoraemonSwitch.isOkHttpEnable()) {
            if (netWork instanceof OkHttpNetwork) {
                return netWork;
            } else {
                if (null != netWork) {
                    netWork.release();
                }
                netWork = fetchOkHttpNetwork();
                return netWork;
            }
        }
        else {
            if (null != netWork) {
                return netWork;
            } else {
                if (DoraemonSwitch.isOkHttpEnable()) {
                    netWork = fetchOkHttpNetwork();
                } else {
                    netWork = new PlatformNetwork(Volley.instance(null).network().getHttpStack());
                }
                return netWork;
            }
        }
    }

    /**
     * networkTypeOrigin keeps the first backend kind the request used and is never overwritten
     * once set, while networkTypeFallback always mirrors the current forced type, so a second pass
     * through this link keeps both values.
     */
    private void updateRequestNetworkContext(@NonNull VolleyRequestExt netRequest) {
        if (TextUtils.isEmpty(netRequest.requestContext.networkTypeOrigin)) {
            netRequest.requestContext.networkTypeOrigin = netRequest.networkType;
        }
        netRequest.requestContext.networkTypeFallback = netRequest.forceNetworkType;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse ret) throws VolleyError {
        StatModel statModel = request.getStatModel();
        if (statModel != null) {
            statModel.protocol = 1;
        }
        try {
            // The downstream link receives the raw response from this call; if callServerInner
            // throws, next is never reached.
            return next(request, callServerInner(request));
        } finally {
            // Runs after the downstream link returns or throws, releasing the backend used for
            // this call.
            if (null != netWork) {
                netWork.release();
            }
        }

    }
}
