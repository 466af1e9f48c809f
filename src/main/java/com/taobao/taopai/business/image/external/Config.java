package com.taobao.taopai.business.image.external;

import java.util.List;

/**
 * The image picker and editor's settings for one flow (ImageConfig.configure builds it from the
 * TaopaiParams and installs it in ImageConfigManager; the gallery, preview, editor and compress
 * task read it). Immutable once built.
 */
public class Config {

    /** The settings as ImageConfig.configure sets them; unset ones keep these defaults. */
    public static class Builder {
        public boolean multiple = true;
        public boolean enableFilter;
        public boolean enableWatermark;
        public boolean enablePaster;
        public boolean enableSticker;
        public boolean enableEditor;
        public boolean enableEdit;
        public boolean enableTag;
        public boolean enableCut;
        public boolean enableGoods;
        /** Whether images are exported without recompressing where their type allows it. */
        public boolean skipCompress;
        /**
         * Whether the picker shows the image gallery (several pictures checked, then confirmed
         * into the editor) rather than the unified one (one tap returns one picture). ImageConfig
         * builds a multiple-choice picker and sets no other, so the gallery is the default.
         */
        public boolean imageGallery = true;
        public int maxCount = 9;
        public int minCount;
        public int maxStickerCount = 9;
        /** 1 switches the adaptive (original size) mode on when the config is installed. */
        public int adaptiveMode;
        /** 2 offers the "original image" check box in the gallery and the preview. */
        public int originalMode;
        public int diyScene;
        public String bizScene;
        public String bizType;
        /** The sticker groups the paster panel shows; none means the default and hot groups. */
        public List<String> stickerIds;
        /** The crop page's preset ratio; none leaves the ratio free. */
        public AspectRatio aspectRatio;
    }

    public final boolean multiple;
    public final boolean enableFilter;
    public final boolean enableWatermark;
    public final boolean enablePaster;
    public final boolean enableSticker;
    public final boolean enableEditor;
    public final boolean enableEdit;
    public final boolean enableTag;
    public final boolean enableCut;
    public final boolean enableGoods;
    public final boolean skipCompress;
    public final boolean imageGallery;
    public final int maxCount;
    public final int minCount;
    public final int maxStickerCount;
    public final int adaptiveMode;
    public final int originalMode;
    public final int diyScene;
    public final String bizScene;
    public final String bizType;
    public final List<String> stickerIds;
    public final AspectRatio aspectRatio;

    public Config(Builder builder) {
        this.multiple = builder.multiple;
        this.enableFilter = builder.enableFilter;
        this.enableWatermark = builder.enableWatermark;
        this.enablePaster = builder.enablePaster;
        this.enableSticker = builder.enableSticker;
        this.enableEditor = builder.enableEditor;
        this.enableEdit = builder.enableEdit;
        this.enableTag = builder.enableTag;
        this.enableCut = builder.enableCut;
        this.enableGoods = builder.enableGoods;
        this.skipCompress = builder.skipCompress;
        this.imageGallery = builder.imageGallery;
        this.maxCount = builder.maxCount;
        this.minCount = builder.minCount;
        this.maxStickerCount = builder.maxStickerCount;
        this.adaptiveMode = builder.adaptiveMode;
        this.originalMode = builder.originalMode;
        this.diyScene = builder.diyScene;
        this.bizScene = builder.bizScene;
        this.bizType = builder.bizType;
        this.stickerIds = builder.stickerIds;
        this.aspectRatio = builder.aspectRatio;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isFilterEnabled() {
        return enableFilter;
    }

    public boolean isStickerEnabled() {
        return enableSticker;
    }

    public boolean isEditEnabled() {
        return enableEdit;
    }

    public boolean isSkipCompressEnabled() {
        return skipCompress;
    }

    public boolean useImageGallery() {
        return imageGallery;
    }

    public int getMaxSelectCount() {
        return maxCount;
    }

    public int getMinSelectCount() {
        return minCount;
    }

    public int getMaxStickerCount() {
        return maxStickerCount;
    }

    public int getAdaptiveMode() {
        return adaptiveMode;
    }

    public int getOriginalMode() {
        return originalMode;
    }

    public String getBizScene() {
        return bizScene;
    }

    public String getBizType() {
        return bizType;
    }

    public List<String> getStickerId() {
        return stickerIds;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }
}
