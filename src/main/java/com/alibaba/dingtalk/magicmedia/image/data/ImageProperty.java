/*
 * Groups the image constants and size rules: cache and protocol kinds, quality types, transform
 * codes with integer values, fixed limits, and the ImageSize helpers that snap a requested size to
 * a defined step. computeSize reads the source's real dimensions through ImageTools, rounds the
 * width up to a step, then walks it down step by step while the implied height or pixel count
 * exceeds the limits in Rules.
 */
package com.alibaba.dingtalk.magicmedia.image.data;

import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.utils.ImageTools;

public class ImageProperty {

    /**
     * Shared instance holding -1 for both width and height.
     */
    public static ImageSize UNSET_SIZE = new ImageSize(-1, -1);

    /**
     * 缓存类型
     * */
    public enum CacheType{
        AS_THUMB, //作为缩略图缓存,只能用于创建缩略图的情况
        AS_SOURCE, //作为图片源缓存,创建缓存的方式是直接复制图片源
        ALL //同时缓存图片缩略图和图片源
    }


    /**
     * 图片源的大小
     * */
    public static class ImageSize {

        public static final int SIZE_MIN = Integer.MIN_VALUE;
        public static final int SIZE_SMALL = 120;
        public static final int SIZE_MIDDLE = 240;
        public static final int SIZE_NORMAL = 320;
        public static final int SIZE_BIG = 720;
        public static final int SIZE_LARGE = 1200;
        public static final int SIZE_ORIGIN = 10000;

        public int width;
        public int height;

        /**
         * The binary search in findNearestIndex needs this array in ascending order; SIZE_MIN at
         * index 0 sits at or below any int a caller can pass.
         */
        public static int sizes[] = new int[]{
                SIZE_MIN,
                SIZE_SMALL,
                SIZE_MIDDLE,
                SIZE_NORMAL,
                SIZE_BIG,
                SIZE_LARGE,
                SIZE_ORIGIN
        };

        public static int getSmallSize(){
            return SIZE_SMALL;
        }


        /**
         * 折半查找定义的图片尺寸大小，将最接近的数值返还
         * @param sizes 定义在ImageProperty中的尺寸集合
         * @param value 目标大小
         * @param leftOrRight true 向右偏移  false 向左偏移
         * @return index 最接近的目标下标
         * */
        public static int findNearestIndex(int []sizes , int value , boolean leftOrRight) {
            int index = 0;
            int left = 0;
            int tail = sizes.length - 1;
            int center;
            while (left <= tail){
                center = (left + tail)/2;
                if (value == sizes[center]){
                    return center;
                }else if (value < sizes[center]){
                    tail = center - 1;
                }else{
                    left = center + 1;
                }
            }

            // tail ends negative only when value lies below every entry, and index 0 is returned
            // then.
            if(tail < 0){
                return 0;
            }

            // Without an exact match, tail is now the index of the largest entry below value, so
            // true steps up to the next larger entry when one exists and false keeps the lower
            // one; an exact match has already returned regardless of direction. Example with sizes
            // and 500: the search ends at tail 3 (320), so true gives 4 (720) and false gives 3;
            // 20000 with true stays at 6 because no higher index exists.
            index = tail;

            if (leftOrRight){
                if (value > sizes[index] && index + 1 <= sizes.length - 1){
                    index++;
                }
            }else {
                if (value < sizes[index] && index - 1 >= 0){
                    index--;
                }
            }

            return index;

        }

        /**
         * 根据目标值以及偏移方向，获取最接近的允许的尺寸
         * @param value 目标尺寸
         * @param leftOrRight true 向右偏移  false 向左偏移
         * */
        public static int getNearestSize(int value , boolean leftOrRight){
            // Maps the index back to its value, so the result is always one of the entries in
            // sizes.
            int index = findNearestIndex(sizes , value, leftOrRight);
            return sizes[index];
        }

        /**
         * 根据图片原始资源的尺寸，以及宿主需要的尺寸（包括宽度和高度）
         * 计算出情景需要的最终图片加载大小
         * */
        public static ImageSize computeSize(String thumb , int width , int height){
            // An empty thumb, an unknown source size, or a height below SIZE_ORIGIN all return the
            // requested width and height unchanged.
            ImageSize result = new ImageSize(width, height);
            if (TextUtils.isEmpty(thumb)){
                return result;
            }

            ImageSize imageSize = ImageTools.getImageSize(thumb);
            if (imageSize == null) {
                return result;
            }

            // Heights above SIZE_ORIGIN are clamped so the origin branch below handles them too.
            if (height > ImageSize.SIZE_ORIGIN) {
                height = ImageSize.SIZE_ORIGIN;
            }
            if (height == ImageSize.SIZE_ORIGIN) {
                width = ImageProperty.ImageSize.getNearestSize(width ,true);
                if (imageSize.getWidth() != 0 && imageSize.getHeight() != 0){
                    float ratio = imageSize.getHeight() / (float)imageSize.getWidth();
                    int dis_height = (int) (width * ratio);
                    int i = 0;
                    // Only width changes here; the returned height stays SIZE_ORIGIN. Example:
                    // width 1000 on a 1000 by 20000 source gives ratio 20; width rounds up to 1200
                    // and dis_height 24000 exceeds MAX_DIMENSION, so width becomes 1190, snaps
                    // down to 720, and dis_height 14400 with 14400 × 720 = 10,368,000 pixels fits
                    // both limits, giving 720 by 10000.
                    while (dis_height > Rules.MAX_DIMENSION ||
                            dis_height * width > Rules.MAX_PIXELS){
                        width -= 10;
                        width = ImageProperty.ImageSize.getNearestSize(width , false);
                        dis_height = (int) (width * ratio);
                        i++;
                        // Stops at the smallest step or after 50 rounds, even if the limits are
                        // still exceeded.
                        if (width <= ImageSize.SIZE_SMALL || i >= 50) {
                            break;
                        }
                    }
                } else {
                    // A zero source width or height gives no ratio, so only the rounded width is
                    // returned.
                    return new ImageSize(width, height);
                }
            }

            return new ImageSize(width, height);
        }

        public ImageSize(int width , int height){
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }


    /**
     * 图片协议类型
     * */
    public enum ProtocolType {
        UNKNOWN("unknown"),

        LWP("lwp://"),
        HTTP("http://"),
        HTTPS("https://"),
        DATA_URI("data:image"),

        /**
         * 在我们存储系统中的图片
         * */
        STORE_IMAGE("thumb:"),

        /**
         * 在我们存储系统中的地址
         * */
        STORE_VIDEO("video:"),

        /**
         * 发布前的缓存地址
         * */
        CACHE("cache:"),

        /**
         * 直接本地文件路径
         * */
        LOCAL_PATH("/"),

        /**
         * 文件
         * */
        FILE("file:");

        private String protocol;

        ProtocolType(String protocol) {
            this.protocol = protocol;
        }

        public String getProtocol() {
            return protocol;
        }
    }

    public static class Rules {
        public static final int MAX_RETRIES = 4;
        public static final int MAX_DIMENSION = 16384;

        /**
         * 16777216 equals 4096 × 4096 pixels.
         */
        public static final long MAX_PIXELS = 16777216L;
        public static final String DEFAULT_QUALITY = "q80";

        public static final long TIMEOUT_MS = 30000L;
        public static final String STATIC_HOST = "static.media.example";
        public static final String DOWN_HOST = "down.media.example";
        public static final String DOWN_CDN_HOST = "down-cdn.media.example";
        public static final String STATIC_DAILY_HOST = "static-daily.media.example";
        public static final String LWP_IMAGE_HOST = "i01.img.example";
        public static final String CACHE_NAMESPACE = "ddmedia";
    }

    /**
     * 图片类型
     * */
    public enum Type {
        /**
         * 图片质量很小
         */
        SMALL,

        /**
         * 图片质量中
         */
        MIDDLE,

        /**
         * 图片质量正常
         */
        NORMAL,

        /**
         * 图片质量高
         */
        BIG,

        /**
         * 图片原图, 没有一点缩放和压缩
         */
        ORIGIN
    }

    /**
     * 目标图片处理类型
     * */
    public enum TransformType{
        CIRCLE(100),
        RECT(101),
        ROUND_RECT(102),
        BAZIER(103),
        GIF(104),
        CROP(105),
        UN_SET(106);

        private int type;

        TransformType(int value){
            type = value;
        }

        public int getValue(){
            return type;
        }

    }

}
