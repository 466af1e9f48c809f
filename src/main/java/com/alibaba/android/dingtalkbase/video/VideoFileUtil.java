package com.alibaba.android.dingtalkbase.video;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.wukong.im.base.TraceUtil;

import java.io.File;

import unnamed.FileHelper;
import android.annotation.NonNull;
import unnamed.ServiceLocator3;
import unnamed.StringBuilderFactory2;

@SuppressWarnings("unused")
public class VideoFileUtil {
    public static final String VIDEO_DIR_NAME = "video";
    public static final String TEMP_VIDEO_FILE_NAME = "encode_temp_video.mp4";
    public static final String MP4_SUFFIX = ".mp4";
    public static final String MP4_EXTENSION = "mp4";
    public static final String HI_SUFFIX = "_hi";
    /**
     * Default empty string.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Small file size limit.
     */
    public static final long SMALL_SIZE_LIMIT = (long) 20 * 1024 * 1024;
    /**
     * Large file size limit.
     */
    public static final long LARGE_SIZE_LIMIT = (long) 200 * 1024 * 1024;

    /**
     * Default bytes-per-second limit, used when FREE_ENCODE_LIMIT is not set.
     */
    public static final long MIN_BYTES_PER_SECOND = 300 * 1024;
    /**
     * Threshold of bitrate (bytes per second).
     * Unless isExport is set, files with bitrate over this threshold are checked against [LOW_RESOLUTION],
     * others against [MEDIUM_RESOLUTION].
     */
    public static final long BITRATE_THRESHOLD_BYTES = 200 * 1024;
    /**
     * Maximum bitrate (bytes per second) accepted by isWithinLimits.
     */
    public static final long MAX_BITRATE_BYTES = 500 * 1024;
    /**
     * Resolution limit for files with bitrate over BITRATE_THRESHOLD_BYTES.
     */
    public static final long LOW_RESOLUTION = 960;
    @SuppressWarnings("WeakerAccess")
    public static final long MEDIUM_RESOLUTION = 1280;
    public static final long HIGH_RESOLUTION = 1920;
    /**
     * Height/Width should be under (LOW_RESOLUTION * SCALE_FACTOR) or (MEDIUM_RESOLUTION * SCALE_FACTOR)
     */
    public static final float SCALE_FACTOR = 1.2f;
    public static final String TAO_RECORDER_SOURCE = "taoRecorder";
    public static final String TAO_PAI_SOURCE = "taoPai";

    /**
     * Configured bytes-per-second limit, 0 if not set.
     */
    public static int FREE_ENCODE_LIMIT;

    static {
        String freeLimit = GaeaConfigInterface.Companion.getInstance().readStringValue(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "video_free_encode_limit_android", "200", true);

        // The config value is in KiB per second, so the default "200" gives 204,800 bytes per
        // second. A non-positive value leaves FREE_ENCODE_LIMIT at 0, and needsEncode then falls
        // back to MIN_BYTES_PER_SECOND.
        int condition = ConvertVoUtil.toInt(freeLimit, 200);
        if (condition > 0) {
            FREE_ENCODE_LIMIT = condition * 1024;
        }
    }

    /**
     * Returns true when there is nothing to delete, i.e. the path is missing or is a directory.
     * Returns false for a null path or when the delete fails.
     */
    public static boolean deleteFileIfExists(final String mediaFile) {
        if (mediaFile == null) {
            return false;
        }
        File file = new File(mediaFile);
        return !(file.exists() && file.isFile()) || file.delete();
    }

    /**
     * calculate bitrate
     *
     * @param videoInfo video info
     * @return bitrate of bits per second, 0 if unknown
     */
    public static int calculateBitrate(VideoInfo videoInfo) {
        // size is in bytes and duration in whole seconds, so the result is bits per second. For
        // example, 5,242,880 bytes over 10 s gives 4,194,304. Clips shorter than 1 s have duration
        // 0 and report 0.
        if (videoInfo != null && videoInfo.size > 0 && videoInfo.duration > 0) {
            return (int) (videoInfo.size * 8 / videoInfo.duration);
        }
        return 0;
    }

    /**
     * get cache dir, if cache dir name is empty, return application cache dir
     *
     * @param cacheName my cache dir name
     * @return cache dir
     */
    public static File getCacheDir(String cacheName) {
        // If the named subdirectory cannot be created, the app cache dir itself is returned, so
        // callers may end up writing into the parent.
        File cacheDir = FileUtil.getCacheDirectory(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (!TextUtils.isEmpty(cacheName)) {
            File newCacheDir = new File(cacheDir, cacheName);
            if (newCacheDir.exists() || newCacheDir.mkdirs()) {
                return newCacheDir;
            }
        }
        return cacheDir;
    }

    /**
     * Each half of the name is hashed separately and the two decimal results are concatenated. The
     * output varies in length and may contain '-'. A null name throws.
     */
    public static String computeNameHash(String name) {
        int pivot = name.length() / 2;
        String left = name.substring(0, pivot);
        String right = name.substring(pivot);
        int hashLeft = left.hashCode();
        int hashRight = right.hashCode();
        return StringBuilderFactory2.create(String.valueOf(hashLeft)).append(String.valueOf(hashRight)).toString();
    }

    /**
     * get video frame rate
     *
     * @param mediaFormat MediaFormat
     * @return 视频帧率 frames per second
     */
    public static int getFrameRate(MediaFormat mediaFormat) {
        // Returns 0 when the format is null or carries no frame rate.
        return mediaFormat != null && mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                ? mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
                : 0;
    }

    /**
     * get video media format
     *
     * @param mediaFile video file path
     * @return MediaFormat
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static MediaFormat getVideoTrackFormat(String mediaFile) {
        // The extractor is released in finally even when setDataSource throws. Returns null when
        // there is no video track or on any error.
        MediaExtractor mediaExtractor = null;
        MediaFormat mediaFormat = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(mediaFile);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    mediaExtractor.selectTrack(i);
                    mediaFormat = format;
                    break;
                }
            }
        } catch (Throwable t) {
            TraceUtil.logInfo("getMediaFormat", "getMediaFormat error:" + t.getMessage());
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        return mediaFormat;
    }

    /**
     * Get video cache dir
     *
     * @return Cache dir
     */
    @SuppressWarnings("WeakerAccess")
    public static File getVideoCacheDir() {
        return getCacheDir(VIDEO_DIR_NAME);
    }

    public static String getEncodedPath(String sourceMp4Path) {
        return getOutputPath(sourceMp4Path, false);
    }

    /**
     * Build output path
     *
     * @param srcMp4Path   Path of mp4 source file
     * @param lastModified Last modified time of mp4 source file
     * @param hiRes        High resolution
     * @return Output path
     */
    public static String buildOutputPath(String srcMp4Path, long lastModified, boolean hiRes) {
        // The hash covers the path plus lastModified, so an edited source file gets a new cache
        // name. The same path with the same mtime maps to the same file, e.g.
        // <cache>/video/<hash>_hi.mp4.
        String modifier = hiRes ? HI_SUFFIX : EMPTY_STRING;
        String nameHash;
        if (TextUtils.isEmpty(srcMp4Path)) {
            nameHash = TEMP_VIDEO_FILE_NAME;
        } else if (lastModified > 0) {
            nameHash = computeNameHash(srcMp4Path + lastModified);
        } else {
            nameHash = computeNameHash(srcMp4Path);
        }
        return StringUtils.concat2(getCacheDir(VIDEO_DIR_NAME).getPath(), File.separator, nameHash, modifier, MP4_SUFFIX);
    }

    /**
     * Get output path of encoded mp4 file
     *
     * @param srcMp4Path Path of mp4 source file
     * @param hiRes      High resolution
     * @return Output path
     */
    public static String getOutputPath(String srcMp4Path, boolean hiRes) {
        long lastModified = 0L;
        // lastModified is read only for local paths that exist. Otherwise it stays 0 and the name
        // hashes the path alone.
        if (!TextUtils.isEmpty(srcMp4Path) && FileHelper.isLocalPath(srcMp4Path)) {
            File srcFile = new File(srcMp4Path);
            if (srcFile.exists()) {
                lastModified = srcFile.lastModified();
            }
        }
        return buildOutputPath(srcMp4Path, lastModified, hiRes);
    }

    /**
     * get video MimeType
     *
     * @param mediaFormat MediaFormat
     * @return String
     */
    public static String getMimeType(MediaFormat mediaFormat) {
        return mediaFormat != null && mediaFormat.containsKey(MediaFormat.KEY_MIME)
                ? mediaFormat.getString(MediaFormat.KEY_MIME) : null;
    }

    @NonNull
    public static VideoInfo parseVideoInfo(String sourceFilePath) {
        long duration = 0;
        int width = 0;
        int height = 0;
        int colorTransfer = 0;
        long millisecondsDuration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourceFilePath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Truncated to whole seconds. If the duration string is missing, parseInt throws
            // before width and height are read, and the catch leaves all three at 0.
            duration = Integer.parseInt(d) / 1000;
            width = ConvertVoUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            height = ConvertVoUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            int rotation = ConvertVoUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
            colorTransfer = ConvertVoUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COLOR_TRANSFER), 0);
            reportRotation(rotation);
            // Swapped so that width and height describe the displayed orientation.
            if (rotation == 90 || rotation == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            width = 0;
            height = 0;
        }
        // Read in its own try so the millisecond duration survives a failure in the block above.
        try {
            millisecondsDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoInfo videoInfo = new VideoInfo(duration, width, height);
        // For a missing file the length is 0, which makes needsEncode and calculateBitrate treat
        // the video as unknown.
        try {
            File file = new File(sourceFilePath);
            videoInfo.size = file.length();
            videoInfo.fileName = file.getName();
            videoInfo.millisecondsDuration = millisecondsDuration;
            videoInfo.colorTransfer = colorTransfer;
        } catch (Exception e) {
            // ignored, file info stays unset
        }
        return videoInfo;
    }

    @NonNull
    public static VideoInfo getVideoInfo(String sourceFilePath) {

        // Must run first, because calculateBitrate needs the size and duration set by
        // parseVideoInfo.
        VideoInfo videoInfo = parseVideoInfo(sourceFilePath);

        MediaFormat videoTrackFormat = getVideoTrackFormat(sourceFilePath);
        videoInfo.mime = getMimeType(videoTrackFormat);
        videoInfo.frameRate = getFrameRate(videoTrackFormat);
        videoInfo.bitrate = calculateBitrate(videoInfo);
        return videoInfo;
    }

    /**
     * get final output path
     *
     * @param filePicturePath source file name
     * @param videoPath       source video path
     * @return output path
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static String getLegacyOutputPath(String filePicturePath, String videoPath) {
        //if null, get from videoPath
        if (TextUtils.isEmpty(filePicturePath)) {
            if (!TextUtils.isEmpty(videoPath)) {
                int i = videoPath.lastIndexOf("/");
                if (i != -1) {
                    filePicturePath = videoPath.substring(i + 1);
                }
            }
            //maybe get from videoPath failed, build temp file name
            if (TextUtils.isEmpty(filePicturePath)) {
                filePicturePath = TEMP_VIDEO_FILE_NAME;
            }
        }
        File cacheDir = getCacheDir(VIDEO_DIR_NAME);
        // Strips from the last dot and always appends ".mp4". For example, "dir/clip.mov" becomes
        // <cache>/video/clip.mp4.
        int index = filePicturePath.lastIndexOf(".");
        if (index != -1) {
            // remove the extension
            filePicturePath = filePicturePath.substring(0, index);
        }
        return StringUtils.concat2(cacheDir.getPath(), File.separator, filePicturePath, MP4_SUFFIX);
    }

    /**
     * Check if video need to encode.
     *
     * @param videoInfo The {@link VideoInfo} instance of the video to encode.
     * @param isExport  Whether the resolution limit is always MEDIUM_RESOLUTION.
     * @return true if video need to encode.
     */
    public static boolean needsEncode(VideoInfo videoInfo, boolean isExport) {
        return shouldEncodeWithTrack(videoInfo, isExport, "unKnow");
    }

    /**
     * Same check as {@link #needsEncode}, reporting to {@link VideoEncodeTrack} when the encoder does not support
     * the video.
     */
    public static boolean shouldEncodeWithTrack(VideoInfo videoInfo, boolean isExport, String sourceName) {
        boolean shouldEncode = false;
        // Any missing size, duration or dimension means no encode.
        if (videoInfo != null && videoInfo.size > 0 && videoInfo.duration > 0
                && videoInfo.height > 0 && videoInfo.width > 0) {
            long maxWH = Math.max(videoInfo.height, videoInfo.width);
            long bytesPerSecond = videoInfo.size / videoInfo.duration;
            // The limit is 1.2 × 1280 = 1536 for exports or files at or below 204,800 B/s, else
            // 1.2 × 960 = 1152. A 1920-wide video is therefore never encoded.
            boolean shouldScale = maxWH < SCALE_FACTOR * (isExport || bytesPerSecond <= BITRATE_THRESHOLD_BYTES
                    ? MEDIUM_RESOLUTION : LOW_RESOLUTION);
            boolean needTranscode = MIN_BYTES_PER_SECOND * videoInfo.duration > videoInfo.size;
            // The configured limit replaces MIN_BYTES_PER_SECOND. For example, 1280x720, 10 s and
            // 1,572,864 bytes gives 157,286 B/s: 1280 < 1536, and 2,048,000 > 1,572,864, so the
            // video is encoded.
            if (FREE_ENCODE_LIMIT > 0) {
                needTranscode = FREE_ENCODE_LIMIT * videoInfo.duration > videoInfo.size;
            }
            shouldEncode = (needTranscode && shouldScale);
        }

        if (shouldEncode) {
            // Unsupported videos are reported with success=false and are not encoded.
            if (VideoEncoderUtil.isSupported(videoInfo)) {
                return true;
            } else {
                VideoEncodeTrack.commitEncodeSuccess(videoInfo.fileName, sourceName, videoInfo, TAO_RECORDER_SOURCE,
                        false);
                return false;
            }
        }
        return shouldEncode;
    }

    /**
     * Check if video satisfies with limits.
     *
     * @param videoInfo  The {@link VideoInfo} instance of the video to encode.
     * @param isExport   Not used.
     * @param sourceName Not used.
     * @return true if video satisfies with limits.
     */
    public static boolean isWithinLimits(VideoInfo videoInfo, boolean isExport, String sourceName) {
        // Requires the longest side ≤ 1920 and size/duration ≤ 512,000 bytes per second.
        return !(videoInfo == null || videoInfo.size <= 0 || videoInfo.duration <= 0
                || videoInfo.height <= 0 || videoInfo.width <= 0)
                && Math.max(videoInfo.height, videoInfo.width) <= HIGH_RESOLUTION
                && videoInfo.size / videoInfo.duration <= MAX_BITRATE_BYTES;
    }

    public static boolean isFileTooLarge(String sourceMp4Path, boolean isHighQuality) {
        if (TextUtils.isEmpty(sourceMp4Path)) {
            return false;
        }
        // High quality checks the legacy cache output against 20 MiB; otherwise the source itself
        // is checked against 200 MiB. A missing file is never too large.
        long limit = isHighQuality ? SMALL_SIZE_LIMIT : LARGE_SIZE_LIMIT;
        String outputMp4Path = isHighQuality ? getLegacyOutputPath(null, sourceMp4Path) : sourceMp4Path;
        File outputFile = new File(outputMp4Path);
        return outputFile.exists() && outputFile.length() > limit;
    }

    public static void reportRotation(final int rotation) {
        // Skipped silently when no statistics artifact is available.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitCountEvent("VideoInfo", "rotate", String.valueOf(rotation), 1.0);
        }
    }
}
