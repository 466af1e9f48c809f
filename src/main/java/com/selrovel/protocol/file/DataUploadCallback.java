/*
 * Receives the transfer manager's callbacks for one in-memory byte upload started by
 * FileUploader.startDataUpload. Each outcome is logged with its elapsed time, reported to
 * StatisticsWorker under the target URI and forwarded to the caller's listener. Each callback
 * first checks the uploader's currentTask for cancellation: success and progress are dropped once
 * it is canceled, while a failure is still reported, as CANCELED.
 */
package com.selrovel.protocol.file;

import android.os.SystemClock;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.upload.Constants;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploaderExtra;
import com.selrovel.protocol.util.StringUtils;

public class DataUploadCallback implements com.selrovel.protocol.upload.UploadListener{

	public final FileUploader fileUploader;
	/**
	 * SystemClock.elapsedRealtime() taken when the upload was requested; each callback subtracts
	 * it to get elapsed milliseconds, e.g. 1000 then 3500 gives 2500.
	 */
	public final long startTime;
	public final int dataSize;
	public final String foregroundState;
	public final UploadListener listener;
	public final com.selrovel.protocol.file.upload.UploaderExtra extra;

	public DataUploadCallback(FileUploader fileUploader, long startTime, int size, com.selrovel.protocol.file.upload.UploaderExtra extra, String foregroundState, UploadListener upListener) {
		this.fileUploader = fileUploader;
		this.startTime = startTime;
		dataSize = size;
		this.extra=extra;
		this.foregroundState = foregroundState;
		this.listener = upListener;
	}

	@Override
	public void onSuccess(com.selrovel.protocol.upload.UploadResult uploadResult) {
		long et = SystemClock.elapsedRealtime() - startTime;
		TraceLogger.infoFormatted("[gaea-upload] success, data %s, size %d, elapse %d",
				uploadResult.getMessage(),
				dataSize,
				et);
		// currentTask is read when the callback runs, so a cancel issued after the transfer
		// finished still suppresses both the statistics report and the listener's success.
		if (!fileUploader.currentTask.isCanceled()) {
			StatisticsWorker.reportFileReceived(1, extra.getTargetUri(),
					dataSize, Constants.StatusCode.OK.code,
					et,
					foregroundState);
			if (null != listener) {
				listener.onSuccess(com.selrovel.protocol.file.upload.UploadResult.from(uploadResult));
			}
		}

	}

	@Override
	public void onFailure(FailureReason.Failure failure) {
		long et = SystemClock.elapsedRealtime() - startTime;
		TraceLogger.error(StringUtils.concat("[gaea-upload] failed, data size ", dataSize,
				", elapse ", et,
				" ", failure.toString(),
				",",
				failure.getMessage()));
		// Only code and message are carried into the wrapper; a canceled task replaces it with
		// CANCELED, so statistics and the listener get the cancel code instead.
		FailureReason.Failure f=new DataUploadError(failure.getCode(), failure.getMessage());
		if (fileUploader.currentTask.isCanceled()) {
			f = FailureReason.CANCELED;
		}
		StatisticsWorker.reportFileReceived(1, extra.getTargetUri(),
				dataSize,
				f.getCode(),
				et,
				foregroundState);
		if (null != listener) {
			listener.onFailure(f);
		}
	}

	@Override
	public void onProgress(long current, long total, com.selrovel.protocol.upload.UploaderExtra extra) {
		if (fileUploader.currentTask.isCanceled()) {
			return;
		} else {
			// The cast and the listener call share one try, so a ClassCastException or listener
			// exception is logged and does not reach the transfer manager.
			try {
				if (null != listener) {
					listener.onProgress(current, total, (UploaderExtra) extra);
				}
			} catch (Exception logE) {
				TraceLogger.errorWithThrowable("[gaea-upload] onProcess err ", logE);
			}
		}
	}
}
