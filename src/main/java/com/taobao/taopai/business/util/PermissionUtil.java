/*
 * Requests and checks the camera, storage and microphone runtime permissions. The request helpers
 * collect the missing ones with addPermissionIfMissing, send a single request with requestCode,
 * and return true only when nothing was missing. The Activity's result callback is then expected
 * to pass the outcome to onPermissionsResult, which shows one Snackbar per denied permission and
 * sets the static permissionDenied flag. The check helpers build a map from permission to granted
 * state through arePermissionsGranted, which treats permissions the running Android version lacks
 * as granted. requestMissingPermissions uses a caller-chosen request id instead, so
 * onPermissionsResult does not handle its results.
 */
package com.taobao.taopai.business.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.taobao.taopai.business.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PermissionCheckUtils;

public class PermissionUtil {

    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    public static final String[] allPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    public static final String[] cameraStoragePermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * onPermissionsResult reacts only to this code; results for any other code come back as all
     * granted.
     */
    public static final int requestCode = 125;

    /**
     * Set to true on any denial and never reset in this class, so it stays true for the rest of
     * the process.
     */
    public static boolean permissionDenied = false;

    /**
     * Appends the permission when it is not yet granted. Returns false only when it is missing and
     * shouldShowRequestPermissionRationale is false, and true otherwise; the request helpers here
     * ignore this value.
     */
    public static boolean addPermissionIfMissing(Activity activity, List<String> permissions, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            // Check for ActivityCompat#shouldShowRequestPermissionRationale
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestAllPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();

        addPermissionIfMissing(activity, permissions, Manifest.permission.RECORD_AUDIO);
        addPermissionIfMissing(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.CAMERA);

        // Only the missing permissions are requested, in the order they were added: with audio and
        // camera already granted, the request holds just the two storage permissions.
        if (permissions.size() > 0) {
            String[] params = permissions.toArray(new String[0]);
            activity.requestPermissions(params, requestCode);
            return false;
        }
        return true;
    }

    public static boolean requestReadStorageAndCamera(Activity activity) {
        List<String> permissions = new ArrayList<>();

        addPermissionIfMissing(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.CAMERA);

        if (permissions.size() > 0) {
            String[] params = permissions.toArray(new String[0]);
            activity.requestPermissions(params, requestCode);
            return false;
        }
        return true;
    }


    public static Map<String, Boolean> checkAllPermissions(Context context) {
        Map<String, Boolean> result = new ArrayMap<>();
        for (int i = 0; i < allPermissions.length; i++) {
            // Each permission is checked on its own, so one the SDK does not know maps to true.
            boolean isRequiredPermissionsGranted = arePermissionsGranted(context, allPermissions[i]);
            result.put(allPermissions[i], isRequiredPermissionsGranted);
        }
        return result;
    }

    public static Map<String, Boolean> checkCameraAndStorage(Context context) {
        Map<String, Boolean> result = new ArrayMap<>();
        for (int i = 0; i < cameraStoragePermissions.length; i++) {
            boolean isRequiredPermissionsGranted = arePermissionsGranted(context, cameraStoragePermissions[i]);
            result.put(cameraStoragePermissions[i], isRequiredPermissionsGranted);
        }
        return result;
    }

    public static boolean requestCameraAndStorage(Activity activity) {
        List<String> permissions = new ArrayList<>();

        addPermissionIfMissing(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.CAMERA);

        if (permissions.size() > 0) {
            String[] params = permissions.toArray(new String[0]);
            activity.requestPermissions(params, requestCode);
            return false;
        }
        return true;
    }


    /**
     * Unlike the helpers above, this checks through PermissionCheckUtils, stops at the first
     * missing permission, and then requests all four, even those already granted, under the
     * caller's requestId.
     */
    public static boolean requestMissingPermissions(Activity activity, int requestId) {
        String[] permissions_all = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        boolean isRequiredPermissionsGranted = true;
        for (String permission : permissions_all) {
            if (PermissionCheckUtils.checkSelfPermission(activity, permission) != PackageManager
                    .PERMISSION_GRANTED) {
                isRequiredPermissionsGranted = false;
                break;
            }
        }
        if (!isRequiredPermissionsGranted) {
            ActivityCompat.requestPermissions(activity, permissions_all, requestId);
        }
        return isRequiredPermissionsGranted;
    }

    public static boolean requestAllPermissionsOnEntry(Activity activity) {
        List<String> permissions = new ArrayList<>();

        addPermissionIfMissing(activity, permissions, Manifest.permission.RECORD_AUDIO);
        addPermissionIfMissing(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermissionIfMissing(activity, permissions, Manifest.permission.CAMERA);

        if (permissions.size() > 0) {
            String[] params = permissions.toArray(new String[0]);
            activity.requestPermissions(params, requestCode);
            return false;
        }
        return true;
    }

    /**
     * A RuntimeException from the check is swallowed and reported as not granted.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        try {
            if (PermissionCheckUtils.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (RuntimeException e) {
            // a failing check counts as not granted
        }
        return false;
    }

    /**
     * Check to see if the required permissions are granted
     *
     * @return true if all permissions are granted, otherwise false
     */
    public static boolean arePermissionsGranted(Context context, String... permission) {
        // Permissions the running SDK does not know are skipped; with no arguments, or only
        // skipped ones, the result is true.
        for (int i = 0; i < permission.length; i++) {
            if (!isSupportedOnSdk(permission[i])) {
                continue;
            }
            if (!isPermissionGranted(context, permission[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean onPermissionsResult(final Activity activity, final int requestCode, String[] permissions, final int[] grantResults) {

        // A null or empty grantResults counts as success and shows no message.
        if (null == grantResults || 0 == grantResults.length) {
            return true;
        }

        boolean allGranted = true;
        if (requestCode == PermissionUtil.requestCode) {
            // permissions[i] is read together with grantResults[i], so the two arrays must have
            // the same order and length.
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                    // The camera text is the fallback message for a denied permission that none of
                    // the branches below match.
                    int permissionDescription = R.string.taopai_recorder_camera_permission_deny;
                    if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                        permissionDescription = R.string.taopai_recorder_audio_permission_deny;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        permissionDescription = R.string.taopai_recorder_write_sdcard_permission_deny;
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        permissionDescription = R.string.taopai_recorder_read_sdcard_permission_deny;
                    } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        permissionDescription = R.string.taopai_recorder_camera_permission_deny;
                    }
                    // Each denied permission shows its own long Snackbar on the window's decor
                    // view.
                    Snackbar.make(activity.getWindow().getDecorView(), activity.getResources().getString(permissionDescription), Snackbar.LENGTH_LONG).show();
                    allGranted = false;
                }
            }
        }
        return allGranted;
    }


    /**
     * Whether the permission exists on the current Android version.
     *
     * @return true if permission is supported by sdk
     */
    public static boolean isSupportedOnSdk(String permission) {
        // Only permissions listed in minSdkByPermission have a floor; for example,
        // SYSTEM_ALERT_WINDOW on API 22 returns false because its floor is M (23).
        Integer minSdk = minSdkByPermission.get(permission);
        if (minSdk == null) {
            // supported on all sdk
            return true;
        }
        if (Build.VERSION.SDK_INT >= minSdk) {
            return true;
        }
        return false;
    }

    public static final SimpleArrayMap<String, Integer> minSdkByPermission;

    static {
        // Capacity 8 matches the eight entries put below.
        minSdkByPermission = new SimpleArrayMap<>(8);
        minSdkByPermission.put(Manifest.permission.ADD_VOICEMAIL, Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        minSdkByPermission.put(Manifest.permission.BODY_SENSORS, Build.VERSION_CODES.KITKAT_WATCH);
        minSdkByPermission.put(Manifest.permission.READ_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN);
        minSdkByPermission.put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN);
        minSdkByPermission.put(Manifest.permission.USE_SIP, Build.VERSION_CODES.GINGERBREAD);
        minSdkByPermission.put(Manifest.permission.WRITE_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN);
        minSdkByPermission.put(Manifest.permission.SYSTEM_ALERT_WINDOW, Build.VERSION_CODES.M);
        minSdkByPermission.put(Manifest.permission.WRITE_SETTINGS, Build.VERSION_CODES.M);
    }

    /**
     * check the whether all permissions are granted
     *
     * @return true if all permissions are granted
     */
    public static boolean isAllGranted(int[] grantResults) {
        // An empty array counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
