/*
 * Exposes offline-package operations as static methods. They check whether an app should use the
 * new package service, request metadata for reported packages, report local packages, register a
 * sync handler, handle a sync model string, install a module factory, apply a binary patch and
 * report download state. Every public static method delegates directly to the matching static
 * native in CppProxy, so no Java-side state is kept. Results come back either as return values or
 * through a ResultCallback3. The CppProxy instance members, the handle and destroy, are separate
 * from these static calls.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ResultCallback3;
import unnamed.SessionComponents;

public abstract class OfflinePackageService {
  /**
   * The native side names this parameter bundleName; the appId is passed to it unchanged.
   */
  public static boolean shouldUseNewPackageService(String appId) {
    return CppProxy.shouldUseNewPackageService(appId);
  }

  public static boolean isNewPackageServiceEnabled() {
    return CppProxy.isNewPackageServiceEnabled();
  }

  public static void notifyStartReportLocalApps() {
    CppProxy.notifyStartReportLocalApps();
  }

  /**
   * Each report list is paired with a list of Long values. Both go to native code as given, with
   * no Java-side check for null or matching sizes, and any outcome is delivered through
   * resultCallback.
   */
  public static void requestMetaData(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback) {
    CppProxy.requestMetaData(remoteReportList, sharedRemoteReportIndexList, resultCallback);
  }

  /**
   * Takes the same arguments as requestMetaData; the variants differ only in which native entry
   * point is called.
   */
  public static void requestMetaDataWithLocalPackage(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback) {
    CppProxy.requestMetaDataWithLocalPackage(remoteReportList, sharedRemoteReportIndexList, resultCallback);
  }

  public static void requestMetaDataWithoutLocalPackage(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback) {
    CppProxy.requestMetaDataWithoutLocalPackage(remoteReportList, sharedRemoteReportIndexList, resultCallback);
  }

  public static void reportModel(ArrayList<OfflinePackageInfo> localReportList, ArrayList<Long> sharedLocalReportIndexList, ResultCallback3 resultCallback) {
    CppProxy.reportModel(localReportList, sharedLocalReportIndexList, resultCallback);
  }

  /**
   * Returns the native result directly; the Java side adds no caching, so each call crosses into
   * native code.
   */
  public static boolean registerPackagesSyncHandler() {
    return CppProxy.registerPackagesSyncHandler();
  }

  public static void handleSyncResourceGroupModel(String model) {
    CppProxy.handleSyncResourceGroupModel(model);
  }

  public static void setOfflinePackageModuleFactory(SessionComponents syncCallbackFactory) {
    CppProxy.setOfflinePackageModuleFactory(syncCallbackFactory);
  }

  /**
   * The arguments map in order to the native origin, diff and target parameters; the
   * ApplyPatchResult comes straight back from native code.
   */
  public static ApplyPatchResult applyBSPatch(String sourcePath, String patchPath, String targetPath) {
    return CppProxy.applyBSPatch(sourcePath, patchPath, targetPath);
  }

  /**
   * The errMsg argument lands in the native parameter named extra.
   */
  public static void sendDownloadSyncPackageMonitorState(String resourceId, String version, long fileSize, String state, String errMsg) {
    CppProxy.sendDownloadSyncPackageMonitorState(resourceId, version, fileSize, state, errMsg);
  }

  public static final class CppProxy extends OfflinePackageService
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      if (nativeRef == 0) {
        ExceptionHelper3.fail("nativeRef is zero");
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    public static native boolean shouldUseNewPackageService(String bundleName);
    public static native boolean isNewPackageServiceEnabled();
    public static native void notifyStartReportLocalApps();
    public static native void requestMetaData(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback);
    public static native void requestMetaDataWithLocalPackage(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback);
    public static native void requestMetaDataWithoutLocalPackage(ArrayList<OfflinePackageInfo> remoteReportList, ArrayList<Long> sharedRemoteReportIndexList, ResultCallback3 resultCallback);
    public static native void reportModel(ArrayList<OfflinePackageInfo> localReportList, ArrayList<Long> sharedLocalReportIndexList, ResultCallback3 resultCallback);
    public static native boolean registerPackagesSyncHandler();
    public static native void handleSyncResourceGroupModel(String model);
    public static native void setOfflinePackageModuleFactory(SessionComponents syncCallbackFactory);
    public static native ApplyPatchResult applyBSPatch(String origin, String diff, String target);
    public static native void sendDownloadSyncPackageMonitorState(String resourceId, String version, long fileSize, String state, String extra);
    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) this.nativeDestroy(this.nativeRef);
    }
    private native void nativeDestroy(long nativeRef);
    @Override
    public void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }
  }
}
