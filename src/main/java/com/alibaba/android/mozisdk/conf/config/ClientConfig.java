package com.alibaba.android.mozisdk.conf.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Client settings, the "clientConfig" section of the mcs config (McsClientConfig): the gray
 * switches the client reads while it subscribes.
 */
public class ClientConfig implements Serializable {
	public GrayConfig grayConfig;

	public ClientConfig() {
	}

	/**
	 * Returns null for a null object or when conversion fails.
	 */
	public static ClientConfig resolve(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		} else {
			try {
				return JSON.toJavaObject(jsonObject, ClientConfig.class);
			} catch (Throwable e) {
				return null;
			}
		}
	}

	public static class GrayConfig implements Serializable {
		/**
		 * True keeps screen-cast subscriptions from falling back to a lower resolution.
		 */
		public boolean disableSubDegrade;
	}
}
