/*
 * Supplies the URL and protobuf body for a preview server endpoint as an ApsProtocol variant. The
 * URL carries a fixed version, rt=pb, the common request parameters, the request id as csid and,
 * when reverse geocoding is on, the header language. The body is an ApsReqMsg built from the
 * request's fields and flags.
 */
package com.amap.location.protocol;

import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.network.HttpRequestHelper;
import com.loc.ApsReqMsg;

import unnamed.ApsMessageBuilder;
import unnamed.Failures;
import unnamed.LocationRequest2;
import unnamed.UrlConstants;

public class PreviewApsProtocol extends ApsProtocol {

    public String previewUrl = "https://pre-proxy.example/rest/app-default/std?&q=0&ver=";

    @Override
    public String buildUrl(LocationRequest2 request, boolean isTraceMode, boolean useHttps) {
        StringBuilder builder = new StringBuilder();
        builder.append(previewUrl);
        builder.append("5.9");

        builder.append("&rt=pb");

        builder.append(HttpRequestHelper.getCommonParams());

        builder.append("&csid=").append(request.getRequestId());

        if (request.isReverseGeoEnabled()) {
            builder.append("&language=").append(HeaderConfig.getLanguage());
        }

        return builder.toString();
    }

    @Override
    public byte[] encode(LocationRequest2 request) throws Exception {
        boolean isForceRefresh = request.isForceRefresh();
        boolean isReverseGeoEnabled = request.isReverseGeoEnabled();
        boolean isEnabled = request.isEnabled();
        ApsReqMsg msg = ApsMessageBuilder.build(
                request.getFps(), request.getData(), request.getHistory(), request.getSessionId(),
                UrlConstants.REQUEST_PARAM,
                isForceRefresh, isReverseGeoEnabled, isEnabled, request.getMode());

        // When the builder returns null, Failures.fail is called and null is returned in place of
        // a body.
        if (msg != null) {
            return msg.toByteArray();
        } else {
            Failures.fail("Failed to build ApsReqMsg");
            return null;
        }
    }
}
