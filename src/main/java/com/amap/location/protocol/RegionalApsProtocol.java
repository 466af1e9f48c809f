/*
 * Builds the location URL and the encoded body for the regional APS protocol. buildUrl picks a
 * base address from the main cell's country code, the product id and the trace and https flags,
 * then appends the query parameters the preview variant also uses. encode fills an ApsRequest with
 * version, option flags and base info, lets RequestFiller add the request data, and returns the
 * bytes of the result of ApsProtocolClient.sendRequest.
 */
package com.amap.location.protocol;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.network.HttpRequestHelper;
import com.amap.location.support.util.GeoUtils;
import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.request.model.entity.ApsRequest;
import com.autonavi.aps.protocol.aps.request.model.message.ApsRequestMessage;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.FormatType;

import unnamed.ApsProtocolClient;
import unnamed.LocationRequest2;
import unnamed.RequestFiller;
import unnamed.UrlConstants;

public class RegionalApsProtocol extends ApsProtocol {

    @Override
    public String buildUrl(LocationRequest2 request, boolean isTraceMode, boolean useHttps) {
        AmapCell mainCell = request.getFps().mainCell;
        // With no main cell the request is treated as domestic.
        boolean isMccOverseas = mainCell != null && GeoUtils.mccOutOfCN(mainCell.getMccInt());
        StringBuilder urlBuilder = new StringBuilder();
        // 海外基站（产品 6、12 除外）使用海外地址
        if (!isMccOverseas || HeaderConfig.getProductId() == 6 || HeaderConfig.getProductId() == 12) {
            if (isTraceMode) {
                urlBuilder.append(UrlConstants.TRACE_URL)
                        .append(request.getVersion());
            } else {
                if (useHttps) {
                    urlBuilder.append("https://");
                } else {
                    urlBuilder.append("http://");
                }
                urlBuilder.append(UrlConstants.DEFAULT_ADDRESS).append(request.getVersion());
            }
        } else {
            urlBuilder.append(UrlConstants.OVERSEAS_URL).append(request.getVersion());
        }

        urlBuilder.append("&rt=pb");

        urlBuilder.append(HttpRequestHelper.getCommonParams());

        urlBuilder.append("&csid=").append(request.getRequestId());

        if (request.isReverseGeoEnabled()) {
            urlBuilder.append("&language=").append(HeaderConfig.getLanguage());
        }

        return urlBuilder.toString();
    }

    @Override
    public byte[] encode(LocationRequest2 request) throws Exception {
        // encode changes the request itself by adding this header, so the header travels with the
        // request from then on.
        request.addHeader("et", "111");
        boolean isForceRefresh = request.isForceRefresh();
        boolean isReverseGeoEnabled = request.isReverseGeoEnabled();
        boolean isEnabled = request.isEnabled();
        ApsRequest req = new ApsRequest();

        String version = request.getVersion();
        // The same Version object goes on both the request and its base info, so the two always
        // agree.
        Version protocolVersion = Version.fromString(version);

        req.setVersion(protocolVersion);

        ApsRequestMessage.Options model = new ApsRequestMessage.Options();
        model.setFourthFlag(false);
        model.setThirdFlag(true);
        model.setSecondFlag(false);
        model.setFirstFlag(false);
        req.setOptions(model);

        ApsRequestMessage.BaseInfo baseInfo = new ApsRequestMessage.BaseInfo();
        baseInfo.setVersion(protocolVersion);
        baseInfo.setFormatType(FormatType.PB);
        req.setBaseInfo(baseInfo);

        RequestFiller.fill(
                req, request.getFps(), request.getData(), request.getHistory(),
                request.getSessionId(), UrlConstants.REQUEST_PARAM,
                HeaderConfig.getAdiu(),
                isForceRefresh, isReverseGeoEnabled,
                isEnabled,
                request.getMode(), request.getTimeout());

        // The returned bytes are those of the object sendRequest returns, not a direct
        // serialization of req.
        return ApsProtocolClient.getInstance().sendRequest(req).toByteArray();
    }
}
