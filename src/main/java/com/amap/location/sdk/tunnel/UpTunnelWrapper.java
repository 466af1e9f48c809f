/*
 * Forwards every IUpTunnel call to one delegate tunnel and also writes each reported event to the
 * log. The delegate comes from UpTunnelHolder once, in the constructor, and is never replaced. All
 * four reportEvent overloads call the delegate first and then log "type@payload" text through
 * ALLog.s under the "upwrap" tag. Block data, logs, counts and commands pass through without
 * logging.
 */
package com.amap.location.sdk.tunnel;

import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.IUpTunnel;

import org.json.JSONObject;

import unnamed.UpTunnelHolder;

public class UpTunnelWrapper implements IUpTunnel {

    public final IUpTunnel tunnel;

    public UpTunnelWrapper() {
        this.tunnel = UpTunnelHolder.getTunnel();
    }

    @Override
    public void addCount(int count) {
        tunnel.addCount(count);
    }

    @Override
    public void execCMD(JSONObject cmd) {
        tunnel.execCMD(cmd);
    }

    @Override
    public long getTableSize(int table) {
        return tunnel.getTableSize(table);
    }

    @Override
    public void reportBlockData(int type, byte[] data) {
        tunnel.reportBlockData(type, data);
    }

    @Override
    public void reportEvent(int type, byte[] data) {
        tunnel.reportEvent(type, data);
        // Logging runs after the delegate call, so an exception thrown by the delegate skips the
        // log line.
        ALLog.s("upwrap", formatData(type, data));
    }

    @Override
    public void reportLog(int type, String message) {
        tunnel.reportLog(type, message);
    }

    @Override
    public void uploadLogCmd() {
        tunnel.uploadLogCmd();
    }

    @Override
    public void reportBlockData(int type, byte[] data, String extra) {
        tunnel.reportBlockData(type, data, extra);
    }

    @Override
    public void reportEvent(int type, byte[] data, int flag) {
        tunnel.reportEvent(type, data, flag);
        ALLog.s("upwrap", formatData(type, data));
    }

    @Override
    public void reportEvent(int type, byte[] data, String extra) {
        tunnel.reportEvent(type, data, extra);
        ALLog.s("upwrap", formatData(type, data));
    }

    @Override
    public void reportEvent(int type, byte[] data, String extra, int flag) {
        tunnel.reportEvent(type, data, extra, flag);
        ALLog.s("upwrap", formatData(type, data));
    }

    /**
     * Builds "type@text" from the payload. A null or zero-length payload becomes the literal
     * "null": type 5 with an empty array gives "5@null", while bytes for "ab" give "5@ab".
     */
    public final String formatData(int type, byte[] data) {
        String str = "null";
        if (data != null && data.length > 0) {
            try {
                // Bytes are decoded with the platform default charset. If decoding throws, the
                // catch keeps the "null" placeholder instead of failing the report.
                str = new String(data);
            } catch (Exception ignore) {
            }
        }
        return type + "@" + str;
    }
}
