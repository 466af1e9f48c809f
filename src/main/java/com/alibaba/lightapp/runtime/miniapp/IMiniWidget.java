/*
 * Declares the contract for an embeddable widget. It is bound or updated with a WidgetInfo plus
 * JSON data and rendered into the View that getView exposes. It is driven through resume, pause
 * and destroy, and reports progress, completion, messages, scrolling and interaction results
 * through a WidgetListener. Stats callbacks and extra parameters have empty default bodies, so
 * implementers may skip them.
 */
package com.alibaba.lightapp.runtime.miniapp;

import android.view.View;

import com.alibaba.dingtalk.runtimebase.models.WidgetInfo;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IMiniWidget {

    /**
     * The two states a widget can report through getState.
     */
    enum STATE{
        NEW,
        FALLBACK,
    }
    void render();
    void bind(WidgetInfo widgetInfo,JSONObject jsonObject);
    void update(WidgetInfo widgetInfo,JSONObject jsonObject);
    void setListener(WidgetListener listener);
    void addButton(String text,boolean left, View.OnClickListener clickListener);
    View getView();

    /**
     * 返回微件的状态
     */
    STATE getState();

    void resume();
    void pause();
    void destroy();

    interface WidgetListener {

        /**
         * 渲染进度回调
         */
        void onProgress(int progress);

        /**
         * 渲染流程结束
         */
        void onFinish();

        /**
         * 统计信息回调，按需实现
         */
        default void onStats(long taskId, long viewId, JSONObject message,int widgetType) {

        }

        void onMessage(String message, JSONObject data);

        /**
         * 微件滚动事件回调
         */
        void onScroll(String tangleId, float x, float y);

        /**
         * 微件交互事件回调
         */
        void onResult(String bizInfo, int eventType, String event, boolean template);
    }

    /**
     * 设置微件的额外参数，按需配置
     */
    default void setExtraParams(Map<String, String> extraParam) {

    }

}
