/*
 * Manages a conference session's virtual background. It picks the background image, hands its
 * local path to a VirtualBackgroundManager engine, and sends user-uploaded images for a
 * server-side security check. onCreate builds the engine and the listener lists and registers for
 * conference pushes. onSessionReady runs once: it applies the conference's configured image, then
 * drops org-scoped state left over from another org. setCurrentImage resolves an image to a local
 * path, directly, from the server-image cache or after a download, and applyVirtualBg selects it.
 * For user image files it also uploads the file, records mediaId to path in mediaIdPathCache, and
 * requests validation tagged with pendingSequenceId. A matching system push reaches
 * invalidateVirtualBg, which swaps in the default bitmap, deletes the local file and notifies the
 * VBChangeListeners.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.msg.SystemMessage;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.conf.virtualbg.util.MD5Utils;
import com.alibaba.android.mozisdk.conf.virtualbg.util.MoziVBSave;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziVirtualBackGroundSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryCustomVirtualBackGroundRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryCustomVirtualBackGroundResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.VirtualBackGroundSettingDTO;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfBusinessSecurityService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziMeetingCustomSettingAppI;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.BitmapProvider;
import unnamed.ConfEventBus;
import unnamed.DDLogUtil;
import unnamed.DebugLog;
import unnamed.EventListener7;
import unnamed.FileUtil2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ResultListener3;
import unnamed.ServiceLocator2;
import unnamed.VBChangeListener;
import unnamed.VBImageStorage;
import unnamed.VirtualBackgroundManager;

/**
 * 虚拟背景
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class VirtualBackgroundServiceMultiProcessV2 extends BaseService
        implements VirtualBackgroundService, ConfEventBus.ConfPushListener, BitmapProvider {
    //region constants
    public static final String  TAG             = "MoziVBService";
    /**
     * Keys read from the JSON body of the system message in onSystemMessage. A missing key is
     * treated as an empty string.
     */
    public static final String  MEDIA_ID_KEY    = "mediaId";
    public static final String  SEQUENCE_ID_KEY = "sequenceId";

    //endregion

    //region fields
    @Nullable public Map<String, String>        mediaIdPathCache;
    /**
     * Image last passed to setCurrentImage, stored before it is resolved. The download callback
     * compares it by reference, so an older download cannot override a newer choice.
     */
    public VBImage currentVbImage;
    /**
     * Set after the conference-configured image is applied, so clearCache applies it at most once
     * per instance.
     */
    public boolean                      confSettingApplied;
    /**
     * Created in onCreate. The add and remove methods for both lists need onCreate to have run
     * first.
     */
    public List<TextToImagePushListener> pushListeners;
    public List<VBChangeListener> vbChangeListeners;
    /**
     * Sequence id of the latest validation request, built from elapsedRealtime. Only a push
     * carrying this exact id may invalidate the background, and it is cleared after one
     * invalidation.
     */
    @Nullable public String                     pendingSequenceId;
    public Context                      appContext;
    public VirtualBackgroundManager               segmentEngine;
    /**
     * Guards onSessionReady so its work runs once.
     */
    public boolean                      started;
    /**
     * Cached result of fetchCustomSetting. Its timestamp field holds the org id it was fetched
     * for, not a time.
     */
    public CustomVBSetting customVbSetting;

    /**
     * Static accessors take the instance explicitly. Each setter returns the value it just stored.
     */
    public static CustomVBSetting setCustomVbSetting(VirtualBackgroundServiceMultiProcessV2 sigleton, CustomVBSetting vbSetting) {
        sigleton.customVbSetting = vbSetting;
        return sigleton.customVbSetting;
    }

    public static CustomVBSetting getCustomVbSetting(VirtualBackgroundServiceMultiProcessV2 sigleton) {
        return sigleton.customVbSetting;
    }

    public static Context getAppContext(VirtualBackgroundServiceMultiProcessV2 singleton) {
        return singleton.appContext;
    }

    public static Map setMediaIdPathCache(VirtualBackgroundServiceMultiProcessV2 singleton, Map mediaIdPathCache) {
        singleton.mediaIdPathCache = mediaIdPathCache;
        return singleton.mediaIdPathCache;
    }

    public static Map getMediaIdPathCache(VirtualBackgroundServiceMultiProcessV2 singleton) {
        return singleton.mediaIdPathCache;
    }

    /**
     * Routes to applyVirtualBg, including its FORBID_VIRTUAL_BG check and the upload-and-validate
     * step.
     */
    public static void invokeApplyVirtualBg(VirtualBackgroundServiceMultiProcessV2 singleton, String vbPath) {
        singleton.applyVirtualBg(vbPath);
    }

    public static VBImage getCurrentVbImage(VirtualBackgroundServiceMultiProcessV2 singleton) {
        return singleton.currentVbImage;
    }
    //endregion

    //region public api
    @Override
    public void setEnabled(boolean enable) {
        segmentEngine.setEffectEnabled(enable);
    }

    @Override
    public void addStatusListener(VBChangeListener listener) {
        // Duplicates are ignored by equals, so one listener is notified once per invalidation.
        if (!vbChangeListeners.contains(listener)) {
            vbChangeListeners.add(listener);
        }
    }

    @Override
    public void removeStatusListener(VBChangeListener listener) {
        if (listener != null) {
            vbChangeListeners.remove(listener);
        }
    }

    @Override
    public void addErrorListener(TextToImagePushListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    @Override
    public void removeErrorListener(TextToImagePushListener listener) {
        if (listener != null) {
            pushListeners.remove(listener);
        }
    }

    @Override
    public void onTextToImagePush(MoziTextToImagePushModel message) {
        // Fans the push out to every registered listener in registration order, synchronously on
        // the calling thread.
        for (TextToImagePushListener pushListener: pushListeners) {
            pushListener.onTextToImagePush(message);
        }
    }

    @Override
    public void fetchCustomSetting(long orgId, ResultCallback6<CustomVBSetting> successCallback) {
        DDLog.info(TAG, "queryCustomVirtualBg, orgId: " + orgId);
        // Cache hit when the cached setting was fetched for the same org id. The callback is then
        // dispatched without an RPC; any other org id triggers a new query.
        if (customVbSetting != null && customVbSetting.timestamp == orgId) {
            DDLog.info(TAG, "queryCustomVirtualBg success with cache, orgId: " + orgId);
            CallbackUtil.dispatchSuccess(successCallback, customVbSetting);
            return;
        }

        MoziMeetingCustomSettingAppI service = ServiceLocator2.getService(MoziMeetingCustomSettingAppI.class);
        QueryCustomVirtualBackGroundRequestModel requestModel = new QueryCustomVirtualBackGroundRequestModel();
        // accountId为org id
        // accounType默认为1
        requestModel.accountType = "1";
        requestModel.accountId = String.valueOf(orgId);
        // Each query carries a fresh time-based request id.
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();

        service.queryCustomVirtualBackGround(requestModel, new RequestCallback<QueryCustomVirtualBackGroundResultModel>() {
            @Override
            public void onLoadSuccess(QueryCustomVirtualBackGroundResultModel queryCustomVirtualBackGroundResult) {
                DDLog.info(TAG, "queryCustomVirtualBg success");
                // Every success replaces the cache, even with an empty result. images is only
                // assigned when mobileVirtualBackGroundSettings is non-empty, so an org without
                // mobile images gets a setting with images unset.
                customVbSetting = new CustomVBSetting();
                customVbSetting.timestamp = orgId;
                if (queryCustomVirtualBackGroundResult.virtualBackGroundSetting != null
                        && !CollectionUtils.isEmpty(queryCustomVirtualBackGroundResult.virtualBackGroundSetting.mobileVirtualBackGroundSettings)) {
                    customVbSetting.images = new LinkedList<VirtualBackgroundService.VBImage>();

                    for (MoziVirtualBackGroundSetting item : queryCustomVirtualBackGroundResult.virtualBackGroundSetting.mobileVirtualBackGroundSettings) {
                        // Each entry becomes a media-id image tagged with the org. setTimeout
                        // later uses that tag to clear the image when the org changes.
                        VBImage vbImage = VBImage.ofMediaId(item.mediaId);
                        vbImage.orgId = orgId;
                        customVbSetting.images.add(vbImage);
                    }
                }

                CallbackUtil.dispatchSuccess(successCallback, customVbSetting);
            }

            @Override
            public void onException(@Nullable String errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
                DDLog.info(TAG, "queryCustomVirtualBg failed, " + errorCode + ", " + errorMessage);
                // The error code and message are wrapped in an ApiError. The cache is left as it
                // was, so the next call queries again.
                ApiError apiError = ApiError.Companion.fromParts(errorCode, errorMessage);
                apiError.extraMessage = errorMessage;
                CallbackUtil.dispatchFailure(successCallback, apiError);
            }
        });
    }

    @Override
    public void setCurrentImagePath(String path) {
        // An empty or null path clears the background, the same as setCurrentImage(null).
        setCurrentImage(StringUtil.isEmptyString(path) ? null : VBImage.ofLocalUrl(path));
    }

    @Override
    public void setCurrentImage(VBImage vbImage) {
        DDLog.info(TAG, "setVBImage " + vbImage);
        // Assigned before any resolution step, so getCurrentImage already reports the new image
        // while a download is still running.
        this.currentVbImage = vbImage;
        if (vbImage == null) {
            // An empty path deselects the background in the engine. applyVirtualBg skips
            // validation for it.
            applyVirtualBg("");
        } else if (vbImage.type == VBImage.Type.LocalUrl) {
            applyVirtualBg(vbImage.localUrl);
        } else if (vbImage.type == VBImage.Type.MediaId) {
            // Server images are stored under the "vb_server_image" namespace, keyed by mediaId. A
            // cached copy is applied at once, with no download.
            if (VBImageStorage.INSTANCE.isImageCached(Doraemon.getContext(),
                    "vb_server_image", vbImage.mediaId)) {
                applyVirtualBg(VBImageStorage.INSTANCE.getImagePath(Doraemon.getContext(),
                        "vb_server_image", vbImage.mediaId));
                return;
            }

            try {
                // Converts the media id to a plain URL for the download. If that throws
                // MediaIdEncodingException, the error is logged, nothing is applied, and
                // currentVbImage still holds the new image.
                String mediaIdType = MediaIdManager.toPlainUrl(vbImage.mediaId);
                DDLog.info(TAG, "start download vb image");
                VBImageStorage.INSTANCE.downloadImage(Doraemon.getContext(),
                        "vb_server_image",
                        vbImage.mediaId, mediaIdType, new ResultCallback6<String>() {
                            @Override
                            public void onSuccess(String imagePath) {
                                DDLogUtil.logError("download vb image success, path: ", imagePath, TAG);

                                // Applies only if no other image was set since and the service is
                                // alive. Example: the user picks A, then B, before A finishes; A's
                                // callback sees currentVbImage == B and drops its path.
                                if (currentVbImage == vbImage && !isDestroyed()) {
                                    applyVirtualBg(imagePath);
                                }
                            }

                            @Override
                            public void onFail(ApiError error) {
                                // The failure is only logged. currentVbImage stays set even though
                                // the engine never received its path.
                                DDLog.info(TAG, "download vb image failed " + error);
                            }
                        });
            } catch (MediaIdEncodingException e) {
                DebugLog.appendAndLog(new StringBuilder("failed to convert mediaId: "), vbImage.mediaId, TAG);
            }
        }
    }

    @Override
    public VBImage getCurrentImage() {
        return this.currentVbImage;
    }

    @Override
    public void reset() {
        // Pre-initializes the segmentation engine, unless the FORBID_VIRTUAL_BG gray flag is on.
        if (isVirtualBgForbidden()) {
            DDLog.info(TAG, "preInitSegment blocked by FORBID_VIRTUAL_BG gray");
            return;
        }

        segmentEngine.preInit();
    }

    @Override
    public void addImageListener(EventListener7 listener) {
        segmentEngine.addInitListener(listener);
    }

    @Override
    public void removeImageListener(EventListener7 listener) {
        segmentEngine.removeInitListener(listener);
    }

    @Override
    public void onSystemMessage(ConfPushEvent confPushEvent) {
        // Only push events of type 5 go on. They must also carry a system message with code 4, as
        // checked below.
        if (!(confPushEvent instanceof ConfPushEvent.ConfSystemMsgPushEvent)
                || confPushEvent.type != 5) {
            return;
        }

        // A null result from the cast ends handling quietly.
        ConfPushEvent.ConfSystemMsgPushEvent pushEvent = CastUtil.castTo(confPushEvent,
                ConfPushEvent.ConfSystemMsgPushEvent.class);
        if (pushEvent == null) {
            return;
        }

        SystemMessage systemMessage = pushEvent.systemMessage;

        if (systemMessage == null || systemMessage.code != 4) {
            return;
        }

        try {
            // Malformed JSON is logged and ignored. Absent keys become empty strings, which
            // invalidateVirtualBg rejects.
            JSONObject msgJson = new JSONObject(systemMessage.message);
            String mediaId = msgJson.has(MEDIA_ID_KEY) ? msgJson.getString(MEDIA_ID_KEY) : "";
            String sequenceId = msgJson.has(SEQUENCE_ID_KEY) ? msgJson.getString(SEQUENCE_ID_KEY) : "";
            invalidateVirtualBg(sequenceId, mediaId);
        } catch (JSONException e) {
            DDLog.error(TAG, "onSystemMessage: " + e.getMessage());
        }
    }

    @Override
    public String getCurrentImageId() {
        // Reads the selection straight from the engine, which may differ from currentVbImage while
        // a download is pending.
        return segmentEngine.getSelectedVb();
    }

    @Override
    public void setBackgroundId(String backgroundId) {
        segmentEngine.selectVb(backgroundId);
    }

    @Override
    public void setVersion(String version) {
        // Version is persisted through MoziVBSave with the application context, so it outlives
        // this service instance.
        MoziVBSave.setVersion(appContext, version);
    }

    @Override
    public String getVersion() {
        return MoziVBSave.getVersion(appContext);
    }

    @Override
    public boolean isSupported() {
        return !isVirtualBgForbidden();
    }
    //endregion


    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        // Context and session must be set before the engine is built, because construction reads
        // session.getMoziSession().
        this.context = context;
        this.session = session;

        this.appContext = context;

        segmentEngine = new VirtualBackgroundManager(session.getMoziSession(), new VBEnvInitialization(appContext), this);
        // Copies the FIX_VB_BLEND_ALIGN16 gray flag into the engine config once, at creation.
        segmentEngine.config.fixBlendAlign16 = session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_VB_BLEND_ALIGN16_260902);
        this.vbChangeListeners = new LinkedList<>();
        this.pushListeners = new LinkedList<>();

        // Registration routes conference pushes to onSystemMessage. onDestroy undoes it.
        ConfEventBus.Companion.get().register(this);
    }

    @Override
    public void onSessionReady() {
        // Later calls do nothing. The session-ready work is meant to run once per instance.
        if (started) {
            return;
        }
        started = true;

        // Order matters: the conference image is applied first. setTimeout then clears the current
        // image only if it carries a nonzero orgId that differs from the conference org.
        clearCache();
        setTimeout(session.getConfInfo().getOrgId());
    }

    @Override
    public void clearCache() {
        // Applies the conference's configured background image. It does nothing when no setting
        // with an image exists, and does nothing again once applied.
        DDLog.info(TAG, "applyConfVBSetting");

        ConfVBSetting setting = getConfSetting();
        if (setting != null && setting.image != null && !confSettingApplied) {
            DDLog.info(TAG, "set vb image from conf setting");
            setCurrentImage(setting.image);
            confSettingApplied = true;
        }
    }

    @Override
    public void setTimeout(long orgId) {
        DDLog.info(TAG, "refreshConfOrg " + orgId);
        // Example: orgId 0 is ignored. Cache for org 100, call with 100: nothing happens. Call
        // with 200: the cache is dropped, an image tagged org 100 is cleared, and an image with
        // orgId 0 is kept.
        if (orgId != 0 && (customVbSetting == null || customVbSetting.timestamp != orgId)) {
            customVbSetting = null;

            if (currentVbImage != null
                    && currentVbImage.orgId != 0
                    && currentVbImage.orgId != orgId) {
                DDLog.info(TAG, "org changed, clear vb image from old org: " + currentVbImage.orgId);
                setCurrentImage(null);
            }
        }
    }

    public final void applyVirtualBg(String vbPath) {
        // The gray flag blocks every selection, including clearing with an empty path.
        if (isVirtualBgForbidden()) {
            DDLogUtil.logError("applyVirtualBg blocked by FORBID_VIRTUAL_BG gray: ", vbPath, TAG);
            return;
        }
        DDLogUtil.logError("applyVirtualBg ", vbPath, TAG);
        // The engine switches at once; the validation below runs asynchronously and may invalidate
        // the image later.
        segmentEngine.selectVb(vbPath);

        if (!TextUtils.isEmpty(vbPath) && isSupportedImage(vbPath)) {
            // Each application gets a new sequence id, so a push answering an earlier request no
            // longer matches.
            pendingSequenceId = String.valueOf(SystemClock.elapsedRealtime());
            validateUploadedImage(session.getConfId(), vbPath, pendingSequenceId);
        }
    }

    @Override
    public void onDestroy() {
        // Read through isDestroyed by the download callback, so late downloads are not applied
        // after destruction.
        destroyed = true;
        ConfEventBus.Companion.get().unregister(this);
    }

    @Override
    public Bitmap getBitmap() {
        // The BitmapProvider image is the shared default bitmap, also used to replace an
        // invalidated background.
        return MoziVBSave.getDefaultBitmap();
    }

    public final void invalidateVirtualBg(String sequenceId, String mediaId) {
        // Example: pendingSequenceId "5000"; a push with sequenceId "5000" and a mediaId this
        // instance uploaded goes through. Any other id, an empty value, or an unknown mediaId is
        // rejected.
        if (TextUtils.isEmpty(sequenceId) || !sequenceId.equals(pendingSequenceId)
                || TextUtils.isEmpty(mediaId) || mediaIdPathCache == null || !mediaIdPathCache.containsKey(mediaId)) {
            DDLog.info(TAG, "invalidateVirtualBackground: params invalid");
            return;
        }

        pendingSequenceId = null;
        // The default bitmap is pushed to the engine before the file is touched, so the rejected
        // image is replaced even if deletion fails.
        segmentEngine.pushBitmap(MoziVBSave.getDefaultBitmap());

        String vbFilePath = mediaIdPathCache.get(mediaId);
        if (!TextUtils.isEmpty(vbFilePath)) {
            File file = new File(vbFilePath);
            DDLog.info(TAG, "invalidateVirtualBackground filePath = " + vbFilePath);
            // Listeners hear onInvalidated only when the file existed and was deleted. A failed or
            // missing deletion notifies no one.
            if (file.exists() && file.delete()) {
                DDLog.info(TAG, "invalidateVirtualBackground: file deleted");
                if (vbChangeListeners != null) {
                    for (VBChangeListener v : vbChangeListeners) {
                        v.onInvalidated();
                    }
                }
            }
        }
    }

    public final boolean isVirtualBgForbidden() {
        // False whenever the session or its config is missing, so the flag only takes effect once
        // a session config exists.
        return session != null && session.getSessionConfig() != null
                && session.getSessionConfig().getProperty(SessionConfig.GrayKey.FORBID_VIRTUAL_BG);
    }

    public final boolean isSupportedImage(String path) {
        // Only files recognized as user images are uploaded and validated; server and built-in
        // images skip that step.
        return VBImageStorage.INSTANCE.isUserImageFile(path);
    }

    public final void validateUploadedImage(final String confId, final String path, final String sequenceId) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(sequenceId)) {
            DDLog.info(TAG, "validateImage: params invalid");
            return;
        }
        DDLog.info(TAG, "validateImage: path=" + path + "; sequenceId=" + sequenceId);
        // Progress updates are ignored; only the final result matters.
        FileUtil2.uploadConfigFile(path, new ResultListener3<UploadResponse>() {
            @Override
            public void onProgress(long completedBytes, long totalBytes, int percent) {

            }

            @Override
            public void onSuccess(UploadResponse response) {
                if (response == null) {
                    DDLog.info(TAG, "uploadFile onSuccess: empty response");
                    return;
                }
                if (mediaIdPathCache == null) {
                    // Created lazily on the first successful upload, then keyed by the mediaId the
                    // upload returned, pointing to the local file path.
                    mediaIdPathCache = new HashMap<>();
                }
                mediaIdPathCache.put(response.getMediaId(), path);

                MoziSecurityValidateModel validateModel = new MoziSecurityValidateModel();
                // The MD5 of the local file goes into the request together with its mediaId and
                // the sequence id from applyVirtualBg.
                String md5 = MD5Utils.md5OfPath(appContext, path);
                validateModel.contentMd5 = md5;
                validateModel.mediaId = response.getMediaId();
                validateModel.contentType = "image";
                validateModel.sequenceId = sequenceId;
                validateModel.conferenceId = confId;
                DDLog.info(TAG, "validateImage: mediaId=" + validateModel.mediaId
                        + "; md5=" + md5
                        + "; fromCache=" + response.isSucceeded()
                        + "; imageFilepath=" + path
                        + "; sequenceId=" + validateModel.sequenceId);

                // The validation response is only logged. Any invalidation arrives separately, as
                // a system push handled by onSystemMessage.
                ServiceLocator2.getService(MoziConfBusinessSecurityService.class).validate(validateModel, new RequestCallback<MoziSecurityValidateResultModel>() {

                    @Override
                    public void onException(String errCode, String errMsg, Throwable throwable) {
                        DDLog.error(TAG, "MoziConfBusinessSecurityService onException: " + errCode + " reason=" + errMsg);
                    }

                    @Override
                    public void onLoadSuccess(MoziSecurityValidateResultModel data) {
                        DDLog.info(TAG, "MoziConfBusinessSecurityService onLoadSuccess: sequenceId=" + data.sequenceId
                                + "; code=" + data.code);
                    }
                });
            }

            @Override
            public void onException(final int errorCode, final String reason) {
                // On upload failure no mediaId is recorded, so a later push for this image fails
                // the mediaIdPathCache check.
                DDLog.error(TAG, "uploadFile onException errorCode=" + errorCode + " reason=" + reason);
            }
        });
    }

    @Override
    public ConfVBSetting getConfSetting() {
        // Live conference info is preferred. The schedule query result is used only when no
        // conference info exists, and not when conference info exists but lacks a setting.
        MoziConfInfoModel confInfo = session.getConfInfo().getConfInfo();
        if (confInfo == null) {
            MoziScheduleConfQueryResultModel scheduleConfQueryResult = session.getConfInfo().getScheduleResult();
            if (scheduleConfQueryResult != null && scheduleConfQueryResult.virtualBackGroundSetting != null) {
                return convertConfSetting(scheduleConfQueryResult.virtualBackGroundSetting);
            }
            return null;
        }

        MoziConfSettingModel confSettingModel = confInfo.confSettingModel;
        if (confSettingModel != null && confSettingModel.virtualBackGroundSetting != null) {
            return convertConfSetting(confSettingModel.virtualBackGroundSetting);
        }

        return null;
    }

    public final ConfVBSetting convertConfSetting(VirtualBackGroundSettingDTO virtualBackGroundSettingDTO) {
        if (virtualBackGroundSettingDTO == null) {
            return null;
        }

        if (CollectionUtils.isEmpty(virtualBackGroundSettingDTO.mobileVirtualBackGroundSettings)) {
            return null;
        }

        ConfVBSetting vbSetting = new ConfVBSetting();
        // Only the first mobile background entry is used, and it becomes a media-id image with no
        // org tag set here.
        vbSetting.image = VBImage.ofMediaId(virtualBackGroundSettingDTO.mobileVirtualBackGroundSettings.get(0).mediaId);

        return vbSetting;
    }

    @Nullable
    @Override
    public Bitmap loadBitmap(Context context, String filePath) {
        // Loads through the stored application context; the context argument is not used.
        return MoziVBSave.loadBitmap(appContext, filePath);
    }
}
