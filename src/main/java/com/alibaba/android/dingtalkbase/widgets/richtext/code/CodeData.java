/*
 * Holds the source text of a code block and its language name. parserData fills only text, read
 * from the "text" key with a null fallback. language stays null unless setLanguage is called.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

public class CodeData {
    /**
     * 数据源内容
     */
    public String text;
    /**
     * 数据源语言形式
     */
    public String language;

    public CodeData() {
    }

    public String getLanguage() {
        return this.language;
    }

    public String getText() {
        return this.text;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static CodeData parserData(JSONObject jsonObject) {
        CodeData codeData = new CodeData();
        codeData.text = FastJsonUtils.getStringByKey(jsonObject, "text", null);
        return codeData;
    }
}
