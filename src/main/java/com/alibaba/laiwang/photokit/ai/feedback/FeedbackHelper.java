/*
 * Lets a user report a smart-album result by sending a picture. A confirm dialog first checks the
 * picked item. The image is then uploaded and analysed in the background, and a feedback survey
 * opens carrying the uploaded file's URL, its local path and the analysis text. The steps run
 * strictly in order: analysis starts only after the upload succeeds, and the survey opens only
 * after the analysis succeeds. A progress dialog is shown on the base activity, and every success
 * and failure callback hides it again if the activity is still alive.
 */
package com.alibaba.laiwang.photokit.ai.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.wukong.photokit.R;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.media.MediaIdEncodingException;

import java.util.HashMap;
import java.util.Map;

import unnamed.Callback3;
import unnamed.MediaAlbumItem;
import android.annotation.NonNull;
import unnamed.ResultListener3;
import unnamed.UploadDelegate;

public class FeedbackHelper {
    public static final String logTag = "FeedbackHelper";


    /**
     * Acts only on a context of the base activity type whose activity is still alive; any other
     * context is ignored. This way, a callback that arrives after the activity has gone does
     * nothing.
     */
    public static void hideLoadingIfAlive(Context context) {
        if (context instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity)context;
            if (AndTools.isActivityAlive(activity)) {
                activity.dismissProgressDialog();
            }
        }
    }

    public static void hideLoading(Context context) {
        hideLoadingIfAlive(context);
    }


    /**
     * The delay value is passed through to showProgressDialogDelayed. uploadImageForFeedback calls
     * this with 1000.
     */
    public static void showUploadingDialog(Context context, int delay) {
        if (context instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity)context;
            if (AndTools.isActivityAlive(activity)) {
                activity.showProgressDialogDelayed(ContextUtils.getString(context, R.string.dt_common_uploading), delay);
            }
        }
    }

    /**
     * 选择图片后提示用户上传图片进行反馈上传
     */
    public static void showImageFeedbackConfirmDialog(final Activity activity, final ImageItem imageItem) {
        // Returns silently for a null item. An item that is not a MediaAlbumItem, or whose file no
        // longer exists, is logged and then dropped.
        if (imageItem == null) {
            return;
        }
        if (!(imageItem instanceof MediaAlbumItem)) {
            AlbumTraceUtils.traceLog(logTag, true, "showImageFeedbackConfirmDialog, imageItem not ISmartAlbumImage");
            return;
        }
        final MediaAlbumItem item = (MediaAlbumItem)imageItem;
        if (!item.isExist()) {
            AlbumTraceUtils.traceLog(logTag, true, "showImageFeedbackConfirmDialog, imageFile not exists");
            return;
        }
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(activity);
        builder.setMessage(R.string.dt_smart_album_feedback_upload_image_confirm);
        builder.setNegativeButton(R.string.dt_common_cancel, (dialog, which) -> dismissDialog(dialog, which)
        );
        // Confirm starts the upload and then dismisses the dialog. The dialog is shown as
        // cancelable, so it can be closed without starting an upload.
        builder.setPositiveButton(R.string.dt_common_confirm, (dialog, which) -> {
            uploadImageForFeedback(activity, item);
            dialog.dismiss();
        });
        builder.showCancelable(true);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 选择了需要反馈的图片后，开始上传，并执行 ai 图像分析，然后打开 nps
     */
    public static void uploadImageForFeedback(final Activity activity, @NonNull final MediaAlbumItem item) {
        // item must not be null, because its uri is both the file that is uploaded and the local
        // path sent to the survey.
        UploadParams uploadParams = new UploadParams();
        uploadParams.uri = item.getUri();
        uploadParams.remoteName = "log";

        // The upload is requested with CDN-only auth and version-2 media ids. The auth media id in
        // the response is turned into an HTTP URL later.
        UploadParams.AuthType authType = UploadParams.AuthType.CDN_ONLY;
        if (authType != null) {
            uploadParams.authType = authType;
        }

        UploadParams.MediaIdVersion version = UploadParams.MediaIdVersion.V2;
        if (version != null) {
            uploadParams.mediaIdVersion = version;
        }
        // Shown before the upload starts, and hidden by whichever callback ends the flow.
        showUploadingDialog(activity, 1000);
        UploadDelegate.getInstance().upload(uploadParams, new ResultListener3<UploadResponse>() {
            @Override
            public void onSuccess(final UploadResponse response) {
                // The analysis runs only after the upload succeeds. The response captured here is
                // checked only once the analysis has finished.
                SmartAlbumUtil.analyzeImageInBackground(activity, item, new Callback3<String>() {
                    @Override
                    public void onSuccess(final String diagnosis) {
                        // 隐藏loading
                        hideLoadingIfAlive(activity);
                        // Because the response is checked after the analysis, a null response or
                        // one without an id still costs a full analysis run. The flow then ends
                        // with the loading hidden and no survey shown.
                        if (response == null) {
                            AlbumTraceUtils.traceLog(logTag, true, "uploadImageAndNav2Nps, upload response is null");
                            return;
                        }
                        if (TextUtils.isEmpty(response.getAuthMediaId())) {
                            AlbumTraceUtils.traceLog(logTag, true, "uploadImageAndNav2Nps, upload authMediaId is empty");
                            return;
                        }
                        AlbumTraceUtils.traceLog(logTag, true, "uploadImageAndNav2Nps, upload success");
                        Map<String, String> extensionMap = new HashMap<>();
                        // If URL conversion fails, the failure is logged and the mediaId key is
                        // left out. The survey still opens with the local path and the diagnosis.
                        try {
                            String httpUrl = MediaIdManagerWrapper.transferToHttpUrl(response.getAuthMediaId());
                            extensionMap.put(NpsUtils.keyMediaId, httpUrl);
                        } catch (MediaIdEncodingException e) {
                            AlbumTraceUtils.traceLog(logTag, true, "transferToHttpUrl fail :", response.getAuthMediaId());
                        }
                        extensionMap.put(NpsUtils.keyLocalPath, String.valueOf(item.getUri()));
                        extensionMap.put(NpsUtils.keyDiagnosis, diagnosis);
                        // No callback is passed, so showNps falls back to its default handler.
                        // That handler reports success and sends this extension JSON as an alarm.
                        NpsUtils.showNps(NpsUtils.npsIdFeedback, null, FastJsonProxy.toJsonString(extensionMap),
                            null);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // 隐藏loading
                        hideLoadingIfAlive(activity);
                        AlbumTraceUtils.traceLog(logTag, true, "uploadImageAndNav2Nps runDiagnosis exception, code:", code
                            , ", reason:", reason);
                    }
                });
            }

            // An upload failure ends the flow without running any analysis.
            @Override
            public void onException(int code, String reason) {
                // 隐藏loading
                hideLoadingIfAlive(activity);
                AlbumTraceUtils.traceLog(logTag, true, "uploadImageAndNav2Nps upload exception, code:", code, ", reason:", reason);
            }

            @Override
            public void onProgress(long uploadedSize, long totalSize, int progress) {
            }
        });
    }
}
