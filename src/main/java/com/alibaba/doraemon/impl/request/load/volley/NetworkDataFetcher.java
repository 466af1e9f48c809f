/*
 * Runs one Volley request synchronously on the calling thread and passes the parsed result or
 * error to a data callback. load checks for cancellation, tags the thread's traffic, tells a
 * BasicNetwork whether the request comes from an image cache client, then performs and parses the
 * request. The setters configure the request and statistics and are meant to be called before
 * load. setTrackModel must come first, because load skips all stat updates while the model is
 * null.
 */
package com.alibaba.doraemon.impl.request.load.volley;

import android.annotation.TargetApi;
import android.net.TrafficStats;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.BasicNetwork;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.Network;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.load.DataFetcher;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.Map;

/**
 * 数据加载DataFetcher
 */
public class NetworkDataFetcher implements DataFetcher {

    private static final String TAG = "NetworkDataFetcher";

    private final VolleyRequest<?> mRequest;
    private final Network mNetwork;
    /**
     * May be null. Every delivery checks it, so the request still runs without anything being
     * reported.
     */
    private DataCallback mDataCallback;
    private StatModel mStatModel;

    public NetworkDataFetcher(VolleyRequest<?> mRequest, Network network, DataCallback callback) {
        this.mRequest = mRequest;
        this.mNetwork = network;
        this.mDataCallback = callback;
    }

    @Override
    public void load() {
        if (this.mStatModel != null) {
            // Sets hitFrom to 5 before the network is touched.
            this.mStatModel.hitFrom = 5;
        }

        VolleyRequest<?> request = this.mRequest;

        // Only this masked form of the URL is written to the logs.
        String url = UrlUtil.getDesensitizationData(request.getUrl());
        try {

            request.addMarker("network-queue-take");

            // If the request was cancelled already, do not perform the
            // network request.
            if (request.isCanceled()) {
                // A cancelled request is finished with no callback, so the caller hears neither
                // success nor error.
                DoraemonLog.outLogError(TAG, "url deliver from cache canceled " + url + ",result: success");
                request.finish("network-discard-cancelled");
                return;
            }

            addTrafficStatsTag(request);

            // Perform the network request.
            Network imp = this.mNetwork;
            // Only a BasicNetwork receives the image-cache flag; other Network types are used as
            // given.
            if (imp instanceof BasicNetwork) {
                ((BasicNetwork) imp).isFromImageRequest(RequestEnv.isImageCacheClient(request.getCacheClient()));
            }

            NetworkResponse networkResponse = this.mNetwork.performRequest(request);
            request.addMarker("network-http-complete");

            // Parse the response.
            VolleyResponse<?> response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");

            // Post the response back.
            request.markDelivered();
            // A parsed but unsuccessful response still goes to onSuccess, so the callback must
            // check isSuccess itself.
            if (response.isSuccess()) {
                DoraemonLog.outLogError(TAG, "url " + url + ",result: success");
            } else {
                DoraemonLog.outLogError(TAG, "url " + url + ",result: failed" + (response.error != null ? response.error.toString() : ""));
            }
            if (this.mStatModel != null) {
                this.mStatModel.endSegmentTimeStamp = System.currentTimeMillis();
            }
            if (this.mDataCallback != null) {
                this.mDataCallback.onSuccess(response);
            }
        } catch (VolleyError volleyError) {
            DoraemonLog.outLogError(TAG, "url " + url + ", VolleyError:" + volleyError.toString());
            // The request parses its own network error before delivery, and the callback receives
            // the result of that parsing.
            parseAndDeliverNetworkError(request, volleyError);
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, "url " + url + ", exception:" + e.toString());
            if (this.mDataCallback != null) {
                this.mDataCallback.onError(new VolleyError("NetworkDataFetcher Unhandled exception ", e));
            }
        }
    }

    private void parseAndDeliverNetworkError(VolleyRequest<?> request, VolleyError error) {
        error = request.parseNetworkError(error);
        if (this.mDataCallback != null) {
            this.mDataCallback.onError(error);
        }
    }

    @Override
    public void cleanUp() {

    }

    @Override
    public void cancel() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }
    }

    @Override
    public void setRequestHeader(Map<String, String> header) {
        // Headers and params apply only to an InputStreamRequest. For other request types, or for
        // a null or empty map, these setters do nothing.
        if (mRequest instanceof InputStreamRequest) {
            if (header != null && !header.isEmpty()) {
                ((InputStreamRequest) mRequest).addRequestHeaders(header);
            }
        }
    }

    @Override
    public void setRequestParams(Map<String, String> params) {
        if (mRequest instanceof InputStreamRequest) {
            if (params != null && !params.isEmpty()) {
                ((InputStreamRequest) mRequest).addReqeustParams(params);
            }
        }
    }

    @Override
    public void setTrackModel(StatModel statModel) {
        this.mStatModel = statModel;
        if (this.mStatModel == null) {
            // With no model given, falls back to the one StatModelHelper derives from the request.
            this.mStatModel = StatModelHelper.getStatModelFromRequest(this.mRequest);
        }
    }

    @Override
    public void setPerfTag(String perfTag) {
        if (this.mRequest != null) {
            this.mRequest.setTag(perfTag);
        }
    }

    /**
     * Tags this thread's network traffic with the request's stats tag.
     */
    @TargetApi(14)
    private void addTrafficStatsTag(VolleyRequest<?> request) {
        // Sets the tag for the current thread, so the network call made by load is counted under
        // the request's stats tag. Nothing here clears it afterwards.
        TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
    }
}
