/*
 * Mutable holder for saving a message's video: video and cover paths, a compress flag and a media
 * id.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;

public class SaveVideoParam {
    public Message message;
    public String videoPath;
    public String coverPath;
    public boolean needCompress;
    public String mediaId;
}
