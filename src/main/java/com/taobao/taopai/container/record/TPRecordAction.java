/*
 * Collects the string keys used across the recorder page: actions sent between page and
 * containers, view ids for its buttons and regions, recording states, capture modes and the names
 * of activities to open. Every entry is a `public static final String` holding a literal, so the
 * Java compiler copies the value into each class that uses it. Changing a value therefore only
 * takes effect once all users are rebuilt. Keys are told apart by their exact value, not by the
 * constant's name, and the values follow prefixes such as `record_action_`, `record_view_`,
 * `record_state_`, `record_mode_` and `activity_`.
 */
package com.taobao.taopai.container.record;

/**
 * 页面交互和 状态变化的action
 *
 */

public class TPRecordAction {

    // 录制
    public static final String RECORD_CONTINUE = "record_action_recordcontinue";
    // 弹出视频录制自定义UI展示
    public static final String SHOW_CUSTOM_MODULE = "record_aciton_showCustomModule";
    // 关闭自定义ui展示
    public static final String CLOSE_CUSTOM_MODULE = "record_aciton_closeCustomModule";

    // 添加一个容器
    public static final String ADD_CONTAINER = "record_action_addcontainer";
    // 移除一个页面容器
    public static final String REMOVE_CONTAINER = "record_action_removecontainer";
    // 调起activity
    public static final String CALL_ACTIVITY = "record_action_callactivity";
    // 绑定view
    public static final String BIND_VIEW = "record_action_bindview";
    // 刷新橱窗个数显示
    public static final String UPDATE_GOODSINFO = "record_action_update_goodsinfo";
    // 刷新录制状态
    public static final String UPDATE_STATE = "record_action_update_state";
    // 选品数返回
    public static final String SELECT_GOODS = "record_action_select_goods";

    // 配置viewId
    public static final  String VIEW_ALL = "record_view_all";
    /**
     * Sits in the view-id group next to `VIEW_ALL`, but its value uses a different prefix. Code
     * that compares the exact string is what keeps the two apart.
     */
    public static final  String SCENE_ALL = "record_sence_all";

    // 视频比例菜单按钮
    public static final String VIEW_RATIO = "record_view_ratio";
    // 视频闪光灯菜单按钮
    public static final String VIEW_FLASH = "record_view_flash";
    // 视频倒计时菜单按钮
    public static final String VIEW_TIMER = "record_view_timer";
    // 视频变速菜单按钮
    public static final String VIEW_SPEED = "record_view_speed";
    // 视频切换前后相机
    public static final String VIEW_SWITCH = "record_view_swtich";
    // 视频滤镜
    public static final String VIEW_FILTER = "record_view_filter";
    // 动态贴纸
    public static final String VIEW_PASTER = "record_view_paster";
    // 选歌按钮
    public static final String VIEW_MUSIC = "record_view_music";
    // 关闭制作区
    public static final String VIEW_CLOSE = "record_view_close";
    // 模板按钮
    public static final String VIEW_MODEL = "record_view_model";
    // 上传按钮
    public static final String VIEW_UPLOAD = "record_view_upload";
    // 下一步按钮
    public static final String VIEW_NEXT_ARROW = "record_view_nextarror";
    // 录制disable区域
    public static final String VIEW_TIMELINE = "record_view_timeline";
    // 橱窗disable区域
    public static final String VIEW_GOODS = "record_view_goods";
    // 录制态隐藏控件
    public static final String HIDE_VIEW = "record_action_hideview";
    // 姿势标签
    public static final String VIEW_POSE = "record_view_pose";
    // 显示指定控件
    public static final String SHOW_VIEW = "record_action_showview";

    /**
     * This value and the next one differ only in their last word, so each is its own key and must
     * be checked on its own.
     */
    public static final String FINISH_VC_CURRENT = "record_action_finishvccurrent";
    /**
     * Uses the same `record_action_` prefix as the action keys above.
     */
    public static final String FINISH_VC_ALERT = "record_action_finishvcalert";

    // 录制开始状态
    public static final String STATE_CAP_START = "record_state_cap_start";
    // 录制暂停状态
    public static final String STATE_CAP_PAUSE = "record_state_cap_pause";

    // 视频录制完成
    public static final String STATE_VIDEO_COMPLATE = "record_state_video_complate";
    // 图片录制完成
    public static final String STATE_PIC_COMPLATE = "record_state_pic_complate";
    // 片段变化状态
    public static final String STATE_LIST_CHANGE = "record_state_list_change";
    // 比例变化状态,
    public static final String STATE_RATIO_CHANGE = "record_state_ratio_change";

    /**
     * Like every entry here, this is only a name. Any on or off value that goes with it must be
     * sent as a separate parameter.
     */
    public static final String STATE_TOUCH_ENABLE = "record_state_touch_enable";

    // 朝向变化状态
    public static final String STATE_ORIENTATION_CHANGED = "record_state_orientation_changed";

    // 切换比例选项
    public static final String CHANGE_RATIO = "record_action_changeratio";
    // 切换速率选项
    public static final String CHANGE_SPEED = "record_action_changespeed";
    // 切换闪光灯选项
    public static final String CHANGE_FLASH = "record_action_changeflash";
    // 切换倒计时选项
    public static final String CHANGE_TIMER = "record_action_changetimer";
    // 切换相机
    public static final String CHANGE_CAMERA = "record_action_changecamera";
    // 切换音乐
    public static final String CHANGE_MUSIC = "record_action_changemusic";
    // 切换滤镜
    public static final String CHANGE_FILTER = "record_action_changefilter";
    // 切换动态贴纸
    public static final String CHANGE_PASTER = "record_action_changepaster";
    // 切换最大录制时长
    public static final String CHANGE_MAX_TIME = "record_action_changemaxtime";

    // 切换到拍照
    public static final String MODE_PIC = "record_mode_pic";
    // 切换到拍视频
    public static final String MODE_VIDEO = "record_mode_video";
    // 切换到模板拍摄
    public static final String MODE_TEMPLATE = "record_mode_template";

    // 启动模板预览
    public static final String ACTIVITY_TEMPLATE_PREVIEW = "activity_template_preview";
    // 试听音乐
    public static final String MUSIC_PREVIEW = "record_action_music_preview";
    // 启动预览
    public static final String ACTIVITY_PREVIEW = "activity_preview";
    // 更新比例能力
    public static final String CHANGE_RATIO_SUPPORT = "record_action_changeratiosupport";

    // 启动上传
    public static final String ACTIVITY_UPLOAD = "activity_upload";

    // 录制重置
    public static final String RESETTING = "record_action_resetting";
    // 录制切换录制类型
    public static final String CHANGE_MODE = "record_action_changemode";
    // 录制开始
    public static final String CAP_START = "record_action_cap_start";
    // 录制开始,倒计时动画完成时
    public static final String CAP_CONFIRM_START = "record_action_cap_confim_start";
    // 录制暂停
    public static final String CAP_PAUSE = "record_action_cap_pause";
    // 录制完成
    public static final String CAP_COMPLATE = "record_action_cap_complate";

    // 录制设置高光点
    public static final String HIGHLIGHT = "record_action_highlight";
    // 录制撤销删除最后一段
    public static final String DELETE_LAST_CLIP = "record_action_deletelastclip";
    // 录制重拍删除所有片段
    public static final String DELETE_ALL_CLIP = "record_action_deleteallclip";

    // 音乐seek.
    public static final String MUSIC_SEEK_TO = "record_action_music_seekto";

    // 录制完成
    public static final String RECORD_COMPLATE = "record_action_recordcomplate";
}
