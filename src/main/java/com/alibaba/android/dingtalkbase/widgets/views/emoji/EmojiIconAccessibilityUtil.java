/*
 * Maps Unicode emoji code points to Chinese spoken descriptions for screen readers. A static
 * initializer fills one shared SparseArray once, when the class is initialized.
 * getEmojiDescription looks a code point up in that array and substitutes a fixed fallback label
 * when there is no entry. Callers must pass a full code point, for example from
 * Character.codePointAt. Most keys, such as 0x1F600, lie above 0xFFFF and cannot match a single
 * UTF-16 char.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 为屏幕阅读模式提供支持：emoji码点到无障碍描述的映射。
 */
public class EmojiIconAccessibilityUtil {
    /**
     * Public and non-final, so any code can replace the array or add entries, and
     * getEmojiDescription reads whatever it holds at call time. SparseArray keeps the int keys
     * sorted and finds them by binary search, so the code points are never boxed as Integer.
     */
    public static SparseArray<String> emojiDescriptions;

    static {
        // Runs once during class initialization, so the table is complete before the first
        // getEmojiDescription call. The order of the puts does not matter for lookup, because
        // SparseArray inserts each key in sorted position. A repeated key would overwrite the
        // earlier value.
        emojiDescriptions = new SparseArray<>();
        emojiDescriptions.put(0x1F4AC, "说话");
        emojiDescriptions.put(0x1F637, "生病");
        emojiDescriptions.put(0x2708, "飞机");

        // Distinct code points may share a description. 0x1F61E, 0x1F614 and 0x1F641 all give 失望,
        // so a description cannot be mapped back to a single code point.
        emojiDescriptions.put(0x1F4F1, "移动手机");
        emojiDescriptions.put(0x1F4C5, "日历");
        emojiDescriptions.put(0x1F334, "椰子树");
        emojiDescriptions.put(0x1F60B, "顽皮");
        emojiDescriptions.put(0x1F60A, "微笑");
        emojiDescriptions.put(0x1F60D, "爱你");
        emojiDescriptions.put(0x1F60F, "坏笑");
        emojiDescriptions.put(0x1F61A, "亲吻");
        emojiDescriptions.put(0x1F61C, "眨眼 鬼脸");
        emojiDescriptions.put(0x1F61D, "调皮");
        emojiDescriptions.put(0x1F61E, "失望");
        emojiDescriptions.put(0x1F61F, "不高兴");
        emojiDescriptions.put(0x1F62B, "难受");
        emojiDescriptions.put(0x1F62C, "嘿嘿");
        emojiDescriptions.put(0x1F62D, "大哭");
        emojiDescriptions.put(0x1F62E, "吃惊");
        emojiDescriptions.put(0x1F62F, "疑惑");
        emojiDescriptions.put(0x1F600, "高兴");

        // Keys in this block run from 0x1F601 to 0x1F917, with gaps that are not filled. For
        // example, 0x1F634 sits between 0x1F633 and 0x1F635 but has no entry, so it gets the
        // fallback label.
        emojiDescriptions.put(0x1F601, "哈哈");
        emojiDescriptions.put(0x1F602, "笑哭");
        emojiDescriptions.put(0x1F603, "高兴");
        emojiDescriptions.put(0x1F604, "哈哈");
        emojiDescriptions.put(0x1F609, "眨眼");
        emojiDescriptions.put(0x1F610, "淡漠");
        emojiDescriptions.put(0x1F611, "无表情");
        emojiDescriptions.put(0x1F612, "鄙视");
        emojiDescriptions.put(0x1F613, "汗");
        emojiDescriptions.put(0x1F614, "失望");
        emojiDescriptions.put(0x1F615, "不爽");
        emojiDescriptions.put(0x1F616, "纠结");
        emojiDescriptions.put(0x1F617, "亲吻");
        emojiDescriptions.put(0x1F618, "飞吻");
        emojiDescriptions.put(0x1F619, "亲亲");
        emojiDescriptions.put(0x1F61B, "吐舌头");
        emojiDescriptions.put(0x1F620, "生气");
        emojiDescriptions.put(0x1F621, "怒发冲冠");
        emojiDescriptions.put(0x1F622, "难过");
        emojiDescriptions.put(0x1F623, "难受");
        emojiDescriptions.put(0x1F624, "发怒");
        emojiDescriptions.put(0x1F625, "伤心");
        emojiDescriptions.put(0x1F626, "吃惊");
        emojiDescriptions.put(0x1F627, "吃惊");
        emojiDescriptions.put(0x1F628, "害怕");
        emojiDescriptions.put(0x1F629, "叹气");
        emojiDescriptions.put(0x1F630, "紧张");
        emojiDescriptions.put(0x1F631, "恐怖");
        emojiDescriptions.put(0x1F632, "惊讶");
        emojiDescriptions.put(0x1F633, "害羞");
        emojiDescriptions.put(0x1F635, "刺瞎");
        emojiDescriptions.put(0x1F636, "无话可说");
        emojiDescriptions.put(0x1F641, "失望");
        emojiDescriptions.put(0x1F644, "白眼");
        emojiDescriptions.put(0x1F910, "闭嘴");
        emojiDescriptions.put(0x1F911, "见钱眼开");
        emojiDescriptions.put(0x1F912, "感冒");
        emojiDescriptions.put(0x1F913, "书呆子");
        emojiDescriptions.put(0x1F914, "思考");
        emojiDescriptions.put(0x1F915, "受伤");
        emojiDescriptions.put(0x1F917, "拥抱");

        // 0x1F3A4 here and 0x1F399 further down both read 麦克风, just as 0x1F3C5 and 0x1F947 both
        // read 冠军奖牌.
        emojiDescriptions.put(0x1F3A4, "麦克风");
        emojiDescriptions.put(0x1F3A7, "耳机");
        emojiDescriptions.put(0x1F3AC, "拍电影");
        emojiDescriptions.put(0x1F3B5, "音乐符号");
        emojiDescriptions.put(0x1F3C0, "篮球");
        emojiDescriptions.put(0x1F3C1, "锦标赛");
        emojiDescriptions.put(0x1F3C5, "冠军奖牌");
        emojiDescriptions.put(0x1F3D5, "露营");
        emojiDescriptions.put(0x1F3E5, "医院");
        emojiDescriptions.put(0x1F3F8, "羽毛球");

        // Each string is returned exactly as stored, so editing a description here changes what is
        // spoken for that code point.
        emojiDescriptions.put(0x1F4A1, "灯泡");
        emojiDescriptions.put(0x1F4A3, "炸弹");
        emojiDescriptions.put(0x1F4A4, "睡着");
        emojiDescriptions.put(0x1F4AA, "肌肉");
        emojiDescriptions.put(0x1F4AD, "多云");
        emojiDescriptions.put(0x1F4B4, "钱");
        emojiDescriptions.put(0x1F4BB, "笔记本电脑");
        emojiDescriptions.put(0x1F4C8, "业务上升");
        emojiDescriptions.put(0x1F4CA, "统计条形图");
        emojiDescriptions.put(0x1F4CC, "钉住");
        emojiDescriptions.put(0x1F4D0, "三角尺");
        emojiDescriptions.put(0x1F4D4, "书本");
        emojiDescriptions.put(0x1F4F8, "照相机");
        emojiDescriptions.put(0x1F5A5, "显示器");
        emojiDescriptions.put(0x1F6AB, "禁止");
        emojiDescriptions.put(0x1F6B2, "自行车");
        emojiDescriptions.put(0x1F6CF, "床");

        // Several keys in this and later blocks share text: 0x1F91B, 0x1F91C and 0x270A all map to
        // 拳头.
        emojiDescriptions.put(0x1F30F, "地球");
        emojiDescriptions.put(0x1F31A, "新月");
        emojiDescriptions.put(0x1F31B, "半月");
        emojiDescriptions.put(0x1F31D, "圆月");
        emojiDescriptions.put(0x1F31F, "星星");
        emojiDescriptions.put(0x1F36D, "棒棒糖");
        emojiDescriptions.put(0x1F37B, "干杯");
        emojiDescriptions.put(0x1F41F, "小鱼");
        emojiDescriptions.put(0x1F44E, "瞧不起");
        emojiDescriptions.put(0x1F45F, "运动鞋");
        emojiDescriptions.put(0x1F46A, "一家人");
        emojiDescriptions.put(0x1F47B, "鬼怪");
        emojiDescriptions.put(0x1F47D, "外星人");
        emojiDescriptions.put(0x1F47F, "生气的恶魔");
        emojiDescriptions.put(0x1F48A, "药丸");
        emojiDescriptions.put(0x1F48E, "钻石");
        emojiDescriptions.put(0x1F48F, "亲吻");
        emojiDescriptions.put(0x1F50D, "放大镜");
        emojiDescriptions.put(0x1F52D, "天文望远镜");
        emojiDescriptions.put(0x1F56F, "蜡烛");
        emojiDescriptions.put(0x1F58B, "钢笔");
        emojiDescriptions.put(0x1F64A, "非礼不说");
        emojiDescriptions.put(0x1F64B, "举手");
        emojiDescriptions.put(0x1F64C, "举手庆祝");
        emojiDescriptions.put(0x1F64D, "皱眉的女人");
        emojiDescriptions.put(0x1F64E, "嘟嘴的女人");
        emojiDescriptions.put(0x1F64F, "祈祷");
        emojiDescriptions.put(0x1F68C, "公交车");
        emojiDescriptions.put(0x1F91B, "拳头");
        emojiDescriptions.put(0x1F91C, "拳头");
        emojiDescriptions.put(0x1F91D, "握手");
        emojiDescriptions.put(0x1F94B, "柔道服");

        // 0x1F315 here and 0x1F31D above both read 圆月, while 0x1F319, 0x1F31A and 0x1F31B each
        // have their own moon description.
        emojiDescriptions.put(0x1F315, "圆月");
        emojiDescriptions.put(0x1F319, "月牙");
        emojiDescriptions.put(0x1F371, "便当");
        emojiDescriptions.put(0x1F373, "荷包蛋");
        emojiDescriptions.put(0x1F379, "热带饮料");
        emojiDescriptions.put(0x1F382, "蛋糕");
        emojiDescriptions.put(0x1F384, "圣诞树");
        emojiDescriptions.put(0x1F385, "圣诞老人");
        emojiDescriptions.put(0x1F388, "气球");
        emojiDescriptions.put(0x1F389, "庆祝");
        emojiDescriptions.put(0x1F393, "博士帽");
        emojiDescriptions.put(0x1F399, "麦克风");
        emojiDescriptions.put(0x1F424, "小鸡");
        emojiDescriptions.put(0x1F435, "小猴");
        emojiDescriptions.put(0x1F436, "小狗");
        emojiDescriptions.put(0x1F437, "小猪");
        emojiDescriptions.put(0x1F440, "眼睛");
        emojiDescriptions.put(0x1F454, "领带");
        emojiDescriptions.put(0x1F455, "上衣");
        emojiDescriptions.put(0x1F466, "男孩");
        emojiDescriptions.put(0x1F467, "女孩");
        emojiDescriptions.put(0x1F470, "新娘");
        emojiDescriptions.put(0x1F471, "男人");
        emojiDescriptions.put(0x1F476, "婴儿");
        emojiDescriptions.put(0x1F478, "公主");
        emojiDescriptions.put(0x1F481, "小费");
        emojiDescriptions.put(0x1F483, "跳舞");
        emojiDescriptions.put(0x1F486, "按摩");
        emojiDescriptions.put(0x1F488, "理发店");
        emojiDescriptions.put(0x1F491, "情侣");
        emojiDescriptions.put(0x1F512, "锁");
        emojiDescriptions.put(0x1F514, "铃铛");
        emojiDescriptions.put(0x1F515, "禁止响铃");
        emojiDescriptions.put(0x1F525, "火");
        emojiDescriptions.put(0x1F528, "锤子");
        emojiDescriptions.put(0x1F557, "钟表");
        emojiDescriptions.put(0x1F645, "拒绝");
        emojiDescriptions.put(0x1F646, "同意");
        emojiDescriptions.put(0x1F647, "鞠躬");
        emojiDescriptions.put(0x1F648, "非礼勿视");
        emojiDescriptions.put(0x1F684, "高铁");
        emojiDescriptions.put(0x1F918, "摇滚");
        emojiDescriptions.put(0x1F926, "无语");
        emojiDescriptions.put(0x1F933, "打电话");
        emojiDescriptions.put(0x1F947, "冠军奖牌");

        // These keys are below 0xFFFF, so a caller passing a single char value widened to int can
        // also match them, unlike the 0x1F... entries.
        emojiDescriptions.put(0x23F0, "闹钟");
        emojiDescriptions.put(0x26A1, "闪电");
        emojiDescriptions.put(0x26BD, "足球");
        emojiDescriptions.put(0x26BE, "棒球");

        // 0x26C5 shares 多云 with 0x1F4AD, so both produce the same spoken text.
        emojiDescriptions.put(0x26C5, "多云");

        emojiDescriptions.put(0x26EA, "教堂");
        emojiDescriptions.put(0x26F1, "遮阳伞");
        emojiDescriptions.put(0x270A, "拳头");
        emojiDescriptions.put(0x270C, "yeah");
        emojiDescriptions.put(0x270F, "铅笔");


        // These are added after larger keys such as 0x270F, but SparseArray.put places them in
        // sorted position, so lookup still finds them.
        emojiDescriptions.put(0x2601, "云");
        emojiDescriptions.put(0x2615, "咖啡");
        emojiDescriptions.put(0x2709, "信件");
        emojiDescriptions.put(0x2728, "星光");
    }

    /**
     * Returns the stored description for code, or the fallback 未知表情 when there is no entry. For
     * example, 0x1F60A returns 微笑 and 0x1F634 returns the fallback. The result is never null.
     */
    public static String getEmojiDescription(int code) {
        String s = emojiDescriptions.get(code);
        // TextUtils.isEmpty covers both the null returned for a missing key and an empty stored
        // value.
        if (TextUtils.isEmpty(s)) {
            return "未知表情";
        } else {
            return s;
        }
    }

}
