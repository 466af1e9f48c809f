package com.alibaba.lightapp.runtime.pull;

import android.content.Context;

import java.util.List;

import android.annotation.NonNull;

/**
 * 小程序数据提供者
 */
public interface IMiniProgramProvider {

    /**
     * 数据类型，用于区别不同的数据
     */
    enum DataType {
        /**
         * 我的
         */
        MINE("MINE"),

        /**
         * 最近
         */
        RECENT("RECENT");

        /**
         * Wire name matched case-sensitively by fromTypeName. It equals the constant's own name.
         */
        private final String typeName;

        DataType(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Returns null instead of throwing for an unknown or null name, e.g. "mine" gives null.
         */
        public static DataType fromTypeName(String typeName) {
            for (DataType item : values()) {
                if (item.typeName.equals(typeName)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 数据拉取回调
     */
    interface PullCallback<T> {
        /**
         * 拉取成功
         */
        void onSuccess(T result);

        /**
         * 拉取失败
         */
        void onError(String message, String errorMessage);
    }

    /**
     * 监听回调
     */
    interface PullListener {
        /**
         * 数据有变更
         *
         * @param hasMore 是否有更多
         */
        void onResult(List<MiniPullBean> list, boolean hasMore);
    }

    /**
     * 获取下个页面
     *
     * @param offset   偏移量
     * @param pageSize 页面大小
     * @param type     区分不同类型的数据
     * @param callback 回调
     */
    void fetchPage(long offset, long pageSize, DataType type, PullCallback<ScreenPullDownResultObject> callback);

    /**
     * 提供初始化的能力
     */
    void init(Context cx);

    /**
     * 通过游标获取下个页面
     */
    void fetchCursorPage(long cursor, PullCallback<ScreenPullDownResultObject> callback);

    /**
     * 增加数据
     *
     * @param type     区分不同类型的数据
     * @param callback 回调
     */
    void addPulls(List<MiniPullBean> list, DataType type, PullCallback<Void> callback);

    /**
     * 删除数据
     *
     * @param type     区分不同类型的数据
     * @param callback 回调
     */
    void removePulls(List<MiniPullBean> list, DataType type, PullCallback<Void> callback);

    /**
     * 增加监听器
     *
     * @param type     区分不同类型的数据
     */
    void addListener(@NonNull PullListener listener, @NonNull DataType type);

    /**
     * 移除监听器
     *
     * @param type     区分不同类型的数据
     */
    void removeListener(@NonNull PullListener listener, @NonNull DataType type);

    void destroy();
}
