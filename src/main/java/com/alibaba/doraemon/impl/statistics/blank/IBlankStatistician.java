package com.alibaba.doraemon.impl.statistics.blank;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 防空白业务的监控接口。
 * <p>
 * 先调用bind绑定url，请求结束后再调用success或fail。
 */
public interface IBlankStatistician {

    /**
     * Supplies statistician instances. A BlankStatistician keeps its bindings in instance fields,
     * so bind and the later success or fail for the same url must reach the same instance.
     */
    public static interface IFactory {

        /**
         * 获取一个{@link IBlankStatistician}实例
         */
        IBlankStatistician makeBlankStatistician();

    }

    /**
     * 预置的业务类型
     */
    public static interface BizType {
        /**
         * 相册
         */
        public static final String BIZ_ALBUM = "album";
        /**
         * 点赞
         */
        public static final String BIZ_PRAISE = "praise";
        /**
         * 加密图片下载
         */
        public static final String BIZ_ENCRYPT_IMG = "encrypt_image";
        /**
         * 非加密图片下载
         */
        public static final String BIZ_NON_ENCRYPT_IMG = "non_encrypt_image";
    }

    /**
     * 绑定
     * 
     * @param bizType 业务类型。
     * @param subType 子类型。
     * @param delayReq 请求发送过去，回调过来后按照此参数往后延，只要有一个成功算成功，都失败算失败。
     * @param urls 业务产生的url
     */
    public void bind(String bizType, String subType, int delayReq, String... urls);

    /**
     * 绑定
     * 
     * @param bizType 业务类型。
     * @param delayReq 请求发送过去，回调过来后按照此参数往后延，只要有一个成功算成功，都失败算失败。
     * @param urls 业务产生的url
     */
    public void bind(String bizType, int delayReq, String... urls);

    /**
     * url对应的请求处理失败
     */
    void fail(@Nullable String url, @NonNull String errCode, @Nullable String errDesc);

    /**
     * 摧毁资源
     */
    public void onDestroy();

    /**
     * url对应的请求处理成功
     */
    void success(@Nullable String url);

}
