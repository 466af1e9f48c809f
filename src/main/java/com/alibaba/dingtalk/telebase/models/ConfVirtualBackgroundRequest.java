/*
 * A request for a virtual meeting background: one Image with width, height and a file path.
 */
package com.alibaba.dingtalk.telebase.models;

public class ConfVirtualBackgroundRequest {

    public Image image;

    public static class Image {

        public int width;
        public int height;

        /**
         * 图片路径
         */
        public String path;
    }

}
