/*
 * Base for list items that carry an item type and an optional result callback. Subclasses supply
 * the view type and bind data, and results are forwarded to whichever callback is set, with no
 * effect while it is null.
 */
package com.alibaba.android.dingtalkbase;

/**
 * 模式项目基类
 * 
 */
public abstract class BaseModeItem {
    /**
     * Static, so a single counter is shared by every item instance of every subclass.
     */
    public static int sInstanceCount = 1;
    public ResultCallback callback;
    public int itemType;

    public BaseModeItem(int type) {
        this.itemType = type;
    }

    /**
     * 取得项目类型
     * 
     * @return 项目类型
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * 模式项目结果回调
     *
     */
    public interface ResultCallback {
        int getResult();

        /**
         * notifyResult passes its three arguments to this method unchanged and in the same order.
         */
        void onResult(final int result, Object obj, Object obj2);
    }

    /**
     * 取得视图类型
     * 
     * @return 视图类型
     */
    public abstract int getViewType();

    /**
     * 绑定数据
     * 
     * @param position 位置
     * @param value 内容
     */
    public abstract void bindValue(int position, Object value);

    /**
     * 查询回调结果，返回值始终为 0
     * 
     * @return 0
     */
    public int getResultCode() {
        if (null != callback) {
            callback.getResult();
        }

        return 0;
    }

    /**
     * 通知结果
     */
    public void notifyResult(int setNum, Object get, Object put) {
        if (null != callback) {
            callback.onResult(setNum, get, put);
        }
    }

    /**
     * 设置结果回调
     * 
     * @param newCallback newCallback
     */
    public void setResultCallback(ResultCallback newCallback) {
        // Replaces any earlier callback; passing null stops notifyResult and getResultCode from
        // reaching a callback.
        this.callback = newCallback;
    }
}
