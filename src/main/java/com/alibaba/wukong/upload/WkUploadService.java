/*
 * Routes upload requests to upload tasks. Entry points check their parameters and sort each source
 * into a readable local file, a URI string held in bizId, or a uri field. URI content is copied to
 * a temporary file off the main thread and then uploaded as a local file. uploadLocalFile and
 * uploadDualLocalFile first look for a cached media record keyed by computeMediaKey and answer
 * from it when found; otherwise they join or create a task in the shared tasks map, always locking
 * on the map itself. Finished tasks call back through taskListener, which removes them from the
 * map before their worker runs on the default executor. Legacy entry points wrap a LegacyLogger in
 * a ResultListener3 adapter and feed into the same paths, while uploadDirectly and payload-only
 * data uploads skip both the record lookup and the map.
 */
package com.alibaba.wukong.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.EncyptSmallSecretUtil;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.InstantUploadChecker;
import com.alibaba.wukong.auth.UploadRecordStore;
import com.alibaba.wukong.utils.DebugTools;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploaderExtra;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AbstractUploadTask;
import unnamed.AuthServiceWrapper;
import unnamed.DataUploadTask;
import unnamed.DevAssert;
import unnamed.LegacyLogger;
import unnamed.ResultListener3;
import unnamed.TraceSpan;
import unnamed.UploadError;
import com.alibaba.wukong.upload.UploadService;
import unnamed.UploadStream;

/**
 * 文件上传管理器。
 */
public class WkUploadService implements UploadService {

	/**
	 * Handed to each UploadTask and SecondaryUploadTask built by createTask and createDualTask, so
	 * every such task's completion reaches onTaskFinished below.
	 */
	public UploadTask.Callback taskListener = new UploadTask.Callback() {

		@Override
		public void onTaskFinished(String filePath, Runnable worker) {

			WkUploadService.this.onTaskFinished(filePath, worker);
		}
	};

	/**
	 * In-flight tasks keyed by media key. Each read or write locks on this map, which lets a
	 * second request for the same key attach its listener to the running task instead of starting
	 * another.
	 */
	public final Map<String, UploadTask> tasks = new HashMap<String, UploadTask>();


	@Override
	public void onTaskFinished(String filePath, Runnable worker) {
		// The entry is removed before the worker is queued, so a request for the same key arriving
		// afterwards builds a fresh task rather than joining one that has already finished. The
		// key is the media key that was passed as filePath into createTask or createDualTask.
		synchronized (tasks) {
			tasks.remove(filePath);
		}
		// The worker is queued outside the lock, so it never holds up threads waiting on the map.
		WKManager.getDefaultExecutor().execute(worker);
	}

    /**
     * 上传文件
     *
     * @param params   文件上传参数
     * @param listener 上传回调监听
     */
	@Override
    public void upload(UploadParams params, ResultListener3<UploadResponse> listener) {
        // No controller is given, so a running task with the same media key may be shared.
        uploadWithController(params, listener, null);
    }

    /**
     * @param filePath 上传本地文件完全路径
     * @deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadFileWithBucket(String filePath, String ak, final LegacyLogger listener, UploadController controller) {
        // The legacy arguments map onto UploadParams: the path becomes bizId and ak becomes the
        // bucket. Going through uploadDirectly means no cached record is consulted.
        UploadParams params = new UploadParams();
        params.bizId = filePath;
        params.bucket = ak;
        uploadDirectly(params, new ResultListener3<UploadResponse>() {

            @Override
            public void onProgress(long donePartSize, long partSize, int progress) {
                if (listener != null) {
                    // Sizes are cast to int to fit the logger's signature.
                    listener.logCounter("000000", (int)donePartSize, (int)partSize, progress);
                }
            }

            @Override
            public void onSuccess(UploadResponse response) {
                if (listener != null) {
                    if (response != null) {
                        // A success passes the media id to the logger; a null response is logged
                        // as UPLOAD_FAILED instead.
                        String mediaId = response.getMediaId();
                        listener.logPair("000000", mediaId);
                    } else {
                        listener.logEntry("000000", FailureReason.UPLOAD_FAILED.getCode(), "upload response is null");
                    }
                }
            }

            @Override
            public void onException(int errorCode, String message) {
                if (listener != null) {
                    listener.logEntry("000000", errorCode, message);
                }
            }
        }, controller);
    }

    /**
     * 直接上传本地文件，不查找上传记录
     */
	@Override
    public void uploadDirectly(UploadParams params, ResultListener3<UploadResponse> listener, UploadController controller) {
        // checkBizType returns early on null params, so it can run before the null check below.
        checkBizType(params);
        TraceSpan span = null;
        try {
            span = TraceUtils.startTrace("WkUploadService", "base");
            if (listener != null) {
                // When listener is null nothing is reported and no task starts. Only a non-empty
                // bizId is accepted here; a uri field alone is rejected.
                if (params == null || TextUtils.isEmpty(params.getBizId())) {
                    span.error("[Upload] params or path is null");
                    listener.onException(FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
                } else {
                    File inputFile = new File(params.getBizId());

                    // Only plain File checks apply here, with no URI handling, so bizId must be a
                    // readable local path.
                    if (!inputFile.exists() || !inputFile.canRead()) {
                        span.error("[Upload] file is invalid");
                        listener.onException(FailureReason.FILE_NOT_FOUND.getCode(), FailureReason.FILE_NOT_FOUND.getMessage());
                    } else {
                        UploaderExtra extra = buildUploaderExtra(params);
                        UploadStream task = new UploadStream(extra);
                        // Encrypted uploads are flagged for retry. The stream is not put in the
                        // tasks map, so identical requests each start their own.
                        task.shouldRetry = params.isEncrypted();
                        task.addResponseListener(listener);
                        task.uploadController = controller;

                        // Only the hash of the file name and the file length are logged, never the
                        // path.
                        span.info("[Upload] createTask," + " file:" + inputFile.getName().hashCode() + " len:" + inputFile.length());

                        task.start();
                    }
                }
            }
        } catch (Throwable e) {
            // On any throwable the span is closed and the error rethrown; otherwise the span is
            // finished after the task has started.
            TraceUtils.closeSpan(span);
            throw e;
        }
        span.finish();
	}

    /**
     * @deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadPath(String filePath, ResultListener3<UploadResponse> listener) {
        UploadParams params = new UploadParams();
        params.bizId = filePath;
        // Going through upload gives this path the full URI, cache and task-sharing handling of
        // uploadWithController.
        upload(params, listener);
    }

    /**
     * 上传双文件
     */
	@Override
    public void uploadDual(UploadParams params, UploadParams paramsExt, ResultListener3<UploadResponse> listener,
                                        UploadController controller) {
        checkBizType(params);

        // Both parameter sets get the business-type check before any validation runs.
        checkBizType(paramsExt);
        
        TraceSpan span = null;
        try {
            span = TraceUtils.startTrace("WkUploadService", "base");
            if (listener == null) {
                span.error("[Upload] observer is null");
            } else if (!hasSource(params)) {
                span.error("[Upload] params or path is null");
                listener.onException(FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
            } else {
                // The second source is classified silently, with no listener and isNotify false.
                // An invalid second source is therefore not an error: the call falls back to a
                // single upload of the first source.
                UploadType paramsExtType = resolveUploadType(paramsExt, span, null, false);
                if (paramsExtType == UploadType.TYPE_INVALID) {
                    // 第二个文件无效时只上传第一个文件
                    uploadWithController(params, listener, controller);
                } else {
                    // The first source is classified with notification on, so when TYPE_INVALID
                    // comes back the listener has already been told why.
                    UploadType paramsType = resolveUploadType(params, span, listener, true);
                    if (paramsType == UploadType.TYPE_INVALID) {
                        // error info has notified listener
                    } else if (paramsType == UploadType.TYPE_FILE && paramsExtType == UploadType.TYPE_FILE) {
                        // Both sources are readable local files, so nothing needs copying.
                        uploadDualLocalFile(params, paramsExt, span, listener, controller);
                    } else if (paramsExtType != UploadType.TYPE_FILE && paramsType == UploadType.TYPE_FILE) {
                        // Only paramsExt is a URI here. A URI string in bizId is parsed into the
                        // uri field because dispatchByMode copies from getUri, and mode 0x0101
                        // copies paramsExt alone.
                        if (paramsExtType == UploadType.TYPE_FILE_URI) {
                            paramsExt.setUri(Uri.parse(paramsExt.getBizId()));
                        }

                        // The copy is moved off the main thread. The span is not handed to the
                        // worker because this method finishes it on return; uploadDualLocalFile
                        // opens its own trace when given null.
                        if (Utils.isMainThread()) {
                            WKManager.getDefaultExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchByMode(params, paramsExt, null, listener, controller, 0x0101);
                                }
                            });
                        } else {
                            dispatchByMode(params, paramsExt, span, listener, controller, 0x0101);
                        }
                    } else if (paramsExtType == UploadType.TYPE_FILE) {
                        // Reached only when params alone is a URI, since the both-file and
                        // first-file cases were taken above. Mode 0x0100 copies params alone.
                        if (paramsType == UploadType.TYPE_FILE_URI) {
                            params.setUri(Uri.parse(params.getBizId()));
                        }

                        if (Utils.isMainThread()) {
                            WKManager.getDefaultExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchByMode(params, paramsExt, null, listener, controller, 0x0100);
                                }
                            });
                        } else {
                            dispatchByMode(params, paramsExt, span, listener, controller, 0x0100);
                        }
                    } else {
                        // Neither source is a local file, so each URI string is parsed where
                        // needed and mode 0x0102 copies both.
                        if (paramsType == UploadType.TYPE_FILE_URI) {
                            params.setUri(Uri.parse(params.getBizId()));
                        }

                        if (paramsExtType == UploadType.TYPE_FILE_URI) {
                            paramsExt.setUri(Uri.parse(paramsExt.getBizId()));
                        }

                        if (Utils.isMainThread()) {
                            WKManager.getDefaultExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchByMode(params, paramsExt, null, listener, controller, 0x0102);
                                }
                            });
                        } else {
                            dispatchByMode(params, paramsExt, span, listener, controller, 0x0102);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            TraceUtils.closeSpan(span);
            throw e;
        }
        span.finish();
	}
    
	@Override
	public void uploadData(UploadParamsExt params, ResultListener3<UploadResponse> listener) {
		// Same as uploadDataWithController without a controller, so a file source here may share a
		// running task.
		uploadDataWithController(params, listener, null);
	}
	
	@Override
    public void uploadWithController(UploadParams params, ResultListener3<UploadResponse> listener, UploadController controller) {
        // Example: a bizId naming a readable local file resolves to TYPE_FILE and goes straight to
        // uploadLocalFile. A queryable, openable uri field with an empty bizId resolves to
        // TYPE_URI and is first copied to a temporary file by uploadFromUri.
        checkBizType(params);
        TraceSpan span = null;
        try {
            span = TraceUtils.startTrace("WkUploadService", "base");

            if (listener == null) {
                span.error("[Upload] observer is null");
            } else {
                // Notification is on, so every validation failure has already reached listener
                // when TYPE_INVALID is returned.
                UploadType type = resolveUploadType(params, span, listener, true);

                if (type == UploadType.TYPE_INVALID) {
                    // error info has notified listener
                } else if (type == UploadType.TYPE_FILE) {
                    uploadLocalFile(params, span, listener, controller);
                } else {
                    if (type == UploadType.TYPE_FILE_URI) {
                        // uploadFromUri copies from getUri only, so a URI string held in bizId
                        // must be parsed into the uri field first.
                        params.setUri(Uri.parse(params.getBizId()));
                    }

                    // From the main thread the copy runs on the executor with a null span, because
                    // this span is finished when the method returns.
                    if (Utils.isMainThread()) {
                        WKManager.getDefaultExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                uploadFromUri(params, null, listener, controller);
                            }
                        });
                    } else {
                        uploadFromUri(params, span, listener, controller);
                    }
                }
            }
        } catch (Throwable e) {
            TraceUtils.closeSpan(span);
            throw e;
        }
        span.finish();
	}

    /**
     * @deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadLegacy(UploadParams params, LegacyLogger observer) {
        // Continues into uploadLegacyWithController with no controller.
        uploadLegacyWithController(params, observer, null);
    }

    /**
     * @deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadLegacyFile(File file, LegacyLogger observer) {
        // A null file is reported to the observer as PARAMS_INVALID and never enters the
        // path-based chain.
        if (file == null) {
            if (observer != null) {
                observer.logEntry("000000",
                        FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
            }
            return;
        }

        uploadLegacyPath(file.getPath(), observer);
    }

	@Override
	public void uploadDataWithController(UploadParamsExt params, ResultListener3<UploadResponse> listener, UploadController controller) {
		checkBizType(params);
        TraceSpan span = null;
        try {
            span = TraceUtils.startTrace("[TAG] UploadService", "base");

            if (listener == null) {
                span.error("[Upload] observer is null");
            } else if (params == null) {
                span.error("[Upload] params is null");
                listener.onException(FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
            } else {
                byte[] data = params.getPayload();
                // The order of checks matters. A request with neither a source nor a non-empty
                // payload is rejected first. When a source is present it wins over any payload,
                // and the request is handled as an ordinary upload through uploadWithController.
                if (!hasSource(params) && (data == null || data.length == 0)) {
                    span.error("[Upload] filepath and data is empty");
                    listener.onException(FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
                } else if (hasSource(params)) {
                    span.error("[Upload] do upload file");
                    uploadWithController(params, listener, controller);
                } else {
                    // A payload-only request reaches here with an empty bizId, so
                    // buildUploaderExtra takes the MIME type field from getPayloadName.
                    UploaderExtra extra = buildUploaderExtra(params);
                    // Data tasks skip the cached-record lookup and the tasks map, so identical
                    // payloads each start their own task.
                    DataUploadTask task = new DataUploadTask(extra);
                    task.shouldRetry = params.isEncrypted();
                    task.addResponseListener(listener);
                    task.uploadController = controller;

                    span.info("[Upload] createTask," + " file data len:" + data.length);

                    task.start();
                }
            }
        } catch (Throwable e) {
            TraceUtils.closeSpan(span);
            throw e;
        }
        span.finish();
	}

    /**
     * @deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadLegacyPath(final String filePath, final LegacyLogger observer) {
        UploadParams params = new UploadParams();
        params.bizId = filePath;
        // The chain runs uploadLegacyPath, then uploadLegacy, then uploadLegacyWithController.
        uploadLegacy(params, observer);
    }

    /**
     * deprecated use class UploadParams
     */
    @Deprecated
    @Override
    public void uploadLegacyWithController(UploadParams params, final LegacyLogger observer, UploadController controller) {
        // The business-type check runs again inside uploadWithController. The adapter below turns
        // ResultListener3 callbacks into LegacyLogger entries under the same tag as the other
        // legacy adapters.
        checkBizType(params);

        uploadWithController(params,
            new ResultListener3<UploadResponse>() {

                @Override
                public void onProgress(long donePartSize, long partSize, int progress) {
                    if (observer != null) {
                        observer.logCounter("000000",
                                (int)donePartSize, (int)partSize, progress);
                    }
                }

                @Override
                public void onSuccess(UploadResponse data) {

                    if (observer != null) {
                        if (data != null) {
                            String mediaId = data.getMediaId();
                            observer.logPair("000000", mediaId);
                        } else {
                            observer.logEntry("000000",
                                    FailureReason.UPLOAD_FAILED.getCode(),
                                    "upload response is null");
                        }
                    }
                }

                @Override
                public void onException(int errorCode, String message) {

                    if (observer != null) {
                        observer.logEntry("000000",
                                errorCode, message);
                    }
                };
            },
            controller
            );
    }

	public final UploadTask createDualTask(String filePath,
			UploadParams params, UploadParams paramsExt, boolean isDirty) {
		// Works like createTask, but only the primary parameters can reuse a stored upload record;
		// the secondary extra is always built fresh from paramsExt.
		String uploadInfoJson = UploadRecordStore.Holder.getInstance().getUploadInfo(
				filePath);

		UploaderExtra info = null;

		if (!isDirty && !TextUtils.isEmpty(uploadInfoJson)) {
			info = AbstractUploadTask.fromJson(uploadInfoJson);
		}

		if (info == null) {
			info = buildUploaderExtra(params);
		}

        UploaderExtra infoExt = buildUploaderExtra(paramsExt);
		
		// The filePath argument is the media key, so completion removes this task from the map
		// through taskListener, the same as for single-file tasks.
		return new SecondaryUploadTask(filePath, info, infoExt, taskListener);
	}
	
	public final UploadTask createTask(String filePath,
			UploadParams params, boolean isDirty) {
		// A stored record for the media key lets the new task pick up a previous upload's
		// settings.
		String uploadInfoJson = UploadRecordStore.Holder.getInstance().getUploadInfo(
				filePath);

		UploaderExtra info = null;

		// isDirty is true whenever the caller holds a controller, and it makes the stored record
		// be ignored. If fromJson returns null, the extra is built from params instead.
		if (!isDirty && !TextUtils.isEmpty(uploadInfoJson)) {
			info = AbstractUploadTask.fromJson(uploadInfoJson);
		}

		if (info == null) {
			info = buildUploaderExtra(params);
		}
		
		UploadTask task = new UploadTask(filePath, info, taskListener);
		// Encrypted uploads are flagged for retry, as in uploadDirectly.
		task.shouldRetry = params.isEncrypted();
		return task;
	}
	
	public final UploadType getUploadType(UploadParams params, TraceSpan span, ResultListener3<UploadResponse> observer) {
		// Always notifies the observer of validation failures.
		return resolveUploadType(params, span, observer, true);
	}

	public final UploadType resolveUploadType(UploadParams params, TraceSpan span, ResultListener3<UploadResponse> observer,
			boolean isNotify) {
        // The checks run in order. A non-empty bizId is tried first: as a local file when
        // FileUtils.isLocalFile accepts it, and otherwise as a parsed URI. Only when that fails is
        // params.getUri tried.
        UploadType type = UploadType.TYPE_INVALID;
        if (!hasSource(params)) {
            if (span != null) {
                span.error("[Upload] params or path/uri is null");
            }

            // This failure is reported whenever an observer is given, regardless of isNotify.
            // uploadDual passes a null observer for its second source.
            if (observer != null) {
                observer.onException(FailureReason.PARAMS_INVALID.getCode(), FailureReason.PARAMS_INVALID.getMessage());
            }
            return type;
        }

        boolean hasValid = false;

        String filePath = params.getBizId();
        if (!TextUtils.isEmpty(filePath)) {
            if (FileUtils.isLocalFile(filePath)) {
                File inputFile = null;
                // Any exception while building or checking the File leaves hasValid false, so the
                // uri field still gets its turn below.
                try {
                    inputFile = new File(filePath);
                    hasValid = checkFile(inputFile, span, observer, isNotify);
                    if (hasValid) {
                        type = UploadType.TYPE_FILE;
                    }
                } catch (Exception e) {
                }
            } else {
                hasValid = checkUri(Uri.parse(filePath), span, observer, isNotify);
                if (hasValid) {
                    type = UploadType.TYPE_FILE_URI;
                }
            }
        }

        // A readable bizId wins. The uri field is consulted only when bizId is empty or failed its
        // check.
        if (!hasValid && params.getUri() != null) {
            hasValid = checkUri(params.getUri(), span, observer, isNotify);
            if (hasValid) {
                type = UploadType.TYPE_URI;
            }
        }

        return type;
	}
	
	public final void dispatchByMode(final UploadParams params, UploadParams paramsExt,  TraceSpan span,
			final ResultListener3<UploadResponse> observer,
			final UploadController controller,
			int mode) {
        // mode chooses which source is copied from its URI: 0x0100 copies params, 0x0101 copies
        // paramsExt, and 0x0102 copies both. Any other value marks both invalid, so the listener
        // gets FILE_COPY_FAILED.
        if (params == null && paramsExt == null) {
            return;
        }

        // fileB always holds the copy of params and fileA the copy of paramsExt. Both are final so
        // the wrapping listener can delete them.
        final File fileA, fileB;
        boolean aValid = true, bValid = true;
        switch (mode) {
        case 0x0100:
            // The copy's absolute path replaces bizId, so the later upload treats this source as a
            // local file.
            fileB = Utils.copyUriToFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(), params.getUri());
            fileA = null;
            if (fileB != null) {
                params.setBizId(fileB.getAbsolutePath());
            } else {
                bValid = false;
            }
            break;
        case 0x0101:
            fileA = Utils.copyUriToFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(), paramsExt.getUri());
            fileB = null;
            if (fileA != null) {
                paramsExt.setBizId(fileA.getAbsolutePath());
            } else {
                aValid = false;
            }
            break;
        case 0x0102:
            AuthServiceWrapper wrapper = AuthServiceWrapper.SingletonHolder.INSTANCE;
            fileA = Utils.copyUriToFile(wrapper.getContext(), paramsExt.getUri());
            if (fileA != null) {
                paramsExt.setBizId(fileA.getAbsolutePath());
            } else {
                aValid = false;
            }

            fileB = Utils.copyUriToFile(wrapper.getContext(), params.getUri());
            if (fileB != null) {
                params.setBizId(fileB.getAbsolutePath());
            } else {
                bValid = false;
            }
            break;
        default:
            fileA = null;
            fileB = null;
            aValid = false;
            bValid = false;
            break;
        }

        // The temporary copies are deleted once the upload succeeds, before the caller is told.
        // Progress and failures are forwarded unchanged.
        ResultListener3<UploadResponse> listener = new ResultListener3<UploadResponse>() {
            @Override
            public void onProgress(long donePartSize, long partSize, int progress) {
                if (observer != null) {
                    observer.onProgress(donePartSize, partSize, progress);
                }
            }

            @Override
            public void onSuccess(UploadResponse response) {
                if (fileB != null && fileB.exists()) {
                    fileB.delete();
                }

                if (fileA != null && fileA.exists()) {
                    fileA.delete();
                }

                if (observer != null) {
                    observer.onSuccess(response);
                }

            }

            @Override
            public void onException(int errCode, String errMsg) {
                if (observer != null) {
                    observer.onException(errCode, errMsg);
                }

            }
        };

        // Both sides need a usable file before the dual upload starts. If either copy returned
        // null, the caller gets FILE_COPY_FAILED through the wrapper.
        if (bValid && aValid) {
            uploadDualLocalFile(params, paramsExt, span, listener, controller);
        } else {
            listener.onException(FailureReason.FILE_COPY_FAILED.getCode(), FailureReason.FILE_COPY_FAILED.getMessage());
        }
	}
    
	/**
	 * Builds the extra that upload tasks read from params; null params give a null extra.
	 */
	public final UploaderExtra buildUploaderExtra(UploadParams params) {
		if (params == null) {
			return null;
		}

        UploaderExtra extra = new UploaderExtra();
        // For UploadParamsExt the payload is copied too. Without a path, the MIME type field takes
        // the payload name instead of an extension lookup. Example: a bizId ending in .jpg gives
        // the extension jpg, which MimeTypeMap maps to image/jpeg.
        if (params instanceof UploadParamsExt) {
            extra.uploadFilePath = params.getBizId();
            extra.payload = ((UploadParamsExt)params).getPayload();
            if(!TextUtils.isEmpty(params.getBizId())) {
                extra.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(params.getBizId()));
            } else {
                extra.mimeType = ((UploadParamsExt)params).getPayloadName();
            }
        } else {
            extra.uploadFilePath = params.getBizId();

            extra.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(params.getBizId()));
        }

        extra.bucket = params.getBucket();
        extra.forceUseCdn = params.isUseCdn();
        // The ACCS channel is used whenever CDN is forced or cspace is enabled.
        extra.useAccsChannel =
                params.isUseCdn() || params.isCspaceEnabled();

        // cspace overrides any requested media id version. Otherwise a version is set only when
        // one was given.
        if (params.isCspaceEnabled()) {
            extra.setMediaIdVersion(UploadParams.MediaIdVersion.CSPACE.getValue());
        } else if (params.getMediaIdVersion() != null) {
            extra.setMediaIdVersion(params.getMediaIdVersion().value);
        }

        // A missing auth type defaults to NO_AUTH.
        extra.authType =
                (params.getAuthType() == null ?
                        UploadParams.AuthType.NO_AUTH : params.getAuthType()).getValue();
        extra.maxRetryTimes = params.getMaxRetries();

        extra.remoteName = params.getRemoteName();

        // A resumable upload needs the original file name. When it is empty an error is reported,
        // but the extra is still returned carrying that empty name.
        if (params.isResumable()) {
			if (TextUtils.isEmpty(params.getFileName())) {
				DebugTools.reportError("Original file path is necessary for check md5.");
			}

			extra.localFileName = params.getFileName();
		}
		return extra;
	}

    @Override
    public void reset() {
		// Only the map is cleared and nothing is called on the tasks, so later requests for the
		// same key start new tasks instead of joining running ones.
		synchronized (tasks) {
			tasks.clear();
		}
    }

    public final String computeMediaKey(File file, UploadParams params) {
        // Null file or params give a null key. Callers then skip task sharing, because they look
        // up the map only with a non-null key.
        if (params == null || file == null) {
            return null;
        }
        
        UploadParams.MediaIdVersion version = params.getMediaIdVersion();
		
		int realMediaIdVersion;
		// cspace forces its own version, and a missing version counts as V1 here, whereas
		// buildUploaderExtra leaves the version unset in that case.
		if (params.isCspaceEnabled()) {
			realMediaIdVersion = UploadParams.MediaIdVersion.CSPACE.getValue();
		} else {
			realMediaIdVersion = (version == null ?
	                UploadParams.MediaIdVersion.V1 : version).value;
		}
        
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());
        // As in buildUploaderExtra, a null auth type defaults to NO_AUTH here.
        builder.append((params.getAuthType() == null ?
                UploadParams.AuthType.NO_AUTH : params.getAuthType()).getValue());
        // The open id, the auth value and the version value are joined with no separator. Example:
        // an open id u1, an auth value 2 and a version value 3 give u123.
        builder.append(realMediaIdVersion);
        String appId = builder.toString();

        // That joined string is handed to getFileKey along with the file, so the same file
        // uploaded under different settings yields different keys to look up.
        return UploadRecordStore.Holder.getInstance().getFileKey(file, appId);
    }
	
	public final void uploadFromUri(final UploadParams params, final TraceSpan span,
			final ResultListener3<UploadResponse> listener,
			final UploadController controller) {
		// The URI content is copied synchronously, so callers run this off the main thread.
		if (params == null) {
			return;
		}
		
		final File tmpFile = Utils.copyUriToFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(), params.getUri());
		// The wrapper deletes the temporary copy on success before forwarding. Progress and errors
		// are forwarded unchanged.
		ResultListener3<UploadResponse> _obv = new ResultListener3<UploadResponse>() {
			@Override
			public void onProgress(long donePartSize, long partSize, int progress) {
				if (listener != null) {
					listener.onProgress(donePartSize, partSize, progress);
				}
			}

			@Override
			public void onSuccess(UploadResponse data) {
				if (tmpFile != null && tmpFile.exists()) {
					tmpFile.delete();
				}
				if (listener != null) {
					listener.onSuccess(data);
				}
			}

			@Override
			public void onException(int errCode, String errMsg) {
				if (listener != null) {
					listener.onException(errCode, errMsg);
				}
			}
		};
		
		// The copy's path replaces bizId, and the upload continues as a local file with the cache
		// lookup and task sharing. A failed copy is reported as FILE_COPY_FAILED.
		if (tmpFile != null) {
			params.setBizId(tmpFile.getAbsolutePath());
            uploadLocalFile(params, span, _obv, controller);
		} else {
			_obv.onException(FailureReason.FILE_COPY_FAILED.getCode(), FailureReason.FILE_COPY_FAILED.getMessage());
		}
	}

    /**
     * 默认方式上传文件, 附带秒传功能和后期缓存功能
     */
    public final void uploadDualLocalFile(UploadParams paramsA, UploadParams paramsB, TraceSpan span, ResultListener3<UploadResponse> listener, UploadController controller) {
        // Both parameter sets are required; if either is null the method returns without telling
        // the listener.
        if (paramsA == null || paramsB == null) {
            return;
        }

        boolean defSpan = false;
        // When no span is supplied, as on the executor paths, a trace is opened here and closed by
        // this method.
        if (span == null) {
            defSpan = true;
            span = TraceUtils.startTrace("WkUploadService", "base");
        }

        try {
            File inputFileA = new File(paramsA.getBizId());
            File inputFileB = new File(paramsB.getBizId());

            // Only paramsA drives the media key, the temporary-auth check and the flow record.
            // paramsB adds only its length to the reported size.
            String mediaKey = null;
            // Without auto-start the key stays null, which also stops this request from joining an
            // existing task below.
            if (paramsA.isAutoStart()) {
                mediaKey = computeMediaKey(inputFileA, paramsA);
            }

            boolean localMatched = false;

            // 允许缓存，查看是否有上传缓存
            if (paramsA.getAuthType() != UploadParams.AuthType.TEMP_AUTH) {
                // Temporary-auth uploads skip the cache. Otherwise a stored record for the media
                // key is parsed into a ready, succeeded response.
                String mediaInfo = UploadRecordStore.Holder.getInstance().getMediaRecord(mediaKey);

                if (!TextUtils.isEmpty(mediaInfo)) {
                    UploadResponse mediaRet = new UploadResponse();
                    try {
                        JSONObject obj = new JSONObject(mediaInfo);
                        mediaRet.mediaId = obj.optString("mediaId");
                        mediaRet.authMediaId = obj.optString("authMediaId");
                        mediaRet.md5 = obj.optString("md5");
                        mediaRet.succeeded = true;

                        span.info("[Upload] local match the file");

                        if (listener != null) {
                            // Example: files of 300 and 700 bytes report a combined size of 1000.
                            long partSize = inputFileB.length() + inputFileA.length();
                            //唯一性秒传检测
                            if (InstantUploadChecker.check(paramsA,
                                    partSize,
                                    mediaRet,
                                    listener
                            )) {
                                // When InstantUploadChecker.check returns true, this method
                                // delivers nothing itself and records the flow as true. When it
                                // returns false, the cached response is delivered here with full
                                // progress.
                                Utils.recordFileFlowSecurity(paramsA.getBizId(), paramsA.getRemoteName(), true);
                            } else {
                                Utils.recordFileFlowSecurity(paramsA.getBizId(), paramsA.getRemoteName(), false);
                                listener.onProgress(partSize, partSize, 100);
                                listener.onSuccess(mediaRet);
                            }
                        }

                        // Set even when listener is null, so a cache hit never starts an upload.
                        localMatched = true;
                    } catch (Exception e) {
                        // A record that is not valid JSON is removed, and because localMatched
                        // stays false the normal upload proceeds.
                        UploadRecordStore.Holder.INSTANCE.removeMediaRecord(mediaKey);
                    }
                }
            }

            // 不允许缓存或者没有找到缓存记录
            if (!localMatched) {
                Utils.recordFileFlowSecurity(paramsA.getBizId(), paramsA.getRemoteName(), true);
                // 走正常上传流程
                synchronized (tasks) {
                    UploadTask task = null;
                    // Tasks are shared only when there is no controller and a key exists. A
                    // controller also marks the new task dirty, so any stored upload record is
                    // ignored.
                    if (controller == null && mediaKey != null) {
                        task = tasks.get(mediaKey);
                    }
                    if (task != null) {
                        task.addResponseListener(listener);
                    } else {
                        task = createDualTask(mediaKey, paramsA, paramsB, controller != null);
                        // The new task is registered inside the lock before it starts, so a
                        // concurrent request for the same key finds it.
                        tasks.put(mediaKey, task);
                        task.addResponseListener(listener);

                        task.uploadController = controller;

                        span.info(DDStringBuilderProxy.getDDStringBuilder()
                                .append("[Upload] createTask, ").append(mediaKey)
                                .append(" file:").append(inputFileA.getName().hashCode())
                                .append(" len:").append(inputFileA.length()).toString());

                        task.start();
                    }
                }
            }
        } catch (Throwable e) {
            // The trace is closed only if it was opened here; a span passed in stays the caller's
            // to finish.
            if (defSpan) {
                TraceUtils.closeSpan(span);
            }
            throw e;
        }
        if (defSpan) {
            span.finish();
        }
    }

    /**
     * 默认方式上传文件, 附带秒传功能和后期缓存功能
     */
	public final void uploadLocalFile(final UploadParams params, TraceSpan span,
			final ResultListener3<UploadResponse> observer,
			final UploadController controller) {
		if (params == null) {
			return;
		}

		boolean defSpan = false;
		if(span == null) {
			defSpan = true;
			span = TraceUtils.startTrace("WkUploadService", "base");
		}

        try {
            // bizId must already be a local path here. URI sources arrive only after uploadFromUri
            // has copied them and rewritten bizId.
            File inputFile = new File(params.getBizId());

            String mediaKey = null;
            if (params.isAutoStart()) {
                mediaKey = computeMediaKey(inputFile, params);
            }

            boolean localMatched = false;

            // 允许缓存，查看是否有上传缓存
            if (params.getAuthType() != UploadParams.AuthType.TEMP_AUTH) {
                String mediaInfo = UploadRecordStore.Holder.getInstance().getMediaRecord(mediaKey);

                if (!TextUtils.isEmpty(mediaInfo)) {
                    UploadResponse mediaRet = new UploadResponse();
                    try {
                        JSONObject obj = new JSONObject(mediaInfo);
                        mediaRet.mediaId = obj.optString("mediaId");
                        mediaRet.authMediaId = obj.optString("authMediaId");
                        mediaRet.md5 = obj.optString("md5");
                        mediaRet.succeeded = true;

                        span.info("[Upload] local match the file");

                        if (observer != null) {
                            // Example: on a cache hit, a 4096-byte file gets onProgress(4096,
                            // 4096, 100) followed by onSuccess.
                            long partSize = inputFile.length();
                            //唯一性秒传检测
                            if (InstantUploadChecker.check(params,
                                    partSize,
                                    mediaRet,
                                    observer
                            )) {
                                Utils.recordFileFlowSecurity(params.getBizId(), params.getRemoteName(), true);
                            } else {
                                Utils.recordFileFlowSecurity(params.getBizId(), params.getRemoteName(), false);
                                observer.onProgress(partSize, partSize, 100);
                                observer.onSuccess(mediaRet);
                            }
                        }

                        localMatched = true;
                    } catch (Exception e) {
                        UploadRecordStore.Holder.INSTANCE.removeMediaRecord(mediaKey);
                    }
                }
            }

            // 不允许缓存或者没有找到缓存记录
            if (!localMatched) {
                Utils.recordFileFlowSecurity(params.getBizId(), params.getRemoteName(), true);
                // 走正常上传流程
                synchronized (tasks) {
                    UploadTask task = null;
                    if (controller == null && mediaKey != null) {
                        task = tasks.get(mediaKey);
                    }
                    if (task != null) {
                        task.addResponseListener(observer);
                    } else {
                        // Tasks created here also get shouldRetry from isEncrypted, through
                        // createTask.
                        task = createTask(mediaKey, params, controller != null);
                        tasks.put(mediaKey, task);
                        task.addResponseListener(observer);

                        task.uploadController = controller;

                        span.info("[Upload] createTask, " + mediaKey
                                + " file:" + inputFile.getName().hashCode()
                                + " len:" + inputFile.length());

                        task.start();
                    }
                }
            }
        } catch (Throwable e) {
            if (defSpan) {
                TraceUtils.closeSpan(span);
            }
            throw e;
        }
        if (defSpan) {
            span.finish();
        }
	}
	
	public final boolean checkUri(Uri fileUri, TraceSpan span,
			ResultListener3<UploadResponse> observer, boolean isNotify) {
		boolean hasValid = false;

		// UPLOAD_FAILED is what gets reported when the URI is null or no context is available.
		UploadError error = FailureReason.UPLOAD_FAILED;

		// check uri first
		if (fileUri != null) {
			// The do-while(false) lets a missing context break straight to the reporting step.
			do {
				Context context = AuthServiceWrapper.SingletonHolder.INSTANCE
						.getContext();
				if (context == null) {
					break;
				}

				boolean hasCursor = false;
				boolean canOpen = false;

				Cursor result = null;
				try {
					result = context.getContentResolver()
							.query(fileUri, null, null, null, null);
					// The URI counts as present only if the query returns at least one row. Query
					// exceptions are logged and treated as absent.
					hasCursor = result != null
							&& result.moveToFirst();
				} catch (Exception e) {
					if (span != null) {
						span.error("Query uri exception");
					}
				} finally {
					if (result != null) {
						result.close();
					}
				}

				InputStream fi = null;
				try {
					// Opening a stream shows the content can be read; the stream is closed right
					// away without reading.
					fi = context.getContentResolver()
							.openInputStream(fileUri);
					canOpen = true;
				} catch (Throwable e) {
					if (span != null) {
						span.error("Check file exist exception");
					}
				} finally {
					if (fi != null) {
						try {
							fi.close();
						} catch (Throwable e) {
						}
					}
				}

				// Both checks must pass. No row gives FILE_NOT_FOUND; a row that cannot be opened
				// gives FILE_UNREADABLE.
				hasValid = hasCursor && canOpen;
				if (!hasValid) {
					error = !hasCursor ? FailureReason.FILE_NOT_FOUND
							: FailureReason.FILE_UNREADABLE;
				}
			} while (false);
		}

		// With isNotify false the result is returned silently, which is how uploadDual checks its
		// second source.
		if (!hasValid && observer != null && isNotify) {
            observer.onException(error.getCode(), error.getMessage());
		}

		return hasValid;
	}

	public final boolean checkFile(File inputFile, TraceSpan span,
			ResultListener3<UploadResponse> listener, boolean isNotify) {
		// Returns true only for an existing, readable file. Every other outcome returns false,
		// whether or not the listener was told.
		if (inputFile == null) {
			return false;
		}

		if (!inputFile.exists()) {
			if (span != null) {
				// The path is encrypted and Base64-encoded before it reaches the log.
				span.error(String.format("[Upload] file not exist: %s", EncyptSmallSecretUtil.encryptAndBase64(inputFile.getPath())));
			}

			if (listener != null && isNotify) {
				listener.onException(
						FailureReason.FILE_NOT_FOUND.getCode(),
						FailureReason.FILE_NOT_FOUND.getMessage());
				return false;
			}
		} else if (!inputFile.canRead()) {
			if (span != null) {
				// The valid flag is true when the path is empty or contains no NUL character.
				span.error(String.format("[Upload] file cannot read:valid=%b,path=%s",
						TextUtils.isEmpty(inputFile.getPath())
								|| inputFile.getPath().indexOf(0) < 0,
								EncyptSmallSecretUtil.encryptAndBase64(inputFile.getPath())
						));
			}

			if (listener != null && isNotify) {
				listener.onException(FailureReason.FILE_UNREADABLE.getCode(),
						FailureReason.FILE_UNREADABLE.getMessage());
				return false;
			}

		} else {
			return true;
		}
		return false;
	}

	/**
	 * Results of resolveUploadType. TYPE_FILE means a readable local path in bizId; TYPE_FILE_URI
	 * means a bizId string that passes the URI checks; TYPE_URI means a valid uri field;
	 * TYPE_INVALID covers everything else.
	 */
	public enum UploadType {
		TYPE_INVALID,
		TYPE_FILE,
		TYPE_FILE_URI,
		TYPE_URI,
	}

	/**
	 * A source counts as present when bizId is non-empty or a uri is set. Whether it can actually
	 * be read is checked separately.
	 */
	public final boolean hasSource(UploadParams params) {
		if (params == null) {
			return false;
		}

		if (TextUtils.isEmpty(params.getBizId())
				&& params.getUri() == null) {
			return false;
		}

		return true;
	}

	/**
	 * Only in running mode 1 does an empty bucket (the business type) fail a dev assertion; the
	 * upload goes on afterwards.
	 */
	public final void checkBizType(UploadParams params) {
		// Null params and a non-empty bucket return without any check, in every running mode.
		if (params == null || Doraemon.getRunningMode() != 1 ||
                !TextUtils.isEmpty(params.getBucket())) {
			return;
		}
		DevAssert.fail("Upload param 'bizType' is necessary.");
	}
}
