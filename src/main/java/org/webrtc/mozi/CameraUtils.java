/*
 * Enumerates cameras through the Camera2 CameraManager and reduces them to a short device list.
 * getCameraInfoList gathers the characteristics for each camera id and returns whatever it could
 * read when steps fail. getVideoDevicesFromCameraApi then reads each entry's lens facing and turns
 * it into VideoHWDevice records, using the same type strings as the VideoHWDevice constants.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * android特有，使用Camera2 API 枚举摄像头及其参数。
 */
@RequiresApi(api = 21)
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    @RequiresApi(api = 21)
    @NonNull
    public static Map<String, CameraCharacteristics> getCameraInfoList(@NonNull Context context) {
        // Returned even when the camera service is unavailable or listing fails, so callers get an
        // empty map rather than null.
        Map<String, CameraCharacteristics> results = new HashMap<>();

        String[] cameraNames = null;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return results;

        // If listing fails, cameraNames stays null and the map comes back empty. If only the
        // filtering call throws, cameraNames still holds the unfiltered ids from getCameraIdList,
        // and all of them are queried below.
        try {
            cameraNames = manager.getCameraIdList();
            Logging.d(TAG, "cameraNames: " + Arrays.toString(cameraNames));
            // 过滤出（） 支持的摄像头集合
            cameraNames = Camera2Enumerator.filterSupportedLogicalDevices(
                    manager, cameraNames);
            Logging.d(TAG, "filtered cameraNames: " + Arrays.toString(cameraNames));
        } catch (Throwable e) {
            Logging.d(TAG, "getCameraInfoList: getCameraIdList fail, " + e.getMessage());
            e.printStackTrace();
        }

        if (cameraNames != null) {
            for (String name : cameraNames)  {
                // Each id is queried on its own, so one inaccessible camera is logged and skipped
                // without dropping the others.
                try {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(name);
                    if (characteristics != null)
                        results.put(name, characteristics);
                } catch (CameraAccessException e) {
                    Logging.d(TAG, "getCameraInfoList: getChara fail, " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return results;
    }

    /**
     * 返回所有外接摄像头，以及第一个前置和第一个后置摄像头。
     */
    @NonNull
    public static List<VideoHWDevice> getVideoDevicesFromCameraApi(@NonNull Context context) {
        List<VideoHWDevice> list = new LinkedList<>();
        Map<String, CameraCharacteristics> cameraInfoList = getCameraInfoList(context);
        // Only the first front and first back camera reached are kept, while every external camera
        // is added. HashMap iteration order is unspecified, so which id wins is not tied to
        // camera-id order.
        boolean frontCame = false;
        boolean rearCame = false;
        for (Map.Entry<String, CameraCharacteristics> entry : cameraInfoList.entrySet()) {

            Integer facing = entry.getValue().get(CameraCharacteristics.LENS_FACING);
            // Entries without a lens-facing value are left out of the result.
            if (facing == null)
                continue;

            // facing unboxes to int for these comparisons, and a value matching none of the three
            // CameraMetadata constants adds nothing.
            if (facing == CameraMetadata.LENS_FACING_EXTERNAL) {
                list.add(new VideoHWDevice(entry.getKey(), "external", "external"));
            } else if (facing == CameraMetadata.LENS_FACING_FRONT) {
                if (!frontCame) {
                    list.add(new VideoHWDevice(entry.getKey(), "front", "front"));
                    frontCame = true;
                }
            } else if (facing == CameraMetadata.LENS_FACING_BACK) {
                if (!rearCame) {
                    list.add(new VideoHWDevice(entry.getKey(), "rail", "rail"));
                    rearCame = true;
                }
            }
        }

        return list;
    }

    /**
     * A camera found through the Camera2 api.
     */
    public static class VideoHWDevice {
        public static final String TYPE_UNKNOWN = "unknown";
        public static final String TYPE_EXTERNAL = "external";
        public static final String TYPE_FRONT = "front";
        public static final String TYPE_REAR = "rail";
        public static final String TYPE_USB = "usb";

        /**
         * The fields are public and mutable, and this enumerator fills name and type with the same
         * string.
         */
        public String cameraId;
        public String name;
        public String type;

        public VideoHWDevice(String id, String name, String type) {
            this.cameraId = id;
            this.name = name;
            this.type = type;
        }
    }

}
