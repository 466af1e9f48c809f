/*
 * Holds fixed limits for photo and video handling, such as byte sizes, pixel edges, quality
 * fractions, network labels and media type codes. It also holds static wrappers that hand image
 * compression and decoding to the shared Compressor. Each wrapper calls Compressor.getCompressor()
 * on every call and passes its path, size and quality through as given. compressPhoto and
 * resizeImage pick a wrapper with FileUtil.isLocalFile(path).
 */
package com.alibaba.selrovel.photokit.rules;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.io.File;

/**
 * 照片处理规则
 * 照片加载、压缩、缓存等基础规则
 */
public class PhotoRules {

    public static final String LOG_TAG = "PhotoRules";

    /**
     * Computed in int: 1024*1024*1024 = 1,073,741,824, which is below Integer.MAX_VALUE
     * (2,147,483,647), so nothing is lost when it widens to long. One more factor of 2 would
     * overflow before the widening.
     */
    public static final long MAX_DISK_CACHE_SIZE = 1024 * 1024 * 1024; // 1GB 磁盘缓存上限
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, also computed in int and then widened.
     */
    public static final long MAX_COMPRESS_SOURCE_SIZE = 20 * 1024 * 1024; // 20MB 压缩源文件上限
    public static final long MAX_THUMBNAIL_SIZE = 16 * 1024 * 1024; // 16MB 缩略图最大尺寸
    public static final int THUMB_SIZE_SMALL = 240; // 小缩略图尺寸
    public static final int THUMB_SIZE_MEDIUM = 450; // 中缩略图尺寸
    public static final int THUMB_SIZE_LARGE = 790; // 大缩略图尺寸

    // 加载相关
    public static final int RETRY_LIMIT = 3; // 加载重试次数
    /**
     * In milliseconds: 30000 ms is 30 seconds.
     */
    public static final long LOAD_TIMEOUT_MS = 30000L; // 30秒加载超时
    public static final int MAX_PARALLEL_TASKS = 2; // 最大并行任务数

    public static final int MAX_TEXTURE_SIZE = 4096;
    public static final int MAX_ITEM_COUNT = 10000;

    // 压缩尺寸
    public static final int MAX_IMAGE_WIDTH = 1200; // 最大宽度
    public static final int MAX_IMAGE_HEIGHT = 1200; // 最大高度

    public static final int MAX_VIDEO_HEIGHT = 720;

    // 压缩质量
    public static final String DEFAULT_QUALITY_TAG = "q80";

    public static final int ITEM_SIZE_DP = 300;
    public static final int MIN_THUMB_SIZE = 120;

    // 网络配置
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_4G = "4g";
    public static final String NETWORK_3G = "3g";
    public static final String NETWORK_2G = "2g";

    // WiFi 信号强度阈值
    public static final int WIFI_RSSI_THRESHOLD = -70;

    // 预览图配置
    public static final int MIN_PREVIEW_SIZE = 120;
    public static final int MAX_PREVIEW_SIZE = 200;

    // 批处理配置
    public static final int BATCH_SIZE = 50;

    // 缓存配置
    public static final long MAX_CACHE_DIR_SIZE = 100 * 1024 * 1024; // 100MB

    // 图片大小配置
    public static final int INVALID_INDEX = Integer.MIN_VALUE;
    /**
     * The K sizes here are multiples of 1024: 300 * 1024 = 307,200 bytes and 500 * 1024 = 512,000
     * bytes.
     */
    public static final int TARGET_SIZE_300K = 300 * 1024;
    public static final int MIN_COMPRESS_SIZE_500K = 500 * 1024;

    // 质量档位
    public static final float QUALITY_HIGH = 0.8f;      // 高质量
    /**
     * Quality values are fractions on a 0 to 1 scale, not percentages.
     */
    public static final float QUALITY_ORIGINAL = 0.95f; // 原图质量
    public static final float QUALITY_LOW = 0.6f;       // 低质量

    // 尺寸阈值
    public static final int MAX_DIMENSION_LARGE = 1280;    // 大图最大边长
    public static final int MAX_DIMENSION_SMALL = 1280;    // 小图最大边长
    public static final int TARGET_SIZE_250K = 250 * 1024;
    public static final int TARGET_SIZE_150K = 150 * 1024;
    public static final int TARGET_SIZE_100K = 100 * 1024;

    // 文件大小配置
    public static final int MAX_VIDEO_FILE_SIZE = 32 * 1024 * 1024;  // 32MB视频
    public static final int MAX_LARGE_FILE_SIZE = 10 * 1024 * 1024;  // 10MB大文件
    public static final int MAX_SMALL_FILE_SIZE = 1 * 1024 * 1024;   // 1MB小文件
    public static final int TARGET_SIZE_1MB = 1 * 1024 * 1024;

    // 缓冲区配置
    public static final int BUFFER_SIZE = 16 * 1024;  // 16KB
    public static final int ALIGNMENT_BYTES = 64;

    /**
     * Float division gives 0.5625; written as 9f / 16f because 9 / 16 in int arithmetic would give
     * 0.
     */
    public static final float ASPECT_RATIO_9_16 = 9f / 16f; // 竖版视频比例

    public static final int MAX_UPLOAD_SIZE_3MB = 3 * 1024 * 1024;

    /**
     * 图片扫描数据处理
     */
    public static final int MEDIA_TYPE_UNKNOWN = 0;
    /**
     * Media type codes: 0 is unknown, and image, video, GIF and audio take 1 to 4, so GIF has its
     * own code apart from image.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_GIF = 3;
    public static final int MEDIA_TYPE_AUDIO = 4;

    /**
     * Passes straight to the shared compressor's compressToFile. compressImageFile and
     * compressPhotoFile make the same call with the same arguments.
     */
    public static File compressToCache(Context context, String path, int maxW, float quality) {
        return Compressor.getCompressor().compressToFile(path, maxW, quality);
    }

    public static File compressImageFile(Context ctx, String path, int maxW, float quality) {
        return Compressor.getCompressor().compressToFile(path, maxW, quality);
    }

    /**
     * Chooses by FileUtil.isLocalFile, but both branches end in compressToFile with the same path,
     * maxW and quality.
     */
    public static File compressPhoto(Context ctx, String path, int maxW, float quality) {
        return FileUtil.isLocalFile(path)
                ? compressPhotoFile(ctx, path, maxW, quality)
                : compressToCache(ctx, path, maxW, quality);
    }

    public static File compressPhotoFile(Context ctx, String path, int maxW, float quality) {
        return Compressor.getCompressor().compressToFile(path, maxW, quality);
    }

    /**
     * Unlike the methods above, this one goes through compressFileScaled instead of compressToFile.
     */
    public static File compressPhotoPath(Context ctx, String path, int maxW, float quality) {
        return Compressor.getCompressor().compressFileScaled(path, maxW, quality);
    }

    /**
     * loadBitmap and loadThumbnail both call decodeFile with the int as its second argument; only
     * the parameter name differs.
     */
    public static Bitmap loadBitmap(String path, int maxSide) {
        return Compressor.getCompressor().decodeFile(path, maxSide);
    }

    public static Bitmap loadThumbnail(String path, int targetW) {
        return Compressor.getCompressor().decodeFile(path, targetW);
    }

    /**
     * Uses the same local or remote split as compressPhoto. All three resize methods call
     * compressByQuality(path, q) and pass no size argument.
     */
    public static File resizeImage(Context ctx, String path, float q) {
        return FileUtil.isLocalFile(path)
                ? resizeLocalFile(ctx, path, q)
                : resizeRemoteFile(ctx, path, q);
    }

    public static File resizeLocalFile(Context ctx, String path, float q) {
        return Compressor.getCompressor().compressByQuality(path, q);
    }

    public static File resizeRemoteFile(Context ctx, String path, float q) {
        return Compressor.getCompressor().compressByQuality(path, q);
    }

    public static File resizeFile(Context ctx, String path, float q) {
        return Compressor.getCompressor().compressByQuality(path, q);
    }
}
