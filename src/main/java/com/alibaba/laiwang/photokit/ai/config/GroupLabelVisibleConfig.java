/*
 * Holds the label lists and limits that smart album grouping reads, starting from built-in
 * defaults and replacing each one with a remotely configured value when that value can be parsed.
 * The constructor reads four keys from the "general" namespace of GaeaConfigInterface, one key per
 * field. Each key is handled on its own: an empty value or a null parse result leaves that field
 * at its default, while the other fields may still be overridden. The getters return the fields as
 * the constructor left them.
 */
package com.alibaba.laiwang.photokit.ai.config;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.fastjson.TypeReference;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能相册分组标签的可见性配置，远程配置有效时覆盖默认值
 */
public class GroupLabelVisibleConfig {

    /**
     * Default for noFaceGroups; a remote array replaces this whole list rather than adding to it.
     */
    public static final List<String> DEFAULT_NO_FACE_GROUPS = Arrays.asList("狗", "猫", "动物", "水果");

    public static final List<String> DEFAULT_AT_LEAST_TWO_FACE_GROUPS = Arrays.asList("团队", "合影");

    /**
     * Maps each label to a list of strings. A remote map replaces this whole map, so a label left
     * out of the remote value has no entry at all.
     */
    public static final Map<String, List<String>> DEFAULT_OCR_CONTENT_LIMIT_LABELS = new HashMap<String, List<String>>() {
        {
            put("银行卡", Arrays.asList("银行", "BANK", "Bank", "信用社", "银联", "VISA", "UnionPay", "信用卡", "借记卡"));
            put("驾驶证", Arrays.asList("驾驶证", "车型", "机动车"));
            put("身份证", Arrays.asList("身份证", "身份号码"));
            put("营业执照", Arrays.asList("营业执照", "法定代表人", "注册资本", "经营范围", "营业期限"));
            put("护照", Arrays.asList("公安部出入境管理局", "护照号码"));
            put("户口本", Arrays.asList("常住人口", "登记卡", "服务处所", "户主", "曾用名", "兵役状况"));
            put("发票", Arrays.asList("收款", "票据", "发票", "纳税人", "开票", "开户行"));
            put("收据", Arrays.asList("收据", "收款", "交款", "缴款", "经手人", "会计", "金额"));
            put("出租车发票", Collections.singletonList("票"));
            put("定额发票", Collections.singletonList("票"));
            put("票据", Arrays.asList("票", "据", "款"));
            put("M-票据", Arrays.asList("票", "据", "款"));
        }
    };

    /**
     * Maps labels to an integer limit, for example 300 for the first entry. A remote map replaces
     * this one entirely rather than merging with it.
     */
    public static final Map<String, Integer> DEFAULT_OCR_TEXT_MAX_LENGTH_LIMIT_LABELS = new HashMap<String, Integer>() {
        {
            put("银行卡", 300);
            put("驾驶证", 500);
            put("身份证", 300);
            put("合影", 50);
        }
    };

    /**
     * Fields start by pointing at the shared static defaults and are reassigned, not copied, when
     * a remote value parses.
     */
    public List<String> noFaceGroups = DEFAULT_NO_FACE_GROUPS;
    public List<String> atLeastTwoFaceGroups = DEFAULT_AT_LEAST_TWO_FACE_GROUPS;

    public Map<String, List<String>> ocrContentLimitLabels = DEFAULT_OCR_CONTENT_LIMIT_LABELS;

    public Map<String, Integer> ocrTextMaxLengthLimitLabels = DEFAULT_OCR_TEXT_MAX_LENGTH_LIMIT_LABELS;

    public GroupLabelVisibleConfig() {
        GaeaConfigInterface.Companion companion = GaeaConfigInterface.Companion;
        // The empty default makes a missing key behave like an empty value, so the built-in list
        // is kept. A value of ["a","b"] makes noFaceGroups that two-element list.
        String jsonStr = companion.getInstance().getStringValue("general", "smart_album_no_face_groups_android", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<String> array = FastJsonProxy.parseArrayOfType(jsonStr, String.class);
            if (array != null) {
                noFaceGroups = array;
            }
        }
        jsonStr = companion.getInstance().getStringValue("general", "smart_album_at_least_two_face_groups_android", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<String> array = FastJsonProxy.parseArrayOfType(jsonStr, String.class);
            if (array != null) {
                atLeastTwoFaceGroups = array;
            }
        }

        jsonStr = companion.getInstance().getStringValue("general", "smart_album_ocr_content_limit_labels_android", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // The TypeReference keeps the generic value type, so each map value is parsed as a
            // list of strings rather than a raw JSON array.
            Map<String, List<String>> map = FastJsonProxy.parseTypeReferenceLogged(jsonStr, new TypeReference<Map<String, List<String>>>() { }, false);
            if (map != null) {
                ocrContentLimitLabels = map;
            }
        }

        jsonStr = companion.getInstance().getStringValue("general", "smart_album_ocr_text_max_length_limit_labels_android", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // Values must parse as integers for this map; a null result keeps the default limits.
            Map<String, Integer> map = FastJsonProxy.parseTypeReferenceLogged(jsonStr, new TypeReference<Map<String, Integer>>() { }, false);
            if (map != null) {
                ocrTextMaxLengthLimitLabels = map;
            }
        }
    }

    public List<String> getAtLeastTwoFaceGroups() {
        return atLeastTwoFaceGroups;
    }

    public List<String> getNoFaceGroups() {
        return noFaceGroups;
    }

    public Map<String, List<String>> getOcrContentLimitLabels() {
        return ocrContentLimitLabels;
    }

    public Map<String, Integer> getOcrTextMaxLengthLimitLabels() {
        return ocrTextMaxLengthLimitLabels;
    }
}
