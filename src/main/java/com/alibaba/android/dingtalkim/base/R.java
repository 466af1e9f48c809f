package com.alibaba.android.dingtalkim.base;

public final class R {

    public static final class dimen {
        public static final int chat_item_max_width = 2131165361;
        public static final int chatting_item_rich_text_line_height = 2131165362;
        public static final int chatting_item_rich_text_padding = 2131165363;
    }

    public static final class drawable {
        public static final int bg_msg_shortcut_entry = 2131231062;
        public static final int default_group_icon = 0x7f08ff01;
        public static final int bg_msg_shortcut_entry_highlight = 2131231063;
        public static final int im_bg_message_recipient_view = 2131231790;
        public static final int select_btn_style = 2131232367;
        public static final int select_btn_style_v8 = 2131232368;
    }

    public static final class id {
        public static final int btn_finish_select = 2131296484;
        public static final int icon_container_view_id = 2131297215;
        public static final int tv_selection_status = 2131299270;
    }

    public static final class layout {
        public static final int layout_message_recipients_view = 2131493355;
        public static final int show_icon_msg_recipients_view_ly = 2131493524;
        public static final int show_icon_msg_recipients_view_ly_v8 = 2131493525;
    }

    public static final class string {
        public static final int dt_common_confirm = 2131824421;
        public static final int dt_im_at_selected_count = 2131824530;
        public static final int dt_im_file_content_check_deny = 2131824543;
        public static final int dt_im_file_content_checking = 2131824544;
        public static final int dt_im_topic_group_create_title = 2131824593;
        public static final int dt_im_trans_to_multiple_recipients_exceed_tips = 2131824594;
        public static final int dt_im_trans_to_multiple_selected_groups = 2131824595;
        public static final int dt_im_trans_to_multiple_selected_members = 2131824596;
        public static final int dt_im_trans_to_multiple_selected_recipients = 2131824597;
        public static final int dt_im_trans_to_multiple_selected_tip = 2131824598;
        public static final int dt_message_decrypt_error_box_offline = 2131824646;
        public static final int sure = 0x7f11ff01;
    }
}
