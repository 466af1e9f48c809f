/*
 * Forwards the remote video and audio of a p2p session into the running conference, holding at
 * most one ForwardSession at a time. startForward creates a ForwardSession that accepts the p2p
 * call if needed and waits for the remote stream. It then opens a "screen-cast" publish channel
 * and pushes each remote video frame into it. After publishing succeeds, a single audio thread
 * pulls 10 ms of p2p playout every 10 ms and feeds it to an external conference audio source, and
 * to either the route listener or local playback. All teardown runs when the p2p session reports
 * Ended, which also notifies the service so it can drop its reference.
 */
package com.alibaba.android.mozisdk.conf.service.mediaforward;

import android.util.Log;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioEnergyMonitor;
import com.alibaba.android.mozisdk.mozi.client.publish.FramePublishChannel;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishChannelMeta;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.request.AcceptConfRequest;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;
import org.webrtc.mozi.audio.ExternalAudioSource;

import owt.base.LocalStream;
import owt.base.OwtSessionConfig;
import owt.base.api.ICustomizedAudioDevice;
import owt.base.utils.ThreadUtils;

import unnamed.ApiError;
import unnamed.AudioRecordSink;
import unnamed.LogHelper;
import unnamed.RemoteStream3;
import unnamed.ResultCallback6;

/**
 * The `forward` field holds the live forward; each ForwardSession reports its end through a
 * ForwardEndListener, so a stale session never clears a newer one.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.RUNNING)
public class P2PMediaForwardServiceImpl extends BaseService implements ConstantFileSource {

    private final static String LOG_TAG = "P2PMediaForwardServiceImpl";
    /**
     * Handed to each ForwardSession when it starts, so a change made later applies only to the
     * next startForward.
     */
    private ConstantFileSource.RouteListener routeListener;

    /**
     * One forwarding attempt bound to one p2p session; its resources are created lazily by
     * callbacks and freed together in the Ended state handler.
     */
    private static class ForwardSession {

        /**
         * Volatile because stop methods set it on the caller's thread, while accept, publish and
         * audio-tick callbacks read it on other threads to bail out.
         */
        private volatile boolean stopped;
        /**
         * Counts only failed frame pushes, so exception logging can be throttled.
         */
        private long frameCount;
        private AudioRecordSink recordSink;
        private P2pSession session;
        private FramePublishChannel framePublisher;
        private AudioPlayer audioPlayer;
        private ExternalAudioSource externalAudioSource;
        private ForwardEndListener endListener;
        private IConfSession confSession;
        private ConstantFileSource.RouteListener routeListener;

        public interface ForwardEndListener {
            void onForwardEnded(ForwardSession session);
        }

        /**
         * Single-thread scheduler created in startAudioForward; it runs both the audio setup and
         * the 10 ms pull task, so those fields are touched on one thread.
         */
        private ScheduledExecutorService audioExecutor;

        /**
         * With the projection gray switch on, the call is accepted only if not already Running,
         * and an Ended or isConnected3 session fails at once. Otherwise the call is always
         * accepted. In both cases the Ended listener is registered before accepting, so that
         * cleanup always has a hook.
         */
        void start(IConfSession confSession, P2pSession p2pSession, int width, int height, int fps, ForwardEndListener endListener
                , ConstantFileSource.RouteListener routeListener) {
            this.confSession = confSession;
            this.session = p2pSession;
            this.endListener = endListener;
            this.routeListener = routeListener;

            boolean adapt = GrayUtil.isProjectionToConfEnabled(confSession);
            if (adapt) {
                // In this branch a terminated session is not muted, which avoids touching its
                // audio.
                if (!session.isTerminated()) {
                    session.setAudioMuted(true);
                }
                if (session.getState() == IConfSession.ConfState.Ended
                        || session.isConnected3()
                ) {
                    DDLog.warning(LOG_TAG, "start failed: " + session.getState() + "-" + session.isConnected3());
                    // Returning here registers no state listener, so onForwardEnded is called
                    // directly for this instance.
                    endListener.onForwardEnded(this);
                    return;
                }
            } else {
                session.setAudioMuted(true);
            }

            // This handler is the only place resources are released and endListener is told, apart
            // from the early return above.
            session.addStateListener(new IConfSession.StateChangeListener() {
                @Override
                public void onStateChanged(IConfSession.ConfState old, IConfSession.ConfState newState) {
                    if (newState == IConfSession.ConfState.Ended) {
                        // shutdown cancels the periodic pull, and the wait of up to 1000 ms lets
                        // an in-flight tick finish before the buffers and devices below are
                        // released.
                        if (audioExecutor != null) {
                            audioExecutor.shutdown();
                            try {
                                DDLog.warning(LOG_TAG, "await audio thread: " + audioExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS));
                            } catch (InterruptedException e) {
                                DDLog.warning(LOG_TAG, "await audio thread failed " + e.getMessage());
                            }
                        }
                        if (recordSink != null) {
                            recordSink.release();
                        }
                        if (externalAudioSource != null) {
                            confSession.getAudioDeviceCtl().releaseExternalAudioSource(externalAudioSource);
                        }

                        // Nulling framePublisher makes the attached video sink skip any frame that
                        // still arrives after the channel is closed.
                        if (framePublisher != null) {
                            framePublisher.close();
                            framePublisher = null;
                        }
                        if (audioPlayer != null) {
                            audioPlayer.stopPlayback();
                            audioPlayer = null;
                        }

                        // 更新会议信息
                        confSession.getHostMember().setPublishState(ConfMember.PublishState.CameraPublish);
                        confSession.getHostMember().setScreenSharing(false);
                        confSession.setVisibleMembers(22);

                        // The service clears its reference only if this instance is still the
                        // current forward.
                        endListener.onForwardEnded(ForwardSession.this);
                    }
                }
            });

            if (adapt) {
                if (session.getState() != IConfSession.ConfState.Running) {
                    AcceptConfRequest request = new AcceptConfRequest();
                    // The customized audio device is selected before accepting, and
                    // startAudioForward later pulls the remote audio from it.
                    session.getAudioDeviceCtl().selectCustomizedAudioDevice(true);
                    session.acceptConf(request, new ResultCallback6<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            DDLog.info(LOG_TAG, "accept p2p success");
                            // If the conference ended while the accept was in flight, nothing is
                            // published.
                            if (confSession.getState() == IConfSession.ConfState.Ended) {
                                return;
                            }
                            deliverWhenSessionReady(width, height, fps);
                        }

                        @Override
                        public void onFail(ApiError error) {
                            LogHelper.logWithTag(ApiError.Companion, error, "accept p2p failed ", LOG_TAG);
                            // The forward is released only if the terminated session then reports
                            // Ended; this callback does not notify endListener itself.
                            session.terminate();
                        }
                    });
                } else {
                    DDLog.info(LOG_TAG, "has running");
                    deliverWhenSessionReady(width, height, fps);
                }
            } else {
                AcceptConfRequest request = new AcceptConfRequest();
                session.getAudioDeviceCtl().selectCustomizedAudioDevice(true);
                session.acceptConf(request, new ResultCallback6<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        DDLog.info(LOG_TAG, "accept p2p success");
                        if (confSession.getState() == IConfSession.ConfState.Ended) {
                            return;
                        }

                        // The remote stream may already exist when accept returns; otherwise
                        // delivery waits for onRemoteStreamReady.
                        if (session.getRemoteStream() != null) {
                            deliverToConference(width, height, fps);
                        } else {
                            session.addStreamListener(new P2pSession.StreamListener() {
                                @Override
                                public void onLocalStreamReady(LocalStream localStream) {
                                }

                                @Override
                                public void onRemoteStreamReady(String userId, RemoteStream3 stream) {
                                    deliverToConference(width, height, fps);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        LogHelper.logWithTag(ApiError.Companion, error, "accept p2p failed ", LOG_TAG);
                        session.terminate();
                    }
                });
            }
        }

        /**
         * Publishes at once if the remote stream is present; otherwise it defers publishing to the
         * first remote-stream-ready event.
         */
        private void deliverWhenSessionReady(int width, int height, int fps) {
            if (session.getRemoteStream() != null) {
                deliverToConference(width, height, fps);
                return;
            }

            session.addStreamListener(new P2pSession.StreamListener() {
                @Override
                public void onLocalStreamReady(LocalStream localStream) {
                }

                @Override
                public void onRemoteStreamReady(String userId, RemoteStream3 stream) {
                    deliverToConference(width, height, fps);
                }
            });
        }

        /**
         * The stopped check drops a delivery that fires after stop or stopWithCode. Resolution
         * carries fps only when the ADAPT_P2P_FORWARD_RESOLUTION config key is set; otherwise it
         * has width and height alone.
         */
        private void deliverToConference(int width, int height, int fps) {
            if (stopped) {
                return;
            }
            DDLog.info(LOG_TAG, "deliverP2PMediaToConference");
            PublishChannelMeta publishChannelMeta = new PublishChannelMeta();
            publishChannelMeta.streamName = "screen-cast";
            if (confSession.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.ADAPT_P2P_FORWARD_RESOLUTION)) {
                publishChannelMeta.resolution = new VideoResolution(width, height, fps);
            } else {
                publishChannelMeta.resolution = new VideoResolution(width, height);
            }
            // 转发p2p流
            framePublisher = confSession.getMoziSession().getPublishController().createChannel(publishChannelMeta);
            // The host member state changes and frame attachment happen only after the channel
            // publishes successfully, so no frame is pushed into an unpublished channel.
            framePublisher.startPublishAsync(true, false, true, new ResultCallback6<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    DDLog.info(LOG_TAG, "publishP2PStreamToVideoConf success");
                    // 更新会议信息
                    confSession.getHostMember().setPublishState(ConfMember.PublishState.ScreenPublished);
                    confSession.getHostMember().setScreenSharing(true);
                    confSession.setVisibleMembers(22);
                    // Each remote video frame is pushed into the publish channel on the sink's own
                    // thread.
                    session.getRemoteStream().attach(new VideoSink() {
                        @Override
                        public void onFrame(VideoFrame videoFrame) {
                            try {
                                if (framePublisher != null) {
                                    framePublisher.pushFrame(videoFrame);
                                }
                            } catch (Throwable t) {
                                // frameCount starts at 0 and rises only here, so the first failure
                                // is logged, then every 5000th (counts 0, 5000, 10000…).
                                if (frameCount % 5000 == 0) {
                                    DDLog.info(LOG_TAG, "onFrame exception " + Log.getStackTraceString(t));
                                }
                                frameCount++;
                            }
                        }
                    });
                    // 转发p2p音频
                    startAudioForward();
                }

                @Override
                public void onFail(ApiError apiError) {
                    // On publish failure the error is only logged; the forward stays current until
                    // the p2p session ends.
                    LogHelper.logWithTag(ApiError.Companion, apiError, "publishP2PStreamToVideoConf failed ", LOG_TAG);
                }
            });
        }

        /**
         * Starts only after a successful publish. The sample rate comes from the conference's
         * AudioEnergyMonitor stats when present and positive, and otherwise falls back to 48000.
         */
        private void startAudioForward() {
            if (stopped) {
                return;
            }
            // 每10ms拉取一次p2p会话的音频并转发
            audioExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("p2p-audio-forward"));
            int sampleRate = 48000;
            if (confSession.getMoziSession() != null) {
                AudioEnergyMonitor energyMonitor = confSession.getMoziSession().getMonitorManager().getMonitor(AudioEnergyMonitor.class);
                if (energyMonitor != null && energyMonitor.getAudioStats() != null &&
                        energyMonitor.getAudioStats().audioConfig != null) {
                    sampleRate = energyMonitor.getAudioStats().audioConfig.sampleRate;
                }
            }
            // A missing or non-positive configured rate (e.g. 0) becomes 48000.
            if (sampleRate <= 0) {
                sampleRate = 48000;
            }
            final int finalSampleRate = sampleRate;
            // Device setup runs on the audio thread itself, so externalAudioSource and audioPlayer
            // are assigned there before the periodic task that uses them is scheduled.
            audioExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    externalAudioSource = confSession.getAudioDeviceCtl().createExternalAudioSource(finalSampleRate, 1);
                    final ICustomizedAudioDevice customizedAudioDevice = session.getAudioDeviceCtl().getCustomizedAudioDevice();
                    customizedAudioDevice.startRecord();
                    customizedAudioDevice.startPlayout();
                    audioPlayer = new AudioPlayer();
                    audioPlayer.startPlayback(finalSampleRate);

                    // The first tick comes 10 ms after setup, then one every 10 ms; each tick
                    // pulls exactly one 10 ms block.
                    audioExecutor.scheduleAtFixedRate(new Runnable() {
                        boolean logGot;
                        @Override
                        public void run() {
                            if (stopped) {
                                return;
                            }
                            // clear resets position and limit before the buffer is refilled, and
                            // the limit is then used as the byte count of the block.
                            externalAudioSource.getByteBuffer().clear();
                            // Frames per block are sampleRate*10/1000, with 2 bytes per sample and
                            // 1 channel; at 48000 Hz that is 480 samples, or 960 bytes.
                            customizedAudioDevice.requestPlayoutData10Ms(externalAudioSource.getByteBuffer(),
                                    finalSampleRate * 10 / 1000, 2, 1, finalSampleRate);
                            if (recordSink != null) {
                                recordSink.onAudioRecorded(externalAudioSource.getByteBuffer());
                            }

                            // The same block always goes to the conference's external source; the
                            // branch below only picks its second destination.
                            externalAudioSource.onDataIsRecorded(externalAudioSource.getByteBuffer().limit());
                            // A route listener gets the block as mono 16-bit at finalSampleRate
                            // and replaces local playback; without one, the block is played
                            // through audioPlayer.
                            if (routeListener != null) {
                                routeListener.onAudioData(externalAudioSource.getByteBuffer(), finalSampleRate, 1, 2);
                            } else {
                                audioPlayer.writeAudio(externalAudioSource.getByteBuffer(), externalAudioSource.getByteBuffer().limit());
                            }
                            // logGot belongs to this task instance, so the first-audio line is
                            // logged once per forward.
                            if (!logGot) {
                                logGot = true;
                                DDLog.info(LOG_TAG, "get first audio from p2p session, sample rate " + finalSampleRate);
                            }
                        }
                    }, 10, 10, TimeUnit.MILLISECONDS);
                }
            });
        }

        /**
         * stopped is set before terminate, so pending accept, publish and audio callbacks return
         * early; cleanup still waits for the Ended state.
         */
        public void stop() {
            stopped = true;
            session.terminate();
        }

        /**
         * Hangs up with the code through setMaxVideoStreams; cleanup happens in the Ended handler.
         */
        public void stopWithCode(int code) {
            // Like stop, this sets the stopped flag first so that late callbacks are ignored.
            stopped = true;
            session.setMaxVideoStreams(code);
        }
    }

    /**
     * The current forward, or null; isForwarding reports whether it is set.
     */
    private ForwardSession forward;

    @Override
    public void setRouteListener(RouteListener routeListener) {
        this.routeListener = routeListener;
    }

    @Override
    public void stopForwardWithCode(int code) {
        DDLog.info(LOG_TAG, "stop forward code: " + code);
        if (forward != null) {
            forward.stopWithCode(code);
            forward = null;
        }
    }

    @Override
    public void onStop2() {
        if (forward != null) {
            forward.stopWithCode(10004);
        }
    }

    @Override
    public boolean isForwarding() {
        return forward != null;
    }

    @Override
    public void startForward(P2pSession p2pSession, int width, int height, int fps) {
        DDLog.info(LOG_TAG, "start forward p2p media");
        if (forward != null) {
            forward.stop();
        }
        forward = new ForwardSession();
        forward.start(session, p2pSession, width, height, fps, new ForwardSession.ForwardEndListener() {
            @Override
            public void onForwardEnded(ForwardSession session) {
                // The identity check keeps an old session's late Ended from clearing a forward
                // started after it.
                if (forward == session) {
                    forward = null;
                }
            }
        }, routeListener);
    }

    @Override
    public void stopForward() {
        DDLog.info(LOG_TAG, "stop forward");
        if (forward != null) {
            forward.stop();
            forward = null;
        }
    }
}
