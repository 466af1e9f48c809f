package com.alibaba.wukong.im.model;

import java.io.Serializable;

/**
 * How an uploaded video was compressed; serialized with its MediaUploadInfo.
 */
public class VideoCompressInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
