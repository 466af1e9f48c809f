/*
 * Pairs a language type with its translation string and prints both in a quoted toString.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.KeyBuilder;
import unnamed.SerializationOptions;

public class SubtitleLanguageConfigObject implements Serializable {
    private static final long serialVersionUID = 3505164972291149244L;
    @SerializationOptions
    @FieldKey("languageTranslation")
    public String languageTranslation;

    @SerializationOptions
    @FieldKey("languageType")
    public String languageType;

    @Override
    public String toString() {
        StringBuilder subtitleObject = new StringBuilder();
        // languageType is wrapped in single quotes directly, so a null value prints as 'null'.
        subtitleObject.append("{languageType='").append(languageType).append('\'');
        subtitleObject.append(", languageTranslation='");
        // languageTranslation and the closing text go to KeyBuilder.build, whose return is the
        // result.
        return KeyBuilder.build(subtitleObject, languageTranslation, "'}");
    }
}
