/*
 * Maps Android permission strings to a fixed pair of string resources, a title and a description,
 * and builds a PermissionReason from that pair in the given context. The table is filled once in
 * the static initializer and only read afterwards. Several permissions share one pair: both
 * storage permissions, both contacts, both calendar, both Bluetooth, and READ_MEDIA_IMAGES with
 * READ_MEDIA_VIDEO. Any permission not listed has no reason.
 */
package com.alibaba.android.dingtalk.permission.compat.reason;

import android.content.Context;
import android.util.Pair;

import com.alibaba.android.dingtalk.permission.compat.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.PermissionReason;
import android.annotation.Nullable;

/**
 * 权限请求说明内容中心
 */
public class RequestReasonCenter {
    /**
     * first holds the title resource id and second the description id; lookups use the exact
     * permission string, so e.g. ACCESS_COARSE_LOCATION has no entry.
     */
    public static final Map<String, Pair<Integer, Integer>> REASONS = new HashMap<>();   // 目前只支持标题描述这一份固定的
    static {
        REASONS.put("android.permission.ACCESS_FINE_LOCATION", new Pair<>(R.string.dt_permission_location_reason_title,
                R.string.dt_permission_location_reason));
        REASONS.put("android.permission.RECORD_AUDIO", new Pair<>(R.string.dt_permission_microphone_reason_title,
                R.string.dt_permission_microphone_des));
        REASONS.put("android.permission.CAMERA", new Pair<>(R.string.dt_permission_camera_reason_title,
                R.string.dt_permission_camera_reason));
        // Both storage permissions map to the same texts, so a request for both yields two
        // PermissionReason objects with the same text but different permission fields.
        REASONS.put("android.permission.READ_EXTERNAL_STORAGE", new Pair<>(R.string.dt_permission_storage_reason_title,
                R.string.dt_permission_storage_reason));
        REASONS.put("android.permission.WRITE_EXTERNAL_STORAGE", new Pair<>(R.string.dt_permission_storage_reason_title,
                R.string.dt_permission_storage_reason));
        REASONS.put("android.permission.CALL_PHONE", new Pair<>(R.string.dt_permission_tel_reasion_title,
                R.string.dt_permission_tel_reason));
        REASONS.put("android.permission.READ_PHONE_STATE", new Pair<>(R.string.dt_permission_phone_state_reason_title,
                R.string.dt_permission_phone_state_reason));
        REASONS.put("android.permission.WRITE_CONTACTS", new Pair<>(R.string.dt_permission_contact_reason_title,
                R.string.dt_permission_contact_des));
        REASONS.put("android.permission.READ_CONTACTS", new Pair<>(R.string.dt_permission_contact_reason_title,
                R.string.dt_permission_contact_des));
        REASONS.put("android.permission.WRITE_CALENDAR", new Pair<>(R.string.dt_permission_calender_reason_title,
                R.string.dt_permission_calender_reason));
        REASONS.put("android.permission.READ_CALENDAR", new Pair<>(R.string.dt_permission_calender_reason_title,
                R.string.dt_permission_calender_reason));
        REASONS.put("android.permission.BLUETOOTH_SCAN", new Pair<>(R.string.dt_permission_bluetooth_reason_title,
                R.string.dt_permission_bluetooth_reason));
        REASONS.put("android.permission.BLUETOOTH_CONNECT", new Pair<>(R.string.dt_permission_bluetooth_reason_title,
                R.string.dt_permission_bluetooth_reason));
        REASONS.put("android.permission.READ_MEDIA_IMAGES", new Pair<>(R.string.dt_permission_media_images_title,
                R.string.dt_permission_media_images_reason));
        REASONS.put("android.permission.READ_MEDIA_VIDEO", new Pair<>(R.string.dt_permission_media_images_title,
                R.string.dt_permission_media_images_reason));
        REASONS.put("android.permission.READ_MEDIA_AUDIO", new Pair<>(R.string.dt_permission_media_audio_title,
                R.string.dt_permission_media_audio_reason));
    }

    @Nullable
    public static PermissionReason getReason(Context context, String permission) {
        // A null context returns null before the map is read, since the texts are resolved through
        // it.
        if (context == null) {
            return null;
        }

        Pair<Integer, Integer> reason = REASONS.get(permission);
        if (reason != null) {
            // The strings are resolved with this context at call time, and the permission is kept
            // so that the container can key the row by it.
            return new PermissionReason(context.getString(reason.first), context.getString(reason.second), permission);
        }
        return null;
    }
}
