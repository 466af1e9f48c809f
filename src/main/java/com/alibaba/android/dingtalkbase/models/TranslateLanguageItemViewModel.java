package com.alibaba.android.dingtalkbase.models;

/**
 * One language row of the translate language picker: the name the wheel shows and the code the
 * picker keys its second-wheel lists by and hands back on confirm.
 */
public class TranslateLanguageItemViewModel {

    public String languageName;

    public String languageCode;
}
