/*
 * Holds one recognition label together with its filter words and text-match templates, filled from
 * JSON through the fastjson field names. matchesText first requires the recognised text to contain
 * a filter word and then hands the text and each template to OcrTextMatchUtil.matchesTemplate, so
 * a config applies only to text that passes both stages.
 */
package com.alibaba.selrovel.photokit.ai.ocr;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OcrLabelConfig {
    @JSONField(name = "filterWords")
    public List<String> filterWords;
    @JSONField(name = "templates")
    public List<OcrTextMatchTemplate> templates;
    @JSONField(name = "label")
    public String label;

    public List<String> getFilterWords() {
        return filterWords;
    }

    public String getLabel() {
        return label;
    }

    public List<OcrTextMatchTemplate> getTemplates() {
        return templates;
    }

    /**
     * Returns true only when the text contains some filter word and at least one non-null template
     * matches; null or empty text gives false.
     */
    public boolean matchesText(Text text) {
        if (text == null) {
            return false;
        }

        if (TextUtils.isEmpty(text.getText())) {
            return false;
        }

        // 命中第一个过滤词后再按模板匹配
        for (String filterWord : filterWords) {
            if (!text.getText().contains(filterWord)) {
                continue;
            }

            // A config with a matching filter word but no templates returns false.
            if (CollectionUtils.isEmpty(templates)) {
                return false;
            }

            for (OcrTextMatchTemplate template : templates) {
                if (template == null) {
                    continue;
                }

                if (OcrTextMatchUtil.matchesTemplate(text,template)) {
                    return true;
                }
            }
            // Only the first filter word found in the text is tried; the templates do not depend
            // on which word it was, so trying further words could not change the result.
            break;
        }

        return false;
    }

    public void setFilterWords(List<String> filterWords) {
        this.filterWords = filterWords;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTemplates(List<OcrTextMatchTemplate> templates) {
        this.templates = templates;
    }
}
