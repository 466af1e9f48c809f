package com.alibaba.android.mozisdk.audio;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AudioDeviceListener;

/**
 * Picks the conference's audio output among the devices that are there: the built-in speaker and
 * receiver, and a plugged wired headset. A connected headset wins over the built-in devices; among
 * the built-in ones the preferred type (speaker unless set) is used. Devices are watched while at
 * least one AudioRoute is held (a call holds one from start to end); listeners hear of the current
 * device and of devices coming and going. The engine calls init with the application context.
 */
public final class AudioDeviceManager implements AudioDetector.Listener {
    private static final String TAG = "AudioDeviceManager";

    /**
     * The engine's bluetooth switches (gray keys): the newer detector, its first check in the
     * background, reconnecting when the route is refreshed.
     */
    public static final class Config {
        public final boolean detectorV3;
        public final boolean async;
        public final boolean refreshEnabled;

        public Config(boolean detectorV3, boolean async, boolean refreshEnabled) {
            this.detectorV3 = detectorV3;
            this.async = async;
            this.refreshEnabled = refreshEnabled;
        }
    }

    private static volatile AudioDeviceManager instance;

    public static AudioDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AudioDeviceManager.class) {
                if (instance == null) {
                    instance = new AudioDeviceManager();
                }
            }
        }
        return instance;
    }

    private final List<AudioDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AudioRoute> routes = new ArrayList<>();
    private final List<AudioDevice> devices = new ArrayList<>();
    private final List<AudioDetector> detectors = new ArrayList<>();
    private AudioType preferType = AudioType.Speaker;
    private boolean enabled = true;
    private AudioDevice currentDevice;
    private boolean deviceActive;

    private Context context;
    private Config config;
    private GuaranteedBluetoothDetector bluetoothDetector;

    private AudioDeviceManager() {
    }

    /** The engine hands over the application context and its bluetooth switches at start. */
    public synchronized void init(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void addListener(AudioDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioDeviceListener listener) {
        listeners.remove(listener);
    }

    /** Holds the routing for a call that starts on the given built-in type. */
    public synchronized AudioRoute getRoute(AudioType type) {
        if (type == AudioType.Speaker || type == AudioType.Receiver) {
            preferType = type;
        }
        return getDefaultRoute();
    }

    /** Holds the routing for a call that keeps the preferred type. */
    public synchronized AudioRoute getDefaultRoute() {
        AudioRoute route = new AudioRoute(preferType);
        routes.add(route);
        if (routes.size() == 1) {
            startRouting();
        } else {
            selectDevice();
        }
        return route;
    }

    public synchronized void setPreferAudioType(AudioType type) {
        if (type == null || type == AudioType.None) {
            return;
        }
        preferType = type;
        if (!routes.isEmpty()) {
            selectDevice();
        }
    }

    public synchronized AudioDevice getCurrentDevice() {
        return currentDevice;
    }

    /** The type of the current device, None while no call routes audio. */
    public synchronized AudioType getAudioType() {
        return currentDevice != null ? currentDevice.getType() : AudioType.None;
    }

    /** The devices there now, each with its type. */
    public synchronized List<AudioDevice> getAllAudioTypes() {
        return new ArrayList<>(devices);
    }

    /** Switches the routing off (no device is activated) or back on. */
    public synchronized void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (!routes.isEmpty()) {
            selectDevice();
        }
    }

    /** Switches the routing on and routes to the device the rules pick (the default one). */
    public synchronized void activateDefault() {
        enabled = true;
        if (!routes.isEmpty()) {
            selectDevice();
        }
    }

    /** Whether the current device took the route. */
    public synchronized boolean isDeviceActive() {
        return currentDevice != null && deviceActive;
    }

    synchronized void release(AudioRoute route) {
        if (routes.remove(route) && routes.isEmpty()) {
            stopRouting();
        }
    }

    private void startRouting() {
        if (context == null) {
            DDLog.error(TAG, "no context: the engine is not initialized");
            return;
        }
        devices.add(new SpeakerAudioDevice(context));
        devices.add(new ReceiverAudioDevice(context));
        WiredHeadsetDetector wired = new WiredHeadsetDetector(context);
        wired.setListener(this);
        detectors.add(wired);
        wired.start();
        // GUESS: the engine's detectorV3 switch starts the bluetooth detector that reads the other
        // two switches (its async first check, its reconnect on refresh); it needs API 31.
        if (config != null && config.detectorV3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // One detector for all calls: it keeps its handler thread for the next start.
            if (bluetoothDetector == null) {
                bluetoothDetector = new GuaranteedBluetoothDetector(context, config);
            }
            bluetoothDetector.setListener(this);
            detectors.add(bluetoothDetector);
            bluetoothDetector.start();
        }
        selectDevice();
    }

    private void stopRouting() {
        for (AudioDetector detector : detectors) {
            detector.setListener(null);
            detector.stop();
        }
        detectors.clear();
        devices.clear();
        setCurrentDevice(null);
    }

    private void selectDevice() {
        if (!enabled) {
            setCurrentDevice(null);
            return;
        }
        AudioDevice preferred = null;
        AudioDevice external = null;
        for (AudioDevice device : devices) {
            if (device.isActiveDisabled()) {
                continue;
            }
            if (device.getType() == preferType && preferred == null) {
                preferred = device;
            }
            if (device.getType() != AudioType.Speaker && device.getType() != AudioType.Receiver
                    && external == null) {
                external = device;
            }
        }
        AudioDevice next = preferred;
        if (external != null && (next == null || next.getType() == AudioType.Speaker
                || next.getType() == AudioType.Receiver)) {
            next = external;
        }
        setCurrentDevice(next);
    }

    private void setCurrentDevice(final AudioDevice next) {
        if (next == currentDevice) {
            return;
        }
        if (currentDevice != null) {
            currentDevice.deactivate();
        }
        currentDevice = next;
        deviceActive = false;
        if (next != null) {
            next.activate(new AudioDevice.AudioDeviceListener() {
                @Override
                public void onActivated(AudioDevice device) {
                    synchronized (AudioDeviceManager.this) {
                        deviceActive = device == currentDevice;
                    }
                }

                @Override
                public void onActivateFail() {
                    DDLog.error(TAG, "activate failed: " + next.getName());
                }
            });
        }
        for (AudioDeviceListener listener : listeners) {
            listener.onCurrentDeviceUpdated(next);
        }
    }

    @Override
    public void onDetectorChanged() {
        synchronized (this) {
            selectDevice();
        }
    }

    @Override
    public void onDeviceAdded(AudioDevice device) {
        synchronized (this) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
            selectDevice();
        }
        for (AudioDeviceListener listener : listeners) {
            listener.onDeviceConnected(device);
        }
    }

    @Override
    public void onDeviceUpdated(AudioDevice device) {
        synchronized (this) {
            selectDevice();
        }
    }

    @Override
    public void onDeviceRemoved(AudioDevice device) {
        synchronized (this) {
            devices.remove(device);
            selectDevice();
        }
        for (AudioDeviceListener listener : listeners) {
            listener.onDeviceDisconnected(device);
        }
    }
}
