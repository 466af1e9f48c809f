/*
 * Stand-in for the Doraemon framework's InputStreamRequest (the maker's in-house Android library, not
 * served; its request layer follows Volley): the one request type RequestClientV2 sends, whose
 * response body reaches the caller as a RequestInputStream. It keeps the headers, form parameters
 * and raw body the client sets, and hands the network's buffer on as a stream.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestInputStream;

import java.util.HashMap;
import java.util.Map;

public class InputStreamRequest extends VolleyRequest<RequestInputStream> {
    private final Map<String, String> mHeaders = new HashMap<>();
    private final Map<String, String> mParams = new HashMap<>();
    private byte[] mBody;

    public InputStreamRequest() {
        // The client sets url, method and listeners afterwards; the no-argument constructor sets
        // no retry policy, so the default one is set here.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public void addRequestHeaders(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    public void addRequestParams(String key, String value) {
        if (key != null) {
            mParams.put(key, value);
        }
    }

    public void addReqeustParams(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
    }

    /** A raw body takes the place of the form-encoded parameters. */
    public void setRequestBody(byte[] body) {
        mBody = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mBody != null ? mBody : super.getBody();
    }

    @Override
    public VolleyResponse<RequestInputStream> parseNetworkResponse(NetworkResponse response) {
        long length = response.data != null ? response.data.size() : 0;
        OutInputStream stream = response.data != null ? OutInputStream.fromPooledByteBuffer(response.data, length) : OutInputStream.fromBytes(new byte[0]);
        return VolleyResponse.success(response.statusCode, stream, length, response.headers);
    }

    @Override
    public void deliverResponse(int code, RequestInputStream response, long length, Map<String, String> headers) {
        if (mListener != null) {
            mListener.onResponse(code, response, length, headers);
        }
    }
}
