/*
 * A voice player view that fetches its audio through an injected VoiceFileDownloader when no
 * playable URL is present. The playVoice overloads all end in playVoiceWithOptions, which binds
 * the audio through BaseVoicePlayerView.bindAudio and stores the SpaceDo. The onPlayNoUrl hook
 * starts a download for that space. On success, downloadListener sets the local path as the audio
 * URL and calls playOrPause; failures and empty paths are traced under the "crypto" tag. Both
 * hooks do nothing until a downloader has been set and a space has been bound.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;
import java.util.Map;

import android.annotation.Nullable;

public class EncryptVoicePlayerView extends BaseVoicePlayerView {
    /**
     * Null until setVoiceFileDownloader is called; while it is null, onEmptyUrl and onPlayNoUrl
     * skip their work.
     */
    public VoiceFileDownloader voiceFileDownloader;
    public SpaceDo space;
    public static final String TRACE_TAG = "crypto";

    public EncryptVoicePlayerView(Context context) {
        super(context);
    }

    public EncryptVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EncryptVoicePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onEmptyUrl() {
        // Cancels using the space from the most recent playVoiceWithOptions call.
        if (voiceFileDownloader != null && space != null) {
            voiceFileDownloader.cancelDownload(space);
        }
    }

    @Override
    public void onPlayNoUrl() {
        if (voiceFileDownloader != null && space != null) {
            // Passes whatever downloadListener holds at call time, so a wrapper installed by
            // setVoiceFileDownloader is picked up here.
            voiceFileDownloader.download(space, downloadListener);
        }
    }
    
    public ApiEventListener<String> downloadListener = new ApiEventListener<String>() {
        @Override
        public void onSuccess(String downloadFilePath) {
            // A null or empty path only leaves a trace; the URL stays as it was and playback is
            // not toggled.
            if (!TextUtils.isEmpty(downloadFilePath)) {
                setAudioUrl(downloadFilePath);
                // Runs after setAudioUrl, so playOrPause works with the downloaded file's path.
                playOrPause();
            } else {
                TraceUtils.trace(TRACE_TAG, null, "encrypt voice download file is null");
            }
        }

        @Override
        public void onException(String errorCode, String errorMsg) {
            // Builds the trace message as "encrypt voice download file failed <code>:<msg>".
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("encrypt voice download file failed ");
            sb.append(errorCode);
            sb.append(":");
            sb.append(errorMsg);
            TraceUtils.trace(TRACE_TAG, null, sb.toString());
        }

        @Override
        public void onProgress(Object progress, int progressValue) {

        }
    };

    @Override
    public void onViewReady() {
        seekBar.setContentDescription("EncryptVoicePlayerView");
    }

    /**
     * The shorter overloads pass null for the header, query and extras maps and false for
     * quoteStyle.
     */
    public void playVoice(Object id, final String url, SpaceDo space, final List<Integer> duration, final long dentry) {
        playVoiceWithParams(id, url, space, duration, dentry, null, null);
    }

    public void playVoiceWithParams(Object id, final String url, SpaceDo space, final List<Integer> duration,
                                    final long dentry, Map<String, String> headParams, Map<String, String> queryParams) {
        playVoiceWithExtras(id, url, space, duration, dentry, headParams, queryParams, null);
    }

    public void playVoiceWithExtras(Object id, String url, SpaceDo space, List<Integer> duration, long dentry,
                                    Map<String, String> headParams, Map<String, String> queryParams,
                                    @Nullable Map<String, String> extras) {
        playVoiceWithOptions(id, url, space, duration, dentry, headParams, queryParams, extras, false);
    }

    public void playVoiceWithOptions(Object id, final String url, SpaceDo space, final List<Integer> duration,
                                     final long dentry, Map<String, String> headParams, Map<String, String> queryParams,
                                     @Nullable Map<String, String> extras, boolean quoteStyle) {
        super.bindAudio(id, url, duration, dentry, headParams, queryParams, extras, quoteStyle);
        // Stored only after bindAudio returns, so any hook the base class runs during bindAudio
        // still sees the previously bound space.
        this.space = space;
    }

    public void setVoiceFileDownloader(VoiceFileDownloader downloader) {
        this.voiceFileDownloader = downloader;
        // The listener is replaced only when the context is an Activity. Each call passes the
        // current, possibly already replaced, listener to DoraemonTools.newCallback again.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            downloadListener = DoraemonTools.newCallback(downloadListener, ApiEventListener.class, activity);
        }
    }

    /**
     * The downloader must report its result through the given callback. cancelDownload is called
     * with the same SpaceDo that was passed to download.
     */
    public interface VoiceFileDownloader {
        /**
         * 传入space,下载回调会回传到callback中
         */
        void download(SpaceDo space, ApiEventListener<String> callback);

        void cancelDownload(SpaceDo space);
    }
}
