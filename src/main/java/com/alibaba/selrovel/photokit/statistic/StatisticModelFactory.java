package com.alibaba.selrovel.photokit.statistic;

import android.text.TextUtils;

/**
 * 打点模型创建工厂
 */
public class StatisticModelFactory {

    /**
     * Matches by substring, not equality, so ids such as "load_image`sub`123" still resolve. The
     * checks run in order and the first BIZ_TYPE contained in the id wins. An id containing an
     * earlier BIZ_TYPE therefore maps to that earlier model, except that paging ids never map to
     * their plain video or folder-image counterparts.
     */
    public static StatisticsModel.BaseStatisticModel create(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        if (type.contains(StatisticsModel.LoadImage.BIZ_TYPE)) {
            return new StatisticsModel.LoadImage();
        } else if (type.contains(StatisticsModel.LoadVideo.BIZ_TYPE)
                && !type.contains(StatisticsModel.PagingLoadVideo.BIZ_TYPE)) {
            return new StatisticsModel.LoadVideo();
        } else if(type.contains(StatisticsModel.MediaNotifyToUI.BIZ_TYPE)) {
            return  new StatisticsModel.MediaNotifyToUI();
        } else if(type.contains(StatisticsModel.LoadFolderImage.BIZ_TYPE)
                && !type.contains(StatisticsModel.PagingLoadFolderImage.BIZ_TYPE)){
            return  new StatisticsModel.LoadFolderImage();
        } else if(type.contains(StatisticsModel.PagingLoadAlbum.BIZ_TYPE)) {
            return new StatisticsModel.PagingLoadAlbum();
        } else if(type.contains(StatisticsModel.PagingLoadVideo.BIZ_TYPE)) {
            return new StatisticsModel.PagingLoadVideo();
        } else if(type.contains(StatisticsModel.PagingLoadFolderImage.BIZ_TYPE)) {
            return new StatisticsModel.PagingLoadFolderImage();
        } else if(type.contains(StatisticsModel.MediaNotifyJitter.BIZ_TYPE)){
            return  new StatisticsModel.MediaNotifyJitter();
        }

        // An unmatched or empty id yields null, and the tracker then records nothing for it.
        return null;
    }
}
