/*
 * Keeps a thread-safe list of cameras and observers for subclasses. A subclass reports cameras
 * through addCaptureInfo and removeCaptureInfo, which notify every registered observer on the
 * calling thread. Callers read a snapshot through getAvailableCaptures. The providing flag is only
 * set by start and stop and read back by isProviding; the list and notifications here do not
 * depend on it.
 */
package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CaptureInfo;

/**
 * The bookkeeping every camera provider shares: the cameras it lists (each once), its observers,
 * told of every camera added or removed, and whether it is providing.
 */
public abstract class BaseCameraVideoCaptureProvider implements ICameraVideoCaptureProvider {
    /**
     * Copy-on-write lists let observers be notified while other threads add or remove entries;
     * each loop sees the list as it was when the loop began.
     */
    private final List<CaptureInfo> captures = new CopyOnWriteArrayList<>();
    private final List<CameraVideoCaptureObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean providing;

    @Override
    public List<CaptureInfo> getAvailableCaptures() {
        return new ArrayList<>(captures);
    }

    @Override
    public void startProviding() {
        providing = true;
    }

    @Override
    public void stopProviding() {
        providing = false;
    }

    public boolean isProviding() {
        return providing;
    }

    @Override
    public void addObserver(CameraVideoCaptureObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(CameraVideoCaptureObserver observer) {
        observers.remove(observer);
    }

    protected void addCaptureInfo(CaptureInfo captureInfo) {
        // Null and an equal, already listed camera are ignored, so observers hear of each camera
        // once.
        if (captureInfo == null || captures.contains(captureInfo)) {
            return;
        }
        captures.add(captureInfo);
        for (CameraVideoCaptureObserver observer : observers) {
            observer.onCaptureAdded(captureInfo);
        }
    }

    protected void removeCaptureInfo(CaptureInfo captureInfo) {
        // remove returns false for an unlisted or null camera, and then no observer is told.
        if (!captures.remove(captureInfo)) {
            return;
        }
        for (CameraVideoCaptureObserver observer : observers) {
            observer.onCaptureRemoved(captureInfo);
        }
    }
}
