/*
 * Builds the image picker's Config from TaopaiParams and installs it in the ImageConfigManager
 * singleton. It also attaches UTStatistic and TBDownloader to the AdaptiveImageConfig singleton.
 * Screens read that shared Config later, so this must run first. ImageGalleryActivity calls it
 * from parseIntent before it reads the config.
 */
package com.taobao.taopai.business.image;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.TBDownloader;
import com.taobao.taopai.business.image.adaptive.UTStatistic;
import com.taobao.taopai.business.image.external.Config;

import unnamed.AdaptiveImageConfig;
import unnamed.ImageConfigManager;

public class ImageConfig {

    //图片参数配置
    public static void configure(TaopaiParams taopaiParams, int photoMax) {
        final Config.Builder builder = new Config.Builder();
        // Multiple selection, watermark and paster are always on and the editor flag is always
        // off; the other switches come straight from the params.
        builder.multiple = true;
        builder.enableFilter = taopaiParams.enableImageFilter;
        builder.enableWatermark = true;
        builder.enablePaster = true;
        builder.enableSticker = taopaiParams.enableImageSticker;
        builder.enableEditor = false;
        builder.enableEdit = taopaiParams.enableImageEdit;
        builder.enableTag = taopaiParams.enableImageTag;
        builder.enableCut = taopaiParams.enableImageCut;
        builder.enableGoods = taopaiParams.enableImageGoods;
        //选图上限
        builder.maxCount = photoMax;
        //最小图片数
        builder.minCount = taopaiParams.photoMin;
        //设置业务来源
        builder.bizScene = taopaiParams.bizScene;
        builder.bizType = taopaiParams.bizType;

        builder.diyScene = 6;
        Config config = new Config(builder);
        ImageConfigManager.getInstance().setConfig(config);
        // The setters chain, so one statement installs both the statistic sink and the downloader.
        AdaptiveImageConfig.InstanceHolder.INSTANCE
                .setStatistic(new UTStatistic())
                .setDownloader(new TBDownloader());
    }
}
