/*
 * Serializable set of inputs for assembling a rich-text message: text, the payload in two forms,
 * images, at-mention maps, uploaded media keyed by string, a processor callback and two extra
 * maps. The Builder wraps a single RichTextParam created in its constructor, and each setter
 * writes straight into it. build() therefore returns that same object rather than a copy.
 */
package com.alibaba.wukong.im.model;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 组装富文本的一些参数
 */
public class RichTextParam implements Serializable {

    private static final long serialVersionUID = -5536093410410972470L;
    /** 消息文本 **/
    public String desc;
    /** 消息内容 **/
    public String payload;
    public String payloadV2;
    /** 图片 **/
    public List<MessageContent.RichTextMessageContent.ImageModel> images;

    public Map<Long, String> atOpenIds;
    public Map<Long, String> atRoleIds;

    public Map<String, MediaUploadInfo> mediaUploadMap;
    /**
     * ConstantFileSource does not extend Serializable, so serializing this param fails unless the
     * processor set here is itself serializable.
     */
    public ConstantFileSource processor;

    public Map<String, String> extra;
    public Map<String, String> localExtra;

    public static class Builder {

        /**
         * Public and final, so code may also read or edit the instance before build(); any field
         * left unset stays null.
         */
        public final RichTextParam richTextParam;

        public Builder() {
            richTextParam = new RichTextParam();
        }

        /**
         * Returns the shared instance. A setter called after build() still changes the param
         * already returned, and two build() calls give the same object.
         */
        public RichTextParam build(){
            return richTextParam;
        }

        public Builder setAtOpenIds(Map<Long, String> atOpenIds) {
            richTextParam.atOpenIds = atOpenIds;
            return this;
        }

        public Builder setAtRoleIds(Map<Long, String> atRoleIds) {
            richTextParam.atRoleIds = atRoleIds;
            return this;
        }

        public Builder setDesc(String desc) {
            richTextParam.desc = desc;
            return this;
        }

        public Builder setExtra(Map<String, String> extra) {
            richTextParam.extra = extra;
            return this;
        }

        public Builder setImages(List<MessageContent.RichTextMessageContent.ImageModel> images) {
            richTextParam.images = images;
            return this;
        }

        public Builder setLocalExtra(Map<String, String> localExtra) {
            richTextParam.localExtra = localExtra;
            return this;
        }

        public Builder setMediaUploadMap(Map<String, MediaUploadInfo> mediaUploadMap) {
            richTextParam.mediaUploadMap = mediaUploadMap;
            return this;
        }

        public Builder setPayload(String payload) {
            richTextParam.payload = payload;
            return this;
        }

        public Builder setPayloadV2(String payloadV2) {
            richTextParam.payloadV2 = payloadV2;
            return this;
        }

        public Builder setProcessor(ConstantFileSource processor) {
            richTextParam.processor = processor;
            return this;
        }

    }

    /**
     * Single-method callback that receives a Message to process.
     */
    public interface ConstantFileSource {
        void process(Message message);
    }
}
