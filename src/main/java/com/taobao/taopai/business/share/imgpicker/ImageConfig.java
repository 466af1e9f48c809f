package com.taobao.taopai.business.share.imgpicker;

import java.util.ArrayList;

/**
 * What one run of the image picker does: how it shows pictures, single or multiple choice (and
 * how many), the pictures chosen before, whether the choice is cropped (aspect and output size;
 * -1 keeps the picture's own size), where camera shots go and the request code the result comes
 * back under. Built with Builder.
 */
public class ImageConfig {
    public ImageLoader imageLoader;
    public boolean multiSelect = true;
    public int maxSize = 9;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public boolean crop;
    public int cropRatioX = 1;
    public int cropRatioY = 1;
    public int outputX = -1;
    public int outputY = -1;
    public String outputDir = "/taopai/pictures";
    public int requestCode = ImageSelector.REQUEST_CODE_SELECT;

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getCropRatioX() {
        return cropRatioX;
    }

    public int getCropRatioY() {
        return cropRatioY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        public final ImageConfig config = new ImageConfig();

        public Builder(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
        }

        public Builder singleSelect() {
            config.multiSelect = false;
            config.maxSize = 1;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        /** Crops the choice to ratioX:ratioY, scaled to outputX x outputY (-1: not scaled). */
        public Builder crop(int ratioX, int ratioY, int outputX, int outputY) {
            config.crop = true;
            config.cropRatioX = ratioX;
            config.cropRatioY = ratioY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
