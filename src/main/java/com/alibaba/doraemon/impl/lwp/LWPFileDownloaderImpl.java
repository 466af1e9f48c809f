/*
 * Adapts the LWP protocol Downloader to the doraemon LWPFileDownloaderExtend interface. Each range
 * download builds a FileItem from the range, large flag, auth info, bizType and an optional
 * actionType ext param, then hands it to the single Downloader made in the constructor, together
 * with a listener adapter. The adapter forwards each callback to the caller's listener and wraps
 * every FileSegment in a pooled LwpFileSegmentImpl. Callers hand those wrappers back through
 * release so that later callbacks can reuse them.
 */
package com.alibaba.doraemon.impl.lwp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lwp.LWPDownloadParams;
import com.alibaba.doraemon.lwp.LWPFileDownloadListener;
import com.alibaba.doraemon.lwp.LWPFileDownloaderExtend;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.lwp.LWPFileSegmentExtend;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.util.Map;

import unnamed.Cancellable;
import unnamed.MapHelper;
import unnamed.ObjectPools;

public class LWPFileDownloaderImpl implements LWPFileDownloaderExtend<Downloader.Controller> {

	private Downloader mDownloader;
	/**
	 * Reuse pool for segment wrappers, built with a size of 50. Wrappers enter it only through
	 * release and leave it only through acquire.
	 */
	private ObjectPools.FixedPool<LwpFileSegmentImpl> mSegmentPools = new ObjectPools.FixedPool<LwpFileSegmentImpl>(50);

	public LWPFileDownloaderImpl(Context context) {
		// Keeps the application context, so a short-lived Context passed in here is not retained.
		mDownloader = new Downloader(context.getApplicationContext());
	}

	/**
	 * Reuses a pooled wrapper, or creates one when get returns null, and points it at fs. init
	 * overwrites whatever segment a reused wrapper held before.
	 */
	private LWPFileSegment acquire(FileSegment fs) {
		LwpFileSegmentImpl segment = mSegmentPools.get();
		if (segment != null) {
			segment.init(fs);
		} else {
			segment = new LwpFileSegmentImpl();
			segment.init(fs);
		}
		return segment;
	}

	/**
	 * Copies only the actionType header into a one-entry map, for example {actionType=x, other=y}
	 * becomes {actionType=x}. Null headers, a missing key or an empty value yield null, and
	 * callers then leave ext params unset.
	 */
	private Map<String, String> getExtParamsMap(Map<String, String> headers) {
		if (headers != null) {
			if (headers.containsKey("actionType")) {
				String actionType = headers.get("actionType");
				if (!TextUtils.isEmpty(actionType)) {
					return MapHelper.singletonMap("actionType", actionType);
				}
			}
		}
		return null;
	}

	/**
	 * Acts only when the running mode equals 1 and bizType is null or empty. It then logs the
	 * stack of a newly built RuntimeException under the tag doraemon-down, and the caller goes on
	 * to start the download.
	 */
	private void throwWithoutBizType(FileItem fileitem) {
		if (fileitem != null &&
				Doraemon.getRunningMode() == 1 &&
				TextUtils.isEmpty(fileitem.getBizType())) {
			Log.e("doraemon-down", CommonUtils.getStackMsg(new RuntimeException("Param 'bizType' is necessary in download auth info.")));
		}
	}

	/**
	 * Delegates with a null controller and null headers, so no ext params are set.
	 */
	@Override
	public void download(String url, long start, long end, boolean isLarge, final Map<String, String> authInfo,
	                     final LWPFileDownloadListener listener) {
		download(url, start, end, isLarge, authInfo, listener, null, null);
	}

	@Override
	public void release(LWPFileSegment segment) {
		// Only wrappers made by this class return to the pool, and other LWPFileSegment
		// implementations are ignored. A released wrapper can be re-initialised for another
		// segment by a later callback.
		if (segment instanceof LwpFileSegmentImpl) {
			mSegmentPools.release((LwpFileSegmentImpl) segment);
		}
	}

	@Override
	public String getSessionId() {
		return LWP.getSessionId();
	}

	/**
	 * A null segment passes through as null rather than taking a wrapper from the pool.
	 */
	private LWPFileSegment transferFileSegment(FileSegment fs) {
		if (fs == null) {
			return null;
		}
		return acquire(fs);
	}

	@Override
	public void download(String url, final LWPFileDownloadListener listener) {
		// Plain URL download with no range, auth info or headers. Each callback checks for a null
		// listener, so results are dropped when none is given.
		mDownloader.downloadUrl(url, new Downloader.DownloadListenerAdapter() {

			@Override
			public void onProgress(FileSegment fs, int percent) {
				if (listener != null) {
					// Each progress call gets its own wrapper from acquire, and that wrapper
					// returns to the pool only if the listener releases it.
					listener.onProgress(transferFileSegment(fs), percent);
				}
			}

			@Override
			public void onFinish(FileSegment fs) {
				if (listener != null) {
					listener.onFinish(transferFileSegment(fs));
				}
			}

			@Override
			public void onException(String errorCode, String errorMsg) {
				if (listener != null) {
					listener.onException(errorCode, errorMsg);
				}
			}

			@Override
			public void onExtraInfo(boolean finished, Map<String, String> extraInfo) {
				if (listener != null) {
					listener.onExtraInfo(finished, extraInfo);
				}
			}

		});
	}

	@Override
	public void download(final String url, long start, long end, boolean isLarge, final Map<String, String> authInfo,
	                     final LWPFileDownloadListener listener, Downloader.Controller controller, Map<String, String> header) {

		FileItem fileitem = new FileItem(url);
		fileitem.setStart(start);
		fileitem.setEnd(end);
		fileitem.setLarge(isLarge);

		fileitem.setAuthInfo(authInfo);
		// authInfo is stored even when null. bizType is read only from a non-null map, and an
		// unset bizType is what throwWithoutBizType then reports.
		if (authInfo != null) {
			fileitem.setBizType(authInfo.get("bizType"));
		}
		Map<String, String> extParamsMap = getExtParamsMap(header);
		if (extParamsMap != null) {
			fileitem.setExtParams(extParamsMap);
		}
		// Runs after setBizType so that the check sees the value taken from authInfo.
		throwWithoutBizType(fileitem);
		mDownloader.downloadWithControllerAndParams(fileitem, new Downloader.DownloadListenerAdapter() {

			@Override
			public void onProgress(FileSegment fs, int percent) {
				if (listener != null) {
					listener.onProgress(transferFileSegment(fs), percent);
				}
			}

			@Override
			public void onFinish(FileSegment fs) {
				if (listener != null) {
					listener.onFinish(transferFileSegment(fs));
				}
			}

			@Override
			public void onException(String errorCode, String errorMsg) {
				if (listener != null) {
					listener.onException(errorCode, errorMsg);
				}
			}

			@Override
			public void onExtraInfo(boolean finished, Map<String, String> extraInfo) {
				if (listener != null) {
					listener.onExtraInfo(finished, extraInfo);
				}
			}

		}, controller, header);
	}

	@Override
	public void download(LWPDownloadParams params, LWPFileDownloadListener listener, Downloader.Controller controller) {
		// Same flow as the range overload, but fed from LWPDownloadParams and also carrying
		// bizEntity. params is dereferenced directly, so it must be non-null.
		FileItem fileitem = new FileItem(params.uri);
		fileitem.setStart(params.start);
		fileitem.setEnd(params.end);
		fileitem.setLarge(params.isLarge);
		fileitem.setAuthInfo(params.authInfo);
		Map<String, String> authInfo = params.authInfo;
		if (authInfo != null) {
			fileitem.setBizType(authInfo.get("bizType"));
		}
		Map<String, String> extParamsMap = getExtParamsMap(params.requestHeaders);
		if (extParamsMap != null) {
			fileitem.setExtParams(extParamsMap);
		}
		fileitem.setBizEntity(params.bizEntity);
		throwWithoutBizType(fileitem);
		mDownloader.downloadWithControllerAndParams(fileitem, new Downloader.DownloadListenerAdapter() {

			@Override
			public void onProgress(FileSegment fs, int percent) {
				if (listener != null) {
					listener.onProgress(transferFileSegment(fs), percent);
				}
			}

			@Override
			public void onFinish(FileSegment fs) {
				if (listener != null) {
					listener.onFinish(transferFileSegment(fs));
				}
			}

			@Override
			public void onException(String errorCode, String errorMsg) {
				if (listener != null) {
					listener.onException(errorCode, errorMsg);
				}
			}

			@Override
			public void onExtraInfo(boolean finished, Map<String, String> extraInfo) {
				if (listener != null) {
					listener.onExtraInfo(finished, extraInfo);
				}
			}

		}, controller, params.requestHeaders);
	}

	/**
	 * Every getter falls back to 0, null or false while no segment has been set by init.
	 */
	public class LwpFileSegmentImpl implements LWPFileSegmentExtend {

		private FileSegment fileSegment;

		public void init(FileSegment segment) {
			fileSegment = segment;
		}

		@Override
		public void cancel() {
			if (fileSegment != null) {
				// Cancels through the controller attached to the segment, if it has one.
				Cancellable controller = fileSegment.getController();
				if (controller != null) {
					controller.cancel();
				}
			}
		}

		@Override
		public long getCrc64() {
			if (fileSegment != null) {
				return fileSegment.getCrc64();
			}
			return 0;
		}

		@Override
		public byte[] getData() {
			if (fileSegment != null) {
				return fileSegment.getData();
			}
			return null;
		}

		@Override
		public long getEnd() {
			if (fileSegment != null) {
				return fileSegment.getEnd();
			}
			return 0;
		}

		@Override
		public long getStart() {
			if (fileSegment != null) {
				return fileSegment.getStart();
			}
			return 0;
		}

		@Override
		public long getTotalLength() {
			if (fileSegment != null) {
				return fileSegment.getTotalLength();
			}
			return 0;
		}

		@Override
		public boolean isSatelliteCompress() {
			return fileSegment != null && fileSegment.isSatelliteCompress();
		}

	}

}
