/*
 * Buffers downloaded file segments in memory and hands them in batches to a single background
 * thread, which writes them into the cache. processSegment adds segments to the current queue
 * until its byte count reaches a threshold based on available memory. It then posts that queue to
 * the shared HandlerThread and starts a new one, and finishSegment posts the final queue. On the
 * background thread, processQueue joins contiguous segments into a pooled byte stream and stores
 * it at the first segment's offset; after the last batch, the full response is read back from the
 * cache and delivered. Queues and message wrappers come from static object pools and go back after
 * handling, while the output stream is reused between batches and shared across threads under the
 * instance lock.
 */
package com.alibaba.doraemon.impl.request;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.lwp.LWPFileDownloader;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import unnamed.ObjectPools;

/**
 * 分段数据先缓存在队列中，达到一定大小后交由后台线程写入缓存
 * 
 * 不要面向该类编程，直接面向DownloaderHandler编程 
 *
 */
public class HugeFileDLHandler2 extends DownloaderHandler implements Handler.Callback {
	private static final String TAG = "HugeFileDLHandler2";
	// buffer 1M
	private static final int _1MB = 1048576;
	private static final int _1K = 1024;
	/**
	 * Message codes handled by handleMessage: a full queue to flush, and the final queue after
	 * which the response is delivered.
	 */
	private static final int PROCESS_QUEUE = 1;
	private static final int FINISH = 2;
	
	/**
	 * Upper bound on the initial queue capacity that getElements computes.
	 */
	private static final int MAX_ELEMS = 200;
	/**
	 * Fallback flush threshold of 64 KB, used when available memory is 10 MB or less or the
	 * ActivityManager is unavailable.
	 */
	private static final int ADMIN_SIZE = 65536;
	
	/**
	 * Static, so emptied queues released by any handler instance can be reused by another;
	 * processQueue returns each queue here after writing it.
	 */
	private static final ObjectPools.ObjectPool<ArrayDeque<LWPFileSegment>> LWP_FILE_POOL 
				= new ObjectPools.ObjectPool<ArrayDeque<LWPFileSegment>>(50);
	
	/** 当前的文件段数组 */
	private ArrayDeque<LWPFileSegment> mCurrentQueue;
	/** 当前文件段数组的大小 */
	private int mCurrentSize;
	
	/**
	 * Byte threshold at which the current queue is flushed, and also the initial capacity of the
	 * pooled output stream; set once from available memory when the first valid segment arrives.
	 */
	private int mSize;
	/**
	 * Bound to the shared background thread's looper and created on first send.
	 */
	private Handler mHandler;
	
	public HugeFileDLHandler2(ExceptionHandler exceptionHandler, long start) {
		super(exceptionHandler, start);
	}

	/**
	 * Reuses a pooled queue when one is available and clears any leftover entries; otherwise
	 * allocates one sized for how many segments like start fit in mSize.
	 */
	private ArrayDeque<LWPFileSegment> acquireQueue(LWPFileSegment start) {
		ArrayDeque<LWPFileSegment> queue = LWP_FILE_POOL.acquire();
		if (null == queue) {
			queue = new ArrayDeque<LWPFileSegment>(getElements(start));
		} else {
			queue.clear();
		}
		
		return queue;
	}
	
	private void add2Queue(LWPFileSegment segment) {
		byte[] data = segment.getData();
		// Segments without data are dropped, so mCurrentSize counts only payload bytes actually
		// queued.
		if (null != data) {
			mCurrentQueue.add(segment);
			mCurrentSize += data.length;
		}
	}
	
	/**
	 * Estimates how many segments of this size fill one batch. Example: mSize 1048576 and end
	 * minus start of 8192 gives 128, while a span of 4096 gives 256, capped to 200. A zero span
	 * with no data falls back to mSize, and any remaining zero becomes 1 so the division cannot
	 * fail.
	 */
	private int getElements(LWPFileSegment start) {
		int length = (int) (start.getEnd() - start.getStart());
		if (0 == length && null == start.getData()) {
			length = mSize;
		}
		if (0 == length) {
			length = 1;
		}
		int e = mSize / length;
		return e > MAX_ELEMS ? MAX_ELEMS : e;
	}
	
	@Override
	public boolean putSegToCache(InputStream input, long skip, 
			long totalLength, VolleyRequest request, boolean isLast) {
		boolean stored = false;
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "[putSegToCache] skip = " + skip);
		}
		// The total length reaches the cache as a JSON content-length header, and skip is the byte
		// offset at which this batch is stored.
		final Map<String, String> responseHeaders = new HashMap<String, String>();
        responseHeaders.put("content-length", Long.toString(totalLength));
		stored = getCacheClient(request).onSaveSegmentData(request.getRequest(), 
				skip, input, isLast, CommonUtils.map2JSONString(responseHeaders).getBytes());
		return stored;
	}

	/**
	 * Runs on the background thread and is synchronized with the stream closes in
	 * deliveryException and processSegment, which run on other threads. Returns true when the
	 * batch reached putSegToCache without throwing.
	 */
	private synchronized boolean processQueue(VolleyRequest<?> request, ArrayDeque<LWPFileSegment> queue, boolean isLast) {
		boolean process = false;
		
		if (null != queue && !queue.isEmpty()) {
			LWPFileSegment seg = queue.getFirst();
			// The batch is stored at the first segment's offset, so the queue must begin with its
			// earliest segment.
			final long totalLength = seg.getTotalLength();
			final long start = seg.getStart();
			LWPFileDownloader lwpFileDownloader = (LWPFileDownloader) Doraemon
					.getArtifact("LWPFILEDOWNLOADER");
			if (null == lwpFileDownloader) {
				deliveryException(request, "0", "processQueue lwpFileDownloader is null");
				return false;
			}
			
			// A batch starting at offset 0 is the first of the download.
			if (0 == seg.getStart() && null != request) {
				RequestEnv.notifyOnDownloadFirstSegment(request.getUrl(), "huge");
			}
			
			PooledByteBufferInputStream input = null;
			try {
				// Created lazily and reused across batches; it is reset after each non-final
				// batch.
				if (null == mPBOutputStream) {
					mPBOutputStream = PoolFactory.getInstance()
							.getPooledByteBufferFactory().newOutputStream(mSize);
				}
				// offset is the next byte expected. Segment bounds are inclusive, so a segment
				// from 0 to 1023 must carry 1024 bytes and moves offset to 1024.
				long offset = start;
				for (LWPFileSegment s : queue) {
					byte[] b = s.getData();
					if (null != b) {
						long sSize = s.getStart();
						long eSize = s.getEnd();
						// Data of the wrong length is skipped and reported with code 2.
						if (b.length != eSize - sSize + 1) {
							// 数据长度不对，抛弃掉
							if (null != request) {
								RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "huge", 2);
							}
							DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid length of data for huge, size = ", String.valueOf(b.length), 
									", start ", String.valueOf(sSize), ", end ", String.valueOf(eSize)));
						} else if (sSize == offset && mPBOutputStream.size() < s.getTotalLength()) {
							// 只写入与上一段连续的数据
							mPBOutputStream.write(b);
							offset = eSize + 1;
						} else {
							// A gap, an overlap or a stream already holding the total length is
							// skipped and reported with code 1. offset stays unchanged, so later
							// segments in this batch are still checked against it.
							if (null != request) {
								RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "huge", 1);
							}
							DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid offset of data for huge ", String.valueOf(offset),
									"!=", String.valueOf(sSize), ", stream :", String.valueOf(mPBOutputStream.size()),
									", total: ", String.valueOf(s.getTotalLength())));
						}
					}
					// Every segment, whether written or skipped, goes back to the downloader once
					// it has been examined.
					lwpFileDownloader.release(s);
				}
				// The cache reads the accumulated bytes through a pooled input stream, whose
				// buffer is closed in the inner finally.
				input = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
				putSegToCache(input,
						start, totalLength, request, isLast);
				process = true;
			} catch (Exception e) {
				process = false;
				deliveryException(request, "0", "processQueue error");
			} finally {
				try {
					if (null != mPBOutputStream) {
						// The final batch closes the stream; otherwise it is reset to mSize for
						// the next batch. If the reset fails, the field is cleared so the next
						// batch creates a fresh stream.
						if (isLast) {
							mPBOutputStream.close();
						} else {
							try {
								mPBOutputStream.reset(mSize);
							} catch (IllegalStateException e) {
								e.printStackTrace();
								mPBOutputStream = null;
							}
						}
					}
					// The queue is emptied and returned to the shared pool whether or not the
					// write succeeded; a pool failure is only logged.
					queue.clear();
					try {
						LWP_FILE_POOL.release(queue);
					} catch (Exception lwe) {
						DoraemonLog.outLogError(TAG, "processQueue release queue error" + lwe.getMessage());
					}
				} finally {
					if (null != input) {
						input.closeByteBuffer();
					}
				}
			}
		} else {
			// A null or empty queue counts as a failure and is reported.
			deliveryException(request, "0", "processQueue queue is empty");
		}
		return process;	
	}
	
	@Override
	public boolean finishSegment(final ResponseDelivery delivery,
			final VolleyRequest<?> request, LWPFileSegment segment) {
		// Ignored once the download is marked invalid. The last segment joins the current queue,
		// which is then posted as the final batch whatever its size.
		if (!mInvalid && null != segment && null != delivery && null != request) {
			add2Queue(segment);
			sendMessage(FINISH, FinishSegment.acquire(request, delivery, mCurrentQueue));
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes the final batch, then reads the whole assembled file back from the cache and posts it
	 * as a 200 response. Returns false if either the write or the read-back fails.
	 */
	private boolean processLastSegment(ResponseDelivery delivery,
			final VolleyRequest<?> request, ArrayDeque<LWPFileSegment> queue) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "[processLastSegment] handle last segment");
		}
		if (processQueue(request, queue, true)) {
			if (null != request) {
				RequestEnv.notifyOnDownloadLastSegment(request.getUrl(), "huge");
			}
			Response response = getCacheClient(request).onReadData(request.getRequest());
			if (null != response) {
				RequestInputStream body = response.getResponseBody();
				delivery.postResponse(request,
						VolleyResponse.success(200, body, body.length(), null));
				return true;
			} else {
				mExceptionHandler.onExceptionHandle("0", "response body is null !!");
			}
		}
		return false;
	}

	/**
	 * All messages go to one shared thread and are handled in the order sent, so batches reach the
	 * cache in download order and the FINISH batch comes after every earlier flush.
	 */
	private <T> void sendMessage(int whatMessage, T value) {
		if (null == mHandler) {
			mHandler = new Handler(HugeFileDownloadThread.getHandleThread().getLooper(), this);
		}
		
		Message message = Message.obtain();
		message.what = whatMessage;
		message.obj = value;
		mHandler.sendMessage(message);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		switch (msg.what) {
		case PROCESS_QUEUE:
			Segment s = (Segment) msg.obj;
			processQueue(s.request, s.queue, false);
			Segment.release(s);
			result = true;
			break;
		case FINISH:
			FinishSegment fs = (FinishSegment) msg.obj;
			result = processLastSegment(fs.delivery, fs.request, fs.queue);
			FinishSegment.release(fs);
			break;
		}
		return result;
	}

	/**
	 * Over 100 MB available gives 1 MB, over 50 MB gives 512 KB, over 25 MB gives 256 KB, over 10
	 * MB gives 128 KB, and anything else gives 64 KB. Example: 60 MB available yields 524288
	 * bytes.
	 */
	private static long getSuggestMaxSize(Context context) {
		long size = ADMIN_SIZE;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null != am) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			long avail = mi.availMem;
			if (avail > _1MB * 100) {
				size = _1MB;
			} else if (avail > _1MB * 50) {
				size = _1MB / 2;
			} else if (avail > _1MB * 25) {
				size = _1MB / 4;
			} else if (avail > _1MB * 10) {
				size = _1MB / 8;
			}
		}
		return size;
	}

	/**
	 * Pooled carrier of a request and a full queue for a PROCESS_QUEUE message.
	 */
	public static class Segment{
		private static final ObjectPools.ObjectPool<Segment> SEGMENT_OBJECT_SIMPLE_POOL 
			= new ObjectPools.ObjectPool<Segment>(50);
		
		VolleyRequest<?> request;
		ArrayDeque<LWPFileSegment> queue;
		
		private Segment() {
			
		}
		
		public static Segment acquire(VolleyRequest<?> request, ArrayDeque<LWPFileSegment> queue) {
			Segment instance = SEGMENT_OBJECT_SIMPLE_POOL.acquire();
			if (null == instance) {
				instance = new Segment();
			}
			instance.init(request, queue);
			return instance;
		}

		/**
		 * Pool errors are logged, not thrown. The wrapper keeps its request and queue references
		 * until the next acquire reinitializes it.
		 */
		public static void release(Segment segment) {
			try {
				SEGMENT_OBJECT_SIMPLE_POOL.release(segment);;
			} catch (Exception e) {
				DoraemonLog.outLogError(TAG, "release segment error" + e.getMessage());
			}
		}

		public void init(VolleyRequest<?> request, ArrayDeque<LWPFileSegment> queue) {
			this.request = request;
			this.queue = queue;
		}
	}
	
	/**
	 * Pooled carrier for a FINISH message, adding the delivery used to post the final response.
	 */
	public static class FinishSegment{
		private static final ObjectPools.ObjectPool<FinishSegment> SEGMENT_OBJECT_SIMPLE_POOL 
			= new ObjectPools.ObjectPool<FinishSegment>(50);
		
		VolleyRequest<?> request;
		ArrayDeque<LWPFileSegment> queue;
		ResponseDelivery delivery;
		
		private FinishSegment() {
			
		}
		
		public static FinishSegment acquire(VolleyRequest<?> request, 
				ResponseDelivery delivery, ArrayDeque<LWPFileSegment> queue) {
			FinishSegment instance = SEGMENT_OBJECT_SIMPLE_POOL.acquire();
			if (null == instance) {
				instance = new FinishSegment();
			}
			instance.init(request, delivery, queue);
			return instance;
		}

		public static void release(FinishSegment segment) {
			try {
				SEGMENT_OBJECT_SIMPLE_POOL.release(segment);;
			} catch (Exception e) {
				DoraemonLog.outLogError(TAG, "release finish segment error" + e.getMessage());
			}
		}

		public void init(VolleyRequest<?> request, 
				ResponseDelivery delivery, ArrayDeque<LWPFileSegment> queue) {
			this.request = request;
			this.delivery = delivery;
			this.queue = queue;
		}
	}

	/**
	 * Closes the shared output stream under the instance lock so it cannot race a batch being
	 * written on the background thread, then notifies the exception handler.
	 */
	@Override
	public void deliveryException(VolleyRequest<?> request, String code, String message) {
		super.deliveryException(request, code, message);
		synchronized (this) {
			if (null != mPBOutputStream) {
				mPBOutputStream.close();
			}
		}
		mExceptionHandler.onExceptionHandle(code, message);
	}

	@Override
	public boolean isHuge() {
		return true;
	}

	@Override
	public boolean processSegment(final VolleyRequest<?> request, LWPFileSegment segment) {
		boolean processSegment = false;
		// Returns false with no effect when the download is already invalid or an argument is
		// null.
		if (!mInvalid && null != segment && null != request) {
			// An invalid segment ends the download: the stream is closed, the request's cached
			// data is removed, and an exception carrying the path and both offsets is delivered.
			if (isInvalidFileSegment(segment)) {
				mInvalid = true;
				synchronized (this) {
					if (null != mPBOutputStream) {
						mPBOutputStream.close();
					}
				}
				getCacheClient(request).onRemoveData(request.getRequest());
	            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
	            builder.append("invalid segment ");
	            builder.append(':').append("path").append(':').append(Uri.parse(request.getUrl()).getPath());
	            builder.append(':').append("start").append(':').append(mStart);
	            builder.append(':').append("fstart").append(':').append(segment.getStart());
                deliveryException(request, "0", builder.toString());
			} else {
				// The first valid segment sets the threshold and creates the first queue.
				if (null == mCurrentQueue) {
					mSize = (int) getSuggestMaxSize(Doraemon.getContext());
					mCurrentQueue = acquireQueue(segment);
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "[processSegment] getSuggestMaxSize = " + mSize);
					}
				}
				// 当前队列的数据长度比mSize还小，将新的内容加入队列
				if (mCurrentSize < mSize) {
					// The size check happens before adding, so a queue can exceed mSize by one
					// segment. Example: with mSize 65536 and 16384-byte segments, four fill the
					// queue and the fifth triggers a flush and starts the next queue.
					add2Queue(segment);
				} else { // 把原数据给另外一个线程处理
					// The queue is handed off whole, and after this only the background thread
					// touches it.
					sendMessage(PROCESS_QUEUE, Segment.acquire(request, mCurrentQueue));

					// 重新获取一个队列来保存新的segment
					mCurrentQueue = acquireQueue(segment);
					mCurrentSize = 0;
					add2Queue(segment);
				}
				processSegment = true;
				// Advances mStart to the byte after this segment.
				mStart = segment.getEnd() + 1;
			}
		}
		return processSegment;
	}
	
	
	/**
	 * 提供处理队列的单个后台HandlerThread
	 */
	public static class HugeFileDownloadThread {
		private static final String TAG = "HugeFileDownloadThread";
		private static HandlerThread sHandlerThread;
		
		private HugeFileDownloadThread() {
		}
		
		/**
		 * Lazily starts one HandlerThread shared by every handler instance; the class lock ensures
		 * it is created only once.
		 */
		private static HandlerThread getHandleThread() {
			synchronized(HugeFileDownloadThread.class) {
				if (null == sHandlerThread) {
					sHandlerThread = new HandlerThread(TAG);
					sHandlerThread.start();
				}
				return sHandlerThread;
			}
		}
	}
}
