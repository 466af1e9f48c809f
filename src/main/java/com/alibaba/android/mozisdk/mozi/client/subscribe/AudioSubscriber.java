package com.alibaba.android.mozisdk.mozi.client.subscribe;

import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ApiError;
import unnamed.AudioSubscribeMcuStrategy;
import unnamed.ForwardSubscription;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;

/**
 * audio subscriber
 * audio subscriber just need control subscribe & forwardMode
 */
public class AudioSubscriber {
    public static final String TAG = "AudioSubscriber";

    // see attach & release method
    public MoziClient2 client;
    // see setForwardMode method
    public ForwardSubscription strategy;
    // see subscribe & unsubscribe
    public boolean subscribed = false;

    /**
     * Registered in attach and removed in release. It takes no action on new streams.
     */
    public MoziClient2.McsEventListener observer = new McsClientObserverAdapter() {
        @Override
        public void onStreamAdded(RemoteStream2 stream) {
            if (strategy != null) {
                // no action on stream added
            }
        }
    };

    /**
     * set the audio strategy with giving forward mode
     */
    public void setForwardMode(ForwardMode forwardMode) {
        DDLog.info(TAG, "applyForwardMode forwardMode " + forwardMode);
        if (forwardMode == null) {
            return;
        }

        // avoid hit multiple
        if (strategy != null && strategy.getForwardMode() == forwardMode) {
            return;
        }
        // close last strategy
        if (strategy != null) {
            strategy.unsubscribe();
        }

        // obtain last actived status
        boolean actived = strategy == null || strategy.isConnected();

        // new strategy
        strategy = new AudioSubscribeMcuStrategy(client);
        // Carries the old strategy's connected state into the new one. With no previous strategy,
        // the new one starts active.
        strategy.setActive(actived);

        // if already subscribed, bind audio tracks
        if (subscribed) {
            // An existing subscription moves to the new strategy by binding without a callback, so
            // the earlier subscriber is not told again.
            strategy.bind(null);
        }
    }

    /***
     * apply track enable/disable
     * set active true or false of the strategy
     */
    public void setAudioTrackEnabled(boolean enable) {
        DDLog.info(TAG, "enable audio track " + enable);
        if (strategy != null) {
            strategy.setActive(enable);
        }
    }

    /***
     * forward mode of the current strategy, or null without one
     */
    public ForwardMode getForwardMode() {
        return strategy == null ? null : strategy.getForwardMode();
    }

    /***
     * if track is enabled
     * connected the strategy
     */
    public boolean isTrackEnabled() {
        return strategy != null && strategy.isConnected();
    }

    /***
     * if has subscribed audio track
     */
    public boolean isSubscribed() {
        return subscribed;
    }

    /***
     * is current subscription available
     */
    public boolean isReceiving() {
        return strategy != null && !strategy.isPaused();
    }

    /***
     * attach session and load strategies instances
     */
    public void attach(@NonNull MoziClient2 client) {
        // Must run before release, which uses client without a null check.
        this.client = client;
        // default using mcu mixed mode
        this.strategy = new AudioSubscribeMcuStrategy(client);
        // listen for stream events
        this.client.addMcsListener(observer);
    }

    /***
     * detach and close strategy
     */
    public void release() {
        if (strategy != null) {
            // The listener is removed even when there is no strategy.
            strategy.close();
        }
        client.removeMcsListener(observer);
    }

    /**
     * subscribe audio
     *
     * @param callback result callback
     */
    public void subscribe(ResultCallback6 callback) {
        DDLog.info(TAG, "subscribe audio");
        // The flag is set even when no strategy exists. A strategy installed later by
        // setForwardMode then binds on its own.
        subscribed = true;
        if (strategy != null) {
            strategy.bind(callback);
        } else {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no active audio subscribe strategy"));
        }
    }

    /**
     * unsubscribe audio subscription
     */
    public void unsubscribe() {
        DDLog.info(TAG, "unsubscribe audio");
        // Clearing the flag stops later setForwardMode calls from binding again.
        subscribed = false;
        if (strategy != null) {
            strategy.unsubscribe();
        }
    }
}
