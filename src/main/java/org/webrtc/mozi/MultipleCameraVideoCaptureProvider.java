/*
 * Combines any number of camera capture providers into one provider. Adding a provider copies its
 * current captures into the inherited capture list, subscribes this object to its later capture
 * changes, and starts it if providing is already on. Removing one undoes these steps. Capture
 * creation and abnormal-capture removal go to the providers in the order they were added, and
 * start and stop go to every provider.
 */
package org.webrtc.mozi;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;

import unnamed.CaptureInfo;

public class MultipleCameraVideoCaptureProvider extends BaseCameraVideoCaptureProvider
  implements ICameraVideoCaptureProvider.CameraVideoCaptureObserver {

  /**
   * A copy-on-write list lets the loops below iterate while providers are added or removed from
   * another thread.
   */
  private List<ICameraVideoCaptureProvider> mProviders = new CopyOnWriteArrayList<>();

  public void addCameraVideoCaptureProvider(ICameraVideoCaptureProvider provider) {
    // Null and already-registered providers are ignored, so adding the same provider twice changes
    // nothing.
    if (provider != null && !mProviders.contains(provider)) {
      mProviders.add(provider);
      List<CaptureInfo> captures = provider.getAvailableCaptures();
      for (CaptureInfo capture : captures) {
        addCaptureInfo(capture);
      }
      // A provider added after startProviding() is started here, so it matches the current state.
      if (isProviding()) {
        provider.startProviding();
      }
      provider.addObserver(this);
    }
  }

  @Override
  public ICameraVideoCapture createVideoCapture(CaptureInfo captureInfo, Context context,
                                                ICameraVideoCapture.CameraOptions cameraOptions,
                                                CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                                OwtSessionConfig config) {
    // The first provider whose capture list contains captureInfo creates the capture; null means
    // no provider offers it.
    for (ICameraVideoCaptureProvider p : mProviders) {
      if (p.getAvailableCaptures().contains(captureInfo)) {
        return p.createVideoCapture(captureInfo, context, cameraOptions, eventsHandler, config);
      }
    }
    return null;
  }

  public boolean hasProvider() {
    return !mProviders.isEmpty();
  }

  @Override
  public void onCaptureAdded(CaptureInfo captureInfo) {
    addCaptureInfo(captureInfo);
  }

  @Override
  public void onCaptureRemoved(CaptureInfo captureInfo) {
    removeCaptureInfo(captureInfo);
  }

  @Override
  public boolean removeAbnormalCapture(CaptureInfo captureInfo, String providerId) {
    // The first provider that returns true ends the search.
    for (ICameraVideoCaptureProvider p: mProviders) {
      if (p.removeAbnormalCapture(captureInfo, providerId)) {
        return true;
      }
    }
    return false;
  }

  public void removeCameraVideoCaptureProvider(ICameraVideoCaptureProvider provider) {
    if (provider != null && mProviders.contains(provider)) {
      mProviders.remove(provider);
      List<CaptureInfo> captures = provider.getAvailableCaptures();
      for (CaptureInfo capture : captures) {
        removeCaptureInfo(capture);
      }
      provider.removeObserver(this);
      // A provider removed while providing is stopped here, since stopProviding() no longer reaches it.
      if (isProviding()) {
        provider.stopProviding();
      }
    }
  }

  @Override
  public void startProviding() {
    super.startProviding();
    for (ICameraVideoCaptureProvider p: mProviders) {
      p.startProviding();
    }
  }

  @Override
  public void stopProviding() {
    super.stopProviding();
    for (ICameraVideoCaptureProvider p: mProviders) {
      p.stopProviding();
    }
  }
}
