/*
 * Stand-in for the AMap location SDK's support layer, IUpTunnel (the maker's location engine, not
 * served). The channel that reports counts, events and logs upstream; implemented by
 * com.amap.location.sdk.tunnel.UpTunnelWrapper.
 */
package com.amap.location.support.uptunnel;

import org.json.JSONObject;

public interface IUpTunnel {
    void addCount(int count);

    void execCMD(JSONObject cmd);

    long getTableSize(int table);

    void reportBlockData(int type, byte[] data);

    void reportBlockData(int type, byte[] data, String extra);

    void reportEvent(int type, byte[] data);

    void reportEvent(int type, byte[] data, int flag);

    void reportEvent(int type, byte[] data, String extra);

    void reportEvent(int type, byte[] data, String extra, int flag);

    void reportLog(int type, String message);

    void uploadLogCmd();
}
