/*
 * Shared constants for tangle views: a detail page URL, string keys for scene, size and tag
 * visibility, and the scenes a view can appear in.
 */
package com.alibaba.lightapp.runtime.tangle;

/**
 * 展具相关的常量
 */
public class TangleConstants {

    // 展具详情页的 URL
    public static final String URL_DETAIL_PAGE = "https://qr.host.example/tangle_photo_detail.html";
    
    public static final String SCENE = "scene";                 // 展具所在的场景（取值见 TangleScene）
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String TAG_VISIBLE = "tagVisible";
    // 展具场景
    public enum TangleScene {
        UNKNOW,     // 未知场景
        IM,         // 聊天消息
        PREVIEW,    // 预览页
        EDIT        // 编辑页
    }

}
