/*
 * Wraps an AudioMagicianImpl so that callers name a playback by the URL they passed in, while the
 * impl may be given a different "actual" URL that carries a media-type mark. seekTo chooses the
 * actual URL and a starting media type from whether the URL is a local file, whether it is a type
 * that cannot switch format, and whether Opus playback is available. It wraps the caller's
 * listener in MyOnPlayListener. That listener passes on only the callbacks for the current actual
 * URL, rewritten to the caller's URL. On error type 4 it switches the format mark and replays 10
 * ms later through the shared Handler. Recording calls and some play states clear the URL pair and
 * any pending replay; most other methods delegate directly.
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.SampleConverter;
import com.alibaba.doraemon.audio.opus.OpusTool;
import com.alibaba.doraemon.cache.Cache;

import java.util.Map;

import android.annotation.Nullable;

public class AudioMagicianWrapper implements AudioMagicianEx {
	
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Underlying player and recorder. It is assigned once in the constructor, and nearly every
	 * method forwards to it.
	 */
	private AudioMagicianImpl audioMagicianImpl;
	/**
	 * URL as the caller gave it. pause, resume and stop are matched against it, and every
	 * forwarded callback reports this value instead of the impl's URL.
	 */
	private String mExposedUrl;
	/**
	 * URL actually handed to the impl. After a format fallback in onPlayErrorListener it differs
	 * from mExposedUrl. Callbacks are accepted only when they name this value.
	 */
	private String mActualUrl;
	
	/**
	 * Holds the delayed replay posted by onPlayErrorListener. Created with new Handler(), so it is
	 * bound to the Looper of the thread that builds the wrapper. It is emptied before every new
	 * seekTo and every recording call, so a stale replay cannot restart an old URL.
	 */
	private Handler mHandler;
	/**
	 * Position from the last seekTo (-1 when it came from play). The delayed replay reads it so
	 * the retried URL starts where the caller asked.
	 */
	private int mTargetPosition;

	public AudioMagicianWrapper(Context context){
		audioMagicianImpl = new AudioMagicianImpl(context);
		mHandler = new Handler();
	}
	
	/**
	 * After this, isSameUrl and canDeliverResult both return false. pause, resume and stop then do
	 * nothing, and late callbacks from the old playback are dropped until the next seekTo sets new
	 * URLs.
	 */
	private void resetUrlInfo(){
		mExposedUrl = null;
		mActualUrl = null;
		mTargetPosition = 0;
	}

	@Override
	public int getAudioSessionId() {
		if(audioMagicianImpl != null){
			return audioMagicianImpl.getAudioSessionId();
		}else {
			return 0;
		}
	}

	/**
	 * Reports -1 when there is no impl, whereas getDuration reports 0 and getAudioSessionId
	 * reports 0.
	 */
	@Override
	public long getCurrentDuration() {
		if(audioMagicianImpl == null){
			return -1L;
		}
		return audioMagicianImpl.getCurrentDuration();
	}

	@Override
	public long getCurrentPosition() {
		if(audioMagicianImpl == null){
			return -1L;
		}
		return audioMagicianImpl.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		if(audioMagicianImpl == null){
			return 0L;
		}
		return audioMagicianImpl.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return audioMagicianImpl.isPlaying();
	}

	@Override
	public boolean isRecording() {
		return audioMagicianImpl.isRecording();
	}

	/**
	 * Acts only on the URL that is currently playing. It passes the actual URL, which may carry a
	 * switched format mark, so the impl sees the same identifier it was started with.
	 */
	@Override
	public void pause(String url) {
		if(!isSameUrl(url)){
			return;
		}
		audioMagicianImpl.pause(mActualUrl);
	}

	@Override
	public void play(String url, OnPlayListener onPlayListener) {
		// play is seekTo with position -1; what -1 means is left to the impl.
		seekTo(url, -1, onPlayListener);
	}

	@Override
	public void resume(String url) {
		if(!isSameUrl(url)){
			return;
		}
		audioMagicianImpl.resume(mActualUrl);
	}

	@Override
	public void seekTo(String url, int position, OnPlayListener onPlayListener) {
		seekTo(url, position, onPlayListener, null, null);
	}

	@Override
	public void stop(String url) {
		if(!isSameUrl(url)){
			return;
		}
		audioMagicianImpl.stop(mActualUrl);
	}
	
	@Override
	public void play(String url, OnPlayListener onPlayListener,
			Map reqHeaders, Map getParams) {
		seekTo(url, -1, onPlayListener, reqHeaders, getParams);
	}

	@Override
	public void seekTo(String url, int position,
			OnPlayListener onPlayListener, Map reqHeaders, Map getParams) {
		seekTo(url, position, onPlayListener, reqHeaders, getParams, null);
	}

	@Override
	public boolean clearDiskCache() {
		return audioMagicianImpl.clearDiskCache();
	}

	@Override
	public void preDownloadAudio(String url, Map reqHeaders, Map getParams) {
		audioMagicianImpl.preDownloadAudio(url, reqHeaders, getParams);
		
	}

	@Override
	public void preDownloadAudio(String url) {
		preDownloadAudio(url, null, null);
		
	}

	@Override
	public AudioMagician setSampleConverter(SampleConverter sampleConverter) {
		return audioMagicianImpl.setSampleConverter(sampleConverter);
		
	}
	
	/**
	 * Matches the caller-facing URL. It is false whenever either stored URL is empty, for example
	 * after resetUrlInfo.
	 */
	private boolean isSameUrl(String url){
		if(TextUtils.isEmpty(url)
				|| TextUtils.isEmpty(mExposedUrl)
				|| TextUtils.isEmpty(mActualUrl)
				|| !url.equals(mExposedUrl)){
			return false;
		}
		return true;
	}
	
	/**
	 * Matches the actual URL, because the impl reports callbacks with the URL it was given. Once a
	 * fallback changes mActualUrl, any callback naming the previous actual URL is ignored.
	 */
	private boolean canDeliverResult(String url){
		// 必须有效
		if(TextUtils.isEmpty(mExposedUrl)
				|| TextUtils.isEmpty(mActualUrl)
				|| TextUtils.isEmpty(url)
				|| !url.equals(mActualUrl)){
			return false;
		}
		return true;
	}

	@Override
	public void setRecordFrameOffsets(boolean recordFrameOffsets) {
		audioMagicianImpl.setRecordFrameOffsets(recordFrameOffsets);
	}

	@Override
	public long[] getRecordedFrameOffsets() {
		return audioMagicianImpl.getRecordedFrameOffsets();
	}

	@Override
	public String recordCommon(OnRecordListener onRecordListener) {
		return recordCommon(onRecordListener, null);
	}

	@Override
	public String record(OnRecordListener onRecordListener) {
		return record(onRecordListener, null);
	}

	@Override
	public String recordCommon(OnRecordListener onRecordListener,
			@Nullable Map<String, String> params) {
		// Starting a recording cancels a pending replay and forgets the playback URLs, so play
		// callbacks that arrive later are discarded.
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		return audioMagicianImpl.recordCommon(onRecordListener, params);
	}

	@Override
	public String record(OnRecordListener onRecordListener,
			@Nullable Map<String, String> params) {
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		return audioMagicianImpl.record(onRecordListener, params);
	}

	@Override
	public void setOnRecordBufferListener(
			OnOpusBufferListener onRecordBufferListener) {
		audioMagicianImpl.setOnRecordBufferListener(onRecordBufferListener);
	}

	@Override
	public void resetEncoderFrameSize() {
		audioMagicianImpl.resetEncoderFrameSize();
	}

	@Override
	public void setEncoderFrameSize(int frame_size) {
		audioMagicianImpl.setEncoderFrameSize(frame_size);
	}

	@Override
	public void setSinglePacketPage(boolean singlePacketPage) {
		audioMagicianImpl.setSinglePacketPage(singlePacketPage);
	}

	@Override
	public void setHeaderPadding(boolean padding) {
		audioMagicianImpl.setHeaderPadding(padding);
	}

	@Override
	public void setForceFlush(boolean forceFlush) {
		audioMagicianImpl.setForceFlush(forceFlush);
	}

	@Override
	public int getOriginMaxAmplitude() {
		return audioMagicianImpl == null ? 0 : audioMagicianImpl.getOriginMaxAmplitude();
	}

	@Override
	public long getCurrentRecordDuration() {
		return audioMagicianImpl == null ? -1 : audioMagicianImpl.getCurrentRecordDuration();
	}

	@Override
	public AudioMagician setRecordParams(int rate, int channels) {
		return audioMagicianImpl.setRecordParams(rate, channels);
	}

	@Override
	public AudioMagician setAudioSource(int audioSource) {
		return audioMagicianImpl.setAudioSource(audioSource);
	}

	@Override
	public AudioMagician setRecordSampleCounts(int sampleCounts) {
		return audioMagicianImpl.setRecordSampleCounts(sampleCounts);
	}

	@Override
	public void stopRecord() {
		// Every recording control, including the removeCallbacks overloads, clears the same
		// playback state before delegating.
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		audioMagicianImpl.stopRecord();
	}

	@Override
	public void pauseRecord() {
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		audioMagicianImpl.pauseRecord();
	}

	@Override
	public void resumeRecord() {
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		audioMagicianImpl.resumeRecord();
	}

	@Override
	public void removeAudioCacheAsync(String url) {
		audioMagicianImpl.removeAudioCacheAsync(url);
	}

	@Override
	public void removeAudioCache(String url) {
		audioMagicianImpl.removeAudioCache(url);
	}

	@Override
	public long getDiskCacheSize() {
		return audioMagicianImpl.getDiskCacheSize();
	}

	@Override
	public void play(String url, OnPlayListener onPlayListener,
			Map reqHeaders, Map getParams, @Nullable Map<String, String> params2Path) {
		seekTo(url, -1, onPlayListener, reqHeaders, getParams, params2Path);
	}

	@Override
	public void seekTo(String url, int position, OnPlayListener onPlayListener,
			Map reqHeaders, Map getParams,
			@Nullable Map<String, String> extraParams) {
		// This runs before the empty check, so even a call with an empty URL cancels a pending
		// replay from the previous playback.
		mHandler.removeCallbacksAndMessages(null);
		if(TextUtils.isEmpty(url)){
			return;
		}
		// Stored before any branch so that the delayed replay in MyOnPlayListener reuses this
		// position.
		mTargetPosition = position;
		// Same URL: mActualUrl is kept, including any format mark set by an earlier fallback. The
		// listener's starting type is parsed from the caller's URL, not from mActualUrl.
		if(isSameUrl(url)){// 如果是重复url，继续播放，不需要去重新解析
			audioMagicianImpl.seekTo(mActualUrl, position, new MyOnPlayListener(onPlayListener, AudioMagicianHelper.parseCustomMediaType(url), reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
		}else {// 如果不一样，就需要另起炉灶
			mExposedUrl = url;
			// Local files and URLs that cannot switch format are played as given, with the
			// starting type parsed from the URL itself.
			if(AudioMagicianHelper.isLocalFile(url)){//本地文件，直接播放
				mActualUrl = url;
				audioMagicianImpl.seekTo(url, position, new MyOnPlayListener(onPlayListener, AudioMagicianHelper.parseCustomMediaType(url), reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
			}else if(AudioMagicianHelper.isUnSupportResetUrlFileType(url)){//无法有效切换的url，直接播放
				mActualUrl = url;
				audioMagicianImpl.seekTo(url, position, new MyOnPlayListener(onPlayListener, AudioMagicianHelper.parseCustomMediaType(url), reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
			}else{
				// In each branch below the actual URL equals the exposed one. The listener's
				// starting type is OPUS_OGG whenever OpusTool.canPlayWithOpus() is true and COMMON
				// otherwise, whether or not the audio cache already holds the URL.
				Cache cacheManager = (Cache) Doraemon.getArtifact("AUDIOCACHE");
				if(OpusTool.canPlayWithOpus() && cacheManager.has(mExposedUrl)){//如果可以播放Opus，并且已经有缓存了，就按Opus播放
					mActualUrl = mExposedUrl;
					audioMagicianImpl.seekTo(mActualUrl, position, new MyOnPlayListener(onPlayListener, CustomMediaType.OPUS_OGG, reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
				}else if(cacheManager.has(mExposedUrl)){//如果有缓存，就按普通格式播放
					mActualUrl = mExposedUrl;
					audioMagicianImpl.seekTo(mActualUrl, position, new MyOnPlayListener(onPlayListener, CustomMediaType.COMMON, reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
				}else{//如果啥都木有，能播放Opus，就直接播放Opus
					if(OpusTool.canPlayWithOpus()){
						mActualUrl = mExposedUrl;
						audioMagicianImpl.seekTo(mActualUrl, position, new MyOnPlayListener(onPlayListener, CustomMediaType.OPUS_OGG, reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
					}else{//如果啥都木有，并且播放不了Opus，就直接播放普通格式
						mActualUrl = mExposedUrl;
						audioMagicianImpl.seekTo(mActualUrl, position, new MyOnPlayListener(onPlayListener, CustomMediaType.COMMON, reqHeaders, getParams, extraParams), reqHeaders, getParams, extraParams);
					}
				}
			}
			
		}
	}
	
	/**
	 * Inner class, so it reads and updates the wrapper's URL fields and Handler. A fresh one is
	 * made for each seekTo, and it keeps the request maps so a replay can reissue the same
	 * request.
	 */
	public class MyOnPlayListener implements OnPlayListener{
		
		private OnPlayListener mOnPlayListener;
		/**
		 * Media type assumed when this playback started. It is compared with the type parsed from
		 * the failing URL to decide whether a format fallback is still allowed.
		 */
		private CustomMediaType mOriginMediaType;
		private Map mReqHeaders;
		private Map mGetParams;
		private Map<String, String> mExtraParams;
		
		public MyOnPlayListener(OnPlayListener onPlayListener, CustomMediaType originMediaType, Map reqHeaders, Map getParams,@Nullable Map<String, String> extraParams) {
			mOnPlayListener = onPlayListener;
			mOriginMediaType = originMediaType;
			mReqHeaders = reqHeaders;
			mGetParams = getParams;
			mExtraParams = extraParams;
		}

		/**
		 * Example: the caller's remote URL starts as OPUS_OGG and the impl reports error type 4
		 * for it. mActualUrl becomes the COMMON-marked URL, a replay is posted for 10 ms later,
		 * and the caller hears nothing. Because this listener keeps its starting type, the
		 * fallback runs only while the failing URL still parses to that type. Otherwise the error
		 * is forwarded and the URL pair is reset.
		 */
		@Override
		public void onPlayErrorListener(String url, int type, String msg) {
			if(canDeliverResult(url)){
				if(type == 4){// 错误类型4：尝试切换格式重新播放
					if(mOriginMediaType == AudioMagicianHelper.parseCustomMediaType(url)){// 触发降级播放
						if(!AudioMagicianHelper.isLocalFile(url)){
							if(AudioMagicianHelper.parseCustomMediaType(url) == CustomMediaType.OPUS_OGG){
								mActualUrl = AudioMagicianHelper.parseToCustomUrl(mExposedUrl, CustomMediaType.COMMON);
							}else{
								mActualUrl = AudioMagicianHelper.parseToCustomUrl(mExposedUrl, CustomMediaType.OPUS_OGG);
							}
							// 延迟10ms重新调用播放
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									// The replay reads mActualUrl and mTargetPosition when it
									// runs, and it reuses this same listener so later callbacks
									// are filtered the same way.
									audioMagicianImpl.seekTo(mActualUrl, mTargetPosition, MyOnPlayListener.this, mReqHeaders, mGetParams, mExtraParams);
								}
							}, 10);
							// Returning here hides the error from the caller while the replay is
							// pending.
							return;
						}
					}
					if(mOnPlayListener != null){
						mOnPlayListener.onPlayErrorListener(mExposedUrl, type, msg);
					}
					// Forwarding happens first, so the caller still receives the caller-facing URL
					// before it is cleared. Error types other than 4 are forwarded without a
					// reset.
					resetUrlInfo();
				}else{
					if(mOnPlayListener != null){
						mOnPlayListener.onPlayErrorListener(mExposedUrl, type, msg);
					}
				}
			}
		}

		@Override
		public void onPlayStateListener(String url, int state) {
			if(canDeliverResult(url)){
				if(mOnPlayListener != null){
					mOnPlayListener.onPlayStateListener(mExposedUrl, state);
				}
				// States 2 and 6 end the pairing. After forwarding, the URLs are cleared, so stop,
				// pause and resume for this URL do nothing and the next play resolves the URL
				// again.
				if(state == 2
						|| state == 6){
					resetUrlInfo();
				}
			}
			
		}

		@Override
		public void onProgressListener(String url, int position, int duration) {
			// Progress and request callbacks use the same rule: drop them unless they name the
			// current actual URL, then report them under the caller's URL.
			if(canDeliverResult(url)){
				if(mOnPlayListener != null){
					mOnPlayListener.onProgressListener(mExposedUrl, position, duration);
				}
			}
			
		}

		@Override
		public void onRequestFinsh(String url, int errorCode) {
			if(canDeliverResult(url)){
				if(mOnPlayListener != null){
					mOnPlayListener.onRequestFinsh(mExposedUrl, errorCode);
				}
			}			
		}

		@Override
		public void onRequestStart(String url) {
			if(canDeliverResult(url)){
				if(mOnPlayListener != null){
					mOnPlayListener.onRequestStart(mExposedUrl);
				}
			}			
		}
		
	}

	@Override
	public void setPlayStreamType(int playStreamType) {
		audioMagicianImpl.setPlayStreamType(playStreamType);		
	}

	@Override
	public int getPlayStreamType() {
		return audioMagicianImpl.getPlayStreamType();
	}

	@Override
	public void update2RemoteUrl(String localUrl, String remoteUrl) {
		// Defaults to the COMMON format mark.
		update2RemoteUrl(localUrl, remoteUrl, CustomMediaType.COMMON);		
	}

	@Override
	public boolean hasAudioCache(String remoteUrl) {
		return audioMagicianImpl.hasAudioCache(remoteUrl);
	}

	@Override
	public void update2RemoteUrl(String localUrl, String remoteUrl,
			CustomMediaType mediaType) {
		// Empty URLs or a null type return silently. Otherwise the impl receives the remote URL
		// after parseToCustomUrl has added the type mark.
		if(TextUtils.isEmpty(localUrl)
				|| TextUtils.isEmpty(remoteUrl)
				|| mediaType == null){
			return;
		}
		// 先为remoteUrl加上指定格式的标记
		remoteUrl = AudioMagicianHelper.parseToCustomUrl(remoteUrl, mediaType);
		
		audioMagicianImpl.update2RemoteUrl(localUrl, remoteUrl);
		
	}

	@Override
	public void update2RemoteUrl(byte[] localData, String remoteUrl) {
		update2RemoteUrl(localData, remoteUrl, CustomMediaType.COMMON);		
	}

	@Override
	public void update2RemoteUrl(byte[] localData, String remoteUrl,
			CustomMediaType mediaType) {
		// Same as the path overload, but starting from in-memory data; only a null array is
		// rejected, so an empty array is passed on.
		if(localData == null
				|| TextUtils.isEmpty(remoteUrl) 
				|| mediaType == null){
			return;
		}
		// 先为remoteUrl加上指定格式的标记
		remoteUrl = AudioMagicianHelper.parseToCustomUrl(remoteUrl, mediaType);
		
		audioMagicianImpl.update2RemoteUrl(localData, remoteUrl);
		
	}

	@Override
	public void update2RemoteUrlWithNoDel(String localUrl, String remoteUrl) {
		// Unlike update2RemoteUrl, the remote URL is passed on without a media-type mark.
		if(TextUtils.isEmpty(localUrl)
				|| TextUtils.isEmpty(remoteUrl)){
			return;
		}
		audioMagicianImpl.update2RemoteUrlWithNoDel(localUrl, remoteUrl);		
	}

	@Override
	public void setPlaySpeed(float speed) {
		audioMagicianImpl.setPlaySpeed(speed);		
	}

	@Override
	public float getPlaySpeed() {
		return audioMagicianImpl.getPlaySpeed();
	}

	@Override
	public boolean supportSetPlaySpeed() {
		return audioMagicianImpl.supportSetPlaySpeed();
	}

	@Override
	public void pause(String url, boolean removeCallbacks) {
		// Same matching as pause(String); the removeCallbacks flag is passed to the impl
		// unchanged.
		if(!isSameUrl(url)){
			return;
		}
		audioMagicianImpl.pause(mActualUrl,removeCallbacks);		
	}

	@Override
	public void pauseRecord(boolean removeCallbacks) {
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		audioMagicianImpl.pauseRecord(removeCallbacks);		
	}

	@Override
	public void resumeRecord(boolean removeCallbacks) {
		mHandler.removeCallbacksAndMessages(null);
		resetUrlInfo();
		audioMagicianImpl.resumeRecord(removeCallbacks);		
	}

	@Override
	public void stop(String url, boolean removeCallbacks) {
		if(!isSameUrl(url)){
			return;
		}
		audioMagicianImpl.stop(mActualUrl,removeCallbacks);		
	}

	@Override
	public long getPlayDuration(String remoteUrl) {
		// The URL is passed as given and is not mapped to the actual URL; without an impl it
		// returns -1.
		return audioMagicianImpl==null?-1:audioMagicianImpl.getPlayDuration(remoteUrl);
	}

}
