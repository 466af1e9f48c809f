/*
 * Drives one video view for a conference member through an McsRenderProxy, following the member's
 * stream holder, the member's state and the session state. Rendering is turned on only when the
 * render is activated, the node's video is visible and, for a remote member, the session is
 * Running. setActive adds or removes the listeners, and setMemberNode swaps the followed node;
 * both then call resubscribeCamera and refreshRender while active, as does every listener
 * callback. View settings go to the proxy's current render and are skipped while it has none. The
 * stream selector built in the constructor records each chosen stream in currentStream, which
 * feeds getStreamId and getPublisherId.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.render.McsRenderProxy;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class SmartConfRender implements RenderController, ConfMember.StateChangeListener, IConfSession.StateChangeListener, MemberStreamHolder.StreamChangeListener {
    public static final String TAG = "SmartConfRender";
    // Member state changes that require the render to be refreshed.
    public static final List<ConfMember.StateType> RELEVANT_STATES = Arrays.asList(new ConfMember.StateType[]{ConfMember.StateType.Camera,
            ConfMember.StateType.Publish, ConfMember.StateType.Attend, ConfMember.StateType.Video});
    /**
     * In this class only setActive writes this field; it gates listener registration,
     * resubscription and rendering.
     */
    public boolean activated;
    /**
     * Last stream picked by SmartConfRenderStreamSelector; it stays null until the proxy first
     * selects a stream.
     */
    public MediaStream2 currentStream;
    /**
     * The node whose member and stream are shown. It may be null, and its member may also be null,
     * so callers check both before registering listeners.
     */
    public MemberStreamHolder memberNode;
    public McsRenderProxy renderProxy;
    public IConfSession session;
    /**
     * Quality sent with the stream source on every refresh; it is stored together with memberNode.
     */
    public VideoQuality quality;
    public ConfStream stream;
    public String streamKey;
    public ValueFunction2<ConfStream, SubscribeOption> subscription;

    /**
     * initClient reads the conference's mozi session, so conf must be non-null, and the proxy gets
     * the selector before anything renders.
     */
    public SmartConfRender(@NonNull Context context, IConfSession conf, boolean clientFlag) {
        this.renderProxy = new McsRenderProxy();
        this.renderProxy.initClient(context, conf.getMoziSession(), clientFlag);
        this.renderProxy.setStreamSelector(createStreamSelector());
        this.session = conf;
    }

    /**
     * Writes at info level and appends the proxy and this instance's toString, so log lines from
     * several renders can be told apart.
     */
    public final void logDebug(String str) {
        DDLog.info(TAG, "[SmartConfRender] " + str + ", renderProxy=" + this.renderProxy + ", this=" + this);
    }

    /**
     * Enables the proxy only when the render is activated, a node is set and its video is visible;
     * otherwise it disables the proxy. For a remote member (non-null and not self) in a session
     * that is not Running, it returns early and leaves the proxy's enabled state as it was. A null
     * member passes that check and is rendered.
     */
    public final void refreshRender() {
        if (this.activated && this.memberNode != null && this.memberNode.isVideoVisible()) {
            if (this.memberNode.getMember() != null && !this.memberNode.getMember().isSelf() && IConfSession.ConfState.Running != this.session.getState()) {
                return;
            }
            // The stream source and quality are pushed again on every refresh, before enabling, so
            // a new node or quality takes effect at once.
            this.renderProxy.setStreamWithQuality(this.memberNode.getStreamSource(), this.quality);
            this.renderProxy.setEnabled(true);
            return;
        }
        this.renderProxy.setEnabled(false);
    }

    public final StreamSelector createStreamSelector() {
        return new SmartConfRenderStreamSelector(this);
    }

    @Override
    public void onStreamChanged() {
        refreshRender();
    }

    /**
     * Camera, Attend and SessionId changes run resubscribeCamera, and Camera, Publish, Attend and
     * Video changes refresh the render. For example, a SessionId change only resubscribes and is
     * then logged as ignored, while a Publish change only refreshes. A null event is only logged.
     */
    @Override
    public void onStateChanged(ConfMember.StateChangeEvent stateChangeEvent) {
        if (this.memberNode != null) {
            if (stateChangeEvent != null && (stateChangeEvent.getType() == ConfMember.StateType.Camera || stateChangeEvent.getType() == ConfMember.StateType.Attend || stateChangeEvent.getType() == ConfMember.StateType.SessionId)) {
                resubscribeCamera();
            }
            if (stateChangeEvent != null && isRelevantState(stateChangeEvent)) {
                refreshRender();
                return;
            }
            logDebug(StringUtil.concat("got state change but not care it, event=", String.valueOf(stateChangeEvent != null ? stateChangeEvent.getType() : null),
                    ", member=", this.memberNode.getMember().getUid()));
        }
    }

    /**
     * Acts only on a transition into Running, the state that both resubscribeCamera and a remote
     * refreshRender wait for.
     */
    @Override
    public void onStateChanged(IConfSession.ConfState confState, IConfSession.ConfState confState2) {
        if (confState2 == IConfSession.ConfState.Running) {
            resubscribeCamera();
            refreshRender();
        }
    }

    /**
     * Applies only to an active render of a remote member. It sets the session name to the
     * member's session id once the session is Running, this client is in the conference, the
     * member's camera is open and the member is Active. Otherwise it does nothing, and the
     * callbacks retry on later Camera, Attend, SessionId or Running changes.
     */
    public final void resubscribeCamera() {
        if (!this.activated || this.memberNode == null || this.memberNode.getMember() == null || this.memberNode.getMember().isSelf()) {
            return;
        }
        if (this.session.getState() == IConfSession.ConfState.Running && this.session.isInConference() && this.memberNode.getMember().isCameraOpen() && this.memberNode.getMember().getAttendState() == ConfMember.AttendState.Active) {
            this.session.setSessionName(this.memberNode.getMember().getSessionId());
        }
    }

    @Override
    public void bindStream(ConfStream confStream) {
    }

    /** Kept for the render's frame callbacks; the proxy's renders take no frame listener. */
    public FrameListener frameListener;

    @Override
    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    /**
     * Only deactivates the render: listeners are removed and the proxy is disabled, but the proxy
     * and memberNode are not cleared here.
     */
    @Override
    public void release() {
        setActive(false);
    }

    /**
     * This setter and the ones like it act on the proxy's current render and do nothing while
     * getRender returns null. The value is not kept here for a render that appears later.
     */
    @Override
    public void setRenderListener(IConfRender.RenderListener renderListener) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setRenderEventListener(renderListener);
        }
    }

    @Override
    public ConfMember getMember() {
        if (this.memberNode == null) {
            return null;
        }
        return this.memberNode.getMember();
    }

    @Override
    public void setMirror(boolean mirror) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setMirror(mirror);
        }
    }

    @Override
    public void setRenderBackground(Drawable drawable) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setRenderBackground(drawable);
        }
    }

    @Override
    public void setRenderPolicy(RtcRender.RenderPolicy renderPolicy) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setRenderPolicy(renderPolicy);
        }
    }

    /**
     * Only an McsRenderImpl render that already has a stream receives the config; any other render
     * leaves it unapplied.
     */
    public void setRenderConfig(RenderConfig config) {
        // The config goes to the stream the render shows (McsRenderImpl counts its frames there).
        if (this.renderProxy.getRender() instanceof com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl
                && ((com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl) this.renderProxy.getRender()).getStream() != null) {
            ((com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl) this.renderProxy.getRender()).getStream().setRenderConfig(config);
        }
    }

    @Override
    public RenderState getRenderState() {
        if (this.renderProxy.getRender() == null) {
            return null;
        }
        return this.renderProxy.getRender().getRenderState();
    }

    /**
     * Returns at once when the state is unchanged, so repeated calls never register listeners
     * twice. Activation resubscribes, listens to the session only if it is not yet Running,
     * listens to the member and the node, and then refreshes. Deactivation removes all three
     * listeners and disables the proxy.
     */
    @Override
    public void setActive(boolean renderActivated) {
        if (this.activated == renderActivated) {
            return;
        }
        StringBuilder builder = TextBuilders.concatWithFlag("setRenderActivated: ", renderActivated, ", member: ");
        builder.append(this.memberNode != null ? this.memberNode.getMember().getUid() : "null");
        logDebug(builder.toString());
        this.activated = renderActivated;
        if (this.activated) {
            resubscribeCamera();
            // An already Running session gets no listener, because the session callback reacts
            // only to entering Running.
            if (this.session.getState() != IConfSession.ConfState.Running) {
                this.session.addStateListener(this);
            }
            if (this.memberNode != null && this.memberNode.getMember() != null) {
                this.memberNode.getMember().addStateChangeListener(this);
                this.memberNode.addSessionListener(this);
            }
            refreshRender();
            return;
        }
        // Removal is unconditional, because activation may or may not have added the session
        // listener.
        this.session.removeStateListener(this);
        if (this.memberNode != null && this.memberNode.getMember() != null) {
            this.memberNode.getMember().removeStateChangeListener(this);
            this.memberNode.removeSessionListener(this);
        }
        this.renderProxy.setEnabled(false);
    }

    @Override
    public String getPublisherId() {
        if (this.currentStream == null) {
            return null;
        }
        return this.currentStream.getPublisherId();
    }

    @Override
    public void subscribe(ConfMember confMember, SubscribeOption subscribeOption) {
        // Wraps the single option in a ConstantFunction and then binds it the same way as
        // bindMemberWithOptions.
        bindMemberWithOptions(confMember, new ConstantFunction<>(subscribeOption));
    }

    @Override
    public boolean isRendering() {
        return this.renderProxy.getRender() != null && this.renderProxy.getRender().isReady();
    }

    /**
     * Maps by constant name, so each IConfRender.ScaleType used must have a same-named
     * RtcRender.ScaleType, or valueOf throws IllegalArgumentException. Null maps to null.
     */
    public final RtcRender.ScaleType toRtcScaleType(IConfRender.ScaleType scaleType) {
        if (scaleType == null) {
            return null;
        }
        return RtcRender.ScaleType.valueOf(scaleType.name());
    }

    public final boolean isRelevantState(ConfMember.StateChangeEvent stateChangeEvent) {
        return RELEVANT_STATES.contains(stateChangeEvent.getType());
    }

    /**
     * A VideoSubscribeOption copies its resolution (when set), scale mode and role into a fresh
     * VideoQuality. Any other function is asked once for an option. If present, the option's
     * videoQuality replaces the default, and its resolutionLevel then overwrites that object's
     * resolution in place. A null function gives a default VideoQuality.
     */
    public static VideoQuality toVideoQuality(ValueFunction2<ConfStream, SubscribeOption> valueFunction) {
        VideoQuality defaultVideoQuality = new VideoQuality();
        if (valueFunction instanceof VideoSubscribeOption) {
            VideoSubscribeOption videoSubscribeOption = (VideoSubscribeOption) valueFunction;
            if (videoSubscribeOption.getResolution() != null) {
                defaultVideoQuality.setResolution(videoSubscribeOption.getResolution());
            }
            defaultVideoQuality.scaleMode = videoSubscribeOption.getScaleMode();
            defaultVideoQuality.role = videoSubscribeOption.getRole();
            return defaultVideoQuality;
        }
        if (valueFunction != null) {
            // The null argument asks for the option without naming a stream.
            SubscribeOption option = valueFunction.apply(null);
            if (option != null && option.videoQuality != null) {
                defaultVideoQuality = option.videoQuality;
            }
            if (option != null && option.resolutionLevel != null) {
                defaultVideoQuality.resolution = option.resolutionLevel;
            }
        }
        return defaultVideoQuality;
    }

    @Override
    public View getView() {
        if (this.renderProxy.getRender() == null) {
            return null;
        }
        return this.renderProxy.getRender().getView();
    }

    /**
     * Passes the same pair for both cases, so the fallback types equal the primary ones.
     */
    @Override
    public void setScaleTypes(final IConfRender.ScaleType scaleType, final IConfRender.ScaleType scaleType2) {
        setScaleTypesPerRole(scaleType, scaleType2, scaleType, scaleType2);
    }

    @Override
    public String getStreamId() {
        if (this.currentStream == null) {
            return null;
        }
        return this.currentStream.getStreamId();
    }

    /**
     * The resolver returns the first type (local) or the second (remote) when a stream exists and
     * active is true, and the third or fourth otherwise. For example, a remote call with a null
     * stream gets scaleType4.
     */
    @Override
    public void setScaleTypesPerRole(final IConfRender.ScaleType scaleType, final IConfRender.ScaleType scaleType2, final IConfRender.ScaleType scaleType3, final IConfRender.ScaleType scaleType4) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setScaleTypeResolver(new RtcRender.ScaleTypeResolver() {
                @Override
                public RtcRender.ScaleType getLocalScaleType(MediaStream2 mediaStream, boolean active) {
                    if (mediaStream != null && active) {
                        return SmartConfRender.this.toRtcScaleType(scaleType);
                    }
                    return SmartConfRender.this.toRtcScaleType(scaleType3);
                }

                @Override
                public RtcRender.ScaleType getRemoteScaleType(MediaStream2 mediaStream, boolean active) {
                    if (mediaStream != null && active) {
                        return SmartConfRender.this.toRtcScaleType(scaleType2);
                    }
                    return SmartConfRender.this.toRtcScaleType(scaleType4);
                }
            });
        }
    }

    @Override
    public boolean isMirror() {
        return this.renderProxy.getRender() != null && this.renderProxy.getRender().isMirror();
    }

    /**
     * Reduces the option function to a single VideoQuality once, at bind time, so later changes in
     * what the function would return are not seen.
     */
    @Override
    public void bindMemberNode(MemberStreamHolder memberStreamHolder, ValueFunction2<ConfStream, SubscribeOption> valueFunction) {
        setMemberNode(memberStreamHolder, toVideoQuality(valueFunction));
    }

    @Override
    public void setMemberNode(MemberStreamHolder memberStreamHolder, VideoQuality videoQuality) {
        logDebug("setMemberNode: " + (memberStreamHolder == null || memberStreamHolder.getMember() == null ? "null" : memberStreamHolder.getMember().getUid()));
        // Listeners are always removed from the old node, but added to the new one only while
        // activated. When inactive, setActive(true) adds them later.
        if (this.memberNode != null && this.memberNode.getMember() != null) {
            this.memberNode.getMember().removeStateChangeListener(this);
            this.memberNode.removeSessionListener(this);
        }
        // The node and quality are stored even while inactive, so a later setActive(true)
        // refreshes with them.
        this.memberNode = memberStreamHolder;
        this.quality = videoQuality;
        if (!this.activated) {
            return;
        }
        if (memberStreamHolder != null && memberStreamHolder.getMember() != null) {
            this.memberNode.getMember().addStateChangeListener(this);
            this.memberNode.addSessionListener(this);
        }
        resubscribeCamera();
        refreshRender();
    }

    /**
     * A provider that is already a MeasuringScaleTypeResolver is installed as is. Any other
     * provider is adapted and queried by this render's current stream id, which is null before the
     * selector has picked a stream. A null provider leaves the existing resolver in place.
     */
    @Override
    public void setScaleTypeProvider(final IConfRender.ScaleTypeProvider scaleTypeProvider) {
        if (this.renderProxy.getRender() != null && scaleTypeProvider != null) {
            if (scaleTypeProvider instanceof RtcRender.MeasuringScaleTypeResolver) {
                this.renderProxy.getRender().setScaleTypeResolver((RtcRender.MeasuringScaleTypeResolver) scaleTypeProvider);
            } else {
                this.renderProxy.getRender().setScaleTypeResolver(new RtcRender.ScaleTypeResolver() {
                    @Override
                    public RtcRender.ScaleType getLocalScaleType(MediaStream2 mediaStream, boolean active) {
                        return SmartConfRender.this.toRtcScaleType(scaleTypeProvider.getLocalScaleType(SmartConfRender.this.getStreamId(), active));
                    }

                    @Override
                    public RtcRender.ScaleType getRemoteScaleType(MediaStream2 mediaStream, boolean active) {
                        return SmartConfRender.this.toRtcScaleType(scaleTypeProvider.getRemoteScaleType(SmartConfRender.this.getStreamId(), active));
                    }
                });
            }
        }
    }

    @Override
    public void setReuseEnabled(boolean reuseEnabled) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setReuseEnabled(reuseEnabled);
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().setZOrderMediaOverlay(overlay);
        }
    }

    /**
     * The hex of hashCode distinguishes instances in the lines that logDebug writes.
     */
    @Override
    public String toString() {
        return "SmartConfRender@" + Integer.toHexString(hashCode());
    }

    /**
     * Looks up the member's compatible node in the session's MemberNodeManager and binds it with
     * the given options.
     */
    @Override
    public void bindMemberWithOptions(ConfMember confMember, ValueFunction2<ConfStream, SubscribeOption> valueFunction) {
        bindMemberNode(MemberNodeManager.getInstance(this.session).getCompatNode(confMember), valueFunction);
    }

    /**
     * Only initializes the current render; whether anything is shown still depends on
     * refreshRender enabling the proxy.
     */
    @Override
    public void startRender() {
        if (this.renderProxy.getRender() != null) {
            this.renderProxy.getRender().init();
        }
    }
}
