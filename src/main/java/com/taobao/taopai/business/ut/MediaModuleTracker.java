/*
 * Reports media operations: merge and import-cut begin and result events built as UT hits, audio
 * and broadcast exposures, and AppMonitor failure alarms for invalid data and export errors. Each
 * hit starts in buildHitBuilder, gains timing and error properties, and gains format properties
 * when a MediaFormat is given; then it is sent. getErrorCode turns errors into a numeric code, and
 * Throwables.toString turns them into text.
 */
package com.taobao.taopai.business.ut;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;
import android.system.ErrnoException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.util.Throwables;
import com.ut.mini.UTHitBuilders.UTHitBuilder;

import java.io.File;

import android.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaModuleTracker extends ModuleTracker {
    public static final MediaModuleTracker INSTANCE = new MediaModuleTracker();

    public static final String SAVE_EVENT_NAME = "Video_Save";
    public static final String EXPORT_EVENT_NAME = "Video_Export";

    public static int getErrorCode(Throwable throwable) {
        // errno values are negated, so ENOENT (2) is reported as -2. Pipeline failures keep their
        // own code, and every other throwable, null included, gives -1.
        if (throwable instanceof ErrnoException) {
            return -((ErrnoException)throwable).errno;
        }
        if (throwable instanceof MediaPipelineException) {
            return ((MediaPipelineException)throwable).getCode();
        }
        return -1;
    }

    public final void setFormatProperties(UTHitBuilder hb, @Nullable MediaFormat format) {
        if (format == null) {
            return;
        }
        // The file length in bytes is divided by 1048576, so 5242880 becomes "5.0". A missing
        // length gives -1 divided the same way, which is a tiny negative number.
        hb.setProperty("fileSize", String.valueOf((float)MediaFormatSupport.getLong(format, "tp-file-length", -1L) / 1048576.0f));
        // A missing bitrate, width or height is reported as -1, and a missing frame rate as -1.0.
        hb.setProperty("bitrate", String.valueOf(MediaFormatSupport.getBitrate(format, -1)));
        hb.setProperty("frameRate", String.valueOf(MediaFormatSupport.getFrameRateF(format, -1.0f)));
        int width = MediaFormatSupport.getWidth(format, -1);
        int height = MediaFormatSupport.getHeight(format, -1);
        hb.setProperty("width", String.valueOf(width));
        hb.setProperty("height", String.valueOf(height));
        // The duration is divided by 1000000, so 2500000 becomes "2.5", and a missing duration
        // also turns into a tiny negative value.
        hb.setProperty("duration", String.valueOf((float)MediaFormatSupport.getDuration(format, -1L) / 1000000.0f));
    }

    public void exposeAudioCaptureNotReady() {
        sendExposure("AudioCaptureDeviceNotReady");
    }


    public void commitInvalidDataFail() {
        AppMonitor.Alarm.commitFail("OrangeConfig", SAVE_EVENT_NAME, "INVALID_DATA", "");
    }

    public void commitExportFail(Throwable throwable) {
        String exceptionString = Throwables.toString(throwable);
        String errorCode = String.valueOf(getErrorCode(throwable));
        // throwable must not be null, because its toString becomes the alarm message, followed by
        // the code and the full text.
        AppMonitor.Alarm.commitFail("OrangeConfig", EXPORT_EVENT_NAME, throwable.toString(), errorCode, exceptionString);
    }


    public void trackMergeVideoResult(TaopaiParams taopaiParams, int result, Throwable throwable, long elapsedTime, @Nullable MediaFormat mediaFormat) {
        // Any non-zero result counts as failure. The elapsed time is recorded either way, and the
        // error text only when a throwable is given.
        UTHitBuilder builder = buildHitBuilder(result != 0 ? "merge_video-failed" : "merge_video-succeed", taopaiParams);
        builder.setProperty("elapsedTime", String.valueOf(elapsedTime));
        if (throwable != null) {
            builder.setProperty("errorMessage", Throwables.toString(throwable));
        }
        setFormatProperties(builder, mediaFormat);
        send(builder);
    }

    public void trackMergeVideoBegin(TaopaiParams taopaiParams) {
        send(buildHitBuilder("merge_video-begin", taopaiParams));
    }

    public final UTHitBuilder buildHitBuilder(String event, TaopaiParams params) {
        // The builder comes from the inherited onExposure for the event name and is then given
        // params.uri through addQueryParameters, so params must not be null.
        UTHitBuilder builder = onExposure(event);
        addQueryParameters(builder, params.uri);

        return builder;
    }

    public void trackImportCutResult(TaopaiParams params, @Nullable Throwable throwable, long time, @Nullable File outFile, @Nullable MediaFormat mediaFormat) {
        // Success or failure depends only on whether a throwable is given, and the output path is
        // recorded whenever the file is non-null.
        UTHitBuilder builder = buildHitBuilder(throwable != null ? "importCut-fail" : "importCut-success", params);
        setFormatProperties(builder, mediaFormat);
        builder.setProperty("elapsedTime", String.valueOf(time));
        if (outFile != null) {
            builder.setProperty("filePath", outFile.getAbsolutePath());
        }
        if (throwable != null) {
            builder.setProperty("errorCode", String.valueOf(getErrorCode(throwable)));
            builder.setProperty("errorMessage", Throwables.toString(throwable));
        }
        send(builder);
    }

    public void trackImportCutBegin(TaopaiParams params, String filePath, MediaFormat mediaFormat) {
        UTHitBuilder builder = buildHitBuilder("importCut-begin", params);
        setFormatProperties(builder, mediaFormat);
        builder.setProperty("filePath", filePath);
        send(builder);
    }

    public void onFailure(int code, String eventName, String message, Throwable throwable) {
    }

    public void exposeReceiveItemSelect() {
        sendExposure("ReceiveItemSelectBroadcast");
    }
}
