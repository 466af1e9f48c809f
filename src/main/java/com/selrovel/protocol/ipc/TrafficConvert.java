/*
 * Converts NetworkListener.TrafficInfo to and from an Android Bundle tagged with the marker
 * "type-t" under "type-ipc-msg". toBundle writes all four keys, so parseTrafficInfo reads back
 * url, both lengths and biz from its output. Any other Bundle is rejected by the marker check.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import com.selrovel.protocol.android.NetworkListener;

import unnamed.IpcMessage;

public class TrafficConvert implements IpcMessage{
	public static final String KEY_URL = "url";
	public static final String KEY_REQ_LEN = "req_len";
	public static final String KEY_RES_LEN = "res_len";
	public static final String KEY_BIZ = "biz";

	/**
	 * Returns null for a null Bundle or a wrong marker. Each field is copied only when its key is
	 * present, so missing keys leave the value a new TrafficInfo starts with.
	 */
	public static NetworkListener.TrafficInfo parseTrafficInfo(Bundle data) {
		if(data == null) {
			return null;
		}
		String type = data.getString("type-ipc-msg");
		if(!"type-t".equals(type)) {
			return null;
		}
		NetworkListener.TrafficInfo trafficInfo = new NetworkListener.TrafficInfo();
		if(data.containsKey(KEY_URL)) {
			trafficInfo.url = data.getString(KEY_URL);
		}
		if(data.containsKey(KEY_REQ_LEN)) {
			trafficInfo.requestLength = data.getLong(KEY_REQ_LEN);
		}

		if(data.containsKey(KEY_RES_LEN)) {
			trafficInfo.responseLength = data.getLong(KEY_RES_LEN);
		}

		if(data.containsKey(KEY_BIZ)) {
			trafficInfo.biz = data.getString(KEY_BIZ);
		}
		return trafficInfo;
	}

	/**
	 * A null url or biz is still written under its key, so after parsing, containsKey is true and
	 * the field reads back as null.
	 */
	public static Bundle toBundle(NetworkListener.TrafficInfo trafficInfo) {
		if(trafficInfo == null) {
			return null;
		}
		Bundle ret = new Bundle();
		ret.putString("type-ipc-msg", "type-t");
		ret.putString(KEY_URL, trafficInfo.url);
		ret.putLong(KEY_REQ_LEN, trafficInfo.requestLength);
		ret.putLong(KEY_RES_LEN, trafficInfo.responseLength);
		ret.putString(KEY_BIZ, trafficInfo.biz);
		return ret;
	}

}
