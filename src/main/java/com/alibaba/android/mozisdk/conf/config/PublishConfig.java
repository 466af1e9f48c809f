/*
 * Describes what is published: audio settings plus camera and screencast video settings,
 * deserialized by fastjson from a string or a JSONObject. createDefault parses a built-in
 * template. merge layers one config onto another section by section.
 */
package com.alibaba.android.mozisdk.conf.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PublishConfig implements Serializable {
	/**
	 * Default publish settings are opus audio capped at 500, h264 baseline camera at 640x360
	 * capped at 500, and h264 baseline screencast at 1280x720 capped at 1500. Both video sections
	 * are hardware accelerated, and the zero numeric fields parse as zero.
	 */
	private static final String DEFAULT_CONFIG = "{\n    \"audio\" : {\n        \"format\" : {\n            \"codec\" : \"opus\",\n            \"sampleRate\" : 0,\n            \"channelNum\" : 0\n        },\n        \"maxBitrate\" : 500\n    },\n    \"camera\" : {\n        \"format\" : {\n            \"codec\" : \"h264\",\n            \"profile\" : \"baseline\"\n        },\n        \"parameters\" : [\n            {\n                \"resolution\" : {\n                    \"width\" : 640,\n                    \"height\" : 360\n                },\n                \"framerate\" : 0,\n                \"bitrate\" : 0,\n                \"keyFrameInterval\" : 0\n            }],\n        \"maxBitrate\" : 500,\n        \"hardwareAccelerated\" : true\n    },\n    \"screencast\" : {\n        \"format\" : {\n            \"codec\" : \"h264\",\n            \"profile\" : \"baseline\"\n        },\n        \"parameters\" : [\n            {\n                \"resolution\" : {\n                    \"width\" : 1280,\n                    \"height\" : 720\n                },\n                \"framerate\" : 0,\n                \"bitrate\" : 0,\n                \"keyFrameInterval\" : 0\n            }],\n        \"maxBitrate\" : 1500,\n        \"hardwareAccelerated\" : true\n    }\n}";
	public AudioConfig audio;
	public VideoConfig camera;
	public VideoConfig screencast;

	public PublishConfig() {
	}

	/**
	 * A null target or source does nothing. For each section, a missing target section takes the
	 * source's object by reference. Otherwise the section's own merge copies the set fields into
	 * the existing object.
	 */
	public static void merge(PublishConfig target, PublishConfig source) {
		if (target != null && source != null) {
			if (target.audio == null) {
				target.audio = source.audio;
			} else {
				AudioConfig.merge(target.audio, source.audio);
			}

			if (target.camera == null) {
				target.camera = source.camera;
			} else {
				VideoConfig.merge(target.camera, source.camera);
			}

			if (target.screencast == null) {
				target.screencast = source.screencast;
			} else {
				VideoConfig.merge(target.screencast, source.screencast);
			}

		}
	}

	/**
	 * Empty text or any parse error yields null.
	 */
	public static PublishConfig resolve(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			try {
				return JSON.parseObject(json, PublishConfig.class);
			} catch (Throwable e) {
				return null;
			}
		}
	}

	/**
	 * Same as the string form, but converts an already-parsed JSONObject.
	 */
	public static PublishConfig resolve(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		} else {
			try {
				return JSON.toJavaObject(jsonObject, PublishConfig.class);
			} catch (Throwable e) {
				return null;
			}
		}
	}

	/**
	 * Parses the inline template on each call, so every caller gets a separate object it can
	 * modify.
	 */
	public static PublishConfig createDefault() {
		return resolve("{\n    \"audio\" : {\n        \"format\" : {\n            \"codec\" : \"opus\",\n            \"sampleRate\" : 0,\n            \"channelNum\" : 0\n        },\n        \"maxBitrate\" : 500\n    },\n    \"camera\" : {\n        \"format\" : {\n            \"codec\" : \"h264\",\n            \"profile\" : \"baseline\"\n        },\n        \"parameters\" : [\n            {\n                \"resolution\" : {\n                    \"width\" : 640,\n                    \"height\" : 360\n                },\n                \"framerate\" : 0,\n                \"bitrate\" : 0,\n                \"keyFrameInterval\" : 0\n            }],\n        \"maxBitrate\" : 500,\n        \"hardwareAccelerated\" : true\n    },\n    \"screencast\" : {\n        \"format\" : {\n            \"codec\" : \"h264\",\n            \"profile\" : \"baseline\"\n        },\n        \"parameters\" : [\n            {\n                \"resolution\" : {\n                    \"width\" : 1280,\n                    \"height\" : 720\n                },\n                \"framerate\" : 0,\n                \"bitrate\" : 0,\n                \"keyFrameInterval\" : 0\n            }],\n        \"maxBitrate\" : 1500,\n        \"hardwareAccelerated\" : true\n    }\n}");
	}
}
