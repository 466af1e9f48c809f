package com.alibaba.wukong.im;

/**
 * Contract for an upload step. The caller fills UploadParams with a file path and the message it
 * belongs to. The implementation reports progress, a resulting MessageContent, or an error code
 * with text through UploadCallback.
 */
public interface Uploader {
    public static class UploadParams {

        public String filePath;

        public Message message;

        /**
         * 获取文件的路径
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * 获取文件的消息
         */
        public Message getMessage() {
            return message;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setMessage(Message message) {
            this.message = message;
        }
    }

    /**
     * The shown interface gives no rule on how many times onProgress may fire or whether onSuccess
     * and onException can both be called.
     */
    public static interface UploadCallback<T> {
        public void onSuccess(T t);
        public void onProgress(int index, int progress, int total);
        public void onException(String code, String errInfo);
    }

    /**
     * The result type is fixed to MessageContent, so on success the implementation hands back the
     * message content produced by the upload.
     */
    public void upload(UploadParams param, UploadCallback<MessageContent> callback);

}
