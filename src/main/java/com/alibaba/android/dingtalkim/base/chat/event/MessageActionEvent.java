package com.alibaba.android.dingtalkim.base.chat.event;

import unnamed.VoiceTranslator;

public class MessageActionEvent extends ChatEvent<MessageActionEvent.MessageActionEventType> {

    /**
     * typeValue codes are explicit and not contiguous: 21, 23, 38, 39 and 50 to 99 have no
     * constant, and UI_DESTROY is 100. Never derive a code from the ordinal: COPY_LINK has ordinal
     * 21 but typeValue 22.
     */
    public enum MessageActionEventType {
        UNKNOWN(0),
        COPY(1),// 复制
        DELETE(2),//删除
        FORWARD(3),//转发
        RESEND(4),//重新发送
        DING(5),//发附加提醒
        MORE(6),//更多操作
        SAVE_SPACE(7),//保存至云盘
        RECALL(8),//撤回
        FAVORITE(9),//收藏
        FAVORITE_EMOTION(10),//添加到表情面板
        TRANSLATE(11),//翻译
        VOICE_TRANSLATE_SHOW(12),//展开语音转文字
        VOICE_TRANSLATE_HIDE(13),//隐藏语音转文字
        DING_PEG(14),//发附加提醒
        SPACE_LINK_SHARE(15),//分享空间链接
        SHIELD(16),//屏蔽
        REPLY(17),//回复
        CREATE_REMIND(18),//创建提醒
        UPDATE_REMIND(19),//更新提醒
        PRINT(20),//打印
        COPY_LINK(22),//复制链接
        EDIT_PIC(24),//图片编辑
        SET_THEME(25),//设置群主题
        FORWARD_SPACE(26),//文件转发即分享
        CLICK_UNREAD(27),//点击未读信息
        OPEN_SCHEME(28),//打开SCHEME
        CLICK_LINK_CARD(29),//点击链接卡片
        CLICK_CHAT_HISTORY(30),//点击聊天记录
        CLICK_GROUP_BILL(31),//点击账单
        FULL_SCREEN_TEXT(32),//全屏文本
        PRAISE(33),//点赞
        COMMENT(34),//评论
        SET_PERMISSION(35),//文档权限设置
        ONLINE_EDIT(36),//在线编辑文档
        OPEN_DIRECTORY(37),//打开文档所在目录

        COMBO_BATCH_FORWARD(40),//组合消息--批量转发
        COMBO_MERGE_FORWARD(41),//组合消息--合并转发
        COMBO_TASK(42),//组合消息--待办
        COMBO_MAIL(43),//组合消息--邮件
        COMBO_FAVORITE(44),//组合消息--收藏
        COMBO_DINGDRIVE(45),//组合消息--钉盘
        COMBO_DELETE(46),//组合消息--删除
        CLICK_MSG(47),//点击消息
        SINGLE_TASK(48),//单聊创建待办
        SINGLE_INVITATION(49),//单聊邀请回复
        UI_DESTROY(100);//界面销毁
        final int type;

        public final int typeValue() {
            return type;
        }
        MessageActionEventType(int type) {
            this.type = type;
        }
    }

    /**
     * Extra payload on top of the base fields. None of the EventBuilder factories set either
     * field, so both start null.
     */
    public VoiceTranslator action;
    public String actionKey;

    public String getActionKey() {
        return this.actionKey;
    }

    public VoiceTranslator getAction() {
        return this.action;
    }

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public void setAction(VoiceTranslator voiceTranslator) {
        this.action = voiceTranslator;
    }

}
