/*
 * Maps runtime permission names to string resources that describe them, and turns a list of
 * requested permissions into one user-facing explanation. The static block fills permissionResIds
 * once when the class loads, adding some entries only on newer SDK levels.
 * getDeniedPermissionsMessage reads that map, so a permission missing from it never contributes
 * text. The two dialog classes pass their "permissions" argument here and format the result into
 * their message.
 */
package com.alibaba.android.dingtalk.permission.compat.constant;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.PermissionCompat;

public class Permissions {
    /**
     * Keyed by the full permission string, with R.string ids as values. Only the static block
     * below fills it, so a lookup of any other name returns null.
     */
    public static final Map<String, Integer> permissionResIds = new HashMap(32);

    static {
        permissionResIds.put("android.permission.READ_CALENDAR", Integer.valueOf(R.string.dt_permission_read_calendar));
        permissionResIds.put("android.permission.WRITE_CALENDAR", Integer.valueOf(R.string.dt_permission_write_calendar));
        permissionResIds.put("android.permission.CAMERA", Integer.valueOf(R.string.dt_permission_camera));
        permissionResIds.put("android.permission.READ_CONTACTS", Integer.valueOf(R.string.dt_permission_read_contacts));
        permissionResIds.put("android.permission.WRITE_CONTACTS", Integer.valueOf(R.string.dt_permission_write_contacts));
        permissionResIds.put("android.permission.GET_ACCOUNTS", Integer.valueOf(R.string.dt_permission_get_accounts));
        permissionResIds.put("android.permission.ACCESS_FINE_LOCATION", Integer.valueOf(R.string.dt_permission_access_fine_location));
        permissionResIds.put("android.permission.ACCESS_COARSE_LOCATION", Integer.valueOf(R.string.dt_permission_access_coarse_location));
        permissionResIds.put("android.permission.RECORD_AUDIO", Integer.valueOf(R.string.dt_permission_record_audio));
        permissionResIds.put("android.permission.READ_PHONE_STATE", Integer.valueOf(R.string.dt_permission_read_phone_state));
        permissionResIds.put("android.permission.CALL_PHONE", Integer.valueOf(R.string.dt_permission_call_phone));
        permissionResIds.put("android.permission.READ_CALL_LOG", Integer.valueOf(R.string.dt_permission_read_call_log));
        permissionResIds.put("android.permission.WRITE_CALL_LOG", Integer.valueOf(R.string.dt_permission_write_call_log));
        permissionResIds.put("com.android.voicemail.permission.ADD_VOICEMAIL", Integer.valueOf(R.string.dt_permission_add_voicemail));
        permissionResIds.put("android.permission.USE_SIP", Integer.valueOf(R.string.dt_permission_use_sip));
        permissionResIds.put("android.permission.PROCESS_OUTGOING_CALLS", Integer.valueOf(R.string.dt_permission_process_outgoing_calls));
        permissionResIds.put("android.permission.BODY_SENSORS", Integer.valueOf(R.string.dt_permission_body_sensors));
        permissionResIds.put("android.permission.SEND_SMS", Integer.valueOf(R.string.dt_permission_send_sms));
        permissionResIds.put("android.permission.RECEIVE_SMS", Integer.valueOf(R.string.dt_permission_receive_sms));
        permissionResIds.put("android.permission.READ_SMS", Integer.valueOf(R.string.dt_permission_read_sms));
        permissionResIds.put("android.permission.RECEIVE_WAP_PUSH", Integer.valueOf(R.string.dt_permission_receive_wap_push));
        permissionResIds.put("android.permission.RECEIVE_MMS", Integer.valueOf(R.string.dt_permission_receive_mms));
        permissionResIds.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(R.string.dt_permission_read_external_storage));
        permissionResIds.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(R.string.dt_permission_write_external_storage));
        permissionResIds.put("android.permission.SYSTEM_ALERT_WINDOW", Integer.valueOf(R.string.dt_permission_system_alert_window));
        permissionResIds.put("android.permission.WRITE_SETTINGS", Integer.valueOf(R.string.dt_permission_write_settings));
        // Install-request text is registered only on API 26 (O) and above; on older devices this
        // permission has no entry and yields no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionResIds.put("android.permission.REQUEST_INSTALL_PACKAGES", Integer.valueOf(R.string.dt_permission_request_install_packages));
        }
        // The media and notification permissions get entries only on API 33 (TIRAMISU) and above,
        // so on older devices they add no text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionResIds.put("android.permission.READ_MEDIA_IMAGES", Integer.valueOf(R.string.dt_permission_media_images));
            // Video reuses the images string, so a denied READ_MEDIA_VIDEO shows the same text as
            // READ_MEDIA_IMAGES.
            permissionResIds.put("android.permission.READ_MEDIA_VIDEO", Integer.valueOf(R.string.dt_permission_media_images));
            permissionResIds.put("android.permission.READ_MEDIA_AUDIO", Integer.valueOf(R.string.dt_permission_media_audio));
            permissionResIds.put("android.permission.POST_NOTIFICATIONS", Integer.valueOf(R.string.dt_permission_post_notifications));
        }
    }

    /**
     * Returns the text of one denied permission, not a joined list. Each permission that
     * PermissionCompat reports as not held and that has a map entry overwrites size, so the last
     * such one wins: with CAMERA and RECORD_AUDIO both denied, the record-audio string is
     * returned. A null array, all permissions held, or none mapped leaves size at 0 and returns an
     * empty string.
     */
    public static String getDeniedPermissionsMessage(Context context, String[] permissions) {
        Integer num;
        int size = 0;
        if (permissions != null) {
            for (String permission : permissions) {
                // Each permission is checked on its own by wrapping it in a one-element array;
                // because && stops early, num is assigned only when the permission is not held.
                if (!PermissionCompat.hasSelfPermissions(context, new String[]{permission}) && (num = permissionResIds.get(permission)) != null) {
                    size = num.intValue();
                }
            }
        }
        // Zero marks "nothing found", since no valid resource id is 0.
        if (size != 0) {
            return context.getString(size);
        }
        return "";
    }
}
