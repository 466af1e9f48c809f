/*
 * Immutable bundle of options for sending one message: a conversation, pluggable handlers for
 * uploading, video compression, translation, emotion replies, sender names and custom sending,
 * plus a send time and three flags. Callers fill the public Builder fields directly or through its
 * chained setters, then build() copies every field into the final fields of a new instance. Later
 * changes to the Builder do not affect instances already built, though the handler objects
 * themselves are shared by reference.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.VideoCompressCallback;

import java.io.Serializable;

import unnamed.CustomSendHandler;
import unnamed.MessageCallback;
import unnamed.MessageSender;
import unnamed.VideoCompressor;

/**
 * 发送消息参数
 */
public class SendMessageParam implements Serializable {

    private static final long serialVersionUID = 1889346614672467305L;

    /**
     * All fields are final and set only from the Builder, so an instance cannot change after
     * build(). Any of them may be null, false or 0 if the Builder left it unset.
     */
    private final Conversation mConversation;
    private final CustomSendHandler mCustomSendMessageHandler;
    private final MessageCallback mSendEmotionHandler;
    private final SendNameAppender mSendNameAppender;
    /**
     * Copied as given; the Builder default is 0 when setSendTime is never called.
     */
    private final long mSendTime;
    private final MessageSender mTextTranslate;
    private final VideoCompressCallback mVideoCompress;
    private final VideoCompressor mVideoCompressor;
    private final Uploader mUploader;
    private final boolean mIsForCreateThread;
    private final boolean mUpdateIfExist;
    private final boolean mPassMode;

    public Conversation getConversation() {
        return mConversation;
    }

    public CustomSendHandler getCustomSendMessageHandler() {
        return mCustomSendMessageHandler;
    }

    public MessageCallback getSendEmotionHandler() {
        return mSendEmotionHandler;
    }

    public SendNameAppender getSendNameAppender() {
        return mSendNameAppender;
    }

    public long getSendTime() {
        return mSendTime;
    }

    public MessageSender getTextTranslate() {
        return mTextTranslate;
    }

    public Uploader getUploader() {
        return mUploader;
    }

    public VideoCompressCallback getVideoCompress() {
        return mVideoCompress;
    }

    public VideoCompressor getVideoCompressor() {
        return mVideoCompressor;
    }

    public boolean isForCreateThread() {
        return mIsForCreateThread;
    }

    public boolean isPassMode() {
        return mPassMode;
    }

    public boolean isUpdateIfExist() {
        return mUpdateIfExist;
    }
    
    /**
     * Private, so instances come only from Builder.build(). It reads all twelve Builder fields at
     * this moment, one by one.
     */
    private SendMessageParam(Builder b) {
        mPassMode = b.passMode;
        mUpdateIfExist = b.updateIfExist;
        mConversation = b.conversation; 
        mSendNameAppender = b.sendNameAppender; 
        mSendEmotionHandler = b.sendEmotionHandler; 
        mTextTranslate = b.textTranslate; 
        mVideoCompress = b.videoCompress; 
        mVideoCompressor = b.videoCompressor; 
        mUploader = b.uploader; 
        mCustomSendMessageHandler = b.customSendMessageHandler; 
        mIsForCreateThread = b.forCreateThread; 
        mSendTime = b.sendTime; 
    }

    /**
     * 构造器
     */
    public static final class Builder {

        /**
         * These fields are public and may be set directly. Java defaults apply, so the flags start
         * false, sendTime starts at 0 and every handler starts null.
         */
        public boolean passMode;
        public boolean updateIfExist;
        public boolean forCreateThread;
        public long sendTime;
        
        public Conversation conversation;
        public SendNameAppender sendNameAppender;
        public MessageCallback sendEmotionHandler;
        public MessageSender textTranslate;
        public VideoCompressCallback videoCompress;
        public VideoCompressor videoCompressor;
        public Uploader uploader;
        public CustomSendHandler customSendMessageHandler;
        
        /**
         * Starts empty. No field is required and build() performs no checks, so a param without a
         * conversation can be built.
         */
        public Builder() {
        }
        
        /**
         * Each call creates a new SendMessageParam from the current field values, so one Builder
         * can yield several params. For example, build, then setSendTime(5), then build gives send
         * times 0 and 5.
         */
        public SendMessageParam build() {
            return new SendMessageParam(this);
        }
        
        /**
         * 会话对象
         */
        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }
        
        /**
         * 自定义处理回调
         */
        public Builder setCustomSendMessageHandler(CustomSendHandler customSendMessageHandler) {
            this.customSendMessageHandler = customSendMessageHandler;
            return this;
        }
        
        /**
         * 是否用于创建子区
         */
        public Builder setForCreateThread(boolean forCreateThread) {
            this.forCreateThread = forCreateThread;
            return this;
        }

        /**
         * 流模式发送消息
         */
        public Builder setPassMode(boolean passMode) {
            this.passMode = passMode;
            return this;
        }
        
        /**
         * 表态消息处理
         */
        public Builder setSendEmotionHandler(MessageCallback sendEmotionHandler) {
            this.sendEmotionHandler = sendEmotionHandler;
            return this;
        }
        
        /**
         * 发送者名字注入接口
         */
        public Builder setSendNameAppender(SendNameAppender sendNameAppender) {
            this.sendNameAppender = sendNameAppender;
            return this;
        }
        
        /**
         * 设置发送时间
         */
        public Builder setSendTime(long sendTime) {
            this.sendTime = sendTime;
            return this;
        }
        
        /**
         * 翻译能力
         */
        public Builder setTextTranslate(MessageSender textTranslate) {
            this.textTranslate = textTranslate;
            return this;
        }
        
        /**
         * 消息已经存在时是否更新消息
         */
        public Builder setUpdateIfExist(boolean updateIfExist) {
            this.updateIfExist = updateIfExist;
            return this;
        }

        /**
         * 上传能力
         */
        public Builder setUploader(Uploader uploader) {
            this.uploader = uploader;
            return this;
        }
        
        /**
         * 视频压缩回调接口
         */
        public Builder setVideoCompress(VideoCompressCallback videoCompress) {
            this.videoCompress = videoCompress;
            return this;
        }
        
        /**
         * 视频压缩策略
         */
        public Builder setVideoCompressor(VideoCompressor videoCompressor) {
            this.videoCompressor = videoCompressor;
            return this;
        }
    }
}
