package com.alibaba.android.dingtalkbase.skin.nvwa;

import java.util.List;

/**
 * A downloaded skin package's config file: its images (by key, e.g. "header_image", and file name
 * in the package) and colors (by key, e.g. "dynamic_theme_gradient1_color", and color string).
 */
public class NvWaSkinResourceObject {
    public List<ImageObject> images;
    public List<ColorObject> colors;

    public static class ImageObject {
        public String key;
        public String name;
    }

    public static class ColorObject {
        public String key;
        public String color;
    }
}
