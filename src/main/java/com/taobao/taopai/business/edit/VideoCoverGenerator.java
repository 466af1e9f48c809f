/*
 * Writes one frame of a video to a JPEG file as a cover, either directly or through an RxJava
 * Single whose CoverCallable runs only on subscription.
 */
package com.taobao.taopai.business.edit;

import android.graphics.Bitmap;

import com.taobao.tixel.android.media.MediaMetadataSupport;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CoverCallable;

public class VideoCoverGenerator {

	public static Single<File> generateCoverAsync(String videoPath, File coverFile, int coverTime, boolean grid) {
		return Single.fromCallable(new CoverCallable(videoPath, coverFile, coverTime));
	}

	public static final File generateCover(String videoPath, File coverFile, int coverTime) throws Exception {

		saveCoverJpeg(videoPath, coverFile, coverTime);

		return coverFile;
	}

	/**
	 * Throws IOException when no frame can be read at coverTime. Otherwise it compresses at
	 * quality 100, closes the stream in finally even if compression throws, and returns saveFile.
	 */
	public static File saveCoverJpeg(String videoPath, File saveFile, int coverTime) throws Exception {

		final Bitmap bmp = MediaMetadataSupport.getFrameAtTime(
			videoPath, coverTime,
			-1,
			2
			);

		if (bmp == null) {
			throw new IOException("no frame at " + coverTime + " in " + videoPath);
		}

		FileOutputStream fos = new FileOutputStream(saveFile);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} finally {
			fos.close();
		}

		return saveFile;
	}
}
