/*
 * Collects string keys for widget rendering: page and render type names, the webview and weex
 * values, send-out callback keys, and keys for the map handed to setExtraParams.
 */
package com.alibaba.lightapp.runtime.miniapp;

/**
 * 微件化业务相关的常量
 */

public class MiniConstants {
    public static final String BUNDLE_PAGE_WEEX_TPL = "bundle_page_weex_tpl";
    public static final String BUNDLE_PAGE_RENDER = "bundle_page_render";
    public static final String WEBVIEW = "webview";
    public static final String WEEX = "weex";


    /**
     * 添加到任意门
     */
    public static final String ADD_TO_DOKODEMO_DOOR = "add_to_dokodemo_door";
    /**
     * Paired keys naming a success callback for sent-out data and its channel.
     */
    public static final String SEND_OUT_DATA_SUCCESS_CALLBACK_KEY = "send_out_data_success_callback_key";
    public static final String SEND_OUT_DATA_SUCCESS_CALLBACK_CHANNEL = "send_out_data_success_callback_channel";


    /**
     *  渲染时控制是否需要预渲染，通过 setExtraParams 传递
     */
    public static final String MINI_WIDGET_EXTRA_PARAM_PRE_RENDER = "mini_widget_extra_param_pre_render";
    public static final String MINI_WIDGET_EXTRA_PARAM_DESTROY = "mini_widget_extra_param_destroy";

}
