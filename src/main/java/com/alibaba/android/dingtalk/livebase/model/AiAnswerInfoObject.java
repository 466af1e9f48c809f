/*
 * Carries a jump address, a text and two lists of QuestionObject as public serializable fields; it
 * defines no toString, equals or hashCode, so it compares by identity.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class AiAnswerInfoObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = 4863980585869800703L;

    @SerializationOptions
    @FieldKey("jumpUrl")
    public String jumpUrl;

    @SerializationOptions
    @FieldKey("text")
    public String text;

    /**
     * Both lists share the QuestionObject type, and either may be null on its own.
     */
    @SerializationOptions
    @FieldKey("baseQuestions")
    public List<QuestionObject> baseQuestions;

    @SerializationOptions
    @FieldKey("recommendQuestions")
    public List<QuestionObject> recommendQuestions;
}
