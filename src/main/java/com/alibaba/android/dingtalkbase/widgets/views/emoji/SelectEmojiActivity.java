/*
 * Shows a grid of emoji and returns the tapped one to the caller as text. onCreate picks dynamic
 * mode only when the intent's working-status flag is true and EmotionManager is ready, then passes
 * that mode and the show-system-emoji flag to setupGrid and setupItemClickListener. In dynamic
 * mode the first EMOJI_TEXT_NAMES.length cells are named emotions, returned as their bracketed
 * name with the dynamic type. Unicode emoji cells, whether after the names or alone, are returned
 * as text with the static type. The code points come from SYSTEM_EMOJI_CODES when EmojiconHandler
 * reports emoji support and from DEFAULT_EMOJI_CODES otherwise, and every count and lookup makes
 * that same choice.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.AccessibilityUtil;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.GifUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.CustomEmotion;
import unnamed.EmojiconHandler;
import unnamed.EmotionManager;
import unnamed.EmotionParser;
import unnamed.ServiceLocator3;

public class SelectEmojiActivity extends DingtalkBaseActivity {
    public static final String EXTRA_EMOJI = "emoji";
    public static final String EXTRA_EMOJI_TYPE = "emoji_type";
    public static final String TYPE_STATIC = "emoji_type_static";
    public static final String TYPE_DYNAMIC = "emoji_type_dynamic";
    /**
     * Read once when the class loads; isGrayEnabled returns this cached value, so later changes to
     * the gray setting are not picked up by this class.
     */
    public static final boolean IS_GRAY_ENABLED = BaseGrayUtil.isEmotionExcludeSysEmojiEnabled();
    /**
     * Zero-based row index whose cells show the divider line in bind.
     */
    public static final int DIVIDER_ROW = 6;
    /**
     * Decimal form of 0x2708, which appears in SYSTEM_EMOJI_CODES; the click handler treats this
     * code point specially.
     */
    public static final int AIRPLANE_CODE = 9992;

    /**
     * Fallback code points used when the device reports no emoji support; a cell shows an image
     * only if EmojiconHandler has a resource for its code.
     */
    public static final int DEFAULT_EMOJI_CODES[] =
            {
            0x1F4AC, 0x1F4C5, 0x1F334
            };

    /**
     * Order here is grid order: index i is shown at grid position i, or at position
     * EMOJI_TEXT_NAMES.length + i in dynamic mode.
     */
    public static final int SYSTEM_EMOJI_CODES[] = {
            0x1F4AC, 0x1F637, 0x2708, 0x1F4F1, 0x1F4C5, 0x1F334, 0x1F60A, 0x1F60B, 0x1F60D, 0x1F60F,
            0x1F61A, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F61F, 0x1F62B, 0x1F62C, 0x1F62D, 0x1F62E,
            0x1F62F, 0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609, 0x1F610, 0x1F611, 0x1F612,
            0x1F613, 0x1F614, 0x1F615, 0x1F616, 0x1F617, 0x1F618, 0x1F619, 0x1F620, 0x1F621, 0x1F622,
            0x1F623, 0x1F624, 0x1F625, 0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F630, 0x1F631, 0x1F632,
            0x1F633, 0x1F635, 0x1F636, 0x1F641, 0x1F644, 0x1F910, 0x1F911, 0x1F912, 0x1F913, 0x1F914,
            0x1F915, 0x1F917, 0x1F3A4, 0x1F3A7, 0x1F3AC, 0x1F3B5, 0x1F3C0, 0x1F3C1, 0x1F3C5, 0x1F3D5,
            0x1F3E5, 0x1F3F8, 0x1F4A1, 0x1F4A3, 0x1F4A4, 0x1F4AA, 0x1F4AD, 0x1F4B4, 0x1F4BB, 0x1F4C8,
            0x1F4CA, 0x1F4CC, 0x1F4D0, 0x1F4D4, 0x1F4F8, 0x1F5A5, 0x1F6AB, 0x1F6B2, 0x1F6CF, 0x1F30F,
            0x1F31A, 0x1F31B, 0x1F31D, 0x1F31F, 0x1F36D, 0x1F37B, 0x1F41F, 0x1F44E, 0x1F45F, 0x1F46A,
            0x1F47B, 0x1F47D, 0x1F47F, 0x1F48A, 0x1F48E, 0x1F48F, 0x1F50D, 0x1F52D, 0x1F56F, 0x1F58B,
            0x1F64A, 0x1F64B, 0x1F64C, 0x1F64D, 0x1F64E, 0x1F64F, 0x1F68C, 0x1F91B, 0x1F91C, 0x1F91D,
            0x1F94B, 0x1F315, 0x1F319, 0x1F371, 0x1F373, 0x1F379, 0x1F382, 0x1F384, 0x1F385, 0x1F388,
            0x1F389, 0x1F393, 0x1F399, 0x1F424, 0x1F435, 0x1F436, 0x1F437, 0x1F440, 0x1F454, 0x1F455,
            0x1F466, 0x1F467, 0x1F470, 0x1F471, 0x1F476, 0x1F478, 0x1F481, 0x1F483, 0x1F486, 0x1F488,
            0x1F491, 0x1F512, 0x1F514, 0x1F515, 0x1F525, 0x1F528, 0x1F557, 0x1F645, 0x1F646, 0x1F647,
            0x1F648, 0x1F684, 0x1F918, 0x1F926, 0x1F933, 0x1F947,
            0x23F0, 0x26A1, 0x26BD, 0x26BE, 0x26C5, 0x26EA, 0x26F1, 0x270A, 0x270C, 0x270F,
            0x2601, 0x2615, 0x2709, 0x2728
    };

    /**
     * The 42 bracketed names are both the lookup keys for EmotionManager.findEmotionTab and
     * EmotionParser.getEmotion and the text returned on a tap, so renaming one changes both the
     * image found and the result sent.
     */
    public static final String EMOJI_TEXT_NAMES[] = {
            "[感冒]","[休假]","[出差]","[会议]","[专注]","[忙疯了]","[跪了]","[鞠躬]","[猫咪]",
            "[二哈]","[狗子]","[咖啡]","[奶茶]","[脑暴]","[耶]","[一团乱麻]","[黑眼圈]","[思考]",
            "[彩虹]","[捂脸哭]","[跳舞]","[加油]","[暗中观察]","[回头]","[微笑]","[可爱]"
            ,"[色]","[无聊]","[白眼]","[流鼻血]","[笑哭]","[嘿嘿]","[吃瓜]","[发呆]","[费解]","[衰]"
            ,"[100分]","[锦鲤]","[比心]","[送花花]","[胜利]","[一点点]"
    };

    public static boolean isGrayEnabled() {
        return IS_GRAY_ENABLED;
    }

    /**
     * Length of whichever code array emoji support selects, for example 3 when unsupported.
     */
    public static int getEmojiCodeLength() {
        if (EmojiconHandler.isEmojiSupported()) {
            return SYSTEM_EMOJI_CODES.length;
        } else {
            return DEFAULT_EMOJI_CODES.length;
        }
    }

    public static int getEmojiCodeForPosition(int position) {
        return emojiCodeForPosition(position);
    }

    /**
     * Maps a zero-based index into the active code array to a code point, returning 0 for any
     * index outside it; without emoji support, index 1 gives 0x1F4C5 and index 3 gives 0.
     */
    public static int emojiCodeForPosition(int position) {
        int[] codes;
        if (EmojiconHandler.isEmojiSupported()) {
            codes = SYSTEM_EMOJI_CODES;
        } else {
            codes = DEFAULT_EMOJI_CODES;
        }
        if (position >= 0 && position < codes.length) {
            return codes[position];
        }
        return 0;
    }

    /**
     * Same value as getEmojiCodeLength; the non-dynamic grid uses this name for its size and range
     * checks.
     */
    public static int getSystemEmojiCount() {
        return getEmojiCodeLength();
    }

    public final void setupGrid(final boolean dynamicMode, final boolean showSystemEmoji, final GridView grid) {
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Worked counts without emoji support: dynamic mode shows 42 + 3 = 45 cells, but
                // only 42 when the gray switch is on and the intent asked to hide system emoji;
                // non-dynamic mode shows 3 regardless of that flag.
                if (dynamicMode) {
                    if (SelectEmojiActivity.isGrayEnabled()) {
                        return showSystemEmoji ? (EMOJI_TEXT_NAMES.length + getEmojiCodeLength()) : EMOJI_TEXT_NAMES.length;
                    }
                    return EMOJI_TEXT_NAMES.length + getEmojiCodeLength();
                } else {
                    return getSystemEmojiCount();
                }
            }

            @Override
            public Object getItem(int position) {
                // Returns the name String for named cells and a boxed Integer code point for emoji
                // cells; for example, dynamic position 43 maps to emoji index 1. Out-of-range
                // positions give null.
                if (dynamicMode) {
                    if (position >= 0 && position < EMOJI_TEXT_NAMES.length) {
                        return EMOJI_TEXT_NAMES[position];
                    } else if (position >= EMOJI_TEXT_NAMES.length && position < EMOJI_TEXT_NAMES.length + getEmojiCodeLength()) {
                        return emojiCodeForPosition(position - EMOJI_TEXT_NAMES.length);
                    }
                } else {
                    if (position >= 0 && position < getSystemEmojiCount()) {
                        return emojiCodeForPosition(position);
                    }
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EmojiViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(SelectEmojiActivity.this, R.layout.layout_select_emoji_item, null);
                    holder = new EmojiViewHolder();
                    holder.icon = (ImageView)convertView.findViewById(R.id.img);
                    holder.divider = convertView.findViewById(R.id.line);
                    convertView.setTag(holder);
                } else {
                    holder = (EmojiViewHolder)convertView.getTag();
                }

                // The grid itself is passed so bind can read its column count when placing the
                // divider.
                holder.bind(grid, position, dynamicMode, showSystemEmoji);
                return convertView;
            }
        });
    }

    public final void setupItemClickListener(final boolean dynamicMode, GridView gridView) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emojiText = "";
                // Named cells finish immediately with the dynamic type; every other tap falls
                // through to the Unicode path below.
                if (dynamicMode) {
                    if (position >= 0 && position < EMOJI_TEXT_NAMES.length) {
                        emojiText = EMOJI_TEXT_NAMES[position];
                        Intent data = new Intent();
                        data.putExtra(EXTRA_EMOJI_TYPE, TYPE_DYNAMIC);
                        data.putExtra(EXTRA_EMOJI, emojiText);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                        return;
                    }
                }

                // Dynamic positions after the names are shifted back by EMOJI_TEXT_NAMES.length,
                // so position 44 without emoji support reads index 2, which is 0x1F334; in
                // non-dynamic mode the position is the index itself.
                int emojiCode = 0;
                if (dynamicMode && position >= EMOJI_TEXT_NAMES.length && position < EMOJI_TEXT_NAMES.length + getEmojiCodeLength()) {
                    emojiCode = emojiCodeForPosition(position - EMOJI_TEXT_NAMES.length);
                } else {
                    if (position >= 0 && position < getSystemEmojiCount()) {
                        emojiCode = emojiCodeForPosition(position);
                    }
                }

                // Only this code point gets the extra selector; all others become a plain String
                // from Character.toChars, which yields a surrogate pair for code points above
                // 0xFFFF.
                if (emojiCode == AIRPLANE_CODE) {
                    // append the emoji variation selector so the airplane renders as an emoji
                    char[] chars = Character.toChars(AIRPLANE_CODE);
                    StringBuilder builder = new StringBuilder(new String(chars));
                    chars = Character.toChars(0xFE0F);
                    builder.append(new String(chars));
                    emojiText = builder.toString();
                } else {
                    emojiText = new String(Character.toChars(emojiCode));
                }
                // Every Unicode pick, including those made in dynamic mode, is reported with
                // TYPE_STATIC.
                Intent data = new Intent();
                data.putExtra(EXTRA_EMOJI_TYPE, TYPE_STATIC);
                data.putExtra(EXTRA_EMOJI, emojiText);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_emoji_activity);
        boolean dynamicMode = false;
        // Dynamic mode needs both the caller's working-status flag and a ready EmotionManager; if
        // either is missing, the plain emoji grid is shown.
        if ((getIntent().getBooleanExtra("intent_key_working_status_flag", false))
                && EmotionManager.getInstance().isReady()) {
            dynamicMode = true;
        }
        // Defaults to true, so a caller that omits this extra gets system emoji shown after the
        // names.
        boolean showSystemEmoji = getIntent().getBooleanExtra("intent_key_show_sys_emoji_flag", true);
        GridView gridView = (GridView)findViewById(R.id.emoji_grid);
        setupGrid(dynamicMode, showSystemEmoji, gridView);
        setupItemClickListener(dynamicMode, gridView);
    }

    public static class EmojiViewHolder {
        public ImageView icon;
        public View divider;

        public EmojiViewHolder() {
        }

        /**
         * Named cells prefer the server image for that name, loaded through Doraemon's image
         * loader with 2 for GIF URLs and 0 otherwise, and fall back to the bundled EmotionParser
         * resource. Emoji cells use EmojiconHandler resources, and anything else clears the icon.
         */
        public void bind(GridView grid, int position, boolean dynamicMode, boolean showSystemEmoji) {
            if (icon != null) {
                if (dynamicMode) {
                    if (position >= 0 && position < EMOJI_TEXT_NAMES.length) {
                        String emojiName = EMOJI_TEXT_NAMES[position];
                        CustomEmotion emotion = EmotionManager.getInstance().findEmotionTab(emojiName);
                        if (emotion != null && !TextUtils.isEmpty(emotion.getImageUrl())) {
                            String url = emotion.getImageUrl();
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(icon, url, null, GifUtil.isGifUrl(url)?2:0, false, false, null);
                        } else {
                            EmotionParser.Emotion sysEmotion = EmotionParser.getEmotion(emojiName);
                            if (sysEmotion != null && sysEmotion.getResourceId() > 0) {
                                int resId = sysEmotion.getResourceId();
                                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(icon, null, null);
                                icon.setImageResource(resId);
                            } else {
                                icon.setImageDrawable(null);
                            }
                        }
                    } else if (position >= EMOJI_TEXT_NAMES.length && position < EMOJI_TEXT_NAMES.length + getEmojiCodeLength()) {
                        setEmojiIcon(emojiCodeForPosition(position - EMOJI_TEXT_NAMES.length));
                    } else {
                        icon.setImageDrawable(null);
                    }
                } else {
                    if (position >= 0 && position < getSystemEmojiCount()) {
                        setEmojiIcon(emojiCodeForPosition(position));
                    } else {
                        icon.setImageDrawable(null);
                    }
                }
            }

            // With the gray switch on and system emoji hidden, the divider's visibility is not
            // changed here, in either mode.
            if (isGrayEnabled() && !showSystemEmoji) {
                return;
            }

            if (divider != null) {
                int numColumns = grid.getNumColumns();
                // The divider shows only for cells in row DIVIDER_ROW; with 7 columns, positions
                // 42 to 48 are VISIBLE and all others GONE.
                if (position >= numColumns * DIVIDER_ROW && position < numColumns * (DIVIDER_ROW + 1)) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sets the image only when EmojiconHandler returns a positive resource id, and sets the
         * content description only when accessibility is enabled for the application obtained from
         * ServiceLocator3.
         */
        public final void setEmojiIcon(int emojiCode) {
            int iconId = EmojiconHandler.getEmojiResourceId(emojiCode);
            if (iconId > 0) {
                icon.setImageResource(iconId);
            }

            if (AccessibilityUtil.isAccessibilityEnabled(ServiceLocator3.getInstance().getApplication())) {
                icon.setContentDescription(EmojiIconAccessibilityUtil.getEmojiDescription(emojiCode));
            }
        }
    }
}
