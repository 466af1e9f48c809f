/*
 * Base for every customizer: it holds the integer type constants, the params object a provider
 * assigns, and abstract hooks for type, preparation and name. The nested RecordModes interface
 * lists the string values of the video and picture record modes.
 */
package com.taobao.taopai.custom.api;

import com.taobao.taopai.business.common.model.TaopaiParams;

public abstract class TaopaiCustomizer {
    public static final int TYPE_MEDIA_CAPTURE = 0;
    public static final int TYPE_MEDIA_CAPTURE_TOOL = 1;
    public static final int TYPE_VIDEO_EDITOR = 2;
    public static final int TYPE_IMAGE_EDITOR = 3;
    public static final int TYPE_VIDEO_EDITOR_TOOL = 4;

    public @interface CustomizerType {
    }

    /**
     * Assigned through setTaopaiParams each time AbstractCustomizerProvider.getCustomizer fetches
     * this customizer.
     */
    public TaopaiParams taopaiParams;

    /**
     * 获取该输出模块的输出类型
     */
    @CustomizerType
    public abstract int getType();

    /**
     * 设置外部导流参数
     */
    public void setTaopaiParams(TaopaiParams params) {
        if (null != taopaiParams && params == taopaiParams) {
            return;
        }
        taopaiParams = params;
    }

    /**
     * 预加载接口
     */
    abstract public void prepare();

    /**
     * 获取该输出模块的名称
     */
    abstract public String getCustomizerName();

    /**
     * 录制mode
     */
    public interface RecordModes {
        // 录制模式
        interface RecordModeValues {
            String VIDEO_MODE = "record_mode_video";
            String PIC_MODE = "record_mode_pic";
        }
    }
}
