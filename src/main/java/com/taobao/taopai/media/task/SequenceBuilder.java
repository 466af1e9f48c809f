/*
 * Builds an ordered list of media segments laid end to end on an output timeline. totalDuration
 * tracks where the next segment starts, and toSingle defers the output path to a supplier.
 */
package com.taobao.taopai.media.task;

import com.taobao.taopai.media.MediaSegment;
import com.taobao.tixel.android.media.MediaMetadataSupport;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SequenceBuilder {
	public final ArrayList<MediaSegment> segments = new ArrayList<>();
	public long totalDuration;
	public Callable<String> pathSupplier;

	public SequenceBuilder addSegments(MediaSegment... segments) {
		for (MediaSegment segment : segments) {
			this.segments.add(segment);
		}
		return this;
	}

	public SequenceBuilder addFiles(String... paths) throws Exception {
		for (String path : paths) {
			long ms = MediaMetadataSupport.getDurationMillis(path);
			// Metadata gives milliseconds, converted to microseconds: 1500 ms becomes 1,500,000.
			addSegment(path, TimeUnit.MILLISECONDS.toMicros(ms));
		}
		return this;
	}

	public void addSegment(String path, long duration) {
		MediaSegment segment = new MediaSegment();
		segment.path = path;
		segment.offset = 0;
		// In and out points are timeline positions: durations 2,000,000 and 3,000,000 give [0,
		// 2,000,000] and [2,000,000, 5,000,000].
		segment.inPoint = totalDuration;
		totalDuration += duration;
		segment.outPoint = totalDuration;
		segments.add(segment);
	}

	public void addSegmentAt(String path, long start, long duration) {
		MediaSegment segment = new MediaSegment();
		segment.path = path;
		// start is stored as the segment's offset, while the in and out points still follow
		// totalDuration.
		segment.offset = start;
		segment.inPoint = totalDuration;
		totalDuration += duration;
		segment.outPoint = totalDuration;
		segments.add(segment);
	}

	public void clear() {
		segments.clear();
		totalDuration = 0;
	}

	public MediaSegment[] getSegmentArray() {
		return segments.toArray(new MediaSegment[0]);
	}

	public SequenceBuilder setPathSupplier(Callable<String> pathSupplier) {
		this.pathSupplier = pathSupplier;
		return this;
	}

	public Single<String> toSingle() {
		// pathSupplier must be set first; it runs only when the Single is subscribed.
		return Single.fromCallable(pathSupplier);
	}
}
