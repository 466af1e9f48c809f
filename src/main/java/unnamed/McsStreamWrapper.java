/*
 * Wraps an IStream as a RenderSource. Identity, media presence, mirroring and the audio and video
 * switches go to the stream, while the flag, render config and render tracker stay in this object.
 * The video switch is also recorded locally, because isMuted reports that recorded value inverted
 * rather than asking the stream. The id and video-type getters, hasAudio, hasVideo and both enable
 * setters check for a null stream, while isMirror, setMirror, attach and detach call it directly.
 * attach and detach log the renderer and then hand it to the stream.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.tracker.McsRenderTracker;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import org.webrtc.mozi.VideoSink;

import owt.base.LocalStream;
import owt.base.Stream;
import owt.base.api.IStream;

public class McsStreamWrapper implements RenderSource {
    public static final String TAG = "McsStream";

    @NonNull
    public IStream stream;
    public boolean flag=false;
    public RenderConfig renderConfig;
    /**
     * Each wrapper gets its own tracker.
     */
    public McsRenderTracker renderTracker=new McsRenderTracker();

    public McsStreamWrapper(@NonNull IStream stream) {
        this.stream = stream;
    }


    @Override
    public void setFlag(boolean f) {this.flag = f;  }

    @Override
    public boolean isLocalStream() {
        // True only when the wrapped object is a LocalStream.
        return stream instanceof LocalStream;
    }

    @Override
    public String getId() {
        // Returns an empty string, not null, when there is no stream.
        if(stream == null){
            return "";
        }
        return stream.id();
    }

    @Override
    public String getDesc() {
        // The description is just the id.
        return this.getId();
    }

    @Override
    public String getVideoType() {
        if(stream == null){
            return "";
        }
        Stream.StreamSourceInfo info = stream.getStreamSourceInfo();
        // Falls back to "" when source info or its video part is missing.
        if(info != null && info.videoSourceInfo != null){
            return info.videoSourceInfo.type;
        }
        return "";
    }

    @Override
    public boolean hasAudio() {
        return stream != null && stream.hasAudio();
    }

    @Override
    public boolean hasVideo() {
        return stream != null && stream.hasVideo();
    }

    @Override
    public boolean isMirror() {
        return stream.isMirror();
    }

    /** The video switch as setVideoEnabled last set it (on until then), as RemoteStream2 keeps it. */
    public boolean videoEnabled = true;

    @Override
    public boolean isMuted() {
        // Covers only video. setAudioEnabled records nothing, so audio state is not visible here.
        return !videoEnabled;
    }

    @Override
    public void setVideoEnabled(boolean open) {
        // Recorded even when the stream is null, so isMuted follows the last call regardless.
        this.videoEnabled = open;
        if (stream != null) {
            if (open) {
                stream.enableVideo();
            } else {
                stream.disableVideo();
            }
        }
    }

    @Override
    public void setAudioEnabled(boolean open) {
        if(stream != null){
            if(open){
                stream.enableAudio();
            }else{
                stream.disableAudio();
            }
        }
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public McsRenderTracker getRenderTracker() {
        return renderTracker;
    }

    @Override
    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    @Override
    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    @Override
    public void setMirror(boolean z) {
        stream.setMirror(z);
    }

    public void attach(boolean isToClearRenderer, VideoSink render,boolean raw) {
        // Logs only when a renderer is given, but stream.attach is called either way, including
        // with null. The log goes at error level.
        if(render != null){
            DDLog.error(TAG, StringUtil.concat(render.toString(), " attach to stream ", getDesc(), " , raw = ", String.valueOf(raw)));
        }
        stream.attach(isToClearRenderer, render,raw);
    }

    public void detach(VideoSink render) {
        // render must be non-null, because toString is called before detaching.
        DDLog.error(TAG, StringUtil.concat(render.toString(), " detach to stream ", getDesc()));
        stream.detach(render);
    }

    public IStream getStream(){
        return stream;
    }

}
