/*
 * Handles the transfer manager's callbacks for one file upload started by FileUploader.doUpload,
 * in the same way as the byte-upload callback but keyed by file. Each outcome is logged with the
 * file name, size and elapsed time, reported to StatisticsWorker under the current task's
 * extension, and passed to the caller's listener. Success and progress are dropped if the
 * uploader's current task is canceled, and failures become CANCELED in that case.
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

import java.io.File;

public class FileUploadCallback implements com.selrovel.protocol.upload.UploadListener {

    public final FileUploader fileUploader;
	public final long startTime;
	/**
	 * The local file being sent; its length is read again in each callback rather than at start,
	 * so the reported size is what the file holds then (0 if it was deleted).
	 */
	public final File file;
	public final String foregroundState;
	public final UploadListener listener;

    public FileUploadCallback(FileUploader fileUploader, long startTime,  File file, String foregroundState, UploadListener upListener) {
        this.fileUploader = fileUploader;
        this.startTime = startTime;
		this.file=file;
        this.foregroundState=foregroundState;
        this.listener = upListener;

	}

    @Override
    public void onSuccess(com.selrovel.protocol.upload.UploadResult uploadResult) {
        long et=SystemClock.elapsedRealtime() - startTime;
        long length= file.length();
        TraceLogger.infoFormatted("[gaea-upload] success, file %s %s, size %d, elapse %d",
        		uploadResult.getMessage(),
        		file.getName(),
        		length,
        		et);
       // Read at callback time, not captured at start: if a newer doUpload has since replaced
       // currentTask, this check reflects that newer task.
       if(!fileUploader.currentTask.isCanceled()){
    	   StatisticsWorker.reportFileReceived(1,fileUploader.currentTask.getExtension(),
   			length,Constants.StatusCode.OK.code,
   			et,
   			foregroundState);
	       if(null!=listener){
	    	   listener.onSuccess(com.selrovel.protocol.file.upload.UploadResult.from(uploadResult));
	       }
    	}
    }

    @Override
    public void onFailure(FailureReason.Failure failure) {
		long et=SystemClock.elapsedRealtime() - startTime;
		long length= file.length();
        TraceLogger.error(StringUtils.concat("[gaea-upload] failed, file ",
                file.getName(),
                ", size ",
                length,
                ", elapse ",
                et,
                " ",
                failure.toString(),
                ",",
                failure.getMessage()));
        // Only code and message are carried over into the FileUploadError; a canceled task
        // overrides it with CANCELED, whose code then goes to statistics and the listener.
        FileUploadError error=new FileUploadError(failure.getCode(), failure.getMessage());
        FailureReason.Failure f=error;
        if (fileUploader.currentTask.isCanceled()) {
        	f = FailureReason.CANCELED;
        }
        StatisticsWorker.reportFileReceived(1, fileUploader.currentTask.getExtension(),
        		length,
        		f.getCode(),
        		et,
        		foregroundState);
        if(null!=listener){
   		   listener.onFailure(f);
   	   }
    }

    @Override
    public void onProgress(long current, long total, com.selrovel.protocol.upload.UploaderExtra extra) {
        if (fileUploader.currentTask.isCanceled()) {
            return;
        } else {
            // Exceptions from the cast or the listener are caught and logged with the task's file
            // name, so they do not propagate back into the transfer manager.
            try {
                if (null != listener) {
                    listener.onProgress(current, total, (UploaderExtra) extra);
                }
            } catch (Exception logE) {
                TraceLogger.errorWithThrowable("[gaea-upload] onProcess err, file " + fileUploader.currentTask.getFileName(), logE);
            }
        }
    }

}
