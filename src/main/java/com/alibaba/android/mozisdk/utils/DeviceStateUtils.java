/*
 * Collects device state for the SDK: battery level and charging status, CPU load and temperature
 * read from kernel files, storage, displays, cameras, USB video devices and audio routes. Android
 * system services are looked up from a caller-supplied Context, and their raw results become small
 * value objects, CaptureSource and AudioDevice, whose type field holds one of their string
 * constants. Camera and USB-video lookups feed getCameraSources and getUsbSources, which
 * getAvailableInputSources concatenates. Audio lookups pass through toAudioDeviceList, and the
 * preferred-device helpers then pick from that list by a fixed type priority. All methods are
 * static and no state is kept between calls.
 */
package com.alibaba.android.mozisdk.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.Display;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.SystemFileAccess;
import androidx.annotation.RequiresApi;

public class DeviceStateUtils {
    /**
     * Sentinel for an unavailable reading; getBatteryCapacity falls back to the same value, -1.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * A video input: type is one of the TYPE_ constants. Camera entries use the same string for
     * name and type, while USB entries take the device's product name as name.
     */
    public static class CaptureSource {
        public static final String TYPE_EXTERNAL = "external";
        public static final String TYPE_FRONT = "front";
        public static final String TYPE_RAIL = "rail";
        public static final String TYPE_UNKNOWN = "unknown";
        public static final String TYPE_USB = "usb";
        public String name;
        public String type;

        public CaptureSource(String str, String str2) {
            this.name = str;
            this.type = str2;
        }
    }

    /**
     * An audio endpoint reduced to its product name and a type string produced by
     * getAudioDeviceTypeName.
     */
    public static class AudioDevice {
        public static final String TYPE_BLUETOOTH = "bluetooth";
        public static final String TYPE_BUILTIN_EARPIECE = "builtin_earpiece";
        public static final String TYPE_BUILTIN_MIC = "builtin_mic";
        public static final String TYPE_BUILTIN_SPEAKER = "builtin_speaker";
        public static final String TYPE_UNKNOWN = "unknown";
        public static final String TYPE_USB = "usb";
        public static final String TYPE_WIRED = "wired";
        public String productName;
        public String type;

        public AudioDevice(String str, String str2) {
            this.productName = str;
            this.type = str2;
        }
    }

    /**
     * Estimates when the device booted by subtracting time since boot (which includes deep sleep)
     * from the wall clock, so the result shifts if the wall clock is changed.
     */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Returns the battery property read with id 4, or -1 when the context is null, the service is
     * missing or the read throws.
     */
    public static int getBatteryCapacity(Context context) {
        int i = -1;
        BatteryManager batteryManager = null;
        if (context != null) {
            batteryManager = (BatteryManager) context.getSystemService("batterymanager");
        }
        if (batteryManager != null) {
            try {
                i = batteryManager.getIntProperty(4);
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * Queries every camera id the CameraManager reports. Ids whose characteristics cannot be read
     * are logged and skipped, and a failure to get the id list yields an empty list rather than
     * null.
     */
    @RequiresApi(api = 21)
    public static List<CameraCharacteristics> getCameraCharacteristicsList(Context context) {
        LinkedList<CameraCharacteristics> linkedList = new LinkedList<>();
        CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
        if (cameraManager != null) {
            String[] strArr = null;
            try {
                strArr = cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            if (strArr != null) {
                for (String str : strArr) {
                    try {
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(str);
                        if (cameraCharacteristics != null) {
                            linkedList.add(cameraCharacteristics);
                        }
                    } catch (CameraAccessException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return linkedList;
    }

    @SystemFileAccess
    public static float getCpuTemperature() {
        // Reads the first thermal zone; the result is 0 when the file is empty or unparsable, or
        // when the value ends up outside the open range (0, 100).
        String readFile = IOUtil.readFile(new File("/sys/devices/virtual/thermal/thermal_zone0/temp"));
        if (StringUtil.isEmptyString(readFile)) {
            return 0.0f;
        }
        float floatOr = ConvertUtil.toFloatOr(readFile.trim(), 0.0f);
        // Readings above 100 in magnitude are taken as thousandths of a degree, so 45000 becomes
        // 45.0. A reading of 150000 becomes 150 and is then rejected by the range check below.
        if (Math.abs(floatOr) > 100.0f) {
            floatOr /= 1000.0f;
        }
        return (floatOr > 0.0f && floatOr < 100.0f) ? floatOr : 0.0f;
    }

    /**
     * Parses the aggregate cpu line of /proc/stat into {total time, idle time}.
     */
    public static double[] parseCpuTimes(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // The aggregate line has two spaces after "cpu", so split yields an empty token at index 1
        // and the counters begin at index 2. For "cpu  10 20 30 40 50" the total is 150, and index
        // 5 gives 40.
        String[] split = str.split(" ");
        int length = split.length;
        // With fewer than six tokens, index 5 would not exist.
        if (length < 6) {
            return null;
        }
        double d = 0.0d;
        for (int i = 2; i < length; i++) {
            // A non-numeric token throws NumberFormatException, which getCpuUsage catches.
            d += Double.parseDouble(split[i]);
        }
        return new double[]{d, Double.parseDouble(split[5])};
    }

    /**
     * Takes two samples of /proc/stat 300 ms apart, blocking the calling thread for that time, and
     * returns the busy share of the elapsed ticks as a percentage.
     */
    @SystemFileAccess
    public static double getCpuUsage() {
        double usage = 0.0d;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile("/proc/stat", "r");
            double d;
            double d2;
            double[] parseCpuTimes = parseCpuTimes(randomAccessFile.readLine());
            // An unparsable first line leaves both baseline values at 0.
            if (parseCpuTimes == null || parseCpuTimes.length != 2) {
                d2 = 0.0d;
                d = 0.0d;
            } else {
                d = parseCpuTimes[0];
                d2 = parseCpuTimes[1];
            }
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second sample comes from rereading the same open file from its start.
            randomAccessFile.seek(0);
            double[] parseCpuTimes2 = parseCpuTimes(randomAccessFile.readLine());
            double d3 = 0.0d;
            double d4 = 0.0d;
            if (parseCpuTimes2 != null && parseCpuTimes2.length == 2) {
                d3 = parseCpuTimes2[0];
                d4 = parseCpuTimes2[1];
            }
            // Equal totals mean no ticks elapsed; skipping here avoids a division by zero and
            // leaves usage at 0.
            if (d3 != d) {
                // Busy time is total minus idle. Totals 1000 then 1100 with idle 800 then 850 give
                // (250 - 200) * 100 / 100 = 50.
                usage = (d3 - d4 - (d - d2)) * 100.0d / (d3 - d);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // The file is closed on every path, including parse failures; a close error is
            // ignored.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
        return usage;
    }

    /**
     * Returns the devices from getDevices with flag 1, or null only when the audio service is
     * missing.
     */
    @RequiresApi(api = 23)
    public static List<AudioDevice> getInputAudioDevices(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return null;
        }
        return toAudioDeviceList(audioManager.getDevices(1));
    }

    /**
     * Works like the input variant, but with flag 2.
     */
    @RequiresApi(api = 23)
    public static List<AudioDevice> getOutputAudioDevices(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return null;
        }
        return toAudioDeviceList(audioManager.getDevices(2));
    }

    /**
     * Linear search that returns the first entry whose type equals str, or null; the list itself
     * must not be null.
     */
    public static AudioDevice findAudioDeviceByType(List<AudioDevice> list, String str) {
        for (AudioDevice next : list) {
            if (next.type.equals(str)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Priority follows the order of strArr, not the list. For a list [builtin_mic, usb] and types
     * [bluetooth, usb, ...], the result is the usb entry.
     */
    public static AudioDevice findFirstAudioDeviceByTypes(List<AudioDevice> list, String[] strArr) {
        for (String type : strArr) {
            AudioDevice device = findAudioDeviceByType(list, type);
            if (device != null) {
                return device;
            }
        }
        return null;
    }

    /**
     * Prefers bluetooth, then USB, then wired, then the built-in microphone, and returns null when
     * none of these types is present.
     */
    @RequiresApi(api = 23)
    public static AudioDevice getPreferredInputDevice(Context context) {
        return findFirstAudioDeviceByTypes(getInputAudioDevices(context), new String[]{AudioDevice.TYPE_BLUETOOTH, "usb", "wired", AudioDevice.TYPE_BUILTIN_MIC});
    }

    /**
     * Uses the same order as input selection but ends with the built-in speaker, so a list holding
     * only an earpiece yields null.
     */
    @RequiresApi(api = 23)
    public static AudioDevice getPreferredOutputDevice(Context context) {
        return findFirstAudioDeviceByTypes(getOutputAudioDevices(context), new String[]{AudioDevice.TYPE_BLUETOOTH, "usb", "wired", AudioDevice.TYPE_BUILTIN_SPEAKER});
    }

    /**
     * Keeps displays that are still valid and carry flag 8. Returns null only when getDisplays
     * returns null; otherwise the list may be empty.
     */
    public static List<Display> getPresentationDisplays(Context context) {
        LinkedList<Display> linkedList = new LinkedList<>();
        Display[] displays = getDisplays(context);
        if (displays == null) {
            return null;
        }
        for (Display display : displays) {
            // 8 is Display.FLAG_PRESENTATION
            if (display.isValid() && (display.getFlags() & 8) != 0) {
                linkedList.add(display);
            }
        }
        return linkedList;
    }

    /**
     * Bytes available on the file system that holds the data directory, measured afresh on each
     * call.
     */
    public static long getAvailableDataBytes() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getAvailableBytes();
    }

    public static long getTotalStorageBytes() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getTotalBytes();
    }

    /**
     * Returns attached USB devices with at least one interface of the given class, in the
     * iteration order of the manager's device map. A missing USB service gives an empty list.
     */
    public static List<UsbDevice> getUsbDevicesByInterfaceClass(Context context, int i) {
        UsbManager usbManager = (UsbManager) context.getSystemService("usb");
        LinkedList<UsbDevice> linkedList = new LinkedList<>();
        if (usbManager != null) {
            for (UsbDevice next : usbManager.getDeviceList().values()) {
                if (hasInterfaceClass(next, i)) {
                    linkedList.add(next);
                }
            }
        }
        return linkedList;
    }

    /**
     * Camera sources come first, then USB video devices.
     */
    public static List<CaptureSource> getAvailableInputSources(Context context) {
        LinkedList<CaptureSource> linkedList = new LinkedList<>();
        linkedList.addAll(getCameraSources(context));
        linkedList.addAll(getUsbSources(context));
        return linkedList;
    }

    /**
     * Every camera facing 2 adds its own external entry, while facing 0 and facing 1 each add a
     * single front or rail entry however many cameras share them. Cameras without a facing value
     * are skipped. Cameras facing 0, 0, 2, 2 give [front, external, external].
     */
    public static List<CaptureSource> getCameraSources(Context context) {
        LinkedList<CaptureSource> linkedList = new LinkedList<>();
        boolean hasFront = false;
        boolean hasRail = false;
        for (CameraCharacteristics cameraCharacteristics : getCameraCharacteristicsList(context)) {
            Integer num = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (num != null) {
                if (num.intValue() == 2) {
                    linkedList.add(new CaptureSource("external", "external"));
                } else if (num.intValue() == 0) {
                    if (!hasFront) {
                        linkedList.add(new CaptureSource("front", "front"));
                        hasFront = true;
                    }
                } else if (num.intValue() == 1 && !hasRail) {
                    linkedList.add(new CaptureSource("rail", "rail"));
                    hasRail = true;
                }
            }
        }
        return linkedList;
    }

    /**
     * Each USB device with a video-class interface becomes one usb source named after its product
     * name.
     */
    public static List<CaptureSource> getUsbSources(Context context) {
        LinkedList<CaptureSource> linkedList = new LinkedList<>();
        // 14 is the USB video interface class
        for (UsbDevice next : getUsbDevicesByInterfaceClass(context, 14)) {
            linkedList.add(new CaptureSource(next.getProductName(), "usb"));
        }
        return linkedList;
    }

    /**
     * True only when battery property 6 reads 2. A null context, a missing service or an exception
     * all give false.
     */
    public static boolean isBatteryCharging(Context context) {
        BatteryManager batteryManager = null;
        if (context != null) {
            batteryManager = (BatteryManager) context.getSystemService("batterymanager");
        }
        if (batteryManager == null) {
            return false;
        }
        try {
            if (batteryManager.getIntProperty(6) == 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns every display the DisplayManager reports, with no fallback if the service lookup
     * fails.
     */
    public static Display[] getDisplays(Context context) {
        return ((DisplayManager) context.getSystemService("display")).getDisplays();
    }

    /**
     * Scans the device's interfaces in index order and stops at the first whose class matches.
     */
    public static boolean hasInterfaceClass(UsbDevice device, int interfaceClass) {
        int interfaceCount = device.getInterfaceCount();
        for (int i = 0; i < interfaceCount; i++) {
            if (device.getInterface(i).getInterfaceClass() == interfaceClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps platform device-type codes to type strings: 1 earpiece, 2 speaker, 3 and 4 wired, 7 and
     * 8 bluetooth, 11, 12 and 22 usb, 15 built-in mic, and anything else unknown.
     */
    public static String getAudioDeviceTypeName(int i) {
        if (i == 1) {
            return AudioDevice.TYPE_BUILTIN_EARPIECE;
        }
        if (i == 2) {
            return AudioDevice.TYPE_BUILTIN_SPEAKER;
        }
        if (i != 3 && i != 4) {
            if (i == 7 || i == 8) {
                return AudioDevice.TYPE_BLUETOOTH;
            }
            if (i == 11 || i == 12 || i == 22) {
                return "usb";
            }
            if (i != 15) {
                return "unknown";
            }
            return AudioDevice.TYPE_BUILTIN_MIC;
        }
        return "wired";
    }

    /**
     * Converts device infos in two passes, so entries of recognised types are all placed before
     * any unknown ones.
     */
    @RequiresApi(api = 23)
    public static List<AudioDevice> toAudioDeviceList(AudioDeviceInfo[] audioDeviceInfoArr) {
        LinkedList<AudioDevice> linkedList = new LinkedList<>();
        if (audioDeviceInfoArr != null) {
            LinkedList<AudioDeviceInfo> linkedList2 = new LinkedList<>();
            for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoArr) {
                String audioDeviceTypeName = getAudioDeviceTypeName(audioDeviceInfo.getType());
                // Unknown-type infos are held back until every recognised device has been handled.
                if (StringUtil.isEqual(audioDeviceTypeName, "unknown")) {
                    linkedList2.add(audioDeviceInfo);
                } else {
                    boolean exists = false;
                    Iterator<AudioDevice> it = linkedList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            AudioDevice audioDevice = it.next();
                            // A recognised device is skipped when an entry already stores the same
                            // product name with the same type string.
                            if (audioDevice.productName.equals(audioDeviceInfo.getProductName()) && audioDevice.type.equals(audioDeviceTypeName)) {
                                exists = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!exists) {
                        linkedList.add(new AudioDevice(audioDeviceInfo.getProductName().toString(), audioDeviceTypeName));
                    }
                }
            }
            // Devices of unknown type are only added when no known device has the same product name
            for (AudioDeviceInfo audioDeviceInfo2 : linkedList2) {
                // The product-name comparison covers entries of any type, including unknown
                // entries added earlier in this same loop.
                boolean exists2 = false;
                Iterator<AudioDevice> it2 = linkedList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (it2.next().productName.equals(audioDeviceInfo2.getProductName())) {
                        exists2 = true;
                        break;
                    }
                }
                if (!exists2) {
                    linkedList.add(new AudioDevice(audioDeviceInfo2.getProductName().toString(), "unknown"));
                }
            }
        }
        return linkedList;
    }
}
