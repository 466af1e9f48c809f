/*
 * String keys and values, plus the integer line-type codes, shared by the rich-text parsing and
 * rendering code.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

public class RichTextConstant {

    /**
     * Names of block-level content kinds.
     */
    public static final String ALBUM = "album";
    public static final String QUOTE = "quote";
    public static final String NEW_LINE = "newLine";
    public static final String PARAGRAPH_SPACE = "paragraphSpace";
    public static final String DIVIDER = "divider";
    public static final String UNORDERED_LIST = "unorderedList";
    public static final String ORDERED_LIST = "orderedList";
    public static final String TABLE = "table";
    public static final String CODE_BLOCK = "codeBlock";
    public static final String AUDIO = "audio";
    public static final String TODO_LIST = "todoList";

    /**
     * Keys for @-mention data.
     */
    public static final String UID = "uid";
    public static final String AT_ID = "atId";
    public static final String ROLE_ID = "roleId";
    public static final String NICK = "nick";

    /**
     * Keys for media locations and their cover images.
     */
    public static final String URL = "url";
    public static final String COVER_URL = "coverURL";
    public static final String COVER_MEDIA_ID = "coverMediaId";

    /**
     * Keys for text style attributes; separate light and dark keys let a color differ by theme.
     */
    public static final String TEXT = "text";
    public static final String SIZE = "size";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";
    public static final String STRIKETHROUGH = "strikethrough";
    public static final String LINE_HEIGHT = "lineHeight";
    public static final String LIGHT_COLOR = "lightColor";
    public static final String DARK_COLOR = "darkColor";
    /**
     * Ends in the profile query parameter, so a profile value is appended directly after it.
     */
    public static final String PROFILE_URL_PREFIX = "dingtalk://dingtalkclient/page/profile?profile=";

    public static final String COLOR_TOKEN = "colorToken";

    public static final String LINE_HEIGHT_TOKEN = "lineHeightToken";

    /**
     * A separate key from COLOR_TOKEN, so both keys can appear side by side.
     */
    public static final String COLOR_TOKEN_V2 = "colorTokenV2";
    public static final String SIZE_TOKEN = "sizeToken";

    public static final String HEADING = "heading";

    /**
     * RichTextLineInfoFactory has a branch for every code from 1 to 13; any other value,
     * MAX_LINE_TYPE included, makes it throw.
     */
    public static final int LINE_TYPE_1 = 1;
    public static final int LINE_TYPE_2 = 2;
    public static final int LINE_TYPE_3 = 3;
    public static final int LINE_TYPE_4 = 4;
    public static final int LINE_TYPE_5 = 5;
    // When adding a new lineInfoType, it should be added before this number
    public static final int MAX_LINE_TYPE = 14;
    /**
     * These are declared after MAX_LINE_TYPE but are still below 14, within the range it bounds.
     */
    public static final int LINE_TYPE_6 = 6;
    public static final int LINE_TYPE_7 = 7;
    public static final int LINE_TYPE_8 = 8;
    public static final int LINE_TYPE_9 = 9;
    public static final int LINE_TYPE_10 = 10;
    public static final int LINE_TYPE_11 = 11;
    public static final int LINE_TYPE_12 = 12;

    public static final int LINE_TYPE_13 = 13;
    /**
     * With no explicit type, a line is the plain text element, code 1.
     */
    public static final int DEFAULT_LINE_TYPE = LINE_TYPE_1;


    /**
     * ALIGN_CENTER and VERTICAL_ALIGN_CENTER share the value "center", so the key they are read
     * under tells them apart.
     */
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";

    public static final String VERTICAL_ALIGN_TOP = "top";
    public static final String VERTICAL_ALIGN_CENTER = "center";
    public static final String VERTICAL_ALIGN_BOTTOM = "bottom";

    /**
     * SPAN_TYPE_TEXT has the same value as the TEXT key.
     */
    public static final String SPAN_TYPE_TEXT = "text";
    public static final String SPAN_TYPE_AT = "at";
    public static final String SPAN_TYPE_LINK = "link";
    public static final String SPAN_TYPE_IMAGE = "image";
    public static final String SPAN_TYPE_VIDEO = "video";
}
