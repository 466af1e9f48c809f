/*
 * Drives an McsRenderImpl from a member's stream holder. Most RenderController methods forward
 * straight to render. setMemberNode, setActive and release decide which stream source and member
 * this object listens to. Stream added and removed events, camera state changes, and every bind or
 * activation change all end in refreshRender, which pushes the member's active track and then
 * resumes or pauses rendering. Three binding methods throw a RuntimeException, so members are
 * bound only through setMemberNode or bindMemberNode.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.conf.ConfRenderHelper;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.session.p2p.SimpleStreamLoader;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Description: P2PMemberRender.
 */
public class P2PMemberRender implements RenderController, StreamProvider.StreamListener, ConfMember.StateChangeListener {

    public static final String TAG = "P2PMemberRender";

    /**
     * Starts false, so a setMemberNode call made before setActive(true) binds the member without
     * attaching listeners.
     */
    public boolean activated;
    public MemberStreamHolder member;
    public Context context;
    public IConfSession session;
    public VideoRenderContext renderCallback;
    public McsRenderImpl render;

    public P2PMemberRender(@NonNull Context context, @NonNull IConfSession session, VideoRenderContext renderCallback) {
        this.context = context;
        this.session = session;
        this.renderCallback = renderCallback;
        // The render is created once, with default RenderOptions, a new SimpleStreamLoader, the
        // TextureView policy and the same callback kept in renderCallback. setRenderPolicy later
        // forwards a different policy to it.
        render = new McsRenderImpl(context, new McsRenderImpl.RenderOptions(), renderCallback, new SimpleStreamLoader(), RtcRender.RenderPolicy.TextureView);
    }

    /**
     * Sends every trace line through DDLog.error, tagged with TAG and ending with this object's
     * toString, so lines from several renders can be told apart.
     */
    private void logInfo(String text) {
        DDLog.error(TAG, "[P2PMemberRender] " + text + ", this=" + this);
    }

    @Override
    public void startRender() {
        render.startRender();
    }

    @Override
    public void setRenderPolicy(RtcRender.RenderPolicy policy) {
        render.setRenderPolicy(policy);
    }

    @Override
    public void setFrameListener(FrameListener listener) {
        render.setFrameListener(listener);
    }

    @Override
    public RenderState getRenderState() {
        return render.getRenderState();
    }

    @Override
    public boolean isRendering() {
        return render.isRendering();
    }

    /**
     * The flag is set first and refreshRender runs last, so the refresh sees the new state.
     * Listeners on member.getStreamSource() and member.getMember() are attached only while active and detached on
     * deactivation; with no member bound, only the refresh happens.
     */
    @Override
    public void setActive(boolean active) {
        this.activated = active;
        logInfo("setActivated: " + active + ", member: " + getMemberUid(member));
        if (member != null) {
            if (active) {
                if (member.getStreamSource() != null) {
                    member.getStreamSource().addListener(this);
                }
            } else {
                if (member.getStreamSource() != null) {
                    member.getStreamSource().removeListener(this);
                }
            }

            if (member.getMember() != null) {
                if (active) {
                    member.getMember().addStateChangeListener(this);
                } else {
                    member.getMember().removeStateChangeListener(this);
                }
            }
        }
        refreshRender();
    }

    @Override
    public String getStreamId() {
        return render.getStreamId();
    }

    @Override
    public View getView() {
        return render.getView();
    }

    @Override
    public void setScaleTypes(IConfRender.ScaleType friendScale, IConfRender.ScaleType selfScale) {
        setScaleTypesPerRole(friendScale, selfScale, friendScale, selfScale);
    }

    /**
     * Like setScaleTypeProvider, this passes render a resolver through setScaleTypeResolver, so
     * the last of these calls decides which resolver render was given.
     */
    @Override
    public void setScaleTypesPerRole(IConfRender.ScaleType publishFriendScale, IConfRender.ScaleType viewFriendScale, IConfRender.ScaleType publishSelfScale, IConfRender.ScaleType viewSelfScale) {
        render.setScaleTypeResolver(ConfRenderHelper.createScalePolicy(publishFriendScale, viewFriendScale, publishSelfScale, viewSelfScale));
    }

    @Override
    public boolean isMirror() {
        return render.isMirror();
    }

    /**
     * Returns null while render has no stream, otherwise that stream's publisher id.
     */
    @Override
    public String getPublisherId() {
        MediaStream2 mediaStream = render.getStream();
        if (mediaStream == null) {
            return null;
        }
        return mediaStream.getPublisherId();
    }

    /**
     * varBlock is not read; the holder is bound as in setMemberNode, with a null default quality.
     */
    @Override
    public void bindMemberNode(MemberStreamHolder memberStream, ValueFunction2<ConfStream, SubscribeOption> varBlock) {
        setMemberNode(memberStream, null);
    }

    /**
     * The stream argument is not read; each addition or removal re-runs refreshRender against the
     * bound member.
     */
    @Override
    public void onStreamAdded(MediaStream2 streamSource) {
        refreshRender();
    }

    /**
     * Old listeners are detached before the field changes, so the previous stream source and
     * member stop calling back into this object. New listeners are attached only while active,
     * matching setActive, and the refresh then shows the new member's track.
     */
    @Override
    public void setMemberNode(MemberStreamHolder memberNode, VideoQuality defaultQuality) {
        logInfo("setMemberNode: " + getMemberUid(memberNode));
        if (this.member != null) {
            if (this.member.getStreamSource() != null) {
                this.member.getStreamSource().removeListener(this);
            }

            if (this.member.getMember() != null) {
                this.member.getMember().removeStateChangeListener(this);
            }
        }

        this.member = memberNode;

        if (activated) {
            if (memberNode.getStreamSource() != null) {
                this.member.getStreamSource().addListener(this);
            }
            if (activated && this.member.getMember() != null) {
                this.member.getMember().addStateChangeListener(this);
            }
        }
        refreshRender();
    }

    @Override
    public void onStreamRemoved(MediaStream2 streamSource) {
        refreshRender();
    }

    @Override
    public void setRenderListener(IConfRender.RenderListener listener) {
        render.setRenderEventListener(listener);
    }

    /**
     * Like bindMemberWithOptions and bindStream, this always throws; members are bound through
     * setMemberNode instead.
     */
    @Override
    public void subscribe(ConfMember member, SubscribeOption options) {
        throw new RuntimeException("no supported");
    }

    @Override
    public void setScaleTypeProvider(IConfRender.ScaleTypeProvider provider) {
        render.setScaleTypeResolver(ConfRenderHelper.fromScaleProvider(provider));
    }

    /**
     * Only Camera state changes trigger refreshRender; other event types leave rendering as it is.
     */
    @Override
    public void onStateChanged(ConfMember.StateChangeEvent event) {
        if (event.getType() == ConfMember.StateType.Camera) {
            refreshRender();
        }
    }

    @Override
    public void bindMemberWithOptions(ConfMember member, ValueFunction2<ConfStream, SubscribeOption> varBlock) {
        throw new RuntimeException("no supported");
    }

    /**
     * Only deactivates: setActive(false) detaches the listeners, and its refreshRender pauses the
     * render because activated is now false.
     */
    @Override
    public void release() {
        setActive(false);
    }

    /**
     * Null when no holder is bound; otherwise the holder's member, which can itself be null.
     */
    @Override
    public ConfMember getMember() {
        if (member == null) {
            return null;
        }
        return member.getMember();
    }

    @Override
    public void setMirror(boolean mirror) {
        render.setMirror(mirror);
    }

    @Override
    public void setRenderBackground(Drawable background) {
        render.setRenderBackground(background);
    }

    @Override
    public void setReuseEnabled(boolean reuse) {
        render.setReuseEnabled(reuse);
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
        render.setZOrderMediaOverlay(overlay);
    }

    @Override
    public void bindStream(ConfStream stream) {
        throw new RuntimeException("not supported");
    }

    /**
     * Appears in every log line and shows hashCode in hexadecimal, so a hashCode of 255 prints as
     * "P2PMemberRender@ff".
     */
    @Override
    public String toString() {
        return "P2PMemberRender@" + Integer.toHexString(hashCode());
    }

    /**
     * Tolerates null for log lines: a missing holder or member gives null instead of throwing.
     */
    public final String getMemberUid(MemberStreamHolder member) {
        if (member != null && member.getMember() != null) {
            return member.getMember().getUid();
        }
        return null;
    }

    /**
     * Uses the same hashCode as toString but in decimal, so 255 gives "255" here and "ff" there.
     */
    public final String getHashId() {
        return String.valueOf(hashCode());
    }

    /**
     * member.getActiveTrack() is pushed on every refresh, even while inactive. The resumeRender()
     * branch needs activated, a bound member and member.isVideoVisible() true; every other case, including no member,
     * goes to pauseRender().
     */
    public final void refreshRender() {
        if (member != null) {
            render.renderStream(member.getActiveTrack(), null);
        }
        // Example: an active render with a bound member whose isVideoVisible() is false pauses. A
        // later Camera state change re-runs this check and can resume it.
        if (activated && member != null && member.isVideoVisible()) {
            render.resumeRender();
        } else {
            render.pauseRender();
        }
    }
}
