/*
 * Lists videos from the external media store, newest first. doInBackground queries rows sorted by
 * DATE_ADDED ascending, resolves the column indexes, then walks the cursor from the last row back.
 * For each row, addVideoFromCursor applies the size and minimum-duration filters, publishes the
 * VideoInfo through publishProgress and adds it to the result. The scan stops at maxCount, at
 * cancellation or when a row cannot be read. setMaxCount and setMinDuration must be called before
 * execute to take effect. updateRatioAndRotation is a separate static helper that fills in
 * rotation and ratio type from the file itself.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore.Video;

import com.taobao.taopai.android.content.ContentSupport;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.ConfigKeys;
import com.taobao.taopai.logging.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocalVideoScanner
	extends AsyncTask<Void, VideoInfo, List<VideoInfo>>
{

	public static final String LOG_TAG = "Local";

	public static final String MIME_TYPE_MP4 = "video/mp4";

	/**
	 * Orders VideoInfo by time, latest first.
	 */
	public TimeComparator comparator = new TimeComparator();

	public Context context;
	public int count;
	public int maxCount = Integer.MAX_VALUE;
	public ContentResolver resolver;
	/**
	 * Read from the config key at the start of each scan.
	 */
	public boolean orangeEnabled;

	/**
	 * Column indexes are resolved once per scan in doInBackground, and addVideoFromCursor depends
	 * on them being set.
	 */
	public int dataColumn;

	public int idColumn;

	public int mimeColumn;

	public int sizeColumn;
	public int titleColumn;
	public long minDuration;
	public LocalVideoScanner(Context context) {
		super();
		this.context = context;
	}

	/**
	 * If reading the rotation fails, degree stays 0 but the ratio is still computed from the
	 * stored width and height. The tolerance of 0.023 is wider than GetLocalVideoInfo's, and a
	 * height of 0 gives an infinite or NaN ratio, which is type -1.
	 */
	public static void updateRatioAndRotation(VideoInfo videoInfo) {
		MediaMetadataRetriever cc = new MediaMetadataRetriever();
		int degree = 0;
		try {
			cc.setDataSource(videoInfo.getPath());
			degree = Integer.parseInt(cc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		} catch (Exception e) {
			Log.e(LOG_TAG, "", e);
		} finally {
			try {
				cc.release();
			} catch (Exception e) {
			}
		}
		// Example: 720x1280 gives 0.5625. With degree 90 it becomes type 4, because the video
		// plays as landscape.
		double ratio = 1.0 * videoInfo.getWidth() / videoInfo.getHeight();
		int ratioType = -1;
		// ratio types: 2 = 1:1, 1 = 9:16, 4 = 16:9; a rotated video swaps 9:16 and 16:9
		if (Math.abs(ratio - 1f) < 0.023) {
			ratioType = 2;
		} else if (Math.abs(ratio - (9f / 16f)) < 0.023) {
			if (degree == 90 || degree == 270) {
				ratioType = 4;
			} else {
				ratioType = 1;
			}
		} else if (Math.abs(ratio - (16.0 / 9.0)) < 0.023) {
			if (degree == 90 || degree == 270) {
				ratioType = 1;
			} else {
				ratioType = 4;
			}
		}
		videoInfo.setRotation(degree);
		videoInfo.setRatioType(ratioType);
	}

	/**
	 * Returns 1 when the scan should stop (no readable row here, or the task was cancelled), and 0
	 * when the row was handled, whether added or skipped.
	 */
	public final int addVideoFromCursor(List<VideoInfo> message, Cursor cursor) {
		final String path;

		try {
			path = cursor.getString(dataColumn);
		} catch (CursorIndexOutOfBoundsException e1) {
			return 1;
		}
		if (isCancelled()) {
			return 1;
		}
		final String mimeType = cursor.getString(mimeColumn);
		long videoId=cursor.getLong(idColumn);
		final long size = cursor.getLong(sizeColumn);

		if (size <= 0)
		{
			Log.fw(LOG_TAG, "Local video: %s with size=%d not support", path, size);
			return 0;
		}

		// These columns are looked up by name on every row; duration is read as an int and
		// widened.
		final long duration = cursor.getInt(cursor.getColumnIndexOrThrow(Video.VideoColumns.DURATION));
		final int width = cursor.getInt(cursor.getColumnIndexOrThrow(Video.VideoColumns.WIDTH));
		final int height = cursor.getInt(cursor.getColumnIndexOrThrow(Video.VideoColumns.HEIGHT));

		// minDuration defaults to 0, so by default only negative durations are skipped.
		if (duration < minDuration)
		{
			Log.fw(LOG_TAG, "Local video %s with duration=%d not in [%d, inf]", path, duration,minDuration);
			return 0;
		}

		long dateAdded = 0;

		// getColumnIndex returns -1 when the column is absent, which leaves dateAdded at 0.
		int index = cursor.getColumnIndex(Video.VideoColumns.DATE_ADDED);
		if (index >= 0) {
			dateAdded = cursor.getLong(index);
		}

		VideoInfo videoInfo = new VideoInfo(path);
		videoInfo.videoId = videoId;
		videoInfo.setTime(dateAdded);
		videoInfo.setDuration(duration);
		videoInfo.setWidth(width);
		videoInfo.setHeight(height);

		// publishProgress delivers the item to onProgressUpdate on the main thread before the full
		// list is returned.
		publishProgress(videoInfo);

		message.add(videoInfo);
		// Only added rows count toward maxCount; skipped rows do not.
		++count;

		return 0;
	}

	@Override
	public List<VideoInfo> doInBackground(Void... params) {
		final List<VideoInfo> message = new ArrayList<VideoInfo>();

		resolver = context.getContentResolver();
		orangeEnabled = OrangeUtil.getBoolean(context, ConfigKeys.KEY_ALBUM_NO_SIZE_FILTER);

		String[] projection = {
			Video.VideoColumns._ID,
			Video.VideoColumns.DATA,
			Video.VideoColumns.TITLE,
			Video.VideoColumns.MIME_TYPE,
			Video.VideoColumns.DISPLAY_NAME,
			Video.VideoColumns.SIZE,
			Video.VideoColumns.DATE_ADDED,
			Video.VideoColumns.DURATION,
			Video.VideoColumns.WIDTH,
			Video.VideoColumns.HEIGHT,
		};

		// Ascending by date added, so walking backwards from the last row yields the newest first.
		// A null cursor gives an empty list.
		final Cursor cursor = ContentSupport.query(resolver, Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, Video.VideoColumns.DATE_ADDED);
		if (cursor == null) {
			return message;
		}

		dataColumn = cursor.getColumnIndexOrThrow(Video.Media.DATA);
		mimeColumn = cursor.getColumnIndexOrThrow(Video.Media.MIME_TYPE);
		idColumn = cursor.getColumnIndexOrThrow(Video.Media._ID);
		sizeColumn = cursor.getColumnIndexOrThrow(Video.Media.SIZE);
		titleColumn = cursor.getColumnIndexOrThrow(Video.Media.TITLE);

		count = 0;
		// The last row is handled outside the loop because the loop advances with moveToPrevious
		// before reading.
		cursor.moveToLast();
		if (!isLimitReached()) {
			addVideoFromCursor(message, cursor);
		}

		// newest first; a row that fails is read once more before the scan stops
		while (cursor.moveToPrevious() && !isLimitReached()) {
			// Skipped rows return 0 and cause no re-read; a second call that succeeds still adds
			// the row.
			if (addVideoFromCursor(message, cursor) != 0 && addVideoFromCursor(message, cursor) == 1) {
				break;
			}
		}

		cursor.close();

		return message;
	}

	public int getCount() {
		return count;
	}

	public final boolean isLimitReached() {
		return getCount() >= maxCount;
	}

	public void setMaxCount(int maxCount) {
		// A negative value becomes 0, which makes isLimitReached true at once and returns an empty
		// list.
		this.maxCount = maxCount < 0 ? 0 : maxCount;
	}
	public void setMinDuration(long Duration) {
		this.minDuration = Duration;
	}
	public class TimeComparator implements Comparator<VideoInfo> {
		@Override
		public int compare(VideoInfo popFileTemp, VideoInfo popFileTemp2) {
			// The later time sorts first; the long difference is cast to int.
			return (int) (popFileTemp2.getTime() - popFileTemp.getTime());
		}
	}

}
