/*
 * Joins media segments into one output file, using the native joiner and falling back to
 * MediaMuxerJoiner when its native library cannot be linked.
 */
package com.taobao.taopai.media.task;

import com.taobao.taopai.media.MediaMuxerJoiner;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.NativeMediaJoiner;
import com.taobao.taopai.tracking.Trackers;

import java.io.File;
import java.io.IOException;

import unnamed.PathSupplier;

public class MediaTasks {
	public static String joinSegments(String path, MediaSegment[] segments) throws IOException {
		File outputFile = new File(path);
		File dir = outputFile.getParentFile();
		// The path must have a parent; a directory that still does not exist is only reported, and
		// the join goes ahead.
		dir.mkdirs();
		if (!dir.isDirectory()) {
			Trackers.reportErrorMessage("DIR_NOT_CREATED", null, dir.toString());
		}
		NativeMediaJoiner joiner;
		try {
			joiner = new NativeMediaJoiner(path);
		} catch (UnsatisfiedLinkError e) {
			// The engine's native joiner is not in this build: its stand-in joins the segments.
			MediaMuxerJoiner.join(path, segments);
			return path;
		}
		try {
			// Configured from the first segment's file, so segments must not be empty; close runs
			// in finally even when append or finish throws.
			joiner.configure(segments[0].path);
			for (MediaSegment segment : segments) {
				joiner.append(segment.path, segment.inPoint, segment.outPoint, segment.offset);
			}
			joiner.finish();
		} finally {
			joiner.close();
		}
		return path;
	}

	public final static String joinSequence(String path, SequenceBuilder sequence) throws Exception {
		MediaSegment[] segments = sequence.getSegmentArray();
		joinSegments(path, segments);
		return path;
	}

	@Deprecated
	public static SequenceBuilder createSequence(String path) {
		SequenceBuilder builder = new SequenceBuilder();
		builder.setPathSupplier(new PathSupplier(path, builder));
		return builder;
	}
}
