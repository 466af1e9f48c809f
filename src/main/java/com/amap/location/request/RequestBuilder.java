/*
 * Serializes one location request into a FlatBuffers byte array: a header table of device and app
 * identity strings, plus optional vectors of cell keys and wifi keys, wrapped in a request table
 * with a type byte, request id and timestamp. buildRequest resets the shared builder first, so
 * each call starts from an empty buffer, and the returned array holds only the finished request.
 */
package com.amap.location.request;

import com.amap.location.support.AmapContext;
import com.amap.location.support.header.THeader;
import com.amap.location.support.log.ALLog;

import java.util.List;

import unnamed.BufferBuilderBase;
import unnamed.FlatBufferHelper;

public class RequestBuilder extends BufferBuilderBase {
    public RequestBuilder() {
        super(1000);
    }

    public byte[] buildRequest(byte reqByte, String reqId, byte osType, String packageName, String version, byte sdkVersion, String iMEI, String iMSI, String tID, String aID, long callTime, String channel, String os, String productId, String secKey, List<Long> cidList, List<String> wifiList) {
        this.reset();

        // All strings and vectors are created before their tables start, since FlatBuffers does
        // not allow creating them while a table is open.
        try {
            int reqidOffset = this.builder.createString(reqId);
            int packageNameOffset = this.builder.createString(packageName);
            int versionOffset = this.builder.createString(version);
            int IMEIOffset = this.builder.createString(iMEI);
            int IMSIOffset = this.builder.createString(iMSI);
            int TIDOffset = this.builder.createString(tID);
            int AIDOffset = this.builder.createString(aID);
            int channelOffset = this.builder.createString(channel);
            int osOffset = this.builder.createString(os);
            int productidOffset = this.builder.createString(productId);
            int secKeyOffset = this.builder.createString(secKey);
            THeader.startTHeader(this.builder);
            // Each argument goes to the header slot named by its call: osType fills the product-id
            // slot, callTime the device-mac slot, channel the brand, os the model, productId the
            // license and secKey the map key.
            THeader.addProductId(this.builder, osType);
            THeader.addPackageName(this.builder, packageNameOffset);
            THeader.addProductVerion(this.builder, versionOffset);
            THeader.addOsVer(this.builder, sdkVersion);
            THeader.addImei(this.builder, IMEIOffset);
            THeader.addImsi(this.builder, IMSIOffset);
            THeader.addUtdid(this.builder, TIDOffset);
            THeader.addAdiu(this.builder, AIDOffset);
            THeader.addDeviceMac(this.builder, callTime);
            THeader.addBrand(this.builder, channelOffset);
            THeader.addModel(this.builder, osOffset);
            THeader.addLicense(this.builder, productidOffset);
            THeader.addMapkey(this.builder, secKeyOffset);
            int headerOffset = THeader.endTHeader(this.builder);
            int cellKeysOffset = 0;
            if (cidList != null && cidList.size() > 0) {
                long[] longCIDList = new long[cidList.size()];

                for(int i = 0; i < cidList.size(); ++i) {
                    Long cid = cidList.get(i);
                    if (null != cid) {
                        // A null entry becomes 0, so the vector keeps the list's length and
                        // positions.
                        longCIDList[i] = cid;
                    } else {
                        longCIDList[i] = 0L;
                    }
                }

                cellKeysOffset = FlatBufferHelper.createCellKeysVector(this.builder, longCIDList);
            }

            int wifiKeysOffset = 0;
            if (wifiList != null && wifiList.size() > 0) {
                int[] offsets = new int[wifiList.size()];

                for(int i = 0; i < wifiList.size(); ++i) {
                    offsets[i] = this.builder.createString(wifiList.get(i));
                }

                wifiKeysOffset = FlatBufferHelper.createWifiKeysVector(this.builder, offsets);
            }

            FlatBufferHelper.startRequest(this.builder);
            // The type byte goes into slot 0 with a default of 0.
            this.builder.addByte(0, reqByte, 0);
            FlatBufferHelper.addRequestId(this.builder, reqidOffset);
            // The timestamp is the current time in whole seconds, so 1500 ms becomes 1.
            FlatBufferHelper.addTimestamp(this.builder, AmapContext.getPlatformStatus().getCurrentTimeMillis() / 1000L);
            FlatBufferHelper.addHeader(this.builder, headerOffset);
            // An offset of 0 means no vector was built, and the request then leaves the field out
            // rather than adding an empty one.
            if (cellKeysOffset > 0) {
                FlatBufferHelper.addCellKeys(this.builder, cellKeysOffset);
            }

            if (wifiKeysOffset > 0) {
                FlatBufferHelper.addWifiKeys(this.builder, wifiKeysOffset);
            }

            int pos = this.builder.endObject();
            this.builder.finish(pos);
            return this.builder.sizedByteArray();
        } catch (Throwable e) {
            // Any Throwable while building is logged and yields null instead of bytes.
            ALLog.e("RequestBufferBuilder", e);
            return null;
        }
    }
}
