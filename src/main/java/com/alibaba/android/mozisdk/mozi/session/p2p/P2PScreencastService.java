/*
 * Drives screen sharing through the P2P session's media cast session, keeps its own casting flag
 * and notifies two listener lists. startScreenCast sets the flag, requests a projection grant from
 * MediaProjectionRequester if the cast session has none, and then starts sharing; a failure at
 * either step clears the flag. The stop methods differ in what they call on the cast session and
 * in which listeners they notify. Every cast call goes through p2pSession, which stays null when
 * onCreate receives a session of another type.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.screencast.MediaProjectionRequester;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.utils.CallbackUtil;

import java.util.LinkedList;
import java.util.List;

import owt.base.ActionCallback;
import owt.base.OwtError;

import unnamed.ApiError;
import java.util.function.Function;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ScreencastService;
import unnamed.ScreenCastSupport;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2PScreencastService extends BaseService implements ScreencastService {

  /**
   * Projection listeners hear when sharing starts and when stopLocalCast runs. Screencast
   * listeners hear only of stops made through stopCast or stopCastWithCallback.
   */
  public List<ProjectionListener> projectionListeners = new LinkedList<>();
  public List<ScreencastListener> screencastListeners = new LinkedList<>();
  public P2pSession p2pSession;

  public MediaProjectionRequester projectionRequester;

  public Context castContext;
  /**
   * Set before the asynchronous start finishes, so a second start is rejected while one is
   * pending. It is cleared when a start fails and when a stop goes through.
   */
  public boolean casting;

  @Override
  public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
    this.context = context;
    this.session = session;

    projectionRequester = new MediaProjectionRequester(context);
    if (session instanceof P2pSession) {
      p2pSession = (P2pSession) session;
    }
  }

  private void dispatchProjectionState(boolean casting) {
    for (ProjectionListener l: projectionListeners) {
      if (l != null) {
        l.onStateChanged(casting);
      }
    }
  }

  private void dispatchScreencastState(boolean casting) {
    for (ScreencastListener l: screencastListeners) {
      if (l != null) {
        l.onScreencastChanged(casting);
      }
    }
  }

  /**
   * Reports the cast session's own state, unlike isCasting, which returns this service's flag set
   * at the start of startScreenCast.
   */
  public boolean isSharing() {
    return p2pSession.getMediaCastSession() != null && p2pSession.getMediaCastSession().isCasting();
  }

  /**
   * Releases the cast session and the projection and notifies projection listeners.
   * stopCast, by contrast, only stops casting and notifies screencast listeners.
   */
  public void stopLocalCast() {
    if (p2pSession.getMediaCastSession() == null) {
      return;
    }
    p2pSession.getMediaCastSession().release();
    // Unlike stopCast, this also calls cancelAndStop on the requester, and it clears casting even
    // if the cast session was not casting.
    projectionRequester.cancelAndStop();
    casting = false;
    dispatchProjectionState(false);
  }

  @Override
  public void stopCast() {
    // Returns without notifying listeners or clearing casting when no cast is running.
    if (p2pSession.getMediaCastSession() == null || !p2pSession.getMediaCastSession().isCasting()) {
      return;
    }
    p2pSession.getMediaCastSession().stopCasting();
    casting = false;
    dispatchScreencastState(false);
  }

  @Override
  public void startScreenCastWithIntent(Intent intent, ResultCallback6 resultCallback) {
    // Starting from a supplied intent is not supported here; every call throws.
    throw new RuntimeException("should not reach here");
  }

  @Override
  public boolean isCasting() {
    return casting;
  }

  @Override
  public boolean isSupported() {
    return ScreenCastSupport.isSupported();
  }

  @Override
  public void removeListener(ScreencastListener screencastListener) {
    if (screencastListener != null) {
      screencastListeners.remove(screencastListener);
    }
  }

  @Override
  public void addListener(ScreencastListener screencastListener) {
    // Null and duplicate listeners are ignored, so each listener is notified at most once per
    // change.
    if (screencastListener != null && !screencastListeners.contains(screencastListener)) {
      screencastListeners.add(screencastListener);
    }
  }

  public void removeProjectionListener(ProjectionListener projectionListener) {
    if (projectionListener != null) {
      projectionListeners.remove(projectionListener);
    }
  }

  public void addProjectionListener(ProjectionListener projectionListener) {
    if (projectionListener != null && !projectionListeners.contains(projectionListener)) {
      projectionListeners.add(projectionListener);
    }
  }

  @Override
  public void startScreenCast(ScreenCaster.ScreenCastParam screenCastParam,
                        final ResultCallback6 callback) {
    if (p2pSession.getMediaCastSession() == null) {
      CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no p2p projection"));
      return;
    }
    // casting stays true from the next line until a failure or a stop, so another call while the
    // projection request is pending fails here.
    if (casting) {
      CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("already in screen casting"));
      return;
    }
    casting = true;
    // Starts sharing with the projection intent (null when the projection is already granted)
    final Function startFunction = new Function() {
      @Override
      public Object apply(Object o) {
        // On success, projection listeners receive true before the caller's callback runs. On
        // failure, the flag is cleared so that a later start is allowed.
        p2pSession.getMediaCastSession().startShare((Intent) o, new ActionCallback() {
          @Override
          public void onSuccess(Object o) {
            dispatchProjectionState(true);
            CallbackUtil.dispatchSuccess(callback, null);
          }

          @Override
          public void onFailure(OwtError owtError) {
            casting = false;
            CallbackUtil.dispatchFailure(callback, ApiError.of(owtError.errorCode, owtError.errorMessage));
          }
        });
        return null;
      }
    };
    // With a ready projection, startShare runs at once with a null intent. Otherwise, the intent
    // returned by a successful request is passed through.
    if (p2pSession.getMediaCastSession().isProjectionReady()) {
      startFunction.apply(null);
    } else {
      projectionRequester.requestScreenCast(screenCastParam, new ResultCallback6<Intent>() {
        @Override
        public void onSuccess(Intent o) {
          startFunction.apply(o);
        }

        @Override
        public void onFail(ApiError apiError) {
          casting = false;
          CallbackUtil.dispatchFailure(callback, apiError);
        }
      });
    }
  }

  @Override
  public void requestScreenSharing(final ResultCallback6<MoziRequestScreenSharingResultModel> callback) {
    // Answers at once with code 0 without contacting the session.
    MoziRequestScreenSharingResultModel model = new MoziRequestScreenSharingResultModel();
    model.code = 0;
    CallbackUtil.dispatchSuccess(callback, model);
  }

  public void stopCastWithCallback(final ResultCallback6 callback) {
    if (p2pSession.getMediaCastSession() == null) {
      CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no p2p projection"));
      return;
    }
    // stopShare is called with a null first argument. casting is cleared and screencast listeners
    // are notified only on success, so a failed stop leaves the flag unchanged.
    p2pSession.getMediaCastSession().stopShare(null, new ActionCallback() {
      @Override
      public void onSuccess(Object o) {
        casting = false;
        dispatchScreencastState(false);
        CallbackUtil.dispatchSuccess(callback, null);
      }

      @Override
      public void onFailure(OwtError owtError) {
        CallbackUtil.dispatchFailure(callback, ApiError.of(owtError.errorCode, owtError.errorMessage));
      }
    });
  }

  @Override
  public void onDestroy() {
    // Cancels the projection request, but does not release the cast session or notify listeners.
    destroyed = true;
    projectionRequester.cancelAndStop();
  }

  @Override
  public void queryScreenCastFlag(ResultCallback6<Boolean> resultCallback) {
    // Always reports true.
    CallbackUtil.dispatchSuccess(resultCallback, true);
  }

  public void setIncludeAudio(boolean enable) {

  }
}
