/*
 * Screen projection plugin entry point, registered under module_teleConfProjection and looked up
 * through ServiceLocator. In this class every operation leaves nothing behind: isProjecting
 * reports false and getDeviceList returns null. Callers must therefore cope with a missing device
 * list and a permanent not-projecting state.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.List;

import unnamed.PluginDeclaration;
import unnamed.ProgressListener;
import unnamed.ServiceLocator;

@PluginDeclaration(value = "module_teleConfProjection")
public class TelConfProjectionInterface extends BaseInterface {

    /**
     * Returns whatever ServiceLocator holds for this class; nothing here checks it for null.
     */
    public static TelConfProjectionInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelConfProjectionInterface.class);
    }

    /**
     * No listener list is kept, so a callback passed here is never invoked, and
     * removeResultListener has nothing to remove.
     */
    public void setResultListener(ProjectionResultCallback callback) {
    }

    public void resetProjection() {

    }

    public void stopProjectionService() {
    }

    public void onFrameReceived(ProgressListener progressListener) {

    }

    public void clearProjection() {

    }

    public void startForegroundProjection(Intent intent, Notification notification) {
    }

    /**
     * Null rather than an empty list, so iterating without a check fails.
     */
    public List<String> getDeviceList() {
        return null;
    }

    public void openProjection(Context context, long confId) {
    }

    /**
     * The frame bytes and dimensions are not read or copied.
     */
    public void pushFrame(byte[] data, int width, int height) {
    }

    public void handleProjectionIntent(final Intent intent) {

    }

    public void startProjection() {
    }

    public void removeResultListener(ProjectionResultCallback callback) {
    }

    public void openProjectionWithName(Context context, long confId, String confName) {

    }

    public void closeProjection(long confId) {
    }

    public void startForegroundProjectionWithFlag(Intent intent, Notification notification, boolean b) {
    }

    /**
     * Always false, so checks gated on an active projection never pass.
     */
    public boolean isProjecting() {
        return false;
    }

    public TelConfProjectionInterface() {
    }

    /**
     * Forwards the flag to BaseInterface; this class does not read it.
     */
    public TelConfProjectionInterface(boolean hasRegisterEventListener) {
        super(hasRegisterEventListener);
    }

    /**
     * Single-method callback whose onResult receives a method name string; no code here calls it.
     */
    public interface ProjectionResultCallback {
        void onResult(String method);
    }
}
