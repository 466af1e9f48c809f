/*
 * Creates a beauty video effect when it is first enabled and attaches it to the session's camera.
 * Once an effect exists, setEffectEnabled toggles it directly. Before that, it starts a single
 * asynchronous creation through a VideoEffectFactory, which fetches its native libraries via the
 * DynamicSoManager found in ServiceLocator4. effectEnabled holds the latest request, and the
 * creation callback applies it, so toggles made while creation is pending are not lost.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.CastUtil;

import java.util.List;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.conference.videoeffect.beautify.BeautyFilterFeature;

import unnamed.ApiError;
import unnamed.BeautyFilterConfig;
import unnamed.BeautyEffect;
import unnamed.DynamicSoManager;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;
import unnamed.SoDownloader;
import unnamed.VideoEffectFactory;
import unnamed.VideoEffectProvider;
import unnamed.VideoEffectService;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2PVideoEffectService extends BaseService implements VideoEffectService {

  public VideoEffectProvider effectManager;

  public BeautyEffect videoEffect;
  public BeautyFilterConfig beautyEffect;
  public boolean effectEnabled;
  /**
   * Prevents a second creation from starting while one is pending; both callbacks clear it.
   */
  private boolean effectCreating;

  @Override
  public void setEffectEnabled(boolean active) {
    // A repeated request with the same value returns here, before any creation starts.
    if (effectEnabled == active) {
      return;
    }
    this.effectEnabled = active;
    if (videoEffect != null) {
      videoEffect.setEnabled(active);
      return;
    }
    if (effectCreating) {
      return;
    }
    effectCreating = true;
    effectManager.createVideoEffect(new ActionCallback<BeautyEffect>() {
      @Override
      public void onSuccess(BeautyEffect result) {
        effectCreating = false;
        // When checkDestroyed returns true, the created effect is dropped.
        if (!checkDestroyed()) {
          videoEffect = result;
          P2pSession p2pSession = CastUtil.castTo(session, P2pSession.class);
          // The effect stays stored even when there is no camera, but it is then neither
          // configured nor attached.
          if (p2pSession == null || p2pSession.getCamera() == null) {
            return;
          }
          beautyEffect = new BeautyFilterConfig(getContext6(), videoEffect, ServiceLocator4.get(DynamicSoManager.class), null);
          beautyEffect.updateConfig(BeautyFilterFeature.Race, true);
          beautyEffect.updateConfig(BeautyFilterFeature.Blur, true);
          p2pSession.getCamera().addVideoEffect(videoEffect);
          // Reads effectEnabled now rather than at request time, so a disable made during creation
          // takes effect.
          if (effectEnabled) {
            videoEffect.setEnabled(true);
          } else {
            videoEffect.setEnabled(false);
          }
        }
      }

      @Override
      public void onFailure(OwtError error) {
        // Only the guard is cleared here and effectEnabled keeps the requested value. A repeat of
        // that value returns early, so the next creation starts only on a call with the opposite
        // value.
        effectCreating = false;
      }
    });
  }

  @Override
  public boolean isEffectWorking() {
    return videoEffect != null && videoEffect.isWorking();
  }

  @Override
  public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
    this.context = context;
    this.session = session;
    effectManager = new VideoEffectFactory(context, session.getOwtConfig(), new SoDownloader() {
      @Override
      public void download(List<String> soList, final ActionCallback<Void> callback) {
        final DynamicSoManager soManager = ServiceLocator4.get(DynamicSoManager.class);
        // Without a so manager, the download fails at once with an OwtError passed to the
        // factory's callback.
        if (soManager == null) {
          ActionCallbackUtil.onFail(callback, new OwtError("no IDynamicSoManager"));
        } else {
          // Success is reported with a null result, and a failure's code and message are copied
          // into an OwtError.
          soManager.checkDynamicSoList(soList, new ResultCallback6() {

            @Override
            public void onSuccess(Object o) {
              ActionCallbackUtil.onSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError apiError) {
              ActionCallbackUtil.onFail(callback, new OwtError(apiError.errorCode, apiError.message));
            }
          });
        }
      }
    });
  }
}
