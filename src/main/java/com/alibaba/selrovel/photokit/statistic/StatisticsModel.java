/*
 * Declares the statistic model types the tracker creates. Each subclass fixes a BIZ_TYPE string,
 * and its constructor builds a FullFlowUnifyStatisticsModel tagged with that type and version
 * "1.0". StatisticModelFactory picks a subclass by whether an id contains its BIZ_TYPE, so these
 * strings also serve as match patterns. StepInfoModel carries one sub-step's name and error.
 */
package com.alibaba.selrovel.photokit.statistic;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

public interface StatisticsModel {
    /**
     * 打点模型基类
     */
    class BaseStatisticModel {
        /**
         * The full statistic id, set by the tracker after construction rather than by the
         * constructor.
         */
        public String key;

        /**
         * The field initializer runs before the constructor body, so model.version receives "1.0".
         */
        public String version = "1.0";


        /**
         * Stays null with the no-argument constructor, which is why the tracker checks it for null
         * in several places.
         */
        public FullFlowUnifyStatisticsModel model;

        public BaseStatisticModel(String bizType) {
            model = new FullFlowUnifyStatisticsModel();
            model.bizType = bizType;
            model.version = version;
        }

        public BaseStatisticModel() {

        }
    }

    /**
     * 分阶段阶段异常信息
     */
    class StepInfoModel {
        /**
         * Overwritten by both beginSub and endSub, so it names the most recent step.
         */
        public String stepName;
        public String stepError;
    }

    /**
     * 加载图片打点
     */
    class LoadImage extends BaseStatisticModel {
        public static final String BIZ_TYPE = "load_image";

        public LoadImage() {
            super(BIZ_TYPE);
        }

        public static class ErrorCode {

        }

        public static class Step {

        }
    }

    /**
     * 加载视频抽帧打点
     */
    class LoadVideo extends BaseStatisticModel {
        /**
         * Also a substring of "paging_load_video", so the factory excludes paging ids before
         * matching this type.
         */
        public static final String BIZ_TYPE = "load_video";

        public LoadVideo() {
            super(BIZ_TYPE);
        }

        public static class ErrorCode {

        }

        public static class Step {

        }
    }

    /**
     * 加载单个文件夹下图片打点
     */
    class LoadFolderImage extends BaseStatisticModel {
        /**
         * Also a substring of "paging_load_folder_image", so the factory excludes that case in the
         * same way.
         */
        public static final String BIZ_TYPE = "load_folder_image";
        public LoadFolderImage() {
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }

        public static class Step {

        }
    }

    /**
     * 扫描通知图片时加载UI打点
     */
    class MediaNotifyToUI extends BaseStatisticModel {
        public static final String BIZ_TYPE = "media_notify_to_ui";
        public MediaNotifyToUI(){
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }
        public static class Step {

        }
    }

    /**
     * 分页加载专辑（图片和视频分开统计）
     */
    class PagingLoadAlbum extends BaseStatisticModel{
        /**
         * Shares no substring with the other types, so substring matching alone finds it.
         */
        public static final String BIZ_TYPE = "paging_load_album";
        public PagingLoadAlbum(){
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }
        public static class Step {

        }
    }
    /**
     * 分页加载视频
     */
    class PagingLoadVideo extends BaseStatisticModel{
        public static final String BIZ_TYPE = "paging_load_video";
        public PagingLoadVideo(){
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }
        public static class Step {

        }
    }
    /**
     * 分页加载文件夹图片
     */
    class PagingLoadFolderImage extends BaseStatisticModel{
        public static final String BIZ_TYPE = "paging_load_folder_image";
        public PagingLoadFolderImage(){
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }
        public static class Step {

        }
    }
    class MediaNotifyJitter extends BaseStatisticModel{
        /**
         * Checked last by the factory; no other BIZ_TYPE is a substring of it, so it still
         * resolves.
         */
        public static final String BIZ_TYPE = "media_notify_jitter";
        public MediaNotifyJitter(){
            super(BIZ_TYPE);
        }
        public static class ErrorCode {

        }
        public static class Step {

        }
    }
}
