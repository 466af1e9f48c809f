/*
 * Republishes this client's camera stream when the conference reports that the client's own
 * published stream was removed. setSession stores the session and registers an observer for stream
 * removals. While the flag set through onFlagChanged is on, each removal is passed to
 * handleSelfStreamEnd on the main thread. That method compares the removed stream with the local
 * stream and, on a match, unpublishes and re-offers the camera channel. setSession must run before
 * any removal or onDestroy, since both use the session, and onDestroy unregisters the observer.
 */
package com.alibaba.android.mozisdk.mozi.client.recovery;

import com.alibaba.android.mozisdk.conf.McsCodeAndroid;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import org.webrtc.mozi.McsEvent;

import unnamed.ApiError;
import unnamed.EqualityUtil;
import unnamed.MediaStream2;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PublishChannel;
import unnamed.PublishController;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;
import unnamed.ValueChangeListener;

public final class DisconnectRecoveryComponent extends MoziComponent implements ValueChangeListener {

    @NonNull
    public static final String TAG = "DisconnectRecoveryComponent";

    @NonNull
    public static final DefaultsMarker DEFAULT_ARGS = new DefaultsMarker();

    /**
     * Starts false, so no removal triggers recovery until onFlagChanged(true). It is checked when
     * the removal arrives, not when the posted task later runs.
     */
    public boolean enabled2;
    @NonNull
    public final McsClientObserverAdapter streamObserver = new McsClientObserverAdapter() {

        @Override
        public void onStreamRemoved(@Nullable RemoteStream2 stream) {
            if (enabled2) {
                ThreadExecutor.runOnMainThread(() -> handleSelfStreamEnd(stream));
            }
        }
    };

    @Override
    public void setSession(@NonNull final MoziConferenceClient session) {
        this.session = session;
        // The same observer instance is removed in onDestroy, so registration and removal stay
        // paired.
        session.addMcsListener(this.streamObserver);
    }

    /**
     * Republishes the camera stream when the removed stream is this client's own published stream.
     */
    public final void handleSelfStreamEnd(RemoteStream2 stream) {
        if (stream != null) {
            String streamId = stream.getStreamId();
            MediaStream2 localStream = this.session.getLocalStream();
            // Only a removal whose stream id matches the local stream's id counts as losing this
            // client's own publication; removals of other streams end here.
            if (EqualityUtil.areEqual(streamId, localStream != null ? localStream.getStreamId() : null)) {
                DDLog.info(TAG, "handleSelfStreamEnd, streamId: " + stream.getStreamId());
                PublishController publishController = this.session.getPublishController();
                // Without a publish controller nothing is republished and no event is fired.
                if (publishController != null) {
                    // The old camera channel is unpublished first, then a new offer is created
                    // under the same channel key.
                    publishController.unpublish("camera");
                    publishController.createOffer("camera", true, false, true, new ResultCallback6<PublishChannel>() {
                        @Override
                        public void onSuccess(@NonNull PublishChannel stream) {
                            DDLog.info(DisconnectRecoveryComponent.TAG, "handleSelfStreamEnd, start publish success");
                        }

                        @Override
                        public void onFail(@Nullable ApiError error) {
                            DDLog.error(DisconnectRecoveryComponent.TAG, "handleSelfStreamEnd, start publish fail, failure: " + error);
                            // A publish failure reaches session listeners as an error-level stream
                            // event with the publish-failed code and message plus the error's
                            // description.
                            McsEvent event = new McsEvent("stream", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCodeAndroid.kMcsStreamPublishFailed.getCode(), McsCodeAndroid.kMcsStreamPublishFailed.getMsg(), ApiError.Companion.describe(error));
                            DisconnectRecoveryComponent.this.session.fireMcsEvent(event);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFlagChanged(boolean enable) {
        DDLog.info(TAG, "enableRecovery, enable: " + enable);
        this.enabled2 = enable;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        this.session.removeMcsListener(this.streamObserver);
    }

    public static final class DefaultsMarker {
        public DefaultsMarker() {
        }
    }
}
