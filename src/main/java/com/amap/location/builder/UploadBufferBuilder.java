/*
 * Builds two payloads on one reusable builder: an upload table that embeds a prebuilt fingerprint,
 * a list of typed track messages and optional audio, and a separate header table built from
 * HeaderConfig values. Each build resets the builder first, so calls to the two methods must not
 * overlap on one instance. Both return null on failure.
 */
package com.amap.location.builder;

import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.header.THeader;
import com.amap.location.support.log.ALLog;

import java.util.List;

import unnamed.BinaryMessage;
import unnamed.BufferBuilderBase;
import unnamed.FlatBuilderUtil;
import unnamed.TableWriterHelper;

public class UploadBufferBuilder extends BufferBuilderBase {

    public UploadBufferBuilder() {
        super(5120);
    }

    public byte[] buildUpload(byte[] fpsBuffer, byte[] encodedAmr, List<? extends BinaryMessage> trackBuffers) {
        try {
            int trackVectorOffset;
            // A null track list, an empty one or a missing fingerprint returns null before the
            // builder is reset, so nothing is written.
            if (trackBuffers == null) {
                return null;
            }
            int trackSize = trackBuffers.size();
            if (trackSize <= 0 || fpsBuffer == null) {
                return null;
            }

            // reset buffer builder
            reset();

            // fingerprint
            int fps = TableWriterHelper.createFingerprintVector(builder, fpsBuffer);

            // track list
            int[] trackOffsets = new int[trackSize];
            for (int i = 0; i < trackSize; i++) {
                BinaryMessage buffer = trackBuffers.get(i);
                // Each track's bytes are copied into their own data vector and paired with the
                // message's type narrowed to a byte.
                int trackOffset = FlatBuilderUtil.createDataVector(builder, buffer.getData());
                int type = buffer.getType();
                trackOffsets[i] = FlatBuilderUtil.createTrackEntry(builder, (byte) type, trackOffset);
            }
            trackVectorOffset = TableWriterHelper.createTracksVector(builder, trackOffsets);

            // audio
            int audio = 0;
            // 0 stands for no audio when encodedAmr is null.
            if (encodedAmr != null) {
                audio = TableWriterHelper.createAudioVector(builder, encodedAmr);
            }

            // root
            int uploadOffset = TableWriterHelper.createUpload(builder, fps, audio, trackVectorOffset);

            // end
            builder.finish(uploadOffset);

            return builder.sizedByteArray();
        } catch (Throwable e) {
            ALLog.e("UploadBufferBuilder", e);
        }
        return null;
    }

    /**
     * build buffer with header
     *
     * @return buffer, null when error
     */
    public byte[] buildHeader() {
        // All strings are created before createTHeader so their offsets can be passed in.
        super.reset();
        try {
            // build THeader
            int pkgNameOffset = builder.createString(HeaderConfig.getPackageName());
            int productVersionOffset = builder.createString(HeaderConfig.getProductVersion());
            int adiuOffset = builder.createString(HeaderConfig.getAdiu());
            int tidOffset = builder.createString(HeaderConfig.getTid());
            // Only diu and imsi go through nullToEmpty; the other header strings are passed as
            // HeaderConfig returns them.
            int diuOffset = builder.createString(nullToEmpty(HeaderConfig.getDiu()));
            int imsiOffset = builder.createString(nullToEmpty(HeaderConfig.getImsi()));
            // The device MAC text is converted to a long, and the system version is narrowed to a
            // byte further down.
            long deviceMacString = AmapWifi.macToLong(HeaderConfig.getDeviceMacString());
            int manufacturerOffset = builder.createString(HeaderConfig.getManufacturer());
            int deviceModeOffset = builder.createString(HeaderConfig.getDeviceMode());
            int licenseOffset = builder.createString(HeaderConfig.getLicense());
            int keyOffset = builder.createString(HeaderConfig.getMapkey());

            int header = THeader.createTHeader(builder,
                    HeaderConfig.getProductId(),
                    pkgNameOffset,
                    productVersionOffset,
                    (byte)HeaderConfig.getSystemVersionInt(),
                    adiuOffset,
                    tidOffset,
                    diuOffset,
                    imsiOffset,
                    deviceMacString,
                    manufacturerOffset,
                    deviceModeOffset,
                    licenseOffset,
                    keyOffset);

            // end
            builder.finish(header);

            return builder.sizedByteArray();
        } catch (Exception e) {
            ALLog.e("UploadBufferBuilder", e);
        }
        return null;
    }

    public final String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
